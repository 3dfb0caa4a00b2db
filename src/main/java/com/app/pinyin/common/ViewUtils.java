package com.app.pinyin.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Pattern;

/**
 * Utilities collection for operations on Views and related classes.
 */
public class ViewUtils {

    private static final Paint BACKGROUND_PAINT = new Paint();

    private static final Paint MIDPOINT_PAINT = new Paint();

    private static final Paint BACKGROUND_PAINT_TEXTPAINT = new Paint();

    private static final Paint BLACK_PAINT = new Paint();

    private static final Rect scratchRect = new Rect();

    /**
     * Group 1 is lazy, so trailing spaces fall to the last class. javaSpaceChar also covers
     * Unicode spaces such as no-break space. "  ab  " becomes "ab".
     */
    public static final Pattern whitespacePattern =
            Pattern.compile("^[\\s\\p{javaSpaceChar}]*(.*?)[\\s\\p{javaSpaceChar}]*$");

    /**
     * Scratch canvas used for computing small Rect size estimations
     */
    public static final Canvas scratchCanvas = new Canvas();
    static {
        // Every draw on this canvas has dithering cleared and bitmap filtering set.
        scratchCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG,
                Paint.FILTER_BITMAP_FLAG));

    }
    /**
     * Shared static scratch state. A caller must not keep values here across calls that may also
     * use it.
     */
    public static final float[] scratchPoints = new float[2];

    private static final Matrix mInvertMatrix = new Matrix();

    private static final Matrix mViewMatrix = new Matrix();

    /**
     * Convert density-independent pixels to device pixels.
     *
     * @param dp Value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @param metrics Current display metrics to use in the conversion -- supplies display density.
     * @return int A Integer pixels equivalent to dp according to the DisplayMetrics density.
     * @see android.util.TypedValue#applyDimension(int, float, android.util.DisplayMetrics)
     */
    public static int dpToPixels(final float dp, final DisplayMetrics metrics) {
        // Rounds to the nearest pixel: 16dp at density 2.0 gives 32, and 1.5dp at density 1.5
        // gives 2.25, so 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /**
     * Clamp val within the inclusive range [{@code min}, {@code max}].
     *
     * @param val the input to be constrained in range
     * @param min the lower bound
     * @param max the upper bound
     * @return {@code min} if {@code val} < {@code min}
     *         {@code max} if {@code val} > {@code max}
     *         {@code val} if {@code min} <= {@code val} <= {@code max}
     */
    public static int clampInt(final int val, final int min, final int max) {
        // If min > max, min wins because Math.max runs last, so clampInt(5, 10, 3) returns 10.
        return Math.max(min, Math.min(val, max));
    }

    /**
     * Clamp val within the inclusive range [{@code min}, {@code max}].
     *
     * @param val the input to be constrained in range
     * @param min the lower bound
     * @param max the upper bound
     * @return {@code min} if {@code val} < {@code min}
     *         {@code max} if {@code val} > {@code max}
     *         {@code val} if {@code min} <= {@code val} <= {@code max}
     */
    public static float clampFloat(final float val, final float min, final float max) {
        // A NaN val passes through Math.min and Math.max and comes back as NaN.
        return Math.max(min, Math.min(val, max));
    }

    /**
     * Instantiates the class named by a string resource through its {@link Context} constructor,
     * or falls back to the default constructor of the given class.
     *
     * @param objectClass the class for which an object should be created.
     * @param context the context from which the class name is read and which is used as a parameter
     *      to the object instantiation.
     * @param classNameResId the resource ID to the resource which contains the name of the object
     *      class.
     * @return the object instance.
     */
    @SuppressWarnings("unchecked")
    public static <T> T instantiateFromResource(Class<T> objectClass,
                                                Context context,
                                                int classNameResId) {
        final String className = context.getString(classNameResId);
        // An empty or missing class name skips reflection and goes straight to the default
        // constructor.
        if (!TextUtils.isEmpty(className)) {
            try {
                // Any listed reflective failure is swallowed and falls back to objectClass.
                return (T) Class.forName(className).getDeclaredConstructor(Context.class).newInstance(context);
            } catch (ClassNotFoundException
                    |InstantiationException
                    |IllegalAccessException
                    |ClassCastException
                    |NoSuchMethodException
                    |InvocationTargetException ex) {
                // Fall back to the default constructor below.
            }
        }
        T obj = null;
        try {
            // objectClass needs an accessible no-arg constructor. Otherwise this throws a
            // RuntimeException.
            obj = objectClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return obj;
    }

    /**
     * Returns the line height for the given text size, see {@link Paint.FontMetrics}.
     *
     * @param textSize text size in pixels
     * @return the rounded up distance between top and bottom of the font
     */
    public static int measureTextHeight(float textSize) {
        // A fresh Paint with the default typeface, so the result ignores any caller typeface.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // top is negative and bottom positive, so the difference is the full extent. For example,
        // top -20.3 and bottom 5.2 give 25.5, rounded up to 26.
        return (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
    }

    public static final boolean isLollipopOrLater =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public static boolean isRtl(final Resources res) {
        // rtlSupported is the constant true, so this always reads the configuration's layout
        // direction.
        if (rtlSupported) {
            return (res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
        } else {
            return false;
        }
    }

    public static final boolean rtlSupported = true;

    public static final boolean isNougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    public static boolean isPointInView(final View v, final float x, final float y,
                                        final float slop) {
        // x and y are in the view's own coordinates. Slop widens every side, and right and bottom
        // are exclusive: width 100 with slop 10 accepts x in [-10, 110).
        return x >= (-slop) && y >= (-slop) && x < (v.getWidth() + slop) &&
                y < (v.getHeight() + slop);
    }

    /**
     * Trims leading and trailing whitespace from {@code s} if {@code s} is non-null. If {@code s}
     * is null, this will return null.
     */
    public static String trimWhitespace(final CharSequence s) {
        if (s == null) {
            return null;
        }
        return whitespacePattern.matcher(s).replaceAll("$1");
    }


}
