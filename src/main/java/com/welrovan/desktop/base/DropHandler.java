/*
 * Contract for a drop target during a drag. The target is told when a drag starts, enters, exits
 * and ends, and is asked whether it can accept the drop. Every call passes a DragInfo that carries
 * the drag's state.
 */
package com.welrovan.desktop.base;

import android.graphics.Rect;

import com.c.n.a.drag.CellItem;
import com.welrovan.app.core.model.LauncherItem;

public interface DropHandler {
    /**
     * Mutable state object passed unchanged through every callback of one drag, so each handler
     * sees what earlier ones wrote.
     */
    public static class DragInfo {
        public int sourceX = -1;
        public int sourceY = -1;
        public int targetX = -1;
        public int targetY = -1;
        public boolean fromWorkspace = false;
        public boolean cancelled;
        public boolean accepted;
        public CellItem item = null;
        public LauncherItem sourceItem = null;
        public LauncherItem targetItem = null;
        /**
         * Receives the drop result through onDrop; it is null until a caller sets it.
         */
        public DropTargetListener listener = null;
        public boolean enabled = true;
    }

    void onDragStart(DragInfo dragInfo);

    boolean canDrop(DragInfo dragInfo);

    void onDragEnter(DragInfo dragInfo);

    void onDragExit(DragInfo dragInfo);

    void onDragEnd(DragInfo dragInfo);

    void setPadding(Rect rect);

    boolean isDragging();
}
