// A small replacement of the GLWallpaperService library, which is not served by any registry:
// the optional GL wrapper of its GL thread.
package net.rbgrn.android.glwallpaperservice;

import javax.microedition.khronos.opengles.GL;

/**
 * Wraps the GL interface handed to the renderer (e.g. for logging or checks).
 */
public interface GLWrapper {

    GL wrap(GL gl);
}
