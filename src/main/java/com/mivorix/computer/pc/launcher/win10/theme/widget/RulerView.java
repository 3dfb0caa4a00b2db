/*
 * Shows a vertical strip of single-character rows down the right edge of the view and lets the
 * user drag a finger along it to pick one. onSizeChanged spreads the rows over the padded height
 * or, when they don't fit, lets onTouchEvent scroll them through offsetY. Each touch turns the
 * finger position into a row index, records it and reports the character to the listener. onDraw
 * uses the same row pitch of textSize + itemSpacing, so touches and drawing line up. setSelection
 * highlights a range of rows.
 */
package com.mivorix.computer.pc.launcher.win10.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.c.n.a.storage.BitmapUtils;

public class RulerView extends View {

    public Paint textPaint;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public float scrollPosition = 0f;
    public float pressStartY = 0.0f;
    public float touchY = 0.0f;
    public float itemSpacing = 0f;
    public float totalLength;
    public float viewHeight;
    public float textSize;
    public String characters;
    public float sectionOffset;
    /**
     * Inclusive index range drawn at full opacity; all other rows use the dim alpha of 88.
     */
    public int selectedStart = -1;
    public int selectedEnd = -1;
    public Rect touchBounds = new Rect();
    public String selectedText = "";
    public int selectedIndex = -1;
    public Bitmap indicatorBitmap;
    public DrawFilter drawFilter = new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG);
    public float animatedOffset;
    public PorterDuffColorFilter pressedFilter;
    public PorterDuffColorFilter normalFilter;
    public int rulerWidth;

    /**
     * A letter missing from characters maps to index 1. With noRange set, only the first letter is
     * highlighted. Redraws only when an index differs from the stored range.
     */
    public void setSelection(String first, String last, boolean noRange) {
        int firstIndex = characters.indexOf(first.toUpperCase());
        int lastIndex = characters.indexOf(last.toUpperCase());
        if (firstIndex != selectedStart || lastIndex != selectedEnd) {
            selectedStart = (firstIndex == -1) ? 1 : firstIndex;
            selectedEnd = (lastIndex == -1) ? 1 : lastIndex;
            if (noRange) {
                selectedEnd = selectedStart;
            }
            invalidate();
        }
    }

    /**
     * The second value is the last touch position in content coordinates, with the scroll offset
     * removed.
     */
    public int[] getPosition() {
        return new int[]{getWidth(), (int) scrollPosition};
    }

    private int getRuleLength() {
        return characters.length();
    }


    @Override
    public void onDraw(Canvas canvas) {
        float textY;
        int top = getPaddingTop();
        int startX = getWidth();
        int bottom = getHeight() - getPaddingBottom();
        canvas.save();
        // Clips to the padded height across the full width, then shifts x to the strip's centre
        // (text is centre-aligned) and y by the scroll offset.
        canvas.clipRect(0, top, startX, bottom);
        canvas.translate(offsetX, offsetY);
        // ascent is negative, so the first baseline sits one ascent below the top padding.
        textY = (-textPaint.ascent() + (float) top);
        for (int i = 0; i < characters.length(); i++) {
            textPaint.setTextSize(textSize);
            float origTextSize = textSize;
            textPaint.setTextSize(1 * origTextSize);
            String v = characters.substring(i, i + 1);
            // A "1" row is drawn as the indicator bitmap at 80% scale instead of as text. It is
            // tinted by the pressed or normal filter, and it advances by the bitmap height rather
            // than textSize.
            if ("1".equals(v)) {
                int saved = canvas.save();
                canvas.scale(0.8f, 0.8f, rulerWidth / 2, 0);
                // The previous draw filter and canvas state are put back before continuing, so the
                // scale and bitmap filtering don't leak into later rows.
                DrawFilter df = canvas.getDrawFilter();
                canvas.setDrawFilter(drawFilter);
                if (i >= selectedStart && i <= selectedEnd) {
                    textPaint.setColorFilter(pressedFilter);
                    textPaint.setAlpha(255);
                    int color = textPaint.getColor();
                    canvas.drawBitmap(indicatorBitmap,
                            0f - (indicatorBitmap.getWidth() / 2) - 5,
                            textY - (indicatorBitmap.getHeight() / 2),
                            textPaint);
                    textPaint.setAlpha(88);
                    textPaint.setColorFilter(null);
                    textPaint.setColor(color);
                } else {
                    textPaint.setColorFilter(normalFilter);
                    canvas.drawBitmap(indicatorBitmap,
                            0f - (indicatorBitmap.getWidth() / 2) - 5,
                            textY - (indicatorBitmap.getHeight() / 2),
                            textPaint);
                    textPaint.setColorFilter(null);
                }
                canvas.setDrawFilter(df);
                canvas.restoreToCount(saved);
                textY += (itemSpacing + indicatorBitmap.getHeight());
                continue;
            }
            if (i >= selectedStart && i <= selectedEnd) {
                // Alpha goes back to 88 after the draw, so only rows inside the range appear
                // bright.
                textPaint.setAlpha(255);
                int color = textPaint.getColor();
                canvas.drawText(v, 0, textY, textPaint);
                if (i == selectedIndex) {
                    textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                textPaint.setColor(color);
                textPaint.setAlpha(88);
            } else {
                canvas.drawText(v, 0, textY, textPaint);
            }
            textY += itemSpacing + textSize;
        }
        try {
            canvas.restore();
        } catch (Exception e) {
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: with 560 px of content height, textSize 14 and 28 rows, totalLength is 392, so
        // each row gets (560 - 392) / 28 = 6 px of spacing. totalLength then becomes 560, which
        // leaves no room to scroll.
        viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        totalLength = characters.length() * textSize;
        if (totalLength < viewHeight && characters.length() > 0) {
            itemSpacing = ((viewHeight - totalLength) / characters.length());
            totalLength = viewHeight;
        } else {
            itemSpacing = 0;
        }
        // The touch strip is rulerWidth wide at the right edge and spans from y 0 to the content
        // height; a press outside it is refused.
        touchBounds.set(
                getWidth() - rulerWidth,
                0,
                getWidth(),
                (int) viewHeight);
        offsetX = (getWidth() - (rulerWidth / 2));
        float f = textSize;
        // This is the span of five rows with the four gaps between them.
        sectionOffset = (5 * f) + (itemSpacing * 4);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled ruler still consumes the event but does nothing.
        if (!isEnabled()) {
            return true;
        }
        invalidate();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressStartY = event.getY();
                touchY = event.getY();
                // Returning false on a press outside the strip means the rest of that gesture is
                // not delivered here.
                if (!touchBounds.contains((int) event.getX(), (int) touchY)) {
                    pressStartY = 0f;
                    touchY = 0f;
                    return false;
                }
                // There is no break, so a press falls through to the move handling. touchY was
                // just set, which makes diffY 0 and picks the row under the finger at once.
                animatedOffset = 0;
            case MotionEvent.ACTION_MOVE:
                setPressed(true);

                float diffY = event.getY() - touchY;
                touchY = event.getY();
                // Offsets are kept within [viewHeight - totalLength, 0], e.g. [-112, 0] for 672 px
                // of rows in 560 px of view. They stay at 0 when the rows fit.
                offsetY -= diffY;
                if (offsetY > 0) {
                    offsetY = 0;
                } else {
                    if (offsetY < viewHeight - totalLength) {
                        offsetY = viewHeight - totalLength;
                    }
                }

                float y = event.getY() - getPaddingTop();
                if (y <= 0) {
                    y = 0;
                } else if (y >= viewHeight) {
                    y = viewHeight;
                }
                scrollPosition = y - offsetY;
                // Example: with textSize 14, itemSpacing 6, offset 0 and y 105, the index is 105 /
                // 20 = 5 (rounded down). That selects the sixth character, which is clamped to the
                // valid range first.
                int currentIndex = (int) ((scrollPosition) / (textSize + itemSpacing));
                if (currentIndex < 0) {
                    currentIndex = 0;
                } else if (currentIndex >= getRuleLength()) {
                    currentIndex = getRuleLength() - 1;
                }
                // The selected row is recorded and reported only while a listener is set; without
                // one, dragging still scrolls.
                if (rulerChangeListener != null) {
                    int nextIndex = currentIndex + 1;
                    if (currentIndex < 0 || nextIndex > characters.length()) {
                        selectedText = "";
                    }
                    String selectedText = characters.substring(currentIndex, nextIndex);
                    this.selectedText = selectedText;
                    selectedIndex = currentIndex;
                    rulerChangeListener.onRuleSelected(selectedText);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (rulerChangeListener != null) {
                    rulerChangeListener.onTouchRelease();
                }
                // animatedOffset runs from scrollPosition down to 0 over 400 ms, and at the end
                // the selected row is cleared and the view redrawn.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
                animatedOffset = scrollPosition;
                valueAnimator.setDuration(400).addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        touchY = 0f;
                        selectedIndex = -1;
                        invalidate();
                    }
                });
                valueAnimator.addUpdateListener(animation -> {
                    animatedOffset = ((Float) animation.getAnimatedValue()) * scrollPosition;
                    invalidate();
                });
                valueAnimator.start();
                break;
            default:
                // Any other action resets the touch tracking and the pressed state.
                pressStartY = 0f;
                touchY = 0f;
                setPressed(false);
                break;
        }
        return true;
    }

    /**
     * Must run after initPaint, since it sets the text size on textPaint. totalLength here is only
     * a first value; onSizeChanged recomputes it together with the spacing.
     */
    public final void initRules() {
        characters = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        textSize = getContext().getResources().getDimensionPixelSize(2131165630);
        totalLength = characters.length() * textSize;
        textPaint.setTextSize(textSize);
    }

    public final void initPaint(Context context) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 88 of 255 is the dim alpha for unselected rows. Both filters use SRC_IN, which keeps the
        // bitmap's shape and replaces its colour with opaque white when pressed and with the same
        // dim white otherwise.
        textPaint.setAlpha(88);

        pressedFilter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        int color = Color.WHITE;
        int alphaColor = Color.argb(88, Color.red(color), Color.green(color), Color.blue(color));
        normalFilter = new PorterDuffColorFilter(alphaColor, PorterDuff.Mode.SRC_IN);
        rulerWidth = BitmapUtils.dpToPx(23, context.getResources().getDisplayMetrics());
    }

    public RulerView(Context context) {
        super(context);
        // The bitmap and paints are created before initRules, which depends on textPaint.
        indicatorBitmap = BitmapFactory.decodeResource(context.getResources(), 2131231015);
        initPaint(context);
        initRules();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorBitmap = BitmapFactory.decodeResource(context.getResources(), 2131231015);
        initPaint(context);
        initRules();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }

    public void setOnRulerChangeListener(RulerChangeListener listener) {
        this.rulerChangeListener = listener;
    }

    /**
     * While this is null, touches scroll the strip but select nothing.
     */
    public RulerChangeListener rulerChangeListener;

    public interface RulerChangeListener {
        void onRuleSelected(String rule);

        void onTouchRelease();
    }
}
