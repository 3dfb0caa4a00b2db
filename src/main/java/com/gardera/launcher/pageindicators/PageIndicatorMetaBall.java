/*
 * Draws a page indicator as a row of dots and a sliding dot that melts into any nearby dot, with
 * the bridge shaped by cubic Bezier curves. setScrollProgress splits the scroll into a page index
 * and a fraction, and onPageScrolled turns these into a position along the chain. That position is
 * stored in lastLength, and onDraw places ball 0 there before drawing and bridging the other
 * balls. rebuildBalls derives chainLength, progressStep and stepSpan from ballCount, so it must
 * run again whenever ballCount changes. The balls use metaballAlpha, which an ObjectAnimator fades
 * when the drawer arrow is shown.
 */
package com.gardera.launcher.pageindicators;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.c.m.a.allapps.Styleable;
import com.core.launcher.app.graphics.CaretDrawable;

import java.util.ArrayList;

/**
* this class use the Meta Ball algorithm to show & animate the page indicator.
* it use cubic Bezier curves to draw the connected bubles.
*/

public class PageIndicatorMetaBall extends PageIndicator{

	/**
	 * Index 0 is the sliding ball; index i (1 and up) is a fixed dot for page i-1, because
	 * onCountChanged sets ballCount to numPages + 1.
	 */
	public ArrayList<Ball> balls = new ArrayList<Ball>();
	public RectF boundsRect;
	public Ball firstBall;
	public Paint paint = new Paint();
	public boolean isLoop;
	/**
	 * Fraction of the chain from 0 to 1; multiplied by chainLength it gives lastLength, the pixel
	 * x of ball 0.
	 */
	public float position;
    public float baseRadius = 2.0f;
    public float ballSpacing = 6 * baseRadius;
    public float maxStretch = 2.0f;
    public float strokeWidth = 1f;
	/**
	 * Distance between centers below which a dot swells and is bridged to ball 0; 10 px before
	 * density scaling.
	 */
	public float connectThreshold = 5 * baseRadius;
	public float chainLength;
	public float progressStep;
	public float stepSpan;
	public ImageView delegateView;
	public float lastLength;
	public int ballCount = 6;
	public boolean showAddLogal;
	/**
	 * Set when onPageScrolled snaps ball 0 to the first or last page; in loop mode it makes
	 * settled callbacks leave the ball there.
	 */
	public boolean atEdge = false;
	public float alpha = 1.0f;
	public boolean showDrawerArrow;
	public int metaballAlpha = 255;
	public int activeMarker;
	public static int TYPE_NONE;
	public int indicatorType = 1;
	public ObjectAnimator metaballAnimator;
	
	public int[] scratchPosition = new int[2];

	public PageIndicatorMetaBall(Context context, AttributeSet attr){
		this(context, attr, 0);
	}
	
	public PageIndicatorMetaBall(Context context, AttributeSet attr, int defStyleAttr){
		super(context, attr, defStyleAttr);
		
		TypedArray a = context.obtainStyledAttributes(attr, Styleable.PageIndicator, defStyleAttr, 0);
		a.getInteger(Styleable.PageIndicator_windowSize, 15);
		scratchPosition[0] = 0;
		scratchPosition[1] = 0;
		a.recycle();
		setWillNotDraw(false);
	        
		Context mContext = getContext();
		float density = mContext.getResources().getDisplayMetrics().density;

        // Scaling must come before rebuildBalls, which builds every center and chainLength from
        // these values.
        baseRadius = baseRadius * density;
        ballSpacing = ballSpacing * density;
        connectThreshold = connectThreshold * density;
		strokeWidth = strokeWidth * density;
		setCaretDrawable(new CaretDrawable(mContext));
		metaballAlpha = 178; //70% alpha = 255 * 0.7 = 178
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		boundsRect = new RectF();
		rebuildBalls();
		// Starts ball 0 on the first page's dot: at density 1, chainLength is 96 and progressStep
		// is 1/6, giving x = 16, the center of ball 1.
		this.lastLength = chainLength * progressStep;
		invalidate();
        requestLayout();
	}
	
	
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	
        // TYPE_NONE is never assigned here, so it stays 0, and an indicator of type 0 draws
        // nothing.
        if(this.indicatorType == TYPE_NONE)
        	return;

		firstBall = balls.get(0);
		int count = balls.size();

		// The paint's alpha is saved so metaballAlpha affects only this frame; it is restored
		// after the loop.
		int oriAlpha = paint.getAlpha();

		if(balls.size() > 0){
			firstBall.center[0] = this.lastLength;
			this.paint.setAlpha(metaballAlpha);
			boundsRect.left = firstBall.center[0] - firstBall.radius;
			boundsRect.top = firstBall.center[1] - firstBall.radius;
			boundsRect.right = boundsRect.left + 2 * firstBall.radius;
			boundsRect.bottom = boundsRect.top + 2 * firstBall.radius;
            canvas.drawCircle(boundsRect.centerX(), boundsRect.centerY(), firstBall.radius, this.paint);
		}

		// Each fixed dot is measured against ball 0 only; dots are never bridged to each other.
		for(int i=1; i<count; i++){
			float maxDist = connectThreshold;
			float stretch = maxStretch;
			
			Ball onBall = balls.get(0);
			Ball offBall = balls.get(i);
			
			RectF onRect = new RectF();
			onRect.left = onBall.center[0] - onBall.radius;
			onRect.top = onBall.center[1] - onBall.radius;
			onRect.right = onRect.left + 2 * onBall.radius;
			onRect.bottom = onRect.top + 2 * onBall.radius;

			RectF offRect = new RectF();
			offRect.left = offBall.center[0] - offBall.radius;
			offRect.top = offBall.center[1] - offBall.radius;
			offRect.right = offRect.left + 2 * offBall.radius;
			offRect.bottom = offRect.top + 2 * offBall.radius;

            float[] onPoint = {onRect.centerX(), onRect.centerY()};
            float[] offPoint = {offRect.centerX(), offRect.centerY()};
            float d = (float)Math.sqrt((onPoint[0] - offPoint[0])*(onPoint[0] - offPoint[0]) + (onPoint[1] - offPoint[1]) * (onPoint[1] - offPoint[1]));
			float r1 = onRect.width()/2f;
			float r2 = offRect.width()/2f;
			
			// Dots out of reach are drawn at their own size; the last one is drawn as a plus sign
			// while showAddLogal is set.
			if(d > maxDist){
				if(i == count - 1 && this.showAddLogal){
					paint.setStrokeWidth(strokeWidth);
					paint.setStyle(Style.STROKE);
                    canvas.drawLine(offRect.centerX(), offRect.top, offRect.centerX(), offRect.bottom, paint);
					canvas.drawLine(offRect.left, offRect.centerY(), offRect.right, offRect.centerY(), paint);
					paint.setStyle(Style.FILL);
				}else{
                	canvas.drawCircle(offRect.centerX(), offRect.centerY(), offBall.radius, paint);
				}
				continue;
			}else{
				// The swell grows linearly from 1 at the threshold to 2.3 at zero distance; at
				// baseRadius 2 and threshold 10, d = 5 gives w = 1.65 and r2 = 3.3.
				float w = (float)1.0f + 1.3f * (1f - (d/(float)maxDist));
				r2 = r2 * w;
                canvas.drawCircle(offRect.centerX(), offRect.centerY(), r2, paint);
				
				if(i == count - 1 && this.showAddLogal){
					// Once ball 0 reaches the plus sign, the flag is cleared, so that dot is drawn
					// as a circle from then on.
					this.setShowAddLogal(false);
				}
			}
			
			if((r1 == 0) || (r2 == 0) || (d > maxDist)){
				continue;
			}
			
			// One circle lies wholly inside the other, so no bridge is needed; this also keeps (r1
			// - r2) / d within acos range below.
			if(d <= Math.abs(r1 - r2)){
				continue;
			}
			
			float uR1 = 0;
			float uR2 = 0;
			
			// When the circles overlap, the law of cosines gives the angle from the center line to
			// their crossing points; otherwise both angles stay 0.
			if(d < r1 + r2){
				uR1 = (float)Math.acos((r1 * r1 + d * d - r2 * r2) / (2 * r1 * d));
                uR2 = (float)Math.acos((r2 * r2 + d * d - r1 * r1) / (2 * r2 * d));
			}
			
			float[] d1 = {offPoint[0]-onPoint[0], offPoint[1]-onPoint[1]};
			float angleBetweenCenters = (float)Math.atan2(d1[1], d1[0]);
			// Angle of the outer common tangent; the bridge's anchor angles are placed 60% of the
			// way from the crossing angle toward it.
			float maxSpread = (float)Math.acos((r1 - r2) / d);
			float u1 = angleBetweenCenters + uR1 + (maxSpread - uR1) * 0.6F;
			float u2 = angleBetweenCenters - uR1 - (maxSpread - uR1) * 0.6F;
			float u3 = (float) (angleBetweenCenters + Math.PI - uR2 - (Math.PI - uR2 - maxSpread) * 0.6F);
			float u4 = (float) (angleBetweenCenters - Math.PI + uR2 + (Math.PI - uR2 - maxSpread) * 0.6F);
			
			float[] p1 = polarToVector(u1, r1);
			float[] p2 = polarToVector(u2, r1);
			float[] p3 = polarToVector(u3, r2);
			float[] p4 = polarToVector(u4, r2);
			
			float[] tp1 = {onPoint[0]+p1[0], onPoint[1]+p1[1]};
			float[] tp2 = {onPoint[0]+p2[0], onPoint[1]+p2[1]};
			float[] tp3 = {offPoint[0]+p3[0], offPoint[1]+p3[1]};
			float[] tp4 = {offPoint[0]+p4[0], offPoint[1]+p4[1]};

			float[] centersDiff = {tp1[0]-tp3[0], tp1[1]-tp3[1]};
			float centersDist = (float)Math.sqrt((centersDiff[0] * centersDiff[0]) + (centersDiff[1] * centersDiff[1]));
			// Handle length scale, capped at 1.2 (0.6 × maxStretch) and by the anchor gap relative
			// to the radii; short bridges get shorter handles through min(1, 2d / (r1 + r2)).
			float maxDistTmp = Math.min(0.6F * stretch, centersDist / (r1 + r2));
			float distanceBetweenPoints = Math.min(1.0F, (2 * d) / (r1 + r2)) * maxDistTmp;
			float radius1 = r1 * distanceBetweenPoints;
			float radius2 = r2 * distanceBetweenPoints;
			
			// Each handle is turned a quarter turn from its anchor's radius, so the curves leave
			// both circles along their tangents.
			float[] cp1 = polarToVector(u1 - (float) (Math.PI/2.0F), radius1);
			float[] cp2 = polarToVector(u3 + (float) (Math.PI/2.0F), radius2);
			float[] cp3 = polarToVector(u4 - (float) (Math.PI/2.0F), radius2);
			float[] cp4 = polarToVector(u2 + (float) (Math.PI/2.0F), radius1);
			
			// The outline runs tp1 to tp3 along a curve, straight to tp4, then curves back to tp2,
			// enclosing the neck between the balls.
			Path path = new Path();
			path.moveTo(tp1[0], tp1[1]);
			path.cubicTo(tp1[0]+cp1[0], tp1[1]+cp1[1], tp3[0]+cp2[0], tp3[1]+cp2[1], tp3[0], tp3[1]);
			path.lineTo(tp4[0], tp4[1]);
			path.cubicTo(tp4[0]+cp3[0], tp4[1]+cp3[1], tp2[0]+cp4[0], tp2[1]+cp4[1], tp2[0], tp2[1]);
			path.lineTo(tp1[0], tp1[1]);
			path.close();
			canvas.drawPath(path, paint);
			
		}//end- for loop
		
		this.paint.setAlpha(oriAlpha);

		if(showDrawerArrow){
		
			CaretDrawable caret = getCaretDrawable();
			final Rect padding = caret.getBounds();
			final int saveCount = canvas.save();
			// The caret fades in as the balls fade out: metaballAlpha 0 gives 127, 255 gives 0,
			// and 178 gives 38 with integer division.
			caret.setAlpha((int)((255 - metaballAlpha) / 2));
			canvas.translate((getWidth() - padding.width()) / 2,
					(getHeight() - padding.height()) / 2);
			caret.draw(canvas);
			canvas.restoreToCount(saveCount);

		}

	}
	
	private int getMetaballAlpha() {
		return metaballAlpha;
	}

	public void onPageScrolled(int page, float progress) {
		// The balls fade out when settled on a page without the plus sign, and show at full alpha
		// while scrolling.
		if(!this.showAddLogal && (progress == 0 || progress == 1)){
			fadeOutMetaballs();
		}else{
			setMetaballAlpha(255);
		}

        float delta = this.stepSpan * progress;
		// Normalized position of this page's dot. With 6 balls, page 2 and progress 0.5 give 2/6 +
		// 1/6 + 1/12 ≈ 0.583, or x = 56 of a 96 px chain.
		float leftPosition = (page * this.stepSpan) + this.progressStep;
        float lastPosition = getLastLength();
		
		// This branch covers pages that have a next page; the last page and any out-of-range index
		// go to the edge handling below.
		if(page < (numPages - 1) && page >= 0){
            if(this.isLoop && this.atEdge && (progress == 0 || progress == 1)){
				return;
            } else{
                this.atEdge = false;
                // The offset is clamped to one step, so ball 0 never passes the next page's dot.
                float offset = Math.max(0, Math.min(delta, this.stepSpan));
                this.position = leftPosition+offset;
                lastPosition = this.position * this.chainLength;
            }
		} else{
			float seg = leftPosition + delta;
            // 0.5 leaves the position unchanged, 1 snaps to the first ball, 0 to the last one
            float edgeFlag = 0.5f;

			// For the last page, seg at or past 1 - progressStep snaps to the last page. With 5
			// pages and 6 balls, page 4 at progress 0 gives seg = 5/6 and position 5/6.
			if(seg >= 1 - this.progressStep){
                edgeFlag = 0;
			} else if(seg <= this.progressStep){
                edgeFlag = 1;
			}

            // In loop mode, running past either end wraps around: seg >= 1 goes to the first page
            // and seg <= 0 to the last.
            if(this.isLoop){
				if(seg >= 1){
                    edgeFlag = 1;
                } else if(seg <= 0){
                    edgeFlag = 0;
				}
			}
            
            if(edgeFlag >= 1){
                this.position = this.progressStep;
                lastPosition = this.position * this.chainLength;
                this.atEdge = true;
            } else if(edgeFlag <= 0){
                this.position = 1 - this.progressStep;
                lastPosition = this.position * this.chainLength;
                this.atEdge = true;
        }

		}

		// When nothing was chosen (edgeFlag 0.5 or a loop return above), lastPosition still holds
		// the old value; setLastLength also triggers the redraw.
		setLastLength(lastPosition);
	}

	@Override
	public void setScrollProgress(int scroll, int total) {
		// getAlpha returns the stored field, which setAlpha updates even when it does not pass the
		// value to the view.
		if(this.getAlpha() == 0)
			return;
		if(numPages == 0 || numPages - 1 == 0)
			return;
		
		int absScroll = scroll;
		// Scroll span per page. With total 4000 and 5 pages, the interval is 1000, and scroll 2500
		// gives marker 2 and offset 0.5; an interval of 0 is rejected to avoid dividing by zero.
		int interval = total/(numPages - 1);
		if(interval == 0) return;
		this.activeMarker = absScroll / interval;
		float offset = (absScroll % interval) * 1.0f / (float)interval;
		this.onPageScrolled(this.activeMarker, offset);
	}

	/**
	 * convert a polar coordinate to a cartesian coordinate, returns the result as a float array
	 * float[0]->x cartesian
	 * float[1]->y cartesian
	 */
	public final float[] polarToVector(float angle, float radius){
		float x = (float) (Math.cos(angle) * radius);
		float y = (float) (Math.sin(angle) * radius);
		return new float[]{x, y};
	}
	
	@Override
	public void onCountChanged() {
		this.ballCount = numPages + 1;
		rebuildBalls();
		invalidate();
        requestLayout();
	}
	
	
	@Override
	public void invalidateDrawable(Drawable drawable) {
        // Only the drawable's bounds are repainted, which is enough for the caret's own animation
        // frames.
        invalidate(drawable.getBounds());
	}

	public void fadeOutMetaballs() {
		if(!this.showDrawerArrow)
			return;
		
		if (metaballAnimator != null) {
			metaballAnimator.cancel();
		}

		if (metaballAnimator == null) {
			// ObjectAnimator drives the "metaballAlpha" property through setMetaballAlpha, which
			// invalidates on each change.
			metaballAnimator = ObjectAnimator.ofInt(this, "metaballAlpha",
					new int[] { 255, 0 });
			metaballAnimator.setDuration(400);
			metaballAnimator.setStartDelay(1000);
		} else {
			metaballAnimator.setIntValues(new int[] { metaballAlpha, 0 });
			// metaballAlpha / 255 is integer division, so the delay is 1000 ms only when alpha is
			// 255 and 0 ms for any lower value.
			metaballAnimator.setStartDelay((long) (metaballAlpha / 255 * 1f * 1000));
		}

		metaballAnimator.start();
	}
	
	public final void rebuildBalls(){
		Ball firstBall = new Ball();
        // The sliding ball is 0.8 of baseRadius; the fixed dots sit at x = i × (2 × baseRadius +
        // ballSpacing), all on the same row.
        firstBall.center = new float[]{baseRadius + ballSpacing, baseRadius * 2.3f};
        firstBall.radius =  baseRadius / 5.0f * 4.0f;
		balls.clear();
		balls.add(firstBall);

		for(int i=1; i<ballCount; i++){
			Ball ball = new Ball();
            ball.center = new float[]{i * (2 * baseRadius + ballSpacing), baseRadius * 2.3f};
			ball.radius = baseRadius;
			balls.add(ball);
		}
		
        // progressStep is each ball's share of the chain, so position × chainLength lands on a dot
        // center; at density 1 with 6 balls, 1/6 × 96 = 16, the center of ball 1.
        chainLength = (baseRadius * 2 + ballSpacing) * ballCount;
		progressStep = 1.0f / (float)(ballCount);
		stepSpan = progressStep;
	}
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(this.indicatorType == TYPE_NONE){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The width fits the whole chain plus padding; the height is eight base radii plus
        // padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() +
                chainLength);
        width = resolveSizeAndState(width, widthMeasureSpec, 1);
        int height = (int) (2 * baseRadius * 4.0f + getPaddingBottom() + getPaddingTop());
        height = resolveSizeAndState(height, heightMeasureSpec, 0);
        setMeasuredDimension(width, height);
    }
	
	@Override
	public float getAlpha(){
		return this.alpha;
	}
	
	@Override
	public void setAlpha(float alpha){
		this.alpha = alpha;
		// With the drawer arrow on an indicator of type 1, the view itself stays opaque and only
		// the stored value changes.
		if(!this.showDrawerArrow || this.indicatorType != 1)
			super.setAlpha(alpha);
	}

	public boolean getIsLoop() { return isLoop; }

	public float getLastLength() { return lastLength; }

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void setAccessibilityDelegate (View.AccessibilityDelegate accessibilityDelegate) {
		// When delegateView is set, accessibility is routed to it instead of this view;
		// setContentDescription below does the same.
		if (this.delegateView != null) {
			this.delegateView.setAccessibilityDelegate(accessibilityDelegate);
		} else {
			super.setAccessibilityDelegate(accessibilityDelegate);
		}
	}

	@Override
	public void setActiveMarker(int activeMarker) {
		// Only a changed marker moves ball 0, and it moves straight to that page's dot with no
		// progress.
		if (this.activeMarker != activeMarker) {
			this.activeMarker = activeMarker;
			onPageScrolled(this.activeMarker,0f);
		}
	}

	@Override
	public void setContentDescription(CharSequence contentDescription) {
		if (this.delegateView != null) {
			this.delegateView.setContentDescription(contentDescription);
		} else {
			super.setContentDescription(contentDescription);
		}
	}

	public void setDrawerLightStyleColor(int drawerLightStyleColor) {
		paint.setColor(drawerLightStyleColor);
	}

	public void setIsLoop(boolean isLoop){ this.isLoop = isLoop; }
	
	public void setLastLength(float lastLength) {
		this.lastLength = lastLength;
		invalidate();
	}

	public void setMetaballAlpha(int alpha) {
		if (alpha != this.metaballAlpha) {
			this.metaballAlpha = alpha;
			invalidate();
		}
	}

	@Override
	public void setNewColorAndReflash(int shadowColor) {
		super.setNewColorAndReflash(shadowColor);
		// setColor also replaces the alpha, so the old alpha is put back after it.
		int oriAlpha = paint.getAlpha();

		paint.setColor(shadowColor);
		paint.setAlpha(oriAlpha);

		invalidate();
	}

	public void setPaintMode(int paintMode) {
		// Mode 0 draws outlines; any other value draws filled shapes.
		this.paint.setStyle(paintMode == 0 ? Style.STROKE
				: Style.FILL);
		invalidate();
	}
	
	public void setShowAddLogal(boolean showAddLogal) {
		this.showAddLogal = showAddLogal;
	}

	public void setballAlpha(int alpha) {
		if (!showDrawerArrow || this.indicatorType != 1) {
			return;
		}
		// Any running fade is cancelled and dropped, so the next fadeOutMetaballs builds a new one
		// from 255 with the 1 s delay.
		if (metaballAnimator != null) {
			metaballAnimator.cancel();
			metaballAnimator = null;
		}

		// Once the balls have faded to 0, this method leaves them hidden.
		if (metaballAlpha != 0) {
			metaballAlpha = alpha;
			invalidate();
		}
	}

	public void setmIndicatorType(int i){
		this.indicatorType = i;
	}

	public void setmShowDrawerArrow(boolean showDrawerArrow) {
		this.showDrawerArrow = showDrawerArrow;
		// Showing the drawer arrow hides the balls at once, and hiding it brings them back at full
		// alpha.
		this.setMetaballAlpha(showDrawerArrow?0:255);
	}
	
	public class Ball{
		public float radius;
		/**
		 * Holds x at index 0 and y at index 1; onDraw rewrites x of ball 0 every frame.
		 */
		public float[] center;
	}
	
}
