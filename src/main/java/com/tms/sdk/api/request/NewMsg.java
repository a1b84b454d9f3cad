/*
 * Synchronises new messages from the server into the local message database page by page, then
 * answers the caller with either the raw response or a list read back from the local store. Every
 * public entry ends in the six-argument request. That request stores its arguments in the p
 * fields, posts "newMsg.m", and on code "000" saves the returned messages. When a full page comes
 * back, checkCompleteProcess reissues request for the next page with the same fields and callback.
 * isComplete gates the callback so it runs only when the chain stops, after a short or empty page
 * or a non-"000" code, and only after empty message groups are removed. The Callback overloads
 * first run this sync, then query the local store through TMS with their own filters.
 */
package com.tms.sdk.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.tms.sdk.TMS;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.APIResult;
import com.tms.sdk.bean.Msg;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DataKeyUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMsg extends BaseRequest {

    /**
     * Row count used by the default sync; every Callback overload syncs with this page size.
     */
    public static final int DEFAULT_MSG_PER_PAGE = 50;

    private static final String CALLBACK_NULL_MESSAGE = "callback is null";
    private static final String PAGE_NUM_ERROR_MESSAGE = "pageNum must bigger than 0";
    private static final String PAGE_SIZE_ERROR_MESSAGE = "pageSize must bigger than -1";
    private static final String MSG_GROUP_CODE_EMPTY_MESSAGE = "msgGrpCode is empty";

    /**
     * Arguments of the page currently in flight, kept as strings so checkCompleteProcess can
     * rebuild the same request for the following page.
     */
    private String  pType;
    private String  pReqUserMsgId;
    private String  pMsgGrpCode;
    private String  pPageNum;
    private String  pPageSize;
    /**
     * Set false by each request and true only when no further page will be fetched; the response
     * lambda reads it to decide whether to answer the caller.
     */
    private boolean isComplete;

    /**
     * The caller's callback, handed unchanged to every follow-up page request so that the final
     * page reaches it.
     */
    private APIManager.APICallback pApiCallback;

    public interface Callback {
        void response(APIResult result, ArrayList<Msg> newMsgs);
    }

    public NewMsg(Context context) {
        super(context);
    }

    /**
     * A page holding at least pPageSize messages may have more behind it. Example: pPageSize "50",
     * pPageNum "1" and 50 messages received requests page "2"; 12 received sets isComplete to
     * true.
     */
    private void checkCompleteProcess(int size) {

        try {

            if (size >= Integer.parseInt(pPageSize)) {

                // Reissuing request resets isComplete to false before the network call, so the
                // lambda that triggered this returns without calling back; the next page's lambda
                // does.
                request(pType, pReqUserMsgId, pMsgGrpCode, (Integer.parseInt(pPageNum) + 1) + "", pPageSize, pApiCallback);

            } else {
                isComplete = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {type, reqUserMsgId, msgGrpCd, pageInfo:{page, row}}, with page and row kept as the
     * strings passed in; null is returned only when a JSONException is caught.
     */
    public JSONObject getParam(String type, String reqUserMsgId, String msgGrpCode, String pageNum, String pageSize) {

        try {

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("type", type);
            jsonObject.put("reqUserMsgId", reqUserMsgId);
            jsonObject.put("msgGrpCd", msgGrpCode);
            JSONObject jsonObjectPageInfo = new JSONObject();
            jsonObjectPageInfo.put("page", pageNum);
            jsonObjectPageInfo.put("row", pageSize);
            jsonObject.put("pageInfo", jsonObjectPageInfo);

            return jsonObject;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A last id of "-1" selects type "P" and any other value selects "N", matching the type codes
     * documented on request.
     */
    private String getType(String lastUserMsgId) {

        return lastUserMsgId.equals("-1") ? "P" : "N";
    }

    /**
     * Applies one page of the response: it stores maxUserMsgId, has the database turn the messages
     * into msgMap, records their groups, and then decides on the next page.
     */
    private void requiredResultProcess(JSONObject jsonObject) {

        try {

            HashMap<String, Msg> msgMap = new HashMap<String, Msg>();

            // maxUserMsgId is stored before the list is checked, so it is kept even for an empty
            // page; a missing key throws and skips the rest of this method.
            DataKeyUtil.setDBKey(mContext, "max_user_msg_id", jsonObject.getString("maxUserMsgId"));

            JSONArray jsonArray = jsonObject.getJSONArray("msgs");

            int msgListSize = jsonArray.length();
            CLog.i("msgListSize=" + msgListSize);

            // An empty page ends the chain without touching the database.
            if(msgListSize < 1) {
                isComplete = true;
                return;
            }

            // msgProcess fills msgMap from the array, and setMsgGroup works on that map, so the
            // order matters; when msgProcess reports false, no groups are set and no further page
            // is requested.
            if(!mDB.msgProcess(msgMap, jsonArray)) {
                return;
            }

            mDB.setMsgGroup(msgMap);

            checkCompleteProcess(msgListSize);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 신규메시지 조회
     *
     * @param type        P: 최초 메시지 요청, N: 신규 메시지 요청
     * @param reqUserMsgId 내부 디비에 마지막 저장되었던 메시지의 매핑아이디
     * @param msgGrpCode  메시지 그룹코드
     * @param pageNum     페이지 번호(기본값 1)
     * @param pageSize    페이지 크기
     */

    public void request(String type, String reqUserMsgId, String msgGrpCode, String pageNum, String pageSize, APIManager.APICallback callback) {

        // These fields are recorded before the asynchronous call so the response lambda and
        // checkCompleteProcess see this page's arguments.
        isComplete = false;
        pType = type;
        pReqUserMsgId = reqUserMsgId;
        pMsgGrpCode = msgGrpCode;
        pPageNum = pageNum;
        pPageSize = pageSize;
        pApiCallback = callback;

        try {

            JSONObject jsonParams = getParam(type, reqUserMsgId, msgGrpCode, pageNum, pageSize);
            // The response is handled in the lambda APIManager invokes; an exception thrown while
            // starting the call is only printed, and no callback follows.
            mApiManager.call(mContext, "newMsg.m", jsonParams, (code, json) -> {

                // Only code "000" counts as success; any other code ends the chain at once.
                if ("000".equals(code)) {
                    requiredResultProcess(json);
                } else {
                    isComplete = true;
                }

                if(callback != null) {
                    // While further pages are pending, isComplete is false here and the caller is
                    // not answered; empty message groups are removed just before the final answer.
                    if(isComplete) {
                        mDB.deleteEmptyMsgGrp();
                        callback.response(code, json);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * findAllMsgs
     * callback - callback
     */
    public void request(Callback callback) {
        // Syncs with the defaults of request(APICallback), which are group code "-1", page 1 and
        // DEFAULT_MSG_PER_PAGE rows, then answers with every locally stored message.
        request((APIManager.APICallback) (code, json) ->  {

            // A null callback does not stop the sync; only the answer is dropped, with a warning.
            if(callback == null) {
                CLog.w(CALLBACK_NULL_MESSAGE);
                return;
            }
            // The result wraps the code, the message parseResponseMsg takes from json, and the raw
            // json; the list comes from the local store after the sync, not from the response.
            callback.response(new APIResult(code, parseResponseMsg(json), json), TMS.getInstance(mContext).findAllMsgs());
        });
    }

    /**
     * findMsgsPerPage
     * pageNum - 페이지 번호(기본값 1)
     * pageSize - 페이지 크기(showPageCnt)
     * callback - callback
     */
    public void request(int pageNum, int pageSize, Callback callback) {
        // Invalid arguments are logged and the method returns without syncing or calling back; a
        // pageSize of 0 passes.
        if (pageNum < 1) {
            CLog.w(PAGE_NUM_ERROR_MESSAGE);
            return;
        }
        if (pageSize < 0) {
            CLog.w(PAGE_SIZE_ERROR_MESSAGE);
            return;
        }
        // pageNum and pageSize apply only to the local query; the sync itself always starts from
        // page 1 with DEFAULT_MSG_PER_PAGE rows.
        request((APIManager.APICallback) (code, json) ->  {

            if(callback == null) {
                CLog.w(CALLBACK_NULL_MESSAGE);
                return;
            }
            callback.response(new APIResult(code, parseResponseMsg(json), json), TMS.getInstance(mContext).findMsgsPerPage(pageNum, pageSize));
        });
    }

    /**
     * findMsgsByMsgGrpCode
     * msgGrpCode - 메시지 그룹코드
     * callback - callback
     */
    public void request(String msgGrpCode, Callback callback) {
        if (TextUtils.isEmpty(msgGrpCode)) {
            CLog.w(MSG_GROUP_CODE_EMPTY_MESSAGE);
            return;
        }

        // The sync runs with group code "-1", not with msgGrpCode; msgGrpCode only filters the
        // local query.
        request((APIManager.APICallback) (code, json) ->  {

            if(callback == null) {
                CLog.w(CALLBACK_NULL_MESSAGE);
                return;
            }
            callback.response(new APIResult(code, parseResponseMsg(json), json), TMS.getInstance(mContext).findMsgsByMsgGrpCode(msgGrpCode));
        });
    }

    /**
     * findMsgsWithMsgGrpCodePerPage
     * pageNum - 페이지 번호(기본값 1)
     * pageSize - 페이지 크기(showPageCnt)
     * msgGrpCode - 메시지 그룹코드
     * callback - callback
     */
    public void request(String msgGrpCode, int pageNum, int pageSize, Callback callback) {

        if (TextUtils.isEmpty(msgGrpCode)) {
            CLog.w(MSG_GROUP_CODE_EMPTY_MESSAGE);
            return;
        }
        if (pageNum < 1) {
            CLog.w(PAGE_NUM_ERROR_MESSAGE);
            return;
        }
        if (pageSize < 0) {
            CLog.w(PAGE_SIZE_ERROR_MESSAGE);
            return;
        }
        request((APIManager.APICallback) (code, json) ->  {

            if(callback == null) {
                CLog.w(CALLBACK_NULL_MESSAGE);
                return;
            }
            callback.response(
                    new APIResult(code, parseResponseMsg(json), json),
                    TMS.getInstance(mContext).findMsgsWithMsgGrpCodePerPage(msgGrpCode, pageNum, pageSize));
        });
    }

    /**
     * findMsgsByReadYN
     * readYN - 읽음여부정보
     * callback - callback
     */
    public void request(boolean readYN, Callback callback) {

        // No argument checks are made; readYN is applied only to the local query after the default
        // sync.
        request((APIManager.APICallback) (code, json) ->  {

            if(callback == null) {
                CLog.w(CALLBACK_NULL_MESSAGE);
                return;
            }
            callback.response(
                    new APIResult(code, parseResponseMsg(json), json),
                    TMS.getInstance(mContext).findMsgsByReadYN(readYN));
        });
    }

    /**
     * findMsgsByReadYNPerPage
     * readYN - 읽음여부정보
     * pageNum - 페이지 번호(기본값 1)
     * pageSize - 페이지 크기(showPageCnt)
     * callback - callback
     */
    public void request(boolean readYN, int pageNum, int pageSize, Callback callback) {

        if (pageNum < 1) {
            CLog.w(PAGE_NUM_ERROR_MESSAGE);
            return;
        }
        if (pageSize < 0) {
            CLog.w(PAGE_SIZE_ERROR_MESSAGE);
            return;
        }

        request((APIManager.APICallback) (code, json) ->  {

            if(callback == null) {
                CLog.w(CALLBACK_NULL_MESSAGE);
                return;
            }
            callback.response(new APIResult(code,
                    parseResponseMsg(json), json),
                    TMS.getInstance(mContext).findMsgsByReadYNPerPage(readYN, pageNum, pageSize));
        });
    }

    /**
     * findMsgsByReadYNWithMsgGrpCode
     * readYN - 읽음여부정보
     * msgGrpCode - 메시지 그룹코드
     * callback - callback
     */
    public void request(boolean readYN, String msgGrpCode, Callback callback) {

        if (TextUtils.isEmpty(msgGrpCode)) {
            CLog.w(MSG_GROUP_CODE_EMPTY_MESSAGE);
            return;
        }

        request((APIManager.APICallback) (code, json) ->  {

            if(callback == null) {
                CLog.w(CALLBACK_NULL_MESSAGE);
                return;
            }
            callback.response(new APIResult(code, parseResponseMsg(json), json), TMS.getInstance(mContext).findMsgsByReadYNWithMsgGrpCode(readYN, msgGrpCode));
        });
    }

    /**
     * findMsgsByReadYNWithMsgGrpCodePerPage
     * readYN - 읽음여부정보
     * pageNum - 페이지 번호(기본값 1)
     * pageSize - 페이지 크기(showPageCnt)
     * msgGrpCode - 메시지 그룹코드
     * callback - callback
     */
    public void request(boolean readYN, String msgGrpCode, int pageNum, int pageSize, Callback callback) {

        if (TextUtils.isEmpty(msgGrpCode)) {
            CLog.w(MSG_GROUP_CODE_EMPTY_MESSAGE);
            return;
        }
        if (pageNum < 1) {
            CLog.w(PAGE_NUM_ERROR_MESSAGE);
            return;
        }
        if (pageSize < 0) {
            CLog.w(PAGE_SIZE_ERROR_MESSAGE);
            return;
        }

        request((APIManager.APICallback) (code, json) ->  {

            if(callback == null) {
                CLog.w(CALLBACK_NULL_MESSAGE);
                return;
            }
            callback.response(new APIResult(code, parseResponseMsg(json), json),
                    TMS.getInstance(mContext).findMsgsByReadYNWithMsgGrpCodePerPage(readYN, msgGrpCode, pageNum, pageSize));
        });
    }

    public void request(APIManager.APICallback callback) {

        // "-1" is passed as the group code, together with page 1 and DEFAULT_MSG_PER_PAGE rows.
        request("-1", 1, DEFAULT_MSG_PER_PAGE, callback);
    }

    public void request(String msgGrpCode, APIManager.APICallback callback) {

        request(msgGrpCode, 1, DEFAULT_MSG_PER_PAGE, callback);
    }

    /**
     * Type and reqUserMsgId both come from the last user message id in the database, and page and
     * row become strings, so 1 and 50 become "1" and "50".
     */
    public void request(String msgGrpCode, int page, int row, APIManager.APICallback callback) {

        String lastUserMsgId = mDB.selectLastUserMsgId();
        request(getType(lastUserMsgId), lastUserMsgId, msgGrpCode, page + "", row + "", callback);
    }

}
