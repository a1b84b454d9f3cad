package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (Firebase is not served here).
 * Nothing delivers messages by itself: a run builds the app's subclass and calls
 * onMessageReceived with a RemoteMessage, as FCM would.
 */
public class FirebaseMessagingService extends Service {

	public void onMessageReceived(RemoteMessage message) {
	}

	public void onNewToken(String token) {
	}

	public void onMessageSent(String messageId) {
	}

	public void onSendError(String messageId, Exception exception) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
