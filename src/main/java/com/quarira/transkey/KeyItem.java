package com.quarira.transkey;

import android.content.Context;

/** A key of KeyPadView, which knows its row. */
public class KeyItem extends KeyButton {
	/**
	 * The row of the key in its keypad; 0 until something sets it.
	 */
	public int rowIndex;

	public KeyItem(Context context, int code) {
		super(context, code);
	}
}
