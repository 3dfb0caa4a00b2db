/*
 * Custom FrameLayout that plays a chained guide animation over its child images. onFinishInflate
 * builds six ValueAnimators and puts them in one AnimatorSet. Each animator reports to a listener
 * class that is handed this view. startLoop plays the set while remainingLoops allows it.
 * releaseAnimators detaches and cancels everything, after which startLoop no longer starts
 * anything.
 */
package com.mivorix.computer.pc.launcher.win10.theme.desktopguide;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.c.n.a.storage.BitmapUtils;
import com.c.n.a.animation.GuideAnimationListener;
import com.c.n.a.animation.GuideScaleUpdateListener;
import com.c.n.a.animation.GuideIconBackgroundListener;
import com.c.n.a.animation.GuideScaleUpdateListenerAlt;
import com.c.n.a.animation.GuideIconBackgroundAltListener;
import com.c.n.a.animation.GuideOffsetYListener;
import com.c.n.a.animation.GuideTranslationXListener;
import com.c.n.a.animation.GuideScaleListener;
import com.c.n.a.animation.GuideIconResetListener;
import com.c.n.a.animation.GuideTranslationAddListener;
import com.mivorix.computer.pc.launcher.win10.theme.R;

public class GuideSetDefaultView extends FrameLayout {

    public ImageView cursorImage;
    public ImageView dotImage;
    public ImageView pointerImage;

    public ValueAnimator pressDownAnimator;
    public ValueAnimator pressUpAnimator;
    public ValueAnimator slideAnimator;
    public ValueAnimator nudgeAnimator;
    public ValueAnimator pressAgainAnimator;
    public ValueAnimator moveDownAnimator;

    public AnimatorSet animatorSet;

    // How many more times the guide animation may be played
    public int remainingLoops = 5;

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        cursorImage = (ImageView) findViewById(R.id.iv_static_final_defaultselector_image);
        pointerImage = (ImageView) findViewById(R.id.iv_static_final_guide_set_default_guide_image_point);
        dotImage = (ImageView) findViewById(R.id.iv_static_final_guide_set_default_guide_image_dot);

        // The offsets below pass through BitmapUtils.dpToPx with this screen's display metrics,
        // except the raw 150 used by moveDownAnimator.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The first pair animates a value from 1 to 0.8 and back. Each animator has its own update
        // listener and its own lifecycle listener.
        pressDownAnimator = ValueAnimator.ofFloat(1f,0.8f);
        pressDownAnimator.addUpdateListener(new GuideScaleUpdateListener(this));
        pressDownAnimator.addListener(new GuideIconBackgroundListener(this));

        pressUpAnimator = ValueAnimator.ofFloat(0.8f,1f);
        pressUpAnimator.addUpdateListener(new GuideScaleUpdateListenerAlt(this));
        pressUpAnimator.addListener(new GuideIconBackgroundAltListener(this));

        // slideAnimator runs from 0 down to minus the converted 80. GuideOffsetYListener receives
        // the two converted 30 values, one negated, along with this view.
        float hideOffset = BitmapUtils.dpToPx(80f, dm);
        float thresholdY = -BitmapUtils.dpToPx(30f, dm);
        float separateY = BitmapUtils.dpToPx(30f, dm);

        slideAnimator = ValueAnimator.ofFloat(0f,-hideOffset);
        slideAnimator.addUpdateListener(new GuideOffsetYListener(this, thresholdY, separateY));

        nudgeAnimator = ValueAnimator.ofFloat(0f, BitmapUtils.dpToPx(20f, dm));
        nudgeAnimator.addUpdateListener(new GuideTranslationXListener(this));

        pressAgainAnimator = ValueAnimator.ofFloat(1f,0.8f);
        pressAgainAnimator.addUpdateListener(new GuideScaleListener(this));
        pressAgainAnimator.addListener(new GuideIconResetListener(this));

        moveDownAnimator = ValueAnimator.ofFloat(0f, 150f);
        moveDownAnimator.addUpdateListener(new GuideTranslationAddListener(this));

        animatorSet = new AnimatorSet();
        // playSequentially runs the six animators one after another in this order.
        // setDuration(1000) on the set applies to every child, so one pass lasts about 6000 ms.
        animatorSet.playSequentially(pressDownAnimator, pressUpAnimator, slideAnimator, nudgeAnimator, pressAgainAnimator, moveDownAnimator);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new GuideAnimationListener(this));
    }

    /**
     * The set loses all its listeners before cancel, so cancelling it notifies none of them. The
     * child animators lose only their update listeners, so their lifecycle listeners can still see
     * the cancel.
     */
    public void releaseAnimators() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        if (pressDownAnimator != null) {
            pressDownAnimator.removeAllUpdateListeners();
            pressDownAnimator.cancel();
        }
        if (pressUpAnimator != null) {
            pressUpAnimator.removeAllUpdateListeners();
            pressUpAnimator.cancel();
        }
        if (slideAnimator != null) {
            slideAnimator.removeAllUpdateListeners();
            slideAnimator.cancel();
        }
        if (nudgeAnimator != null) {
            nudgeAnimator.removeAllUpdateListeners();
            nudgeAnimator.cancel();
        }
        if (pressAgainAnimator != null) {
            pressAgainAnimator.removeAllUpdateListeners();
            pressAgainAnimator.cancel();
        }
        if (moveDownAnimator != null) {
            moveDownAnimator.removeAllUpdateListeners();
            moveDownAnimator.cancel();
        }
        // Nulling every field makes later startLoop calls skip start. The null checks above let a
        // second release return quietly.
        animatorSet = null;
        pressDownAnimator = null;
        pressUpAnimator = null;
        slideAnimator = null;
        nudgeAnimator = null;
        pressAgainAnimator = null;
        moveDownAnimator = null;
    }

    /**
     * Each call while remainingLoops is nonzero uses up one play, even after release has nulled
     * the set. From the initial 5, the sixth call and any later ones do nothing.
     */
    public void startLoop(){
        if(remainingLoops != 0){
            if(animatorSet != null){
                animatorSet.start();
            }
            remainingLoops --;
        }
    }
}
