/*
 * Shows a page marker as two stacked icons, an active one and an inactive one, and switches
 * between them by changing their alpha and scale. setIcons picks the drawables, using
 * customDrawable for both unless the active resource is the add icon. animateState brings the
 * active icon forward and animateMarker brings the inactive one forward, either at once when the
 * flag is true or over 175 ms. All three methods need onFinishInflate to have run first, since
 * they use the two icon views it looks up.
 */
package com.gardera.launcher.pageindicators;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.c.m.a.allapps.DrawableRes;
import com.c.m.a.allapps.LauncherIds;

public class PageIndicatorMarker extends FrameLayout {
    /**
     * When set before setIcons, this replaces both resource icons, and the inactive icon is then
     * shown at half alpha.
     */
    public Drawable customDrawable = null;
    public ImageView currentIcon;
    public ImageView inactiveIcon;

    public PageIndicatorMarker(Context context) {
        this(context, null);
    }

    public PageIndicatorMarker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PageIndicatorMarker(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.currentIcon = (ImageView) findViewById(LauncherIds.active);
        this.inactiveIcon = (ImageView) findViewById(LauncherIds.inactive);
    }

    /**
     * Set to true only when a custom drawable exists and the active resource is the add icon; a
     * later setIcons call without a custom drawable leaves its old value unchanged.
     */
    public boolean addMode = false;

    public void setIcons(int activeId, int inactiveId) {
        Resources resources = getResources();

        if(customDrawable == null) {
            currentIcon.setImageDrawable(resources.getDrawable(activeId));
            inactiveIcon.setImageDrawable(resources.getDrawable(inactiveId));
        } else {
            addMode = (activeId == DrawableRes.ic_pageindicator_add);
            // In add mode the active icon keeps the add resource, while the inactive icon still
            // uses the custom drawable.
            if (!addMode) currentIcon.setImageDrawable(customDrawable);
            else currentIcon.setImageDrawable(resources.getDrawable(activeId));
            inactiveIcon.setImageDrawable(customDrawable);
        }
    }

    public void animateState(boolean isHomePage) {
        if (isHomePage) {
            // Pending animations are cancelled first so they cannot later overwrite the values set
            // here.
            this.currentIcon.animate().cancel();
            this.currentIcon.setAlpha(1.0f);
            this.currentIcon.setScaleX(1.0f);
            this.currentIcon.setScaleY(1.0f);
            if (addMode) {
                Resources resources = getResources();
                // Once the marker becomes active, the add icon is swapped for the custom drawable,
                // or for the current-page resource if there is none.
                Drawable drawable = customDrawable;
                if (drawable == null)
                    drawable = resources.getDrawable(DrawableRes.ic_pageindicator_current);
                this.currentIcon.setImageDrawable(drawable);
            }
            this.inactiveIcon.animate().cancel();
            this.inactiveIcon.setAlpha(0.0f);
            return;
        }
        if (addMode) {
            Resources resources = getResources();
            Drawable drawable = customDrawable;
            if (drawable == null)
                drawable = resources.getDrawable(DrawableRes.ic_pageindicator_current);
            this.currentIcon.setImageDrawable(drawable);
        }

        this.currentIcon.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(175).start();
        this.inactiveIcon.animate().alpha(0.0f).setDuration(175).start();
    }

    public void animateMarker(boolean isHomePage) {
        if (isHomePage) {
            this.inactiveIcon.animate().cancel();
            if(customDrawable != null) this.inactiveIcon.setAlpha(0.5f);
            else this.inactiveIcon.setAlpha(1.0f);
            this.currentIcon.animate().cancel();
            this.currentIcon.setAlpha(0.0f);
            this.currentIcon.setScaleX(0.5f);
            this.currentIcon.setScaleY(0.5f);
            return;
        }
        // With a custom drawable the inactive icon fades only to 0.5, so the shared drawable looks
        // dimmer than the active one at 1.0.
        ViewPropertyAnimator alpha = customDrawable != null ? this.inactiveIcon.animate().alpha(0.5f) : this.inactiveIcon.animate().alpha(1.0f);
        alpha.setDuration(175).start();
        this.currentIcon.animate().alpha(0.0f).scaleX(0.5f).scaleY(0.5f).setDuration(175).start();
    }
}
