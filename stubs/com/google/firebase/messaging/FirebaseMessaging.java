package com.google.firebase.messaging;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (Firebase is not served here): one instance
 * per app, whose registration token is made once, on this device, when first asked for. The real
 * getToken() hands the token over in a Task; this one returns it.
 */
public class FirebaseMessaging {
	private static FirebaseMessaging instance;
	private String token;

	public static synchronized FirebaseMessaging getInstance() {
		if (instance == null) {
			instance = new FirebaseMessaging();
		}
		return instance;
	}

	public synchronized String getToken() {
		if (token == null) {
			// Made locally; unlike FCM, no onNewToken call follows.
			token = UUID.randomUUID().toString();
		}
		return token;
	}
}
