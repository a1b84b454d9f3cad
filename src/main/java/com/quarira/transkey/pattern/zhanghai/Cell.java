/*
 * Immutable grid position for a pattern cell, built through Cell.of; id and index are both the
 * cell's row-major number on a three-column grid.
 */
package com.quarira.transkey.pattern.zhanghai;

import com.quarira.transkey.RecycleUtils;

public class Cell implements PatternCell {
    public final int size;
    final int row;
    final int column;
    public final int id;
    public final int index;

    private Cell(int row, int column) {
        this.size = 10;
        this.row = row;
        this.column = column;
        // The multiplier is fixed at 3: row 1, column 2 gives id 5. This matches
        // ObjectStringDecoder's byte value only when that class uses columnCount 3.
        this.id = row*3 + column;
        this.index = id;
    }

    public static Cell of(int row, int column) {
        return new Cell(row, column);
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public String toString() {
        return RecycleUtils.decodeString("") + row + RecycleUtils.decodeString("") + column
                + RecycleUtils.decodeString("") + id + RecycleUtils.decodeString("");
    }
}
