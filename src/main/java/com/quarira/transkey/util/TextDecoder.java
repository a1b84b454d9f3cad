// The strings this class decoded stay hidden: each method returns its argument unchanged.
package com.quarira.transkey.util;

public class TextDecoder {

    /**
     * Null in gives null out, and the same reference comes back.
     */
    public static String decode(String value) {
        return value;
    }
}
