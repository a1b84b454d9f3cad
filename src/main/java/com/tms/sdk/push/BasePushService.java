/*
 * Relays push data to PushReceiver: sendPushBroadcast wraps a Bundle in an explicit broadcast with
 * the receive action, and onBind returns null, so the service cannot be bound.
 */
package com.tms.sdk.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class BasePushService extends Service {

    public void sendPushBroadcast(Context context, Bundle data) {
        Intent intent = new Intent(getApplicationContext(), PushReceiver.class);
        intent.setAction("com.google.android.fcm.intent.RECEIVE");
        intent.putExtras(data);
        context.sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
