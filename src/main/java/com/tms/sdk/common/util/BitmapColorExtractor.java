package com.tms.sdk.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * Colours of a colorized notification, taken from its picture: the picture's average colour as
 * the background and colours derived from it. A null picture gives 0 for every colour, which
 * fillRemoteViews reads as "no custom colour".
 */
public class BitmapColorExtractor {
	// pixels read per side at most; a larger picture is sampled on a grid
	private static final int SAMPLES = 32;

	private int backgroundColor;

	public BitmapColorExtractor(Context context, Bitmap bitmap) {
		if (bitmap == null)
			return;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int stepX = Math.max(1, width / SAMPLES);
		int stepY = Math.max(1, height / SAMPLES);
		long red = 0, green = 0, blue = 0, count = 0;
		for (int y = 0; y < height; y += stepY) {
			for (int x = 0; x < width; x += stepX) {
				int pixel = bitmap.getPixel(x, y);
				red += Color.red(pixel);
				green += Color.green(pixel);
				blue += Color.blue(pixel);
				count++;
			}
		}
		if (count > 0)
			backgroundColor = Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * White or black, whichever reads on the background.
	 */
	public int getTitleColor() {
		return backgroundColor == 0 ? 0 : NotificationHelper.getInstance().getContrastColor(backgroundColor);
	}

	/**
	 * The title colour faded a little toward the background.
	 */
	public int getDescriptionColor() {
		return backgroundColor == 0 ? 0 : ColorUtils.blendARGB(getTitleColor(), backgroundColor, 0.3f);
	}

	public int getSubTextColorLight() {
		return backgroundColor == 0 ? 0 : ColorUtils.blendARGB(backgroundColor, Color.WHITE, 0.6f);
	}

	public int getSubTextColorDark() {
		return backgroundColor == 0 ? 0 : ColorUtils.blendARGB(backgroundColor, Color.BLACK, 0.6f);
	}
}
