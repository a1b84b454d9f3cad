package com.tms.sdk.common.util;

import androidx.core.graphics.ColorUtils;

public class ContrastCalculator {
	/**
	 * WCAG contrast ratio of two colours, from 1 (same luminance) to 21 (black on white). The
	 * second colour must be opaque.
	 */
	public static double getContrastRatio(int color, int opaqueColor) {
		// A translucent first colour is composited over the second before the ratio is taken.
		return ColorUtils.calculateContrast(color, opaqueColor);
	}
}
