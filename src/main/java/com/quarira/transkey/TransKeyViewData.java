/*
 * Plain data holder with public fields only and no methods, grouped by the view that reads them.
 * The defaults are Java's 0, false and null, except for the fields given an initialiser here.
 */
package com.quarira.transkey;

/**
 * The settings and collected input of a keypad view (KeyPadView, TransKeyView, TransKeyWebCtrl's
 * KeypadView) on top of the common keypad settings. TransKeyWebCtrl fills it from the intent.
 */
public class TransKeyViewData extends KeyPadConfig {
	/**
	 * Pins the serialized form's version, so saved instances stay readable only while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	// key layout (KeyPadView)
	public boolean secureMode, skipSymbolPressedImage, descriptionsOn, shiftAltImage, numpadCloseKeyEnabled, noPressEffect,
			numberedDummyImages, ignoreTouchMove, altEnterKey, capsLockState, randomizeKeys, numpadAltLayout, swapLayoutKeys,
			swapShift, compactLayoutAllowed, landscapeImages, skipDrawOnRefresh, useCustomDummyComplete, initOption, soundDisabled;
	/**
	 * The only boolean that starts true; every other flag starts false.
	 */
	public boolean closeKeyEnabled = true;
	public int lastRowMargin, landscapeRowGap, keyboardTopPadding, leftPadding, localeIndex, layoutVariant, touchMode,
			layoutMode, landscapeWidth, portraitWidth, landscapeAlign, portraitAlign;
	/**
	 * Starts at a fixed non-zero value, unlike the other ints, which start at 0.
	 */
	public int backgroundColor = -999999999;
	public float defaultScale, numpadScale, defaultBaseScale, numpadBaseScale, keyRawScale, numpadRawScale;
	/**
	 * Starts empty rather than null, so readers can call string methods on it without a null
	 * check.
	 */
	public String symbolSet = "";

	// full keypad screen (TransKeyView)
	public int initialKeyPadType, hideTimerDelay, inputCount, inputMode, maskThreshold, requiredLength, keypadLayout,
			buttonStyle, lastKeyPadType, savedUiMode, scalePercent, uniqueIdMode, resizeRatio;
	public boolean upperFixed, useClearButton, useNumpadCancel, sameKeyEncrypt, disableButtonEffect, useCustomCursor,
			fullscreenTheme, maskImmediately, shiftEnabled, clearOnDone, keyPadToggle, showDisabledAlert, blockSpaceKey,
			useMaxToast, useMinToast, useBalloonPosition, scaleKeypadLandscape, scaleButtonLayout;
	public float line3Padding, topPadding, highestTopPadding;
	/**
	 * Starts at 1.0, unlike the other floats (which start at 0), so portrait drawing is unscaled
	 * unless set.
	 */
	public float portraitScale = 1.0F;
	public String popupTitle, eccPublicKey, footerText, inputTextSizeString, maxMessage, minMessage, popupMessage;
	/**
	 * Starts empty rather than null, like symbolSet and dummyData.
	 */
	public String inputBuffer = "";
	public byte[] encryptedData;
	/**
	 * Five slots, each null until filled, the same count as the keypad slots
	 * KeypadFactory.createNormalKeypads makes.
	 */
	public StringBuffer[] keyBuffers = new StringBuffer[5];

	// web keypad (TransKeyWebCtrl)
	public int inputType, deviceBindingType, keypadMargin, keypadTopMargin, keypadHighestTopMargin, editCharReduceRate,
			leftRightMargin, buttonEventListenerType, language, vibrationAmplitude, vibrationMilliseconds;
	public boolean disableSymbol, disableSpace, sequentialKey, useAutoFocusing, randomNumpad, playResButtonSound, useTalkBack,
			supportSpeakPassword, extraOption, preventCapture, useKeypadAnimation, numpadUseCancelButton, useCustomDummy,
			disableDragEffect, useShiftOption, useVibration, shiftOn;
	public float qwertyButtonMargin, numberButtonMargin, qwertyHeight, numberHeight, qwertyHorizontalHeight, numberHorizontalHeight;
	public String label, disableSymbolMessage, hint, hintTextSize, alertDialogTitle, dummyString, checkKey;
	public String dummyData = "";
}
