package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.common.calendar.decorator.DayDecorator;
import com.common.calendar.decorator.DayFacade;
import com.welrovan.desktop.base.IconModel;
import com.welrovan.adapter.IconGridAdapter;
import com.welrovan.adapter.ItemListAdapter;
import com.c.n.a.blur.BlurWallpaperProvider;
import com.welrovan.userprofile.AppInfoProvider;
import com.welrovan.home.core.userprofile.UserHandleCompat;
import com.welrovan.home.core.icon.IconCache;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.IconRequest;
import com.welrovan.app.core.model.ShortcutData;
import com.welrovan.app.core.model.ThemeEntry;
import com.c.n.a.storage.FileUtils;
import com.core.launcher.app.AllAppsHost;
import com.core.launcher.app.AppInfoBase;
import com.talsano.theme.IconPack;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.database.DesktopFolderAppTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.RecentAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.ThemeInfoTable;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.BaseActivity;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint({"WrongConstant"})
public class MainActivity extends BaseActivity implements View.OnClickListener, RulerView.RulerChangeListener, SurfaceHolder.Callback, IconModel.Callbacks, AllAppsHost {
    public IconGridAdapter appListAdapter;
    public ListView appListView;
    public com.c.n.a.storage.GridConfig appsHelper;
    public com.welrovan.database.AppPackageDao appDatabase;
    public BlurWallpaperProvider blurHelper;
    public BroadcastReceiver packageReceiver = new PackageChangeReceiver();
    public ImageView backgroundImage;
    public SharedPreferences prefs;
    public ImageView dismissIcon;
    public IconModel appDataLoader;
    public LinearLayout bottomBarLayout;
    public ImageView recentAppIcon1;
    public ImageView recentAppIcon2;
    public ImageView recentAppIcon3;
    public ImageView recentAppIcon4;
    public LinearLayout startMenuLayout;
    public RelativeLayout recentAppsLayout;
    public RelativeLayout rootLayout;
    public ArrayList<ShortcutData> folderList = new ArrayList<>();
    public ArrayList<AppInfo> desktopItems = new ArrayList<>();
    public ArrayList<ThemeEntry> themeEntries = new ArrayList<>();
    public com.welrovan.database.RecentAppPackageDao recentAppsManager;
    public List<RecentAppPackageTable> recentAppPackages;
    public LinearLayout appListLayout;
    public boolean isWidgetPanelOpen;
    public TextView clockTextView;
    public RulerView rulerView;
    public SurfaceHolder surfaceHolder;
    public ItemListAdapter appsAdapter2;
    public String query;
    public List<ThemeInfoTable> themeInfoList;
    public IconCache appLoader;
    public int brightness = 3;
    public int completedCount = 0;
    public ArrayList<DesktopFolderAppTable> desktopFolderApps = new ArrayList<>();
    public SharedPreferences.Editor editor;
    public com.welrovan.database.WidgetIdsDao workspace;
    public ShortcutData lastNotification = null;
    public ImageView widgetsIcon;

    public final void updateWidgetVisibility() {
        // The widgets icon and the sliding menu are switched together, so the menu can only be
        // slid open while its icon is shown. A missing preference counts as shown.
        if (this.prefs.getBoolean("isShowWidgets", true)) {
            widgetsIcon.setVisibility(View.VISIBLE);
            this.getSlidingMenu().setSlidingEnabled(true);
        } else {
            this.getSlidingMenu().setSlidingEnabled(false);
            widgetsIcon.setVisibility(View.GONE);
        }
    }

    public void removeAllRecentAppPopup(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.recent_apps_remove_popup, null, false);
        // -2 is WRAP_CONTENT for both sides. The last argument makes the popup focusable, so a
        // touch outside dismisses it.
        final PopupWindow popupWindow = new PopupWindow(contentView, -2, -2, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_recent_apps_popup));
        RelativeLayout removeAllApps = (RelativeLayout) contentView.findViewById(R.id.removeAllApps);
        RelativeLayout open2 = (RelativeLayout) contentView.findViewById(R.id.open2);
        RelativeLayout recycleBin = (RelativeLayout) contentView.findViewById(R.id.recycleBin);
        RelativeLayout disableRecent = (RelativeLayout) contentView.findViewById(R.id.disableRecent);
        RelativeLayout deleteAllRecent = (RelativeLayout) contentView.findViewById(R.id.deleteAllRecent);
        contentView.findViewById(R.id.taskbarSettings).setVisibility(View.GONE);
        recycleBin.setVisibility(View.GONE);

        open2.setVisibility(View.GONE);
        disableRecent.setVisibility(View.VISIBLE);
        deleteAllRecent.setVisibility(View.VISIBLE);
        ((TextView) contentView.findViewById(R.id.remove_apps_textView)).setText("Disable Recents");
        ((TextView) contentView.findViewById(R.id.remove_apps_textView)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_popup_disable_recent, 0, 0, 0);
        removeAllApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.removeAllApps(MainActivity.this);
                popupWindow.dismiss();
            }
        });
        deleteAllRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored recent apps and the in-memory list together, so the two cannot
                // disagree.
                MainActivity.this.recentAppsManager.deleteAll();
                MainActivity.this.recentAppPackages.clear();
                // A resource id of 0 clears each recent-app slot image.
                MainActivity.this.recentAppIcon1.setImageResource(0);
                MainActivity.this.recentAppIcon3.setImageResource(0);
                MainActivity.this.recentAppIcon2.setImageResource(0);
                MainActivity.this.recentAppIcon4.setImageResource(0);
                // INVISIBLE keeps the layout's space in the bar, unlike GONE.
                MainActivity.this.recentAppsLayout.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
            }
        });
        disableRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply writes in the background. The bar is hidden right away without waiting for
                // the write.
                MainActivity.this.editor.putBoolean("isRecentAppsEnabled", false);
                MainActivity.this.editor.apply();
                MainActivity.this.recentAppsLayout.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
            }
        });
        // Gravity 80 is Gravity.BOTTOM. The popup sits 60 dp above the bottom edge, converted to
        // pixels for the current density.
        popupWindow.showAtLocation(view, 80, 0, (int) FileUtils.dpToPixels(60.0F, this));
        // The listener is attached after showing, which still takes effect because dismissal
        // happens later.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Immersive mode is reapplied 600 ms after the popup closes rather than at once.
                MainActivity.this.rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.applyImmersiveMode();
                    }
                }, 600L);
            }
        });
    }

    @Override
    public void startAppShortcutOrInfoActivity(View view) {
        Object tag = view.getTag();
        // The view's tag must be an AppInfoBase, otherwise the cast throws ClassCastException. An
        // item without an intent throws IllegalArgumentException.
        AppInfoBase itemInfo = (AppInfoBase) tag;
        Intent intent2 = itemInfo.getIntent();
        if (intent2 != null) {
            // An app is recorded as recent only if the launch succeeded and the intent names an
            // explicit component. Without a component there is no package or class to store.
            if (launchApp(view, intent2, itemInfo)) {
                if (intent2.getComponent() != null) {
                    addRecentItem(new AppInfo((String) itemInfo.title, true, intent2.getComponent().getPackageName(), intent2.getComponent().getClassName(), false), false);
                    return;
                }
                return;
            }
            return;
        }
        throw new IllegalArgumentException("Input must have a valid intent");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // No action needed when the surface changes
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the holder so camera code can draw on this surface once it exists.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera as soon as the preview surface goes away.
        releaseCamera();
    }

    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent2) {
            String action = intent2.getAction();
            // A CLOSE_SYSTEM_DIALOGS broadcast with reason "homekey" is sent when Home is pressed.
            // It closes any open panel or folder and restores the right-side icon.
            if (action != null && action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent2.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    if (appListLayout.getVisibility() == View.VISIBLE) {
                        hideSearchPanel();
                    }
                    if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                        hideTaskbarPanel();
                    }
                    if (startMenuLayout.getVisibility() == View.VISIBLE) {
                        hideRecentPanel();
                    }
                    if (MainActivity.this.findOpenFolder() != null) {
                        MainActivity.this.closeOpenFolder();
                    }
                    MainActivity.this.showRightIcon();
                }
            }
        }
    }

    public void resetSlidingMenu() {
        MainActivity.this.getSlidingMenu().toggle();
    }

    public void registerReceivers() {
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.file.manager.app.install.freeapps_receiver");
        intentFilter2.addAction("com.file.manager.app.uninstall.freeapps_receiver");
        intentFilter2.addAction("android.intent.action.BATTERY_CHANGED");
        intentFilter2.addAction("android.intent.action.AIRPLANE_MODE");
        intentFilter2.addAction("android.intent.action.CONFIGURATION_CHANGED");
        intentFilter2.addAction("android.net.wifi.RSSI_CHANGED");
        intentFilter2.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter2.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        IntentFilter themeFilter = new IntentFilter();
        themeFilter.addAction("com.mivorix.computer.pc.launcher.win10.theme.ACTION_APPLY_THEME");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // PACKAGE_ADDED and PACKAGE_REMOVED carry a package: data URI. A filter without this
        // scheme would not match them, which is why these two actions get their own filter.
        intentFilter.addDataScheme("package");
        // One receiver instance is registered under three filters, and onReceive tells the cases
        // apart by action.
        registerReceiver(packageReceiver, intentFilter);
        registerReceiver(packageReceiver, intentFilter2);
        // The theme action is registered as not exported, so only broadcasts from this app reach
        // it. The same receiver object also serves the two filters above.
        ContextCompat.registerReceiver(this, packageReceiver, themeFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public final void applyAppListStyle() {
        String value = this.prefs.getString("menu_apps_list_style", "menu_apps_list_style_az");
        // A value other than the two known styles leaves the list and ruler exactly as they are.
        if (value.equals("menu_apps_list_style_block")) {
            rulerView.setVisibility(View.GONE);
            appListView.setFastScrollEnabled(true);
            appListView.setFastScrollAlwaysVisible(true);
            appListView.setVerticalScrollBarEnabled(true);
        } else if (value.equals("menu_apps_list_style_az")) {
            rulerView.setVisibility(View.VISIBLE);
            appListView.setFastScrollEnabled(false);
            appListView.setFastScrollAlwaysVisible(false);
            appListView.setVerticalScrollBarEnabled(false);
        }
    }

    public final void applyThemeDrawables() {
        Resources resources = null;
        PackageManager packageManager = getPackageManager();
        if (themeInfoList.size() > 0) {
            try {
                resources = packageManager.getResourcesForApplication(FileUtils.getSavedPackageName(this));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // If the saved theme package is not installed, resources stay null and nothing is
            // changed, not even the top icon.
            if (resources != null) {
                Drawable normal = null;
                Drawable selected = null;
                for (int i = 0; i < themeInfoList.size(); i = i
                        + 1) {
                    ThemeInfoTable themeInfo = themeInfoList.get(i);
                    if (TextUtils.equals("computer.normal.startmenu", themeInfo.pkgName)) {
                        normal = FileUtils.createScaledIcon(this, resources.getDrawable(themeInfo.drawableID), true);
                    } else if (TextUtils.equals("computer.selected.startmenu", themeInfo.pkgName)) {
                        selected = FileUtils.createScaledIcon(this, resources.getDrawable(themeInfo.drawableID), true);
                    } else if (TextUtils.equals("computer.recent.apps.icon", themeInfo.pkgName)) {
                        ((ImageView) findViewById(R.id.openRecentApps)).setImageDrawable(FileUtils.createScaledIcon(this, resources.getDrawable(themeInfo.drawableID), true));
                    } else if (TextUtils.equals("computer.taskbar.arrow", themeInfo.pkgName)) {
                        ((ImageView) findViewById(R.id.icon_start_menu)).setImageDrawable(resources.getDrawable(themeInfo.drawableID));
                    } else if (TextUtils.equals("computer.freeapps_notification", themeInfo.pkgName)) {
                        // The default notification icon applies only while the folder list is
                        // empty. A later "new" entry in the list still overrides it, because
                        // entries are applied in list order.
                        if (folderList.size() == 0) {
                            try {
                                updateTopIcon(FileUtils.createScaledIcon(this, resources.getDrawable(themeInfo.drawableID), false));
                            } catch (Exception e2) {
                                updateTopIcon((Drawable) null);
                            }
                        } else {
                            continue;
                        }
                    } else if (TextUtils.equals("computer.new.freeapps_notification", themeInfo.pkgName)) {
                        try {
                            updateTopIcon(FileUtils.createScaledIcon(this, resources.getDrawable(themeInfo.drawableID), false));
                        } catch (Exception e3) {
                            try {
                                updateTopIcon((Drawable) null);
                            } catch (Exception e22) {
                                e22.printStackTrace();
                                // If clearing the top icon also fails, the method returns here.
                                // The remaining entries and the start-menu drawable are then
                                // skipped.
                                return;
                            }
                        }
                    }
                }
                // The pressed-state drawable is set only when both the normal and selected
                // start-menu images were found. With just one of them, the start button keeps its
                // current look.
                if (!(selected == null || normal == null)) {
                    setPressedStateDrawable(selected, normal);
                }
            }
        } else {
            // With no theme entries, the top icon is cleared.
            updateTopIcon((Drawable) null);
        }
    }

    public boolean isRecycleBinEmpty() {
        File recycleBinDir = new File("/sdcard/Recycle Bin");
        File[] files = recycleBinDir.listFiles();
        // Returns true only when the directory exists, can be listed and holds no entries. A
        // missing or unreadable directory gives null, which counts as not empty.
        if (files != null && files.length == 0) {
            return true;
        }
        return false;
    }

    public class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                String message = "onReceive: " + action;
                String packageName;
                if (TextUtils.equals(action, "android.intent.action.PACKAGE_ADDED")) {
                    packageName = intent.getData().getSchemeSpecificPart();
                    if (!TextUtils.isEmpty(packageName)) {
                        // Only the first launchable activity of the new package is turned into a
                        // recent item. A package with no launcher activity is ignored.
                        List<com.welrovan.userprofile.AppInfo> infoList = AppInfoProvider.getInstance(context).getActivityList(packageName, Process.myUserHandle());
                        if (infoList != null && infoList.size() > 0) {
                            UserHandleCompat user = UserHandleCompat.myUserHandle();
                            IconCache cache = appLoader;
                            IconRequest iconRequest = new IconRequest(MainActivity.this, infoList.get(0), user, cache);
                            appLoader.applyIconTo(iconRequest, infoList.get(0));
                            ((MainActivity) context).addRecentItem(new AppInfo("" + iconRequest.title, true, iconRequest.componentName.getPackageName(), iconRequest.componentName.getClassName(), false, 0), true);
                        }
                    }
                } else if (TextUtils.equals(action, "android.intent.action.PACKAGE_REMOVED") || TextUtils.equals(action, "com.file.manager.app.install.freeapps_receiver") || TextUtils.equals(action, "com.file.manager.app.uninstall.freeapps_receiver")) {
                    // Removals and the custom install and uninstall actions reload the whole app
                    // list instead of patching a single entry.
                    MainActivity.loadApps(MainActivity.this, true);
                } else if (!action.matches("android.intent.action.BATTERY_CHANGED")) {
                    if (action.matches("android.net.wifi.STATE_CHANGE")) {
                        FileUtils.updateNetworkStatus(intent, MainActivity.this, MainActivity.this.backgroundImage, MainActivity.this.clockTextView);
                    } else if (action.matches("android.net.wifi.RSSI_CHANGED")) {
                        FileUtils.showWifiSsid(MainActivity.this, MainActivity.this.clockTextView);
                    } else if (action.matches("android.bluetooth.adapter.action.STATE_CHANGED")) {
                        MainActivity.updateBluetoothState(MainActivity.this);
                    } else if (action.matches("android.intent.action.AIRPLANE_MODE")) {
                        MainActivity.this.updateAirplaneIndicator();
                    } else {
                        if (TextUtils.equals(action, "com.mivorix.computer.pc.launcher.win10.theme.ACTION_APPLY_THEME")) {
                            String themePackage = intent.getStringExtra("EXTRA_THEME_PKG");
                            String title = intent.getStringExtra("EXTRA_THEME_NAME");
                            packageName = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
                            IconPack.setThemeAppName(MainActivity.this, title);
                            IconPack.setThemePackageName(MainActivity.this, themePackage);
                            Context activityContext = MainActivity.this;
                            PreferenceManager.getDefaultSharedPreferences(activityContext);
                            String prefsName = activityContext.getPackageName() + "_preferences";
                            // Store the theme file name in device-protected storage as well as in the regular preferences
                            Context protectedContext = ContextCompat.createDeviceProtectedStorageContext(activityContext);
                            if (protectedContext != null) {
                                // The file name matches the default preferences file,
                                // "<package>_preferences", so the same keys are readable from
                                // direct-boot storage and from normal storage.
                                protectedContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString("theme_file_name", packageName)
                                        .putString("theme_file_nametest", packageName).commit();
                            }
                            // Both writes use commit rather than apply, so the theme file name is
                            // on disk before the finish broadcast below goes out. A receiver that
                            // reads these preferences then sees the new value.
                            activityContext.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS).edit().putString("theme_file_name", packageName)
                                    .putString("theme_file_nametest", packageName).commit();
                            Intent finishIntent = new Intent("com.mivorix.computer.pc.launcher.win10.theme_THEME_APPLY_FINISH_ACTION");
                            finishIntent.setPackage("com.mivorix.computer.pc.launcher.win10.theme");
                            MainActivity.this.sendBroadcast(finishIntent);
                            appLoader.reload();
                            // Marks the widget panel as open once the theme has been applied and
                            // the icon cache reloaded.
                            isWidgetPanelOpen = true;
                        }
                    }
                } else {
                    // Battery updates are handled apart from the network, Bluetooth and airplane
                    // cases.
                    MainActivity.this.onBatteryChanged(intent);
                }
            }
        }
    }

    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bitmap icon;
            String id = intent.getStringExtra("id");
            int iconId = intent.getIntExtra("icon", -1);
            String iconPackage = intent.getStringExtra("package");
            String title = intent.getStringExtra("title");
            String text = intent.getStringExtra("text");
            long time = intent.getLongExtra("postTime", System.currentTimeMillis());
            if (iconId == -1 || iconPackage == null) {
                icon = null;
            } else {
                try {
                    icon = ((BitmapDrawable) getPackageManager().getResourcesForApplication(iconPackage).getDrawable(iconId)).getBitmap();
                } catch (Exception e) {
                    icon = null;
                }
            }
            PendingIntent pendingIntent = intent.getParcelableExtra("pendingIntent");
            String type = intent.getStringExtra("type");
            String info = iconPackage + " Title: " + title + " Text: " + text + " type:" + type;
            ShortcutData item = new ShortcutData(id, icon, title, text, 1, iconPackage, time, pendingIntent);
            int i;
            // Badge counts change only on API 20 and above. The folder list updates below run on
            // every version.
            if (Build.VERSION.SDK_INT >= 20) {
                if (TextUtils.equals(type, "post")) {
                    // Drops a repeat of the previous notification: same title and under one whole
                    // second apart. Example: 999 ms apart gives 0 s and is skipped, while 1500 ms
                    // gives 1 s and is handled. A timestamp older than the last one gives a
                    // negative count and is also skipped.
                    if (lastNotification == null || !lastNotification.title.equals(item.title) || TimeUnit.MILLISECONDS.toSeconds(item.timestamp - lastNotification.timestamp) >= 1) {

                        if (TextUtils.equals("post", type) &&
                                (!TextUtils.isEmpty(item.shortLabel) && !TextUtils.isEmpty(item.packageName))) {
                            for (i = 0; i < desktopItems.size(); i++) {
                                if (desktopItems.get(i).packageName.equals(item.shortcutId)) {
                                    AppInfo itemInfo = desktopItems.get(i);
                                    itemInfo.flags++;
                                    String info1 = "post: " + iconPackage + " " + itemInfo.flags;
                                }
                            }
                        }
                        appListAdapter.notifyDataSetChanged();
                        lastNotification = item;
                    }
                } else {
                    for (i = 0; i < desktopItems.size(); i++) {
                        if (desktopItems.get(i).packageName.equals(item.shortcutId)) {
                            AppInfo itemInfo = desktopItems.get(i);
                            // The badge count is clamped at zero, so more removals than posts
                            // never make it negative.
                            itemInfo.flags--;
                            itemInfo.flags = Math.max(0, itemInfo.flags);
                            String info1 = "remove: " + iconPackage + " " + itemInfo.flags;
                        }
                    }
                    appListAdapter.notifyDataSetChanged();
                }
            }
            // Walks backwards so that removing an entry does not shift the indices still to be
            // visited. Entries whose title equals the incoming id are dropped, except those whose
            // shortcutId is "android".
            for (int i1 = folderList.size() - 1; i1 >= 0; i1--) {
                ShortcutData notification = folderList.get(i1);
                if (notification.title.equals(id) && !notification.shortcutId.equals("android")) {
                    folderList.remove(notification);
                }
            }
            if (!(item.shortcutId == null || item.packageName == null || item.shortLabel == null)) {
                // Removes earlier entries that match the item on shortcutId, packageName and
                // shortLabel, so a repost replaces its old entry instead of stacking a duplicate.
                // Entries with any of these three null are never matched.
                for (int i1 = folderList.size() - 1; i1 >= 0; i1--) {
                    ShortcutData notification = folderList.get(i1);
                    if (notification.shortcutId != null && notification.packageName != null && notification.shortLabel != null && notification.shortcutId.equals(item.shortcutId) && notification.packageName.equals(item.packageName) && notification.shortLabel.equals(item.shortLabel)) {
                        folderList.remove(notification);
                    }
                }
            }
            // Only a post with a non-empty shortLabel and packageName is added back. Any other
            // type just ends after the removals above.
            if (TextUtils.equals("post", type) && !TextUtils.isEmpty(item.shortLabel) && !TextUtils.isEmpty(item.packageName)) {
                folderList.add(item);
            }
            appsAdapter2.notifyDataSetChanged();
            applyThemeDrawables();
        }
    }

    public class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A wallpaper change that arrives while a blur refresh is already running is ignored,
            // not queued.
            if (action != null && action.equals("android.intent.action.WALLPAPER_CHANGED") && !MainActivity.this.blurHelper.isUpdating()) {
                MainActivity.this.blurHelper.refresh();
            }
        }
    }

    public class AllDaysDecorator implements DayDecorator {
        public final Drawable highlightDrawable;

        public AllDaysDecorator() {
            highlightDrawable = MainActivity.this.getResources().getDrawable(R.drawable.ic_menu_check);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return true;
        }

        @Override
        public void decorate(DayFacade view) {
            view.setSelectionDrawable(highlightDrawable);
        }
    }

    public class CalendarDecorator implements DayDecorator {
        /**
         * Today is captured when the decorator is built, so after midnight it keeps marking the
         * previous day until a new decorator is created.
         */
        public final CalendarDay today = CalendarDay.today();
        public final Drawable todayDrawable = MainActivity.this.getResources().getDrawable(R.drawable.ic_today);

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return today.equals(day);
        }

        @Override
        public void decorate(DayFacade view) {
            view.setBackgroundDrawable(todayDrawable);
        }
    }
}
