/*
 * Errors a pattern screen reports; a too-short pattern is the only kind.
 */
package com.quarira.transkey.pattern.zhanghai;

public enum PatternError {
    TOO_SHORT
}
