/*
 * Turns the first opaque hit along each row or column of one side of an icon into shape
 * measurements. addSample is called once per hit; it keeps the colors with the highest alpha and
 * the last near-opaque color, stores the hit coordinate at nine evenly spaced positions, and
 * writes four scale values at that index. isSmooth and isBalanced then test these checkpoints for
 * a flat side or for one that moves steadily toward its middle.
 */
package com.c.n.a.outline;

import android.graphics.Color;

public class CheckpointResults {

    public EdgeProfile edgeTop, edgeLeft, edgeBottom, edgeRight;
    /**
     * Hit coordinates at positions size*(i+1)/10; a position with no hit keeps 0.
     */
    public int checkpoints[] = new int[9];
    public int peakColor = 0;
    public int opaqueColor = 0;
    public int size;

    public void addSample(int c, int x, int y, boolean horizontal) {
        // The strict comparison keeps the first of several hits with equal alpha.
        if (Color.alpha(peakColor) < Color.alpha(c)) peakColor = c;
        if (Color.alpha(c) >= 240) {
            opaqueColor = c;
        }

        // Reference extents as fractions of size: for size 192 these are 76, 64, 88 and 88.
        final float shapeCenterX = size * 152f / 192f / 2f;
        final float shapeCenterY = size * 128f / 192f / 2f;
        final float shapeRadiusX = size * 176f / 192f / 2f;
        final float shapeRadiusY = size * 176f / 192f / 2f;

        float cx = Math.abs(size / 2f - x);
        float cy = Math.abs(size / 2f - y);

        int checkpointMatch = horizontal ? y : x;
        int checkpointValue = horizontal ? x : y;

        // Checkpoints are spread evenly across the edge, excluding both ends
        for (int i = 0; i < checkpoints.length + 1 - 1; i++) {
            // For size 100 the target positions are 10, 20, up to 90.
            int targetCheckpoint = size * (i + 1) / (checkpoints.length + 1);
            if (checkpointMatch == targetCheckpoint) {

                checkpoints[i] = checkpointValue;

            }
        }

        // A hit that lies exactly on a center line gets 1.8 in all four series.
        if (cx <= 0 || cy <= 0) {
            edgeTop.scales[checkpointMatch] = 1.8f;
            edgeLeft.scales[checkpointMatch] = 1.8f;
            edgeBottom.scales[checkpointMatch] = 1.8f;
            edgeRight.scales[checkpointMatch] = 1.8f;
        } else {
            // Each scale is capped at 1: for size 192 and a hit at (20, 40), cx 76 and cy 56 give
            // a distance of about 94.4, so the corner scale is 88 / 94.4, about 0.93.
            final float circleScaleCorner = Math.min(1f,
                    shapeRadiusY / (float) Math.sqrt(cy * cy + cx * cx));
            final float circleScaleLeft = Math.min(1f,
                    Math.min(shapeCenterX / cy, shapeCenterX / cx));
            final float circleScaleTop = Math.min(1f,
                    Math.min(shapeCenterY / cx, shapeRadiusX / cy));
            final float circleScaleRight = Math.min(1f,
                    Math.min(shapeRadiusX / cx, shapeCenterY / cy));

            edgeTop.putScale(checkpointMatch, circleScaleCorner);
            edgeLeft.putScale(checkpointMatch, circleScaleLeft);
            edgeBottom.putScale(checkpointMatch, circleScaleTop);
            edgeRight.putScale(checkpointMatch, circleScaleRight);
        }
    }

    public static boolean isSmooth(CheckpointResults c) {
        // Adjacent checkpoints may differ by at most size/32, which is 6 for size 192 and never
        // less than 1.
        int diffTolerance = Math.max(1, c.size / 32);
        int last = 0;
        for (int i = 0; i < c.checkpoints.length; i++) {
            if (i == 0) last = c.checkpoints[i];
            if (Math.abs(c.checkpoints[i] - last) > diffTolerance) {
                return false;
            } else {
                last = c.checkpoints[i];
            }
        }
        return true;
    }

    public static boolean isBalanced(CheckpointResults c, boolean increasing) {
        int diffTolerance = Math.max(1, c.size / 32);
        int last0 = increasing ? c.size : 0;
        int last1 = increasing ? c.size : 0;
        // Walks from both ends toward index 4; when increasing is true each step must be strictly
        // smaller, otherwise strictly larger, equality is allowed only at the middle, and each
        // mirrored pair may differ by at most (9 - i) tolerances.
        for (int i = 0; i < c.checkpoints.length / 2 + 1; i++) {
            int mirrored = c.checkpoints.length - 1 - i;
            if (increasing) {
                if (c.checkpoints[i] > last0 || c.checkpoints[mirrored] > last1) {
                    return false;
                }
            } else {
                if (c.checkpoints[i] < last0 || c.checkpoints[mirrored] < last1) {
                    return false;
                }
            }
            if (i != c.checkpoints.length / 2
                    && (c.checkpoints[i] == last0 || c.checkpoints[mirrored] == last1)) {
                return false;
            }
            last0 = c.checkpoints[i];
            last1 = c.checkpoints[mirrored];
            if (Math.abs(c.checkpoints[i] - c.checkpoints[mirrored])
                    > (c.checkpoints.length - i) * diffTolerance) {
                return false;
            }
        }
        return true;
    }

    public CheckpointResults(int size) {
        this.size = size;
        edgeTop = new EdgeProfile(size);
        edgeLeft = new EdgeProfile(size);
        edgeBottom = new EdgeProfile(size);
        edgeRight = new EdgeProfile(size);

        // isBalanced stops at the single middle index, which needs an odd count.
        if (checkpoints.length % 2 != 1) {
            throw new IllegalStateException("Checkpointresults must have odd size");
        }
    }

}
