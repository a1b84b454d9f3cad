package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a TransKeyViewDataParcel back in the order writeToParcel writes it. */
class KbdRowParcelCreator implements Parcelable.Creator<TransKeyViewDataParcel> {

	@Override
	public TransKeyViewDataParcel createFromParcel(Parcel in) {
		// Reads must match writeToParcel in order and type. A field moved or added on one side
		// only shifts every field after it.
		TransKeyViewDataParcel data = new TransKeyViewDataParcel();
		data.mKeyboardType = in.readInt();
		data.mKeyboardMode = in.readInt();
		data.mViewWidth = in.readInt();
		data.mViewHeight = in.readInt();
		data.mXPosition = in.readInt();
		data.mKeyName = in.readString();
		// Both read the length written first and return null when a null array was written.
		data.mKeys = in.createStringArray();
		data.mKeyPrefix = in.readString();
		data.mEncryptedData = in.createByteArray();
		data.mRows = in.readInt();
		data.mColumns = in.readInt();
		data.mKeyCount = in.readInt();
		data.mShuffle = readBoolean(in);
		data.mRandomInject = readBoolean(in);
		data.mShowHint = readBoolean(in);
		data.hintText = in.readString();
		data.mTitle = in.readString();
		data.mPrompt = in.readString();
		data.mFontSize = in.readInt();
		data.mPadding = in.readInt();
		data.mMaxLength = in.readInt();
		data.mMinLength = in.readInt();
		data.mTimeout = in.readInt();
		data.mDisabledKeyboard = readBoolean(in);
		data.mUseImeMode = readBoolean(in);
		data.mReturnText = in.readString();
		data.inputMethodId = in.readString();
		data.showSubKeyButton = readBoolean(in);
		data.layout_id = in.readInt();
		data.mInputType = in.readInt();
		data.mMaskInput = readBoolean(in);
		data.mUseVibration = readBoolean(in);
		data.mUseSound = readBoolean(in);
		data.mButtonReplaceDeleteButtonType = in.readInt();
		data.mUseCustomInput = readBoolean(in);
		data.label = in.readString();
		data.mExtraButton = readBoolean(in);
		data.total = in.readInt();
		data.mEnterButton = readBoolean(in);
		data.mButtonHasExtendedKeyboard = readBoolean(in);
		data.mButtonHasPasword = readBoolean(in);
		data.mButtonIsOnlyNumber = readBoolean(in);
		data.slotw = in.readInt();
		data.sloth = in.readInt();
		data.mReplaceDeleteButton = readBoolean(in);
		data.mOnlyButtonAction = readBoolean(in);
		return data;
	}

	// a boolean written as a one-element array
	static boolean readBoolean(Parcel in) {
		boolean[] value = new boolean[1];
		// readBooleanArray needs an array of the written length; a mismatch throws.
		in.readBooleanArray(value);
		return value[0];
	}

	@Override
	public TransKeyViewDataParcel[] newArray(int size) {
		// The slots start as null.
		return new TransKeyViewDataParcel[size];
	}
}
