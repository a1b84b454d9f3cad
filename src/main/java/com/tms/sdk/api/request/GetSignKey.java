/*
 * Fetches an SSL signing key and password through "getSignKey.m" and stores them on code "000".
 * Both request forms send the stored MQTT server URL; one takes the app key from storage and the
 * other from the caller. Either form passes every result code to the callback after storing.
 */
package com.tms.sdk.api.request;

import android.content.Context;

import com.tms.sdk.api.APIManager;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.TMSUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSignKey extends BaseRequest {

	public GetSignKey(Context context) {
		super(context);
	}

	/**
	 * signKey is stored before signPw is read, so a response without signPw leaves the new key
	 * beside whatever password was stored before.
	 */
	private void requiredResultProcess(JSONObject res) {
		try {
			DataKeyUtil.setDBKey(mContext, "ssl_sign_key",
					res.getString("signKey"));
			DataKeyUtil.setDBKey(mContext, "ssl_sign_pass",
					res.getString("signPw"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONObject getParam() {
		try {
			JSONObject param = new JSONObject();
			param.put("appKey", TMSUtil.getAppKey(mContext));
			param.put("pUrl", TMSUtil.getMqttServerUrl(mContext));
			return param;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same as getParam() except that the app key comes from the argument; any exception yields
	 * null.
	 */
	public JSONObject getParam(String appKey) {
		try {
			JSONObject param = new JSONObject();
			param.put("appKey", appKey);
			param.put("pUrl", TMSUtil.getMqttServerUrl(mContext));
			return param;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    public void request(APIManager.APICallback callback) {
		try {
			mApiManager.call(mContext, "getSignKey.m", getParam(), (code, res) -> {
				if ("000".equals(code)) {
					requiredResultProcess(res);
				}
				if (callback != null) callback.response(code, res);
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * TMS 서버의 API를 호출하여 SSL통신을 위한 암호화키와 비밀번호를 얻는다.
	 * 
	 * @param appKey
	 *            TMS에서 할당받은 appKey
	 * @param callback
	 *            API 호출 결과 처리를 하는 callback
	 */
    public void request(String appKey, APIManager.APICallback callback) {
		try {
			mApiManager.call(mContext, "getSignKey.m", getParam(appKey), (code, res) -> {
				if ("000".equals(code)) {
					requiredResultProcess(res);
				}
				if (callback != null) callback.response(code, res);
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
