/*
 * Sends an authentication lookup to "authChkInfo.m" with a user id and a customer name. It returns
 * the outcome through one of two callback styles. The raw overload builds the JSON body with
 * getParam and calls the shared APIManager. On result code "000" it copies customer and error
 * fields from the reply into instance fields, then forwards the raw code and JSON. The typed
 * overload validates its inputs, wraps the raw overload and reads those instance fields inside its
 * callback, so they are filled before it runs.
 */
package com.tms.sdk.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.APIResult;
import com.tms.sdk.common.util.CLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthChkInfo extends BaseRequest
{
    /**
     * These start empty and change only when a "000" reply carries the matching key, so a reused
     * instance keeps earlier values for keys a later reply omits.
     */
    private String customerId = "";
    private String customerName = "";
    private String customerPhone = "";
    private String errorCode = "";
    private String errorMsg = "";
    private String successYn = "";

    public interface Callback
    {
        void response(APIResult result, String customerId, String customerName, String customerPhone, String errorCode, String errorMsg);
    }

    public AuthChkInfo(Context context)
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
        // Each key is copied only when present. Fields read before a failing key keep their new
        // values, and the method then returns false; otherwise it returns true.
        try
        {
            if (result.has("custId"))
                customerId = result.getString("custId");

            if (result.has("custName"))
                customerName = result.getString("custName");

            if (result.has("custPhone"))
                customerPhone = result.getString("custPhone");

            if (result.has("successYn"))
                successYn = result.getString("successYn");

            if (result.has("errorCode"))
                errorCode = result.getString("errorCode");

            if (result.has("errorMsg"))
                errorMsg = result.getString("errorMsg");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 인증조회 요청
     * @param userId
     * @param custName
     * @return
     */
    public JSONObject getParam(String userId, String custName)
    {
        // Returns null instead of throwing when a put fails, and that null is what request passes
        // on as the body.
        JSONObject param = null;

        try
        {
            param = new JSONObject();

            param.put("userId", userId);
            param.put("custName", custName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }

        return param;
    }

    /**
     * 인증조회 요청
     * @param userId
     * @param custName
     * @param callback
     */
    public void request(String userId, String custName, APIManager.APICallback callback)
    {
        try
        {
            // The lambda runs when APIManager reports back. Parsing happens before the caller's
            // callback, so the typed overload sees updated fields; any code other than "000" skips
            // parsing.
            mApiManager.call(mContext, "authChkInfo.m", getParam(userId, custName), (resultCode, result) ->
            {
                if ("000".equals(resultCode))
                    requiredResultProcess(result);

                if (callback != null)
                    callback.response(resultCode, result);
            });
        }
        catch (Exception e)
        {
            // Exceptions thrown synchronously by call are only logged, and the caller's callback
            // is not invoked in that case.
            e.printStackTrace();
        }
    }

    /**
     * 인증조회 요청
     * @param userId
     * @param custName 본인인증 회원명
     */
    public void request(String userId, String custName, Callback callback)
    {
        // A null or empty userId or custName returns with a warning, so no request is sent and the
        // callback is never called.
        if (TextUtils.isEmpty(userId))
        {
            CLog.w("userId is empty");
            return;
        }

        if (TextUtils.isEmpty(custName))
        {
            CLog.w("customerName is empty");
            return;
        }

        request(userId, custName, (resultCode, result) ->
        {
            // A null callback still lets the request go out, and a "000" reply is still parsed
            // into the fields; only delivery is skipped.
            if (callback == null)
            {
                CLog.w("callback is null");
                return;
            }

            // parseResponseMsg gives "" when the reply has no "msg". The customer and error values
            // come from requiredResultProcess, which has already run for "000" replies.
            callback.response(new APIResult(resultCode, parseResponseMsg(result), result), customerId, customerName, customerPhone, errorCode, errorMsg);
        });
    }
}
