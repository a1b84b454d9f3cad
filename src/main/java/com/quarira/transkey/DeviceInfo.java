package com.quarira.transkey;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** The screen the keypad is laid out for. */
public class DeviceInfo {
	Context context;
	int screenWidth;
	int screenHeight;
	float densityDpi;
	float scale;
	boolean landscape;
	boolean largeScreen;
	// screen diagonal in whole inches
	public int deviceType;
	// 3 marks a Galaxy Tab; the model rules are not visible, so it stays 0
	public int tabType;
	// a tablet: the smallest screen width is 600 dp or more
	public boolean isWide;

	public void init(Context context) {
		this.context = context;
		// refresh needs the context set here, so init must run before anything else.
		refresh();
	}

	/** Reads the screen again, after a rotation. */
	public void refresh() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Configuration config = context.getResources().getConfiguration();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// densityDpi is an int; it is kept as a float for getDensity.
		densityDpi = metrics.densityDpi;
		scale = metrics.density;
		landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
		// The size bits are masked out first, so this is true for both LARGE and XLARGE.
		largeScreen = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		isWide = config.smallestScreenWidthDp >= 600;
		// Pixels over dots per inch gives inches per side. 1080x2340 at 400 dpi is 2.7 by 5.85
		// inches, about 6.44 on the diagonal, so 6.
		deviceType = (int) Math.round(Math.hypot(screenWidth / metrics.xdpi, screenHeight / metrics.ydpi));
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public float getDensity() {
		return densityDpi;
	}

	public float getScale() {
		return scale;
	}

	public boolean isLandscape() {
		return landscape;
	}

	/** A phone-size screen, for which the keypad takes a fixed reference width. */
	public boolean hasFixedWidth() {
		return !largeScreen;
	}

	public boolean isLargeScreen() {
		return largeScreen;
	}
}
