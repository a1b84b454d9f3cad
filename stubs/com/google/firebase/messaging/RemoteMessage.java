/*
 * Holds one push's sender and a copy of its data map, and parcels them as a string followed by a
 * Bundle of string values.
 */
package com.google.firebase.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (Firebase is not served here): the sender
 * and the data of one push. A run makes one with new RemoteMessage(from, data).
 */
public class RemoteMessage implements Parcelable {
	private final String from;
	private final Map<String, String> data;

	public RemoteMessage(String from, Map<String, String> data) {
		this.from = from;
		this.data = new HashMap<String, String>(data);
	}

	public String getFrom() {
		return from;
	}

	public Map<String, String> getData() {
		return data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(from);
		Bundle bundle = new Bundle();
		for (Map.Entry<String, String> entry : data.entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
		out.writeBundle(bundle);
	}

	public static final Creator<RemoteMessage> CREATOR = new Creator<RemoteMessage>() {
		@Override
		public RemoteMessage createFromParcel(Parcel in) {
			String from = in.readString();
			Bundle bundle = in.readBundle(RemoteMessage.class.getClassLoader());
			Map<String, String> data = new HashMap<String, String>();
			for (String key : bundle.keySet()) {
				data.put(key, bundle.getString(key));
			}
			return new RemoteMessage(from, data);
		}

		@Override
		public RemoteMessage[] newArray(int size) {
			return new RemoteMessage[size];
		}
	};
}
