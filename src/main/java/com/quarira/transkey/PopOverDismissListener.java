/*
 * Forwards a PopupWindow dismissal to the popover's dismiss(null) unless it is already marked
 * dismissed.
 */
package com.quarira.transkey;

import android.widget.PopupWindow;

class PopOverDismissListener implements PopupWindow.OnDismissListener {

	final TransKeyPopOver popOver;
	
	PopOverDismissListener(TransKeyPopOver p) {
		popOver = p;
	}
	
	public void onDismiss() {
		if (!popOver.dismissed)
			popOver.dismiss(null);
	}

}
