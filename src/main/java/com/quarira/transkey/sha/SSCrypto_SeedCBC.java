package com.quarira.transkey.sha;

public class SSCrypto_SeedCBC {

    // Writes a[i] ^ b[i] into out for the first length bytes.
    public static void SEEDXor(byte[] out, byte[] a, byte[] b, int length) {
        // out may be a or b itself, since each index is read before it is written. All three need
        // at least length bytes.
        for (int i = 0; i < length; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
    }
}
