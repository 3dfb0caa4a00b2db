package com.welrovan.home.theme.store.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;

/**
 * Colours read from an icon bitmap, used to pick and tint icon backs.
 */
public final class BitmapColors {
    /** What getDominantColor returns for a bitmap without a fully opaque pixel. */
    private static final int NO_DOMINANT_COLOR = 0xFF123456;

    private BitmapColors() {
    }

    /**
     * The colour that the most fully opaque pixels share. On a tie, the colour that reached the
     * count first wins. 0xFF123456 (-15584170) when no pixel is fully opaque.
     */
    public static int getDominantColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        HashMap<Integer, Integer> counts = new HashMap<>();
        int dominant = NO_DOMINANT_COLOR;
        int dominantCount = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) != 255) {
                continue;
            }
            Integer seen = counts.get(pixel);
            int count = seen == null ? 1 : seen + 1;
            counts.put(pixel, count);
            if (count > dominantCount) {
                dominantCount = count;
                dominant = pixel;
            }
        }
        return dominant;
    }

    /** The colour of the centre pixel, e.g. -1 for a back that is white in the middle. */
    public static int getPixelColor(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
