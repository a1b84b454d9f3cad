/*
 * Gives an app one shared entry point for push messaging: getInstance creates a single instance
 * that opens TMSDB and seeds default flags, and each call swaps in the caller's Context as a
 * static field that all instance methods read. Query methods forward to TMSDB and either return
 * open Cursors or drain them into Msg and MsgGrp lists, while update and delete calls pass
 * straight through. Setters persist values through TMSUtil, DataKeyUtil and CLog, and config
 * objects are applied one field at a time wherever their matching set flag is on. Builder gathers
 * options, then build fetches the singleton and applies them in a fixed order. clear resets the
 * device certificate status and drops the singleton, so the next getInstance builds a fresh one.
 */
package com.tms.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tms.sdk.bean.Msg;
import com.tms.sdk.bean.MsgGrp;
import com.tms.sdk.common.util.BadgeConfig;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.DefaultDialogConfig;
import com.tms.sdk.common.util.NetworkConfig;
import com.tms.sdk.common.util.NotificationConfig;
import com.tms.sdk.common.util.NotificationHelper;
import com.tms.sdk.common.util.Prefs;
import com.tms.sdk.common.util.StringUtil;
import com.tms.sdk.common.util.TMSUtil;
import com.tms.sdk.db.TMSDB;
import com.tms.sdk.push.PushReceiver;

import java.io.Serializable;
import java.util.ArrayList;

public class TMS implements ITMSConsts, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Shared by every instance method and replaced on each getInstance call, so later calls run
     * against the most recent Context passed in. Being static, it is not part of the serialized
     * form.
     */
    private static Context context = null;
    /**
     * Singleton slot: getInstance fills it only while it is null, and clear sets it back to null.
     */
    private static TMS instanceTms = null;
    /**
     * Database helper taken once in the constructor from the Context passed to it; all message and
     * group queries go through it.
     */
    private TMSDB mDB = null;
    /**
     * Only setPopupSetting assigns this and only getPopUpInstance reads it, so it stays null until
     * setPopupSetting has been called.
     */
    private static TMSPopup instanceTmsPopup = null;
    /**
     * Becomes true once setPushToken runs and is never set back to false in this class; a new
     * instance created after clear starts at false again.
     */
    public boolean isUsingSetPushToken = false;

    /**
     * Runs only from getInstance, before the static context is assigned, so both TMSDB and
     * initOption are handed the constructor's argument rather than the static field.
     */
    private TMS(Context context) {
        mDB = TMSDB.getInstance(context);
        String ver = "3.9.35";
        String ver_date = "20230710";
        String ver_time = "1325";
        // Joins the version, an "UpdateDate:" label, the date and the time into one string that is
        // used only for the log line below.
        String tag = ver + "," + "UpdateDate:" + ver_date + ver_time;
        CLog.i("Version:" + tag);
        // Seeds default flag values in the key store the first time; later constructions keep
        // values already stored.
        initOption(context);
    }

    /**
     * Returns false if setting the certificate status throws, and in that case the singleton is
     * left in place; on success the next getInstance call runs the constructor again, including
     * initOption.
     */
    public static boolean clear() {
        try {
            TMSUtil.setDeviceCertStatus(context, "devicecert_pending");

            // Dropping the reference forces getInstance to build a new object, which opens TMSDB
            // again from whatever Context is passed next.
            instanceTms = null;

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Deprecated
    private long deleteMsgId(String msgId) {
        return -1;
    }

    @Deprecated
    private long deleteMsgGrp(String msgGrpCode) {
        return -1;
    }

    @Deprecated
    private long deleteUserMsgId(String userMsgId) {
        return -1;
    }

    /**
     * The constructor runs only on the first call or the first call after clear; every call,
     * including that first one, then replaces the shared static context with the given one before
     * returning.
     */
    public static TMS getInstance(Context context) {
        CLog.d("getInstance:projectId=" + TMSUtil.getGcmProjectId(context));

        if (instanceTms == null) {
            instanceTms = new TMS(context);
        }

        // This runs even when the instance already existed, so a later caller's Context becomes
        // the one every instance method uses from then on.
        instanceTms.setmContext(context);
        return instanceTms;
    }

    /**
     * Returns null unless setPopupSetting has already run on some instance.
     */
    @Deprecated
    public static TMSPopup getPopUpInstance() {
        return instanceTmsPopup;
    }

    /**
     * Passes the row count from TMSDB straight back to the caller.
     */
    public long deleteExpireMsg() {
        return mDB.deleteExpireMsg();
    }


    /**
     * Each key is written only when its stored value is empty, so a user's earlier choices survive
     * re-initialisation. The defaults are ring and vibrate "Y", alert popup and login state "N".
     */
    private void initOption(Context context) {
        // 링 On,Off 유무 저장
        if (StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "ring_flag"))) {
            DataKeyUtil.setDBKey(context, "ring_flag", "Y");
        }

        // 진동 On,Off 유무 저장
        if (StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "vibe_flag"))) {
            DataKeyUtil.setDBKey(context, "vibe_flag", "Y");
        }

        // 알럿 On,Off 유무 저장
        if (StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "alert_flag"))) {
            DataKeyUtil.setDBKey(context, "alert_flag", "N");
        }

        // 로그인 유무
        if (StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "logined_state"))) {
            DataKeyUtil.setDBKey(context, "logined_state", "N");
        }

        // Seeds this key with the string "-1" when nothing is stored yet.
        if (StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "max_user_msg_id"))) {
            DataKeyUtil.setDBKey(context, "max_user_msg_id", "-1");
        }
    }

    /**
     * Reads the static context, so getInstance must already have run on this process.
     */
    public void setDebugTag(String name) {
        CLog.setDebugName(context, name);
    }

    /**
     * Sends an explicit broadcast to PushReceiver, which handles the count; the type value 3 sets
     * it apart from the clear request below. Broadcast delivery is asynchronous, so the receiver's
     * work happens after this method returns.
     */
    public void setLauncherBadgeValue(int n) {
        Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction("pushreceiver.badge.action");
        intent.putExtra("pushreceiver.badge.type", 3);
        intent.putExtra("pushreceiver.badge.extra", n);
        context.sendBroadcast(intent);
    }

    /**
     * Reads the stored preference directly, not through PushReceiver, so a value sent by
     * setLauncherBadgeValue shows up here only after the receiver has acted on it.
     */
    public int getLauncherBadgeValue() {
        return new Prefs(context).getInt("pref_badge_count");
    }

    /**
     * Uses the same action and extra key as setLauncherBadgeValue but with type 4, and sends a
     * boolean instead of a count.
     */
    public void clearLauncherBadgeValue(boolean includeAlertMsg) {
        Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction("pushreceiver.badge.action");
        intent.putExtra("pushreceiver.badge.type", 4);
        intent.putExtra("pushreceiver.badge.extra", includeAlertMsg);
        context.sendBroadcast(intent);
    }

    public void createNotificationChannel() {
        NotificationHelper.getInstance().createDefaultChannel(context);
    }

    public String getUpdateUrl() {
        return TMSUtil.getUpdateUrl(context);
    }

    public String getMktFlag() {
        return DataKeyUtil.getDBKey(context, "mkt_flag");
    }

    public String getNotiFlag() {
        return DataKeyUtil.getDBKey(context, "noti_flag");
    }

    /**
     * Despite the name, this returns the flag stored through TMSUtil.getMqttFlag, the same one
     * setPrivateEnabled writes.
     */
    public String getPrivateEnabled() {
        return TMSUtil.getMqttFlag(context);
    }

    public int getAllMsgGrpCount() {
        return mDB.getAllMsgGrpCount();
    }

    public int getAllMsgsCount() {
        return mDB.getAllMsgsCount();
    }

    public int getKeywordAllMsgGrpCount(String keyword) {
        return mDB.getKeywordAllMsgGrpCount(keyword);
    }

    public int getKeywordAllMsgsCount(String keyword) {
        return mDB.getKeywordAllMsgsCount(keyword);
    }

    /**
     * When both grpCode and bookMarkYn are empty it falls back to the keyword-only count. If only
     * one of them is empty, the three-argument database query still runs with that empty value.
     */
    public int getKeywordAllMsgsCount(String keyword, String grpCode, String bookMarkYn) {
        if (TextUtils.isEmpty(grpCode) && TextUtils.isEmpty(bookMarkYn)) {
            return getKeywordAllMsgsCount(keyword);
        }
        return mDB.getKeywordAllMsgsCount(keyword, grpCode, bookMarkYn);
    }

    public int getKeywordMsgsCountByMsgGrpCode(String keyword, String msgGrpCode) {
        // The database method takes the group code first and the keyword second, the reverse of
        // this method's parameters.
        return mDB.getKeywordMsgsCountByMsgGrpCode(msgGrpCode, keyword);
    }

    public int getAllMsgsCountByMsgGrpCode(String msgGrpCode) {
        return mDB.getAllMsgsCountByMsgGrpCode(msgGrpCode);
    }

    public String getCustId() {
        return TMSUtil.getCustId(context);
    }

    public int getAllOfUnreadCount() {
        return mDB.getAllOfUnreadMsgCount();
    }

    /**
     * Alias that returns exactly what getAllOfUnreadCount returns.
     */
    public int selectNewMsgCnt() {
        return getAllOfUnreadCount();
    }

    public int getUnreadCountByMsgGrpCode(String msgGrpCode) {
        return mDB.getUnreadMsgCountByMsgGrpCode(msgGrpCode);
    }


    public String getServerUrl() {
        return TMSUtil.getServerUrl(context);
    }

    public String getServerAppKey() {
        return TMSUtil.getAppKey(context);
    }


    /**
     * Stores the result in the static popup field that getPopUpInstance returns, using the current
     * context's package name.
     */
    @Deprecated
    public void setPopupSetting(Boolean userAlertSetting, String fontStyle) {
        instanceTmsPopup = TMSPopup.getInstance(context, context.getPackageName(), userAlertSetting, fontStyle);
    }


    /**
     * A drawableId of -1 clears the saved large icon by saving null; any other value is decoded as
     * a resource of the current context.
     */
    private void setNotificationLargeIcon(int drawableId) {
        if (drawableId == -1) {
            TMSUtil.saveLargeIcon(context, null);
            return;
        }

        // If decoding fails, BitmapFactory returns null and null is saved, which is the same
        // result as passing -1.
        Bitmap btm = BitmapFactory.decodeResource(context.getResources(), drawableId);
        TMSUtil.saveLargeIcon(context, btm);
    }

    /**
     * Called from setNotificationConfig after the resource-id variant, so a bitmap supplied in the
     * config replaces an icon chosen by resource id in the same call.
     */
    private void setNotificationLargeIcon(Bitmap bitmap) {
        TMSUtil.saveLargeIcon(context, bitmap);
    }

    /**
     * Reads through NotificationHelper instead of the saved-icon store that the setters write to.
     */
    public Bitmap getNotificationLargeIcon() {
        return NotificationHelper.getInstance().getDefaultBitmap(context);
    }

    public String getNotificationColor() {
        return TMSUtil.getNotiBackColor(context);
    }

    public int getNotificationSmallIcon() {
        return TMSUtil.getIcon(context);
    }

    public void setCustId(String custId) {
        TMSUtil.setCustId(context, custId);
    }

    public String getAppUserId() {
        return TMSUtil.getAppUserId(context);
    }

    public String getPrevAppUserId() {
        return TMSUtil.getPrevAppUserId(context);
    }


    public void setFirebaseSenderId(String projectId) {
        TMSUtil.setGcmProjectId(context, projectId);
    }

    public void setPrivateEnabled(boolean enabled) {
        TMSUtil.setMqttFlag(context, enabled);
    }

    /**
     * The SSL URL goes first and the plain URL second in the stored array; Builder.build keeps the
     * same order.
     */
    public void setPrivateServerUrl(String privateServerUrl, String privateServerSslUrl) {
        TMSUtil.setMqttServerUrls(context, new String[]{privateServerSslUrl, privateServerUrl});
    }

    public String getFirebaseSenderId() {
        return TMSUtil.getGcmProjectId(context);
    }


    public String getPushToken() {
        return TMSUtil.getGCMToken(context);
    }

    /**
     * Saves the token through setRegistrationId, while getPushToken reads through getGCMToken.
     */
    public void setPushToken(String token) {
        TMSUtil.setRegistrationId(context, token);

        isUsingSetPushToken = true;
    }

    /**
     * True only when the stored alert_flag is exactly "Y"; initOption seeds it with "N", so this
     * returns false until setPopupNoti or a NotificationConfig turns it on.
     */
    public boolean isShowPopupActivity() {
        return "Y".equals(DataKeyUtil.getDBKey(context, "alert_flag"));
    }

    /**
     * Passing null asks NotificationHelper for its default channel; the overload below passes a
     * caller-supplied name.
     */
    public String getNotificationChannelId() {
        return NotificationHelper.getInstance().getChannelId(context, null);
    }

    public String getNotificationChannelId(String name) {
        return NotificationHelper.getInstance().getChannelId(context, name);
    }

    public String getUUID() {

        return TMSUtil.getUuid(context);
    }

    /**
     * setNotificationConfig still calls this when the foreground-popup option is set.
     */
    @Deprecated
    public void setIsPopupActivity(Boolean isPopupActivity) {
        TMSUtil.setPopupActivity(context, isPopupActivity);
    }

    public String getLastAppVersion() {
        return TMSUtil.getLastAppVersion(context);
    }

    /**
     * Writes the same alert_flag that isShowPopupActivity reads; setNotificationConfig calls this
     * when its popup option is set.
     */
    @Deprecated
    public void setPopupNoti(boolean isPopup) {
        DataKeyUtil.setDBKey(context, "alert_flag",
                isPopup ? "Y" : "N");
    }

    /**
     * Stores "Y" or "N" under do_not_disturb_flag, the same key the deprecated overload writes.
     */
    public void setDoNotDisturb(boolean doNotDisturb) {
        DataKeyUtil.setDBKey(context, "do_not_disturb_flag",
                doNotDisturb ? "Y" : "N");
    }

    /**
     * The two strings are joined with no separator, so "22" and "07" are stored as "2207". Nothing
     * checks their length or format here.
     */
    public void setDoNotDisturbTime(String startHour, String endHour) {
        DataKeyUtil.setDBKey(context, "do_not_disturb_time",
                startHour + endHour);
    }

    /**
     * Writes through the Context passed as a parameter instead of the static field.
     */
    @Deprecated
    public void setDoNotDisturb(Context context, boolean doNotDisturb) {
        DataKeyUtil.setDBKey(context, "do_not_disturb_flag",
                doNotDisturb ? "Y" : "N");
    }

    @Deprecated
    public void setDoNotDisturbTime(Context context, String startHour, String endHour) {
        DataKeyUtil.setDBKey(context, "do_not_disturb_time",
                startHour + endHour);
    }

    /**
     * Same ring_flag key that initOption seeds with "Y"; setNotificationConfig uses this setter
     * when the ring option is set.
     */
    @Deprecated
    public void setRingMode(boolean isRing) {
        DataKeyUtil.setDBKey(context, "ring_flag",
                isRing ? "Y" : "N");
    }

    @Deprecated
    public void setVibeMode(boolean isVibrate) {
        DataKeyUtil.setDBKey(context, "vibe_flag",
                isVibrate ? "Y" : "N");
    }

    /**
     * Stores the value through TMSUtil's encrypted store, and loadKeyValue reads it back from
     * there.
     */
    public void saveKeyValue(String key, String val) {
        TMSUtil.putEncryptedValue(context, key, val);
    }

    /**
     * The second argument is a fallback, returned when nothing is stored under the key or the
     * stored value is empty.
     */
    public String loadKeyValue(String key, String val) {
        String temp = TMSUtil.getEncryptedDBKey(context, key);

        if (TextUtils.isEmpty(temp)) {
            temp = val;
        }

        return temp;
    }

    /**
     * UserMsgID 최대값 조회
     */
    public String getMaxUserMsgId() {
        // Returns what TMSDB reports as the highest user message id; the "max_user_msg_id" key
        // seeded in initOption is not read here.
        return mDB.selectLastUserMsgId();
    }

    /**
     * Cursor 전체 리턴
     *
     * @return Cursor
     */
    // 그룹
    public Cursor selectAllOfMsgGrp() {
        // Gives the same cursor as selectMsgGrpList; the cursor is returned open and the caller
        // must close it.
        return mDB.selectMsgGrpList();
    }

    // 메세지
    public Cursor selectAllOfMsg() {
        // Returned open, so the caller must close it. findAllMsgs uses the same query but closes
        // its cursor itself.
        return mDB.selectAllOfMsg();
    }

    // 그룹에 해당하는 메세지
    public Cursor selectAllOfMsgByMsgGrpCode(String msgGrpCode) {
        return mDB.selectAllOfMsgByMsgGrpCode(msgGrpCode);
    }

    /**
     * Cursor 리턴
     *
     * @return Cursor
     */
    // 그룹
    public Cursor selectMsgGrpList() {
        // Same query as selectAllOfMsgGrp; the caller owns and closes the returned cursor.
        return mDB.selectMsgGrpList();
    }

    // 메세지(Paging Object)
    public Cursor selectMsgList(int startIdx, int RecodeCount) {
        // startIdx and RecodeCount are passed unchanged to TMSDB for paging; the caller must close
        // the cursor.
        return mDB.selectMsgList(startIdx, RecodeCount);
    }

    // 그룹에 해당하는 메세지
    public Cursor selectMsgList(String msgGrpCode) {
        return mDB.selectMsgList(msgGrpCode);
    }

    // 그룹에 해당하는 메세지(Paging Object)
    public Cursor selectMsgList(String msgGrpCode, int startIdx, int RecodeCount) {
        return mDB.selectMsgList(msgGrpCode, startIdx, RecodeCount);
    }

    /**
     * MsgGrp Object 리스트 리턴
     */
    public ArrayList<MsgGrp> findAllMsgGrps() {
        // Copies every row into a MsgGrp and closes the cursor before returning. An empty cursor
        // gives an empty list, because isAfterLast is true right after moveToFirst when there are
        // no rows.
        Cursor c = mDB.selectAllOfMsgGrp();
        ArrayList<MsgGrp> list = new ArrayList<>();

        // The boolean returned by moveToFirst is ignored; the isAfterLast check in the loop
        // handles the empty case.
        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new MsgGrp(c));
            c.moveToNext();
        }
        // The cursor is closed here only after the loop ends normally; every list-building method
        // below follows the same pattern.
        c.close();
        return list;
    }

    /**
     * Pages MsgGrp rows in the order TMSDB uses for its time-sorted query and copies each row into
     * a new list.
     */
    public ArrayList<MsgGrp> findMsgGrpByTimeSortPerPage(int startIdx, int recodeCount) {
        Cursor c = mDB.selectMsgGrpByTimeSortPerPage(startIdx, recodeCount);
        ArrayList<MsgGrp> list = new ArrayList<>();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new MsgGrp(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    /**
     * Like the time-sorted page above but uses TMSDB's read-sorted group query.
     */
    public ArrayList<MsgGrp> findMsgGrpByReadSortPerPage(int startIdx, int recodeCount) {
        Cursor c = mDB.selectMsgGrpByReadSortPerPage(startIdx, recodeCount);
        ArrayList<MsgGrp> list = new ArrayList<>();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new MsgGrp(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }


    /**
     * @return Msg Object
     */
    public ArrayList<Msg> findAllMsgs() {
        // Materialises every message row; for large tables the paged variants below load fewer
        // rows at a time.
        Cursor c = mDB.selectAllOfMsg();
        ArrayList<Msg> list = new ArrayList<>();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new Msg(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    /**
     * @return Msg Object
     */
    public ArrayList<Msg> searchMsgListOnMsgTextWithGrpCodePerPage(String msgGrpCode, String keyword, int startIdx, int recodeCount) {
        // Parameter order differs from the database call, which takes the paging values first and
        // then the group code and keyword.
        Cursor c = mDB.searchMsgListOnMsgTextWithGrpCodePerPage(startIdx, recodeCount, msgGrpCode, keyword);
        ArrayList<Msg> list = new ArrayList<>();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new Msg(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }


    /**
     * Same query as selectMsgList(int, int), but the rows are copied into Msg objects and the
     * cursor is closed here.
     */
    public ArrayList<Msg> findMsgsPerPage(int startIdx, int recodeCount) {
        Cursor c = mDB.selectMsgList(startIdx, recodeCount);
        ArrayList<Msg> list = new ArrayList<>();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new Msg(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }


    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text; "0" and "20"
     * become 0 and 20.
     */
    public ArrayList<Msg> findMsgsWithMsgGrpCodePerPage(String msgGrpCode, String startIdx, String recodeCount) {
        return findMsgsWithMsgGrpCodePerPage(msgGrpCode, Integer.parseInt(startIdx), Integer.parseInt(recodeCount));
    }

    /**
     * Copies one page of a single group's messages into Msg objects and closes the cursor.
     */
    public ArrayList<Msg> findMsgsWithMsgGrpCodePerPage(String msgGrpCode, int startIdx, int recodeCount) {
        Cursor c = mDB.selectMsgList(msgGrpCode, startIdx, recodeCount);
        ArrayList<Msg> list = new ArrayList<>();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new Msg(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }


    /**
     * Loads every message of one group without paging.
     */
    public ArrayList<Msg> findMsgsByMsgGrpCode(String msgGrpCode) {
        Cursor c = mDB.selectAllOfMsgByMsgGrpCode(msgGrpCode);
        ArrayList<Msg> list = new ArrayList<>();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new Msg(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }


    /**
     * The boolean becomes the "Y"/"N" flag value the database query matches on; false asks for
     * unread messages.
     */
    public ArrayList<Msg> findMsgsByReadYN(boolean isRead) {
        String flagValue = isRead ? "Y" : "N";
        Cursor c = mDB.selectAllMsgByReadYN(flagValue);
        ArrayList<Msg> list = new ArrayList<>();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new Msg(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    /**
     * Same flag conversion as findMsgsByReadYN, limited to one group.
     */
    public ArrayList<Msg> findMsgsByReadYNWithMsgGrpCode(boolean isRead, String msgGrpCode) {
        String flagValue = isRead ? "Y" : "N";
        Cursor c = mDB.selectAllMsgByReadYNWithMsgGrpCode(flagValue, msgGrpCode);
        ArrayList<Msg> list = new ArrayList<>();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new Msg(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    /**
     * true asks for messages flagged "Y" as bookmarked and false for "N".
     */
    public ArrayList<Msg> findMsgsByBookMarkYN(boolean isBookmark) {
        String flagValue = isBookmark ? "Y" : "N";
        Cursor c = mDB.selectAllMsgByBookMarkYN(flagValue);
        ArrayList<Msg> list = new ArrayList<>();
        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new Msg(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    /**
     * 단건 조회
     */
    public Msg selectMsgWhereUserMsgId(String userMsgId) {
        // Returns a single Msg taken directly from TMSDB by user message id.
        return mDB.selectMsgWhereUserMsgId(userMsgId);
    }

    public Msg selectMsgWhereMsgId(String msgId) {
        return mDB.selectMsgWhereMsgId(msgId);
    }

    /**
     * Same database call as selectMsgWhereMsgId; the two methods return the same result.
     */
    public Msg findMsgByMsgId(String msgId) {
        return mDB.selectMsgWhereMsgId(msgId);
    }

    /**
     * Returns a single group object straight from TMSDB.
     */
    public MsgGrp findMsgGrpByMsgGrpCode(String msgGrpCode) {
        return mDB.selectMsgGrp(msgGrpCode);
    }

    /**
     * Paged message list in the order used by TMSDB's read-sorted query.
     */
    public ArrayList<Msg> findMsgsByReadSortPerPage(int startIdx, int recodeCount) {
        Cursor c = mDB.selectMsgByReadSortPerPage(startIdx, recodeCount);
        ArrayList<Msg> list = new ArrayList<>();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new Msg(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }


    /**
     * Combines the read-flag filter with paging; the flag is converted to "Y"/"N" first.
     */
    public ArrayList<Msg> findMsgsByReadYNPerPage(boolean isRead, int startIdx, int recodeCount) {
        String flagValue = isRead ? "Y" : "N";

        Cursor c = mDB.selectMsgByReadYNPerPage(flagValue, startIdx, recodeCount);
        ArrayList<Msg> list = new ArrayList<>();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new Msg(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    /**
     * Read filter, group filter and paging in one query, passed to TMSDB in the order flag, group,
     * start, count.
     */
    public ArrayList<Msg> findMsgsByReadYNWithMsgGrpCodePerPage(boolean isRead, String msgGrpCode, int startIdx, int recodeCount) {
        String flagValue = isRead ? "Y" : "N";

        Cursor c = mDB.selectMsgByReadYNWithMsgGrpCodePerPage(flagValue, msgGrpCode, startIdx, recodeCount);
        ArrayList<Msg> list = new ArrayList<>();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new Msg(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }


    /**
     * Bookmark filter with paging, converted to "Y"/"N" like the non-paged variant.
     */
    public ArrayList<Msg> selectMsgByBookMarkYNPerPage(boolean isBookmark, int startIdx, int recodeCount) {
        String flagValue = isBookmark ? "Y" : "N";

        Cursor c = mDB.selectMsgByBookMarkYNPerPage(flagValue, startIdx, recodeCount);
        ArrayList<Msg> list = new ArrayList<>();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new Msg(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    /**
     * Paged list in the order of TMSDB's bookmark-sorted query.
     */
    public ArrayList<Msg> selectMsgByBookMarkSortPerPage(int startIdx, int recodeCount) {
        Cursor c = mDB.selectMsgByBookMarkSortPerPage(startIdx, recodeCount);
        ArrayList<Msg> list = new ArrayList<>();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            list.add(new Msg(c));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    /**
     * SELECT search with keyword(FullText)
     *
     * @return Cursor
     */
    //그룹
    public Cursor searchMsgGrpListPerPage(int startIdx, int recodeCount, String keyword) {
        // Keyword comes last here, unlike the group-code-first search methods below; the cursor is
        // returned open.
        return mDB.searchMsgGrpListPerPage(startIdx, recodeCount, keyword);
    }

    // 메세지(그룹 상관 없이)
    public Cursor searchMsgListOnAllFieldPerPage(int startIdx, int recodeCount, String keyword,
                                                 String msgGrpCode, String readFlag) {
        // The extra group code and read flag are passed on unchanged; the caller closes the
        // cursor.
        return mDB.searchMsgListOnAllFieldPerPage(startIdx, recodeCount, keyword, msgGrpCode, readFlag);
    }

    /**
     * Overload without group and read filters; the arguments go to TMSDB in the same order.
     */
    public Cursor searchMsgListOnAllFieldPerPage(int startIdx, int recodeCount, String keyword) {
        return mDB.searchMsgListOnAllFieldPerPage(startIdx, recodeCount, keyword);
    }

    public Cursor searchMsgListOnMsgTextWithGrpCode(String msgGrpCode, String keyword) {
        return mDB.searchMsgListOnMsgTextWithGrpCode(msgGrpCode, keyword);
    }

    // 메세지(단일 그룹에 해당하는 메세지)
    public Cursor searchMsgListOnTitleWithGrpCode(String msgGrpCode, String keyword) {
        return mDB.searchMsgListOnTitleWithGrpCode(msgGrpCode, keyword);
    }

    public Cursor searchMsgListOnAllFieldWithGrpCode(String msgGrpCode, String keyword) {
        return mDB.searchMsgListOnAllFieldWithGrpCode(msgGrpCode, keyword);
    }

    // 푸시메세지
    public Cursor searchMsgListOnPushMsgPerPage(int startIdx, int recodeCount, String keyword) {
        return mDB.searchMsgListOnPushMsgPerPage(startIdx, recodeCount, keyword);
    }

    public Cursor searchMsgListOnPushMsgPerPage(int startIdx, int recodeCount, String keyword,
                                                String msgGrpCode, String readFlag) {
        return mDB.searchMsgListOnPushMsgPerPage(startIdx, recodeCount, keyword, msgGrpCode, readFlag);
    }

    /**
     * UPDATE
     */
    public long updateMsgGrp(String msgGrpCode, ContentValues cv) {
        // The ContentValues are passed as given, so their column names must match TMSDB's group
        // table.
        return mDB.updateMsgGrp(msgGrpCode, cv);
    }

    /**
     * Puts only the BOOK_MARK column into an update of the group identified by msgGrpCode.
     */
    public boolean updateBookMarkFlagMsgGrp(String msgGrpCode, String bookMark) {
        ContentValues cv = new ContentValues();
        cv.put("BOOK_MARK", bookMark);
        long result = mDB.updateMsgGrp(msgGrpCode, cv);

        // Succeeds only when TMSDB reports more than zero; 0 and any negative result both give
        // false.
        return !(result <= 0);
    }

    // 메세지
    public long updateReadMsgWhereMsgId(String msgId) {
        // The long returned by TMSDB is passed straight back to the caller.
        return mDB.updateReadMsgWhereMsgId(msgId);
    }

    public long updateReadMsgWhereUserMsgId(String userMsgId) {
        return mDB.updateReadMsgWhereUserMsgId(userMsgId);
    }

    /**
     * The isClosed flag is passed on to TMSDB unchanged.
     */
    public long updateReadMsgWhereUserMsgId(String userMsgId, boolean isClosed) {
        return mDB.updateReadMsgWhereUserMsgId(userMsgId, isClosed);
    }

    // 메세지(그룹 조건에 해당하는 모든 메세지 읽음처리할 때)
    public long updateReadMsg(String msgGrpCode, String beginDate, String endDate) {
        // The group code and date range are passed to TMSDB as given.
        return mDB.updateReadMsg(msgGrpCode, beginDate, endDate);
    }

    /**
     * Hands the whole MsgGrp object to TMSDB; the Msg overload below does the same for a single
     * message.
     */
    public void updateBookMarkFlag(MsgGrp msgGrp) {
        mDB.updateBookMarkFlag(msgGrp);
    }

    public void updateBookMarkFlag(Msg msg) {
        mDB.updateBookMarkFlag(msg);
    }

    /**
     * Stores the setting through TMSUtil using the shared static context.
     */
    @Deprecated
    public void setNotiOrPopup(Boolean notiOrPopup) {
        TMSUtil.setNotiOrPopupSetting(context, notiOrPopup);
    }

    public void setServerAppKey(String appKey) {
        TMSUtil.setAppKey(context, appKey);
    }

    public void setServerUrl(String serverUrl) {
        TMSUtil.setServerUrl(context, serverUrl);
    }

    /**
     * Assigns the static field, so the change is seen by every reference to the singleton and not
     * only by this instance.
     */
    private void setmContext(Context context) {
        TMS.context = context;
    }

    /**
     * The table cleanup is done entirely by TMSDB.
     */
    public void deleteEmptyMsgGrp() {
        mDB.deleteEmptyMsgGrp();
    }

    public void deleteAll() {
        mDB.deleteAll();
    }

    public void setDebugEnabled(boolean isDebug) {
        CLog.setDebugMode(context, isDebug);
    }

    /**
     * Notification 세팅용
     *
     * @param config
     */
    public void setNotificationConfig(NotificationConfig config) {
        // A null config is logged and ignored, leaving all stored notification settings untouched.
        if (config == null) {
            CLog.i("NotificationConfig cannot be null");
            return;
        }

        // Most options are written only when their matching set flag is on, so fields the caller
        // never touched keep their stored values.
        if (config.isExpandableSet()) {
            TMSUtil.setBigTextMode(context, config.isExpandable());
        }


        if (config.isGroupableSet()) {
            TMSUtil.setNotiGroupEnabled(context, config.isGroupable());
        }

        if (config.isStackableSet()) {
            TMSUtil.setNotificationStackable(context, config.isStackable());
        }

        // Written on every call even without a set flag, so it is always replaced by whatever the
        // config returns.
        TMSUtil.setNotiContent(context, config.getIndicatorForExpand());

        // Goes through the deprecated setter, which stores "Y" or "N" under vibe_flag.
        if (config.isVibrateSet()) {
            setVibeMode(config.isVibrate());
        }

        if (config.isRingSet()) {
            setRingMode(config.isRing());
        }

        // Writes alert_flag, which isShowPopupActivity reads.
        if (config.isShowPopupActivitySet()) {
            setPopupNoti(config.isShowPopupActivity());
        }

        // Stored separately from alert_flag by setIsPopupActivity.
        if (config.isShowPopupActivityWhenForegroundSet()) {
            setIsPopupActivity(config.isShowPopupActivityWhenForeground());
        }

        if (config.isWakeLockScreenSet()) {
            TMSUtil.setScreenWakeupEnabled(context, config.isWakeLockScreen());
        }

        if (config.getPopupActivity() != null) {
            TMSUtil.setPushPopupActivity(context, config.getPopupActivity());
        }

        // Stored before the image scale, padding and ratio checks further down, so turning custom
        // layout on in the same config lets those options be saved.
        if (config.isUseCustomLayoutSet()) {
            TMSUtil.setNotificationUseCustomLayout(context, config.isUseCustomLayout());
        }

        if (config.isSmallIconSet()) {
            TMSUtil.setIcon(context, config.getSmallIcon());
        }

        // Goes through the resource-id variant; a resource id of -1 clears the icon.
        if (config.isLargeIconSet()) {
            setNotificationLargeIcon(config.getLargeIcon());
        }

        if (config.isColorSet()) {
            TMSUtil.setNotiBackColor(context, config.getColor());
        }

        if (config.isSoundSet()) {
            TMSUtil.setNotiSound(context, config.getSound());
        }

        if (config.isSoundUriSet()) {
            TMSUtil.setNotiSoundUri(context, config.getSoundUri(), config.getChannelType());
        }

        // Always called, even when the config's channel id is null.
        TMSUtil.setNotificationChannelIdSetByForced(context, config.getChannelId());

        if (config.getChannelName() != null) {
            TMSUtil.setNotificationChannelName(context, config.getChannelName());
        }

        if (config.getChannelDescription() != null) {
            TMSUtil.setNotificationChannelDescription(context, config.getChannelDescription());
        }

        if (config.getChannelMutedName() != null) {
            TMSUtil.setNotificationChannelMutedName(context, config.getChannelMutedName());
        }

        if (config.getChannelMutedDescription() != null) {
            TMSUtil.setNotificationChannelMutedDescription(context, config.getChannelMutedDescription());
        }

        if (config.isCanModifyNotificationChannelByUserSet()) {
            TMSUtil.setCanModifyNotificationChannelByUser(context, config.isCanModifyNotificationChannelByUser());
        }

        // An empty or null action string leaves the stored click action unchanged.
        if (!TextUtils.isEmpty(config.getClickListenerAction())) {
            TMSUtil.setNotiReceiverAction(context, config.getClickListenerAction());
        }

        if (config.getClickListenerReceiver() != null) {
            TMSUtil.setNotiReceiverClass(context, config.getClickListenerReceiver());
        }

        if (!TextUtils.isEmpty(config.getEventListenerAction())) {
            TMSUtil.setPushReceiverAction(context, config.getEventListenerAction());
        }

        if (config.getEventListenerReceiver() != null) {
            TMSUtil.setPushReceiverClass(context, config.getEventListenerReceiver());
        }

        if (config.getInterceptorAction() != null) {
            TMSUtil.setNotificationInterceptorAction(context, config.getInterceptorAction());
        }

        if (config.getInterceptorReceiver() != null) {
            TMSUtil.setNotificationInterceptorReceiver(context, config.getInterceptorReceiver());
        }

        if (config.isPrioritySet()) {
            TMSUtil.setNotificationPriority(context, config.getPriority());
        }

        if (config.isImportanceSet()) {
            TMSUtil.setNotificationImportance(context, config.getImportance());
        }


        // Like the other setters here, setDoNotDisturb uses the static context.
        if (config.isDoNotDisturbSet()) {
            setDoNotDisturb(config.isDoNotDisturb());
        }

        // The time window is stored only when both ends are non-empty; giving only one end leaves
        // the stored window as it was.
        if (!TextUtils.isEmpty(config.getDoNotDisturbStartTime()) && !TextUtils.isEmpty(config.getDoNotDisturbEndTime())) {
            setDoNotDisturbTime(config.getDoNotDisturbStartTime(), config.getDoNotDisturbEndTime());
        }

        // Runs after the resource-id icon above, so a bitmap takes precedence when both are
        // supplied.
        if (config.getLargeIconBitmap() != null) {
            setNotificationLargeIcon(config.getLargeIconBitmap());
        }

        if (config.isShowThumbnailSet()) {
            TMSUtil.setNotificationShowThumbnail(context, config.isShowThumbnail());
        }

        if (config.isShowThumbnailWhenExpandedSet()) {
            TMSUtil.setNotificationShowThumbnailWhenExpanded(context, config.isShowThumbnailWhenExpanded());
        }

        if (config.isShowLargeIconWhenExpandedSet()) {
            TMSUtil.setNotificationShowLargeIconWhenExpanded(context, config.isShowLargeIconWhenExpanded());
        }

        // Checks the stored custom-layout flag rather than the config's own field; without custom
        // layout the value is dropped and only an error is logged.
        if (config.isImageScaleTypeSet()) {
            if (TMSUtil.isNotificationUseCustomLayout(context)) {
                TMSUtil.setNotificationExpandedImageScaleType(context, config.getImageScaleType());
            } else {
                CLog.e("If you want to use ImageScaleType, you must call useCustomLayout(true)");
            }
        }

        if (config.isPaddingTypeSet()) {
            if (TMSUtil.isNotificationUseCustomLayout(context)) {
                TMSUtil.setFoldOrExpandedPaddingType(context, config.getPaddingType());
            } else {
                CLog.e("If you want to use ImagePaddingType, you must call useCustomLayout(true)");
            }
        }

        if (config.isRatioTypeSet()) {
            if (TMSUtil.isNotificationUseCustomLayout(context)) {
                TMSUtil.setNotificationExpandedRatioType(context, config.getRatioType());
            } else {
                CLog.e("If you want to use ImageRatioType, you must call useCustomLayout(true)");
            }
        }

        // Holds the manifest meta-data key that is looked up, not an icon resource; this check
        // runs whatever isSmallIconSet says.
        String smallIcon = "TMS_SET_ICON";
        // AndroidManifest의 meta-data에서 아이콘 리소스를 확인한다.
        int flag = PackageManager.GET_META_DATA;
        int iconId = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, flag);
            Bundle bundle = applicationInfo.metaData;
            // If metaData is null or the key is missing, this line throws while unboxing; the
            // exception is swallowed and iconId stays 0.
            iconId = (Integer) bundle.get(smallIcon);
        } catch (Exception e) {
            // 설정되지 않은 경우 iconId는 0으로 남는다.
        }
        // Every setting above is already stored by the time this throws, but the click-activity
        // settings below are skipped.
        if (iconId == 0) {
            throw new IllegalArgumentException("AndroidManifest에 smallIcon이 설정되어 있지 않습니다. 필수값이므로 설정하여 주시기 바랍니다.\n예시)<meta-data android:name=\"TMS_SET_ICON\" android:resource=\"@drawable/...\"/>");
        }
        if (!TextUtils.isEmpty(config.getClickActivityAction())) {
            TMSUtil.setNotificationClickActivityAction(context, config.getClickActivityAction());
        }
        // Written on every call, even when the config's class is null.
        TMSUtil.setNotificationClickActivityClass(context, config.getClickActivityClass());

        if (config.isUseBackStackForClickActivitySet()) {
            TMSUtil.setNotificationClickActivityUseBackStack(context, config.isUseBackStackForClickActivity());
        }

        if (config.getUseClickActivityFlagSet()) {
            TMSUtil.setNotificationClickActivityFlags(context, config.getClickActivityFlags());
        }

        if (config.isClickActivityFlagSet()) {
            TMSUtil.setNotificationClickActivityFlagsEnabled(context, config.isClickActivityFlag());
        }
    }

    /**
     * A null config is logged and ignored. Otherwise each of the four badge switches is stored
     * only when its set flag is on.
     */
    public void setBadgeConfig(BadgeConfig config) {
        if (config == null) {
            CLog.i("BadgeConfig cannot be null");
            return;
        }

        // The notification badge and launcher badge switches are independent settings with
        // separate setters.
        if (config.isNotificationBadgeEnabledSet()) {
            TMSUtil.setNotiOBadgeEnabled(context, config.isNotificationBadgeEnabled());
        }

        if (config.isLauncherBadgeEnabledSet()) {
            TMSUtil.setLauncherBadgeEnabled(context, config.isLauncherBadgeEnabled());
        }

        if (config.isLauncherBadgeAutoUpdateEnabledSet()) {
            TMSUtil.setLauncherBadgeAutoUpdateEnabled(context, config.isLauncherBadgeAutoUpdateEnabled());
        }

        if (config.isLauncherBadgeAutoClearEnabledSet()) {
            TMSUtil.setLauncherBadgeAutoClearEnabled(context, config.isLauncherBadgeAutoClearEnabled());
        }
    }

    /**
     * Same pattern as the other config setters: null is logged and ignored, and each field is
     * stored only when it was set on the config.
     */
    public void setDefaultDialogConfig(DefaultDialogConfig config) {
        if (config == null) {
            CLog.i("DefaultConfig cannot be null");
            return;
        }

        if (config.isCancellableSet()) {
            TMSUtil.setCancellable(context, config.isCancellable());
        }

        if (config.isCornerStyleSet()) {
            TMSUtil.setCornerStyle(context, config.getCornerStyle());
        }

        if (config.isHasShadowSet()) {
            TMSUtil.setHasShadow(context, config.isHasShadow());
        }

        if (config.isDimOnOutsideSet()) {
            TMSUtil.setDimOnOutside(context, config.isDimOnOutside());
        }

        if (config.isHasTransitionSet()) {
            TMSUtil.setHasTransition(context, config.isHasTransition());
        }

        if (config.isShowOnLockScreenSet()) {
            TMSUtil.setShowOnLockScreen(context, config.isShowOnLockScreen());
        }

        if (config.isBackgroundColorSet()) {
            TMSUtil.setBackgroundColor(context, config.getBackgroundColor());
        }

        if (config.isTitleTextColorSet()) {
            TMSUtil.setTitleTextColor(context, config.getTitleTextColor());
        }

        if (config.isTitleTextSizeSet()) {
            TMSUtil.setTitleTextSize(context, config.getTitleTextSize());
        }

        if (config.isContentTextColorSet()) {
            TMSUtil.setContentTextColor(context, config.getContentTextColor());
        }

        if (config.isContentTextSizeSet()) {
            TMSUtil.setContentTextSize(context, config.getContentTextSize());
        }

        if (config.isLeftButtonTextColorSet()) {
            TMSUtil.setLeftButtonTextColor(context, config.getLeftButtonTextColor());
        }

        if (config.isLeftButtonTextSizeSet()) {
            TMSUtil.setLeftButtonTextSize(context, config.getLeftButtonTextSize());
        }

        if (config.isLeftButtonBackgroundColorSet()) {
            TMSUtil.setLeftButtonBackgroundColor(context, config.getLeftButtonBackgroundColor());
        }

        if (config.isRightButtonTextColorSet()) {
            TMSUtil.setRightButtonTextColor(context, config.getRightButtonTextColor());
        }

        if (config.isRightButtonTextSizeSet()) {
            TMSUtil.setRightButtonTextSize(context, config.getRightButtonTextSize());
        }

        if (config.isRightButtonBackgroundColorSet()) {
            TMSUtil.setRightButtonBackgroundColor(context, config.getRightButtonBackgroundColor());
        }

        // Button texts use a null check rather than a set flag, so an empty string is still
        // stored.
        if (config.getLeftButtonText() != null) {
            TMSUtil.setLeftButtonText(context, config.getLeftButtonText());
        }

        if (config.getRightButtonText() != null) {
            TMSUtil.setRightButtonText(context, config.getRightButtonText());
        }

        // An empty action is ignored here, unlike the button texts above where only null is
        // skipped.
        if (!TextUtils.isEmpty(config.getLeftButtonClickListenerAction())) {
            TMSUtil.setLeftButtonClickListenerAction(context, config.getLeftButtonClickListenerAction());
        }

        if (config.getLeftButtonClickListenerReceiver() != null) {
            TMSUtil.setLeftButtonClickListenerReceiver(context, config.getLeftButtonClickListenerReceiver());
        }

        if (!TextUtils.isEmpty(config.getRightButtonClickListenerAction())) {
            TMSUtil.setRightButtonClickListenerAction(context, config.getRightButtonClickListenerAction());
        }

        if (config.getRightButtonClickListenerReceiver() != null) {
            TMSUtil.setRightButtonClickListenerReceiver(context, config.getRightButtonClickListenerReceiver());
        }
    }

    /**
     * Stores the timeout, retry count, backoff multiplier and duplicate-request options only where
     * the config's set flags are on; a null config is logged and ignored.
     */
    public void setNetworkConfig(NetworkConfig config) {
        if (config == null) {
            CLog.i("NetworkConfig cannot be null");
            return;
        }

        if (config.isNetworkTimeoutSet()) {
            TMSUtil.setNetworkTimeout(context, config.getNetworkTimeout());
        }

        if (config.isNetworkRetryCountSet()) {
            TMSUtil.setNetworkRetryCount(context, config.getNetworkRetryCount());
        }

        if (config.isNetworkBackoffMultiplierSet()) {
            TMSUtil.setNetworkBackoffMultiplier(context, config.getNetworkBackoffMultiplier());
        }

        if (config.isNetworkPreventDuplicatedRequestEnabledSet()) {
            TMSUtil.setNetworkPreventDuplicatedRequestEnabled(context, config.isNetworkPreventDuplicatedRequestEnabled());
        }

        if (config.isNetworkPreventDuplicatedRequestMinimumIntervalSet()) {
            TMSUtil.setNetworkPreventDuplicatedRequestMinimumInterval(context, config.getNetworkPreventDuplicatedRequestMinimumInterval());
        }
    }

    /**
     * Collects options without touching storage; nothing is applied until build is called with a
     * Context.
     */
    public static class Builder {
        private NotificationConfig notificationConfig;
        private BadgeConfig badgeConfig;
        private NetworkConfig networkConfig;
        private DefaultDialogConfig defaultDialogConfig;

        /**
         * Separate set flags let build tell an explicit false apart from a value that was never
         * given.
         */
        private boolean debugEnabledSet;
        private boolean debugEnabled = false;

        private String firebaseSenderId;
        private String serverAppKey;

        private String serverUrl;
        private String debugTag;
        /**
         * Stays false unless setPrivateEnabled was called, so build leaves the stored flag alone
         * by default.
         */
        private boolean privateEnabledSet;
        private boolean privateEnabled = false;

        /**
         * Either URL may stay null; build stores both whenever at least one is non-empty.
         */
        private String privateServerTcpUrl;
        private String privateServerSslUrl;


        public Builder setNotificationConfig(NotificationConfig config) {
            this.notificationConfig = config;
            return this;
        }

        public Builder setBadgeConfig(BadgeConfig config) {
            this.badgeConfig = config;
            return this;
        }

        public Builder setNetworkConfig(NetworkConfig config) {
            this.networkConfig = config;
            return this;
        }

        public Builder setDefaultDialogConfig(DefaultDialogConfig config) {
            this.defaultDialogConfig = config;
            return this;
        }


        public Builder setDebugEnabled(boolean isDebug) {
            this.debugEnabled = isDebug;
            this.debugEnabledSet = true;
            return this;
        }

        public Builder setDebugTag(String name) {
            this.debugTag = name;
            return this;
        }

        public Builder setFirebaseSenderId(String projectId) {
            firebaseSenderId = projectId;
            return this;
        }

        public Builder setPrivateEnabled(boolean enabled) {
            this.privateEnabled = enabled;
            this.privateEnabledSet = true;
            return this;
        }

        /**
         * The first argument is the plain URL and the second the SSL one; build stores them SSL
         * first.
         */
        public Builder setPrivateServerUrl(String privateServerUrl, String privateServerSslUrl) {
            this.privateServerTcpUrl = privateServerUrl;
            this.privateServerSslUrl = privateServerSslUrl;
            return this;
        }

        public Builder setServerAppKey(String appKey) {
            serverAppKey = appKey;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        /**
         * Applies plain values first and then the notification, badge, dialog and network configs
         * in that order. If setNotificationConfig throws because the manifest icon is missing, the
         * later configs are not applied.
         */
        public TMS build(Context context) {
            // Fetching the singleton first sets the shared context that the config setters below
            // depend on.
            TMS tms = TMS.getInstance(context);


            // Empty strings are skipped, so build cannot clear a stored sender id, app key, server
            // URL or debug tag.
            if (!TextUtils.isEmpty(firebaseSenderId)) {
                TMSUtil.setGcmProjectId(context, firebaseSenderId);
            }

            if (!TextUtils.isEmpty(serverAppKey)) {
                TMSUtil.setAppKey(context, serverAppKey);
            }

            if (!TextUtils.isEmpty(serverUrl)) {
                TMSUtil.setServerUrl(context, serverUrl);
            }

            // Debug mode is written only when setDebugEnabled was called, so an unused builder
            // does not reset it to false.
            if (debugEnabledSet) {
                CLog.setDebugMode(context, debugEnabled);
            }

            if (!TextUtils.isEmpty(debugTag)) {
                CLog.setDebugName(context, debugTag);
            }

            if (privateEnabledSet) {
                TMSUtil.setMqttFlag(context, privateEnabled);
            }

            // When only one URL is given, the other slot of the stored array is null or empty; for
            // example a TCP URL alone is stored as {null, tcpUrl}.
            if (!TextUtils.isEmpty(privateServerTcpUrl) || !TextUtils.isEmpty(privateServerSslUrl)) {
                TMSUtil.setMqttServerUrls(context, new String[]{privateServerSslUrl, privateServerTcpUrl});
            }

            // Each config is applied only when it was given, and each setter also ignores null on
            // its own.
            if (notificationConfig != null) {
                tms.setNotificationConfig(notificationConfig);
            }

            if (badgeConfig != null) {
                tms.setBadgeConfig(badgeConfig);
            }

            if (defaultDialogConfig != null) {
                tms.setDefaultDialogConfig(defaultDialogConfig);
            }

            if (networkConfig != null) {
                tms.setNetworkConfig(networkConfig);
            }

            // The same singleton that getInstance returns, now with the builder's options stored.
            return tms;
        }
    }
}
