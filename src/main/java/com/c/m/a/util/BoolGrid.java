/*
 * A fixed rows-by-cols grid of booleans with a fill that writes a clipped rectangle of cells.
 */
package com.c.m.a.util;

import java.lang.reflect.Array;

public class BoolGrid {
    public final int cols;
    public final boolean[][] cells;
    public final int rows;

    public BoolGrid(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        int[] dimensions = {rows, cols};
        // Array.newInstance with {rows, cols} builds a rectangular array, with every cell false.
        cells = (boolean[][]) Array.newInstance(boolean.class, dimensions);
    }

    // Sets a rectangular block of cells, clipped to the grid; negative origins are ignored.
    public void fill(int startRow, int startCol, int rowCount, int colCount, boolean value) {
        if (startRow >= 0 && startCol >= 0) {
            // Writes stop at the grid edge; e.g. with 4 rows, a fill from row 3 with rowCount 5
            // writes only row 3, and a zero or negative count writes nothing.
            for (int row = startRow; row < startRow + rowCount && row < rows; row++) {
                for (int col = startCol; col < startCol + colCount && col < cols; col++) {
                    cells[row][col] = value;
                }
            }
        }
    }
}
