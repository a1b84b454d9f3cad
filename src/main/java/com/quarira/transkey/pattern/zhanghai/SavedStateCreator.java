/*
 * Parcelable creator that rebuilds SavedState objects through SavedState's Parcel constructor and
 * allocates typed arrays when the framework asks.
 */
package com.quarira.transkey.pattern.zhanghai;

import android.os.Parcel;
import android.os.Parcelable;

/* package */ class SavedStateCreator implements Parcelable.Creator<SavedState> {
    /* package */ SavedStateCreator() {
    }

    @Override
    public SavedState createFromParcel(Parcel parcel) {
        return new SavedState(parcel);
    }

    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
