/*
 * Retries failed read reports from the stored read batch using an exact AlarmManager alarm. A
 * start action, either ACTION_RESEND_START_FROM_READ_MSG from ReadMsg or
 * ACTION_RESEND_START_FROM_DEVICE_CERT, schedules one alarm ten seconds ahead and replaces any
 * pending one. The alarm delivers ACTION_RESEND_RESEND, which increments the stored attempt
 * counter and sends the batch through ReadMsg.requestResend. A failed resend broadcasts a start
 * action again, so attempts repeat until one succeeds or the counter reaches
 * MAX_READ_MSG_RESEND_COUNT, when the counter is reset and no alarm is set.
 */
package com.tms.sdk.api.request;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DateUtil;
import com.tms.sdk.common.util.Prefs;
import com.tms.sdk.common.util.TMSUtil;

import java.util.Calendar;

import org.json.JSONArray;

public class ReadMsgResendScheduler extends BroadcastReceiver {

    public static final String ACTION_RESEND_START_FROM_READ_MSG       = "ACTION_RESEND_START_FROM_READMSG";
    public static final String ACTION_RESEND_START_FROM_DEVICE_CERT    = "ACTION_RESEND_START_FROM_DEVICECERT";
    public static final String ACTION_RESEND_RESEND               = "ACTION_RESEND_RESEND";

    public static final String      PREF_READ_MSG_RESEND_COUNT        = "PREF_READMSG_RESEND_COUNT";
    /**
     * 10 * 1000 ms gives a ten-second delay before each resend.
     */
    public static final long        DEFAULT_SCHEDULE_TIME             = 10 * 1000L;

    /**
     * Request code shared by both PendingIntent helpers so that they address the same alarm
     * intent.
     */
    private static final int        SCHEDULE_ALARM_UNIQUE_ID          = 901231;
    public static final int MAX_READ_MSG_RESEND_COUNT                 = 5;

    /**
     * With FLAG_NO_CREATE the lookup returns null instead of creating, so a non-null result means
     * a matching intent with this action and request code already exists.
     */
    private boolean checkRunningAlready(Context context) {
        Intent intent = new Intent(context, ReadMsgResendScheduler.class);
        intent.setAction(ACTION_RESEND_RESEND);
        return PendingIntent.getBroadcast(context, SCHEDULE_ALARM_UNIQUE_ID, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }

    private PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, ReadMsgResendScheduler.class);
        intent.setAction(ACTION_RESEND_RESEND);
        return PendingIntent.getBroadcast(context, SCHEDULE_ALARM_UNIQUE_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void resendProcess(Context context, String action, JSONArray readList) {

        Prefs pref = new Prefs(context);
        int resendCount = pref.getInt(PREF_READ_MSG_RESEND_COUNT, 0);

        if(ACTION_RESEND_START_FROM_READ_MSG.equals(action) || ACTION_RESEND_START_FROM_DEVICE_CERT.equals(action)){

            CLog.i("[ReadMsgResend] resendCount=" + resendCount);
            // Resends run with the counter at 1 through 5; after the fifth one fails, the start
            // action sees 5, which is not below 5, so retrying stops after five attempts.
            if(resendCount < MAX_READ_MSG_RESEND_COUNT) {

                AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

                if (checkRunningAlready(context)) {
                    CLog.i("[ReadMsgResend] already Scheduled");
                    // Cancelling first means a new start action pushes the retry to ten seconds
                    // from now instead of keeping the earlier time.
                    am.cancel(getPendingIntent(context));
                }

                scheduleAlarmForResend(context, am);
                return;

            } else {

                CLog.i("[ReadMsgResend] resend failed " + readList);
                // The counter is reset but the stored batch is kept; it is resent only when a
                // later start action arrives.
                pref.putInt(PREF_READ_MSG_RESEND_COUNT, 0);
            }

        } else if(ACTION_RESEND_RESEND.equals(action)) {

            // The counter is saved before the request, so the start broadcast sent after a failure
            // already sees the incremented value.
            resendCount++;
            pref.putInt(PREF_READ_MSG_RESEND_COUNT, resendCount);

            new ReadMsg(context).requestResend(readList, (code, json) -> {

                CLog.i("[ReadMsgResend] code : " + code + " json : " + json.toString());

                if("000".equals(code)) {
                    pref.putInt(PREF_READ_MSG_RESEND_COUNT, 0);
                }
            });
        }
    }

    private void scheduleAlarmForResend(Context context, AlarmManager am) {

        long currentTimestamp = Calendar.getInstance().getTimeInMillis();
        long nextScheduledTime = currentTimestamp + DEFAULT_SCHEDULE_TIME;

        CLog.d("AlarmManager Scheduled, next alarm at " + DateUtil.getMillisecondsToDate(nextScheduledTime));

        CLog.i("Device os version: " + Build.VERSION.SDK_INT);

        try {
            CLog.d("Alarm schedule using setExactAndAllowWhileIdle.");
            // RTC_WAKEUP uses wall-clock time and wakes the device, and setExactAndAllowWhileIdle
            // lets the alarm fire in idle mode; an exception is only logged, which leaves no alarm
            // and no retry until another start action arrives.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextScheduledTime, getPendingIntent(context));

        } catch (Exception e) {
            CLog.e(e.getMessage());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent == null) return;
        if(TextUtils.isEmpty(intent.getAction())) return;

        String action = intent.getAction();
        CLog.i("[onReceive] action=" + action);

        JSONArray readList = TMSUtil.getReadList(context);
        // A missing or empty batch ends the cycle for every action, so a stale alarm does nothing.
        if(readList != null && readList.length() > 0) {
            resendProcess(context, action, readList);
        } else {
            CLog.i("[ReadMsgResend] completed");
        }
    }
}
