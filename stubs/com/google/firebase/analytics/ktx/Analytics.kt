// Stand-in for firebase-analytics-ktx's Firebase.analytics extension (Firebase is not served here):
// the app's one FirebaseAnalytics.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

/**
 * Made without a FirebaseApp, which the real getter needs.
 */
private val appAnalytics = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = appAnalytics
