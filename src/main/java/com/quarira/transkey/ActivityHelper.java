package com.quarira.transkey;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** Helpers the keypad controllers share. */
public class ActivityHelper {
	// whether the keypads place their dummy keys anew instead of where they were last time
	static boolean rearrangeKeys = true;

	/** The activity a context belongs to. */
	public static Activity getActivity(Context context) {
		// A null context comes back as null. A non-activity context that wraps nothing throws
		// ClassCastException at the cast.
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return (Activity) context;
	}

	public static void setKeyArrangement(Context context, boolean rearrange) {
		// Process-wide: one call changes it for every keypad. The context is not read.
		rearrangeKeys = rearrange;
	}

	/** A keypad of the given style, set up from the controller's settings. */
	public static KeyPadView createKeypad(int keypadStyle, Context context, KeyPadConfig config, boolean hideDummy,
			StringBuffer keyBuffer) {
		TransKeyViewData viewData = new TransKeyViewData();
		viewData.keyPadType = config.keyPadType;
		// The view data holds the opposite sense of the config flag.
		viewData.soundDisabled = !config.soundEnabled;
		return KeypadFactory.create(keypadStyle, context, viewData, hideDummy, keyBuffer);
	}

	/** Tells the user of a screen reader what happened. */
	public static void showFeedback(View view, String message) {
		view.announceForAccessibility(message);
	}
}
