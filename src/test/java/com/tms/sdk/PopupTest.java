/*
 * Drives the SDK's popup path under Robolectric. A push reaches PushReceiver with the popup
 * setting on, and the DefaultDialog activity it starts is taken from the shadow application and
 * built. The tests then check that dialog's text, image, HTML, link and button handling. The toast
 * test instead uses the toast choice and checks the wake lock taken for a sleeping screen. Each
 * test starts from the fresh SDK, device id and local image server that PushTestBase sets up. The
 * last test reads the older TMSPopup settings back from prefs.
 */
package com.tms.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tms.sdk.common.util.DefaultDialogConfig;
import com.tms.sdk.common.util.TMSPopupUtil;
import com.tms.sdk.push.NotificationReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PopupTest extends PushTestBase {

	/** Delivers the push with the popup alert on and opens the popup activity PushReceiver starts. */
	private DefaultDialog popupOf(JSONObject push) throws Exception {
		// Popup alerts are on and the toast choice is off, so the push opens an activity; the
		// toast test sets the other choice.
		TMS.getInstance(app).setPopupNoti(true);
		TMS.getInstance(app).setNotiOrPopup(false);
		deliver(push);
		// Waits up to 10 s until an activity start is recorded, then takes that intent off the
		// queue, so a second call in the same test sees only its own start.
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(DefaultDialog.class.getName(), started.getComponent().getClassName());
		// Robolectric only records the start, so the dialog is built from the same intent and
		// taken through create, start and resume.
		return Robolectric.buildActivity(DefaultDialog.class, started).setup().get();
	}

	private static int visibility(DefaultDialog dialog, int id) {
		return dialog.findViewById(id).getVisibility();
	}

	@Test
	public void textPushWithTheToastSettingWakesTheScreenAndShowsAToast() throws Exception {
		TMS.getInstance(app).setPopupNoti(true);
		TMS.getInstance(app).setNotiOrPopup(true);
		// A non-interactive screen is what the wake lock assertions below depend on.
		shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
		deliver(push("toast1", "T"));
		assertEquals("Text toast1", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Advances the main looper by 30 s of fake time, and the lock must be released by then.
		shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void defaultDialogShowsTitleAndContent() throws Exception {
		DefaultDialog dialog = popupOf(push("dialog1", "T"));
		assertEquals("Title dialog1", ((TextView) dialog.findViewById(R.id.dialog_textview_title)).getText().toString());
		assertEquals("Text dialog1", ((TextView) dialog.findViewById(R.id.dialog_textview_content)).getText().toString());
		// A text push without notiImg leaves the media container gone.
		assertEquals(View.GONE, visibility(dialog, R.id.dialog_relativelayout_mediaContainer));
	}

	@Test
	public void defaultDialogLoadsThePushImage() throws Exception {
		DefaultDialog dialog = popupOf(push("dialog2", "T").put("notiImg", image(40)));
		ImageView image = dialog.findViewById(R.id.dialog_imageView);
		// The image comes from the local server after setup, so the test waits for a bitmap; 40 is
		// the width the server takes from the requested path.
		idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// Once the image is loaded the progress bar is gone, and a picture push still keeps its
		// title.
		assertEquals(View.GONE, visibility(dialog, R.id.dialog_progressBar));
		assertEquals(View.VISIBLE, visibility(dialog, R.id.dialog_textview_title));
	}

	@Test
	public void defaultDialogShowsHtmlAndLinkPushesInItsWebView() throws Exception {
		// Type H puts the message into the web view as HTML data and hides the title.
		DefaultDialog dialog = popupOf(push("dialog3", "H").put("message", "<p>Hello <b>web</b></p>"));
		WebView web = dialog.findViewById(R.id.dialog_webView);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, visibility(dialog, R.id.dialog_textview_title));
		assertEquals("<p>Hello <b>web</b></p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

		// Type L loads the message as a URL; the shadow web view only records it, so nothing has
		// to answer on that port.
		dialog = popupOf(push("dialog4", "L").put("message", "http://127.0.0.1:8909/page.html"));
		web = dialog.findViewById(R.id.dialog_webView);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://127.0.0.1:8909/page.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void defaultDialogButtonBroadcastsItsConfiguredActionToItsReceiver() throws Exception {
		// The config is set before delivery, so the dialog picks up the title colour, the left
		// button text and the button's action and target receiver.
		TMS.getInstance(app).setDefaultDialogConfig(new DefaultDialogConfig.Builder().setCornerStyle(2).setTitleTextColor(0xFF224466)
				.setLeftButtonText("Open").setLeftButtonClickListener("com.hi.app.hipush.OPEN", NotificationReceiver.class).create());
		DefaultDialog dialog = popupOf(push("dialog5", "T"));
		assertEquals(0xFF224466, ((TextView) dialog.findViewById(R.id.dialog_textview_title)).getCurrentTextColor());
		Button open = dialog.findViewById(R.id.dialog_button_left);
		assertEquals("Open", open.getText().toString());
		// Clears earlier broadcasts so that get(0) below is the click's broadcast.
		shadowOf(app).clearBroadcastIntents();

		open.performClick();
		Intent sent = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.hi.app.hipush.OPEN", sent.getAction());
		assertEquals(NotificationReceiver.class.getName(), sent.getComponent().getClassName());
		// The broadcast carries the push msgId under "i", and the click also finishes the dialog.
		assertEquals("dialog5", sent.getStringExtra("i"));
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void olderPopupSettingsAreKeptInPrefs() {
		// Creating the older TMSPopup with a title writes its settings; a new TMSPopupUtil reads
		// them back from prefs, including defaults the call did not pass.
		TMSPopup.getInstance(app, app.getPackageName(), true, "Notice");
		TMSPopupUtil stored = new TMSPopupUtil();
		stored.setParmSetting(app);
		HashMap<String, Object> settings = stored.getSaveMapData();
		assertEquals("Notice", settings.get("top_title_text_data"));
		assertEquals("#C8808080", settings.get("popup_background_color"));
		assertEquals(2, settings.get("bottom_text_btn_count"));
		assertNotNull(settings.get("top_text_color"));
	}
}
