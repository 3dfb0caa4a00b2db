/*
 * Grid that feeds every touch to an injected gesture detector and treats a held press on empty
 * space as a request for the popup menu. It also accepts dragged shortcut items and turns each
 * into an app entry placed at the cell under the drop point. Call setContextAndDetector before the
 * first touch: the touch methods use the detector without a null check. The context must be a
 * MainActivity, because the menu runnable and onDragEnter cast it. The static multiTouchActive
 * flag links dispatchTouchEvent to the runnable, so a second finger suppresses the menu.
 */
package com.mivorix.computer.pc.launcher.win10.theme.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.welrovan.desktop.base.DropHandler;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.ShortcutInfo;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class CustomGridView extends GridView implements DropHandler {
    /**
     * Shared by all instances. A second pointer going down sets it, each new first touch clears
     * it, and the long-press runnable reads it.
     */
    public static boolean multiTouchActive;
    public GestureDetector gestureDetector;
    public Context context;
    public Handler handler = new Handler();
    /**
     * Position of the latest down event. A move that lands on any other whole-pixel coordinate
     * cancels the pending long press.
     */
    public int lastTouchX;
    public int lastTouchY;
    // Shows the popup menu after a long press on an empty part of the grid
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!CustomGridView.multiTouchActive) {
                CustomGridView customGridView = CustomGridView.this;
                ((MainActivity) customGridView.context).showPopupMenu(((MainActivity) customGridView.context).findViewById(2131296529));
            }
        }
    };

    @Override
    public boolean isDragging() {
        return true;
    }

    @Override
    public void onDragEnd(DragInfo dragInfo) {
    }

    @Override
    public void onDragExit(DragInfo dragInfo) {
    }

    @Override
    public void onDragStart(DragInfo dragInfo) {
    }

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setContextAndDetector(Context context, GestureDetector gestureDetector) {
        this.context = context;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public void setPadding(Rect rect) {
        // Despite the name, this writes the view's hit rectangle, in parent coordinates, into the
        // passed rect and changes no padding.
        getHitRect(rect);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When the detector consumes the event, the grid does not intercept it, so child views
        // keep receiving the gesture.
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The grid still runs its own handling, such as scrolling and item clicks, but the return
        // value comes only from the detector.
        super.onTouchEvent(motionEvent);
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public boolean canDrop(DragInfo dragInfo) {
        // Only shortcut items are accepted, and the cast in onDragEnter relies on this check
        // having passed.
        return dragInfo.sourceItem instanceof ShortcutInfo;
    }

    @Override
    public void onDragEnter(DragInfo dragInfo) {
        ShortcutInfo shortcutInfo = (ShortcutInfo) dragInfo.sourceItem;
        // Column and row of the cell under the drop point, which takes in the spacing and the
        // grid's scroll. Off any cell the column is negative, and the item goes to the first free cell.
        int position = pointToPosition(dragInfo.sourceX, dragInfo.sourceY);
        // With 4 columns, position 9 gives column 9 % 4 = 1 and row 9 / 4 = 2. Position -1 gives
        // column -1 and row 0.
        int columnWidth = position % getNumColumns();
        int dpToPixels = position / getNumColumns();
        AppInfo appInfo = new AppInfo((String) shortcutInfo.title, true, shortcutInfo.getPackageName(), shortcutInfo.getClassName(), false, 0, columnWidth, dpToPixels);
        ((MainActivity) this.context).placeItemInGrid(appInfo, -1);
        // The dragged item is finished after the entry is placed, then the adapter is refreshed so
        // the grid shows the new entry.
        dragInfo.item.finish();
        ((MainActivity) this.context).appListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        // Raw action codes: 0 is down, 1 up, 2 move, and 261 is pointer-down for pointer index 1.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    // second pointer down
                    if (action == 261) {
                        multiTouchActive = true;
                    }
                } else if (((int) motionEvent.getX()) != this.lastTouchX || ((int) motionEvent.getY()) != this.lastTouchY) {
                    this.handler.removeCallbacks(this.longPressRunnable);
                }
            } else {
                // Lifting the finger before 400 ms passes cancels the menu.
                this.handler.removeCallbacks(this.longPressRunnable);
            }
        } else {
            multiTouchActive = false;
            this.lastTouchX = (int) motionEvent.getX();
            this.lastTouchY = (int) motionEvent.getY();
            // A down on a cell goes straight to the grid and schedules nothing. Only a press on
            // empty space starts the 400 ms timer.
            if (pointToPosition(this.lastTouchX, this.lastTouchY) != -1) {
                super.dispatchTouchEvent(motionEvent);
                return true;
            }
            this.handler.postDelayed(this.longPressRunnable, 400);
        }
        super.dispatchTouchEvent(motionEvent);
        // It always returns true, so the grid keeps receiving the rest of the gesture whatever the
        // children report.
        return true;
    }
}
