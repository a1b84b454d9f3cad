/*
 * Toggles the cursor, then reposts itself after 500 ms while it stays attached.
 */
package com.quarira.transkey;

class CursorBlinkTask implements Runnable {
	final CursorView cursor;

	CursorBlinkTask(CursorView v) {
		cursor = v;
	}

	public void run() {
		cursor.toggleVisibility();
		if (cursor.attached)
			cursor.handler.postDelayed(this, 500);
	}

}
