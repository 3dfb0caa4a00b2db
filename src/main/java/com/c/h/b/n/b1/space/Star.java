package com.c.h.b.n.b1.space;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * One star layer: a sprite of a star image with the weight that scales its drift.
 */
public class Star extends Sprite {
    public float weight = 0.0F;

    /**
     * Adds itself to the scene's star list on construction, so callers never add it.
     */
    public Star(Texture particle, float weight, SpaceScene scene) {
        super(particle);
        this.weight = weight;
        scene.stars.add(this);
    }
}
