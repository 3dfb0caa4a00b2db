package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.welrovan.desktop.base.IconModel;
import com.common.launcher.core.adapter.DesktopGridAdapter;
import com.c.n.a.blur.BlurWallpaperProvider;
import com.welrovan.database.DesktopFolderAppDao;
import com.common.launcher.core.database.PackageDao;
import com.common.launcher.core.database.SectionDao;
import com.c.n.a.drag.DragController;
import com.welrovan.home.core.graphics.DrawableConverter;
import com.welrovan.home.core.icon.IconCache;
import com.welrovan.app.core.item.AppItem;
import com.dalnovan.ui.HideViewAnimatorListener;
import com.dalnovan.ui.NotifyPhotosTask;
import com.dalnovan.ui.RepeatingAnimatorListener;
import com.welrovan.app.core.model.AppEntry;
import com.welrovan.app.core.model.ShortcutInfo;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.ItemGroup;
import com.welrovan.app.core.model.KeyedSelectable;
import com.welrovan.app.core.model.ThemeEntry;
import com.c.n.a.storage.AppIntents;
import com.c.n.a.storage.BitmapUtils;
import com.c.n.a.storage.FileUtils;
import com.common.launcher.core.util.LayoutHelper;
import com.c.n.a.storage.ListFlingListener;
import com.c.n.a.storage.ObjectHolder;
import com.c.n.a.storage.PixelCopyCallback;
import com.common.launcher.core.util.StatusBarHelper;
import com.common.launcher.core.util.SwipeListener;
import com.core.launcher.app.AllAppsHost;
import com.mivorix.computer.pc.launcher.win10.theme.blur.LauncherRootBlurView;
import com.mivorix.computer.pc.launcher.win10.theme.database.AppUseInfoTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.DesktopFolderAppTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.RecentAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.dragndrop.DragLayer;
import com.mivorix.computer.pc.launcher.win10.theme.folder.Folder;
import com.mivorix.computer.pc.launcher.win10.theme.folder.FolderIcon;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.BaseActivity;
import com.mivorix.computer.pc.launcher.win10.theme.util.CustomGridView;
import com.mivorix.computer.pc.launcher.win10.theme.util.HideStartLinearLayout;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RingView;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The launcher's main screen, holding the desktop grid, the app list, folders and blurred
 * backgrounds.
 */
@SuppressLint("WrongConstant")
public class MainActivity extends BaseActivity implements View.OnClickListener, RulerView.RulerChangeListener, SurfaceHolder.Callback, IconModel.Callback, AllAppsHost {
    public DesktopFolderAppDao appIconCache;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout appListLayout;
    public BlurWallpaperProvider blurHelper;
    public DesktopGridAdapter gridAdapter;
    public PackageDao packageDao;
    public boolean isDesktopShown;
    public com.c.n.a.storage.GridConfig appsHelper;
    public DragController dragController;
    public DragLayer dragLayer;
    public FolderIcon folderIcon;
    public RingView ringView;
    public View fadeView;
    public SwipeListener swipeListener;
    public RelativeLayout rootLayout;
    public Timer refreshTimer;
    public CustomGridView appGrid;
    public LayoutHelper layoutHelper;
    public List<RecentAppPackageTable> recentAppPackages;
    public EditText searchBox;
    public HideStartLinearLayout hideStartLayout;
    public TimerTask hideTask;
    public ListFlingListener listFlingListener;
    public SharedPreferences prefs;
    public GestureDetector gestureDetector;
    public ListView appListView;
    public SectionDao sectionDao;
    public IconCache appLoader;
    public List<DesktopFolderAppTable> desktopFolderApps2;
    public boolean isLoaded = false;
    public ArrayList<AppInfo> desktopItems = new ArrayList<>();
    public ArrayList<AppItem> alphabetItems = new ArrayList<>();
    public HashMap<String, FolderIcon> folderIconMap = new HashMap<>();
    /**
     * layoutDesktop uses columnCount as the number of desktop grid columns and completedCount as
     * the number of rows.
     */
    public int columnCount = 0;
    public int completedCount = 0;
    public ArrayList<AppInfo> desktopAppItems = new ArrayList<>();
    public ArrayList<DesktopFolderAppTable> desktopFolderApps = new ArrayList<>();
    public boolean isRecentOpen = false;
    public ArrayList<ThemeEntry> appList = new ArrayList<>();
    public HashMap<String, AppUseInfoTable> appUseInfoMap = new HashMap<>();
    public boolean isFirstLaunch = false;

    /**
     * Shows the app list over the desktop and turns off the sliding menu while the list is open.
     */
    public void showDesktop() {
        isDesktopShown = true;
        if (findOpenFolder() != null) {
            closeOpenFolder();
        }
        findViewById(2131297118).setBackgroundColor(0);
        appListLayout.setVisibility(View.VISIBLE);
        appListLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), 2130772011));
        boolean skipPhotos = false;
        for (int i = 0; i < appList.size(); i++) {
            if (((ThemeEntry) appList.get(i)).packageName.equals("com.google.android.apps.photos")) {
                skipPhotos = true;
                break;
            }
        }
        // The flag is set only when Google Photos is in appList. The task then starts after 6 s
        // and repeats every 10 s.
        if (skipPhotos) {
            hideTask = new NotifyPhotosTask(this);
            refreshTimer = new Timer();
            refreshTimer.schedule(hideTask, 6000, 10000);
        }
        getSlidingMenu().setSlidingEnabled(false);
        if (prefs.getBoolean("pref_transparency_effect", false) && !blurHelper.isBlurUnavailable() && hideStartLayout != null) {
            // Posted so that the layout's bounds are read after it has been laid out.
            hideStartLayout.post(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect(hideStartLayout.getLeft(), hideStartLayout.getTop(), hideStartLayout.getRight(), hideStartLayout.getBottom());
                    showBlurOverlay(0, rect);
                }
            });
        }
    }

    /**
     * Works as a toggle: with a folder open, it only closes that folder. Otherwise it builds a
     * locked "Recent Apps" group with the camera first, followed by the stored recent entries.
     */
    public final void showRecentAppsFolder() {
        if (findOpenFolder() != null) {
            closeOpenFolder();
            return;
        }
        String cameraPkg = AppIntents.getCameraPackageName(getPackageManager());
        ItemGroup itemGroup = new ItemGroup();
        itemGroup.title = "Recent Apps";
        itemGroup.locked = true;
        ShortcutInfo cameraInfo = new ShortcutInfo();
        cameraInfo.title = "Camera";
        cameraInfo.intent = AppIntents.parseIntentUri("com.mivorix.computer.pc.launcher.win10.theme", "Camera");
        cameraInfo.rank = 0;
        cameraInfo.icon = DrawableConverter.toBitmap(getResources().getDrawable(2131231053), this);
        itemGroup.addItem(cameraInfo, false);
        for (int i = 0; i < recentAppPackages.size(); i++) {
            RecentAppPackageTable recentApp = recentAppPackages.get(i);
            ShortcutInfo appInfo;
            Bitmap icon;
            // Entries with a package and an activity name get their icon from the icon cache. The
            // rest are built-in places matched by name, and unknown names are skipped.
            if (!TextUtils.isEmpty(recentApp.pkg) && !TextUtils.isEmpty(recentApp.infoName)) {
                // The camera is already the first entry
                if (TextUtils.equals(cameraPkg, recentApp.pkg)) {
                    continue;
                }
                appInfo = new ShortcutInfo();
                appInfo.title = recentApp.name;
                appInfo.componentName = new ComponentName(recentApp.pkg, recentApp.infoName);
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setComponent(appInfo.componentName);
                intent.setFlags(268435456);
                appInfo.intent = intent;
                // The rank is the index in recentAppPackages, so skipped entries leave gaps.
                appInfo.rank = i;
                com.welrovan.userprofile.AppInfo info = FileUtils.launchActivity(this, recentApp.pkg, recentApp.infoName);
                icon = appLoader.getIcon(appInfo.componentName, new ObjectHolder(info), false, android.os.Process.myUserHandle());
            } else {
                appInfo = new ShortcutInfo();
                appInfo.title = recentApp.name;
                appInfo.intent = AppIntents.parseIntentUri("com.mivorix.computer.pc.launcher.win10.theme", recentApp.name);
                appInfo.rank = i;
                int iconRes;
                if (recentApp.name.equals("This PC")) {
                    iconRes = 2131231316;
                } else if (recentApp.name.equals("Recycle Bin")) {
                    iconRes = 2131231198;
                } else if (recentApp.name.equals("User")) {
                    iconRes = 2131231328;
                } else if (recentApp.name.equals("Network")) {
                    iconRes = 2131231114;
                } else if (recentApp.name.equals("Google")) {
                    iconRes = 2131230970;
                } else if (recentApp.name.equals("YouTube")) {
                    iconRes = 2131231373;
                } else {
                    if (!recentApp.name.equals("Camera")) {
                        continue;
                    }
                    iconRes = 2131231053;
                }
                icon = DrawableConverter.toBitmap(getResources().getDrawable(iconRes), this);
            }
            appInfo.icon = icon;
            itemGroup.addItem(appInfo, false);
        }
        folderIcon = FolderIcon.create(2131492936, this, itemGroup);
        final Folder folder = folderIcon.getFolder();
        // The folder is attached to the drag layer and registered as a drop target only when it
        // has no parent. Adding a view that already has a parent throws.
        if (folder.getParent() == null) {
            if (prefs.getBoolean("pref_transparency_effect", false) && !blurHelper.isBlurUnavailable()) {
                final LauncherRootBlurView blurView = addBlurBackground(0);
                // Posted so that the folder's bounds are read after layout.
                folder.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect(folder.getLeft(), folder.getTop(), folder.getRight(), folder.getBottom());
                        blurView.setClipState(rect, true);
                    }
                });
            }
            dragLayer.addView(folder);
            dragController.dropTargets.add(folder);
        }
        getSlidingMenu().setSlidingEnabled(false);
        itemGroup.hasSelection = true;
        folder.show();
        // Alpha is reset to 0 first and the view is made visible when the animation starts, so it
        // fades in from transparent.
        fadeView.setAlpha(0.0f);
        fadeView.animate().alpha(1.0f).setDuration(120).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                fadeView.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    /**
     * Loads the desktop items, sizes the grid from the root view, fills it with empty cells and
     * then places each item.
     */
    public void layoutDesktop() {
        try {
            int i;
            if (prefs.getBoolean("isAppLoadingFirstTime", true) || !prefs.getBoolean("isAppUpdated", false)) {
                loadDesktopItems2();
            } else {
                loadDesktopItems();
            }
            float statusBarHeight = FileUtils.pixelsToDp(StatusBarHelper.getTopInset(this), this);
            // Each row takes 85 dp below the status bar, up to 7 rows. An 800 dp root with a 24 dp
            // inset gives 776 / 85 = 9 rows, capped to 7; the sparse setting makes that 6 and the
            // dense setting makes it 8.
            completedCount = (int) ((FileUtils.pixelsToDp(rootLayout.getHeight(), this) - statusBarHeight) / 85.0f);
            completedCount = Math.min(completedCount, 7);
            String grid_size_pref = prefs.getString("desktop_grid_size", "desktop_grid_size_medium");
            if (grid_size_pref.equals("desktop_grid_size_sparse")) {
                completedCount--;
            } else if (grid_size_pref.equals("desktop_grid_size_dense")) {
                completedCount++;
            }
            // A root that has not been laid out has height 0, which yields zero or fewer rows. In
            // that case the counts fall back to 4 columns and 6 rows.
            if (columnCount <= 0) {
                columnCount = 4;
            }
            if (completedCount <= 0) {
                completedCount = 6;
            }
            // columnWidth receives the height share per row and rowHeight receives the width share
            // per column. The grid's column width is set from rowHeight.
            float w = (FileUtils.pixelsToDp(rootLayout.getHeight(), this) - statusBarHeight) - ((float) ((completedCount - 1) * appsHelper.gridSpacing));
            appsHelper.columnWidth = ((int) w) / completedCount;
            w = (FileUtils.pixelsToDp(rootLayout.getWidth(), this) - 10.0f) - ((float) ((columnCount - 1) * appsHelper.gridPadding));
            appsHelper.rowHeight = ((int) w) / columnCount;
            appGrid.setColumnWidth((int) FileUtils.dpToPixels((float) appsHelper.rowHeight, this));
            appGrid.setHorizontalSpacing(appsHelper.gridPadding);
            // The row count is doubled only after the cell sizes are computed. The sizes therefore
            // use the undoubled count, while the grid gets twice as many rows, which placement
            // splits into an upper and a lower half.
            completedCount *= 2;

            SharedPreferences.Editor editor = prefsEditor;
            int i2 = columnCount * completedCount;
            i = i2;
            editor.putString("total_shortcuts", String.valueOf(i2)).apply();
            // At most one extra column is added when the saved items outnumber the cells. With 4
            // columns and 14 rows, 57 items give 5 × 14 = 70 cells. total_shortcuts has already
            // been saved with the count from before that column.
            if (i < desktopAppItems.size()) {
                columnCount++;
                i = columnCount * completedCount;
            }
            for (int i3 = 0; i3 < i; i3++) {
                desktopItems.add(new AppInfo("", false, 2131231323, "", false));
            }
            // Indexed [column][row]. An item's width field holds its column and its height field
            // holds its row, and its list index is row * columnCount + column. With 4 columns,
            // column 2 of row 3 is index 14.
            boolean[][] usedIndeces = (boolean[][]) Array.newInstance(Boolean.TYPE, new int[]{columnCount, completedCount});
            // Each item keeps its saved cell if free; otherwise it takes the first free cell
            // of the upper half of the grid, then of the lower half.
            for (AppInfo item : desktopAppItems) {
                Object obj = "arrangeDesktopItemsList: " + item.name + " " + item.width + " " + item.height;
                if (!(item.height < 0 || item.width < 0 || item.width >= columnCount || item.height >= completedCount || usedIndeces[item.width][item.height])) {
                    desktopItems.set((item.height * columnCount) + item.width, item);
                    usedIndeces[item.width][item.height] = true;
                } else {
                    boolean set = false;
                    for (int j = 0; j < columnCount && !set; j++) {
                        int k = 0;
                        while (k < completedCount / 2 && !set) {
                            if (!usedIndeces[j][k]) {
                                desktopItems.set((columnCount * k) + j, item);
                                usedIndeces[j][k] = true;
                                // The item's fields are overwritten with its new cell, so the save
                                // below stores where it ended up.
                                item.width = j;
                                item.height = k;
                                set = true;
                            }
                            k++;
                        }
                    }
                    for (i = 0; i < columnCount && !set; i++) {
                        for (int l = completedCount / 2; l < completedCount && !set; l++) {
                            if (!usedIndeces[i][l]) {
                                desktopItems.set((columnCount * l) + i, item);
                                usedIndeces[i][l] = true;
                                item.width = i;
                                item.height = l;
                                set = true;
                            }
                        }
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            Log.e("values", "col: " + columnCount + " mod_DesktopItems:" + desktopItems.size());
        }

        // Saving runs on a separate thread so the caller does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveDesktopItems();
            }
        }).start();
        // Both flags go into the shared editor and the apply on the next line writes them
        // together. Later calls then take the loadDesktopItems path.
        prefsEditor.putBoolean("isAppLoadingFirstTime", false);
        prefsEditor.putBoolean("isAppUpdated", true).apply();
    }

    /**
     * Tries BitmapUtils.captureView first, then PixelCopy. The last fallback is the drawing cache
     * of the whole decor view, not only of the given view.
     */
    public final Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = BitmapUtils.captureView(view);
        if (bitmap == null && BitmapUtils.isOreoOrLater) {
            Window window = getWindow();
            try {
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                int[] loc = new int[2];
                view.getLocationInWindow(loc);
                final Rect rect = new Rect(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
                // PixelCopy exists from API 26 (Oreo) on.
                if (BitmapUtils.isOreoOrLater) {
                    PixelCopy.request(window, rect, bitmap, new PixelCopyCallback(), new Handler());
                }
            } catch (Throwable th) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            View rootView = getWindow().getDecorView();
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            // The cache is copied before it is disabled, because disabling it releases the cache
            // bitmap.
            bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    /**
     * Builds a blurred backdrop. A screen-sized bitmap filled with a fixed color is returned when
     * blur is unavailable, or when neither the cached nor the saved wallpaper blur is available. Any
     * failure returns the best bitmap built so far, or null if the outer step fails.
     */
    public Bitmap getBlurredBackground(com.mivorix.computer.pc.launcher.win10.theme.BubbleTextView bubbleTextView, int color) {
        if (blurHelper != null && blurHelper.isBlurUnavailable()) {
            Bitmap bmp = Bitmap.createBitmap(getSearchHelper().widthPx, getSearchHelper().heightPx, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(1493172224);
            return bmp;
        }
        try {
            Bitmap sBmp = blurHelper.blurSource;
            Bitmap bm = null;
            try {
                if (sBmp != null) {
                    // This crops the cached blur to the screen size. createBitmap throws when the
                    // cache is smaller than that, and the outer catch then returns the uncropped
                    // cache.
                    sBmp = Bitmap.createBitmap(sBmp, 0, 0, getSearchHelper().widthPx, getSearchHelper().heightPx);
                }
                // Fall back to the blurred wallpaper saved on disk
                if (sBmp == null || sBmp.isRecycled()) {
                    try {
                        sBmp = BitmapFactory.decodeStream(new FileInputStream(new File(new ContextWrapper(this).getDir("image", 0), "blur")));
                    } catch (Throwable th) {
                        th.printStackTrace();
                        // bm is still null here, so this path ends in the filled fallback below.
                        sBmp = bm;
                    }
                    if (sBmp == null) {
                        bm = Bitmap.createBitmap(getSearchHelper().widthPx, getSearchHelper().heightPx, Bitmap.Config.ARGB_8888);
                        bm.eraseColor(1493172224);
                        return bm;
                    }
                }
                // The drag layer is captured and blurred only when no bubbleTextView is given;
                // otherwise blurBitmap receives null.
                Bitmap bmp1 = BitmapUtils.blurBitmap(this, bubbleTextView != null ? null : captureViewBitmap(dragLayer));
                if (bmp1 == null) {
                    return sBmp;
                }
                try {
                    int w = bmp1.getWidth();
                    int h = bmp1.getHeight();
                    Bitmap ret = Bitmap.createBitmap(w, h, bmp1.getConfig());
                    Canvas c = new Canvas(ret);
                    // The layers are drawn in this order: the wallpaper blur stretched to the
                    // capture's size, then the optional tint, then the blurred capture on top.
                    c.drawBitmap(sBmp, null, new RectF(0.0f, 0.0f, (float) w, (float) h), null);
                    if (color != 0) {
                        c.drawColor(color);
                    }
                    c.drawBitmap(bmp1, 0.0f, 0.0f, null);
                    return ret;
                } catch (Throwable th2) {
                    return bmp1;
                }
            } catch (Throwable th3) {
                return sBmp;
            }
        } catch (Throwable th4) {
            return null;
        }
    }

    @Override
    public void onRuleSelected(String key) {
        disableTextInput(searchBox);
        isFirstLaunch = true;
        for (int i = 0; i < alphabetItems.size(); i++) {
            AppItem item = (AppItem) alphabetItems.get(i);
            // The "@" key selects the "Recent" section. Every matching row calls setSelection, so
            // the last match wins.
            if (item.isHeader() && (((KeyedSelectable) item).key.equals(key) || (((KeyedSelectable) item).key.equals("Recent") && key.equals("@")))) {
                appListView.setSelection(i);
            }
        }
    }

    public void addAppToDesktop(AppEntry info, boolean isUserAction, boolean omitSystemApps) {
        boolean hasEmptySpot = false;
        // Because the search starts from the current time, only apps whose last click is earlier
        // can be evicted. Apps without a use record get updateTimesUsedToday instead.
        long oldestTimestamp = System.currentTimeMillis();
        AppInfo oldestItem = null;
        for (AppInfo item : desktopItems) {
            // The app is already there when an app cell has its label and package, as the
            // AppInfo constructor below sets them.
            if (info.label.equals(item.name) && item.isApp && TextUtils.equals(info.packageName, item.packageName)) {
                if (isUserAction) {
                    Toast.makeText(this, 2131689474, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (item.isApp) {
                String mappingKey = item.packageName + ";" + item.label;
                // Use records are keyed by "packageName;label".
                AppUseInfoTable useInfo = appUseInfoMap.get(mappingKey);
                if (useInfo != null) {
                    if (oldestTimestamp > useInfo.lastClickTimes) {
                        oldestTimestamp = useInfo.lastClickTimes;
                        oldestItem = item;
                    }
                } else {
                    updateTimesUsedToday(item);
                }
            }
            if (item.name.isEmpty()) {
                hasEmptySpot = true;
            }
        }
        // A full desktop frees the cell of the least recently used app
        if (!hasEmptySpot && oldestItem != null) {
            desktopItems.set(desktopItems.indexOf(oldestItem), new AppInfo("", false, 2131231323, "", false));
            hasEmptySpot = true;
        }
        int msgId;
        // When every cell is taken and no app has a use record, nothing is evicted and the
        // desktop-full message is shown.
        if (hasEmptySpot) {
            // System apps are dropped silently when omitSystemApps is set. With that flag set, no
            // success message is shown either.
            if (omitSystemApps && info.isSystem) {
                return;
            }
            final AppInfo newInfo = new AppInfo(info.label, true, info.packageName, info.activityInfo.name, info.isSystem, 0);
            placeItemInGrid(newInfo, 0);
            if (isUserAction) {
                int top;
                int left;
                if (newInfo.width >= 0 && newInfo.height >= 0) {
                    // The ring covers one grid cell, sized as the root size divided by the column
                    // and row counts. max(1, …) guards against a zero count.
                    int cw = rootLayout.getWidth() / Math.max(1, columnCount);
                    int ch = rootLayout.getHeight() / Math.max(1, completedCount);
                    top = newInfo.height * ch;
                    left = newInfo.width * cw;
                    // The ring view is created once and afterwards only moved to the new cell.
                    if (ringView == null) {
                        ringView = new RingView(this, null);
                        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(cw, ch);
                        ringView.setLayoutParams(lp);
                        dragLayer.addView(ringView, lp);
                    }
                    DragLayer.LayoutParams rsv = (DragLayer.LayoutParams) ringView.getLayoutParams();
                    rsv.x = left;
                    rsv.y = top;
                    rsv.positioned = true;
                }
                ringView.setVisibility(0);
                ObjectAnimator pvhX = ObjectAnimator.ofFloat(ringView, "scaleX", new float[]{5.0f, 1.0f});
                ObjectAnimator pvhY = ObjectAnimator.ofFloat(ringView, "scaleY", new float[]{5.0f, 1.0f});
                ObjectAnimator pvhZ = ObjectAnimator.ofFloat(ringView, "alpha", new float[]{0.0f, 1.0f});
                pvhX.setDuration(500);
                pvhY.setDuration(500);
                pvhZ.setDuration(500);
                AnimatorSet animSetXY = new AnimatorSet();
                animSetXY.playTogether(new Animator[]{pvhX, pvhY, pvhZ});
                // AnimatorSet.setDuration overrides the 500 ms set on each child, so each phase
                // lasts 1000 ms. The shrink-out set also waits 200 ms after it is started.
                animSetXY.setDuration(1000);
                ObjectAnimator pvhX2 = ObjectAnimator.ofFloat(ringView, "scaleX", new float[]{1.0f, 5.0f});
                ObjectAnimator pvhY2 = ObjectAnimator.ofFloat(ringView, "scaleY", new float[]{1.0f, 5.0f});
                ObjectAnimator pvhZ2 = ObjectAnimator.ofFloat(ringView, "alpha", new float[]{1.0f, 0.0f});
                pvhX2.setDuration(500);
                pvhY2.setDuration(500);
                pvhZ2.setDuration(500);
                AnimatorSet animSetXY2 = new AnimatorSet();
                animSetXY2.playTogether(new Animator[]{pvhX2, pvhY2, pvhZ2});
                animSetXY2.setDuration(1000);
                animSetXY2.setStartDelay(200);
                animSetXY.addListener(new RepeatingAnimatorListener(this, animSetXY2));
                animSetXY2.addListener(new HideViewAnimatorListener(this));
                animSetXY.start();
            }
            gridAdapter.notifyDataSetChanged();
            if (omitSystemApps) {
                return;
            }
            msgId = 2131689878;
        } else {
            msgId = 2131689880;
        }
        Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
    }

    public boolean addAppToFolder(String folderName, AppInfo item) {
        int i;
        if (desktopFolderApps2 != null && desktopFolderApps2.size() > 0) {
            desktopFolderApps2.clear();
        }
        // Rows are reloaded from the DAO on each call. The number of rows already in the folder
        // becomes the new entry's position.
        desktopFolderApps2 = appIconCache.getAll();
        int foldercount = 0;
        for (i = 0; i < desktopFolderApps2.size(); i++) {
            DesktopFolderAppTable fi = (DesktopFolderAppTable) desktopFolderApps2.get(i);
            if (fi.folderName.equals(folderName)) {
                foldercount++;
            }
            // A duplicate needs the same folder, package and app name. This is the only case that
            // returns false.
            if (fi.folderName.equals(folderName) && fi.pkg.equals(item.packageName) && fi.appName.equals(item.name)) {
                Toast.makeText(this, "App already exist in " + folderName, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        FolderIcon fi2 = (FolderIcon) folderIconMap.get(folderName);
        // The folder view is updated only when its icon is in folderIconMap. The row below is
        // saved either way, at the end of the folder.
        if (fi2 != null) {
            ItemGroup folderInfo = fi2.getFolder().getInfo();
            DesktopFolderAppTable fm = new DesktopFolderAppTable();
            fm.setFolderApp(folderName, item.name, item.isApp, item.packageName, item.label, item.isSystem, foldercount);
            ShortcutInfo appInfo = new ShortcutInfo();
            appInfo.title = fm.appName;
            appInfo.componentName = new ComponentName(fm.pkg, fm.infoName);
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(appInfo.componentName);
            intent.setFlags(268435456);
            appInfo.intent = intent;
            appInfo.rank = folderInfo.items.size();
            com.welrovan.userprofile.AppInfo activityEntry = FileUtils.launchActivity(this, fm.pkg, fm.infoName);
            appInfo.icon = appLoader.getIcon(appInfo.componentName, new ObjectHolder(activityEntry), false, android.os.Process.myUserHandle());
            folderInfo.addItem(appInfo, false);
        }
        appIconCache.saveFolderApp(folderName, item.name, item.isApp, item.packageName, item.label, item.isSystem, foldercount);
        return true;
    }
}
