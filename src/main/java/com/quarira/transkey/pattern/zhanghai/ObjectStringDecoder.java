/*
 * Converts a pattern, a list of cells, to and from a compact form of one byte per cell, and wraps
 * that form as Base64 text or as a message digest. Encoding runs toBytes then toBase64, and
 * decoding runs fromBase64 then the byte decoder. Digests run toBytes then digest2, optionally
 * followed by Base64. The overloads without a column count fix the grid at three columns. A
 * separate helper reverses a per-character XOR on strings.
 */
package com.quarira.transkey.pattern.zhanghai;

import android.util.Base64;

import com.quarira.transkey.RecycleUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class ObjectStringDecoder {
    private ObjectStringDecoder() {
    }

    public static String encode(List<Cell> pattern) {
        return encode(pattern, 3);
    }

    public static List<Cell> decode(String encoded) {
        return decode(encoded, 3);
    }

    public static byte[] digestBytes(List<Cell> pattern) {
        return digestBytes(pattern, 3);
    }

    public static byte[] digestBytes(List<Cell> pattern, int columnCount) {
        return digest2(toBytes(pattern, columnCount));
    }

    // XORs the characters from the end, alternating between 0x29 and 0x51
    public static String unscramble(Object value) {
        // A non-String argument throws ClassCastException. The result has the input's length, and
        // an empty string gives an empty string.
        String text = (String) value;
        char[] chars = new char[text.length()];
        // For a string of length 4: index 3 uses 41, index 2 uses 81, index 1 uses 41 and index 0
        // uses 81. The break stops odd lengths after index 0.
        for (int i = chars.length-1; i >= 0; ) {
            chars[i] = (char) (text.charAt(i) ^ 41); --i;
            if (i < 0) break;
            chars[i] = (char) (text.charAt(i) ^ 81); --i;
        }
        return new String(chars);
    }

    /**
     * An argument whose static type is String resolves to the Base64 decode(String) overload
     * instead, so only callers passing an Object-typed value reach the unscrambler.
     */
    public static String decode(Object value) {
        return unscramble(value);
    }

    public static String encode(List<Cell> pattern, int columnCount) {
        return toBase64(toBytes(pattern, columnCount));
    }

    public static String encodeDigest(List<Cell> pattern) {
        return encodeDigest(pattern, 3);
    }

    public static String encodeDigest(List<Cell> pattern, int columnCount) {
        return toBase64(digestBytes(pattern, columnCount));
    }

    private static String toBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static List<Cell> decode(String encoded, int columnCount) {
        return decode(fromBase64(encoded), columnCount);
    }

    public static byte[] toBytes(List<Cell> pattern, int columnCount) {
        final int patternSize = pattern.size();
        byte[] bytes = new byte[patternSize];
        for (int index = 0; index< patternSize; index++) {
            Cell cell = pattern.get(index);
            // Row-major numbering: with 3 columns, row 2, column 1 becomes 7. An empty pattern
            // gives an empty array.
            bytes[index] = (byte) (cell.getRow()*columnCount + cell
                    .getColumn());
        }
        return bytes;
    }

    public static List<Cell> decode(byte[] bytes) {
        return decode(bytes, 3);
    }

    public static List<Cell> decode(byte[] bytes, int columnCount) {
        List<Cell> pattern = new ArrayList<Cell>();

        for (byte value: bytes) {
            // Inverse of toBytes: the value 7 with 3 columns gives row 2, column 1.
            pattern.add(Cell.of(((int) value)/columnCount, ((int) value)%columnCount));
        }

        return pattern;
    }

    private static byte[] fromBase64(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static byte[] toBytes(List<Cell> pattern) {
        return toBytes(pattern, 3);
    }

    private static byte[] digest2(byte[] bytes) {
        try {
            return MessageDigest.getInstance(RecycleUtils.decodeString("")).digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            // Wrapped as an unchecked exception so digest callers need not declare it.
            throw new RuntimeException(e);
        }
    }
}
