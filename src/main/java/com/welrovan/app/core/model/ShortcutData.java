/*
 * Holds one app shortcut's title, short label, id, icon bitmap, owning package and PendingIntent,
 * with a time in milliseconds.
 */
package com.welrovan.app.core.model;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public class ShortcutData {
    public Bitmap icon;
    public String packageName;
    public String title;
    public PendingIntent pendingIntent;
    public String shortLabel;
    public String shortcutId;
    public long timestamp;
    public ShortcutData(String title, Bitmap icon,String packageName,String shortLabel, int rank,String shortcutId, long whenMillis, PendingIntent pendingIntent) {
        this.title=title;
        this.icon = icon;
        this.packageName = packageName;
        this.shortLabel=shortLabel;
        this.shortcutId=shortcutId;
        // whenMillis is stored as timestamp, in milliseconds as the caller passed it.
        this.timestamp=whenMillis;
        this.pendingIntent=pendingIntent;
    }
}
