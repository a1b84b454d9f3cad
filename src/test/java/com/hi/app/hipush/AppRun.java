package com.hi.app.hipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tms.sdk.SdkTestSupport;
import com.tms.sdk.common.util.AssetPropertiesUtil;

import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pushserver.PushServer;

/**
 * The app's start run (mvn -B test -Dtest=AppRun): the push server stand-in on the port of the
 * settings' api_server_url, a few messages waiting there for this device's user, the MQTT broker on
 * the port of mqtt_server_url_tcp, then the launcher built from the manifest; prints what the
 * launcher shows once the server has answered, then the notification of a push the server sends
 * over MQTT.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

	@Test
	public void run() throws Exception {
		SdkTestSupport.newProcess();
		Application app = RuntimeEnvironment.getApplication();
		String androidId = "5a1e0c3d9b7f2468";
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);

		String appKey = AssetPropertiesUtil.getProperty(app, "app_key");
		PushServer server = new PushServer(new URL(AssetPropertiesUtil.getProperty(app, "api_server_url")).getPort(), appKey);
		// the device's uuid, as the SDK makes it from ANDROID_ID (DeviceUtil), names its user on the server
		PushServer.Device device = server.device(UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString());
		server.addMessage(device, "Welcome", "Thanks for installing hipush");
		server.addMessage(device, "Notice", "Service hours change next week");
		server.addMessage(device, "Event", "Spring event opens today");

		MqttBroker broker = new MqttBroker(new URI(AssetPropertiesUtil.getProperty(app, "mqtt_server_url_tcp")).getPort(), server, appKey);

		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			TextView shown = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			SdkTestSupport.await(() -> shown.getText().toString().contains("new messages"));
			System.out.println("launcher shows:\n" + shown.getText());
			System.out.println("server: app user " + device.appUserId + ", certified " + device.certs + " time(s)");
			assertTrue(shown.getText().toString().contains("new messages: 000, 3 in the message box"));

			// the launcher's MQTT.START has connected the SDK; the server pushes to the app key's topic
			SdkTestSupport.await(() -> !broker.subscriptions.isEmpty());
			System.out.println("broker: connected " + broker.connects.peek() + ", subscribed " + broker.subscriptions.peek());
			broker.publish(appKey, new JSONObject().put("i", "9001").put("notiTitle", "Flash sale")
					.put("notiMsg", "Half price on all plans until midnight").put("t", "T").toString());
			NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
			SdkTestSupport.await(() -> shadowOf(notificationManager).size() > 0);
			Notification posted = shadowOf(notificationManager).getAllNotifications().get(0);
			System.out.println("posted notification: " + posted.extras.getString(Notification.EXTRA_TITLE) + " / "
					+ posted.extras.getCharSequence(Notification.EXTRA_TEXT) + " (channel " + posted.getChannelId() + ")");
			assertEquals("Flash sale", posted.extras.getString(Notification.EXTRA_TITLE));
		} finally {
			broker.stop();
			server.stop();
		}
	}
}
