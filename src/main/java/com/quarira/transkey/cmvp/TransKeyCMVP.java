package com.quarira.transkey.cmvp;

import android.content.Context;
import android.os.Build;

import com.quarira.transkey.TransKeyCipher;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The crypto module behind CMVP_Wrapper, in plain Java: keys and random bytes from SecureRandom,
 * data through the keypad's TransKeyCipher under the first keyLength bytes of the key (the key
 * type the wrapper passes selects nothing more).
 */
public class TransKeyCMVP {

	/**
	 * One SecureRandom per instance, reused for every key and block.
	 */
	private final SecureRandom random = new SecureRandom();

	public byte[] GenerateSeedKey() {
		return getRandom(16);
	}

	public byte[] getRandom(int length) {
		byte[] bytes = new byte[length];
		random.nextBytes(bytes);
		return bytes;
	}

	public byte[] encryptData(byte[] input, int length, int keyType, byte[] key, int keyLength) {
		// keyType is not read. Arrays.copyOf pads with zeros when keyLength exceeds the key and
		// truncates when it is shorter.
		return new TransKeyCipher(Arrays.copyOf(key, keyLength)).encryptData(input, length);
	}

	public byte[] decryptData(byte[] input, int length, int keyType, byte[] key, int keyLength) {
		return new TransKeyCipher(Arrays.copyOf(key, keyLength)).decryptData(input, length);
	}

	// The environment the module runs in: the device's main ABI.
	public String getIEType(Context context) {
		// SUPPORTED_ABIS needs API 21; entry 0 is the device's preferred ABI.
		return Build.SUPPORTED_ABIS[0];
	}

	// Start-up self test: 1 when a random block comes back through encryption and decryption.
	public int InitModule(String ieType) {
		// Fresh random key and block on every call, so a pass does not depend on fixed test data.
		byte[] key = GenerateSeedKey();
		byte[] block = getRandom(16);
		byte[] back = decryptData(encryptData(block, 16, 2, key, 16), 16, 2, key, 16);
		// A null ieType fails the test even when the round trip succeeds.
		return ieType != null && Arrays.equals(block, back) ? 1 : 0;
	}
}
