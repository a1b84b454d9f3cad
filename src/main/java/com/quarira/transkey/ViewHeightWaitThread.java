package com.quarira.transkey;

import android.os.Message;

import com.quarira.transkey.util.DebugLog;
import com.quarira.transkey.util.TextDecoder;

/**
 * <p>Waits until the controller's input field has a height, then sends a message to the controller's handler.</p>
 * 
 */
class ViewHeightWaitThread extends Thread {
	final TransKeyCtrl controller;

	ViewHeightWaitThread(TransKeyCtrl controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		try {

			while (controller.inputField.getHeight() == 0) {
				sleep(1000);
			}
			Message msg = controller.keyPadHandler.obtainMessage();
			controller.keyPadHandler.sendMessage(msg);

		} catch (Exception e) {
			DebugLog.logDebug(TextDecoder.decode(""), e.getMessage()); //$NON-NLS-1$
		}
	}
}
