package com.talvilio.store.theme.livewallpaper.space;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.c.b.a.l.a.b;
import com.c.h.b.n.b1.space.SpaceListener;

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
     * Builds a config with four flags set and passes it to a() together with a new SpaceListener
     * for this service.
     */
    @Override
    public void c() {
        b config = new b();
        config.h = true;
        config.j = false;
        config.n = true;
        config.q = false;
        a(new SpaceListener(this),config);
    }
}
