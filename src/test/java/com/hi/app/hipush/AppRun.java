package com.hi.app.hipush;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tms.sdk.common.util.AssetPropertiesUtil;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pushserver.PushServer;

/**
 * The app's start run (mvn -B test -Dtest=AppRun): the push server stand-in on the port of the
 * settings' api_server_url, a few messages waiting there for this device's user, then the launcher
 * built from the manifest; prints what the launcher shows once the server has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String androidId = "5a1e0c3d9b7f2468";
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);

		PushServer server = new PushServer(new URL(AssetPropertiesUtil.getProperty(app, "api_server_url")).getPort(),
				AssetPropertiesUtil.getProperty(app, "app_key"));
		// the device's uuid, as the SDK makes it from ANDROID_ID (DeviceUtil), names its user on the server
		PushServer.Device device = server.device(UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString());
		server.addMessage(device, "Welcome", "Thanks for installing hipush");
		server.addMessage(device, "Notice", "Service hours change next week");
		server.addMessage(device, "Event", "Spring event opens today");

		// MQTT broker: started here, on the settings' mqtt_server_url_tcp, by the MQTT issue.

		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			TextView shown = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			for (int i = 0; i < 500 && !shown.getText().toString().contains("new messages"); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			System.out.println("launcher shows:\n" + shown.getText());
			System.out.println("server: app user " + device.appUserId + ", certified " + device.certs + " time(s)");
			assertTrue(shown.getText().toString().contains("new messages: 000, 3 in the message box"));
		} finally {
			server.stop();
		}
	}
}
