package com.c.h.b.n.b1.n.world;

/**
 * What one Xperia-style wallpaper shows in GameView: the pad colour and the texture set.
 */
public class ThemeConfig {

    /**
     * "1" red, "2" green, "3" cyan, "4" pink.
     */
    public final String colorId;
    /**
     * Name of the texture set Textures.load reads, e.g. "xperiaz01".
     */
    public final String theme;

    public ThemeConfig(String colorId, String theme) {
        this.colorId = colorId;
        this.theme = theme;
    }
}
