// The strings this class decoded stay hidden: each method returns its argument unchanged.
package com.quarira.transkey.pattern.zhanghai;

public class PatternTextDecoder {

    /**
     * Returns value as given, null included.
     */
    public static String decodeString(String value) {
        return value;
    }
}
