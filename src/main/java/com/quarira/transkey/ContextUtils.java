package com.quarira.transkey;

import android.content.Context;

/** What the keypad views ask about their context. */
public class ContextUtils extends ActivityHelper {

	/** True when the dummy keys are placed anew rather than where they were saved. */
	public static boolean isDummyCacheDisabled(Context context) {
		// The context is not read; this is ActivityHelper's process-wide switch.
		return rearrangeKeys;
	}
}
