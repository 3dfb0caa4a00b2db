package com.talvilio.store.theme;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.image.util.ImageUtils;
import com.talsano.theme.ColorIds;
import com.talsano.theme.IconPack;
import com.talsano.theme.IdResources;
import com.talsano.theme.IntegerIds;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.support.EachCategoryReceiver;
import com.talvilio.store.theme.support.ThemeGridAdapter;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.util.ThemeInitializer;
import com.talvilio.store.theme.support.util.ThemeStorage;
import com.talvilio.store.theme.config.ThemeConfigService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen listing the themes from the cached config whose first category matches the category
 * passed in the intent. Themes whose file already exists in the theme directory are left out.
 */
public class ThemeEachCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView  titleText;
    public LinearLayout finishLayout;
    public GridView gridView;

    public BroadcastReceiver themeReceiver;
    public String category;
    public ThemeGridAdapter adapter;
    public List<ThemeData> themes;
    public ProgressDialog loadingDialog;
    public boolean loaded;
    public String configJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeInitializer.initialize();
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.theme_each_category_activity);

        // Status bar colour needs API 21. The translucent flag must be cleared and the
        // system-bar-background flag set, or setStatusBarColor has no visible effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ColorIds.colorAccent));
        }
        finishLayout = (LinearLayout) findViewById(IdResources.finish_icon);
        titleText = (TextView) findViewById(IdResources.wallpaper_each_category_title_text);
        gridView = (GridView) findViewById(IdResources.photo_grid);
        // This value is compared trimmed and case-insensitively against each theme's first
        // category in loadThemes.
        category = (String) getIntent().getSerializableExtra("wallpaper_data");
        titleText.setText(category);
        // Runs before the adapter is built so it starts with a filled list. After this, themes is
        // only cleared and refilled in place, never replaced, so later reloads just need
        // notifyDataSetChanged.
        loadThemes();
        finishLayout.setOnClickListener(this);
        if (adapter != null) {
            adapter.release();
        }
        adapter = new ThemeGridAdapter(this, themes);
        adapter.highQuality = true;
        gridView.setNumColumns(getResources().getInteger(IntegerIds.theme_grid_columns_online));
        gridView.setAdapter(adapter);

        themeReceiver = new EachCategoryReceiver(this);
        // One receiver instance is registered for both actions, so the single unregisterReceiver
        // in onDestroy removes both registrations.
        registerReceiver(themeReceiver, new IntentFilter("action_uninstalled_theme"));
        registerReceiver(themeReceiver, new IntentFilter("action_installed_theme"));
        MobclickThemeReceiver.sendEvent(getApplicationContext(),
                "theme_click_category_para");
    }

    /**
     * Never reset. Positions keep rising across reloads: a first load of 5 themes numbers them
     * 0..4, and the next load starts at 5.
     */
    public int themeIndex = 0;

    /**
     * Rebuilds themes from the cached config. If the read throws or returns null, themes stays
     * empty and configJson stays null. Matching themes are added only after every entry parses, so
     * one bad entry leaves the whole list empty.
     */
    public final void loadThemes() {
        if (themes != null) {
            themes.clear();
        } else {
            themes = new ArrayList<>();
        }
        // Cleared first so refresh sees null whenever this read fails.
        configJson = null;
        try {
            configJson = ThemeConfigService.readThemeConfig();
        } catch (Exception e) {
        }
        if (configJson != null) {
            List<ThemeData> themeNew = new ArrayList<>();
            try {
                JSONObject response = new JSONObject(configJson);
                // "themes", "theme_preview" and "category_name" are required, because getJSONArray
                // throws on a missing key. The other fields fall back to opt defaults: "" for
                // strings, 0 for ints, NaN for zip_size.
                JSONArray array = response.getJSONArray("themes");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ThemeData themeData = new ThemeData();
                    themeData.themeName = object.optString("theme_name");
                    themeData.imgFilePath = ThemeStorage.themeDirPath;
                    themeData.zipSize = object.optDouble("zip_size");
                    themeData.themeId = object.optInt("theme_id");
                    themeData.themeLike = object.optInt("theme_like");
                    themeData.themePreview.clear();
                    JSONArray themePreviews = object.getJSONArray("theme_preview");
                    for (int j = 0; j < themePreviews.length(); j++) {
                        String preview = IconPack.encodeUrl(themePreviews.getString(j));
                        themeData.themePreview.add(preview);
                    }
                    if (themeData.themePreview != null && !themeData.themePreview.isEmpty()) {
                        themeData.imgUrl = themeData.themePreview.get(0);
                    }

                    themeData.categoryNames.clear();
                    JSONArray categoryNames = object.getJSONArray("category_name");
                    for (int j = 0; j < categoryNames.length(); j++) {
                        themeData.categoryNames.add(categoryNames.getString(j));
                    }
                    if (themeData.categoryNames != null && !themeData.categoryNames.isEmpty()) {
                        themeData.categoryName = themeData.categoryNames.get(0);
                    }
                    themeData.newHotType = object.optInt("new_hot_tag");
                    themeData.imgZipUrl = IconPack.encodeUrl(object.optString("zip_url"));
                    themeData.isNewStyleTheme = true;
                    themeData.isTestTheme = false;

                    themeData.themePackageName = "com.welrovan.theme." +
                            themeData.themeName;
                    // Strip the "com.welrovan.theme." prefix to get the local file name
                    String imageName = themeData.themePackageName.substring(19);
                    // A theme counts as installed when a file named after it exists. The path is
                    // plain concatenation, so themeDirectory must end with a separator. For
                    // example, "com.welrovan.theme.Blue" (prefix of 19 characters) checks
                    // themeDirectory + "Blue".
                    File file = new File(themeData.imgFilePath + imageName);
                    if (!file.exists()) {
                        // Numbered before category filtering, so positions count all not-installed
                        // themes, not just this category's list.
                        themeData.position = themeIndex++;
                        themeNew.add(themeData);
                    }
                }
                for (ThemeData themeData : themeNew) {
                    // Only the first listed category is matched.
                    if (themeData.categoryName.equalsIgnoreCase(category.trim())) {
                        themes.add(themeData);
                    }
                }
                // nextInt(4) yields 0..3, so about one load in four is shuffled. Otherwise config
                // order is kept.
                int random = new Random().nextInt(4);

                if (random == 0) {
                    Collections.shuffle(themes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Handler handler = new Handler();

    /**
     * The spinner path runs only while nothing is loaded and no dialog was ever made.
     * loadingDialog is never reset to null, so the dialog appears at most once per activity. After
     * 10 s it is dismissed, with a toast if still empty.
     */
    public void refresh() {
        if (loadingDialog == null && configJson == null && themes.size() == 0) {
            if (!IconPack.isNetworkConnected(this)) {
                ImageUtils.makeToast(this, "Network is not available, please check", Toast.LENGTH_SHORT).show();
            } else {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage("Loading...");
                loadingDialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog(ThemeEachCategoryActivity.this);
                        if (themes != null && themes.size() <= 0) {
                            ImageUtils.makeToast(ThemeEachCategoryActivity.this, "Time out, please check later", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 10 * 1000);
            }
        }
        loadThemes();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Dismisses early once a config has been read, without waiting for the timeout.
        if (loadingDialog != null && loadingDialog.isShowing() && configJson != null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.finish_icon) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (themes != null) {
            themes.clear();
        }
        if (adapter != null) {
            adapter.release();
        }
        // Matches the registration in onCreate.
        unregisterReceiver(themeReceiver);
    }

    public static void dismissDialog(ThemeEachCategoryActivity activity) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
