/*
 * Confirms an entered authentication number by sending customer id, phone and number to
 * "confAuthMsg.m". On result code "000" the reply's "errorCode" and "errorMsg" are stored in
 * resultCode and resultMsg before the raw code and JSON are forwarded. The typed overload requires
 * all three inputs to be non-empty and reports those stored fields alongside an APIResult.
 */
package com.tms.sdk.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.APIResult;
import com.tms.sdk.common.util.CLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigAuthMsg extends BaseRequest
{
	/**
	 * These hold the reply body's "errorCode" and "errorMsg", not the API result code. They stay
	 * empty until a "000" reply carries the keys.
	 */
	private String resultCode = "";
	private String resultMsg = "";
	
	public interface Callback
	{
		void response(APIResult result, String resultCode, String resultMsg);
	}
	
	public ConfigAuthMsg(Context context)
	{
		super(context);
	}
	
	/**
	 * 서버 응답 결과를 파싱한다.
	 * @param result
	 * @return
	 */
	private boolean requiredResultProcess(JSONObject result)
	{
		// "errorCode" is mapped to resultCode and "errorMsg" to resultMsg. A read failure returns
		// false after any earlier field was already set.
		try
		{
			if (result.has("errorCode"))
				resultCode = result.getString("errorCode");
			
			if (result.has("errorMsg"))
				resultMsg = result.getString("errorMsg");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * 인증요청 메세지 확인 요청
	 * @param custId
	 * @param custPhone
	 * @param authNumber
	 * @return
	 */
	public JSONObject getParam(String custId, String custPhone, String authNumber)
	{
		JSONObject param = null;

		try
		{
			param = new JSONObject();
			
			param.put("custId", custId);
			param.put("custPhone", custPhone);
			param.put("authNumber", authNumber);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}
		
		return param;
	}
	
	/**
	 * 인증요청 메세지 확인 요청
	 * @param custId
	 * @param custPhone
	 * @param authNumber
	 * @param callback
	 */
	public void request(String custId, String custPhone, String authNumber, APIManager.APICallback callback)
	{
		try
		{
			// Parsing runs before the caller's callback, so the typed overload reads values from
			// this reply; non-"000" codes leave earlier values in place.
			mApiManager.call(mContext, "confAuthMsg.m", getParam(custId, custPhone, authNumber), (resultCode, result) ->
	        {
	        	if ("000".equals(resultCode))
	        		requiredResultProcess(result);
	        	
	            if (callback != null)
	                callback.response(resultCode, result);
	        });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 인증요청 메세지 확인 요청
	 * @param custId
	 * @param custPhone
	 * @param authNumber
	 * @param callback
	 */
	public void request(String custId, String custPhone, String authNumber, Callback callback)
	{
		// Each empty input returns early with its own warning, and no request or callback follows.
		if (TextUtils.isEmpty(custId))
		{
			CLog.w("customerId is empty");
			return;
		}

		if (TextUtils.isEmpty(custPhone))
		{
			CLog.w("customerPhone is empty");
			return;
		}
		
		if (TextUtils.isEmpty(authNumber))
		{
			CLog.w("authNumber is empty");
			return;
		}
		
		request(custId, custPhone, authNumber, (resultCode, result) ->
        {
            if (callback == null)
            {
                CLog.w("callback is null");
                return;
            }

            // this.resultCode is needed because the lambda parameter resultCode (the API status)
            // shadows the field that holds the reply's "errorCode".
            callback.response(new APIResult(resultCode, parseResponseMsg(result), result), this.resultCode, resultMsg);
        });
	}
}
