package com.c.h.b.n.b1.space;

import android.content.Context;

import com.image.util.k;
import com.c.b.a.l.a.h;
import com.c.b.a.l.a.j;
import com.c.b.a.n.g;
import com.c.b.a.n.o.e;

public class SpaceListener implements com.c.b.a.c {

	public int width = 1024;
	public int height = 1024;

	public SpaceScene scene;
	public g camera;

	public com.c.b.a.s.t.a viewport;
	public e particleRenderer;
	public Context context;

	public SpaceListener(final Context context) {
        super();
        this.context = context;
    }

	@Override
	public void a() {
		if(this.scene != null)
			this.scene.dispose();

		// Assumes j() has already run, because particleRenderer and camera are only created there.
		this.particleRenderer.a();
	}

	@Override
	public void j() {
		this.camera = new g();

		final g camera = this.camera;
		final float width = this.width;
		final float height = this.height;
		camera.c.a(0, 1, 0);
		camera.b_3.a(0, 0, -1);
		camera.a.a(camera.m * width / 2f, camera.m * height / 2f, 0);
		camera.j = width;
		camera.k_2 = height;
		camera.a();

		this.viewport = new com.c.b.a.s.t.a(this.width, this.height, camera);
		this.viewport.a(true);

		// Recenters the camera on half the viewport size, which a(int, int) also does after every
		// resize.
		this.camera.a.a(this.camera.j * 0.5f, this.camera.k_2 * 0.5f, 0);

		this.particleRenderer = new e();
		final SpaceScene scene = new SpaceScene(context ,this);
		// Disposes any previous scene before replacing it, so calling j() again does not keep two
		// scenes.
		if(this.scene != null)
			this.scene.dispose();
		this.scene = scene;
		if(this.scene != null) {
			this.scene.initVectors();
			final j graphics = (j) k.b_3;
			int graphicsWidth = graphics.b_3;
			int graphicsHeight = graphics.c;
			this.scene.resize();
		}
	}

	@Override
	public void k() {
		if(this.scene != null)
			this.scene.initVectors();
	}

	@Override
	public void l() {
		this.camera.a();

		final h gl = (h) k.e;
		gl.a(0, 0, 0, 1);
		gl.c(16384);

		if(this.scene != null) {

			final com.c.b.a.p.j acceleration = this.scene.accelerometer;

			acceleration.a_4 = k.c.a();
			acceleration.b = k.c.h();

			// Target gravity changes only when this value exceeds scene.threshold (0.25 by
			// default); smaller readings leave the previous target in place.
			if(Math.abs(acceleration.a(this.scene.gravity)) > this.scene.threshold) {
				this.scene.rotation = k.c.b();
				int rotation = this.scene.rotation;

				// map the sensor axes onto the current screen orientation
				switch(rotation){
				// At 90 the target becomes (-b, a_4) of the reading, at 270 (b, -a_4); any other
				// rotation copies the reading unchanged.
				case 90:
					this.scene.targetGravity.a_4 = -acceleration.b;
					this.scene.targetGravity.b = acceleration.a_4;
					break;
				case 270:

					this.scene.targetGravity.a_4 = acceleration.b;
					this.scene.targetGravity.b = -acceleration.a_4;
					break;
				default:
					this.scene.targetGravity.a_4 = acceleration.a_4;
					this.scene.targetGravity.b = acceleration.b;
					break;
				}

			}

			final com.c.b.a.p.j gravity = this.scene.gravity;
			final float delta = ((j) k.b_3).c();
			final com.c.b.a.p.j targetGravity = this.scene.targetGravity;
			// move the gravity smoothly towards the target gravity
			final float speed = this.scene.lerpSpeed * delta;
			final float t = (1 - speed);
			gravity.a_4 *= t;
			gravity.a_4 += speed * targetGravity.a_4;
			gravity.b *= t;
			gravity.b += speed * targetGravity.b;

			this.particleRenderer.a(this.camera.f);
			this.particleRenderer.b();

			final com.c.b.a.s.a<Star> stars = this.scene.stars;
			for(final Star star : stars) {

				// Each star is offset by gravity * weight * spread, so gravity 2, weight 0.5 and
				// spread 10 give an offset of 10.
				this.particleRenderer.a(star,
										gravity.a_4 * star.weight * this.scene.spread,
										gravity.b * star.weight * this.scene.spread,
										this.width,
										this.height);

				// The particle effect is drawn once, in the iteration whose star equals stars.a(),
				// so it lands between star layers.
				if(this.scene.stars.a() == star)
					this.scene.particleEffects.a.a().a(this.particleRenderer, delta);
			}

			// With no stars the loop body never runs, so the effect is drawn here instead.
			if(stars.b == 0)
				this.scene.particleEffects.a.a().a(this.particleRenderer, delta);

			this.particleRenderer.c();
		}
	}

	@Override
	public void pause() {
		if(this.scene != null)
			this.scene.pause();
	}


	@Override
	public void a(int width, int height) {
		if(this.scene != null)
			this.scene.resize();
		this.viewport.a(width, height, false);
		this.camera.a.a(this.camera.j * 0.5f, this.camera.k_2 * 0.5f, 0);
	}
}
