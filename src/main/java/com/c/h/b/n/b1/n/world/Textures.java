package com.c.h.b.n.b1.n.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

/**
 * The textures GameView draws: the theme's background image as the pad (tinted with the pad
 * colour) and a round white dot for the droplets (tinted and faded per droplet).
 */
public class Textures {
    /** Null when the theme has no background image on storage; the pad is then not drawn. */
    public Texture padTexture;
    public TextureRegion padRegion;
    public Texture particleTexture;
    public TextureRegion particleRegion;

    /** Forgets the textures of an earlier run; load makes them anew. */
    public void init() {
        padTexture = null;
        padRegion = null;
        particleTexture = null;
        particleRegion = null;
    }

    /**
     * Loads the background the app stored for the theme (key "<theme>_wallpaper_background_path",
     * a path relative to external storage, e.g. "xperiaz01_wallpaper_background_path") and draws
     * the droplet dot.
     */
    public void load(String theme) {
        String path = Gdx.app.getPreferences("live_wallpaper_shared_preferences")
                .getString(theme + "_wallpaper_background_path", null);
        if (path != null) {
            FileHandle file = Gdx.files.external(path);
            if (file.exists()) {
                padTexture = new Texture(file);
                padRegion = new TextureRegion(padTexture);
            }
        }

        Pixmap dot = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
        dot.setColor(Color.WHITE);
        dot.fillCircle(16, 16, 15);
        // Managed, so libGDX rebuilds it from the pixmap when the GL context is lost.
        particleTexture = new Texture(new PixmapTextureData(dot, null, false, false, true));
        particleRegion = new TextureRegion(particleTexture);
    }
}
