/*
 * Tests that the Bezier clock wallpaper engine draws a frame of the current time into a bitmap.
 * The digits are white, drawn over either a plain colour or a picture registered as the clock
 * background. showClock starts the service through Robolectric and builds an engine whose surface
 * holder hands out canvases over the test's bitmap. It then reports a 1080 x 1920 surface change,
 * and by the time it returns the frame must already be drawn. Native graphics mode makes the
 * drawing change real pixels, so the tests can sample colours and also read the engine's calendar
 * and digit state.
 */
package com.talvilio.store.theme.livewallpaper.bezierclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

import com.digits.morph.DigitShape;
import com.image.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/** The Bezier clock wallpaper's engine drawing a frame on its surface. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BezierWallpaperServiceTest {

    /**
     * Frame size given to onSurfaceChanged and scanned by countPixels; the bitmaps the tests
     * create use the same size so every sampled coordinate is inside them.
     */
    private static final int WIDTH = 1080;
    private static final int HEIGHT = 1920;

    /** A wallpaper surface whose canvas draws into frame. */
    public static SurfaceHolder surface(Bitmap frame) {
        // Each lockCanvas returns a new Canvas over the same frame bitmap, so whatever the engine
        // draws lands where the test can read it.
        return new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(frame);
            }
        };
    }

    /** The system starts the service and shows one engine's surface. */
    private static BezierWallpaperService.ClockEngine showClock(Bitmap frame) {
        BezierWallpaperService service = Robolectric.setupService(BezierWallpaperService.class);
        SurfaceHolder holder = surface(frame);
        // Overriding getSurfaceHolder makes the engine draw through the fake holder instead of one
        // from a wallpaper connection.
        BezierWallpaperService.ClockEngine engine = service.new ClockEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        return engine;
    }

    /**
     * Samples every second row and column, a quarter of the frame: 540 x 960 = 518,400 points. The
     * "> 500" checks compare against this sampled count, not the full pixel count.
     */
    private static int countPixels(Bitmap frame, int color) {
        int count = 0;
        for (int y = 0; y < HEIGHT; y += 2) {
            for (int x = 0; x < WIDTH; x += 2) {
                if (frame.getPixel(x, y) == color) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void engineDrawsTheCurrentTimeInWhiteDigits() throws InterruptedException {
        // Away from the last seconds of a minute or of ten seconds, when digits morph into the next.
        while (Calendar.getInstance().get(Calendar.SECOND) % 10 > 6 || Calendar.getInstance().get(Calendar.SECOND) > 50) {
            Thread.sleep(100);
        }
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

        BezierWallpaperService.ClockEngine engine = showClock(frame);

        Calendar drawn = engine.calendar;
        int hour = drawn.get(Calendar.HOUR_OF_DAY);
        int minute = drawn.get(Calendar.MINUTE);
        // Five digits: tens and units of the hour, tens and units of the minute, and tens of the
        // second. At 09:47:23 this gives {0, 9, 4, 7, 2}.
        int[] digits = {hour / 10, hour % 10, minute / 10, minute % 10, drawn.get(Calendar.SECOND) / 10};
        for (int d = 0; d < digits.length; d++) {
            // Each digit's blended points must equal the static shape within 0.001, which only
            // holds while no morph between digits is under way.
            assertArrayEquals("digit " + d, DigitShape.SHAPES[digits[d]].points, engine.digit[d].blended, 0.001f);
        }
        // The pixel at (5, 5), near the corner and away from the digits, shows the background;
        // with no picture it is the plain colour.
        assertEquals(Color.parseColor("#385d99"), frame.getPixel(5, 5));
        assertTrue(countPixels(frame, Color.WHITE) > 500);
    }

    @Test
    public void backgroundChosenInTheLiveTabIsDrawnBehindTheDigits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 90 x 160 all-red PNG is written to the app's files directory and its path is
        // registered as the clock background.
        File file = new File(app.getFilesDir(), "background.png");
        Bitmap red = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageUtils.setBezierClockBackground(app, file.getPath());
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

        showClock(frame);

        // Red at the frame's corner shows that the small picture reaches the edge of the 1080 x
        // 1920 frame behind the digits.
        assertEquals(Color.RED, frame.getPixel(5, 5));
        assertTrue(countPixels(frame, Color.WHITE) > 500);
    }

    @Test
    public void backgroundThatIsNoPictureLeavesThePlainColour() throws Exception {
        // As an interrupted download leaves it: there, but empty.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "background.jpg");
        // Creates the file with zero bytes, so it exists but cannot be decoded.
        new FileOutputStream(file).close();
        ImageUtils.setBezierClockBackground(RuntimeEnvironment.getApplication(), file.getPath());
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

        showClock(frame);

        // A background that fails to load leaves the frame on the plain colour instead of breaking
        // the draw.
        assertEquals(Color.parseColor("#385d99"), frame.getPixel(5, 5));
    }
}
