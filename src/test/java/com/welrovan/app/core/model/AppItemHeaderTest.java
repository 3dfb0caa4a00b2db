/*
 * Checks AppItem.isHeader: KeyedSelectable rows are headers whether keyed by a single letter or a
 * word. An AppEntry is never a header, even with its label, package and sectioned flag set.
 */
package com.welrovan.app.core.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrovan.app.core.item.AppItem;

import org.junit.Test;

/**
 * The app list tells header rows from app rows by AppItem.isHeader().
 */
public class AppItemHeaderTest {

    @Test
    public void keyedRowsAreHeadersAndAppRowsAreNot() {
        AppItem header = new KeyedSelectable("A");
        AppEntry app = new AppEntry();
        app.label = "Alarm";
        app.packageName = "com.example.alarm";
        app.sectioned = true;

        assertTrue(header.isHeader());
        assertTrue(new KeyedSelectable("Recent").isHeader());
        assertFalse(app.isHeader());
    }
}
