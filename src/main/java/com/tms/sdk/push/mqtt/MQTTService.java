/*
 * Runs as a started, unbound Android service. On a start command whose "intentAction" extra is an
 * MQTT start, forced start or boot action, it briefly wakes the screen if it is off, and schedules
 * an explicit release of that wake lock. It stops itself when no app user ID is stored. The MQTT
 * server URI is resolved from stored settings in onCreate, and again on each start if that first
 * attempt left it null. On destroy it cancels any pending scheduled close on the shared
 * MqttConnectionManager connection.
 */
package com.tms.sdk.push.mqtt;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import com.tms.sdk.ITMSConsts;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.TMSUtil;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 백그라운드에서 동작하기 위한 메인 서비스
 * @deprecated
 */
@Deprecated
public class MQTTService extends Service implements ITMSConsts {

    private URI serverUri;
    private Intent currentIntent;
    private PowerManager.WakeLock wakeLock;
    /**
     * Message code for the delayed release; the handler ignores messages with any other what
     * value.
     */
    private final int releaseMessageWhat = 34590;
    /**
     * 30 seconds (1000 * 30 ms), used both as the wake lock timeout and as the delay of the
     * release message.
     */
    private final long releaseDelayMillis = 1000 * 30;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * the release runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == releaseMessageWhat) {
                // The isHeld check matters because the timed acquire may already have released the
                // lock, and releasing an unheld wake lock throws.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (wakeLock != null && wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                    }
                });
                // Drops any other pending release messages, so several starts within 30 s end in
                // this single release.
                removeMessages(releaseMessageWhat);
            }
        }
    };

    public MQTTService() {
        super();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        CLog.i("onCreate()");
        super.onCreate();
        try {
            // A malformed stored URL is only logged and leaves serverUri null; onStartCommand then
            // tries to parse it again.
            serverUri = new URI(TMSUtil.getMqttServerUrl(getApplicationContext()));
        } catch (URISyntaxException e) {
            CLog.e(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // requireInstance throws when the manager was never created; the empty catch lets
            // destroy finish anyway.
            if (MqttConnectionManager.requireInstance().getConnection() != null) {
                MqttConnectionManager.requireInstance().getConnection().cancelScheduledClose();
            }
        } catch (Exception e) {
        }
        CLog.i("onDestroy()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CLog.i("onStartCommand()");
        try {
            if (serverUri == null) {
                serverUri = new URI(TMSUtil.getMqttServerUrl(getApplicationContext()));
            }
            CLog.i("(MQTT) serverUrl: " + TMSUtil.getMqttServerUrl(getApplicationContext()));
            serverUri.getScheme();
            serverUri.getHost();
            serverUri.getPort();

            if (intent != null) {
                currentIntent = intent;
                final String receivedAction = intent.getStringExtra("intentAction");
                CLog.i("receivedAction : " + receivedAction);
                // The action is read from the "intentAction" extra, not from the intent's own
                // action.
                if ("MQTT.START".equals(receivedAction) || "MQTT.FORCE_START".equals(receivedAction) || Intent.ACTION_BOOT_COMPLETED.equals(receivedAction)) {
                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    // Each matching start replaces the field with a new lock, so the handler only
                    // ever releases the latest one.
                    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "myapp:mywakelocktag");
                    if (!powerManager.isScreenOn()) {
                        // The lock is taken only while the screen is off. The timeout makes it
                        // release itself after 30 s even if the handler message never runs.
                        wakeLock.acquire(releaseDelayMillis);
                        handler.sendEmptyMessageDelayed(releaseMessageWhat, releaseDelayMillis);
                    }
                }
                // This check comes after the wake lock step, so the screen may be woken even when
                // the service then stops.
                if (TextUtils.isEmpty(TMSUtil.getAppUserId(getApplicationContext()))) {
                    try {
                        CLog.w("AppUserId is null, Please DeviceCert first");
                        stopService(currentIntent);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            CLog.e(e.getMessage());
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

}
