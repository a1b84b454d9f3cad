package com.tms.sdk.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

/**
 * Colours of a colorized notification, taken from its picture by Palette: the picture's dominant
 * colour as the background, with the title and description colours Palette gives for it. A null
 * picture, or one with no colour Palette keeps, gives 0 for every colour, which fillRemoteViews
 * reads as "no custom colour".
 */
public class BitmapColorExtractor {
	private Palette palette;
	private Palette.Swatch dominant;

	public BitmapColorExtractor(Context context, Bitmap bitmap) {
		if (bitmap == null)
			return;
		// generate() runs synchronously on the calling thread.
		palette = Palette.from(bitmap).generate();
		dominant = palette.getDominantSwatch();
	}

	public int getBackgroundColor() {
		return dominant == null ? 0 : dominant.getRgb();
	}

	public int getTitleColor() {
		return dominant == null ? 0 : dominant.getTitleTextColor();
	}

	public int getDescriptionColor() {
		return dominant == null ? 0 : dominant.getBodyTextColor();
	}

	/**
	 * The picture's light vibrant or light muted colour, else its dominant colour lightened.
	 */
	public int getSubTextColorLight() {
		// dominant is null whenever palette is, so this check also keeps a null palette from being
		// used.
		if (dominant == null)
			return 0;
		// Each Palette colour getter returns its argument when it has no such swatch, hence the
		// nesting. For a dominant 0xFF336699 the last fallback is 0xFFADC1D6.
		return palette.getLightVibrantColor(palette.getLightMutedColor(ColorUtils.blendARGB(dominant.getRgb(), Color.WHITE, 0.6f)));
	}

	/**
	 * The picture's dark vibrant or dark muted colour, else its dominant colour darkened.
	 */
	public int getSubTextColorDark() {
		if (dominant == null)
			return 0;
		// Same fallback chain, darkening instead: a dominant 0xFF336699 gives 0xFF14283D.
		return palette.getDarkVibrantColor(palette.getDarkMutedColor(ColorUtils.blendARGB(dominant.getRgb(), Color.BLACK, 0.6f)));
	}
}
