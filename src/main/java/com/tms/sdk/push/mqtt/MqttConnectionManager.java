/*
 * Keeps one process-wide MQTT connection, built on the Paho async client, that receives push
 * messages and forwards each one as a broadcast to PushReceiver. connect stores the user name and
 * app key in static fields shared by every MqttConnection. Depending on scheme, URI and
 * keep-alive, it then reuses, replaces or drops the current connection, and the caller follows
 * with start to connect. After a successful connect the client subscribes to the app key as its
 * topic. scheduleDisconnect posts a delayed close on the main looper, tagged with a message id
 * that is bumped and persisted on every connect. getInstance must run before requireInstance or
 * getConnection.
 */
package com.tms.sdk.push.mqtt;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.security.CertificateSslFactory;

import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.Prefs;
import com.tms.sdk.common.util.TMSUtil;
import com.tms.sdk.push.PushReceiver;

import java.io.ByteArrayInputStream;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.logging.MLog;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttConnectionManager {

    private static MqttConnectionManager instance;

    /**
     * Static, so getConnection and the onConnected callback always see the most recently created
     * connection.
     */
    private static MqttConnection currentConnection;
    public Context context;
    private String serverUri;
    /**
     * Static, and read at handling time by every connection's handler. After a newer connect,
     * close messages queued under an older id no longer match and are ignored.
     */
    private static int closeHandlerId;
    /**
     * Holds the app key; used both as the MQTT password and as the topic subscribed to.
     */
    private static String password;
    private static String userName;
    private static String closeIdKey = "KEY_HANDLER_CLOSE_ID";
    private Prefs prefs;

    public interface MqttConnectionListener {
        void onDisconnected();

        void onConnected(MqttConnection connection);
    }

    /**
     * Wraps one Paho async client with its options and target URI. Its connect, disconnect and
     * close steps all complete asynchronously through action listeners.
     */
    public static class MqttConnection {

        private MqttAsyncClient client;
        private MqttConnectOptions connectOptions;
        private String serverUri;
        private int keepAliveInterval;
        private MqttConnectionListener listener;
        /**
         * Counts consecutive connect failures and only ever holds 0 or 1; a successful connect
         * resets it.
         */
        public int retryCount;
        public String scheme;
        private Context context;

        private MqttConnection(Context context, String scheme, String serverUri, int keepAliveInterval) {
            this.context = context;
            this.scheme = scheme;
            this.serverUri = serverUri;
            this.keepAliveInterval = keepAliveInterval;
        }

        /**
         * For the "ssl" scheme, the socket factory is built from key material stored under
         * "ssl_sign_key" and "ssl_sign_pass". If that throws, the method returns before the
         * session, keep-alive and credentials are set. password must already be set by connect, or
         * toCharArray fails.
         */
        private void configure() {
            connectOptions = new MqttConnectOptions();
            if ("ssl".equals(scheme)) {
                try {
                    String signKey = DataKeyUtil.getDBKey(context, "ssl_sign_key");
                    String signPass = DataKeyUtil.getDBKey(context, "ssl_sign_pass");
                    connectOptions.setSocketFactory(CertificateSslFactory.createSocketFactory(new ByteArrayInputStream(signKey.getBytes()), signPass));
                } catch (Exception e) {
                    CLog.e("[[ ConnectInfo ]] " + e.getMessage());
                    return;
                }
            }
            // A clean session keeps no subscriptions on the broker between connects, which is why
            // onSuccess subscribes again on every connect.
            connectOptions.setCleanSession(true);
            connectOptions.setKeepAliveInterval(keepAliveInterval);
            connectOptions.setUserName(userName);
            connectOptions.setPassword(password.toCharArray());
            // In Paho, version 3 selects MQTT 3.1.
            connectOptions.setMqttVersion(3);
        }

        private void createClient(String serverUri) {
            try {
                // The user name doubles as the client ID. Memory persistence keeps in-flight QoS
                // state only for the life of the process. On failure client stays null.
                this.client = new MqttAsyncClient(serverUri, userName, new MemoryPersistence());
            } catch (MqttException e) {
                CLog.e(MLog.getMessageByResponseCode(e.toString()));
            }
        }

        private IMqttActionListener connectActionListener = new IMqttActionListener() {
            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable e) {
                if (e != null) {
                    CLog.w("[[ onFailure ]] currentUri:" + client.getCurrentServerURI() + " " + MLog.getMessageByResponseCode(e.toString()));
                } else {
                    CLog.w("[[ onFailure ]] currentUri:" + client.getCurrentServerURI());
                }
                try {
                    // Blocks the Paho callback thread for 2 s before handling the failure.
                    Thread.sleep(2000);
                } catch (Exception ex) {
                }
                CLog.d("[[ onFailure ]] currentCnt(" + retryCount + ")");
                // Trace: the first failure moves retryCount from 0 to 1 and the second resets it
                // to 0. Both paths call disconnectAndClose, which acts only when the client
                // reports itself connected.
                if (1 > retryCount) {
                    retryCount++;
                    try {
                        disconnectAndClose();
                    } catch (Exception e2) {
                        CLog.w("[[ onFailure ]] retryConnect: " + e2.getMessage());
                    }
                    return;
                }
                try {
                    retryCount = 0;
                    disconnectAndClose();
                } catch (Exception e2) {
                    CLog.w(e2.getMessage());
                }
            }

            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                try {
                    retryCount = 0;
                    // Topic is the app key, at QoS 1.
                    client.subscribe(password, 1);
                    if (listener != null) {
                        // Passes the static currentConnection, which is not this object if connect
                        // has since replaced it.
                        listener.onConnected(currentConnection);
                    }
                } catch (MqttException e) {
                    CLog.e("[[ onSuccess ]] " + MLog.getMessageByResponseCode(e.toString()));
                }
            }
        };

        private MqttCallback mqttCallback = new MqttCallback() {
            @Override
            public void connectionLost(Throwable e) {
                if (e == null) {
                    CLog.w("[[ connectionLost ]]");
                } else {
                    CLog.w("[[ connectionLost ]]" + MLog.getMessageByResponseCode(e.toString()));
                }
            }

            @Override
            public void messageArrived(String s, MqttMessage mqttMessage) {
                if (mqttMessage == null) {
                    CLog.w("[[ messageArrived ]] message is empty");
                    return;
                }
                if (mqttMessage.getPayload() == null) {
                    CLog.w("[[ messageArrived ]] message payload is empty");
                    return;
                }
                // Decodes the payload with the platform default charset, which is UTF-8 on
                // Android.
                String message = new String(mqttMessage.getPayload());
                // Explicit intent aimed at PushReceiver, carrying the decoded text as a string
                // extra.
                Intent pushReceiverIntent = new Intent(context, PushReceiver.class);
                pushReceiverIntent.setAction("org.mosquitto.android.mqtt.MSGRECVD");
                pushReceiverIntent.putExtra("org.mosquitto.android.mqtt.MSG", message);
                context.sendBroadcast(pushReceiverIntent);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        };

        /**
         * Runs on the main looper, so delayed closes fire on the main thread whatever thread
         * scheduled them.
         */
        private Handler closeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == closeHandlerId) {
                    removeMessages(closeHandlerId);
                    disconnectAndClose();
                }
            }
        };

        /**
         * Used when connect reuses this connection. It disconnects and then reconnects once the
         * disconnect succeeds, or connects at once if not connected. A failed disconnect leads to
         * no reconnect.
         */
        private void disconnectBeforeStop() {
            if (client == null) {
                CLog.w("[[ forceClose ]] client is null");
                return;
            }
            boolean isConnect = client.isConnected();
            CLog.i("[[ beforeStopAfterRun ]] isConnect: " + isConnect);
            if (isConnect) {
                try {
                    // A quiesce time of 0 ms means in-flight work is not waited for; userName is
                    // passed only as the token's user context.
                    client.disconnect(0, userName, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            CLog.d("[[ beforeStopAfterRun, onSuccess ]] ");
                            doConnect();
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            CLog.d("[[ beforeStopAfterRun, onFailure ]] " + exception);
                        }
                    });
                } catch (MqttException e) {
                    CLog.w("[[ beforeStopAfterRun ]] " + MLog.getMessageByResponseCode(e.toString()));
                } catch (Exception ex) {
                }
            } else {
                doConnect();
            }
        }

        /**
         * Closes the client and clears it only when it is connected. The finally block clears the
         * client and notifies onDisconnected even if close throws. When the client is not
         * connected nothing happens and the listener is not told.
         */
        private void disconnectAndClose() {
            if (client == null) {
                CLog.w("[[ disconnect ]] client is null");
                return;
            }
            boolean isConnect = client.isConnected();
            CLog.i("[[ close ]] isConnect: " + isConnect);
            if (isConnect) {
                try {
                    client.disconnect(0, userName, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            CLog.d("[[ close, onSuccess ]] ");
                            try {
                                client.close();
                                CLog.i("[[ close, isConnect ]] " + client.isConnected());
                            } catch (MqttException e) {
                                CLog.w("Client is not close: " + e.getMessage());
                            } finally {
                                client = null;
                                if (listener != null) {
                                    listener.onDisconnected();
                                }
                            }
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            CLog.d("[[ close, onFailure ]] ");
                        }
                    });
                } catch (MqttException e) {
                    CLog.w("[[ close ]] " + MLog.getMessageByResponseCode(e.toString()));
                } catch (Exception ex) {
                }
            }
        }

        /**
         * Same disconnect and close as disconnectAndClose, but without notifying the listener.
         * Used when connect discards this connection for a new one.
         */
        private void forceClose() {
            if (client == null) {
                CLog.w("[[ forceClose ]] client is null");
                return;
            }
            boolean isConnect = client.isConnected();
            CLog.i("[[ close ]] isConnect: " + isConnect);
            if (isConnect) {
                try {
                    client.disconnect(0, userName, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            CLog.d("[[ close, onSuccess ]] ");
                            try {
                                client.close();
                                client = null;
                            } catch (MqttException e) {
                            } finally {
                                client = null;
                            }
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            CLog.d("[[ close, onFailure ]] ");
                        }
                    });
                } catch (MqttException e) {
                    CLog.w("[[ forceClose ]] " + MLog.getMessageByResponseCode(e.toString()));
                } catch (Exception ex) {
                }
            }
        }

        /**
         * Builds options and a client lazily when an earlier close cleared the client. The
         * callback is set again on every connect.
         */
        private final synchronized void doConnect() {
            try {
                if (client == null) {
                    configure();
                    createClient(serverUri);
                }
                client.setCallback(mqttCallback);
                client.connect(connectOptions, userName, connectActionListener);
            } catch (MqttSecurityException e) {
                CLog.e("[[ start ]] " + e.getMessage());
            } catch (MqttException e) {
                CLog.e("[[ start ]] " + MLog.getMessageByResponseCode(e.toString()));
            }
        }

        /**
         * Adds 5 s to the requested delay; for example 60000 ms schedules the close at 65000 ms.
         */
        public void scheduleDisconnect(long disconnectDelayMills) {
            closeHandler.sendEmptyMessageDelayed(closeHandlerId, disconnectDelayMills + 1000 * 5);
        }

        /**
         * A null listener keeps the one set by an earlier start.
         */
        public final synchronized void start(MqttConnectionListener listener) {
            if (listener != null) {
                this.listener = listener;
            }
            doConnect();
        }

        /**
         * Removes only messages carrying the current id; ones queued under older ids stay queued
         * but are ignored when handled.
         */
        public void cancelScheduledClose() {
            closeHandler.removeMessages(closeHandlerId);
        }
    }

    private MqttConnectionManager(Context context) {
        this.context = context;
    }

    /**
     * Lazy, unsynchronized creation; the context from the first call is kept and later contexts
     * are ignored.
     */
    public static MqttConnectionManager getInstance(Context context) {
        if (instance == null) {
            instance = new MqttConnectionManager(context);
        }
        return instance;
    }


    /**
     * Throws a bare RuntimeException when getInstance has not yet created the manager.
     */
    public static MqttConnectionManager requireInstance() {
        if (instance == null) {
            CLog.e("MQTTBinder is null");
            throw new RuntimeException();
        }
        return instance;
    }

    /**
     * Prepares the connection but does not connect a new one; the caller must call start. On the
     * reuse path, disconnectBeforeStop already reconnects by itself.
     */
    public void connect(String userName, String serverScheme, String serverHost, int serverPort, int keepAliveInterval) {
        this.userName = userName;
        serverUri = serverScheme + "://" + serverHost + ":" + serverPort;
        this.password = TMSUtil.getAppKey(context);

        prefs = new Prefs(context);

        if (currentConnection == null) {
            currentConnection = new MqttConnection(context, serverScheme, serverUri, keepAliveInterval);
            currentConnection.configure();
            currentConnection.createClient(serverUri);
        } else {
            // A connection with no scheme is closed and dropped, and the method returns before
            // bumping the close id, so getConnection then returns null.
            if (currentConnection.scheme == null) {
                CLog.w("The protocol already created is empty.");
                currentConnection.disconnectAndClose();
                currentConnection = null;
                return;
            }
            // With the same scheme, server address and keep-alive the old client is reused and
            // reconnected.
            if (currentConnection.scheme.equals(serverScheme) && serverUri.equals(currentConnection.serverUri)
                    && currentConnection.keepAliveInterval == keepAliveInterval) {
                currentConnection.disconnectBeforeStop();
            } else {
                // The old client closes asynchronously while the new one is built, so both may
                // briefly exist.
                currentConnection.forceClose();
                currentConnection = new MqttConnection(context, serverScheme, serverUri, keepAliveInterval);
                currentConnection.configure();
                currentConnection.createClient(serverUri);
            }
        }
        // 종료 핸들러 메시지 ID를 접속마다 증가시켜 저장
        closeHandlerId = prefs.getInt(closeIdKey, 1000) + 1;
        // Ids run from 1001 to 1000000 and then wrap. For example, a stored 1000000 gives 1000001,
        // which resets to 1000.
        if (closeHandlerId > 1000000) {
            closeHandlerId = 1000;
        }
        // Persisted, so the id keeps moving across process restarts.
        prefs.putInt(closeIdKey, closeHandlerId);
    }

    /**
     * Null until the first connect, and again after the empty-scheme case drops the connection.
     */
    public MqttConnection getConnection() {
        return currentConnection;
    }
}
