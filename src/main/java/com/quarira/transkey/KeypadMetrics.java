package com.quarira.transkey;

/** The screen as KeypadViewDialog and KeypadViewPopover read it, under their names. */
public class KeypadMetrics extends DeviceInfo {
	// the device type, as the dialog and the popover name it
	public int density;
	public int scaleLevel;

	public void measure() {
		// refresh() runs first, so deviceType is current when copied.
		refresh();
		// Both fields hold deviceType, not a pixel density.
		density = scaleLevel = deviceType;
	}

	public void loadDimensions() {
		measure();
	}

	public float getScaleFactor() {
		return getDensity();
	}

	public float getPaddingUnit() {
		return getScale();
	}

	/** Portrait: the keypad scales against the portrait reference width. */
	public boolean isCompact() {
		return !isLandscape();
	}

	/**
	 * Returns the screen height, not a count of rows.
	 */
	public int getRowCount() {
		return getScreenHeight();
	}

	/**
	 * Returns the screen width.
	 */
	public int getPadding() {
		return getScreenWidth();
	}

	public float getSpacing() {
		return getScaleFactor();
	}

	public float getMargin() {
		return getPaddingUnit();
	}

	public boolean isWide() {
		return isCompact();
	}
}
