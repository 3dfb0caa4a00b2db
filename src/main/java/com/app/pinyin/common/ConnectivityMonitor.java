package com.app.pinyin.common;

import android.content.Context;

/**
 * Holds a single process-wide network watcher.
 */
public class ConnectivityMonitor {

    public static NetworkWatcher watcher = null;

    /**
     * Creates the network watcher once and starts it.
     *
     * @param context Context of app
     */
    public static void start(Context context) {
        // The watcher is created and started only on the first call, as its callback can be
        // registered once.
        if (watcher == null) {
            watcher = new NetworkCallbackWatcher();
            watcher.start(context);
        }
    }

}
