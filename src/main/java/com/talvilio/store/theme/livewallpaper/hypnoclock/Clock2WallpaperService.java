/*
 * Runs an OpenGL clock wallpaper whose engine builds a SceneRenderer and starts its own GLThread
 * in the constructor, rendering continuously. Display metrics from the default display are handed
 * to the renderer and its model. Home-screen scrolling reaches the renderer as a tilt through
 * onOffsetsChanged, which only acts once running is set at the end of setup. onDestroy releases
 * the renderer's resources and drops the reference.
 */
package com.talvilio.store.theme.livewallpaper.hypnoclock;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import net.rbgrn.android.glwallpaperservice.BaseConfigChooser;
import net.rbgrn.android.glwallpaperservice.DefaultContextFactory;
import net.rbgrn.android.glwallpaperservice.DefaultWindowSurfaceFactory;
import net.rbgrn.android.glwallpaperservice.GLThread;
import com.ixmelia.movement.app.wallpaper.livewallpaper.render.SceneRenderer;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public class Clock2WallpaperService extends GLWallpaperService {
    public class GLClockEngine extends GLEngine {

        public SceneRenderer renderer;
        public DisplayMetrics metrics;
        /**
         * Last page-step value passed to setTilt, kept to spot a change in page count.
         */
        public float lastOffset = 0f;
        public boolean running;

        public GLClockEngine() {
            super();

            // determine the display size
            WindowManager wm = (WindowManager) Clock2WallpaperService.this.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = wm.getDefaultDisplay();
            metrics = new DisplayMetrics();
            defaultDisplay.getMetrics(metrics);

            // create OpenGL renderer
            renderer = new SceneRenderer();
            renderer.context = getApplicationContext();
            running = false;

            // reset offset
            renderer.setTilt(0f, 0f);

            // attach the renderer to a new GL thread and start it
            if (mGLThread != null) {
                // The constructor may create only one GL thread per engine; a second would leave
                // two threads on one renderer.
                throw new IllegalStateException("setRenderer has already been called for this instance.");
            }
            // The config chooser, context factory and window surface factory are only created when still null, so values set earlier are kept.
            if (mEGLConfigChooser == null) {
                mEGLConfigChooser = new BaseConfigChooser.SimpleEGLConfigChooser(true, mEGLContextClientVersion);
            }
            if (mEGLContextFactory == null) {
                mEGLContextFactory = new DefaultContextFactory(mEGLContextClientVersion);
            }
            if (mEGLWindowSurfaceFactory == null) {
                mEGLWindowSurfaceFactory = new DefaultWindowSurfaceFactory();
            }
            // Built after them so it never receives null for them.
            mGLThread = new GLThread(renderer, mEGLConfigChooser, mEGLContextFactory, mEGLWindowSurfaceFactory, mGLWrapper);
            mGLThread.start();
            // Frames are drawn continuously, not only on request.
            mGLThread.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            // The scene follows the home-screen offsets once its GL thread runs.
            running = true;

            // setup values
            renderer.displayMetrics = metrics;
            renderer.model.displayMetrics = metrics;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            if (renderer != null) {
                // The renderer frees its resources before the reference is cleared.
                renderer.collectGarbage();
            }
            renderer = null;
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            if (running) {
                // A step of 1 means one page, so no pan. With three pages the step 0.5 is halved
                // to 0.25; five pages give 0.25, passed as is.
                float offset = (xOffsetStep == 1f) ? 0f : xOffsetStep;
                if (offset >= 0.5) {
                    offset /= 2f;
                }
                // When the step changes, the tilt is reset to zero before the new value is
                // applied.
                if (offset != lastOffset) {
                    renderer.setTilt(0f, 0f);
                    lastOffset = offset;
                }
                renderer.setTilt(xOffset, offset);
            }
        }
    }

    @Override
    public Engine onCreateEngine() {
        return new GLClockEngine();
    }
}
