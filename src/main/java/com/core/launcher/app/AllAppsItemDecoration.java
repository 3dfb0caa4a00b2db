/*
 * Keeps one focused drawer item and paints its highlight under the list's items. focusListener
 * records the item that gains focus and invalidates the list, which redraws and so calls onDraw.
 * onDraw reads that view's current position, so the highlight follows the item without any layout
 * work here.
 */
package com.core.launcher.app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardera.launcher.allapps.AllAppsRecyclerView;

/**
 * Draws a translucent rounded highlight behind the drawer item that has keyboard focus. The
 * items get focusListener as their focus listener.
 */
public class AllAppsItemDecoration extends RecyclerView.ItemDecoration {

    public final AllAppsRecyclerView recyclerView;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public final float radius;
    public View focusedView;

    public final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusedView = v;
            } else if (focusedView == v) {
                focusedView = null;
            }
            recyclerView.invalidate();
        }
    };

    public AllAppsItemDecoration(AllAppsRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        paint.setColor(0x40ffffff);
        // Corner radius of 8 dp in pixels, for example 22 px at density 2.75.
        radius = 8 * recyclerView.getResources().getDisplayMetrics().density;
    }

    /** Only a focused view still shown by the list is highlighted. */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view that was scrolled off and detached has another parent or none, so its stale focus
        // draws nothing.
        if (focusedView != null && focusedView.getParent() == parent) {
            rect.set(focusedView.getLeft(), focusedView.getTop(), focusedView.getRight(), focusedView.getBottom());
            // Adds the translation so the highlight moves with an item that is being animated,
            // such as during the spring effect.
            rect.offset(focusedView.getTranslationX(), focusedView.getTranslationY());
            c.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
