package com.gardera.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.core.launcher.app.AllAppsHostFactory;
import com.core.launcher.app.AppInfo;
import com.mivorix.computer.pc.launcher.win10.theme.FastBitmapDrawable;

/**
 * An app cell of the drawer: the icon above the title, tagged with its AppInfo. It can carry a
 * badge at the icon's top right corner, tells the view two levels up (the list's container) which
 * icon is pressed so it can draw a shadow under it, and has its own long-press delay.
 */
public class BubbleTextView extends TextView {

    /** Gets the pressed icon's bitmap, or null when the press ends. */
    public interface OnBitmapChangedListener {
        void onBitmapChanged(BubbleTextView view, Bitmap bitmap);
    }

    public final int iconSizePx;
    public float iconScale = 1f;
    public Bitmap icon;
    public Bitmap badge;
    public final Paint badgePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public int longPressTimeout;
    /** Set while this view's own timer performs the long click. */
    public boolean timedLongPress;
    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            timedLongPress = true;
            boolean handled = isPressed() && performLongClick();
            timedLongPress = false;
            // No longer pressed, so the finger's release does not click as well.
            if (handled) {
                setPressed(false);
            }
        }
    };

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iconSizePx = AllAppsHostFactory.get(context).getGridLayout().iconSizePx;
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
    }

    /** Shows info's icon and title; info becomes the tag the click handlers read. */
    public void applyFromAppInfo(AppInfo info) {
        icon = info.icon;
        FastBitmapDrawable drawable = new FastBitmapDrawable(icon);
        int size = (int) (iconSizePx * iconScale);
        drawable.setBounds(0, 0, size, size);
        setCompoundDrawables(null, drawable, null, null);
        setText(info.title);
        setContentDescription(info.title);
        setTag(info);
    }

    /** The badge drawn over the icon's top right corner, or null for none. */
    public void setBadgeBitmap(Bitmap badge) {
        this.badge = badge;
        invalidate();
    }

    public void setIconScale(float iconScale) {
        this.iconScale = iconScale;
    }

    /** How long a press must last to count as a long click, in milliseconds. */
    public void setLongPressTimeout(int longPressTimeout) {
        this.longPressTimeout = longPressTimeout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                postDelayed(longPressRunnable, longPressTimeout);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isPressed()) {
                    removeCallbacks(longPressRunnable);
                }
                break;
        }
        return result;
    }

    /** The framework's own long press is replaced by the one with this view's delay. */
    @Override
    public boolean performLongClick() {
        return timedLongPress && super.performLongClick();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        View container = getParent() == null ? null : (View) getParent().getParent();
        if (container instanceof OnBitmapChangedListener) {
            int size = (int) (iconSizePx * iconScale);
            ((OnBitmapChangedListener) container).onBitmapChanged(this,
                    pressed ? Bitmap.createScaledBitmap(icon, size, size, true) : null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badge != null) {
            int size = (int) (iconSizePx * iconScale);
            float iconRight = getScrollX() + (getWidth() + size) / 2f;
            float iconTop = getScrollY() + getPaddingTop();
            canvas.drawBitmap(badge, iconRight - badge.getWidth() / 2f, iconTop, badgePaint);
        }
    }
}
