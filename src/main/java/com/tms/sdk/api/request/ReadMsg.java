/*
 * Reports messages as read to the server through "readMsg.m" and mirrors the result locally.
 * Public overloads turn a Msg, a msgId, or a list of either into a JSONArray of
 * TMSUtil.getReadParam entries and send {"reads": array}. On code "000" the local rows are marked
 * read and the new-message count is updated. On any other code the array is appended to the stored
 * read batch, and ReadMsgResendScheduler is asked to schedule a retry, which later calls
 * requestResend with the whole batch. The Callback overloads wrap the raw code and json in an
 * APIResult.
 */
package com.tms.sdk.api.request;

import android.content.Context;
import android.content.Intent;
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

public class ReadMsg extends BaseRequest {

    /**
     * Sent with code "000" when there is nothing to send, so callers see success rather than an
     * error.
     */
    private static final String MSG_NOT_EXIST = "not exist msg to process as read";

    public interface Callback {
        void response(APIResult result);
    }

    public ReadMsg(Context context) {
        super(context);
    }

    /**
     * Each entry must hold a "msgId" string; a failure on one entry stops the loop and skips the
     * count update, and the count update receives only the first entry's msgId.
     */
    private void requiredResultProcess(JSONArray jsonArray) {

        try {

            mDB = TMSDB.getInstance(mContext);

            for (int i = 0; i < jsonArray.length(); i++) {
                mDB.updateReadMsgWhereMsgId(jsonArray.getJSONObject(i).getString("msgId"));
            }
            if(jsonArray.length() > 0) {
                mDB.updateNewMsgCnt(jsonArray.getJSONObject(0).getString("msgId"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when ReadMsgResendScheduler is registered as a receiver; otherwise a failed read
     * is neither queued nor retried. resended is true for retries of the stored batch, whose
     * entries are already in it and are not appended again.
     */
    private void sendReadEventToBatch(JSONArray readJson, boolean resended) {

        if(TMSUtil.isReceiverRegistered(mContext, ReadMsgResendScheduler.class)) {

            if(!resended) {
                TMSUtil.addReadMsgBatch(mContext, readJson);
            }

            // The broadcast hands control to the scheduler, which counts attempts and sets the
            // retry alarm.
            Intent i = new Intent(mContext, ReadMsgResendScheduler.class);
            i.setAction(ReadMsgResendScheduler.ACTION_RESEND_START_FROM_READ_MSG);
            mContext.sendBroadcast(i);
        }
    }

    /**
     * @param msg    msg obejct(Use msgId)
     */
    public JSONArray getJsonArrayFromMsg(Msg msg) {
        // A null Msg or an empty msgId yields null, which request(JSONArray, ...) treats as
        // nothing to send.
        if(msg == null) {
            CLog.w("msg is null");
            return null;
        }

        if(TextUtils.isEmpty(msg.msgId)) {
            CLog.w("msgid is empty");
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(TMSUtil.getReadParam(msg.msgId));

        return jsonArray;
    }

    /**
     * @param msgId    msgid
     */
    public JSONArray getJsonArrayFromMsgId(String msgId) {
        if(TextUtils.isEmpty(msgId)) {
            CLog.w("msgid is empty");
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(TMSUtil.getReadParam(msgId));

        return jsonArray;
    }

    /**
     * @param msgIdList    msg id list
     */
    public JSONArray getJsonArrayFromMsgIdList(List<String> msgIdList) {
        // Empty ids are skipped, so ["a", "", "b"] gives two entries; a list of only empty ids
        // yields an empty array that is still sent.
        if(msgIdList == null) {
            CLog.w("msgIdList is null");
            return null;
        }

        JSONArray jsonArray = new JSONArray();

        for(int i = 0; i < msgIdList.size(); i++) {
            if(TextUtils.isEmpty(msgIdList.get(i))) continue;
            jsonArray.put(TMSUtil.getReadParam(msgIdList.get(i)));
        }

        return jsonArray;
    }

    /**
     * @param msgList    msgList obejct(Use msgId)
     */
    public JSONArray getJsonArrayFromMsgList(List<Msg> msgList) {
        // Null entries are skipped; a non-null Msg is added with its msgId as it is, empty or not.
        if(msgList == null) {
            CLog.w("msgList is null");
            return null;
        }

        JSONArray jsonArray = new JSONArray();

        for(int i = 0; i < msgList.size(); i++) {
            if(msgList.get(i) == null) continue;
            jsonArray.put(TMSUtil.getReadParam(msgList.get(i).msgId));
        }

        return jsonArray;
    }

    /**
     * @param reads    read param data(jsonArray)
     */
    public JSONObject getParamFromJsonArray(JSONArray reads) {

        // Wraps the array as {"reads": reads}; null input gives null.
        if(reads == null) {
            CLog.w("reads is null");
            return null;
        }

        try {
            return new JSONObject().put("reads", reads);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @param msg     msg object(Use msg id)
     */

    public void request(Msg msg, APIManager.APICallback callback) {

        request(getJsonArrayFromMsg(msg), callback);
    }

    /**
     * @param msg       msg obejct(Use msgID)
     */
    public void request(Msg msg, Callback callback) {

        // Nothing to send is answered at once as success, with MSG_NOT_EXIST and an empty JSON
        // object, and no network call is made.
        if(msg == null || TextUtils.isEmpty(msg.msgId)) {

            CLog.i(MSG_NOT_EXIST);
            callback.response(new APIResult("000", MSG_NOT_EXIST, new JSONObject()));

        } else {
            request(getJsonArrayFromMsg(msg), callback);
        }
    }

    /**
     * @param msgId     string of msgId
     */

    public void request(String msgId, APIManager.APICallback callback) {

        request(getJsonArrayFromMsgId(msgId), callback);
    }

    /**
     * @param msgId     string of msgId
     */
    public void request(String msgId, Callback callback) {

        if(TextUtils.isEmpty(msgId)) {

            CLog.i(MSG_NOT_EXIST);
            callback.response(new APIResult("000", MSG_NOT_EXIST, new JSONObject()));

        } else {
            request(getJsonArrayFromMsgId(msgId), callback);
        }
    }

    /**
     * @param list     (list of string or Msg Object)
     */
    public void request(List<?> list, APIManager.APICallback callback) {

        // The first element decides the element type and every element is cast to it, so a list
        // mixing Strings and Msgs throws ClassCastException here. A null or empty list, or a list
        // of any other type, returns without calling back.
        if (list != null && !list.isEmpty()) {

            JSONArray jsonArray;

            if (list.get(0) instanceof String) {

                List<String> copyList = new ArrayList<>();
                for (Object anObjList : list) {
                    copyList.add((String) anObjList);
                }

                jsonArray = getJsonArrayFromMsgIdList(copyList);

            } else if (list.get(0) instanceof Msg) {

                List<Msg> copyList = new ArrayList<>();
                for (Object anObjList : list) {
                    copyList.add((Msg) anObjList);
                }

                jsonArray = getJsonArrayFromMsgList(copyList);

            } else {
                return;
            }

            request(jsonArray, callback);
        }
    }

    /**
     * @param list     (list of string or Msg Object)
     */
    public void request(List<?> list, Callback callback) {

        // Unlike the APICallback overload, a null or empty list is answered as success with
        // MSG_NOT_EXIST; a list of an unsupported type still returns silently.
        if (list != null && !list.isEmpty()) {

            JSONArray jsonArray;

            if (list.get(0) instanceof String) {

                List<String> copyList = new ArrayList<>();
                for (Object anObjList : list) {
                    copyList.add((String) anObjList);
                }
                jsonArray = getJsonArrayFromMsgIdList(copyList);

            } else if (list.get(0) instanceof Msg) {

                List<Msg> copyList = new ArrayList<>();
                for (Object anObjList : list) {
                    copyList.add((Msg) anObjList);
                }
                jsonArray = getJsonArrayFromMsgList(copyList);

            } else {
                return;
            }

            request(jsonArray, callback);

        } else {
            CLog.i(MSG_NOT_EXIST);
            callback.response(new APIResult("000", MSG_NOT_EXIST, new JSONObject()));
        }
    }

    public void request(JSONArray readJson, APIManager.APICallback callback) {

        // A null array is answered with "000" and an empty object, and the network call is
        // skipped.
        if(readJson == null) {
            CLog.w("reads parameter is null");
            if(callback != null) callback.response("000", new JSONObject());
            return;
        }

        try {
            mApiManager.call(mContext, "readMsg.m", getParamFromJsonArray(readJson), (code, json) -> {

                if ("000".equals(code)) {
                    requiredResultProcess(readJson);
                    // On success the resend counter is cleared; the pending read queue stays for
                    // the resend, which sends and clears it.
                    mPrefs.putInt(ReadMsgResendScheduler.PREF_READ_MSG_RESEND_COUNT, 0);
                } else {
                    // resended is false here, so this array is appended to the stored batch before
                    // the retry is scheduled.
                    sendReadEventToBatch(readJson, false);
                }
                // The callback receives the raw code and json in both cases, after the local
                // update or the queueing.
                if(callback != null) callback.response(code, json);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param readJson     읽음확인 요청 대상 목록
     */
    public void request(JSONArray readJson, Callback callback) {

        if(readJson == null) {
            CLog.i(MSG_NOT_EXIST);
            callback.response(new APIResult("000", MSG_NOT_EXIST, new JSONObject()));
            return;
        }

        request(readJson, (code, json) -> {

            if(callback == null) {
                CLog.w("callback is null");
                return;
            }
            callback.response(new APIResult(code, parseResponseMsg(json), json));
        });
    }

    /**
     * Called by ReadMsgResendScheduler with the whole stored batch. On success the batch is
     * cleared and the counter reset; on failure the broadcast is repeated without re-queuing, and
     * the scheduler decides whether another attempt is allowed.
     */
    protected void requestResend(JSONArray jsonArray, APIManager.APICallback callback) {

        try {
            mApiManager.call(mContext, "readMsg.m", getParamFromJsonArray(jsonArray), (code, json) -> {

                if ("000".equals(code)) {
                    requiredResultProcess(jsonArray);
                    TMSUtil.clearReadList(mContext);
                    mPrefs.putInt(ReadMsgResendScheduler.PREF_READ_MSG_RESEND_COUNT, 0);
                } else {
                    sendReadEventToBatch(jsonArray, true);
                }

                if(callback != null) {
                    callback.response(code, json);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
