/*
 * Sends a customer name and phone number to "joinNewUser.m" and hands the result to the caller.
 * The Callback form checks that both values are non-empty and wraps the raw code and JSON in an
 * APIResult. The APICallback form sends whatever it is given.
 */
package com.tms.sdk.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.APIResult;
import com.tms.sdk.common.util.CLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinNewUser extends BaseRequest {

    public interface Callback {
        void response(APIResult result);
    }

    public JoinNewUser(Context context) {
        super(context);
    }

    /**
     * Returns true for any response and stores nothing; the caller ignores the value.
     */
    private boolean requiredResultProcess(JSONObject res) {
        return true;
    }

    public JSONObject getParam(String customerName, String customerPhone) {
        try {
            JSONObject param = new JSONObject();
            param.put("custName", customerName);
            param.put("custPhone", customerPhone);

            return param;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void request(String customerName, String customerPhone, APIManager.APICallback callback) {
        try {
            mApiManager.call(mContext, "joinNewUser.m", this.getParam(customerName, customerPhone), (code, res) -> {
                if ("000".equals(code)) {
                    requiredResultProcess(res);
                }
                // Every result code reaches the callback; if the call throws, the exception is
                // logged and no callback runs.
                if (callback != null) callback.response(code, res);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 고객 이름과 전화번호로 신규 유저 가입 API 를 호출한다.
     *
     * @param callback API 호출 결과 처리를 하는 callback
     */
    public void request(String customerName, String customerPhone, Callback callback) {

        // An empty or null name or phone ends the request without calling the server or the
        // callback. The caller then gets no response at all, only a logged warning.
        if (TextUtils.isEmpty(customerName)) {
            CLog.w("customerName is empty");
            return;
        }

        if (TextUtils.isEmpty(customerPhone)) {
            CLog.w("customerPhone is empty");
            return;
        }

        request(customerName, customerPhone, (code, json) -> {
            if (callback == null) {
                CLog.w("callback is null");
                return;
            }
            callback.response(new APIResult(code, parseResponseMsg(json), json));
        });
    }

}
