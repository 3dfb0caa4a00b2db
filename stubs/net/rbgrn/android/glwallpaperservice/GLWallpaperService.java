// A small replacement of the GLWallpaperService library, which is not served by any registry:
// the wallpaper service whose engine renders through a GL thread.
package net.rbgrn.android.glwallpaperservice;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * WallpaperService whose engines draw with OpenGL ES. A subclass engine fills in the fields and
 * starts the GL thread; the engine hands it the surface, its size and the visibility.
 */
public abstract class GLWallpaperService extends WallpaperService {

    /**
     * Engine with a GL thread, its config chooser, context factory, window surface factory, an
     * optional GL wrapper and the GLES client version (0 = default).
     */
    public class GLEngine extends Engine {
        protected GLThread mGLThread;
        protected BaseConfigChooser mEGLConfigChooser;
        protected DefaultContextFactory mEGLContextFactory;
        protected DefaultWindowSurfaceFactory mEGLWindowSurfaceFactory;
        protected GLWrapper mGLWrapper;
        protected int mEGLContextClientVersion;

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                mGLThread.onResume();
            } else {
                mGLThread.onPause();
            }
            super.onVisibilityChanged(visible);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mGLThread.surfaceCreated(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            mGLThread.onWindowResize(width, height);
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            mGLThread.surfaceDestroyed();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mGLThread.requestExitAndWait();
        }
    }
}
