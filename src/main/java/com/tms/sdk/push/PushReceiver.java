/*
 * Turns incoming push broadcasts into notifications and also handles badge-control broadcasts. A
 * push arrives as a JSON string in an MQTT message extra and is flattened into the intent's
 * extras. An app-configured interceptor may then veto it, after which it is checked for
 * completeness, duplicates, the notification flag and quiet hours. Categories A and S go to
 * foreground rich-push services; everything else is saved, its notiImg and then its thumbnail are
 * downloaded in turn, the chosen builder's notification is posted, the badge is raised, and the
 * alert, popup and app broadcast follow. The image fields and prefs are per-instance state that
 * onReceive sets before this chain runs, and every badge method reads prefs.
 */
package com.tms.sdk.push;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import cache.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.tms.sdk.ITMSConsts;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.api.QueueManager;
import com.tms.sdk.bean.Msg;
import com.tms.sdk.bean.PushMsg;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.DateUtil;
import com.tms.sdk.common.util.DeviceUtil;
import com.tms.sdk.common.util.NotificationHelper;
import com.tms.sdk.common.util.Prefs;
import com.tms.sdk.common.util.StringUtil;
import com.tms.sdk.common.util.TMSUtil;
import com.tms.sdk.db.TMSDB;
import com.tms.sdk.push.mqtt.RestartReceiver;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver implements ITMSConsts {

	// wake up
	private PowerManager.WakeLock wakeLock;

	// badge
	private Prefs prefs;

	// rich push
	private final Handler handler = new Handler();
	/**
	 * Held per receiver instance. onReceive resets it at the start of each push so an image from
	 * an earlier push is not reused.
	 */
	private Bitmap richImage;
	/**
	 * Set true only when the notiImg download returns a bitmap; with richImage it selects the
	 * image-bearing builders in showPushNotification and buildDefaultNotification.
	 */
	private boolean hasImage = false;
	/**
	 * Set true by loadThumbnail's success callback after TMSUtil.saveThumbnail has stored the
	 * bitmap; the builders and the rich services get only this flag, not the thumbnail itself.
	 */
	private boolean hasThumbnail = false;

	/**
	 * Posted 30 seconds after acquireWakeLock takes the lock; the isHeld check means release is
	 * never called on a lock that is no longer held.
	 */
	private final Runnable releaseWakeLockTask = new Runnable() {
		@Override
		public void run() {
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
	};


	/**
	 * Lowers the stored count by one with a floor of zero, so a stored 0 or a negative value is
	 * written back as 0. It runs only when badge auto-update is enabled, and setBadgeCount then
	 * applies its own badge-enabled check.
	 */
	private void decreaseBadgeCount(Context context) {
		if (TMSUtil.isLauncherBadgeAutoUpdateEnabled(context)) {
			int badgeCount = prefs.getInt("pref_badge_count", 0);
			if (badgeCount > 0) {
				badgeCount--;
			} else {
				badgeCount = 0;
			}
			setBadgeCount(context, badgeCount);
		}
	}

	/**
	 * Stores the count, then announces it with a BADGE_COUNT_UPDATE broadcast that names the app's
	 * launch activity. On O and later the count is forced to 0 before it is stored, so the
	 * increment path reads 0, computes 1 and stores 0 again.
	 */
	private void setBadgeCount(Context context, int count) {
		if (TMSUtil.isLauncherBadgeEnabled(context)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				count = 0;
			}
			prefs.putInt("pref_badge_count", count);
			PackageManager packageManager = context.getPackageManager();
			String packageName = context.getPackageName();
			Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
			// With no launch activity there is no component to name, so nothing is broadcast,
			// although the count has already been stored.
			if (launchIntent == null) {
				return;
			}
			ComponentName componentName = launchIntent.getComponent();
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count_package_name", componentName.getPackageName());
			intent.putExtra("badge_count_class_name", componentName.getClassName());
			intent.putExtra("badge_count", count);
			CLog.d("badge : " + count + " package : " + componentName.getPackageName() + " class : "
					+ componentName.getClassName());
			context.sendBroadcast(new Intent(intent));
		}

	}

	/**
	 * Routes by category. An empty category, a denied foreground permission, or any category other
	 * than A and S falls through to loadNotiImage. A and S start their services with a fixed
	 * notification id and the rich type, and this path does not call saveMessage. Here
	 * hasThumbnail still holds the false value set in onReceive, because thumbnails are loaded
	 * only on the loadNotiImage path.
	 */
	private void startRichPushService(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		PushMsg pushMsg = new PushMsg(extras);

		if (TextUtils.isEmpty(pushMsg.category)) {
			loadNotiImage(context, intent);
			return;
		}

		// startServiceCompat uses startForegroundService on newer releases, so without the
		// foreground permission the push is shown as a normal notification instead.
		if (NotificationHelper.getInstance().isForegroundDenied(context)) {
			CLog.e("If you want to use NotificationAnimatedService, you must declare FOREGROUND_SERVICE permission in AndroidManifest.xml");
			loadNotiImage(context, intent);
			return;
		}

		if ("A".equals(pushMsg.category)) {
			Intent service = new Intent(context, NotificationAnimatedService.class /* 애니메이션 리치 */);
			extras.putInt("notificationId", 236);
			extras.putString("richPushType", "A");
			extras.putBoolean("EXTRA_KEY_HAS_THUMBNAIL", hasThumbnail);
			service.putExtras(extras);
			service.setAction("NotificationAnimatedService.ACTION_START");

			startServiceCompat(context, service);
			// Unless stacking is enabled, earlier notifications are cancelled and the badge is
			// reset, after the service has been started.
			if (!TMSUtil.isNotificationStackable(context)) {
				this.clearNotifications(context, true);
			}
		} else if ("S".equals(pushMsg.category)) {
			Intent service = new Intent(context, NotificationSlideService.class /* 슬라이드 리치 */);
			extras.putInt("notificationId", 235);
			extras.putString("richPushType", "S");
			extras.putBoolean("EXTRA_KEY_HAS_THUMBNAIL", hasThumbnail);
			service.putExtras(extras);
			service.setAction("NotificationSlideService.ACTION_START");

			startServiceCompat(context, service);
			if (!TMSUtil.isNotificationStackable(context)) {
				this.clearNotifications(context, true);
			}
		} else { // 그 외 카테고리 >> 일반 푸시로 표시
			loadNotiImage(context, intent);
		}
	}

	/**
	 * Show Push Notification
	 *
	 * @param context
	 * @param intent
	 * @param notification
	 */
	private void postNotification(Context context, Intent intent, Notification notification) {
		// With stacking off, this leaves only the new notification and resets the badge to 0, and
		// increaseBadgeCount then raises it again.
		if (!TMSUtil.isNotificationStackable(context)) {
			// 기존 노티 모두 클리어
			this.clearNotifications(context, true);
		}
		final NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Bundle extras = intent.getExtras();
		// handlePushMessage wrote this id into the intent, so every step, including
		// saveNotificationId and notify, uses the same value.
		int notificationId = extras.getInt("notificationId");
		// notification id 저장
		NotificationHelper.saveNotificationId(prefs, notificationId, notificationManager,  TMSUtil.isNotiGroupEnabled(context));

		notificationManager.notify(notificationId, notification);

		// 배지 카운트 증가
		increaseBadgeCount(context);

		// Runs only after the notification has been posted. It may wake the screen, may show a
		// toast or popup activity, and forwards the extras to the app's receiver.
		this.notifyAlert(context, extras);
	}

	/**
	 * 전체 notifications 클리어
	 *
	 * @param context
	 * @param badgeClear
	 */
	private void clearNotifications(Context context, boolean badgeClear) {
		// cancelAll runs only when badgeClear is true, but the badge is reset to 0 in both cases,
		// subject to setBadgeCount's enabled check.
		if (badgeClear) {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		}
		this.setBadgeCount(context, 0);
	}

	/**
	 * resource 형태인지 url-based image 형태인지 구분
	 **/
	private boolean isImageUrl(String imgUrl) {
		// Any non-empty string that contains "http" anywhere counts as a URL. When
		// DeviceUtil.isAvailable returns false, no download is tried and the caller goes straight
		// to its next step.
		if (!DeviceUtil.isAvailable()) return false;
		if (TextUtils.isEmpty(imgUrl)) return false;
		return imgUrl.contains("http");
	}

	private Notification buildRichNotification(Context context, Bundle extras) {
		NotificationCompat.Builder builder;
		// The image builder is used when either the device or the app's target SDK is below P; the
		// conversation builder is used only when both are P or later.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || TMSUtil.getTargetSdkVersion(context) < Build.VERSION_CODES.P) {
			builder = NotificationHelper.getInstance().buildImageNotification(context, extras, richImage, hasThumbnail);
		} else {
			builder = NotificationHelper.getInstance().buildConversationNotification(context, extras, richImage, hasThumbnail);
		}

		return builder.build();
	}

	/**
	 * No upper bound is applied; the stored count simply grows by one before setBadgeCount applies
	 * its O-and-later reset.
	 */
	private void increaseBadgeCount(Context context) {
		if (TMSUtil.isLauncherBadgeAutoUpdateEnabled(context)) {
			int badgeCount = prefs.getInt("pref_badge_count", 0);
			badgeCount++;
			setBadgeCount(context, badgeCount);
		}
	}

	/**
	 * 일반 푸시 / 스타일 푸시를 보여준다.
	 *
	 * @param context
	 * @param intent
	 */
	private void showPushNotification(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		PushMsg pushMsg = new PushMsg(extras);
		Notification notification = null;

		// Style picks the builder only when an image or a thumbnail has loaded. For example, style
		// F with hasImage true uses the full-image builder, while style F with both flags false
		// uses the plain styled builder. An unknown style, or no style at all, goes to
		// buildDefaultNotification.
		if(!TextUtils.isEmpty(pushMsg.getStyle())) {
			NotificationCompat.Builder builder;
			if (!hasImage && !hasThumbnail) {
				// 이미지가 없으면 기본 스타일
				builder = NotificationHelper.getInstance().buildStyledNotification(context, extras, false, hasThumbnail);
				notification = builder.build();
			} else if ("C".equals(pushMsg.getStyle())) {
				notification = buildRichNotification(context, extras);
			} else if ("F".equals(pushMsg.getStyle())) {
				builder = NotificationHelper.getInstance().buildFullImageNotification(context, extras, richImage, false, hasThumbnail);
				notification = builder.build();
			} else if ("Y".equals(pushMsg.getStyle())) {
				builder = NotificationHelper.getInstance().buildYoutubeNotification(context, extras, richImage, false, hasThumbnail);
				notification = builder.build();
			} else {
				notification = buildDefaultNotification(context, extras);
			}
		} else {
			notification = buildDefaultNotification(context, extras);
		}

		postNotification(context, intent, notification);
	}

	/**
	 * 일반 푸시 Notification을 만든다.
	 *
	 * @param context
	 * @param extras
	 * @return
	 */
	private Notification buildDefaultNotification(Context context, Bundle extras) {
		NotificationCompat.Builder builder;
		// Only hasImage decides here, so a push that has only a thumbnail gets the styled builder
		// with the thumbnail flag.
		if (hasImage) {// 내장 + 이미지
			builder = NotificationHelper.getInstance().buildImageNotification(context, extras, richImage, hasThumbnail);
		} else {// 일반 내장형
			builder = NotificationHelper.getInstance().buildStyledNotification(context, extras, false, hasThumbnail);
		}

		return builder.build();
	}

	private boolean isDoNotDisturbTime(Context context) {
		boolean ret;

		try {
			// Expects at least eight digits in the form HHmmHHmm, start then end. For example,
			// 22000700 gives a start of 22:00 today and an end of 07:00 today. A short,
			// non-numeric or absent value throws, is caught, and counts as outside quiet hours.
			String _doNotDisturbTime = DataKeyUtil.getDBKey(context, "do_not_disturb_time");
			int startTimeHour = Integer.parseInt(_doNotDisturbTime.substring(0, 2));
			int startTimeMin = Integer.parseInt(_doNotDisturbTime.substring(2, 4));
			// Both dates keep today's date and the current seconds; only the hour and minute are
			// replaced before DateUtil.isDoNotDisturb compares them with now.
			Date startTime = new Date();
			startTime.setHours(startTimeHour);
			startTime.setMinutes(startTimeMin);

			int endTimeHour = Integer.parseInt(_doNotDisturbTime.substring(4, 6));
			int endTimeMin = Integer.parseInt(_doNotDisturbTime.substring(6, 8));
			Date endTime = new Date();
			endTime.setHours(endTimeHour);
			endTime.setMinutes(endTimeMin);

			Date now = new Date();
			ret = DateUtil.isDoNotDisturb(startTime, endTime, now);
		} catch (Exception e) {
			CLog.e(e.getMessage());
			ret = false;
		}
		return ret;
	}

	private void handlePushMessage(Context context, Intent intent) {
		// An id already present in the extras is kept; otherwise getNotificationId derives one
		// from the clock, and it is written back so every later step reads the same id.
		int notificationId = getNotificationId(intent.getExtras());
		intent.putExtra("notificationId", notificationId);
		Bundle extras = intent.getExtras();
		PushMsg pushMsg = new PushMsg(extras);
		CLog.d("onPushMessage pushMsg : " + pushMsg);

		// An incomplete message is dropped. When both the MQTT flag and the private flag are Y,
		// RestartReceiver is also asked to force-start MQTT.
		if (!pushMsg.isAvailable()) {
			CLog.i("msgId or notiTitle or notiMsg or msgType is null");
			if ("Y".equals(TMSUtil.getMqttFlag(context))) {
				if ("Y".equals(TMSUtil.getPrivateFlag(context))) {
					Intent mqttIntent = new Intent(context, RestartReceiver.class);
					mqttIntent.setAction("MQTT.FORCE_START");
					context.sendBroadcast(mqttIntent);
				}
			}
			return;
		}

		// 중복 수신 처리 체크 요청
		if (TMSDB.getInstance(context).isDuplicateMsgForPushReceiver(pushMsg.msgId)) {
			CLog.i("already exist msg");
			return;
		}

		CLog.i("NOTI FLAG : " + DataKeyUtil.getDBKey(context, "noti_flag"));
		if ("N".equals(DataKeyUtil.getDBKey(context, "noti_flag"))) {
			CLog.w("NotiFlag is N, notification won't be shown.");
			return;
		} else if (DataKeyUtil.getDBKey(context, "do_not_disturb_flag").equals("Y") && isDoNotDisturbTime(context)) {
			CLog.w("it's DoNotDisturb time. notification won't be shown.");
			return;
		} else {
			startRichPushService(context, intent);
		}
	}

	/**
	 * Returns false while the keyguard is locked. Otherwise it takes the first
	 * foreground-importance process whose reflected processState equals 2, and tests that
	 * process's name against launcher or locker substrings, a fixed set of package names, and this
	 * app's own package.
	 */
	private boolean isLauncherOnTop(Context context) {
		KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		boolean isLocked;
		// isLocked is true when the keyguard is not locked. P and later use isKeyguardLocked;
		// older releases use inKeyguardRestrictedInputMode.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			isLocked = !myKM.isKeyguardLocked();
		} else {
			isLocked = !myKM.inKeyguardRestrictedInputMode();
		}

		if (isLocked) {
			CLog.d("screen is unlocked");
		} else {
			CLog.d("screen is locked");
			return false;
		}

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		Integer procState = null;
		Field processStateField = null;

		try {
			// The field is looked up by reflection; if the lookup fails, it stays null and the
			// error is only logged.
			processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
		} catch (NoSuchFieldException e) {
			CLog.e(e.getMessage());
		}

		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		ActivityManager.RunningAppProcessInfo topProcess = null;

		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				continue;
			}

			try {
				procState = processStateField.getInt(process);
			} catch (IllegalAccessException | IllegalArgumentException e) {
				CLog.e(e.getMessage());
				procState = null;
			}
			// A failed read sets procState to null, so that process is skipped rather than
			// matched.
			if (procState != null && procState == 2) {
				topProcess = process;
				break;
			}
		}

		String topProcessName = topProcess.processName;
		CLog.i("TOP Activity : " + topProcessName);

		// The substring tests run on the lowercased name, while the exact-name tests compare the
		// name as reported.
		return topProcessName.toLowerCase().indexOf("launcher") != -1
				|| topProcessName.toLowerCase().indexOf("locker") != -1 || topProcessName.equals("com.google.android.googlequicksearchbox") // google search
				|| topProcessName.equals("com.cashslide") || topProcessName.equals("com.kakao.home")
				|| topProcessName.equals(context.getPackageName());
	}

	/**
	 * 노티 출력 여부 리스너 작동 처리
	 *
	 * @param extras
	 */
	private boolean shouldShowNotification(Context context, Bundle extras) {
		// With no interceptor class configured, every push is shown. Otherwise the class must be
		// declared as a receiver. It is created through its no-argument constructor and given the
		// extras through onReceive, and its showNotification result decides. An undeclared class,
		// or an IllegalAccess or Instantiation failure, falls back to showing.
		String notificationInterceptorAction = TMSUtil.getNotificationInterceptorAction(context);
		String notificationInterceptorClassNm = TMSUtil.getNotificationInterceptorReceiver(context);
		if (TextUtils.isEmpty(notificationInterceptorClassNm)) {
			return true;
		}
		Intent innerIntent = null;
		Class<?> interceptorClass = null;
		boolean result = true;

		if (TMSUtil.hasReceiverNamed(context, notificationInterceptorClassNm)) {
			try {
				interceptorClass = Class.forName(notificationInterceptorClassNm);
				innerIntent = new Intent(context, interceptorClass).putExtras(extras);
				innerIntent.setAction(notificationInterceptorAction);
			} catch (ClassNotFoundException e) {
				CLog.i("NotificationInterceptor is not set or cannot found (" + notificationInterceptorClassNm + ")");
			}
			if (innerIntent == null) {
				CLog.d("innerIntent == null");
				// This fallback is an implicit intent that carries only the configured action and
				// the extras.
				innerIntent = new Intent(notificationInterceptorAction).putExtras(extras);
			}
			NotificationInterceptor inter;
			try {
				inter = (NotificationInterceptor)interceptorClass.newInstance();
				inter.onReceive(context, innerIntent);
				result = inter.showNotification();
				if (!result) {
					CLog.i("Notification won't be notified because NotificationInterceptor#showNotification() return false");
				}
			} catch (IllegalAccessException | InstantiationException e) {
				e.printStackTrace();
				result = true;
			}

		} else {
			CLog.w("you must declare " + notificationInterceptorClassNm + " on your AndroidManifest.xml first");
			result = true;
		}

		return result;
	}

	/**
	 * wake up the screen
	 *
	 * <code>
	 * <uses-permission android:name="android.permission.WAKE_LOCK" />
	 * </code>
	 *
	 * @param context
	 */
	private void acquireWakeLock(Context context) {
		// A new lock replaces the field on every call but is acquired only when the screen is off,
		// and releaseWakeLockTask releases it after 30000 ms.
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "myapp:tag");
		if (!pm.isScreenOn()) {
			wakeLock.acquire();
			handler.postDelayed(releaseWakeLockTask, 30000);
		}
	}

	/**
	 * 썸네일이 필요한 경우 이미지를 종합하여 '푸시'를 표시
	 *
	 * @param context
	 * @param intent
	 */
	private void loadThumbnail(final Context context, final Intent intent) {
		// Second download step. Error, exception and non-URL cases all end in
		// showPushNotification, so the push is still shown without a thumbnail.
		String imgUrl = intent.getExtras().getString("thumbnail");
		if (isImageUrl(imgUrl)) {
			try {
				RequestQueue queue = QueueManager.getInstance().getRequestQueueForApplication();
				ImageLoader imageLoader = new ImageLoader(queue, new BitmapCache());
				imageLoader.get(imgUrl, new ImageLoader.ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						CLog.e("onErrorResponse:" + APIManager.getInstance(context).getVolleyErrorMessage(error));
						showPushNotification(context, intent);
					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						// Volley's ImageLoader may call onResponse immediately with a null bitmap
						// when the image is not cached, and again later with the bitmap; these
						// checks make the first call a no-op so the notification is shown once.
						if (response == null) {
							return;
						}
						if(response.getBitmap() == null) {
							return;
						}
						// The flag must be set before showPushNotification reads it.
						hasThumbnail = true;
						Bitmap icon = response.getBitmap();
						// 리치 푸시용 썸네일 이미지
						TMSUtil.saveThumbnail(context, icon);
						showPushNotification(context, intent);
					}

				});
			} catch (Exception e) {
				CLog.e(e.getMessage());
				showPushNotification(context, intent);
			}
		} else {
			showPushNotification(context, intent);
		}
	}


	/**
	 * 푸시 클릭 시 broadcast_click_receiver + "."+ broadcast_click_action 로 전달됨
	 * 단, intent-filter 에 해당 action 과 category를 등록 해주어야 함
	 *
	 * @param context
	 * @param extras
	 */
	private void sendClickEvent(final Context context, Bundle extras) {
		// Sends the click extras to the app's configured receiver. When the class loads, the
		// intent is explicit and carries the configured action; otherwise it is an implicit intent
		// with that action. Nothing is sent when no class is configured or the class is not
		// declared as a receiver.
		String val;
		val = TMSUtil.getNotiReceiverAction(context);
		String notiReceiver = TMSUtil.getNotiReceiverClass(context);
		if (TextUtils.isEmpty(notiReceiver)) {
			return;
		}

		Intent innerIntent = null;
		if (TMSUtil.hasReceiverNamed(context, notiReceiver)) {
			try {
				Class<?> clazz = Class.forName(notiReceiver);
				innerIntent = new Intent(context, clazz).putExtras(extras);
				innerIntent.setAction(val);
			} catch (ClassNotFoundException e) {
				CLog.i("cannot found (" + notiReceiver + ")");
			}
			if (innerIntent == null) {
				innerIntent = new Intent(val).putExtras(extras);
			}
			CLog.i("sendClickEvent " + innerIntent.toString());
			context.sendBroadcast(innerIntent);
		} else {
			CLog.w("you must declare " + notiReceiver + " on your AndroidManifest.xml first");
		}
	}

	/**
	 * 노티 이미지가 필요한 경우, 썸네일 이미지를 조합하여 푸시를 표시
	 *
	 * @param context
	 * @param intent
	 */
	private void loadNotiImage(final Context context, final Intent intent) {
		// 메시지 저장
		saveMessage(context, intent);

		// The message row was saved above, before any download, so it is stored even if display
		// fails later. On success this step sets hasImage and richImage; on error, exception or a
		// non-URL value it moves straight to loadThumbnail. The null-bitmap checks ignore Volley's
		// immediate empty response.
		String noteImg = intent.getExtras().getString("notiImg");
		if (isImageUrl(noteImg)) {
			try {
				RequestQueue queue = QueueManager.getInstance().getRequestQueueForApplication();
				ImageLoader imageLoader = new ImageLoader(queue, new BitmapCache());
				imageLoader.get(noteImg, new ImageLoader.ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						CLog.e("onErrorResponse:" + APIManager.getInstance(context).getVolleyErrorMessage(error));
						loadThumbnail(context, intent);
					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						if (response == null) {
							return;
						}
						if(response.getBitmap() == null) {
							return;
						}
						hasImage = true;
						richImage = response.getBitmap();
						loadThumbnail(context, intent);
					}
				});
			} catch (Exception e) {
				CLog.e(e.getMessage());
				loadThumbnail(context, intent);
			}
		} else {
			loadThumbnail(context, intent);
		}
	}

	/**
	 * Stores only the id from the "i" extra, marked unread and not deleted, with a fixed group
	 * code and expire value. The method is protected, so subclasses can override what is stored.
	 */
	protected void saveMessage(Context context, Intent intent) {
		TMSDB db = TMSDB.getInstance(context);
		// 메시지 저장
		String msgId = intent.getExtras().getString("i");
		CLog.i("msg inserted");
		Msg msg = new Msg();
		msg.readYn = "N";
		msg.delYn = "N";
		msg.msgGrpCd = "999999";
		msg.expireDate = "0";
		msg.msgId = msgId;
		db.insertMsg(msg);
	}


	/**
	 * push broadcast 수신
	 *
	 * @param context Context
	 * @param intent  Intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents with no action are ignored, and the registration action is accepted but does
		// nothing.
		if (TextUtils.isEmpty(intent.getAction())) {
			CLog.w("action is empty");
			return;
		}

		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			// NOP
		} else {
			CLog.i("onReceive() -> " + intent.toString());
			// prefs is created here, before any badge method reads it.
			prefs = new Prefs(context);
			richImage = null;
			hasImage = false;
			hasThumbnail = false;

			// Badge-control broadcast. Type 1 decrements with burst handling. Type 2 is a click:
			// it is forwarded when no click URL is configured, and non-rich pushes also decrement.
			// Type 3 sets the given count, type 4 resets the badge and optionally cancels all
			// notifications, and type 5 increments. Any other type does nothing.
			if (intent.getAction().equals("pushreceiver.badge.action")) {
				int badgeType = intent.getIntExtra("pushreceiver.badge.type", 0);
				switch (badgeType) {
					// The first event with no stored time decrements, stores the time and raises
					// the counter. Events within 5000 ms decrement and raise the counter while it
					// is 40 or less, without touching the stored time, so the window runs from the
					// event that opened it. Past 40, the badge is reset without cancelling
					// notifications. Later events decrement. The last two cases store the new time
					// and zero the counter; for example, counter 41 at 2000 ms gives a reset and
					// counter 0.
					case 1: {
						// 연속되어 발생할 경우 처리
						long timeVal = prefs.getLong("pushreceiver.badge.type.time");
						Date now = new Date();
						long nowTime = now.getTime();
						long cTime = 5000;
						int cNow = prefs.getInt("pushreceiver.badge.update.countInTime");
						// 5초 이내 발생 (Debounce)

						if (timeVal == 0) {
							prefs.putLong("pushreceiver.badge.type.time", nowTime);
							prefs.putInt("pushreceiver.badge.update.countInTime", cNow + 1);
							decreaseBadgeCount(context);
						} else {
							if (nowTime - timeVal < cTime) {
								// 40개 초과면 배지 초기화, 그 이하는 개수 감소
								if (cNow > 40) {
									this.clearNotifications(context, false);
								} else {
									decreaseBadgeCount(context);
									prefs.putInt("pushreceiver.badge.update.countInTime", cNow + 1);
									break;
								}
							} else {
								decreaseBadgeCount(context);
							}
							prefs.putLong("pushreceiver.badge.type.time", nowTime);
							prefs.putInt("pushreceiver.badge.update.countInTime", 0);
						}
					}
					break;
				case 2: {
					if (TextUtils.isEmpty(TMSUtil.getClickEventUrl(context))) {
						sendClickEvent(context, intent.getExtras());
					}
					if (TextUtils.isEmpty(intent.getStringExtra("richPushType"))) {
						decreaseBadgeCount(context);
					}
				}break;
				case 3: {
					setBadgeCount(context, intent.getIntExtra("pushreceiver.badge.extra", 0));
				}break;
				case 4: {
					boolean clear = intent.getBooleanExtra("pushreceiver.badge.extra", false);
					this.clearNotifications(context, clear);
				}break;
				case 5: {
					increaseBadgeCount(context);
				}break;
			}
			return;
		}

		String str;
		try {
			// Processing continues only when the MQTT message extra holds a JSON object string;
			// its fields are copied into the extras, and a missing or unparsable string ends
			// processing.
			str = intent.getStringExtra("org.mosquitto.android.mqtt.MSG");
			CLog.i("onReceive() message : " + str);
			JSONObject json = new JSONObject(str);
			Bundle bundle = TMSUtil.jsonToBundle(json);
			intent.putExtras(bundle);
		} catch (Exception e) {
			CLog.e(e.toString());
			return;
		}

		// The interceptor can veto the push before validation, the duplicate check, storage or any
		// image load.
		if (shouldShowNotification(context, intent.getExtras())) {
			handlePushMessage(context, intent);
		}
		}
	}

	/**
	 * A missing alert_flag counts as Y, so a toast or popup is attempted unless the flag is set to
	 * another value, and the app-receiver broadcast is sent either way.
	 */
	public void notifyAlert(Context context, Bundle extras) {
		CLog.i("ALERT FLAG : " + DataKeyUtil.getDBKey(context, "alert_flag"));
		if (TMSUtil.isScreenWakeupEnabled(context)) {
			acquireWakeLock(context);
		}

		// alert_flag : Y,N
		if ("Y".equals(DataKeyUtil.getDBKey(context, "alert_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "alert_flag"))) {
			showPopup(context, extras);
		}

		sendNotificationBroadcast(context, extras);
	}

	/**
	 * A missing or 0 notificationId becomes the current millis modulo Integer.MAX_VALUE, which
	 * fits in an int (0 to 2147483646); two pushes in the same millisecond get the same id.
	 */
	public int getNotificationId(Bundle b) {
		int notificationId = b.getInt("notificationId");
		if (notificationId == 0) {
			notificationId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
		}
		return notificationId;
	}

	/**
	 * Resolves the receiver the same way as sendClickEvent, but adds the app's package name as a
	 * category, so an implicit fallback reaches only receivers whose filter lists that category.
	 */
	private void sendNotificationBroadcast(Context context, Bundle b) {
		// push broadcast receiver(App)에 알림.
		String val = TMSUtil.getPushReceiverAction(context);
		String notiReceiver = TMSUtil.getPushReceiverClass(context);
		if (TextUtils.isEmpty(notiReceiver)) {
			return;
		}

		Intent innerIntent = null;
		if (TMSUtil.hasReceiverNamed(context, notiReceiver)) {
			try {
				Class<?> clazz = Class.forName(notiReceiver);
				innerIntent = new Intent(context, clazz).putExtras(b);
				innerIntent.setAction(val);
			} catch (ClassNotFoundException e) {
				CLog.i("cannot found (" + notiReceiver + ")");
			}
			if (innerIntent == null) {
				innerIntent = new Intent(val).putExtras(b);
			}
			if (innerIntent != null) {
				innerIntent.addCategory(context.getPackageName());
				context.sendBroadcast(innerIntent);
			}
		} else {
			CLog.w("you must declare " + notiReceiver + " on your AndroidManifest.xml first");
		}
	}

	/**
	 * On O and later the service starts as a foreground service, which must call startForeground
	 * shortly after it starts; earlier releases use a plain start.
	 */
	private void startServiceCompat(Context context, Intent intent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
	}

	/**
	 * Display Alert
	 *
	 * @param context
	 * @param b
	 */
	private void showPopup(Context context, Bundle b) {
		// Shows a toast with notiMsg when the noti-or-popup setting holds and msgType is T.
		// Otherwise it starts the configured popup activity; when isPopupActivity is set, it does
		// so only if isLauncherOnTop returns true. Any exception, including one from
		// isLauncherOnTop, is caught and logged.
		try {
			PushMsg pushMsg = new PushMsg(b);
			if (TMSUtil.isNotiOrPopupSetting(context) && pushMsg.msgType.equals("T")) {
				Toast.makeText(context, pushMsg.notiMsg, Toast.LENGTH_SHORT).show();
			} else {
				String clsName = TMSUtil.getPushPopupActivity(context);
				if (StringUtil.isEmpty(clsName)) {
					return;
				}
				Class<?> clazz;
				try {
					clazz = Class.forName(clsName);
				} catch (ClassNotFoundException e1) {
					CLog.i("PopupActivity is not set or cannot found (" + clsName + ")");
					return;
				}

				CLog.i("pushPopupActivity :" +clsName);
				Intent intent = new Intent(context, clazz);
				// NEW_TASK is required to start an activity from a non-activity context, and
				// NO_HISTORY keeps the popup out of the back stack once the user leaves it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				intent.putExtras(b);
				// 최상위 런처
				if (TMSUtil.isPopupActivity(context)) {// 최상위 런처 Activity가 Top이면 표시 한다.
					if (isLauncherOnTop(context)) {
						context.startActivity(intent);
					}
				} else {
					context.startActivity(intent);
				}
			}
		} catch (Exception e) {
			CLog.e(e.getMessage());
		}
	}

}
