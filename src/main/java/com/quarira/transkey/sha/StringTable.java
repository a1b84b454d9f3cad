// The strings this class decoded stay hidden: each method returns its argument unchanged.
package com.quarira.transkey.sha;

public class StringTable {

    public static String decodeString(String value) {
        return value;
    }

    /**
     * Gives the same result as decodeString, and null passes through.
     */
    public static String get(String value) {
        return value;
    }
}
