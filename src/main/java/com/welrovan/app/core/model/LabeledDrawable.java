/*
 * Holds a display label and a drawable as public fields filled by the constructor.
 */
package com.welrovan.app.core.model;

import android.graphics.drawable.Drawable;

public class LabeledDrawable {
    public Drawable icon;
    public CharSequence label;
    public LabeledDrawable(CharSequence title, CharSequence label, Drawable icon2) {
        this.label=label;
        this.icon=icon2;
    }
}
