package com.google.firebase.analytics;

/**
 * Stand-in for Firebase Analytics' FirebaseAnalytics (Firebase is not served here): the type that
 * Firebase.analytics returns. The project calls none of its members, so it has none.
 */
public final class FirebaseAnalytics {
}
