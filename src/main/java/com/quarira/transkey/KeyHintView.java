package com.quarira.transkey;

import android.content.Context;
import android.widget.ImageView;

/** The image of a typed key, rebuilt from the encrypted input of TransKeyCtrl. */
class KeyHintView extends ImageView {

	/**
	 * The owner is not kept; only the context reaches the view.
	 */
	KeyHintView(TransKeyCtrl owner, Context context) {
		super(context);
	}
}
