package com.quarira.transkey;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Puts the cursor in TransKeyCtrl's input row once the input field has been laid out. */
class KeyPadHandler extends Handler {

	final TransKeyCtrl controller;

	/**
	 * Bound to the main looper, so the row is touched on the UI thread whichever thread sends the
	 * message.
	 */
	KeyPadHandler(TransKeyCtrl controller) {
		super(Looper.getMainLooper());
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message itself is not read; any message runs both steps on keyRowLayout, in this
		// order.
		TransKeyCtrl.access$8100(controller, controller.keyRowLayout);
		TransKeyCtrl.access$8000(controller, controller.keyRowLayout, controller.context);
	}
}
