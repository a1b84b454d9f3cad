/*
 * Enumerates pattern types; its single constant PATTERN carries numeric code 1 and a text label,
 * both read through getters.
 */
package com.quarira.transkey.util;

public enum PatternType {
    PATTERN(1, "PATTERN");
    
    final int code;
    private final String label;

    public int getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }

    PatternType(int c, String str) {
        this.code = c;
        this.label = str;
    }
}
