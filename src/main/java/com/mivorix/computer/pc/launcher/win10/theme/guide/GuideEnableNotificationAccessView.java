/*
 * Holds the guide's pointer animation. onFinishInflate builds four animators and chains them in
 * one AnimatorSet, startAnimations plays the set, and releaseAnimators tears it down. Distances
 * come from BitmapUtils.dpToPx with the window's display metrics. The listener classes receive the
 * animated values for this view and its images. After releaseAnimators every animator field is
 * null, so startAnimations then does nothing.
 */
package com.mivorix.computer.pc.launcher.win10.theme.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.c.launcher.core.guide.BackgroundResetListener;
import com.c.launcher.core.guide.ResetAnimationListener;
import com.c.launcher.core.guide.ViewDragListener;
import com.c.launcher.core.guide.ViewOffsetListener;
import com.c.launcher.core.guide.ViewTranslateYListener;
import com.c.n.a.storage.BitmapUtils;

public class GuideEnableNotificationAccessView extends FrameLayout{

    public AnimatorSet animatorSet;
    public ImageView pointerView;
    public ImageView backgroundView;
    public ValueAnimator moveUpAnimator;
    public ValueAnimator shiftAnimator;
    public ObjectAnimator nudgeAnimator;
    public ValueAnimator fadeAnimator;
    public Context context;

    public GuideEnableNotificationAccessView(@NonNull Context context) {
        this(context,null);
    }

    public GuideEnableNotificationAccessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GuideEnableNotificationAccessView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }



    /**
     * Must run after onFinishInflate, because every animator is used here. Listeners are removed
     * before cancel so that cancel's callbacks do not reach them.
     */
    public void releaseAnimators(){
        animatorSet.removeAllListeners();
        animatorSet.cancel();
        moveUpAnimator.removeAllListeners();
        moveUpAnimator.cancel();
        shiftAnimator.removeAllUpdateListeners();
        shiftAnimator.cancel();
        nudgeAnimator.removeAllListeners();
        nudgeAnimator.cancel();
        fadeAnimator.removeAllUpdateListeners();
        fadeAnimator.cancel();
        animatorSet= null;
        moveUpAnimator=null;
        shiftAnimator=null;
        nudgeAnimator=null;
        fadeAnimator=null;
    }

    public void startAnimations(){
        if(animatorSet!=null)
            animatorSet.start();
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        backgroundView = findViewById(2131296577);
        pointerView = findViewById(2131296583);
        backgroundView.setBackgroundResource(2131230986);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float moveUpY = -BitmapUtils.dpToPx(120f,displayMetrics);
        float shiftX = -BitmapUtils.dpToPx(45f,displayMetrics);
        moveUpAnimator = ValueAnimator.ofFloat(0f,moveUpY);
        moveUpAnimator.addUpdateListener(new ViewTranslateYListener(this,shiftX));

        float nudgeOriginX = BitmapUtils.dpToPx(15f,displayMetrics);
        shiftAnimator = ValueAnimator.ofFloat(0f,nudgeOriginX);
        shiftAnimator.addUpdateListener(new ViewOffsetListener(this,shiftX));

        // Moves the pointer from the 15 dp offset by a further 30 raw pixels, not dp.
        nudgeAnimator = ObjectAnimator.ofFloat(pointerView,"translationX",nudgeOriginX,nudgeOriginX+30f);
        nudgeAnimator.addListener(new BackgroundResetListener(this));
        // Runs from 0 to 150 and feeds each value to a ViewDragListener.
        fadeAnimator = ValueAnimator.ofFloat(0f,150f);
        fadeAnimator.addUpdateListener(new ViewDragListener(this));
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(moveUpAnimator,shiftAnimator,nudgeAnimator,fadeAnimator);
        // An AnimatorSet's duration is applied to each child, so the four steps run 1000 ms each,
        // about 4 s in sequence.
        animatorSet.setDuration(1000L);
        animatorSet.addListener(new ResetAnimationListener(this));
    }
}
