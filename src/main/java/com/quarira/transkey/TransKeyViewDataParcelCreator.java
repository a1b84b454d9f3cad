package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates TransKeyViewDataParcel instances from a Parcel.
 * 
 */
class TransKeyViewDataParcelCreator implements Parcelable.Creator<TransKeyViewDataParcel> {
    @Override
	public TransKeyViewDataParcel createFromParcel(final Parcel parcel) {
        TransKeyViewDataParcel data = new TransKeyViewDataParcel();

        data.width = parcel.readInt();
        data.height = parcel.readInt();
        data.gravity = parcel.readInt();
        data.padding = parcel.readInt();
        data.offsetX = parcel.readInt();

        data.title = parcel.readString();
        data.titles = new String[2];
        parcel.readStringArray(data.titles);
        data.message = parcel.readString();

        data.payload = parcel.createByteArray();

        data.shuffleSeed = parcel.readInt();
        data.count = parcel.readInt();
        data.mode = parcel.readInt();

        boolean[] b1 = new boolean[1];
        parcel.readBooleanArray(b1);
        data.shuffle = b1[0];

        boolean[] b2 = new boolean[1];
        parcel.readBooleanArray(b2);
        data.showHint = b2[0];

        boolean[] b3 = new boolean[1];
        parcel.readBooleanArray(b3);
        data.enableSound = b3[0];
        data.locale = parcel.readString();
        data.fontName = parcel.readString();
        data.bgImage = parcel.readString();

        data.startX = parcel.readInt();
        data.startY = parcel.readInt();
        data.keyCount = parcel.readInt();
        data.rowCount = parcel.readInt();
        data.colCount = parcel.readInt();

        boolean[] b6 = new boolean[1];
        parcel.readBooleanArray(b6);
        data.boldText = b6[0];

        boolean[] b7 = new boolean[1];
        parcel.readBooleanArray(b7);
        data.italic = b7[0];

        data.hintText = parcel.readString();
        data.okText = parcel.readString();

        boolean[] b8 = new boolean[1];
        parcel.readBooleanArray(b8);
        data.cancelable = b8[0];

        data.timeout = parcel.readInt();
        data.alpha = parcel.readInt();

        boolean[] b9 = new boolean[1];
        parcel.readBooleanArray(b9);
        data.vibrate = b9[0];

        boolean[] b10 = new boolean[1];
        parcel.readBooleanArray(b10);
        data.fullScreen = b10[0];
        boolean[] b11 = new boolean[1];
        parcel.readBooleanArray(b11);
        data.landscape = b11[0];
        data.orientation = parcel.readInt();
        parcel.readBooleanArray(b11);
        data.keyboardName = parcel.readString();
        parcel.readBooleanArray(b11);
        data.labelText = b11[0];
        data.backgroundColor = parcel.readInt();
        data.dimmed = data.flipped = data.mirrored = data.animated = b11[0];
        data.textColor = parcel.readInt();
        data.borderWidth = parcel.readInt();

        boolean[] b12 = new boolean[1];
        parcel.readBooleanArray(b12);
        data.closeOnTap = b12[0];

        boolean[] b13 = new boolean[1];
        parcel.readBooleanArray(b13);
        data.dismissOnBack = b13[0];

        return data;
    }

    @Override
	public TransKeyViewDataParcel[] newArray(final int size) {
        return new TransKeyViewDataParcel[size];
    }

}
