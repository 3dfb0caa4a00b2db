package com.talvilio.store.theme.livewallpaper.wavez;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.c.h.b.n.b1.n.world.GameView;
import com.c.h.b.n.b1.n.world.ThemeConfig;

/**
 * Xperia Z01 live wallpaper: GameView's pad and droplets in colour "1" over the "xperiaz01"
 * textures.
 */
public class XperiaZ01WallpaperServices extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = true;
        config.useCompass = false;
        config.disableAudio = true;
        config.getTouchEventsForLiveWallpaper = true;
        initialize(new GameView(this, themeConfig()), config);
    }

    /** The colour and texture set of this wallpaper; Z02 and Z03 give their own. */
    protected ThemeConfig themeConfig() {
        return new ThemeConfig("1", "xperiaz01");
    }
}
