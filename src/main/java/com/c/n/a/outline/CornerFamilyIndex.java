/*
 * Maps each CornerFamily ordinal to the case number that RoundedShape.toPath switches on, with one
 * array per corner: SQUIRCLE 1, ROUND 2, CROP 3 in all four. Keying by ordinal keeps those case
 * numbers fixed even if the enum order changes. A family missing from an array would read 0 and
 * get no corner curve.
 */
package com.c.n.a.outline;

public final class CornerFamilyIndex {
    public static final int[] topRightMap = new int[CornerFamily.values().length];

    public static final int[] topLeftMap = new int[CornerFamily.values().length];

    public static final int[] bottomLeftMap = new int[CornerFamily.values().length];

    public static final int[] bottomRightMap = new int[CornerFamily.values().length];


    static {
        topLeftMap[CornerFamily.SQUIRCLE.ordinal()] = 1;
        topLeftMap[CornerFamily.ROUND.ordinal()] = 2;
        topLeftMap[CornerFamily.CROP.ordinal()] = 3;

        topRightMap[CornerFamily.SQUIRCLE.ordinal()] = 1;
        topRightMap[CornerFamily.ROUND.ordinal()] = 2;
        topRightMap[CornerFamily.CROP.ordinal()] = 3;

        bottomRightMap[CornerFamily.SQUIRCLE.ordinal()] = 1;
        bottomRightMap[CornerFamily.ROUND.ordinal()] = 2;
        bottomRightMap[CornerFamily.CROP.ordinal()] = 3;

        bottomLeftMap[CornerFamily.SQUIRCLE.ordinal()] = 1;
        bottomLeftMap[CornerFamily.ROUND.ordinal()] = 2;
        bottomLeftMap[CornerFamily.CROP.ordinal()] = 3;
    }
}
