/*
 * Lazily creates one process-wide holder of the application context, an IconCache built from it,
 * and an IconModel wired to both.
 */
package com.welrovan.desktop.base;

import android.content.Context;

import com.welrovan.home.core.icon.IconCache;

public class ContextManager {

    public static ContextManager instance;
    public Context context;
    public IconCache settings;
    public IconModel model;

    public static ContextManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the static instance holds no activity; calls
            // after the first ignore their argument.
            instance = new ContextManager(context.getApplicationContext());
        }
        return instance;
    }

    public ContextManager(Context context) {
        this.context = context;
        this.settings = new IconCache(context);
        // settings must exist before this line because IconModel receives it.
        this.model = new IconModel(this, settings);
    }

}
