package com.quarira.transkey.sha;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 of a text under the secure key, cut to its first {@code length} bytes; the keypads
 * put its hex before the cipher hex so that the receiver can check the data.
 */
public class HmacSha {
    private static final String ALGORITHM = "HmacSHA256";

    /**
     * Truncates the 32-byte HMAC to length. A larger length pads with zero bytes, and a negative
     * one throws NegativeArraySizeException.
     */
    public static byte[] hmac(String data, byte[] key, int length) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(key, ALGORITHM));
            return Arrays.copyOf(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), length);
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a key that Mac.init rejects lands here and is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gives the same result as hmac.
     */
    public static byte[] compute(String data, byte[] key, int length) {
        return hmac(data, key, length);
    }
}
