package com.welrovan.app.core.model;

import com.welrovan.app.core.item.AppItem;

/**
 * A selectable item.
 */
public class KeyedSelectable implements AppItem {
    public final String key;

    /**
     * The key is fixed once built, and every instance reports itself selectable.
     */
    public KeyedSelectable(String key) {
        this.key = key;
    }
    @Override
    public boolean isSelectable() {
        return true;
    }
}
