package com.c.h.b.n.b1.space;

import com.c.b.a.n.j;
import com.c.b.a.n.o.d;

public class Star extends d {
    public float weight = 0.0F;

    /**
     * Adds itself to the scene's star list on construction, so callers never add it.
     */
    public Star(j particle, float weight, SpaceScene scene) {
        super(particle);
        this.weight = weight;
        scene.stars.add(this);
    }
}
