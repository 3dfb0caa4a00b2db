package com.c.h.b.n.b1.n.world;

import android.graphics.Color;

import com.badlogic.gdx.math.Vector2;

/**
 * The coloured pad drawn behind the droplets, sliding with the home-screen page offset.
 */
public class Pad extends Body {
    public final Vector2 size;
    public float offset = 1;
    /** Position the pad moves towards. **/
    public final Vector2 center;
    public Vector2 target;
    public final Vector2 tempPosition;

    public float red = 1.0f, green = 1.0f, blue = 1.0f, alpha = 1.0f;

    public Pad(final float x, final float y, final float width, final float height) {
        super(x, y, width, height);
        size = new Vector2(width, height);
        center = new Vector2(x, y);
        new Vector2(x, y);
        tempPosition = new Vector2(x, y);
    }

    /**
     * Only red, green and blue change, and alpha keeps its value. 0xFF2727 gives red 1.0 with
     * green and blue about 0.153, and -1 gives white.
     */
    public void setColor(final int color) {
        this.red = Color.red(color) / 255.0f;
        this.green = Color.green(color) / 255.0f;
        this.blue = Color.blue(color) / 255.0f;
    }
}
