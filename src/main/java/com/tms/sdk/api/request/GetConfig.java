/*
 * Fetches server settings through the same "deviceCert.m" call and parameters that DeviceCert
 * uses, without userData and without the license, MQTT, message and log handling. On code "000",
 * the notification, marketing and private flags are copied into fields and storage along with the
 * app user id and key. The Callback form resets the fields first and reads them after processing,
 * so a failed call reports empty strings. The fields belong to the instance, so overlapping
 * requests on one instance share them.
 */
package com.tms.sdk.api.request;

import android.content.Context;

import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.APIResult;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.DeviceUtil;
import com.tms.sdk.common.util.TMSUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConfig extends BaseRequest {

	public interface Callback {

		/**
		 * SDK 설정값을 받아오는 API 호출 결과
		 * 
		 * @param result
		 *            {@link com.tms.sdk.bean.APIResult} 참고
		 * @param notificationFlag
		 *            앱 푸시 Notification 기능, "Y" or "N"
		 * @param marketingFlag
		 *            앱 푸시 인앱 마케팅 기능, "Y" or "N"
		 */

        void response(APIResult result, String notificationFlag, String marketingFlag, String privateFlag);
	}

	private String notificationFlag;
	private String marketingFlag;
	private String privateFlag;

	public GetConfig(Context context) {
		super(context);
	}

	/**
	 * Keys are read in order and a missing key stops at that point. For example, a missing
	 * privateFlag leaves notiFlag and mktFlag in the fields but stores none of the flags, the user
	 * id or the key.
	 */
	private void requiredResultProcess(JSONObject res) {
		try {

			// 앱 푸쉬 기본 설정
			notificationFlag = res.getString("notiFlag");
			marketingFlag = res.getString("mktFlag");
			privateFlag = res.getString("privateFlag");

			DataKeyUtil.setDBKey(mContext, "noti_flag", notificationFlag);
			DataKeyUtil.setDBKey(mContext, "mkt_flag", marketingFlag);
			DataKeyUtil.setDBKey(mContext, "private_flag", privateFlag);

			// 앱 유저 아이디
			TMSUtil.setAppUserId(mContext, res.getString("appUserId"));

			// 앱 유저 암호화 키
			TMSUtil.setEncKey(mContext, res.getString("encKey"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONObject getParam() {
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

			return param;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void request(APIManager.APICallback callback) {
		try {
			// Every result code reaches the callback, and for "000" only after the fields are set.
			// If the call throws here, the exception is logged and no callback runs.
			mApiManager.call(mContext, "deviceCert.m", getParam(), (code, res) -> {
				if ("000".equals(code)) {
					requiredResultProcess(res);
				}
				if (callback != null) callback.response(code, res);
			});
		} catch (Exception e) {
			CLog.i(e.toString());
		}
	}

	/**
	 * TMS 서버에 API 를 호출하여 설정값을 받아온다.
	 * 
	 * @param callback
	 *            API 호출 결과 처리를 하는 callback
	 */
	public void request(final Callback callback) {
		notificationFlag = "";
		marketingFlag = "";
		privateFlag = "";

		request((code, json) -> {
			if (callback == null) {
				CLog.w("callback is null");
				return;
			}
			callback.response(new APIResult(code, parseResponseMsg(json), json), notificationFlag, marketingFlag, privateFlag);
		});
	}
}
