/*
 * Renders a scene of numbered model parts and a textured background quad for a GLSurfaceView,
 * using fixed-function OpenGL ES 1.x calls. GLSurfaceView calls onSurfaceCreated, then
 * onSurfaceChanged, then onDrawFrame once per frame. Public flags on this object choose the GL
 * state for each frame and are passed on to the SceneModel, which holds the parts and textures and
 * does the part drawing. onSurfaceCreated sets the part colors only once, but it generates and
 * uploads 24 textures on every new context. It also sets needsTextureLoad so that the next frame
 * calls the model's two-argument loadTexture. context and displayMetrics must be assigned before
 * the surface is created.
 */
package com.ixmelia.movement.app.wallpaper.livewallpaper.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.DisplayMetrics;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.prisanex.theme.engine.scene.livewallpaper.gl.mesh.SceneModel;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SceneRenderer
        implements GLSurfaceView.Renderer {

    /**
     * Switches GL_LIGHTING on or off each frame; it is true after construction, but
     * onSurfaceCreated sets it false before any frame is drawn.
     */
    public boolean lighting;
    /**
     * When true, each frame enables blending and disables the depth test; when false, it does the
     * reverse. Only the constructor assigns it, to true.
     */
    public boolean depthTest;
    /**
     * Gates the per-frame glBlendFunc choice; while it is false, onDrawFrame keeps the blend
     * function set in onSurfaceCreated (source alpha, one minus source alpha).
     */
    public boolean blendEnabled;

    /**
     * When blendEnabled is true, selects additive blending (source alpha, one) over normal alpha
     * blending, and is mirrored into model.blend.
     */
    public boolean blendAdditive;
    /**
     * When true, each frame derives model.depth from model.angle before drawing; onSurfaceCreated
     * resets it to false.
     */
    public boolean animated;
    /**
     * Passed to model.setRotation while portrait is true, and defaultRotation is passed otherwise;
     * onSurfaceCreated sets both to true.
     */
    public boolean rotationFlag;

    public boolean defaultRotation;

    /**
     * Stays true until the first onSurfaceCreated finishes, so the one-time color and model setup
     * does not rerun when the GL context is recreated.
     */
    public boolean firstFrame;

    public SceneModel model;

    /**
     * Set by onSurfaceChanged: true when the width is at least the height, and false when the
     * surface is taller. It picks the background orientation and rotation flag, and it is passed
     * to model.draw.
     */
    public boolean portrait;

    /**
     * Used to load drawable resources, so it must be set before onSurfaceCreated.
     */
    public Context context;
    /**
     * Last value computed by setTilt, equal to y minus x.
     */
    public float tilt;
    /**
     * Base color channels from which every part color is derived in onSurfaceCreated.
     */
    public int baseR;
    public int baseG;
    public int baseB;
    public int counter;

    public String tag;
    /**
     * Set at the end of every onSurfaceCreated and cleared by the first ready frame once the
     * model's two-argument loadTexture has run.
     */
    public boolean needsTextureLoad;
    /**
     * Becomes true at the end of the first onSurfaceCreated; until then onDrawFrame skips texture
     * loading and the background.
     */
    public boolean ready;
    /**
     * Screen size used to choose model.smallTextures; its fields are read directly, so it must be
     * non-null before onSurfaceCreated.
     */
    public DisplayMetrics displayMetrics;

    public SceneRenderer() {

        // The model is built along with the renderer, so setTilt and the flag fields can reach it
        // before any GL surface exists.
        model = new SceneModel(45, false, false);

        lighting = true;
        depthTest = true;

        firstFrame = true;

        tilt = 0.0f;

    }

    /**
     * Negates x minus y and copies the result to model.spin; for example, x 0.3 and y 0.1 give
     * tilt -0.2. It makes no GL calls.
     */
    public void setTilt(float x, float y) {

        tilt = x - y;
        tilt *= -1;

        model.spin = tilt;
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // Depth is cleared to the 1.0 set in onSurfaceCreated, even on frames that draw without
        // the depth test.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        // Clear the matrix.
        gl.glLoadIdentity();

        // Enable lighting?
        if (lighting) {
            gl.glEnable(GL10.GL_LIGHTING);
        } else {
            gl.glDisable(GL10.GL_LIGHTING);
        }

        // Blend instead of depth testing?
        if (depthTest) {
            // Blending and depth testing are set as a pair, so exactly one of them is active for
            // the frame.
            gl.glEnable(GL10.GL_BLEND);

            gl.glDisable(GL10.GL_DEPTH_TEST);

        } else {
            gl.glDisable(GL10.GL_BLEND);
            gl.glEnable(GL10.GL_DEPTH_TEST);

        }

        // Set blending function.
        if (blendEnabled) {
            // Both branches also set model.blend, so the model knows which blend function is in
            // effect.
            if (blendAdditive) {

                gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

                model.blend = true;
            } else {

                gl.glBlendFunc(GL10.GL_SRC_ALPHA,
                        GL10.GL_ONE_MINUS_SRC_ALPHA);

                model.blend = false;
            }
        }

        // Scene objects rotate?
        if (portrait) {

            // The rotation choice is resent every frame, so a change to either flag, or to
            // portrait in onSurfaceChanged, takes effect on the next draw.
            model.setRotation(rotationFlag);
        } else {
            model.setRotation(defaultRotation);
        }

        if (ready) {

            // Runs once after each onSurfaceCreated, because that method sets the flag and this
            // block clears it; it needs the live GL context, so it runs here on the render thread.
            if (needsTextureLoad) {
                model.loadTexture(gl, context);

                needsTextureLoad = false;

            }

            // Draw the background quad, darkened by the model's alpha.
            if (model.backgroundLoaded) {
                gl.glBindTexture(GL10.GL_TEXTURE_2D, model.backgroundTextures[0]);
                // The background starts from a fresh modelview matrix, so transforms left by the
                // previous frame's model draw do not move it.
                gl.glLoadIdentity();
                float distance;
                // When portrait is true, the quad turns 270 degrees about the view axis and sits
                // at z -1.125; otherwise it turns 180 degrees and sits at z -2. Both depths lie
                // inside the 0.1 to 100 range set in onSurfaceChanged.
                if (portrait) {
                    gl.glRotatef(270.0f, 0.0f, 0.0f, 1.0f);
                    distance = -1.125f;
                } else {
                    gl.glRotatef(180.0f, 0.0f, 0.0f, 1.0f);
                    distance = -2.0f;
                }
                gl.glTranslatef(0.0f, 0.0f, distance);
                // The push and pop keep the 180-degree flip about Y local to the quad; the Z
                // rotation and translation stay on the matrix after the pop.
                gl.glPushMatrix();
                gl.glRotatef(180.0f, 0.0f, 1.0f, 0.0f);
                // A larger model.alpha gives a darker quad: the alpha of 50 set on first creation
                // gives 205/255, about 0.80 of full brightness.
                float brightness = (255 - model.alpha) / 255.0f;
                gl.glColor4f(brightness, brightness, brightness, 1.0f);
                model.backgroundMesh.draw(gl);
                gl.glPopMatrix();
            }

        }

        // Draw the scene objects.

        if (animated) {
            // Depth is on within 310 to 340, within 650 to 680, and for angles of 20 or less or
            // 980 or more; otherwise it is off. For example, 500 gives false, 325 gives true, and
            // 10 or 980 give true.
            if (model.angle >= 310 && model.angle <= 340) {
                model.depth = true;

            } else {
                if (model.angle >= 650 && model.angle <= 680) {
                    model.depth = true;

                } else {

                    if (model.angle < 980 && model.angle > 20) {
                        model.depth = false;
                    } else {
                        model.depth = true;
                    }

                }

            }

            // Both branches draw the same way; animated only decides whether depth is recomputed
            // first.
            model.draw(gl, portrait);

        } else {

            model.draw(gl, portrait);

        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {


        // A square surface counts as portrait, and model.refresh runs only in the portrait case.
        if (height > width) {
                portrait = false;
        }
        else
        {
            portrait = true;
            model.refresh();
        }

        // Avoids a divide by zero in the aspect ratio below; it runs after the orientation check,
        // so a zero-height surface with nonzero width still counts as portrait.
        if (height == 0) {
            height = 1;

        }



        gl.glViewport(0, 0, width, height);

        // Select the projection matrix
        gl.glMatrixMode(GL10.GL_PROJECTION);

        // Reset the projection matrix
        gl.glLoadIdentity();

        // Calculate the aspect ratio of the window

        GLU.gluPerspective(gl, 45.0f, (float) width / (float) height, 0.1f,
                100.0f);

        // Select the modelview matrix
        gl.glMatrixMode(GL10.GL_MODELVIEW);

        // Reset the modelview matrix
        gl.glLoadIdentity();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        // Overrides the constructor's true, so frames start unlit.
        lighting = false;
        gl.glEnable(GL10.GL_TEXTURE_2D);

        // Smooth shading.
        gl.glShadeModel(GL10.GL_SMOOTH);

        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);

        // Set the depth buffer to be cleared to 1.0 z-depth
        gl.glClearDepthf(1.0f);

        // Really nice perspective calculations
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

        // Enable blending, no depth test.

        gl.glEnable(GL10.GL_BLEND);

        // Matches the branch onDrawFrame takes while depthTest is true, so the state set here
        // agrees with the first frame.
        gl.glDisable(GL10.GL_DEPTH_TEST);

        // With this false, onDrawFrame never replaces the blend function set just below.
        blendEnabled = false;

        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        blendAdditive = false;

        model.blend = false;

        model.zoom = -5.0f;

        animated = false;

        // model.visible follows animated, which is false here, so model.depth is forced on.
        model.visible = animated;
        if (!model.visible) {
            model.depth = true;
        }

        defaultRotation = true;
        rotationFlag = true;
        model.dirty = true;

        // firstFrame is cleared at the end of the setup below, so colors are set up only on the
        // first surface creation. Textures are generated and uploaded on every surface creation,
        // since a new context does not keep them. The
        // displayMetrics and context fields must already be set before this runs.
        if (firstFrame) {

            model.smooth = false;
            model.fog = false;

            // Each part gets the base minus a truncated fraction of it. With baseR 164 (0xA4),
            // factor 0.6 gives (int)98.4 = 98, so 66; factor 0.2 gives 164 - 32 = 132.
            baseR = (int) (0xA4);
            baseG = (int) (0xBE);
            baseB = (int) (0xD9);

            model.spin = 0;

            // Each part index from 0 through 44 gets exactly one setColor call in this block.
            // Factor 0 (index 31) keeps the base color, and index 0 gets half the base: 82, 95,
            // 108.
            model.setColor(6, baseR - (int) (baseR * 0.2f), baseG
                    - (int) (baseG * 0.2f), baseB - (int) (baseB * 0.2f));// hour
            model.setColor(2, baseR - (int) (baseR * 0.6f), baseG
                    - (int) (baseG * 0.6f), baseB - (int) (baseB * 0.6f));// lower
            // disc
            model.setColor(28, baseR - (int) (baseR * 0.3f), baseG
                    - (int) (baseG * 0.3f), baseB - (int) (baseB * 0.3f));// lower
            // disc
            // rim
            model.setColor(4, baseR - (int) (baseR * 0.6f), baseG
                    - (int) (baseG * 0.6f), baseB - (int) (baseB * 0.6f));// bridge
            model.setColor(5, baseR - (int) (baseR * 0.6f), baseG
                    - (int) (baseG * 0.6f), baseB - (int) (baseB * 0.6f));// bridge
            model.setColor(3, baseR - (int) (baseR * 0.3f), baseG
                    - (int) (baseG * 0.3f), baseB - (int) (baseB * 0.3f));// balance
            model.setColor(8, baseR - (int) (baseR * 0.45f), baseG
                    - (int) (baseG * 0.45f), baseB - (int) (baseB * 0.45f));// stem
            // winder
            model.setColor(7,
                    baseR - (int) (baseR * 0.6f), baseG
                    - (int) (baseG * 0.6f), baseB - (int) (baseB * 0.6f));// 4th
            // wheel
            model.setColor(9, baseR - (int) (baseR * 0.6f), baseG
                    - (int) (baseG * 0.6f), baseB - (int) (baseB * 0.6f));// bottom
            // plates
            model.setColor(13,
                    baseR - (int) (baseR * 0.6f), baseG
                    - (int) (baseG * 0.6f), baseB - (int) (baseB * 0.6f));// balance
            // wheel
            // face
            model.setColor(16, baseR - (int) (baseR * 0.45f), baseG
                    - (int) (baseG * 0.45f), baseB - (int) (baseB * 0.45f));// second
            // bridge
            model.setColor(14, baseR - (int) (baseR * 0.45f), baseG
                    - (int) (baseG * 0.45f), baseB - (int) (baseB * 0.45f));// lever
            // fork
            // piece
            model.setColor(18, baseR - (int) (baseR * 0.35f), baseG
                    - (int) (baseG * 0.35f), baseB - (int) (baseB * 0.35f));// roller
            // jewel
            model.setColor(19, baseR - (int) (baseR * 0.35f), baseG
                    - (int) (baseG * 0.35f), baseB - (int) (baseB * 0.35f));// lever
            // jewel
            model.setColor(12,
                    baseR - (int) (baseR * 0.35f), baseG
                    - (int) (baseG * 0.35f), baseB - (int) (baseB * 0.35f));// balance
            // wheel
            // jewel
            model.setColor(17, baseR - (int) (baseR * 0.2f), baseG
                    - (int) (baseG * 0.2f), baseB - (int) (baseB * 0.2f));// cock
            model.setColor(22, baseR - (int) (baseR * 0.2f), baseG
                    - (int) (baseG * 0.2f), baseB - (int) (baseB * 0.2f));// roller
            model.setColor(23, baseR - (int) (baseR * 0.2f), baseG
                    - (int) (baseG * 0.2f), baseB - (int) (baseB * 0.2f));// small
            // roller
            model.setColor(24, baseR - (int) (baseR * 0.2f), baseG
                    - (int) (baseG * 0.2f), baseB - (int) (baseB * 0.2f));// second
            // bridge
            // wings
            model.setColor(25, baseR - (int) (baseR * 0.2f), baseG
                    - (int) (baseG * 0.2f), baseB - (int) (baseB * 0.2f));// pallet
            // fork
            model.setColor(26, baseR, baseG, baseB);
            model.setColor(31, baseR - (int) (baseR * 0f), baseG - (int) (baseG * 0f), baseB
                    - (int) (baseB * 0f));// cap jewel
            model.setColor(30, baseR - (int) (baseR * 0.6f), baseG
                    - (int) (baseG * 0.6f), baseB - (int) (baseB * 0.6f));// pivot
            // main
            // wheel
            model.setColor(32, baseR - (int) (baseR * 0.6f), baseG
                    - (int) (baseG * 0.6f), baseB - (int) (baseB * 0.6f));// pivot
            // minute
            // wheel
            model.setColor(33, baseR - (int) (baseR * 0.2f), baseG
                    - (int) (baseG * 0.2f), baseB - (int) (baseB * 0.2f));// locking
            // *plate*
            // post
            model.setColor(34, baseR - (int) (baseR * 0.2f), baseG
                    - (int) (baseG * 0.2f), baseB - (int) (baseB * 0.2f));// correction
            // balance
            // screw

            model.setColor(1, baseR, baseG, baseB);// barrel

            model.setColor(41, baseR, baseG, baseB);// second 4th wheel
            model.setColor(43, baseR, baseG, baseB);// hour wheel
            model.setColor(44, baseR, baseG, baseB);// minute wheel

            model.setColor(29, baseR, baseG, baseB);// second wheel

            model.setColor(21, baseR, baseG, baseB);// barrel wheel

            model.setColor(27, baseR, baseG, baseB);// date at 6 position
            model.setColor(42, baseR, baseG, baseB);// main wheel
            model.setColor(0, (int) baseR / 2, (int) baseG / 2,
                    (int) baseB / 2);// barrel arbour
            model.setColor(15, baseR, baseG, baseB);// balance

            model.setColor(10, baseR, baseG, baseB);// cannon pinion
            model.setColor(11, baseR, baseG, baseB);
            model.setColor(20, baseR, baseG, baseB);// cradle arms
            model.setColor(35, baseR, baseG, baseB);// click
            model.setColor(38, baseR, baseG, baseB);// click spring
            model.setColor(37, baseR, baseG, baseB);// screws
            model.setColor(36, baseR, baseG, baseB);// escape wheel
            model.setColor(39, baseR, baseG, baseB);// balance spring
            model.setColor(40, baseR, baseG, baseB);// balance wheel
        }

            // load textures

            DisplayMetrics metrics = displayMetrics;
            // The longer screen side sets the texture size: over 1300 pixels sets smallTextures
            // false, otherwise true. For example, 1080x1920 gives false and 720x1280 gives true;
            // all four branches generate the same 24 handles.
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            if (width > height) {

                if (width > 1300) {
                    gl.glGenTextures(24, model.textureHandles, 0);
                    model.smallTextures = false;

                } else {
                    gl.glGenTextures(24, model.textureHandles, 0);
                    model.smallTextures = true;
                }
            } else {

                if (height > 1300) {
                    gl.glGenTextures(24, model.textureHandles, 0);
                    model.smallTextures = false;
                } else {
                    gl.glGenTextures(24, model.textureHandles, 0);
                    model.smallTextures = true;
                }

            }

            // Each call fills one handle slot, 0 through 23, from a drawable and assigns it to the
            // listed part indices. Every part index from 0 through 44 appears in exactly one list,
            // and slots must stay below the 24 handles generated above.
            model.loadTexture(gl, context, 0,
                    R.drawable.g90_3s, new int[]{0,
                            1, 27, 32, 42});
            model.loadTexture(gl, context, 1,
                    R.drawable.g60_6s_h2, new int[]{2, 33,
                            38});
            model.loadTexture(gl, context, 2,
                    R.drawable.g60_3s_h2, new int[]{6, 13,
                            7, 23});

            model.loadTexture(gl, context, 3,
                    R.drawable.g120_3s, new int[]{3, 35});
            model.loadTexture(gl, context, 4,
                    R.drawable.g60_3s, new int[]{4, 5,
                            19, 29});
            model.loadTexture(gl, context, 5,
                    R.drawable.g180i, new int[]{21});

            model.loadTexture(gl, context, 6,
                    R.drawable.g30_3s, new int[]{10, 11,
                            15});

            model.loadTexture(gl, context, 7,
                    R.drawable.g20_4s, new int[]{8, 16});
            model.loadTexture(gl, context, 8,
                    R.drawable.g30_4s, new int[]{9, 22});

            model.loadTexture(gl, context, 9,
                    R.drawable.g120_8s, new int[]{14});
            model.loadTexture(gl, context, 10,
                    R.drawable.g40, new int[]{18, 34});
            model.loadTexture(gl, context, 11,
                    R.drawable.g120_4cs, new int[]{12});
            model.loadTexture(gl, context, 12,
                    R.drawable.g12, new int[]{17});
            model.loadTexture(gl, context, 13,
                    R.drawable.g20, new int[]{24});

            model.loadTexture(gl, context, 14,
                    R.drawable.g30_5s, new int[]{25});
            model.loadTexture(gl, context, 15,
                    R.drawable.g10, new int[]{26, 28, 37});
            model.loadTexture(gl, context, 16,
                    R.drawable.g20_3s, new int[]{30, 31});
            model.loadTexture(gl, context, 17,
                    R.drawable.escapementwheel, new int[]{36});
            model.loadTexture(gl, context, 18,
                    R.drawable.hairspring, new int[]{39});
            model.loadTexture(gl, context, 19,
                    R.drawable.balancewheel, new int[]{40});
            model.loadTexture(gl, context, 20,
                    R.drawable.second4, new int[]{41});
            model.loadTexture(gl, context, 21,
                    R.drawable.hour, new int[]{43});
            model.loadTexture(gl, context, 22,
                    R.drawable.minute, new int[]{44});
            model.loadTexture(gl, context, 23,
                    R.drawable.g120_1cs, new int[]{20});

        // Runs after the texture upload, so ready turns true only once the first set of textures
        // exists.
        if (firstFrame) {
            model.offsetX = 0.0f;
            model.offsetY = 0.0f;
            model.offsetZ = 0.0f;

            needsTextureLoad = false;

            tag = "~9";

            counter = 0;

            model.alpha = 50;

            model.setReady(true);


            ready = true;


            firstFrame = false;
        }
        // Set on every surface creation, after the firstFrame block has cleared it, so the next
        // ready frame calls the two-argument loadTexture on the new context.
        needsTextureLoad = true;

    }

    /**
     * Only asks the runtime to collect garbage; the runtime may ignore the request.
     */
    public void collectGarbage() {
        System.gc();
    }
}
