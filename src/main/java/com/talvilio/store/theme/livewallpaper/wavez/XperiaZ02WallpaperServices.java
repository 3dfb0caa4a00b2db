package com.talvilio.store.theme.livewallpaper.wavez;

import com.c.h.b.n.b1.n.world.ThemeConfig;

/**
 * Xperia Z02 live wallpaper: GameView's pad and droplets in colour "2" over the "xperiaz02"
 * textures.
 */
public class XperiaZ02WallpaperServices extends XperiaZ01WallpaperServices {

    @Override
    protected ThemeConfig themeConfig() {
        return new ThemeConfig("2", "xperiaz02");
    }
}
