package com.welrovan.app.core.item;

/**
 * A row of the sectioned app list: a letter header or an app.
 */
public interface AppItem {

    /** True for a section header row, false for an app row. */
    boolean isHeader();
}
