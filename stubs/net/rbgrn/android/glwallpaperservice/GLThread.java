// A small replacement of the GLWallpaperService library, which is not served by any registry:
// the GL thread that renders onto the wallpaper surface.
package net.rbgrn.android.glwallpaperservice;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Thread that owns the EGL display, context and window surface of one wallpaper engine and calls
 * the renderer: onSurfaceCreated once per new context, onSurfaceChanged after each new surface or
 * size, onDrawFrame every frame (render mode 1, continuously) or once per request (mode 0).
 * The engine forwards the surface callbacks and visibility (pause/resume) to it; the window surface
 * is released while paused or when the holder's surface goes away, the context is kept.
 */
public class GLThread extends Thread {
    private final GLSurfaceView.Renderer renderer;
    private final BaseConfigChooser configChooser;
    private final DefaultContextFactory contextFactory;
    private final DefaultWindowSurfaceFactory surfaceFactory;
    private final GLWrapper wrapper;

    // Guarded by this.
    private SurfaceHolder holder;
    private boolean hasSurface;
    private boolean haveEglSurface;
    private boolean paused;
    private boolean exitRequested;
    private boolean exited;
    private boolean renderRequested = true;
    private boolean sizeChanged = true;
    private int width;
    private int height;
    private int renderMode = 1;

    // Used on this thread only.
    private EGL10 egl;
    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;
    private EGLSurface surface;
    private GL10 gl;

    public GLThread(GLSurfaceView.Renderer renderer, BaseConfigChooser configChooser, DefaultContextFactory contextFactory,
            DefaultWindowSurfaceFactory surfaceFactory, GLWrapper wrapper) {
        super("GLThread");
        this.renderer = renderer;
        this.configChooser = configChooser;
        this.contextFactory = contextFactory;
        this.surfaceFactory = surfaceFactory;
        this.wrapper = wrapper;
    }

    /** Sets the render mode: 1 draws continuously, 0 only when asked. */
    public synchronized void setRenderMode(int mode) {
        renderMode = mode;
        notifyAll();
    }

    public synchronized void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        hasSurface = true;
        notifyAll();
    }

    /** Waits until the thread has let go of the surface, which is gone once the caller returns. */
    public synchronized void surfaceDestroyed() {
        hasSurface = false;
        notifyAll();
        while (haveEglSurface && !exited) {
            try {
                wait();
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public synchronized void onWindowResize(int width, int height) {
        this.width = width;
        this.height = height;
        sizeChanged = true;
        renderRequested = true;
        notifyAll();
    }

    public synchronized void onPause() {
        paused = true;
        notifyAll();
    }

    public synchronized void onResume() {
        paused = false;
        renderRequested = true;
        notifyAll();
    }

    /** Stops the thread and waits for it to release EGL. */
    public void requestExitAndWait() {
        synchronized (this) {
            exitRequested = true;
            notifyAll();
        }
        try {
            join();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        try {
            guardedRun();
        } catch (InterruptedException ignored) {
            // Asked to end.
        } finally {
            synchronized (this) {
                destroySurface();
                destroyContext();
                exited = true;
                notifyAll();
            }
        }
    }

    private void guardedRun() throws InterruptedException {
        while (true) {
            boolean newContext = false;
            boolean resize = false;
            int w;
            int h;
            synchronized (this) {
                while (true) {
                    if (exitRequested) {
                        return;
                    }
                    if (haveEglSurface && (!hasSurface || paused)) {
                        destroySurface();
                        notifyAll();
                    }
                    if (hasSurface && !paused && width > 0 && height > 0
                            && (renderMode == 1 || renderRequested || sizeChanged)) {
                        break;
                    }
                    wait();
                }
                // Surfaces are made while holding the lock, so surfaceDestroyed waits for them.
                if (context == null) {
                    createContext();
                    newContext = true;
                }
                if (!haveEglSurface) {
                    if (!createSurface()) {
                        // The holder's surface is not usable yet; try again a little later.
                        wait(100);
                        continue;
                    }
                    resize = true;
                }
                if (sizeChanged) {
                    resize = true;
                    sizeChanged = false;
                }
                renderRequested = false;
                w = width;
                h = height;
            }

            if (newContext) {
                renderer.onSurfaceCreated(gl, config);
            }
            if (resize) {
                renderer.onSurfaceChanged(gl, w, h);
            }
            renderer.onDrawFrame(gl);
            if (!egl.eglSwapBuffers(display, surface)
                    && egl.eglGetError() == EGL11.EGL_CONTEXT_LOST) {
                // Start over with a new context and surface.
                synchronized (this) {
                    destroySurface();
                    destroyContext();
                    notifyAll();
                }
            }
        }
    }

    private void createContext() {
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        config = configChooser.chooseConfig(egl, display);
        context = contextFactory.createContext(egl, display, config);
        if (context == null || context == EGL10.EGL_NO_CONTEXT) {
            throw new RuntimeException("eglCreateContext failed: " + egl.eglGetError());
        }
        gl = (GL10) (wrapper != null ? wrapper.wrap(context.getGL()) : context.getGL());
    }

    private boolean createSurface() {
        surface = surfaceFactory.createWindowSurface(egl, display, config, holder);
        if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
            surface = null;
            return false;
        }
        if (!egl.eglMakeCurrent(display, surface, surface, context)) {
            surfaceFactory.destroySurface(egl, display, surface);
            surface = null;
            return false;
        }
        haveEglSurface = true;
        return true;
    }

    private void destroySurface() {
        if (surface != null) {
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            surfaceFactory.destroySurface(egl, display, surface);
            surface = null;
        }
        haveEglSurface = false;
    }

    private void destroyContext() {
        if (context != null) {
            contextFactory.destroyContext(egl, display, context);
            context = null;
            egl.eglTerminate(display);
            display = null;
        }
    }
}
