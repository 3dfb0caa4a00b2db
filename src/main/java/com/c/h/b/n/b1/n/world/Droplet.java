/*
 * Gives each droplet random motion and a looping fade. The Particle constructor calls initialize()
 * once, and the render loop calls respawn() through recycleIfOffscreen() each time the droplet
 * leaves the world.
 */
package com.c.h.b.n.b1.n.world;

import java.util.Random;

/**
 * A droplet: drifts sideways and down at a random speed, fading in and out, and respawns in the
 * middle band of the world.
 */
public class Droplet extends Particle {
    public Droplet(final GameView owner, final float x, final float y, final float width, final float height) {
        super(x, y, width, height);
    }

    @Override
    public void initialize() {
        final Random r = new Random();

        position2.set(position);
        velocity.x = r.nextFloat() * 70.0f + 10.0f;
        velocity.y = r.nextFloat() * 15.0f + 5.0f;
        direction.set(velocity);
        maxSpeed = r.nextInt(6) + 6;

        currentValue = r.nextFloat() * 0.6f + 0.4f;

        // Fades from 0 up to a peak of 0.6 to 1.0 over 0.4 to 2.0 seconds. Looping makes the
        // render loop run the fade back down, then up again.
        resetWithLoop(0.0f, r.nextFloat() * 0.4f + 0.6f, 1.6f * r.nextFloat() + 0.4f, true);
    }

    @Override
    public void respawn() {
        final Random r = new Random();

        position.x = r.nextFloat() * WorldSize.width;
        final float quarter = WorldSize.height / 4.0f;
        // Places y in the middle half of the world height; a height of 480 gives 120 to 360.
        position.y = quarter + 2.0f * quarter * r.nextFloat();

        position2.set(position);
        velocity.x = r.nextFloat() * 70.0f + 10.0f;
        velocity.y = r.nextFloat() * 15.0f + 5.0f;
        direction.set(velocity);
        velocity2.x = 0.0f;
        velocity2.y = 0.0f;

        currentValue = r.nextFloat() * 0.6f + 0.4f;

        resetWithLoop(0.0f, r.nextFloat() * 0.4f + 0.6f, 1.6f * r.nextFloat() + 0.4f, true);
    }
}
