/*
 * Checks that the keypad cipher restores what it encrypts, and that each 16-byte block is
 * encrypted on its own, so a single block gives the same bytes as it does inside a longer run. It
 * also checks that a key derived from the same password, salt and iteration count is stable and
 * that the salt changes it. The HMAC helper is checked against a known truncated HMAC-SHA256
 * value.
 */
package com.quarira.transkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quarira.transkey.sha.HmacSha;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class TransKeyCipherTest {

    /**
     * Sixteen ASCII bytes, the same length as the derived keys checked below.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    // Two key blocks as the keypads build them: [keypad type + 1][key index + 1][14 filler bytes].
    private static byte[] blocks() {
        // Block one says keypad type 10 and key index 2 (11 and 3 less one); block two says type 5
        // and index 36.
        byte[] plain = new byte[32];
        plain[0] = 11;
        plain[1] = 3;
        plain[16] = 6;
        plain[17] = 37;
        // Filler bytes such as 14, 21 and 28 in block one, so neither block is all zeros.
        for (int i = 2; i < 16; i++) {
            plain[i] = (byte) (i * 7);
            plain[16 + i] = (byte) (i * 13);
        }
        return plain;
    }

    @Test
    public void blocksRoundTripThroughTheCipher() {
        byte[] plain = blocks();
        TransKeyCipher writer = new TransKeyCipher((String) null);
        // No salt and zero iterations; the key actually used is read back through getSecureKey.
        writer.setSecureKeyWithPBKDF(KEY, null, null, 0);
        byte[] sealed = writer.encryptData(plain, 32);
        assertEquals(32, sealed.length);
        // The first ciphertext block must differ from its plaintext, so encryption really changed
        // the data.
        assertFalse(Arrays.equals(Arrays.copyOf(plain, 16), Arrays.copyOf(sealed, 16)));

        // A second instance given only the writer's key must decrypt both blocks.
        TransKeyCipher reader = new TransKeyCipher();
        reader.setSecureKey(writer.getSecureKey());
        assertArrayEquals(plain, reader.decryptData(sealed, 32));
        // one block at a time, as the keypads add and read back the data
        assertArrayEquals(Arrays.copyOfRange(sealed, 16, 32), writer.encryptData(Arrays.copyOfRange(plain, 16, 32), 16));
        // Decrypting the second block alone recovers it, so reading back needs no earlier block.
        assertArrayEquals(Arrays.copyOfRange(plain, 16, 32), reader.decryptData(Arrays.copyOfRange(sealed, 16, 32), 16));
    }

    @Test
    public void derivedKeyIsStableForTheSameInput() {
        byte[] salt = {1, 2, 3, 4};
        TransKeyCipher first = new TransKeyCipher();
        // Same password, same salt {1,2,3,4} and 1000 iterations in both instances.
        first.setSecureKeyWithPBKDF(KEY, salt, null, 1000);
        TransKeyCipher second = new TransKeyCipher();
        second.setSecureKeyWithPBKDF(KEY, salt, null, 1000);
        TransKeyCipher otherSalt = new TransKeyCipher();
        otherSalt.setSecureKeyWithPBKDF(KEY, new byte[] {4, 3, 2, 1}, null, 1000);

        // The derived key is 16 bytes, the size of one cipher block.
        assertEquals(16, first.getSecureKey().length);
        assertArrayEquals(first.getSecureKey(), second.getSecureKey());
        // The derived key is not the password bytes unchanged.
        assertFalse(Arrays.equals(KEY, first.getSecureKey()));
        assertFalse(Arrays.equals(first.getSecureKey(), otherSalt.getSecureKey()));
        // Equal keys give equal ciphertexts, so encryption is deterministic for a given key.
        assertArrayEquals(first.encryptData(blocks(), 32), second.encryptData(blocks(), 32));
    }

    @Test
    public void hmacIsTruncatedHmacSha256() {
        // RFC 4231 test case 2, first 16 bytes
        byte[] key = "Jefe".getBytes(StandardCharsets.US_ASCII);
        // The third argument cuts the 32-byte HMAC-SHA256 down to its first 16 bytes.
        byte[] mac = HmacSha.hmac("what do ya want for nothing?", key, 16);
        assertArrayEquals(Utils.hexToByteArray("5bdcc146bf60754e6a042426089575c7"), mac);
    }
}
