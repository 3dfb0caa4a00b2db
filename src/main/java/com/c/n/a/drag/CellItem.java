package com.c.n.a.drag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.app.core.model.LauncherItem;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.mivorix.computer.pc.launcher.win10.theme.dragndrop.DragLayer;

/**
 * The picture of the dragged item. It floats over the drag layer and follows the touch point,
 * keeping the offset at which the item was picked up.
 */
public class CellItem extends View {
    public final MainActivity launcher;
    public final Bitmap bitmap;
    public final int registrationX;
    public final int registrationY;
    public final float scaleDps;
    public LauncherItem itemInfo;
    public Point dragVisualizeOffset;
    public Rect dragRegion;

    public CellItem(MainActivity launcher, Bitmap bitmap, int registrationX, int registrationY, float initialScale, float scaleDps) {
        super(launcher);
        this.launcher = launcher;
        this.bitmap = bitmap;
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        this.scaleDps = scaleDps;
        setScaleX(initialScale);
        setScaleY(initialScale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    public void setItemInfo(LauncherItem itemInfo) {
        this.itemInfo = itemInfo;
    }

    public void setDragVisualizeOffset(Point dragVisualizeOffset) {
        this.dragVisualizeOffset = dragVisualizeOffset;
    }

    public void setDragRegion(Rect dragRegion) {
        this.dragRegion = dragRegion;
    }

    /**
     * Adds the view to the drag layer under the touch point and grows it by scaleDps pixels, so
     * the picked-up item stands out.
     */
    public void setPosition(int touchX, int touchY) {
        DragLayer dragLayer = launcher.getDragLayer();
        dragLayer.addView(this, new DragLayer.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        updatePosition(touchX, touchY);
        float scale = (bitmap.getWidth() + scaleDps) / bitmap.getWidth();
        animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }

    public void updatePosition(int touchX, int touchY) {
        setTranslationX(touchX - registrationX);
        setTranslationY(touchY - registrationY);
    }

    /**
     * Slides the view so the touch offset lands on (touchX, touchY), then runs onDone. A negative
     * duration takes the default of 250 ms.
     */
    public void animateTo(int touchX, int touchY, Runnable onDone, int duration) {
        animate().translationX(touchX - registrationX).translationY(touchY - registrationY)
                .scaleX(1f).scaleY(1f).setDuration(duration < 0 ? 250 : duration).withEndAction(onDone).start();
    }

    /**
     * Takes the view off the drag layer. Calling it again does nothing.
     */
    public void finish() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
