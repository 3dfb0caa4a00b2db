package com.c.h.b.n.b1.n.world;

import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

/**
 * Works in two states: Setup rebuilds world size, camera, pad and particles on the next render()
 * call, and Running moves and draws them every call.
 */
public class GameView extends InputAdapter implements ApplicationListener, AndroidWallpaperListener {
    public Context context;
    public ThemeConfig config;

    public GameView(Context context, ThemeConfig config) {
        this.context = context;
        this.config = config;
    }

    public TouchHandler touchHandler;
    public SpriteBatch batch;
    public Vector3 renderer;
    public OrthographicCamera camera;

    public float speedFactor = 1;

    public GestureDetector inputProcessor;

    public boolean ready = true;
    public boolean spawnEnabled = true;
    public boolean idle = true;
    public int offsetChangeCount = 0;

    public GameState state = GameState.Setup;
    public boolean paused = false;

    /** Our timing deltaTime. **/
    public float deltaTime = 0;
    public Textures textures = new Textures();

    /** Amount of frames per second. **/
    public int targetFps = 30;
    public int frameDelay = 0;
    public long frameStart = 0;
    public long frameEnd = 0;

    public float cameraOffset = 0;
    public boolean needsLoad = false;

    public boolean followPad = true;
    public boolean tilted = false;
    public Vector2 tilt = new Vector2();
    public Vector2 smoothedTilt = new Vector2();
    public float padMargin = 6;

    public Particle[] particles = null;

    public boolean renderParticles = true;
    public int particleCount = 20;
    public float particleScale = 1;

    public Pad pad;

    @Override
    public void offsetChange(final float xOffset, final float yOffset, final float xOffsetStep, final float yOffsetStep,
            final int xPixelOffset, final int yPixelOffset) {
        if (state == GameState.Running) {
            // Ignore the first few offset changes.
            if (offsetChangeCount > 3) {
                idle = false;
            } else {
                offsetChangeCount++;
            }

            if (!idle) {
                // In the preview the pad stays centered.
                if (paused) {
                    // Running is reached only after render() has built the pad, so pad is set here.
                    cameraOffset = (WorldSize.width - pad.size.x) / 2.0f;
                    pad.center.x = cameraOffset;
                    return;
                }

                if (followPad) {
                    // Follow the page offset of the home screen.
                    cameraOffset = (WorldSize.width - pad.target.x) * xOffset - pad.offset;
                } else {
                    cameraOffset = (WorldSize.width - pad.size.x) / 2.0f;
                }

                // An offset of exactly 0, for example on the leftmost page, moves the centre to 0
                // as well.
                pad.center.x = cameraOffset;
            }
        }
    }

    @Override
    public void create() {
        // Reset the textures
        textures.init();

        // Add touch listeners
        touchHandler = new TouchHandler(this);
        inputProcessor = new GestureDetector(touchHandler);
        Gdx.input.setInputProcessor(inputProcessor);

        // WorldSize.fit reads this during the Setup frame, so it has to be set before then.
        WorldSize.setLandscape(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        // The textures are loaded on the next frame.
        needsLoad = true;

        int color = -1;
        // A null colorId throws NullPointerException. An unknown id leaves -1, which setColor
        // turns into white.
        switch (config.colorId) {
        case "1":
            color = 0xFF2727;
            break;
        case "2":
            color = 0x00FF00;
            break;
        case "3":
            color = 0x00FFF0;
            break;
        case "4":
            color = 0xFF4FEC;
            break;
        }

        PadColor.value = color;

        // Set up preferences
        followPad = true;
        tilted = false;
        renderParticles = true;
        particleCount = 20;
        particleScale = 1.0f;
        speedFactor = 1.0f;
        ready = true;
        // With spawning off, particles move by velocity alone and ignore tilt.
        spawnEnabled = false;

        // Set the game to run at 30fps.
        targetFps = 30;
        frameStart = System.currentTimeMillis();
        // Integer division gives a frame budget of 1000 / 30 = 33 ms.
        frameDelay = 1000 / targetFps;

        state = GameState.Setup;
    }

    @Override
    public void render() {
        // If there is setup to do
        if (state == GameState.Setup) {
            // Only create() raises needsLoad, so a resize back to Setup reuses the loaded textures.
            if (needsLoad) {
                needsLoad = false;
                textures.load(config.theme);
            }
            final GLTexture tex = textures.padTexture;
            // Use linear filtering for the textures.
            if (tex != null) {
                tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
            final GLTexture tex2 = textures.particleTexture;
            tex2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            renderer = new Vector3();

            // Set the world size accordingly.
            WorldSize.fit(800, 480);

            // Create the camera
            if (camera == null) {
                // The camera is made once. The fields below are refreshed on every Setup pass so
                // that a resize takes effect.
                camera = new OrthographicCamera(WorldSize.width, WorldSize.height);
            }

            camera.viewportWidth = WorldSize.width;
            camera.viewportHeight = WorldSize.height;
            // Integer division: width 853 centres at 426, losing half a unit on odd sizes.
            camera.position.set(WorldSize.width / 2, WorldSize.height / 2, 0.0f);

            camera.update();

            // Create the sprite batch.
            if (batch == null) {
                batch = new SpriteBatch();
            }
            batch.setProjectionMatrix(camera.combined);

            /*
             * Create the pad, with a margin around it when tilting is on.
             */
            Vector2 p = null;
            // Tilted, the pad is the larger world side plus padMargin * 10 on every side. 853 with
            // a margin of 60 gives 973.
            if (tilted) {
                p = new Vector2(WorldSize.getMaxSize(), WorldSize.getMaxSize());
                final float margin = padMargin * 10.0f;
                final float padW = p.x + margin * 2;
                final float padH = p.y + margin * 2;
                pad = new Pad(WorldSize.width / 2.0f - padW / 2.0f, WorldSize.height / 2.0f - padH / 2.0f, padW, padH);
                // target keeps the unpadded square, which the offset handler uses for panning.
                pad.target = p;
                pad.offset = margin;
            } else {
                pad = new Pad(WorldSize.width / 2.0f - WorldSize.getMaxSize() / 2.0f, WorldSize.height / 2.0f - WorldSize.getMaxSize() / 2.0f, WorldSize.getMaxSize(), WorldSize.getMaxSize());
                // Untilted, target is the size object itself and offset is 0, so panning uses the
                // full pad width.
                pad.target = pad.size;
                pad.offset = 0;
            }
            pad.setColor(PadColor.value);

            // Create a new random number generator
            final Random r = new Random();

            // Init the particles
            particles = new Particle[particleCount];
            for (int i = 0; i < particles.length; i++) {
                // Sizes run from 6 to 26, times particleScale.
                final float w = (r.nextFloat() * 20.0f + 6.0f) * particleScale;
                final float x = r.nextFloat() * WorldSize.width;
                final float quarter = WorldSize.height / 4.0f;
                // y falls in the middle half of the height, the same band Droplet.respawn uses.
                final float y = quarter * 2.0f * r.nextFloat() + quarter;
                particles[i] = new Droplet(this, x, y, w, w);

                // Repeats on every iteration with the same values, and these fields stay unset
                // when particleCount is 0. rest = 480 - 853 gives startY -186.5 and scrollAmount
                // 93.25.
                touchHandler.startX = touchHandler.owner.pad.size.x;
                final float rest = WorldSize.width - touchHandler.startX;
                touchHandler.startY = rest / 2.0f;
                touchHandler.scrollAmount = Math.abs(rest / 4);
            }

            // Ready to roll!
            state = GameState.Running;
        }

        // If we are running...
        if (state == GameState.Running) {
            // Calculate how much time has passed since the last tick.
            deltaTime = Gdx.graphics.getDeltaTime() * speedFactor;

            // Map the sensor axes to the screen rotation.
            if (Gdx.input.getNativeOrientation() != Input.Orientation.Portrait) {
                switch (Gdx.input.getRotation()) {
                    case 0:
                        tilt.x = -Gdx.input.getAccelerometerY();
                        tilt.y = Gdx.input.getAccelerometerX();
                        break;
                    case 90:
                        tilt.x = -Gdx.input.getAccelerometerX();
                        tilt.y = -Gdx.input.getAccelerometerY();
                        break;
                    case 180:
                        tilt.x = Gdx.input.getAccelerometerY();
                        tilt.y = -Gdx.input.getAccelerometerX();
                        break;
                    case 270:
                        tilt.x = Gdx.input.getAccelerometerX();
                        tilt.y = Gdx.input.getAccelerometerY();
                        break;
                }
            } else {

            // Any rotation value other than 0, 90, 180 or 270 leaves tilt as it was on the
            // previous frame.
            switch (Gdx.input.getRotation()) {
                case 0:
                    tilt.x = Gdx.input.getAccelerometerX();
                    tilt.y = Gdx.input.getAccelerometerY();
                    break;
                case 90:
                    tilt.x = -Gdx.input.getAccelerometerY();
                    tilt.y = Gdx.input.getAccelerometerX();
                    break;
                case 180:
                    tilt.x = -Gdx.input.getAccelerometerX();
                    tilt.y = -Gdx.input.getAccelerometerY();
                    break;
                case 270:
                    tilt.x = Gdx.input.getAccelerometerY();
                    tilt.y = -Gdx.input.getAccelerometerX();
                    break;
            }
            }

            // Update the smoothed tilt and scale the tilt by the pad margin.
            smoothedTilt.set(tilt);
            // smoothedTilt.set runs before tilt is scaled by padMargin. Particles read
            // smoothedTilt, and the pad reads tilt.
            tilt.scl(padMargin);

            // Clear the color and depth buffers.
            Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

            batch.disableBlending();
            batch.begin();

            // Both branches close 10% of the remaining gap per frame (100 away becomes 90, then
            // 81). The rate depends on frame rate, not on deltaTime. Untilted, only x moves.
            if (tilted) {
                // Change the current position of the pad towards
                // the tilt position.
                pad.tempPosition.x = pad.center.x + tilt.x;
                pad.tempPosition.y = pad.center.y + tilt.y;
                pad.position.x = (pad.tempPosition.x - pad.position.x) * 0.1f + pad.position.x;
                pad.position.y = (pad.tempPosition.y - pad.position.y) * 0.1f + pad.position.y;
            } else {
                // Move towards updated position.
                pad.position.x = (pad.center.x - pad.position.x) * 0.1f + pad.position.x;
            }

            final TextureRegion padRegion = this.textures.padRegion;
            if (padRegion != null) {
                batch.setColor(pad.red, pad.green, pad.blue, pad.alpha);
                batch.draw(padRegion, pad.position.x, pad.position.y, pad.bounds.width, pad.bounds.height);
                batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            }

            batch.end();

            batch.enableBlending();
            batch.begin();

            // GL_SRC_ALPHA and GL_ONE make particles add their colour, scaled by alpha, onto what
            // is already drawn.
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

            // Loop through all particles
            for (int p = 0; p < particles.length; p++) {
                if (spawnEnabled) {
                    // Update the target position of a particle based on
                    // the velocity, direction, friction.

                    final Particle pt = particles[p];
                    final Vector2 smoothed = smoothedTilt;
                    final float dt = deltaTime;

                    // position2 advances only in this branch. It is the path point before the tilt
                    // offset is subtracted.
                    final Vector2 moved = pt.position2;
                    final Vector2 vel = pt.velocity, vel2 = pt.velocity2;

                    // Multiply the velocity with the animation
                    // deltaTime.
                    moved.add((vel.x + vel2.x) * dt, (vel.y + vel2.y) * dt);

                    /**
                     * Ease the acceleration towards the tilt multiplied
                     * with the maximum allowed speed.
                     */
                    final Vector2 accel = pt.acceleration;
                    // Each frame, accel closes 10% of its gap to tilt times maxSpeed. It acts as a
                    // displacement and is never added into velocity.
                    accel.x += (smoothed.x * pt.maxSpeed - accel.x) * pt.responsiveness;
                    accel.y += (smoothed.y * pt.maxSpeed - accel.y) * pt.responsiveness;

                    /**
                     * The offset is the moved point minus the
                     * acceleration.
                     */
                    final Vector2 offset = pt.offset;
                    offset.x = moved.x - accel.x;
                    offset.y = moved.y - accel.y;

                    // Move the position by that offset.
                    pt.position.set(offset);

                    // Apply friction.
                    pt.velocity2.scl(pt.friction);

                    // Keep the particle in the vacinity.
                    pt.recycleIfOffscreen();
                } else {
                    /** The particles position. **/
                    final Particle pt = particles[p];
                    final float dt = deltaTime;

                    // position2 is left untouched here, so turning spawnEnabled on later continues
                    // from its last value.
                    final Vector2 pos = pt.position;
                    final Vector2 vel = pt.velocity, vel2 = pt.velocity2;
                    pos.add((vel.x + vel2.x) * dt, (vel.y + vel2.y) * dt);

                    // Apply friction from 0 to 1 (percentage) to
                    // velocity
                    pt.velocity2.scl(pt.friction);

                    // Recycle particle if we are outside the
                    // boundaries
                    pt.recycleIfOffscreen();
                }

                // --- Particles tweening
                // add delta time to the animation length
                final Particle pt = particles[p];
                pt.elapsed += deltaTime;

                // Calculate the checked time length
                pt.progress = pt.elapsed / pt.duration;

                // Make sure the timer does not go over the maximum
                if (pt.elapsed >= pt.duration) {
                    // Limit on the current value
                    pt.currentValue = pt.endValue;

                    // if tween loops then run it back from the end
                    // value to the start value
                    if (pt.looping) {
                        // Swapping start and end makes a looping tween run back and forth, for
                        // example 0 to 0.8 and then 0.8 to 0, and time past duration is dropped. A
                        // non-looping tween stays at endValue while elapsed keeps growing.
                        pt.resetTween(pt.currentValue, pt.startValue, pt.duration);
                    }
                } else {
                    // Add change based on animation time
                    final float p3 = pt.progress;
                    // Start 0, delta 0.8 and duration 1.2 at elapsed 0.6 give 0.4.
                    pt.currentValue = p3 * pt.delta + pt.startValue;
                }

                // currentValue goes in the fourth colour slot, the one that takes pad.alpha above,
                // so the tween fades each particle.
                if (renderParticles) {
                    /** The particle to draw. **/
                    final Particle drawn = particles[p];

                    /**
                     * The batch that draws the particle.
                     */
                    final SpriteBatch batch = this.batch;

                    // The bitmap region.
                    final TextureRegion drawable = textures.particleRegion;

                    // Set the default colour based on the particle
                    batch.setColor(drawn.scaleX, drawn.scaleY, drawn.alphaValue, drawn.currentValue);

                    // Draw the sprite
                    batch.draw(drawable, drawn.position.x - drawn.halfSize.x, drawn.position.y - drawn.halfSize.y, drawn.halfSize.x, drawn.halfSize.y, drawn.width, drawn.height, drawn.sizeScale, drawn.sizeScale, 0.0f);
                }
            }

            // Reset the blend function
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            batch.end();

            // Any Throwable, including an interrupted sleep, is printed, and the frame still
            // completes.
            try {
                // Sleeps for whatever is left of the 33 ms budget, so a 20 ms frame sleeps 13 ms.
                // frameStart is reset afterwards, so the next frame is measured from the end of
                // this one.
                frameEnd = System.currentTimeMillis() - frameStart;
                if (frameEnd < frameDelay) {
                    Thread.sleep(frameDelay - frameEnd);
                    frameStart = System.currentTimeMillis();
                } else {
                    frameStart = System.currentTimeMillis();
                }
            } catch (final Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    }

    @Override
    public void pause() {
        // Only the counter resets. idle stays false once cleared, so the first offsets are not
        // ignored again after a pause.
        offsetChangeCount = 0;
    }

    @Override
    public void dispose() {
        if (batch != null) {
            batch.dispose();
            batch = null;
        }
        if (textures.padTexture != null) {
            textures.padTexture.dispose();
        }
        if (textures.particleTexture != null) {
            textures.particleTexture.dispose();
        }
    }

    @Override
    public void resume() {}

    @Override
    public void resize(final int width, final int height) {
        // Any change in size or orientation sends the next frame back to Setup. That rebuilds the
        // pad and particles but does not reload textures.
        final int oldWidth = WorldSize.width;
        final int oldHeight = WorldSize.height;

        final boolean wasLandscape = WorldSize.landscape;

        // This is the same 800x480 request that render() makes.
        final int fitWidth = 800, fitHeight = 480;

        // Set the world size accordingly.
        WorldSize.fit(fitWidth, fitHeight);

        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();

        WorldSize.setLandscape(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        if (WorldSize.landscape != wasLandscape || WorldSize.width != oldWidth || WorldSize.height != oldHeight) {
            state = GameState.Setup;
        }
    }

    @Override
    public void previewStateChange(final boolean paused) {
        // Only the offset handler reads this flag, and it centres the pad while the flag is set.
        this.paused = paused;
    }

    @Override
    public void iconDropped(final int x, final int y) {}

    /**
     * Its gesture handlers are GestureAdapter's, which all return false, so no event is consumed.
     */
    public class TouchHandler extends GestureDetector.GestureAdapter {
        public final GameView owner;

        public TouchHandler(GameView owner) {
            this.owner = owner;
        }

        public float startX = 0, startY = 0, currentX = 0, currentY = 0, scrollAmount = 0;
    }

    /**
     * create() and resizes set Setup again. render() switches to Running and runs the first Running
     * pass in the same call.
     */
    public enum GameState {
        Setup, Running
    }
}
