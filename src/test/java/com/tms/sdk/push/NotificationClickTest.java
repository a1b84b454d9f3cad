/*
 * Checks what happens when a posted push is clicked or dismissed. This covers the click activity
 * the content intent opens and the broadcasts that follow to PushReceiver, the app's
 * NotificationReceiver and the launcher badge. It also covers the read report sent to a local
 * PushServer. Notifications come from the shadow NotificationManager. Their pending intents are
 * either sent or turned back into intents, which are used to build activities and services by
 * hand, because Robolectric only records starts. The broadcasts helper both reads and clears what
 * was recorded, so each test calls it once to drop delivery's broadcasts before acting.
 */
package com.tms.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.tms.sdk.ITMSConsts;
import com.tms.sdk.PushTestBase;
import com.tms.sdk.TMS;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.common.util.BadgeConfig;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.TMSUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickTest extends PushTestBase {

	/**
	 * Fails unless exactly one notification is showing, so each test delivers a single push before
	 * clicking.
	 */
	private Notification shownPush() {
		List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, shown.size());
		return shown.get(0);
	}

	/** The broadcasts sent since the last call, as "action to component (msgId)". */
	private List<String> broadcasts() {
		List<String> sent = new ArrayList<>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			// Class names are cut to their simple name, for example com.tms.sdk.push.PushReceiver
			// becomes PushReceiver; an intent without a component shows its action alone.
			sent.add(intent.getAction() + (intent.getComponent() == null ? "" : " to " + intent.getComponent().getClassName().replaceAll(".*\\.", ""))
					+ (intent.hasExtra("i") ? " (" + intent.getStringExtra("i") + ")" : ""));
		}
		shadowOf(app).clearBroadcastIntents();
		return sent;
	}

	private void launcherBadgeOn() {
		TMS.getInstance(app).setBadgeConfig(new BadgeConfig.Builder().setLauncherBadgeEnabled(true).setLauncherBadgeAutoUpdateEnabled(true).create());
	}

	@Test
	public void clickOpensTheClickActivityWithThePushWhichReportsItRead() throws Exception {
		// Stopped in finally so its port is freed even when an assertion fails.
		PushServer server = new PushServer(8909, "hipush-app-key");
		try {
			TMSUtil.setNotificationClickActivityClass(app, null); // so the one tms.properties names
			launcherBadgeOn();
			// Field d carries a JSON string whose l value the click activity exposes as its app
			// link.
			deliver(push("c1", "T").put("d", new JSONObject().put("l", "hipush://detail/7").toString()));
			// The content intent is not sent; its saved intent is used to build the activity
			// directly.
			Intent click = shadowOf(shownPush().contentIntent).getSavedIntent();
			// Drains the delivery broadcasts so that the assertion below sees only those that
			// follow the click.
			broadcasts();
			NotificationClickActivity activity = Robolectric.buildActivity(NotificationClickActivity.class, click).setup().get();
			assertEquals("hipush://detail/7", activity.getAppLink());
			assertEquals("Title c1", activity.getPushMsg().notiTitle);
			// the click goes on through PushReceiver to the app's NotificationReceiver
			idle();
			// The order is asserted: badge action to PushReceiver, then the click to the app's
			// receiver, both tagged c1, then the untagged badge count update.
			assertEquals("[pushreceiver.badge.action to PushReceiver (c1), com.tms.sdk.click.com.hi.app.hipush to NotificationReceiver (c1),"
					+ " android.intent.action.BADGE_COUNT_UPDATE]",
					broadcasts().toString());

			// A one-element array lets the callback lambda store the result code.
			String[] code = {null};
			activity.requestReadMsg((APIManager.APICallback) (result, json) -> code[0] = result);
			idleUntil(() -> code[0] != null);
			assertEquals("000", code[0]);
			// The server records the read under the push's msgId.
			assertEquals("c1", server.reads.get(0).getString("msgId"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void theOtherClickActivitiesStopTheRichServiceTheyWereOpenedFrom() throws Exception {
		// Each of the two other click activity types is checked in turn, and each round delivers
		// its own push named after the class.
		for (Class<? extends Activity> clickActivity : new Class[] {NotificationClickAppCompatActivity.class, NotificationClickFragmentActivity.class}) {
			TMSUtil.setNotificationClickActivityClass(app, clickActivity);
			String msgId = clickActivity.getSimpleName();
			// Category S with an img list makes PushReceiver start NotificationSlideService;
			// Robolectric only records that start, so the service is built and started by hand
			// from the recorded intent.
			deliver(push(msgId, "T").put("category", "S").put("c", new JSONObject().put("img", "[\"" + image(10) + "\"]").toString()));
			Intent start = shadowOf(app).getNextStartedService();
			Robolectric.buildService(NotificationSlideService.class, start).create().startCommand(0, 1);
			// The slide notification is read by id 235, and its click must target the activity
			// chosen above.
			Intent click = shadowOf(notification(235).contentIntent).getSavedIntent();
			assertEquals(clickActivity.getName(), click.getComponent().getClassName());
			broadcasts();

			// Opening the click activity stops the slide service and sends the badge action for
			// this push.
			Robolectric.buildActivity(clickActivity, click).setup();
			assertEquals(NotificationSlideService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
			assertTrue(broadcasts().contains("pushreceiver.badge.action to PushReceiver (" + msgId + ")"));
		}
	}

	@Test
	public void withoutAClickActivityTheClickGoesThroughPushReceiverToTheAppsReceiver() throws Exception {
		// a click activity the app does not have: the notification sends its click to PushReceiver
		DataKeyUtil.setDBKey(app, ITMSConsts.DB_NOTIFICATION_CLICK_ACTIVITY_CLASS, "com.hi.app.hipush.NoClickActivity");
		launcherBadgeOn();
		deliver(push("n1", "T"));
		broadcasts();
		// The content intent itself is sent here, and idling lets the broadcasts chained from it
		// be delivered.
		shownPush().contentIntent.send();
		idle();
		assertEquals("[pushreceiver.badge.action to PushReceiver (n1), com.tms.sdk.click.com.hi.app.hipush to NotificationReceiver (n1),"
				+ " android.intent.action.BADGE_COUNT_UPDATE]", broadcasts().toString());
	}

	@Test
	public void dismissUpdatesTheBadge() throws Exception {
		launcherBadgeOn();
		deliver(push("x1", "T"));
		broadcasts();
		// Dismissing sends only the badge action and the count update, with no click to the app's
		// receiver.
		shownPush().deleteIntent.send();
		idle();
		assertEquals("[pushreceiver.badge.action to PushReceiver (x1), android.intent.action.BADGE_COUNT_UPDATE]", broadcasts().toString());
	}
}
