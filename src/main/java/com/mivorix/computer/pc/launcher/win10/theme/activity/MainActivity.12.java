package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.core.calendar.decor.DayDecorator;
import com.core.calendar.decor.DayViewFacade;
import com.c.pinyin.prefs.AsyncPreferences;
import com.core.launcher.app.AllAppsHost;
import com.welrovan.desktop.base.GridConfig;
import com.welrovan.desktop.base.IconModel;
import com.welrovan.adapter.AppListAdapter;
import com.welrovan.adapter.IconGridAdapter;
import com.c.n.a.blur.BlurWallpaperProvider;
import com.welrovan.database.AppPackageDao;
import com.welrovan.database.DesktopFolderAppDao;
import com.welrovan.database.RecentAppPackageDao;
import com.welrovan.database.ThemeInfoDao;
import com.welrovan.database.WidgetIdsDao;
import com.c.n.a.drag.DragController;
import com.dalnovan.ui.DelayedRefreshDismissListener;
import com.dalnovan.ui.FileExplorerFragment;
import com.dalnovan.ui.MainActionClickListener;
import com.dalnovan.ui.RestartClickListener;
import com.welrovan.app.core.model.AppEntry;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.ThemeEntry;
import com.welrovan.app.core.item.AppItem;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.ListFlingListener;
import com.core.launcher.app.storage.SettingsObserver;
import com.c.n.a.storage.SwipeGestureListener;
import com.c.n.a.storage.TopSwipeListener;
import com.core.support.base.launcher.device.DeviceInfo;
import com.talvilio.store.theme.support.rate.RateUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.blur.LauncherRootBlurView;
import com.mivorix.computer.pc.launcher.win10.theme.database.DesktopFolderAppTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.RecentAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.ThemeInfoTable;
import com.mivorix.computer.pc.launcher.win10.theme.dragndrop.DragLayer;
import com.mivorix.computer.pc.launcher.win10.theme.folder.FolderIcon;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.BaseActivity;
import com.mivorix.computer.pc.launcher.win10.theme.util.CustomGridView;
import com.mivorix.computer.pc.launcher.win10.theme.util.HideStartLinearLayout;
import com.mivorix.computer.pc.launcher.win10.theme.util.ShowStartBottomLayer;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.gardera.launcher.allapps.AllAppsContainerView;
import com.ui.apps.list.adapter.AppsAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

@SuppressLint("WrongConstant")
public class MainActivity extends BaseActivity implements View.OnClickListener, RulerView.RulerChangeListener,
        SurfaceHolder.Callback, IconModel.Listener, AllAppsHost {

    public DesktopFolderAppDao appIconCache;
    public LinearLayout startMenuLayout;
    public SharedPreferences.Editor prefsEditor;
    public Button actionButton;
    public TextView batteryStatusText;
    public LinearLayout desktopLayout;
    public boolean isWidgetPanelOpen;
    public RelativeLayout recentAppsLayout;
    public AppsAdapter appsAdapter;
    public LinearLayout appListLayout;
    public LinearLayout bottomBarLayout;
    public FileExplorerFragment contextController;
    public MaterialCalendarView calendarView;
    public BlurWallpaperProvider blurHelper;
    public IconGridAdapter appListAdapter;
    public CalendarDecorator calendarDecorator;
    public boolean isInitialized;
    public AppListAdapter hiddenAppAdapter;
    public WidgetIdsDao workspace;
    public RecentAppPackageDao recentAppsManager;
    public boolean isMenuOpen;
    public ThemeInfoDao folderHelper;
    public boolean calendarPanelShown;
    public HomeKeyReceiver homeKeyReceiver;
    public ImageButton menuButton;
    public WallpaperChangeReceiver wallpaperChangeReceiver;
    public Camera camera;
    public ShowStartBottomLayer startBottomLayer;
    public AllAppsContainerView allAppsContainer;
    public com.c.n.a.storage.GridConfig appsHelper;
    public GridConfig gridConfig;
    public String[] colorValues;
    public DragController dragController;
    public DragLayer dragLayer;
    public Uri imageUri;
    public int pendingWidgetId;
    public ImageView imageViewSide;
    public SettingsObserver settingsObserver;
    public AppWidgetHost widgetHost;
    public AppWidgetManager appWidgetManager;
    public TopSwipeListener topSwipeListener;
    public GestureDetector topSwipeDetector;
    public RelativeLayout rootLayout;
    public Timer refreshTimer;
    public CustomGridView appGrid;
    public ListFlingListener listFlingListener;
    public List<RecentAppPackageTable> recentAppPackages;
    public GestureDetector listFlingDetector;
    public EditText searchEditText;
    public HideStartLinearLayout hideStartLayout;
    public SwipeGestureListener swipeGestureListener;
    public SharedPreferences prefs;
    public GestureDetector swipeGestureDetector;
    public List<StartMenuAppPackageTable> appPackages;
    public List<ThemeInfoTable> themeInfoList;
    public ImageView allAppsIcon;
    public ImageView backgroundImage;
    public ImageView overlayImage;
    public AppPackageDao appDatabase;
    public List<DesktopFolderAppTable> desktopFolderApps;
    public ArrayList<AppInfo> desktopItems = new ArrayList<>();
    public ArrayList<AppItem> alphabetItems = new ArrayList<>();
    public ArrayList<ThemeEntry> themeEntries = new ArrayList<>();
    public BroadcastReceiver packageReceiver = new PackageChangeReceiver();
    public HashMap<String, FolderIcon> folderIcons = new HashMap<>();
    public int completedCount = 0;
    public int columnCount = 0;
    public ArrayList<AppInfo> desktopAppItems = new ArrayList<>();
    public ArrayList<DesktopFolderAppTable> desktopFolderItems = new ArrayList<>();
    public BroadcastReceiver intentReceiver = new NotificationReceiver();

    // Marks today's date in the calendar panel
    public class CalendarDecorator implements DayDecorator {

        public final CalendarDay today;
        public final Drawable todayDrawable;

        public CalendarDecorator() {
            today = CalendarDay.f();
            // The drawable is loaded once per decorator and reused for every matching day.
            todayDrawable = getResources().getDrawable(R.drawable.action_circle);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return today.equals(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(todayDrawable);
        }
    }

    public final int indexOfStartMenuApp(final String smallAppTitle) {

        // Returns the index of the first exact, case-sensitive name match, or -1 when the list is
        // empty or nothing matches.
        if (appPackages.size() <= 0)
            return -1;

        for (int i = 0; i < appPackages.size(); i++) {
            if (appPackages.get(i).name.equals(smallAppTitle)) {
                return i;
            }
        }

        return -1;

    }

    public void launchSearchResult(int position) {
        try {
            // Any failure, including a non-AppEntry item or a bad position, is caught below. The
            // panel is then not hidden, the text is not cleared and no use is recorded, since
            // those steps run only after startActivity returns.
            AppEntry appEntry = (AppEntry) alphabetItems.get(position);
            // These apps are started through their component instead of the package launch intent
            if (!appEntry.label.equals("Contacts") && !appEntry.label.equals("Dialler") && !appEntry.label.equals("Phone")
                    && !appEntry.label.equals("Voice Search") && !appEntry.label.equals("Google")) {
                startActivity(new Intent(getPackageManager().getLaunchIntentForPackage(appEntry.packageName)));
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(appEntry.packageName, appEntry.activityInfo.name));
                startActivity(intent);
            }
            hideSearchPanel();
            searchEditText.setText("");
            recordAppUse(appEntry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void configureWidget(Intent data) {
        int mAppWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(mAppWidgetId);
        if (appWidgetInfo.configure != null) {
            try {
                Intent mIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                mIntent.setComponent(appWidgetInfo.configure);
                mIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                startActivityForResult(mIntent, 17);
                // Stored only after the configure activity starts. If a SecurityException is
                // thrown, the previous pending id stays as it was.
                pendingWidgetId = mAppWidgetId;
            } catch (SecurityException e) {
                Toast.makeText(MainActivity.this, R.string.no_widget_configurator, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Providers without a configure activity are added straight away.
            addWidget(true, data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        }
    }

    @Override
    public boolean isAllAppsVisible() {
        // Counts as visible only when fully opaque and VISIBLE, so the container reads as hidden
        // for the whole of a fade.
        return allAppsContainer.getAlpha() == 1.0f && allAppsContainer.getVisibility() == View.VISIBLE;
    }

    public void showOptionsPopup() {
        View popupView = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(2131492975, null, false);
        popupView.measure(0, 0);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(2131231171));
        RelativeLayout secondItem = (RelativeLayout) popupView.findViewById(2131296846);
        ((RelativeLayout) popupView.findViewById(2131296862)).setOnClickListener(new MainActionClickListener(this, popupWindow));
        secondItem.setOnClickListener(new RestartClickListener(this, popupWindow));
        View anchor = findViewById(2131296594);
        int anchorHeight = anchor.getMeasuredHeight();
        // Both heights are read before the popup is shown; measure(0, 0) above asks for the
        // unmeasured (UNSPECIFIED) size, so the content height is already valid here.
        int offset = popupWindow.getContentView().getMeasuredHeight() + anchorHeight;
        // Open the popup above the anchor, aligned with the left padding of its container
        popupWindow.showAsDropDown(anchor, -((View) anchor.getParent().getParent()).getPaddingLeft(), -offset);
        popupWindow.setOnDismissListener(new DelayedRefreshDismissListener(this));
    }

    @Override
    public AllAppsContainerView getAllAppsContainer(){
        return allAppsContainer;
    }

    public void updateBatteryLevel(Intent batteryIntent) {
        int level = batteryIntent.getIntExtra("level", 0);
        batteryStatusText.setText(String.valueOf(level) + "%");

        //Update battery images
        if (level < 15)
            batteryStatusText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.battery_lvl1), null, null);
        else if (level < 40)
            batteryStatusText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.battery_lvl2), null, null);
        else if (level < 65)
            batteryStatusText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.battery_lvl3), null, null);
        else if (level < 90)
            batteryStatusText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.battery_lvl4), null, null);
        else if (level <= 100)
            batteryStatusText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.battery_999), null, null);
    }

    public final void refreshAllApps() {
        // The app list is reloaded before the adapter is told to redraw.
        loadLauncherApps();
        hiddenAppAdapter.notifyDataSetChanged();
    }

    @Override
    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public void removeFolder(String folderName) {

        FrameLayout folderIcon = getOrCreateFolderIcon(folderName);
        if (folderIcon != null && folderIcon.getParent() != null)
            ((ViewGroup) folderIcon.getParent()).removeView(folderIcon);

        if (desktopFolderApps != null && desktopFolderApps.size() > 0)
            desktopFolderApps.clear();

        // Reloaded from the DAO, so the result does not depend on the list held before.
        desktopFolderApps = appIconCache.getAll();
        // Runs backwards so each removal does not shift entries that are still to be visited.
        for (int i = desktopFolderApps.size() - 1; i >= 0; i--) {
            if (desktopFolderApps.get(i).folderName.equals(folderName))
                desktopFolderApps.remove(i);
        }

        // The whole table is replaced by the filtered list, which drops every row of this folder.
        appIconCache.deleteAll();
        appIconCache.saveAll(desktopFolderApps);
    }

    public final void releaseCamera() {
        if (camera != null) {
            // Order matters: preview stopped and callback cleared before release. The field is
            // nulled so a repeated call does nothing.
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public final void uninstallPackage(String packages) {
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        // The uninstall intent needs a "package:" URI naming the package.
        intent.setData(Uri.parse("package:" + packages));
        // EXTRA_RETURN_RESULT makes the uninstaller return a result to onActivityResult under
        // request code 1243.
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(intent, 1243);
    }

    public void removeBlurView() {
        final LauncherRootBlurView blurView = dragLayer.findViewById(R.id.topLayer);
        if (blurView != null) {
            Drawable previewDrawable = blurView.getBackground();
            if (previewDrawable != null) {

                // The background is cleared before the view leaves the drag layer.
                blurView.setBackgroundDrawable(null);
            }

            dragLayer.removeView(blurView);

        }
    }

    @Override
    public Context getContext(){
        return MainActivity.this;
    }

    @Override
    public void onAllAppsClosed() {
    }

    public void scrollToThisPc() {
        int targetPosition = -1;
        for (int i = 0; i < recentAppPackages.size(); i++) {
            // Only the first matching item is removed. Its stored position, not its list index,
            // selects the row to delete.
            RecentAppPackageTable item = recentAppPackages.get(i);
            if (item.name.endsWith("User")
                    || item.name.endsWith("This PC")
                    || item.name.endsWith("Recycle Bin")
                    || item.name.endsWith("Network")) {
                targetPosition = item.position;
                break;
            }
        }

        if (targetPosition != -1) {
            recentAppsManager.deleteByPosition(targetPosition);
        }
        // The recent list refreshes even when nothing matched.
        refreshRecentApps();
    }

    public void saveDesktopItems() {
        // The table is rewritten from scratch, so the stored order always follows desktopItems.
        appDatabase.deleteAll();
        for (int i = 0; i < desktopItems.size(); i++) {
            AppInfo itemInfo = desktopItems.get(i);
            // Every entry writes exactly one row, so the stored row count always equals
            // desktopItems.size(). Only entries whose title is null keep their fields; the rest
            // are stored as blank rows.
            if (itemInfo.title == null)
                appDatabase.saveAppPackage(itemInfo.name, itemInfo.isApp, itemInfo.packageName, itemInfo.label,
                        itemInfo.isSystem, itemInfo.flags, itemInfo.width, itemInfo.height);
            else {
                appDatabase.saveAppPackage("", false, "", null, false, 0, 0, 0);
            }
        }
    }

    public void pickWidget() {
        // The newly allocated id travels with the picker intent. The result arrives under request
        // code 16.
        int appWidgetId = widgetHost.allocateAppWidgetId();
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        startActivityForResult(pickIntent, 16);
    }

    public void applyImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // These flags let content draw behind the status and navigation bars without hiding the
        // bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public final void updateTaskbarHeight() {
        if (startBottomLayer != null) {
            // Taskbar height is 55dp plus the bottom inset
            startBottomLayer.getLayoutParams().height = (int) FileUtils.dpToPixels(55f, MainActivity.this) + startBottomLayer.getInsets().bottom;
            startBottomLayer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public void showStartMenu() {
        // Any open folder is closed and sliding disabled before the menu appears.
        isMenuOpen = true;
        if (findOpenFolder() != null)
            closeOpenFolder();
        getSlidingMenu().setSlidingEnabled(false);
        startMenuLayout.setVisibility(View.VISIBLE);
        startMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_animation));

        // Blur is drawn only when the transparency preference is on and the blur helper is
        // enabled.
        if (prefs.getBoolean("pref_transparency_effect", false) && !blurHelper.isBlurUnavailable()) {
            if (findViewById(R.id.startLeft) != null)
                findViewById(R.id.startLeft).post(new Runnable() {
                    public void run() {
                        // Posted so startLeft has been laid out after becoming visible. Otherwise
                        // its bounds could still be zero.
                        Rect r = new Rect(findViewById(R.id.startLeft).getLeft(),
                                findViewById(R.id.startLeft).getTop(),
                                findViewById(R.id.startLeft).getRight(),
                                findViewById(R.id.startLeft).getBottom());
                        showBlurOverlay(0, r);
                    }
                });
        }
    }

    public void showInfoDialog() {
        if (!isFinishing()) {
            new MaterialAlertDialogBuilder(this, com.google.android.material.R.style.Theme_MaterialComponents_DayNight_Dialog_Alert).setTitle(R.string.information).setMessage(R.string.change_default_launcher).setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            }).show();
        }
    }

    public void showCalendar() {
        calendarPanelShown = true;
        if (findOpenFolder() != null)
            closeOpenFolder();
        getSlidingMenu().setSlidingEnabled(false);
        if (calendarDecorator != null) {
            calendarView.b(calendarDecorator);
        }
        // The decorator reads its day in its constructor, so building a new one on every opening
        // captures that day afresh.
        calendarDecorator = new CalendarDecorator();
        calendarView.a(calendarDecorator);

        bottomBarLayout.setVisibility(View.VISIBLE);
        bottomBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), 2130772011));
        if (prefs.getBoolean("pref_transparency_effect", false) && !blurHelper.isBlurUnavailable()) {
            if (findViewById(R.id.taskbar_bottom) != null && calendarView != null)
                findViewById(R.id.taskbar_bottom).post(new Runnable() {
                    // Two posts: the rectangle spans from the taskbar's top-left to the calendar's
                    // bottom-right. Each corner is read after its own view has been laid out.
                    public void run() {
                        final int left = findViewById(R.id.taskbar_bottom).getLeft();
                        final int top = findViewById(R.id.taskbar_bottom).getTop();
                        calendarView.post(new Runnable() {
                            public void run() {
                                int right = calendarView.getRight();
                                int bottom = calendarView.getBottom();
                                Rect r = new Rect(left, top, right, bottom);
                                showBlurOverlay(0, r);
                            }
                        });
                    }
                });
        }
    }

    @Override
    public void onAllAppsLongClick(View v) {
    }

    @Override
    public void onDestroy() {
        // Each receiver is unregistered in its own try, so one that was never registered
        // (IllegalArgumentException) does not stop the rest of the cleanup.
        try {
            unregisterReceiver(packageReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(intentReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        try {
            unregisterReceiver(homeKeyReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        try {
            unregisterReceiver(wallpaperChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cancelled and nulled so a later check sees no timer.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);

        // Stop listening for widget updates
        try {
            widgetHost.stopListening();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSlidingMenu().removeCallbacks(b2);

        prefs.unregisterOnSharedPreferenceChangeListener(Z1);

        // Runs last, after all listeners and receivers are released.
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request 124 is handled here. Other codes go to the superclass.
        if (requestCode != 124) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Both storage permissions start as granted, so a permission missing from the results
        // counts as granted. An empty result (a cancelled request) therefore never reaches
        // finish().
        Map<String, Integer> perms = new HashMap<>();
        // Fill with defaults
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

        //parse results
        for (int i = 0; i < permissions.length; i++) {
            // Assumes permissions and grantResults have the same length; each result replaces the
            // default for its permission.
            perms.put(permissions[i], grantResults[i]);
        }

        //check for all permission
        if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\n" +
                            "Relaunch My App or allow permissions in Applications Settings",
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Receivers are registered on every resume.
        registerReceivers();

        updateLocationIndicator();
        updateBrightnessLabel();

        // Delayed by 600 ms before the system UI flags are applied again.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                applyImmersiveMode();
            }
        }, 600);

        // recreate() is asynchronous, so the flag reset on the next line still runs before the
        // activity is rebuilt.
        if (isWidgetPanelOpen) {
            recreate();
            isWidgetPanelOpen = false;
        }

        // Settings flags are static and consumed once. Each is cleared right after it is acted on.
        if (LauncherSettingsActivity.desktopRefreshNeeded) {
            appListAdapter.notifyDataSetChanged();
            LauncherSettingsActivity.desktopRefreshNeeded = false;
        }
        if (LauncherSettingsActivity.restartPending) {
            recreate();
            LauncherSettingsActivity.restartPending = false;
        }

        if (startBottomLayer != null)
            startBottomLayer.updateIconVisibility();

        // A missing preference counts as enabled.
        if (!prefs.getBoolean("isRecentAppsEnabled", true))
            recentAppsLayout.setVisibility(View.INVISIBLE);
        else if (prefs.getBoolean("isRecentAppsEnabled", true)) {

            refreshRecentApps();

            actionButton.setVisibility(View.GONE);
        }

        if (appsAdapter != null)
            appsAdapter.notifyDataSetChanged();

        // Registered on every resume and unregistered only in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(intentReceiver, new IntentFilter("com.mivorix.computer.pc.launcher.win10.themenotification_Msg"));

        // One-shot flag. The theme reset runs on a single resume and the flag is cleared at the
        // end. Here the start menu default carries alpha 0xDD, while the fallback below uses 0xFF.
        if (prefs.getBoolean("isApplyDefaultTheme", false)) {
            folderHelper.deleteAll();
            themeInfoList.clear();
            appListAdapter.notifyDataSetChanged();

            startBottomLayer.updateTaskbarIcons();
            applyThemeDrawables();

            //set task bar/start menu background color
            setTaskbarBackground(Color.parseColor(prefs.getString("taskbar_color", "#000206")),
                    Color.parseColor(prefs.getString("startmenu_color", "#DD171717")),
                    null);

            menuButton.setImageResource(R.drawable.start_icon_rounded);
            ((ImageView) findViewById(R.id.searchButton)).setImageResource(R.drawable.bing_logo);

            updateTopIcon(null);
            updateTaskbarHeight();

            prefsEditor.putBoolean("isApplyDefaultTheme", false);
            prefsEditor.putString("taskbar_drawable_id", null);
            prefsEditor.apply();
        }

        // A stored colour index overrides the theme colours on every resume. The same entry is
        // used twice: "#" + value for the taskbar and "#FF" + value for the start menu. "1E90FF"
        // gives #1E90FF and #FF1E90FF. Entries must be six hex digits and the index must lie
        // inside colorValues, or parseColor or the array access throws.
        int colorPos = prefs.getInt("color_pos", -1);
        if (colorPos != -1) {
            //set custom task bar background color
            setTaskbarBackground(Color.parseColor("#" + colorValues[colorPos]),
                    Color.parseColor("#FF" + colorValues[colorPos]),
                    null);

            prefsEditor.putString("taskbar_drawable_id", null);
            prefsEditor.apply();
        } else if (prefs.getString("taskbar_drawable_id", "").isEmpty()) {
            //set default task bar background color and opacity
            setTaskbarBackground(Color.parseColor(prefs.getString("taskbar_color", "#000206")),
                    Color.parseColor(prefs.getString("startmenu_color", "#FF171717")),
                    null);
        }

        if (DeviceInfo.needsRuntimePermissions) {
            // isInitialized stays false until read-storage access is granted. Once true it is
            // never checked again, so the blur refresh runs only on that transition.
            if (!isInitialized) {
                isInitialized = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (isInitialized) {
                    if (blurHelper != null) {
                        blurHelper.refresh();
                    }
                }
            }
        } else {
            isInitialized = true;
        }

        RateUtils.reportRateClicks(MainActivity.this);
    }

    @Override
    public void onStart() {
        updateBluetoothIndicator();
        updateAirplaneIndicator();

        super.onStart();
        // Registered after super.onStart and removed in onDestroy.
        prefs.registerOnSharedPreferenceChangeListener(Z1);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stores the stop time in epoch milliseconds.
        AsyncPreferences.getInstance(this).putLong(AsyncPreferences.getDefaultPreferencesName(this), "pref_launcher_stop_times",
                System.currentTimeMillis());
    }

    public void showCameraPermissionDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this,
                androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("Notice")
                .setMessage("User this feature need Camera Permission, please allow it")
                .setPositiveButton(2131689665, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Camera access is requested under request code 200.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 200);
                        dialog.dismiss();
                    }
                }).setNegativeButton(2131689549, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    //Sidebar function
    public void toggleStartMenu() {
        // Does nothing until contextController has been set.
        if (contextController == null) {
            return;
        }

        // The root and desktop layouts always switch to opposite visibility. Either way, an open
        // search or calendar panel is closed.
        if (rootLayout.getVisibility() == View.VISIBLE) {
            rootLayout.setVisibility(View.GONE);
            desktopLayout.setVisibility(View.VISIBLE);

            actionButton.setBackgroundResource(R.drawable.rounded_sidemenu_bg);
            if (appListLayout.getVisibility() == View.VISIBLE)
                hideSearchPanel();
            if (bottomBarLayout.getVisibility() == View.VISIBLE)
                hideCalendarPanel();
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            desktopLayout.setVisibility(View.GONE);

            actionButton.setBackgroundResource(R.drawable.rounded_sidemenu);
            if (appListLayout.getVisibility() == View.VISIBLE)
                hideSearchPanel();
            if (bottomBarLayout.getVisibility() == View.VISIBLE)
                hideCalendarPanel();
        }
    }
}
