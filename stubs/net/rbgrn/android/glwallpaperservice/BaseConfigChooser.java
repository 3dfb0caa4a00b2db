// A small replacement of the GLWallpaperService library, which is not served by any registry:
// the EGL config chooser of its GL thread.
package net.rbgrn.android.glwallpaperservice;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGL config of the wallpaper surface: asks EGL for the configs matching a spec and
 * lets the subclass choose one of them.
 */
public abstract class BaseConfigChooser {
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private final int[] configSpec;

    protected BaseConfigChooser(int[] configSpec, int clientVersion) {
        if (clientVersion == 2) {
            // Ask for GLES 2 renderable configs: EGL_RENDERABLE_TYPE goes before EGL_NONE.
            int[] spec = new int[configSpec.length + 2];
            System.arraycopy(configSpec, 0, spec, 0, configSpec.length - 1);
            spec[configSpec.length - 1] = EGL10.EGL_RENDERABLE_TYPE;
            spec[configSpec.length] = EGL_OPENGL_ES2_BIT;
            spec[configSpec.length + 1] = EGL10.EGL_NONE;
            configSpec = spec;
        }
        this.configSpec = configSpec;
    }

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, configSpec, null, 0, count) || count[0] <= 0) {
            throw new IllegalArgumentException("No EGL config matches the spec");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglChooseConfig(display, configSpec, configs, count[0], count);
        EGLConfig config = chooseConfig(egl, display, configs);
        if (config == null) {
            throw new IllegalArgumentException("No EGL config chosen");
        }
        return config;
    }

    protected abstract EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs);

    /**
     * An RGB 565 config, with a 16 bit depth buffer when asked for. Among the matches it takes
     * the first one whose colour sizes are exactly 5, 6, 5, else the first match.
     */
    public static class SimpleEGLConfigChooser extends BaseConfigChooser {

        public SimpleEGLConfigChooser(boolean withDepthBuffer, int clientVersion) {
            super(new int[]{
                    EGL10.EGL_RED_SIZE, 5,
                    EGL10.EGL_GREEN_SIZE, 6,
                    EGL10.EGL_BLUE_SIZE, 5,
                    EGL10.EGL_DEPTH_SIZE, withDepthBuffer ? 16 : 0,
                    EGL10.EGL_NONE}, clientVersion);
        }

        @Override
        protected EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            int[] value = new int[1];
            for (EGLConfig config : configs) {
                if (attribute(egl, display, config, EGL10.EGL_RED_SIZE, value) == 5
                        && attribute(egl, display, config, EGL10.EGL_GREEN_SIZE, value) == 6
                        && attribute(egl, display, config, EGL10.EGL_BLUE_SIZE, value) == 5) {
                    return config;
                }
            }
            return configs[0];
        }

        private static int attribute(EGL10 egl, EGLDisplay display, EGLConfig config, int name, int[] value) {
            return egl.eglGetConfigAttrib(display, config, name, value) ? value[0] : 0;
        }
    }
}
