/*
 * Rebuilds a TransKeyViewDataParcel by reading values from the parcel by position. Each read
 * consumes the next written value, so adding, dropping or retyping a field here without the same
 * change on the writing side shifts every later field. Booleans go through readBoolean rather than
 * single-value reads.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates TransKeyViewDataParcel instances from a Parcel, reading back in the order writeToParcel writes.
 * 
 */
class TransKeyViewDataParcelCreator implements Parcelable.Creator<TransKeyViewDataParcel> {
    @Override
	public TransKeyViewDataParcel createFromParcel(final Parcel parcel) {
        TransKeyViewDataParcel data = new TransKeyViewDataParcel();

        // Parcel reads carry no field names, so the order of this block is the whole data format.
        data.mKeyboardType = parcel.readInt();
        data.mKeyboardMode = parcel.readInt();
        data.mViewWidth = parcel.readInt();
        data.mViewHeight = parcel.readInt();
        data.mXPosition = parcel.readInt();
        data.mKeyName = parcel.readString();
        // createStringArray yields null when a null array was written, so mKeys may be null.
        data.mKeys = parcel.createStringArray();
        data.mKeyPrefix = parcel.readString();

        // Read as a length-prefixed byte array, and it can likewise come back null.
        data.mEncryptedData = parcel.createByteArray();

        data.mRows = parcel.readInt();
        data.mColumns = parcel.readInt();
        data.mKeyCount = parcel.readInt();
        // Each flag consumes a length plus one value; see readBoolean.
        data.mShuffle = readBoolean(parcel);
        data.mRandomInject = readBoolean(parcel);
        data.mShowHint = readBoolean(parcel);

        data.hintText = parcel.readString();
        data.mTitle = parcel.readString();
        data.mPrompt = parcel.readString();

        data.mFontSize = parcel.readInt();
        data.mPadding = parcel.readInt();
        data.mMaxLength = parcel.readInt();
        data.mMinLength = parcel.readInt();
        data.mTimeout = parcel.readInt();
        data.mDisabledKeyboard = readBoolean(parcel);
        data.mUseImeMode = readBoolean(parcel);
        data.mReturnText = parcel.readString();

        data.inputMethodId = parcel.readString();
        data.showSubKeyButton = readBoolean(parcel);

        data.layout_id = parcel.readInt();
        data.mInputType = parcel.readInt();
        data.mMaskInput = readBoolean(parcel);
        data.mUseVibration = readBoolean(parcel);
        data.mUseSound = readBoolean(parcel);
        data.mButtonReplaceDeleteButtonType = parcel.readInt();
        data.mUseCustomInput = readBoolean(parcel);
        data.label = parcel.readString();
        data.mExtraButton = readBoolean(parcel);

        // total sits between the button flags, so its position must match the writer exactly.
        data.total = parcel.readInt();

        data.mEnterButton = readBoolean(parcel);
        data.mButtonHasExtendedKeyboard = readBoolean(parcel);
        data.mButtonHasPasword = readBoolean(parcel);
        data.mButtonIsOnlyNumber = readBoolean(parcel);
        data.slotw = parcel.readInt();
        data.sloth = parcel.readInt();
        data.mReplaceDeleteButton = readBoolean(parcel);
        data.mOnlyButtonAction = readBoolean(parcel);

        return data;
    }

    // a boolean written as a one-element array
    static boolean readBoolean(Parcel parcel) {
        // readBooleanArray throws if the written array length differs from this array's length, so
        // the writer must emit exactly one element per flag.
        boolean[] b1 = new boolean[1];
        parcel.readBooleanArray(b1);
        return b1[0];
    }

    @Override
	public TransKeyViewDataParcel[] newArray(final int size) {
        // Required by Parcelable.Creator; returns a null-filled array of the given size.
        return new TransKeyViewDataParcel[size];
    }

}
