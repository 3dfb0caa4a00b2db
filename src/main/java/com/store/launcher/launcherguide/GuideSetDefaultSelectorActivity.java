/*
 * Shows a guide screen that accompanies the home app chooser, labelled with this app's own name
 * and icon and adjusted for two device brands. A tap on the root layout closes it without a
 * transition animation.
 */
package com.store.launcher.launcherguide;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinyin.common.IdRes;
import com.app.pinyin.common.LayoutRes;

public class GuideSetDefaultSelectorActivity extends Activity implements View.OnClickListener {
    public FrameLayout rootLayout;
    public LinearLayout vivoLayout;
    public View vivoContainer;
    public TextView launcherNameText;
    public View samsungTip;

    @Override
    public void finish() {
        // Passing zero for both the enter and exit animations closes the guide with no transition.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_guide_set_default_selector);
        initViews();
    }

    public void initViews() {
        rootLayout = (FrameLayout) findViewById(IdRes.fl_root);
        rootLayout.setOnClickListener(this);

        vivoLayout = (LinearLayout) findViewById(IdRes.ll_vivo);
        vivoContainer = findViewById(IdRes.default_launcher_container_1);

        launcherNameText = (TextView) findViewById(IdRes.default_launcher_tap_1_tv);
        samsungTip = findViewById(IdRes.default_launcher_tap_2);

        String brand = Build.BRAND;
        String launcherName = "Launcher";
        Drawable d = null;
        // Falls back to the label "Launcher" and no icon when the lookup throws; the empty-string
        // concatenation turns the loaded label into a String.
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), 0);
            launcherName = appInfo.loadLabel(getPackageManager()) + "";
            d = appInfo.loadIcon(getPackageManager());
        } catch (Exception e) {

        }
        ImageView logoImage = (ImageView) findViewById(IdRes.default_launcher_logo);
        // Without an icon, the logo view is removed from the layout instead of showing an empty
        // image.
        if (d != null) {
            logoImage.setImageDrawable(d);
        } else {
            logoImage.setVisibility(View.GONE);
        }
        launcherNameText.setText(launcherName);
        // Brands are matched case-insensitively: one brand at API 21 or above hides the second
        // step's tip, and another swaps the first container for its own layout; other brands keep
        // the default layout.
        if (brand.equalsIgnoreCase("samsung") && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            samsungTip.setVisibility(View.GONE);
        } else if (brand.equalsIgnoreCase("vivo")) {
            vivoLayout.setVisibility(View.VISIBLE);
            vivoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.fl_root) {
            finish();
        }
    }
}
