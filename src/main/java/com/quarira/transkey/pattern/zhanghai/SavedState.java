/*
 * Saves a view's pattern string, display mode and stealth flag along with the superclass state,
 * and rebuilds them from a Parcel.
 */
package com.quarira.transkey.pattern.zhanghai;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/* package */ class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

    final String pattern;
    final int displayMode;
    final boolean inStealthMode;

    SavedState(Parcelable superState, String pattern, int displayMode, boolean inStealthMode) {
        super(superState);
        this.pattern = pattern;
        this.displayMode = displayMode;
        this.inStealthMode = inStealthMode;
    }

    SavedState(Parcel in) {
        super(in);
        pattern = in.readString();
        displayMode = in.readInt();
        // The flag travels as an int, 1 for true and 0 otherwise, and the fields must be read in
        // exactly the order writeToParcel writes them.
        inStealthMode = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(pattern);
        out.writeInt(displayMode);
        out.writeInt(inStealthMode ? 1 : 0);
    }
}
