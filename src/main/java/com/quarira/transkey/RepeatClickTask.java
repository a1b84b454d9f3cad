/*
 * Clicks the button again every 100 ms while it stays pressed, stopping once released.
 */
package com.quarira.transkey;

import java.util.TimerTask;

class RepeatClickTask extends TimerTask {

	final KeyButton owner;

	RepeatClickTask(KeyButton btn) {
		owner = btn;
	}

	@Override
	public void run() {
		if (owner.isPressed()) {
			owner.performClick();
			owner.postDelayed(this, 100);
		}
	}
}
