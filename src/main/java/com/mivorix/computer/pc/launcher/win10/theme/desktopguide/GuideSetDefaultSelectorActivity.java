/*
 * Guide screen whose content depends on Build.BRAND. initViews shows a dedicated guide image for
 * Samsung on Lollipop or later. For vivo it hides the image and shows a text tip layout instead.
 * Other brands keep the layout's defaults. Tapping the background layout finishes the activity
 * with no transition.
 */
package com.mivorix.computer.pc.launcher.win10.theme.desktopguide;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivorix.computer.pc.launcher.win10.theme.R;

public class GuideSetDefaultSelectorActivity extends Activity implements View.OnClickListener{

    public FrameLayout backLayout;
    public ImageView brandImage;
    public LinearLayout tipLayout;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defaultselector_guide);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passing zero for both animations makes the activity close without any transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
    public void initViews(){
        backLayout = (FrameLayout) findViewById(R.id.fl_static_final_defaultselector_hidden_layout);
        brandImage = (ImageView) findViewById(R.id.iv_static_final_defaultselector_image);
        backLayout.setOnClickListener(this);
        
        tipLayout = (LinearLayout)findViewById(R.id.ll_static_final_defaultselector_layout);
        
        // Brand-specific guide content
        String brand = Build.BRAND;
        // equalsIgnoreCase accepts any casing of the brand. Samsung devices below Lollipop keep
        // the layout's default image.
        if(brand.equalsIgnoreCase("samsung")){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                brandImage.setImageResource(R.drawable.samsung_set_default_guide);
            }
        }else if(brand.equalsIgnoreCase("vivo")){
            brandImage.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the background layout has this listener, so its id is the sole case.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.fl_static_final_defaultselector_hidden_layout:
                finish();
                break;
        }
    }
}
