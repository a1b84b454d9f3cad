/*
 * Handles a notification tap in a FragmentActivity, following the same path as the other click
 * activities. It checks the push in the intent extras (id, title, body and type all non-empty). If
 * the push passes, it broadcasts a click event to PushReceiver and stops the rich notification
 * service matching "richPushType". The context and the last received intent are kept in fields for
 * getAppLink, getPushMsg and requestReadMsg, which log an error and return early until onCreate or
 * onNewIntent has filled them.
 */
package com.tms.sdk.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.tms.sdk.ITMSConsts;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.api.request.ReadMsg;
import com.tms.sdk.bean.PushMsg;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.StringUtil;
import com.tms.sdk.common.util.TMSUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationClickFragmentActivity extends FragmentActivity implements ITMSConsts {
	/**
	 * Null until onCreate; each onNewIntent replaces the intent.
	 */
	private Context context = null;
	private Intent intent = null;

	/**
	 * Only an intent aimed at the configured click-activity class and action is handled. Key "A"
	 * stops NotificationAnimatedService, "S" stops NotificationSlideService, and anything else,
	 * including empty, leaves both running.
	 */
	private void closeForegroundServiceNotification(Intent intent) {
		final String eventComponentClassName = TMSUtil.getNotificationClickActivityClass(context);
		final String eventComponentAction = TMSUtil.getNotificationClickActivityAction(context);
		// getComponent() is dereferenced, so the intent must name an explicit component.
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
	 * If any of the four fields is empty, the result is false; for example, an empty msgType
	 * rejects the push.
	 */
	private boolean isAvailablePush(Bundle extras) {
		PushMsg pushMsg = new PushMsg(extras);
		boolean available = !(StringUtil.isEmpty(pushMsg.msgId) || StringUtil.isEmpty(pushMsg.notiTitle) || StringUtil.isEmpty(pushMsg.notiMsg) || StringUtil.isEmpty(pushMsg.msgType));
		return available;
	}

	private void sendClickEventToPushReceiver(Intent noti) {
		Intent internalIntent = new Intent(context, PushReceiver.class);
		internalIntent.setAction("pushreceiver.badge.action");
		// All push extras are copied into the broadcast for PushReceiver.
		internalIntent.putExtras(noti.getExtras());
		// Added last, so this type value overrides any copied extra with the same key.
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

		// A fresh PushMsg is built from the current stored intent on every call.
		PushMsg pushMsg = new PushMsg(intent.getExtras());
		final String pushData = pushMsg.data;

		if (TextUtils.isEmpty(pushData)) {
			CLog.e("[NotificationClickResultActivity] getPushMsg() onParsed error");
			return null;
		}

		try {
			JSONObject pushJsonData = new JSONObject(pushData);
			// getString throws JSONException when "l" is absent, so such data returns null through
			// the catch. For example, data {"l":"x"} returns "x".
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
		// The fields are set before the push is checked, so the getters work whatever the check
		// decides.
		context = getApplicationContext();
		intent = getIntent();
		if (isAvailablePush(intent.getExtras())) {
			// The click event goes out before the service is stopped; an incomplete push gets
			// neither.
			sendClickEventToPushReceiver(intent);
			closeForegroundServiceNotification(intent);
		}
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		context = getApplicationContext();
		// From here on, the getters read the push from this new tap.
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

		// A null callback does not stop the request; it is only logged.
		if (null == callback) {
			CLog.i("[NotificationClickResultActivity] requestReadMsg() callback is null");
		}

		PushMsg pushMsg = new PushMsg(intent.getExtras());
		final String msgId = pushMsg.msgId;

		// With no message id there is no request and no callback.
		if (TextUtils.isEmpty(msgId)) {
			CLog.i("[NotificationClickResultActivity] requestReadMsg() msgId is null");
			return;
		}

		final ReadMsg readMsg = new ReadMsg(context);
		readMsg.request(msgId, callback);
	}

	/**
	 * Same flow as the APICallback overload, using ReadMsg.Callback.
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
