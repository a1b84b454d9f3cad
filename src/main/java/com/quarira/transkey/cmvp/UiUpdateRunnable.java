/*
 * Calls owner's updateGUI, then dismisses its dialog unless showProgress is false, which
 * CancelWork sets.
 */
package com.quarira.transkey.cmvp;

class UiUpdateRunnable implements Runnable {

	final BackgroundWork owner;

	UiUpdateRunnable(BackgroundWork owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.updateGUI();

		if (owner.showProgress)
			owner.progressDialog.dismiss();
	}

}
