/*
 * Sends the "setConfig.m" API call carrying the notification and marketing flags, two ringtone
 * names and the stored login state, and on code "000" stores the flags the server returns. The
 * boolean overloads turn each flag into "Y" or "N" and delegate to the String overloads. The
 * Callback overload wraps the APICallback overload. It hands its caller an APIResult plus the four
 * fields that requiredResultProcess filled from the response, so those fields carry state from the
 * parse step to the callback.
 */
package com.tms.sdk.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.APIResult;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DataKeyUtil;

import org.json.JSONObject;

public class SetConfig extends BaseRequest{

	public interface Callback{
		void response(APIResult ret, String notiFlag, String mktFlag, String ringToneName1, String ringToneName2);
	}

	private String notificationFlag;
	private String marketingFlag;
	private String ringToneName1;
	private String ringToneName2;
	
	public SetConfig(Context context){
		super(context);
	}
	
	/**
	 * 실제 요청 결과에 대한 처리
	 */
	private void requiredResultProcess(final JSONObject json){
		// All four keys are read before either DB write, so a missing "ringToneNm2" throws, is
		// only printed, and skips storing both flags even though the two flag fields were already
		// updated.
		try {
			notificationFlag = json.getString("notiFlag");
			marketingFlag = json.getString("mktFlag");
			ringToneName1 = json.getString("ringToneNm1");
			ringToneName2 = json.getString("ringToneNm2");
			DataKeyUtil.setDBKey(mContext, "noti_flag", notificationFlag); // 동의(Y), 비동의(N)
			DataKeyUtil.setDBKey(mContext, "mkt_flag", marketingFlag); // 동의(Y), 비동의 (N)
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * api 호출시 서버에 전달할 parameter
	 * @return API param
	 */
	public JSONObject getParam(final String notiFlag, final String mktFlag, final String ringToneNm1, final String ringToneNm2)
	{
		try {
			final JSONObject object = new JSONObject();
			// A null or empty flag is sent as "Y". Ringtone names go in as given, and a null one
			// drops its key because JSONObject.put with a null value removes the mapping.
			object.put("notiFlag", TextUtils.isEmpty(notiFlag) ? "Y" : notiFlag);
			object.put("mktFlag", TextUtils.isEmpty(mktFlag) ? "Y" : mktFlag);
			object.put("loginState", DataKeyUtil.getDBKey(mContext,
					"logined_state"));
			object.put("ringToneNm1", ringToneNm1);
			object.put("ringToneNm2", ringToneNm2);
			return object;
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when building the object throws, so the API call is then made with a null
		// parameter object.
		return null;
	}

	public void request(final String notiFlag, final String mktFlag, final String ringToneNm1, final String ringToneNm2, final APIManager.APICallback callback)
	{
		try {
			mApiManager.call(mContext, "setConfig.m", getParam(notiFlag, mktFlag, ringToneNm1, ringToneNm2), (code, json) -> {
				// Only code "000" updates the fields and DB keys; the caller's callback still
				// receives the raw code and JSON for every response.
				if("000".equals(code)){
					requiredResultProcess(json);
				}
				if(callback != null){
					callback.response(code, json);
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void request(final String notiFlag, final String mktFlag, final String ringToneNm1, final String ringToneNm2, final Callback callback)
	{
		// The flags are cleared so a non-"000" response reports "" instead of a previous call's
		// values; the ringtone fields are not cleared and keep whatever the last successful parse
		// left.
		notificationFlag = "";
		marketingFlag = "";
		request(notiFlag, mktFlag, ringToneNm1, ringToneNm2, (code, json) -> {
			if(callback == null){
				CLog.w("callback is null");
				return;
			}
			// With a null callback the request is still sent and a "000" response is still stored;
			// only the report to the caller is dropped.
			callback.response(new APIResult(code, parseResponseMsg(json), json), notificationFlag, marketingFlag, ringToneName1, ringToneName2);
		});
	}

	/**
	 * Because true and false map to "Y" and "N", the empty-flag default of "Y" in getParam never
	 * applies through this overload or the next one.
	 */
	public void request(boolean notiFlag, boolean mktFlag, final String ringToneNm1, final String ringToneNm2, final APIManager.APICallback callback)
	{
		request(notiFlag ? "Y" : "N", mktFlag ? "Y" : "N",ringToneNm1, ringToneNm2, callback);
	}

	public void request(boolean notiFlag, boolean mktFlag, final String ringToneNm1, final String ringToneNm2, final Callback callback)
	{
		request(notiFlag ? "Y" : "N", mktFlag ? "Y" : "N", ringToneNm1, ringToneNm2, callback);
	}

}
