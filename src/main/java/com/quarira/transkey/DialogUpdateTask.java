/*
 * Runnable that calls update on the dialog it was given.
 */
package com.quarira.transkey;

class DialogUpdateTask implements Runnable {

	final TransKeyDialog dialog;

	DialogUpdateTask(TransKeyDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		dialog.update();
	}

}
