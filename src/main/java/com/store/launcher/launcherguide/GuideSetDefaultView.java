/*
 * Plays an animated demonstration of setting the default home app, built from six value animators
 * chained into one sequential set. onFinishInflate looks up the child images, sets the app icon as
 * the logo and builds the chain; playAnimation starts the chain, and cancelAnimations tears it
 * down by removing listeners, cancelling and dropping every animator. The per-frame work is done
 * by listener objects, each of which receives this view as its constructor argument.
 */
package com.store.launcher.launcherguide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.pinyin.common.DrawableRes;
import com.app.pinyin.common.IdRes;
import com.app.pinyin.common.ViewUtils;
import com.c.pinyin.guide.ForegroundThreeListener;
import com.c.pinyin.guide.ForegroundTwoListener;
import com.c.pinyin.guide.GuideStartListener;
import com.c.pinyin.guide.OffsetYListener;
import com.c.pinyin.guide.ScaleAnimatorListener;
import com.c.pinyin.guide.ScaleUpdateListener;
import com.c.pinyin.guide.ScrollOnListener;
import com.c.pinyin.guide.TranslationOffsetListener;
import com.c.pinyin.guide.TranslationXListener;
import com.c.pinyin.guide.ViewScaleListener;

public class GuideSetDefaultView extends FrameLayout {
    public View backgroundView;
    public ImageView fingerImage;
    public ImageView foregroundImage;
    public ImageView logoImage;
    public ValueAnimator scaleDownAnimator;
    public ValueAnimator scaleUpAnimator;
    public ValueAnimator translateAnimator;
    public ValueAnimator slideAnimator;
    public ValueAnimator fadeAnimator;
    public ValueAnimator moveAnimator;
    public AnimatorSet animatorSet;
    /**
     * Caps how many calls to playAnimation can start the chain; every call made while the count is
     * nonzero uses one, even when the set is already gone.
     */
    public int remainingPlays = 5;

    public GuideSetDefaultView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    /**
     * Listeners are removed before cancel because cancelling an animator notifies its listeners.
     * The set loses all its listeners, but each child loses only its update listeners and keeps
     * the listener added with addListener. Afterward every field is null, so a second call does
     * nothing and playAnimation no longer starts anything.
     */
    public void cancelAnimations() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        if (scaleDownAnimator != null) {
            scaleDownAnimator.removeAllUpdateListeners();
            scaleDownAnimator.cancel();
        }
        if (scaleUpAnimator != null) {
            scaleUpAnimator.removeAllUpdateListeners();
            scaleUpAnimator.cancel();
        }
        if (translateAnimator != null) {
            translateAnimator.removeAllUpdateListeners();
            translateAnimator.cancel();
        }
        if (slideAnimator != null) {
            slideAnimator.removeAllUpdateListeners();
            slideAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.cancel();
        }
        if (moveAnimator != null) {
            moveAnimator.removeAllUpdateListeners();
            moveAnimator.cancel();
        }
        animatorSet = null;
        scaleDownAnimator = null;
        scaleUpAnimator = null;
        translateAnimator = null;
        slideAnimator = null;
        fadeAnimator = null;
        moveAnimator = null;
    }

    /**
     * Needs the inflated children to exist; the logo uses this app's icon and falls back to a
     * bundled drawable when the package lookup throws or returns nothing.
     */
    public final void initViews() {
        backgroundView = findViewById(IdRes.iv_background);
        foregroundImage = (ImageView) findViewById(IdRes.iv_foreground);
        fingerImage = (ImageView) findViewById(IdRes.iv_finger);
        logoImage = (ImageView) findViewById(IdRes.iv_logo);
        PackageManager pm = getContext().getPackageManager();
        Drawable drawable = null;
        try {
            drawable = pm.getApplicationInfo(getContext().getPackageName(), 0).loadIcon(pm);
        } catch (Exception ignored) {

        }
        if (drawable != null) {
            logoImage.setImageDrawable(drawable);
        } else {
            logoImage.setImageResource(DrawableRes.default_launcher_temp_logo);
        }
    }

    /**
     * Runs once the XML children are inflated, so the views are bound before the animators that
     * take this view are created.
     */
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        scaleDownAnimator = ValueAnimator.ofFloat(1.0f, 0.8f);
        scaleDownAnimator.addUpdateListener(new ScaleUpdateListener(this));
        scaleDownAnimator.addListener(new ForegroundTwoListener(this));
        scaleUpAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        scaleUpAnimator.addUpdateListener(new ViewScaleListener(this));
        scaleUpAnimator.addListener(new ForegroundThreeListener(this));
        // dp2 holds minus 80 dp and dp5 holds minus 30 dp, both converted to pixels for this
        // display, while dp30 is plus 30 dp. The translation runs from 0 to dp2, and its listener
        // also receives the two 30 dp offsets.
        float dp2 = -ViewUtils.dpToPixels(80.0f, displayMetrics);
        float dp5 = -ViewUtils.dpToPixels(30.0f, displayMetrics);
        float dp30 = ViewUtils.dpToPixels(30.0f, displayMetrics);
        translateAnimator = ValueAnimator.ofFloat(0.0f, dp2);
        translateAnimator.addUpdateListener(new OffsetYListener(this, dp5, dp30));
        slideAnimator = ValueAnimator.ofFloat(0.0f, ViewUtils.dpToPixels(20.0f, displayMetrics));
        slideAnimator.addUpdateListener(new TranslationXListener(this));
        fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.8f);
        fadeAnimator.addUpdateListener(new ScaleAnimatorListener(this));
        fadeAnimator.addListener(new ScrollOnListener(this));
        // Unlike the other distances, this range is a raw 0 to 150 and is not converted from dp.
        moveAnimator = ValueAnimator.ofFloat(0.0f, 150.0f);
        moveAnimator.addUpdateListener(new TranslationOffsetListener(this));
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(new Animator[]{scaleDownAnimator, scaleUpAnimator, translateAnimator, slideAnimator, fadeAnimator, moveAnimator});
        // setDuration on a set applies to every child, so each of the six steps takes 1000 ms and
        // one full play lasts about six seconds.
        animatorSet.setDuration(1000);
        animatorSet.addListener(new GuideStartListener(this));
    }

    /**
     * Example: the initial 5 allows five starts, and a sixth call finds remainingPlays at 0 and
     * returns. If cancelAnimations ran first, a call still lowers the count but starts nothing.
     */
    public void playAnimation() {
        if (remainingPlays != 0) {
            if (animatorSet != null) {
                animatorSet.start();
            }
            remainingPlays--;
        }
    }
}
