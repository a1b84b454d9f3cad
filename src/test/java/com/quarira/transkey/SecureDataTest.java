package com.quarira.transkey;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Random;

public class SecureDataTest {

	// The number pad's key for a digit, as TransKeyCtrl.inputTransKeyStr finds it.
	private static int keyIndex(char digit) {
		// Digit 1 is key 0, up to digit 9 as key 8. Digit 0 gives -1 and so becomes key 9, the
		// last one.
		int index = Character.getNumericValue(digit) - 1;
		return index == -1 ? 9 : index;
	}

	// Utils.byteArrayToHex pads with a hidden string, so the test writes the hex itself.
	private static String hex(byte[] data) {
		StringBuilder text = new StringBuilder();
		for (byte b : data) {
			text.append(String.format("%02x", b & 0xff));
		}
		return text.toString();
	}

	@Test
	public void typedDigitsComeBackFromTheSecureData() {
		TransKeyCipher cipher = new TransKeyCipher((String) null);
		// Even with no input key, the cipher ends up with a secure key, which is written in front
		// of the blocks.
		cipher.setSecureKeyWithPBKDF(null, null, null, 0);
		Random random = new Random(7);
		ByteArrayOutputStream cipherBytes = new ByteArrayOutputStream();
		for (char digit : "4071".toCharArray()) {
			// the block TransKeyCtrl.handleKeyInput encrypts for a key of the number pad (type 4)
			byte[] block = new byte[16];
			random.nextBytes(block);
			// Digit 7 gives the bytes 5 and 7 here.
			block[0] = (byte) (4 + 1);
			block[1] = (byte) (keyIndex(digit) + 1);
			byte[] sealed = cipher.encryptData(block, 16);
			// Only the first 16 bytes are kept, one block per key.
			cipherBytes.write(sealed, 0, 16);
		}
		// mTK_secureData: the secure key, then the encrypted blocks
		String secureData = hex(cipher.getSecureKey()) + hex(cipherBytes.toByteArray());

		assertEquals("4071", SecureDataDecryptor.decryptSecureData(secureData));
	}
}
