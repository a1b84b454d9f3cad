/*
 * Runnable that calls ReplaceLastCharToAsterisk on the given view when run.
 */
package com.quarira.transkey;

class ReplaceLastCharTask implements Runnable {

	final TransKeyView view;

	ReplaceLastCharTask(TransKeyView v) {
		view = v;
	}

	public void run() {
		view.ReplaceLastCharToAsterisk();
	}

}
