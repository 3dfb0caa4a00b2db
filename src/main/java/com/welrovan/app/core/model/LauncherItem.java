/*
 * Base record for anything the launcher places: grid cell, span, screen, container, type and the
 * icon cache it draws from. The no-argument constructor sets each placement field to -1 and the
 * span to 1x1. The copy constructor and copyFrom both carry placement over from another item, but
 * they copy different sets of fields. createFolderIcon builds a cache key for a folder icon from
 * the item's cache user.
 */
package com.welrovan.app.core.model;

import android.content.ComponentName;
import android.content.Intent;

import com.c.n.a.storage.ComponentKey;
import com.welrovan.home.core.icon.IconCache;
import com.welrovan.base.text.util.StringBuilders;

public class LauncherItem {
    public int cellX;
    public int cellY;
    public long container;
    public IconCache cache;
    public int flags;
    public long id;
    public int itemType;
    public int[] dropPos;
    public long screen;
    public int spanX;
    public int spanY;
    public CharSequence title;
    public CharSequence subtitle;
    public ComponentName componentName;
    public long sortOrder;

    public LauncherItem() {
        id = -1;
        flags = 0;
        container = -1;
        screen = -1;
        cellX = -1;
        cellY = -1;
        spanX = 1;
        spanY = 1;
        dropPos = null;
        // Every new item starts with the same fixed component name until a caller replaces it.
        componentName = new ComponentName("com.mivorix.computer.pc.launcher.win10.theme", "itemInfo");
        sortOrder = -1;
        cache = IconCache.getInstance();
    }

    public LauncherItem(LauncherItem launcherItem) {
        // Defaults are reset first, so fields not copied below keep their unset values: dropPos
        // stays null, sortOrder -1 and componentName the fixed default. flags, title and subtitle
        // are not copied either, so flags ends at 0 and title and subtitle stay null.
        this.id = -1;
        this.flags = 0;
        this.container = -1;
        this.screen = -1;
        this.cellX = -1;
        this.cellY = -1;
        this.spanX = 1;
        this.spanY = 1;
        this.dropPos = null;
        this.componentName = new ComponentName("com.mivorix.computer.pc.launcher.win10.theme", "itemInfo");
        this.sortOrder = -1;
        this.id = launcherItem.id;
        this.cellX = launcherItem.cellX;
        this.cellY = launcherItem.cellY;
        this.spanX = launcherItem.spanX;
        this.spanY = launcherItem.spanY;
        this.screen = launcherItem.screen;
        this.itemType = launcherItem.itemType;
        this.container = launcherItem.container;
        this.cache = launcherItem.cache;
    }

    public Intent createIntent() {
        // Always throws, so an item that must produce an intent needs a subclass that overrides
        // this.
        throw new RuntimeException("Unexpected Intent");
    }


    /**
     * Unlike the copy constructor, this also copies flags and subtitle. It leaves title, dropPos,
     * sortOrder and componentName as they were on this item.
     */
    public void copyFrom(LauncherItem other) {
        this.id = other.id;
        this.cellX = other.cellX;
        this.cellY = other.cellY;
        this.spanX = other.spanX;
        this.spanY = other.spanY;
        this.flags = other.flags;
        this.screen = other.screen;
        this.itemType = other.itemType;
        this.container = other.container;
        this.cache=other.cache;
        this.subtitle=other.subtitle;
    }

    /**
     * Reads cache.user, so cache must not be null when this is called.
     */
    public ComponentKey createFolderIcon() {
        return new ComponentKey(new ComponentName("com.mivorix.computer.pc.launcher.win10.theme","foldericon"),cache.user);
    }

    @Override
    public String toString() {
        StringBuilder append = StringBuilders.newBuilder("Item(id=").append(this.id)
                .append(" type=").append(this.itemType)
                .append(" container=").append(this.container)
                .append(" screen=").append(this.screen)
                .append(" cellX=").append(this.cellX)
                .append(" cellY=").append(this.cellY)
                .append(" spanX=").append(this.spanX)
                .append(" spanY=").append(this.spanY)
                .append(" dropPos=").append(this.dropPos)
                .append(")");
        return append.toString();
    }
}
