package com.quarira.transkey;

import android.content.Context;
import android.widget.ImageView;

/** The masked image that replaces a shown key in the input row of TransKeyCtrl. */
class KeyDrawableView extends ImageView {

	/**
	 * The owner is not kept; only the context reaches the view.
	 */
	KeyDrawableView(TransKeyCtrl owner, Context context) {
		super(context);
	}
}
