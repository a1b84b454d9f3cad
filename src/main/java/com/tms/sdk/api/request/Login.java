package com.tms.sdk.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.APIResult;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.StringUtil;
import com.tms.sdk.common.util.TMSUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 복수의 유저간에 로그인을 지원하면서 해당 유저에 해당하는 구분값이 존재해는 경우 적용
 * 
 */
public class Login extends BaseRequest {

	public interface Callback {
		/**
		 * 
		 * @param result
		 *            {@link com.tms.sdk.bean.APIResult} 참고
		 * @param notificationFlag
		 *            Notification 앱 설정 정보 "Y" or "N"
		 * @param marketingFlag
		 *            In App Marketing 앱 설정 정보 "Y" or "N"
		 */
        void response(APIResult result, String notificationFlag, String marketingFlag);
	}

	private String notificationFlag;
	private String marketingFlag;

	public Login(Context context) {
		super(context);
	}

	private void requiredResultProcess(JSONObject res) {
		// logined_cust_id is written only on success. A failed login therefore triggers the DB
		// wipe again on retry.
		if (!StringUtil.isEmpty(TMSUtil.getCustId(mContext))) {
			DataKeyUtil.setDBKey(mContext, "logined_cust_id",
					TMSUtil.getCustId(mContext));
			DataKeyUtil.setDBKey(mContext, "logined_state", "Y");
		}

		try {
			notificationFlag = res.getString("notiFlag");
			marketingFlag = res.getString("mktFlag");

			DataKeyUtil.setDBKey(mContext, "noti_flag", notificationFlag);
			DataKeyUtil.setDBKey(mContext, "mkt_flag", marketingFlag);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public JSONObject getParam(String custId, JSONObject userData) {

		try {
			JSONObject param = new JSONObject();
			param.put("custId", custId);
			if (userData != null) {
				param.put("userData", userData);
			}
			return param;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void request(String custId, APIManager.APICallback callback) {
		request(custId, null, callback);
	}

	/**
	 * 로그인을 위한 API를 호출한다. <br/>
	 * 이 API를 호출하기 위해서는 앱 유저 아이디를 파라미터로 전달해야 한다.
	 * 
	 * @param custId
	 *            앱 유저 아이디
	 * @param callback
	 *            API 호출 결과 처리를 하는 callback
	 */
	public void request(final String custId, final Callback callback) {
		request(custId, null, callback);
	}

	public void request(String custId, JSONObject userData, APIManager.APICallback callback) {

		try {
			// cust_id is stored before the call, so it changes even if the login fails.
			DataKeyUtil.setDBKey(mContext, "cust_id", custId);
			
            // if login custId is changed.
            if (!custId.equals(DataKeyUtil.getDBKey(mContext, "logined_cust_id"))) {
                CLog.i("Login:new user");
                mDB.deleteAll();
                // Resetting max_user_msg_id to -1 with the wipe keeps the message index consistent
                // with the emptied DB.
                DataKeyUtil.setDBKey(mContext, "max_user_msg_id", "-1");
            }

			mApiManager.call(mContext, "login.m", getParam(custId, userData), (code, res) -> {
				if ("000".equals(code)) {
					requiredResultProcess(res);
				}
				if (callback != null) callback.response(code, res);
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void request(String custId, JSONObject userData, final Callback callback) {
		
		// An empty custId returns without invoking the callback.
		if (TextUtils.isEmpty(custId)) {
			CLog.w("custId is empty");
			return;
		}

		notificationFlag = "";
		marketingFlag = "";

		request(custId, userData, (code, json) -> {
			if (callback == null) {
				CLog.w("callback is null");
				return;
			}
			callback.response(new APIResult(code, parseResponseMsg(json), json), notificationFlag, marketingFlag);
		});
	}
}
