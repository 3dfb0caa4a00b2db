/*
 * Starts a libGDX live wallpaper whose only job is drawing GradientRenderer. Every input and audio
 * is switched off before the renderer is handed to initialize.
 */
package com.talvilio.store.theme.livewallpaper.gradient;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.dalrolin.pointer.GradientRenderer;

/**
 * Live wallpaper that runs GradientRenderer, a full-screen gradient shader with moving points.
 */
public class GradientWallpaperService extends AndroidLiveWallpaperService {

    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // With accelerometer, compass, audio and touch forwarding all off, the renderer gets no
        // sensor or touch input.
        config.useAccelerometer = false;
        config.useCompass = false;
        config.disableAudio = true;
        config.getTouchEventsForLiveWallpaper = false;
        // Must come after the configuration is complete, since initialize takes the config as it
        // stands.
        initialize(new GradientRenderer(), config);
    }
}
