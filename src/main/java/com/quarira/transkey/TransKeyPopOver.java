package com.quarira.transkey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup window that shows a keypad view (KeypadViewPopover) under an anchor view. */
public class TransKeyPopOver extends PopupWindow {
	/** Characters the popover keypad shows as blank keys. */
	static String excludedKeyChars = "";
	final View anchor;
	boolean dismissed;

	public TransKeyPopOver(View keypad, View anchor) {
		// Full width; the height wraps the keypad.
		super(keypad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.anchor = anchor;
		// excludedKeyChars is static, so every popover keypad shares one value.
		setOnDismissListener(new PopOverDismissListener(this));
	}

	void show() {
		// Cleared before showing, so the flag describes only the latest showing.
		dismissed = false;
		showAsDropDown(anchor);
	}

	void dismiss(View view) {
		// Set before dismiss(), so the dismiss listener already sees it.
		dismissed = true;
		dismiss();
	}
}
