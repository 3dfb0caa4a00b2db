package com.welrovan.app.core.model;

import android.content.pm.ActivityInfo;

import com.welrovan.app.core.item.AppItem;

/**
 * An app row of the app lists: one launcher activity of an installed package, with its label and
 * the marks the lists show.
 */
public class AppEntry implements AppItem {
    public String label;
    public String packageName;
    public ActivityInfo activityInfo;
    public boolean isSystem;
    /** Shows the "new" mark next to the app. */
    public boolean isNew;
    /** Set once the app is placed under a section header. */
    public boolean sectioned;
    /** The user hid the app from the list. */
    public boolean hidden;
    /** Shows the pin mark next to the app. */
    public boolean pinned;

    @Override
    public boolean isHeader() {
        return false;
    }
}
