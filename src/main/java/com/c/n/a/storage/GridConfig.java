/*
 * Holds grid layout measurements, defaulting to 80x80 cells, spacing 10 and padding 5.
 */
package com.c.n.a.storage;

public class GridConfig
{
    public int columnWidth;
    public int gridPadding;
    public int gridSpacing;
    public int rowHeight;

    public GridConfig()
    {
        columnWidth = 80;
        rowHeight = 80;
        gridSpacing = 10;
        gridPadding = 5;
    }
}
