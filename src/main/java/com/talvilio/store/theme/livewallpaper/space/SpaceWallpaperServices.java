package com.talvilio.store.theme.livewallpaper.space;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.c.h.b.n.b1.space.SpaceListener;

/**
 * Space live wallpaper: runs SpaceListener, star layers that drift with the tilt of the phone.
 */
public class SpaceWallpaperServices extends AndroidLiveWallpaperService {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs a new SpaceListener for this service with the accelerometer on, and compass, audio and
     * touch events off.
     */
    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = true;
        config.useCompass = false;
        config.disableAudio = true;
        config.getTouchEventsForLiveWallpaper = false;
        initialize(new SpaceListener(this),config);
    }
}
