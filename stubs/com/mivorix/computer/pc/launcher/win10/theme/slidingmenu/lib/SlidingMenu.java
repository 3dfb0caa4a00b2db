/*
 * Small replacement of the SlidingMenu library (not served by any registry): a side menu behind the
 * content, with only the members the launcher calls.
 */
package com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a menu (behind) and the content (above). The content slides aside to show the menu, either
 * by a call or by a horizontal drag that the touch modes allow; the menu follows with a parallax.
 */
public class SlidingMenu extends FrameLayout {

    /** Touch modes: a drag may start at the margin by the menu's edge, anywhere, or nowhere. */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /** Side the menu sits on. */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /** For attachToActivity: slide the whole window, or only the activity's content view. */
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    private static final int DURATION = 250;

    private final FrameLayout behind;
    private final FrameLayout above;
    private View menu;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int touchModeBehind = TOUCHMODE_MARGIN;
    private int marginThreshold;
    private int behindOffset;
    private int behindWidth = -1;
    private float behindScrollScale = 0.33f;
    private boolean slidingEnabled = true;
    private boolean menuShowing;
    /** A close is under way; the closed listener is told when the content comes to rest. */
    private boolean closing;
    private OnOpenListener openListener;
    private OnClosedListener closedListener;
    private OnDistanceListener distanceListener;

    private final int touchSlop;
    private final float minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragAllowed;
    private boolean dragging;
    /** The gesture began on the content strip left visible beside the open menu. */
    private boolean quickReturn;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind.setVisibility(INVISIBLE);
        above.animate().setUpdateListener(animation -> onContentMoved());
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minFlingVelocity = 400 * density;
        marginThreshold = (int) (48 * density);
    }

    /** Moves the activity's window (SLIDING_WINDOW) or content view (SLIDING_CONTENT) into this menu's content. */
    public void attachToActivity(Activity activity, int slideStyle) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup parent = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        parent.removeView(content);
        parent.addView(this);
        above.removeAllViews();
        above.addView(content);
        // The menu must not show through a see-through content.
        if (slideStyle == SLIDING_WINDOW || content.getBackground() == null) {
            content.setBackgroundResource(background);
        }
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menu = view;
    }

    public View getMenu() {
        return menu;
    }

    /** The frame holding the menu; it moves and fades with the menu. */
    public View getViewBehind() {
        return behind;
    }

    /** LEFT or RIGHT. */
    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    /** How a drag may start while the content covers the menu. */
    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /** How a drag may start while the menu shows: on the content strip only (MARGIN) or anywhere (FULLSCREEN). */
    public void setTouchModeBehind(int touchMode) {
        touchModeBehind = touchMode;
    }

    /** Width in pixels of the edge strip where TOUCHMODE_MARGIN lets a drag start. */
    public void setTouchmodeMarginThreshold(int threshold) {
        marginThreshold = threshold;
    }

    /** Width of content left visible beside the open menu, from a dimension resource. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        behindWidth = -1;
        requestLayout();
    }

    /** Width of the menu in pixels, instead of an offset. */
    public void setBehindWidth(int width) {
        behindWidth = width;
        requestLayout();
    }

    /** How fast the menu moves against the content: 0 keeps it still, 1 moves it with the content. */
    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
        onContentMoved();
    }

    /** Whether drags open and close the menu; calls still do. */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu(boolean animate) {
        setMenuShowing(true, animate);
    }

    /** This replacement has one menu (left); a secondary (right) menu is never shown. */
    public boolean isSecondaryMenuShowing() {
        return false;
    }

    /** With one menu only, shows that menu. */
    public void showSecondaryMenu(boolean animate) {
        showMenu(animate);
    }

    public void showContent(boolean animate) {
        setMenuShowing(false, animate);
    }

    public void showContent() {
        setMenuShowing(false, true);
    }

    public void toggle() {
        setMenuShowing(!menuShowing, true);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public void setOnDistanceListener(OnDistanceListener listener) {
        distanceListener = listener;
    }

    private int menuWidth(int width) {
        return Math.max(0, behindWidth >= 0 ? Math.min(behindWidth, width) : width - behindOffset);
    }

    /** Translation of the content for the current state. */
    private float targetTranslation() {
        int width = menuWidth(getWidth());
        return menuShowing ? (mode == LEFT ? width : -width) : 0;
    }

    private void setMenuShowing(boolean showing, boolean animate) {
        if (showing != menuShowing) {
            menuShowing = showing;
            closing = !showing;
            if (showing && openListener != null) {
                openListener.onOpen();
            }
        }
        slideTo(targetTranslation(), animate);
    }

    private void slideTo(float target, boolean animate) {
        above.animate().cancel();
        if (animate && above.getTranslationX() != target) {
            above.animate().translationX(target).setDuration(DURATION).withEndAction(this::settled);
        } else {
            above.setTranslationX(target);
            onContentMoved();
            settled();
        }
    }

    private void settled() {
        if (closing) {
            closing = false;
            if (closedListener != null) {
                closedListener.onClosed();
            }
        }
    }

    /** Places the menu for the content's translation and reports the distance. */
    private void onContentMoved() {
        float translation = above.getTranslationX();
        float hidden = menuWidth(getWidth()) - Math.abs(translation);
        behind.setTranslationX((mode == LEFT ? -hidden : hidden) * behindScrollScale);
        behind.setVisibility(translation != 0 ? VISIBLE : INVISIBLE);
        if (distanceListener != null) {
            distanceListener.onDistance((int) -translation);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        behind.measure(MeasureSpec.makeMeasureSpec(menuWidth(width), MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        above.layout(0, 0, width, height);
        int behindLeft = mode == LEFT ? 0 : width - behind.getMeasuredWidth();
        behind.layout(behindLeft, 0, behindLeft + behind.getMeasuredWidth(), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        slideTo(targetTranslation(), false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return quickReturn;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker == null) {
                    // The gesture began while sliding was off.
                    return false;
                }
                velocityTracker.addMovement(ev);
                checkDragStart(ev);
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // No child took the touch.
            startGesture(ev);
            return dragAllowed || quickReturn;
        }
        if (velocityTracker == null) {
            return false;
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDragStart(ev);
                }
                if (dragging) {
                    dragBy(ev.getX() - lastX);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    release();
                } else if (quickReturn) {
                    showContent();
                }
                endGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                endGesture();
                break;
        }
        return true;
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastX = downX;
        dragging = false;
        float translation = above.getTranslationX();
        float edge = mode == LEFT ? translation : getWidth() + translation;
        if (menuShowing) {
            quickReturn = mode == LEFT ? downX >= edge : downX <= edge;
            dragAllowed = quickReturn || touchModeBehind == TOUCHMODE_FULLSCREEN;
        } else {
            quickReturn = false;
            dragAllowed = touchModeAbove == TOUCHMODE_FULLSCREEN
                    || touchModeAbove == TOUCHMODE_MARGIN && Math.abs(downX - edge) <= marginThreshold;
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    /** Starts the drag once the finger has gone far enough sideways; a vertical move first rules it out. */
    private void checkDragStart(MotionEvent ev) {
        if (!dragAllowed || dragging) {
            return;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (dx > touchSlop && dx > dy) {
            dragging = true;
            lastX = ev.getX();
            above.animate().cancel();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (dy > touchSlop) {
            dragAllowed = false;
        }
    }

    private void dragBy(float dx) {
        int width = menuWidth(getWidth());
        float translation = above.getTranslationX() + dx;
        translation = mode == LEFT ? Math.max(0, Math.min(width, translation)) : Math.max(-width, Math.min(0, translation));
        above.setTranslationX(translation);
        onContentMoved();
    }

    /** Ends a drag: a fling decides the side, else whether the menu is more than half out. */
    private void release() {
        velocityTracker.computeCurrentVelocity(1000);
        float velocity = velocityTracker.getXVelocity();
        boolean open;
        if (Math.abs(velocity) > minFlingVelocity) {
            open = mode == LEFT ? velocity > 0 : velocity < 0;
        } else {
            open = Math.abs(above.getTranslationX()) > menuWidth(getWidth()) / 2f;
        }
        setMenuShowing(open, true);
    }

    private void endGesture() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Told when the menu starts to open. */
    public interface OnOpenListener {
        void onOpen();
    }

    /** Told when the content has slid back over the menu. */
    public interface OnClosedListener {
        void onClosed();
    }

    /** Told of every move of the content, with its scroll position (minus its offset to the right). */
    public interface OnDistanceListener {
        void onDistance(int distance);
    }
}
