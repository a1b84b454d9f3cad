/*
 * Handles restart broadcasts for the MQTT push connection. It ignores intents without an action,
 * and does nothing when the private flag is empty or "N" or the MQTT flag is "N". For MQTT.START
 * or MQTT.FORCE_START, it splits the stored server URL into scheme, host and port. It then has
 * MqttConnectionManager prepare a connection with a 60 s keep-alive and starts it. The listener
 * schedules a close shortly after each successful connect.
 */
package com.tms.sdk.push.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tms.sdk.ITMSConsts;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.TMSUtil;

import java.net.URI;

/**
 * MQTT 시작 액션 수신 시 MQTT 연결 재시작.
 */
public class RestartReceiver extends BroadcastReceiver implements ITMSConsts {

    /**
     * synchronized locks only this receiver instance.
     */
    @Override
    synchronized public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            CLog.w("[ RestartReceiver ] intent is null");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            CLog.w("[ RestartReceiver ] intent action is empty");
            return;
        }

        // An empty private flag stops here; a flag of "N" is caught by the next check.
        if (TextUtils.isEmpty(TMSUtil.getPrivateFlag(context))) {
            CLog.w("[ RestartReceiver ] private is not enabled");
            return;
        }
        if ("N".equals(TMSUtil.getMqttFlag(context)) || "N".equals(TMSUtil.getPrivateFlag(context))) {
            CLog.w("[ RestartReceiver ] private is not enabled");
        } else {
            Log.d("TAG", "Device build version: " + Build.VERSION.SDK_INT + ", Release version: " + Build.VERSION.RELEASE);

            // Both actions take the same path; every other action is only logged.
            if ("MQTT.FORCE_START".equals(action)
                    || "MQTT.START".equals(action)) {
                try {
                    String serverUrl = TMSUtil.getMqttServerUrl(context);
                    if (TextUtils.isEmpty(serverUrl)) {
                        CLog.w("url is empty");
                        return;
                    }
                    // The app user ID becomes the MQTT user name and client ID.
                    final String userName = TMSUtil.getAppUserId(context);
                    if (TextUtils.isEmpty(userName)) {
                        CLog.w("appUserId is null");
                    } else {
                        // A malformed URL throws URISyntaxException, which the outer catch logs.
                        URI url = new URI(serverUrl);
                        String serverScheme = url.getScheme();
                        String serverHost = url.getHost();
                        int serverPort = url.getPort();
                        // The keep-alive of 60 is in seconds, as Paho's connect options use.
                        MqttConnectionManager.getInstance(context).connect(userName, serverScheme, serverHost, serverPort, 60);
                        // requireInstance cannot throw here because getInstance just created the
                        // manager.
                        MqttConnectionManager.MqttConnection connection = MqttConnectionManager.requireInstance().getConnection();
                        if (connection == null) {
                            CLog.w("service is null");
                        } else {
                            connection.start(new MqttConnectionManager.MqttConnectionListener() {
                                @Override
                                public void onDisconnected() {
                                    CLog.d("[ Binder finish ]");
                                }

                                @Override
                                public void onConnected(MqttConnectionManager.MqttConnection connection) {
                                    // Requests 60 s, which scheduleDisconnect extends to 65 s
                                    // before the connection is disconnected and closed.
                                    connection.scheduleDisconnect(1000 * 60);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Also catches runtime exceptions thrown while connecting or starting, so the
                    // broadcast never fails with an exception.
                    CLog.e("Receiver error(mqtt) " + e.getMessage());
                }
            } else {
                CLog.w("[ RestartReceiver ] not support action: " + action);
            }
        }
    }
}
