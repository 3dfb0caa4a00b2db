/*
 * Serves as a completion action, such as the one endDrag passes when it animates a pre-drag view
 * back. Both the view and the callback may be null.
 */
package com.c.n.a.drag;

import android.view.View;

/**
 * Makes a view visible again and then runs an optional follow-up action.
 */
public class ViewRevealRunnable implements Runnable {
    public final View view;
    public final Runnable callback;

    @Override
    public void run() {
        View view = this.view;
        if (view != null) {
            // 0 is View.VISIBLE.
            view.setVisibility(0);
        }
        Runnable callback = this.callback;
        if (callback != null) {
            callback.run();
        }
    }

    public ViewRevealRunnable(DragController controller, View view, Runnable callback) {
        this.view = view;
        this.callback = callback;
    }
}
