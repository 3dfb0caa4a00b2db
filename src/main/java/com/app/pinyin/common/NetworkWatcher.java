package com.app.pinyin.common;

import android.content.Context;

/**
 * Base type of the watcher ConnectivityMonitor holds; start is its only entry point.
 */
public abstract class NetworkWatcher {

    public abstract void start(Context context);
}
