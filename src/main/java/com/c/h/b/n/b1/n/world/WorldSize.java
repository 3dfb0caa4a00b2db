/*
 * Computes the static world size that the camera, pad and particles read. fit() orients the
 * requested box by the flag that setLandscape() stores, then scales it to the screen's aspect
 * ratio.
 */
package com.c.h.b.n.b1.n.world;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

/**
 * The world size in camera units: the 800x480 request stretched to the screen's aspect ratio.
 */
public class WorldSize {
    public static int width = 0, height = 0;
    public static boolean landscape = false;

    public static void fit(final int maxWidth, final int maxHeight) {
        final int w = landscape ? maxWidth : maxHeight;
        final int h = landscape ? maxHeight : maxWidth;

        final Graphics graphics = Gdx.graphics;
        int ow = graphics.getWidth();
        int oh = graphics.getHeight();

        // Swap the screen sides so they match the orientation.
        if (landscape) {
            if (ow < oh) {
                ow = graphics.getHeight();
                oh = graphics.getWidth();
            }
        } else {
            if (ow > oh) {
                ow = graphics.getHeight();
                oh = graphics.getWidth();
            }
        }

        final float sx = w / (float) ow;
        final float sy = h / (float) oh;

        // The larger scale wins, so the requested box fits and the other side grows. Portrait
        // 1080x1920 gives sx 0.444 and sy 0.417, so width is 480 and height is (int)(1920 × 0.444)
        // = 853.
        if (sx > sy) {
            width = w;
            height = (int) (oh * sx);
        } else {
            width = (int) (ow * sy);
            height = h;
        }

        Log.v("WorldSize", String.valueOf(width));
        Log.v("WorldSize", String.valueOf(height));
    }

    /**
     * Returns the longer world side, which the render code uses as the pad's side.
     */
    public static int getMaxSize() {
        return Math.max(width, height);
    }

    public static void setLandscape(final Boolean l) {
        landscape = l;
        Log.v("WorldSize", "Landscape: " + String.valueOf(landscape));
    }
}
