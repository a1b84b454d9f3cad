/*
 * Rebuilds a TranskeyParams from a Parcel by reading its nineteen fields one after another into a
 * fresh instance. The six flags go through TransKeyViewDataParcelCreator.readBoolean, so both
 * creators read flags the same way. newArray supplies the typed array that Parcelable needs.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads TranskeyParams back in the order writeToParcel writes them. */
class TranskeyParamsCreator implements Parcelable.Creator<TranskeyParams> {

	@Override
	public TranskeyParams createFromParcel(Parcel in) {
		// A Parcel carries no field names, so each read takes the next value in turn. Moving,
		// adding or dropping one line shifts every field after it, and those fields are then read
		// wrongly.
		TranskeyParams params = new TranskeyParams();
		params.keypadType = in.readInt();
		params.inputType = in.readInt();
		params.nameLabel = in.readString();
		params.inputMaxLength = in.readInt();
		params.inputMinLength = in.readInt();
		params.disableSymbol = TransKeyViewDataParcelCreator.readBoolean(in);
		params.disableSpace = TransKeyViewDataParcelCreator.readBoolean(in);
		params.disableSymbolMessage = in.readString();
		params.hint = in.readString();
		params.maxLengthMessage = in.readString();
		params.minLengthMessage = in.readString();
		params.cancelBtnOption = in.readInt();
		params.completeBtnOption = in.readInt();
		params.popupTitle = in.readString();
		params.useRandomNumpad = TransKeyViewDataParcelCreator.readBoolean(in);
		params.useAutoFocusing = TransKeyViewDataParcelCreator.readBoolean(in);
		params.useLandscapeScale = TransKeyViewDataParcelCreator.readBoolean(in);
		params.useNavibar = TransKeyViewDataParcelCreator.readBoolean(in);
		params.inputPlainVisibleLength = in.readInt();
		return params;
	}

	@Override
	public TranskeyParams[] newArray(int size) {
		return new TranskeyParams[size];
	}
}
