/*
 * Draws a vertical strip of index letters along the right edge of a view and lets the user drag
 * along it to pick one. onSizeChanged and setRulerText compute the shared layout state (usable
 * height, letter spacing, fade range). onTouchEvent turns finger positions into a scroll offset,
 * activeIndex and selectedChar, and reports them to OnRulerChangeListener. onDraw reads all of
 * this: letters near the finger grow and slide left, a filled circle marks the active row, and
 * after release a 400 ms animation eases everything back. The letters "1" and "2" are drawn as a
 * tinted icon instead of text.
 */
package com.gardera.launcher.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.image.util.ImageUtils;
import com.app.pinyin.common.ViewUtils;
import com.c.pinyin.prefs.AsyncPreferences;
import com.c.m.a.allapps.ColorRes;
import com.c.m.a.allapps.DimenRes;
import com.c.m.a.allapps.DrawableRes;

import java.util.Locale;

public class RulerView extends View {

    public int textColor;
    public int rulerColor;
    public float textSize;
    public float totalTextHeight;

    /**
     * View height minus top and bottom padding, recomputed in onSizeChanged and setRulerText; it
     * is the band the letters are laid out in.
     */
    public float usableHeight ;
    /**
     * Horizontal centre of the letter column; onDraw translates the canvas by it, so letters drawn
     * at deltaX are placed relative to this x.
     */
    public float rulerX = 0f;
    /**
     * Vertical canvas shift of the column, kept between usableHeight - totalTextHeight and 0; when
     * the letters fit, totalTextHeight equals usableHeight and it stays 0.
     */
    public float scrollOffset = 0f;
    public float downY = 0;
    /**
     * A value above 0 means a finger is down; onDraw uses it to choose the live magnification
     * branch, and every release path resets it to 0.
     */
    public float currentY = 0;
    /**
     * Extra gap per row, spreading leftover height evenly across the letters; 0 when they do not
     * fit.
     */
    public float charSpacing = 0;
    public int charWidth;
    /**
     * Distance from the finger within which rows are shifted and scaled, roughly five rows plus
     * the four gaps between them.
     */
    public float fadeRange;

    /**
     * Inclusive index range drawn at full alpha; -1 for both means nothing is highlighted.
     */
    public int selectionStart = -1;
    public int selectionEnd = -1;
    /**
     * When true, selectRange collapses the range to a single index instead of keeping the whole
     * span.
     */
    public boolean preserveSelection = true;
    public String selectedChar="";
    public OnRulerChangeListener listener;

    public Paint paint;
    public PorterDuffColorFilter selectedFilter;
    public PorterDuffColorFilter dimmedFilter;
    public DrawFilter smoothFilter = new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG);
    public Bitmap iconBitmap;
    public String theme;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A disabled view still consumes every event but ignores it.
        if(!isEnabled()) return true;

        float touchY;

        // Every event triggers a redraw, including presses outside the strip that return false.
        invalidate();


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                currentY = event.getY();
                int x = (int) event.getX();
                int y = (int) currentY;
                // Only presses inside the touch strip computed in onSizeChanged start a gesture.
                if (bounds.contains(x, y)) {
                    // Clearing this makes onDraw use the finger-driven branch (currentY > 0)
                    // rather than the release-animation branch.
                    animatedOffset = 0;
                } else {
                    // Returning false for a press outside the strip means the view does not
                    // receive the rest of that gesture.
                    downY = currentY = 0;
                    return false;
                }
            // A press inside the strip has no break, so it falls through here and the first touch
            // already selects a letter.
            case MotionEvent.ACTION_MOVE:
                setPressed(true);
                currentY = event.getY();
                final float yDiff = (currentY - downY);
                // yDiff is measured from the previous move, or from the press point on the first one.
                scrollOffset -= yDiff;
                downY = currentY;

                // Clamp so the column cannot scroll past its first or last row.
                if (scrollOffset > 0)
                    scrollOffset = 0;
                else if (scrollOffset < usableHeight-totalTextHeight)
                    scrollOffset = usableHeight-totalTextHeight;
                // touch position relative to the content, clamped to the usable height
                touchY = event.getY()-getPaddingTop();
                if (touchY <= 0)
                    touchY = 0;
                else if (touchY >= usableHeight)
                    touchY = usableHeight;


                // Converts the on-screen touch point to a position within the scrolled column.
                touchPosition = (touchY - scrollOffset);


                // Each row is textSize + charSpacing tall. For example, with textSize 30,
                // charSpacing 10 and position 100, the index is 2, which is "A" in the default
                // "@#ABC…" set.
                activeIndex = (int)(touchPosition / (textSize+charSpacing));


                if (activeIndex < 0)
                    activeIndex = 0;
                else if (activeIndex >= getRuleLength())
                    activeIndex = getRuleLength()-1;

                if(listener!=null) {
                    // The index is clamped just above, so this only yields "" when rulerLetters is
                    // empty (activeIndex is then -1).
                    selectedChar = activeIndex>=0 && activeIndex+1<= rulerLetters.length() ? rulerLetters.substring(activeIndex, activeIndex + 1) : "";
                    listener.onRulerChanged(selectedChar);
                    // The highlighted range collapses to the letter under the finger.
                    selectionStart = selectionEnd = rulerLetters.indexOf(selectedChar);

                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // On release the listener first gets onRulerReleased, then the marker value
                // "cancel_ruler" in place of a letter.
                if(listener!=null) {
                    listener.onRulerReleased();
                    listener.onRulerChanged("cancel_ruler");
                }
                // animatedOffset runs from touchPosition down to 0 over 400 ms, and onDraw
                // multiplies the shift and scale by animatedOffset / touchPosition. Because
                // currentY is only cleared in onAnimationEnd, the view relaxes back instead of
                // snapping.
                ValueAnimator objectAnimator = ValueAnimator.ofFloat(1,0);
                animatedOffset = touchPosition;
                objectAnimator.setDuration(400).addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        currentY = 0;
                        invalidate();
                    }
                });
                objectAnimator.addUpdateListener((animation -> {
                    animatedOffset = (float)animation.getAnimatedValue()*touchPosition;
                    invalidate();
                }));
                objectAnimator.start();
                selectedChar="";
                setPressed(false);
                return true;

        }

        // Reached only for actions other than down, move, up and cancel; it clears the finger
        // state without notifying the listener.
        downY = currentY = 0;
        setPressed(false);
        return true;

    }



    /**
     * Characters shown on the ruler, one row each; set by locale in initRuler or replaced by
     * setRulerText.
     */
    public String rulerLetters;
    public Rect bounds = new Rect();
    /**
     * Last touch Y in column coordinates, excluding the top padding; getPosition and the release
     * animation read it.
     */
    public float touchPosition = 0;
    /**
     * Non-zero only while the release animation runs, when it scales the effect by its fraction of
     * touchPosition.
     */
    public float animatedOffset = 0;
    /**
     * Index into rulerLetters of the row under the finger, or -1 before any touch.
     */
    public int activeIndex = -1;
    /**
     * initFromContext must run before initRuler, because initRuler uses the paint it creates.
     */
    public RulerView(Context c) {
        super(c);
        initFromContext(c);
        initRuler();
    }
    public RulerView(Context c, AttributeSet as) {
        super(c, as);
        initFromContext(c);
        initRuler();
    }


    private int getRuleLength() {return rulerLetters.length();}


    /**
     * Chooses the letter set from the default locale language: a Korean set, a Russian set, or
     * "@#" followed by A–Z. It then sets the text size and measures charWidth as the width of "D",
     * replacing the 23 dp value from initFromContext. The padding set there already used the 23 dp
     * value.
     */
    public final void initRuler(){
        String en = Locale.getDefault().getLanguage();
        if (en.equals(Locale.KOREA.getLanguage()))
            rulerLetters ="@#\u3131\u3132\u3134\u3137\u3138\u3139\u3141\u3142\u3143\u3145\u3146\u3147\u3148\u3149\u314a\u314b\u314c\u314d\u314e";
        else if (en.equals("ru"))
            rulerLetters ="@#\u0410\u0411\u0412\u0413\u0414\u0415\u0401\u0416\u0417\u0418\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042a\u042b\u042c\u042d\u042e\u042f";
        else rulerLetters = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        textSize = getContext().getResources().getDimensionPixelSize(DimenRes.ruler_font_size);
        totalTextHeight =  ((rulerLetters.length()) * textSize);
        paint.setTextSize(textSize);
        charWidth= (int) paint.measureText("D");


    }

    /**
     * The final colours depend only on the drawer theme. The ruler is black for "Light" and white
     * otherwise, and the text is that colour at half alpha (255 / 2 = 127). The earlier resource
     * and preference reads are overwritten. Selected icons are tinted with the ruler colour,
     * dimmed icons with the text colour at alpha 100.
     */
    public final void initFromContext(Context c) {

        iconBitmap = BitmapFactory.decodeResource(c.getResources(),DrawableRes.ic_menu_recent_history);
        paint = new Paint();
        paint.setAntiAlias(true);
        rulerColor = c.getResources().getColor(ColorRes.color_ruler);
        textColor = AsyncPreferences.getInstance(c).getInt(AsyncPreferences.getDefaultPreferencesName(c),"ui_drawer_color",c.getResources().getColor(ColorRes.drawerTextDefaultColor));
        theme = ImageUtils.getDrawerBgColorStyle(c);
        rulerColor = TextUtils.equals(theme, "Light") ? 0xff000000 : 0xffffffff;
        textColor = Color.argb(Color.alpha(rulerColor)/2,Color.red(rulerColor),Color.green(rulerColor),Color.blue(rulerColor));
        selectedFilter = new PorterDuffColorFilter(rulerColor, PorterDuff.Mode.SRC_IN);
        int dimColor = Color.argb(100,Color.red(textColor),Color.green(textColor),Color.blue(textColor));
        dimmedFilter = new PorterDuffColorFilter(dimColor, PorterDuff.Mode.SRC_IN);

        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAlpha(100);
        charWidth = ViewUtils.dpToPixels(23f, c.getResources().getDisplayMetrics());

        // In portrait the column gets top and bottom padding of one charWidth.
        if (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPadding(0,charWidth,0,charWidth);
        }
    }

    /**
     * Replaces the letters, clears the highlighted range and redoes the spacing from the current
     * height. Before layout getHeight() is 0, so usableHeight is not positive and charSpacing
     * becomes 0 until onSizeChanged recomputes it. For example, with height 600, 20 letters and
     * textSize 24, the letters need 480, so charSpacing is 120 / 20 = 6.
     */
    public void setRulerText(String t) {

        rulerLetters = t;
        paint.setAlpha(88);
        selectionStart = -1;
        selectionEnd = -1;

        rulerLetters = rulerLetters+"";
        usableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        totalTextHeight = (rulerLetters.length()* textSize);
        if(totalTextHeight<usableHeight && rulerLetters.length() > 0) {
            charSpacing = ((usableHeight-totalTextHeight)/rulerLetters.length());
            totalTextHeight = usableHeight;
        }else charSpacing = 0;
        fadeRange = textSize *5f + charSpacing*4f ;

        invalidate();

    }

    /**
     * Maps both letters (upper-cased) to indices; a letter that is not found becomes 0, and an
     * inverted range starts at 0. The early return compares the raw lookups, including -1, with
     * the stored range.
     */
    public void selectRange(String start, String end, boolean preserve) {

        int s = rulerLetters.indexOf(start.toUpperCase());
        int e = rulerLetters.indexOf(end.toUpperCase());

        if(s==selectionStart && e==selectionEnd) return;

        selectionStart = s!=-1? s:0;
        selectionEnd = e!=-1? e:0;
        if(selectionStart>selectionEnd) selectionStart = 0;

        preserveSelection = preserve;

        // With preserve set, the highlight becomes one row: the current selectedChar if it lies in
        // the requested span, otherwise the start.
        if(preserveSelection){
            int index = rulerLetters.indexOf(selectedChar);

            if(index<s || index>e){
                selectionEnd = selectionStart;
            }else{
                selectionStart = selectionEnd = index;
            }

        }
        invalidate();
    }

    /**
     * Returns the view width and the last touch position, truncated to int.
     */
    public int[] getPosition(){
        return new int[]{getWidth(), (int) touchPosition};
    }

    @Override
    public void onDraw(Canvas c) {
        final int verticalPaddingTop = getPaddingTop();

        final int
                viewWidth = getWidth(),
                viewHeight = getHeight();

        c.save();
        c.clipRect(0, 0, viewWidth, viewHeight);
        c.translate(rulerX, scrollOffset);

        float scale = 1;
        float deltaX = 0;
        float originY = -paint.ascent() + verticalPaddingTop;
        // touchPosition excludes the top padding, while the row offsets include it.
        final float touchCenter = touchPosition + verticalPaddingTop;

        // The bubble is drawn only after a touch has set activeIndex, while the finger is down or
        // the release animation runs.
        if(activeIndex>=0&&(animatedOffset!=0 || currentY>0)) {
            float targetOffset = -paint.ascent() + verticalPaddingTop;

            // Baseline of the active row: the first baseline plus one icon-height row plus
            // (activeIndex - 1) letter rows, each including its gap.
            if (activeIndex >= 0)
                targetOffset = ((charSpacing + textSize) * (activeIndex - 1))
                        + (charSpacing + iconBitmap.getHeight() + targetOffset);
            if (animatedOffset != 0) {
                if (Math.abs(touchCenter - targetOffset) <= fadeRange) {
                    float deltaFactor = Math.min(fadeRange, Math.abs(touchCenter - targetOffset)) / fadeRange;
                    deltaX = animatedOffset / touchPosition * ((rulerX-textSize/2) * deltaFactor / 3f * 2f - (rulerX-textSize/2) / 3f * 2f);
                }
            }else{
                if (currentY > 0) {
                    float deltaFactor = Math.min(fadeRange, Math.abs(touchCenter - targetOffset)) / fadeRange;
                    // With f = distance / fadeRange clamped to 1, this is -(2/3)(rulerX -
                    // textSize/2)(1 - f). For rulerX 1000 and textSize 30 that is about -657 at
                    // the finger, -328 halfway and 0 at the edge of the range.
                    deltaX = (rulerX-textSize/2) * deltaFactor / 3f * 2f - (rulerX-textSize/2) / 3f * 2f;
                }
            }


            int color = paint.getColor();
            float textSize = paint.getTextSize();
            // The paint's text size is raised only to measure "A" for the circle radius and is
            // restored before drawing; the radius is at least 50 px.
            paint.setTextSize(this.textSize*1.2f);
            paint.setColor(getResources().getColor(ColorRes.all_apps_search_text));

            float width = paint.measureText("A");
            paint.setTextSize(textSize);


            c.drawCircle(deltaX, targetOffset-this.textSize/2f, Math.max((int)(1.5*width), 50), paint);

            paint.setColor(color);
        }



        float offset = originY;
        // the horizontal shift is kept across icon rows and only reset after a letter is drawn
        deltaX = 0;
        for (int i = 0, l = rulerLetters.length(); i < l; i++) {
            scale = 1f;
            paint.setTextSize(textSize);
            if (animatedOffset != 0) {
                // Rows outside fadeRange keep the shift left over from the row before, which is 0
                // after any letter row. Scale is 1 + (1 - f) / 2, reaching 1.5 at the finger and
                // easing with the animation fraction.
                if (Math.abs(touchCenter - offset) <= fadeRange) {
                    float deltaFactor = Math.min(fadeRange, Math.abs(touchCenter - offset)) / fadeRange;
                    deltaX = animatedOffset / touchPosition * ((rulerX-textSize/2) * deltaFactor / 3f * 2f - (rulerX-textSize/2) / 3f * 2f);
                    float amount = Math.min(fadeRange, Math.abs(touchCenter - offset));
                    amount = fadeRange - Math.abs(amount);
                    scale = Math.abs((amount / fadeRange) * (animatedOffset / touchPosition));
                    scale = 1.0f + scale / 2.0f;
                }
            } else if (currentY > 0) {

                float deltaFactor = Math.min(fadeRange, Math.abs(touchCenter - offset)) / fadeRange;
                deltaX = (rulerX-textSize/2) * deltaFactor / 3f * 2f - (rulerX-textSize/2) / 3f * 2f;

                float amount = Math.min(fadeRange, Math.abs(touchCenter - offset));
                amount = fadeRange - Math.abs(amount);
                scale = (amount / fadeRange);
                scale = 1.0f + scale / 2.0f;
            }
            paint.setTextSize(textSize * scale);

            String ch = rulerLetters.substring(i, i + 1);
            // The icon is drawn at 80% around (charWidth/2, 0) with bitmap filtering, tinted as
            // selected or dimmed. The previous draw filter and canvas state are restored
            // afterwards.
            if("2".equals(ch)){
                int save = c.save();
                c.scale(0.8f , 0.8f, charWidth/2,0);
                DrawFilter filter = c.getDrawFilter();
                c.setDrawFilter(smoothFilter);
                if (i >= selectionStart && i <= selectionEnd) {
                    paint.setColorFilter(selectedFilter);
                    // Paint alpha is raised for the highlighted row and set back to 88, the value
                    // setRulerText uses.
                    paint.setAlpha(255);
                    c.drawBitmap(iconBitmap, deltaX - iconBitmap.getWidth()/2 - 5f, offset-iconBitmap.getHeight()/2 , paint);
                    paint.setAlpha(88);
                } else{
                    paint.setColorFilter(dimmedFilter);
                    c.drawBitmap(iconBitmap, deltaX - iconBitmap.getWidth()/2 - 5f, offset-iconBitmap.getHeight()/2 , paint);

                }
                paint.setColorFilter(null);
                c.setDrawFilter(filter);
                c.restoreToCount(save);
            }else if("1".equals(ch)){
                int save = c.save();
                c.scale(0.8f , 0.8f, charWidth/2,0);
                DrawFilter filter = c.getDrawFilter();
                c.setDrawFilter(smoothFilter);
                if (i >= selectionStart && i <= selectionEnd) {
                    paint.setColorFilter(selectedFilter);
                    paint.setAlpha(255);
                    c.drawBitmap(iconBitmap, deltaX - iconBitmap.getWidth()/2 - 5f, offset-iconBitmap.getHeight()/2 , paint);
                    paint.setAlpha(88);
                }else{
                    paint.setColorFilter(dimmedFilter);
                    c.drawBitmap(iconBitmap, deltaX - iconBitmap.getWidth()/2 - 5f, offset-iconBitmap.getHeight()/2 , paint);
                }
                paint.setColorFilter(null);
                c.setDrawFilter(filter);
                c.restoreToCount(save);
            }else {
                if (i >= selectionStart && i<=selectionEnd) {
                    paint.setAlpha(255);
                    // Only the row under the finger is drawn bold, and the typeface is reset right
                    // after.
                    if(i==activeIndex) paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    c.drawText(ch, deltaX, offset, paint);
                    if(i==activeIndex) paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    paint.setAlpha(88);
                }
                else{
                    c.drawText(ch, deltaX, offset, paint);
                }
                offset += charSpacing + textSize;
                deltaX = 0;
                continue;
            }
            // Icon rows advance by the bitmap height instead of textSize.
            offset += charSpacing + iconBitmap.getHeight();
        }

        // Any exception from restoring the canvas is ignored, so drawing ends without throwing.
        try {
            c.restore();
        } catch (Exception ignored) {
        }

    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        // Same spacing rule as setRulerText, applied with the real size once layout is known.
        usableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        totalTextHeight = (rulerLetters.length()* textSize);

        if(totalTextHeight<usableHeight &&  rulerLetters.length() > 0) {
            charSpacing = ((usableHeight - totalTextHeight )/ rulerLetters.length());
            totalTextHeight = usableHeight;
        }else{
            charSpacing = 0;
        }

        // Touch is accepted in a strip three charWidths wide at the right edge, covering the top
        // padding and the usable height.
        bounds.set((int)(getWidth()-charWidth*3f), 0, getWidth(), (int) (usableHeight + getPaddingTop()));
        // The letter column sits one charWidth in from the right edge.
        rulerX = getWidth() - charWidth;
        fadeRange = textSize *5f + charSpacing*4f ;
        invalidate();

    }

    public void setOnRulerChangeListener(OnRulerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }

    /**
     * onRulerChanged receives either the single letter under the finger or "cancel_ruler" on
     * release, which comes right after onRulerReleased.
     */
    public interface OnRulerChangeListener {
        void onRulerChanged(String value);

        void onRulerReleased();
    }


}
