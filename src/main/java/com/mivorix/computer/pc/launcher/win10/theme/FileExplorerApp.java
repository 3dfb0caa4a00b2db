package com.mivorix.computer.pc.launcher.win10.theme;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.activeandroid.ActiveAndroid;

/**
 * The launcher's Application: keeps the process-wide instance and opens the launcher database at start.
 */
public class FileExplorerApp extends Application {

    private static FileExplorerApp instance;

    public static FileExplorerApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActiveAndroid.initialize(this);
    }

    /** The result the file explorer returns in pick mode; the picked file is set as its data. */
    public Intent getResultIntent() {
        return new Intent();
    }
}
