/*
 * Drives the SDK's request classes against one PushServer shared by the whole class. setUp gives
 * each test a new SDK process, resets the server's licence and API log flag, sets a fresh
 * ANDROID_ID and points the SDK at the server's port. Requests answer on other threads, so each
 * callback fills a Reply or an array slot, and the test polls it through SdkTestSupport.await
 * before asserting. Most tests certify first and then run one call. They then check the callback's
 * answer, the server's records and the SDK's stored keys.
 */
package com.tms.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.tms.sdk.SdkTestSupport;
import com.tms.sdk.TMS;
import com.tms.sdk.api.request.AuthChkInfo;
import com.tms.sdk.api.request.AuthLoginInfo;
import com.tms.sdk.api.request.ClickMsg;
import com.tms.sdk.api.request.ConfigAuthMsg;
import com.tms.sdk.api.request.DeleteMsg;
import com.tms.sdk.api.request.DeviceCert;
import com.tms.sdk.api.request.GetConfig;
import com.tms.sdk.api.request.GetSignKey;
import com.tms.sdk.api.request.JoinNewUser;
import com.tms.sdk.api.request.Login;
import com.tms.sdk.api.request.Logout;
import com.tms.sdk.api.request.NewMsg;
import com.tms.sdk.api.request.ReadMsg;
import com.tms.sdk.api.request.SendAuthMsg;
import com.tms.sdk.api.request.SessionErrorTest;
import com.tms.sdk.api.request.SetConfig;
import com.tms.sdk.bean.Logs;
import com.tms.sdk.bean.Msg;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.NetworkConfig;
import com.tms.sdk.common.util.TMSUtil;
import com.tms.sdk.db.TMSDB;
import com.tms.sdk.push.TMSWebViewBridge;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import pushserver.PushServer;

/**
 * Each server call of the SDK through its request class and callback, against the push server
 * stand-in; every test is a new device of its own on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

	/**
	 * Started once for the class, so anything a test sets on it carries into later tests unless
	 * setUp resets it. setUp resets only license and apiLogFlag, not privateLogFlag, signKey or
	 * signPw.
	 */
	private static PushServer server;
	/**
	 * Numbers the ANDROID_ID values, so each test gets its own server device with no leftover
	 * messages, certs or customer id.
	 */
	private static int devices;

	private Application app;
	/**
	 * The server's record for this test's device, looked up by the name-based UUID of the
	 * ANDROID_ID. Tests read its appUserId, custId, flags and certs to see what the server stored.
	 */
	private PushServer.Device device;

	/** Collects what an APICallback hears. */
	static class Reply implements APIManager.APICallback {
		/**
		 * Volatile because response runs on an SDK thread while the test thread polls done.
		 */
		volatile String code;
		volatile JSONObject json;
		volatile boolean done;

		@Override
		public void response(String code, JSONObject json) {
			this.code = code;
			this.json = json;
			// done is written last, so a thread that sees it true through the volatile read also
			// sees code and json.
			done = true;
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 makes the OS pick a free port, which setUp reads back through getPort.
		server = new PushServer(0, "hipush-app-key");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() throws Exception {
		SdkTestSupport.newProcess();
		// Tests such as the licence expiry and the log upload change these on the shared server,
		// so they are put back before each test.
		server.license = "A";
		server.apiLogFlag = "N";
		app = RuntimeEnvironment.getApplication();
		// The prefix increment gives device-1 to the first test, device-2 to the next, and so on.
		String androidId = "device-" + (++devices);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
		device = server.device(UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString());
		// Aims this test's SDK at the shared server; the timeout test later re-aims it at a socket
		// that never answers.
		TMS.getInstance(app).setServerUrl("http://127.0.0.1:" + server.getPort() + "/");
	}

	/**
	 * Blocks until the callback has run, then returns the same Reply so callers can read .code
	 * inline.
	 */
	private static Reply await(Reply reply) throws InterruptedException {
		SdkTestSupport.await(() -> reply.done);
		return reply;
	}

	/**
	 * Fails the test unless the server answers 000. Tests call it again to add certifications they
	 * count or to pick up a changed licence.
	 */
	private void certify() throws Exception {
		Reply reply = new Reply();
		new DeviceCert(app).request(reply);
		assertEquals("000", await(reply).code);
	}

	/**
	 * Returns the SDK's local box rather than the callback payload, so the result also holds
	 * messages stored earlier.
	 */
	private List<Msg> fetchMessages() throws Exception {
		Reply reply = new Reply();
		new NewMsg(app).request(reply);
		assertEquals("000", await(reply).code);
		return TMS.getInstance(app).findAllMsgs();
	}

	/**
	 * Holds the server's lock while scanning because requests add to these lists as they are
	 * served. Matching on both appUserId and msgId keeps other devices' records out.
	 */
	private static boolean recorded(List<JSONObject> records, String appUserId, String msgId) {
		synchronized (server) {
			for (JSONObject record : records) {
				if (appUserId.equals(record.optString("appUserId")) && msgId.equals(record.optString("msgId"))) {
					return true;
				}
			}
			return false;
		}
	}

	@Test
	public void deviceCertStoresUserKeyFlagsAndLicence() throws Exception {
		certify();
		assertEquals(device.appUserId, TMSUtil.getAppUserId(app));
		assertEquals("Y", DataKeyUtil.getDBKey(app, "private_flag"));
		assertEquals("A", TMSUtil.getLicenseFlag(app));

		// Changed on the server after certification, so the N that GetConfig returns and stores
		// shows the flag was fetched again.
		device.mktFlag = "N";
		String[] flags = new String[4];
		new GetConfig(app).request((result, noti, mkt, privateFlag) -> {
			flags[0] = result.getCode();
			flags[1] = noti;
			flags[2] = mkt;
			flags[3] = privateFlag;
		});
		SdkTestSupport.await(() -> flags[0] != null);
		// Joins code, noti, mkt and private flag: 000, noti Y, the changed mkt N and private Y.
		assertEquals("000 Y N Y", String.join(" ", flags));
		assertEquals("N", DataKeyUtil.getDBKey(app, "mkt_flag"));

		// an expired licence from the server stops every later call in the SDK
		server.license = "E";
		certify();
		Reply login = new Reply();
		new Login(app).request("kim01", login);
		// 907 comes back from the SDK. The server's custId staying empty shows the login never
		// reached it.
		assertEquals("907", await(login).code);
		assertEquals("", device.custId);
	}

	@Test
	public void loginAndLogout() throws Exception {
		certify();
		String[] login = new String[2];
		new Login(app).request("kim01", (result, noti, mkt) -> {
			login[0] = result.getCode();
			login[1] = noti;
		});
		SdkTestSupport.await(() -> login[0] != null);
		assertEquals("000", login[0]);
		assertEquals("Y", login[1]);
		// The server has now linked the customer id to this device.
		assertEquals("kim01", device.custId);
		assertEquals("Y", DataKeyUtil.getDBKey(app, "logined_state"));

		String[] logout = new String[1];
		new Logout(app).request((result, noti, mkt) -> logout[0] = result.getCode());
		SdkTestSupport.await(() -> logout[0] != null);
		assertEquals("000", logout[0]);
		// Logout clears the link on the server and sets the stored logined_state to N.
		assertEquals("", device.custId);
		assertEquals("N", DataKeyUtil.getDBKey(app, "logined_state"));

		// messages that come after the logout outlast the next certification
		certify();
		server.addMessage(device, "Title", "Text");
		assertEquals(1, fetchMessages().size());
		// The second certification keeps the box as it was: one message before it and one after.
		certify();
		assertEquals(1, TMS.getInstance(app).findAllMsgs().size());
	}

	@Test
	public void newMsgPagesTheUsersMessagesIntoTheBox() throws Exception {
		// Three messages wait on the server before the device first certifies.
		for (int i = 1; i <= 3; i++) {
			server.addMessage(device, "Title " + i, "Text " + i);
		}
		certify();
		// pages of two: the full first page asks for the second
		Reply reply = new Reply();
		// Page 1 of size 2 against three messages: the box ends with all 3, so the request went on
		// to page 2 by itself.
		new NewMsg(app).request("-1", 1, 2, reply);
		assertEquals("000", await(reply).code);
		assertEquals(3, TMS.getInstance(app).findAllMsgs().size());

		// then only what is newer than the box's last message
		JSONObject fourth = server.addMessage(device, "Title 4", "Text 4");
		List<List<Msg>> box = new ArrayList<>();
		// The cast picks the overload that takes a NewMsg.Callback. Its list is the whole box, 4
		// messages, not only the new one.
		new NewMsg(app).request((NewMsg.Callback) (result, msgs) -> box.add(msgs));
		SdkTestSupport.await(() -> !box.isEmpty());
		assertEquals(4, box.get(0).size());
		assertEquals(fourth.getString("userMsgId"), TMS.getInstance(app).getMaxUserMsgId());
	}

	@Test
	public void readWithoutNetworkGets902IsQueuedAndResent() throws Exception {
		server.addMessage(device, "Read me", "text");
		server.addMessage(device, "Read me later", "text");
		certify();
		List<Msg> msgs = fetchMessages();
		Msg msg = msgs.get(0), later = msgs.get(1);

		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// With the mobile NetworkInfo removed, the SDK answers 902 and keeps the read in its read
		// list, which now holds one entry.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		String[] code = new String[1];
		new ReadMsg(app).request(msg.msgId, (ReadMsg.Callback) result -> code[0] = result.getCode());
		SdkTestSupport.await(() -> code[0] != null);
		assertEquals("902", code[0]);
		assertEquals(1, TMSUtil.getReadList(app).length());

		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		// a later read that gets through leaves the queued one for the resend
		Reply read = new Reply();
		// getJsonArrayFromMsgId wraps one msgId in the array form that this request overload
		// takes.
		new ReadMsg(app).request(new ReadMsg(app).getJsonArrayFromMsgId(later.msgId), read);
		assertEquals("000", await(read).code);
		assertEquals(1, TMSUtil.getReadList(app).length());
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// The queued read goes out on an alarm the SDK schedules. Firing it by hand sends the
		// read, empties the list and marks the message read locally.
		SdkTestSupport.await(() -> alarms.peekNextScheduledAlarm() != null);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		SdkTestSupport.await(() -> TMSUtil.getReadList(app).length() == 0);
		assertTrue(recorded(server.reads, device.appUserId, msg.msgId));
		assertEquals("Y", TMS.getInstance(app).findMsgByMsgId(msg.msgId).readYn);
	}

	@Test
	public void deleteMsgMarksTheMessageOnBothSides() throws Exception {
		server.addMessage(device, "Old news", "text");
		certify();
		Msg msg = fetchMessages().get(0);

		String[] code = new String[1];
		// Deletion goes by userMsgId, not msgId.
		new DeleteMsg(app).request(msg.userMsgId, (DeleteMsg.Callback) result -> code[0] = result.getCode());
		SdkTestSupport.await(() -> code[0] != null);
		assertEquals("000", code[0]);
		// The server keeps the message with delYn Y, while the local box drops it.
		assertEquals("Y", device.messages.get(0).getString("delYn"));
		assertTrue(TMS.getInstance(app).findAllMsgs().isEmpty());
	}

	@Test
	public void richClickFromAWebPageReportsReadAndClick() throws Exception {
		server.addMessage(device, "Spring event", "<a href='https://example.com/event'>open</a>");
		certify();
		Msg msg = fetchMessages().get(0);

		// One bridge call queues a rich click. The wait ends once click_list is empty and the
		// server has the read, and then a click record is expected as well.
		new TMSWebViewBridge(app).addRichClick(msg.msgId, "1", "https://example.com/event", "H");
		SdkTestSupport.await(() -> TMSUtil.getPrefsArray(app, "click_list").length() == 0 && recorded(server.reads, device.appUserId, msg.msgId));
		assertTrue(recorded(server.clicks, device.appUserId, msg.msgId));
	}

	@Test
	public void setConfigStoresTheFlagsTheServerConfirms() throws Exception {
		certify();
		String[] got = new String[5];
		new SetConfig(app).request("N", "Y", "bell", "chime", (result, noti, mkt, ring1, ring2) -> {
			got[1] = noti;
			got[2] = mkt;
			got[3] = ring1;
			got[4] = ring2;
			// The code is set last because the wait polls got[0], so every other slot is filled by
			// the time it ends.
			got[0] = result.getCode();
		});
		SdkTestSupport.await(() -> got[0] != null);
		assertEquals("000 N Y bell chime", String.join(" ", got));
		assertEquals("N", device.notiFlag);
		assertEquals("N", DataKeyUtil.getDBKey(app, "noti_flag"));

		// no second ring tone sent, so the answer lacks that required field: the stored flags stay
		Reply reply = new Reply();
		new SetConfig(app).request("Y", "Y", "bell", null, reply);
		assertEquals("000", await(reply).code);
		assertFalse(reply.json.has("ringToneNm2"));
		assertEquals("N", DataKeyUtil.getDBKey(app, "noti_flag"));
	}

	@Test
	public void getSignKeyStoresTheBrokersKeyAndPassesOtherCodesOn() throws Exception {
		certify();
		// A PEM-shaped key and password that the SDK is expected to copy into its stored keys when
		// the answer is 000.
		server.signKey = "-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----\n";
		server.signPw = "broker-pass";
		Reply reply = new Reply();
		new GetSignKey(app).request(reply);
		assertEquals("000", await(reply).code);
		assertEquals(server.signKey, DataKeyUtil.getDBKey(app, "ssl_sign_key"));
		assertEquals("broker-pass", DataKeyUtil.getDBKey(app, "ssl_sign_pass"));

		// a non-000 code from the server reaches the callback, and nothing is stored
		server.signPw = "other-pass";
		Reply other = new Reply();
		new GetSignKey(app).request("another-app", other);
		assertEquals(PushServer.WRONG_APP, await(other).code);
		assertEquals("broker-pass", DataKeyUtil.getDBKey(app, "ssl_sign_pass"));
	}

	@Test
	public void memberSignUpAndAuth() throws Exception {
		certify();
		String[] joined = new String[1];
		// Sign-up creates a member on the server with the given phone number.
		new JoinNewUser(app).request("Lee Jiho", "01012345678", (JoinNewUser.Callback) result -> joined[0] = result.getCode());
		SdkTestSupport.await(() -> joined[0] != null);
		assertEquals("000", joined[0]);
		assertTrue(server.members.values().stream().anyMatch(m -> "01012345678".equals(m.custPhone)));

		// A member with a known password, name and phone for the auth calls to look up.
		PushServer.Member member = server.addMember("kim01", "secret", "Kim Minji", "01099998888");
		String[] checked = new String[2];
		new AuthChkInfo(app).request("kim01", "Kim Minji", (result, custId, name, phone, errorCode, errorMsg) -> {
			checked[1] = phone;
			// custId is set last because the wait polls checked[0].
			checked[0] = custId;
		});
		SdkTestSupport.await(() -> checked[0] != null);
		assertEquals(member.custId, checked[0]);
		assertEquals("01099998888", checked[1]);

		String[] login = new String[1];
		new AuthLoginInfo(app).request("kim01", "secret", (result, errorCode, errorMsg) -> login[0] = errorCode);
		SdkTestSupport.await(() -> login[0] != null);
		assertEquals("000", login[0]);
		// A successful auth login links the member to this device's app user.
		assertEquals(device.appUserId, member.appUserId);

		String[] sent = new String[1];
		// The callback receives the auth number the server drew for the member, and the next call
		// sends it back to confirm.
		new SendAuthMsg(app).request("kim01", member.custId, member.custPhone, (result, errorCode, errorMsg, authNumber) -> sent[0] = authNumber);
		SdkTestSupport.await(() -> sent[0] != null);
		assertEquals(member.authNumber, sent[0]);

		String[] confirmed = new String[1];
		new ConfigAuthMsg(app).request(member.custId, member.custPhone, sent[0], (result, resultCode, resultMsg) -> confirmed[0] = resultCode);
		SdkTestSupport.await(() -> confirmed[0] != null);
		assertEquals("000", confirmed[0]);
	}

	@Test
	public void certificationUploadsEarlierDaysLogsWhenTheServerAsks() throws Exception {
		// the app last certified yesterday and logged an API call then
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		// Day strings are formatted in one fixed zone, so yesterday's string stays the same
		// whatever the JVM's default zone is.
		day.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
		String yesterday = day.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
		DataKeyUtil.setDBKey(app, "yesterday", yesterday);
		Logs log = new Logs();
		log.date = yesterday;
		log.time = "093000";
		// Flag A marks an API call log; the private logs below use P.
		log.logFlag = "A";
		log.api = "newMsg";
		log.param = "{}";
		log.result = "{\"code\":\"000\"}";
		TMSDB.getInstance(app).insertLog(log);
		// and private logs in two hours, the last one alone in its hour
		for (String[] row : new String[][] {{"090000", "a"}, {"093000", "b"}, {"101500", "c"}}) {
			Logs privateLog = new Logs();
			privateLog.date = yesterday;
			privateLog.time = row[0];
			privateLog.logFlag = "P";
			privateLog.privateLog = row[1];
			TMSDB.getInstance(app).insertLog(privateLog);
		}

		// setUp resets only apiLogFlag, so privateLogFlag stays Y on the shared server for later
		// tests.
		server.apiLogFlag = "Y";
		server.privateLogFlag = "Y";
		certify();
		// The wait ends when the SDK stores oneday_log as Y.
		SdkTestSupport.await(() -> "Y".equals(DataKeyUtil.getDBKey(app, "oneday_log")));
		JSONObject uploaded;
		synchronized (server) {
			uploaded = server.logs.stream().filter(l -> device.appUserId.equals(l.optString("appUserId"))).findFirst().get();
		}
		assertEquals(yesterday, uploaded.getString("day"));
		assertEquals("newMsg", uploaded.getJSONArray("logs").getJSONObject(0).getString("api"));
		// The uploaded API logs for that day are gone from the local table.
		assertEquals(0, TMSDB.getInstance(app).selectLog("A", yesterday).getCount());
		JSONObject hours;
		synchronized (server) {
			hours = server.logs.stream().filter(l -> device.appUserId.equals(l.optString("appUserId"))
					&& "privateLogs".equals(l.optString("kind"))).findFirst().get().getJSONObject("logs");
		}
		// Private logs are grouped by the hour of their time: 090000 and 093000 join to ab under
		// 09, and 101500 gives c under 10.
		assertEquals("ab", hours.getString("09"));
		assertEquals("c", hours.getString("10"));
	}

	@Test
	public void sessionErrorRecertifiesAndReplays() throws Exception {
		certify();
		Reply reply = new Reply();
		new SessionErrorTest(app).request(reply);
		assertEquals("000", await(reply).code);
		// certs is 2: the first certify, plus the certification forced by the session error before
		// the replay answered 000.
		assertEquals(2, device.certs);

		// a certification that fails answers the caller with its code
		TMSUtil.setAppKey(app, "other-app-key");
		Reply refused = new Reply();
		new SessionErrorTest(app).request(refused);
		assertEquals(PushServer.WRONG_APP, await(refused).code);
	}

	/** APIManager reads the device's wall clock, which Robolectric moves only in instrumented code. */
	@Test
	@Config(instrumentedPackages = "com.tms.sdk.api.APIManager")
	public void sessionIdleForHalfAnHourRecertifiesAndReplays() throws Exception {
		certify();
		// 31 minutes passes the half-hour idle limit. The Login then leads to a new certification
		// (certs 2) and is replayed, so the server records park03.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
		Reply reply = new Reply();
		new Login(app).request("park03", reply);
		assertEquals("000", await(reply).code);
		assertEquals(2, device.certs);
		assertEquals("park03", device.custId);
	}

	@Test
	public void getUrlEncodesEachKeyAndValueButNotTheSeparators() throws Exception {
		JSONObject params = new JSONObject().put("msgId", "7").put("title", "a&b c");
		// a&b c becomes a%26b+c: an ampersand inside a value turns into %26 and a space into +,
		// while the joining & and = stay as they are.
		assertEquals("http://127.0.0.1/newMsg.m?msgId=7&title=a%26b+c",
				APIManager.getInstance(app).getUrl(params, "http://127.0.0.1/newMsg.m"));
	}

	@Test
	public void clearSendsTheNextCallThroughCertification() throws Exception {
		certify();
		// clear answers true here, and the Logout after it succeeds only after a second
		// certification.
		assertTrue(TMS.clear());
		Reply reply = new Reply();
		new Logout(app).request(reply);
		assertEquals("000", await(reply).code);
		assertEquals(2, device.certs);
	}

	@Test
	public void networkTimeoutRetriesAndBackoffApply() throws Exception {
		// a server that accepts and never answers
		List<Long> accepted = Collections.synchronizedList(new ArrayList<>());
		// Accepted sockets stay open, so the client waits for its timeout instead of seeing a
		// closed connection.
		List<Socket> held = new ArrayList<>();
		try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"))) {
			Thread acceptor = new Thread(() -> {
				try {
					while (true) {
						held.add(silent.accept());
						// Each attempt's arrival time is kept to measure the gaps between retries.
						accepted.add(Instant.now().toEpochMilli());
					}
				} catch (Exception closed) {
				}
			});
			acceptor.start();
			TMS.getInstance(app).setServerUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
			// A 100 ms timeout, 2 retries and multiplier 4 give three connection attempts in all.
			TMS.getInstance(app).setNetworkConfig(new NetworkConfig.Builder().setNetworkTimeout(100)
					.setNetworkRetryCount(2).setNetworkBackoffMultiplier(4f).create());
			Reply reply = new Reply();
			new DeviceCert(app).request(reply);
			// Every attempt times out, so the SDK answers 902 and its msg names TimeoutError.
			assertEquals("902", await(reply).code);
			assertTrue(reply.json.getString("msg").contains("TimeoutError"));
			// three tries, waiting 100, then 100 + 4 x 100 ms (the settings' multiplier 2.0 would make it 300), then 2500 ms
			assertEquals(3, accepted.size());
			// Only the gap before the third attempt is checked, with 50 ms of slack below the
			// expected wait.
			assertTrue(accepted.get(2) - accepted.get(1) >= 450);
		} finally {
			// The ServerSocket is already closed here, which ended the acceptor loop. Closing the
			// held sockets frees what is left.
			for (Socket socket : held) {
				socket.close();
			}
		}
	}

	@Test
	public void duplicateRequestWithinTheIntervalIsDropped() throws Exception {
		certify();
		// With a 60 s minimum interval, an identical request sent right after the first is
		// dropped.
		TMS.getInstance(app).setNetworkConfig(new NetworkConfig.Builder().setNetworkPreventDuplicatedRequestEnabled(true)
				.setNetworkPreventDuplicatedRequestMinimumInterval(60000).create());
		JSONArray clicks = new JSONArray().put(new JSONObject().put("msgId", "77").put("linkSeq", "1")
				.put("linkUrl", "https://example.com").put("msgPushType", "T").put("workday", "20250101120000"));
		Reply first = new Reply(), second = new Reply();
		new ClickMsg(app).request(clicks, first);
		new ClickMsg(app).request(clicks, second);
		assertEquals("000", await(first).code);
		// The dropped request never calls back, so its done is still false after the first one has
		// finished.
		assertFalse(second.done);
		synchronized (server) {
			// Only one click record for this device reached the server.
			assertEquals(1, server.clicks.stream().filter(c -> device.appUserId.equals(c.optString("appUserId"))).count());
		}
	}
}
