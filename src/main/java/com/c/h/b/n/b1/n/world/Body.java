package com.c.h.b.n.b1.n.world;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * A thing in the world: its centre, bounds and velocity.
 */
public class Body {
    /** The body position. **/
    public final Vector2 position;
    /** The body bounds. **/
    public final Rectangle bounds;
    /** The velocity. **/
    public final Vector2 velocity;

    /** The height and width of the body. **/
    public float width = 0.0f, height = 0.0f;

    /**
     * Treats (x, y) as the centre: bounds starts half a width left of it and half a height below
     * it, so x = 10 with width 4 gives a left edge of 8.
     */
    public Body(final float x, final float y, final float width, final float height) {
        this.width = width;
        this.height = height;

        position = new Vector2(x, y);
        bounds = new Rectangle(x - width / 2.0f, y - height / 2.0f, width, height);
        velocity = new Vector2();
    }
}
