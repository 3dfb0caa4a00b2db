package com.c.h.b.n.b1.n.world;

import com.c.b.a.p.j;

public class Particle extends Body {
    /** The position offset applied each step. **/
    public final j offset;
    /** The position advanced by the velocity. **/
    public final j position2;
    /** The direction. **/
    public final j direction;
    /** The half size. **/
    public final j halfSize;
    /** The extent. **/
    public float extent;
    /** The phase. **/
    public double phase;
    /** The start x position. **/
    public float startX;
    /** The start y position. **/
    public float startY;
    /** The secondary velocity. **/
    public j velocity2 = new j();
    /** The damping and the friction. **/
    public float damping = 2.0f, friction = 0.92f;
    /** The tilt acceleration. **/
    public j acceleration = new j();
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

        offset = new j(x, y);
        position2 = new j(x, y);
        direction = new j(0, 0);

        halfSize = new j(width / 2.0f, height / 2.0f);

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
        if (position.a_4 < -halfSize.a_4 * sizeScale * 1.5f || position.a_4 > WorldSize.width + halfSize.a_4 * sizeScale * 1.5f) {
            respawn();
        }
        // Vertically, only passing height plus the scaled half height counts. There is no check
        // against the low end.
        if (position.b > WorldSize.height + halfSize.b * sizeScale) {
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
