package com.zendetor.wallpaper.render;

import android.annotation.SuppressLint;
import android.content.Context;

import com.image.util.k;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.ApplicationListener;
import com.c.b.a.i;
import com.c.b.a.l.a.h;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.c.b.a.n.j;
import com.c.b.a.n.o.e;
import com.c.b.a.n.p.r;
import com.c.b.a.r.a.g;
import com.c.h.b.n.livewallpaper.WallpaperItem;

import java.io.File;

@SuppressLint("HandlerLeak")
public class ParticleWallpaper implements ApplicationListener, AndroidWallpaperListener  {
	public e batch;
	public com.c.b.a.n.o.b stage;
	public float scaleFactor;
	public ParticleEffectHolder particleSystem;
	public String particleName;
	public TiltParticle particleScene;
	public g sceneRenderer;
	public Context context;
	public int width;
	public int screenHeight;
	public int previousWidth;
	public i inputProcessor;
	public float touchX;
	public float touchY;
	public boolean sizeDirty;
	public boolean sizeChanged;
	public com.c.b.a.r.a.j.b backgroundSprite;
	public boolean wasActive;
	public j backgroundTexture;
	public String backgroundPath;
	public boolean paused;
	public boolean active;
	public boolean backgroundScrollable;
	public float swipeVelocity;
	public float scaledWidth;
	public float scaledHeight;
	public int lastTouchX;
	public float scrollOffset;
	public com.c.b.a.r.a.i.b clampedOffset;
	public com.c.b.a.r.a.i.a scrollEffect;

	@Override
	public void j() {
		particleName =  context.getApplicationContext()
				.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).getString("particle_wallpaper_name", "");
		particleScene = new TiltParticle(particleName);
		stage = new com.c.b.a.n.o.b();
		particleSystem = new ParticleEffectHolder(particleName, ((com.c.b.a.l.a.j) k.b_3).b_3,  ((com.c.b.a.l.a.j) k.b_3).c);
		stage = particleSystem.batch;
		// Later checks override earlier ones, so order matters. Portrait c = 1000 gives 0.4, c =
		// 1280 gives 0.6, and c between 1281 and 1919 matches nothing, leaving scaleFactor
		// unchanged.
		if ((((com.c.b.a.l.a.j) k.b_3).b_3 <  ((com.c.b.a.l.a.j) k.b_3).c)) {
			if ((((com.c.b.a.l.a.j) k.b_3).c <= 1280))
				scaleFactor = 0.6f;
			if ((((com.c.b.a.l.a.j) k.b_3).c < 1280))
				scaleFactor = 0.4f;
			if ((((com.c.b.a.l.a.j) k.b_3).c > 1920))
				scaleFactor = 1.5f;
			if ((((com.c.b.a.l.a.j) k.b_3).c == 1920))
				scaleFactor = 0.8f;
		} else {

			// Landscape uses b_3 the same way. b_3 = 1280 with c = 720 gives 0.6, while b_3 = 1200
			// is overridden to 0.45.
			if ((((com.c.b.a.l.a.j) k.b_3).b_3 <= 1280 && ((com.c.b.a.l.a.j) k.b_3).c < 1920))
				scaleFactor = 0.6f;
			if ((((com.c.b.a.l.a.j) k.b_3).b_3 < 1280))
				scaleFactor = 0.45f;
			if ((((com.c.b.a.l.a.j) k.b_3).b_3 > 1920))
				scaleFactor = 1.5f;
			if ((((com.c.b.a.l.a.j) k.b_3).b_3 == 1920))
				scaleFactor = 0.8f;
		}
		inputProcessor = new InputHandler();
		k.c.a(inputProcessor);
	}
	
	@Override
	public void a(float offset, float xPixelOffset, float yPixelOffset, float xOffsetStep, int xPixelOffsetStep, int yPixelOffsetStep) {
		if(backgroundScrollable && offset <= 1f && width <screenHeight && backgroundSprite!=null && !paused){
			// Maps offset 0..1 onto 0..-(scaledWidth - width). With scaledWidth 1600, width 1080
			// and offset 0.5, this gives -260.
			scrollOffset = -offset * (scaledWidth - width);
			clampedOffset = k.c(scrollOffset, 0, 0.7f);
			backgroundSprite.a(clampedOffset);
		}
	}
	
	@Override
	public void b(int id, int scrollX) {
	}

	@Override
	public void l() {
		// clear the color buffer
		((h) k.e).a(0f, 0f, 0f, 0.5f);
		((h) k.e).c(16384);
		// parallax scrolling
		if (width < screenHeight && backgroundScrollable && backgroundSprite != null) {
			// Keeps backgroundSprite.j between -(scaledWidth - width) + 20 and -20. For example,
			// scaledWidth 1600 and width 1080 give a range of -500 to -20.
			if (backgroundSprite.j < -(scaledWidth - width)+20)
				backgroundSprite.d(-(scaledWidth - width)+20);
			else if (backgroundSprite.j > -20)
				backgroundSprite.d(-20);
		}
		sceneRenderer.m();
		// draw the stage, plus its debug outlines when enabled
		com.c.b.a.n.g camera = sceneRenderer.a_4.a;
		camera.a();
		// Labeled so the debug path can exit when no actor is found. The stage has already been
		// drawn by that point.
		drawStage:
		if (sceneRenderer.d_3.h_2) {
			Matrix4 projection = camera.f;
			e stageBatch = (e) sceneRenderer.b;
			stageBatch.a(projection);
			stageBatch.b();
			sceneRenderer.d_3.a(stageBatch, 1.0f);
			stageBatch.c();
			if (g.w) {
				if (sceneRenderer.q == null) {
					sceneRenderer.q = new r();
					sceneRenderer.q.h = true;
				}
				if (!sceneRenderer.s && !sceneRenderer.t && sceneRenderer.u == com.c.b.a.r.a.j.c.f.none) {
					if (sceneRenderer.r) {
						sceneRenderer.d_3.o();
					}
				} else {
					com.c.b.a.p.j pointer = sceneRenderer.e;
					pointer.a_4 = k.c.f();
					pointer.b = k.c.j();
					sceneRenderer.a(pointer);
					com.c.b.a.p.j stagePoint = sceneRenderer.e;
					com.c.b.a.r.a.b debugActor = sceneRenderer.a(stagePoint.a_4, stagePoint.b, true);
					if (debugActor == null) {
						break drawStage;
					}
					if (sceneRenderer.t) {
						com.c.b.a.r.a.b parent = debugActor.b;
						if (parent != null) {
							debugActor = parent;
						}
					}
					if (sceneRenderer.u == com.c.b.a.r.a.j.c.f.none) {
						debugActor.a(true);
					} else {
						while (debugActor != null && !(debugActor instanceof com.c.b.a.r.a.j.c)) {
							debugActor = debugActor.b;
						}
						if (debugActor == null) {
							break drawStage;
						}
						((com.c.b.a.r.a.j.c) debugActor).a(sceneRenderer.u);
					}
					if (sceneRenderer.r && debugActor instanceof com.c.b.a.r.a.e) {
						((com.c.b.a.r.a.e) debugActor).o();
					}
					sceneRenderer.a(sceneRenderer.d_3, debugActor);
				}
				((h) k.e).i(3042);
				r shapes = sceneRenderer.q;
				Matrix4 debugProjection = sceneRenderer.a_4.a.f;
				shapes.c.a(debugProjection);
				shapes.b = true;
				if (!shapes.h) {
					throw new IllegalStateException("autoShapeType must be true to use this method.");
				}
				shapes.a(r.a.Line);
				sceneRenderer.d_3.a(sceneRenderer.q);
				sceneRenderer.q.j();
				((h) k.e).g(3042);
			}
		}
		// Both flags are set on every resize and never cleared, so after the first resize this
		// runs every frame.
		if (sizeChanged || sizeDirty) {
			stage.a(touchX, touchY);
			batch.b();
			if (sizeChanged)
				stage.a(batch,  ((com.c.b.a.l.a.j) k.b_3).c());
			batch.c();
		}
	}

	public class InputHandler implements i {
		@Override
		public boolean a (int x, int y, int pointer, int button) {
			if (stage != null) {
				int count = stage.a.b;
				for (int index = 0; index < count; index++){
					com.c.b.a.n.o.c emitter = stage.a.get(index);
					emitter.F = true;
					emitter.J = false;
					emitter.g();
				}
			}
			touchX = x;
			// Flips y against c. With c = 1920 and y = 100, touchY is 1820.
			touchY = ((com.c.b.a.l.a.j) k.b_3).c - y;
			return false;
		}

		@Override
		public boolean b (int x, int y, int pointer, int button) {
			if (stage != null) {
				stage.j();
			}
			return false;
		}

		@Override
		public boolean a (int x, int y, int pointer) {
			touchX = x;
			touchY = ((com.c.b.a.l.a.j) k.b_3).c - y;
			if (width <screenHeight && backgroundScrollable &&  backgroundSprite!=null) {
				// Zero doubles as "no previous sample". lastTouchX is never reset here, so a new
				// drag's first delta is measured from the previous drag's last x.
				if(lastTouchX !=0 )
					swipeVelocity = x - lastTouchX ;
				lastTouchX = x;
				// Speed bands for the per-event x delta, scaled by scaleFactor 0.6: 8 becomes 9.6,
				// 15 becomes 12, 30 becomes 22.5, and 50 becomes 30. A delta of exactly 20, or one
				// above 60, falls through to zero.
				if(1 <= Math.abs(swipeVelocity) && Math.abs(swipeVelocity) <= 10) {
					swipeVelocity = swipeVelocity*2*scaleFactor;
					scrollEffect = k.b(swipeVelocity, 0, 0.5f);
				}
				else if(10 < Math.abs(swipeVelocity) &&  Math.abs(swipeVelocity) < 20) {
					swipeVelocity = (swipeVelocity +swipeVelocity /3)*scaleFactor;
					scrollEffect = k.b(swipeVelocity, 0, 0.7f);
				}
				else if (20 < Math.abs(swipeVelocity) &&  Math.abs(swipeVelocity) <= 40) {
					swipeVelocity = (swipeVelocity +swipeVelocity /4)*scaleFactor;
					scrollEffect = k.b(swipeVelocity, 0, 0.8f);
				}
				else if(40 < Math.abs(swipeVelocity) &&  Math.abs(swipeVelocity) <= 60) {
					swipeVelocity = swipeVelocity*scaleFactor;
					scrollEffect = k.b(swipeVelocity, 0, 0.9f);
				}
				else {
					swipeVelocity = 0;
					scrollEffect = k.b(swipeVelocity, 0, 0.2f);
				}
				// The move is applied only if the result stays inside the same 20-pixel margins
				// that l() enforces.
				if(-(scaledWidth - width)+20 < backgroundSprite.j+swipeVelocity && backgroundSprite.j+swipeVelocity < -20)
					backgroundSprite.a(scrollEffect);
			}
			return false;
		}

		@Override
		public boolean a (char character) {
			return false;
		}

		@Override
		public boolean a (int keycode) {
			return false;
		}

		@Override
		public boolean b (int keycode) {
			return false;
		}

		@Override
		public boolean c (int amount) {
			return false;
		}

		@Override
		public boolean c (int x, int y) {
			return false;
		}
	}

	public  ParticleWallpaper(Context context){
		this.context = context;
	}

	@Override
	public void a(int width, int screenHeight) {
		int controlButtonSize = 60;
		this.width = width;
		this.screenHeight = screenHeight;
		sizeChanged = true;
		sizeDirty = true;
		// A width change disposes and rebuilds the renderer and batch. Clearing wasActive makes
		// the block below re-add particleScene to the new renderer.
		if(this.width != previousWidth){
			active = true;
			if (sceneRenderer != null) {
				sceneRenderer.a();
				sceneRenderer = null;
			}
			if (batch != null) {
				batch.a();
				batch = null;
			}
			sceneRenderer = new g();
			batch = new e();
			if(active)
				wasActive = false;
		}
		backgroundScrollable = true;
		String backgroundPath = context.getApplicationContext()
				.getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS).getString("particle_wallpaper_background_path", "");
		// If the file is missing, backgroundSprite stays null and this.backgroundPath keeps its
		// old value, so the next resize tries again.
		if (!backgroundPath.equals(this.backgroundPath)  || this.width != previousWidth) {
			//if background image changed
			backgroundSprite = null;
			if(backgroundTexture!=null){
				backgroundTexture.a();
				backgroundTexture = null;
			}
			File backgroundFile = new File(WallpaperItem.externalDir + File.separator +  backgroundPath);
			if (backgroundFile.exists() && !backgroundFile.isDirectory()) {
				this.backgroundPath =  backgroundPath;
				backgroundTexture = new j(((com.c.b.a.l.a.g) k.d).a(this.backgroundPath), null, false);
				backgroundSprite = new com.c.b.a.r.a.j.b(backgroundTexture);
				// Portrait fits the image to the screen height and widens it to at least the
				// screen width. A 3000x2000 texture at height 1920 gives scaledWidth 2880.
				if (this.width < screenHeight) {
					//parallax scroll effect
					scaledHeight = screenHeight;
					scaledWidth = (backgroundTexture.k() / (float) backgroundTexture
							.j()) * scaledHeight;
					if (scaledWidth < this.width) {
						scaledWidth = this.width;
						scaledHeight = (backgroundTexture.j() / (float) backgroundTexture
								.k()) * scaledWidth;
					}
				} else {
					// Landscape fits the width and centres vertically. A 1600x1200 texture at
					// 1920x1080 gives height 1440 and an offset of -180.
					scaledWidth = this.width;
					scaledHeight = (backgroundTexture.j() / (float) backgroundTexture
							.k()) * scaledWidth;
					backgroundSprite.d(0);
					backgroundSprite.e(-(scaledHeight - screenHeight) / 2.0f);
					backgroundScrollable = false;
				}
				backgroundSprite.c(scaledWidth);
				backgroundSprite.b(scaledHeight);
				// the background is always the stage's first child
				com.c.b.a.s.a children = sceneRenderer.d_3.t;
				// Index 0 is overwritten on reload and assumed to hold the previous background.
				if (children.b == 0) {
					sceneRenderer.a(backgroundSprite);
				} else {
					children.set(0, backgroundSprite);
				}
			}
		}
		// Scrolling needs the image to be more than 60 pixels wider than the screen. At width
		// 1080, a scaledWidth of 1120 does not scroll.
		if ((scaledWidth <= (this.width + controlButtonSize)))
			backgroundScrollable = false;
		// The && conditions bind before ||, so paused alone reaches here. That is why the inner
		// null check is needed.
		if (!backgroundScrollable && backgroundSprite != null && this.width < screenHeight || paused ) {
			if (backgroundSprite != null)
				backgroundSprite.d(-(scaledWidth - this.width) / 2.0f);
		}
		// active is always true here, so the removal branch never runs.
		active = true;
		if (active != wasActive) {
			if (!active) {
				sceneRenderer.d_3.t.c(particleScene, true);
			}
			else {
				if (!sceneRenderer.d_3.t.a(particleScene, true) ) {
					sceneRenderer.a(particleScene);
				}
			}
		}
		if (active){
			particleScene.updateSprites();
		}
		wasActive = active;
		previousWidth = this.width;
	}


	@Override
	public void a() {

	}

	@Override
	public void pause() {
		System.out.println("pause()");

	}

	@Override
	public void k() {

	}
	@Override
	public void a(boolean paused) {
		this.paused = paused;
		// Re-centres the background while paused, using the same formula as a resize.
		if(paused){
			if (width <screenHeight && backgroundSprite != null)
				backgroundSprite.d(-(scaledWidth - this.width) / 2.0f);
		}
	}
}
