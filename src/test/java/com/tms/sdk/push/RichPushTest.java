/*
 * Drives the SDK's two rich-push services through Robolectric: category "A" goes to
 * NotificationAnimatedService and "S" to NotificationSlideService. Each delivered push carries an
 * image list and starts a foreground service. The test waits until the expanded view shows the
 * first image. It then replays the buttons' saved intents as new start commands and checks the
 * shown bitmap width after each one; widths 10, 20 and 30 tell the images apart. A third test
 * denies the foreground-service permission and expects one plain notification and no started
 * service.
 */
package com.tms.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tms.sdk.PushTestBase;
import com.tms.sdk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RichPushTest extends PushTestBase {

	/**
	 * One entry per width, in the given order, so the order of widths is the expected order of
	 * frames; "img" holds the array's text rather than a nested array.
	 */
	private String images(int... widths) throws JSONException {
		JSONArray urls = new JSONArray();
		for (int width : widths) urls.put(image(width));
		return new JSONObject().put("img", urls.toString()).toString();
	}

	/**
	 * Inflates the current expanded RemoteViews into a throwaway parent so its image and buttons
	 * can be read; gives null while there is no notification or no expanded view.
	 */
	private View expanded(int id) {
		Notification notification = notification(id);
		return notification == null || notification.bigContentView == null ? null : notification.bigContentView.apply(app, new FrameLayout(app));
	}

	/** Width of the image the expanded notification shows, 0 for none. */
	private int shownWidth(int id) {
		View view = expanded(id);
		ImageView image = view == null ? null : (ImageView) view.findViewById(R.id.notification_imageview_bigPicture_centerCrop);
		// Anything but a loaded bitmap, including a missing view, counts as 0, so polling before
		// the first image arrives just keeps waiting.
		return image != null && image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : 0;
	}

	/** The intent a button of the rich notification sends, found by its request code and action. */
	private Intent pressed(Class<?> service, int requestCode, String action) {
		// FLAG_NO_CREATE only looks up an intent the service already registered with this request
		// code and an equal intent; it never makes one, so null fails with the action as the
		// message.
		PendingIntent button = PendingIntent.getService(app, requestCode, new Intent(app, service).setAction(action),
				PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
		assertNotNull(action, button);
		return shadowOf(button).getSavedIntent();
	}

	/** Waits for the first image and for the other two, which the service loads next. */
	private void showsFirstOfThreeImages(int id) throws InterruptedException {
		idleUntil(() -> shownWidth(id) == 10 && imagesServed.get() == 3);
		// Waits about 500 ms in ten rounds: sleeping lets the answers arrive, and idling the main
		// looper then runs them.
		for (int i = 0; i < 10; i++) { // their answers reach the service on the main looper
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * getNextStartedService consumes the recorded start; here it is replayed as start id 1, and
	 * the tests number later commands 2, 3 and so on.
	 */
	private <T extends BasePushService> ServiceController<T> startedService(Class<T> service) {
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(service.getName(), start.getComponent().getClassName());
		return Robolectric.buildService(service, start).create().startCommand(0, 1);
	}

	@Test
	public void animatedPushPlaysItsFramesOnceAtItsIntervalAndCloses() throws Exception {
		deliver(push("a1", "T").put("category", "A").put("ft", "600").put("c", images(10, 20, 30)));
		ServiceController<NotificationAnimatedService> service = startedService(NotificationAnimatedService.class);
		assertEquals(236, shadowOf(service.get()).getLastForegroundNotificationId());
		showsFirstOfThreeImages(236);
		assertEquals(View.VISIBLE, expanded(236).findViewById(R.id.notification_imageview_pause).getVisibility());

		// In this service request code 3 toggles play and pause; pressing it starts one round of
		// playback.
		service.withIntent(pressed(NotificationAnimatedService.class, 3, "NotificationAnimatedService.ACTION_PAUSE_OR_START")).startCommand(0, 2);
		List<Integer> frames = new ArrayList<>();
		long started = System.currentTimeMillis();
		idleUntil(() -> {
			int width = shownWidth(236);
			// Records a width only when it changes, so frames lists consecutive distinct images;
			// the wait ends after one change once the pause view is visible again.
			if (frames.isEmpty() || frames.get(frames.size() - 1) != width) frames.add(width);
			return frames.size() > 1 && expanded(236).findViewById(R.id.notification_imageview_pause).getVisibility() == View.VISIBLE;
		});
		// one round (the first frame is listed twice, so four frames), then the play button is back
		assertEquals(Arrays.asList(10, 20, 30, 10), frames);
		// Three changes (10 to 20, 20 to 30, 30 to 10) each wait one "ft" interval: 3 × 600 = 1800
		// ms at least.
		assertTrue(System.currentTimeMillis() - started >= 3 * 600);

		// Request code 2 is stop here, unlike the slide service, where 2 is NEXT and 3 is stop.
		service.withIntent(pressed(NotificationAnimatedService.class, 2, "NotificationAnimatedService.ACTION_STOP")).startCommand(0, 3);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
		assertTrue(shadowOf(service.get()).isForegroundStopped());
	}

	@Test
	public void slidePushStepsBothWaysThroughItsImagesAndCloses() throws Exception {
		deliver(push("s1", "T").put("category", "S").put("c", images(10, 20, 30)));
		ServiceController<NotificationSlideService> service = startedService(NotificationSlideService.class);
		assertEquals(235, shadowOf(service.get()).getLastForegroundNotificationId());
		showsFirstOfThreeImages(235);

		int command = 2;
		// Each step gives a request code, an action suffix and the expected width. From 10: NEXT
		// gives 20, PREV gives 10, PREV on the first wraps to 30, and NEXT on the last wraps to
		// 10.
		for (Object[] step : new Object[][] {{2, "NEXT", 20}, {1, "PREV", 10}, {1, "PREV", 30}, {2, "NEXT", 10}}) {
			service.withIntent(pressed(NotificationSlideService.class, (Integer) step[0], "NotificationSlideService.ACTION_" + step[1])).startCommand(0, command++);
			assertEquals(step[2], shownWidth(235));
		}
		service.withIntent(pressed(NotificationSlideService.class, 3, "NotificationSlideService.ACTION_STOP")).startCommand(0, command);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void richPushWithoutTheForegroundPermissionIsShownAsAPlainNotification() throws Exception {
		shadowOf(app).denyPermissions("android.permission.FOREGROUND_SERVICE");
		deliver(push("f1", "T").put("category", "A").put("c", images(10)));
		// With the permission denied, no service start is recorded at all.
		assertNull(shadowOf(app).getNextStartedService());
		List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Title f1", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
	}
}
