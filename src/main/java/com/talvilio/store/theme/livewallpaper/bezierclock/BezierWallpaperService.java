/*
 * Draws a live-wallpaper clock whose six digits are outlines that DigitMorpher objects blend from
 * the digit shown toward the next one as time passes. The service loads an optional background
 * picture once in onCreate and shares it, with its fit matrix, with every ClockEngine. Each engine
 * redraws on its own Handler: onSurfaceChanged fits the 2380-by-550 design rectangle into the
 * surface and draws, onVisibilityChanged starts or stops the loop, and draw reposts itself every
 * 16 ms while visible. Drawing reads the background and bitmapMatrix, so onCreate must run before
 * any engine draws.
 */
package com.talvilio.store.theme.livewallpaper.bezierclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.digits.morph.DigitMorpher;

import java.io.File;
import java.util.Calendar;

public class BezierWallpaperService extends WallpaperService {

    /**
     * Stays null when no picture was loaded; draw then shows only the solid colour.
     */
    public Bitmap background;
    public Matrix bitmapMatrix;

    // scales the background to the longer side of the surface and centres it
    public final void setBitmapMatrix(int width, int height) {
        // Needs bitmapMatrix from onCreate. Example: a 1080x1920 surface and a 1000x1000 picture
        // give scale 1.92, a scaled width of 1920, so x = (1080 - 1920) / 2 = -420 and equal
        // strips are cut off both sides.
        if (background == null) return;
        bitmapMatrix.reset();
        int bm_width = background.getWidth();
        int bm_height = background.getHeight();

        if (width < height) {
            float scale_height = (float) height / bm_height;
            bitmapMatrix.setScale(scale_height, scale_height);
            int ph = (int) (bm_width * (float) scale_height);
            int x = (width - ph) / 2;
            bitmapMatrix.postTranslate(x, 0);
        }
        else {
            float scale_width = (float) width / bm_width;
            bitmapMatrix.setScale(scale_width, scale_width);
            int ph = (int) (bm_height * (float) scale_width);
            int y = (height - ph) / 2;
            bitmapMatrix.postTranslate(0, y);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read only when the service is created, so a path stored later takes effect only after
        // the service is created again.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS);
        String path = sharedPreferences.getString("bezier_clock_wallpaper_background_path", "");
        File file = new File(path);
        // A missing file or a directory leaves background null, as does a file that decodeFile
        // cannot decode.
        if (file.exists() && !file.isDirectory()) {
            Bitmap mBackground = BitmapFactory.decodeFile(path);
            if (mBackground != null) {
                // The decoded picture is copied into a mutable ARGB_8888 bitmap, and only the copy
                // is kept.
                background = mBackground.copy(Bitmap.Config.ARGB_8888, true);
            }
        }
        // Created whether or not a picture loaded, since setBitmapMatrix is called from every
        // engine's onSurfaceChanged.
        bitmapMatrix = new Matrix();
    }

    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class ClockEngine extends Engine {
        // horizontal offset of each digit
        public final float[] col = new float[]{0f, 300f, 800f, 1100f, 1600f, 1900f};
        /**
         * Coordinate space of the digit paths: col offsets and blended points are in these units,
         * and transform maps this rectangle onto the surface.
         */
        public final RectF design = new RectF(0f, 0f, 2380f, 550f);
        public final RectF view = new RectF();
        public final Calendar calendar = Calendar.getInstance();
        public Matrix transform = new Matrix();
        public Path path = new Path();
        public Paint paint = new Paint();
        /**
         * Index order matches col, left to right; draw reads blended[0] to blended[25] of each, a
         * start point plus four cubic segments of three points each.
         */
        public DigitMorpher[] digit = new DigitMorpher[]{
                new DigitMorpher(10 * 60 * 60, 5), //tens hours
                new DigitMorpher(60 * 60, 5),       //digit hours
                new DigitMorpher(10 * 60, 5),   //tens minutes
                new DigitMorpher(60, 5),         //digit minutes
                new DigitMorpher(10, 2),           //tens seconds
                new DigitMorpher(1, 1),            //digit seconds
        };
        /**
         * Only while this is true does draw schedule the next frame.
         */
        public boolean mVisible = false;
        public final Handler handler = new Handler();
        public final Runnable drawRunnable = new Runnable() {

            @Override
            public void run() {
                draw();
            }
        };

        public int bg_color = Color.parseColor("#385d99");
        public int color = Color.WHITE;

        public ClockEngine() {
            super();
            paint.setStrokeWidth(10);
            paint.setStyle(Paint.Style.STROKE);
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setColor(color);
        }

        public final void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                c = holder.lockCanvas();
                if (c != null) {
                    // Fill and picture are drawn before setMatrix, so they stay in surface pixels
                    // while only the path is scaled by transform.
                    c.drawColor(bg_color);
                    if (background != null) {
                        c.drawBitmap(background, bitmapMatrix, null);
                    }

                    calendar.setTimeInMillis(System.currentTimeMillis());
                    int millis = calendar.get(Calendar.MILLISECOND);
                    int seconds = calendar.get(Calendar.SECOND);
                    int ds = seconds % 10;
                    int ts = seconds / 10;

                    // Each digit blends toward its successor by the fraction of its own period
                    // already elapsed. At 37.250 s, ds is 7 and ts 3, so digit 5 blends 7 to 8 at
                    // 0.25 and digit 4 blends 3 to 4 at (7000 + 250) / 10000 = 0.725.
                    digit[5].blend(ds, (ds + 1) % 10, millis / 1000F);
                    digit[4].blend(ts, (ts + 1) % 6, (1000 * ds + millis) / 10000F);

                    int minutes = calendar.get(Calendar.MINUTE);
                    int dm = minutes % 10;
                    int tm = minutes / 10;

                    // Milliseconds into the current minute, reused by both minute digits.
                    int sm = 1000 * seconds + millis;
                    digit[3].blend(dm, (dm + 1) % 10, sm / 60000F);
                    digit[2].blend(tm, (tm + 1) % 6, (60000 * dm + sm) / 600000F);

                    int hours = calendar.get(Calendar.HOUR_OF_DAY);
                    int dh = hours % 10;
                    int th = hours / 10;

                    int hm = 60000 * minutes;

                    float fdh = (hm + 1000 * seconds + millis) / 3600000F;
                    float fth;
                    int xdh;
                    // At 23 the ones hour goes 3 to 0 and the tens hour 2 to 0 over a four-hour
                    // span, so at 23:59:59.999 fth is (10800000 + 3599999) / 14400000, just under
                    // 1.
                    if (hours == 23) {
                        fth = (3600000 * dh + hm + 1000 * seconds + millis) / 14400000F;
                        xdh = 0;
                    }
                    else {
                        xdh = (dh + 1) % 10;
                        fth = (3600000 * dh + hm + 1000 * seconds + millis) / 36000000F;
                    }

                    digit[1].blend(dh, xdh, fdh);
                    digit[0].blend(th, (th + 1) % 3, fth);

                    path.reset();
                    // Each digit's points are shifted right by its col entry; y values are used
                    // unchanged.
                    for (int d = 0; d < 6; d++) {
                        path.moveTo(col[d] + digit[d].blended[0], digit[d].blended[1]);
                        for (int x = 2, i = 0; i < 4; i++) {
                            path.cubicTo(
                                    col[d] + digit[d].blended[x++], digit[d].blended[x++],
                                    col[d] + digit[d].blended[x++], digit[d].blended[x++],
                                    col[d] + digit[d].blended[x++], digit[d].blended[x++]
                            );
                        }
                    }
                    c.setMatrix(transform);
                    c.drawPath(path, paint);
                }
            }
            finally {
                if (c != null) {
                    try {
                        // A failure while posting is swallowed so the rescheduling below still
                        // runs.
                        holder.unlockCanvasAndPost(c);
                    }
                    catch (Exception e) {

                    }
                }
            }

            // Removing first leaves at most one pending frame even when draw is also called from
            // onSurfaceChanged or onVisibilityChanged; 16 ms gives roughly 60 frames a second.
            handler.removeCallbacks(drawRunnable);
            if (mVisible) {
                handler.postDelayed(drawRunnable, 16);
            }

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mVisible = false;
            // Drops the pending frame so no draw runs after the engine is gone.
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Example: a 1080x1920 surface gives scale 0.4538, a band 249.6 high and pad (1920 -
            // 249.6) / 2 = 835.2, so the clock sits in a full-width strip centred vertically.
            float widthScale = width / design.width();
            float pad = (height - (design.height() * widthScale)) / 2F;
            view.set(0, pad, width, design.height() * widthScale + pad);
            transform.setRectToRect(design, view, Matrix.ScaleToFit.CENTER);
            setBitmapMatrix(width, height);
            // Draws at once, but schedules later frames only if the engine is already visible.
            draw();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            mVisible = false;
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Set before draw so a visible engine keeps its loop going.
            mVisible = visible;
            if (visible) {
                draw();
            }
            else {
                handler.removeCallbacks(drawRunnable);
            }
        }
    }
}
