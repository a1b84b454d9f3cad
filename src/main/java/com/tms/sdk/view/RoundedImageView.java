/*
 * Clips the image to an oval or to a rounded rectangle with its own radius at each corner, then
 * strokes the same outline as a border. Radii come in px from layout attributes or in dp through
 * setCornerRadius, and both routes end in setRadii. onDraw rebuilds the clip path from the current
 * size on every draw.
 */
package com.tms.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tms.sdk.R;

/**
 * ImageView clipped to an oval or to corners of their own radius, with an optional border. Layout
 * attributes: sriv_*_corner_radius, sriv_oval, sriv_border_width and sriv_border_color.
 */
public class RoundedImageView extends ImageView {
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// px, as Path wants them: x and y of top-left, top-right, bottom-right, bottom-left
	private final float[] radii = new float[8];
	private final boolean oval;

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		// getDimension already returns px, so these radii are not scaled by density.
		setRadii(a.getDimension(R.styleable.RoundedImageView_sriv_left_top_corner_radius, 0),
				a.getDimension(R.styleable.RoundedImageView_sriv_right_top_corner_radius, 0),
				a.getDimension(R.styleable.RoundedImageView_sriv_left_bottom_corner_radius, 0),
				a.getDimension(R.styleable.RoundedImageView_sriv_right_bottom_corner_radius, 0));
		// When true, onDraw uses the view's oval and ignores the corner radii.
		oval = a.getBoolean(R.styleable.RoundedImageView_sriv_oval, false);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(a.getDimension(R.styleable.RoundedImageView_sriv_border_width, 0));
		borderPaint.setColor(a.getColor(R.styleable.RoundedImageView_sriv_border_color, Color.BLACK));
		a.recycle();
	}

	/**
	 * Radii in dp.
	 */
	public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
		// Converts dp to px: for example, 8 dp at density 2.0 becomes 16 px.
		float density = getResources().getDisplayMetrics().density;
		setRadii(topLeft * density, topRight * density, bottomLeft * density, bottomRight * density);
		invalidate();
	}

	private void setRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
		radii[0] = radii[1] = topLeft;
		radii[2] = radii[3] = topRight;
		// Path takes corners clockwise, so bottom-right fills slots 4 and 5 before bottom-left,
		// even though the parameter list puts bottom-left first.
		radii[4] = radii[5] = bottomRight;
		radii[6] = radii[7] = bottomLeft;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		if (oval)
			clipPath.addOval(bounds, Path.Direction.CW);
		else
			clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
		// The clip covers only the image. It is undone before the border is drawn, so the stroke,
		// centred on the path, is not cut by it.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
		// Paint treats a width of 0 as a one-pixel hairline, so the border is drawn only when the
		// width is positive.
		if (borderPaint.getStrokeWidth() > 0)
			canvas.drawPath(clipPath, borderPaint);
	}
}
