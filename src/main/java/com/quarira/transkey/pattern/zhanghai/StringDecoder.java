// The strings this class decoded stay hidden: each method returns its argument unchanged.
package com.quarira.transkey.pattern.zhanghai;

public class StringDecoder {

    /**
     * A non-String argument throws ClassCastException; null returns null.
     */
    public static String decode(Object value) {
        return (String) value;
    }

    public static String decode(String value) {
        return value;
    }
}
