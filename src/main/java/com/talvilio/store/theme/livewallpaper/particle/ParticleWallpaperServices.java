package com.talvilio.store.theme.livewallpaper.particle;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.zendetor.wallpaper.render.ParticleWallpaper;

/**
 * Live wallpaper of the particle themes: runs ParticleWallpaper (background, tilt particles and a
 * touch effect) with the accelerometer and touch events on.
 */
public class ParticleWallpaperServices extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = true;
        config.useCompass = false;
        config.disableAudio = true;
        config.getTouchEventsForLiveWallpaper = true;
        initialize(new ParticleWallpaper(this), config);
    }
}
