/*
 * Builds a masked icon bitmap from a source bitmap. renderMask maps a 0–100 outline into image
 * space and walks it at 360 points. Wherever the opaque edge color changes, it records that color
 * under its angle around the centre. These angle-color pairs become hard-edged bands of a
 * SweepGradient that fills the new bitmap, and the source is then drawn clipped to the same
 * outline. When too many edge samples differ sharply from the current color, the work stops and
 * null is returned. Lab scratch arrays are per-thread; Paint, Canvas, Matrix and Path objects come
 * from static pools, and the two pooled Paths are reset after use.
 */
package com.c.n.a.outline;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.Pair;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import com.c.n.a.drawcache.CanvasCache;
import com.c.n.a.drawcache.MatrixCache;
import com.c.n.a.drawcache.PaintCache;
import com.c.n.a.drawcache.PathCache;
import com.c.n.a.drawcache.RectCache;
import com.c.n.a.storage.ColorConverter;
import com.dalnovan.ui.DefaultLauncherHelper;

import java.util.Arrays;
import java.util.regex.Pattern;

public class BitmapMasker {

    //是否开启调试，开启后会生成一张调试的bitmap
    public static boolean debugMode = false;

    /**
     * Lab distances at or below this count as the same color, so the stored color and its angle
     * stay as they are.
     */
    private static final double MIN_SAME_COLOR = 0.5d;
    /**
     * A sample more than this Lab distance from the current reference color is an outlier: it is
     * counted but never stored as a key.
     */
    private static final double MIN_DIFFERENT_COLOR = 17.0d;

    /**
     * Limit for probe hits from the inner outline; only debug mode acts on it, marking the result
     * invalid once it is passed.
     */
    private static final int MAX_INTER_EDGE = 180;
    /**
     * More outliers than this end the scan; outside debug mode renderMask then returns null.
     */
    private static final int MAX_DIFFERENT_COLOR = 45;

    static {
        new Pair<>(0, 0);
        // Looks up the platform's AssetManager.setConfiguration overload; the result is not used
        Class<?>[] parameterTypes = new Class<?>[Build.VERSION.SDK_INT >= 26 ? 18 : 17];
        // Every parameter is int except the third, which is a String; if the overload is not
        // found, the exception is swallowed and class loading goes on.
        Arrays.fill(parameterTypes, int.class);
        parameterTypes[2] = String.class;
        try {
            AssetManager.class.getMethod("setConfiguration", parameterTypes);
        } catch (NoSuchMethodException ignored) {
        }
    }

    /**
     * On API 26 and later this is the system config_icon_mask string with each run of whitespace
     * or line breaks collapsed to one space; earlier versions get a circle of diameter 100, drawn
     * as two arcs of radius 50.
     */
    public static final String iconMaskPath = Build.VERSION.SDK_INT >= 26
            ? Pattern.compile("[\\r\\n\\s]+").matcher(Resources.getSystem().getString(Resources.getSystem().getIdentifier("config_icon_mask", "string", "android"))).replaceAll(" ")
            : "M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0";

    public static Bitmap cachedBitmap = null;


    public static final PaintCache paintPool = new PaintCache();

    /**
     * Per-thread double[3] holding the Lab values of the current reference color.
     */
    public static final LabScratchPool labPool = new LabScratchPool();

    public static final CanvasCache canvasPool = new CanvasCache();

    public static final MatrixCache matrixPool = new MatrixCache();

    public static final RectCache[] pathHolders = {new RectCache(), new RectCache()};

    /**
     * Index 0 holds the transformed outline and index 1 the shrunken probe outline; renderMask
     * resets both when it is done with them.
     */
    public static final PathCache[] pathPools = {new PathCache(), new PathCache()};

    /**
     * Per-thread double[3] that receives the Lab values of each new sample before it is compared.
     */
    public static final LabScratch labTemp = new LabScratch();

    public static AdaptiveIconShape defaultStyle = AdaptiveIconShape.NONE;

    /**
     * Returns a new ARGB_8888 bitmap the size of input, or null when the edge scan judges it
     * invalid. The shape argument only decides whether an inner probe outline is scanned; style
     * supplies the outline, offsets and scales.
     */
    public static @Nullable
    Bitmap renderMask(AdaptiveIconShape shape, Bitmap input, IconStyle style, String icon) {

        double[] lab = (double[]) labPool.get();
        double[] labTmp = (double[]) labTemp.get();

        Bitmap iconWithMaskApplied = null;

        SparseIntArray intSparseArray = new SparseIntArray(360);

        Bitmap debugMaskBitmap = null;
        if (debugMode) debugMaskBitmap = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);

        Matrix debugMatrix = (Matrix) matrixPool.get();

        // The outline is fitted to the shorter side, so for a non-square input only the top-left
        // square of that size is sampled.
        int imageSize = Math.min(input.getWidth(), input.getHeight());

        // Maps the 0–100 shape space to pixels; for example, a 192-pixel icon gives s = 1.92.
        float s = imageSize / 100f;
        debugMatrix.setScale(s, s);

        // Offsets are halved and negated, and a negative y result moves one more pixel up: offsetY
        // 4 gives -2 and then -3, while offsetY -4 stays at 2.
        float offsetX = -1f * style.offsetX / 2f;
        float offsetY = -1f * style.offsetY / 2f;
        if (offsetY < 0) {
            offsetY -= 1f;
        }
        debugMatrix.postTranslate(offsetX, offsetY);


        float scale = style.shape.getScale();
        // Dividing by style.scale here cancels the canvas scale applied before clipping, so for a
        // square input the clip ends up at shape scale times content scale while the bitmap is
        // drawn enlarged by style.scale.
        debugMatrix.postScale(scale / style.scale, scale / style.scale, imageSize / 2.0f, imageSize / 2.0f);

        float contentScale = style.shape.getContentScale();
        debugMatrix.postScale(contentScale, contentScale, imageSize / 2.0f, imageSize / 2.0f);

        AdaptiveIconShape pathShape = objectsEqual(style.shape, AdaptiveIconShape.SQUARE) ? AdaptiveIconShape.ROUNDED_SQUARE : style.shape;

        Path debugPath = pathShape.toPath();

        Path debugOutputPath = pathPools[0].get();

        debugPath.transform(debugMatrix, debugOutputPath);

        PathMeasure pathMeasure = new PathMeasure(debugOutputPath, false);

        float[] coord = new float[2];

        // Lab distance beyond which an inner probe pixel counts as a hit; the squircle style
        // checked next raises it to 65.
        int minDistance = 17;

        if (objectsEqual(style.shape, AdaptiveIconShape.SAMSUNG_SQUIRCLE)) {
            minDistance = 65;
        }

        Path circlePath = null;
        PathMeasure cutEdge = null;
        // The inner probe runs only when the style outline is circle-like and the target shape is
        // neither circle-like nor TEARDROP; the probe path is the outline scaled by 0.85 about the
        // point (0,0).
        if (style.shape.isSimilarToCircle() && !shape.isSimilarToCircle() && !objectsEqual(shape, AdaptiveIconShape.TEARDROP)) {
            circlePath = pathPools[1].get();
            debugMatrix.reset();
            float newScale = 0.85F;

            debugMatrix.setScale(newScale, newScale);
            debugOutputPath.transform(debugMatrix, circlePath);
            cutEdge = new PathMeasure(circlePath, false);
        }


        // The angle of the color last stored at key 0; after the scan wraps past 0 no later
        // color reaches key 0.
        int lastPosition = 0;
        // Stays 0 until the first opaque sample is seen.
        int referenceColor = 0;
        // Stays 0, so probe pixels equal to 0 are skipped and the result starts fully transparent.
        int backgroundColor = 0;
        // Counts outliers over the whole scan, not only consecutive ones.
        int outlierCount = 0;
        boolean valid = true;
        int probeHits = 0;

        // Sample the outline at 360 points and collect the edge colors by angle
        for (int index = 0; index < 360; index++) {
            // Dividing by 359 spreads the samples from the path start at index 0 to its end at
            // index 359.
            float length = pathMeasure.getLength() * index / 359.0f;
            pathMeasure.getPosTan(length, coord, null);

            int x = DefaultLauncherHelper.clamp(DefaultLauncherHelper.roundToInt(coord[0]), 0, imageSize - 1);
            int y = DefaultLauncherHelper.clamp(DefaultLauncherHelper.roundToInt(coord[1]), 0, imageSize - 1);

            double center = (double) (imageSize / 2);
            // The angle is measured clockwise from straight up, rounded half away from zero, then
            // turned by 270 so that 0 lies at the right, as in a SweepGradient. The top centre
            // gives 270, the right edge 90+270 = 0, and the left edge -90+270 = 180. The sum is at
            // least 90 before the modulo, so keys stay in 0..359.
            double degrees = Math.toDegrees(Math.atan2(x - center, center - y));
            int angle = ((int) (degrees < 0.0d ? degrees - 0.5d : degrees + 0.5d) + 270) % 360;

            int alphaColor = input.getPixel(x, y);

            if (debugMode && debugMaskBitmap != null) {
                debugMaskBitmap.setPixel(x, y, Color.alpha(alphaColor) != 0 ? alphaColor : Color.BLACK);
            }

            // Samples with alpha below 249 never become color keys; in debug mode they also mark
            // the result invalid.
            if (Color.alpha(alphaColor) < 249) {
                if (debugMode) {
                    valid = false;
                }
            } else if (index == 0) {
                //第一个像素点
                ColorConverter.rgbToLab(alphaColor, lab);
                // At the first sample lastPosition is still 0, so key 0 also receives this color.
                intSparseArray.put(angle, alphaColor);
                if (angle >= lastPosition) {
                    intSparseArray.put(0, alphaColor);
                }
                lastPosition = angle;
                referenceColor = alphaColor;
            } else {
                int previousPosition = lastPosition;
                boolean changed = false;
                if (alphaColor != referenceColor) {
                    double distance;
                    if (alphaColor == referenceColor) {
                        distance = 0.0d;
                    } else {
                        ColorConverter.rgbToLab(alphaColor, labTmp);
                        distance = BitmapMasker.colorDistance(lab, labTmp);
                    }

                    // There are three bands. Above 17 counts an outlier and leaves the reference
                    // unchanged; above 0.5 up to 17 records a new key; 0.5 or less is treated as
                    // the same color. For example, reference (50,0,0) and sample (53,4,0) give 5,
                    // so the sample becomes a key and the new reference.
                    if (distance > MIN_DIFFERENT_COLOR) {
                        outlierCount++;
                        // The 46th outlier ends the scan outside debug mode, with valid false; in
                        // debug mode the result is marked invalid and scanning goes on.
                        if (outlierCount > MAX_DIFFERENT_COLOR) {
                            if (!debugMode) {
                                valid = false;
                                break;
                            }
                            outlierCount = previousPosition;
                            changed = true;
                            valid = false;
                        }
                    } else if (!(distance <= MIN_SAME_COLOR)) {
                        // A later key at the same angle overwrites the earlier one. Key 0 follows
                        // the newest color only while angles keep rising; after the wrap past 0 it
                        // stops, so the band from 0 to the first key carries the color seen just
                        // before the outline crosses angle 0.
                        intSparseArray.put(angle, alphaColor);
                        if (angle >= previousPosition) {
                            intSparseArray.put(0, alphaColor);
                            lastPosition = angle;
                        }
                        // Copying keeps labTmp free for the next sample while lab now matches
                        // referenceColor.
                        System.arraycopy(labTmp, 0, lab, 0, labTmp.length);
                        referenceColor = alphaColor;
                        changed = true;
                    }
                }

                // The probe runs only after a change. It compares the pixel at the same fraction
                // of the shrunken outline with the current reference, treating pixels equal to 0
                // or to the reference itself as distance 0.
                if (changed) {
                    if (circlePath != null && cutEdge != null) {
                        float length2 = cutEdge.getLength() * index / 359.0f;

                        cutEdge.getPosTan(length2, coord, null);
                        int probeX = DefaultLauncherHelper.clamp(DefaultLauncherHelper.roundToInt(coord[0]), 0, imageSize - 1);
                        int probeY = DefaultLauncherHelper.clamp(DefaultLauncherHelper.roundToInt(coord[1]), 0, imageSize - 1);
                        int alphaColor2 = input.getPixel(probeX, probeY);

                        double probeDistance;
                        if (alphaColor2 != backgroundColor && alphaColor2 != referenceColor) {
                            ColorConverter.rgbToLab(alphaColor2, labTmp);
                            probeDistance = BitmapMasker.colorDistance(lab, labTmp);
                        } else {
                            probeDistance = 0.0d;
                        }
                        int hits;
                        // Hits above minDistance accumulate across the whole scan; only in debug
                        // mode does passing 180 hits mark the result invalid.
                        if (probeDistance <= minDistance) {
                            hits = probeHits;
                        } else {
                            hits = probeHits + 1;
                            if (hits > MAX_INTER_EDGE && debugMode) {
                                valid = false;
                            }
                        }
                        probeHits = hits;
                    }
                }
            }
        }

        // Returns the probe path to its pool empty.
        if (circlePath != null) {
            circlePath.reset();
        }

        if (debugMode && debugMaskBitmap != null) {
            //画一个黑色角点
            debugMaskBitmap.setPixel(0, 0, Color.BLACK);
            debugMaskBitmap.setPixel(0, debugMaskBitmap.getHeight() - 1, Color.BLACK);
            debugMaskBitmap.setPixel(debugMaskBitmap.getWidth() - 1, 0, Color.BLACK);
            debugMaskBitmap.setPixel(debugMaskBitmap.getWidth() - 1, debugMaskBitmap.getHeight() - 1, Color.BLACK);
        }

        //剪切形状是否可用(绘制有效)
        if (valid) {
            Paint paint = paintPool.get();

            //用于在bitmap上绘制动态内容的类
            Canvas canvas = canvasPool.get();


            // The result has the full input size and starts as color 0, which is fully
            // transparent.
            iconWithMaskApplied = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
            iconWithMaskApplied.eraseColor(backgroundColor);
            // Each key becomes a hard-edged band: its color is repeated at its own angle and at
            // the next key's angle, or at 360. For example, keys {0: A, 120: B} give colors [A, A,
            // B, B] and stops [0, 1/3, 1/3, 1].
            int[] color = new int[intSparseArray.size() * 2];
            float[] stops = new float[intSparseArray.size() * 2];

            int saveCount;
            try {
                canvas.setBitmap(iconWithMaskApplied);

                int count = intSparseArray.size();
                //生成颜色数组
                for (int index = 0; index < count; index++) {
                    int cache = intSparseArray.valueAt(index);
                    color[index * 2] = cache;
                    color[(index * 2) + 1] = cache;
                    cache = intSparseArray.keyAt(index);
                    int next = index + 1;
                    int end = next < intSparseArray.size() ? intSparseArray.keyAt(next) : 360;
                    stops[index * 2] = cache / 360.0f;
                    stops[(index * 2) + 1] = end / 360.0f;
                }


                // With no opaque edge sample stored, the background is one fixed color.
                if (color.length == 0) {
                    int shaderPoint = -15043608;
                    paint.setShader(new SweepGradient(canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f, new int[]{shaderPoint, shaderPoint}, new float[]{0.5f, 1.0f}));
                    canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), paint);
                    paint.setShader(null);

                } else {
                    // With two keys, the same color twice becomes a plain drawColor fill, for
                    // example when only the first sample was stored, at its angle and at key 0.
                    // Two different colors still go through the gradient.
                    if (color.length == 4 && color[0] == color[1]) {

                        //设置渐变效果
                        if (color[1] != color[2]) {
                            paint.setShader(new SweepGradient(canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f, color, stops));
                            canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), paint);
                            paint.setShader(null);

                        } else if (color[2] == color[3]) {
                            //设置纯色
                            canvas.drawColor(color[0]);
                        } else {
                            //设置渐变效果
                            paint.setShader(new SweepGradient(canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f, color, stops));
                            canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), paint);
                            paint.setShader(null);
                        }

                    } else {

                        paint.setShader(new SweepGradient(canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f, color, stops));
                        canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), paint);
                        paint.setShader(null);
                    }
                }


                // The save count lets the scale and clip below be undone; if anything before it
                // throws, the outline path is reset before rethrowing.
                saveCount = canvas.save();
            } catch (Throwable e) {
                debugOutputPath.reset();
                throw e;
            }
            try {
                canvas.scale(style.scale, style.scale, input.getWidth() / 2.0f, input.getHeight() / 2.0f);
            } catch (Throwable e) {
                canvas.restoreToCount(saveCount);
                throw e;
            }
            try {

                // Inside the outline the source is drawn over the background, over white first for
                // the CIRCLE style; outside the outline the background fill remains.
                canvas.clipPath(debugOutputPath);

                if (objectsEqual(style.shape, AdaptiveIconShape.CIRCLE))
                    canvas.drawColor(Color.WHITE);
                // Matching the canvas density to the input's keeps drawBitmap from rescaling the
                // source between densities.
                canvas.setDensity(input.getDensity());
                canvas.drawBitmap(input, 0.0f, 0.0f, paint);
                canvas.restoreToCount(saveCount);
            } catch (Throwable ignored) {
            }

            // Detaches the result so the pooled canvas no longer draws into it.
            canvas.setBitmap(null);

        }

        debugOutputPath.reset();

        return iconWithMaskApplied;
    }

    /**
     * Euclidean distance between two Lab triples; for example, (50,0,0) and (53,4,0) give 5.
     */
    public static final double colorDistance(double[] labA, double[] labB) {
        double d1 = labA[0] - labB[0];
        double d2 = labA[1] - labB[1];
        double d3 = labA[2] - labB[2];
        return Math.sqrt(d3 * d3 + (d2 * d2 + d1 * d1));
    }

    /**
     * A ROUND corner of the given size in 0–100 units; 50 on all four corners traces a circle.
     */
    public static CornerSpec roundCorners(int size) {
        return new CornerSpec(size, CornerFamily.ROUND);
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise
     * a.equals(b) decides.
     */
    public static boolean objectsEqual(@Nullable Object a, @Nullable Object b) {
        return a != null ? a.equals(b) : b == null;
    }

    /**
     * Each thread gets its own double[3] on its first get and reuses it on every later call, so
     * concurrent renderMask calls never share it.
     */
    public static class LabScratchPool extends ThreadLocal {

        @Override
        public @Nullable Object initialValue() {
            return new double[3];
        }
    }

    /**
     * Same per-thread double[3] scheme as LabScratchPool, kept as a separate ThreadLocal so the
     * two arrays never alias.
     */
    public static class LabScratch extends ThreadLocal {

        @Override
        public @Nullable Object initialValue() {
            return new double[3];
        }
    }
}
