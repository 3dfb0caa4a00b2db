package com.core.launcher.app;

/**
 * A drawer app shown in the recent row, marked with the reason it is there.
 */
public class AppInfoWrapper extends AppInfo {
    /** 101 marks an app installed or updated in the last days, whose icon gets the "new" badge. */
    public int status;

    public AppInfoWrapper(AppInfo info) {
        super(info);
    }
}
