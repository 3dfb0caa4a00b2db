/*
 * Converts a packed color into CIE L*a*b*. The sRGB channels are linearized, mixed into XYZ with
 * the standard sRGB matrix, then mapped to Lab against a D65 white, reusing the caller's
 * three-element array for both stages. Alpha is ignored.
 */
package com.c.n.a.storage;

import android.graphics.Color;

public class ColorConverter {
    private static final ThreadLocal<double[]> threadLocalTempMatrix = new ThreadLocal<>();

    public static void rgbToLab(int color, double[] outLab) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (outLab.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        } else {
            double linearR;
            double linearG;
            double linearB;

            // Undoes the sRGB gamma curve: values under the threshold lie on the linear segment,
            // and the rest use the 2.4 power. Example: 128 gives 0.502, then
            // ((0.502+0.055)/1.055)^2.4 ≈ 0.216.
            double r = (double)red / 255.0D;
            if (r < 0.04045D) {
                linearR = r / 12.92D;
            } else {
                linearR = Math.pow((r + 0.055D) / 1.055D, 2.4D);
            }

            double g = (double)green / 255.0D;
            if (g < 0.04045D) {
                linearG = g / 12.92D;
            } else {
                linearG = Math.pow((g + 0.055D) / 1.055D, 2.4D);
            }

            double b = (double)blue / 255.0D;
            if (b < 0.04045D) {
                linearB = b / 12.92D;
            } else {
                linearB = Math.pow((b + 0.055D) / 1.055D, 2.4D);
            }

            // XYZ is scaled to 0..100, so white (255,255,255) gives about (95.05, 100, 108.9),
            // which are the divisors used below.
            double x = 100.0D * (0.4124D * linearR + 0.3576D * linearG + 0.1805D * linearB);
            outLab[0] = x;
            double y = 100.0D * (0.2126D * linearR + 0.7152D * linearG + 0.0722D * linearB);
            outLab[1] = y;
            double z = 100.0D * (0.0193D * linearR + 0.1192D * linearG + 0.9505D * linearB);
            outLab[2] = z;

            // XYZ to Lab, written into the same array
            if (outLab.length != 3) {
                throw new IllegalArgumentException("outLab must have a length of 3.");
            }
            double fx = labPivot(x / 95.047D);
            double fy = labPivot(y / 100.0D);
            double fz = labPivot(z / 108.883D);
            // White gives fy = 1, so L = 100 and a = b ≈ 0.
            outLab[0] = Math.max(0.0D, 116.0D * fy - 16.0D);
            outLab[1] = 500.0D * (fx - fy);
            outLab[2] = 200.0D * (fy - fz);
        }
    }

    /**
     * Uses an exponent of 0.333333 for the cube root above the threshold and a linear segment
     * below it. At x = 0 this returns 16/116, so black maps to L = 0.
     */
    public static double labPivot(double x) {
        return x > 0.008856D ? Math.pow(x, 0.333333D) : (903.3D * x + 16.0D) / 116.0D;
    }

}
