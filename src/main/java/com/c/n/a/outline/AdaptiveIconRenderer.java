/*
 * Measures how the opaque outline of an icon bitmap fills its square, then redraws the icon inside
 * an adaptive mask. createAdaptiveIcon scans inward from all four sides for the first pixel with
 * alpha above 160 and feeds each hit to one CheckpointResults per side. It then lowers trial
 * scales in 0.01 steps against the four EdgeProfile series of those results to pick a crop shape
 * and a scale, which it stores in an IconStyle. Square, opaque icons are stenciled here through a
 * ROUNDED_SQUARE mask with their corner colors filled in. Other opaque shaped icons go to
 * BitmapMasker.renderMask, and the remaining cases return null.
 */
package com.c.n.a.outline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.c.n.a.storage.FileUtils;
import com.mivorix.computer.pc.launcher.win10.theme.FileExplorerApp;

import java.util.Arrays;
import java.util.WeakHashMap;

/**
 * Detects the shape of an icon bitmap and redraws it inside an adaptive icon mask.
 */
public class AdaptiveIconRenderer {

    /**
     * Bitmaps mapped to TRUE here are not measured, and createAdaptiveIcon then returns null for
     * them; weak keys let a bitmap be garbage-collected while it is still in the map.
     */
    public static WeakHashMap<Bitmap, Boolean> processedBitmaps = new WeakHashMap<>();
    /**
     * Side length in pixels of the square bitmap built in the square-stencil branch of
     * createAdaptiveIcon.
     */
    public int outputSize;

    static {
        Arrays.asList(
                "com.android.chrome",
                "com.chrome.beta",
                "com.chrome.beta",
                "com.chrome.dev",
                "com.chrome.canary"
        );
    }

    public AdaptiveIconRenderer(Context context, int configType, int outputSize) {
        this.outputSize = outputSize;
    }

    /**
     * Inclusive comparison: isNear(0.95f, 0.92f, 0.04f) is true because the difference of 0.03 is
     * within the tolerance.
     */
    public static boolean isNear(float a, float b, float tolerance) {
        float diff = Math.abs(a - b);
        return diff <= tolerance;
    }

    /**
     * Returns null when the bitmap is marked as processed, when its center pixel is translucent,
     * when the detected shape is NONE, or when a circle meets a circle-like mask; otherwise
     * returns the stencil result or the result of BitmapMasker.renderMask.
     */
    public Bitmap createAdaptiveIcon(Bitmap bitmap) {

        AdaptiveIconShape cropShape = AdaptiveIconShape.NONE;

        CornerQuad quad = null;
        IconStyle style = null;
        // Only an unmarked bitmap is measured; otherwise style stays null, and the method returns
        // null further down.
        if (processedBitmaps.get(bitmap) != Boolean.TRUE) {

            // Only the top-left square of side min(width, height) is scanned, so a 200x150 bitmap
            // is read over 150x150 pixels.
            final int insmall = Math.min(bitmap.getWidth(), bitmap.getHeight());
            final int inwh =
                    Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Left and right collect the first opaque hit of each row, and top and bottom collect
            // the first opaque hit of each column.
            CheckpointResults left = new CheckpointResults(inwh);
            CheckpointResults top = new CheckpointResults(inwh);
            CheckpointResults right = new CheckpointResults(inwh);
            CheckpointResults bottom = new CheckpointResults(inwh);

            // Indices used to compare profile values at the quarter, middle and three-quarter
            // positions of a side; for inwh 192 these are 48, 96 and 144.
            final int quarter = inwh / 4;
            final int half = inwh / 2;
            final int threeQuarter = inwh - quarter;

            for (int h = 0; h < inwh; h++) {
                // Default values for rows that have no hit; addSample records into these series
                // when a hit is found.
                left.edgeTop.scales[h] = 1f;
                left.edgeLeft.scales[h] = 1f;
                // Stops at the first pixel with alpha above 160 and searches only columns below
                // half, so a row with no such pixel adds no sample.
                for (int w = 0; w < half; w++) {
                    int c = bitmap.getPixel(w, h);
                    if (Color.alpha(c) > 160) {
                        left.addSample(c, w, h, true);
                        break;
                    }
                }
                right.edgeTop.scales[h] = 1f;
                right.edgeLeft.scales[h] = 1f;
                // Stops above column half, and the left scan stops below it, so neither scan reads
                // column half itself.
                for (int w = inwh - 1; w > half; w--) {
                    int c = bitmap.getPixel(w, h);
                    if (Color.alpha(c) > 160) {
                        right.addSample(c, w, h, true);
                        break;
                    }
                }
            }
            for (int w = 0; w < inwh; w++) {
                // Columns default to 1.3 rather than the 1 used for rows.
                top.edgeTop.scales[w] = 1.3f;
                top.edgeLeft.scales[w] = 1.3f;
                for (int h = 0; h < half; h++) {
                    int c = bitmap.getPixel(w, h);
                    if (Color.alpha(c) > 160) {
                        top.addSample(c, w, h, false);
                        break;
                    }
                }
                bottom.edgeTop.scales[w] = 1.3f;
                bottom.edgeLeft.scales[w] = 1.3f;
                // insmall equals inwh, so this scan mirrors the right-side scan vertically.
                for (int h = insmall - 1; h > half; h--) {
                    int c = bitmap.getPixel(w, h);
                    if (Color.alpha(c) > 160) {
                        bottom.addSample(c, w, h, false);
                        break;
                    }
                }
            }

            // Uses the hit coordinates at the middle checkpoint, index 4 of 9, which is row
            // inwh*5/10: for inwh 100, a left hit at x 10 and a right hit at x 89 give xMargin =
            // 99 - 89 - 10 = 0.
            int xMargin = inwh - 1 - right.checkpoints[left.checkpoints.length / 2]
                    - left.checkpoints[left.checkpoints.length / 2];
            int yMargin = inwh - 1 - bottom.checkpoints[left.checkpoints.length / 2]
                    - top.checkpoints[left.checkpoints.length / 2];

            boolean isAdapt = false;
            boolean isRounded = false;
            boolean isSamsungConcave = false;

            float innerScale;
            float cornerScale1;
            float scale;
            float squareScale;

            // Coverage threshold of about 63 percent of the side: 121 for inwh 192, and 63 for
            // inwh 100 after integer division.
            int c30 = (inwh * 121 / 192);

            // Largest scale at which the bottom edge profile still covers the icon
            for (innerScale = 1.00f; innerScale > 0.5f; innerScale -= 0.01f) {

                int res0 = left.edgeBottom.coverage(innerScale);
                int res1 = top.edgeBottom.coverage(innerScale);
                int res2 = right.edgeBottom.coverage(innerScale);
                int res3 = bottom.edgeBottom.coverage(innerScale);
                // Each search accepts a scale when left and top each reach c30 and the left+right
                // and top+bottom sums each reach twice c30, so a weak right or bottom side can
                // pass when its opposite side is strong.
                boolean f0 = (res0 >= c30);
                boolean f1 = (res1 >= c30);
                boolean f2 = (res0 + res2 >= c30 * 2);
                boolean f3 = (res1 + res3 >= c30 * 2);

                if (f0 && f1 && f2 && f3) {
                    innerScale = Math.max(0.5f, innerScale);
                    cropShape = AdaptiveIconShape.NONE;
                    break;
                }
            }
            // If no scale passed, float stepping leaves innerScale at or just under 0.5, and it is
            // clamped to 0.5.
            if (innerScale <= 0.5f) {
                innerScale = Math.max(0.5f, innerScale);
                cropShape = AdaptiveIconShape.NONE;
            }

            // Tries only scales above innerScale, using the edgeRight series.
            for (cornerScale1 = 1.00f; cornerScale1 > innerScale; cornerScale1 -= 0.01f) {

                int res0 = left.edgeRight.coverage(cornerScale1);
                int res1 = top.edgeRight.coverage(cornerScale1);
                int res2 = right.edgeRight.coverage(cornerScale1);
                int res3 = bottom.edgeRight.coverage(cornerScale1);
                boolean f0 = (res0 >= c30);
                boolean f1 = (res1 >= c30);
                boolean f2 = (res0 + res2 >= c30 * 2);
                boolean f3 = (res1 + res3 >= c30 * 2);

                if (f0 && f1 && f2 && f3) {
                    cornerScale1 = Math.max(cornerScale1, innerScale);
                    break;
                }
            }
            // When no scale matches, this falls back to 0.5, which the following line raises to
            // innerScale when innerScale is higher.
            if (cornerScale1 <= innerScale) {
                cornerScale1 = 0.5f;
            }

            cornerScale1 = Math.max(cornerScale1, innerScale);

            // The edgeTop search; a match also chooses between circle, concave squircle and
            // rounded square.
            for (scale = 1f; scale > cornerScale1; scale -= 0.01f) {

                int res0 = left.edgeTop.coverage(scale);
                int res1 = top.edgeTop.coverage(scale);
                int res2 = right.edgeTop.coverage(scale);
                int res3 = bottom.edgeTop.coverage(scale);
                boolean f0 = res0 >= c30;
                boolean f1 = res1 >= c30;
                boolean f2 = res0 + res2 >= c30 * 2;
                boolean f3 = res1 + res3 >= c30 * 2;

                if (f0 && f1 && f2 && f3) {

                    // The checkpoints of every side must move strictly toward the middle, left and
                    // right values at the quarter and three-quarter rows must agree within 0.04,
                    // and the middle value must exceed the quarter value on both sides.
                    boolean isBalanced = true
                            // Check if curve is balanced in all edges
                            && CheckpointResults.isBalanced(left, true)
                            && CheckpointResults.isBalanced(top, true)
                            && CheckpointResults.isBalanced(right, false)
                            && CheckpointResults.isBalanced(bottom, false)
                            // Check if corners are equal in both axis for sides
                            && isNear(left.edgeTop.scales[quarter],
                            left.edgeTop.scales[threeQuarter], 0.04f)
                            && isNear(right.edgeTop.scales[quarter],
                            right.edgeTop.scales[threeQuarter], 0.04f)
                            && isNear(left.edgeTop.scales[quarter],
                            right.edgeTop.scales[quarter], 0.04f)
                            && isNear(left.edgeTop.scales[threeQuarter],
                            right.edgeTop.scales[threeQuarter], 0.04f)

                            && !(left.edgeTop.scales[half] <= left.edgeTop.scales[quarter])
                            && !(right.edgeTop.scales[half] <= right.edgeTop.scales[quarter])
                            && isNear(left.edgeTop.scales[half], right.edgeTop.scales[half], 0.04f);

                    // A circle also needs the edgeTop spread to be below 0.05 on all four sides.
                    boolean isPerfectCircle = isBalanced
                            && !(left.edgeTop.spread() >= 0.05f || right.edgeTop.spread() >= 0.05f
                            || top.edgeTop.spread() >= 0.05f || bottom.edgeTop.spread() >= 0.05f);

                    // The concave case needs a scale under 0.91, the second and second-to-last
                    // checkpoints near half of the outer ones (within inwh/72, about 2.7 px for
                    // 192), and every edgeTop spread within 0.08 of 0.097.
                    boolean isConcave = isBalanced
                            && scale < 0.91f
                            && (isNear(left.checkpoints[0] / 2,
                            left.checkpoints[1],
                            inwh / 72f)
                            && isNear(left.checkpoints[left.checkpoints.length - 1] / 2,
                            left.checkpoints[left.checkpoints.length - 2],
                            inwh / 72f)

                            && isNear(top.checkpoints[0] / 2,
                            top.checkpoints[1],
                            inwh / 72f)
                            && isNear(top.checkpoints[top.checkpoints.length - 1] / 2,
                            top.checkpoints[top.checkpoints.length - 2],
                            inwh / 72f)

                            && isNear(left.edgeTop.spread(), 0.097f, 0.08f)
                            && isNear(top.edgeTop.spread(), 0.097f, 0.08f)
                            && isNear(right.edgeTop.spread(), 0.097f, 0.08f)
                            && isNear(bottom.edgeTop.spread(), 0.097f, 0.08f)
                    );

                    isRounded = isPerfectCircle;
                    isSamsungConcave = isConcave;

                    break;
                }
            }
            // When no scale matches, scale becomes 0.5 and both flags are cleared, so the next
            // test picks NONE unless cornerScale1 is exactly 0.5.
            if (scale <= cornerScale1) {
                scale = 0.5f;
                isRounded = false;
                isSamsungConcave = false;
            }

            // Circle takes priority over the concave squircle, and the concave squircle takes
            // priority over the rounded square.
            if (scale < cornerScale1) {
                scale = cornerScale1;
                cropShape = AdaptiveIconShape.NONE;
            } else {
                cropShape =
                        isRounded
                                ? AdaptiveIconShape.CIRCLE
                                : isSamsungConcave
                                ? AdaptiveIconShape.SAMSUNG_SQUIRCLE
                                : AdaptiveIconShape.ROUNDED_SQUARE;
            }

            // Searches the edgeLeft series for a square, limited to scales above the edgeTop
            // scale.
            for (squareScale = 1.0f; squareScale > scale; squareScale -= 0.01f) {

                int res0 = left.edgeLeft.coverage(squareScale);
                int res1 = top.edgeLeft.coverage(squareScale);
                int res2 = right.edgeLeft.coverage(squareScale);
                int res3 = bottom.edgeLeft.coverage(squareScale);
                boolean f0y = res0 >= c30;
                boolean f1x = res1 >= c30;
                boolean f2y = res2 + res0 >= c30 * 2;
                boolean f3x = res3 + res1 >= c30 * 2;

                if (f0y && f1x && f2y && f3x) {

                    // A square needs a low spread on every side, steps of at most size/32 between
                    // the checkpoints of each side, and matching left and right values at the
                    // quarter, middle and three-quarter rows.
                    boolean isPerfectSquare = true
                            && left.edgeLeft.spread() < 0.05f
                            && right.edgeLeft.spread() < 0.05f
                            && top.edgeLeft.spread() < 0.05f
                            && bottom.edgeLeft.spread() < 0.05f
                            && CheckpointResults.isSmooth(left)
                            && CheckpointResults.isSmooth(top)
                            && CheckpointResults.isSmooth(right)
                            && CheckpointResults.isSmooth(bottom)
                            && isNear(left.edgeLeft.scales[quarter],
                            left.edgeLeft.scales[threeQuarter],
                            0.04f)
                            && isNear(right.edgeLeft.scales[quarter],
                            right.edgeLeft.scales[threeQuarter],
                            0.04f)
                            && isNear(left.edgeLeft.scales[quarter],
                            right.edgeLeft.scales[quarter],
                            0.04f)
                            && isNear(left.edgeLeft.scales[threeQuarter],
                            right.edgeLeft.scales[threeQuarter],
                            0.04f)
                            && isNear(left.edgeLeft.scales[half], right.edgeLeft.scales[half], 0.04f);

                    isAdapt = isPerfectSquare;
                    break;
                }
            }

            // Catches stepping that lands exactly on scale; 0.5 can never exceed scale, so the
            // else branch below then resets squareScale to scale.
            if (squareScale == scale) {
                squareScale = 0.5f;
            }

            // A square match replaces the earlier shape with SQUARE or ROUNDED_SQUARE; otherwise
            // the square scale falls back to the edgeTop scale.
            if (squareScale > scale) {
                cropShape =
                        isAdapt ? AdaptiveIconShape.SQUARE : AdaptiveIconShape.ROUNDED_SQUARE;
            } else {
                squareScale = scale;
            }

            // Scales of 0.98 and above are rounded up to 1, so icons that nearly fill the square
            // are not shrunk.
            if (squareScale >= 0.98f) {
                squareScale = 1;
            }

            // Corner colors come from the left and right scans: for each side, the hit with the
            // highest alpha and the last hit with alpha of 240 or more.
            if (cropShape == AdaptiveIconShape.SQUARE) {
                quad = new CornerQuad(
                        left.peakColor,
                        left.opaqueColor,
                        right.peakColor,
                        right.opaqueColor);
            }

            if (cropShape == AdaptiveIconShape.SQUARE) {
                style = new IconStyle(squareScale, xMargin, yMargin, cropShape, quad);
            } else {
                style = new IconStyle(squareScale, xMargin, yMargin, cropShape, null);
            }
        }

        // Reached when the bitmap was marked as processed.
        if (style == null) {
            return null;
        }
        Bitmap bmpout = null;
        // The mask is always ROUNDED_SQUARE, whatever shape was detected.
        AdaptiveIconShape maskShape = AdaptiveIconShape.ROUNDED_SQUARE;
        // A center pixel with alpha below 249 marks the icon as translucent, which blocks both
        // drawing branches below.
        boolean isTranslucent = Color.alpha(
                bitmap.getPixel(
                        bitmap.getWidth() / 2,
                        bitmap.getHeight() / 2
                )
        ) < 249;
        // A detected circle is refused when the mask shape is circle-like.
        if (maskShape.isSimilarToCircle()
                && BitmapMasker.objectsEqual(style.shape, AdaptiveIconShape.CIRCLE)) {
            return null;

        } else if (!isTranslucent
                && BitmapMasker.objectsEqual(style.shape, AdaptiveIconShape.SQUARE)) {
            // corners is non-null here because SQUARE styles are always built with a CornerQuad.
            float scale = style.scale;

            int s = outputSize;
            CornerQuad corners = style.corners;
            Bitmap input = bitmap;

            {
                // outBitmap receives the result, and workingBitmap holds an alpha-only mask of the
                // same size.
                Bitmap outBitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
                Bitmap workingBitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ALPHA_8);

                // Paint, canvas and matrix come from the shared pools in BitmapMasker and are
                // reset before this branch ends.
                final Paint workingPaint = BitmapMasker.paintPool.get();
                final Canvas canvas = BitmapMasker.canvasPool.get();
                final Matrix matrix = (Matrix) BitmapMasker.matrixPool.get();

                // Set canvas bitmap density based on the density of source bitmap
                canvas.setDensity(input.getDensity());
                canvas.setBitmap(workingBitmap);

                final int saved = canvas.save();
                try {
                    // Draw a scaled mask bitmap in the center of the canvas
                    // Get a new path
                    Path p = BitmapMasker.pathPools[0].get();

                    // Maps the mask path from a 100-unit box to s pixels; for s 192 the factor is
                    // 1.92.
                    matrix.setScale(s / 100f, s / 100f);
                    maskShape.toPath().transform(matrix, p);
                    // Resizes the drawn path by the shape's own scale about the center; the
                    // restoreToCount in the finally block removes this scaling before the later
                    // draws.
                    canvas.scale(maskShape.getScale(), maskShape.getScale(), s / 2f, s / 2f);
                    canvas.drawPath(p, workingPaint);
                    p.reset();
                    matrix.reset();

                } finally {
                    canvas.restoreToCount(saved);
                }

                // Now that the mask bitmap is prepared, continue drawing on the output bitmap
                canvas.setBitmap(null);
                // Points the same canvas at the output bitmap; the mask in workingBitmap is
                // complete at this point.
                canvas.setBitmap(outBitmap);

                // Create the shared overlay bitmap once
                if (BitmapMasker.cachedBitmap == null) {
                    // Runs only while no cached bitmap exists and the recorded style is not yet
                    // SQUIRCLE; once it has run, both conditions keep it from running again.
                    final AdaptiveIconShape selectedMaskStyle = AdaptiveIconShape.SQUIRCLE;
                    if (BitmapMasker.defaultStyle != selectedMaskStyle) {
                        int borderThickness = (int) FileUtils.dpToPixels(40f, FileExplorerApp.getInstance());
                        BitmapMasker.cachedBitmap = Bitmap.createBitmap(borderThickness, borderThickness, Bitmap.Config.ARGB_8888);
                        BitmapMasker.defaultStyle = selectedMaskStyle;
                    }
                }

                // Draw the cached overlay, if any
                Bitmap cachedBitmap = BitmapMasker.cachedBitmap;
                if (cachedBitmap != null) {
                    // Stretches the whole cached bitmap, from a source rectangle of its full size
                    // to a destination rectangle covering the canvas.
                    canvas.drawBitmap(cachedBitmap,
                            BitmapMasker.pathHolders[0].obtain(0, 0, cachedBitmap.getWidth(),
                                    BitmapMasker.cachedBitmap.getHeight()),
                            BitmapMasker.pathHolders[0].obtain(0, 0, canvas.getWidth(),
                                    canvas.getHeight()),
                            BitmapMasker.paintPool.get());
                }

                // Add color in corners

                boolean uniformColors = corners.topLeft == corners.topRight
                        && corners.topLeft == corners.bottomLeft
                        && corners.topLeft == corners.bottomRight;
                // Drawing the alpha-only mask with a colored paint fills the mask area with that
                // color; equal corner colors are drawn in one pass, and a fully transparent color
                // is skipped.
                if (uniformColors) {
                    if (corners.topLeft != Color.TRANSPARENT) {
                        workingPaint.setColor(corners.topLeft);
                        canvas.drawBitmap(workingBitmap, 0, 0, workingPaint);
                        // Sets the paint color back to white so that later draws with this paint
                        // start from white.
                        workingPaint.setColor(Color.WHITE);
                    }
                } else {
                    // With mixed colors, each quadrant is clipped and tinted separately and each
                    // clip is undone by restoreToCount; for s 100 the quadrants split at 50.
                    int saveCount;
                    if (corners.topLeft != Color.TRANSPARENT) {
                        saveCount = canvas.save();
                        try {
                            canvas.clipRect(0, 0, s / 2, s / 2);
                            workingPaint.setColor(corners.topLeft);
                            canvas.drawBitmap(workingBitmap, 0, 0, workingPaint);
                            workingPaint.setColor(Color.WHITE);
                        } finally {
                            canvas.restoreToCount(saveCount);
                        }
                    }
                    if (corners.topRight != Color.TRANSPARENT) {
                        saveCount = canvas.save();
                        try {
                            canvas.clipRect(s / 2, 0, s, s / 2);
                            workingPaint.setColor(corners.topRight);
                            canvas.drawBitmap(workingBitmap, 0, 0, workingPaint);
                            workingPaint.setColor(Color.WHITE);
                        } finally {
                            canvas.restoreToCount(saveCount);
                        }
                    }
                    if (corners.bottomLeft != Color.TRANSPARENT) {
                        saveCount = canvas.save();
                        try {
                            canvas.clipRect(0, s / 2, s / 2, s);
                            workingPaint.setColor(corners.bottomLeft);
                            canvas.drawBitmap(workingBitmap, 0, 0, workingPaint);
                            workingPaint.setColor(Color.WHITE);
                        } finally {
                            canvas.restoreToCount(saveCount);
                        }
                    }
                    if (corners.bottomRight != Color.TRANSPARENT) {
                        saveCount = canvas.save();
                        try {
                            canvas.clipRect(s / 2, s / 2, s, s);
                            workingPaint.setColor(corners.bottomRight);
                            canvas.drawBitmap(workingBitmap, 0, 0, workingPaint);
                            workingPaint.setColor(Color.WHITE);
                        } finally {
                            canvas.restoreToCount(saveCount);
                        }
                    }
                }

                // Draw the input bitmap as a scaled shader inside mask bitmap to use the mask
                // as a stencil
                BitmapShader shader = new BitmapShader(input, Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP);
                matrix.reset();
                // Stretches the input to the output size, then shrinks it about the center by the
                // detected scale: a 192 px input drawn at s 100 is scaled by 100/192, about 0.52,
                // and a scale of 0.9 then leaves it 90 px wide and centered.
                matrix.setScale((float) outBitmap.getWidth() / input.getWidth(),
                        (float) outBitmap.getHeight() / input.getHeight());
                matrix.postScale(scale, scale,
                        outBitmap.getWidth() / 2f, outBitmap.getHeight() / 2f);
                shader.setLocalMatrix(matrix);
                workingPaint.setShader(shader);

                // Use a saved count here so that we don't remove clip after the rect bounds area
                final int centerX = outBitmap.getWidth() / 2;
                final int centerY = outBitmap.getHeight() / 2;
                final float w = outBitmap.getWidth() * scale;
                final float h = outBitmap.getHeight() * scale;
                // The clip box is the scaled image area centered in the output: for s 100 and
                // scale 0.9, w is 90 and clipLeft is 5, so the clip spans 5 to 95.
                final float clipLeft = centerX - w / 2;
                final float clipTop = centerY - h / 2;

                final int savedCount = canvas.save();
                try {
                    canvas.clipRect(
                            clipLeft, clipTop, clipLeft + w, w + clipTop);

                    // Use the mask bitmap to stencil our original bitmap. The workingPaint shader
                    // will be drawn as long as the mask bitmap is opaque
                    canvas.drawBitmap(workingBitmap, 0, 0, workingPaint);

                } finally {
                    // Restore the previous save count
                    canvas.restoreToCount(savedCount);
                }

                // Detaches the output bitmap so the pooled canvas no longer draws into it.
                canvas.setBitmap(null);

                matrix.reset();
                // Clears the shader so the shared paint keeps no reference to the input bitmap.
                workingPaint.setShader(null);

                bmpout = outBitmap;
            }


        } else if (!isTranslucent
                && !BitmapMasker.objectsEqual(style.shape, AdaptiveIconShape.NONE)) {
            // Other detected shapes on opaque icons are drawn by BitmapMasker.renderMask with the
            // ROUNDED_SQUARE mask.
            bmpout = BitmapMasker.renderMask(maskShape, bitmap, style, "");
        }

        return bmpout;
    }
}
