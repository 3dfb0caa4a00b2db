package com.c.h.b.n.b1.space;

import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * Draws the space scene: star layers shifted by the smoothed accelerometer gravity, with the star
 * particle effect drawn right after the first layer.
 */
public class SpaceListener implements ApplicationListener {

	public int width = 1024;
	public int height = 1024;

	public SpaceScene scene;
	public OrthographicCamera camera;

	public ExtendViewport viewport;
	public SpriteBatch particleRenderer;
	public Context context;

	public SpaceListener(final Context context) {
        super();
        this.context = context;
    }

	@Override
	public void dispose() {
		if(this.scene != null)
			this.scene.dispose();

		// Assumes create() has already run, because particleRenderer and camera are only created there.
		this.particleRenderer.dispose();
	}

	@Override
	public void create() {
		this.camera = new OrthographicCamera();

		final OrthographicCamera camera = this.camera;
		final float width = this.width;
		final float height = this.height;
		camera.up.set(0, 1, 0);
		camera.direction.set(0, 0, -1);
		camera.position.set(camera.zoom * width / 2f, camera.zoom * height / 2f, 0);
		camera.viewportWidth = width;
		camera.viewportHeight = height;
		camera.update();

		this.viewport = new ExtendViewport(this.width, this.height, camera);
		this.viewport.apply(true);

		// Recenters the camera on half the viewport size, which resize(int, int) also does after every
		// resize.
		this.camera.position.set(this.camera.viewportWidth * 0.5f, this.camera.viewportHeight * 0.5f, 0);

		if(this.particleRenderer != null)
			this.particleRenderer.dispose();
		this.particleRenderer = new SpriteBatch();
		final SpaceScene scene = new SpaceScene(context ,this);
		// Disposes any previous scene before replacing it, so calling create() again does not keep two
		// scenes.
		if(this.scene != null)
			this.scene.dispose();
		this.scene = scene;
		if(this.scene != null) {
			this.scene.initVectors();
			final Graphics graphics = Gdx.graphics;
			int graphicsWidth = graphics.getWidth();
			int graphicsHeight = graphics.getHeight();
			this.scene.resize();
		}
	}

	@Override
	public void resume() {
		if(this.scene != null)
			this.scene.initVectors();
	}

	@Override
	public void render() {
		this.camera.update();

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if(this.scene != null) {

			final Vector2 acceleration = this.scene.accelerometer;

			acceleration.x = Gdx.input.getAccelerometerX();
			acceleration.y = Gdx.input.getAccelerometerY();

			// Target gravity changes only when this value exceeds scene.threshold (0.25 by
			// default); smaller readings leave the previous target in place.
			if(Math.abs(acceleration.dst(this.scene.gravity)) > this.scene.threshold) {
				this.scene.rotation = Gdx.input.getRotation();
				int rotation = this.scene.rotation;

				// map the sensor axes onto the current screen orientation
				switch(rotation){
				// At 90 the target becomes (-y, x) of the reading, at 270 (y, -x); any other
				// rotation copies the reading unchanged.
				case 90:
					this.scene.targetGravity.x = -acceleration.y;
					this.scene.targetGravity.y = acceleration.x;
					break;
				case 270:

					this.scene.targetGravity.x = acceleration.y;
					this.scene.targetGravity.y = -acceleration.x;
					break;
				default:
					this.scene.targetGravity.x = acceleration.x;
					this.scene.targetGravity.y = acceleration.y;
					break;
				}

			}

			final Vector2 gravity = this.scene.gravity;
			final float delta = Gdx.graphics.getDeltaTime();
			final Vector2 targetGravity = this.scene.targetGravity;
			// move the gravity smoothly towards the target gravity
			final float speed = this.scene.lerpSpeed * delta;
			final float t = (1 - speed);
			gravity.x *= t;
			gravity.x += speed * targetGravity.x;
			gravity.y *= t;
			gravity.y += speed * targetGravity.y;

			this.particleRenderer.setProjectionMatrix(this.camera.combined);
			this.particleRenderer.begin();

			final Array<Star> stars = this.scene.stars;
			for(final Star star : stars) {

				// Each star is offset by gravity * weight * spread, so gravity 2, weight 0.5 and
				// spread 10 give an offset of 10.
				this.particleRenderer.draw(star,
										gravity.x * star.weight * this.scene.spread,
										gravity.y * star.weight * this.scene.spread,
										this.width,
										this.height);

				// The particle effect is drawn once, in the iteration whose star equals stars.first(),
				// so it lands between star layers.
				if(this.scene.stars.first() == star)
					this.scene.particleEffects.getEmitters().first().draw(this.particleRenderer, delta);
			}

			// With no stars the loop body never runs, so the effect is drawn here instead.
			if(stars.size == 0)
				this.scene.particleEffects.getEmitters().first().draw(this.particleRenderer, delta);

			this.particleRenderer.end();
		}
	}

	@Override
	public void pause() {
		if(this.scene != null)
			this.scene.pause();
	}


	@Override
	public void resize(int width, int height) {
		if(this.scene != null)
			this.scene.resize();
		this.viewport.update(width, height, false);
		this.camera.position.set(this.camera.viewportWidth * 0.5f, this.camera.viewportHeight * 0.5f, 0);
	}
}
