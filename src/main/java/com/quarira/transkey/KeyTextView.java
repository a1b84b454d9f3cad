package com.quarira.transkey;

import android.content.Context;
import android.widget.TextView;

/** A placeholder character of the input row of TransKeyCtrl. */
class KeyTextView extends TextView {

	/**
	 * The owner is not kept; only the context reaches the view.
	 */
	KeyTextView(TransKeyCtrl owner, Context context) {
		super(context);
	}
}
