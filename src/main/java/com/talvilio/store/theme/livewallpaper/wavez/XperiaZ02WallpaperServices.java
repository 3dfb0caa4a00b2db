package com.talvilio.store.theme.livewallpaper.wavez;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.c.h.b.n.b1.n.world.GameView;
import com.c.h.b.n.b1.n.world.ThemeConfig;

/**
 * Xperia Z02 live wallpaper: GameView's pad and droplets in colour "2" over the "xperiaz02"
 * textures.
 */
public class XperiaZ02WallpaperServices extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = true;
        config.useCompass = false;
        config.disableAudio = true;
        config.getTouchEventsForLiveWallpaper = true;
        initialize(new GameView(this, new ThemeConfig("2", "xperiaz02")), config);
    }
}
