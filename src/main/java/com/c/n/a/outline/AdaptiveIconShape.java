/*
 * Defines a catalog of icon mask shapes. Each shape pairs a Shape that builds the mask Path with
 * alternative path strings, a scale and a name. equals is not overridden, so shapes compare by
 * identity; matchesPath also compares path text against the shape's description and its corner
 * paths. isSimilarToCircle combines both kinds of test against CIRCLE, while getScale and
 * getContentScale turn a shape into sizing factors. ALL_SHAPES is the ordered list of shapes to
 * choose from.
 */
package com.c.n.a.outline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AdaptiveIconShape {
    /**
     * Shared by ROUNDED_SQUARE, SQUARE and ROUNDED_RECT.
     */
    private static final float AOSP_SCALE = 0.79f;
    public static final AdaptiveIconShape NONE = new AdaptiveIconShape(
            new RoundedShape(BitmapMasker.roundCorners(0), null, null, null, 14),
            Collections.emptyList(),
            1f,
            "NONE");
    /**
     * Stores scale 0, which getScale treats as unset; for this shape getScale ends up returning
     * 1.0.
     */
    public static final AdaptiveIconShape DEFAULT = new AdaptiveIconShape(
            new PathShape(BitmapMasker.iconMaskPath),
            Collections.emptyList(),
            0f,
            "DEFAULT");
    /**
     * Carries two path spellings of the circle, so matchesPath accepts either text.
     */
    public static final AdaptiveIconShape CIRCLE = new AdaptiveIconShape(
            new RoundedShape(BitmapMasker.roundCorners(50), null, null, null, 14),
            Arrays.asList("M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0",
                    "M50 0C77.6 0 100 22.4 100 50C100 77.6 77.6 100 50 100C22.4 100 0 77.6 0 50C0 22.4 22.4 0 50 0Z"),
            0.91f,
            "CIRCLE");
    public static final AdaptiveIconShape SQUIRCLE = new AdaptiveIconShape(new RoundedShape(new CornerSpec(50, CornerFamily.SQUIRCLE), null, null, null, 14), Collections.singletonList("M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"), 0.83f, "SQUIRCLE");
    public static final AdaptiveIconShape ROUNDED_SQUARE = new AdaptiveIconShape(
            new RoundedShape(BitmapMasker.roundCorners(30), null, null, null, 14),
            Collections.singletonList("M50 0h20a30 30 0 0 1 30 30v40a30 30 0 0 1 -30 30H30A30 30 0 0 1 0 70V30A30 30 0 0 1 30 0z"),
            AOSP_SCALE,
            "ROUNDED_SQUARE");
    public static final AdaptiveIconShape SQUARE = new AdaptiveIconShape(new RoundedShape(BitmapMasker.roundCorners(0), null, null, null, 14), Collections.singletonList("M50,0L100,0 100,100 0,100 0,0z"), AOSP_SCALE, "SQUARE");
    public static final AdaptiveIconShape TEARDROP = new AdaptiveIconShape(new RoundedShape(BitmapMasker.roundCorners(50), null, null, BitmapMasker.roundCorners(20), 6), Collections.singletonList("M50,0 a50,50,0,0,1,50,50 v30 a20,20,0,0,1 -20 20 H50 A50,50,0,0,1,50,0 z"), 0.91f, "TEARDROP");
    public static final AdaptiveIconShape SAMSUNG_SQUIRCLE = new AdaptiveIconShape(
            new PathShape("M59 0c25 0 41 16 41 41v18c0 25 -16 41 -41 41H41C16 100 0 84 0 59V41C0 16 16 0 41 0h18z"),
            Collections.emptyList(),
            0.84f,
            "SAMSUNG_SQUIRCLE");
    /**
     * Uses the five-argument constructor with flag 8, so its name is null and toString prints null
     * for it; SOFT_SQUARE does the same.
     */
    public static final AdaptiveIconShape ROUNDED_RECT = new AdaptiveIconShape(
            new RoundedShape(BitmapMasker.roundCorners(10), null, null, null, 14),
            Collections.singletonList("M50,0L92,0C96.42,0 100,4.58 100 8L100,92C100, 96.42 96.42 100 92 100L8 100C4.58, 100 0 96.42 0 92L0 8 C 0 4.42 4.42 0 8 0L50 0Z"),
            AOSP_SCALE,
            null,
            8);
    public static final AdaptiveIconShape FOLDER_PLATFORM = new AdaptiveIconShape(
            new PathShape(
                    "M16.8 47h66.4c.4 0 .8.3 1 .7L100 95H0l15.9 -47.3a1 1 0 0 1 1 -.7z"
            ),
            Collections.emptyList(),
            1f,
            "FOLDER_PLATFORM");
    public static final AdaptiveIconShape SOFT_SQUARE = new AdaptiveIconShape(
            new RoundedShape(BitmapMasker.roundCorners(25), null, null, null, 14),
     Collections.singletonList("M 22.58, 1.76 C 34.27, 0.76 65.73, 0.76 77.42, 1.76 89.11, 2.76 97.24, 10.89 98.24, 22.58 99.24, 34.27 99.24, 65.73 98.24, 77.42 97.24, 89.11 89.11, 97.24 77.42, 98.24 65.73, 99.24 34.27, 99.24 22.58, 98.24 10.89, 97.24, 2.76, 89.11 1.76, 77.42 0.76, 65.73 0.76, 34.27 1.76, 22.58 2.76, 10.89 10.89, 2.76 22.58, 1.76 Z"),
            0.81f,
            null,
            8);

    static {
        // Built but never registered in ALL_SHAPES
        new AdaptiveIconShape(
                new PathShape("M 13.202684,98.371519 C 9.1869661,97.989273 6.3861277,96.293406 4.1198983,92.872041 2.7563304,90.813421 2.6076222,90.126675 2.2838262,84.393002 2.0900481,80.961561 2.0098117,63.001326 2.1055253,44.481377 2.2993229,6.9858998 2.0513552,9.5404064 5.8679168,5.7238348 9.7253364,1.8664152 6.3790748,2.1354926 50.492657,2.1354926 c 44.113579,0 40.767318,-0.2690774 44.624747,3.5883422 3.857424,3.8574294 3.588342,0.5111677 3.588342,44.6247502 0,44.113578 0.269082,40.767317 -3.588342,44.624746 -3.840836,3.840812 -0.86535,3.580888 -41.818697,3.653287 -20.203582,0.03576 -38.246795,-0.07905 -40.096023,-0.255099 z"),
                Collections.emptyList(),  0.84f, "MI_SQUIRCLE");
    }

    public static final AdaptiveIconShape CUSTOM = new AdaptiveIconShape(
            new RoundedShape(BitmapMasker.roundCorners(0), null, null, null, 14),
            Collections.emptyList(),
            1f,
            "CUSTOM");
    /**
     * Declared after every constant it lists, because static fields initialize in text order and
     * an earlier declaration would put nulls in the list. Arrays.asList returns a fixed-size list,
     * so shapes cannot be added or removed. Its order differs from the declarations, with
     * SOFT_SQUARE before FOLDER_PLATFORM.
     */
    public static final List<AdaptiveIconShape> ALL_SHAPES = Arrays.asList(NONE, DEFAULT, CIRCLE, SQUIRCLE,
            ROUNDED_SQUARE, SQUARE, TEARDROP, SAMSUNG_SQUIRCLE, ROUNDED_RECT, SOFT_SQUARE, FOLDER_PLATFORM, CUSTOM);
    /**
     * Other path strings that matchesPath accepts besides pathProvider's own description; empty
     * for shapes with no alternatives.
     */
    public List cornerPaths;

    // Flag bit 2 falls back to no corner paths, flag bit 8 to no name
    public AdaptiveIconShape(Shape pathProvider, List cornerPaths, float scale, String name, int flags) {

        // For example, flags 10 (8 plus 2) would clear both the corner paths and the name, while
        // flags 8, as ROUNDED_RECT and SOFT_SQUARE pass, clears only the name.
        if ((flags & 2) != 0) {
            cornerPaths = Collections.emptyList();
        }
        if ((flags & 8) != 0) {
            name = null;
        }
        this.pathProvider = pathProvider;
        this.cornerPaths = cornerPaths;
        this.scale = scale;
        this.name = name;
    }

    /**
     * 0 means unset; getScale then returns 1.0.
     */
    public float scale;
    public String name;
    public Shape pathProvider;

    public Path toPath() {
        return this.pathProvider.toPath();
    }

    public final boolean matchesPath(String path) {
        // Either of CIRCLE's two corner strings matches CIRCLE, even if neither equals its
        // pathProvider's description.
        return BitmapMasker.objectsEqual(this.pathProvider.describe(), path) || this.cornerPaths.contains(path);
    }

    @Override
    public String toString() {
        // For example, ROUNDED_RECT prints as AdaptiveIconShape{null `...`}, with its path
        // description between backticks.
        StringBuilder sb = new StringBuilder();
        sb.append("AdaptiveIconShape{");
        sb.append(this.name);
        sb.append(" `");
        sb.append(this.pathProvider.describe());
        sb.append("`}");
        return sb.toString();
    }

    /**
     * Sets the fields with no flag handling. Every named constant except ROUNDED_RECT and
     * SOFT_SQUARE is built with this constructor.
     */
    public AdaptiveIconShape(Shape pathProvider2, List cornerPaths2, float scale2, String name2) {
        this.pathProvider = pathProvider2;
        this.cornerPaths = cornerPaths2;
        this.scale = scale2;
        this.name = name2;
    }

    public final boolean isSimilarToCircle() {
        // The checks run in this order: identity, objectsEqual, equal path providers, then path
        // text both ways. A separately built shape whose description equals one of CIRCLE's corner
        // strings therefore counts as a circle.
        return equals(CIRCLE) || BitmapMasker.objectsEqual(this, CIRCLE) || BitmapMasker.objectsEqual(this.pathProvider, CIRCLE.pathProvider) || CIRCLE.matchesPath(this.pathProvider.describe()) || matchesPath(CIRCLE.pathProvider.describe());
    }

    public final float getScale() {
        // A nonzero scale is returned as stored; CIRCLE gives 0.91.
        if (this.scale != 0.0f) {
            return this.scale;
        }
        Iterator it = ALL_SHAPES.iterator();
        while (it.hasNext()) {
            AdaptiveIconShape d = (AdaptiveIconShape) it.next();
            if (d.equals(this) && d.scale != 0.0f) {
                return d.scale;
            }
        }
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.RED);
        c.drawPath(toPath(), p);
        // A shape whose scale is 0, such as DEFAULT, gets 1.0 here.
        return 1.0f;
    }

    public final float getContentScale() {
        // Compared by identity, so only the SAMSUNG_SQUIRCLE constant itself gets 0.93. The
        // ROUNDED_SQUARE constant gets 0.94, and every other shape gets 0.95.
        if (equals(SAMSUNG_SQUIRCLE)) {
            return 0.93f;
        }
        if (equals(ROUNDED_SQUARE)) {
            return 0.94f;
        }
        return 0.95f;
    }
}
