package com.quarira.transkey;

import android.content.Context;
import android.widget.ImageView;

/** The image of the key just typed, in the input row of TransKeyCtrl. */
class KeyImageView extends ImageView {

	/**
	 * The owner is not kept; only the context reaches the view.
	 */
	KeyImageView(TransKeyCtrl owner, Context context) {
		super(context);
	}
}
