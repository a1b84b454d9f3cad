/*
 * Provides logging methods whose bodies are all empty, so calling them has no effect. It also has
 * a character-level XOR routine and a helper that builds a message prefixed with a caller's file
 * and method names.
 */
package com.quarira.transkey.util;

import com.quarira.transkey.pattern.zhanghai.PatternStrings;
import com.quarira.transkey.sha.StringTable;

public class Dlog {
    static final String TAG = "DebugLog";

    public static void d() {
    }

    public static void d(String str) {
    }

    public static void w() {
    }

    public static void w(String str) {
    }

    public static void v() {
    }

    public static void v(String str) {
    }

    public static void i() {
    }

    public static void i(String str) {
    }

    public static void e() {
    }

    public static void e(String str) {
    }

    // Decodes a string obfuscated with two alternating XOR keys, working from the end.
    public static String decodeString(Object encoded) {
        String value = (String) encoded; char[] chars = new char[value.length()]; int keyB = 122; int keyA = 96;
        // Work starts at the last index, so the final character always takes keyA (96) and the
        // keys alternate leftward; for length 3, indexes 2 and 0 use 96 and index 1 uses 122.
        int index = chars.length - 1;
        while (index >= 0) {
            chars[index] = (char)(value.charAt(index) ^ keyA);
            int next = index - 1;
            if (next < 0) break;
            index = next - 1;
            chars[next] = (char)(value.charAt(next) ^ keyB);
        }
        return new String(chars);
    }

    public static String decode(String encoded) {
        return decodeString(encoded);
    }

    public static String buildLogMsg(String message) {
        // Frame 4 is read, so the reported file and method depend on how many calls lie between
        // the caller and this method; a shallower stack throws ArrayIndexOutOfBoundsException.
        StackTraceElement stack = Thread.currentThread().getStackTrace()[4];
        return PatternStrings.decodeString("")
                + stack.getFileName().replace(StringTable.decodeString(""), "")
                + PatternStrings.decodeString("") + stack.getMethodName()
                + StringTable.decodeString("") + message;
    }
}
