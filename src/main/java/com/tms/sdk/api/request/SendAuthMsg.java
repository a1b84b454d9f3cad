/*
 * Requests an authentication message for a customer through "sendAuthMsg.m" with userId, custId
 * and custPhone. On code "000", requiredResultProcess copies authNumber, errorCode and errorMsg
 * from the response into fields, and the Callback overload reports those fields alongside an
 * APIResult. The fields start as empty strings and change only on success. After a non-"000" code,
 * the callback therefore gets the values from construction or from this instance's last success.
 */
package com.tms.sdk.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.APIResult;
import com.tms.sdk.common.util.CLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAuthMsg extends BaseRequest {

    private String authNumber;
    private String errorCode;
    private String errorMsg;

    public interface Callback {
        void response(APIResult result, String errorCode, String errorMsg, String authNumber);
    }

    public SendAuthMsg(Context context) {
        super(context);

        this.errorCode = "";
        this.errorMsg = "";
        this.authNumber = "";
    }

    private void requiredResultProcess(JSONObject jsonObject) {

        try {

            // Each key is copied only if it is present, so a missing key leaves the earlier value
            // in place.
            if(jsonObject.has("authNumber")) {
                this.authNumber = jsonObject.getString("authNumber");
            }
            if(jsonObject.has("errorCode")) {
                this.errorCode = jsonObject.getString("errorCode");
            }
            if(jsonObject.has("errorMsg")) {
                this.errorMsg = jsonObject.getString("errorMsg");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getParam(String userId, String custId, String custPhone) {

        try {

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("userId", userId);
            jsonObject.put("custId", custId);
            jsonObject.put("custPhone", custPhone);

            return jsonObject;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // null is returned only when a JSONException is caught.
        return null;
    }

    /**
     * @param userId     userID
     * @param custId     customer ID
     * @param custPhone  customer Phone
     */
    public void request(String userId, String custId, String custPhone, APIManager.APICallback callback) {

        try {

            JSONObject jsonParams = getParam(userId, custId, custPhone);
            mApiManager.call(mContext, "sendAuthMsg.m", jsonParams, (code, json) -> {

                    if ("000".equals(code)) {
                        requiredResultProcess(json);
                    }

                    if(callback != null) {
                        callback.response(code, json);
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param userId     userID
     * @param customerId     customer ID
     * @param customerPhone   customer Phone
     */
    public void request(String userId, String customerId, String customerPhone, Callback callback) {

        // An empty customerId or customerPhone logs a warning and returns with no request and no
        // callback; userId is not checked.
        if(TextUtils.isEmpty(customerId)) {
            CLog.w("customerId is empty");
            return;
        }
        if(TextUtils.isEmpty(customerPhone)) {
            CLog.w("customerPhone is empty");
            return;
        }

        request(userId, customerId, customerPhone, (code, json) ->  {

            if(callback == null) {
                CLog.w("callback is null");
                return;
            }
            // The fields are read here, after requiredResultProcess has already run in the inner
            // lambda for a "000" response.
            callback.response(new APIResult(code, parseResponseMsg(json), json), errorCode, errorMsg, authNumber);
        });
    }
}
