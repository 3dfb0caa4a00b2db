package com.gardera.launcher.pageindicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.core.launcher.app.graphics.CaretDrawable;

/**
 * Base of the page indicators: keeps the number of markers, the home page and the caret drawable,
 * and offers the hooks (scroll, active page, colour, layout) the indicators draw from. The base
 * hooks do nothing.
 */
public abstract class PageIndicator extends View {

    public int markersCount;
    public int numPages;
    public int homePageIndex;
    public CaretDrawable caretDrawable;

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The caret is drawn by the indicator; it redraws the indicator when it changes. */
    public void setCaretDrawable(CaretDrawable caretDrawable) {
        if (this.caretDrawable != null) {
            this.caretDrawable.setCallback(null);
        }
        this.caretDrawable = caretDrawable;
        if (caretDrawable != null) {
            caretDrawable.setCallback(this);
        }
    }

    public CaretDrawable getCaretDrawable() {
        return caretDrawable;
    }

    /** Sets the number of pages, then lets the indicator lay its markers out again. */
    public void setMarkersCount(int count) {
        markersCount = count;
        numPages = count;
        onCountChanged();
    }

    public void onCountChanged() {
        updateLayout();
        invalidate();
    }

    public void updateLayout() {
    }

    public void setScroll(int currentScroll, int totalScroll) {
    }

    public void setScrollProgress(int scroll, int total) {
    }

    public void attach() {
    }

    public void detach() {
    }

    public void setActiveMarker(int index) {
    }

    public void setHomePageIndex(int index) {
        homePageIndex = index;
    }

    public void setNewColorAndReflash(int color) {
    }

    public void setShouldAutoHide(boolean shouldAutoHide) {
    }
}
