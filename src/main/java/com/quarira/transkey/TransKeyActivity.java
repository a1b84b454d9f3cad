package com.quarira.transkey;

import android.app.Activity;

/**
 * The key tables of the keypad types 4 to 9, as the keypads read typed keys back from the
 * encrypted blocks ([keypad type + 1][key index + 1]): entry i is the key word of key index i,
 * which DEC_WORD turns into the character. The number pad follows from TransKeyCtrl.inputTransKeyStr
 * (index i types the digit (i + 1) % 10); the letter and symbol tables stay hidden, as the
 * emptied tables of KeyPadView, KeypadViewDialog and KeypadViewPopover are.
 */
public class TransKeyActivity extends Activity {
	/**
	 * Index i holds digit (i + 1) % 10: index 0 is '1', index 9 is '0'.
	 */
	static final int[] keyCodes4 = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
	static final int[] keyCodes5 = {};
	static final int[] keyCodes6 = {};
	static final int[] keyCodes7 = {};
	static final int[] keyCodes8 = {};
	static final int[] keyCodes9 = {};

	// the same tables under the names the other keypads use
	static final int[] keyCodesType4 = keyCodes4, keyCodesType5 = keyCodes5, keyCodesType6 = keyCodes6,
			keyCodesType7 = keyCodes7, keyCodesType8 = keyCodes8, keyCodesType9 = keyCodes9;
	/**
	 * These names share the arrays above; writing to an element through one name changes it for
	 * all.
	 */
	static final int[] NUMBER_KEYPAD_CODES = keyCodes4, LOWER_KEYPAD_CODES = keyCodes5, UPPER_KEYPAD_CODES = keyCodes6,
			LOWER_COMP_KEYPAD_CODES = keyCodes7, UPPER_COMP_KEYPAD_CODES = keyCodes8, SPECIAL_KEYPAD_CODES = keyCodes9;
	static final int[] numberKeys = keyCodes4, qwertyKeys = keyCodes5, qwertyShiftKeys = keyCodes6, altKeys = keyCodes7,
			altShiftKeys = keyCodes8, symbolKeys = keyCodes9;

	/** The table of a keypad type (4 to 9). */
	static int[] keyCodes(int keypadType) {
		switch (keypadType) {
		case 4:
			return keyCodes4;
		case 5:
			return keyCodes5;
		case 6:
			return keyCodes6;
		case 7:
			return keyCodes7;
		case 8:
			return keyCodes8;
		default:
			return keyCodes9;
		}
	}
}
