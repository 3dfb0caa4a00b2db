/*
 * Shows a one-screen guide for setting the default home app: after an 800 ms pause a centered
 * panel fades in and grows from half to full size while the embedded guide view plays its
 * animation. Any tap on the background or on the got-it label closes the screen, and closing
 * cancels the guide view's animators and suppresses the exit transition.
 */
package com.store.launcher.launcherguide;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinyin.common.IdRes;
import com.app.pinyin.common.LayoutRes;

public class GuideSetDefaultActivity extends Activity implements View.OnClickListener {
    public GuideSetDefaultView defaultView;
    public LinearLayout rootLayout;
    public LinearLayout centerLayout;
    public TextView gotItText;
    public ObjectAnimator scaleYAnimator;
    public ObjectAnimator scaleXAnimator;

    /**
     * Cancels the guide view's animators after finishing; because that nulls them, a delayed start
     * that fires later finds nothing to play.
     */
    @Override
    public void finish() {
        super.finish();
        defaultView.cancelAnimations();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_guide_set_default);
        initViews();
    }



    public void initViews() {
        defaultView = (GuideSetDefaultView) findViewById(IdRes.guide_set_default_view);
        rootLayout = (LinearLayout) findViewById(IdRes.ll_root);
        centerLayout = (LinearLayout) findViewById(IdRes.ll_center);
        gotItText = (TextView) findViewById(IdRes.tv_got_it);
        TextView textView = (TextView) findViewById(IdRes.default_launcher_tap_1);
        // For one device brand, the first step's text is replaced with a menu path suited to that
        // brand's settings.
        if (textView != null && Build.BRAND.equals("Realme")) {
            textView.setText("1.Tap【App Management\n        -> Default App\n        -> Launcher】");
        }
        rootLayout.setOnClickListener(this);
        gotItText.setOnClickListener(this);
        // The panel starts hidden at half scale so the delayed runnable can reveal it by setting
        // alpha to 1 and animating both axes from 0.5 to 1 over 150 ms.
        centerLayout.setAlpha(0);
        centerLayout.setScaleX(0.5f);
        centerLayout.setScaleY(0.5f);
        scaleYAnimator = ObjectAnimator.ofFloat(centerLayout, "scaleY", 0.5f, 1f);
        scaleXAnimator = ObjectAnimator.ofFloat(centerLayout, "scaleX", 0.5f, 1f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        scaleYAnimator.setInterpolator(linearInterpolator);
        scaleXAnimator.setInterpolator(linearInterpolator);
        scaleYAnimator.setDuration(150);
        scaleXAnimator.setDuration(150);
        // The 800 ms delay also postpones playAnimation, so the guide view's first play begins
        // together with the panel reveal.
        centerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                centerLayout.setAlpha(1f);
                scaleYAnimator.start();
                scaleXAnimator.start();
                if (defaultView != null) {
                    defaultView.playAnimation();
                }
            }
        }, 800);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Both the root layout and the got-it label use this listener, so any click on either closes
     * the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
