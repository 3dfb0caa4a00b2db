/*
 * Draws a vertical track and thumb beside a BaseRecyclerView and turns drags on them into scroll
 * progress. attachTo must run before touches or drawing, since the handlers dereference
 * recyclerView and sectionView. The owner forwards touch events to handleTouchEvent. A drag starts
 * on a touch inside the track's horizontal band, or when a touch on the thumb moves past touch
 * slop. While dragging, updateThumbPosition maps finger y to progress, asks the recycler to
 * scroll, shows the returned section name in a popup and moves the thumb. Dragging widens the
 * track through an animator on TRACK_WIDTH; release narrows it and hides the popup.
 */
package com.gardera.launcher.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.image.util.ImageUtils;
import com.app.pinyin.common.ViewUtils;
import com.welrovan.module.core.graphics.RoundedBackground;
import com.c.m.a.allapps.ColorRes;
import com.c.m.a.allapps.DimenRes;
import com.c.m.a.allapps.Styleable;
import com.gardera.launcher.BaseRecyclerView;

/**
 * The fast scroller has both a bar and a thumb. When the user scrolls using the bar, the position
 * is calculated from the position of their finger vertically within the fast scroller area.
 */
public class RecyclerViewFastScroller extends View {
	/**
	 * Lets ObjectAnimator drive trackWidth; the setter redraws only when the value changes.
	 */
	public static final Property<RecyclerViewFastScroller, Integer> TRACK_WIDTH =
			new Property<RecyclerViewFastScroller, Integer>(Integer.class, "width") {
				@Override
				public Integer get(RecyclerViewFastScroller fastScroller) {
					return fastScroller.trackWidth;
				}

				@Override
				public void set(RecyclerViewFastScroller fastScroller, Integer value) {
					applyTrackWidth(fastScroller, value);
				}
			};
	public final Paint sectionPaint = new Paint();
	public final boolean canThumbDetach;
	public final int maxTrackWidth;
	public final Paint thumbPaint;
	public final Paint trackPaint;
	/**
	 * 4dp in pixels, so 12px at density 3; a touch-down stops an ongoing scroll only when the last
	 * scroll step was smaller than this.
	 */
	public final float scrollThreshold;
	public final int minTrackWidth;
	public final int thumbPadding;
	public final int thumbHeight;
	public final ViewConfiguration viewConfiguration;
	/**
	 * Last single dy from onScrolled, not a running total.
	 */
	public int scrolledDistance = 0;
	public String sectionName;
	public boolean sectionVisible;
	public TextView sectionView;
	public ObjectAnimator trackWidthAnimator;
	public boolean dragging;
	public float scrollOffset;
	public int downX;
	public int downY;
	public int currentY;
	public boolean thumbDetached;
	public int trackWidth;
	/**
	 * Finger-to-thumb-top distance, subtracted in updateThumbPosition so the thumb does not jump
	 * under the finger.
	 */
	public int touchOffset;
	public BaseRecyclerView recyclerView;
	/**
	 * Thumb top relative to the recycler's top padding; a negative value suppresses all drawing in
	 * onDraw.
	 */
	public int thumbOffsetY;
	/**
	 * Stays true for the rest of a gesture once paging slop is passed; reset on up or cancel.
	 */
	public boolean touchSlopExceeded;
	public String theme;

	public RecyclerViewFastScroller(Context context) {
		this(context, null);
	}

	public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		sectionPaint.setAntiAlias(true);
		sectionPaint.setColor(getResources().getColor(ColorRes.all_apps_search_text));
		sectionPaint.setStyle(Paint.Style.FILL);

		theme = ImageUtils.getDrawerBgColorStyle(context);
		trackPaint = new Paint();
		// setAlpha comes after setColor because setColor replaces the alpha: black at 10/255 for
		// "Light", otherwise white at 30/255.
		if(TextUtils.equals(theme,"Light")){
			trackPaint.setColor(Color.BLACK);
			trackPaint.setAlpha(10);
		}else{
			trackPaint.setColor(Color.WHITE);
			trackPaint.setAlpha(30);
		}

		thumbPaint = new Paint();
		thumbPaint.setAntiAlias(true);
		thumbPaint.setColor(TextUtils.equals(theme,"Light") || TextUtils.equals(theme,"Black") ? getResources().getColor(ColorRes.all_apps_search_text) : Color.WHITE);
		thumbPaint.setStyle(Paint.Style.FILL);

		Resources r = getResources();
		minTrackWidth = r.getDimensionPixelSize(DimenRes.fastscroll_track_min_width);
		trackWidth = minTrackWidth;
		maxTrackWidth = r.getDimensionPixelSize(DimenRes.fastscroll_track_max_width);
		thumbPadding = r.getDimensionPixelSize(DimenRes.fastscroll_thumb_padding);
		thumbHeight = r.getDimensionPixelSize(DimenRes.fastscroll_thumb_height);

		viewConfiguration = ViewConfiguration.get(context);
		scrollThreshold = r.getDisplayMetrics().density * 4;

		TypedArray a = context.obtainStyledAttributes(attrs,
				Styleable.RecyclerViewFastScroller,
				defStyleAttr,
				0);
		// Defaults to false when the attribute is absent.
		canThumbDetach = a.getBoolean(Styleable.RecyclerViewFastScroller_canThumbDetach,
				false);
		a.recycle();
	}

	public static void applyTrackWidth(RecyclerViewFastScroller fastScroller, int value) {
		fastScroller.setTrackWidth(value);
	}

	private void setTrackWidth(int trackWidth) {
		if (this.trackWidth == trackWidth) {
			return;
		}
		this.trackWidth = trackWidth;
		invalidate();
	}

	public final void beginDrag(int downY, int currentY) {
		// Stops the recycler's parent from intercepting the rest of the gesture.
		recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
		dragging = true;
		if (canThumbDetach) {
			thumbDetached = true;
		}
		// From a thumb touch at y 500 with the thumb top at 480, touchOffset is 20; starting the
		// drag at y 520 makes it 40, so updateThumbPosition gives 520−40 = 480 and the thumb stays
		// put instead of jumping by the slop distance.
		touchOffset += (currentY - downY);
		setSectionVisible(true);
		animateTrackWidth(true);
	}

	public void attachTo(BaseRecyclerView recyclerView, TextView sectionView) {
		this.recyclerView = recyclerView;
		this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Records the step and forwards it so the recycler can reposition the scrollbar.
				scrolledDistance = dy;
				RecyclerViewFastScroller.this.recyclerView.onUpdateScrollbar(dy);
			}
		});
		this.sectionView = sectionView;
		this.sectionView.setBackground(new RoundedBackground(sectionPaint, ViewUtils.isRtl(getResources())));
	}

	/**
	 * Updates whether we should show the fast scroller section popup.
	 */
	public final void setSectionVisible(boolean visible) {
		// Repeated calls with the same state do nothing, so per-move calls from
		// updateThumbPosition don't restart the fade; any running fade is cancelled first.
		if (sectionVisible != visible) {
			sectionVisible = visible;
			sectionView.animate().cancel();
			sectionView.animate().alpha(visible ? 1f : 0f)
					.setDuration(visible ? 200 : 150)
					.start();
		}
	}

	public boolean isDragging() {
		return dragging;
	}

	public boolean isWithinTrackX(int x) {
		// Band maxTrackWidth wide centered in the view: width 40 and max 16 give x 12..28
		// inclusive.
		return x >= ((getWidth() - maxTrackWidth) / 2) &&
				x <= ((getWidth() + maxTrackWidth) / 2);
	}

	public boolean handleTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				currentY = y;
				downY = y;
				// Only a slow ongoing scroll is stopped by the touch-down.
				if (Math.abs(scrolledDistance) < scrollThreshold &&
						recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
					recyclerView.stopScroll();
				}

				// A touch on the thumb only records the offset; the drag itself starts in
				// ACTION_MOVE once touch slop is passed.
				if (isTouchOnThumb(x, y)) {
					// Touch started on the thumb
					touchOffset = downY - thumbOffsetY;
					if (recyclerView.getRulerView() != null) {
						recyclerView.getRulerView().setAlpha(1.0f);
					}
				} else if (recyclerView.supportsFastScrolling() && isWithinTrackX(downX)) {
					beginDrag(downY, currentY);
					updateThumbPosition(currentY, y);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				currentY = y;
				touchSlopExceeded |= Math.abs(currentY - downY) > viewConfiguration.getScaledPagingTouchSlop();
				// Drag start on the thumb is checked only before any drag and before paging slop
				// is exceeded, testing the current y against the thumb.
				if (!dragging && !touchSlopExceeded && recyclerView.supportsFastScrolling()) {
					if (isTouchOnThumb(downX, currentY)) {
						if (Math.abs(y - downY) > viewConfiguration.getScaledTouchSlop()) {
							beginDrag(downY, currentY);
						}
					}
				}
				if (dragging) {
					updateThumbPosition(currentY, y);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Called on every up or cancel, whether or not a drag happened.
				recyclerView.onFastScrollCompleted();
				touchOffset = 0;
				scrollOffset = 0.0f;
				touchSlopExceeded = false;
				if (dragging) {
					dragging = false;
					setSectionVisible(false);
					animateTrackWidth(false);
				}
				recyclerView.getRulerView();
				break;
		}
		return dragging;
	}

	public final void animateTrackWidth(boolean expand) {
		// Cancelling first keeps two animators from fighting over trackWidth.
		if (trackWidthAnimator != null) {
			trackWidthAnimator.cancel();
		}
		trackWidthAnimator = ObjectAnimator.ofInt(this, TRACK_WIDTH,
				expand ? maxTrackWidth : minTrackWidth);
		trackWidthAnimator.setDuration(150);
		trackWidthAnimator.start();
	}

	/**
	 * Updates the position of the scrollbar and thumb.
	 */
	public final void updateThumbPosition(int downY, int currentY) {
		// Both callers pass the current finger y as the first argument, and it positions the
		// popup. With track 1000 and thumb 100, offset is 900; finger 470 with touchOffset 20
		// gives y 450 and progress 0.5.
		int offset = recyclerView.getScrollbarTrackHeight() - thumbHeight;
		float y = Math.max(0, Math.min(offset, currentY - touchOffset));
		String sectionName = recyclerView.scrollToPositionAtProgress(y / offset);
		if (!sectionName.equals(this.sectionName)) {
			this.sectionName = sectionName;
			sectionView.setText(sectionName);
		}
		// An empty section name hides the popup.
		setSectionVisible(!sectionName.isEmpty());
		int sectionViewHeight = sectionView.getHeight();

		// Update the section view position
		float secY = ViewUtils.clampFloat(downY - (sectionViewHeight * 0.75f) + recyclerView.getPaddingTop(), maxTrackWidth, (recyclerView.getScrollbarTrackHeight() - maxTrackWidth - sectionViewHeight));
		sectionView.setTranslationY(secY);

		// Update scroll and bar position
		scrollOffset = y;
		setThumbOffsetY((int) scrollOffset);
	}

	public boolean isThumbDetached() {
		return thumbDetached;
	}

	public final boolean isTouchOnThumb(int x, int y) {
		// Any x inside the view counts; y must be within the thumb's rows, both ends included,
		// after removing top padding and thumb offset.
		int top = y - recyclerView.getPaddingTop() - thumbOffsetY;
		return x >= 0 && x < getWidth() &&
				top >= 0 && top <= thumbHeight;
	}

	public void clearThumbDetached() {
		this.thumbDetached = false;
	}

	public int getThumbHeight() {
		return thumbHeight;
	}

	public int getThumbOffsetY() {
		return thumbOffsetY;
	}

	@Override
	public void onDraw(Canvas c) {
		if (thumbOffsetY < 0) {
			return;
		}

		int save = c.save();

		final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();

		// Translating to centerX lets both shapes be drawn centered on x 0: width 40, trackWidth
		// 8, rightMargin 0 and 2dp = 4 give centerX 36, so the track covers x 32..40.
		float centerX = getWidth() - trackWidth + lp.rightMargin +
				ViewUtils.dpToPixels(2, getResources().getDisplayMetrics());
		c.translate(centerX, recyclerView.getPaddingTop());
		c.drawRoundRect(-trackWidth / 2, 0, trackWidth / 2, recyclerView.getScrollbarTrackHeight(), this.trackWidth, this.trackWidth, trackPaint);
		c.translate(0, thumbOffsetY);
		// The thumb is thumbPadding wider than the track on each side, so it widens along with the
		// track animation.
		c.drawRoundRect(-(thumbPadding + trackWidth / 2), 0, thumbPadding + trackWidth / 2,
				thumbHeight, thumbPadding + trackWidth + thumbPadding, thumbPadding + trackWidth + thumbPadding, thumbPaint);

		c.restoreToCount(save);
	}

	public void setThumbOffsetY(int y) {
		// Redraws only on a real change, since this runs on every drag move.
		if (thumbOffsetY == y) {
			return;
		}
		thumbOffsetY = y;
		invalidate();
	}
}
