/*
 * Callbacks from PatternView; each list they receive is a fresh copy of the pattern so far.
 */
package com.quarira.transkey.pattern.zhanghai;

import java.util.List;

public interface OnPatternListener {
    void onPatternStart();

    void onPatternCleared();

    void onPatternCellAdded(List<PatternCell> pattern);

    void onPatternDetected(List<PatternCell> pattern);
}
