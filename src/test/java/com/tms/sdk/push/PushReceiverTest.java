package com.tms.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import com.tms.sdk.R;
import com.tms.sdk.SdkTestSupport;
import com.hi.app.hipush.MqttBroker;
import com.tms.sdk.TMS;
import com.tms.sdk.api.request.DeviceCert;
import com.tms.sdk.common.util.BadgeConfig;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.NotificationConfig;
import com.tms.sdk.common.util.TMSUtil;
import com.tms.sdk.push.mqtt.RestartReceiver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

	@Rule
	public TemporaryFolder imageFiles = new TemporaryFolder();
	private HttpServer images;
	Application app;
	NotificationManager notificationManager;

	@Before
	public void startApp() throws Exception {
		SdkTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "push-test-device");
		notificationManager = app.getSystemService(NotificationManager.class);
		TMS.getInstance(app);
		images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		images.createContext("/", exchange -> {
			File file = new File(imageFiles.getRoot(), exchange.getRequestURI().getPath().substring(1));
			byte[] body = file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.exists() ? 200 : 404, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		images.start();
	}

	@After
	public void stopApp() throws Exception {
		images.stop(0);
		SdkTestSupport.newProcess();
	}

	/** An image file made here and served over HTTP; returns its URL. */
	String image(String name, int width, int height) throws Exception {
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", imageFiles.newFile(name));
		return "http://127.0.0.1:" + images.getAddress().getPort() + "/" + name;
	}

	static Map<String, String> payload(String... keysAndValues) {
		Map<String, String> data = new HashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			data.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return data;
	}

	/** Delivers a push as FCM does: to the FCM service, from the sender. */
	void fcm(String from, Map<String, String> data) {
		Robolectric.buildService(FCMPushService.class).create().get().onMessageReceived(new RemoteMessage(from, data));
	}

	/** The notifications posted once n are (10 s at most). */
	List<Notification> posted(int n) throws InterruptedException {
		SdkTestSupport.await(() -> shadowOf(notificationManager).size() >= n);
		return shadowOf(notificationManager).getAllNotifications();
	}

	/** The notifications posted once the pushes delivered so far are handled (those without images are, at once). */
	List<Notification> posted() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(notificationManager).getAllNotifications();
	}

	@Test
	public void fcmPushFromTheSenderIsPostedWithItsTextBig() throws Exception {
		fcm("another-sender", payload("i", "1", "notiTitle", "Other", "notiMsg", "Not ours", "t", "T"));
		fcm("hipush-sender", payload("i", "2", "notiTitle", "Title", "notiMsg", "Hello there", "t", "T"));

		List<Notification> notifications = posted();
		assertEquals(1, notifications.size());
		Notification notification = notifications.get(0);
		assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Hello there", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals(Notification.BigTextStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
	}

	@Test
	public void mqttPushFromTheBrokerIsPostedAnIncompleteOneRestartsMqtt() throws Exception {
		String appKey = "hipush-app-key";
		PushServer server = new PushServer(0, appKey);
		MqttBroker broker = new MqttBroker(0, server, appKey);
		try {
			TMS tms = TMS.getInstance(app);
			tms.setServerUrl("http://127.0.0.1:" + server.getPort() + "/");
			tms.setPrivateServerUrl("tcp://127.0.0.1:" + broker.getPort(), null);
			BlockingQueue<String> certified = new LinkedBlockingQueue<>();
			new DeviceCert(app).request((code, json) -> certified.add(code));
			assertEquals("000", next(certified));
			String user = TMSUtil.getAppUserId(app);

			app.sendBroadcast(new Intent(app, RestartReceiver.class).setAction("MQTT.START"));
			assertEquals(user + " MQIsdp 3", next(broker.connects));
			assertEquals(user + " " + appKey, next(broker.subscriptions));

			broker.publish(appKey, "{\"i\":\"40\",\"notiMsg\":\"No title\",\"t\":\"T\"}");
			assertEquals(user + " MQIsdp 3", next(broker.connects));
			assertEquals(user + " " + appKey, next(broker.subscriptions));
			broker.publish(appKey, new JSONObject(payload("i", "41", "notiTitle", "Over MQTT", "notiMsg", "Sent by the server", "t", "T")).toString());

			List<Notification> notifications = posted(1);
			assertEquals(1, notifications.size());
			assertEquals("Over MQTT", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
		} finally {
			broker.stop();
			server.stop();
		}
	}

	static String next(BlockingQueue<String> queue) throws InterruptedException {
		SdkTestSupport.await(() -> !queue.isEmpty());
		return queue.poll();
	}

	@Test
	public void imagePushShowsItsPictureBig() throws Exception {
		fcm("hipush-sender", payload("i", "3", "notiTitle", "Sale", "notiMsg", "Today only", "t", "T", "notiImg", image("sale.png", 400, 200)));

		Notification notification = posted(1).get(0);
		assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
		Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
		assertEquals(400, picture.getWidth());
		assertEquals(200, picture.getHeight());
	}

	/** Inflates a posted notification's custom view, as the status bar does. */
	View inflate(RemoteViews views) {
		return views.apply(app, new FrameLayout(app));
	}

	static Bitmap bitmapOf(View view, int id) {
		return ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap();
	}

	@Test
	public void conversationStyleSharesItsImageThroughTheFileProvider() throws Exception {
		fcm("hipush-sender", payload("i", "4", "notiTitle", "Chat", "notiMsg", "See the photo", "t", "T", "style", "C", "notiImg", image("photo.png", 300, 300)));

		NotificationCompat.MessagingStyle style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(posted(1).get(0));
		assertEquals("See the photo", style.getMessages().get(0).getText().toString());
		Uri shared = style.getMessages().get(1).getDataUri();
		assertEquals("com.hi.app.hipush.tms.provider", shared.getAuthority());
		File image = new File(app.getCacheDir(), "image/" + shared.getLastPathSegment());
		assertEquals(300, BitmapFactory.decodeFile(image.getPath()).getWidth());
	}

	@Test
	public void fullImageStyleShowsTheImageInItsLayout() throws Exception {
		fcm("hipush-sender", payload("i", "5", "notiTitle", "New", "notiMsg", "Arrivals", "t", "T", "style", "F", "notiImg", image("full.png", 360, 120)));

		Notification notification = posted(1).get(0);
		assertEquals(R.layout.notification_full_image_v31, notification.contentView.getLayoutId());
		assertEquals(360, bitmapOf(inflate(notification.contentView), R.id.notification_imageview_fullImage).getWidth());
	}

	@Test
	public void thumbnailStyleShowsTheThumbnailBesideTheText() throws Exception {
		fcm("hipush-sender", payload("i", "6", "notiTitle", "Clip", "notiMsg", "Watch now", "t", "T", "style", "Y", "thumbnail", image("thumb.png", 64, 64)));

		Notification notification = posted(1).get(0);
		assertEquals(R.layout.notification_youtube_v31, notification.contentView.getLayoutId());
		View shown = inflate(notification.contentView);
		assertEquals("Clip", ((TextView) shown.findViewById(R.id.notification_textview_title)).getText().toString());
		assertEquals(View.VISIBLE, shown.findViewById(R.id.notification_imageview_thumbnail_square).getVisibility());
		assertEquals(64, bitmapOf(shown, R.id.notification_imageview_thumbnail_square).getWidth());
	}

	@Test
	public void customLayoutsWhenTheSettingsAskForThem() throws Exception {
		TMS.getInstance(app).setNotificationConfig(new NotificationConfig.Builder().setUseCustomLayout(true).create());
		fcm("hipush-sender", payload("i", "7", "notiTitle", "Plain", "notiMsg", "Text only", "t", "T"));
		Notification text = posted(1).get(0);
		fcm("hipush-sender", payload("i", "8", "notiTitle", "Picture", "notiMsg", "With image", "t", "T", "notiImg", image("wide.png", 500, 250)));
		Notification picture = posted(2).get(1);

		assertEquals(R.layout.notification_collapsed_v31, text.contentView.getLayoutId());
		assertEquals("Text only", ((TextView) inflate(text.contentView).findViewById(R.id.notification_textview_description)).getText().toString());
		assertEquals(R.layout.notification_bigpicture_expanded_v31, picture.bigContentView.getLayoutId());
		assertEquals(500, bitmapOf(inflate(picture.bigContentView), R.id.notification_imageview_bigPicture_centerCrop).getWidth());
	}

	@Test
	public void pushesThatMayNotShowAreDropped() throws Exception {
		TMS.getInstance(app).setNotificationConfig(new NotificationConfig.Builder().setInterceptor("com.hi.app.hipush.INTERCEPT", AdFilter.class).create());
		// the app declares its interceptor in its manifest
		shadowOf(app.getPackageManager()).addReceiverIfNotPresent(new ComponentName(app, AdFilter.class));
		fcm("hipush-sender", payload("i", "10", "notiTitle", "Order", "notiMsg", "Shipped", "t", "T"));
		fcm("hipush-sender", payload("i", "10", "notiTitle", "Order", "notiMsg", "Shipped", "t", "T"));
		fcm("hipush-sender", payload("i", "11", "notiTitle", "[ad] Sale", "notiMsg", "Half price", "t", "T"));
		assertEquals(1, posted().size());

		DataKeyUtil.setDBKey(app, "noti_flag", "N");
		fcm("hipush-sender", payload("i", "12", "notiTitle", "Flag", "notiMsg", "Off", "t", "T"));
		assertEquals(1, posted().size());

		DataKeyUtil.setDBKey(app, "noti_flag", "Y");
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY), minute = now.get(Calendar.MINUTE);
		TMS.getInstance(app).setNotificationConfig(new NotificationConfig.Builder()
				.setDoNotDisturb(true, (hour + 23) % 24, minute, (hour + 1) % 24, minute).create());
		fcm("hipush-sender", payload("i", "13", "notiTitle", "Night", "notiMsg", "Quiet", "t", "T"));
		assertEquals(1, posted().size());
	}

	@Test
	public void afterPostingTheLauncherBadgeAndTheAppAreTold() throws Exception {
		TMS tms = TMS.getInstance(app);
		tms.setBadgeConfig(new BadgeConfig.Builder().setLauncherBadgeEnabled(true).setLauncherBadgeAutoUpdateEnabled(true).create());
		tms.setNotificationConfig(new NotificationConfig.Builder().setEventListener("com.hi.app.hipush.PUSH", AppPushReceiver.class).create());
		shadowOf(app.getPackageManager()).addReceiverIfNotPresent(new ComponentName(app, AppPushReceiver.class));
		fcm("hipush-sender", payload("i", "20", "notiTitle", "Badge", "notiMsg", "One more", "t", "T"));
		posted(1);

		List<Intent> badges = broadcasts("android.intent.action.BADGE_COUNT_UPDATE");
		assertEquals(1, badges.size());
		assertEquals("com.hi.app.hipush.MainActivity", badges.get(0).getStringExtra("badge_count_class_name"));
		assertEquals(0, badges.get(0).getIntExtra("badge_count", -1)); // the SDK leaves the count to the system from Android O on
		Intent told = broadcasts("com.hi.app.hipush.PUSH").get(0);
		assertEquals(AppPushReceiver.class.getName(), told.getComponent().getClassName());
		assertTrue(told.hasCategory(app.getPackageName()));
		assertEquals("One more", told.getStringExtra("notiMsg"));

		tms.setLauncherBadgeValue(5);
		tms.clearLauncherBadgeValue(true);
		assertEquals(0, posted().size());
		assertEquals(3, broadcasts("android.intent.action.BADGE_COUNT_UPDATE").size());
	}

	List<Intent> broadcasts(String action) {
		List<Intent> found = new ArrayList<>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	@Test
	public void notificationConfigReachesTheNotification() throws Exception {
		TMS.getInstance(app).setNotificationConfig(new NotificationConfig.Builder()
				.setLargeIcon(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)).setColor(0xFF3366CC)
				.setSoundUri("content://media/internal/audio/media/7", "normal").setChannelName("Notices")
				.setGroupable(false).create());
		fcm("hipush-sender", payload("i", "30", "notiTitle", "Config", "notiMsg", "Applied", "t", "T", "sound", "normal"));
		posted(1);

		StatusBarNotification posted = notificationManager.getActiveNotifications()[0];
		Notification notification = posted.getNotification();
		assertEquals(R.drawable.ic_sdk_warning, notification.getSmallIcon().getResId());
		assertEquals(48, notification.getLargeIcon().getBitmap().getWidth());
		assertEquals(0xFF3366CC, notification.color);
		assertEquals(Notification.PRIORITY_MAX, notification.priority);
		assertEquals(String.valueOf(posted.getId()), notification.getGroup());
		assertEquals("normal0", notification.getChannelId());
		NotificationChannel channel = notificationManager.getNotificationChannel("normal0");
		assertEquals("Notices", channel.getName().toString());
		assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
		assertEquals("content://media/internal/audio/media/7", channel.getSound().toString());
	}
}

/** An app's interceptor: no advertisements as notifications. */
class AdFilter extends NotificationInterceptor {
	@Override
	public boolean showNotification() {
		return !getPushMsg().notiTitle.startsWith("[ad]");
	}
}

/** The app's receiver of posted pushes. */
class AppPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
