/*
 * Holds one API response as a code, a message and an optional JSON body, and judges success by the
 * code alone.
 */
package com.tms.sdk.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class APIResult{
	private final String code;
	private final String msg;
	private JSONObject jsonObject;
	
	public APIResult(String code, String msg)
	{
		this.code = code;
		this.msg = msg;
	}
	
	public APIResult(String code, String msg, JSONObject jsonObject){
		this.code = code;
		this.msg = msg;
		this.jsonObject = jsonObject;
	}
	
	public String getCode() {
		return code;
	}
	
	public JSONObject getJsonObject(){
		return jsonObject;
	}
	
	public String getMsg() {
		return msg;
	}

	/**
	 * A null or empty code is a failure, and so is any code other than exactly "000"; for example
	 * "0000" returns false.
	 */
	public boolean isSuccess()
	{
		if(TextUtils.isEmpty(code)){
			return false;
		}
		if("000".equals(code)){
			return true;
		}
		return false;
	}
	
	@Override
	public String toString()
	{
		return "[code] : " + code
			+", [msg] : " + msg;
	}
}
