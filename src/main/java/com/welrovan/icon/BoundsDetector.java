package com.welrovan.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * Finds the area of an icon bitmap that holds visible pixels. Bitmaps larger than boundsSize are
 * scaled down to it first, so the rectangles are in the coordinates of a bitmap at most
 * boundsSize a side.
 */
public class BoundsDetector {
    private static BoundsDetector instance;

    /** The largest bitmap edge scanned, in px: twice a 40dp icon. */
    public final int boundsSize;

    private BoundsDetector(Context context) {
        boundsSize = 2 * Math.round(40 * context.getResources().getDisplayMetrics().density);
    }

    public static synchronized BoundsDetector getInstance(Context context) {
        if (instance == null) {
            instance = new BoundsDetector(context);
        }
        return instance;
    }

    /**
     * Returns two rectangles: [0] encloses every pixel whose alpha is not 0, [1] is the square of
     * [0]'s longer side centred on [0], so scaling [1] up to the full size never crops the
     * content. Both are empty for a fully transparent bitmap.
     */
    public Rect[] detectBounds(Bitmap bitmap) {
        Bitmap scanned = bitmap;
        if (bitmap.getWidth() > boundsSize || bitmap.getHeight() > boundsSize) {
            scanned = Bitmap.createScaledBitmap(bitmap, Math.min(bitmap.getWidth(), boundsSize),
                    Math.min(bitmap.getHeight(), boundsSize), true);
        }
        int width = scanned.getWidth();
        int height = scanned.getHeight();
        int[] pixels = new int[width * height];
        scanned.getPixels(pixels, 0, width, 0, 0, width, height);

        int left = width;
        int top = height;
        int right = 0;
        int bottom = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                }
            }
        }
        if (right == 0) {
            return new Rect[] {new Rect(), new Rect()};
        }
        Rect content = new Rect(left, top, right, bottom);
        int side = Math.max(content.width(), content.height());
        int squareLeft = content.centerX() - side / 2;
        int squareTop = content.centerY() - side / 2;
        Rect square = new Rect(squareLeft, squareTop, squareLeft + side, squareTop + side);
        return new Rect[] {content, square};
    }
}
