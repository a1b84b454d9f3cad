/*
 * Exercises PushReceiver end to end on Robolectric. Pushes arrive through FCMPushService, through
 * an MQTT broker, or as the direct broadcast PushTestBase sends, and the tests read what the
 * shadow NotificationManager was given. They cover sender filtering, MQTT reconnects, each picture
 * and layout style, colours taken from the picture, interceptors, the notification flag,
 * do-not-disturb, the launcher badge, the app's event listener and channel settings. Pushes with
 * images are found with posted(msgId), which waits for their pictures to load. Text pushes can be
 * counted with posted() straight after delivery. Custom RemoteViews are inflated into a
 * FrameLayout so their views can be checked.
 */
package com.tms.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.hi.app.hipush.MqttBroker;
import com.tms.sdk.PushTestBase;
import com.tms.sdk.R;
import com.tms.sdk.TMS;
import com.tms.sdk.api.request.DeviceCert;
import com.tms.sdk.common.util.BadgeConfig;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.NotificationConfig;
import com.tms.sdk.common.util.TMSUtil;
import com.tms.sdk.push.mqtt.RestartReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest extends PushTestBase {

	NotificationManager notificationManager() {
		return app.getSystemService(NotificationManager.class);
	}

	/** The notification of push msgId (titled "Title msgId"), once posted (10 s at most). */
	Notification posted(String msgId) throws InterruptedException {
		Notification[] found = new Notification[1];
		// Scans every posted notification on each round; if several carry the title, the last one
		// found wins.
		idleUntil(() -> {
			for (Notification notification : posted()) {
				if (("Title " + msgId).equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
					found[0] = notification;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The notifications posted so far (pushes without images are handled as they are delivered). */
	List<Notification> posted() {
		return shadowOf(notificationManager()).getAllNotifications();
	}

	/** Inflates a posted notification's custom view, as the status bar does. */
	View inflate(RemoteViews views) {
		return views.apply(app, new FrameLayout(app));
	}

	static Bitmap bitmapOf(View view, int id) {
		// Assumes the view holds an ImageView showing a BitmapDrawable; anything else fails the
		// test with a ClassCastException.
		return ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap();
	}

	List<Intent> broadcasts(String action) {
		List<Intent> found = new ArrayList<>();
		// Reads without clearing, so the result holds every matching broadcast since the test
		// began.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	@Test
	public void fcmPushFromTheSenderIsPostedWithItsTextBig() throws Exception {
		Map<String, String> data = new HashMap<>();
		data.put("notiTitle", "Title");
		data.put("notiMsg", "Hello there");
		data.put("t", "T");
		// The service is only created; onMessageReceived is then called directly, as FCM would
		// call it.
		FCMPushService fcm = Robolectric.buildService(FCMPushService.class).create().get();
		data.put("i", "0");
		// The two messages differ only in sender and msgId; just one notification is expected, so
		// the push from another-sender is dropped.
		fcm.onMessageReceived(new RemoteMessage("another-sender", data));
		data.put("i", "1");
		fcm.onMessageReceived(new RemoteMessage("hipush-sender", data));
		idle();

		List<Notification> notifications = posted();
		assertEquals(1, notifications.size());
		Notification notification = notifications.get(0);
		assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
		// A text push is posted with BigTextStyle, and its message is the big text.
		assertEquals("Hello there", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals(Notification.BigTextStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
	}

	@Test
	public void mqttPushFromTheBrokerIsPostedAnIncompleteOneRestartsMqtt() throws Exception {
		String appKey = "hipush-app-key";
		// Port 0 lets the server and broker take free ports, and the SDK is pointed at them below.
		PushServer server = new PushServer(0, appKey);
		MqttBroker broker = new MqttBroker(0, server, appKey);
		try {
			TMS tms = TMS.getInstance(app);
			tms.setServerUrl("http://127.0.0.1:" + server.getPort() + "/");
			tms.setPrivateServerUrl("tcp://127.0.0.1:" + broker.getPort(), null);
			BlockingQueue<String> certified = new LinkedBlockingQueue<>();
			// Device certification must answer "000" before MQTT starts; the app user id read
			// after it is the one the broker records.
			new DeviceCert(app).request((code, json) -> certified.add(code));
			assertEquals("000", next(certified));
			String user = TMSUtil.getAppUserId(app);

			app.sendBroadcast(new Intent(app, RestartReceiver.class).setAction("MQTT.START"));
			// Each connect is recorded as user, protocol name and version; MQIsdp 3 is the MQTT
			// 3.1 protocol.
			assertEquals(user + " MQIsdp 3", next(broker.connects));
			assertEquals(user + " " + appKey, next(broker.subscriptions));

			// Push 40 has an empty title, and the broker then sees a fresh connect and subscribe,
			// so that incomplete push restarts the MQTT connection.
			broker.publish(appKey, push("40", "T").put("notiTitle", "").toString());
			assertEquals(user + " MQIsdp 3", next(broker.connects));
			assertEquals(user + " " + appKey, next(broker.subscriptions));
			broker.publish(appKey, push("41", "T").toString());

			posted("41");
			// Only push 41 was posted; push 40 never was.
			assertEquals(1, posted().size());
		} finally {
			broker.stop();
			server.stop();
		}
	}

	static String next(BlockingQueue<String> queue) throws InterruptedException {
		// Waits up to 10 s for an entry, then takes it.
		idleUntil(() -> !queue.isEmpty());
		return queue.poll();
	}

	@Test
	public void imagePushShowsItsPictureBig() throws Exception {
		// The 400-pixel picture must come back as the BigPictureStyle picture with the same width.
		deliver(push("3", "T").put("notiImg", image(400)));

		Notification notification = posted("3");
		assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
		assertEquals(400, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
	}

	@Test
	public void conversationStyleSharesItsImageThroughTheFileProvider() throws Exception {
		// Style C builds a MessagingStyle: the first message is the text and the second carries
		// the image as a content URI.
		deliver(push("4", "T").put("style", "C").put("notiImg", image(300)));

		NotificationCompat.MessagingStyle style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(posted("4"));
		assertEquals("Text 4", style.getMessages().get(0).getText().toString());
		Uri shared = style.getMessages().get(1).getDataUri();
		assertEquals("com.hi.app.hipush.tms.provider", shared.getAuthority());
		// The URI's last segment names the file written under the cache directory's image folder,
		// and decoding it shows the picture was stored.
		File image = new File(app.getCacheDir(), "image/" + shared.getLastPathSegment());
		assertEquals(300, BitmapFactory.decodeFile(image.getPath()).getWidth());
	}

	@Test
	public void fullImageStyleShowsTheImageInItsLayout() throws Exception {
		deliver(push("5", "T").put("style", "F").put("notiImg", image(360)));

		Notification notification = posted("5");
		// Style F uses the full-image layout, and the 360 width shows the pushed picture fills it.
		assertEquals(R.layout.notification_full_image_v31, notification.contentView.getLayoutId());
		assertEquals(360, bitmapOf(inflate(notification.contentView), R.id.notification_imageview_fullImage).getWidth());
	}

	@Test
	public void colorizedPushTakesItsColoursFromThePicture() throws Exception {
		// Both pushes use the same picture and differ only in colorize, Y versus N.
		deliver(push("14", "T").put("style", "F").put("notiImg", image(200)).put("colorize", "Y"));
		View colorized = inflate(posted("14").bigContentView);
		deliver(push("15", "T").put("style", "F").put("notiImg", image(200)).put("colorize", "N"));
		View plain = inflate(posted("15").bigContentView);

		// Because PICTURE_COLOR uses 5 bits a channel, the colour taken from the picture matches
		// it exactly.
		assertEquals(PICTURE_COLOR, ((ColorDrawable) colorized.findViewById(R.id.notification_linearlayout_container).getBackground()).getColor());
		// white title text on the dark blue picture colour
		assertEquals(Color.WHITE, titleColor(colorized) | 0xFF000000);
		// Without colorize, the container keeps a background that is not a ColorDrawable and the
		// title is not white.
		assertFalse(plain.findViewById(R.id.notification_linearlayout_container).getBackground() instanceof ColorDrawable);
		assertNotEquals(Color.WHITE, titleColor(plain) | 0xFF000000);
	}

	static int titleColor(View view) {
		return ((TextView) view.findViewById(R.id.notification_textview_title)).getCurrentTextColor();
	}

	@Test
	public void thumbnailStyleShowsTheThumbnailBesideTheText() throws Exception {
		// Style Y shows the image from the thumbnail field, not notiImg, beside the text in its
		// own layout.
		deliver(push("6", "T").put("style", "Y").put("thumbnail", image(64)));

		Notification notification = posted("6");
		assertEquals(R.layout.notification_youtube_v31, notification.contentView.getLayoutId());
		View shown = inflate(notification.contentView);
		assertEquals("Title 6", ((TextView) shown.findViewById(R.id.notification_textview_title)).getText().toString());
		assertEquals(View.VISIBLE, shown.findViewById(R.id.notification_imageview_thumbnail).getVisibility());
		assertEquals(64, bitmapOf(shown, R.id.notification_imageview_thumbnail).getWidth());
	}

	@Test
	public void customLayoutsWhenTheSettingsAskForThem() throws Exception {
		// With custom layouts on, a text push uses the collapsed layout and a picture push the
		// big-picture expanded layout, so both are checked.
		TMS.getInstance(app).setNotificationConfig(new NotificationConfig.Builder().setUseCustomLayout(true).create());
		deliver(push("7", "T"));
		Notification text = posted("7");
		deliver(push("8", "T").put("notiImg", image(500)));
		Notification picture = posted("8");

		assertEquals(R.layout.notification_collapsed_v31, text.contentView.getLayoutId());
		assertEquals("Text 7", ((TextView) inflate(text.contentView).findViewById(R.id.notification_textview_description)).getText().toString());
		assertEquals(R.layout.notification_bigpicture_expanded_v31, picture.bigContentView.getLayoutId());
		// A width of 500 shows that the center-crop image view holds the pushed picture.
		assertEquals(500, bitmapOf(inflate(picture.bigContentView), R.id.notification_imageview_bigPicture_centerCrop).getWidth());
	}

	@Test
	public void pushesThatMayNotShowAreDropped() throws Exception {
		TMS.getInstance(app).setNotificationConfig(new NotificationConfig.Builder().setInterceptor("com.hi.app.hipush.INTERCEPT", AdFilter.class).create());
		// the app declares its interceptor in its manifest
		shadowOf(app.getPackageManager()).addReceiverIfNotPresent(new ComponentName(app, AdFilter.class));
		// The same msgId twice is posted once, and AdFilter refuses the "[ad]" title, so one
		// notification stands in all.
		deliver(push("10", "T"));
		deliver(push("10", "T"));
		deliver(push("11", "T").put("notiTitle", "[ad] Sale"));
		assertEquals(1, posted().size());

		// noti_flag N stops notifications; it is set back to Y before the next case.
		DataKeyUtil.setDBKey(app, "noti_flag", "N");
		deliver(push("12", "T"));
		assertEquals(1, posted().size());

		DataKeyUtil.setDBKey(app, "noti_flag", "Y");
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY), minute = now.get(Calendar.MINUTE);
		// Do-not-disturb runs from an hour before now to an hour after, wrapped by % 24: at 00:30
		// the window is 23:30 to 01:30, so push 13 falls inside and is not posted.
		TMS.getInstance(app).setNotificationConfig(new NotificationConfig.Builder()
				.setDoNotDisturb(true, (hour + 23) % 24, minute, (hour + 1) % 24, minute).create());
		deliver(push("13", "T"));
		assertEquals(1, posted().size());
	}

	@Test
	public void afterPostingTheLauncherBadgeAndTheAppAreTold() throws Exception {
		TMS tms = TMS.getInstance(app);
		tms.setBadgeConfig(new BadgeConfig.Builder().setLauncherBadgeEnabled(true).setLauncherBadgeAutoUpdateEnabled(true).create());
		tms.setNotificationConfig(new NotificationConfig.Builder().setEventListener("com.hi.app.hipush.PUSH", AppPushReceiver.class).create());
		shadowOf(app.getPackageManager()).addReceiverIfNotPresent(new ComponentName(app, AppPushReceiver.class));
		deliver(push("20", "T"));

		// Exactly one badge update follows delivery, naming the app's launcher activity.
		List<Intent> badges = broadcasts("android.intent.action.BADGE_COUNT_UPDATE");
		assertEquals(1, badges.size());
		assertEquals("com.hi.app.hipush.MainActivity", badges.get(0).getStringExtra("badge_count_class_name"));
		assertEquals(0, badges.get(0).getIntExtra("badge_count", -1)); // the SDK leaves the count to the system from Android O on
		// The event listener gets the push as an explicit broadcast to AppPushReceiver, with the
		// package name as category and the message text as an extra.
		Intent told = broadcasts("com.hi.app.hipush.PUSH").get(0);
		assertEquals(AppPushReceiver.class.getName(), told.getComponent().getClassName());
		assertTrue(told.hasCategory(app.getPackageName()));
		assertEquals("Text 20", told.getStringExtra("notiMsg"));

		// Setting a value and then clearing with true leaves no notification posted; each call
		// sends another badge update, three in all with the one from delivery.
		tms.setLauncherBadgeValue(5);
		tms.clearLauncherBadgeValue(true);
		idle();
		assertEquals(0, posted().size());
		assertEquals(3, broadcasts("android.intent.action.BADGE_COUNT_UPDATE").size());
	}

	@Test
	public void notificationConfigReachesTheNotification() throws Exception {
		// The large icon, colour, sound, channel name and grouping set here are all checked on the
		// posted notification and its channel.
		TMS.getInstance(app).setNotificationConfig(new NotificationConfig.Builder()
				.setLargeIcon(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)).setColor(0xFF3366CC)
				.setSoundUri("content://media/internal/audio/media/7", "normal").setChannelName("Notices")
				.setGroupable(false).create());
		// The push's sound "normal" matches the config's sound name, and the channel id asserted
		// below is "normal0".
		deliver(push("30", "T").put("sound", "normal"));

		StatusBarNotification posted = notificationManager().getActiveNotifications()[0];
		Notification notification = posted.getNotification();
		assertEquals(R.drawable.ic_sdk_warning, notification.getSmallIcon().getResId());
		assertEquals(48, notification.getLargeIcon().getBitmap().getWidth());
		assertEquals(0xFF3366CC, notification.color);
		assertEquals(Notification.PRIORITY_MAX, notification.priority);
		// With grouping off, the notification's group is its own id as a string.
		assertEquals(String.valueOf(posted.getId()), notification.getGroup());
		assertEquals("normal0", notification.getChannelId());
		NotificationChannel channel = notificationManager().getNotificationChannel("normal0");
		assertEquals("Notices", channel.getName().toString());
		// The channel gets high importance and the notification maximum priority, along with the
		// config's sound URI.
		assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
		assertEquals("content://media/internal/audio/media/7", channel.getSound().toString());
	}
}

/** An app's interceptor: no advertisements as notifications. */
class AdFilter extends NotificationInterceptor {
	@Override
	public boolean showNotification() {
		// Refuses any push whose title starts with "[ad]" and lets all others show.
		return !getPushMsg().notiTitle.startsWith("[ad]");
	}
}

/** The app's receiver of posted pushes. */
class AppPushReceiver extends BroadcastReceiver {
	/**
	 * Does nothing; it only has to exist as the component the event listener names.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
