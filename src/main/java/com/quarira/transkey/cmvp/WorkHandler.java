package com.quarira.transkey.cmvp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Brings the worker's message to the main thread, then updates the screen there.
class WorkHandler extends Handler {

	final BackgroundWork owner;

	WorkHandler(BackgroundWork owner) {
		// Bound to the main looper, so both steps run on the UI thread.
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// doHandleMsg runs before guiRunnable, so the screen update sees the message already
		// handled.
		owner.doHandleMsg(msg);
		owner.guiRunnable.run();
	}

}
