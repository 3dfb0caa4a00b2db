/*
 * The three ways RoundedShape cuts a corner: straight line, circular arc or squircle curve.
 */
package com.c.n.a.outline;

public enum CornerFamily {
    CROP,
    ROUND,
    SQUIRCLE;
}
