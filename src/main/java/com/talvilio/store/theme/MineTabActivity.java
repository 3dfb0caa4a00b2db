/*
 * Hosts three tab views (themes, icon packs, wallpapers) in a ViewPager, with a ThemeTab indicator
 * kept in step with the pager. The activity forwards its lifecycle callbacks and activity results
 * to each view. It tracks the applied theme package in appliedTheme, so that on resume the theme
 * and icon pack tabs are updated only when the stored package has changed. One receiver is
 * registered for three theme-change actions, and the needsRefresh flag requests a full reload on
 * the next onStart.
 */
package com.talvilio.store.theme;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import com.image.util.ImageUtils;
import com.talsano.theme.IconPack;
import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;
import com.core.iconpack.theme.StringIds;
import com.talvilio.store.theme.support.MineTabFirstRippleListener;
import com.talvilio.store.theme.support.MineTabReceiver;
import com.talvilio.store.theme.support.MineTabSecondRippleListener;
import com.talvilio.store.theme.support.MineTabThirdRippleListener;
import com.talvilio.store.theme.support.util.ThemeInitializer;
import com.talvilio.store.theme.support.ThemePagerAdapter;

import java.util.ArrayList;

public class MineTabActivity extends Activity implements ViewPager.OnPageChangeListener {

	public int currentTab;
	public ThemeTab tabIndicator;
    public ArrayList<View> pages =  new ArrayList<View>();
	public ViewPager pager;
	public TabView themeView;
	public TabView iconPackView;
	public TabView wallpaperView;

	public String appliedTheme;

	public BroadcastReceiver receiver;
	public boolean needsRefresh;

    @Override
	 public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so any theme state is initialised before the activity's views
		// are created.
		ThemeInitializer.initialize();
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mine_tab_activity);
        
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		String appliedTheme = IconPack.getThemePackage(MineTabActivity.this);
		if (TextUtils.isEmpty(appliedTheme)) {
			appliedTheme = IconPack.getThemePackage(this);
		}
		this.appliedTheme = appliedTheme;
        
		themeView = (TabView) LayoutInflater.from(this).inflate(LayoutIds.mine_theme_container, null);
		// setApply comes before setup in each tab view, because setup loads the list and marks the
		// applied entry. The wallpaper view gets no applied package.
		themeView.setApply(appliedTheme);
		themeView.setup(savedInstanceState);

		iconPackView = new MineIconPackView(this);
		iconPackView.setApply(appliedTheme);
		iconPackView.setup(savedInstanceState);

		wallpaperView = new MineWallpaperView(this);
		wallpaperView.setup(savedInstanceState);

		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(null);
		}

		tabIndicator = (ThemeTab) findViewById(IdResources.indicator_layout);
		pager = (ViewPager) findViewById(IdResources.viewpage);

		// The order of additions to pages must match the indices passed to addTab, so that pager
		// position 0, 1 and 2 lines up with the tab of the same index.
		pages.add(themeView);
		tabIndicator.addTab(0, getString(StringIds.play_wallpaper_tab_theme), new MineTabFirstRippleListener(this));
		pages.add(iconPackView);
		tabIndicator.addTab(1, getString(StringIds.play_wallpaper_tab_iconpack), new MineTabSecondRippleListener(this));
		pages.add(wallpaperView);
		tabIndicator.addTab(2, getString(StringIds.play_wallpaper_tab_wallpaper), new MineTabThirdRippleListener(this));
		// Only the value 1 opens the icon pack tab; a missing extra defaults to 0, and any other
		// value opens the theme tab.
		int theme = getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0);
		if(theme == 1) {
			currentTab = 1;
		} else {
			currentTab = 0;
		}
		pager.setAdapter(new ThemePagerAdapter(pages));
		pager.setCurrentItem(currentTab);
		tabIndicator.setCurrentTab(currentTab);
		pager.setOnPageChangeListener(this);

		tabIndicator.setViewPager(pager); 

		// One receiver is registered three times, once per action. The single unregisterReceiver
		// call in onDestroy removes all three registrations.
		receiver = new MineTabReceiver(this);
		registerReceiver(receiver, new IntentFilter("action_uninstalled_theme"));
		registerReceiver(receiver, new IntentFilter("action_installed_theme"));
		registerReceiver(receiver, new IntentFilter("action_download_and_apply_theme"));
	}

	/**
	 * currentTab is set before the pager moves, so the onPageSelected callback this may trigger
	 * returns at the equality check instead of looping.
	 */
	public void selectTab(int tab) {
		if (currentTab == tab)
			return;

		if (pager != null) {
			currentTab = tab;
			pager.setCurrentItem(currentTab);
			tabIndicator.setCurrentTab(currentTab);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		// Every result goes to all three views, each of which must ignore request codes it did not
		// start. super is not called.
		themeView.onActivityResult(requestCode, resultCode, data);
		iconPackView.onActivityResult(requestCode, resultCode, data);
		wallpaperView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (themeView != null) {
			themeView.reset();
		}
		if (iconPackView != null) {
			iconPackView.reset();
		}
		if (wallpaperView != null) {
			wallpaperView.reset();
		}
		// Unregistering here assumes onCreate finished registering; otherwise the call throws
		// IllegalArgumentException.
		unregisterReceiver(receiver);
		ImageUtils.fixInputMethodLeak(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		selectTab(position);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the theme view has a pause hook.
		if (themeView != null) {
			themeView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (themeView != null) {
			 String currentTheme = IconPack.getThemePackage(MineTabActivity.this);
			// Comparing with TextUtils.equals handles a null package. The wallpaper view is left
			// alone, since it carries no applied package.
			if (!TextUtils.equals(appliedTheme, currentTheme)) {
				appliedTheme = currentTheme;
				themeView.setApply(currentTheme);
				themeView.refresh();
				if (iconPackView != null) {
					iconPackView.setApply(currentTheme);
					iconPackView.refresh();
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (themeView != null) {
			themeView.start();
		}
		if (iconPackView != null) {
			iconPackView.start();
		}
		if (wallpaperView != null) {
			wallpaperView.start();
		}
		// Unlike the start calls above, these refresh calls are not null-checked, so needsRefresh
		// must only be set once all three views exist.
		if (needsRefresh) {
			themeView.refresh();
			iconPackView.refresh();
			wallpaperView.refresh();
			needsRefresh = false;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (themeView != null) {
			themeView.stop();
		}
		if (iconPackView != null) {
			iconPackView.stop();
		}
		if (wallpaperView != null) {
			wallpaperView.stop();
		}
	}

}
