package com.quarira.transkey;

import android.content.Context;
import android.widget.TextView;

/** A placeholder character added to the input row of TransKeyCtrl. */
class KeyLabelView extends TextView {

	/**
	 * The owner is not kept; only the context reaches the view.
	 */
	KeyLabelView(TransKeyCtrl owner, Context context) {
		super(context);
	}
}
