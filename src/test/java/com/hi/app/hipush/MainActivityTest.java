package com.hi.app.hipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tms.sdk.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startCreatesTheMessageBoxAndCertifiesWithTheConfiguredServer() throws Exception {
		// a server on the tms.properties address that only records what reaches it and answers a refusal
		BlockingQueue<String> paths = new LinkedBlockingQueue<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8909), 0);
		server.createContext("/", exchange -> {
			paths.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
			byte[] body = "{\"code\":\"999\",\"msg\":\"refused\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			SdkTestSupport.newProcess();
			Application app = RuntimeEnvironment.getApplication();
			Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

			MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

			assertTrue(app.getDatabasePath("tms_1.0.db").exists());
			assertEquals("POST /deviceCert.m", paths.poll(20, TimeUnit.SECONDS));
			TextView status = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			String shown = "";
			for (int i = 0; i < 200 && !shown.contains("999"); i++) {
				shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
				Thread.sleep(50);
				shown = status.getText().toString();
			}
			assertEquals("device certification failed: 999", shown);
		} finally {
			server.stop(0);
		}
	}
}
