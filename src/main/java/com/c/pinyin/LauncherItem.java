/*
 * Holds the user profile for a launcher entry; the constructor keeps only userHandle and falls
 * back to the calling process's user when none is passed and ViewUtils.rtlSupported is set.
 * instances is a shared static list.
 */
package com.c.pinyin;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;
import android.os.UserHandle;

import com.app.pinyin.common.ViewUtils;

import java.util.ArrayList;

public class LauncherItem {

    public static final ArrayList<LauncherItem> instances = new ArrayList<LauncherItem>();

    /**
     * Null only when null was passed and ViewUtils.rtlSupported is false.
     */
    public UserHandle userHandle;

    public LauncherItem(String appName, Bitmap shadeIcon, String appPkg,
                        UserHandle userHandle, Intent intent, ComponentName componentName) {
        this.userHandle = userHandle;

        // Fall back to the current user when none is given
        if (this.userHandle == null && ViewUtils.rtlSupported) {
            this.userHandle = Process.myUserHandle();
        }
    }

    public interface ItemCallback {
    }
}
