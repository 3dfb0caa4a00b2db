package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.core.launcher.app.AllAppsHost;
import com.welrovan.desktop.base.GridConfig;
import com.welrovan.desktop.base.IconModel;
import com.welrovan.app.core.item.AppItem;
import com.c.n.a.blur.BlurWallpaperProvider;
import com.welrovan.kit.core.database.HiddenAppPackageDao;
import com.welrovan.database.StartMenuAppPackageDao;
import com.welrovan.database.StartMenuPlaySectionDao;
import com.c.n.a.drag.DragController;
import com.welrovan.app.core.model.AppEntry;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.ShortcutData;
import com.welrovan.app.core.model.ThemeEntry;
import com.welrovan.kit.core.popup.OpenLocationListener;
import com.welrovan.kit.core.popup.OpenSettingsListener;
import com.welrovan.kit.core.popup.PinListener;
import com.welrovan.kit.core.popup.PinToStartListener;
import com.welrovan.kit.core.popup.PinToTaskbarListener;
import com.welrovan.kit.core.popup.PopupDismissListener;
import com.welrovan.kit.core.popup.RemoveFromDesktopListener;
import com.welrovan.kit.core.popup.SendListener;
import com.welrovan.kit.core.popup.UninstallListener;
import com.welrovan.kit.core.popup.UninstallToHomeListener;
import com.welrovan.kit.core.util.LauncherUtils;
import com.c.n.a.storage.TextViewObserver;
import com.welrovan.database.WidgetIdsDao;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.blur.LauncherRootBlurView;
import com.mivorix.computer.pc.launcher.win10.theme.database.HiddenAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuPlaySectionTable;
import com.mivorix.computer.pc.launcher.win10.theme.dragndrop.DragLayer;
import com.mivorix.computer.pc.launcher.win10.theme.folder.Folder;
import com.mivorix.computer.pc.launcher.win10.theme.folder.FolderIcon;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.BaseActivity;
import com.mivorix.computer.pc.launcher.win10.theme.util.HideStartLinearLayout;
import com.mivorix.computer.pc.launcher.win10.theme.util.ShowStartBottomLayer;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.gardera.launcher.allapps.AllAppsContainerView;
import com.gardera.launcher.allapps.horizontal.AppsCustomizeLayout;
import com.gardera.launcher.allapps.horizontal.AppsCustomizePagedView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Launcher home screen. The static app lists are shared by every instance and are replaced or
 * cleared on each loadLauncherApps call.
 */
@SuppressLint({"WrongConstant"})
public class MainActivity extends BaseActivity implements View.OnClickListener, RulerView.RulerChangeListener, SurfaceHolder.Callback, IconModel.Listener, AllAppsHost {

    // Every launcher activity from the last scan, hidden ones included. A new list is assigned on
    // each scan, so references to an older list go stale.
    public static ArrayList<AppEntry> allAppInfos;
    // Launcher activities that are not filtered out as hidden. The same instance is cleared and
    // refilled on each scan, so holders of it see the change.
    public static ArrayList<AppEntry> desktopItems2;
    public LinearLayout startMenuLayout;
    public SharedPreferences.Editor prefsEditor;
    public RelativeLayout backgroundLayout;
    public LinearLayout bottomLayout;
    public StartMenuPlaySectionDao desktopTileStore;
    public PopupWindow popupMenu;
    public LinearLayout appListLayout;
    public LinearLayout bottomBarLayout;
    public MaterialCalendarView calendarView;
    public BlurWallpaperProvider blurHelper;
    public StartMenuAppPackageDao startMenuAppPackageDao;
    public HiddenAppPackageDao hiddenAppPackageDao;
    public String filter;
    public boolean isDesktopShown;
    public boolean isMenuOpen;
    public boolean calendarPanelShown;
    public ImageButton menuButton;
    public Camera camera;
    public ShowStartBottomLayer startMenuDragLayoutLeftTop;
    public AllAppsContainerView appsContainerView;
    public LauncherUtils launcherUtils;
    public AppsCustomizeLayout mAppsCustomizeLayout;
    public GridConfig gridConfig;
    public AppsCustomizePagedView mAppsCustomizeTabHost;
    public DragController dragController;
    public DragLayer dragLayer;
    public List<HiddenAppPackageTable> hiddenPackages;
    public Uri wallpaperUri;
    public ImageView backIcon;
    public ImageView dismissIcon;
    public ImageView backgroundImage;
    public TextViewObserver settingsObserver;
    public AppWidgetHost mAppWidgetHost;
    public AppWidgetManager mAppWidgetManager;
    public WidgetIdsDao workspace;
    public int currentPage;
    public Timer refreshTimer;
    public List<StartMenuPlaySectionTable> startMenuAppPackages;
    public EditText searchBox;
    public HideStartLinearLayout hideStartLinearLayout;
    public TimerTask hideTask;
    public SharedPreferences prefs;
    public List<StartMenuAppPackageTable> startMenuAppScreenPackages;
    public LinearLayout bottomRightLayout;
    public TextView airplaneIndicator;
    public TextView bluetoothIndicator;
    public TextView locationIndicator;
    public boolean showHiddenApps = false;
    public ArrayList<ShortcutData> shortcutArrayList = new ArrayList<>();
    public ArrayList<AppItem> appItems = new ArrayList<>();
    public ArrayList<ThemeEntry> startMenuItems = new ArrayList<>();
    public BroadcastReceiver intentReceiver = new NotificationReceiver();
    public int brightness = 3;
    public HashMap<String, FolderIcon> models = new HashMap<>();
    public ArrayList<AppInfo> desktopItems = new ArrayList<>();
    public ArrayList<ThemeEntry> lifeAtGlanceItems = new ArrayList<>();
    public ArrayList<ThemeEntry> playSectionItems = new ArrayList<>();
    public BroadcastReceiver systemReceiver = new SystemStateReceiver();

    // Rebuilds lifeAtGlanceItems in place and returns that same field, so a list taken from an
    // earlier call changes under its holder. It also writes any missing default tiles to the
    // start-menu table.
    public ArrayList<ThemeEntry> loadLifeAtGlanceItems() {
        if (startMenuAppScreenPackages != null) {
            startMenuAppScreenPackages.clear();
        }
        lifeAtGlanceItems.clear();

        startMenuAppScreenPackages = startMenuAppPackageDao.getAll();
        boolean hasWeatherApp = false;
        int i2 = 0, gmailPosition = 0, appStorePosition = 0, cameraPosition = 0, skypePosition = 0, mapsPosition = 0, fbPosition = 0;
        // An empty table means first run. The nine defaults are added in memory and persisted, and
        // their order here is the order of the tiles.
        if (startMenuAppScreenPackages.size() == 0) {
            lifeAtGlanceItems.add(new ThemeEntry("weather", "", "", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("calendar", "", "", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("gmail", "com.google.android.gm", "", R.drawable.gmail, "#ff0099cc", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("store", "com.android.vending", "", R.drawable.playstore_icon, "#ee007c00", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("camera", "", "", R.drawable.camera_icon, "#ee003ebb", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("skype", "com.skype.raider", "", R.drawable.skype_icon, "#ffffff", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("photos", "com.google.android.apps.photos", "", R.drawable.photos, "#ffff8800", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("maps", "com.google.android.apps.maps", "", R.drawable.maps, "#ee003ebb", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("fb", "com.facebook.katana", "", R.drawable.facebook, "#3B5998", "lifeAtGlance"));

            startMenuAppPackageDao.saveStartMenuApp("weather", "", "");
            startMenuAppPackageDao.saveStartMenuApp("calendar", "", "");
            startMenuAppPackageDao.saveStartMenuApp("gmail", "com.google.android.gm", "");
            startMenuAppPackageDao.saveStartMenuApp("store", "com.android.vending", "");
            startMenuAppPackageDao.saveStartMenuApp("camera", "", "");
            startMenuAppPackageDao.saveStartMenuApp("skype", "com.skype.raider", "");
            startMenuAppPackageDao.saveStartMenuApp("photos", "com.google.android.apps.photos", "");
            startMenuAppPackageDao.saveStartMenuApp("maps", "com.google.android.apps.maps", "");
            startMenuAppPackageDao.saveStartMenuApp("fb", "com.facebook.katana", "");
        } else {
            // Linear search for a row named "weather". Whether one exists decides which rebuild
            // path runs below.
            while (true) {
                int j = i2;
                if (j >= startMenuAppScreenPackages.size()) {
                    break;
                }
                if (TextUtils.equals(startMenuAppScreenPackages.get(j).name, "weather")) {
                    hasWeatherApp = true;
                    break;
                }
                i2 = j + 1;
            }

            // Each stored row becomes one tile, in stored order. The seven known names get fixed
            // icons and colours. Every other name, weather and calendar included, is built from
            // its stored name, pkg and infoName, with icon -1 and colour "#ff0078D7".
            if (hasWeatherApp) {
                for (StartMenuAppPackageTable startMenuApp : startMenuAppScreenPackages) {
                    if (startMenuApp.name.equals("gmail")) {
                        lifeAtGlanceItems.add(new ThemeEntry("gmail", "com.google.android.gm", "", R.drawable.gmail, "#ff0099cc", "lifeAtGlance"));
                    } else if (startMenuApp.name.equals("store")) {
                        lifeAtGlanceItems.add(new ThemeEntry("store", "com.android.vending", "", R.drawable.playstore_icon, "#ee007c00", "lifeAtGlance"));
                    } else if (startMenuApp.name.equals("camera")) {
                        lifeAtGlanceItems.add(new ThemeEntry("camera", "", "", R.drawable.camera_icon, "#ee003ebb", "lifeAtGlance"));
                    } else if (startMenuApp.name.equals("skype")) {
                        lifeAtGlanceItems.add(new ThemeEntry("skype", "com.skype.raider", "", R.drawable.skype_icon, "#ffffff", "lifeAtGlance"));
                    } else if (startMenuApp.name.equals("photos")) {
                        lifeAtGlanceItems.add(new ThemeEntry("photos", "com.google.android.apps.photos", "", R.drawable.photos, "#ffff8800", "lifeAtGlance"));
                    } else if (startMenuApp.name.equals("maps")) {
                        lifeAtGlanceItems.add(new ThemeEntry("maps", "com.google.android.apps.maps", "", R.drawable.maps, "#ee003ebb", "lifeAtGlance"));
                    } else if (startMenuApp.name.equals("fb")) {
                        lifeAtGlanceItems.add(new ThemeEntry("fb", "com.facebook.katana", "", R.drawable.facebook, "#3B5998", "lifeAtGlance"));
                    } else {
                        lifeAtGlanceItems.add(new ThemeEntry(startMenuApp.name, startMenuApp.pkg, startMenuApp.infoName, -1, "#ff0078D7", "lifeAtGlance"));
                    }
                }
            } else {
                // With no weather row, weather and calendar are put first and persisted. Each
                // default name that follows reuses its stored row when indexOfStartMenuApp finds
                // one (a negative index means absent). Otherwise the default is added and saved.
                lifeAtGlanceItems.add(new ThemeEntry("weather", "", "", "lifeAtGlance"));
                lifeAtGlanceItems.add(new ThemeEntry("calendar", "", "", "lifeAtGlance"));
                startMenuAppPackageDao.saveStartMenuApp("weather", "", "");
                startMenuAppPackageDao.saveStartMenuApp("calendar", "", "");

                gmailPosition = indexOfStartMenuApp("gmail");
                if (gmailPosition < 0) {
                    lifeAtGlanceItems.add(new ThemeEntry("gmail", "com.google.android.gm", "", R.drawable.gmail, "#ff0099cc", "lifeAtGlance"));
                    startMenuAppPackageDao.saveStartMenuApp("gmail", "com.google.android.gm", "");
                } else {
                    // A reused row keeps its own name, pkg and infoName but gets the generic icon
                    // (-1) and colour, not the default artwork.
                    StartMenuAppPackageTable startMenuApp2 = startMenuAppScreenPackages.get(gmailPosition);
                    lifeAtGlanceItems.add(new ThemeEntry(startMenuApp2.name, startMenuApp2.pkg, startMenuApp2.infoName, -1, "#ff0078D7", "lifeAtGlance"));
                }

                appStorePosition = indexOfStartMenuApp("store");
                if (appStorePosition < 0) {
                    lifeAtGlanceItems.add(new ThemeEntry("store", "com.android.vending", "", R.drawable.playstore_icon, "#ee007c00", "lifeAtGlance"));
                    startMenuAppPackageDao.saveStartMenuApp("store", "com.android.vending", "");
                } else {
                    StartMenuAppPackageTable startMenuApp3 = startMenuAppScreenPackages.get(appStorePosition);
                    lifeAtGlanceItems.add(new ThemeEntry(startMenuApp3.name, startMenuApp3.pkg, startMenuApp3.infoName, -1, "#ff0078D7", "lifeAtGlance"));
                }

                cameraPosition = indexOfStartMenuApp("camera");
                if (cameraPosition < 0) {
                    lifeAtGlanceItems.add(new ThemeEntry("camera", "", "", R.drawable.camera_icon, "#ee003ebb", "lifeAtGlance"));
                    startMenuAppPackageDao.saveStartMenuApp("camera", "", "");
                } else {
                    StartMenuAppPackageTable startMenuApp4 = startMenuAppScreenPackages.get(cameraPosition);
                    lifeAtGlanceItems.add(new ThemeEntry(startMenuApp4.name, startMenuApp4.pkg, startMenuApp4.infoName, -1, "#ff0078D7", "lifeAtGlance"));
                }

                skypePosition = indexOfStartMenuApp("skype");
                if (skypePosition < 0) {
                    lifeAtGlanceItems.add(new ThemeEntry("skype", "com.skype.raider", "", R.drawable.skype_icon, "#ffffff", "lifeAtGlance"));
                    startMenuAppPackageDao.saveStartMenuApp("skype", "com.skype.raider", "");
                } else {
                    StartMenuAppPackageTable startMenuApp5 = startMenuAppScreenPackages.get(skypePosition);
                    lifeAtGlanceItems.add(new ThemeEntry(startMenuApp5.name, startMenuApp5.pkg, startMenuApp5.infoName, -1, "#ff0078D7", "lifeAtGlance"));
                }

                lifeAtGlanceItems.add(new ThemeEntry("photos", "com.google.android.apps.photos", "", R.drawable.photos, "#ffff8800", "lifeAtGlance"));
                startMenuAppPackageDao.saveStartMenuApp("photos", "com.google.android.apps.photos", "");

                mapsPosition = indexOfStartMenuApp("maps");
                if (mapsPosition < 0) {
                    lifeAtGlanceItems.add(new ThemeEntry("maps", "com.google.android.apps.maps", "", R.drawable.maps, "#ee003ebb", "lifeAtGlance"));
                    startMenuAppPackageDao.saveStartMenuApp("maps", "com.google.android.apps.maps", "");
                } else {
                    StartMenuAppPackageTable startMenuApp6 = startMenuAppScreenPackages.get(mapsPosition);
                    lifeAtGlanceItems.add(new ThemeEntry(startMenuApp6.name, startMenuApp6.pkg, startMenuApp6.infoName, -1, "#ff0078D7", "lifeAtGlance"));
                }

                fbPosition = indexOfStartMenuApp("fb");
                if (fbPosition < 0) {
                    lifeAtGlanceItems.add(new ThemeEntry("fb", "com.facebook.katana", "", R.drawable.facebook, "#3B5998", "lifeAtGlance"));
                    startMenuAppPackageDao.saveStartMenuApp("fb", "com.facebook.katana", "");
                } else {
                    StartMenuAppPackageTable startMenuApp7 = startMenuAppScreenPackages.get(fbPosition);
                    lifeAtGlanceItems.add(new ThemeEntry(startMenuApp7.name, startMenuApp7.pkg, startMenuApp7.infoName, -1, "#ff0078D7", "lifeAtGlance"));
                }
            }
        }
        return lifeAtGlanceItems;
    }

    // Returns the first Folder child of the drag layer whose info is marked open, or null when
    // none is open.
    public Folder findOpenFolder() {
        FrameLayout dragLayer = getDragLayer();
        int count = dragLayer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder) {
                Folder folder = (Folder) child;
                if (folder.getInfo().isOpen) {
                    return folder;
                }
            }
        }
        return null;
    }

    // Rebuilds playSectionItems in place from the tile store and returns the same list instance.
    // Every entry has icon -1 and colour "#26FFFFFF", a white with alpha 0x26 (38 of 255, about
    // 15%).
    public ArrayList<ThemeEntry> loadPlaySections() {
        if (startMenuAppPackages != null) {
            startMenuAppPackages.clear();
        }
        playSectionItems.clear();

        startMenuAppPackages = desktopTileStore.getAll();

        for (int i = 0; i < startMenuAppPackages.size(); i++) {
            playSectionItems.add(new ThemeEntry(startMenuAppPackages.get(i).name, startMenuAppPackages.get(i).pkg,
                    startMenuAppPackages.get(i).infoName, -1, "#26FFFFFF", getString(R.string.tile_group)));
        }
        return playSectionItems;
    }

    public void hideRecentPanel() {
        // The guard makes repeat calls no-ops, so the hide animation and blur removal run once per
        // open.
        if (isMenuOpen) {
            getSlidingMenu().setSlidingEnabled(true);
            startMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_recent_panel_anim));
            // Visibility is set to GONE only after 300 ms so the hide animation can play on a
            // visible view. The flag below changes at once.
            startMenuLayout.postDelayed(new Runnable() {
                public void run() {
                    startMenuLayout.setVisibility(View.GONE);
                    startMenuLayout.clearAnimation();
                }
            }, 300);

            removeBlurView();
            isMenuOpen = false;
        }
    }

    public void hideCalendarPanel() {
        if (calendarPanelShown) {
            getSlidingMenu().setSlidingEnabled(true);
            bottomBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_recent_panel_anim_bottom));
            bottomBarLayout.postDelayed(new Runnable() {
                public void run() {
                    bottomBarLayout.setVisibility(View.GONE);
                    bottomBarLayout.clearAnimation();
                    // Resets the calendar to today once it is hidden, so it reopens on the current
                    // date.
                    calendarView.setCurrentDate(CalendarDay.today());
                    calendarView.d();
                }
            }, 300);
            removeBlurView();
            calendarPanelShown = false;
        }
    }

    /**
     * Hides the search panel.
     */
    public void hideSearchPanel() {
        // Only acts while isDesktopShown is set. The search text is cleared after the hide
        // animation, not before it.
        if (isDesktopShown) {
            appListLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_recent_panel_anim_bottom));
            appListLayout.postDelayed(new Runnable() {
                public void run() {
                    appListLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    searchBox.setText("");
                    appListLayout.clearAnimation();
                }
            }, 300);
            disableTextInput(searchBox);
            // A cancelled java.util.Timer cannot schedule again, so the field is nulled for a new
            // timer to be created next time. hideTask is expected to be non-null whenever
            // refreshTimer is set.
            if (refreshTimer != null) {
                refreshTimer.cancel();
                hideTask.cancel();
                refreshTimer = null;
            }
            getSlidingMenu().setSlidingEnabled(true);
            removeBlurView();
            isDesktopShown = false;
        }
    }

    public void showRightIcon() {
        getSlidingMenu().showContent();
        dismissIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Initializes the controller for the apps customize widget container.
     */
    public void initAllApps() {
        appsContainerView = (AllAppsContainerView) findViewById(R.id.apps_customize_pane);
        AllAppsContainerView appsCustomizeContainer = appsContainerView;
        // The pane may be absent from the layout. The tab host is then left unset.
        if (appsCustomizeContainer != null) {
            // The container's child views are set up before the inner layout and paged view are
            // looked up.
            appsCustomizeContainer.setUpViews();
            mAppsCustomizeLayout = (AppsCustomizeLayout)
                    appsContainerView.findViewById(R.id.apps_customize_layout);
            mAppsCustomizeTabHost = (AppsCustomizePagedView)
                    mAppsCustomizeLayout.findViewById(R.id.apps_customize_pane_content);
            mAppsCustomizeTabHost.setHapticFeedbackEnabled(false);
            mAppsCustomizeTabHost.setup(this);
        }
    }

    public void initAppWidgets() {
        try {
            mAppWidgetManager = AppWidgetManager.getInstance(this);
            // Any failure here is only printed, which leaves mAppWidgetManager or mAppWidgetHost
            // possibly null for later callers.
            mAppWidgetHost = new AppWidgetHost(this, 15);
            // The host receives widget updates only after startListening.
            mAppWidgetHost.startListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateAirplaneIndicator(){
        // A value of 1 means airplane mode is on. A missing setting reads as 0, shown as off.
        boolean isAirPlaneMode = Settings.System.getInt(getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        airplaneIndicator.setBackgroundColor(ContextCompat.getColor(this, isAirPlaneMode ? R.color.colorBlue : R.color.colorWhite));

    }

    public final void updateBluetoothIndicator(){
        // getDefaultAdapter returns null on devices without Bluetooth. That case shows the same
        // white as Bluetooth being off.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlue));
        }else{
            bluetoothIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        }
    }

    public void updateLocationIndicator(){
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // Any exception from the provider check falls through to the white "off" state, like a
            // missing LocationManager.
            try {
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationIndicator.setBackgroundResource(R.color.colorBlue);
                    return;
                }
            } catch (Exception e) {
            }
        }
        locationIndicator.setBackgroundResource(R.color.colorWhite);
    }

    public final void loadLauncherApps() {
        try {
            // Any exception stops the whole scan. desktopItems2 is then left partly filled and
            // buildAppList is not called.
            PackageManager pm = getPackageManager();
            if (desktopItems2 != null) {
                desktopItems2.clear();
            } else {
                desktopItems2 = new ArrayList<>();
            }
            allAppInfos = new ArrayList<>();

            Intent mainIntent = new Intent("android.intent.action.MAIN", null);
            mainIntent.addCategory("android.intent.category.LAUNCHER");
            List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);

            for (ResolveInfo pkgAppInfo : pkgAppsList) {
                AppEntry item = new AppEntry();
                item.label = pkgAppInfo.loadLabel(pm).toString();
                item.packageName = pkgAppInfo.activityInfo.packageName;
                item.activityInfo = pkgAppInfo.activityInfo;
                boolean isHidden = false;
                // Hidden entries are matched by app label, not package name. hiddenPackages must
                // be non-null before this runs.
                if (showHiddenApps) {
                    // Hidden apps stay in the list, only marked as hidden
                    for (int i = 0; i < hiddenPackages.size(); i++) {
                        if (hiddenPackages.get(i).name.equals(item.label)) {
                            item.hidden = true;
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < hiddenPackages.size(); i++) {
                        if (hiddenPackages.get(i).name.equals(item.label)) {
                            isHidden = true;
                            break;
                        }
                    }
                }
                // Without showHiddenApps, a hidden app is left out of desktopItems2 but still
                // added to allAppInfos.
                if (!isHidden) {
                    desktopItems2.add(item);
                }
                allAppInfos.add(item);

                // Stores the first launcher package whose name contains "mms" or "messaging", and
                // only while msg_pkg is empty. Which one wins depends on the order
                // queryIntentActivities returns.
                if ((pkgAppInfo.activityInfo.packageName.contains("mms")
                        || pkgAppInfo.activityInfo.packageName.contains("messaging"))
                        && prefs.getString("msg_pkg", "").isEmpty()) {
                    prefsEditor.putString("msg_pkg", pkgAppInfo.activityInfo.packageName);
                    prefsEditor.apply();
                }
            }
            buildAppList(desktopItems2, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getAllAppsView() {
        return null;
    }

    // Only one menu exists at a time. While popupMenu is set, the existing window is returned
    // unchanged: it is not shown again, and its listeners stay bound to the earlier anchor view.
    public PopupWindow showPopupMenu(final View view) {
        synchronized (this) {
            if (this.popupMenu != null) {
                return popupMenu;
            }
            View popupView = LayoutInflater.from(this).inflate(R.layout.menu_sortby, null, false);
            // Measuring first gives the content a width before the window is shown. offsetX below
            // is computed from it.
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupMenu = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Closes the popup window when touch outside of it - when looses focus
            popupMenu.setOutsideTouchable(true);
            popupMenu.setTouchable(true);
            // Replaces the default background.
            popupMenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_drawable_dialog));

            try {
                // Reads an internal platform animation style by reflection. If it cannot be read,
                // the error is printed and the default popup animation stays.
                Class<?> clazz = Class.forName("com.android.internal.R$style");
                Field field = clazz.getDeclaredField("Animation_DropDownDown");
                field.setAccessible(true);
                Object val = field.get(null);
                if (val != null) {
                    int id = (Integer) val;
                    popupMenu.setAnimationStyle(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            View settings = popupView.findViewById(R.id.action_settings);
            settings.setOnClickListener(new OpenSettingsListener(this));

            View removeFromDesktop = popupView.findViewById(R.id.removeFromDesktop);
            removeFromDesktop.setOnClickListener(new RemoveFromDesktopListener(this));

            View unInstall = popupView.findViewById(R.id.unInstall);
            // Only the uninstall action is given the anchor view.
            unInstall.setOnClickListener(new UninstallListener(this, view));

            View pin = popupView.findViewById(R.id.pin);
            pin.setOnClickListener(new PinListener(this));

            View uninstalltohome = popupView.findViewById(R.id.uninstalltohome);
            uninstalltohome.setOnClickListener(new UninstallToHomeListener(this));

            View send = popupView.findViewById(R.id.send);
            send.setOnClickListener(new SendListener(this));

            View openLocation = popupView.findViewById(R.id.openLocation);
            openLocation.setOnClickListener(new OpenLocationListener(this));

            View onStartMenu = popupView.findViewById(R.id.onStartMenu);
            onStartMenu.setOnClickListener(new PinToStartListener(this));

            View onTaskbar = popupView.findViewById(R.id.onTaskbar);
            onTaskbar.setOnClickListener(new PinToTaskbarListener(this));

            // Shifts the popup left by half its width from centre. A measured width of 400 px
            // gives an x offset of -200.
            int offsetX = popupMenu.getContentView().getMeasuredWidth();
            // Showing a window for a finishing activity fails, so it is skipped then. The window
            // is still kept and returned.
            if (!isFinishing())
                popupMenu.showAtLocation(view, Gravity.CENTER, -(offsetX / 2), 0);
            // Sliding stays disabled while the menu is up. The dismiss listener is attached after
            // the window is shown.
            getSlidingMenu().setSlidingEnabled(false);
            popupMenu.setOnDismissListener(new PopupDismissListener(this));
            return popupMenu;
        }
    }

    /**
     * Sets the background color of various panels.
     */
    public final void setTaskbarBackground(int fullColor, int transparentColor, Drawable bg) {
        View alertbar = findViewById(R.id.alertbar);
        if (bg != null) {
            startMenuDragLayoutLeftTop.setBackground(bg);
        } else {
            int color = fullColor;
            if (prefs.getBoolean("isTransparentTaskBar", false)) {
                // Alpha 128 is about 50% opacity with the RGB kept. 0xFF0078D7 becomes 0x800078D7.
                int alpha = 128;
                int red = Color.red(color);
                int blue = Color.blue(color);
                int green = Color.green(color);
                color = Color.argb(alpha, red, green, blue);
            }
            startMenuDragLayoutLeftTop.setBackgroundColor(color);
        }
        if (prefs.getBoolean("pref_transparency_effect", false)) {
            int alpha = 128;
            int red = Color.red(transparentColor);
            int blue = Color.blue(transparentColor);
            int green = Color.green(transparentColor);
            int color = Color.argb(alpha, red, green, blue);
            bottomRightLayout.setBackgroundColor(color);
            backgroundLayout.setBackgroundColor(color);
            bottomLayout.setBackgroundColor(color);
            alertbar.setBackgroundColor(color);
            // With the bottom layout hidden, the alert bar is made fully transparent instead of
            // tinted.
            if (bottomLayout.getVisibility() == View.GONE) {
                alertbar.setBackgroundColor(Color.TRANSPARENT);
            }
            View reminderLayout = findViewById(R.id.reminder_main_ll);
            reminderLayout.setBackgroundColor(color);
            calendarView.setBackgroundColor(color);
            findViewById(R.id.workspace).setBackgroundColor(color);
            // While the app list is visible and blur is available, a blur is added over
            // hideStartLinearLayout's bounds. These bounds are in its parent's coordinates.
            if (appListLayout.getVisibility() == View.VISIBLE) {
                if (!blurHelper.isBlurUnavailable()) {
                    showBlurOverlay(0, new Rect(hideStartLinearLayout.getLeft(), hideStartLinearLayout.getTop(), hideStartLinearLayout.getRight(), hideStartLinearLayout.getBottom()));
                }
            }
            // Folders restyle in both branches so they follow the new panel colours.
            Collection<FolderIcon> folderIcons = models.values();
            for (FolderIcon folder : folderIcons) {
                folder.getFolder().refreshStyle();
            }
        } else {
            bottomRightLayout.setBackgroundColor(transparentColor);
            backgroundLayout.setBackgroundColor(transparentColor);
            bottomLayout.setBackgroundColor(transparentColor);
            alertbar.setBackgroundColor(transparentColor);
            View reminderLayout = findViewById(R.id.reminder_main_ll);
            reminderLayout.setBackgroundColor(transparentColor);
            calendarView.setBackgroundColor(transparentColor);
            findViewById(R.id.workspace).setBackgroundColor(transparentColor);
            Collection<FolderIcon> folderIcons = models.values();
            for (FolderIcon folder : folderIcons) {
                folder.getFolder().refreshStyle();
            }
        }
    }

    /**
     * Adds a blur overlay, clipped to the given bounds, to the drag layer.
     */
    public void showBlurOverlay(int appId, Rect bounds) {
        // A fresh overlay is inflated with no parent on every call, so the parent check always
        // passes.
        LauncherRootBlurView mBlurView = (LauncherRootBlurView)
                getLayoutInflater().inflate(R.layout.dim_layout, null);
        mBlurView.setBackgroundDrawable(new BitmapDrawable(
                getResources(),
                getBlurredBackground((com.mivorix.computer.pc.launcher.win10.theme.BubbleTextView) null, appId)));
        mBlurView.setClipState(bounds, false);
        if (!(mBlurView.getParent() != null)) {
            // Only one overlay is kept. If a view with the dim_layout id is already in the drag
            // layer, the blurred bitmap built above is discarded.
            if (!(dragLayer.findViewById(R.id.dim_layout) != null)) {
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                dragLayer.addView(mBlurView, lp);
            }
        }
    }

    // Starts an activity under a temporary VM policy that detects all violations and only logs
    // them. Violations during the launch are therefore logged rather than handled by the caller's
    // policy.
    public final void startActivitySafely(Intent intent, Bundle extras) {
        try {
            StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
            try {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
                startActivity(intent, extras);
            } finally {
                // The previous policy is restored even when startActivity throws.
                StrictMode.setVmPolicy(vmPolicy);
            }
        } catch (SecurityException e) {

        }
    }
}
