/*
 * Runs a libGDX live wallpaper with a scrolling background image, a tilt actor and a particle
 * effect that follows touches. create reads the particle name from shared preferences, builds the
 * tilt actor and the effect, picks a swipe scale from the screen size and installs the touch
 * handler. resize must run before the first render, because it creates the Stage and SpriteBatch
 * that render uses; it also loads the background from external storage, sizes it to cover the
 * screen and adds the tilt actor. Home-screen offset changes and horizontal drags move the
 * background through scene2d actions, and render clamps its x before drawing.
 */
package com.zendetor.wallpaper.render;

import android.annotation.SuppressLint;
import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.c.h.b.n.livewallpaper.WallpaperItem;

import java.io.File;

/**
 * Particle live wallpaper: a background image that scrolls with home pages and swipes, a
 * tilt-driven particle actor and a particle effect that follows the finger.
 */
@SuppressLint("HandlerLeak")
public class ParticleWallpaper implements ApplicationListener, AndroidWallpaperListener  {
	public SpriteBatch batch;
	/**
	 * Ends up holding the effect taken from particleSystem in create; the touch handlers start and
	 * stop its emitters, render draws it, and dispose releases it.
	 */
	public com.badlogic.gdx.graphics.g2d.ParticleEffect stage;
	/**
	 * Multiplies drag deltas in touchDragged; create sets it from the height in portrait and from
	 * the width in landscape.
	 */
	public float scaleFactor;
	public ParticleEffect particleSystem;
	public String particleName;
	public TiltParticle particleScene;
	public Stage sceneRenderer;
	public Context context;
	public int width;
	public int screenHeight;
	/**
	 * Width seen by the previous resize; starts at 0, so the first resize always counts as a width
	 * change.
	 */
	public int previousWidth;
	public InputProcessor inputProcessor;
	/**
	 * Effect position in y-up screen coordinates, set by touchDown and touchDragged.
	 */
	public float touchX;
	public float touchY;
	/**
	 * Both flags are set by resize, so render draws no effect until the first resize.
	 */
	public boolean sizeDirty;
	public boolean sizeChanged;
	public Image backgroundSprite;
	public boolean wasActive;
	public Texture backgroundTexture;
	public String backgroundPath;
	public boolean paused;
	public boolean active;
	public boolean backgroundScrollable;
	public float swipeVelocity;
	/**
	 * Displayed background size from resize; in portrait, scaledWidth - width is the horizontal
	 * range available for scrolling.
	 */
	public float scaledWidth;
	public float scaledHeight;
	public int lastTouchX;
	public float scrollOffset;
	public MoveToAction clampedOffset;
	public MoveByAction scrollEffect;

	@Override
	public void create() {
		// MODE_MULTI_PROCESS makes the read pick up values that another process wrote to the same
		// preferences file.
		particleName =  context.getApplicationContext()
				.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).getString("particle_wallpaper_name", "");
		particleScene = new TiltParticle(particleName);
		stage = new com.badlogic.gdx.graphics.g2d.ParticleEffect();
		particleSystem = new ParticleEffect(particleName, Gdx.graphics.getWidth(),  Gdx.graphics.getHeight());
		stage = particleSystem.batch;
		// Later checks override earlier ones, so order matters. Portrait height 1000 gives 0.4,
		// heights from 1280 to 1919 give 0.6.
		if ((Gdx.graphics.getWidth() <  Gdx.graphics.getHeight())) {
			if ((Gdx.graphics.getHeight() < 1920))
				scaleFactor = 0.6f;
			if ((Gdx.graphics.getHeight() < 1280))
				scaleFactor = 0.4f;
			if ((Gdx.graphics.getHeight() > 1920))
				scaleFactor = 1.5f;
			if ((Gdx.graphics.getHeight() == 1920))
				scaleFactor = 0.8f;
		} else {

			// Landscape uses the width the same way. Width 1280 with height 720 gives 0.6, while
			// width 1200 is overridden to 0.45.
			if ((Gdx.graphics.getWidth() < 1920 && Gdx.graphics.getHeight() < 1920))
				scaleFactor = 0.6f;
			if ((Gdx.graphics.getWidth() < 1280))
				scaleFactor = 0.45f;
			if ((Gdx.graphics.getWidth() > 1920))
				scaleFactor = 1.5f;
			if ((Gdx.graphics.getWidth() == 1920))
				scaleFactor = 0.8f;
		}
		inputProcessor = new InputHandler();
		Gdx.input.setInputProcessor(inputProcessor);
	}
	
	@Override
	public void offsetChange(float offset, float xPixelOffset, float yPixelOffset, float xOffsetStep, int xPixelOffsetStep, int yPixelOffsetStep) {
		// Only portrait, unpaused and scrollable backgrounds follow the launcher offset. With
		// offset 0.5, scaledWidth 1600 and width 1080, the target x is -260, reached over 0.7 s;
		// render then clamps targets near either edge into the 20-pixel margins.
		if(backgroundScrollable && offset <= 1f && width <screenHeight && backgroundSprite!=null && !paused){
			scrollOffset = -offset * (scaledWidth - width);
			clampedOffset = Actions.moveTo(scrollOffset, 0, 0.7f);
			backgroundSprite.addAction(clampedOffset);
		}
	}
	
	@Override
	public void iconDropped(int id, int scrollX) {
	}

	@Override
	public void render() {
		// clear the color buffer
		Gdx.gl.glClearColor(0f, 0f, 0f, 0.5f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// parallax scrolling
		if (width < screenHeight && backgroundScrollable && backgroundSprite != null) {
			// Keeps the background's x between -(scaledWidth - width) + 20 and -20. For example,
			// scaledWidth 1600 and width 1080 give a range of -500 to -20.
			if (backgroundSprite.getX() < -(scaledWidth - width)+20)
				backgroundSprite.setX(-(scaledWidth - width)+20);
			else if (backgroundSprite.getX() > -20)
				backgroundSprite.setX(-20);
		}
		sceneRenderer.act();
		// draw the stage
		sceneRenderer.draw();
		// The batch is begun and ended whenever either flag is set, but the effect is drawn only
		// when sizeChanged is set.
		if (sizeChanged || sizeDirty) {
			// Re-applied every frame, so the effect tracks the latest touch position.
			stage.setPosition(touchX, touchY);
			batch.begin();
			if (sizeChanged)
				stage.draw(batch,  Gdx.graphics.getDeltaTime());
			batch.end();
		}
	}

	public class InputHandler implements InputProcessor {
		@Override
		public boolean touchDown (int x, int y, int pointer, int button) {
			// Restarting each emitter as continuous keeps particles flowing for as long as the
			// finger stays down.
			if (stage != null) {
				int count = stage.getEmitters().size;
				for (int index = 0; index < count; index++){
					ParticleEmitter emitter = stage.getEmitters().get(index);
					emitter.setContinuous(true);
					// start() also clears the emitter's allow-completion flag.
					emitter.start();
				}
			}
			touchX = x;
			lastTouchX = x;
			// Flips y against the height. With height 1920 and y = 100, touchY is 1820.
			touchY = Gdx.graphics.getHeight() - y;
			return false;
		}

		@Override
		public boolean touchUp (int x, int y, int pointer, int button) {
			if (stage != null) {
				// Lets the running emitters finish their current particles instead of spawning new
				// ones.
				stage.allowCompletion();
			}
			return false;
		}

		@Override
		public boolean touchDragged (int x, int y, int pointer) {
			touchX = x;
			touchY = Gdx.graphics.getHeight() - y;
			if (width <screenHeight && backgroundScrollable &&  backgroundSprite!=null) {
				// Zero doubles as "no previous sample". touchDown sets lastTouchX, so a new
				// drag's first delta is measured from where the finger went down.
				if(lastTouchX !=0 )
					swipeVelocity = x - lastTouchX ;
				lastTouchX = x;
				// Each band maps the raw delta to a scaled move and an animation time. With
				// scaleFactor 0.6, a delta of 8 becomes 9.6 over 0.5 s, and a delta of 15 becomes
				// (15 + 5) * 0.6 = 12 over 0.7 s.
				if(1 <= Math.abs(swipeVelocity) && Math.abs(swipeVelocity) <= 10) {
					swipeVelocity = swipeVelocity*2*scaleFactor;
					scrollEffect = Actions.moveBy(swipeVelocity, 0, 0.5f);
				}
				else if(10 < Math.abs(swipeVelocity) &&  Math.abs(swipeVelocity) < 20) {
					swipeVelocity = (swipeVelocity +swipeVelocity /3)*scaleFactor;
					scrollEffect = Actions.moveBy(swipeVelocity, 0, 0.7f);
				}
				else if (20 < Math.abs(swipeVelocity) &&  Math.abs(swipeVelocity) <= 40) {
					swipeVelocity = (swipeVelocity +swipeVelocity /4)*scaleFactor;
					scrollEffect = Actions.moveBy(swipeVelocity, 0, 0.8f);
				}
				else if(40 < Math.abs(swipeVelocity) &&  Math.abs(swipeVelocity) <= 60) {
					swipeVelocity = swipeVelocity*scaleFactor;
					scrollEffect = Actions.moveBy(swipeVelocity, 0, 0.9f);
				}
				else {
					// Deltas under 1, exactly 20 or above 60 reach this branch, which moves
					// nothing.
					swipeVelocity = 0;
					scrollEffect = Actions.moveBy(swipeVelocity, 0, 0.2f);
				}
				// The move is applied only if the result stays inside the same 20-pixel margins
				// that render() enforces.
				if(-(scaledWidth - width)+20 < backgroundSprite.getX()+swipeVelocity && backgroundSprite.getX()+swipeVelocity < -20)
					backgroundSprite.addAction(scrollEffect);
			}
			return false;
		}

		@Override
		public boolean keyTyped (char character) {
			return false;
		}

		@Override
		public boolean keyDown (int keycode) {
			return false;
		}

		@Override
		public boolean keyUp (int keycode) {
			return false;
		}

		@Override
		public boolean scrolled (int amount) {
			return false;
		}

		@Override
		public boolean mouseMoved (int x, int y) {
			return false;
		}
	}

	public  ParticleWallpaper(Context context){
		this.context = context;
	}

	@Override
	public void resize(int width, int screenHeight) {
		int controlButtonSize = 60;
		this.width = width;
		this.screenHeight = screenHeight;
		sizeChanged = true;
		sizeDirty = true;
		// A width change disposes and recreates the stage, which drops every actor. Clearing
		// wasActive here makes the later step re-add the tilt actor, and the same width check
		// forces the background to be rebuilt.
		if(this.width != previousWidth){
			active = true;
			if (sceneRenderer != null) {
				sceneRenderer.dispose();
				sceneRenderer = null;
			}
			if (batch != null) {
				batch.dispose();
				batch = null;
			}
			sceneRenderer = new Stage();
			batch = new SpriteBatch();
			if(active)
				wasActive = false;
		}
		backgroundScrollable = true;
		String backgroundPath = context.getApplicationContext()
				.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).getString("particle_wallpaper_background_path", "");
		// A rebuild happens when the stored path differs from the loaded one or when the width
		// changed.
		if (!backgroundPath.equals(this.backgroundPath)  || this.width != previousWidth) {
			//if background image changed
			if (backgroundSprite != null)
				backgroundSprite.remove();
			backgroundSprite = null;
			if(backgroundTexture!=null){
				backgroundTexture.dispose();
				backgroundTexture = null;
			}
			File backgroundFile = new File(WallpaperItem.externalDir + File.separator +  backgroundPath);
			if (backgroundFile.exists() && !backgroundFile.isDirectory()) {
				this.backgroundPath =  backgroundPath;
				backgroundTexture = new Texture(Gdx.files.external(this.backgroundPath), null, false);
				backgroundSprite = new Image(backgroundTexture);
				// Portrait scales the image to the screen height and widens it if needed. A
				// 2000x1500 texture on 1080x1920 gets scaledWidth 2560; a 1000x2000 texture first
				// gets 960, below 1080, so it becomes 1080 by 2160.
				if (this.width < screenHeight) {
					//parallax scroll effect
					scaledHeight = screenHeight;
					scaledWidth = (backgroundTexture.getWidth() / (float) backgroundTexture
							.getHeight()) * scaledHeight;
					if (scaledWidth < this.width) {
						scaledWidth = this.width;
						scaledHeight = (backgroundTexture.getHeight() / (float) backgroundTexture
								.getWidth()) * scaledWidth;
					}
				} else {
					// Landscape fits the width, centres the image vertically and turns scrolling
					// off.
					scaledWidth = this.width;
					scaledHeight = (backgroundTexture.getHeight() / (float) backgroundTexture
							.getWidth()) * scaledWidth;
					backgroundSprite.setX(0);
					backgroundSprite.setY(-(scaledHeight - screenHeight) / 2.0f);
					backgroundScrollable = false;
				}
				backgroundSprite.setWidth(scaledWidth);
				backgroundSprite.setHeight(scaledHeight);
				// the background is always the stage's first child
				Array<Actor> children = sceneRenderer.getRoot().getChildren();
				// On reload the new background is inserted at index 0, below the other actors.
				if (children.size == 0) {
					sceneRenderer.addActor(backgroundSprite);
				} else {
					sceneRenderer.getRoot().addActorAt(0, backgroundSprite);
				}
			}
		}
		// An image that is at most 60 pixels wider than the screen is not scrolled.
		if ((scaledWidth <= (this.width + controlButtonSize)))
			backgroundScrollable = false;
		// Because && binds tighter than ||, the image is centred either when it is a non-scrolling
		// portrait image or whenever preview is paused. With scaledWidth 1100 and width 1080, x
		// becomes -10.
		if (!backgroundScrollable && backgroundSprite != null && this.width < screenHeight || paused ) {
			if (backgroundSprite != null)
				backgroundSprite.setX(-(scaledWidth - this.width) / 2.0f);
		}
		active = true;
		if (active != wasActive) {
			if (!active) {
				sceneRenderer.getRoot().getChildren().removeValue(particleScene, true);
			}
			else {
				if (!sceneRenderer.getRoot().getChildren().contains(particleScene, true) ) {
					sceneRenderer.addActor(particleScene);
				}
			}
		}
		if (active){
			// Runs on every resize, after the tilt actor is on the stage.
			particleScene.updateSprites();
		}
		wasActive = active;
		// Saved last, so the next resize compares against this width.
		previousWidth = this.width;
	}


	@Override
	public void dispose() {
		if (particleScene != null) {
			// particleScene's timer is cancelled before the GL resources are freed.
			particleScene.timer.cancel();
		}
		if (sceneRenderer != null) {
			sceneRenderer.dispose();
			sceneRenderer = null;
		}
		// Nulling each field after disposal means a second call skips resources that are already
		// released.
		if (batch != null) {
			batch.dispose();
			batch = null;
		}
		if (backgroundTexture != null) {
			backgroundTexture.dispose();
			backgroundTexture = null;
		}
		if (stage != null) {
			stage.dispose();
			stage = null;
		}

	}

	@Override
	public void pause() {
		// Only logs; nothing is stopped or released here.
		System.out.println("pause()");

	}

	@Override
	public void resume() {

	}
	@Override
	public void previewStateChange(boolean paused) {
		// Stored so that offsetChange ignores launcher offsets while paused.
		this.paused = paused;
		if(paused){
			// Paused preview centres the background in portrait, as resize does.
			if (width <screenHeight && backgroundSprite != null)
				backgroundSprite.setX(-(scaledWidth - this.width) / 2.0f);
		}
	}
}
