package com.welrovan.home.ui;

import android.content.Context;

/**
 * Invariant description of the launcher grid: how many columns the all-apps list has and the edge
 * of an icon in dp. The caller passes the whole grid description; only these two values are
 * read from it.
 */
public class GridSpec {
    public final int columnCount;
    public final int iconSize;

    /**
     * @param name          profile name, e.g. "Custom"
     * @param widthPx       display width the profile was made for
     * @param heightPx      display height the profile was made for
     * @param rowCount      rows of the grid
     * @param columnCount   columns of the grid, also used by the all-apps list
     * @param folderRows    rows of an open folder
     * @param folderColumns columns of an open folder
     * @param hotseatCount  icons in the dock
     * @param iconSize      icon edge in dp
     * @param hotseatIconSize dock icon edge in dp
     * @param maxColumns    the most columns a grid may have
     * @param minColumns    the fewest columns a grid may have
     * @param layoutId      default layout resource, 0 for none
     * @param demoLayoutId  demo layout resource, 0 for none
     */
    public GridSpec(Context context, String name, int widthPx, int heightPx, int rowCount,
                    int columnCount, int folderRows, int folderColumns, int hotseatCount,
                    int iconSize, int hotseatIconSize, int maxColumns, int minColumns,
                    int layoutId, int demoLayoutId) {
        this.columnCount = columnCount;
        this.iconSize = iconSize;
    }
}
