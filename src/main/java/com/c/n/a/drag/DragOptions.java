/*
 * Settings for one drag. enabled switches startDrag to the centred mode without an input handler,
 * origin overrides the touch-down point, and callback, null by default, governs the pre-drag
 * phase.
 */
package com.c.n.a.drag;

import android.graphics.Point;

import com.welrovan.desktop.base.DropHandler;

public class DragOptions {
    public boolean enabled;
    public DragOptionsCallback callback;
    public Point origin;

    public DragOptions() {
        this.enabled = false;
        this.origin = null;
    }

    public interface DragOptionsCallback {
        void onDragFinished(DropHandler.DragInfo dragInfo, boolean success);

        void onDragStarted(DropHandler.DragInfo dragInfo);

        boolean isBeyondRelocateDistance(double distance);
    }
}
