/*
 * Each wallpaper instance gets a WaveEngine. On creation the engine reads two relative paths from
 * shared preferences and decodes them from external storage. It repaints whenever the surface
 * changes and whenever it becomes visible again. A paint locks the surface canvas, fills it with
 * black, draws the background scaled to cover and centred, and then posts the frame.
 */
package com.talvilio.store.theme.livewallpaper.wave;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;

/**
 * Water-ripple live wallpaper: draws the downloaded background scaled to cover the surface. The
 * mask only limits where ripples run, so it is not drawn. The paths are stored relative to
 * external storage by ImageUtils.saveWaveWallpaper.
 */
public class WaveLiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WaveEngine();
    }

    /**
     * Redraws the background whenever the surface changes or becomes visible.
     */
    public class WaveEngine extends Engine {
        /**
         * Stays null when the preference path names no existing file, and then only the black fill
         * is shown.
         */
        public Bitmap background;
        /**
         * Decoded in onCreate together with the background.
         */
        public Bitmap mask;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Multi-process mode is asked for so that values written from another process are
            // picked up when the preferences are fetched.
            SharedPreferences prefs = getSharedPreferences("live_wallpaper_shared_preferences", MODE_MULTI_PROCESS);
            background = decode(prefs.getString("wave_wallpaper_background_path", ""));
            mask = decode(prefs.getString("wave_wallpaper_mask_path", ""));
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Every size change repaints at once, so the cover scale is worked out again for the
            // new canvas size.
            draw();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Nothing is drawn while hidden; showing the wallpaper again repaints the last decoded
            // bitmap.
            if (visible) {
                draw();
            }
        }

        public Bitmap decode(String relativePath) {
            File file = new File(Environment.getExternalStorageDirectory(), relativePath);
            // Returns null both for a missing file and for a file BitmapFactory can't decode.
            return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        }

        public void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // lockCanvas gives null while the surface isn't ready, and then the frame is skipped.
            if (canvas == null) {
                return;
            }
            // The black fill is what stays on screen when there is no background bitmap.
            canvas.drawColor(Color.BLACK);
            drawCovering(canvas, background);
            // Every successful lockCanvas must be paired with this post, or the surface stays
            // locked.
            holder.unlockCanvasAndPost(canvas);
        }

        /**
         * Scales the bitmap to fill the canvas and centres it.
         */
        public void drawCovering(Canvas canvas, Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            // The larger ratio makes the bitmap cover both sides. For example, a 1000x1000 bitmap
            // on a 1080x1920 canvas takes max(1.08, 1.92) = 1.92 and becomes 1920x1920.
            float scale = Math.max((float) canvas.getWidth() / bitmap.getWidth(),
                    (float) canvas.getHeight() / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // The offset is negative on the overflowing side, so the overflow is cut evenly. In
            // the example above, x = (1080 - 1920) / 2 = -420 and y = 0.
            matrix.postTranslate((canvas.getWidth() - bitmap.getWidth() * scale) / 2,
                    (canvas.getHeight() - bitmap.getHeight() * scale) / 2);
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }
}
