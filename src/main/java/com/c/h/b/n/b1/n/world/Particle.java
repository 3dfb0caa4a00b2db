package com.c.h.b.n.b1.n.world;

import com.badlogic.gdx.math.Vector2;

/**
 * A fading particle that drifts with its velocity and the tilt; subclasses say how it starts and
 * respawns.
 */
public class Particle extends Body {
    /** The position offset applied each step. **/
    public final Vector2 offset;
    /** The position advanced by the velocity. **/
    public final Vector2 position2;
    /** The direction. **/
    public final Vector2 direction;
    /** The half size. **/
    public final Vector2 halfSize;
    /** The extent. **/
    public float extent;
    /** The phase. **/
    public double phase;
    /** The start x position. **/
    public float startX;
    /** The start y position. **/
    public float startY;
    /** The secondary velocity. **/
    public Vector2 velocity2 = new Vector2();
    /** The damping and the friction. **/
    public float damping = 2.0f, friction = 0.92f;
    /** The tilt acceleration. **/
    public Vector2 acceleration = new Vector2();
    /** The maximum speed of tilting. **/
    public float maxSpeed = 10;
    /** How fast the acceleration follows the tilt. **/
    public float responsiveness = 0.1f;
    /** does the particle loop. */
    public boolean looping = false;

    // tint color components
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public float alphaValue = 1.0f;

    // current fade value of the particle, used as alpha
    public float currentValue = 1.0f;

    // color fade to start at
    public float startValue = 1.0f;

    // color fade to end at
    public float endValue = 1.0f;

    // total change of the color fade
    public float delta = 0f;

    // how long the color fadeing will take to complete
    public float duration = 0f;

    // the time the color fade has been running
    public float elapsed = 0f;

    // progress of the color fade
    public float progress = 0f;

    /** The size scale of the particle **/
    public float sizeScale = 1.0f;

    /**
     * Constructor of a particle with a specific rectangle bounds.
     *
     * @param x
     *        The x position.
     * @param y
     *        The y position.
     * @param width
     *        The bounds width.
     * @param height
     *        The bounds height.
     */
    public Particle(final float x, final float y, final float width, final float height) {
        super(x, y, width, height);

        offset = new Vector2(x, y);
        position2 = new Vector2(x, y);
        direction = new Vector2(0, 0);

        halfSize = new Vector2(width / 2.0f, height / 2.0f);

        // This runs after Particle's field initializers, so values set in initialize() override
        // defaults such as maxSpeed. A subclass field initializer would run afterwards and
        // overwrite them.
        initialize();
    }

    /** Sets up the particle; subclasses provide it. */
    public void initialize() {
        throw null;
    }

    /** Places the particle anew; subclasses provide it. */
    public void respawn() {
        throw null;
    }

    /** Respawns the particle once it left the world. */
    public void recycleIfOffscreen() {
        // Sideways, a particle may drift 1.5 scaled half widths past either edge. With half width
        // 10 at scale 1, it respawns below -15 or above width + 15.
        if (position.x < -halfSize.x * sizeScale * 1.5f || position.x > WorldSize.width + halfSize.x * sizeScale * 1.5f) {
            respawn();
        }
        // Vertically, only passing height plus the scaled half height counts. There is no check
        // against the low end.
        if (position.y > WorldSize.height + halfSize.y * sizeScale) {
            respawn();
        }
    }

    /**
     * Reset the current tween value to a new tween length
     *
     * @param start
     * @param target
     * @param duration
     */
    public void resetTween(final float start, final float target, final float duration) {
        // Leaves looping as it is. delta is the signed change, so start 0.8 with target 0 gives
        // -0.8.
        currentValue = start;
        startValue = start;
        endValue = target;
        delta = target - start;
        elapsed = 0;
        this.duration = duration;
    }

    /**
     *
     * @param start
     * @param target
     * @param dur
     * @param loop
     */
    public void resetWithLoop(final float start, final float target, final float dur, final boolean loop) {
        // Same as resetTween, but it also sets looping.
        currentValue = start;
        startValue = start;
        endValue = target;
        delta = target - start;
        elapsed = 0.f;
        duration = dur;
        looping = loop;
    }
}
