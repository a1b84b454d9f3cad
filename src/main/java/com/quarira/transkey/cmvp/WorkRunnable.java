/*
 * Runs the owning BackgroundWork's doWork on whichever thread executes it.
 */
package com.quarira.transkey.cmvp;

class WorkRunnable implements Runnable {

	final BackgroundWork owner;

	WorkRunnable(BackgroundWork owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.doWork();
	}

}
