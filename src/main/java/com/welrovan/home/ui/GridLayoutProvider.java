package com.welrovan.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.image.util.ImageUtils;

/**
 * Pixel metrics of the all-apps grid for one display and orientation, worked out from a GridSpec:
 * icon and label sizes, the edge margin, the screen width and the label colour of the drawer
 * theme.
 */
public class GridLayoutProvider {
    public final GridSpec profile;
    /** Columns the all-apps list currently shows; the list writes it when it measures. */
    public int numColumns;

    public final int screenWidth;
    public final int edgeMargin;

    public final int iconSizePx;
    public final float iconScale = 1f;
    public final int iconDrawablePaddingPx;
    public final int iconTextSizePx;
    public final float iconTextScale = 1f;
    public final int allAppsTextColor;

    private final boolean landscape;
    /** True when the smallest width is at least 600dp. */
    private final boolean tablet;

    /**
     * @param smallestSize smallest width and height the app window can have
     * @param largestSize  largest width and height the app window can have
     * @param minSize      short side of the full screen in px
     * @param maxSize      long side of the full screen in px
     */
    public GridLayoutProvider(Context context, GridSpec profile, Point smallestSize,
                              Point largestSize, int minSize, int maxSize, boolean landscape) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.profile = profile;
        this.landscape = landscape;
        numColumns = profile.columnCount;
        tablet = Math.min(smallestSize.x, smallestSize.y) / metrics.density >= 600;
        screenWidth = landscape ? maxSize : minSize;

        edgeMargin = dpToPx(8, metrics);
        iconSizePx = dpToPx(profile.iconSize, metrics);
        iconDrawablePaddingPx = dpToPx(8, metrics);
        iconTextSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics);
        // Dark labels on the light drawer, white ones on every other drawer theme.
        allAppsTextColor = TextUtils.equals("Light", ImageUtils.getDrawerBgColorStyle(context))
                ? Color.BLACK : Color.WHITE;
    }

    /** A phone in landscape lays its bars out vertically along the side. */
    public boolean isVerticalBarLayout() {
        return landscape && !tablet;
    }

    private static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(dp * metrics.density);
    }
}
