/*
 * Shows a grid of taskbar colours from the HomeThemeColors array through TaskbarColorAdapter. The
 * grid fills the screen width with 6 equal columns in portrait and 12 otherwise. A reset button
 * writes fixed default colour preferences, reports RESULT_OK to the caller and closes. Closing by
 * the back button or the back view uses the same slide-down animation.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.welrovan.adapter.TaskbarColorAdapter;
import com.mivorix.computer.pc.launcher.win10.theme.R;

public class ColorsActivity extends Activity {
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
        setContentView(R.layout.activity_colors);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorsActivity.this.finish();
                ColorsActivity.this.overridePendingTransition(R.anim.no_animation, R.anim.bottom_down);
            }
        });
        findViewById(R.id.remove_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset sets color_pos to -1, removes any taskbar drawable and writes fixed
                // default colours for the taskbar and start menu. setResult(-1) is RESULT_OK,
                // which lets the caller react to the change.
                edit.putInt("color_pos", -1);
                edit.putString("taskbar_drawable_id", null);
                edit.putString("taskbar_color", "#000206");
                edit.putString("startmenu_color", "#FF171717");
                edit.apply();
                ColorsActivity.this.setResult(-1);
                ColorsActivity.this.finish();
            }
        });
        GridView gridView = (GridView) findViewById(R.id.grid_image_picker);
        // width briefly holds the orientation. A value of 1 is portrait and gives 6 columns; any
        // other value gives 12.
        int width = getResources().getConfiguration().orientation;
        gridView.setHorizontalSpacing(0);
        int n = width == 1 ? 6 : 12;
        // Integer division drops the remainder, so 1080 px in portrait gives 180 px columns, and
        // 2340 px in landscape gives 195 px columns.
        width = getResources().getDisplayMetrics().widthPixels / n;
        gridView.setColumnWidth(width);
        gridView.setNumColumns(n);
        // The same column width goes to the adapter so it can size each cell to fit.
        gridView.setAdapter(new TaskbarColorAdapter(this, getResources().getStringArray(R.array.HomeThemeColors), width));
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
