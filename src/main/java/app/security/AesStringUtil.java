package app.security;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (CBC, PKCS5 padding) for the SDK's server traffic and stored keys, as Base64 text. The
 * key is the first 16 bytes of the key text, zero-padded when shorter, and serves as the IV too,
 * so the same text and key always give the same output: APIManager's duplicate check compares
 * encrypted requests.
 */
public class AesStringUtil {
	/**
	 * Fixed, so the bytes do not change with the device's default charset.
	 */
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * Empty text stays empty, so no stored key still reads as none (TMSUtil.getEncKey); null
	 * when the key is null.
	 */
	public static String encrypt(String data, String key) {
		if (data == null || data.length() == 0)
			return data;
		try {
			// NO_WRAP keeps the output on one line, so equal inputs give equal strings.
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Null when the text is not something encrypt made with this key.
	 */
	public static String decrypt(String data, String key) {
		if (data == null || data.length() == 0)
			return data;
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT)), UTF_8);
		} catch (Exception e) {
			// Bad Base64, a wrong key and bad padding all end here as null.
			return null;
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// Key text longer than 16 bytes is cut. A 10-byte text gives those 10 bytes followed by
		// six zero bytes.
		byte[] keyBytes = new byte[16];
		byte[] text = key.getBytes(UTF_8);
		System.arraycopy(text, 0, keyBytes, 0, Math.min(text.length, keyBytes.length));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
		return cipher;
	}
}
