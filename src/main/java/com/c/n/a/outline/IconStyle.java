/*
 * Carries the placement of an icon inside its mask: a scale, x and y offsets, the outline shape
 * and per-corner values.
 */
package com.c.n.a.outline;

public class IconStyle {
    public final float scale;
    public final int offsetX;
    public final int offsetY;
    public AdaptiveIconShape shape;
    public CornerQuad corners;

    static {
        new IconStyle(1.0f, 0, 0, AdaptiveIconShape.NONE, null, 16);
    }

    public IconStyle(float scale, int offsetX, int offsetY, AdaptiveIconShape shape, CornerQuad corners) {
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.shape = shape;
        this.corners = corners;
    }

    /**
     * Bit 0x10 of defMask replaces corners with an all-zero CornerQuad, so defMask 16 ignores the
     * corners argument; with the bit clear, the given corners are kept.
     */
    public IconStyle(float scale, int offsetX, int offsetY, AdaptiveIconShape shape, CornerQuad corners, int defMask) {
        this(
                scale,
                offsetX,
                offsetY,
                shape,
                (defMask & 0x10) != 0 ? new CornerQuad(0, 0, 0, 0)
                        : corners);
    }
}
