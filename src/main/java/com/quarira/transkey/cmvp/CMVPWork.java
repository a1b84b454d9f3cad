/*
 * Adapts a BackWork_Type to BackgroundWork by forwarding doWork and updateGUI to the held task,
 * then sending message what 0 to the inherited handler. A task must be set through the constructor
 * or setWork before starting.
 */
package com.quarira.transkey.cmvp;

import android.content.Context;
import android.os.Message;

public class CMVPWork extends BackgroundWork {

	BackWork_Type backWork = null;
	public Boolean workDone = false;
	
	@Override
	public void StartWork(boolean showProgress) {
		super.StartWork(showProgress);
	}
	public CMVPWork(Context context) {
		super(context);
	}
	public CMVPWork(Context context, BackWork_Type work) {
		super(context);
		backWork = work;
	}

	@Override
	public void doHandleMsg(Message msg) {
		int l = msg.what;
	}
	
	@Override
	public void doWork() {
		workDone = false;
		backWork.doWork();
		handler.sendEmptyMessage(0);
	}
	
	public void setWork(BackWork_Type work)
	{
		backWork = work;
	}
	
	@Override
	public void updateGUI() {
		backWork.updateGUI();		
	}
	
}
