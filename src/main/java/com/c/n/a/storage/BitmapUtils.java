/*
 * Static bitmap and display helpers for the home screen. They blur a downscaled copy of a bitmap
 * with RenderScript, render a measured view into a bitmap, and look up units, the status bar
 * height and layout direction. The main path is normalizeIcon: it samples pixels to classify an
 * icon as round, square-like or neither. Round icons can go to an AdaptiveIconRenderer; otherwise
 * the icon is redrawn into a new bitmap through the shared scratchCanvas. That canvas, the lazily
 * loaded placeholder and the thread pool are static state shared by every caller.
 */
package com.c.n.a.storage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import com.image.util.ImageUtils;
import com.welrovan.icon.BoundsDetector;
import com.welrovan.home.core.graphics.DrawableConverter;
import com.c.n.a.outline.AdaptiveIconRenderer;
import com.welrovan.home.core.icon.IconCache;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class BitmapUtils {

    /**
     * These are evaluated once at class load from the running SDK level; normalizeIcon reads
     * isLollipopOrLater rather than querying Build itself.
     */
    public static final boolean isQOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public static final boolean isOreoOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean isMarshmallowOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public static final boolean featureEnabled = true;
    public static final boolean blurEnabled = true;
    private static final Paint SHADOW_LARGE_PAINT = new Paint();
    private static final Paint THIN_OUTLINE_PAINT = new Paint();
    private static final Paint THICK_OUTLINE_PAINT = new Paint();
    private static final Paint DISABLED_FILTER_PAINT = new Paint();
    private static final Rect BITMAP_BOUNDS = new Rect();
    /**
     * normalizeIcon rebinds this canvas to a new target bitmap on each call, so all drawing into
     * it happens inside synchronized (scratchCanvas); otherwise two callers could draw into each
     * other's output.
     */
    public static final Canvas scratchCanvas = new Canvas();

    /**
     * Returns a new, heavily downscaled and blurred bitmap and leaves the caller's bitmap as it
     * is; null input returns null. Example: a 1080x1920 image becomes 73x131 (1080 x 0.068 =
     * 73.44, 1920 x 0.068 = 130.56) before the radius 6 blur, so the blur looks far wider once the
     * result is scaled back up.
     */
    public static Bitmap blurBitmap(Context context, Bitmap image) {
        new StringBuilder("blur -  AUTO_LOG: bitmap= ").append(image).append(" - radius= ").append(BLUR_RADIUS).append(" - resize= ").append(BLUR_RESCALE);
        if (image == null) {
            return null;
        } else {
            try {
                // A side under 8 pixels rounds to 0 here (7 x 0.068 = 0.476); creating a
                // zero-sized bitmap then throws, and control goes to the fallback.
                int width = Math.round((float) image.getWidth() * BLUR_RESCALE);
                int height = Math.round((float) image.getHeight() * BLUR_RESCALE);
                image = Bitmap.createScaledBitmap(image, width, height, false);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Each call creates and destroys its own RenderScript context and allocations, so
                // no RenderScript state is kept between calls.
                RenderScript rs = RenderScript.create(context);
                Allocation input = Allocation.createFromBitmap(rs, image);
                Allocation output = Allocation.createTyped(rs, input.getType());
                if (blurEnabled) {
                    ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                    script.setRadius(BLUR_RADIUS);
                    script.setInput(input);
                    script.forEach(output);
                    script.destroy();
                }
                output.copyTo(bitmap);
                input.destroy();
                output.destroy();
                rs.destroy();
                return bitmap;
            } catch (Throwable e) {
                try {
                    return ImageUtils.fastBlur(image, 4, true);
                } catch (Throwable fallbackError) {
                    return null;
                }
            }
        }
    }

    /**
     * ScriptIntrinsicBlur accepts radii above 0 and up to 25.
     */
    private static final float BLUR_RADIUS = 6;
    private static final float BLUR_RESCALE = 0.068f;
    private static final boolean trimShot = TextUtils.equals("com.mivorix.computer.pc.launcher.win10.theme", "com.model.creative.launcher");
    /**
     * The lazy group keeps the inner text. The outer classes strip both ordinary whitespace and
     * Unicode space characters such as a no-break space, which the plain whitespace class alone
     * would miss.
     */
    public static final Pattern trimPattern = Pattern.compile("^[\\s\\p{javaSpaceChar}]*(.*?)[\\s\\p{javaSpaceChar}]*$");

    public static int dpToPx(float value, DisplayMetrics displayMetrics) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is scaled by the screen density and
        // rounded; for example, 16 at density 2.75 gives 44.
        return Math.round(TypedValue.applyDimension(1, value, displayMetrics));
    }


    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name in the framework package; an id of 0 means it wasn't
        // found, and 0 is returned.
        int heightRes = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return heightRes > 0 ? context.getResources().getDimensionPixelSize(heightRes) : 0;
    }

    public static String trimWhitespace(CharSequence s) {
        // Null gives an empty string rather than null.
        return s == null ? "" : trimPattern.matcher(s).replaceAll("$1");
    }

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = cpuCount + 1;
    public static final int maxPoolSize = 2 * cpuCount + 1;

    /**
     * The LinkedBlockingQueue is unbounded, so ThreadPoolExecutor queues tasks once the core
     * threads are busy and never starts more than corePoolSize threads. With 4 processors that is
     * 5 threads; the 9-thread maximum and the 1 second keep-alive never take effect.
     */
    public static final Executor threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());

    static {
        // The draw filter clears DITHER_FLAG and sets FILTER_BITMAP_FLAG on the paints this shared
        // canvas draws with.
        scratchCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
        new SparseArray<>();
    }

    public static ThreadLocal<double[]> tempDoubleArray = new ThreadLocal<>();

    @TargetApi(17)
    public static boolean isRtl(Resources resources) {
        if (Build.VERSION.SDK_INT >= 17) {
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. The configuration has no layout
            // direction before API 17, so older devices report left-to-right.
            return resources.getConfiguration().getLayoutDirection() == 1;
        }
        return false;
    }

    /**
     * The view must already be measured, because its measured size sets both the layout and the
     * bitmap size. A zero measured width or height makes createBitmap throw, and any throw returns
     * null.
     */
    public static Bitmap captureView(View view) {
        try {
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                // The background is painted first, using whatever bounds it already has, and the
                // view then draws over it.
                bgDrawable.draw(canvas);
            }

            view.draw(canvas);
            return returnedBitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Resolves the default handler of the MAIN/HOME intent and compares its package with a fixed
     * package name. When no default is set, resolveActivity returns a resolver entry from another
     * package, so the result is false. A null ResolveInfo throws inside the try and also gives
     * false.
     */
    public static boolean isDefaultHome(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
            return resolveInfo.activityInfo == null ? false : TextUtils.equals(resolveInfo.activityInfo.packageName, "com.mivorix.computer.pc.launcher.win10.theme");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Slots in bcLog are filled by the scan. Slot 0 is 1 for a square-like shape. Slot 1 is the
     * scale factor. Slot 2 is 1 when the diagonal inset matches the top inset, as for round icons.
     * Slot 3 is a uniform background colour, or -1. A recycled icon skips the scan, leaves
     * every slot 0 and is drawn as the placeholder.
     */
    public static Bitmap normalizeIcon(Context context, Bitmap inputIcon, AdaptiveIconRenderer iconFactory) {
        // Each redrawn bitmap below is created at this full input size, and the drawable is
        // stretched to it.
        Rect src = new Rect(0, 0, inputIcon.getWidth(), inputIcon.getHeight());
        float[] bcLog = new float[4];

        if (!inputIcon.isRecycled()) {
            int pixelsBottom = 0;
            int pixelsRight = 0;
            // Stays -1 unless the four corner samples below agree; the value ends up in slot 3.
            int pixelsLeft = -1;
            boolean topEdgeFound = false;
            boolean diagonalEdgeFound = false;
            // lastLeftX counts the fully transparent pixels down the centre column before the
            // first visible one. lastRightX is the diagonal distance from the top-left corner to
            // the last transparent pixel on the diagonal.
            double lastLeftX = 0.0D;
            double lastRightX = 0.0D;
            int height = inputIcon.getHeight();
            int width = inputIcon.getWidth();

            // Scan the centre row, the centre column and the main diagonal to estimate the icon's shape
            int corAlpha;
            // The loop runs to the shorter side, so every sample stays in bounds; on a non-square
            // bitmap the centre row or centre column is only partly scanned.
            for (int x = 0; x < width && x < height; ++x) {
                corAlpha = inputIcon.getPixel(x, height / 2);
                // Only pixels with alpha of 200 or more count, so soft anti-aliased edges don't
                // lengthen the measured runs.
                if (corAlpha != 0 && Color.alpha(corAlpha) >= 200) {
                    ++pixelsRight;
                }

                corAlpha = inputIcon.getPixel(width / 2, x);
                if (corAlpha != 0 && Color.alpha(corAlpha) >= 200) {
                    ++pixelsBottom;
                }

                if (x < width / 2) {
                    if (!topEdgeFound && Color.alpha(corAlpha) == 0) {
                        ++lastLeftX;
                    } else {
                        topEdgeFound = true;
                    }
                }

                corAlpha = inputIcon.getPixel(x, x);
                if (corAlpha != 0) {
                    Color.alpha(corAlpha);
                }
                if (x < width / 2) {
                    if (!diagonalEdgeFound && Color.alpha(corAlpha) == 0) {
                        // x / cos 45° is x times the square root of 2, the length from the corner
                        // to pixel (x, x); for example, x = 14 gives about 19.8.
                        lastRightX = (double) x / Math.cos(0.7853981633974483D);
                    } else {
                        if (!diagonalEdgeFound) {
                            // Sample four points just inside the edge; a uniform colour marks a solid background
                            int negative = x + 4;
                            int positiveLeft;
                            int positiveRight;
                            int negativeLeft;
                            int negativeRight;
                            try {
                                positiveLeft = inputIcon.getPixel(negative, negative);
                                negativeLeft = width - x - 4;
                                positiveRight = inputIcon.getPixel(negativeLeft, negative);
                                corAlpha = height - x - 4;
                                negativeRight = inputIcon.getPixel(negative, corAlpha);
                                int brightest = inputIcon.getPixel(negativeLeft, corAlpha);
                                int rlight = Math.max(Color.red(positiveLeft), Color.red(negativeRight));
                                rlight = Math.max(rlight, Color.red(positiveRight));
                                rlight = Math.max(rlight, Color.red(brightest));
                                int rdark = Math.min(Color.red(positiveLeft), Color.red(negativeRight));
                                rdark = Math.min(rdark, Color.red(positiveRight));
                                rdark = Math.min(rdark, Color.red(brightest));
                                int blight = Math.max(Color.blue(positiveLeft), Color.blue(negativeRight));
                                blight = Math.max(blight, Color.blue(positiveRight));
                                blight = Math.max(blight, Color.blue(brightest));
                                int bdark = Math.min(Color.blue(positiveLeft), Color.blue(negativeRight));
                                bdark = Math.min(bdark, Color.blue(positiveRight));
                                bdark = Math.min(bdark, Color.blue(brightest));
                                int glight = Math.max(Color.green(positiveLeft), Color.green(negativeRight));
                                glight = Math.max(glight, Color.green(positiveRight));
                                glight = Math.max(glight, Color.green(brightest));
                                int gdark = Math.min(Color.green(positiveLeft), Color.green(negativeRight));
                                gdark = Math.min(gdark, Color.green(positiveRight));
                                gdark = Math.min(gdark, Color.green(brightest));
                                // For the colour to count as a solid background, each of red,
                                // green and blue may vary by at most 5 across the four samples;
                                // alpha is not compared.
                                if (Math.abs(rlight - rdark) <= 5 && Math.abs(blight - bdark) <= 5 && Math.abs(glight - gdark) <= 5) {
                                    pixelsLeft = positiveLeft;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        // Only the first non-transparent diagonal pixel triggers sampling.
                        diagonalEdgeFound = true;
                    }
                }
            }

            double fullWidth = (double) width;
            double cos45 = Math.cos(0.7853981633974483D);
            double halfWidth = (double) (width / 2);
            // Both lengths run from the shape's edge to the centre: leftPathLength down the centre
            // column, and pathLength along the diagonal, whose half length is width / 0.7071 / 2.
            // A square filling a 100-pixel bitmap gives 50 and 70.7. For a 100-pixel circle, the
            // last transparent diagonal pixel is near x = 14, so pathLength is about 70.7 - 19.8 =
            // 50.9 against 50. That is within 4, so slot 2 becomes 1.
            double leftPathLength = halfWidth - lastLeftX;
            double pathLength = fullWidth / cos45 / 2.0D - lastRightX;
            if (Math.abs((int) leftPathLength - (int) pathLength) < 4) {
                bcLog[2] = 1.0F;
            } else {
                bcLog[2] = -1.0F;
            }

            float horizontalRatio = (float) pixelsRight * 1.0F / (float) width;
            float verticalRatio = (float) pixelsBottom * 1.0F / (float) height;
            // The full square above passes: both ratios are 1.0, and 70.7 / 50 is about 1.41,
            // which is over 1.2. A circle fails the last test because its two path lengths are
            // nearly equal.
            if (Math.abs(horizontalRatio - verticalRatio) < 0.01F && Math.min(horizontalRatio, verticalRatio) > 0.45F && pathLength / leftPathLength > 1.2F) {
                bcLog[0] = 1.0F;
            } else {
                bcLog[0] = -1.0F;
            }

            // The scale is height divided by the shorter opaque run. For example, 80 of 100 gives
            // 1.25, and a round icon becomes 1.625 after the 1.3 boost. If either line has no
            // opaque pixel, the float division by zero yields Infinity.
            bcLog[1] = 1.0F / ((float) Math.min(pixelsBottom, pixelsRight) * 1.0F / (float) height);
            if (bcLog[2] == 1.0F) {
                bcLog[1] *= 1.3F;
            }

            bcLog[3] = pixelsLeft;
        }

        boolean lollipopOrLater = isLollipopOrLater;

        // The placeholder is loaded once from a fixed resource id, re-rendered as a bitmap at the
        // IconCache icon size, and then reused for every recycled input.
        if (placeholderDrawable == null) {
            placeholderDrawable = (BitmapDrawable) context.getResources().getDrawable(2131231280);
            Bitmap ph = DrawableConverter.toBitmap(placeholderDrawable, IconCache.getInstance().iconSize);
            placeholderDrawable = new BitmapDrawable(ph);
        }

        // The lock also covers the adaptive call, so icon normalizations run one at a time across
        // threads.
        synchronized (scratchCanvas) {
            int colorVal = (int) bcLog[3];
            // A null adaptive result falls through to the redraw paths below.
            if (lollipopOrLater && bcLog[2] == 1.0F && iconFactory != null) {
                Bitmap adaptiveIcon = iconFactory.createAdaptiveIcon(inputIcon);
                if (adaptiveIcon != null) {
                    bcLog[1] = 1.0F;
                    return adaptiveIcon;
                }
            }

            Canvas c = scratchCanvas;
            // A recycled bitmap can't be drawn, so the placeholder is drawn in its place at the
            // input's size.
            BitmapDrawable bd = inputIcon.isRecycled() ? placeholderDrawable : new BitmapDrawable(inputIcon);
            bd.setBounds(src);
            // The else branch is reached only before Lollipop with a round icon, and it draws the
            // same frame as the non-square case.
            if (lollipopOrLater || bcLog[2] != 1.0F) {
                // Slot 0 is -1, or 0 for a recycled input, for anything not square-like, and both
                // are under 0.83. Such an icon is framed: a fixed solid colour fills the bitmap,
                // and the icon is drawn at 80% about the centre, for example 153.6 pixels inside
                // 192.
                if (bcLog[0] < 0.83F) {
                    Bitmap framedIcon = Bitmap.createBitmap(src.width(), src.height(), Bitmap.Config.ARGB_8888);
                    c.setBitmap(framedIcon);
                    c.drawColor(-16746281);
                    c.save();
                    c.scale(0.8F, 0.8F, src.width() / 2, src.height() / 2);
                    bd.draw(c);
                    c.restore();
                    return framedIcon;
                } else {
                    // The square-like icon is drawn on a transparent bitmap. It is scaled so the
                    // second rectangle from detectBounds spans the smaller of boundsSize and the
                    // bitmap's shorter side; for example, 170 over a 150-pixel rectangle gives
                    // about 1.13.
                    float scaleFactor = bcLog[1];
                    Rect[] iconBounds = BoundsDetector.getInstance(context).detectBounds(inputIcon);
                    float scale = (float) Math.min(BoundsDetector.getInstance(context).boundsSize, Math.min(inputIcon.getWidth(), inputIcon.getHeight())) / (iconBounds[1].width() * 1.0F);
                    Bitmap scaledIcon = Bitmap.createBitmap(src.width(), src.height(), Bitmap.Config.ARGB_8888);
                    c.setBitmap(scaledIcon);
                    c.save();
                    c.scale(scale, scale, src.width() / 2, src.height() / 2);
                    bd.draw(c);
                    c.restore();
                    return scaledIcon;
                }
            } else {
                Bitmap framedIcon = Bitmap.createBitmap(src.width(), src.height(), Bitmap.Config.ARGB_8888);
                c.setBitmap(framedIcon);
                c.drawColor(-16746281);
                c.save();
                c.scale(0.8F, 0.8F, src.width() / 2, src.height() / 2);
                bd.draw(c);
                c.restore();
                return framedIcon;
            }
        }
    }

    /**
     * Stays null until normalizeIcon first needs it; because the field is public and non-final,
     * other code can replace it.
     */
    public static BitmapDrawable placeholderDrawable = null;

}
