package unnamed

import android.app.Activity
import androidx.core.splashscreen.SplashScreen

// SplashScreen's installSplashScreen is an extension of Activity declared inside its companion;
// this gives the companion-receiver form that ApiCallBridge calls.
fun SplashScreen.Companion.installSplashScreen(activity: Activity): SplashScreen = with(this) { activity.installSplashScreen() }
