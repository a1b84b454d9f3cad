package com.tms.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose background and children are clipped to rounded corners.
 */
public class RoundedLinearLayout extends LinearLayout {
	private final Path clipPath = new Path();
	private float cornerRadius;

	public RoundedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// draw() runs, and clips, even without a background
		setWillNotDraw(false);
	}

	/**
	 * @param radius dp
	 */
	public void setCornerRadius(Context context, float radius) {
		// The radius is kept in pixels: 8 dp at density 2.0 becomes 16 px.
		cornerRadius = radius * context.getResources().getDisplayMetrics().density;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		// The path is rebuilt on every draw so it follows the current size; without reset the
		// rectangles would pile up.
		clipPath.reset();
		clipPath.addRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, Path.Direction.CW);
		// Restoring to the saved count keeps this clip from reaching whatever is drawn after this
		// view.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.draw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
