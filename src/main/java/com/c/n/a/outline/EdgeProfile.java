package com.c.n.a.outline;

/**
 * Per scan line of an icon edge, the largest mask scale at which the mask outline still falls
 * inside the opaque part of the icon.
 */
public class EdgeProfile {
    public final float[] scales;

    public EdgeProfile(int size) {
        scales = new float[size];
    }

    public void putScale(int index, float scale) {
        scales[index] = scale;
    }

    /**
     * Number of scan lines still covered by a mask at the given scale, i.e. whose own scale is at
     * least that large.
     */
    public int coverage(float scale) {
        int count = 0;
        for (float s : scales) {
            if (s >= scale) {
                count++;
            }
        }
        return count;
    }

    /**
     * Standard deviation of the scales: near 0 when the mask fits the edge equally well on every
     * scan line, e.g. a circle mask on a round icon.
     */
    public float spread() {
        float mean = 0f;
        for (float s : scales) {
            mean += s;
        }
        mean /= scales.length;
        float variance = 0f;
        for (float s : scales) {
            variance += (s - mean) * (s - mean);
        }
        return (float) Math.sqrt(variance / scales.length);
    }
}
