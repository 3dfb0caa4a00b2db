/*
 * Derives badge metrics from one base size and prepares two circle bitmaps, small and large, that
 * differ only in their padding. The constructor must set badgeSize before creating them, because
 * each inner BadgeBitmap reads it to size its bitmap. It also measures the height of a digit for
 * the text paint and copies the only-dots preference into a static flag shared by all instances.
 */
package com.welrovan.home.ui.badge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;

import com.c.m.a.allapps.DimenRes;
import com.c.pinyin.prefs.AsyncPreferences;

/** A class to assist with rendering item badges */
public class BadgeRenderer {

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public final int badgeSize;
    public final int offset;
    public final int inset;
    public final int textHeight;
    public final SparseArray<Bitmap> cache;

    public static boolean onlyDots = true;
    public final Context context;

    /**
     * @param size - base size in pixels that the badge metrics are scaled from
     */
    public BadgeRenderer(Context context, int size) {
        this.context = context;
        Resources res = context.getResources();
        // Metrics scale with size, and the casts drop fractions; size 100 gives a 36 px badge, a
        // 12 px offset and a 2 px inset.
        badgeSize = (int) (size * .36f);
        offset = (int) (size * .12f);
        inset = (int) (size * .02f);

        // Text is 23% of size and centred on the x passed to drawText.
        textPaint.setTextSize(size * .23f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        smallBadge = new BadgeBitmap(res.getDimensionPixelSize(DimenRes.badge_small_padding));
        largeBadge = new BadgeBitmap(res.getDimensionPixelSize(DimenRes.badge_large_padding));

        Rect bounds = new Rect();
        // The bounds of the digit 0 at this text size supply textHeight.
        textPaint.getTextBounds("0", 0, 1, bounds);
        textHeight = bounds.height();
        cache = new SparseArray<>(3);
        // Each construction overwrites the static flag with the stored preference, which changes
        // it for every instance.
        onlyDots = AsyncPreferences.getInstance(context).getBoolean(AsyncPreferences.getDefaultPreferencesName(context), "pref_badge_only_dots", true);
    }

    public class BadgeBitmap {
        public final Bitmap bitmap;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        public final int padding;

        public BadgeBitmap(int padding) {
            this.padding = padding;

            // ALPHA_8 stores only coverage, so the paint used to draw this bitmap later supplies
            // its colour.
            bitmap = Bitmap.createBitmap(badgeSize, badgeSize, Bitmap.Config.ALPHA_8);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);

            // Integer arithmetic throughout; a 36 px badge with padding 2 gets centre 18,18 and
            // radius 16.
            canvas.drawCircle(
                    badgeSize / 2, badgeSize / 2, (badgeSize / 2) - padding, paint);
        }
    }

    /**
     * Declared below the constructor but assigned inside it, as final fields require.
     */
    public final BadgeBitmap smallBadge;
    public final BadgeBitmap largeBadge;
}
