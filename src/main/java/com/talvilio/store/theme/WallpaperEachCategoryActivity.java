/*
 * Shows, in a grid, the catalog wallpapers that belong to one category, whose name arrives as a
 * string in the "wallpaper_data" extra. loadWallpapers refills one list object that the
 * WallpaperLatestAdapter holds, so refreshWallpapers can reload and notify without building a new
 * adapter. A ThemeChangeReceiver, given this activity, is registered in onCreate and unregistered
 * in onDestroy. When nothing is cached yet, refreshWallpapers shows a loading dialog with a
 * ten-second CategoryTimeoutTask. Tapping a cell opens the cropper or the set screen with that
 * cell's tag as the wallpaper.
 */
package com.talvilio.store.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.image.util.ImageUtils;
import com.talsano.theme.ColorIds;
import com.talsano.theme.IconPack;
import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.support.CategoryTimeoutTask;
import com.talvilio.store.theme.support.ThemeChangeReceiver;
import com.talvilio.store.theme.support.WallpaperLatestAdapter;
import com.talvilio.store.theme.support.ThemeCatalog.WallpaperData;
import com.talvilio.store.theme.support.util.ThemeInitializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallpaperEachCategoryActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    public List<WallpaperData> wallpapers;
    public TextView titleView;
    public LinearLayout finishIcon;
    public GridView photoGrid;
    public String category;
    public boolean hasLoaded;
    public WallpaperLatestAdapter adapter;
    public BroadcastReceiver receiver;
    public String cachedData;
    public ProgressDialog progressDialog;
    public Handler handler = new Handler();

    /**
     * Dismisses the dialog but keeps the reference, so refreshWallpapers, which creates a dialog
     * only while the field is null, never makes a second one.
     */
    public static void dismissProgress(WallpaperEachCategoryActivity wallpaperEachCategoryActivity) {
        if (wallpaperEachCategoryActivity.progressDialog != null) {
            wallpaperEachCategoryActivity.progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeInitializer.initialize();
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.wallpaper_each_category_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ColorIds.colorAccent));
        }

        ImageView backIcon = (ImageView) findViewById(IdResources.wallpaper_each_category_title_icon);
        finishIcon = (LinearLayout) findViewById(IdResources.finish_icon);
        titleView = (TextView) findViewById(IdResources.wallpaper_each_category_title_text);
        photoGrid = (GridView) findViewById(IdResources.photo_grid);

        // The category name is read under the same key that other screens use for a WallpaperData.
        category = (String) getIntent().getSerializableExtra("wallpaper_data");
        titleView.setText(category);

        loadWallpapers();

        photoGrid.setOnItemClickListener(this);
        finishIcon.setOnClickListener(this);
        if (adapter != null) {
            adapter.release();
        }
        // The adapter gets the list object itself; loadWallpapers only mutates that object, so
        // reloads reach the grid after notifyDataSetChanged.
        adapter = new WallpaperLatestAdapter(this, wallpapers);
        photoGrid.setAdapter(adapter);

        receiver = new ThemeChangeReceiver(this);
        registerReceiver(receiver, new IntentFilter("_WALLPAPER_ONLINE_ACTION"));
        MobclickThemeReceiver.sendEvent(getApplicationContext(), "theme_wallpaper_click_category_para");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result with null data skips the base call; the result is not used otherwise.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (data == null) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdResources.finish_icon) {
            WallpaperEachCategoryActivity.this.finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending CategoryTimeoutTask so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        dismissProgress(this);
        wallpapers.clear();
        adapter.release();
        unregisterReceiver(receiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickThemeReceiver.sendEvent(getApplicationContext(), "theme_wallpaper_click_detail");
        Intent intent = new Intent();
        // The static WallpaperTabActivity.isWin10Theme chooses the cropper or the set screen; the
        // tapped cell's tag must be the Serializable wallpaper it shows.
        intent.setClass(WallpaperEachCategoryActivity.this,
                WallpaperTabActivity.isWin10Theme ? WallpaperCropperActivity.class : WallpaperSetActivity.class);
        intent.putExtra("wallpaper_data", (Serializable) view.getTag());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Empties or creates the list. When cached data exists, it is refilled in place (the adapter
     * holds this list) with the parsed wallpapers filtered by category, compared ignoring case and
     * the category's surrounding spaces. Empty cached data leaves the list empty.
     */
    public final void loadWallpapers() {
        if (wallpapers != null) {
            wallpapers.clear();
        } else {
            wallpapers = new ArrayList<WallpaperData>();
        }
        cachedData = null;
        cachedData = ThemeInitializer.getCachedData();
        if (cachedData != null && cachedData.length() != 0) {
            wallpapers.addAll(ThemeInitializer.parseWallpapers(cachedData));

            for (Iterator<WallpaperData> iterator = wallpapers
                    .iterator(); iterator.hasNext(); ) {
                if (!iterator.next().extraInfo.equalsIgnoreCase(category.trim()))
                    iterator.remove();
            }
        }
    }

    /**
     * A dialog appears only when no dialog exists yet, the last load found no cached data and the
     * list is empty. For example, a first call with no cache while online shows the dialog and
     * posts the timeout. A later call, once data is cached, reloads, notifies and dismisses the
     * dialog. When offline, only a toast is shown, but the reload still happens.
     */
    public void refreshWallpapers() {
        if (progressDialog == null && cachedData == null && wallpapers.size() == 0) {
            if (!IconPack.isNetworkConnected(WallpaperEachCategoryActivity.this)) {
                ImageUtils.makeToast(WallpaperEachCategoryActivity.this, "Network is not available, please check", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = new ProgressDialog(WallpaperEachCategoryActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                // The timeout fires after 10000 ms and receives this activity; onDestroy removes
                // it if it is still pending.
                handler.postDelayed(new CategoryTimeoutTask(this), 10000);
            }
        }
        loadWallpapers();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (progressDialog != null && progressDialog.isShowing()
                && cachedData != null) {
            dismissProgress(this);
        }
    }

}
