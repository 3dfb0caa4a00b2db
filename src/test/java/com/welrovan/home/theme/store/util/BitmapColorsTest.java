/*
 * Tests BitmapColors on 3 x 3 ARGB bitmaps built by bitmap(). getDominantColor picks the most
 * frequent colour among non-transparent pixels and returns a fixed sentinel when there are none.
 * getPixelColor reads the centre pixel.
 */
package com.welrovan.home.theme.store.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Colours BitmapColors reads from icon bitmaps. */
@RunWith(RobolectricTestRunner.class)
public class BitmapColorsTest {

    /** A 3 x 3 bitmap with its pixels given row by row. */
    private static Bitmap bitmap(int... pixels) {
        Bitmap bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        // With a stride of 3 the array fills row by row, so pixel (x, y) is index y * 3 + x.
        bitmap.setPixels(pixels, 0, 3, 0, 0, 3, 3);
        return bitmap;
    }

    @Test
    public void dominantColorIsTheMostFrequentOpaqueColor() {
        int t = Color.TRANSPARENT;
        // Red 2, blue 3, green 1; the transparent pixels outnumber them all and do not count.
        Bitmap icon = bitmap(
                Color.RED, t, Color.BLUE,
                t, Color.BLUE, t,
                Color.RED, Color.GREEN, Color.BLUE);
        // Blue appears three times, red twice and green once, so blue wins; the three transparent
        // pixels are skipped.
        assertEquals(Color.BLUE, BitmapColors.getDominantColor(icon));
    }

    @Test
    public void dominantColorIsTheSentinelWithoutOpaquePixels() {
        // A fresh bitmap is all zero, which means fully transparent pixels.
        Bitmap empty = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        // The same sentinel is checked twice, written in hex and as its signed decimal int.
        assertEquals(0xFF123456, BitmapColors.getDominantColor(empty));
        assertEquals(-15584170, BitmapColors.getDominantColor(empty));
    }

    @Test
    public void pixelColorIsTheCentrePixel() {
        int t = Color.TRANSPARENT;
        Bitmap back = bitmap(
                t, Color.RED, t,
                Color.RED, Color.WHITE, Color.RED,
                t, Color.RED, t);
        // The centre (1, 1) is white, which is -1 as an int; the red edge pixels do not affect the
        // result.
        assertEquals(-1, BitmapColors.getPixelColor(back));
        // A blank bitmap's centre gives transparent, zero.
        assertEquals(Color.TRANSPARENT, BitmapColors.getPixelColor(
                Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888)));
    }
}
