/*
 * Contract for views that take window insets as a Rect.
 */
package com.welrovan.desktop.base;

import android.graphics.Rect;

public interface InsetsAware {
    void setInsets(Rect insets);
}
