package com.quarira.transkey;

import android.content.Context;
import android.widget.TextView;

/** A placeholder character of the input row of TransKeyView, rebuilt from the input. */
class InputTextView2 extends TextView {

	/**
	 * The owner is not kept; only the context reaches the view.
	 */
	InputTextView2(TransKeyView owner, Context context) {
		super(context);
	}
}
