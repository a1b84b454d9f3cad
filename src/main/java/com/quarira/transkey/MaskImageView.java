package com.quarira.transkey;

import android.content.Context;
import android.widget.ImageView;

/** The masked image of a typed key in TransKeyView. */
class MaskImageView extends ImageView {

	/**
	 * The owner is not kept; only the context reaches the view.
	 */
	MaskImageView(TransKeyView owner, Context context) {
		super(context);
	}
}
