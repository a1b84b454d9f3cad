/*
 * Exposes two methods to JavaScript in a WebView. addRichClick appends a click entry to the
 * click_list array kept in preferences, sends a read report for the message, then sends the whole
 * accumulated list. The stored list is emptied only when the click request answers with code
 * "000", so entries from failed sends go out again with the next click. isReplaceLink returns true
 * on every call.
 */
package com.tms.sdk.push;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.tms.sdk.ITMSConsts;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.api.request.ClickMsg;
import com.tms.sdk.api.request.ReadMsg;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DateUtil;
import com.tms.sdk.common.util.Prefs;
import com.tms.sdk.common.util.TMSUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WebView JavaScript interface class
 */
public class TMSWebViewBridge implements ITMSConsts {
    private final Context mContext;

    public TMSWebViewBridge(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void addRichClick(String msgId, String linkSeq, String linkUrl, String msgPushType) {
        CLog.i("call onRichClick");
        JSONObject clickInfo = new JSONObject();
        // A JSON failure leaves a partly filled entry, and that entry is still appended.
        try {
            clickInfo.put("msgId", msgId);
            clickInfo.put("linkSeq", linkSeq);
            clickInfo.put("linkUrl", linkUrl);
            clickInfo.put("msgPushType", msgPushType);
            clickInfo.put("workday", DateUtil.getNowDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        CLog.d(String.format("msgId:%s,linkSeq:%s,linkUrl:%s,pushMsgId:%s",
                msgId, linkSeq, linkUrl, msgPushType));

        TMSUtil.appendPrefsArrayItem(mContext, "click_list", clickInfo);

        CLog.d("clickList:" + TMSUtil.getPrefsArray(mContext, "click_list"));

        JSONArray reads = new JSONArray();
        reads.put(TMSUtil.getReadParam(msgId));
        // The read report's response is ignored, so a failure does not affect the click send.
        new ReadMsg(mContext).request(reads, new APIManager.APICallback() {
            @Override
            public void response(String code, JSONObject data) {

            }
        });

        new ClickMsg(mContext).request(TMSUtil.getPrefsArray(mContext, "click_list"), (resultCode, resultData) -> {
            if ("000".equals(resultCode)) {
                new Prefs(mContext).putString("click_list", "");
            };
        });
    }

    @JavascriptInterface
    public boolean isReplaceLink() {
        CLog.i("call isReplaceLink");
        return true;
    }
}
