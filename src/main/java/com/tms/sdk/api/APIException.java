/*
 * Carries a result code and its message, from the SDK or the server; getMessage joins both for
 * logs, while getCode and getMsg let callers rebuild a {code, msg} reply.
 */
package com.tms.sdk.api;

import com.tms.sdk.ITMSConsts;

public class APIException extends Exception implements ITMSConsts {

    private static final long serialVersionUID = -5638417999120184800L;

    private final String mCode;
    private final String mMsg;

    public APIException(String code, String msg) {
        super();
        mCode = code;
        mMsg = msg;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public String getMessage() {
        return "[error] code : " + mCode + ", msg : " + mMsg;
    }

    public String getMsg() {
        return mMsg;
    }

}
