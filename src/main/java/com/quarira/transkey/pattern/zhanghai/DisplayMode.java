package com.quarira.transkey.pattern.zhanghai;

/** How a drawn pattern is shown. */
public enum DisplayMode {
    /**
     * PatternView saves the ordinal of its mode; reordering these constants changes what a saved
     * view restores.
     */
    CORRECT,
    WRONG
}
