/*
 * Shows a grid of downloadable themes whose first category is "Latest". onCreate finds the grid
 * and must run before onStart. onStart then fills the list through loadThemes while needsRefresh
 * is set, and binds a fresh ThemeLatestAdapter to that grid. loadThemes parses the theme config
 * JSON and drops entries with no category or whose file already exists in
 * ThemeStorage.themeDirPath. It orders what remains by the stored sort preference. refresh can
 * show a spinner with a five-second timeout before reloading, and saveSortOrder and getSortOrder
 * share one preference file and key.
 */
package com.talvilio.store.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.Toast;

import com.c.pinyin.prefs.AsyncPreferences;
import com.c.pinyin.prefs.EditorCommitTask;
import com.image.util.ImageUtils;
import com.talsano.theme.IconPack;
import com.talsano.theme.IdResources;
import com.talsano.theme.IntegerIds;
import com.talsano.theme.LayoutIds;
import com.talsano.theme.StyleResIds;
import com.talvilio.store.theme.support.LikeCountComparator;
import com.talvilio.store.theme.support.ThemeLatestAdapter;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.util.ProgressDialog2;
import com.talvilio.store.theme.support.util.ThemeStorage;
import com.talvilio.store.theme.config.ThemeConfigService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeLatestView extends TabView {
    public GridView gridView;
    public ThemeLatestAdapter adapter;
    public List<ThemeData> themes;
    public String configJson;
    /**
     * Starts true so the first onStart builds the list and adapter; onStart clears it afterwards
     * and onDestroy also sets it false, so later starts keep the existing adapter.
     */
    public boolean needsRefresh = true;

    public ThemeLatestView(Context context) {
        super(context);
        // Each constructor needs an Activity context or this cast throws; activity must be
        // assigned before inflateView, which passes it to LayoutInflater.from.
        activity = (Activity) context;
        inflateView();
    }

    public ThemeLatestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        inflateView();
    }

    public ThemeLatestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
        inflateView();
    }

    /**
     * Static so the delayed timeout Runnable in refresh can close the dialog through the outer
     * instance; it does nothing when no dialog was ever created.
     */
    public static void dismissDialog(ThemeLatestView view) {
        if (view.loadingDialog != null) {
            view.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        gridView = (GridView) findViewById(IdResources.grid_view);
    }

    @Override
    public void onDestroy() {
        needsRefresh = false;
        if (themes != null) {
            themes.clear();
        }
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
        if (needsRefresh) {
            loadThemes();
            // Any earlier adapter is released before being replaced by one built on the freshly
            // loaded list.
            if (adapter != null) {
                adapter.release();
            }
            adapter = new ThemeLatestAdapter(activity, themes);
            adapter.lowPriority = true;
            gridView.setNumColumns(
                    activity.getResources().getInteger(IntegerIds.theme_grid_columns_online));
            gridView.setAdapter(adapter);
            needsRefresh = false;
        }
    }

    /**
     * Position counter for newly listed themes; it is never reset, so if the first load numbers
     * three themes 0 to 2, the next load starts at 3.
     */
    public int themeIndex = 0;

    public void loadThemes() {
        // Clearing the existing list keeps the same object that was passed to the adapter in
        // onStart.
        if (themes != null) {
            themes.clear();
        } else {
            themes = new ArrayList<>();
        }
        String configJson = null;
        // A read failure is swallowed and leaves configJson null, in which case the method ends
        // with the list emptied.
        try {
            configJson = ThemeConfigService.readThemeConfig();
        } catch (Exception e) {
        }
        if (configJson != null) {
            // As soon as config data is available, any spinner opened by refresh is closed.
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    hideLoading();
                }
            }
            List<ThemeData> themeNew = new ArrayList<>();
            try {
                JSONObject response = new JSONObject(configJson);
                JSONArray array = response.getJSONArray("themes");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ThemeData themeData = new ThemeData();
                    themeData.themeName = object.optString("theme_name");
                    themeData.imgFilePath = ThemeStorage.themeDirPath;
                    themeData.themeId = object.optInt("theme_id");
                    themeData.themeLike = object.optInt("theme_like");
                    themeData.zipSize = object.optDouble("zip_size");
                    themeData.themePreview.clear();
                    // getJSONArray throws if "theme_preview" or "category_name" is missing; the
                    // catch below then ends the whole load, and because "Latest" themes are copied
                    // only after this loop, the list stays empty.
                    JSONArray themePreviews = object.getJSONArray("theme_preview");
                    for (int j = 0; j < themePreviews.length(); j++) {
                        String preview = IconPack.encodeUrl(themePreviews.getString(j));
                        themeData.themePreview.add(preview);
                    }
                    // The first encoded preview URL becomes imgUrl; with no previews imgUrl is
                    // left unset.
                    if (!themeData.themePreview.isEmpty()) {
                        themeData.imgUrl = themeData.themePreview.get(0);
                    }
                    themeData.categoryNames.clear();
                    JSONArray categoryNames = object.getJSONArray("category_name");
                    for (int j = 0; j < categoryNames.length(); j++) {
                        themeData.categoryNames.add(categoryNames.getString(j));
                    }
                    if (!themeData.categoryNames.isEmpty()) {
                        themeData.categoryName = themeData.categoryNames.get(0);
                    } else {
                        // An entry with an empty category_name array is skipped entirely and takes
                        // no position number.
                        continue;
                    }
                    themeData.imgZipUrl = IconPack.encodeUrl(object.optString("zip_url"));
                    themeData.isNewStyleTheme = true;
                    themeData.isTestTheme = false;
                    themeData.themePackageName = "com.welrovan.theme." +
                            themeData.themeName;
                    // Strip the "com.welrovan.theme." prefix to get the local file name
                    String imageName = themeData.themePackageName.substring(19);
                    // The path checked is themeDirPath plus the theme name; a theme whose file
                    // already exists is left out and does not consume a position number.
                    File file = new File(themeData.imgFilePath + imageName);
                    if (!file.exists()) {
                        themeData.position = themeIndex++;
                        themeNew.add(themeData);
                    }
                }
                for (ThemeData themeData : themeNew) {
                    // Only the first category counts, compared case-insensitively: a theme listed
                    // as ["Popular", "Latest"] is excluded because its categoryName is "Popular".
                    if (themeData.categoryName.equalsIgnoreCase("Latest")) {
                        themes.add(themeData);
                    }
                }

                if (themes != null && themes.size() > 0) {
                    // 0 = random order, 1 = sorted by comparator
                    int sortType = getSortOrder(activity);
                    if (sortType == 0) {
                        Collections.shuffle(themes);
                    } else if (sortType == 1) {
                        Collections.sort(themes, new LikeCountComparator(this));
                    }
                }
                // On the first call from onStart the adapter is still null, because onStart
                // creates it after loadThemes returns.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Handler handler = new Handler();
    public ProgressDialog loadingDialog;
    public Activity activity;

    @Override
    public void refresh() {
        // The spinner path runs only while no dialog has been created and the list is empty;
        // loadingDialog is never set back to null, so every later refresh goes straight to
        // reloading.
        if (loadingDialog == null && configJson == null && themes.size() == 0) {
            if (!IconPack.isNetworkConnected(activity)) {
                ImageUtils.makeToast(activity, "Network is not available, please check", Toast.LENGTH_SHORT).show();
            } else {
                loadingDialog = new ProgressDialog2(activity, StyleResIds.ThemeCustomDialog);
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                // After 5 * 1000 ms the dialog is closed whatever the outcome, and a timeout toast
                // appears if the list is still empty at that point.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog(ThemeLatestView.this);
                        if (themes != null && themes.size() <= 0) {
                            ImageUtils.makeToast(activity, "Time out, please check later", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 5 * 1000);
            }
        }
        // Reloading happens on every refresh, including when the network check fails or a spinner
        // is showing.
        loadThemes();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes to the same file and key that getSortOrder reads. The commit runs in this call, so
     * a getSortOrder right after it reads the new order.
     */
    public static void saveSortOrder(Context context, int order) {
        AsyncPreferences preferences = AsyncPreferences.getInstance(context);
        preferences.putInt("store_pref_file", "theme_latest_sort", order);
        new EditorCommitTask(preferences).run();
    }

    public static int getSortOrder(Context context) {
        // Returns 0, meaning shuffled order, when nothing has been stored yet.
        return context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE)
                .getInt("theme_latest_sort", 0);
    }

    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void inflateView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // attachToRoot is true, so the inflated layout becomes this view's child and onCreate can
        // find the grid by id.
        inflater.inflate(LayoutIds.theme_latest_view, this, true);
    }
}
