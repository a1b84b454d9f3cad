package com.quarira.transkey.pattern.zhanghai;

/* package */ class CellState {
    /** Scale of the dot radius while its select animation runs. */
    float animatedValue = 1f;
}
