package com.talvilio.store.theme.livewallpaper.wavez;

import com.c.h.b.n.b1.n.world.ThemeConfig;

/**
 * Xperia Z03 live wallpaper: GameView's pad and droplets in colour "3" over the "xperiaz03"
 * textures.
 */
public class XperiaZ03WallpaperServices extends XperiaZ01WallpaperServices {

    @Override
    protected ThemeConfig themeConfig() {
        return new ThemeConfig("3", "xperiaz03");
    }
}
