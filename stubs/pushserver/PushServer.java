// Stand-in for the push SDK's server (com.tms.sdk.api.APIManager talks to it): not served here, so a
// small HTTP server on 127.0.0.1 answers the SDK's API from the state it keeps.
package pushserver;

import app.security.AesStringUtil;
import app.security.CharMapper;
import app.security.CipherUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each call is a POST to "<api>.m" with one form field "d". deviceCert.m is AES-encrypted with the
 * common key; every other call is {"id": appUserId, "data": encrypted JSON}, encrypted with the key
 * handed to that device at certification. Answers are plain JSON with "code" and "msg": "000",
 * "901" for an unknown device or a session to certify again, "400" for a bad request, "403" for
 * another app's key, "404" for an unknown api. The public fields and methods are the operator's
 * console: app settings, the MQTT broker's sign key, members, messages, and the records kept.
 */
public class PushServer {

	public static final String OK = "000", SESSION_ERROR = "901", BAD_REQUEST = "400", WRONG_APP = "403", UNKNOWN_API = "404";

	// the common key deviceCert.m is encrypted with, as the SDK makes it (TMSUtil.getCryptoKey)
	private static final String COMMON_KEY = CharMapper.mapChars("REPLACE_WITH_KEY");
	private static final long SESSION_TIME = 30 * 60 * 1000L;

	/** App settings handed to each device at certification. */
	public volatile String license = "A", sdkHalt = "N", apiLogFlag = "N", privateLogFlag = "N",
			privateFlag = "Y", privateProtocol = "T";
	/** Certificate (PEM) and password of the MQTT broker's TLS, answered by getSignKey.m; none until set. */
	public volatile String signKey, signPw;

	/** Devices by uuid. */
	public final Map<String, Device> devices = new LinkedHashMap<>();
	/** Members by custId. */
	public final Map<String, Member> members = new LinkedHashMap<>();
	/** What devices reported, each entry as sent plus its "appUserId". */
	public final List<JSONObject> reads = new ArrayList<>(), clicks = new ArrayList<>(), deletes = new ArrayList<>(), logs = new ArrayList<>();

	private final String appKey;
	private final HttpServer http;
	private final SecureRandom random = new SecureRandom();
	private int lastId = 1000;

	public static class Device {
		public String uuid, appUserId, custId = "", pushToken, notiFlag = "Y", mktFlag = "Y", ringToneNm1, ringToneNm2;
		public int certs;
		/** Messages for this device's user, newest last. */
		public final List<JSONObject> messages = new ArrayList<>();
		String key;
		long lastCall;
		int sessionErrorCert;
	}

	public static class Member {
		public String custId, custName, custPhone, userId, userPwd, authNumber, appUserId = "";
	}

	/** Listens on 127.0.0.1:port (0 picks a free port) for the app with this app key. */
	public PushServer(int port, String appKey) throws IOException {
		this.appKey = appKey;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The device record for a uuid, made when first asked for (by its certification or by the operator). */
	public synchronized Device device(String uuid) {
		Device device = devices.get(uuid);
		if (device == null) {
			device = new Device();
			device.uuid = uuid;
			device.appUserId = String.valueOf(++lastId);
			devices.put(uuid, device);
		}
		return device;
	}

	/** Puts a message into the box of a device's user; returns it as the SDK will receive it. */
	public synchronized JSONObject addMessage(Device device, String title, String text) throws JSONException {
		int id = ++lastId;
		JSONObject msg = new JSONObject().put("userMsgId", String.valueOf(id)).put("msgId", String.valueOf(id))
				.put("msgGrpNm", title).put("pushTitle", title).put("pushMsg", text)
				.put("msgText", text).put("msgType", "T").put("readYn", "N")
				.put("regDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		device.messages.add(msg);
		return msg;
	}

	/** A member with a site login, as the member company registers it. */
	public synchronized Member addMember(String userId, String userPwd, String custName, String custPhone) {
		Member member = new Member();
		member.custId = "C" + (++lastId);
		member.userId = userId;
		member.userPwd = userPwd;
		member.custName = custName;
		member.custPhone = custPhone;
		members.put(member.custId, member);
		return member;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			String path = exchange.getRequestURI().getPath();
			answer = answer(path.substring(path.lastIndexOf('/') + 1), formField(exchange.getRequestBody(), "d")).toString();
		} catch (Exception e) {
			answer = "{\"code\":\"" + BAD_REQUEST + "\",\"msg\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String formField(InputStream in, String name) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		for (String pair : bytes.toString(StandardCharsets.UTF_8.name()).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
				return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			}
		}
		return null;
	}

	private static JSONObject result(String code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	/** The per-device key the SDK encrypts with: encKey is sent encrypted with the common key, the SDK keeps it decrypted and encrypts it again. */
	private static String sdkKey(Device device) {
		return CipherUtil.encrypt(device.key, COMMON_KEY);
	}

	synchronized JSONObject answer(String api, String d) throws JSONException {
		if (d == null) {
			return result(BAD_REQUEST, "no d");
		}
		if ("deviceCert.m".equals(api)) {
			String json = AesStringUtil.decrypt(d, COMMON_KEY);
			return json == null ? result(BAD_REQUEST, "d is not readable") : deviceCert(new JSONObject(json));
		}
		// the device is the one whose key opens d
		Device device = null;
		JSONObject data = null;
		for (Device known : devices.values()) {
			String outer = known.key == null ? null : AesStringUtil.decrypt(d, sdkKey(known));
			JSONObject wrapper = outer != null && outer.startsWith("{") ? new JSONObject(outer) : null;
			if (wrapper != null && known.appUserId.equals(wrapper.optString("id"))) {
				device = known;
				data = new JSONObject(AesStringUtil.decrypt(wrapper.getString("data"), sdkKey(known)));
			}
		}
		long now = System.currentTimeMillis();
		if (device == null || now - device.lastCall > SESSION_TIME) {
			return result(SESSION_ERROR, "unknown device or session, certify again");
		}
		device.lastCall = now;
		switch (api) {
			case "login.m": return login(device, data);
			case "logout.m": device.custId = ""; return flags(device);
			case "newMsg.m": return newMsg(device, data);
			case "readMsg.m": return record(device, data.getJSONArray("reads"), reads, "msgId", "readYn");
			case "delMsg.m": return record(device, data.getJSONArray("delMsgList"), deletes, "userMsgId", "delYn");
			case "clickMsg.m": return record(device, data.getJSONArray("clicks"), clicks, null, null);
			case "setConfig.m": return setConfig(device, data);
			case "getSignKey.m": return getSignKey(data);
			case "joinNewUser.m": return joinNewUser(data);
			case "authChkInfo.m": return authChkInfo(data);
			case "authLoginInfo.m": return authLoginInfo(device, data);
			case "sendAuthMsg.m": return sendAuthMsg(data);
			case "confAuthMsg.m": return confAuthMsg(data);
			case "collectLog.m": return collectLog(device, data);
			case "sessionErrorTest.m": return sessionErrorTest(device);
			default: return result(UNKNOWN_API, "unknown api " + api);
		}
	}

	private JSONObject deviceCert(JSONObject param) throws JSONException {
		if (!appKey.equals(param.optString("appKey"))) {
			return result(WRONG_APP, "unknown app key");
		}
		String uuid = param.optString("uuid");
		if (uuid.isEmpty()) {
			return result(BAD_REQUEST, "no uuid");
		}
		Device device = device(uuid);
		if (device.key == null) {
			device.key = String.format("%016x", random.nextLong());
		}
		device.custId = param.optString("custId");
		device.pushToken = param.optString("pushToken");
		device.certs++;
		device.lastCall = System.currentTimeMillis();
		return flags(device).put("appUserId", device.appUserId).put("encKey", AesStringUtil.encrypt(device.key, COMMON_KEY))
				.put("license", license).put("sdkHalt", sdkHalt).put("collectApiLogFlag", apiLogFlag)
				.put("collectPrivateLogFlag", privateLogFlag).put("privateFlag", privateFlag).put("privateProtocol", privateProtocol);
	}

	private JSONObject flags(Device device) throws JSONException {
		return result(OK, "success").put("notiFlag", device.notiFlag).put("mktFlag", device.mktFlag);
	}

	private JSONObject login(Device device, JSONObject data) throws JSONException {
		if (data.optString("custId").isEmpty()) {
			return result(BAD_REQUEST, "no custId");
		}
		device.custId = data.getString("custId");
		return flags(device);
	}

	/** Newest first, newer than reqUserMsgId for type "N", one page of pageInfo; the SDK groups by title itself, so msgGrpCd selects nothing. */
	private JSONObject newMsg(Device device, JSONObject data) throws JSONException {
		JSONObject pageInfo = data.getJSONObject("pageInfo");
		int page = Integer.parseInt(pageInfo.getString("page")), row = Integer.parseInt(pageInfo.getString("row"));
		long after = "N".equals(data.optString("type")) ? Long.parseLong(data.getString("reqUserMsgId")) : -1;
		List<JSONObject> box = new ArrayList<>();
		long max = -1;
		for (int i = device.messages.size() - 1; i >= 0; i--) {
			JSONObject msg = device.messages.get(i);
			long userMsgId = Long.parseLong(msg.getString("userMsgId"));
			max = Math.max(max, userMsgId);
			if (userMsgId > after && !"Y".equals(msg.optString("delYn"))) {
				box.add(msg);
			}
		}
		JSONArray msgs = new JSONArray();
		for (int i = (page - 1) * row; i >= 0 && i < Math.min(box.size(), page * row); i++) {
			msgs.put(box.get(i));
		}
		return result(OK, "success").put("maxUserMsgId", String.valueOf(max)).put("msgs", msgs);
	}

	/** Keeps each entry; marks the user's message it names (by idKey) with flag "Y". */
	private JSONObject record(Device device, JSONArray entries, List<JSONObject> records, String idKey, String flag) throws JSONException {
		for (int i = 0; i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			records.add(new JSONObject(entry.toString()).put("appUserId", device.appUserId));
			for (int m = 0; idKey != null && m < device.messages.size(); m++) {
				if (device.messages.get(m).getString(idKey).equals(entry.optString(idKey))) {
					device.messages.get(m).put(flag, "Y");
				}
			}
		}
		return result(OK, "success");
	}

	/** Stores the flags and ring tone names sent and answers what it holds. */
	private JSONObject setConfig(Device device, JSONObject data) throws JSONException {
		device.notiFlag = data.getString("notiFlag");
		device.mktFlag = data.getString("mktFlag");
		device.ringToneNm1 = data.optString("ringToneNm1", null);
		device.ringToneNm2 = data.optString("ringToneNm2", null);
		return flags(device).put("ringToneNm1", device.ringToneNm1).put("ringToneNm2", device.ringToneNm2);
	}

	private JSONObject getSignKey(JSONObject data) throws JSONException {
		if (!appKey.equals(data.optString("appKey"))) {
			return result(WRONG_APP, "unknown app key");
		}
		if (signKey == null) {
			return result(BAD_REQUEST, "no sign key for " + data.optString("pUrl"));
		}
		return result(OK, "success").put("signKey", signKey).put("signPw", signPw);
	}

	private JSONObject joinNewUser(JSONObject data) throws JSONException {
		String name = data.optString("custName"), phone = data.optString("custPhone");
		if (name.isEmpty() || phone.isEmpty()) {
			return result(BAD_REQUEST, "custName and custPhone are needed");
		}
		for (Member member : members.values()) {
			if (phone.equals(member.custPhone)) {
				return result(BAD_REQUEST, "already a member");
			}
		}
		addMember(null, null, name, phone);
		return result(OK, "success");
	}

	private Member memberByUserId(String userId) {
		for (Member member : members.values()) {
			if (userId.equals(member.userId)) {
				return member;
			}
		}
		return null;
	}

	/** The inner answer of the member calls: successYn with errorCode/errorMsg ("000" when none). */
	private static JSONObject memberResult(String errorMsg) throws JSONException {
		return result(OK, "success").put("successYn", errorMsg == null ? "Y" : "N")
				.put("errorCode", errorMsg == null ? OK : "E01").put("errorMsg", errorMsg == null ? "" : errorMsg);
	}

	private JSONObject authChkInfo(JSONObject data) throws JSONException {
		Member member = memberByUserId(data.optString("userId"));
		if (member == null || !member.custName.equals(data.optString("custName"))) {
			return memberResult("no such member");
		}
		return memberResult(null).put("custId", member.custId).put("custName", member.custName).put("custPhone", member.custPhone);
	}

	/** Binds the member to the calling device; prevAppUserId is the device it was bound to before. */
	private JSONObject authLoginInfo(Device device, JSONObject data) throws JSONException {
		Member member = memberByUserId(data.optString("userId"));
		if (member == null || !member.userPwd.equals(data.optString("userPwd"))) {
			return memberResult("wrong user id or password");
		}
		String prevAppUserId = member.appUserId;
		member.appUserId = device.appUserId;
		device.custId = member.custId;
		return memberResult(null).put("prevAppUserId", prevAppUserId);
	}

	/** Makes the number a text message to the member's phone would carry, and answers it. */
	private JSONObject sendAuthMsg(JSONObject data) throws JSONException {
		Member member = members.get(data.optString("custId"));
		if (member == null || !member.custPhone.equals(data.optString("custPhone"))) {
			return memberResult("no such member");
		}
		member.authNumber = String.format("%06d", random.nextInt(1000000));
		return memberResult(null).put("authNumber", member.authNumber);
	}

	private JSONObject confAuthMsg(JSONObject data) throws JSONException {
		Member member = members.get(data.optString("custId"));
		if (member == null || !member.custPhone.equals(data.optString("custPhone"))
				|| member.authNumber == null || !member.authNumber.equals(data.optString("authNumber"))) {
			return memberResult("auth number does not match");
		}
		member.authNumber = null;
		return memberResult(null);
	}

	/** Keeps each day's API logs and private logs. */
	private JSONObject collectLog(Device device, JSONObject data) throws JSONException {
		if (!data.has("apiLogs") && !data.has("privateLogs")) {
			return result(BAD_REQUEST, "no logs");
		}
		for (String kind : new String[] {"apiLogs", "privateLogs"}) {
			JSONObject days = data.optJSONObject(kind);
			for (int i = 0; days != null && i < days.names().length(); i++) {
				String day = days.names().getString(i);
				logs.add(new JSONObject().put("appUserId", device.appUserId).put("kind", kind).put("day", day).put("logs", days.get(day)));
			}
		}
		return result(OK, "success");
	}

	/** Answers a session error until the device has certified again, then success. */
	private JSONObject sessionErrorTest(Device device) throws JSONException {
		if (device.sessionErrorCert != 0 && device.certs > device.sessionErrorCert) {
			device.sessionErrorCert = 0;
			return result(OK, "success");
		}
		if (device.sessionErrorCert == 0) {
			device.sessionErrorCert = device.certs;
		}
		return result(SESSION_ERROR, "session error test");
	}

	/** Runs by hand: java ... pushserver.PushServer <port> [app key] */
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		String appKey = args.length > 1 ? args[1] : "hipush-app-key";
		new PushServer(port, appKey);
		System.out.println("push server on http://127.0.0.1:" + port + "/ for app key " + appKey);
	}
}
