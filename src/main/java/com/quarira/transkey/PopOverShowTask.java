/*
 * Runnable that shows the given popover when posted and run.
 */
package com.quarira.transkey;

class PopOverShowTask implements Runnable {
	final TransKeyPopOver popOver;

	PopOverShowTask(TransKeyPopOver v) {
		popOver = v;
	}

	public void run() {
		popOver.show();
	}
}
