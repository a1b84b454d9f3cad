/*
 * A single shared SecureRandom is held in a static field and reached through getInstance. The
 * constructor creates it with an algorithm name decoded by PatternTable, and the next methods
 * delegate to it. decode is a standalone static helper that reverses a two-key character XOR and
 * is also used by the logging class.
 */
package com.quarira.transkey.util;

import com.quarira.transkey.pattern.zhanghai.ObjectStringDecoder;
import com.quarira.transkey.pattern.zhanghai.PatternTable;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class RandomGenerator {

    private final String tag = getClass().getSimpleName();
    /**
     * The field is static, so every instance shares it and each constructor call replaces it.
     */
    private static SecureRandom random;

    RandomGenerator(){
        try {

            DebugLog.logDebug(tag, ObjectStringDecoder.decode((Object) ""));
            random = SecureRandom.getInstance(PatternTable.decode(""));

        } catch (NoSuchAlgorithmException e) {
            DebugLog.logDebug(tag,ObjectStringDecoder.decode((Object) "")+e.getMessage());
        }
    }

    public static RandomGenerator getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public int nextInt(int range){
        // This returns a value from 0 to range - 1. SecureRandom rejects a range that is not
        // positive.
        return random.nextInt(range);
    }

    public void nextBytes(byte[] bytes){
        random.nextBytes(bytes);
    }

    public boolean nextBoolean(){
        return random.nextBoolean();
    }

    // Undoes the alternating XOR mask, walking from the last character backwards
    public static String decode(Object data) {
        // Any argument that is not a String fails this cast with a ClassCastException.
        String source = (String) data;
        int prevKey = 0x25;
        int lastKey = 0x3c;

        char[] chars = new char[source.length()];

        // Keys alternate counting from the end. For length 4, indices 3 and 1 use lastKey and
        // indices 2 and 0 use prevKey. For length 3, indices 2 and 0 use lastKey and index 1 uses
        // prevKey. An empty input skips the loop and yields an empty string.
        int i = source.length() - 1;
        while (i >= 0) {
            chars[i] = (char) (source.charAt(i) ^ lastKey);
            int prev = i - 1;
            if (prev < 0) {
                // With an odd length, index 0 has just been handled with lastKey, so there is no
                // earlier character to pair with it.
                break;
            }
            i = prev - 1;
            chars[prev] = (char) (source.charAt(prev) ^ prevKey);
        }
        return new String(chars);
    }
}
