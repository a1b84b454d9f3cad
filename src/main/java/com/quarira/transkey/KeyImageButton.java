package com.quarira.transkey;

import android.content.Context;
import android.widget.ImageView;

/** The image of the key just typed in TransKeyView. */
class KeyImageButton extends ImageView {

	/**
	 * The owner is not kept; only the context reaches the view.
	 */
	KeyImageButton(TransKeyView owner, Context context) {
		super(context);
	}
}
