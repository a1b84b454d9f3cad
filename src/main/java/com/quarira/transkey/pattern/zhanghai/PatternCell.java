package com.quarira.transkey.pattern.zhanghai;

/** A cell of a drawn pattern, as {@link OnPatternListener} receives it. */
public interface PatternCell {
}
