/*
 * Rebuilds a TranskeyResultData from a Parcel and allocates arrays of it for the Parcelable
 * framework.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

class ResultDataCreator implements Parcelable.Creator<TranskeyResultData> {

	@Override
	public TranskeyResultData createFromParcel(Parcel source) {
		// Fields are read in a fixed order of strings, one byte array and ints, and the writing
		// side must use this exact order or values land in the wrong fields.
		final TranskeyResultData retval = new TranskeyResultData();
		retval.cipherData = source.readString();
		retval.cipherDataEx = source.readString();
		retval.cipherDataExWithPadding = source.readString();
		retval.cipherDataPBKDF = source.readString();
		retval.dummyData = source.readString();
		retval.secureKey = source.createByteArray();
		retval.dataLength = source.readInt();
		retval.secureData = source.readString();
		retval.secureDataEx = source.readString();
		retval.secureDataWithTimestamp = source.readString();
		retval.errorMessage = source.readString();
		retval.error = source.readInt();
		retval.resultCode = source.readInt();
		return retval;
	}

	@Override
	public TranskeyResultData[] newArray(int size) {
		return new TranskeyResultData[size];
	}

}
