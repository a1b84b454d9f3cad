/*
 * Carries keyboard view settings across a Parcel. writeToParcel writes every field in one fixed
 * sequence that differs from declaration order, with each boolean wrapped in a one-element array.
 * KbdRowParcelCreator must therefore read values back in exactly the same order and types, and
 * adding or moving a field means changing both sides.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

public class TransKeyViewDataParcel implements Parcelable {
	String label;

	String hintText;
	int mKeyboardType;
	String[] mKeys;
	String mKeyName;
	String mKeyPrefix;

	int mViewWidth;

	int mViewHeight;
	int mXPosition;
	byte[] mEncryptedData;

	int mRows;
	int mColumns;
	int mKeyCount;
	boolean mShuffle = false;
	boolean mRandomInject;

	boolean mShowHint;
	String mTitle;
	String mPrompt;
	int mKeyboardMode;
	int mFontSize;
	int mPadding;
	int mMaxLength;
	int mMinLength;
	int mTimeout;
	boolean mDisabledKeyboard = false;
	boolean mUseImeMode = false;
	String mReturnText = "";

	String inputMethodId = null;
	boolean showSubKeyButton = false;

	int layout_id = 0;
	int mInputType = 0;
	boolean mMaskInput = false;
	boolean mUseVibration = false;
	boolean mUseSound = false;
	boolean mUseCustomInput = false;

	boolean mExtraButton = false;
	int total = 0;
	boolean mEnterButton = false;

	boolean mButtonHasExtendedKeyboard = false;
	boolean mButtonHasPasword = false;
	boolean mButtonIsOnlyNumber = false;
	boolean mOnlyButtonAction = false;
	int slotw = 0;
	int sloth = 0;

	boolean mReplaceDeleteButton = false;
	int mButtonReplaceDeleteButtonType = 0;

	/**
	 * mKeys starts as two null slots, while mEncryptedData, hintText, label, mKeyName and
	 * inputMethodId stay null until assigned; Parcel writes null strings and arrays with a -1
	 * length marker that the reader has to handle.
	 */
	public TransKeyViewDataParcel() {
		mKeys = new String[2];
		mKeyPrefix = "";
		mTitle = "";
		mPrompt = "";
		mPadding = 0;
		mMaxLength = 0;
		mMinLength = 0;
		mTimeout = 0;
		mDisabledKeyboard = false;
		mUseImeMode = false;
	}

	@Override
	public int describeContents() {
		// Zero, because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(mKeyboardType);
		out.writeInt(mKeyboardMode);
		out.writeInt(mViewWidth);
		out.writeInt(mViewHeight);
		out.writeInt(mXPosition);
		out.writeString(mKeyName);
		out.writeStringArray(mKeys);
		out.writeString(mKeyPrefix);

		// Length-prefixed; a null array is still written, as length -1, so the fields after it
		// keep their positions.
		out.writeByteArray(mEncryptedData);

		out.writeInt(mRows);
		out.writeInt(mColumns);

		out.writeInt(mKeyCount);

		// writeBooleanArray puts a length before the value, so each of these single flags takes a
		// length and one element, and the reader must read a one-slot array back.
		out.writeBooleanArray(new boolean[] { mShuffle });

		out.writeBooleanArray(new boolean[] { mRandomInject });
		out.writeBooleanArray(new boolean[] { mShowHint });

		out.writeString(hintText);
		out.writeString(mTitle);
		out.writeString(mPrompt);

		out.writeInt(mFontSize);
		out.writeInt(mPadding);
		out.writeInt(mMaxLength);
		out.writeInt(mMinLength);
		out.writeInt(mTimeout);
		out.writeBooleanArray(new boolean[] { mDisabledKeyboard });
		out.writeBooleanArray(new boolean[] { mUseImeMode });
		out.writeString(mReturnText);

		out.writeString(inputMethodId);
		out.writeBooleanArray(new boolean[] { showSubKeyButton });

		out.writeInt(layout_id);
		out.writeInt(mInputType);
		out.writeBooleanArray(new boolean[] { mMaskInput });
		out.writeBooleanArray(new boolean[] { mUseVibration });
		out.writeBooleanArray(new boolean[] { mUseSound });
		out.writeInt(mButtonReplaceDeleteButtonType);
		out.writeBooleanArray(new boolean[] { mUseCustomInput });
		out.writeString(label);
		out.writeBooleanArray(new boolean[] { mExtraButton });

		out.writeInt(total);

		out.writeBooleanArray(new boolean[] { mEnterButton });
		out.writeBooleanArray(new boolean[] { mButtonHasExtendedKeyboard });
		out.writeBooleanArray(new boolean[] { mButtonHasPasword });
		out.writeBooleanArray(new boolean[] { mButtonIsOnlyNumber });
		out.writeInt(slotw);
		out.writeInt(sloth);
		out.writeBooleanArray(new boolean[] { mReplaceDeleteButton });
		out.writeBooleanArray(new boolean[] { mOnlyButtonAction });

	}

	/**
	 * Parcelable requires this field; it rebuilds instances from parcels laid out by
	 * writeToParcel.
	 */
	public static final Parcelable.Creator<TransKeyViewDataParcel> CREATOR = new KbdRowParcelCreator();
}
