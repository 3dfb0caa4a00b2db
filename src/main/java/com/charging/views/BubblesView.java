package com.charging.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Bubbles rising from the bottom of the charging screen. An animator moves them up (moveBubbles)
 * and adds a new one each time it has moved by bubbleSpacing; bubbles leaving the top are dropped.
 */
public class BubblesView extends View {

    /** Distance (px) the bubbles rise between two new bubbles. */
    public float bubbleSpacing;
    public final BubbleFactory bubbleFactory = new BubbleFactory();

    private final List<Bubble> bubbles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubblesView(Context context) {
        this(context, null);
    }

    public BubblesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bubbleSpacing = 40 * density;
        paint.setColor(0x66FFFFFF);
    }

    public void addBubble(Bubble bubble) {
        bubbles.add(bubble);
    }

    /** Raises every bubble of the view by distance times its own speed and redraws. */
    public static void moveBubbles(BubblesView view, float distance) {
        Iterator<Bubble> it = view.bubbles.iterator();
        while (it.hasNext()) {
            Bubble bubble = it.next();
            bubble.y -= distance * bubble.speed;
            if (bubble.y + bubble.radius < 0) {
                it.remove();
            }
        }
        view.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Bubble bubble : bubbles) {
            canvas.drawCircle(bubble.x, bubble.y, bubble.radius, paint);
        }
    }

    /** One bubble: centre, radius (px) and rising speed relative to the animation. */
    public static class Bubble {
        public float x;
        public float y;
        public float radius;
        public float speed;
    }

    /** Makes bubbles just below the bottom edge, at a random place, size and speed. */
    public class BubbleFactory {

        private final Random random = new Random();

        public Bubble create() {
            float density = getResources().getDisplayMetrics().density;
            Bubble bubble = new Bubble();
            bubble.radius = (3 + random.nextFloat() * 9) * density;
            bubble.x = bubble.radius + random.nextFloat() * Math.max(0, getWidth() - 2 * bubble.radius);
            bubble.y = getHeight() + bubble.radius;
            bubble.speed = 0.6f + random.nextFloat() * 0.8f;
            return bubble;
        }
    }
}
