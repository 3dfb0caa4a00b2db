/*
 * Animation interpolator whose curve 1 - mStart^(-t) + mEnd*t is scaled so it runs from 0 at t=0
 * to 1 at t=1.
 */
package com.c.n.a.interp;

import android.view.animation.Interpolator;

public class ExponentialInterpolator implements Interpolator {

    public final float mNormalizer;
    public int mStart, mEnd;

    public ExponentialInterpolator(int mStart, int mEnd) {
        this.mStart = mStart;
        this.mEnd = mEnd;

        // Scale so that the curve ends at 1 for t=1.
        mNormalizer = 1.0f / computeCurve(1.0f, mStart, mEnd);
    }

    public static float computeCurve(float t, int mStart, int mEnd) {
        // Example: mStart 2, mEnd 0 gives 0.5 at t=1, so the normalizer is 2 and t=0.5 maps to
        // about 0.586.
        return -(float) Math.pow(mStart, -t) + 1 + (mEnd * t);
    }


    @Override
    public float getInterpolation(float t) {
        return computeCurve(t, mStart, mEnd) * mNormalizer;
    }
}
