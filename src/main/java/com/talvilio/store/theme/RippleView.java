/*
 * Draws a translucent circle that grows from the point where a finger lifts until it covers the
 * whole view. The finished animation resets the circle and then calls the listener. Taps that
 * arrive while a ripple is running start no new one.
 */
package com.talvilio.store.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Container that answers a tap with a circle growing from the touch point over its content; the
 * listener is told when that ripple has finished.
 */
public class RippleView extends FrameLayout {

    /** Told when the ripple of a tap has finished. */
    public interface OnRippleCompleteListener {
        void onRippleComplete(RippleView rippleView);
    }

    /**
     * Length of one ripple in milliseconds.
     */
    private static final int RIPPLE_DURATION = 250;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener listener;
    private ValueAnimator animator;
    private float centerX;
    private float centerY;
    private float radius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 0x33000000 is black at about 20% opacity, so the content stays visible under the circle.
        paint.setColor(0x33000000);
        // A FrameLayout skips its own draw pass by default. Without this call the overridden draw,
        // and so the circle, would never run.
        setWillNotDraw(false);
        // Without this the default touch handling would not take ACTION_DOWN, and the ACTION_UP
        // that starts the ripple would not arrive.
        setClickable(true);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lift starts a ripple, and only when no earlier ripple is still running, so quick
        // repeated taps cannot restart it or call the listener twice for one circle.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()
                && (animator == null || !animator.isRunning())) {
            startRipple(event.getX(), event.getY());
        }
        // The framework's handling still runs afterwards, so an ordinary click listener fires as
        // well as the ripple.
        return super.onTouchEvent(event);
    }

    private void startRipple(float x, float y) {
        centerX = x;
        centerY = y;
        // The end radius is the distance to the farthest corner. For a 200×100 view tapped at (50,
        // 20) that is hypot(150, 80) = 170, just enough to cover every corner.
        float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        animator = ValueAnimator.ofFloat(0f, maxRadius);
        animator.setDuration(RIPPLE_DURATION);
        animator.addUpdateListener(animation -> {
            radius = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Zeroing the radius makes draw skip the circle, so the view returns to plain
                // content before the listener runs.
                radius = 0f;
                invalidate();
                if (listener != null) {
                    listener.onRippleComplete(RippleView.this);
                }
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        // The circle is drawn after super.draw, so it lies over the children.
        super.draw(canvas);
        if (radius > 0f) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}
