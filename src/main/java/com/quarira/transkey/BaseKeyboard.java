/*
 * Copies its config, the key arrays, and the sound, description and scale settings into its own
 * fields, then hands setup on to BaseKeypadView. Subclasses such as NumberKeyboard can therefore
 * use these names while the base keypad builds itself. The static fields alias tables inherited
 * from KeyPadView under the names the subclass reads.
 */
package com.quarira.transkey;

import android.content.Context;

/** A keypad view laid out by its subclass (NumberKeyboard), on KeyPadView's keys, images and rows. */
public class BaseKeyboard extends BaseKeypadView {
	static final String[] DEFAULT_LABELS = keyboardImageNames;
	static final String[] resourceNames = layoutIdNames;
	static final int[][] KEY_LAYOUT = numpadLayout;
	static final int digitLabelIndex = NUMPAD_DIGIT_INDEX;
	static final int specialLabelIndex = DELETE_INDEX;
	static String inputText;

	// set in initKeypad: it runs inside KeyPadView's constructor, before this class's initialisers would
	KeyboardConfig config;
	KeyItem[] keyViews;
	char[] charBuffer;
	String[] keyNames;
	StringBuffer encodedChars;
	int keyViewIndex, charBufferIndex, extraKeySize, backgroundResId, pressedResId, defaultResId, specialResId;
	float baseWidth, compactWidthRatio, configPrimaryScale, configSecondaryScale, primaryScale, secondaryScale;
	boolean disableSound, showExtraKey, useNumberDescription, extraRow, mirrorRows, skipSpecialKey;

	public BaseKeyboard(Context context, KeyboardConfig config, boolean hideDummy, StringBuffer keyBuffer) {
		super(context, config, hideDummy, keyBuffer);
	}

	@Override
	protected void initKeypad(int keyPadType, StringBuffer buffer, int variant, boolean initOption, boolean soundOff, int touchMode) {
		// viewData is cast to KeyboardConfig, so setup depends on the keypad having been built
		// with one.
		config = (KeyboardConfig) viewData;
		keyViews = keyButtons;
		charBuffer = keyChars;
		keyNames = keyDescriptions;
		encodedChars = keyTextBuffer;
		disableSound = soundOff;
		useNumberDescription = viewData.descriptionsOn;
		configPrimaryScale = viewData.defaultBaseScale;
		configSecondaryScale = viewData.numpadBaseScale;
		// Screen width in pixels at setup time, stored as a float for the scale arithmetic.
		baseWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Every field is assigned before this call, so anything the base setup calls can already
		// read them.
		super.initKeypad(keyPadType, buffer, variant, initOption, soundOff, touchMode);
	}

	/**
	 * Defers to KeyPadView's helper. This is a hook a subclass can override.
	 */
	protected KeyItem applyKeyDescription(KeyItem key) {
		return applyFunctionKeyDescription(key);
	}

	protected String adjustImageName(String name) {
		return applyLocaleSuffix(name);
	}
}
