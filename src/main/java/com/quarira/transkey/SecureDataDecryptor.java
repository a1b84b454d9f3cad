package com.quarira.transkey;

/** Reads the input back from the secure data a keypad hands back. */
public class SecureDataDecryptor {

	/**
	 * The secure data is the hex of the 16-byte secure key followed by the hex of the encrypted key
	 * blocks, each [keypad type + 1][key index + 1][filler]. Returns the characters typed.
	 */
	public static String decryptSecureData(String secureData) {
		// The first 32 hex digits are the 16-byte key; shorter input throws
		// StringIndexOutOfBoundsException.
		TransKeyCipher cipher = new TransKeyCipher(Utils.hexToByteArray(secureData.substring(0, 32)));
		byte[] data = Utils.hexToByteArray(secureData.substring(32));
		StringBuilder input = new StringBuilder();
		// Each 16-byte block gives one character: 96 hex digits after the key are 48 bytes, three
		// characters.
		for (int i = 0; i < data.length; i += 16) {
			byte[] block = cipher.decryptData(Utils.copyOfRange(data, i, i + 16), 16);
			// Both bytes are stored plus one. Block [5][3] is type 4, index 2, key word '3'. Types
			// outside 4 to 8 read the type 9 table.
			input.append((char) HexUtil.DEC_WORD(TransKeyActivity.keyCodes(block[0] - 1)[block[1] - 1]));
		}
		return input.toString();
	}
}
