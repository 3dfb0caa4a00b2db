/*
 * Shows a guide panel that animates in after a delay. Tapping outside the panel or on the close
 * view dismisses it. The panel starts transparent at half scale. 800 ms after creation a runnable
 * makes it opaque, runs a 150 ms animator from 0.5 to 1, and starts accessView's animation
 * sequence. onDestroy cancels the pending runnable and releases both sets of animators.
 */
package com.mivorix.computer.pc.launcher.win10.theme.guide;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.c.launcher.core.guide.ActivityScaleListener;

public class GuideEnableNotificationAccessActivity extends Activity implements View.OnClickListener {


    public ValueAnimator fadeAnimator;

    public Runnable hideRunnable;
    public LinearLayout outerLayout;

    public LinearLayout contentLayout;
    public TextView closeView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492893);
        outerLayout = findViewById(2131296662);
        contentLayout = findViewById(2131296642);
        closeView = findViewById(2131297067);
        TextView nameLabel = findViewById(2131297091);
        accessView = findViewById(2131296537);
        outerLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Starting state for the entrance. The scale animator's range begins at the same 0.5.
        contentLayout.setAlpha(0f);
        contentLayout.setScaleX(0.5f);
        contentLayout.setScaleY(0.5f);
        fadeAnimator = ValueAnimator.ofFloat(0.5f,1f);
        fadeAnimator.addUpdateListener(new ActivityScaleListener(this));
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.setDuration(150L);
        hideRunnable =()->{
            contentLayout.setAlpha(1f);
            // Checks fadeAnimator because onDestroy sets it to null.
            if (fadeAnimator == null) {
                return;
            }
            fadeAnimator.start();
            if (accessView != null) {
                accessView.startAnimations();
            }
        };

        contentLayout.postDelayed(hideRunnable, 800L);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish to suppress the exit transition.
        overridePendingTransition(0, 0);
    }

    public GuideEnableNotificationAccessView accessView;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == 2131296662 || id == 2131297067) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the delayed runnable so it cannot start animators after teardown.
        contentLayout.removeCallbacks(hideRunnable);
        accessView.releaseAnimators();
        fadeAnimator.removeAllUpdateListeners();
        fadeAnimator.cancel();
        fadeAnimator=null;
    }
}
