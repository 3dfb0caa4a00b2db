package com.welrovan.app.core.model;

import com.welrovan.app.core.item.AppItem;

/**
 * A section header row of the app list, named by its key.
 */
public class KeyedSelectable implements AppItem {
    public final String key;

    /**
     * The key is fixed once built, and every instance is a section header.
     */
    public KeyedSelectable(String key) {
        this.key = key;
    }
    @Override
    public boolean isHeader() {
        return true;
    }
}
