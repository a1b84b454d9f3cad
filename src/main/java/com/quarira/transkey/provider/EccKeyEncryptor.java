/*
 * Wraps a secret key with a public key and packs it, together with the already-encrypted password
 * text, into one length-prefixed string. The algorithm and provider names come from decodeString
 * calls, and the static initializer registers a BouncyCastle provider before any lookup. The
 * packet is built as key length, encoded key, random filler, password length, then password data.
 */
package com.quarira.transkey.provider;

import com.quarira.transkey.util.DebugLog;
import com.quarira.transkey.util.RandomGenerator;
import com.quarira.transkey.sha.StringTable;
import com.quarira.transkey.pattern.zhanghai.PatternTable;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class EccKeyEncryptor {
	private static final String tag = "";

	static {
		// Inserting at position 1 gives this provider top priority for every later JCA lookup in
		// the process, not only in this class.
		BouncyCastleProvider castleProvider = new BouncyCastleProvider();
		Security.insertProviderAt(castleProvider, 1);
	}

	/**
	 * Each step appends either one random lowercase letter or one digit from 0 to 9, so the result
	 * has exactly size characters. A size of zero or less gives an empty string.
	 */
	private static String randomString(int size) {
		RandomGenerator mRandom = RandomGenerator.getInstance();
		StringBuffer result = new StringBuffer();

		for (int i = 0; i < size; i++) {
			if (mRandom.nextBoolean()) {
				char[] values = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
						'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
						'u', 'v', 'w', 'x', 'y', 'z' };
				result.append((char) (values[mRandom.nextInt(26)]));
			} else {
				result.append(mRandom.nextInt(10));
			}
		}
		return result.toString();
	}

	public static String encryptSecureKey(String base64key, String encryptedData, byte[] secretKey) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance(
					StringTable.decodeString(""),
					PatternTable.decodeString(""));
			X509EncodedKeySpec x509Key = new X509EncodedKeySpec(
					android.util.Base64.decode(base64key,
							android.util.Base64.DEFAULT));
			PublicKey publicKey = keyFactory.generatePublic(x509Key);
			Cipher cipher = Cipher.getInstance(StringTable.decodeString(""),
					PatternTable.decodeString(""));

			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] encryptedKey = cipher.doFinal(secretKey);

			// Base64.DEFAULT output carries line breaks, and the decoded pattern is then removed
			// from the formatted text.
			String subString = String.format(
					StringTable.decodeString(""),
					android.util.Base64.encodeToString(encryptedKey,
							android.util.Base64.DEFAULT));
			subString = subString
					.replace(PatternTable.decodeString(""), "");

			// Pads the encoded key to 256 characters in total. A 172-character key gets 84 filler
			// characters.
			String packetDecode = randomString(256 - subString.length());
			String keyLength = String.valueOf(subString.length());
			String passwordLength = String.valueOf(encryptedData.length());
			int keyLengthSize = keyLength.length();
			int passwordLengthSize = passwordLength.length();

			// Prepends the decoded filler once per missing digit below four, so a length of 172,
			// which has three digits, gets one prefix.
			for (int i = 0; i < 4 - keyLengthSize; ++i) {
				keyLength = StringTable.decodeString("") + keyLength;
			}

			for (int i = 0; i < 4 - passwordLengthSize; ++i) {
				passwordLength = PatternTable.decodeString("") + passwordLength;
			}

			String result = keyLength + subString + packetDecode + passwordLength + encryptedData;
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.d(tag, StringTable.decodeString("") + e.getMessage());

			// On any failure the exception message, plus a decoded suffix, is returned in place of
			// a packet.
			return e.getMessage() + PatternTable.decodeString("");
		}
	}
}
