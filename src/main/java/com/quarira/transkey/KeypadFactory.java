package com.quarira.transkey;

import android.content.Context;
import android.widget.LinearLayout;

/** Builds the keypad views. */
public class KeypadFactory {

	/** A keypad of the layout style asked for; the keypad view serves every style. */
	public static KeyPadView create(int keypadLayout, Context context, TransKeyViewData viewData, boolean hideDummy,
			StringBuffer keyBuffer) {
		// keypadLayout is not read; every style gets the same view.
		return new KeyPadView(context, viewData, hideDummy, keyBuffer);
	}

	/** Slots for the five keypads of the types 5 to 9, built when first shown. */
	public static KeyPadView[] createNormalKeypads(int keypadLayout) {
		// keypadLayout is not read. Every slot is null until a keypad is built into it.
		return new KeyPadView[5];
	}

	/** The height of a key row, the size of a square key in it. */
	public static int applyTo(LinearLayout row) {
		// measure(0, 0) passes UNSPECIFIED specs, so this is the height the row wants before any
		// parent limits it.
		row.measure(0, 0);
		return row.getMeasuredHeight();
	}
}
