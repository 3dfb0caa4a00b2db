/*
 * Hosts three wallpaper tabs in a ViewPager with a ThemeTab indicator: latest, live wallpapers and
 * categories, at positions 0 to 2. onCreate builds the TabView pages, picks the starting tab from
 * an intent extra, shows a 3D button only for a fixed set of package names, registers
 * WallpaperReceiver and starts the config update. Lifecycle calls and activity results are passed
 * on to the tab views as each callback lists. onStart also refreshes the latest and category tabs
 * when pendingRefresh is set.
 */
package com.talvilio.store.theme;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.image.util.ImageUtils;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.talvilio.store.theme.support.ThemePagerAdapter;
import com.talvilio.store.theme.support.WallpaperOpen3dClickListener;
import com.talvilio.store.theme.support.WallpaperReceiver;
import com.talvilio.store.theme.support.WallpaperRippleClickListener;
import com.talvilio.store.theme.support.LiveWallpaperRippleClickListener;
import com.talvilio.store.theme.support.WallpaperCategoriesRippleClickListener;
import com.talvilio.store.theme.support.util.ThemeInitializer;
import com.talvilio.store.theme.config.WpaperConfigService;

import java.util.ArrayList;

public class WallpaperTabActivity extends Activity implements ViewPager.OnPageChangeListener 
{
    public int currentTab;
    public ViewPager viewPager;
    public ThemeTab tabIndicator;
    /**
     * Static and reassigned from the package name in each onCreate, so it keeps its last value
     * after the activity is gone.
     */
    public static boolean isWin10Theme = false;

    /**
     * Cleared in onStart right after the latest and category tabs are refreshed.
     */
    public boolean pendingRefresh;
    /**
     * The order of this list is the pager order and must match the indices passed to
     * tabIndicator.addTab.
     */
    public ArrayList<View> tabViews = new ArrayList();
    public TabView latestTabView;
    public TabView categoryTabView;
    public TabView liveWallpaperTabView;
    public BroadcastReceiver wallpaperReceiver;

    public ImageView wallpaper3dButton;
    public boolean showWallpaper3dButton;
    public boolean isPieLauncher;
	public boolean isMiLauncher;
	public boolean isNote10Launcher;
	public boolean isD3dLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ThemeInitializer.initialize();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.play_wallpaper_activity);

        setRequestedOrientation(1);

        latestTabView = new WallpaperLatestView(this);
        latestTabView.onCreate(savedInstanceState);

        // The live wallpaper tab is inflated from a layout whose root must be a TabView, unlike
        // the other two tabs, which are built directly.
        liveWallpaperTabView = (TabView) LayoutInflater.from(this).inflate(R.layout.livewallpaper_list, null);
        liveWallpaperTabView.onCreate(savedInstanceState);

        categoryTabView = new WallpaperCategoryView(this, null, 0);
        categoryTabView.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }

        tabIndicator = (ThemeTab) findViewById(R.id.indicator_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpage);

        // Each page is added to tabViews in the same step as its indicator tab, keeping positions
        // 0, 1 and 2 aligned.
        this.tabViews.add(latestTabView);
        this.tabIndicator.addTab(0, getString(R.string.play_wallpaper_tab_latest), new WallpaperRippleClickListener(this));

        this.tabViews.add(liveWallpaperTabView);
        this.tabIndicator.addTab(1, getString(R.string.play_wallpaper_tab_live_wallpaper), new LiveWallpaperRippleClickListener(this));

        this.tabViews.add(categoryTabView);
        this.tabIndicator.addTab(2, getString(R.string.play_wallpaper_tab_categories), new WallpaperCategoriesRippleClickListener(this));

        // Only extra value 1 opens the live wallpaper tab; any other value, including a missing
        // extra, opens the first tab.
        switch (getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0)) {
        case 1:
            this.currentTab = 1;
            break;
        default:
            this.currentTab = 0;
            break;
        }
		
		// The adapter must be set before setCurrentItem, or the starting tab has no pages to
		// select.
		viewPager.setAdapter(new ThemePagerAdapter(tabViews));
        viewPager.setCurrentItem(this.currentTab);
        this.tabIndicator.setCurrentTab(this.currentTab);
        viewPager.addOnPageChangeListener(this);

        isPieLauncher = "launcher.pie.launcher".equals(getPackageName());
		isMiLauncher = "launcher.mi.launcher.v2".equals(getPackageName());
		isNote10Launcher = "launcher.note10.launcher".equals(getPackageName());
		isD3dLauncher = "launcher.d3d.launcher".equals(getPackageName());

        // The 3D button stays in its layout state unless the package name is one of the four
        // checked above.
        if (isPieLauncher || isMiLauncher || isNote10Launcher || isD3dLauncher) {
            showWallpaper3dButton = true;
        } else {
            showWallpaper3dButton = false;
        }
		
		isWin10Theme = "com.mivorix.computer.pc.launcher.win10.theme".equals(getPackageName());

        wallpaper3dButton = (ImageView) findViewById(R.id.wallpaper3d_button);
        if (showWallpaper3dButton) {
            wallpaper3dButton.setVisibility(View.VISIBLE);
            wallpaper3dButton.setOnClickListener(new WallpaperOpen3dClickListener(this));
        }

        // Runs after the adapter and starting tab are set, so the indicator attaches to a
        // populated pager.
        this.tabIndicator.setViewPager(this.viewPager);

        wallpaperReceiver = new WallpaperReceiver(this);
        // Registered on every onCreate and unregistered in onDestroy, so the two calls stay paired
        // per instance.
        registerReceiver(wallpaperReceiver, new IntentFilter("_WALLPAPER_ONLINE_ACTION"));
        try {
           WpaperConfigService.startUpdate(this);
        } catch (Exception e) {
           // failures while starting the config service are ignored
        }

    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public void onPageSelected(int paramInt) {
        selectPage(paramInt);
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
    }

    /**
     * Setting currentTab before setCurrentItem means any onPageSelected this triggers returns at
     * the equality check; a null viewPager leaves currentTab unchanged.
     */
    public void selectPage(int paramInt) {
        if (this.currentTab != paramInt) {
            if (this.viewPager != null) {
                this.currentTab = paramInt;
                this.viewPager.setCurrentItem(this.currentTab);
                this.tabIndicator.setCurrentTab(this.currentTab);
            }
        }
    }

    @Override
    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        // Every tab receives every result whatever its request code, so each tab has to filter for
        // its own requests.
        this.latestTabView.onActivityResult(paramInt1, paramInt2, paramIntent);
        this.categoryTabView.onActivityResult(paramInt1, paramInt2, paramIntent);
        this.liveWallpaperTabView.onActivityResult(paramInt1, paramInt2, paramIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.categoryTabView != null) {
            this.categoryTabView.onDestroy();
        }
        if (this.latestTabView != null) {
            this.latestTabView.onDestroy();
        }
        if (this.liveWallpaperTabView != null) {
            this.liveWallpaperTabView.onDestroy();
        }
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
        ImageUtils.fixInputMethodLeak(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
		if (this.liveWallpaperTabView != null) {
              this.liveWallpaperTabView.onResume();
          }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.categoryTabView != null) {
            this.categoryTabView.onStart();
        }
        if (this.latestTabView != null) {
            this.latestTabView.onStart();
        }
        if (this.liveWallpaperTabView != null) {
            this.liveWallpaperTabView.onStart();
        }
        // Refresh runs after the tabs' own onStart calls, so they are started when they reload.
        if (this.pendingRefresh) {
            this.latestTabView.refresh();
            this.categoryTabView.refresh();
            this.pendingRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the category and latest tabs are stopped here; the live wallpaper tab gets onStart
        // and onResume but no onStop.
        if (this.categoryTabView != null) {
            this.categoryTabView.onStop();
        }
        if (this.latestTabView != null) {
            this.latestTabView.onStop();
        }
    }
}
