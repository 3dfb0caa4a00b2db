/*
 * Computes launcher grid metrics from the default display and resources when constructed:
 * orientation, usable width and height, cell size, drag slop, paddings, title and drag and drop
 * icons. The constructor fixes widthPx, heightPx and landscape. getGridLayout later builds a
 * GridSpec and a GridLayoutProvider once each and caches them in fields, so every later call
 * returns the same objects. getOffset maps a small index to one of the stored sizes.
 */
package com.welrovan.desktop.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.welrovan.home.ui.GridLayoutProvider;
import com.welrovan.home.ui.GridSpec;
import com.c.n.a.storage.FileUtils;
import com.mivorix.computer.pc.launcher.win10.theme.R;

public class GridConfig {
    public int cellSize = 80;
    public float cellHeight = 12;
    public Drawable dragIcon;
    public Drawable dropIcon;
    public boolean locked = false;
    public boolean pending = false;
    public int gridPadding;
    public GridLayoutProvider gridLayout;
    public int iconPadding;
    public String title;

    public GridSpec gridInfo;

    public int maxColumns;
    public int minColumns;

    public int dragSlop = 20;

    public int minSize = 150;
    public int maxSize = 200;

    public int firstOffset;
    public int secondOffset;
    public float scale = 1;

    public float textSize = 11;
    public float smallTextSize = 12;

    public int columnOffset = 0;
    
    public int rowCount = 5;
    
    /**
     * Index 0 and 1 return the two offsets and 2 returns maxSize; any other index, including a
     * negative one, returns 0.
     */
    public int getOffset(int index) {
        switch (index) {
            case 0:
                return firstOffset;
            case 1:
                return secondOffset;
            case 2:
                return this.maxSize;
            default:
                return 0;
        }
    }

    public float scaleX = 1;
    public float scaleY = 1;

    /** Returns the grid layout for the device, creating it on first use */
    public GridLayoutProvider getGridLayout(Context context) {
        // The metrics are read on every call but are used only while gridInfo is still null.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        if (gridInfo == null) {
            // maxColumns is read only here, on the first call, so later changes to it never reach
            // the cached spec.
            gridInfo = new GridSpec(context, "Custom", metrics.widthPixels,
                    metrics.heightPixels, 6, 4, 4, 4, 4, 40, 40, maxColumns,
                    4, 0,0);
        }

        // Built once; a later rotation does not rebuild it, and it uses the landscape value fixed
        // at construction.
        if (gridLayout == null) {
            Display display = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            Point realSize = new Point();
            display.getRealSize(realSize);
            // These locals shadow the minSize and maxSize fields, which stay unchanged; for
            // example 1080x2340 gives 1080 and 2340.
            int minSize = Math.min(realSize.x, realSize.y);
            int maxSize = Math.max(realSize.x, realSize.y);

            Point smallestSize = new Point();
            Point largestSize = new Point();
            display.getCurrentSizeRange(smallestSize, largestSize);

            gridLayout = new GridLayoutProvider(context, gridInfo,
                    smallestSize, largestSize,
                    minSize, maxSize, landscape);
        }

        return gridLayout;
    }

    public final int widthPx;
    public final int heightPx;
    public final boolean landscape;

    /** Returns whether this device is in the tablet form-factor */
    public boolean isTablet() {
        return false;
    }

    public GridConfig(Context context) {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        Point smallestSize = new Point();
        Point largestSize = new Point();
        display.getCurrentSizeRange(smallestSize, largestSize);

        Point realSize = new Point();
        display.getRealSize(realSize);
        int minDeviceSize = Math.min(realSize.x, realSize.y);
        int maxDeviceSize = Math.max(realSize.x, realSize.y);


        // Any orientation other than portrait, including undefined, counts as landscape.
        landscape = context.getResources().getConfiguration().orientation !=
                Configuration.ORIENTATION_PORTRAIT;

        // getCurrentSizeRange reports the smallest and largest width and height across rotations.
        // Portrait takes the small width and large height, landscape the reverse. For example,
        // smallest 1080x1017 and largest 2232x2169 give 1080x2169 in portrait.
        widthPx = landscape ? largestSize.x : smallestSize.x;
        heightPx = landscape ? smallestSize.y : largestSize.y;

        // Both fields get 80% of the shorter side split four ways, replacing the defaults 150 and
        // 200; a short side of 1080 gives 1080*0.8/4 = 216.
        minSize = maxSize = (int) (Math.min(widthPx,heightPx) * 0.8f / 4);

        cellSize = (int) FileUtils.dpToPixels(40, context);
        // Copies cellSize, so cells are square.
        cellHeight = cellSize;
        maxColumns = 12;

        // Slop is 15% of a cell, capped at 15 px: an 80 px cell gives 12, and a 105 px cell gives
        // 15.75, which is capped to 15.
        dragSlop = (int) Math.min(15, cellSize * 0.15f);

        iconPadding = (int) context.getResources().getDimension(R.dimen.folder_icon_padding);
        // The cast binds to getDimension only, so the dimension is truncated before doubling; 7.5
        // becomes 7, then 14.
        gridPadding = (int) context.getResources().getDimension(R.dimen.grid_item_padding) * 2;
        // gridPadding ends as one cell plus twice the item padding, for example 105 + 14 = 119.
        gridPadding = cellSize + gridPadding;

        title = context.getResources().getString(R.string.app_name);

        dragIcon = context.getResources().getDrawable(R.drawable.drag_icon);
        dropIcon = context.getResources().getDrawable(R.drawable.drop_icon);

    }
}
