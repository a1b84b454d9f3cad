package com.tms.sdk.api.request;

import android.content.Context;

import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.APIResult;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.TMSUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 로그아웃을 위한 API 클래스
 * 
 */
public class Logout extends BaseRequest {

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

	public Logout(Context context) {
		super(context);
	}

	/**
	 * These local resets run only on "000". Before the call, the custId and messages are already
	 * cleared regardless of the result.
	 */
	private void requiredResultProcess(JSONObject res) {
		DataKeyUtil.setDBKey(mContext, "logined_state", "N");
		DataKeyUtil.setDBKey(mContext, "cust_id", "");
		DataKeyUtil.setDBKey(mContext, "prev_app_user_id", "-1");

		try {
			notificationFlag = res.getString("notiFlag");
			marketingFlag = res.getString("mktFlag");

			DataKeyUtil.setDBKey(mContext, "noti_flag", notificationFlag);
			DataKeyUtil.setDBKey(mContext, "mkt_flag", marketingFlag);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 로그아웃을 위한 API를 호출한다.<br/>
	 * 호출 전에 저장된 유저 아이디와 메세지 데이터를 지운다.
	 *
	 * @param callback API 호출 결과 처리를 하는 callback
	 */
	public void request(final APIManager.APICallback callback) {

		try {

			// Clears local user data before the server call, so a failed logout still leaves the
			// device logged out locally.
			TMSUtil.setCustId(mContext, "");
			DataKeyUtil.setDBKey(mContext, "max_user_msg_id", "-1");
			mDB.deleteAll();

			mApiManager.call(mContext, "logout.m", new JSONObject(), (code, res) -> {
				if ("000".equals(code)) {
					requiredResultProcess(res);
				}
				if (callback != null) callback.response(code, res);
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void request(final Callback callback) {
		// Empty defaults are what the callback gets when the call fails or the flags are missing.
		notificationFlag = "";
		marketingFlag = "";

		request((code, json) -> {
			if (callback == null) {
				CLog.w("callback is null");
				return;
			}
			callback.response(new APIResult(code, parseResponseMsg(json), json), notificationFlag, marketingFlag);
		});
	}
}
