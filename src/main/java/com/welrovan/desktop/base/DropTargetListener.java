/*
 * Callback that receives a drop's view, drag state, acceptability and outcome.
 */
package com.welrovan.desktop.base;

import android.view.View;

public interface DropTargetListener {
    void onDrop(final View view, DropHandler.DragInfo dragInfo,
                boolean canDrop, boolean success);
}
