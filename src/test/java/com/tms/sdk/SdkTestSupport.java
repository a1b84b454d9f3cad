package com.tms.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tms.sdk.api.APIManager;
import com.tms.sdk.db.TMSDB;
import com.tms.sdk.push.mqtt.MqttConnectionManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the SDK's tests share. */
public final class SdkTestSupport {

	private SdkTestSupport() {
	}

	/**
	 * Robolectric makes a new Application for each test, but the SDK's process-wide singletons keep
	 * the one they first met, and the MQTT connection its broker: this starts them afresh, as a new
	 * process would.
	 */
	public static void newProcess() throws Exception {
		for (Class<?> type : new Class<?>[] {APIManager.class, TMSDB.class, TMS.class, MqttConnectionManager.class}) {
			for (Field field : type.getDeclaredFields()) {
				// Only fields of the class's own type or of a type nested in it are cleared, the
				// instances and their holders; other statics keep their values.
				if (field.getType() == type || field.getType().getDeclaringClass() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	/** Runs the main looper, where Volley answers, until done (10 s at most). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// Each turn advances the looper 20 ms and also sleeps 20 ms of real time, so network
		// threads can answer; 500 turns bound it near 10 s.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		// Checked once more so a timeout fails the test instead of returning quietly.
		assertTrue("no answer in time", done.getAsBoolean());
	}
}
