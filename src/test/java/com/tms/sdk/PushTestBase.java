package com.tms.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;
import com.tms.sdk.push.PushReceiver;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * What the push tests share: the SDK as the app starts it on a device (the normal FOREGROUND_SERVICE
 * permission granted), an HTTP server on 127.0.0.1 serving PNG files of one colour the test makes, and a push
 * handed to PushReceiver the way FCMPushService hands it on.
 */
public abstract class PushTestBase {
	protected Application app;
	private HttpServer images;
	protected final AtomicInteger imagesServed = new AtomicInteger();
	/** The one colour of every picture the server makes (5 bits a channel, as Palette keeps colours). */
	protected static final int PICTURE_COLOR = 0xFF1060C0;

	@Before
	public void startSdkAndImageServer() throws Exception {
		// Runs before the Application is taken, so the singletons bind to this test's Application
		// and not an earlier one.
		SdkTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		// A fixed ANDROID_ID gives every push test the same device identity.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
		// Granted before TMS.getInstance, so start-up already sees the permission.
		shadowOf(app).grantPermissions("android.permission.FOREGROUND_SERVICE");
		TMS.getInstance(app);
		// Port 0 lets the system pick a free port; image() reads the real one back.
		images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		images.createContext("/", exchange -> {
			// "/40.png" is a PNG 40 pixels wide: widths tell the images apart
			int width = Integer.parseInt(exchange.getRequestURI().getPath().replaceAll("\\D", ""));
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			BufferedImage picture = new BufferedImage(width, 10, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < 10; y++) {
					picture.setRGB(x, y, PICTURE_COLOR);
				}
			}
			ImageIO.write(picture, "png", png);
			// The exact byte count is sent, so the whole PNG is built before the headers.
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
			// Counted only after the exchange is closed, so a test may already have the image
			// while this still reads one less.
			imagesServed.incrementAndGet();
		});
		images.start();
	}

	@After
	public void stopImageServer() {
		images.stop(0);
	}

	protected String image(int width) {
		return "http://127.0.0.1:" + images.getAddress().getPort() + "/" + width + ".png";
	}

	protected static JSONObject push(String msgId, String type) throws JSONException {
		return new JSONObject().put("i", msgId).put("notiTitle", "Title " + msgId).put("notiMsg", "Text " + msgId).put("t", type);
	}

	protected void deliver(JSONObject push) {
		// The push goes as a JSON string under the extra PushReceiver reads.
		app.sendBroadcast(new Intent(app, PushReceiver.class).setAction("com.google.android.fcm.intent.RECEIVE")
				.putExtra("org.mosquitto.android.mqtt.MSG", push.toString()));
		// Runs only the main-thread work; anything done on other threads needs idleUntil.
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
		SdkTestSupport.await(done);
	}

	protected Notification notification(int id) {
		return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
	}
}
