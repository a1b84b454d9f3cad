/*
 * Sends an empty JSON body to "sessionErrorTest.m" and passes the raw code and response to the
 * callback when one is given; a failure to start the call is only printed.
 */
package com.tms.sdk.api.request;

import android.content.Context;

import com.tms.sdk.api.APIManager;

import org.json.JSONObject;

public class SessionErrorTest extends BaseRequest {

    public SessionErrorTest(Context context) {
        super(context);
    }

    public void request(APIManager.APICallback callback) {

        try {

            JSONObject jsonObject = new JSONObject();
            mApiManager.call(mContext, "sessionErrorTest.m", jsonObject, (code, json) -> {

                if(callback != null) {
                    callback.response(code, json);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
