// A small replacement of the GLWallpaperService library, which is not served by any registry:
// the wallpaper service whose engine renders through a GL thread.
package net.rbgrn.android.glwallpaperservice;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.e.a.a.a.b;
import com.e.a.a.a.c;
import com.e.a.a.a.d;
import com.e.a.a.a.e;

/**
 * WallpaperService whose engines draw with OpenGL ES. A subclass engine fills in the fields and
 * starts the GL thread; the engine hands it the surface, its size and the visibility.
 */
public abstract class GLWallpaperService extends WallpaperService {

    /**
     * Engine with a GL thread: a is the thread, b the config chooser, c the context factory, d the
     * window surface factory, e an optional GL wrapper, f the GLES client version (0 = default).
     */
    public class GLEngine extends Engine {
        protected e a;
        protected com.e.a.a.a.a b;
        protected b c;
        protected c d;
        protected d e;
        protected int f;

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                a.onResume();
            } else {
                a.onPause();
            }
            super.onVisibilityChanged(visible);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            a.surfaceCreated(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            a.onWindowResize(width, height);
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            a.surfaceDestroyed();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            a.requestExitAndWait();
        }
    }
}
