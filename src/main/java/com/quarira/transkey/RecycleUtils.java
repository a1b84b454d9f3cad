// The strings this class decoded stay hidden: each method returns its argument unchanged.
package com.quarira.transkey;

public class RecycleUtils {

    public static String decode(String value) {
        return value;
    }

    public static String decodeString(String value) {
        return value;
    }
}
