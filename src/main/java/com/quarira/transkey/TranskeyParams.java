/*
 * Holds the settings for a keypad request in public mutable fields and flattens them into an
 * Android Parcel. The constructor sets defaults, callers overwrite fields directly, writeToParcel
 * emits every field in one fixed sequence, and CREATOR builds instances from a Parcel.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

public class TranskeyParams implements Parcelable {
  public String disableSymbolMessage;

  public int inputMinLength;

  public String hint;

  public String nameLabel;

  public String maxLengthMessage;

  public boolean disableSpace;

  public boolean disableSymbol;

  public int keypadType;

  public String minLengthMessage;

  public int inputPlainVisibleLength;

  public String popupTitle;

  public boolean useNavibar;

  public int inputType;

  public int completeBtnOption;

  public int cancelBtnOption;

  public int inputMaxLength;

  public boolean useLandscapeScale;

  public boolean useAutoFocusing;

  public boolean useRandomNumpad;

  /**
   * Sets keypadType 5, a maximum length of 16, a minimum of 0 and every boolean flag off; the
   * String fields are not assigned and stay null until a caller sets them.
   */
  public TranskeyParams() {
    this.keypadType = 5;
    this.inputType = 0;
    this.inputMaxLength = 16;
    this.inputMinLength = 0;
    this.disableSymbol = false;
    this.disableSpace = false;
    this.cancelBtnOption = 0;
    this.completeBtnOption = 0;
    this.useRandomNumpad = false;
    this.useAutoFocusing = false;
    this.useLandscapeScale = false;
    this.useNavibar = false;
    this.inputPlainVisibleLength = 0;
  }

  @Override
  public int describeContents() {
    // Returning 0 declares that the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel paramParcel, final int paramInt) {
    // Parcel data has no field names, so a reader must consume these values in exactly this order
    // and with the same types; inserting or reordering a write shifts every later field.
    paramParcel.writeInt(this.keypadType);
    paramParcel.writeInt(this.inputType);
    paramParcel.writeString(this.nameLabel);
    paramParcel.writeInt(this.inputMaxLength);
    paramParcel.writeInt(this.inputMinLength);
    // Each boolean is written as a one-element boolean array, so a reader has to read an array and
    // take its first element.
    paramParcel
            .writeBooleanArray(new boolean[] { this.disableSymbol });
    paramParcel
            .writeBooleanArray(new boolean[] { this.disableSpace });
    paramParcel.writeString((this.disableSymbolMessage));
    paramParcel.writeString(this.hint);
    paramParcel.writeString((this.maxLengthMessage));
    paramParcel.writeString((this.minLengthMessage));
    paramParcel.writeInt((this.cancelBtnOption));
    paramParcel.writeInt((this.completeBtnOption));
    paramParcel.writeString((this.popupTitle));
    paramParcel.writeBooleanArray(new boolean[] { this.useRandomNumpad });
    paramParcel.writeBooleanArray(new boolean[] { this.useAutoFocusing });
    paramParcel.writeBooleanArray(new boolean[] { this.useLandscapeScale });
    paramParcel.writeBooleanArray(new boolean[] { this.useNavibar });
    paramParcel.writeInt(this.inputPlainVisibleLength);
  }

  public static final Parcelable.Creator<TranskeyParams> CREATOR =
          new TranskeyParamsCreator();
}
