/*
 * Blends two DigitShape arrays into the shared blended buffer, overwriting it on each call.
 */
package com.digits.morph;

public class DigitMorpher {

    public final float[] blended;
    public float startRatio ;

    public DigitMorpher(float width, float morphWindow) {
        blended = new float[26];
        // Example: width 100 and morphWindow 20 give 0.8. A progress of 0.9 then maps to 0.5, and
        // the cosine ease keeps it at 0.5.
        startRatio = (width - morphWindow) / width;
    }

    public void blend(int shapeA, int shapeB, float progress) {
        float blendAmount;
        if (progress > startRatio) {
            blendAmount = (progress - startRatio) / (1 - startRatio) ;
        } else {
            blendAmount = 0;
        }
        // cosine ease-in/out of the blend factor
        blendAmount = 0.5f * (1 - (float) Math.cos(blendAmount * (float) Math.PI));
        for (int i = 0; i < 26; ++i) {
            blended[i] = DigitShape.SHAPES[shapeA].points[i]
                    + (DigitShape.SHAPES[shapeB].points[i] - DigitShape.SHAPES[shapeA].points[i]) * blendAmount;
        }
    }
}
