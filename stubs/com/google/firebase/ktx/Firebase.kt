// Stand-in for firebase-common-ktx's Firebase object (Firebase is not served here): the receiver of the
// Kotlin extensions, such as Firebase.analytics.
package com.google.firebase.ktx

object Firebase
