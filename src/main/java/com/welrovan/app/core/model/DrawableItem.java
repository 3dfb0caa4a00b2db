/*
 * Pairs a label with a drawable and a selected flag that starts false.
 */
package com.welrovan.app.core.model;

import android.graphics.drawable.Drawable;

public class DrawableItem {

    public Drawable icon;
    public String label;
    public boolean selected=false;

    public DrawableItem(String label, Drawable icon) {
        this.label=label;
        this.icon=icon;
    }
}
