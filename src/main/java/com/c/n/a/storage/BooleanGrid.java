/*
 * Holds a fixed-size rectangle of boolean cells, all false at first, that callers set or clear in
 * rectangular blocks.
 */
package com.c.n.a.storage;

import java.lang.reflect.Array;

public class BooleanGrid {
    public final boolean[][] cells;
    public final int columnCount;
    public final int rowCount;

    public BooleanGrid(int r, int c) {
        this.rowCount = r;
        this.columnCount = c;
        this.cells = (boolean[][]) Array.newInstance(Boolean.TYPE, new int[]{r, c});
    }

    /**
     * col is the first array index, clipped at rowCount, and row the second, clipped at
     * columnCount; a negative start does nothing. Example: fillRect(1, 2, 3, 2, true) on a 3x5
     * grid sets cells[1..2][2..3].
     */
    public void fillRect(int col, int row, int countX, int countY, boolean filled) {
        if (col >= 0 && row >= 0) {
            for (int x = col; x < col + countX && x < this.rowCount; x++) {
                for (int y = row; y < row + countY && y < this.columnCount; y++) {
                    this.cells[x][y] = filled;
                }
            }
        }
    }
}
