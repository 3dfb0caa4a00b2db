/*
 * Ten constants each hold a fixed array of coordinate values. SHAPES lists them in order, so an
 * int n picks DIGIT_n. DigitMorpher looks shapes up by int this way and mixes their arrays element
 * by element.
 */
package com.digits.morph;

public enum DigitShape {

    /**
     * blend() reads indices 0 to 25, so every array here must hold at least 26 values. Values may
     * be negative, as -30 in DIGIT_4 shows.
     */
    DIGIT_0(new float[]{254, 47, 159, 84, 123, 158, 131, 258, 139, 358, 167, 445, 256, 446, 345, 447, 369, 349, 369, 275, 369, 201,
            365, 81, 231, 75}),
    DIGIT_1(new float[]{138, 180, 226, 99, 230, 58, 243, 43, 256, 28, 252, 100, 253, 167, 254, 234, 254, 194, 255, 303, 256, 412, 254,
            361, 255, 424}),
    DIGIT_2(new float[]{104, 111, 152, 55, 208, 26, 271, 50, 334, 74, 360, 159, 336, 241, 312, 323, 136, 454, 120, 405, 104, 356,
            327, 393, 373, 414}),
    DIGIT_3(new float[]{96, 132, 113, 14, 267, 17, 311, 107, 355, 197, 190, 285, 182, 250, 174, 215, 396, 273, 338, 388, 280, 503,
            110, 445, 93, 391}),
    DIGIT_4(new float[]{374, 244, 249, 230, 192, 234, 131, 239, 70, 244, 142, 138, 192, 84, 242, 30, 283, -30, 260, 108, 237, 246, 246,
            435, 247, 438}),
    DIGIT_5(new float[]{340, 52, 226, 42, 153, 44, 144, 61, 135, 78, 145, 203, 152, 223, 159, 243, 351, 165, 361, 302, 371, 439, 262,
            452, 147, 409}),
    DIGIT_6(new float[]{301, 26, 191, 104, 160, 224, 149, 296, 138, 368, 163, 451, 242, 458, 321, 465, 367, 402, 348, 321, 329, 240,
            220, 243, 168, 285}),
    DIGIT_7(new float[]{108, 52, 168, 34, 245, 42, 312, 38, 379, 34, 305, 145, 294, 166, 283, 187, 243, 267, 231, 295, 219, 323, 200,
            388, 198, 452}),
    DIGIT_8(new float[]{243, 242, 336, 184, 353, 52, 240, 43, 127, 34, 143, 215, 225, 247, 307, 279, 403, 427, 248, 432, 93, 437, 124,
            304, 217, 255}),
    DIGIT_9(new float[]{322, 105, 323, 6, 171, 33, 151, 85, 131, 137, 161, 184, 219, 190, 277, 196, 346, 149, 322, 122, 298, 95, 297,
            365, 297, 448});
    /**
     * SHAPES follows declaration order, so SHAPES[n] is the constant with ordinal n. An index
     * outside 0 to 9 passed to blend() throws ArrayIndexOutOfBoundsException.
     */
    public static final DigitShape[] SHAPES = {DIGIT_0, DIGIT_1, DIGIT_2, DIGIT_3, DIGIT_4, DIGIT_5, DIGIT_6, DIGIT_7, DIGIT_8, DIGIT_9};

    /**
     * The constructor stores the array passed in, and final only fixes the reference. Writing to
     * its elements changes every later blend that uses this shape.
     */
    public final float[] points;

    DigitShape(float[] points) {
        this.points = points;
    }
}
