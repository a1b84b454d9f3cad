/*
 * Broadcast receiver whose onReceive only keeps the context and intent it was given. After
 * onReceive has run, getPushMsg and getRemoteMessage read the push from that intent; before it,
 * they log an error and return null. showNotification returns true, and a subclass can override
 * it.
 */
package com.tms.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.tms.sdk.bean.PushMsg;
import com.tms.sdk.common.util.CLog;

public class NotificationInterceptor extends BroadcastReceiver {

	private Context context = null;

	private Intent intent = null;
	
	/*
	* 기본값은 true이며 하위 클래스에서 재정의할 수 있다.
	* */
	public boolean showNotification(){
		return true;
	}

	public PushMsg getPushMsg() {
		if (null == context || null == intent) {
			CLog.e("[NotificationInterceptor] must be declared \"super.onReceive(context, intent);\" first");
			return null;
		}
		final PushMsg pushMsg = new PushMsg(intent.getExtras());
		return pushMsg;
	}

	/**
	 * Reads the "remoteMessage" parcelable extra. Any exception is logged and null is returned.
	 */
	public RemoteMessage getRemoteMessage(){
		if(null == context || null == intent){
			CLog.e("[NotificationInterceptor] must be declared \"super.onReceive(context, intent);\" first");
			return null;
		}
		RemoteMessage remoteMessage = null;
		try{
			remoteMessage = intent.getParcelableExtra("remoteMessage");
		}catch (Exception e){
			CLog.e(e.toString());
		}
		return remoteMessage;
	}

	@Override
	public void onReceive(Context ctx, Intent data) {
		// Both values must be stored before the getters can return anything other than null.
		context = ctx;
		intent = data;
	}

}
