package com.quarira.transkey;

import android.content.Context;
import android.widget.ImageView;

/** The image of a typed key, rebuilt from the encrypted input of TransKeyView. */
class InputImageView extends ImageView {

	/**
	 * The owner is not kept; only the context reaches the view.
	 */
	InputImageView(TransKeyView owner, Context context) {
		super(context);
	}
}
