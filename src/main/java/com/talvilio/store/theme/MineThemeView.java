/*
 * Builds and shows the user's owned themes in a grid, applies a chosen one and removes an
 * uninstalled one. loadThemes fills themes with three built-in entries, then with every theme
 * listed in the stored JSON config whose folder exists on disk, newest first. It also records each
 * package's list index in positionByPkg. applyThemeWallpaper marks the chosen entry as applied,
 * broadcasts an apply-theme intent and sets a wallpaper. Its completion path always ends in
 * onThemeApplied, which refreshes the adapter. onCreate must run before onResume, because it sets
 * gridView, handler and the broadcast receiver that the later steps use.
 */
package com.talvilio.store.theme;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import com.image.util.ImageUtils;
import com.welrovan.base.text.util.StringBuilders;
import com.talsano.theme.IconPack;
import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;
import com.core.iconpack.theme.StringIds;
import com.talvilio.store.theme.support.MineThemeHandler;
import com.talvilio.store.theme.support.ThemeAdapter;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.util.WallpaperUtils;
import com.talvilio.store.theme.support.util.NetworkUtils;
import com.talvilio.store.theme.support.util.ThemeStorage;
import com.talvilio.store.theme.config.ThemeConfigService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle methods are overrides called by the hosting tab container; this view keeps its list,
 * adapter and receiver in the fields below.
 */
public class MineThemeView extends TabView {
    /**
     * Ordered theme list that backs the adapter; indexes here are the grid positions used by apply
     * and uninstall.
     */
    public List<ThemeData> themes;
    /**
     * Package name of the applied theme; isCurrentTheme compares against it, so the applied marks
     * depend on its value when loadThemes runs.
     */
    public String currentPkg;
    public ThemeAdapter adapter;
    /**
     * When true, the next onResume reloads the list and builds a fresh adapter; it is cleared
     * there and in onDestroy.
     */
    public boolean needsReload = true;
    public ThemeData oTheme;
    public ThemeData oRoundTheme;
    public ThemeData s8UnityTheme;
    public ThemeData s8Theme;
    public ThemeData nativeTheme;
    public Context context;
    public GridView gridView;
    public BroadcastReceiver itemSelectionReceiver;
    public ProgressDialog progressDialog;
    /**
     * Set between the two runs of the delayed apply task so the second run skips setting the
     * wallpaper and goes on to switch the theme.
     */
    public boolean applyPending = false;
    /**
     * Maps a theme package name to its index in themes, letting an apply step find the previously
     * applied entry and clear its mark.
     */
    public HashMap<String, Integer> positionByPkg;
    public Handler handler;


    /**
     * Inflates the tab layout and attaches it directly to this view; child views are looked up
     * later in onCreate.
     */
    public MineThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(LayoutIds.mine_theme_view, this, true);
    }

    public MineThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(this.context).inflate(LayoutIds.mine_theme_view, this, true);
    }

    @Override
    public void onCreate(Bundle savedState) {
        // Must run before onResume, which sets the adapter on this grid.
        this.gridView = (GridView) this.findViewById(IdResources.grid_view);
        this.positionByPkg = new HashMap();
        this.handler = new MineThemeHandler(this);
        // Registering here means the receiver lives until onDestroy unregisters it.
        this.registerReceivers();
    }

    /**
     * Rebuilds themes and positionByPkg in place, reusing the existing objects so the adapter
     * holding the list sees the new contents. Each entry gets position equal to the list size
     * before it is added. With the first built-in pair, for example, the entries get 0 and 1, the
     * native entry gets 2, and installed themes follow from 3.
     */
    public final void loadThemes() {
        if (this.themes != null) {
            this.themes.clear();
        } else {
            this.themes = new ArrayList();
        }

        if (this.positionByPkg == null) {
            this.positionByPkg = new HashMap();
        } else {
            this.positionByPkg.clear();
        }

        String configJson = null;

        try {
            // Any failure to read leaves configJson null, so the JSON steps below are skipped.
            configJson = ThemeConfigService.readThemeConfig();
        } catch (Exception e) {
            // without a config only the built-in themes are listed
        }

        JSONObject config = null;
        JSONObject thirdPartyThemes = null;
        if (configJson != null) {
            try {
                config = new JSONObject(configJson);
                // optJSONObject returns null when the key is missing, and the like-count steps
                // below then leave each count at its default.
                thirdPartyThemes = config.optJSONObject("third_party_themes");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int i;
        // Picks which pair of built-in themes fills indexes 0 and 1; exactly one pair is added, so
        // the native theme always lands at index 2.
        if(NetworkUtils.useS8Theme(this.context) || TextUtils.equals("launcher.launcher.note", this.context.getPackageName())) {
            this.s8UnityTheme = new ThemeData();
            this.s8UnityTheme.themeName = this.context.getString(StringIds.android_o_s8_unity_theme);
            this.s8UnityTheme.themePackageName = "com.oro.launcher.o.s8";
            this.s8UnityTheme.isApply = this.isCurrentTheme(this.s8UnityTheme.themePackageName);
            this.s8UnityTheme.isNewStyleTheme = true;
            this.s8UnityTheme.position = this.themes.size();
            this.positionByPkg.put(this.s8UnityTheme.themePackageName, this.themes.size());
            if(thirdPartyThemes != null) {
                // optInt yields 0 when the package has no count in the object.
                this.s8UnityTheme.thirdPartyThemeLikeNum = thirdPartyThemes.optInt(this.s8UnityTheme.themePackageName);
            }

            this.themes.add(this.s8UnityTheme);
            this.s8Theme = new ThemeData();
            this.s8Theme.themeName = this.context.getString(StringIds.android_o_s8_theme);
            this.s8Theme.themePackageName = "com.oro.launcher.o.s8_no_unity";
            this.s8Theme.isApply = this.isCurrentTheme(this.s8Theme.themePackageName);
            this.s8Theme.isNewStyleTheme = true;
            this.s8Theme.position = this.themes.size();
            this.positionByPkg.put(this.s8Theme.themePackageName, this.themes.size());
            if(thirdPartyThemes != null) {
                this.s8Theme.thirdPartyThemeLikeNum = thirdPartyThemes.optInt(this.s8Theme.themePackageName);
            }

            this.themes.add(this.s8Theme);

        } else {
            this.oTheme = new ThemeData();
            this.oTheme.themeName = this.context.getString(StringIds.android_o_theme);
            this.oTheme.themePackageName = "com.oro.launcher.o";
            this.oTheme.isApply = this.isCurrentTheme(this.oTheme.themePackageName);
            this.oTheme.isNewStyleTheme = true;
            this.oTheme.position = this.themes.size();
            this.positionByPkg.put(this.oTheme.themePackageName, this.themes.size());
            if(thirdPartyThemes != null) {
                this.oTheme.thirdPartyThemeLikeNum = thirdPartyThemes.optInt(this.oTheme.themePackageName);
            }

            this.themes.add(this.oTheme);
            this.oRoundTheme = new ThemeData();
            this.oRoundTheme.themeName = this.context.getString(StringIds.android_o_round_theme);
            this.oRoundTheme.themePackageName = "com.oro.launcher.o.round";
            this.oRoundTheme.isApply = this.isCurrentTheme(this.oRoundTheme.themePackageName);
            this.oRoundTheme.isNewStyleTheme = true;
            this.oRoundTheme.position = this.themes.size();
            this.positionByPkg.put(this.oRoundTheme.themePackageName, this.themes.size());
            if(thirdPartyThemes != null) {
                this.oRoundTheme.thirdPartyThemeLikeNum = thirdPartyThemes.optInt(this.oRoundTheme.themePackageName);
            }

            this.themes.add(this.oRoundTheme);
        }


        // The native theme is added in every case, after whichever pair was chosen.
        this.nativeTheme = new ThemeData();
        this.nativeTheme.themeName = this.context.getString(StringIds.native_theme);
        this.nativeTheme.themePackageName = "com.oro.launcher.Native";
        this.nativeTheme.isApply = this.isCurrentTheme(this.nativeTheme.themePackageName);
        this.nativeTheme.isNewStyleTheme = true;
        this.nativeTheme.position = this.themes.size();
        this.positionByPkg.put(this.nativeTheme.themePackageName, this.themes.size());
        if(thirdPartyThemes != null) {
            this.nativeTheme.thirdPartyThemeLikeNum = thirdPartyThemes.optInt(this.nativeTheme.themePackageName);
        }

        this.themes.add(this.nativeTheme);

        // Installed themes are gathered into a separate list so they can be sorted before being
        // appended after the built-ins.
        if (config != null) {
            final ArrayList<ThemeData> installedThemes = new ArrayList<>();

            try {
                JSONArray themesJson = config.optJSONArray("themes");

                // If the config has no themes array, the length call throws and the catch below
                // ends the step, leaving only the built-ins in the list.
                for (i = 0; i < themesJson.length(); ++i) {
                    JSONObject themeJson = themesJson.optJSONObject(i);
                    ThemeData theme = new ThemeData();
                    theme.themeName = themeJson.optString("theme_name");
                    theme.imgFilePath = ThemeStorage.themeDirPath;
                    theme.themeId = themeJson.optInt("theme_id");
                    theme.themeLike = themeJson.optInt("theme_like");
                    theme.themePreview.clear();

                    JSONArray values = themeJson.optJSONArray("theme_preview");
                    for (int j = 0; values != null && j < values.length(); ++j) {
                        // Each preview link is passed through IconPack.encodeUrl before it is
                        // stored; the first one becomes the grid image.
                        String previewUrl = IconPack.encodeUrl(values.optString(j));
                        theme.themePreview.add(previewUrl);
                    }

                    if (theme.themePreview != null && !theme.themePreview.isEmpty()) {
                        theme.imgUrl = theme.themePreview.get(0);
                    }

                    theme.categoryNames.clear();
                    values = themeJson.optJSONArray("category_name");

                    for (int j = 0; values != null && j < values.length(); ++j) {
                        theme.categoryNames.add(values.optString(j));
                    }

                    // The first category name is kept as the theme's main category.
                    if (theme.categoryNames != null && !theme.categoryNames.isEmpty()) {
                        theme.categoryName = theme.categoryNames.get(0);
                    }

                    theme.imgZipUrl = IconPack.encodeUrl(themeJson.optString("zip_url"));
                    theme.isNewStyleTheme = true;
                    // The package name is a fixed prefix plus the theme name, so cutting the
                    // prefix off gives back the theme name as the folder name.
                    theme.themePackageName = "com.welrovan.theme." + theme.themeName;
                    theme.isApply = this.isCurrentTheme(theme.themePackageName);
                    String dirName = theme.themePackageName.substring("com.welrovan.theme.".length());
                    // For a theme named Ocean, the folder checked is themeDirPath followed by
                    // Ocean.
                    File themeDir = new File(theme.imgFilePath + dirName);
                    // only themes already unpacked on the device are listed
                    if (themeDir.exists()) {
                        // The folder's modification time is the sort key used just below.
                        theme.themeFileLastModified = themeDir.lastModified();
                        installedThemes.add(theme);
                    }
                }

                // newest first
                Collections.sort(installedThemes, new Comparator<ThemeData>() {
                    @Override
                    public int compare(ThemeData first, ThemeData second) {
                        long firstModified = first.themeFileLastModified;
                        long secondModified = second.themeFileLastModified;
                        // Orders by descending modification time; comparing 200 with 100 returns
                        // -1, so the theme modified at 200 comes first.
                        return firstModified > secondModified ? -1 : (firstModified == secondModified ? 0 : 1);
                    }
                });

                for (i = 0; i < installedThemes.size(); ++i) {
                    // Indexes are taken before each add, so they match the positions in themes.
                    this.positionByPkg.put(installedThemes.get(i).themePackageName, this.themes.size());
                    ThemeData installedTheme = installedThemes.get(i);
                    this.themes.add(installedTheme);
                }

                installedThemes.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * TextUtils.equals treats two nulls as equal, so with currentPkg null a null package name also
     * counts as current.
     */
    public final boolean isCurrentTheme(String packageName) {
        return TextUtils.equals(packageName, this.currentPkg);
    }

    /**
     * Positions outside the list and themes already applied are ignored. Otherwise a progress
     * dialog is shown, and each path that follows ends in onThemeApplied, which dismisses it.
     */
    public void applyThemeWallpaper(final int position) {
        if (position < this.themes.size()) {
            final ThemeData theme = this.themes.get(position);
            if (!theme.isApply) {
                MobclickThemeReceiver.sendEvent(this.getContext(), "theme_mine_click_apply_theme");
                this.progressDialog = new ProgressDialog(this.context);
                this.progressDialog.setMessage(this.context.getString(StringIds.applying_theme));
                this.progressDialog.show();
                // New-style themes are switched right away by broadcast. Other themes go through a
                // delayed task that first sets the wallpaper from the theme package's resources.
                if (theme.isNewStyleTheme) {
                    // When currentPkg has no recorded index, entry 1 is cleared. For example, if
                    // currentPkg maps to 3, entry 3 loses its mark before the new entry gains it.
                    int previous = this.positionByPkg.get(this.currentPkg) == null ? 1 : (Integer) this.positionByPkg.get(this.currentPkg);
                    this.themes.get(previous).isApply = false;

                    this.currentPkg = theme.themePackageName;
                    theme.isApply = true;
                    String fileName = theme.themeName;
                    // The action name is built from this app's package and the intent is limited
                    // to that package; the receiver registered in this view matches the same
                    // action.
                    Intent intent = new Intent(this.context.getPackageName() + ".ACTION_APPLY_THEME");
                    intent.putExtra("EXTRA_THEME_FILE_NAME", fileName);
                    intent.putExtra("EXTRA_THEME_PKG", theme.themePackageName);
                    intent.putExtra("EXTRA_THEME_NAME", theme.themeName);
                    intent.setPackage(this.context.getPackageName());
                    this.context.sendBroadcast(intent);
                    String dirName = theme.themeName;
                    // A theme folder may carry a wallpaper.jpg. Without one, the apply finishes at
                    // once instead of after a background decode.
                    String wallpaperPath = ThemeStorage.themeDirPath + dirName + "/wallpaper.jpg";
                    if (ThemeStorage.fileExists(wallpaperPath)) {
                        this.applyWallpaper(wallpaperPath);
                    } else {
                        this.onThemeApplied();
                    }
                } else {
                    // The task first runs after 100 ms. If it sets the wallpaper, it sets
                    // applyPending and reposts itself 500 ms later. On that run
                    // applyPackageWallpaper sees the flag and returns false, so the theme switch
                    // happens about 600 ms after the click.
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ThemeData target = MineThemeView.this.themes.get(position);
                            if (MineThemeView.this.applyPackageWallpaper(target.themePackageName)) {
                                // the wallpaper has just been set; switch the theme on the next run
                                MineThemeView.this.applyPending = true;
                                MineThemeView.this.handler.postDelayed(this, 500L);
                            } else {
                                MineThemeView.this.applyPending = false;

                                try {
                                    // A null currentPkg is only reported as an event, and the
                                    // switch below is then skipped, but onThemeApplied still runs.
                                    if (MineThemeView.this.currentPkg == null) {
                                        MobclickThemeReceiver.sendEvent(MineThemeView.this.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
                                    }

                                    if (MineThemeView.this.currentPkg != null) {
                                        // The apply broadcast is sent only when the target differs
                                        // from the current theme, while the applied marks are
                                        // updated in both cases.
                                        if (!MineThemeView.this.currentPkg.equals(target.themePackageName)) {
                                            Intent intent = new Intent(MineThemeView.this.context.getPackageName() + ".ACTION_APPLY_THEME");
                                            intent.putExtra("EXTRA_THEME_PKG", target.themePackageName);
                                            intent.putExtra("EXTRA_THEME_NAME", target.themeName);
                                            intent.setPackage(MineThemeView.this.context.getPackageName());
                                            MineThemeView.this.context.sendBroadcast(intent);
                                        }

                                        int previous = MineThemeView.this.positionByPkg.get(MineThemeView.this.currentPkg) == null ? 1 : (Integer) MineThemeView.this.positionByPkg.get(MineThemeView.this.currentPkg);
                                        MineThemeView.this.themes.get(previous).isApply = false;

                                        MineThemeView.this.currentPkg = target.themePackageName;
                                        target.isApply = true;
                                    }
                                } catch (Exception e) {
                                    // Any failure while switching is reported as an event rather
                                    // than thrown, so the dialog is still dismissed below.
                                    MobclickThemeReceiver.sendEvent(MineThemeView.this.context, "ThemeStore", "applyTheme_run_ex");
                                }

                                MineThemeView.this.onThemeApplied();
                            }
                        }
                    }, 100L);
                }
            }
        }
    }

    /**
     * Decodes and sets the wallpaper on a pool thread so the main thread stays free. onPostExecute
     * runs on the main thread and finishes the apply there, even when decoding returned null and
     * no wallpaper was set.
     */
    public void applyWallpaper(final String path) {
        (new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... paths) {
                Bitmap bitmap = ImageUtils.decodeFileSafe(paths[0]);
                if (bitmap != null) {
                    MineThemeView.this.context.getResources();
                    PointF screenSize = WallpaperUtils.getScreenSize((WindowManager) MineThemeView.this.context.getSystemService(Context.WINDOW_SERVICE));
                    // The bitmap is scaled to the screen size read from the window manager before
                    // it is set.
                    bitmap = WallpaperUtils.scaleToScreen(bitmap, screenSize);
                    WallpaperUtils.setWallpaper(MineThemeView.this.context, bitmap, screenSize, WallpaperManager.FLAG_SYSTEM);
                    // Separate lock-screen wallpapers exist only from API 24, so the lock flag is
                    // used only there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        WallpaperUtils.setWallpaper(MineThemeView.this.context, bitmap, screenSize, WallpaperManager.FLAG_LOCK);
                    }
                    WallpaperUtils.clearWallpaperCache(MineThemeView.this.context);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                MineThemeView.this.onThemeApplied();
                super.onPostExecute(result);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{path});
    }

    @Override
    public void onDestroy() {
        // Clearing the flag stops a later onResume from rebuilding the list.
        this.needsReload = false;
        this.adapter.clearThemes();
        this.themes.clear();
        this.positionByPkg.clear();
        try {
            // Unregistering throws if the receiver was never registered; the catch keeps teardown
            // going.
            this.context.unregisterReceiver(this.itemSelectionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a string resource named theme_wallpaper in the theme package, reads a drawable name
     * from it and sets that drawable as wallpaper. Returns true only when the wallpaper was set on
     * this call. It returns false when the package or resources are missing, when lookup fails, or
     * while applyPending is set.
     */
    public boolean applyPackageWallpaper(String packageName) {
        boolean applied = false;

        try {
            // A context for another installed package gives access to its resources; this throws
            // if the package is absent, and the catch then returns false.
            Context packageContext = this.context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            Resources resources = packageContext.getResources();
            int resId = resources.getIdentifier("theme_wallpaper", "string", packageName);
            // getIdentifier returns 0 when no such resource exists.
            if (resId > 0) {
                String drawableName = resources.getString(resId);
                resId = resources.getIdentifier(drawableName, "drawable", packageName);
                if (resId > 0 && !this.applyPending) {
                    NetworkUtils.setWallpaperFromResource(this.context, resources, resId);
                    applied = true;
                }

                return applied;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void refresh() {
        this.loadThemes();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * The toast appears only when a progress dialog was created, that is, after an apply started
     * from applyThemeWallpaper.
     */
    public final void onThemeApplied() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            ImageUtils.makeToast(this.context, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show();
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // Only the first resume after creation, or after needsReload is set again, rebuilds the
        // adapter; other resumes keep the current grid.
        if (this.needsReload) {
            this.loadThemes();
            if (this.adapter != null) {
                // The old adapter shares the themes list, so it is cleared before the new adapter
                // is built on that list.
                this.adapter.clearThemes();
            }

            this.adapter = new ThemeAdapter(this.context, this.themes);
            this.gridView.setAdapter(this.adapter);
            this.needsReload = false;
        }
    }

    @Override
    public void onStart() {
    }

    /**
     * One receiver handles two actions: removing a theme at a grid position, and noting a theme
     * applied through an apply broadcast.
     */
    public void registerReceivers() {
        this.itemSelectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.equals(action, "uninstall_theme")) {
                    // The position defaults to 0 when the intent carries none.
                    int position = intent.getIntExtra("uninstall_position", 0);
                    String packageName = intent.getStringExtra("uninstall_pkg");
                    String themeName = intent.getStringExtra("uninstall_name");
                    // Removing the applied theme first switches to list entry 1, so a removed
                    // theme is not left as current.
                    if (TextUtils.equals(MineThemeView.this.currentPkg, packageName)) {
                        MineThemeView.this.applyThemeWallpaper(1);
                    }

                    // A theme installed as its own app is removed through the system uninstaller;
                    // otherwise its unpacked files are deleted.
                    if (NetworkUtils.isPackageInstalled(MineThemeView.this.context, packageName)) {
                        NetworkUtils.uninstallPackage(MineThemeView.this.context, packageName);
                    } else {
                        final String themePackageName = MineThemeView.this.themes.get(position).themePackageName;
                        // built-in themes have no files to delete
                        if (!"com.oro.launcher.Native".equals(themePackageName) && !"com.oro.launcher.o".equals(themePackageName) && !"com.oro.launcher.o.round".equals(themePackageName) && !"com.oro.launcher.o.teardrop".equals(themePackageName) && !"com.oro.launcher.o.s8".equals(themePackageName) && !"com.oro.launcher.o.s8_no_unity".equals(themePackageName) && !"com.oro.launcher.o.ios".equals(themePackageName) && !"com.oro.launcher.o.square".equals(themePackageName) && !"com.oro.launcher.color_theme".equals(themePackageName) && themePackageName.length() > "com.welrovan.theme.".length()) {
                            File themeDir = new File(StringBuilders.concat(new StringBuilder(), MineThemeView.this.themes.get(position).imgFilePath, themeName));
                            // Spaces in the theme name are written as %20 in the zip file name, so
                            // a theme named My Theme maps to My%20Theme.zip.
                            File themeZip = new File(MineThemeView.this.themes.get(position).imgFilePath + themeName.replace(" ", "%20") + ".zip");
                            File themeBase = new File(MineThemeView.this.themes.get(position).imgFilePath);
                            // Files are deleted only when both paths resolve inside the theme base
                            // folder and the theme folder exists.
                            if (isInsideDir(themeBase, themeDir) && isInsideDir(themeBase, themeZip) && themeDir.exists()) {
                                ThemeStorage.deleteDir(themeDir.getPath());
                                ThemeStorage.deleteFile(themeZip.getPath());
                                // The list is rebuilt from disk after deleting, and other
                                // listeners are told through a broadcast.
                                MineThemeView.this.refresh();
                                Intent uninstalledIntent = new Intent();
                                uninstalledIntent.setAction("action_uninstalled_theme");
                                MineThemeView.this.context.sendBroadcast(uninstalledIntent);
                            }
                        }
                    }

                    MobclickThemeReceiver.sendEvent(MineThemeView.this.context, "ThemeStore", "uninstall");
                }

                // Broadcasts sent by applyThemeWallpaper arrive here as well; a package extra
                // updates currentPkg, and the adapter entry at the given position, which defaults
                // to 0, is replaced with the attached theme data.
                if (TextUtils.equals(action, MineThemeView.this.context.getPackageName() + ".ACTION_APPLY_THEME")) {
                    ThemeData themeData = (ThemeData) intent.getSerializableExtra("theme_data");
                    int position = intent.getIntExtra("position", 0);
                    if (intent.getStringExtra("EXTRA_THEME_PKG") != null) {
                        MineThemeView.this.currentPkg = intent.getStringExtra("EXTRA_THEME_PKG");
                    }
                    if (MineThemeView.this.adapter != null) {
                        MineThemeView.this.adapter.replaceTheme(position, themeData);
                    }
                }

            }
        };

        try {
            IntentFilter filter = new IntentFilter("uninstall_theme");
            // The same receiver object is registered once for each of the two filters.
            this.registerInternalReceiver(filter);
            filter = new IntentFilter(this.context.getPackageName() + ".ACTION_APPLY_THEME");
            this.registerInternalReceiver(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * From API 33 an export flag can be passed; here the receiver is not exported, so only
     * broadcasts from this app reach it.
     */
    private void registerInternalReceiver(IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(this.itemSelectionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(this.itemSelectionReceiver, filter);
        }
    }

    /**
     * Compares canonical paths, so links and parts like .. are resolved first. The separator is
     * appended to the base so that a base of /data/themes does not match /data/themes2/x. Any I/O
     * failure counts as outside.
     */
    private static boolean isInsideDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void setApply(String packageName) {
        this.currentPkg = packageName;
        if (this.currentPkg == null) {
            this.currentPkg = this.context.getPackageName();
        }

        super.setApply(packageName);
    }
}
