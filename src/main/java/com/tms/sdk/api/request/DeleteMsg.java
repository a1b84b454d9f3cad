/*
 * Asks the server to delete messages through "delMsg.m" and, on result code "000", marks the same
 * messages as deleted in the local TMSDB. A message, a user message id, or a list of either is
 * first turned into a JSON array of TMSUtil.buildUserMsgIdParam entries, which
 * getParamFromJsonArray puts under "delMsgList". Every request overload funnels into
 * request(JSONArray, APICallback), whose success handler reads "userMsgId" from each array entry.
 * groupDelete is set only by the list overload that takes it and then stays on this instance, so
 * once it is true, later successes leave local rows untouched.
 */
package com.tms.sdk.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.APIResult;
import com.tms.sdk.bean.Msg;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.TMSUtil;
import com.tms.sdk.db.TMSDB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteMsg extends BaseRequest
{
	/**
	 * Read in requiredResultProcess. When true, no local delete flags are updated.
	 */
	private boolean groupDelete = false; // Delete group
	
	public interface Callback
	{
		void response(APIResult result);
	}
	
	public DeleteMsg(Context context)
	{
		super(context);
	}
	
	/**
	 * 삭제 성공시 메세지 삭제 플래그를 업데이트한다. (그룹 삭제 제외)
	 * @param deletes
	 */
	private void requiredResultProcess(JSONArray deletes)
	{
		try
		{
			// Takes the TMSDB singleton again, replacing the handle set up in BaseRequest.
			mDB = TMSDB.getInstance(mContext);
			
			if (groupDelete)
			{
				// 그룹 삭제시에는 데이터를 날리지 않는다.
			}
			else
			{
				// 메세지 삭제 플래그 업데이트
				for (int i = 0; i < deletes.length(); i++)
				{
					// Entries are read from the request array, not the reply. A missing
					// "userMsgId" throws here and stops the loop, and entries already updated stay
					// updated.
					JSONObject obj = deletes.getJSONObject(i);
					mDB.deleteFlagUpdateUserMsgId(obj.getString("userMsgId"));
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 삭제 요청 데이터 생성
	 * @param msg
	 * @return
	 */
	public JSONArray getJsonArrayFromMsg(Msg msg)
	{
		if (msg == null)
		{
			CLog.w("msg is null");
			return null;
		}
		
		// A null or empty id yields null, which the JSONArray overloads reject with a warning.
		if (TextUtils.isEmpty(msg.userMsgId))
		{
			CLog.w("userMsgId is empty");
			return null;
		}
		
		JSONArray deletes = new JSONArray();
		deletes.put(TMSUtil.buildUserMsgIdParam(msg.userMsgId));
		
		return deletes;
	}
	
	/**
	 * 삭제 요청 데이터 생성
	 * @param msgArray
	 * @return
	 */
	public JSONArray getJsonArrayFromMsgList(List<Msg> msgArray)
	{
		if (msgArray == null)
		{
			CLog.w("msgList is null");
			return null;
		}
		
		JSONArray deletes = new JSONArray();
		
		for (int i = 0; i < msgArray.size(); i++)
		{
			Msg msg = msgArray.get(i);
			// Null elements are skipped. A Msg with an empty userMsgId is still added here, unlike
			// in getJsonArrayFromMsg.
			if (msg == null) continue;
			
			deletes.put(TMSUtil.buildUserMsgIdParam(msg.userMsgId));
		}
		
		return deletes;
	}
	
	/**
	 * 삭제 요청 데이터 생성
	 * @param userMsgId
	 * @return
	 */
	public JSONArray getJsonArrayFromUserMsgId(String userMsgId)
	{
		if (TextUtils.isEmpty(userMsgId))
		{
			CLog.w("userMsgId is empty");
			return null;
		}
		
		JSONArray deletes = new JSONArray();
		deletes.put(TMSUtil.buildUserMsgIdParam(userMsgId));
		
		return deletes;
	}
	
	/**
	 * 삭제 요청 데이터 생성
	 * @param userMsgIdArray
	 * @return
	 */
	public JSONArray getJsonArrayFromUserMsgIdList(List<String> userMsgIdArray)
	{
		if (userMsgIdArray == null)
		{
			CLog.w("userMsgIdList is null");
			return null;
		}
		
		JSONArray deletes = new JSONArray();
		
		for (int i = 0; i < userMsgIdArray.size(); i++)
		{
			// Null or empty ids are skipped. A list of only empty ids gives an empty array, which
			// is still sent.
			if (TextUtils.isEmpty(userMsgIdArray.get(i))) continue;
			
			deletes.put(TMSUtil.buildUserMsgIdParam(userMsgIdArray.get(i)));
		}
		
		return deletes;
	}
	
	/**
	 * 요청 데이터 생성
	 * @param deletes
	 * @return
	 */
	public JSONObject getParamFromJsonArray(JSONArray deletes)
	{
		if (deletes == null)
		{
			CLog.w("deletes is null");
			return null;
		}
		
		JSONObject param = null;
		
		try
		{
			param = new JSONObject();
			
			// 삭제 메세지 정보
			param.put("delMsgList", deletes);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
		return param;
	}
	
	/**
	 * 삭제 요청
	 * @param msg
	 * @param callback
	 */
	public void request(Msg msg, APIManager.APICallback callback)
	{
		// An invalid msg gives a null array, so the JSONArray overload logs and returns without
		// calling back.
		request(getJsonArrayFromMsg(msg), callback);
	}
	
	/**
	 * 삭제 요청
	 * @param msg
	 * @param callback
	 */
	public void request(Msg msg, Callback callback)
	{
		// Rejects the same cases as getJsonArrayFromMsg, but with its own warning before any array
		// is built.
		if (msg == null || TextUtils.isEmpty(msg.userMsgId))
		{
			CLog.w("msg is null or userMsgId is null");
			return;
		}
		
		request(getJsonArrayFromMsg(msg), callback);
	}
	
	/**
	 * 삭제 요청
	 * @param userMsgId
	 * @param callback
	 */
	public void request(String userMsgId, APIManager.APICallback callback)
	{
		request(getJsonArrayFromUserMsgId(userMsgId), callback);
	}
	
	/**
	 * 삭제 요청
	 * @param userMsgId
	 * @param callback
	 */
	public void request(String userMsgId, Callback callback)
	{
		if (TextUtils.isEmpty(userMsgId))
		{
			CLog.w("userMsgId is null");
			return;
		}
		
		request(getJsonArrayFromUserMsgId(userMsgId), callback);
	}
	
	/**
	 * 삭제 요청
	 * @param list
	 * @param callback
	 */
	public void request(List<?> list, APIManager.APICallback callback)
	{
		// A null or empty list returns silently, and the callback is not invoked.
		if (list == null || list.isEmpty()) return;
		
		JSONArray deleteList = null;
		
		// The first element's type picks the path, and every element is then cast to it. All
		// elements must therefore share that type, or the cast throws.
		if (list.get(0) instanceof String)
		{
			List<String> userMsgIdList = new ArrayList<>();
			
			for (final Object item : list)
			{
				userMsgIdList.add((String)item);
			}
			
			deleteList = getJsonArrayFromUserMsgIdList(userMsgIdList);
		}
		else if (list.get(0) instanceof Msg)
		{
			List<Msg> msgList = new ArrayList<>();
			
			for (final Object item : list)
			{
				msgList.add((Msg)item);
			}
			
			deleteList = getJsonArrayFromMsgList(msgList);
		}
		else
		{
			// Lists of any other element type send nothing and call no callback.
			return;
		}
		
		request(deleteList, callback);
	}
	
	/**
	 * 삭제 요청
	 * @param list
	 * @param groupDelete
	 * @param callback
	 */
	public void request(List<?> list, boolean groupDelete, Callback callback)
	{
		if (list == null || list.isEmpty())
		{
			CLog.w("list is empty");
			return;
		}
		
		// Set before the list is checked. It persists even if this call returns early, and it
		// affects every later success on this instance.
		this.groupDelete = groupDelete;
		
		JSONArray deleteList = null;
		
		if (list.get(0) instanceof String)
		{
			List<String> userMsgIdList = new ArrayList<>();
			
			for (final Object item : list)
			{
				userMsgIdList.add((String)item);
			}
			
			deleteList = getJsonArrayFromUserMsgIdList(userMsgIdList);
		}
		else if (list.get(0) instanceof Msg)
		{
			List<Msg> msgList = new ArrayList<>();
			
			for (final Object item : list)
			{
				msgList.add((Msg)item);
			}
			
			deleteList = getJsonArrayFromMsgList(msgList);
		}
		else
		{
			return;
		}
		
		request(deleteList, callback);
	}
	
	/**
	 * 삭제 요청
	 * @param deletes
	 * @param callback
	 */
	public void request(JSONArray deletes, APIManager.APICallback callback)
	{
		if (deletes == null)
		{
			CLog.w("deletes parameter is null");
			return;
		}
		
		try
		{
			// The success handler reuses the local deletes array, so local updates follow what was
			// requested, not what the reply lists.
			mApiManager.call(mContext, "delMsg.m", getParamFromJsonArray(deletes), (resultCode, result) ->
            {
                if ("000".equals(resultCode))
					requiredResultProcess(deletes);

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
	 * 삭제 요청
	 * @param deletes
	 * @param callback
	 */
	public void request(JSONArray deletes, Callback callback)
	{
		if (deletes == null)
		{
			CLog.w("deletes parameter is null");
			return;
		}
		
		// The typed callback receives an APIResult made from the code, the reply's "msg" text and
		// the reply; local flags were already updated for "000".
		request(deletes, (resultCode, result) ->
        {
            if (callback == null)
            {
                CLog.w("callback is null");
                return;
            }

            callback.response(new APIResult(resultCode, parseResponseMsg(result), result));
        });
    }
}
