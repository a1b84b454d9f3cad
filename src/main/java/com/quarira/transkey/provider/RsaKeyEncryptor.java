/*
 * Encrypts a secret key, and optionally an IV, with an X.509 public key given as Base64, then
 * builds a length-prefixed packet around the encoded key, random filler and the encoded password.
 * rsaEncrypt does the key handling for both entry points. encryptSecureKeyDual reuses
 * encryptSecureKey and appends the encrypted IV. Every failure is reported by returning the
 * exception message as the string result.
 */
package com.quarira.transkey.provider;

import com.quarira.transkey.RecycleUtils;
import com.quarira.transkey.util.RandomGenerator;
import com.quarira.transkey.util.TransKeyHttpConnection;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class RsaKeyEncryptor {
	private static String tag = "TransKeyRSA";
	/**
	 * Produces size characters, each a random lowercase letter or a single digit, and returns an
	 * empty string for a size of zero or less.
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

	/**
	 * Formats the Base64 of the given bytes through a decoded template and appends it unchanged to
	 * value.
	 */
	private static String appendEncodedKey(String value, byte[] secretIV) {
		String subString = String.format(
				RecycleUtils.decodeString(""),
				android.util.Base64.encodeToString(secretIV,
						android.util.Base64.DEFAULT));
		return value + subString;
	}

	/**
	 * The key and cipher are looked up without naming a provider, so the highest-priority
	 * installed provider that supports the decoded names is used.
	 */
	private static byte[] rsaEncrypt(String base64key, byte[] data)
			throws Exception {
		KeyFactory keyFactory = KeyFactory.getInstance(RecycleUtils.decodeString(""));
		X509EncodedKeySpec spec = new X509EncodedKeySpec(
				android.util.Base64.decode(base64key,
						android.util.Base64.DEFAULT));
		PublicKey publicKey = keyFactory.generatePublic(spec);

		Cipher cipher = Cipher.getInstance(TransKeyHttpConnection.decodeString(""));
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	}

	public static String encryptSecureKey(String base64key,
			String encodedPassword, byte[] secretKey) {
		String result = null;
		try {
			byte[] encryptedKey = rsaEncrypt(base64key, secretKey);

			String subString = String.format(
					RecycleUtils.decodeString(""),
					android.util.Base64.encodeToString(encryptedKey,
							android.util.Base64.DEFAULT));
			subString = subString.replace(
					TransKeyHttpConnection.decodeString(""), "");

			// Filler tops the encoded key up to 256 characters. A negative count adds nothing, so
			// longer keys are left unpadded.
			String packetDecode = randomString(256 - subString.length());
			String keyLength = String.valueOf(subString.length());
			String passwordLength = String.valueOf(encodedPassword.length());

			int keyLengthSize = keyLength.length();
			int passwordLengthSize = passwordLength.length();

			// Left-pads both length fields with the decoded filler, once per digit short of four.
			for (int i = 0; i < 4 - keyLengthSize; i++) {
				keyLength = RecycleUtils.decodeString("") + keyLength;
			}
			for (int i = 0; i < 4 - passwordLengthSize; i++) {
				passwordLength = TransKeyHttpConnection.decodeString("") + passwordLength;
			}

			result = keyLength + subString + packetDecode + passwordLength
					+ encodedPassword;
			// This removal runs over the whole packet, including the password part.
			result = result.replace(RecycleUtils.decodeString(""), "");

		} catch (java.security.NoSuchAlgorithmException nsa) {
			nsa.printStackTrace();
			return nsa.getMessage();

		} catch (InvalidKeySpecException iks) {
			iks.printStackTrace();
			return iks.getMessage();

		} catch (NoSuchPaddingException nspe) {
			nspe.printStackTrace();
			return nspe.getMessage();

		} catch (InvalidKeyException ike) {
			ike.printStackTrace();
			return ike.getMessage();

		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}

		return result;
	}

	public static String encryptSecureKeyDual(String base64key,
			String encryptedData, byte[] secretKey, byte[] emptyArray) {
		String result = null;

		try {
			// encryptSecureKey catches its own exceptions, so only the IV encryption and the
			// append steps below can reach these handlers.
			String intermediate = encryptSecureKey(base64key, encryptedData,
					secretKey);
			// The IV is encrypted under the same public key as the secret key.
			byte[] encryptedIV = rsaEncrypt(base64key, emptyArray);
			intermediate = appendEncodedKey(intermediate, encryptedIV);
			intermediate = intermediate.replace(
					TransKeyHttpConnection.decodeString(""), "");
			result = intermediate;
		} catch (java.security.NoSuchAlgorithmException nsa) {
			nsa.printStackTrace();
			return nsa.getMessage();

		} catch (InvalidKeySpecException iks) {
			iks.printStackTrace();
			return iks.getMessage();

		} catch (NoSuchPaddingException nspe) {
			nspe.printStackTrace();
			return nspe.getMessage();

		} catch (InvalidKeyException ike) {
			ike.printStackTrace();
			return ike.getMessage();

		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}

		return result;
	}
}
