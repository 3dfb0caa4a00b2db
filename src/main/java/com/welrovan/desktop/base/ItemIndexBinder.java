/*
 * Receives a view and later index changes, and keeps neither.
 */
package com.welrovan.desktop.base;

import android.view.View;

public class ItemIndexBinder {

    public ItemIndexBinder(View view) {
    }

    public void onIndexChanged(int newIndex) {
    }
}
