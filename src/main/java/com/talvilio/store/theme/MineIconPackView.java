/*
 * Lists the installed packages that declare themselves as launcher themes or icon packs and lets
 * the user apply one. loadThemes runs five intent queries through addThemes, which merges the
 * results into items, keyed by package in positionByPackage and deduplicated by package name.
 * setApply must run before setup or refresh, because each entry's isApply flag is computed against
 * appliedPackage at load time. Tapping a grid cell opens an apply/uninstall dialog. applyTheme
 * persists the choice, broadcasts it inside the app, moves the isApply flag and reloads the list.
 */
package com.talvilio.store.theme;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.welrovan.analytics.event.EventLogger;
import com.talsano.theme.DimenResIds;
import com.talsano.theme.IconPack;
import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;
import com.core.iconpack.theme.StringIds;
import com.talvilio.store.theme.support.CustomAlertDialog;
import com.talvilio.store.theme.support.IconPackItemClickListener;
import com.talvilio.store.theme.support.StringListAdapter;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.ThemeListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineIconPackView extends TabView implements AdapterView.OnItemClickListener {
	public ThemeListAdapter adapter;
	/**
	 * Maps a theme package name to its index in items, so the previously applied entry can be
	 * found without scanning.
	 */
	public HashMap<String, Integer> positionByPackage;
	public List<ThemeData> items;
	public String appliedPackage;
	public GridView gridView;
	public Context context;
	public ProgressDialog progressDialog;

	public MineIconPackView(Context context) {
		super(context);
		this.context = context;
		inflateView();
	}

	public MineIconPackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateView();
	}

	public MineIconPackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflateView();
	}

	@Override
	public void reset() {
		// Releases the adapter and empties both collections; items is only created by loadThemes,
		// so this expects setup to have run first.
		if (adapter != null) {
			adapter.release();
		}
		items.clear();
		positionByPackage.clear();
	}

	public final void inflateView() {
		LayoutInflater.from(context).inflate(LayoutIds.theme_list_view, this, true);
	}

	/**
	 * Scans the whole of items for each candidate, so a package answering several queries keeps
	 * the label and position from the first query that returned it.
	 */
	public final void addThemes(PackageManager pm, List<ResolveInfo> ris) {
		for (int i = 0; i < ris.size(); i++) {
			ResolveInfo ri = ris.get(i);
			ThemeData data = new ThemeData();
			data.themePackageName = ri.activityInfo.packageName;
			data.themeName = ri.activityInfo.loadLabel(pm).toString();
			data.isApply = TextUtils.equals(data.themePackageName, appliedPackage);
			// index the entry takes in items, so skipped duplicates leave no gaps
			data.position = items.size();
			boolean find = false;
			for (ThemeData themeData : items) {
				if (TextUtils.equals(themeData.themePackageName, data.themePackageName)) {
					find = true;
					break;
				}
			}
			if (!find) {
				items.add(data);
				positionByPackage.put(data.themePackageName, data.position);
			}
		}
	}

	/**
	 * Clears the existing collections in place instead of replacing them, so the list object
	 * handed to ThemeListAdapter in setup keeps its identity across refreshes.
	 */
	public final void loadThemes() {

		if (items != null)
			this.items.clear();
		else
			this.items = new ArrayList<>();
		if (positionByPackage == null)
			positionByPackage = new HashMap<>();
		else
			positionByPackage.clear();
		// Queries run in a fixed order, and that order decides which entry wins for a duplicated
		// package. A failure or OutOfMemoryError part way through is only logged, leaving whatever
		// entries were added before it.
		try {
			PackageManager pm = context.getPackageManager();
			Intent themeIntent = new Intent("com.gau.go.launcherex.theme");
			List<ResolveInfo> ris = pm.queryIntentActivities(themeIntent, 0);
			addThemes(pm, ris);
			Intent adwThemeIntent = new Intent("org.adw.launcher.THEMES");
			addThemes(pm, pm.queryIntentActivities(adwThemeIntent, 0));
			Intent HOLODIALER = new Intent("com.oplus.launcher.themes");
			addThemes(pm, pm.queryIntentActivities(HOLODIALER, 0));
			Intent fedeThemeIntent = new Intent("android.intent.action.MAIN");
			fedeThemeIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
			addThemes(pm, pm.queryIntentActivities(fedeThemeIntent, 0));
			Intent anddoesThemeIntent = new Intent(Intent.ACTION_MAIN);
			anddoesThemeIntent.addCategory("com.anddoes.launcher.THEME");
			addThemes(pm, pm.queryIntentActivities(anddoesThemeIntent, 0));
		} catch (Exception ex) {
			EventLogger.logEvent(context, "ThemeStore", "ex_initThemeData");
		} catch (OutOfMemoryError oom) {
			EventLogger.logEvent(context, "ThemeStore", "oom_initThemeData");
		}

	}

	@Override
	public void setup(final Bundle savedInstanceState) {
		gridView = (GridView) findViewById(IdResources.grid_view);
		gridView.setOnItemClickListener(this);
		// A fresh map is made here even though loadThemes would create or clear it anyway.
		positionByPackage = new HashMap<>();
		loadThemes();
		if (adapter != null) {
			adapter.release();
		}
		// With no themes found, an empty-state layout is inflated over the view and the grid gets
		// no adapter; a later refresh then has no adapter to notify.
		if (items.size() == 0) {
			LayoutInflater.from(context).inflate(LayoutIds.layout_theme_empty, this, true);
		} else {
			adapter = new ThemeListAdapter(context, items);
			gridView.setAdapter(adapter);
		}
	}

	@Override
	public void refresh() {
		loadThemes();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public final void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only this view's copy of a null package falls back to the app's own package name; the
	 * superclass receives the original value, null included.
	 */
	@Override
	public void setApply(String pkg) {
		appliedPackage = pkg;
		if (appliedPackage == null) {
			appliedPackage = context.getPackageName();
		}
		super.setApply(pkg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		final CustomAlertDialog adialog = new CustomAlertDialog(context);
		// Position indexes items directly, which matches the adapter because both are built from
		// the same list.
		final String packageName = items.get(position).themePackageName;
		final String themeName = items.get(position).themeName;

		ListView listView = new ListView(context);
		List<String> choiceList = new ArrayList<>();
		choiceList.add(context.getString(StringIds.theme_apply));
		choiceList.add(context.getString(StringIds.theme_uninstall));
		StringListAdapter mAdapter = new StringListAdapter(context, choiceList);
		listView.setAdapter(mAdapter);
		FrameLayout content = (FrameLayout) adialog.findViewById(IdResources.custom);
		content.setVisibility(View.VISIBLE);
		content.addView(listView);
		// The width can only be set after addView, since that call gives the ListView its default
		// layout params; before it, getLayoutParams returns null.
		int width = (int) getResources().getDimension(DimenResIds.theme_install_choose_list_wigth);
		listView.getLayoutParams().width = width;
		listView.setOnItemClickListener(new IconPackItemClickListener(this, position, packageName, adialog));
		adialog.show();
		refreshAdapter();
	}

	/**
	 * Tapping the entry that is already applied does nothing. Otherwise the work runs 100 ms later
	 * on the view's handler, so the progress dialog can show first.
	 */
	public void applyTheme(final int index) {
		ThemeData data = items.get(index);
		if (data.isApply) {

			return;
		}

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(StringIds.applying_theme));
		progressDialog.show();

		postDelayed(new Runnable() {

					@Override
					public void run() {

						// The entry is re-read inside the runnable because items may have been
						// reloaded during the delay.
						ThemeData data = items.get(index);

						try {
							

							if (appliedPackage == null)
								EventLogger.logEvent(context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
							// A null appliedPackage only happens if setApply was never called. In
							// that case nothing is applied, but the dialog is still dismissed and
							// the list reloaded.
							if (appliedPackage != null) {
								if (!appliedPackage.equals(data.themePackageName)) {
									IconPack.setThemePackageName(getContext(), data.themePackageName);
									// The broadcast is limited to this app's own package, and it
									// sends the theme name as the file name.
									PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("pref_had_change_theme", true).commit();
									String fileName = data.themeName;
									Intent intent = new Intent(context.getPackageName() + ".ACTION_APPLY_THEME");
									intent.putExtra("EXTRA_THEME_FILE_NAME", fileName);
									intent.putExtra("EXTRA_THEME_PKG", data.themePackageName);
									intent.putExtra("EXTRA_THEME_NAME", data.themeName);
									intent.setPackage(context.getPackageName());
									context.sendBroadcast(intent);
								}
								// The old flag is cleared through the position map, so re-applying
								// the same package clears and then sets the same entry.
								if (positionByPackage.get(appliedPackage) != null) {
									int oldPosition = positionByPackage.get(appliedPackage);
									items.get(oldPosition).isApply = false;
								}
								appliedPackage = data.themePackageName;
								data.isApply = true;

							}
						} catch (Exception ex) {
							ex.printStackTrace();
							EventLogger.logEvent(context, "ThemeStore", "applyTheme_run_ex");
						}

						ProgressDialog progressDialog = MineIconPackView.this.progressDialog;
						if (progressDialog != null) {
							progressDialog.dismiss();
						} 
						// The reload rebuilds every isApply flag from the new appliedPackage, so
						// the manual flag changes above only matter until it runs.
						refresh();
					}

				}, 100);
	}

}
