/*
 * Guide screen whose text walks the user to the Default App and Launcher setting. initViews wires
 * the views and hides the content at half scale. After 800 ms it shows the content, scales it to
 * full size over 150 ms and starts the GuideSetDefaultView animation. Tapping the close text or
 * the hidden layout finishes the activity, which stops the guide's animators and suppresses the
 * exit transition.
 */
package com.mivorix.computer.pc.launcher.win10.theme.desktopguide;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorix.computer.pc.launcher.win10.theme.R;

public class GuideSetDefaultActivity extends Activity implements View.OnClickListener{

    public GuideSetDefaultView guideView;
    public LinearLayout closeLayout;
    public LinearLayout contentLayout;
    public TextView closeText;
    
    public ObjectAnimator scaleYAnimator;
    public ObjectAnimator scaleXAnimator;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_set_default);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * releaseAnimators nulls the guide view's animator set, so if the delayed runnable fires after
     * finish, startLoop finds no set to start. The zero resources remove the closing animation.
     */
    @Override
    public void finish() {
        super.finish();
        guideView.releaseAnimators();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
    public void initViews(){
        guideView = (GuideSetDefaultView) findViewById(R.id.gsdv_guide_animation);
        closeLayout = (LinearLayout) findViewById(R.id.ll_static_final_set_default_hidden_layout);
        contentLayout = (LinearLayout)findViewById(R.id.ll_guide_set_default_content);
        closeText = (TextView) findViewById(R.id.tv_guide_set_default_close);
        
        closeLayout.setOnClickListener(this);
        closeText.setOnClickListener(this);
        
        // The content starts invisible at 50% scale so the delayed runnable can reveal it and grow
        // it from 0.5 to 1.
        contentLayout.setAlpha(0.0f);
        contentLayout.setScaleX(0.5f);
        contentLayout.setScaleY(0.5f);
        
        // Both axes share one linear interpolator and a 150 ms duration, so they grow in step.
        scaleYAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0.5f,1f);
        scaleXAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0.5f,1f);
        
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        scaleYAnimator.setInterpolator(linearInterpolator);
        scaleXAnimator.setInterpolator(linearInterpolator);
        
        scaleYAnimator.setDuration(150);
        scaleXAnimator.setDuration(150);

        // Reveal the content and start the guide animation after a short delay
        contentLayout.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                // Alpha jumps straight to 1 while the two scale animators run. The null check
                // guards startLoop.
                contentLayout.setAlpha(1.0f);
                scaleYAnimator.start();
                scaleXAnimator.start();
                if(guideView!=null){
                    guideView.startLoop();    
                }
                
            }
        },800);

        // Realme devices name the setting differently
        TextView tips_step1 = (TextView) findViewById(R.id.tipsRealMe);
        // TextUtils.equals is case-sensitive, so only a brand string of exactly Realme gets the
        // replacement step text.
        if (tips_step1 != null && TextUtils.equals("Realme",
                Build.BRAND)){
            tips_step1.setText("1.Tap【App Management\n        -> Default App\n        -> Launcher】");
        }
    }

    /**
     * Both views registered in initViews finish the activity. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case  R.id.ll_static_final_set_default_hidden_layout:
            case R.id.tv_guide_set_default_close:
                finish();
                break;
        }

    }
}
