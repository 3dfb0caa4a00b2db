/*
 * Shows a shadow overlay behind an app icon in the all-apps list and updates it whenever an icon
 * reports a new bitmap. The overlay is created once in the constructor and added as a square
 * child. onBitmapChanged either clears the overlay or, if the overlay accepts the new bitmap,
 * attaches it to that icon and the list view and then shows it.
 */
package com.gardera.launcher.allapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.core.launcher.app.AllAppsHostFactory;
import com.welrovan.desktop.base.ShadowView;
import com.welrovan.home.ui.GridLayoutProvider;
import com.c.m.a.allapps.LauncherIds;
import com.gardera.launcher.BubbleTextView;

public class AllAppsRecyclerViewContainerView extends RelativeLayout implements BubbleTextView.OnBitmapChangedListener {
    public final ShadowView dragOverlay;

    public AllAppsRecyclerViewContainerView(Context context) {
        this(context, null);
    }

    public AllAppsRecyclerViewContainerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AllAppsRecyclerViewContainerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        GridLayoutProvider gridLayoutProvider = AllAppsHostFactory.get(context).getGridLayout();
        ShadowView overlay = new ShadowView(context);
        this.dragOverlay = overlay;
        // The square side is the grid icon size plus the overlay's own margin. For example, a 48px
        // icon with 8px extra gives a 56x56 child.
        int iconSize = gridLayoutProvider.iconSizePx + overlay.getExtraSize();
        addView(overlay, iconSize, iconSize);
    }

    @Override // com.gardera.launcher.BubbleTextView.OnBitmapChangedListener
    public void onBitmapChanged(BubbleTextView bubbleTextView, Bitmap bitmap) {
        // A null icon or bitmap clears the overlay and cancels any animation still running on it,
        // so a stale shadow never lingers.
        if (bubbleTextView == null || bitmap == null) {
            this.dragOverlay.setBitmap(null);
            this.dragOverlay.animate().cancel();
        } else if (this.dragOverlay.setBitmap(bitmap)) {
            this.dragOverlay.attachTo(bubbleTextView, (ViewGroup) bubbleTextView.getParent(), findViewById(LauncherIds.apps_list_view));
            this.dragOverlay.show();
        }
    }
}
