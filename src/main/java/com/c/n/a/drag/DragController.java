/*
 * Runs one drag of a launcher item from start to drop or cancel. startDrag builds a CellItem for
 * the dragged bitmap and fills a fresh DragInfo; unless the options are enabled, it also creates
 * an input handler that feeds touch moves into moveDrag and ends the drag with dropAt or
 * cancelDrag. moveDrag hit-tests the registered drop targets, keeps lastDropTarget and the hover
 * callbacks in step, and adds up the distance moved so that a pre-drag can turn into a real drag
 * through the options callback. endDrag and resetDragState clear the shared fields and notify
 * DragListeners, so only one drag is tracked at a time.
 */
package com.c.n.a.drag;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welrovan.desktop.base.DropHandler;
import com.welrovan.desktop.base.DropHandler.DragInfo;
import com.welrovan.desktop.base.DropTargetListener;
import com.welrovan.app.core.model.LauncherItem;
import com.c.n.a.storage.Marker;
import com.app.pinyin.common.ViewUtils;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class DragController implements DragInputHandler.DragInputListener, Marker {
    /**
     * Scratch rectangle that findDropTarget reuses for each target's hit area.
     */
    public Rect dropTargetRect;
    /**
     * Scratch point that findDropTarget fills with the hit point and has the drag layer map for
     * the target; moveDrag and dropAt copy it into sourceX and sourceY.
     */
    public final int[] coordinates;
    /**
     * Touch-down point. startDrag takes it from options.origin when one is set, and otherwise
     * keeps the values stored earlier.
     */
    public int motionDownY;
    public int motionDownX;
    // True while the drag has not yet moved far enough to really start.
    public boolean isInPreDrag;
    /**
     * Non-null while a touch-driven drag is in progress; isDragActive relies on it and endDrag
     * clears it.
     */
    public DragInputHandler inputHandler = null;
    public IBinder windowToken = null;
    public DragOptions options = null;
    public View view = null;
    /**
     * Target currently hovered, so that end and start callbacks can be sent when the pointer moves
     * between targets.
     */
    public DropHandler lastDropTarget = null;
    public DragInfo currentDragInfo = null;
    /**
     * findDropTarget checks these newest first, so a later-added target wins where targets
     * overlap.
     */
    public ArrayList<DropHandler> dropTargets = new ArrayList<>();
    public ArrayList<DragListener> listeners = new ArrayList<>();
    /**
     * Last point passed to moveDrag, used to measure the length of the next step.
     */
    public int[] lastTouch = new int[2];
    /**
     * Accumulated path length in pixels, truncated to int after each step.
     */
    public int distanceDragged = 0;
    /**
     * Returned by clampToWorkspace and overwritten on every call, so read it before clamping
     * again.
     */
    public int[] clampedPoint = new int[2];
    public Rect visibleRect = new Rect();
    public MainActivity launcher = null;

    public interface DragListener {
        void onDragEnded(DragInfo dragInfo, DragOptions dragOptions);

        void onDragReset();
    }

    /**
     * Starts a drag of a bitmap drawn at x, y and returns the CellItem that represents it.
     * dragOptions must be non-null, because its fields are read at once.
     */
    public CellItem startDrag(Bitmap bitmap, int x, int y, DropTargetListener listener, LauncherItem dragInfo, Point dragVisualizeOffset, Rect dragRegion, float initialDragViewScale, DragOptions dragOptions) {
        // Closes the soft keyboard. API 23 and later use the typed service lookup; older versions
        // look the service up by name and check it for null.
        if (Build.VERSION.SDK_INT >= 23) {
            InputMethodManager imm = this.launcher.getSystemService(InputMethodManager.class);
            imm.hideSoftInputFromWindow(windowToken, 0);
        } else {
            InputMethodManager imm = (InputMethodManager) this.launcher.getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }

        options = dragOptions;
        if (options.origin != null) {
            motionDownX = options.origin.x;
            motionDownY = options.origin.y;
        }

        // Offset of the touch from the bitmap's top-left corner, handed to the CellItem so the
        // finger stays at the same spot on it: a touch at 300 with the bitmap at 250 gives 50.
        int dragLayerX = motionDownX - x;
        int dragLayerY = motionDownY - y;

        int registrationX = dragRegion == null ? 0 : dragRegion.left;
        int registrationY = dragRegion == null ? 0 : dragRegion.top;

        lastDropTarget = null;
        currentDragInfo = new DragInfo();
        // Pre-drag applies only when a callback exists and that callback does not already treat a
        // zero distance as enough to relocate.
        isInPreDrag = options.callback != null && !options.callback.isBeyondRelocateDistance(0.0);
        // Only a pre-drag gets the extra scale from the dragViewScale dimension; otherwise 0 is
        // passed.
        float scaleDps = isInPreDrag ? launcher.getResources().getDimensionPixelSize(R.dimen.dragViewScale) : 0.0f;
        DragInfo dragState = currentDragInfo;
        CellItem dragObject = new CellItem(launcher, bitmap, dragLayerX, dragLayerY, initialDragViewScale, scaleDps);
        dragState.item = dragObject;
        dragObject.setItemInfo(dragInfo);
        dragState.fromWorkspace = false;
        // With enabled options the anchor is the bitmap's centre, the drag counts as accepted and
        // no input handler is created, so isDragActive then rests on options.enabled.
        if (options.enabled) {
            dragState.targetX = bitmap.getWidth() / 2;
            currentDragInfo.targetY = bitmap.getHeight() / 2;
            currentDragInfo.accepted = true;
        } else {
            // Otherwise the anchor is the touch offset less the drag region's corner: a touch at
            // 300, x at 250 and a region left of 10 give targetX 40.
            dragState.targetX = motionDownX - (x + registrationX);
            currentDragInfo.targetY = motionDownY - (y + registrationY);
            // The origin-based handler is used only on Nougat or later, and only when an origin
            // was given.
            inputHandler = ViewUtils.isNougatOrLater && options.origin != null ? new OriginDragInputHandler(this) : new DefaultDragInputHandler(this);
        }

        dragState.listener = listener;
        dragState.sourceItem = dragInfo;
        // targetItem is a new LauncherItem filled from dragInfo, a separate object from
        // sourceItem.
        dragState.targetItem = new LauncherItem();
        currentDragInfo.targetItem.copyFrom(dragInfo);
        if (dragVisualizeOffset != null) {
            dragObject.setDragVisualizeOffset(new Point(dragVisualizeOffset));
        }
        if (dragRegion != null) {
            dragObject.setDragRegion(new Rect(dragRegion));
        }
        // 0 is HapticFeedbackConstants.LONG_PRESS.
        launcher.getDragLayer().performHapticFeedback(0);
        dragObject.setPosition(motionDownX, motionDownY);
        distanceDragged = 0;
        // A drag that starts outside pre-drag is reported as ended at once through
        // notifyDragFinished; a pre-drag instead tells the callback that it started.
        if (!isInPreDrag) {
            notifyDragFinished();
        } else if (options.callback != null) {
            options.callback.onDragStarted(dragState);
        }

        // Seeding lastTouch with the down point makes the first moveDrag add zero distance while
        // it still resolves the target under the finger.
        lastTouch[0] = motionDownX;
        lastTouch[1] = motionDownY;
        moveDrag(lastTouch[0], lastTouch[1]);
        return dragObject;
    }

    /**
     * Finishes the drag at x, y. It resolves the target, settles the hover callbacks, decides
     * acceptance, reports the drop to the source listener and ends the drag.
     */
    public void dropAt(float x, float y) {
        DropHandler dropTarget = findDropTarget((int) x, (int) y, this.coordinates);
        String message = "onDriverDragEnd: " + x + " " + y + " " + dropTarget;
        DragInfo dragState = currentDragInfo;
        dragState.sourceX = coordinates[0];
        boolean accepted = true;
        dragState.sourceY = coordinates[1];
        // When the target changes, the old one gets onDragEnd and the new one gets onDragStart
        // before the drop is handled.
        if (dropTarget != lastDropTarget) {
            if (lastDropTarget != null) {
                lastDropTarget.onDragEnd(dragState);
            }
            lastDropTarget = dropTarget;
            if (dropTarget != null) {
                dropTarget.onDragStart(currentDragInfo);
            }
        }

        currentDragInfo.fromWorkspace = true;
        // Acceptance needs a target whose canDrop returns true, and no target means not accepted.
        // onDragEnter is sent only outside pre-drag.
        if (dropTarget != null) {
            dropTarget.onDragEnd(currentDragInfo);
            if (dropTarget.canDrop(currentDragInfo)) {
                if (!isInPreDrag) {
                    dropTarget.onDragEnter(currentDragInfo);
                }
            } else {
                accepted = false;
            }
        } else {
            accepted = false;
        }
        View dropTargetView = dropTarget instanceof View ? (View) dropTarget : null;
        // During a pre-drag the source listener's onDrop is not called.
        if (!isInPreDrag) {
            currentDragInfo.listener.onDrop(dropTargetView, currentDragInfo, false, accepted);
        }
        endDrag();
    }

    /**
     * Tears down the active drag; it does nothing if no drag is active.
     */
    public final void endDrag() {
        if (isDragActive()) {
            inputHandler = null;
            boolean isDeferred = false;
            DragInfo dragInfo = currentDragInfo;
            CellItem dragObject = dragInfo.item;
            if (dragObject != null) {
                // DragInfo.enabled marks a deferred end: the item is not finished here (a pre-drag
                // animates it back to the down point), and the reset waits for releaseView.
                isDeferred = dragInfo.enabled;
                if (!isDeferred) {
                    dragObject.finish();
                } else if (isInPreDrag) {
                    // Animate the drag view back to where the drag started.
                    ViewRevealRunnable viewRevealRunnable = new ViewRevealRunnable(this, null, null);
                    currentDragInfo.item.animateTo(motionDownX, motionDownY, viewRevealRunnable, -1);
                }
                currentDragInfo.item = null;
            }
            if (!isDeferred) {
                resetDragState();
            }
        }
    }

    /**
     * Cancels the current drag. The hovered target gets onDragEnd and, outside pre-drag, the
     * source gets onDrop with no target and not accepted; then endDrag runs.
     */
    public void cancelDrag() {
        if (isDragActive()) {
            if (lastDropTarget != null) {
                lastDropTarget.onDragEnd(currentDragInfo);
            }
            // Clearing enabled stops endDrag from deferring, so the item is finished and the state
            // is reset at once.
            currentDragInfo.enabled = false;
            currentDragInfo.cancelled = true;
            currentDragInfo.fromWorkspace = true;
            if (!isInPreDrag) {
                currentDragInfo.listener.onDrop(null, currentDragInfo, false, false);
            }
        }
        // Called even when no drag is active, because endDrag checks isDragActive itself.
        endDrag();
    }

    /**
     * Hit-tests the drop targets at x, y, newest first, and only targets whose isDragging returns
     * true take part. The first target whose rect, filled by setPadding, contains the point wins;
     * that point goes into outCoordinates and the drag layer maps it for the target, which must be
     * a View or the cast throws. Without a hit it returns null and leaves outCoordinates as they
     * were.
     */
    public final DropHandler findDropTarget(int x, int y, int[] outCoordinates) {
        Rect rect = this.dropTargetRect;
        for (int i = this.dropTargets.size() - 1; i >= 0; i--) {
            DropHandler dropHandler = this.dropTargets.get(i);
            if (dropHandler.isDragging()) {
                dropHandler.setPadding(rect);
                DragInfo dragInfo = this.currentDragInfo;
                dragInfo.sourceX = x;
                dragInfo.sourceY = y;
                if (rect.contains(x, y)) {
                    outCoordinates[0] = x;
                    outCoordinates[1] = y;
                    this.launcher.getDragLayer().mapCoordinates((View) dropHandler, outCoordinates);
                    return dropHandler;
                }
            }
        }
        return null;
    }

    /**
     * Clears the pre-drag flag and options. If the drag never became real, the callback first
     * hears that the pre-drag finished without success; then every listener gets onDragReset.
     */
    public final void resetDragState() {
        if (isInPreDrag && options.callback != null) {
            options.callback.onDragFinished(currentDragInfo, false);
        }
        isInPreDrag = false;
        options = null;
        // Iterating over a copy lets listeners add or remove themselves during the callback
        // without breaking the loop.
        Iterator it = new ArrayList(listeners).iterator();
        while (it.hasNext()) {
            ((DragListener) it.next()).onDragReset();
        }
    }

    /**
     * Ends the pre-drag with success: the callback gets onDragFinished with true and listeners get
     * onDragEnded. options must still be set when this runs.
     */
    public void notifyDragFinished() {
        if (options.callback != null) {
            options.callback.onDragFinished(currentDragInfo, true);
        }
        isInPreDrag = false;
        Iterator it = new ArrayList(listeners).iterator();
        while (it.hasNext()) {
            ((DragListener) it.next()).onDragEnded(currentDragInfo, options);
        }
    }

    /**
     * Moves the drag view, refreshes the hovered target and adds the length of this step to
     * distanceDragged.
     */
    public final void moveDrag(int x, int y) {
        if (this.currentDragInfo.item != null) {
            this.currentDragInfo.item.updatePosition(x, y);
        }
        DropHandler dropTarget = findDropTarget(x, y, this.coordinates);
        DragInfo dragInfo = this.currentDragInfo;
        dragInfo.sourceX = this.coordinates[0];
        dragInfo.sourceY = this.coordinates[1];
        updateDropTarget(dropTarget);
        // Example: a step from 100,100 to 103,104 adds a hypot of 5. The sum is truncated to int
        // each time, so a step under one pixel from a whole total adds nothing.
        this.distanceDragged = (int) (this.distanceDragged + Math.hypot(this.lastTouch[0] - x, this.lastTouch[1] - y));
        this.lastTouch[0] = x;
        this.lastTouch[1] = y;
        // Once the callback deems the distance enough, the pre-drag becomes a real drag.
        // isInPreDrag is then false, so this fires only once per drag.
        if (isInPreDrag && options.callback != null && options.callback.isBeyondRelocateDistance(this.distanceDragged)) {
            notifyDragFinished();
        }
    }

    /**
     * On a change of target the old one gets onDragEnd and the new one onDragStart. The hovered
     * target gets onDragExit on every call, and moving off all targets ends the old one.
     */
    public final void updateDropTarget(DropHandler dropHandler) {
        if (dropHandler != null) {
            if (lastDropTarget != dropHandler) {
                if (lastDropTarget != null) {
                    lastDropTarget.onDragEnd(currentDragInfo);
                }
                dropHandler.onDragStart(currentDragInfo);
            }
            dropHandler.onDragExit(currentDragInfo);
        } else if (lastDropTarget != null) {
            lastDropTarget.onDragEnd(currentDragInfo);
        }
        lastDropTarget = dropHandler;
    }

    /**
     * Finishes a CellItem whose end was deferred. If the drag info still marks the end as
     * deferred, it also completes the reset that endDrag skipped.
     */
    public void releaseView(CellItem cellItem) {
        cellItem.finish();
        if (currentDragInfo.enabled) {
            resetDragState();
        }
    }

    /**
     * Clamps a point into the drag layer's visible rect, whose right and bottom edges are
     * exclusive: with right at 1080, x 1200 becomes 1079. The returned array is shared and reused.
     */
    public final int[] clampToWorkspace(float x, float y) {
        this.launcher.getDragLayer().getLocalVisibleRect(visibleRect);
        clampedPoint[0] = (int) Math.max(visibleRect.left, Math.min(x, visibleRect.right - 1));
        clampedPoint[1] = (int) Math.max(visibleRect.top, Math.min(y, visibleRect.bottom - 1));
        return clampedPoint;
    }

    /**
     * Active while a touch handler exists or while enabled options are set; && binds first, so
     * null options with no handler count as inactive.
     */
    public boolean isDragActive() {
        return inputHandler != null || options != null && options.enabled;
    }

    public DragController(MainActivity launcher) {
        this.launcher = launcher;
        this.dropTargetRect = new Rect();
        this.coordinates = new int[2];
    }
}
