/*
 * Checks that BlurWallpaperProvider.blurWallpaper returns a bitmap of the given screen size, both
 * for a plain colour drawable and for a bitmap wider than the screen. Native graphics mode lets
 * real pixels be read back.
 */
package com.c.n.a.blur;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The blurred wallpaper, built at 1/blurScale, must come back at screen size for the drawables. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurWallpaperProviderTest {

    @Test
    public void blurredWallpaperHasTheScreenSize() {
        BlurWallpaperProvider provider = new BlurWallpaperProvider(RuntimeEnvironment.getApplication());
        Point screen = new Point(1080, 1920);

        Bitmap plain = provider.blurWallpaper(new ColorDrawable(Color.RED), screen);
        assertEquals(1080, plain.getWidth());
        assertEquals(1920, plain.getHeight());
        // one colour stays that colour, edges included
        assertEquals(Color.RED, plain.getPixel(0, 0));
        assertEquals(Color.RED, plain.getPixel(540, 960));

        // 2000x1000 has a wider aspect than 1080x1920, so it must be cropped or scaled to fill the
        // screen; all blue makes the pixel check independent of which part is kept.
        Bitmap wide = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        Bitmap cropped = provider.blurWallpaper(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wide), screen);
        assertEquals(1080, cropped.getWidth());
        assertEquals(1920, cropped.getHeight());
        // 1079, 1919 is the last pixel, so this checks that the far edge is filled.
        assertEquals(Color.BLUE, cropped.getPixel(1079, 1919));
    }
}
