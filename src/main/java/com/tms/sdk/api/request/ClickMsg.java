/*
 * Reports click records to "clickMsg.m". getParam wraps the given JSON array under "clicks", and
 * the raw request sends it through APIManager. On result code "000" it only logs the reply, then
 * forwards the code and JSON to the caller. The typed overload turns that raw callback into an
 * APIResult built from the code, the reply's "msg" text and the reply itself.
 */
package com.tms.sdk.api.request;

import android.content.Context;

import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.APIResult;
import com.tms.sdk.common.util.CLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClickMsg extends BaseRequest
{
    public interface Callback
    {
        void response(APIResult result);
    }

    public ClickMsg(Context context)
    {
        super(context);
    }

    private void requiredResultProcess(JSONObject result)
    {
        // Success handling here is logging only; nothing is stored locally.
        CLog.i("click is success : " + result.toString());
    }

    /**
     * 클릭 수집 요청
     * @param clickList
     * @return
     */
    public JSONObject getParam(JSONArray clickList)
    {
        JSONObject param = null;

        try
        {
            // The array is put as given. With a null clickList, JSONObject.put stores no mapping,
            // so the body carries no "clicks" key.
            param = new JSONObject();

            // 클릭 정보
            param.put("clicks", clickList);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        return param;
    }

    /**
     * 클릭 수집 요청
     * @param clickList
     * @param callback
     */
    public void request(JSONArray clickList, APIManager.APICallback callback)
    {
        try
        {
            // Synchronous exceptions are caught below, and in that case no callback is delivered.
            mApiManager.call(mContext, "clickMsg.m", getParam(clickList), (resultCode, result) ->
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
     * 클릭 수집 요청
     * @param clickList
     */
    public void request(JSONArray clickList, Callback callback)
    {
        // There is no input check here, unlike the other request types; any array, including an
        // empty one, is sent.
        request(clickList, (resultCode, result) ->
        {
            if (callback == null)
            {
                CLog.w("callback is null");
                return;
            }

            // A null callback is tolerated: the request still completes and only the delivery is
            // skipped.
            callback.response(new APIResult(resultCode, parseResponseMsg(result), result));
        });
    }
}
