/*
 * Each test starts from a fresh SDK state with a local push server on an ephemeral port. The
 * device is certified and six messages in three groups are fetched. Counts, sorting, paging,
 * searches, bookmarks, read flags, deletion, expiry, push receipt and key-value storage are then
 * checked through TMS. The server's user message ids are kept by message text so tests can address
 * single messages. Every network step is a callback the test waits on for the "000" result code.
 */
package com.tms.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;

import app.security.AesStringUtil;

import com.google.firebase.messaging.RemoteMessage;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.api.request.DeleteMsg;
import com.tms.sdk.api.request.DeviceCert;
import com.tms.sdk.api.request.NewMsg;
import com.tms.sdk.bean.Msg;
import com.tms.sdk.bean.MsgGrp;
import com.tms.sdk.common.util.TMSUtil;
import com.tms.sdk.db.TMSDB;
import com.tms.sdk.push.FCMPushService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import pushserver.PushServer;

/**
 * The message box as the app uses it through TMS, on messages the SDK fetched from the push
 * server stand-in with NewMsg (or received as a push): three groups, one per title, six messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {

	/**
	 * The fields are set up anew before every test.
	 */
	private Application app;
	private PushServer server;
	private PushServer.Device device;
	private TMS tms;
	/**
	 * Message text to the userMsgId the server gave it; the texts are unique, so no entry is
	 * overwritten.
	 */
	private final Map<String, String> userMsgIds = new HashMap<>();

	@Before
	public void fetchSixMessagesInThreeGroups() throws Exception {
		// Starts each test from a fresh SDK state, so no earlier messages remain.
		SdkTestSupport.newProcess();
		app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
		// Port 0 lets the server pick a free port, which is read back for the server URL.
		server = new PushServer(0, "hipush-app-key");
		tms = TMS.getInstance(app);
		// The URL must be set before the first request, or DeviceCert would go elsewhere.
		tms.setServerUrl("http://127.0.0.1:" + server.getPort() + "/");
		AtomicReference<String> cert = new AtomicReference<>();
		new DeviceCert(app).request((APIManager.APICallback) (code, json) -> cert.set(code));
		// The device is certified before the server is asked for it by UUID, and the test waits
		// for that.
		assertEquals("000", await(cert));
		device = server.device(tms.getUUID());

		// Three Sale, two Notice and one Event message; only the Event one is read, which leaves 5
		// unread.
		add("Sale", "spring coupon", "20240301090000", "N");
		add("Sale", "summer coupon", "20240615090000", "N");
		add("Sale", "autumn news", "20240920090000", "N");
		add("Notice", "server maintenance", "20240501120000", "N");
		add("Notice", "new coupon policy", "20240710120000", "N");
		add("Event", "lucky draw", "20241001080000", "Y");
		fetch();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		// Resets the SDK state again so the next test starts empty.
		SdkTestSupport.newProcess();
	}

	@Test
	public void countsAllUnreadByGroupAndByKeyword() {
		assertEquals(6, tms.getAllMsgsCount());
		assertEquals(3, tms.getAllMsgGrpCount());
		assertEquals(5, tms.getAllOfUnreadCount());
		assertEquals(3, tms.getAllMsgsCountByMsgGrpCode(code("Sale")));
		assertEquals(0, tms.getUnreadCountByMsgGrpCode(code("Event")));
		// "coupon" is in spring coupon, summer coupon and new coupon policy.
		assertEquals(3, tms.getKeywordAllMsgsCount("coupon"));
		// "Not" matches only the group name Notice.
		assertEquals(1, tms.getKeywordAllMsgGrpCount("Not"));
		// "coupon" stands in Sale twice and in Notice once
		assertEquals(2, tms.getKeywordMsgsCountByMsgGrpCode("coupon", code("Sale")));
	}

	@Test
	public void dateRangeCountHoldsBothBoundDays() {
		// keyword, start, end: both bound days count whole, whatever the time of day
		assertEquals(2, tms.getKeywordAllMsgsCount("coupon", "20240301120000", "20240615000000"));
		// Starting on 2 March drops spring coupon and leaves summer coupon.
		assertEquals(1, tms.getKeywordAllMsgsCount("coupon", "20240302000000", "20240615000000"));
	}

	@Test
	public void groupListsSortByTimeOrUnreadAndPage() {
		// Newest message per group: Event 1 Oct, Sale 20 Sep, Notice 10 Jul, so page 1 holds two
		// groups and page 2 holds one.
		assertEquals(Arrays.asList("Event", "Sale"), names(tms.findMsgGrpByTimeSortPerPage(1, 2)));
		assertEquals(Arrays.asList("Notice"), names(tms.findMsgGrpByTimeSortPerPage(2, 2)));
		assertTrue(tms.findMsgGrpByTimeSortPerPage(3, 2).isEmpty());
		// groups with unread messages first; Event's only message came read
		assertEquals(Arrays.asList("Sale", "Notice", "Event"), names(tms.findMsgGrpByReadSortPerPage(1, 10)));
	}

	@Test
	public void messageListsAreNewestFirstPerGroupAndPaged() {
		// Newest first within Sale, 20 Sep, 15 Jun, 1 Mar.
		assertEquals(Arrays.asList("autumn news", "summer coupon", "spring coupon"), texts(tms.findMsgsByMsgGrpCode(code("Sale"))));
		// Page 2 of size 2 holds only the third Sale message.
		assertEquals(Arrays.asList("spring coupon"), texts(tms.findMsgsWithMsgGrpCodePerPage(code("Sale"), 2, 2)));
		// Across all six, newest first, items five and six are server maintenance (1 May) and
		// spring coupon (1 Mar).
		assertEquals(Arrays.asList("server maintenance", "spring coupon"), texts(tms.findMsgsPerPage(2, 4)));
		assertTrue(tms.findMsgsPerPage(3, 4).isEmpty());
	}

	@Test
	public void searchesMatchKeywordInTheirFieldsGroupAndDates() {
		// page, size, start, end, keyword: the title matches the Sale messages, the dates keep two
		assertEquals(Arrays.asList("summer coupon", "spring coupon"),
				texts(tms.searchMsgListOnAllFieldPerPage(1, 10, "20240301000000", "20240615000000", "Sale")));
		// Only the Notice group is searched, so the two Sale coupons are left out.
		assertEquals(Arrays.asList("new coupon policy"), texts(tms.searchMsgListOnMsgTextWithGrpCode(code("Notice"), "coupon")));
		// Page size 1 keeps only the newest Sale match; autumn news does not contain coupon.
		assertEquals(Arrays.asList("summer coupon"), texts(tms.searchMsgListOnMsgTextWithGrpCodePerPage(code("Sale"), "coupon", 1, 1)));
		// no keyword lists the whole group
		assertEquals(Arrays.asList("autumn news", "summer coupon", "spring coupon"),
				texts(tms.searchMsgListOnMsgTextWithGrpCodePerPage(code("Sale"), "", 1, 10)));
		assertEquals(Arrays.asList("lucky draw"), texts(tms.searchMsgListOnPushMsgPerPage(1, 10, "draw")));
		// The group search returns a raw cursor, which the test closes itself.
		Cursor groups = tms.searchMsgGrpListPerPage(1, 10, "Not");
		assertEquals(1, groups.getCount());
		groups.close();
	}

	@Test
	public void bookmarkedGroupComesFirst() {
		MsgGrp notice = tms.findMsgGrpByMsgGrpCode(code("Notice"));
		notice.bookMark = "Y";
		tms.updateBookMarkFlag(notice);
		// Notice now comes ahead of Event, even though Event has the newer message.
		assertEquals(Arrays.asList("Notice", "Event"), names(tms.findMsgGrpByTimeSortPerPage(1, 2)));

		// The group-code variant reports success as true and stores the flag just as the object
		// form does.
		assertTrue(tms.updateBookMarkFlagMsgGrp(code("Notice"), "N"));
		assertEquals("N", tms.findMsgGrpByMsgGrpCode(code("Notice")).bookMark);
	}

	@Test
	public void bookmarkedMessagesAreListedAndSortedFirst() {
		Msg maintenance = tms.selectMsgWhereUserMsgId(userMsgIds.get("server maintenance"));
		maintenance.bookMark = "Y";
		tms.updateBookMarkFlag(maintenance);
		assertEquals(Arrays.asList("server maintenance"), texts(tms.findMsgsByBookMarkYN(true)));
		assertEquals(Arrays.asList("server maintenance"), texts(tms.selectMsgByBookMarkYNPerPage(true, 1, 10)));
		// Bookmarked server maintenance comes first, then the rest newest first, starting with
		// lucky draw.
		assertEquals(Arrays.asList("server maintenance", "lucky draw"), texts(tms.selectMsgByBookMarkSortPerPage(1, 2)));
	}

	@Test
	public void readFlagsChangeTheUnreadCounts() {
		// Marking one of the five unread messages read leaves 4.
		tms.updateReadMsgWhereUserMsgId(userMsgIds.get("server maintenance"));
		assertEquals(4, tms.getAllOfUnreadCount());
		// Read messages, newest first: the Event message came read and maintenance was just
		// marked.
		assertEquals(Arrays.asList("lucky draw", "server maintenance"), texts(tms.findMsgsByReadYN(true)));
		// Passing false marks the message unread again, restoring 5.
		tms.updateReadMsgWhereUserMsgId(userMsgIds.get("server maintenance"), false);
		assertEquals(5, tms.getAllOfUnreadCount());
		// group code, first and last user message id
		assertEquals(3, tms.updateReadMsg(code("Sale"), userMsgIds.get("spring coupon"), userMsgIds.get("autumn news")));
		// The range update covered all three Sale messages, so none remain unread.
		assertEquals(0, tms.getUnreadCountByMsgGrpCode(code("Sale")));
	}

	@Test
	public void deletedMessageIsNoLongerCountedAndItsEmptyGroupGoes() throws Exception {
		// The code is looked up now, because code() searches the live groups and Event disappears
		// below.
		String eventCode = code("Event");
		AtomicReference<String> deleted = new AtomicReference<>();
		// Deleting goes through the server; the local copy is removed on the "000" result.
		new DeleteMsg(app).request(userMsgIds.get("lucky draw"), (APIManager.APICallback) (code, json) -> deleted.set(code));
		assertEquals("000", await(deleted));

		assertEquals(5, tms.getAllMsgsCount());
		assertEquals(0, tms.getKeywordAllMsgsCount("lucky"));
		assertTrue(texts(tms.searchMsgListOnAllFieldPerPage(1, 10, "lucky")).isEmpty());
		// Deleting the message leaves Event empty but present; deleteEmptyMsgGrp removes it.
		tms.deleteEmptyMsgGrp();
		assertNull(tms.findMsgGrpByMsgGrpCode(eventCode));
		assertEquals(Arrays.asList("Sale", "Notice"), names(tms.findAllMsgGrps()));
	}

	@Test
	public void expiredMessagesAreDeletedAndTheirGroupCleanedUp() throws Exception {
		// An expiry in 2020 is already past, unlike the 2099 date add() sets.
		server.addMessage(device, "Old", "last year's offer").put("expireDate", "20200101000000");
		fetch();
		assertEquals(7, tms.getAllMsgsCount());

		// Only the Old message has expired, so exactly 1 is deleted; its group goes in the
		// clean-up.
		assertEquals(1, tms.deleteExpireMsg());
		tms.deleteEmptyMsgGrp();
		assertEquals(6, tms.getAllMsgsCount());
		assertEquals(Arrays.asList("Event", "Sale", "Notice"), names(tms.findAllMsgGrps()));
	}

	@Test
	public void deleteAllEmptiesTheBox() {
		tms.deleteAll();
		assertEquals(0, tms.getAllMsgsCount());
		assertEquals(0, tms.getAllMsgGrpCount());
		// With the box empty, the highest user message id is reported as "-1".
		assertEquals("-1", tms.getMaxUserMsgId());
	}

	@Test
	public void receivedPushIsKeptOutOfListsAndCounts() {
		// Taken before the push, to show that the push does not raise it.
		String maxUserMsgId = tms.getMaxUserMsgId();
		Map<String, String> data = new HashMap<>();
		data.put("i", "9001");
		data.put("notiTitle", "Flash");
		data.put("notiMsg", "ten minutes left");
		data.put("t", "T");
		Robolectric.buildService(FCMPushService.class).create().get().onMessageReceived(new RemoteMessage("hipush-sender", data));
		// Runs any work the service posted to the main thread before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		// The push id is recorded for duplicate checks, yet counts, lists and groups stay as
		// fetched.
		assertTrue(TMSDB.getInstance(app).isDuplicateMsgForPushReceiver("9001"));
		assertEquals(6, tms.getAllMsgsCount());
		assertEquals(5, tms.getAllOfUnreadCount());
		assertEquals(6, tms.findAllMsgs().size());
		assertEquals(3, tms.findAllMsgGrps().size());
		assertEquals(maxUserMsgId, tms.getMaxUserMsgId());
	}

	@Test
	public void keyValuesTravelEncryptedWithTheDeviceKey() {
		// The device key encrypts both the key and the value before they are stored.
		String key = TMSUtil.getEncKey(app);
		tms.saveKeyValue(AesStringUtil.encrypt("pin", key), AesStringUtil.encrypt("1234", key));
		assertEquals("1234", AesStringUtil.decrypt(tms.loadKeyValue(AesStringUtil.encrypt("pin", key), "none"), key));
		// A key never saved gives back the supplied default.
		assertEquals("none", tms.loadKeyValue(AesStringUtil.encrypt("other", key), "none"));
	}

	/**
	 * Sets the date, read flag and a far-future expiry on the server's message, and records its
	 * userMsgId.
	 */
	private void add(String title, String text, String regDate, String readYn) throws Exception {
		JSONObject msg = server.addMessage(device, title, text)
				.put("regDate", regDate).put("readYn", readYn).put("expireDate", "20991231235959");
		userMsgIds.put(text, msg.getString("userMsgId"));
	}

	/**
	 * Pulls the server's messages through NewMsg and waits for the "000" result.
	 */
	private void fetch() throws InterruptedException {
		AtomicReference<String> done = new AtomicReference<>();
		new NewMsg(app).request((APIManager.APICallback) (code, json) -> done.set(code));
		assertEquals("000", await(done));
	}

	/**
	 * Polls until the callback has stored a result, then returns it.
	 */
	private static <T> T await(AtomicReference<T> result) throws InterruptedException {
		SdkTestSupport.await(() -> result.get() != null);
		return result.get();
	}

	/**
	 * Returns null when no group has that name, for example after it was deleted.
	 */
	private String code(String groupName) {
		for (MsgGrp group : tms.findAllMsgGrps()) {
			if (groupName.equals(group.msgGrpNm)) return group.msgGrpCd;
		}
		return null;
	}

	private static List<String> names(List<MsgGrp> groups) {
		List<String> names = new ArrayList<>();
		for (MsgGrp group : groups) names.add(group.msgGrpNm);
		return names;
	}

	private static List<String> texts(List<Msg> msgs) {
		List<String> texts = new ArrayList<>();
		for (Msg msg : msgs) texts.add(msg.pushMsg);
		return texts;
	}

	/**
	 * Builds one Msg per row from the current cursor position and closes the cursor when done.
	 */
	private static List<String> texts(Cursor cursor) {
		List<String> texts = new ArrayList<>();
		while (cursor.moveToNext()) texts.add(new Msg(cursor).pushMsg);
		cursor.close();
		return texts;
	}
}
