/*
 * Receives Firebase Cloud Messaging callbacks for the push SDK. An incoming message is accepted
 * only when its sender appears in the configured GCM project id, and is then re-broadcast to
 * PushReceiver with its data map as a JSON string. A new token is stored under the
 * "registration_id" key. Send confirmations and send errors are only logged.
 */
package com.tms.sdk.push;

import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tms.sdk.ITMSConsts;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.TMSUtil;

import org.json.JSONObject;

/**
 * Firebase Cloud Messaging Service.
 */
public class FCMPushService extends FirebaseMessagingService implements ITMSConsts {

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// A null message or one without a sender is logged and dropped; any exception thrown while
		// forwarding is printed, not rethrown.
		if (remoteMessage == null)
			CLog.w("remoteMessage is null");
		else if (TextUtils.isEmpty(remoteMessage.getFrom()))
			CLog.w("remoteMessage.getFrom() is empty");
		else {
			CLog.i("FCM OnMessageReceived From : " + remoteMessage.getFrom() + "\npayload : " + remoteMessage.getData());
			try {
				sendNotification(remoteMessage);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void sendNotification(RemoteMessage remoteMessage) {
		String gcmProjectId = TMSUtil.getGcmProjectId(this);
		// The check is a substring test, so a stored value such as "111,222" accepts messages from
		// either "111" or "222".
		if (!gcmProjectId.contains(remoteMessage.getFrom())) {
			String message = "";
			message = "No Match SenderID from:" + remoteMessage.getFrom() + " set:" + gcmProjectId;
			CLog.e(message);
		} else {
			// The broadcast goes out only when PushReceiver is declared; otherwise the message is
			// logged as an error and dropped.
			if (TMSUtil.isReceiverRegistered(getApplicationContext(), PushReceiver.class)) {
				Intent intent = new Intent(getApplicationContext(), PushReceiver.class);
				intent.setAction("com.google.android.fcm.intent.RECEIVE");
				intent.addCategory(getApplication().getPackageName());
				// The payload is carried twice: the data map serialized to a JSON string, and the
				// whole RemoteMessage, which is Parcelable.
				intent.putExtra("org.mosquitto.android.mqtt.MSG", (new JSONObject(remoteMessage.getData())).toString());
				intent.putExtra("remoteMessage", remoteMessage);
				sendBroadcast(intent);
			} else {
				CLog.e("you must declare " + PushReceiver.class.getCanonicalName() + " on your AndroidManifest.xml first");
			}
		}
	}

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		String message = "";
		// An empty token is only logged; nothing is stored, so any earlier registration_id stays.
		if (TextUtils.isEmpty(token)) {
			message = "onNewToken() token is null";
		} else {
			DataKeyUtil.setDBKey(getApplicationContext(), "registration_id", token);
			message = "registration ID = " + token;
			message = "onNewToken, " + message;
		}
		CLog.i(message);
	}

	@Override
	public void onMessageSent(String s) {
		CLog.i("onMessageSent() " + s);
		super.onMessageSent(s);
	}

	@Override
	public void onSendError(String s, Exception e) {
		CLog.i("onSendError() " + s + ", " + e.toString());
		super.onSendError(s, e);
	}
}
