/*
 * A Serializable holder of public fields. The no-argument constructor keeps every default, and the
 * Bundle constructor overwrites only what the intent's extras supply. The keypads then fill the
 * input fields, which resetData clears between entries. Several extras feed more than one field,
 * so the embedded keypad and the pattern input each read the same setting under their own field
 * names.
 */
package com.quarira.transkey;

import android.graphics.Color;
import android.os.Bundle;

import com.quarira.transkey.ui.TransKeyConfigActivity;

import java.io.Serializable;

/**
 * The keypad settings, read from the extras of the intent that starts a keypad, and the input the
 * keypad collects. Settings whose extra names are visible (ui/TransKeyConfigActivity) are read
 * under them; the others keep their defaults.
 */
public class KeyPadConfig implements Serializable {
	/**
	 * A fixed serial version, so serialized copies stay readable as long as later field changes
	 * are compatible.
	 */
	private static final long serialVersionUID = 1L;

	// the collected input
	public String cipherText = "";
	public byte[] cipherBytes;
	public int inputLength;
	public byte[] cipherData;
	public int dataLength;

	// embedded keypad (TransKeyCtrl)
	public int keyPadType = 5;
	public int previousKeyPadType;
	public int keypadStyle;
	public int layoutType;
	public int maxLength = 16;
	public int minLength;
	public int extraMode;
	public int marginTop;
	public int marginBottom;
	public int marginSide;
	public int shrinkPercent;
	public int displayDelay = 2;
	public int visibleKeyCount;
	public int buttonMode;
	public int vibrateDuration = 50;
	public int vibrateStrength = -1;
	public float portraitScaleX = 1.0F;
	public float scaleRate;
	public boolean autoFinish;
	public boolean blockSpecialKeypad;
	public boolean disableBlankKey;
	public boolean dynamicCompleteButton;
	public boolean fullscreen;
	public boolean hideKeyPreview;
	public boolean keepKeypadOnDone;
	public boolean maxCallbackEnabled;
	public boolean minCallbackEnabled;
	public boolean noSlide;
	public boolean overlayFlag;
	public boolean pressEffect = true;
	public boolean randomPadding = true;
	public boolean secureFlag;
	public boolean shiftToggleMode;
	public boolean showCompleteButton = true;
	public boolean showCursor;
	public boolean shrinkInLandscape;
	public boolean singleLine;
	public boolean slideEnabled;
	public boolean soundEnabled;
	public boolean toggleEnabled;
	public boolean toggleState;
	public boolean vibrateEnabled;
	public String alertTitle = "";
	public String extraText = "";
	public String hintText;
	public String licenseKey;
	public String maxLengthMessage;
	public String minLengthMessage;
	public String publicKey;
	public String specialKeyMessage;
	public String textSizeString;

	// pattern input (pattern/)
	public transient ITransKeyActionListener actionListener;
	public int paddedLength;
	public int uiMode;
	public int minPatternSize = 4;
	public int minCellCount = 4;
	public int clearDelayMillis = 700;
	public int vibrateAmplitude = -1;
	public int vibrateIntensity = -1;
	public int colorOne = Color.LTGRAY, colorTwo = Color.BLUE, colorThree = Color.RED, colorFour = Color.BLUE, colorFive = Color.DKGRAY;
	public int normalColor = Color.LTGRAY, activeColor = Color.BLUE, wrongColor = Color.RED, pathColor = Color.BLUE, dotColor = Color.DKGRAY;
	public int titleColor = Color.BLACK;
	public int titleIcon;
	public int dotSize;
	public float dotSizeRatio = 1.5F;
	public float lineSizeRatio = 0.5F;
	public float hitFactor = 0.6F;
	public boolean animated;
	public boolean backgroundColorEnabled;
	public boolean stealthMode;
	public boolean useNightColor;
	public boolean useRandomPadding = true;
	public boolean talkBack;
	public boolean talkBackText;
	public String licenseFileName;
	public String rsaDataFormat;
	public String rsaPublicKey;
	public String titleText;
	public String titleHint;
	// the licence file name of the embedded pattern view
	public String transKeyViewData;

	public KeyPadConfig() {
	}

	public KeyPadConfig(Bundle extras) {
		// Each getInt and getBoolean passes the field's current value as its default, so a missing
		// extra keeps the initializer's value. For example, with no KEYPAD_TYPE_KEY extra,
		// keyPadType stays 5.
		keyPadType = extras.getInt(TransKeyConfigActivity.KEYPAD_TYPE_KEY, keyPadType);
		layoutType = extras.getInt(TransKeyConfigActivity.INPUT_TYPE_KEY, layoutType);
		maxLength = extras.getInt(TransKeyConfigActivity.MAX_LENGTH_KEY, maxLength);
		// The same max-length extra also sets paddedLength for the pattern input. Without that
		// extra, paddedLength stays 0 while maxLength stays 16.
		paddedLength = extras.getInt(TransKeyConfigActivity.MAX_LENGTH_KEY, paddedLength);
		minLength = extras.getInt(TransKeyConfigActivity.MIN_LENGTH_KEY, minLength);
		displayDelay = extras.getInt(TransKeyConfigActivity.HIDE_TIMER_DELAY_KEY, displayDelay);
		// getString without a default gives null for a missing extra. These fields have no
		// initializer, so the result is the same as leaving them.
		hintText = extras.getString(TransKeyConfigActivity.SET_HINT_KEY);
		textSizeString = extras.getString(TransKeyConfigActivity.SET_HINT_TEXT_SIZE_KEY);
		maxLengthMessage = extras.getString(TransKeyConfigActivity.MAX_LENGTH_MESSAGE_KEY);
		minLengthMessage = extras.getString(TransKeyConfigActivity.MIN_LENGTH_MESSAGE_KEY);
		// With a default, Bundle.getString also returns the default when the extra holds null, so
		// alertTitle is never null after this line.
		alertTitle = extras.getString(TransKeyConfigActivity.ALERT_DIALOG_TITLE_KEY, alertTitle);
		specialKeyMessage = extras.getString(TransKeyConfigActivity.DISABLE_SYMBOL_MESSAGE_KEY);
		// One extra feeds three fields, which therefore always hold the same text after this
		// constructor.
		publicKey = rsaPublicKey = rsaDataFormat = extras.getString(TransKeyConfigActivity.RSA_PUBLIC_KEY_KEY);
		showCursor = extras.getBoolean(TransKeyConfigActivity.SHOW_CURSOR_KEY, showCursor);
		showCompleteButton = extras.getBoolean(TransKeyConfigActivity.SHOW_COMPLETE_KEY, showCompleteButton);
		soundEnabled = extras.getBoolean(TransKeyConfigActivity.PLAY_RES_BUTTON_SOUND_KEY, soundEnabled);
		secureFlag = extras.getBoolean(TransKeyConfigActivity.PREVENT_CAPTURE_KEY, secureFlag);
		blockSpecialKeypad = extras.getBoolean(TransKeyConfigActivity.DISABLE_SYMBOL_KEY, blockSpecialKeypad);
		disableBlankKey = extras.getBoolean(TransKeyConfigActivity.DISABLE_SPACE_KEY, disableBlankKey);
		// The extra disables the effect, so its value is inverted on the way in and on the way
		// out. A missing extra reads as !true, which is false, and pressEffect stays true. An
		// extra of true sets pressEffect to false.
		pressEffect = !extras.getBoolean(TransKeyConfigActivity.DISABLE_BUTTON_EFFECT_KEY, !pressEffect);
		slideEnabled = extras.getBoolean(TransKeyConfigActivity.USE_KEYPAD_ANIMATION_KEY, slideEnabled);
		maxCallbackEnabled = extras.getBoolean(TransKeyConfigActivity.USE_CUSTOM_MAX_ALERT_KEY, maxCallbackEnabled);
		minCallbackEnabled = extras.getBoolean(TransKeyConfigActivity.USE_CUSTOM_MIN_ALERT_KEY, minCallbackEnabled);
		// Both input styles share this extra. Without it, both stay true, taken from
		// randomPadding's initializer.
		randomPadding = useRandomPadding = extras.getBoolean(TransKeyConfigActivity.SAME_KEY_ENCRYPT_KEY, randomPadding);
		talkBack = talkBackText = extras.getBoolean(TransKeyConfigActivity.USE_TALK_BACK_KEY, talkBack);
		// Read under literal extra names, not TransKeyConfigActivity constants.
		vibrateEnabled = extras.getBoolean("mTK_keypad_use_vibration", vibrateEnabled);
		// A missing amplitude leaves all three fields at -1.
		vibrateStrength = vibrateAmplitude = vibrateIntensity = extras.getInt("mTK_keypad_vibration_amplitude", vibrateStrength);
		vibrateDuration = extras.getInt("mTK_keypad_vibration_milliseconds", vibrateDuration);
	}

	/** Drops the collected input, for the next one. */
	public void resetData() {
		// Only the collected data bytes and their length are cleared; cipherText, cipherBytes and
		// inputLength keep their values.
		cipherData = null;
		dataLength = 0;
	}
}
