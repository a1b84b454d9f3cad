/*
 * Launches the app as the launcher would, against a local push server listening on the port of the
 * configured api_server_url. It then checks that the SDK database is created, that the device is
 * certified exactly once, and that the one waiting message is reported on screen. The server holds
 * a single message for the user named by the device's UUID.
 */
package com.hi.app.hipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tms.sdk.SdkTestSupport;
import com.tms.sdk.common.util.AssetPropertiesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startCreatesTheMessageBoxCertifiesWithTheConfiguredServerAndFetchesMessages() throws Exception {
		SdkTestSupport.newProcess();
		Application app = RuntimeEnvironment.getApplication();
		// A fixed ANDROID_ID makes the device UUID, and so the server-side user, predictable.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
		// the stand-in listens where the settings point the SDK
		PushServer server = new PushServer(new URL(AssetPropertiesUtil.getProperty(app, "api_server_url")).getPort(),
				AssetPropertiesUtil.getProperty(app, "app_key"));
		// the device's uuid, as the SDK makes it from ANDROID_ID, names its user on the server
		PushServer.Device device = server.device(UUID.nameUUIDFromBytes("test-device".getBytes(StandardCharsets.UTF_8)).toString());
		// A single message, so the status line must say 1 in the message box.
		server.addMessage(device, "Welcome", "hello");
		try {
			// Confirms the manifest's launcher entry resolves to MainActivity, then uses that same
			// intent to start it.
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

			MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
			// The SDK's database file exists as soon as the activity has been created, started and
			// resumed.
			assertTrue(app.getDatabasePath("tms_1.0.db").exists());

			TextView status = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			// Certification and the fetch finish asynchronously, so the test polls the first child
			// of the content view until the fetch result appears.
			SdkTestSupport.await(() -> status.getText().toString().contains("new messages"));
			// One certification only; a repeated cert request would raise this count.
			assertEquals(1, device.certs);
			// The status shows the server's app user id and the fetch result code "000".
			assertEquals("device certified: " + device.appUserId + "\nnew messages: 000, 1 in the message box",
					status.getText().toString());
		} finally {
			// Stopping in finally frees the fixed port for later tests even when an assertion
			// fails.
			server.stop();
		}
	}
}
