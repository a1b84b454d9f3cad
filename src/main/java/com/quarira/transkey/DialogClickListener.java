package com.quarira.transkey;

import android.view.View;

/**
 * The click events for the dialog buttons
 */
public interface DialogClickListener {

	/**
	 * This method will be invoked to signal that the dialog button was clicked.
	 * 
	 * @param dialog
	 *            The dialog that was clicked
	 * @param v
	 *            the dialog button that was clicked
	 */
	public void onDialogButtonClick(TransKeyDialog dialog, View v);
}
