/*
 * Shows a grid of desktop label colours from the DesktopColors array through LabelColorAdapter,
 * sized at 6 columns in portrait and 12 otherwise. The reset button stores -1 as
 * desktop_label_color and closes. Unlike the taskbar colour screen, it sets no result for the
 * caller. Both the back key and the back view leave with the slide-down animation.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.welrovan.adapter.LabelColorAdapter;
import com.mivorix.computer.pc.launcher.win10.theme.R;

public class LabelColorsActivity extends Activity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-down exit animation runs after the system back handling has finished the
        // activity.
        overridePendingTransition(R.anim.no_animation, R.anim.bottom_down);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_colors_desktop_label);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LabelColorsActivity.this.finish();
                LabelColorsActivity.this.overridePendingTransition(R.anim.no_animation, R.anim.bottom_down);
            }
        });
        findViewById(R.id.remove_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset stores -1 under desktop_label_color and closes without the exit animation
                // used by the back view.
                edit.putInt("desktop_label_color", -1);
                edit.apply();
                LabelColorsActivity.this.finish();
            }
        });
        GridView gridView = (GridView) findViewById(R.id.grid_image_picker);
        // width first holds the orientation, where 1 is portrait and gives 6 columns. Then it
        // holds the pixel width per column, for example 1080 / 6 = 180.
        int width = getResources().getConfiguration().orientation;
        gridView.setHorizontalSpacing(0);
        int n = width == 1 ? 6 : 12;
        width = getResources().getDisplayMetrics().widthPixels / n;
        gridView.setColumnWidth(width);
        gridView.setNumColumns(n);
        // Each cell is sized with the computed column width so the row fills the screen.
        gridView.setAdapter(new LabelColorAdapter(this, getResources().getStringArray(R.array.DesktopColors), width));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
