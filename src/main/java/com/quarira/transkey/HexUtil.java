package com.quarira.transkey;

import com.lambdaworks.crypto.PBKDF;

import org.spongycastle.jce.provider.BouncyCastleProvider;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.InvalidParameterException;
import java.security.Provider;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The keypad cipher: 16-byte blocks under a 16-byte secure key, with SEED unless the app names
 * another block cipher of that size (SpongyCastle serves SEED, ARIA and AES). The key is
 * generated, set, or derived with PBKDF2 from the bytes the app hands in. Each block is
 * encrypted alone (ECB), so the keypads can add and read back one block at a time.
 */
public class HexUtil extends CharDecoder {
	/**
	 * Passed to getInstance directly, so the provider need not be installed.
	 */
	private static final Provider PROVIDER = new BouncyCastleProvider();
	private static final int KEY_LENGTH = 16;

	private final String algorithm;
	private byte[] secureKey;

	public HexUtil() {
		this((String) null);
	}

	public HexUtil(Serializable key) throws InvalidParameterException {
		// Only a byte[] is accepted. Anything else, null included, throws.
		this((String) null);
		if (!(key instanceof byte[])) {
			throw new InvalidParameterException();
		}
		secureKey = (byte[]) key;
	}

	public HexUtil(String algorithm) {
		// A null or empty name falls back to SEED.
		this.algorithm = algorithm == null || algorithm.length() == 0 ? "SEED" : algorithm;
	}

	public HexUtil(String algorithm, byte[] key) {
		this(algorithm);
		// The array is kept as given, not copied, so later changes by the caller change the key.
		secureKey = key;
	}

	public HexUtil(byte[] key) {
		this(null, key);
	}

	public void generateSecureKey() {
		secureKey = new byte[KEY_LENGTH];
		new SecureRandom().nextBytes(secureKey);
	}

	/**
	 * No key: a new one; iterations > 0: PBKDF2 of the key and salt; else the key as it is.
	 * The third array (its extra name is hidden at every caller) is not used.
	 */
	public void setSecureKeyWithPBKDF(byte[] key, byte[] salt, byte[] unused, int iterations) {
		if (key == null || key.length == 0) {
			// The caller must read a generated key back with getSecureKey to decrypt later.
			generateSecureKey();
		} else if (iterations > 0) {
			try {
				// Always 16 bytes, whatever the input length. A null salt is used as an empty one.
				secureKey = PBKDF.pbkdf2("HmacSHA256", key, salt == null ? new byte[0] : salt, iterations, KEY_LENGTH);
			} catch (GeneralSecurityException e) {
				// The checked failure becomes unchecked, so callers need no throws clause.
				throw new IllegalStateException(e);
			}
		} else {
			secureKey = key;
		}
	}

	@Override
	public byte[] getSecureKey() {
		return secureKey;
	}

	@Override
	public void setSecureKey(byte[] key) {
		secureKey = key;
	}

	@Override
	public byte[] encryptData(byte[] data, int length) {
		return crypt(Cipher.ENCRYPT_MODE, data, length);
	}

	public byte[] decryptData(byte[] data, int length) {
		return crypt(Cipher.DECRYPT_MODE, data, length);
	}

	private byte[] crypt(int mode, byte[] data, int length) {
		try {
			// With NoPadding, length must be a multiple of 16, or doFinal throws (wrapped below).
			// Each call makes a new Cipher, so calls share no state.
			Cipher cipher = Cipher.getInstance(algorithm + "/ECB/NoPadding", PROVIDER);
			// A null secureKey throws IllegalArgumentException here, which is not wrapped.
			cipher.init(mode, new SecretKeySpec(secureKey, algorithm));
			return cipher.doFinal(data, 0, length);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The current time (yyyyMMddHHmmss) in one encrypted block, as hex. */
	@Override
	public String getEncHexTimestamp() {
		byte[] block = new byte[16];
		// 14 ASCII digits, so the last two bytes of the block stay zero.
		byte[] time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()).getBytes();
		System.arraycopy(time, 0, block, 0, time.length);
		return asHexString(encryptData(block, 16));
	}
}
