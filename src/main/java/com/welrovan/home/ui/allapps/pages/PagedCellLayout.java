/*
 * A CellLayout that also serves as a PagedView page. Its constructor sets a container type, and
 * clearing the page drops every child and any hardware layer. The page child count is the view's
 * own child count, and each background and alpha override passes straight to the superclass.
 */
package com.welrovan.home.ui.allapps.pages;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.gardera.launcher.CellLayout;
import com.gardera.launcher.PagedView;

public class PagedCellLayout extends CellLayout implements PagedView.Page {

    public PagedCellLayout(Context context) {
        super(context, null);
        // Assigned after super returns, so it replaces whatever the CellLayout constructor left
        // there.
        containerType = 3;
    }

    @Override
    public void clearPage() {
        removeAllViews();
        // Setting the layer type to none releases any offscreen layer once the page is empty.
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public int getPageChildCount() {
        // Counts all children, so it reads 0 right after clearPage.
        return getChildCount();
    }

    @Override
    public void setAlpha(float v) {
        super.setAlpha(v);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    public void setBackgroundAlpha(float alpha) {
        super.setBackgroundAlpha(alpha);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        super.setBackgroundTintList(tint);
    }

    @Override
    public void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        super.setBackgroundTintMode(tintMode);
    }
}
