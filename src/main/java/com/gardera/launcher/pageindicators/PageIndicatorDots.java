/*
 * Draws a row of page dots centered in the view, one per marker, with the active dot filled and
 * brighter and the home page drawn as a house-shaped outline when a caret view is set. onMeasure
 * stores the size and calls updateLayout, which shrinks the gap to fit the width and works out the
 * left offset and vertical center. onDraw then places each dot from those values. The setters for
 * active index, colors, alpha and home index only store state and call invalidate, so the next
 * draw picks them up.
 */
package com.gardera.launcher.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.core.launcher.app.graphics.CaretDrawable;
import com.app.pinyin.common.ViewUtils;

public class PageIndicatorDots extends PageIndicator {
    public int activeAlpha = 255;
    public int activeColor = -1;
    public int activeIndex = -1;
    public int inactiveColor = -1996493842;
    public ImageView caretView;

    /**
     * Gap actually used between dots, set by updateLayout and read by onDraw; it stays 0 until
     * updateLayout first runs.
     */
    public float currentSpacing;
    public int measuredHeight;
    public int measuredWidth;
    public float centerY;
    public float dotRadius;
    public float activeRadius;
    public float dotSpacing;
    /**
     * Left margin that centers the whole row, computed from the leftover width in updateLayout.
     */
    public float startOffset;

    public Paint paint;
    public float strokeWidth;

    public PageIndicatorDots(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PageIndicatorDots(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setCaretDrawable(new CaretDrawable(context));
        this.dotRadius = ViewUtils.dpToPixels(3.0f, getResources().getDisplayMetrics());
        this.activeRadius = ViewUtils.dpToPixels(3.0f, getResources().getDisplayMetrics());
        this.dotSpacing = ViewUtils.dpToPixels(15.0f, getResources().getDisplayMetrics());
        this.strokeWidth = ViewUtils.dpToPixels(1.0f, getResources().getDisplayMetrics());
        // The paint is shared by all dots; onDraw resets its color, style and alpha for every dot,
        // so nothing carries over from one dot to the next.
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.circlePath = new Path();
        this.caretPath = new Path();

    }

    @Override
    public void updateLayout() {
        currentSpacing = this.dotSpacing;
        if (this.measuredWidth != 0) {
            // The row is n diameters plus n+1 gaps: one before the first dot, one between each
            // pair and one after the last. For 5 dots of radius 6 px with a 30 px gap that is 60 +
            // 180 = 240 px.
            float totalWidth = (((float) this.markersCount) * (this.dotRadius * 2.0f)) + (((float) (this.markersCount + 1)) * this.dotSpacing);
            // Shrink the gap between dots until all of them fit into the measured width
            if (((float) this.measuredWidth) < totalWidth) {
                // Lowers the gap one pixel at a time and recomputes the total. In the 240 px
                // example inside a 200 px width it ends at a 23 px gap and a 198 px row. The loop
                // also stops once the gap reaches zero or below, even if the row is still too
                // wide.
                do {
                    currentSpacing -= 1.0f;
                    if (currentSpacing <= 0.0f) {
                        break;
                    }
                    totalWidth = (((float) this.markersCount) * (this.dotRadius * 2.0f)) + (((float) (this.markersCount + 1)) * currentSpacing);
                } while (((float) this.measuredWidth) < totalWidth);
            }
        }
        // Splits the leftover width evenly between both sides: (200 − 60 − 138) / 2 = 1 px in the
        // example. When the width is 0 the gap stays at dotSpacing.
        this.startOffset = ((((float) this.measuredWidth) - (((float) this.markersCount) * (this.dotRadius * 2.0f))) - (((float) (this.markersCount + 1)) * currentSpacing)) / 2.0f;
        this.centerY = ((float) this.measuredHeight) / 2.0f;
    }

    @Override
    public void setScroll(int currentScroll, int totalScroll) {
    }

    @Override
    public void attach() {
        super.attach();
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void setActiveMarker(int index) {
        // There is no range check, so an index that matches no dot leaves every dot drawn as
        // inactive.
        this.activeIndex = index;
        invalidate();
    }

    public Path circlePath;
    public Path caretPath;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.markersCount > 0) {
            for (int i = 0; i < this.markersCount; i++) {
                // Center x is offset + (i+1) gaps + i diameters + radius. In the example, i=0
                // gives 1+23+0+6 = 30 and i=1 gives 1+46+12+6 = 65, so centers sit one diameter
                // plus one gap apart.
                float xPos = ((((float) (i + 1)) * this.currentSpacing) + this.startOffset) + (((this.dotRadius * 2.0f) * ((float) i)) + this.dotRadius);
                this.paint.setColor(this.activeIndex == i ? this.activeColor : this.inactiveColor);
                this.paint.setStyle(this.activeIndex == i ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
                // Alpha is set after setColor because setColor replaces the paint alpha with the
                // color's own. Inactive dots get a fixed 128, and the active dot follows
                // activeAlpha.
                this.paint.setAlpha(this.activeIndex == i ? this.activeAlpha : 128);
                float radius = this.activeIndex == i ? this.activeRadius : this.dotRadius;
                // The home page is drawn as a house-shaped outline instead of a circle
                if (i == homePageIndex && this.caretView != null) {
                    float top = this.centerY;
                    float left = xPos - radius;
                    float bottom = radius + top;

                    // The path goes up the left wall by 4/3 of the radius, then to a peak 2 radii
                    // above the bottom over the center, down to the right wall and back along the
                    // base. The shape therefore fills the same 2r box as a circle; with radius 6
                    // the walls are 8 px and the peak is 12 px high.
                    this.caretPath.reset();
                    this.caretPath.moveTo(left, bottom);
                    this.caretPath.lineTo(left, bottom - (radius * 2 * 2.0f / 3.0f));
                    this.caretPath.lineTo(left + radius, (bottom - (radius * 2 * 2.0f / 3.0f)) - (radius * 2 / 3.0f));
                    this.caretPath.lineTo(left + radius + radius, bottom - (radius * 2 * 2.0f / 3.0f));
                    this.caretPath.lineTo(left + radius + radius, bottom - (radius * 2 * 2.0f / 3.0f) + (radius * 2 * 2.0f / 3.0f));
                    this.caretPath.close();
                    canvas.drawPath(this.caretPath, this.paint);
                    continue;
                }
                float top = this.centerY;

                this.circlePath.reset();
                // Circles are built as a path and drawn with the same paint, so fill versus
                // outline follows the style chosen above.
                this.circlePath.addCircle(xPos, top, radius, Path.Direction.CW);
                canvas.drawPath(this.circlePath, this.paint);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setAccessibilityDelegate(AccessibilityDelegate accessibilityDelegate) {
        // The delegate goes only to the caret view and this view keeps none; without a caret view
        // it is dropped.
        if (this.caretView != null) {
            this.caretView.setAccessibilityDelegate(accessibilityDelegate);
        }
    }

    @Override
    public void setContentDescription(CharSequence charSequence) {
        if (this.caretView != null) {
            this.caretView.setContentDescription(charSequence);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        // Width defaults to 0 and height to 30 px; the size from a spec is used only when that
        // spec's mode equals the constant checked below.
        int height = 30;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == 1073741824) {
            width = size;
        }
        if (mode2 == 1073741824) {
            height = size2;
        }
        setMeasuredDimension(width, height);
        this.measuredHeight = getMeasuredHeight();
        this.measuredWidth = getMeasuredWidth();
        // updateLayout has to run after the stored sizes change, because it reads measuredWidth
        // and measuredHeight.
        updateLayout();
    }

    public void setActiveColor(int color) {
        this.activeColor = color;
        invalidate();
    }

    public void setInActiveColor(int color) {
        this.inactiveColor = color;
        invalidate();
    }

    @Override
    public void setId(int id) {
        super.setId(id);
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        // Maps view alpha 0..1 to paint alpha 0..255, for example 0.5 becomes 127. Only the active
        // dot's paint alpha follows it; inactive dots stay at 128.
        this.activeAlpha = (int) (alpha * 255.0f);
        invalidate();
    }

    @Override
    public void setHomePageIndex(int index) {
        super.setHomePageIndex(index);
        invalidate();
    }

    @Override
    public void setNewColorAndReflash(int color) {
        super.setNewColorAndReflash(color);
        this.activeColor = color;
        // With both colors equal, the active dot differs from the others only by its fill and its
        // alpha.
        this.inactiveColor = color;
        invalidate();
    }

    @Override
    public void setShouldAutoHide(boolean shouldAutoHide) {

    }

    @Override
    public void setMarkersCount(int count) {
        super.setMarkersCount(count);
    }

}
