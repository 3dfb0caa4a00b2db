package com.talvilio.store.theme.livewallpaper.wavez;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.c.h.b.n.b1.n.world.GameView;
import com.c.h.b.n.b1.n.world.ThemeConfig;

/**
 * Xperia Z03 live wallpaper: GameView's pad and droplets in colour "3" over the "xperiaz03"
 * textures.
 */
public class XperiaZ03WallpaperServices extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = true;
        config.useCompass = false;
        config.disableAudio = true;
        config.getTouchEventsForLiveWallpaper = true;
        initialize(new GameView(this, new ThemeConfig("3", "xperiaz03")), config);
    }
}
