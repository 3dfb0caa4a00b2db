package com.welrovan.desktop.base;

import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;

import com.welrovan.app.core.model.IconRequest;
import com.welrovan.home.core.icon.IconCache;
import com.welrovan.userprofile.AppInfo;
import com.welrovan.userprofile.AppInfoProvider;
import com.welrovan.userprofile.UserManagerCompat;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The list of launchable apps of every user profile, with titles and icons from the icon cache.
 * It is loaded on a background thread; listeners hear about it on the main thread.
 */
public class IconModel {

    /** Told on the main thread when a load starts and ends, and given the loaded apps. */
    public interface Listener {
        void updateAllAppsView(ArrayList<IconRequest> apps);

        void onStateChanged(boolean loading);
    }

    public final ContextManager manager;
    public final IconCache iconCache;
    /** The apps of the last finished load; only changed on the main thread. */
    public final ArrayList<IconRequest> requests = new ArrayList<>();
    public final ArrayList<Listener> listeners = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** One thread, so loads run one after another in the order they were asked for. */
    public final ScheduledExecutorService loader = Executors.newSingleThreadScheduledExecutor();

    public IconModel(ContextManager manager, IconCache iconCache) {
        this.manager = manager;
        this.iconCache = iconCache;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Loads the apps again. clearCache drops the cached titles and icons first, so a changed icon
     * theme or label is read anew; the load starts after delayMillis (at once when 0 or less).
     * Call on the main thread.
     */
    public void refresh(final boolean clearCache, int delayMillis) {
        for (Listener listener : listeners) {
            listener.onStateChanged(true);
        }
        loader.schedule(new Runnable() {
            @Override
            public void run() {
                if (clearCache) {
                    synchronized (iconCache) {
                        iconCache.cacheEntries.clear();
                    }
                }
                final ArrayList<IconRequest> loaded = loadApps();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requests.clear();
                        requests.addAll(loaded);
                        for (Listener listener : listeners) {
                            listener.onStateChanged(false);
                            listener.updateAllAppsView(requests);
                        }
                    }
                });
            }
        }, Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
    }

    /** Every launchable activity of every profile of this device user, in the system's order. */
    public ArrayList<IconRequest> loadApps() {
        AppInfoProvider provider = AppInfoProvider.getInstance(manager.context);
        ArrayList<IconRequest> apps = new ArrayList<>();
        for (UserHandle user : UserManagerCompat.getInstance(manager.context).getUserProfiles()) {
            for (AppInfo info : provider.getActivityList(null, user)) {
                apps.add(new IconRequest(manager.context, info, info.getUser(), iconCache));
            }
        }
        return apps;
    }
}
