// The strings this class decoded stay hidden: each method returns its argument unchanged.
package com.quarira.transkey.pattern.zhanghai;

public class TextDecoder {

    /**
     * A non-String argument throws ClassCastException; null returns null.
     */
    public static String decode(Object value) {
        return (String) value;
    }
}
