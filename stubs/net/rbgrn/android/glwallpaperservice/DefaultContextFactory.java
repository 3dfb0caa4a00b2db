// A small replacement of the GLWallpaperService library, which is not served by any registry:
// the EGL context factory of its GL thread.
package net.rbgrn.android.glwallpaperservice;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates and destroys the EGL context, for the given GLES client version (0 = the EGL default,
 * GLES 1).
 */
public class DefaultContextFactory {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    private final int clientVersion;

    public DefaultContextFactory(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attributes = {EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL10.EGL_NONE};
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                clientVersion != 0 ? attributes : null);
    }

    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
