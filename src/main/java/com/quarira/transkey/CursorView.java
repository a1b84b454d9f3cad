/*
 * Shows a cursor image that blinks on a Handler created when the view attaches to a window.
 * Attaching marks it attached, paints a black background unless opaque is set, and schedules the
 * blink task after 500 ms. Detaching clears the flag and the handler, so the task stops reposting
 * on its next run.
 */
package com.quarira.transkey;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quarira.transkey.sha.StringTable;
import com.quarira.transkey.util.DebugLog;

public class CursorView extends ImageView {

	private static final String TAG = "CursorView";
	private static final String LOG_PREFIX = "TransKey";

	private boolean visible = true;
	boolean attached = false;
	private final int BLINK_INTERVAL = 500;
	Handler handler = null;
	private Runnable blinkTask = new CursorBlinkTask(this);
	public boolean opaque = false;

	public CursorView(Context context) {
		super(context);
	}

	public CursorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void toggleVisibility() {
		// Applies the flag before flipping it, so the first toggle leaves the view visible and the
		// second hides it.
		setVisibility(visible ? VISIBLE : INVISIBLE);
		visible ^= true;
		invalidate();
	}

	private void startBlink() {
		DebugLog.logDebug(TAG, HexUtil.decode((Object) ""));
		attached = true;
		if (!opaque)
			setBackgroundColor(Color.BLACK);
		handler.postDelayed(blinkTask, BLINK_INTERVAL);
	}

	@Override
	protected void onAttachedToWindow() {
		DebugLog.logDebug(HexUtil.decode((Object) ""), StringTable.get(""));
		super.onAttachedToWindow();

		if (handler == null) {
			handler = new Handler();
		}
		startBlink();

	}

	@Override
	protected void onDetachedFromWindow() {
		DebugLog.logDebug(HexUtil.decode((Object) ""), StringTable.get(""));
		super.onDetachedFromWindow();
		attached = false;
		handler = null;
	}

}
