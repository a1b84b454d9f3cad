/*
 * Hands the context and the rearrange flag straight to the inherited setKeyArrangement.
 */
package com.quarira.transkey;

import android.content.Context;

public class KeypadArrangement extends ActivityHelper {

	public static void applyArrangement(Context context, boolean rearrange) {
		setKeyArrangement(context, rearrange);
	}
}
