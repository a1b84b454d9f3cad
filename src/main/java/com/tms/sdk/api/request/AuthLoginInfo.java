/*
 * Sends a login authentication to "authLoginInfo.m" with the member id and password. It adds the
 * app key, device UUID, push token and a fixed "os" value of "A", all taken from the TMS
 * singleton. On result code "000" it reads the success and error fields into the instance and
 * persists any "prevAppUserId" from the reply through TMSUtil. It then forwards the raw code and
 * JSON. The typed overload checks that id and password are non-empty, delegates to the raw
 * overload and reports the error fields captured by that parsing step.
 */
package com.tms.sdk.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.tms.sdk.TMS;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.APIResult;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.TMSUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthLoginInfo extends BaseRequest
{
    private String errorCode = "";
    private String errorMsg = "";
    private String successYn = "";

    public interface Callback
    {
        void response(APIResult result, String errorCode, String errorMsg);
    }

    public AuthLoginInfo(Context context)
    {
        super(context);
    }

    /**
     * 서버 응답 결과를 파싱한다.
     * @param result
     */
    private void requiredResultProcess(JSONObject result)
    {
        // JSON errors are only logged. Keys read before a failing one keep their new values, and
        // later keys, including "prevAppUserId", are not reached.
        try
        {
            if (result.has("successYn"))
                successYn = result.getString("successYn");

            if (result.has("errorCode"))
                errorCode = result.getString("errorCode");

            if (result.has("errorMsg"))
                errorMsg = result.getString("errorMsg");

            // 이전 appUserId 정보
            if (result.has("prevAppUserId"))
            {
                String prevAppUserId = result.getString("prevAppUserId");
                // Unlike the error fields, which live only on this request object, the previous
                // app user id is stored through TMSUtil with the context, so it outlives this
                // instance.
                TMSUtil.setPrevAppUserId(mContext, prevAppUserId);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * 로그인 인증 요청
     * @param userId
     * @param userPwd
     * @return
     */
    public JSONObject getParam(String userId, String userPwd)
    {
        JSONObject param = null;

        try
        {
            param = new JSONObject();

            // 회원사 정보
            param.put("userId", userId);
            param.put("userPwd", userPwd);

            // App 정보
            param.put("appKey", TMS.getInstance(mContext).getServerAppKey());
            // The app values are read from the TMS instance each time the body is built, so they
            // reflect its state at call time, not at construction.
            param.put("uuid", TMS.getInstance(mContext).getUUID());
            param.put("token", TMS.getInstance(mContext).getPushToken());
            param.put("os","A");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }

        return param;
    }

    /**
     * 로그인 인증 요청
     * @param userId
     * @param userPwd
     * @param callback
     */
    public void request(String userId, String userPwd, APIManager.APICallback callback)
    {
        try
        {
            // On success the reply is parsed before the caller's callback, so the typed overload
            // reads up-to-date errorCode and errorMsg; other codes leave the fields as they were.
            mApiManager.call(mContext, "authLoginInfo.m", getParam(userId, userPwd), (resultCode, result) ->
            {
                if ("000".equals(resultCode))
                    requiredResultProcess(result);

                if (callback != null)
                    callback.response(resultCode, result);
            });
        }
        catch (Exception e)
        {
            // Synchronous failures from call are logged and swallowed, and no callback is made.
            e.printStackTrace();
        }
    }

    /**
     * 로그인 인증 요청
     * @param userId
     * @param userPwd
     */
    public void request(String userId, String userPwd, Callback callback)
    {
        // Empty input returns early with a warning, and the callback is never called.
        if (TextUtils.isEmpty(userId))
        {
            CLog.w("userId is empty");
            return;
        }

        if (TextUtils.isEmpty(userPwd))
        {
            CLog.w("customerName is empty");
            return;
        }

        request(userId, userPwd, (resultCode, result) ->
        {
            if (callback == null)
            {
                CLog.w("callback is null");
                return;
            }

            // The APIResult carries the API result code and the reply's "msg" text (empty if
            // absent); errorCode and errorMsg come from the reply body.
            callback.response(new APIResult(resultCode, parseResponseMsg(result), result), errorCode, errorMsg);
        });
    }

}
