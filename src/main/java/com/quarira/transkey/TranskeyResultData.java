/*
 * Carries the result of a keypad session: several String variants, a byte array, a data length, an
 * error code and message, and a result code. writeToParcel writes them in one fixed order, and
 * CREATOR builds instances from a Parcel.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

public class TranskeyResultData implements Parcelable {
  public int resultCode;

  public String cipherDataEx;

  public String cipherData;

  public String secureDataWithTimestamp;

  public String cipherDataExWithPadding;

  public String errorMessage;

  public String dummyData;

  public String secureDataEx;

  public String cipherDataPBKDF;

  public String secureData;

  public int dataLength;

  public int error;

  public byte[] secureKey;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(this.cipherData);
    dest.writeString(this.cipherDataEx);
    dest.writeString(this.cipherDataExWithPadding);
    dest.writeString(this.cipherDataPBKDF);
    dest.writeString(this.dummyData);
    // writeByteArray records a length before the bytes, which lets a null secureKey be written as
    // well.
    dest.writeByteArray(this.secureKey);
    dest.writeInt(this.dataLength);
    dest.writeString(this.secureData);
    dest.writeString(this.secureDataEx);
    dest.writeString(this.secureDataWithTimestamp);
    dest.writeString(this.errorMessage);
    dest.writeInt(this.error);
    dest.writeInt(this.resultCode);
  }

  public static final Parcelable.Creator<TranskeyResultData> CREATOR =
          new ResultDataCreator();
}
