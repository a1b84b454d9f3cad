/*
 * Registers the device with the server through the "deviceCert.m" call and applies the returned
 * settings to local storage. A request first clears the launcher badge when configured. It then
 * wipes the local database if the stored customer id no longer matches the last logged-in one,
 * refreshes the UUID and sends the body from getParam. On code "000", requiredResultProcess stores
 * the app user id and key, then runs these steps in order before the caller's callback: the
 * license check, the flag and MQTT handling, the resend of read and click records and, unless both
 * log flags are "N", the log upload.
 */
package com.tms.sdk.api.request;

import android.content.Context;
import android.content.Intent;

import com.tms.sdk.TMS;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.APIResult;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.DateUtil;
import com.tms.sdk.common.util.DeviceUtil;
import com.tms.sdk.common.util.StringUtil;
import com.tms.sdk.common.util.TMSUtil;
import com.tms.sdk.push.mqtt.MQTTService;

import java.net.URI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TMS에 서버 간 연동으로써 단말의 정보를 전달하고, 설정값을 받아오는 API
 */
public class DeviceCert extends BaseRequest {

	public DeviceCert(Context context) {
		super(context);
	}

	public interface Callback {
		/**
		 * Device Cert 호출 결과
		 *
		 * @param result {@link com.tms.sdk.bean.APIResult} 참고
		 */
        void response(APIResult result);
	}

	/**
	 * Reads collectApiLogFlag, collectPrivateLogFlag, notiFlag and mktFlag with getString, which
	 * throws when a key is missing. A response lacking any of them therefore skips every later
	 * step here, including the optional version, URL and user id keys and the MQTT handling. The
	 * log flags are written here before requiredResultProcess tests them.
	 */
	private void checkFlag(JSONObject res) {
		try {
			DataKeyUtil.setDBKey(mContext, "api_log_flag",
					res.getString("collectApiLogFlag"));
			DataKeyUtil.setDBKey(mContext, "private_log_flag",
					res.getString("collectPrivateLogFlag"));

			if (!StringUtil.isEmpty(TMSUtil.getCustId(mContext))) {
				DataKeyUtil.setDBKey(mContext, "logined_cust_id", TMSUtil.getCustId(mContext));
			}

			String notificationFlag = res.getString("notiFlag");
			String marketingFlag = res.getString("mktFlag");
			DataKeyUtil.setDBKey(mContext, "noti_flag", notificationFlag);
			DataKeyUtil.setDBKey(mContext, "mkt_flag", marketingFlag);

			if (res.has("newestAppVer")) {
				String newestAppVer = res.getString("newestAppVer");
				TMSUtil.setLastAppVersion(mContext, newestAppVer);
			}

			if (res.has("redirectUrl")) {
				String redirectUrl = res.getString("redirectUrl");
				TMSUtil.setUpdateUrl(mContext, redirectUrl);
			}

			if (res.has("prevAppUserId")) {
				String prevAppUserId = res.getString("prevAppUserId");
				TMSUtil.setPrevAppUserId(mContext, prevAppUserId);
			}

			// MQTT settings are applied only when the stored MQTT flag is "Y". A privateFlag of
			// "Y" keeps the service subject to the protocol check in mqttProcess, and any other
			// value stops it.
			if ("Y".equals(TMSUtil.getMqttFlag(mContext))) {

				String privateFlag = res.getString("privateFlag");
				DataKeyUtil.setDBKey(mContext, "private_flag", privateFlag);

				String protocol = res.getString("privateProtocol");
				URI pushURL = new URI(TMSUtil.getMqttServerUrl(mContext));

				mqttProcess("Y".equals(privateFlag), protocol, pushURL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 라이선스 및 SDK 중지 상태 체크
	 */
	private void checkLicense(JSONObject res) {
		try {
			if (res.has("license")) {
				TMSUtil.setLicenseFlag(mContext, res.getString("license"));
				// The license value is stored first and then read back; either "E" or "P" stops
				// MQTTService, and other values leave it running. The sdkHalt check below is
				// independent and can also stop it.
				if ("E".equals(TMSUtil.getLicenseFlag(mContext)) || "P".equals(TMSUtil.getLicenseFlag(mContext))) {
					Intent stop = new Intent(mContext, MQTTService.class);
					mContext.stopService(stop);
				}
			}
			if (res.has("sdkHalt")) {
				TMSUtil.setSdkLockFlag(mContext, res.getString("sdkHalt"));

				if ("Y".equals(TMSUtil.getSdkLockFlag(mContext))) {
					// Mqtt service stop
					Intent stop = new Intent(mContext, MQTTService.class);
					mContext.stopService(stop);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * push메세지 수신확인, 클릭을 재전송한다
	 */
	private void messageProcess() {
		// Read records are not sent here; a broadcast to ReadMsgResendScheduler goes out only when
		// the stored list exists and has entries.
		JSONArray sentArray = TMSUtil.getReadList(mContext);
		if (sentArray != null && sentArray.length() > 0) {

			Intent resend = new Intent(mContext, ReadMsgResendScheduler.class);
			resend.setAction("ACTION_RESEND_START_FROM_DEVICECERT");
			mContext.sendBroadcast(resend);
		}

		JSONArray clickArray = TMSUtil.getPrefsArray(mContext, "click_list");
		if (clickArray.length() > 0) {
			ClickMsg clickMsg = new ClickMsg(mContext);
			// The stored click list is emptied only on code "000", so a failed send keeps the
			// records for the next device cert.
			clickMsg.request(clickArray, (code, json) -> {
				if ("000".equals(code)) {
					mPrefs.putString("click_list", "");
				}
			});
		} else {
			CLog.i("clickArray is null");
		}
	}

	private void mqttProcess(boolean enabled, String protocol, URI pushURL) {
		if (enabled) {
			try {
				String protocolListenerType = "";

				if ("T".equals(protocol)) {
					protocolListenerType = protocol.toLowerCase() + "cp"; // tcp
				} else if ("S".equals(protocol)) {
					protocolListenerType = protocol.toLowerCase() + "sl"; // ssl
				}

				if (protocolListenerType.equals(pushURL.getScheme())) {
					DataKeyUtil.setDBKey(mContext, "private_protocol", protocol);
				} else {
					DataKeyUtil.setDBKey(mContext, "private_protocol", protocol);
					// Mqtt service stop
					Intent stop = new Intent(mContext, MQTTService.class);
					mContext.stopService(stop);
				}
			} catch (NullPointerException e) {
				DataKeyUtil.setDBKey(mContext, "private_protocol", protocol);
			}
		} else {
			// Mqtt service stop
			Intent stop = new Intent(mContext, MQTTService.class);
			mContext.stopService(stop);
		}
	}

	/**
	 * appUserId and encKey are required. If either is missing, the exception skips the license
	 * check, the flags, the message resend and the log upload.
	 */
	private void requiredResultProcess(JSONObject res) {
		try {
			TMSUtil.setAppUserId(mContext, res.getString("appUserId"));
			TMSUtil.setEncKey(mContext, res.getString("encKey"));

			// 라이선스 체크
			this.checkLicense(res);

			this.checkFlag(res);

			// 수신,클릭 데이터 전송
			this.messageProcess();

			// 오늘 이전 로그 전송
			if (!"N".equals(DataKeyUtil.getDBKey(mContext, "api_log_flag")) || !"N".equals(DataKeyUtil.getDBKey(mContext, "private_log_flag"))) {
				this.setCollectLog();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * isDateAfter failing, for example when "yesterday" is empty, leaves tomorrow false so no
	 * reset happens. An empty "yesterday" is then set to today before the request. CollectLog sets
	 * oneday_log to "Y" once the earlier days went up; a new day sets it back to "N".
	 */
	private void setCollectLog() {
		String yesterday = DataKeyUtil.getDBKey(mContext,
				"yesterday");
		String nowDateMo = DateUtil.getNowDateMo();

		boolean tomorrow = false;
		try {
			tomorrow = DateUtil.isDateAfter(yesterday, nowDateMo);
		} catch (Exception e) {
		}

		if (tomorrow) {
			DataKeyUtil
					.setDBKey(mContext, "oneday_log", "N");
		}

		if (!"Y".equals(DataKeyUtil.getDBKey(mContext,
				"oneday_log"))) {
			if (yesterday.equals("")) {
				yesterday = DateUtil.getNowDateMo();
				DataKeyUtil.setDBKey(mContext, "yesterday",
						yesterday);
			}
			CollectLog collectLog = new CollectLog(mContext);
			// CollectLog receives the stored date, or today's date when none was stored, and no
			// callback.
			collectLog.request(yesterday, null);
		}
	}

	public JSONObject getParam() {
		return getParam(null);
	}

	/**
	 * Builds the body from the stored app key, UUID, push token and customer id plus device and
	 * locale details. userData is nested as an object only when given; on a JSONException the
	 * error is logged and null is returned.
	 */
	public JSONObject getParam(JSONObject userData) {
		try {
			JSONObject param = new JSONObject();
			param.put("appKey", TMSUtil.getAppKey(mContext));
			param.put("uuid", TMSUtil.getUuid(mContext));
			param.put("pushToken", TMSUtil.getGCMToken(mContext));
			param.put("appVer", DeviceUtil.getAppVersionName(mContext));
			param.put("custId", TMSUtil.getCustId(mContext));
			param.put("sdkVer", "3.9.35");
			param.put("os", "A");
			param.put("osVer", DeviceUtil.getOsVersion());
			param.put("device", DeviceUtil.getDeviceModel());
			param.put("sessCnt", "1");
			param.put("naCode", DeviceUtil.getCountry2(mContext));
			param.put("langCode", DeviceUtil.getLanguage2(mContext));

			if (userData != null) {
			    param.put("userData", userData);
			}

			return param;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void request(APIManager.APICallback callback) {
		request(null, callback);
	}

	/**
	 * TMS 서버에 Device Cert API 를 호출한다.
	 *
	 * @param callback Device Cert 호출 결과 처리를 하는 callback
	 */
	public void request(final Callback callback) {
		request(null, callback);
	}

	public void request(JSONObject userData, APIManager.APICallback callback) {

		// The badge is cleared at the start of a device cert only when both badge settings are
		// enabled.
		if (TMSUtil.isLauncherBadgeEnabled(mContext) && TMSUtil.isLauncherBadgeAutoClearEnabled(mContext)) {
			TMS.getInstance(mContext).clearLauncherBadgeValue(false);
		}

		// When the current customer id differs from the last logged-in one, every row in mDB is
		// deleted and the new id is recorded. A later request with the same id therefore skips the
		// wipe.
		if (!TMSUtil.getCustId(mContext).equals(DataKeyUtil.getDBKey(mContext, "logined_cust_id"))) {
			CLog.i("DeviceCert:new user");
			mDB.deleteAll();
			DataKeyUtil.setDBKey(mContext, "logined_cust_id", TMSUtil.getCustId(mContext));
		}

		// The UUID refresh runs before getParam reads the UUID into the request body.
		boolean isNewUUID = DeviceUtil.refreshUuid(mContext);
		CLog.i("Device Cert request get UUID : " + (isNewUUID ? "Created" : "Exists"));
		try {
			// The callback receives every result code, but for "000" only after
			// requiredResultProcess has stored the settings. If the call itself throws here, the
			// exception is logged and no callback runs.
			mApiManager.call(mContext, "deviceCert.m", getParam(userData), (code, res) -> {
				if ("000".equals(code)) {
					TMSUtil.setDeviceCertStatus(mContext, "devicecert_complete");
					requiredResultProcess(res);
				}
				if (callback != null) callback.response(code, res);
			});
		} catch (Exception e) {
			CLog.i(e.toString());
		}
	}

	public void request(JSONObject userData, final Callback callback) {
		// Wraps the raw code and JSON in an APIResult. With a null callback the response is still
		// processed, and only a warning is logged.
		request(userData, (code, json) -> {
			if (callback == null) {
				CLog.w("callback is null");
				return;
			}
			callback.response(new APIResult(code, parseResponseMsg(json), json));
		});
	}

}
