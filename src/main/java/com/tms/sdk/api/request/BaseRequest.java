/*
 * Base for the request classes: it keeps the context and takes the APIManager singleton together
 * with its Prefs and TMSDB handles for subclasses to use. It also extracts the server's "msg" text
 * from a reply.
 */
package com.tms.sdk.api.request;

import android.content.Context;

import com.tms.sdk.ITMSConsts;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.common.util.Prefs;
import com.tms.sdk.db.TMSDB;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest implements ITMSConsts
{
	protected Context mContext;
	protected APIManager mApiManager;
	protected Prefs mPrefs;
	protected TMSDB mDB;

	public BaseRequest(Context context)
	{
		mContext = context;
		mApiManager = APIManager.getInstance(mContext);
		mPrefs = mApiManager.getPrefs();
		mDB = mApiManager.getTmsDb();
	}

	/**
	 * 서버 응답 메세지 파싱
	 * @param result
	 * @return
	 */
	protected String parseResponseMsg(JSONObject result)
	{
		String msg = "";

		try
		{
			// A missing "msg" key makes getString throw JSONException, which is caught below, so
			// the method returns an empty string.
			msg = result.getString("msg");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return msg;
	}
}
