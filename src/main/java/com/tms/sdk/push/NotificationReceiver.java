/*
 * Broadcast receiver for notification events. On each broadcast it stores the context and intent,
 * logs the action and "richPushType", and, when the action is non-empty, may stop a rich
 * notification service. The service is stopped only if the broadcast targets the notification
 * receiver class and action configured through TMSUtil. Later calls to getAppLink, getPushMsg and
 * requestReadMsg read the push from the stored intent, and return null or return early until
 * onReceive has run.
 */
package com.tms.sdk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tms.sdk.ITMSConsts;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.api.request.ReadMsg;
import com.tms.sdk.bean.PushMsg;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.TMSUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver implements ITMSConsts {
	private Context context = null;
	private Intent intent = null;

	/**
	 * The key "A" stops NotificationAnimatedService and "S" stops NotificationSlideService; an
	 * empty or unknown key does nothing.
	 */
	private void closeForegroundServiceNotification(Intent broadcastIntent) {
		final String eventComponentClassName = TMSUtil.getNotiReceiverClass(context);
		final String eventComponentAction = TMSUtil.getNotiReceiverAction(context);
		// 만약 인벤트를 발생시킨 컴포넌트와 현재 검사되는 것이 동일하다면
		if (eventComponentClassName.equals(broadcastIntent.getComponent().getClassName()) && eventComponentAction.equals(broadcastIntent.getAction())) {
			String notificationKey = broadcastIntent.getStringExtra("richPushType");
			if (TextUtils.isEmpty(notificationKey)) return;
			else {
				Intent service = null;
				if ("A".equals(notificationKey)) {
					service = new Intent(context, NotificationAnimatedService.class);
				} else if ("S".equals(notificationKey)) {
					service = new Intent(context, NotificationSlideService.class);
				} else {
					return;
				}
				context.stopService(service);
			}
		}
	}

	/*
	 * 푸시메시지의 어플링크 URL을 가져온다.
	 * */
	public String getAppLink() {
		if (null == context || null == intent) {
			CLog.e("[NotificationReceiver] must be declared \"super.onReceive(context, intent);\" first");
			return null;
		}

		// Parses the stored intent again on every call.
		PushMsg pushMsg = new PushMsg(intent.getExtras());
		final String pushData = pushMsg.data;

		if (TextUtils.isEmpty(pushData)) {
			CLog.e("[NotificationReceiver] getPushMsg() onParsed error");
			return null;
		}

		try {
			JSONObject pushJsonData = new JSONObject(pushData);
			// getString throws JSONException when "l" is missing, and the catch returns null. For
			// example, data {"l":"x"} gives "x" and data {} gives null.
			final String appLinkUrl = pushJsonData.getString("l");
			if(!TextUtils.isEmpty(appLinkUrl)) {
				return appLinkUrl;
			}else {
				CLog.i("[NotificationReceiver] getPushMsg() appLinkUrl is empty");
				return null;
			}
		} catch (JSONException e) {
			CLog.e("[NotificationReceiver] getPushMsg() onParsed error");
			return null;
		}
	}

	public PushMsg getPushMsg() {
		if (null == context || null == intent) {
			CLog.e("[NotificationReceiver] must be declared \"super.onReceive(context, intent);\" first");
			return null;
		}
		PushMsg pushMsg = new PushMsg(intent.getExtras());
		return pushMsg;
	}

	@Override
	public void onReceive(Context ctx, Intent data) {
		// Stored before any other step, so the getters and requestReadMsg can use them after
		// onReceive returns.
		context = ctx;
		intent = data;
		StringBuilder sb = new StringBuilder();
		sb.append("[NotificationReceiver] onReceive()");
		// With an empty action, the broadcast is only logged and no service is stopped.
		if (TextUtils.isEmpty(data.getAction())) {
			sb.append("intent action is null");
		} else {
			sb.append(" action=" + data.getAction());
			sb.append(" notificationKey=" + data.getStringExtra("richPushType"));
			closeForegroundServiceNotification(data);
		}
		CLog.i(sb.toString());
	}

	public void requestReadMsg(final APIManager.APICallback callback) {
		if (null == context || null == intent) {
			CLog.e("[NotificationReceiver] must be declared \"super.onReceive(context, intent);\" first");
			return;
		}

		// A null callback is only logged; the request is still sent.
		if (null == callback) {
			CLog.i("[NotificationReceiver] requestReadMsg() callback is null");
		}

		PushMsg pushMsg = new PushMsg(intent.getExtras());
		final String msgId = pushMsg.msgId;

		// An empty message id ends the call without sending a request.
		if (TextUtils.isEmpty(msgId)) {
			CLog.i("[NotificationReceiver] requestReadMsg() msgId is null");
			return;
		}

		final ReadMsg readMsg = new ReadMsg(context);
		readMsg.request(msgId, callback);
	}

	/**
	 * Same steps as the overload above, reporting through ReadMsg.Callback.
	 */
	public void requestReadMsg(final ReadMsg.Callback callback) {
		if (null == context || null == intent) {
			CLog.e("[NotificationReceiver] must be declared \"super.onReceive(context, intent);\" first");
			return;
		}

		if (null == callback) {
			CLog.i("[NotificationReceiver] requestReadMsg() callback is null");
		}

		PushMsg pushMsg = new PushMsg(intent.getExtras());
		final String msgId = pushMsg.msgId;

		if (TextUtils.isEmpty(msgId)) {
			CLog.i("[NotificationReceiver] requestReadMsg() msgId is null");
			return;
		}

		final ReadMsg readMsg = new ReadMsg(context);
		readMsg.request(msgId, callback);
	}

}
