package com.app.pinyin.common;

import android.content.Context;

/**
 * Base type ConnectivityMonitor picks a subclass of by API level; start is its only entry point.
 */
public abstract class NetworkWatcher {

    public abstract void start(Context context);
}
