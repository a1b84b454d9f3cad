/*
 * Starts a new thread on workRunnable and can show a progress dialog. The object also keeps a
 * handler and a UI runnable tied to this instance for the abstract doWork, updateGUI and
 * doHandleMsg hooks. Each StartWork cancels any earlier run first, so one instance holds at most
 * one work thread and one dialog. Cancelling the titled dialog goes through onCancel into the same
 * teardown.
 */
package com.quarira.transkey.cmvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.quarira.transkey.RecycleUtils;

public abstract class BackgroundWork implements DialogInterface.OnCancelListener {

	Context context = null;
	Thread workThread = null;
	Handler handler = null;
	ProgressDialog progressDialog = null;
	boolean showProgress = false;

	Runnable workRunnable = new WorkRunnable(this);
	Runnable guiRunnable = new UiUpdateRunnable(this);

	public BackgroundWork(Context context) {
		this.context = context;
		handler = new WorkHandler(this);
	}

	public void CancelWork() {
		if (workThread != null) {
			// interrupt only sets the thread's interrupt flag, so a running doWork stops early
			// only if it checks that flag.
			workThread.interrupt();
			workThread = null;
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		showProgress = false;
	}

	public void StartWork(String title, String message) {

		CancelWork();

		showProgress = true;
		progressDialog = ProgressDialog.show(context, title, message, true,
				true, this);
		workThread = new Thread(workRunnable);
		workThread.start();
	}

	public void StartWork(boolean showProgress) {
		CancelWork();
		this.showProgress = showProgress;

		if (showProgress)
			progressDialog = ProgressDialog.show(context, "",
					RecycleUtils.decode(""));

		workThread = new Thread(workRunnable);
		workThread.start();
	}

	public abstract void doWork();

	public abstract void updateGUI();

	public abstract void doHandleMsg(Message msg);
	
	@Override
	public void onCancel(DialogInterface dialog) {
		CancelWork();
	}

}
