/*
 * Same shape as LabeledDrawable: a label and a drawable held in public fields set by the
 * constructor.
 */
package com.welrovan.app.core.model;

import android.graphics.drawable.Drawable;

public class LabeledIcon {
    public CharSequence label;
    public Drawable icon;

    public LabeledIcon(CharSequence title, CharSequence label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }
}
