/*
 * Displays a bitmap scaled to cover the view and lets the user pan along the axis that overflows,
 * storing the pan position as progress from 0 to 1. setImageBitmap and onLayout apply a centred
 * fit matrix, and applyProgress, also the PROGRESS property target for animators, rebuilds it with
 * the overflow offset scaled by progress. onDraw reads the drawn translation back into progress
 * and notifies the listener. Touches go to a gesture detector: a scroll moves the matrix
 * horizontally within translateLimit, and a fling animates progress toward 0 or 1 through
 * startAnimator, which cancels any running animator first.
 */
package com.talvilio.store.theme;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Property;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.talvilio.store.theme.support.TransformAnimatorListener;

import java.util.Arrays;

public class TransformSetImageView extends ImageView {

    public Bitmap bitmap;
    /**
     * 0 lines up the bitmap's left or top edge with the view, 1 its right or bottom edge, and 0.5
     * centres it.
     */
    public float progress = 0.5f; // 0 ~ 1;
    /**
     * View width minus scaled bitmap width; because the scale covers the view this is zero or
     * negative, and a horizontal scroll keeps the x translation between it and 0.
     */
    public float translateLimit = 0;

    /**
     * Shared matrix that the fit and progress methods reset and refill; it stays null until onDraw
     * or a touch move fetches it with getImageMatrix, and until then computeFitMatrix returns null
     * and applyProgress returns early.
     */
    public Matrix imageMatrix;

    public GestureDetector gestureDetector = new GestureDetector(getContext(), new FlingListener());

    public float[] matrixValues;

    /**
     * x scale recorded on the first draw; during a move, a larger current scale counts as zoomed
     * in.
     */
    public float initialScale;


    public boolean firstDraw;


    public ObjectAnimator animator;

    /**
     * Lets ObjectAnimator drive progress; each set goes through applyProgress, so every animation
     * frame rebuilds the matrix and redraws.
     */
    public static final Property<TransformSetImageView, Float> PROGRESS = new
            Property(Float.class, "progress") {
        @Override
        public Object get(Object o) {
            return ((TransformSetImageView) o).getProgress();
        }

        @Override
        public void set(Object object, Object o) {
            TransformSetImageView v = (TransformSetImageView) object;
            v.setProgress((Float) o);
        }
    };

    public TransformSetImageView(Context context, AttributeSet set) {
        super(context, set);

        ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());


        // MATRIX scale type makes the matrix set by this class the only thing deciding where the
        // bitmap is drawn.
        setScaleType(ScaleType.MATRIX);
        firstDraw = true;


    }

    public void setPosition(int position) {

    }

    /**
     * Scales by the larger of the two view-to-bitmap ratios so the bitmap covers the view, then
     * centres the overflow; e.g. view 1080x1920 with bitmap 2160x1920 gives scaleX 0.5, scaleY
     * 1.0, scale 1.0, translateX (1080-2160)/2 = -540 and translateLimit -1080.
     */
    public Matrix computeFitMatrix() {
        if (null == bitmap) {
            return null;
        }

        if (null == imageMatrix) {
            return null;
        }

        imageMatrix.reset();

        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        float scaleX = viewWidth / bitmapWidth;
        float scaleY = viewHeight / bitmapHeight;
        float scale = Math.max(scaleX, scaleY); // 选取适中的scale，不能太小了

        float translateX = 0;
        float translateY = 0;

        // scaleX < scaleY means the width overflows, so x is offset; otherwise the height
        // overflows or both fit exactly, and y is offset.
        if (scaleX < scaleY) {
            translateX = (viewWidth - scale * bitmapWidth) / 2;
        } else {
            translateY = (viewHeight - scale * bitmapHeight) / 2;
        }

        // Always measured on width, so it is 0 whenever the height is the overflowing axis.
        translateLimit = viewWidth - scale * bitmapWidth;


        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(translateX, translateY);

        return imageMatrix;

    }

    /**
     * Same fit as computeFitMatrix, but the overflow is multiplied by progress instead of halved;
     * with the 1080x1920 view and 2160x1920 bitmap, progress 0.25 gives translateX -1080 × 0.25 =
     * -270. progress is stored even when there is no bitmap or matrix yet.
     */
    public void applyProgress(float progress) {

        this.progress = progress;
        if (null == bitmap) {
            return;
        }

        if (null == imageMatrix) {
            return;
        }

        imageMatrix.reset();

        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();


        float scaleX = viewWidth / bitmapWidth;
        float scaleY = viewHeight / bitmapHeight;

        float scale = Math.max(scaleX, scaleY);

        float translateX = 0;
        float translateY = 0;
        if (scaleX < scaleY) {
            translateX = (viewWidth - scale * bitmapWidth) * progress;
        } else {
            translateY = (viewHeight - scale * bitmapHeight) * progress;
        }
        translateLimit = viewWidth - scale * bitmapWidth;


        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(translateX, translateY);
        // The redraw runs onDraw, which derives progress again from the translation just set.
        setImageMatrix(imageMatrix);
        invalidate();

    }

    public float getProgress() {

        return progress;

    }

    public void setProgress(float value) {

        applyProgress(value);

    }

    public interface ProgressListener {

        void onProgressChanged(float progress);

    }

    /**
     * Called from every onDraw that has a bitmap, whether or not progress changed.
     */
    public ProgressListener progressListener;

    public void setOnProgressChangeListener(ProgressListener listener) {

        progressListener = listener;

    }


    /**
     * After super draws, adopts the view's current image matrix as imageMatrix, logs its values,
     * recomputes progress when a bitmap is set and records the first draw's x scale.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float[] matrixValues;

        imageMatrix = getImageMatrix();
        matrixValues = new float[9];
        imageMatrix.getValues(matrixValues);

        Log.e("TransformSetImageView", "TransformSetImageView: image view  =" + Arrays.toString(matrixValues));
        Log.e("TransformSetImageView", "onDraw: scaleX = " + matrixValues[Matrix.MSCALE_X]);
        Log.e("TransformSetImageView", "onDraw: scaleY = " + matrixValues[Matrix.MSCALE_Y]);

        Log.e("TransformSetImageView", "onDraw: translate Y = " + matrixValues[Matrix.MTRANS_Y]);
        Log.e("TransformSetImageView", "onDraw: translate X = " + matrixValues[Matrix.MTRANS_X]);

        if (null != bitmap) {
            float translateX = matrixValues[Matrix.MTRANS_X];
            float viewWidth = getWidth();
            float viewHeight = getHeight();

            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();

            // Reads progress back from the drawn translation along the overflowing axis and clamps
            // it to 0..1, using the same scale as applyProgress: -540 / (1080 - 2160) = 0.5.
            float scaleX = viewWidth / bitmapWidth;
            float scaleY = viewHeight / bitmapHeight;
            float scale = Math.max(scaleX, scaleY);
            float offset = translateX;
            float limit = viewWidth - scale * bitmapWidth;
            if (scaleX >= scaleY) {
                offset = matrixValues[Matrix.MTRANS_Y];
                limit = viewHeight - scale * bitmapHeight;
            }
            // A zero limit, meaning the bitmap exactly fits, leaves progress as it was instead of
            // dividing by zero.
            if (limit != 0) {
                progress = offset / limit;
            }
            if (progress < 0) {
                progress = 0;
            }

            if (progress > 1) {

                progress = 1;
            }
            if (null != progressListener) {
                progressListener.onProgressChanged(progress);
            }

        }


        if (firstDraw) {
            firstDraw = false;
            initialScale = matrixValues[Matrix.MSCALE_X];
        }


    }

    /**
     * Every layout with a bitmap re-applies the centred fit, so a scroll position is reset to the
     * middle.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);


        if (null != bitmap) {
            setImageMatrix(computeFitMatrix());

        }
    }

    /**
     * Every event reaches the gesture detector first; returning true keeps this view receiving the
     * rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int actionMasked = event.getActionMasked();

        switch (actionMasked) {

            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                matrixValues = new float[9];

                if (null == imageMatrix) {
                    imageMatrix = getImageMatrix();
                }

                imageMatrix.getValues(matrixValues);

                // While zoomed past the first-draw scale, the parent is kept from intercepting; it
                // may intercept again once the image's right edge, measured against the screen
                // width, has moved left of that width.
                if (matrixValues[Matrix.MSCALE_X] > initialScale) {
                    getParent().requestDisallowInterceptTouchEvent(true);

                    float scaledWidth = matrixValues[Matrix.MSCALE_X] * getDrawable().getIntrinsicWidth();

                    int measuredWidth = getContext().getResources().getDisplayMetrics().widthPixels;

                    if (measuredWidth - scaledWidth > matrixValues[Matrix.MTRANS_X]) {
                        getParent().requestDisallowInterceptTouchEvent(false);

                    }
                }

                break;


            case MotionEvent.ACTION_UP:

                break;
        }


        return true;
    }


    /**
     * Keeps the bitmap for the fit math and applies the fit matrix straight away.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);

        this.bitmap = bm;

        setImageMatrix(computeFitMatrix());

    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        public float currentScale = 1.0F;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            currentScale *= detector.getScaleFactor();
            imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                    detector.getFocusX(), detector.getFocusY());

            setImageMatrix(imageMatrix);

            invalidate();

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

            currentScale = 1.0f;
        }

    }

    public class FlingListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A fling counts only when it travels more than 40 px horizontally at more than 2000 px/s.
         */
        public int minDistance = 40;
        public int minVelocity = 2000;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // A leftward fling raises progress by the remaining room (1 - progress) times
            // velocity/4000 capped at 1; e.g. progress 0.5 at 3000 px/s adds 0.5 × 0.75 = 0.375,
            // ending at 0.875, and 4000 px/s or faster reaches 1.
            if (e1.getX() - e2.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
                String message = "onFling: left velocityX = " + velocityX;
                float addative = (1 - progress) * (Math.min(1, Math.abs(velocityX) / minVelocity / 2));
                ObjectAnimator animator = ObjectAnimator.ofFloat(TransformSetImageView.this, PROGRESS, progress, progress + addative);
                animator.setDuration(400);
                animator.setInterpolator(new DecelerateInterpolator());
                startAnimator(TransformSetImageView.this, animator);


                // right to left
            } else if (e2.getX() - e1.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
                String message = "onFling: right velocityX = " + velocityX;
                float reduce = progress * (Math.min(1, Math.abs(velocityX) / minVelocity / 2));

                ObjectAnimator animator = ObjectAnimator.ofFloat(TransformSetImageView.this, PROGRESS, progress, progress - reduce);
                animator.setDuration(400);
                animator.setInterpolator(new DecelerateInterpolator());
                startAnimator(TransformSetImageView.this, animator);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        /**
         * Applies the negated scroll distance to x only while the result stays between
         * translateLimit and 0, and ignores y; e.g. limit -1080, translateX -1050 and distanceX 50
         * would give -1100, so the move is refused.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            float[] values = new float[9];
            imageMatrix.getValues(values);
            Log.e("TransformSetImageView", "onScroll: tanslateX = " + values[Matrix.MTRANS_X]);
            Log.e("TransformSetImageView", "onScroll: tanslateY = " + values[Matrix.MTRANS_Y]);
            float translateX = values[Matrix.MTRANS_X];

            if (translateX + (-distanceX) <= 0 && translateX + (-distanceX) >= translateLimit) {
                imageMatrix.postTranslate(-distanceX, 0);

            }
            setImageMatrix(imageMatrix);
            invalidate();
            return true;
        }
    }

    /**
     * Cancels the view's running animator before replacing it, so two flings never animate
     * progress at once; each new animator gets a TransformAnimatorListener for the view.
     */
    public static void startAnimator(TransformSetImageView view, ObjectAnimator object) {


        if (null != view.animator) {
            view.animator.cancel();
        }

        view.animator = object;
        view.animator.addListener(new TransformAnimatorListener(view));
        view.animator.start();

    }


}
