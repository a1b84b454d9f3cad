/*
 * The same PatternView callbacks as OnPatternListener, but typed with Cell lists.
 */
package com.quarira.transkey.pattern.zhanghai;

import java.util.List;

public interface PatternListener {
    void onPatternStart();

    void onPatternCleared();

    void onPatternCellAdded(List<Cell> pattern);

    void onPatternDetected(List<Cell> pattern);
}
