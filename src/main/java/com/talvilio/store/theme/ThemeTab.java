/*
 * Draws a horizontal strip of tab items with a rounded underline indicator that follows a
 * ViewPager. addTab appends ThemeTabItem children and records the text padding that insets the
 * indicator. onMeasure fixes the indicator's vertical band at the bottom, while moveIndicatorTo
 * and onPageScrolled set its horizontal span. The indicator is drawn only once setViewPager has
 * registered this view as a page listener. Text colours change only through setCurrentTab, not
 * through page events.
 */
package com.talvilio.store.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.talsano.theme.ColorIds;
import com.talsano.theme.IdResources;

public class ThemeTab extends LinearLayout implements ViewPager.OnPageChangeListener {
    public RectF indicatorRect;
    public Paint indicatorPaint;
    public boolean hasPager = false;
    public int textPaddingLeft;
    public int textPaddingRight;
    public int indicatorColor = 0xFF000000;
    public int selectedTextColor = 0xFF000000;
    public int unselectedTextColor = 0xFF888888;
    public int indicatorHeight = 6;
    public int indicatorRadius = 3;
    public int currentPosition = 0;
    public int measuredWidth;
    public int measuredHeight;
    public Context context;
    public boolean isWinnerTheme;
    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);

        // Forcing left-to-right keeps child index order matching page order in right-to-left
        // locales; setLayoutDirection exists only from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // A LinearLayout normally skips onDraw; clearing this flag lets the indicator be painted.
        setWillNotDraw(false);

        // The indicator and the selected text share one colour, which switches to another resource
        // colour when the app's package name equals the hard-coded value.
        int indicatorColor = getResources().getColor(ColorIds.theme_text_color);
        isWinnerTheme = "com.mivorix.computer.pc.launcher.win10.theme".equals(getContext().getPackageName());
        if (isWinnerTheme) {
            indicatorColor = getResources().getColor(ColorIds.winner_theme_primary_color);
        }
        int unselectedTextColor = getResources().getColor(ColorIds.theme_text_unselected_color);

        this.indicatorColor = indicatorColor;
        this.selectedTextColor = indicatorColor;
        this.unselectedTextColor = unselectedTextColor;

        indicatorRect = new RectF();
        indicatorPaint = new Paint();
        indicatorPaint.setColor(this.indicatorColor);
    }

    public ThemeTab(Context context) {
        this(context, null);
    }

    public void addTab(int index, String name, RippleView.OnRippleCompleteListener callback) {
        ThemeTabItem theme_tab_item = new ThemeTabItem(context, index, name);

        RippleView rippleView = (RippleView) theme_tab_item.findViewById(IdResources.theme_tab_rv);
        TextView tabTextView = (TextView) theme_tab_item.findViewById(IdResources.textview);
        // Each added tab overwrites these paddings, so the last tab's padding insets the indicator
        // under every tab.
        textPaddingLeft = tabTextView.getPaddingLeft();
        textPaddingRight = tabTextView.getPaddingRight();
        rippleView.setOnRippleCompleteListener(callback);
        this.addView(theme_tab_item, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // On the first addTab, position 0 is the new child, which has not been laid out yet, so
        // its left and right are 0 until a later scroll or idle event repositions the indicator.
        moveIndicatorTo(getChildAt(currentPosition));
    }

    public final void moveIndicatorTo(View view) {
        if (view == null) {
            return;
        }
        // For a tab spanning 100 to 300 px with 20 px of text padding on each side, the indicator
        // runs from 120 to 280.
        indicatorRect.left = view.getLeft() + textPaddingLeft;
        indicatorRect.right = view.getRight() - textPaddingRight;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasPager) {
            canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, indicatorPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        if (measuredWidth > 0 && measuredHeight > 0) {
            // The indicator occupies the indicatorHeight pixels just above the bottom padding; a
            // 48 px tall strip with no bottom padding gives top 42 and bottom 48.
            indicatorRect.bottom = measuredHeight - getPaddingBottom();
            indicatorRect.top = indicatorRect.bottom - indicatorHeight;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View currentTab = getChildAt(position);
        View nextTab = getChildAt(position + 1);
        // On the last page there is no next tab, so the indicator stays where it is until
        // scrolling goes idle.
        if (nextTab != null) {
            float differenceLeft = nextTab.getLeft() - currentTab.getLeft();
            float differenceRight = nextTab.getRight() - currentTab.getRight();
            // Both edges move linearly toward the next tab: with the current tab at 0 to 200, the
            // next at 200 to 350 and an offset of 0.5, left becomes 100 plus the left padding and
            // right becomes 275 minus the right padding.
            float indicatorLeft = currentTab.getLeft() + textPaddingLeft + (differenceLeft * positionOffset);
            float indicatorRight = currentTab.getRight() - textPaddingRight + (differenceRight * positionOffset);
            indicatorRect.left = indicatorLeft;
            indicatorRect.right = indicatorRight;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling stops, the indicator snaps to the tab recorded by onPageSelected,
        // correcting any drift from partial scrolls.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            moveIndicatorTo(getChildAt(currentPosition));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only records the position; the indicator moves on the next idle state and text colours
        // wait for setCurrentTab.
        this.currentPosition = position;
    }

    public void setCurrentTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i).findViewById(IdResources.textview);
            if (tab != null) {
                // Children without a view with this id are skipped; the indicator is not moved
                // here.
                tab.setTextColor(i == position ? selectedTextColor : unselectedTextColor);
            }
        }
    }

    public void setViewPager(@NonNull ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        // Until this flag is set, onDraw leaves the indicator out.
        hasPager = true;
        moveIndicatorTo(getChildAt(currentPosition));
    }
}
