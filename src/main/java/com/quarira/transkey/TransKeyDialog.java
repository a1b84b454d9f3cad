package com.quarira.transkey;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/** A dialog that holds a keypad view (KeypadViewDialog). */
public class TransKeyDialog extends Dialog {
	/** Characters the dialog keypad shows as blank keys. */
	static String disabledKeyChars = "";

	public TransKeyDialog(Context context) {
		// disabledKeyChars is static, so every dialog keypad shares one value.
		super(context);
	}

	/** Fits the window to the keypad again, after its layout changed. */
	void update() {
		// Full width, with the height following the keypad's current size.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
