package com.quarira.transkey;

import android.content.Context;
import android.widget.TextView;

/** A placeholder character of the input row of TransKeyView. */
class InputTextLabel extends TextView {

	/**
	 * The owner is not kept; only the context reaches the view.
	 */
	InputTextLabel(TransKeyView owner, Context context) {
		super(context);
	}
}
