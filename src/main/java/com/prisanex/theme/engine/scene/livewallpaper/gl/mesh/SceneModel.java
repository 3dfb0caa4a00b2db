package com.prisanex.theme.engine.scene.livewallpaper.gl.mesh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

/**
 * The watch movement: its parts are textured discs stacked over the plate, each with a colour,
 * a texture slot, a place and a motion. Seconds, minute and hour wheels show the current time, the
 * balance swings, the escape wheel ticks and the train turns. Behind it an optional background
 * picture (the hypnotic clock background saved in the live wallpaper preferences) is drawn by the
 * renderer on {@link #backgroundMesh}.
 */
public class SceneModel {
    private static final String PREFS = "live_wallpaper_shared_preferences";
    private static final String KEY_BACKGROUND = "hypnotic_clock_wallpaper_background_path";
    private static final int BACKGROUND_SIZE = 512;

    // Motions of a part; for SPIN and SWING the table's value is degrees per second or amplitude.
    private static final int FIXED = 0;
    private static final int SPIN = 1;
    private static final int SWING = 2;
    private static final int SECONDS = 3;
    private static final int MINUTES = 4;
    private static final int HOURS = 5;
    private static final int TICK = 6;

    private static final float BEATS_PER_SECOND = 6f;

    // Per part: x, y, z, radius, motion, value.
    private static final float[][] LAYOUT = {
            {-0.7f, 0.7f, 0.06f, 0.22f, SPIN, 0.6f},       // 0 barrel arbour
            {-0.7f, 0.7f, 0.02f, 0.75f, SPIN, 0.3f},       // 1 barrel
            {0f, 0f, -0.10f, 1.85f, FIXED, 0f},            // 2 lower disc
            {0.85f, -0.75f, 0.10f, 0.55f, SWING, 200f},    // 3 balance
            {-0.7f, 0.7f, 0.08f, 0.85f, FIXED, 0f},        // 4 barrel bridge
            {0.3f, 0.3f, 0.08f, 0.6f, FIXED, 0f},          // 5 train bridge
            {0f, 0f, -0.08f, 1.95f, FIXED, 0f},            // 6 plate ring
            {0.2f, -0.6f, 0.04f, 0.45f, SECONDS, 0f},      // 7 4th wheel
            {-1.6f, 0f, 0.02f, 0.2f, FIXED, 0f},           // 8 stem winder
            {0f, 0f, -0.12f, 1.7f, FIXED, 0f},             // 9 bottom plates
            {0f, 0f, 0.10f, 0.18f, MINUTES, 0f},           // 10 cannon pinion
            {0f, 0f, 0.12f, 0.12f, HOURS, 0f},             // 11 hour pipe
            {0.85f, -0.75f, 0.16f, 0.08f, FIXED, 0f},      // 12 balance wheel jewel
            {0.85f, -0.75f, 0.06f, 0.6f, SWING, 200f},     // 13 balance wheel face
            {0.55f, -0.35f, 0.09f, 0.3f, SWING, 12f},      // 14 lever fork piece
            {0.85f, -0.75f, 0.12f, 0.5f, SWING, 200f},     // 15 balance
            {0.35f, -0.45f, 0.10f, 0.35f, FIXED, 0f},      // 16 second bridge
            {0.85f, -0.75f, 0.14f, 0.7f, FIXED, 0f},       // 17 cock
            {0.85f, -0.75f, 0.13f, 0.1f, SWING, 200f},     // 18 roller jewel
            {0.55f, -0.35f, 0.10f, 0.08f, FIXED, 0f},      // 19 lever jewel
            {0.85f, -0.75f, 0.11f, 0.4f, SWING, 200f},     // 20 cradle arms
            {-0.7f, 0.7f, 0.04f, 0.8f, SPIN, 0.3f},        // 21 barrel wheel
            {0.85f, -0.75f, 0.10f, 0.15f, SWING, 200f},    // 22 roller
            {0.85f, -0.75f, 0.10f, 0.1f, SWING, 200f},     // 23 small roller
            {0.2f, -0.6f, 0.10f, 0.5f, FIXED, 0f},         // 24 second bridge wings
            {0.5f, -0.3f, 0.08f, 0.35f, SWING, 12f},       // 25 pallet fork
            {-1.2f, -0.9f, 0.05f, 0.15f, FIXED, 0f},       // 26 screw
            {0f, -1.3f, 0f, 0.35f, FIXED, 0f},             // 27 date at 6
            {0f, 0f, -0.09f, 1.9f, FIXED, 0f},             // 28 lower disc rim
            {-0.25f, -0.45f, 0.03f, 0.5f, SPIN, -0.75f},   // 29 second (third) wheel
            {0f, 0f, 0.14f, 0.06f, FIXED, 0f},             // 30 pivot main wheel
            {0.85f, -0.75f, 0.18f, 0.06f, FIXED, 0f},      // 31 cap jewel
            {-0.45f, 0.15f, 0.09f, 0.06f, FIXED, 0f},      // 32 pivot minute wheel
            {-1.3f, 0.6f, 0.06f, 0.12f, FIXED, 0f},        // 33 locking plate post
            {1.3f, -0.4f, 0.10f, 0.08f, FIXED, 0f},        // 34 correction balance screw
            {-1.15f, 1.1f, 0.07f, 0.2f, FIXED, 0f},        // 35 click
            {0.45f, -0.9f, 0.05f, 0.3f, TICK, 0f},         // 36 escape wheel
            {1.2f, 0.9f, 0.10f, 0.1f, FIXED, 0f},          // 37 screws
            {-1.3f, 1.0f, 0.06f, 0.25f, FIXED, 0f},        // 38 click spring
            {0.85f, -0.75f, 0.13f, 0.35f, SWING, 100f},    // 39 balance spring
            {0.85f, -0.75f, 0.12f, 0.55f, SWING, 200f},    // 40 balance wheel
            {0.2f, -0.6f, 0.05f, 0.4f, SECONDS, 0f},       // 41 second 4th wheel
            {0f, 0f, 0.04f, 0.95f, MINUTES, 0f},           // 42 main wheel
            {0f, 0f, 0.07f, 0.6f, HOURS, 0f},              // 43 hour wheel
            {-0.45f, 0.15f, 0.06f, 0.4f, MINUTES, -0.25f}, // 44 minute wheel
    };

    public float spin;
    public float zoom;
    public float offsetX;
    public float offsetY;
    public float offsetZ;
    public boolean blend;
    public boolean depth;
    public boolean visible;
    public boolean dirty;
    public boolean smooth;
    public boolean fog;
    public boolean smallTextures;
    public boolean backgroundLoaded;
    public int alpha;
    /** Frame phase, 0..999. */
    public int angle;
    public DisplayMetrics displayMetrics;
    public final int[] textureHandles = new int[24];
    public final int[] backgroundTextures = new int[1];
    public final TexturedQuad backgroundMesh = new TexturedQuad();

    private final float[][] colors;
    private final int[] textureSlots;
    private final TexturedQuad partMesh = new TexturedQuad();
    /** The part indices sorted by their height over the plate. */
    private final int[] byHeight = sortByHeight();
    private final long startTime = System.currentTimeMillis();
    private boolean rotating = true;
    private boolean ready;
    private float scale = 1f;

    public SceneModel(int partCount, boolean smooth, boolean fog) {
        colors = new float[partCount][];
        textureSlots = new int[partCount];
        for (int i = 0; i < partCount; i++) {
            colors[i] = new float[]{1f, 1f, 1f};
            textureSlots[i] = -1;
        }
        this.smooth = smooth;
        this.fog = fog;
    }

    /** Whether the parts move; when false they stay where they are. */
    public void setRotation(boolean rotating) {
        this.rotating = rotating;
    }

    /** Sets a part's colour from 0..255 components. */
    public void setColor(int part, int r, int g, int b) {
        colors[part] = new float[]{r / 255f, g / 255f, b / 255f};
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /** Makes the next frame fit the movement to the screen again. */
    public void refresh() {
        dirty = true;
    }

    /**
     * Uploads a drawable into texture slot {@code slot} (a handle of {@link #textureHandles}) and
     * gives it to the listed parts. Small textures are decoded at half size.
     */
    public void loadTexture(GL10 gl, Context context, int slot, int drawableId, int[] parts) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inSampleSize = smallTextures ? 2 : 1;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId, options);
        upload(gl, textureHandles[slot], bitmap);
        for (int part : parts) {
            textureSlots[part] = slot;
        }
    }

    /**
     * Loads the background picture saved for the hypnotic clock, if any, into
     * {@link #backgroundTextures}; sets {@link #backgroundLoaded} to whether there is one.
     */
    public void loadTexture(GL10 gl, Context context) {
        String path = context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS)
                .getString(KEY_BACKGROUND, null);
        if (backgroundLoaded) {
            gl.glDeleteTextures(1, backgroundTextures, 0);
            backgroundLoaded = false;
        }
        if (path == null || !new File(path).exists()) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= BACKGROUND_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return;
        }
        // GLES 1 needs power-of-two textures.
        Bitmap bitmap = Bitmap.createScaledBitmap(decoded, BACKGROUND_SIZE, BACKGROUND_SIZE, true);
        if (bitmap != decoded) {
            decoded.recycle();
        }
        gl.glGenTextures(1, backgroundTextures, 0);
        upload(gl, backgroundTextures[0], bitmap);
        backgroundLoaded = true;
    }

    private void upload(GL10 gl, int handle, Bitmap bitmap) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, handle);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, smooth ? GL10.GL_LINEAR : GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
    }

    /**
     * Draws every textured part, tilted by {@link #spin}, at {@link #zoom} in front of the camera.
     * {@code portrait} is the renderer's flag for a screen at least as wide as tall, where the
     * movement is turned a quarter like the background.
     */
    public void draw(GL10 gl, boolean portrait) {
        if (!ready) {
            return;
        }
        if (dirty) {
            // On a narrow screen shrink the movement so its width fits.
            int shortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int longSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            scale = portrait ? 1f : Math.min(1f, 1.1f * shortSide / longSide);
            dirty = false;
        }
        angle = (angle + 1) % 1000;
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        Calendar now = Calendar.getInstance();
        float second = now.get(Calendar.SECOND) + now.get(Calendar.MILLISECOND) / 1000f;
        float minute = now.get(Calendar.MINUTE) + second / 60f;
        float hour = now.get(Calendar.HOUR) + minute / 60f;

        if (fog) {
            gl.glEnable(GL10.GL_FOG);
        } else {
            gl.glDisable(GL10.GL_FOG);
        }
        gl.glLoadIdentity();
        gl.glTranslatef(offsetX, offsetY, zoom + offsetZ);
        gl.glRotatef(spin * 60f, 0f, 1f, 0f);
        if (portrait) {
            gl.glRotatef(270f, 0f, 0f, 1f);
        }
        gl.glScalef(scale, scale, scale);

        // Parts are drawn from the lowest layer up, so blending shows the upper ones on top.
        float partAlpha = blend ? 0.7f : 1f;
        for (int layer = 0; layer < LAYOUT.length; layer++) {
            int part = byHeight[layer];
            int slot = textureSlots[part];
            if (slot < 0) {
                continue;
            }
            float[] place = LAYOUT[part];
            float[] color = colors[part];
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureHandles[slot]);
            gl.glColor4f(color[0], color[1], color[2], partAlpha);
            gl.glPushMatrix();
            gl.glTranslatef(place[0], place[1], place[2]);
            float turn = rotating ? turn((int) place[4], place[5], seconds, second, minute, hour) : 0f;
            gl.glRotatef(turn, 0f, 0f, 1f);
            gl.glScalef(place[3], place[3], 1f);
            partMesh.draw(gl);
            gl.glPopMatrix();
        }
        gl.glColor4f(1f, 1f, 1f, 1f);
    }

    private static int[] sortByHeight() {
        Integer[] order = new Integer[LAYOUT.length];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        Arrays.sort(order, (a, b) -> Float.compare(LAYOUT[a][2], LAYOUT[b][2]));
        int[] result = new int[order.length];
        for (int i = 0; i < order.length; i++) {
            result[i] = order[i];
        }
        return result;
    }

    /**
     * A part's angle in degrees (clockwise is negative) for its motion, {@code seconds} after the
     * start, at the given time of day.
     */
    private static float turn(int motion, float value, float seconds, float second, float minute, float hour) {
        switch (motion) {
            case SPIN:
                return -value * 360f * seconds / 60f;
            case SWING:
                return value * (float) Math.sin(2 * Math.PI * BEATS_PER_SECOND / 2 * seconds);
            case SECONDS:
                return -second * 6f;
            case MINUTES:
                return -minute * 6f * (value != 0f ? value : 1f);
            case HOURS:
                return -hour * 30f;
            case TICK:
                // One tooth (of 15) every two beats.
                return -(int) (seconds * BEATS_PER_SECOND / 2) * 24f;
            default:
                return 0f;
        }
    }
}
