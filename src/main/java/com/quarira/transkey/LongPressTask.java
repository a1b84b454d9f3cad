package com.quarira.transkey;

import java.util.TimerTask;

/** Runs when a key is held down: repeats its click while it stays pressed. */
class LongPressTask extends TimerTask {

	final KeyButton owner;

	LongPressTask(KeyButton btn) {
		owner = btn;
	}

	@Override
	public void run() {
		// The repeat runs directly on the thread that runs this task.
		new RepeatClickTask(owner).run();
	}
}
