package app.security;

/**
 * The name the SDK uses for the same cipher as AesStringUtil (responses, the per-device key).
 */
public class CipherUtil {
	/**
	 * Same key rules and null results as AesStringUtil.encrypt and decrypt.
	 */
	public static String encrypt(String data, String key) {
		return AesStringUtil.encrypt(data, key);
	}

	public static String decrypt(String data, String key) {
		return AesStringUtil.decrypt(data, key);
	}
}
