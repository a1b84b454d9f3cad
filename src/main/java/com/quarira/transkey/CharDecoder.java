package com.quarira.transkey;

/**
 * What callers use of the keypad cipher through a CharDecoder reference, and its static helpers.
 * The key tables and strings that DEC_WORD, ENC_WORD, decode and decodeString decoded stay hidden:
 * they return their argument unchanged.
 */
public abstract class CharDecoder {

	public abstract byte[] encryptData(byte[] data, int length);

	public abstract byte[] getSecureKey();

	public abstract void setSecureKey(byte[] key);

	public abstract String getEncHexTimestamp();

	public static int DEC_WORD(int word) {
		return word;
	}

	public static int ENC_WORD(int word) {
		return word;
	}

	public static String asHexString(byte[] data) {
		return Utils.byteArrayToHex(data);
	}

	public static String decode(Object value) {
		// A non-String argument throws ClassCastException; null passes through.
		return (String) value;
	}

	public static String decodeString(String value) {
		return value;
	}
}
