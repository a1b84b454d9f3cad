/*
 * Handles a tap on a push notification by opening as an activity. It turns the intent extras into
 * a PushMsg and checks that message id, title, body and type are all non-empty. If they are, it
 * broadcasts a click event to PushReceiver and then stops the rich notification service named by
 * the "richPushType" extra. The application context and the latest intent are kept in fields so
 * that getAppLink, getPushMsg and requestReadMsg can read the current push; before onCreate or
 * onNewIntent has run, these return null or do nothing.
 */
package com.tms.sdk.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tms.sdk.ITMSConsts;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.api.request.ReadMsg;
import com.tms.sdk.bean.PushMsg;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.StringUtil;
import com.tms.sdk.common.util.TMSUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationClickActivity extends Activity implements ITMSConsts {
	/**
	 * Set in onCreate and replaced in onNewIntent; the public methods check both fields for null
	 * before using them.
	 */
	private Context context = null;
	private Intent intent = null;

	/**
	 * Acts only when the intent targets the click-activity class and action configured through
	 * TMSUtil. Key "A" stops NotificationAnimatedService and "S" stops NotificationSlideService;
	 * an empty or other key changes nothing.
	 */
	private void closeForegroundServiceNotification(Intent intent) {
		final String eventComponentClassName = TMSUtil.getNotificationClickActivityClass(context);
		final String eventComponentAction = TMSUtil.getNotificationClickActivityAction(context);
		// Reads the class name of the intent's component, so the intent needs an explicit
		// component.
		if (eventComponentClassName.equals(intent.getComponent().getClassName()) && eventComponentAction.equals(intent.getAction())) {
			String notificationKey = intent.getStringExtra("richPushType");
			if (TextUtils.isEmpty(notificationKey)) return;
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

	/**
	 * Returns true only when all four fields are non-empty. For example, a push without notiTitle
	 * gives false, and the caller then skips both the broadcast and the service stop.
	 */
	private boolean isAvailablePush(Bundle extras) {
		PushMsg pushMsg = new PushMsg(extras);
		boolean available = !(StringUtil.isEmpty(pushMsg.msgId) || StringUtil.isEmpty(pushMsg.notiTitle) || StringUtil.isEmpty(pushMsg.notiMsg) || StringUtil.isEmpty(pushMsg.msgType));
		return available;
	}

	private void sendClickEventToPushReceiver(Intent noti) {
		Intent internalIntent = new Intent(context, PushReceiver.class);
		internalIntent.setAction("pushreceiver.badge.action");
		// The receiver gets every push field of the tapped notification.
		internalIntent.putExtras(noti.getExtras());
		// Put after the copied extras, so this value replaces any extra with the same key.
		internalIntent.putExtra("pushreceiver.badge.type", 2);
		context.sendBroadcast(internalIntent);
	}

	/*
	 * 푸시메시지의 어플링크 URL을 가져온다.
	 * */
	public String getAppLink() {
		if (null == context || null == intent) {
			CLog.e("[NotificationClickResultActivity] must be declared \"super.onNewIntent(intent);\" first");
			return null;
		}

		// The PushMsg is rebuilt from the stored intent on every call, so it reflects the intent
		// from the latest onNewIntent.
		PushMsg pushMsg = new PushMsg(intent.getExtras());
		final String pushData = pushMsg.data;

		if (TextUtils.isEmpty(pushData)) {
			CLog.e("[NotificationClickResultActivity] getPushMsg() onParsed error");
			return null;
		}

		try {
			JSONObject pushJsonData = new JSONObject(pushData);
			// getString throws JSONException when "l" is missing, and the catch below turns that
			// into null. For example, data {"l":"x"} returns "x", while data {} or a string that
			// is not JSON returns null.
			final String appLinkUrl = pushJsonData.getString("l");
			if(!TextUtils.isEmpty(appLinkUrl)) {
				return appLinkUrl;
			}else {
				CLog.i("[NotificationClickResultActivity] getPushMsg() appLinkUrl is empty");
				return null;
			}
		} catch (JSONException e) {
			CLog.e("[NotificationClickResultActivity] getPushMsg() onParsed error");
			return null;
		}
	}

	public PushMsg getPushMsg() {
		if (null == context || null == intent) {
			CLog.e("[NotificationClickResultActivity] must be declared \"super.onNewIntent(intent);\" first");
			return null;
		}
		PushMsg pushMsg = new PushMsg(intent.getExtras());
		return pushMsg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored before any check, so the getters work even when the push is rejected below.
		context = getApplicationContext();
		intent = getIntent();
		if (isAvailablePush(intent.getExtras())) {
			// The click broadcast is sent before the service is stopped, and neither happens for
			// an incomplete push.
			sendClickEventToPushReceiver(intent);
			closeForegroundServiceNotification(intent);
		}
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		context = getApplicationContext();
		// Replaces the intent that created the activity, so later getter calls read the push from
		// the new tap.
		intent = newIntent;
		if (isAvailablePush(newIntent.getExtras())) {
			sendClickEventToPushReceiver(newIntent);
			closeForegroundServiceNotification(newIntent);
		}
	}

	public void requestReadMsg(final APIManager.APICallback callback) {
		if (null == context || null == intent) {
			CLog.e("[NotificationClickResultActivity] must be declared \"super.onNewIntent(intent);\" first");
			return;
		}

		// A null callback is only logged; the read request is still sent.
		if (null == callback) {
			CLog.i("[NotificationClickResultActivity] requestReadMsg() callback is null");
		}

		PushMsg pushMsg = new PushMsg(intent.getExtras());
		final String msgId = pushMsg.msgId;

		// Without a message id, no request is made and the callback is never called.
		if (TextUtils.isEmpty(msgId)) {
			CLog.i("[NotificationClickResultActivity] requestReadMsg() msgId is null");
			return;
		}

		final ReadMsg readMsg = new ReadMsg(context);
		readMsg.request(msgId, callback);
	}

	/**
	 * Does the same as the overload above, but reports through ReadMsg.Callback.
	 */
	public void requestReadMsg(final ReadMsg.Callback callback) {
		if (null == context || null == intent) {
			CLog.e("[NotificationClickResultActivity] must be declared \"super.onNewIntent(intent);\" first");
			return;
		}

		if (null == callback) {
			CLog.i("[NotificationClickResultActivity] requestReadMsg() callback is null");
		}

		PushMsg pushMsg = new PushMsg(intent.getExtras());
		final String msgId = pushMsg.msgId;

		if (TextUtils.isEmpty(msgId)) {
			CLog.i("[NotificationClickResultActivity] requestReadMsg() msgId is null");
			return;
		}

		final ReadMsg readMsg = new ReadMsg(context);
		readMsg.request(msgId, callback);
	}

}
