package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.StrictMode;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.c.n.a.blur.BlurWallpaperProvider;
import com.c.n.a.drag.DragController;
import com.c.n.a.storage.AppIntents;
import com.c.n.a.storage.BitmapUtils;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.ListFlingListener;
import com.c.n.a.storage.ObjectHolder;
import com.c.n.a.storage.PixelCopyCallback;
import com.c.n.a.storage.SwipeGestureListener;
import com.c.n.a.storage.TextViewObserver;
import com.c.n.a.storage.TopSwipeListener;
import com.c.pinyin.PinyinHelper;
import com.c.pinyin.prefs.AsyncPreferences;
import com.charging.model.MobiOfferService;
import com.dalnovan.ui.InitRunnable;
import com.core.launcher.app.AllAppsHost;
import com.core.launcher.app.AppInfoBase;
import com.welrovan.app.core.model.NameComparator;
import com.core.main.launcher.label.LabelResolver;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import com.dalnovan.ui.CancelClickListener;
import com.dalnovan.ui.DelayedRefreshDismissListener;
import com.dalnovan.ui.FileExplorerFragment;
import com.dalnovan.ui.HideAnimationListener;
import com.dalnovan.ui.HideViewAnimatorListener;
import com.dalnovan.ui.MainActionClickListener;
import com.dalnovan.ui.NotifyPhotosTask;
import com.dalnovan.ui.RepeatingAnimatorListener;
import com.dalnovan.ui.RestartClickListener;
import com.dalnovan.ui.TermsCallbackImpl;
import com.gardera.launcher.BubbleTextView;
import com.gardera.launcher.allapps.AllAppsContainerView;
import com.gardera.launcher.allapps.AllAppsRecyclerViewContainerView;
import com.gardera.launcher.allapps.horizontal.AppsCustomizeLayout;
import com.gardera.launcher.allapps.horizontal.AppsCustomizePagedView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.image.util.ImageUtils;
import com.mivorix.computer.pc.launcher.win10.theme.PinnedSectionListView;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.alive.AliveJobService;
import com.mivorix.computer.pc.launcher.win10.theme.blur.LauncherRootBlurView;
import com.mivorix.computer.pc.launcher.win10.theme.database.AppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.AppUseInfoTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.DesktopFolderAppTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.HiddenAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.RecentAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuAppsSectionTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuPlaySectionTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.ThemeInfoTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.WidgetIdsTable;
import com.mivorix.computer.pc.launcher.win10.theme.dragndrop.DragLayer;
import com.mivorix.computer.pc.launcher.win10.theme.folder.Folder;
import com.mivorix.computer.pc.launcher.win10.theme.folder.FolderIcon;
import com.mivorix.computer.pc.launcher.win10.theme.guide.LauncherLoadingTermsView;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.BaseActivity;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.lib.SlidingMenu;
import com.mivorix.computer.pc.launcher.win10.theme.util.CustomGridView;
import com.mivorix.computer.pc.launcher.win10.theme.util.HideStartLinearLayout;
import com.mivorix.computer.pc.launcher.win10.theme.util.ShowStartBottomLayer;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RingView;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.talsano.theme.IconPack;
import com.talvilio.store.theme.KKStoreTabHostActivity;
import com.talvilio.store.theme.WallpaperCropperActivity;
import com.talvilio.store.theme.support.rate.RateUtils;
import com.welrovan.adapter.AppListAdapter;
import com.welrovan.adapter.CardAdapter;
import com.welrovan.adapter.IconGridAdapter;
import com.welrovan.adapter.ItemListAdapter;
import com.welrovan.analytics.event.EventLogger;
import com.welrovan.app.core.item.AppItem;
import com.welrovan.app.core.model.AppEntry;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.IconRequest;
import com.welrovan.app.core.model.ItemGroup;
import com.welrovan.app.core.model.KeyedSelectable;
import com.welrovan.app.core.model.LauncherItem;
import com.welrovan.app.core.model.ShortcutData;
import com.welrovan.app.core.model.ShortcutInfo;
import com.welrovan.app.core.model.ThemeEntry;
import com.welrovan.core.base.ui.ConfirmClickListener;
import com.dalnovan.ui.ImmersiveModeDismissListener;
import com.welrovan.database.AppPackageDao;
import com.welrovan.database.AppUseInfoDao;
import com.welrovan.database.DesktopFolderAppDao;
import com.welrovan.database.HiddenAppPackageDao;
import com.welrovan.database.RecentAppPackageDao;
import com.welrovan.database.StartMenuAppPackageDao;
import com.welrovan.database.StartMenuAppsSectionDao;
import com.welrovan.database.StartMenuPlaySectionDao;
import com.welrovan.database.TaskBarAppPackageDao;
import com.welrovan.database.ThemeInfoDao;
import com.welrovan.database.WidgetIdsDao;
import com.c.n.a.storage.Registry;
import com.welrovan.desktop.base.ContextManager;
import com.welrovan.desktop.base.GridConfig;
import com.welrovan.desktop.base.IconModel;
import com.welrovan.home.core.graphics.DrawableConverter;
import com.welrovan.home.core.icon.IconCache;
import com.welrovan.home.core.userprofile.UserHandleCompat;
import com.welrovan.home.ui.GridLayoutProvider;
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
import com.welrovan.support.common.alive.config.AliveConfig;
import com.welrovan.userprofile.AppInfoProvider;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Launcher home screen. onActivityResult routes every sub-screen result by request code, and
 * onBackPressed closes one layer per press.
 *
 * Main launcher screen. It is the click target for the quick-settings tiles and owns the camera
 * used as a flashlight, so the camera must be released whenever the torch goes off or fails.
 *
 * The launcher's main screen, holding the desktop grid, the app list, folders and blurred
 * backgrounds.
 *
 * Launcher home screen. The static app lists are shared by every instance and are replaced or
 * cleared on each loadLauncherApps call.
 *
 * Main launcher screen. The desktop grid, Start tiles and taskbar shortcuts all open their
 * long-press popups from here. Every popup re-applies immersive mode 600 ms after it is dismissed.
 *
 * Launcher home screen. It owns the desktop grid, recent-app list, usage records, sliding-menu
 * widgets and folder overlay, and launches apps for the all-apps host.
 */
@SuppressLint("WrongConstant")
public class MainActivity extends BaseActivity implements View.OnClickListener, RulerView.RulerChangeListener,
        SurfaceHolder.Callback, IconModel.Listener, AllAppsHost {

    /**
     * Static fields are shared by every instance of this activity and can outlive any one of them.
     */
    // Every launcher activity from the last scan, hidden ones included. A new list is assigned on
    // each scan, so references to an older list go stale.
    public static ArrayList<AppEntry> allAppInfos;
    public static ArrayList<AppEntry> appEntryCache;
    /**
     * This is static, so it outlives any one activity instance. It is recycled before a new
     * wallpaper replaces it.
     */
    public static Bitmap wallpaperBitmap;
    public DesktopFolderAppDao desktopFolderAppDao;
    public LinearLayout startMenuLayout;
    public TextView flashStatusView;
    public SharedPreferences.Editor editor;
    public LinearLayout slidingMenuItemsLayout;
    public TextView locationView;
    public Button actionButton;
    public SurfaceHolder cameraPreviewHolder;
    public TextView wifiIndicator;
    public LinearLayout desktopLayout;
    public Camera.Parameters cameraParameters;
    public RelativeLayout widgetLayout;
    public LinearLayout bottomLayout;
    public StartMenuPlaySectionDao startMenuPlaySectionDao;
    public List<WidgetIdsTable> widgetIdList;
    public boolean isWidgetPanelOpen;
    public RelativeLayout recentAppsLayout;
    public PopupWindow popupWindow;
    public SectionedRecyclerViewAdapter appsAdapter;
    public AppUseInfoDao appUseInfoDao;
    public LinearLayout appListLayout;
    public List<AppUseInfoTable> mUserInfoList;
    public LinearLayout bottomBarLayout;
    public MaterialCalendarView calenderView;
    public BlurWallpaperProvider blurHelper;
    public IconGridAdapter appListAdapter;
    public CalendarDecorator calendarDecorator;
    public boolean calendarPanelShown;
    public StartMenuAppPackageDao appPackageDao;
    public RulerView rulerView;
    public SurfaceHolder previewSurfaceHolder;
    public WidgetIdsDao workspace;
    public SurfaceView surfaceView;
    public TaskBarAppPackageDao taskBarAppPackageDao;
    public String currentQuery;
    public boolean recycleBinExists;
    public RecentAppPackageDao recentAppsManager;
    public boolean documentsExists;
    public ThemeInfoDao themeInfoDao;
    public boolean showHiddenApps;
    public List<StartMenuAppsSectionTable> startMenuApps;
    public HomeKeyReceiver homeKeyReceiver;
    public ImageButton menuButton;
    public StartMenuAppsSectionDao startMenuAppsSectionDao;
    public WallpaperChangeReceiver wallpaperChangeReceiver;
    public Camera camera;
    public ShowStartBottomLayer taskBarLayout;
    public AllAppsContainerView appsContainerView;
    public LabelResolver cameraRecorderHelper;
    public boolean isLoaded;
    public AppsCustomizeLayout mAppsCustomizeLayout;
    public String[] colorValues;
    public AppsCustomizePagedView mAppsCustomizeTabHost;
    public DragController dragController;
    public List<AppPackageTable> appPackageList;
    public DragLayer dragLayer;
    public List<HiddenAppPackageTable> hiddenApps;
    public FolderIcon folderIcon;
    public Uri fileUri;
    public RingView ringView;
    public ImageView backIcon;
    public View fadeView;
    public ImageView dismissIcon;
    public int launchCount;
    public ImageView backgroundImage;
    public LauncherLoadingTermsView loadingTermsView;
    public TextViewObserver settingsObserver;
    public AppWidgetHost mAppWidgetHost;
    public AppWidgetManager mAppWidgetManager;
    public SwipeGestureListener taskBarGestureListener;
    public GestureDetector gestureDetector;
    public int pendingWidgetId;
    public RelativeLayout mainLayout;
    public Timer refreshTimer;
    public CustomGridView appGrid;
    public List<StartMenuPlaySectionTable> playSections;
    public TopSwipeListener appsGridGesture;
    public List<RecentAppPackageTable> recentAppPackages;
    public GestureDetector gridGestureDetector;
    public EditText searchBox;
    public HideStartLinearLayout hideStartLayout;
    public TimerTask hideTask;
    public ListFlingListener flingListener;
    public SharedPreferences prefs;
    public GestureDetector hideStartGestureDetector;
    public List<StartMenuPlaySectionTable> startMenuAppPackages;
    public ListView appListView;
    public List<ThemeInfoTable> themeInfoList;
    public HiddenAppPackageDao hiddenAppStore;
    public LinearLayout bottomRightLayout;
    public TextView batteryText;
    public ImageView allAppsIcon;
    public TextView airplaneView;
    public ImageView recentAppIcon4;
    public TextView bluetoothView;
    public IconCache launcherPreferences;
    public ImageView recentAppIcon1;
    public TextView brightnessView;
    public IconModel launcherModel;
    public ImageView recentAppIcon3;
    public TextView clockTextView;
    public ImageView recentAppIcon2;
    /**
     * Each entry needs width and height fields that hold a grid column and row.
     */
    public List<DesktopFolderAppTable> desktopFolderApps;
    public TextView batteryTextView;
    public TextView batteryStatusText;
    public boolean isMenuOpen = false;
    public boolean isDesktopShown = false;
    public boolean isInitialized = false;
    public boolean isRecentOpen = false;
    /**
     * Flat desktop grid in row-major order: the cell at (column, row) is at index row *
     * columnCount + column. The list must already hold columnCount * completedCount entries,
     * because cells are only ever replaced with set(), never appended.
     */
    public ArrayList<AppInfo> desktopItems = new ArrayList<>();
    public ArrayList<ShortcutData> shortcuts = new ArrayList<>();
    public ArrayList<AppItem> appItems = new ArrayList<>();
    public ArrayList<LauncherItem> launcherItems = new ArrayList<>();
    public BroadcastReceiver packageChangeReceiver = new PackageChangeReceiver();
    /**
     * layoutDesktop uses columnCount as the number of desktop grid columns and completedCount as
     * the number of rows.
     */
    /**
     * Number of columns the desktop grid starts with.
     */
    /**
     * Number of grid columns. placeItemInGrid places nothing while this is 0, because its
     * occupancy array then has no columns.
     */
    public int columnCount = 0;
	// Folder icons created so far, keyed by folder name
    /**
     * Keyed by the desktop item's name. renameDesktopItem moves an entry to its new key, so the
     * keys stay equal to item names.
     */
    public HashMap<String, FolderIcon> folderIcons = new HashMap<>();
    public int currentPage = 0;
    public int selectedIndex = 0;
    public ArrayList<AppInfo> selectedItems = new ArrayList<>();
    public ArrayList<DesktopFolderAppTable> folderAppItems = new ArrayList<>();
    public boolean recentAppsVisible = false;
    public ArrayList<LauncherItem> recentItems = new ArrayList<>();
    public ArrayList<LauncherItem> searchItems = new ArrayList<>();
    public ShortcutData lastNotification = null;
    public BroadcastReceiver notificationReceiver = new NotificationReceiver();
    /**
     * Keyed as "pkg;className", the same pair recordAppUse matches on.
     */
    public HashMap<String, AppUseInfoTable> mUserInfoCaches = new HashMap<>();
    public int scrollOffset = 0;
    public boolean isFirstLaunch = false;
    public HandlerThread recentFilesThread = new HandlerThread("recentFilesHandlerThread");
    // Refreshes the desktop shortcuts shortly after one of their settings changes.
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.equals("isThisPcShortcutPresent") || key.equals("isRecycleBinShortcutPresent")
                    || key.equals("isNetworkShortcutPresent") || key.equals("control_center")) {
                GridView grid = MainActivity.this.appGrid;
                if (grid != null) {
                    // Cancels any pending refresh before posting a new one. Several of these keys
                    // changing within one second result in a single refresh, one second after the
                    // last change.
                    grid.getHandler().removeCallbacks(MainActivity.this.shortcutRefresher);
                    MainActivity activity = MainActivity.this;
                    activity.appGrid.postDelayed(activity.shortcutRefresher, 1000L);
                }
            }
        }
    };
    // Adds or removes the built-in desktop shortcuts according to the preferences.
    public Runnable shortcutRefresher = new Runnable() {
        @Override
        public void run() {
            MainActivity activity = MainActivity.this;
            // Defaults for unset preferences: This PC, Recycle Bin and Control are shown, and
            // Network is hidden.
            boolean thisPcShown = activity.prefs.getBoolean("isThisPcShortcutPresent", true);
            boolean recycleBinShown = activity.prefs.getBoolean("isRecycleBinShortcutPresent", true);
            boolean networkShown = activity.prefs.getBoolean("isNetworkShortcutPresent", false);
            boolean controlShown = activity.prefs.getBoolean("control_center", true);
            List<String> packages = new ArrayList<>();
            // Collects package names already on the desktop so each built-in shortcut is added at
            // most once. Items with an empty package name are ignored.
            for (int i = 0; i < activity.desktopItems.size(); i++) {
                if (!activity.desktopItems.get(i).packageName.isEmpty()) {
                    packages.add(activity.desktopItems.get(i).packageName);
                }
            }
            if (thisPcShown) {
                if (!packages.contains("computer.this.pc")) {
                    activity.placeItemInGrid(new AppInfo(activity.getString(2131689915), false, 2131231316, "computer.this.pc", false), 1);
                }
            } else {
                activity.removeItem("This PC", false, 1, "");
            }
            if (recycleBinShown) {
                if (!packages.contains("computer.recycle.bin")) {
                    activity.placeItemInGrid(new AppInfo(activity.getString(2131689811), false, 2131231198, "computer.recycle.bin", false),
                            1);
                }
            } else {
                activity.removeItem("Recycle Bin", false, 1, "");
            }
            if (networkShown) {
                if (!packages.contains("computer.network")) {
                    activity.placeItemInGrid(new AppInfo(activity.getString(2131689762), false, 2131231115, "computer.network", false), 1);
                }
            } else {
                activity.removeItem("Network", false, 1, "");
            }
            if (controlShown) {
                if (!packages.contains("computer.setting")) {
                    activity.placeItemInGrid(new AppInfo(activity.getString(2131689604), false, 2131230901, "computer.setting", false), 1);
                }
            } else {
                activity.removeItem("Control", false, 1, "");
            }
            // Starts a new background thread on every refresh. The adapter is notified right away,
            // without waiting for that thread.
            new Thread(new InitRunnable(activity)).start();
            activity.appListAdapter.notifyDataSetChanged();
        }
    };
    // Wires up the sliding menu and restores the saved widgets.
    public Runnable menuSetupTask = new Runnable() {
        @Override
        public void run() {
            ViewGroup menu = (ViewGroup) MainActivity.this.getSlidingMenu().getMenu();
            int statusBarHeight = BitmapUtils.getStatusBarHeight(MainActivity.this);
            View view = menu.findViewById(2131297141);
            if (view != null) {
                // Top padding equal to the status bar height keeps the menu content below the
                // status bar.
                view.setPadding(0, statusBarHeight, 0, 0);
            }
            MainActivity.this.slidingMenuItemsLayout = (LinearLayout) menu.findViewById(2131296681);
            final TextView toggleButton = (TextView) menu.findViewById(2131297083);
            // If the toggle is missing, setup stops here. The widget button and close icon are
            // left without listeners, and saved widgets are not restored.
            if (toggleButton == null) {
                new Exception("init sliding menu, textview is null.");
                return;
            }
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    Resources resources;
                    int drawableId;
                    // The button's text serves as its state. One label shows the indicator lines,
                    // the other hides them, and any other text leaves everything unchanged.
                    if (toggleButton.getText().toString().equals(MainActivity.this.getString(2131689814))) {
                        setMenuItemsVisible(MainActivity.this, true);
                        toggleButton.setText(MainActivity.this.getString(2131689619));
                        resources = MainActivity.this.getResources();
                        drawableId = 2131231359;
                    } else {
                        if (!toggleButton.getText().toString().equals(MainActivity.this.getString(2131689619))) {
                            return;
                        }
                        setMenuItemsVisible(MainActivity.this, false);
                        toggleButton.setText(MainActivity.this.getString(2131689814));
                        resources = MainActivity.this.getResources();
                        drawableId = 2131231361;
                    }
                    toggleButton.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(drawableId), null, null, null);
                }
            });
            // As with the toggle, each missing view ends setup early and skips widget restoration.
            if (menu.findViewById(2131297101) == null) {
                return;
            }
            menu.findViewById(2131297101).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    MainActivity.this.pickWidget();
                }
            });
            ImageView closeIcon = (ImageView) menu.findViewById(2131296616);
            if (closeIcon == null) {
                return;
            }
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    MainActivity.this.showRightIcon();
                }
            });
            MainActivity activity = MainActivity.this;
            // Saved widgets are restored only after all three menu views were found and wired.
            activity.widgetIdList = activity.workspace.getAll();
            for (int i = 0; i < MainActivity.this.widgetIdList.size(); i++) {
                MainActivity current = MainActivity.this;
                current.addWidget(false, current.widgetIdList.get(i).id);
            }
        }
    };
    public List<DesktopFolderAppTable> desktopFolderApps2;
    public ArrayList<AppInfo> appDetailsInfoList = new ArrayList<AppInfo>();
    public AppPackageDao appDatabase;
    private static final float ANGLE_90 = 90.0f;
    private static final float ANGLE_180 = 180.0f;
    private static final float ANGLE_MINUS_90 = -90.0f;
    private static final float FLIP_HORIZONTAL = -1.0f;
    /**
     * This is the y scale used with FLIP_HORIZONTAL, so (-1, 1) mirrors left to right and leaves
     * the vertical axis unchanged.
     */
    private static final int FLIP_VERTICAL = 1;
    // Launcher activities that are not filtered out as hidden. The same instance is cleared and
    // refilled on each scan, so holders of it see the change.
    public static ArrayList<AppEntry> desktopItems2;
    public StartMenuPlaySectionDao desktopTileStore;
    public FileExplorerFragment explorerFragment;
    public StartMenuAppsSectionDao iconHelper;
    public Uri wallpaperUri;
    public ArrayList<ShortcutData> folderList = new ArrayList<>();
    public ArrayList<AppItem> alphabetItems = new ArrayList<>();
    public ArrayList<ThemeEntry> recentEntries = new ArrayList<>();
    public BroadcastReceiver packageReceiver = new PackageChangeReceiver();
    public FileExplorerFragment fileExplorerFragment;
    public String currentName;
    /**
     * Starts at 3, the lowest step of the brightness cycle used by brightness_mode.
     */
    /**
     * The starting value 3 falls in the lowest band and shows "0%".
     */
    public int brightness = 3;
    public TextView flashLightView;
    public SurfaceHolder surfaceHolder;
    public boolean flashOn = false;
    public boolean keepSystemProcesses;
    public ArrayList<ThemeEntry> themeEntries = new ArrayList<>();
    public TextView actionView;
    public LinearLayout sidebarLayout;
    public TextView volumeView;
    public RelativeLayout backgroundLayout;
    public SurfaceHolder previewSurface;
    public com.c.n.a.storage.GridConfig appsHelper;
    public LauncherLoadingTermsView termsView;
    public ItemListAdapter notificationAdapter;
    public int currentOrientation;
    public ListView listView;
    public TextView nightView;
    public TextView startLabel;
    public TextView notificationView;
    public boolean recycleBinEmpty = false;
    /**
     * Number of desktop grid rows. placeItemInGrid works this out on its first call, when it is
     * still 0, and keeps it for later calls.
     */
    public int completedCount = 0;
    public ArrayList<ThemeEntry> appList = new ArrayList<>();
    public GridConfig launcherHelper;
    public AppListAdapter hiddenAppAdapter;
    public int recentCount = 0;
    public PopupWindow popupMenu;
    public String filter;
    public GridConfig gridConfig;
    public List<StartMenuAppPackageTable> appPackages;
    public ArrayList<ShortcutData> shortcutArrayList = new ArrayList<>();
    public ArrayList<ThemeEntry> startMenuItems = new ArrayList<>();
    public BroadcastReceiver intentReceiver = new NotificationReceiver();
    public ArrayList<ThemeEntry> lifeAtGlanceItems = new ArrayList<>();
    public ArrayList<ThemeEntry> playSectionItems = new ArrayList<>();
    public ListFlingListener permissionHelper;
    public ImageView primaryIconView;
    public ImageView secondaryIconView;
    public boolean isCharging;
    public TopSwipeListener desktopGestureListener;
    public ArrayList<AppInfo> desktopItemsCache = new ArrayList<>();
    public ArrayList<DesktopFolderAppTable> folderAppEntries = new ArrayList<>();
    public Uri imageUri;
    public ImageView imageViewSide;
    public ImageView overlayImage;
    public ArrayList<DesktopFolderAppTable> desktopFolderItems = new ArrayList<>();
    public ImageView widgetsIcon;

    /**
     * Every child of slidingMenuItemsLayout must contain an item_indicator_line view, and that
     * view's visibility follows isVisible.
     */
    public static void setMenuItemsVisible(MainActivity activity, boolean isVisible) {
        int l = activity.slidingMenuItemsLayout.getChildCount();
        for (int b = 0; b < l; b++) {
            View view = activity.slidingMenuItemsLayout.getChildAt(b).findViewById(R.id.item_indicator_line);
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static void toggleStartMenu(MainActivity activity) {
        int m;
        View view = activity.findViewById(R.id.wrapview);
        // Only GONE counts as closed. Any other visibility takes the hide path below.
        if (activity.bottomLayout.getVisibility() == View.GONE) {
            // Colour precedence: a saved startmenu_color string, then the color_pos index into
            // colorValues, then the theme's primary colour.
            if (!activity.prefs.getString("startmenu_color", "").isEmpty()) {
                // With transparency on, the saved custom colour is not used. The fixed dark grey
                // is used at half alpha instead.
                if (!activity.prefs.getBoolean("pref_transparency_effect", false)) {
                    m = Color.parseColor(activity.prefs.getString("startmenu_color", "#FF171717"));
                } else {
                    m = Color.parseColor("#171717");
                    // Alpha 128 of 255 is about 50% opacity. #171717 becomes 0x80171717.
                    m = Color.argb(128, Color.red(m), Color.green(m), Color.blue(m));
                }
            } else if (activity.prefs.getInt("color_pos", -1) != -1) {
                // colorValues entries are stored without '#', and color_pos must be a valid index
                // into that array.
                m = Color.parseColor("#" + activity.colorValues[activity.prefs.getInt("color_pos", 0)]);
                if (activity.prefs.getBoolean("pref_transparency_effect", false))
                    m = Color.argb(128, Color.red(m), Color.green(m), Color.blue(m));
            } else if (!activity.prefs.getBoolean("pref_transparency_effect", false)) {
                m = ContextCompat.getColor(activity, R.color.colorPrimary);
            } else {
                m = Color.parseColor("#171717");
                m = Color.argb(128, Color.red(m), Color.green(m), Color.blue(m));
            }
            view.setBackgroundColor(m);
            // Type 1 is Animation.RELATIVE_TO_SELF. The layout slides in from one full width to
            // the left over 150 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(1, -1.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
            translateAnimation.setDuration(150L);
            activity.bottomLayout.startAnimation(translateAnimation);
            // Visibility is set right after the animation starts, so the layout is visible for the
            // whole slide-in.
            activity.bottomLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Hiding clears the background and slides the layout out to the left. The layout is not
        // set to GONE here, because the animation listener handles the end of the slide.
        view.setBackgroundColor(0);
        TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, -1.0F, 1, 0.0F, 1, 0.0F);
        animation.setDuration(150L);
        activity.bottomLayout.startAnimation(animation);
        // The listener is attached after startAnimation. The animation runs on a later frame, so
        // its end callback still reaches this listener.
        animation.setAnimationListener(new HideAnimationListener(activity));
    }

    public static void openFileExplorer(MainActivity activity) {
        activity.hideSearchPanel();
        activity.hideCalendarPanel();
        // Both panels are closed before the explorer is shown, so neither overlaps it.
        activity.showDetailFragment("File Explorer", "");
        activity.desktopLayout.setVisibility(View.VISIBLE);
        // The desktop layout is shown and the root layout hidden, which switches the screen to
        // desktop mode.
        activity.mainLayout.setVisibility(View.GONE);
        activity.actionButton.setBackgroundResource(R.drawable.ic_desktop_mode);
        // The action button is made visible only when recent apps are disabled. Otherwise its
        // visibility stays as it was.
        if (!activity.prefs.getBoolean("isRecentAppsEnabled", true))
            activity.actionButton.setVisibility(View.VISIBLE);
    }

    // Reloads the taskbar's apps and redraws its icons, e.g. after the running list was cleared.
    public final void refreshTaskList() {
        taskBarLayout.loadTaskBarData();
        taskBarLayout.updateTaskbarIcons();
    }

    // Fills the recent strip: the camera first, then up to three recent entries.
    public final void refreshRecentApps() {
        // Clears all four slots first, so slots that this pass does not refill end up empty
        // instead of keeping older icons.
        this.recentAppIcon1.setImageResource(0);
        this.recentAppIcon2.setImageResource(0);
        this.recentAppIcon3.setImageResource(0);
        this.recentAppIcon4.setImageResource(0);
        if(this.recentAppPackages!=null){recentAppPackages.clear();}
        recentAppPackages = recentAppsManager.getAll();
        // INVISIBLE rather than GONE, so the strip keeps its space in the layout when there are no
        // entries.
        if (recentAppPackages.size() > 0) {
            this.recentAppsLayout.setVisibility(View.VISIBLE);
        } else {
            this.recentAppsLayout.setVisibility(View.INVISIBLE);
        }
        // Trims the list only when it holds more than 15 entries, and then drops only the last one
        // before rewriting the whole table. A list of 17 becomes 16, so each call removes at most
        // one entry.
        if (recentAppPackages.size() > 15) {
            recentAppPackages.remove(recentAppPackages.size() - 1);
            this.recentAppsManager.deleteAll();
            this.recentAppsManager.saveAll(recentAppPackages);
        }
        setSpecialIcon("Camera", this.recentAppIcon1);
        String str = AppIntents.getCameraPackageName(getPackageManager());
        int m = 0;
        for (int n = 0; n < recentAppPackages.size(); n++) {
            Drawable drawable = null;
            RecentAppPackageTable recentFile = recentAppPackages.get(n);
            if (recentFile.isApp) {
                // The camera already has its own slot.
                if (TextUtils.equals("Camera", recentFile.name) || TextUtils.equals(str, recentFile.pkg)) {
                    continue;
                }
                BitmapDrawable bitmapDrawable = null;
                try {
                    com.welrovan.userprofile.AppInfo activityInfo = FileUtils.launchActivity(this,
                            recentFile.pkg, recentFile.infoName);
                    if (activityInfo != null) {
                        bitmapDrawable = new BitmapDrawable(this
                                .launcherPreferences.getIcon(activityInfo.getComponentName(), new ObjectHolder(activityInfo), false, activityInfo.getUser().user));
                        drawable = FileUtils.createScaledIcon(this, bitmapDrawable, false);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // If icon scaling fails, the unscaled bitmap is used when it was already
                    // built. Otherwise drawable stays null and the slot falls back to the
                    // name-based icon.
                    drawable = bitmapDrawable;
                }
            }
            // m counts filled slots, not loop positions. Camera entries skip the switch, so they
            // never use a slot. For [Camera, A, B, C, D], A, B and C fill the three slots.
            switch (m) {
                case 0:
                    m++;
                    // Non-app entries, and apps whose icon could not be resolved, are drawn by
                    // name through setSpecialIcon.
                    if (recentFile.isApp && drawable != null) {
                        this.recentAppIcon2.setImageDrawable(drawable);
                    } else {
                        setSpecialIcon(recentFile.name, this.recentAppIcon2);
                    }
                    break;
                case 1:
                    m++;
                    if (recentFile.isApp && drawable != null) {
                        this.recentAppIcon3.setImageDrawable(drawable);
                    } else {
                        setSpecialIcon(recentFile.name, this.recentAppIcon3);
                    }
                    break;
                case 2:
                    m++;
                    if (recentFile.isApp && drawable != null) {
                        this.recentAppIcon4.setImageDrawable(drawable);
                    } else {
                        setSpecialIcon(recentFile.name, this.recentAppIcon4);
                    }
                    break;
                default:
                    break;
            }
            // Ends the scan once all three slots are filled. Later entries, such as D in the
            // example above, are never examined and their icons are never loaded.
            if (m > 2) {
                return;
            }
        }
    }

    @Override
    public void updateAllAppsView(ArrayList<IconRequest> info)
    {
        ArrayList<com.core.launcher.app.AppInfo> list = new ArrayList<>();
        for (int i = 0; i < info.size(); i++)
        {
            IconRequest ar = info.get(i);

            // Each loaded app becomes a drawer item with its title, icon, component and user.
            list.add(new com.core.launcher.app.AppInfo(ar));
        }

        AllAppsContainerView view = appsContainerView;
        // If the container does not exist yet, the converted list is dropped and nothing is shown.
        if (view != null)
        {
            view.setApps(list);
        }
    }

	public final void loadDesktopItems2() {
		appDetailsInfoList.clear();
	
		appPackageList = appDatabase.getAll();
		appDatabase.deleteAll();
		
		if (prefs.getBoolean("isUserShortcutPresent", false)) {
			appDetailsInfoList.add(new AppInfo(getString(R.string.user), false,
					R.drawable.compmgmtlauncher, "computer.user", false));
			editor.putBoolean("isUserShortcutPresent", true);
			editor.commit();
		}
		if (prefs.getBoolean("isThisPcShortcutPresent", true)) {
			appDetailsInfoList.add(new AppInfo(getString(R.string.this_pc), false,
					R.drawable.ic_this_pc, "computer.this.pc", false, 0, 0));
			editor.putBoolean("isThisPcShortcutPresent", true);
			editor.commit();
		}
		if (prefs.getBoolean("isRecycleBinShortcutPresent", true)) {
			appDetailsInfoList.add(new AppInfo(getString(R.string.recycle_bin),
					false, R.drawable.recycle_bin_full,
					"computer.recycle.bin", false, 0, 1));
			editor.putBoolean("isRecycleBinShortcutPresent", true);
			editor.commit();
		}
		if (prefs.getBoolean("control_center", true)) {
			appDetailsInfoList.add(new AppInfo(getString(R.string.settings),
					false, R.drawable.ic_settings_xml, "computer.setting",
					false, 0, 2));
			editor.putBoolean("control_center", true);
			editor.commit();
		}
		if (prefs.getBoolean("isNetworkShortcutPresent", false)) {
			appDetailsInfoList.add(new AppInfo(getString(R.string.network), false,
					R.drawable.ic_network, "computer.network", false));
			editor.putBoolean("isNetworkShortcutPresent", true);
			editor.commit();
		}
		if (prefs.getBoolean("desktop_gallery", true)) {
			Intent galleryIntent = null;
			PackageManager pm = getPackageManager();

			// Candidates are tried in this order and the first installed one is used, so put
			// preferred galleries earlier.
			final ComponentName[] names = {
					new ComponentName("com.threestar.gallery", "com.android.gallery.lock.LockScreenActivity"),
					new ComponentName("com.android.gallery", "com.android.camera.GalleryPicker"),
					new ComponentName("com.android.gallery", "com.android.camera.LauncherVideo"),
					new ComponentName("com.android.gallery", "com.android.gallery.ui.MainActivity"),
					new ComponentName("com.android.gallery3d", "com.huawei.gallery.app.GalleryMain"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.AlbumPicker"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.CropImage"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.DialogPicker"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.LicensesActivity"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.MovieActivity"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.SlideshowDream"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.UsbDeviceActivity"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Wallpaper"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.photoeditor.PhotoEditor"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.Gallery"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.GallerySettings"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.MovieActivity"),
					new ComponentName("com.android.sec.gallery3d", "com.android.sec.gallery3d.app.Gallery"),
					new ComponentName("com.cooliris.media", "com.cooliris.media.Gallery"),
					new ComponentName("com.flikie.wallpapers.gallery", "com.flikie.wallpapers.gallery.Gallery"),
					new ComponentName("com.flikie.wallpapers.gallery", "com.flikie.wallpapers.gallery2.Gallery"),
					new ComponentName("com.gallery", "com.gallery.GalleryMain"),
					new ComponentName("com.google.android.gallery3d", "com.android.gallery3d.app.Gallery"),
					new ComponentName("com.google.android.gallery3d", "com.cooliris.media.Gallery"),
					new ComponentName("com.google.gallery3d", "com.google.gallery3d.app.Gallery"),
					new ComponentName("com.htc.album", "com.htc.album.AlbumMain.ActivityMainCarousel"),
					new ComponentName("com.htc.album", "com.htc.album.AlbumMain.AlbumTabSwitchActivity"),
					new ComponentName("com.htc.album", "com.htc.album.TabPluginDevice.ActivityAllVideos"),
					new ComponentName("com.laac.galleryLauncher", "com.laac.galleryLauncher.LauncherActivity"),
					new ComponentName("com.motorola.blurgallery", "com.motorola.cgallery.Dashboard"),
					new ComponentName("com.motorola.gallery", "com.motorola.gallery.TopScreeny"),
					
					new ComponentName("com.sonyericsson.gallery", "com.sonyericsson.gallery.Gallery"),
					new ComponentName("com.tml.media", "com.tml.media.Gallery"),
					new ComponentName("com.tml.media3", "com.tml.media3.Gallery"),
					new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.AlbumpPicker"),
					new ComponentName("com.miui.gallery", "com.miui.gallery.activity.HomePageActivity"),
				    new ComponentName("com.meizu.media.gallery", "com.meizu.media.gallery.GalleryActivity")
			};

			int size = names.length;
			boolean galleryFound = false;
			ActivityInfo activityInfo=null;
			
			// Take the first known gallery activity that is installed, also under its canonical package name
			for (int i = 0; i < size && galleryFound == false; i++) {
			    try {
			    	try {

						activityInfo = pm.getActivityInfo(names[i], 0);
						
					galleryFound = true;
					 } catch (PackageManager.NameNotFoundException e1) {

			    // Retries the same class under the package's canonical name, for packages that
			    // were renamed on the device; if that lookup fails too, the outer catch moves on
			    // to the next candidate.
			    final String[] newNames = pm.currentToCanonicalPackageNames(new String[]{names[i].getPackageName()});
			        activityInfo = pm.getActivityInfo(new ComponentName(newNames[0], names[i].getClassName()), 0);
			       
			       galleryFound = true;
					 }

		        
			    } catch (PackageManager.NameNotFoundException e) {

			        continue;
			    }
			}
		
			
		if(galleryFound==true){
			
			galleryIntent = AppIntents.createLauncherIntent(activityInfo.packageName, activityInfo.name);
		}
		
			// Fallback when no listed gallery is installed: whatever activity the system resolves
			// for the gallery category.
			if (!(galleryFound==true)) {
				galleryIntent = new Intent(Intent.ACTION_MAIN);
				galleryIntent.addCategory(Intent.CATEGORY_APP_GALLERY);

				ResolveInfo resolved = pm.resolveActivity(galleryIntent, 0);
				if (resolved != null) {
					galleryIntent = new Intent();
					galleryIntent.setComponent(new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name));
				} else {
					// With no resolvable gallery the flag below is stored as false, so later loads
					// skip gallery detection until the preference is set to true again.
					galleryIntent = null;
				}
			}

			if (galleryIntent != null && galleryIntent.getComponent() != null) {
				String title = galleryIntent.getComponent()
						.getPackageName();
				appDetailsInfoList.add(new AppInfo(getString(R.string.gallery),
						true, title, galleryIntent.getComponent()
								.getClassName(), false, 0,3));
				editor.putBoolean("desktop_gallery", true);
				editor.commit();

				IconCache.saveSubThemeComponent(this,
						galleryIntent.getComponent().toString(),
						"l_theme_gallery");
			} else {
				editor.putBoolean("desktop_gallery", false);
				editor.commit();
			}
		}
		if (prefs.getBoolean("desktop_camera", true)) {
			Intent cameraIntent = null;
			cameraIntent = AppIntents.findCameraIntent(getPackageManager());
			if (cameraIntent != null && cameraIntent.getComponent() != null) {
				String title = cameraIntent.getComponent().getPackageName();
				appDetailsInfoList.add(new AppInfo(getString(R.string.camera),
						true, title,
						cameraIntent.getComponent().getClassName(),
						false, 0,4));
				editor.putBoolean("desktop_camera", true);
				editor.commit();
				IconCache.saveSubThemeComponent(this, cameraIntent.getComponent().toString(), 
						"l_theme_camera");
			} else {
				// Storing false here means the camera is not looked up again on later loads.
				editor.putBoolean("desktop_camera", false);
				editor.commit();
			}
		}
		if (prefs.getBoolean("desktop_clock", true)) {
			Intent clockIntent=null;
			PackageManager packageManager = getPackageManager();
			 clockIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		    	// Each row is label, package, class; only the package and class are used. Short
		    	// class names such as "AlarmClock" are passed to ComponentName as they stand.
		    	String[][] data = new String[][]{	
	        			{"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"},        			
	        			{"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.DeskClockTabActivity"},
	        			{"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock"},
	        			{"Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock"},
	        			{"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock",  "com.motorola.blur.alarmclock.AlarmClock"},
	        			{"Samsung Galaxy Clock", "com.sec.android.app.clockpackage","com.sec.android.app.clockpackage.ClockPackage"},
	        			{"google 2.1 Clock", "com.android.deskclock","com.android.deskclock.DeskClock"},
	        			{"emulator 2.1 Clock", "com.android.alarmclock","com.android.alarmclock.AlarmClock"},
	        			{"alarmclock", "com.android.alarmclock","AlarmClock"},
	        			{"Clock", "com.android.clock","Clock"},
	        			{"desk_AlarmClock", "com.android.deskclock","AlarmClock"},
	        			{"zte", "zte.com.cn.alarmclock","AlarmClock"},
	        			{"com.google.android.deskclock", "com.google.android.deskclock","com.android.deskclock.AlarmClock"},
	        			{"motorola", "com.motorola.blur.alarmclock","AlarmClock"},
	        			{"sonyericsson", "com.sonyericsson.organizer","Organizer_WorldClock"},
	        			{"desk_alarms", "com.android.deskclock","com.android.deskclock.AlarmsMainActivity"},
	        			{"lge_alarm", "com.lge.alarm","com.lge.alarm.Super_Clock"},
	        			{"lge_clock", "com.lge.clock","com.lge.clock.Clock"},
	        			{"desk_clock", "com.android.deskclock","com.android.deskclock.DeskClockMainActivity"},
	        			{"Vivo", "com.android.BBKClock","com.android.BBKClock.Timer"},
	        			{"yulong_xtime", "com.yulong.android.xtime","yulong.xtime.ui.main.XTimeActivity"},};
	        	boolean isFound = false;
	        	// The last exported match in the list wins
	        	for(int i=0;i<data.length;i++)
				{
	        	String packageName = data[i][1];
	        	String className = data[i][2];

	        	boolean exists = false;
	        	try {
	        	  ComponentName cn = new ComponentName(packageName, className);
	        	  ActivityInfo activityInfo = packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
	        		// Activities that are installed but not exported are ignored, since another
	        		// app could not start them.
	        		if (activityInfo != null && activityInfo.exported) {            			            			
	        			exists = true;
	        			clockIntent.setComponent(cn);
	        		}
	        	} catch (PackageManager.NameNotFoundException e) {
	        	  exists = false;
	        	}

	        	if(exists)
				{        		
	        		isFound = true;
				}
				}
	        	
	        	// The intent was built with a null component, so without this reset a failed
	        	// search would still leave a non-null intent.
	        	if(isFound==false)
	        	{ 
	        		clockIntent = null;
	        	}
			if (clockIntent != null && clockIntent.getComponent() != null) {
				String title = clockIntent.getComponent().getPackageName();
				appDetailsInfoList.add(new AppInfo(getString(R.string.clock),
						true, title, clockIntent.getComponent()
								.getClassName(), false, 0,5));
				editor.putBoolean("desktop_clock", true);
				editor.commit();
				IconCache.saveSubThemeComponent(this,
						clockIntent.getComponent().toString(),
						"l_theme_clock");
			} else {
				editor.putBoolean("desktop_clock", false);
				editor.commit();
			}
		}

		if (prefs.getBoolean("desktop_calender", true)) {
			Intent calIntent = AppIntents.findCalendarIntent(getPackageManager());
			if (calIntent.getComponent() != null) {
				String title = calIntent.getComponent().getPackageName();
				appDetailsInfoList.add(new AppInfo(getString(R.string.calendar),
						true, title, calIntent.getComponent().getClassName(),
						false, 0,6));
				editor.putBoolean("desktop_calender", true);
				editor.commit();
				
				IconCache.saveSubThemeComponent(this,
						calIntent.getComponent().toString(),
						"l_theme_calendar");
			} else {
				editor.putBoolean("desktop_calender", false);
				editor.commit();
			}
		}
		
        // Called after the gallery, camera, clock and calendar components of this pass have been
        // saved.
        launcherPreferences.loadSubThemeComponents(this);
		
		// System folder, filled with the launchable system apps
		if (prefs.getBoolean("system_folder", true)) {
			// The folder itself is listed on the desktop; its contents are added through
			// addAppToFolder below.
			appDetailsInfoList.add(new AppInfo(getString(R.string.app_system_folder), false,R.drawable.system_folder_icon
					,"",false, 1,0));			
			editor.putBoolean("system_folder", true);
			editor.commit();
			
			PackageManager packageManager = getPackageManager();
			if (packageManager != null) {

				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				List<ResolveInfo> activities = packageManager
						.queryIntentActivities(i, 0);

				for (ResolveInfo info : activities) {
					// Skip resolve results with no activity, application or package, since the
					// system flag and names below read them.
					if (info.activityInfo == null
							|| info.activityInfo.applicationInfo == null
							|| info.activityInfo.packageName == null) {

						continue;
					}

					boolean isSystem = (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

					if (isSystem) { // only system apps
						String title = info.activityInfo.packageName;
						String className = info.activityInfo.name;
			
						String label = new StringBuilder().append(
								info.activityInfo.loadLabel(packageManager)).toString();
						// Apps without a visible label are left out of the folder.
						if (TextUtils.isEmpty(label))
						{
							continue;
						}
						
						AppInfo item = new AppInfo(label, true, title,className, false);
						// Stop once the folder takes no more apps
						if (!addAppToFolder(getResources().getString(R.string.app_system_folder) , item))
						{
							break;
						}

					}
				}

			}
		}

		// Stored entries follow the built-in ones: rows with isApp are apps, the rest are folders.
		// Empty grid cells and the rows of built-in entries already listed above are skipped.
		int builtInCount = appDetailsInfoList.size();
		for (int j = 0; j < appPackageList.size(); j++) {
			AppPackageTable info = appPackageList.get(j);
			boolean listed = info.name.isEmpty();
			for (int k = 0; k < builtInCount && !listed; k++) {
				AppInfo builtIn = appDetailsInfoList.get(k);
				listed = info.name.equals(builtIn.name) && TextUtils.equals(info.pkg, builtIn.packageName);
			}
			if (listed)
				continue;
			if (info.isApp)
			{
			    appDetailsInfoList.add(new AppInfo(info.name, true, info.pkg,
						info.infoName, info.isHidden, info.noti_count));
			}
			else {
			    // A stored folder named like the system folder gets the system folder icon; every
			    // other folder gets folder_tr.
			    appDetailsInfoList.add(new AppInfo(info.name, false,TextUtils.equals(info.name, getString(R.string.app_system_folder))?R.drawable.system_folder_icon:R.drawable.folder_tr, info.pkg,
						info.isHidden));
			}
		}
		
		// Common apps: package names ranked per country in the zipped "rank_100" asset
		
		ArrayList<String> offerPkgs = new ArrayList<String>();

		AssetManager am = getAssets();
		if (am != null) {

			StringBuffer sBuilder = new StringBuffer();
			InputStream inputStream = null;
			try {
				inputStream = am.open("rank_100");
			} catch (IOException e) {

				e.printStackTrace();
			}
			// The asset is a ZIP; every file in it is read as GBK text and all lines are joined
			// with no separator into one JSON document.
			if (inputStream != null) {
				ZipInputStream zin = null;
				try {
					zin = new ZipInputStream(inputStream);

					ZipEntry ze = null;
					while ((ze = zin.getNextEntry()) != null) {
						if (ze.isDirectory()) {
							continue;
						}

						BufferedReader br = new BufferedReader(
								new InputStreamReader(zin, "GBK"));

						String line = null;

						while (null != (line = br.readLine())) {

							sBuilder.append(line);
						}
					}
					String str = new String(sBuilder);
					
					// The top-level keys are upper-case country codes; each maps to an object
					// whose keys are the package names for that country.
					String countryCode = MobiOfferService
							.getCountry(this)
							.toUpperCase();
					if (!TextUtils.isEmpty(str)) {

						JSONObject jobj = new JSONObject(str);

						JSONObject jsonObject = jobj
								.optJSONObject(countryCode);
						// Android's JSONObject keeps keys in file order, so packages are tried in
						// their ranked order.
						Iterator it = jsonObject.keys();
						while (it.hasNext()) {
							offerPkgs.add(it.next().toString());
						}

					}
				} catch (Exception e) {
				} finally {
					try {
						if (zin != null) {
							zin.close();
						}
						inputStream.close();
					} catch (IOException e) {
					}

				}

			}
		}
		
		for (String topAppPkgName : offerPkgs) {
			// Caps the whole desktop list, built-in entries included, at 14. For example, 9
			// built-in entries and 3 stored ones leave room for 2 ranked apps.
			if (appDetailsInfoList.size() >= 14)
				break;
			try {

				List<com.welrovan.userprofile.AppInfo> shortcutInfos = AppInfoProvider
						.getInstance(this)
						.getActivityList(topAppPkgName, Process.myUserHandle());

				// Packages with no launchable activity for this user are skipped and do not count
				// toward the cap; only the first activity of a package is added.
				if (shortcutInfos != null && shortcutInfos.size() > 0) {

					IconRequest shortcutinfo = new IconRequest(this, shortcutInfos.get(0),
							UserHandleCompat.myUserHandle(), launcherPreferences);
					launcherPreferences.applyIconTo(shortcutinfo,
							shortcutInfos.get(0));
					appDetailsInfoList.add(new AppInfo(shortcutinfo.title + "",
							true, shortcutinfo.componentName.getPackageName(),
							shortcutinfo.componentName.getClassName(), false, 0));
					
				}
			} catch (Exception e) {

			}

		}
		
	}

	
	
	/**
	 * Returns the cached icon for folderName, or builds it from the stored folder rows and caches
	 * it. Once cached, later changes to the stored rows are not picked up from here.
	 */
	public FolderIcon getOrCreateFolderIcon(String folderName) {
		// Build the folder icon from the stored folder apps on first use
		FolderIcon icon;
		FolderIcon dummyfolderIcon = folderIcons.get(folderName);
		if (dummyfolderIcon == null) {
			// desktopFolderApps is shared scratch state with openFolder, so it must be emptied
			// before it is refilled for this folder.
			if (desktopFolderApps != null && desktopFolderApps.size() > 0)
				desktopFolderApps.clear();

			if (desktopFolderApps2 != null && desktopFolderApps2.size() > 0)
				desktopFolderApps2.clear();

			// Every stored folder row is loaded and filtered here by exact folder name.
			desktopFolderApps2 = desktopFolderAppDao.getAll();

			for (int i = 0; i < desktopFolderApps2.size(); i++) {
				if (desktopFolderApps2.get(i).folderName.equals(folderName)) {
					desktopFolderApps.add(desktopFolderApps2.get(i));
				}
			}

			final ItemGroup fInfo = new ItemGroup();
			fInfo.title = folderName;

			for (int k = 0; k < desktopFolderApps.size(); k++) {
				DesktopFolderAppTable table = desktopFolderApps.get(k);
				ShortcutInfo shortcut = new ShortcutInfo();
				shortcut.title = table.appName;
				shortcut.componentName = new ComponentName(table.pkg, table.infoName);
				final Intent intent = new Intent(
						Intent.ACTION_MAIN);
				intent.setComponent(shortcut.componentName);
				// Folder apps start in their own task, as they would from the desktop.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				shortcut.intent = intent;
				// The stored rank is carried over to the shortcut.
				shortcut.rank = table.rank;
				shortcut.icon = launcherPreferences.getIcon(shortcut.componentName, new ObjectHolder(FileUtils
						.launchActivity(this, table.pkg,
								table.infoName)), false, Process.myUserHandle());
				fInfo.addItem(shortcut, false);
			}
			icon = FolderIcon.create(R.layout.folder_icon,
					this, fInfo);
			folderIcons.put(folderName, icon);
		} else {
			icon = folderIcons.get(folderName);
			icon.getFolder().getInfo();
		}

		return icon;
		
	}

	
	// Opens the named folder, building its icon first if needed
	public void openFolder(String folderName) {
		FolderIcon dummyfolderIcon = folderIcons.get(folderName);
		ItemGroup fInfo;
		if (dummyfolderIcon == null) {
			if (desktopFolderApps != null && desktopFolderApps.size() > 0)
				desktopFolderApps.clear();

			if (desktopFolderApps2 != null && desktopFolderApps2.size() > 0)
				desktopFolderApps2.clear();

			desktopFolderApps2 = desktopFolderAppDao.getAll();

			for (int i = 0; i < desktopFolderApps2.size(); i++) {
				if (desktopFolderApps2.get(i).folderName.equals(folderName)) {
					desktopFolderApps.add(desktopFolderApps2.get(i));
				}
			}

			fInfo = new ItemGroup();
			fInfo.title = folderName;

			for (int k = 0; k < desktopFolderApps.size(); k++) {
				DesktopFolderAppTable table = desktopFolderApps.get(k);
				ShortcutInfo shortcut = new ShortcutInfo();
				shortcut.title = table.appName;
				shortcut.componentName = new ComponentName(table.pkg, table.infoName);
				final Intent intent = new Intent(
						Intent.ACTION_MAIN);
				intent.setComponent(shortcut.componentName);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				shortcut.intent = intent;
				shortcut.rank = table.rank;
				shortcut.icon = launcherPreferences.getIcon(shortcut.componentName, new ObjectHolder(FileUtils
						.launchActivity(this, table.pkg,
								table.infoName)), false, Process.myUserHandle());
				fInfo.addItem(shortcut, false);
			}
			folderIcon = FolderIcon.create(R.layout.folder_icon,
					this, fInfo);
			folderIcons.put(folderName, folderIcon);
		} else {
			folderIcon = folderIcons.get(folderName);
			fInfo = folderIcon.getFolder().getInfo();
		}
		
		
		// Add the folder to the drag layer and register it as a drop target
		final Folder folder = folderIcon.getFolder();
		// A folder is attached to the drag layer and registered as a drop target only the first
		// time it is opened; adding a view that already has a parent would throw.
		if (folder.getParent() == null) {
			// Blurred background clipped to the folder's bounds
			if (prefs.getBoolean("pref_transparency_effect", false)&&blurHelper.isBlurUnavailable()==false) {

	            	 // The blur is used only when the preference is on and blurring is available.
	            	 final LauncherRootBlurView blurView = addBlurBackground(0);
	            	 // Posted so the folder's bounds are read after it has been laid out; before
	            	 // that, left, top, right and bottom are still zero.
	            	 folder.post(new Runnable() {
        		        @Override
        		        public void run() {
        		        	Rect r = new Rect(folder.getLeft(), folder.getTop(), folder.getRight(), folder.getBottom());
        		        	blurView.setClipState(r ,true);
        		        }
        		    });
	            }
			
				dragLayer.addView(folder);

					dragController.dropTargets.add(folder);
		}
		
		
		// Sliding is turned off while the folder is open so the menu cannot be dragged open under
		// it.
		getSlidingMenu().setSlidingEnabled(false);
		fInfo.hasSelection = true;
		
		folder.open();

		final View va = this.fadeView;
		// The fade view is reset to transparent and made visible only when the animation starts,
		// then fades to opaque over 120 ms.
		va.setAlpha(0.0f);
		va.animate().setDuration(120).setListener(new AnimatorListenerAdapter() {
			 @Override
	         public void onAnimationStart(Animator animation) {
	             super.onAnimationStart(animation);
	             va.setVisibility(View.VISIBLE);
	             
	         }
		 }).alpha(1.0f).start();
		
		
}

    /**
     * Result codes are compared both as RESULT_OK and as its value -1, and RESULT_CANCELED as 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // This is the wallpaper crop result. wallpaperUri must already point at the cropped image.
        if (requestCode == 100) {
            if (resultCode == -1) {
                String path = FileUtils.getPathFromUri(MainActivity.this, wallpaperUri);
                // The previous wallpaper bitmap is freed before decoding the new one, so two full
                // images are not held at once.
                if (wallpaperBitmap != null) {
                    wallpaperBitmap.recycle();
                    wallpaperBitmap = null;
                }
                if (path != null) {
                    try {
                        // A missing tag reads as 0, which falls to the default branch and leaves
                        // the image unrotated.
                        FileUtils.pendingCount = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The image is decoded for a requested size of 720 by 1280, not at full
                    // resolution.
                    FileUtils.thumbnail = FileUtils.decodeSampledBitmap(path, 720, 1280);
                    Bitmap wallpaper = FileUtils.thumbnail;
                    Matrix matrix = new Matrix();
                    boolean transform = true;

                    switch (FileUtils.pendingCount) {
                        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                            matrix.setScale(FLIP_HORIZONTAL, FLIP_VERTICAL);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.setRotate(ANGLE_180);
                            break;
                        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                            // Rotating 180 degrees and then mirroring left to right gives a
                            // vertical flip.
                            matrix.setRotate(ANGLE_180);
                            matrix.postScale(FLIP_HORIZONTAL, FLIP_VERTICAL);
                            break;
                        case ExifInterface.ORIENTATION_TRANSPOSE:
                            // Transpose is a 90 degree rotation followed by a horizontal mirror.
                            // Transverse below uses -90 degrees with the same mirror.
                            matrix.setRotate(ANGLE_90);
                            matrix.postScale(FLIP_HORIZONTAL, FLIP_VERTICAL);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.setRotate(ANGLE_90);
                            break;
                        case ExifInterface.ORIENTATION_TRANSVERSE:
                            matrix.setRotate(ANGLE_MINUS_90);
                            matrix.postScale(FLIP_HORIZONTAL, FLIP_VERTICAL);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.setRotate(ANGLE_MINUS_90);
                            break;
                        default:
                            // Normal or unknown orientation: the decoded bitmap is used as it is
                            transform = false;
                            break;
                    }
                    if (transform) {
                        try {
                            // Filtering is on for a smoother result. For 90 and -90 degrees the
                            // output's width and height are swapped.
                            Bitmap oriented = Bitmap.createBitmap(wallpaper, 0, 0,
                                    wallpaper.getWidth(), wallpaper.getHeight(), matrix, true);
                            // The source is released only after the oriented copy exists.
                            wallpaper.recycle();
                            wallpaper = oriented;
                        } catch (OutOfMemoryError ex) {
                            ex.printStackTrace();
                            wallpaper = null;
                        }
                    }
                    if (wallpaper == null) {
                        wallpaper = FileUtils.thumbnail;
                    }
                    wallpaperBitmap = wallpaper;
                    // Switches back from the desktop layout to the root layout so the new
                    // wallpaper is visible.
                    if (mainLayout.getVisibility() == View.GONE) {
                        mainLayout.setVisibility(View.VISIBLE);
                        desktopLayout.setVisibility(View.GONE);
                        actionButton.setBackgroundResource(R.drawable.img_desktop_bck_action);
                    }
                    if (wallpaperBitmap != null) {
                        Context applicationContext = getApplicationContext();
                        try {
                            WallpaperManager.getInstance(applicationContext).setBitmap(wallpaperBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(applicationContext, "Unable to set wallpaper", Toast.LENGTH_SHORT).show();
                        }
                        // Returns here so the toast below is shown only when the URI gave no file
                        // path.
                        return;
                    } else {
                        Toast.makeText(MainActivity.this, R.string.wallpaper_recycled, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(MainActivity.this, R.string.wallpaper_recycled, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3332) {
            if (resultCode == RESULT_OK) {
                // This is the folder editor result. The folder's contents are replaced entirely by
                // the apps selected.
                String folderName = intent.getStringExtra("extra_folder_name");

                List<ComponentName> selectedComponents = intent.getParcelableArrayListExtra("extra_select_component");

                List<DesktopFolderAppTable> folderApps = new ArrayList<>();
                ArrayList<IconRequest> apps = launcherModel.requests;
                List<ShortcutInfo> items = new ArrayList<>();
                // Each selected component is matched against the registry. rank is its position in
                // the selection, so selection order is kept. A component with no registry match
                // adds nothing but still uses up its rank.
                for (int index = 0; index < selectedComponents.size(); ++index) {
                    ComponentName component = selectedComponents.get(index);

                    for (int needle = 0; needle < apps.size(); ++needle) {
                        IconRequest node = apps.get(needle);

                        if (node.componentName.equals(component)) {
                            DesktopFolderAppTable folderApp = new DesktopFolderAppTable();
                            folderApp.folderName = folderName;
                            folderApp.appName = (String) node.title;
                            folderApp.pkg = node.componentName.getPackageName();
                            folderApp.infoName = node.componentName.getClassName();
                            folderApp.isApp = true;
                            folderApp.isHidden = false;
                            folderApp.rank = index;
                            folderApps.add(folderApp);

                            ShortcutInfo ii = new ShortcutInfo(node);
                            items.add(ii);
                        }
                    }
                }

                FolderIcon folder = folderIcons.get(folderName);
                if (folder != null) {
                    ItemGroup info = folder.getFolder().getInfo();
                    ArrayList<ShortcutInfo> shortcuts = info.items;
                    // Items are removed from the end backwards, so the remaining indices stay
                    // valid while the list shrinks.
                    for (int index = shortcuts.size() - 1; index >= 0; --index) {
                        ShortcutInfo shortcut = shortcuts.get(index);
                        info.removeItem(shortcut, false);
                    }

                    for (int index = 0; index < items.size(); ++index) {
                        info.addItem(items.get(index), false);
                    }
                }

                // Iterates backwards so that removing rows does not skip the next one.
                for (int index = desktopFolderApps2.size() - 1; index >= 0; --index) {
                    DesktopFolderAppTable icon = desktopFolderApps2.get(index);
                    if (TextUtils.equals(icon.folderName, folderName)) {
                        desktopFolderApps2.remove(icon);
                    }
                }

                desktopFolderApps2.addAll(folderApps);

                // The whole table is rewritten from the in-memory list, so the list must hold
                // every folder's rows, not just this one.
                desktopFolderAppDao.deleteAll();
                desktopFolderAppDao.saveAll(desktopFolderApps2);
            }
        } else if (requestCode == 2003) {
            try {
                // Opens a gallery app in a new task, whatever the result code was.
                Intent mainActivity = FileUtils.findGalleryIntent(getPackageManager());
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainActivity);

            } catch (Exception e) {
                // Nothing could be started; the result is ignored
            }


        } else if (requestCode == 1) {
            if (resultCode == -1) {
                if (intent != null) {
                    if (intent.getData() != null) {
                        // The picked image goes to the cropper. Its result returns under request
                        // code 1 as well.
                        Intent cropIntent = new Intent(MainActivity.this, WallpaperCropperActivity.class);
                        cropIntent.setData(intent.getData());
                        startActivityForResult(cropIntent, 1);
                    } else if (intent.getData() == null && intent.getClipData() != null) {
                        // With no direct data URI, the first picked image of the clip data is used.
                        Intent cropIntent = new Intent(MainActivity.this, WallpaperCropperActivity.class);
                        cropIntent.setData(intent.getClipData().getItemAt(0).getUri());
                        startActivityForResult(cropIntent, 1);

                    }
                }
            }
        } else if (requestCode == 16) {
            if (resultCode == -1) {
                configureWidget(intent);
            } else if (resultCode == 0 && intent != null) {
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                if (appWidgetId != -1) {
                    mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                }
            }
        } else if (requestCode == 17) {
            int widgetId;
            if (resultCode == -1) {
                if (intent != null) {
                    // The widget is added with the id returned by the configuration screen.
                    addWidget(Boolean.valueOf(true), intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
                    return;
                }
                // On success without extras, the id saved before the request is used and then
                // released below.
                widgetId = pendingWidgetId;
                if (widgetId == -1) {
                    return;
                }
            } else {
                if (resultCode != 0 || intent == null) {
                    return;
                }
                widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                if (widgetId == -1) {
                    return;
                }
            }
            try {
                mAppWidgetHost.deleteAppWidgetId(widgetId);
            } catch (Exception e) {
                // The widget id could not be released; nothing else to do
            }
        } else if (requestCode == 21) {
            // This is the result of a storage tree picker for file operations.
            if (resultCode == -1) {
                Uri treeUri = intent.getData();
                int takeFlags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // Only the read and write grants present on the result are persisted, so access
                // survives a restart.
                getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                Uri GrantedUri = treeUri;

                // Picking the root of primary storage is treated as a refusal.
                if (GrantedUri.toString().equals("content://com.android.externalstorage.documents/tree/primary%3A")) {
                    // Storage permission denied
                    Toast.makeText(this, R.string.toastInvalidStoragePermission, Toast.LENGTH_SHORT).show();
                    if (explorerFragment != null) {
                        explorerFragment.cancelSelectButton.performClick();
                        explorerFragment.pendingAction = "";

                    }

                } else {
                    // The grant is remembered so the request is not repeated.
                    editor.putBoolean("isSDCardPermGranted", true);
                    editor.apply();

                    if (explorerFragment != null && !TextUtils.isEmpty(explorerFragment.pendingAction)) {
                        // Replays the file action that triggered the request. Paste needs a
                        // selection list, and delete needs a non-empty one. Otherwise the action
                        // stays pending.
                        switch (explorerFragment.pendingAction) {
                            case "paste":
                                if (explorerFragment.selectedItems != null) {
                                    explorerFragment.confirmPaste();
                                } else return;
                                break;
                            case "delete":
                            default:
                                if (explorerFragment.selectedItems != null && !explorerFragment.selectedItems.isEmpty()) {
                                    explorerFragment.deleteSelected();
                                } else return;
                                break;
                        }
                        explorerFragment.pendingAction = "";
                    }

                }

            } else {
                Toast.makeText(this, R.string.toastInvalidStoragePermission, Toast.LENGTH_SHORT).show();
                if (explorerFragment != null) {
                    explorerFragment.cancelSelectButton.performClick();
                    explorerFragment.pendingAction = "";

                }

            }
        } else if (requestCode == 19 || requestCode == 20 || requestCode == 22) {
            // All section data and the view type count are reset before the single card section is
            // added back, so old sections do not remain in the adapter.
            appsAdapter.sections.clear();
            appsAdapter.sectionTypes.clear();
            appsAdapter.sectionOffsets.clear();
            appsAdapter.viewTypeCount = 0;

            appsAdapter.addSection(new CardAdapter(MainActivity.this, getString(R.string.life_at_a_glance_fragment_label),
                    loadLifeAtGlanceItems()));
        } else if (requestCode == 23) {
            if (resultCode == RESULT_OK) {
                // Locking is done only once device admin rights have been granted.
                DevicePolicyManager mDPM = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
                mDPM.lockNow();

                hideSearchPanel();
                hideCalendarPanel();
            } else {
                Toast.makeText(MainActivity.this, "Permission required to lock screen", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1243) {
            // This is the uninstall result. currentQuery holds the removed package name and is
            // cleared at the end.
            if (resultCode == -1) {
                if (currentQuery != null) {
                    removeItem(currentQuery, true, 0, "");
                    for (int index = desktopItems2.size() - 1; index >= 0; index--) {
                        if (desktopItems2.get(index).packageName.equals(currentQuery)) {
                            desktopItems2.remove(index);
                        }
                    }

                    // Every stored list drops the package before the views are reloaded from the
                    // stores.
                    iconHelper.deleteByPackage(currentQuery);
                    desktopTileStore.deleteByPackage(currentQuery);
                    desktopFolderAppDao.deleteByPackage(currentQuery);
                    recentAppsManager.deleteByPackage(currentQuery);

                    loadStartMenuItems();
                    loadPlaySections();

                    // Recent apps are refreshed only when that feature is on, and it defaults to
                    // on.
                    if (prefs.getBoolean("isRecentAppsEnabled", true)) {
                        refreshRecentApps();
                    }

                    appsAdapter.notifyDataSetChanged();
                    buildAppList(desktopItems2, false);
                    appListAdapter.notifyDataSetChanged();
                    currentQuery = null;
                }
            }
        } else if (requestCode == 12) {
            if (resultCode == RESULT_OK && intent != null) {
                // This is the app picker result. It goes to the taskbar, to the start menu list
                // when position is -1, or to the tile at position.
                if (intent.getBooleanExtra("isTaskBar", false)) {
                    // Deleting by name first keeps a single taskbar row per name.
                    taskBarAppPackageDao.deleteByName(intent.getStringExtra("name"));
                    taskBarAppPackageDao.saveTaskBarApp(intent.getStringExtra("name"), intent.getStringExtra("pkg"), intent.getStringExtra("activity_info"));

                    taskBarLayout.loadTaskBarData();
                } else if (!intent.getBooleanExtra("isTaskBar", false) && intent.getIntExtra("position", -1) == -1) {
                    appPackageDao.deleteByName(intent.getStringExtra("name"));
                    appPackageDao.saveStartMenuApp(intent.getStringExtra("name"), intent.getStringExtra("pkg"), intent.getStringExtra("activity_info"));

                    loadLifeAtGlanceItems();
                    appsAdapter.notifyDataSetChanged();
                } else if (intent.getIntExtra("position", -1) != -1) {
                    if (intent.getStringExtra("section").equals(getString(R.string.desktop_fragment_local_tiles))) {
                        // A tile is replaced only if no tile in this section already opens the
                        // same activity.
                        if (iconHelper.getByInfo(intent.getStringExtra("activity_info")) == null) {
                            startMenuApps.get(intent.getIntExtra("position", -1)).name = intent.getStringExtra("name");
                            startMenuApps.get(intent.getIntExtra("position", -1)).pkg = intent.getStringExtra("pkg");
                            startMenuApps.get(intent.getIntExtra("position", -1)).infoName = intent.getStringExtra("activity_info");
                            startMenuApps.get(intent.getIntExtra("position", -1)).save();

                            loadStartMenuItems();
                        } else {
                            Toast.makeText(MainActivity.this, "Tile already exist", Toast.LENGTH_SHORT).show();
                        }
                    } else if (intent.getStringExtra("section").equals(getString(R.string.desktop_fragment_play_auto_tiles))) {
                        if (desktopTileStore.getByInfo(intent.getStringExtra("activity_info")) == null) {
                            playSections.get(intent.getIntExtra("position", -1)).name = intent.getStringExtra("name");
                            playSections.get(intent.getIntExtra("position", -1)).pkg = intent.getStringExtra("pkg");
                            playSections.get(intent.getIntExtra("position", -1)).infoName = intent.getStringExtra("activity_info");
                            playSections.get(intent.getIntExtra("position", -1)).save();

                            loadPlaySections();
                        } else {
                            Toast.makeText(MainActivity.this, "Tile already exist", Toast.LENGTH_SHORT).show();
                        }
                    }

                    appsAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 13) {

            // 5567 is the settings screen's signal that the app list style changed. The other
            // updates below run on any result.
            if (resultCode == 5567) {
                applyAppListStyle();
            }
            showHiddenApps = prefs.getBoolean("isShowHiddenApp", false);

            loadLauncherApps();
            appListAdapter.notifyDataSetChanged();

            updateWidgetVisibility();
        }
    }

    /**
     * Each press closes only the topmost layer. The order is: open folder, search, start menu,
     * recent panel, sliding menu, tile edit mode, file explorer.
     */
    @Override
    public void onBackPressed() {
        if (closeOpenFolder()) {
            return;
        } else {

            if (appListLayout.getVisibility() == View.VISIBLE) {
                // SEARCH
                hideSearchPanel();
            } else if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                // START MENU
                hideCalendarPanel();
            } else if (startMenuLayout.getVisibility() == View.VISIBLE) {
                // RECENT
                hideRecentPanel();
            } else if (getSlidingMenu().isMenuShowing()) {
                // HIDE MENU
                getSlidingMenu().showContent();
            } else if (mainLayout.getVisibility() == View.VISIBLE && appListAdapter.dragEnabled) {
                // START EDIT
                appListAdapter.dragEnabled = false;
                appListAdapter.notifyDataSetChanged();
            } else if (desktopLayout != null && desktopLayout.getVisibility() == View.VISIBLE) {
                // In the file explorer, a press first leaves checkbox selection mode. It clears
                // every file's selected flag and restores the start button.
                if (explorerFragment != null && explorerFragment.fileAdapter != null &&
                        explorerFragment.fileAdapter.showCheckboxes) {

                    explorerFragment.fileAdapter.showCheckboxes = false;
                    findViewById(R.id.btnSelect).setEnabled(false);
                    explorerFragment.hideSelectionIcon();
                    findViewById(R.id.startMenu).setVisibility(View.VISIBLE);
                    findViewById(R.id.endStartMenu).setVisibility(View.GONE);
                    for (int i = 0; i < explorerFragment.fileAdapter.files.size(); i++) {
                        explorerFragment.fileAdapter.files.get(i).selected = false;
                    }
                    explorerFragment.fileAdapter.notifyDataSetChanged();

                    if (appListLayout.getVisibility() == View.VISIBLE) {
                        hideSearchPanel();
                    }
                    if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                        hideCalendarPanel();
                    }
                    return;
                }
                // Inside a subfolder, a press goes up one level. Only at the explorer's root label
                // does it leave selection or return to the desktop.
                if (explorerFragment != null && !explorerFragment.pathEditText.getText().toString().equals(getString(R.string.someThingBtn))) {
                    explorerFragment.refreshNavigation();
                } else {
                    if (explorerFragment.selectionBar.getVisibility() == View.VISIBLE) {
                        explorerFragment.cancelSelectButton.performClick();
                    } else {
                        // DESKTOP
                        mainLayout.setVisibility(View.VISIBLE);
                        desktopLayout.setVisibility(View.GONE);
                    }
                    // With recent apps disabled, the action button is hidden instead of scrolling.
                    if (prefs.getBoolean("isRecentAppsEnabled", true)) {
                        scrollToThisPc();
                    } else {
                        actionButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    // Click handling for the main screen's quick settings, flashlight and brightness controls.
    @Override
    public void onClick(View view) {
        // App icons launch here and still fall through to the id switch below.
        if (view instanceof BubbleTextView) {
            Object obj = view.getTag();
            if (obj instanceof com.core.launcher.app.AppInfo) {
                com.core.launcher.app.AppInfo app = (com.core.launcher.app.AppInfo) obj;
                launchApp(view, app.getIntent(), app);
            }
        }

        switch (view.getId()) {
            case R.id.search_by_voice:
                if (searchBox != null) {
                    searchBox.performClick();
                }
                break;
            case R.id.clear_recent_apps:
                if (keepSystemProcesses) {
                    // Walks backwards so removing an item never shifts an index that has not been
                    // visited yet.
                    for (int i = folderList.size() - 1; i >= 0; i--) {
                        ShortcutData shortcutData = folderList.get(i);
                        // Only entries whose shortcutId is "android" or "com.android.systemui"
                        // survive when system processes are kept.
                        if (!(TextUtils.equals(shortcutData.shortcutId, "android") || TextUtils.equals(shortcutData.shortcutId, "com.android.systemui"))) {
                            folderList.remove(i);
                        }
                    }
                } else {
                    folderList.clear();
                }
                // Clearing the list also resets every desktop icon's notification badge count
                // (flags) to 0 so the adapters redraw them unmarked.
                for (int i2 = 0; i2 < desktopItems.size(); i2++) {
                    desktopItems.get(i2).flags = 0;
                }
                appListAdapter.notifyDataSetChanged();
                notificationAdapter.notifyDataSetChanged();
                refreshTaskList();
                break;
            case R.id.lock_tab:
                FileUtils.openAirplaneSettings(MainActivity.this);
                break;
            case R.id.bluetooth_tab:
                FileUtils.toggleBluetooth(this, view);
                break;
            case R.id.wireless_tab:
                FileUtils.toggleWifi(this, view, true);
                break;
            case R.id.lock_unlock:
                FileUtils.toggleWifi(this, view, false);
                break;
            case R.id.airplane_tab:
                try {
                    startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.vibrate_tab:
                try {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.battery_tab:
                try {
                    startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.flash_light:
                int sdk = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                // Requesting the permission ends this tap; the user has to tap again once it is
                // granted.
                if (BitmapUtils.isMarshmallowOrLater && sdk != PackageManager.PERMISSION_GRANTED) {
                    showCameraPermissionDialog();
                } else if (BitmapUtils.isMarshmallowOrLater && TextUtils.equals("Meizu", Build.BRAND) && !FileUtils.isCameraAvailable()) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:com.mivorix.computer.pc.launcher.win10.theme"));
                        startActivity(intent);
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.hint_app_permission), Toast.LENGTH_SHORT).show();
                    } catch (ActivityNotFoundException e3) {
                        // Falls back to the general app list when the details screen cannot be
                        // opened; this call has no catch of its own.
                        startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.hint_app_permission), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!flashOn) {
                        // turn on flash light
                        SurfaceHolder holder = surfaceHolder;
                        if (camera == null) {
                            try {
                                camera = Camera.open();
                                cameraParameters = camera.getParameters();
                                camera.setPreviewDisplay(holder);
                            } catch (Exception e) {
                                // A null camera means open() itself threw. Otherwise the camera
                                // opened but setup failed, and it is released so a later tap can
                                // open it again.
                                if (camera == null) {
                                    Toast.makeText(MainActivity.this, "Phone restart required for this feature.!", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    camera.release();
                                    camera = null;
                                }
                            }
                        }
                        // A camera that failed to open above also lands in this catch, which
                        // resets the tile and releases any camera still held.
                        try {
                            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(cameraParameters);
                            camera.startPreview();
                            flashLightView.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorStatusBar));
                            flashOn = true;
                            // Returning skips the reset at the end of this case, which is only for
                            // paths that did not succeed.
                            return;
                        } catch (Exception e2) {
                            // The API failed to change the flash mode;
                            // release the camera so it can be opened again
                            flashLightView.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorBolck));
                            flashOn = false;
                            releaseCamera();
                            return;
                        }
                    } else if (camera != null) {
                        // Turn off flashlight
                        try {
                            // Parameters are read fresh from the open camera before the flash mode
                            // is changed.
                            cameraParameters = camera.getParameters();
                            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(cameraParameters);
                            camera.stopPreview();
                            flashLightView.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorBolck));
                            flashOn = false;
                            releaseCamera();
                            return;
                        } catch (Exception e2) {
                            releaseCamera();
                        }
                    }
                    // Without a camera, or if the api fails, reset the
                    // background color here
                    flashLightView.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorBolck));
                    flashOn = false;
                }
                break;
            case R.id.sound_tab:
                AudioManager am = (AudioManager) MainActivity.this.getSystemService(Context.AUDIO_SERVICE);
                // ADJUST_SAME with FLAG_SHOW_UI only brings up the system volume panel and leaves
                // the level unchanged.
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                break;
            case R.id.pop_up_menu:
                // A panel stays open while a folder is open in it; the popup menu is shown in
                // either case.
                if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                    if (findOpenFolder() == null) {
                        hideCalendarPanel();
                    }
                }
                if (appListLayout.getVisibility() == View.VISIBLE) {
                    if (findOpenFolder() == null) {
                        hideSearchPanel();
                    }
                }

                if (startMenuLayout.getVisibility() == View.VISIBLE) {
                    if (findOpenFolder() == null) {
                        hideRecentPanel();
                    }
                }
                showPopupMenu(view);
                break;
            case R.id.brightness_mode:
                if (FileUtils.requestWriteSettings(this)) {
                    // Each tap moves up one step of 63 (3 * 21) and wraps around: 3 -> 66 -> 129
                    // -> 192 -> 255 -> 3. Any value from 0 to 3 goes to 66, 67 to 129 goes to 192,
                    // and 193 to 255 goes back to 3. A value outside 0 to 255 is written back
                    // unchanged.
                    if (brightness >= 0 && brightness <= 3) {
                        brightness = 3;
                        brightness += 3 * 21;
                    } else if (brightness >= 4 && brightness <= 3 + (63 * 1)) {
                        brightness = 3 + (63 * 1);
                        brightness += 3 * 21;
                    } else if (brightness >= 3 + (63 * 1) + 1 && brightness <= 3 + (63 * 2)) {
                        brightness = 3 + (63 * 2);
                        brightness += 3 * 21;
                    } else if (brightness >= 3 + (63 * 2) + 1 && brightness <= 3 + (63 * 3)) {
                        brightness = 3 + (63 * 3);
                        brightness += 3 * 21;
                    } else if (brightness >= 3 + (63 * 3) + 1 && brightness <= 255) {
                        brightness = 3;
                    }
                    // The manual level only takes effect in manual mode, so automatic mode is
                    // switched off first.
                    if (getBrightnessMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                        Settings.System.putInt(MainActivity.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    }
                    Settings.System.putInt(MainActivity.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                }
                // Runs even when write permission was not granted, so the label always shows the
                // current value.
                updateBrightnessLabel();
                break;
        }
    }

    /**
     * Rebuilds the wallpaper blur when the system reports a new wallpaper.
     */
    public class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A wallpaper change that arrives while a blur refresh is running is dropped.
            // Nothing here retries it later.
            if (action != null && action.equals("android.intent.action.WALLPAPER_CHANGED") && !MainActivity.this.blurHelper.isUpdating()) {
                MainActivity.this.blurHelper.refresh();
            }
        }
    }

    /**
     * Returns the launcher to its plain desktop state when the home key is pressed.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only a system-dialog close whose reason is "homekey" acts. Other reasons are
            // ignored.
            if (action != null && action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String stringExtra = intent.getStringExtra("reason");
                if (stringExtra != null && stringExtra.equals("homekey")) {
                    MainActivity activity = MainActivity.this;
                    // Each panel is closed only if it is visible, then any open folder is closed.
                    // showRightIcon runs on every home press.
                    if (activity.appListLayout.getVisibility() == View.VISIBLE) {
                        activity.hideSearchPanel();
                    }
                    if (activity.bottomBarLayout.getVisibility() == View.VISIBLE) {
                        activity.hideCalendarPanel();
                    }
                    if (activity.startMenuLayout.getVisibility() == View.VISIBLE) {
                        activity.hideRecentPanel();
                    }
                    if (activity.findOpenFolder() != null) {
                        activity.closeOpenFolder();
                    }
                    activity.showRightIcon();
                }
            }
        }
    }

    /**
     * Setup order matters. The orientation is set before the layout is inflated. Stored tables are
     * read before the views that display them. Delayed layout work runs after creation, and the
     * broadcast receivers are registered last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chosen before setContentView. Any stored value other than the three known ones leaves
        // the requested orientation untouched.
        String string = PreferenceManager.getDefaultSharedPreferences(this).getString(
                "pref_screen_orientation",
                "pref_screen_orientation_auto");
        switch (string) {
            case "pref_screen_orientation_auto":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
            case "pref_screen_orientation_port":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case "pref_screen_orientation_land":
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                break;
        }
        setContentView(2131492971);

        appsHelper = new com.c.n.a.storage.GridConfig();
        launcherPreferences = ContextManager.getInstance(this).settings;
        launcherModel = ContextManager.getInstance(this).model;
        launcherModel.addListener(this);

        // Below API 23, permissions are granted at install time. From API 23 on, both storage
        // permissions must already be granted to skip the runtime request.
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.v("InAppPurchase", "Permission is granted");

        } else if (Build.VERSION.SDK_INT >= 23) {

            ArrayList<String> permissionsNeeded = new ArrayList<>();
            ArrayList<String> permissionsList = new ArrayList<>();
            if (!addMissingPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");
            if (!addMissingPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");

            // The request is sent only when at least one permission was added. Its result comes
            // back with request code 124.
            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 124);
            }
        }

        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.editor = prefs.edit();

        appDatabase = new AppPackageDao();
        appPackageList = appDatabase.getAll();

        desktopFolderAppDao = new DesktopFolderAppDao();
        desktopFolderApps = desktopFolderAppDao.getAll();

        taskBarAppPackageDao = new TaskBarAppPackageDao();
        workspace = new WidgetIdsDao();

        themeInfoDao = new ThemeInfoDao();
        themeInfoList = themeInfoDao.getAll();

        iconHelper = new StartMenuAppsSectionDao();
        startMenuApps = iconHelper.getAll();

        desktopTileStore = new StartMenuPlaySectionDao();
        playSections = desktopTileStore.getAll();

        this.appUseInfoDao = new AppUseInfoDao();
        this.mUserInfoList = this.appUseInfoDao.getAll();
        for (int i = 0; i < this.mUserInfoList.size(); i++) {
            AppUseInfoTable userInfoTable = this.mUserInfoList.get(i);
            // Cache key is "pkg;className". If two rows share both values, the later row replaces
            // the earlier one in the cache.
            this.mUserInfoCaches.put(userInfoTable.pkg + ";" + userInfoTable.className, userInfoTable);
        }

        // Re-applies immersive mode every time the system bars change visibility, so bars that
        // reappear are hidden again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                MainActivity.this.applyImmersiveMode();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            int intExtra = intent.getIntExtra("extra_boot", 0);
            SharedPreferences sharedPreferences = getSharedPreferences("launcher_extra_pre_name", 0);
            String str;
            // "extra_boot" above 0 logs the non-default start. Otherwise, a set "boot_flag" logs
            // the default start. When neither holds, no start-up event is logged.
            if (intExtra > 0) {
                str = "launcher_not_default";
                EventLogger.logEvent(this, "phone_reboot_launcher_start_up_para", str);
            } else if (sharedPreferences.getBoolean("boot_flag", false)) {
                str = "launcher_default";
                EventLogger.logEvent(this, "phone_reboot_launcher_start_up_para", str);
            }
            if (intent.getBooleanExtra("extra_jbo_start", false)) {
                EventLogger.logEvent(this, "job_scheduler_wakeup_start_launcher");
            }
            // Clears the flag read above in the same preferences file, so a set "boot_flag" is
            // reported by only one launch. The write goes through AsyncPreferences, not through
            // the SharedPreferences instance read here.
            AsyncPreferences.getInstance(this).putBoolean("launcher_extra_pre_name", "boot_flag", false);
        }
        // Opens the store page for the given package. If no app handles the market scheme, it
        // falls back to the web URL. A failure of that second start is not caught.
        String stringExtra = getIntent().getStringExtra("pkg");
        if (stringExtra != null) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + stringExtra)));
            } catch (ActivityNotFoundException unused) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + stringExtra)));
            }
        }

        // These colour strings are passed to the desktop grid adapter further down.
        this.colorValues = getResources().getStringArray(2130903040);

        // recycleBinExists and documentsExists record whether each folder was there before this
        // launch. On the launch that creates a folder, its flag stays false.
        File recycleBin = new File("/sdcard/Recycle Bin");
        recycleBinExists = recycleBin.exists();
        if (!recycleBinExists) {
            FileUtils.createDirectory(this, "/sdcard", "Recycle Bin");
        }
        File documents = new File("/sdcard/Documents");
        documentsExists = documents.exists();
        if (!documentsExists) {
            FileUtils.createDirectory(this, "/sdcard", "Documents");
        }

        hiddenAppStore = new HiddenAppPackageDao();

        hiddenApps = hiddenAppStore.getAll();

        showHiddenApps = prefs.getBoolean("isShowHiddenApp", false);

        loadLauncherApps();

        setupListAndSearch();

        initAppWidgets();

        this.notificationView = (TextView) findViewById(2131297055);
        // The preference is read but the view is shown in every case.
        if (!FileUtils.isNotificationListenerEnabled(this)) {
            this.prefs.getBoolean("isNotificationAlertDisabled", false);
        }
        notificationView.setVisibility(View.VISIBLE);

        airplaneView = (TextView) findViewById(2131297047);
        actionView = (TextView) findViewById(2131297102);
        bluetoothView = (TextView) findViewById(2131297052);
        flashLightView = (TextView) findViewById(2131297066);
        TextView shareView = (TextView) findViewById(2131297058);
        locationView = (TextView) findViewById(2131297072);
        nightView = (TextView) findViewById(2131297053);
        volumeView = (TextView) findViewById(2131297098);
        brightnessView = (TextView) findViewById(2131297050);
        batteryStatusText = (TextView) findViewById(R.id.battery_tab);
        backgroundImage = (ImageView) findViewById(2131296617);
        FileUtils.updateVolumeIcon(this, volumeView);

        recentAppsLayout = (RelativeLayout) findViewById(2131296872);
        recentAppIcon2 = (ImageView) findViewById(2131296599);
        recentAppIcon4 = (ImageView) findViewById(2131296601);
        recentAppIcon3 = (ImageView) findViewById(2131296600);
        recentAppIcon1 = (ImageView) findViewById(2131296598);

        airplaneView.setOnClickListener(this);
        actionView.setOnClickListener(this);
        actionView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                FileUtils.openWifiSettings(MainActivity.this);
                // Returning true consumes the long press, so the wifi settings screen opens
                // without the click action also running.
                return true;
            }
        });
        bluetoothView.setOnClickListener(this);
        flashLightView.setOnClickListener(this);
        volumeView.setOnClickListener(this);
        brightnessView.setOnClickListener(this);
        batteryStatusText.setOnClickListener(this);
        shareView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        nightView.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);
        recentAppsLayout.setOnClickListener(this);
        notificationView.setOnClickListener(this);
        recentAppsLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                MainActivity.this.removeAllRecentAppPopup(view);
                // Returning false leaves the long press unconsumed, so the normal click can still
                // fire when the finger lifts.
                return false;
            }
        });

        surfaceView = (SurfaceView) findViewById(2131296973);
        previewSurface = surfaceView.getHolder();
        previewSurface.addCallback(this);

        if (this.prefs.getBoolean("generateKey", true)) {
            this.editor.putBoolean("generateKey", false);
            this.editor.apply();
        }
        this.recentAppsManager = new RecentAppPackageDao();
        refreshRecentApps();
        try {
            // Computed before the desktop adapter is built, because the adapter takes this value.
            // If the check throws, the value stays false.
            this.recycleBinEmpty = isRecycleBinEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dragLayer = (DragLayer) findViewById(2131296461);
        dragController = new DragController(this);

        dragLayer.setup(this, dragController);
        fadeView = findViewById(2131296511);

        this.appListLayout = (LinearLayout) findViewById(2131296962);
        this.bottomBarLayout = (LinearLayout) findViewById(2131296369);
        this.calenderView = (MaterialCalendarView) findViewById(2131296709);
        this.calenderView.addDecorator(new AllDaysDecorator());
        this.startMenuLayout = (LinearLayout) findViewById(2131296638);
        this.taskBarLayout = (ShowStartBottomLayer) findViewById(2131296361);
        this.backgroundLayout = (RelativeLayout) findViewById(2131297119);
        this.bottomRightLayout = (LinearLayout) findViewById(2131297025);
        ImageView imageView = (ImageView) findViewById(2131296605);
        this.backIcon = (ImageView) findViewById(2131296582);
        this.startLabel = (TextView) findViewById(2131297065);
        this.mainLayout = (RelativeLayout) findViewById(2131296533);
        this.desktopLayout = (LinearLayout) findViewById(2131296520);
        int barHeight = BitmapUtils.getStatusBarHeight(this);

        LinearLayout desktopLayout2 = this.desktopLayout;
        // The start menu receives the status-bar padding only when the desktop layout was found.
        if (desktopLayout2 != null) {
            desktopLayout2.setPadding(0, barHeight, 0, 0);
            this.startMenuLayout.setPadding(0, barHeight, 0, 0);
        }
        this.bottomLayout = (LinearLayout) findViewById(2131296540);
        this.menuButton = (ImageButton) findViewById(R.id.start);
        this.actionButton = (Button) findViewById(2131296510);
        this.allAppsIcon = (ImageView) findViewById(2131296574);
        SwipeMenuListView swipeMenuListView = (SwipeMenuListView) findViewById(2131296704);
        this.dismissIcon = (ImageView) findViewById(2131296615);
        this.widgetsIcon = (ImageView) findViewById(R.id.widgets_icon);
        this.widgetsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.resetSlidingMenu();
            }
        });

        // The taskbar DAO must be handed over before loadTaskBarData and updateTaskbarIcons run
        // further down.
        taskBarLayout.setTaskBarData(taskBarAppPackageDao);
        this.sidebarLayout = (LinearLayout) getSlidingMenu().findViewById(2131296681);

        this.initAllApps();
        AllAppsRecyclerViewContainerView allAppsRecyclerViewContainerView = (AllAppsRecyclerViewContainerView) findViewById(2131296705);

        getSlidingMenu().postDelayed(menuSetupTask, 5000L);

        this.settingsObserver = new TextViewObserver(MainActivity.this, new Handler(), volumeView);
        // With notifyForDescendants set to true, a change to any system setting reaches the
        // observer, not only volume.
        getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.settingsObserver);
        taskBarLayout.loadTaskBarData();
        taskBarLayout.updateTaskbarIcons();

        this.applyThemeDrawables();

        ArrayList<String> folders = null;
        if (prefs.getString("taskbar_drawable_id", "").isEmpty()) {
            // Without a drawable id, the background changes only when both colours are stored. In
            // that case the defaults here are never used. An unparsable colour string makes
            // Color.parseColor throw, and nothing catches it on this path.
            if (!prefs.getString("taskbar_color", "").isEmpty() && !prefs.getString("startmenu_color", "").isEmpty())
                setTaskbarBackground(Color.parseColor(prefs.getString("taskbar_color", "#000206")), Color.parseColor(prefs.getString("startmenu_color", "#FF171717")), null);
        } else {
            // The drawable id is stored as a decimal string and resolved in the theme package's
            // resources. A missing theme package, a non-numeric id or a bad colour all land in the
            // catch, and the taskbar background is left unchanged.
            try {
                setTaskbarBackground(Color.parseColor(prefs.getString("taskbar_color", "#000206")), Color.parseColor(prefs.getString("startmenu_color", "#DD171717")), getPackageManager().getResourcesForApplication(FileUtils.getSavedPackageName(this)).getDrawable(Integer.parseInt(prefs.getString("taskbar_drawable_id", ""))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The taskbar keeps its layout height unless a height has been stored.
        if (!prefs.getString("taskbar_height", "").isEmpty())
            updateTaskbarHeight();

        this.appPackageDao = new StartMenuAppPackageDao();

        // Collect the paths of the camera pictures for the shared image cache.
        Registry cameraImageCache = Registry.instance;
        // folders stays null when the storage read permission is missing or the query returns no
        // cursor. It becomes an empty list when the camera bucket has no images. The cache
        // receives whichever of these applies.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            Cursor cursor = this.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.BUCKET_ID + " = ?",
                    new String[]{FileUtils.cameraPathHash},
                    null);

            if (cursor != null) {
                // The list is sized to the row count so it never grows while filling.
                folders = new ArrayList<>(cursor.getCount());
                if (cursor.moveToFirst()) {
                    int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    do {
                        folders.add(cursor.getString(dataColumn));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        cameraImageCache.items = folders;

        this.appsAdapter = new SectionedRecyclerViewAdapter();
        this.appsAdapter.addSection(new CardAdapter(this, getString(2131689889), loadLifeAtGlanceItems()));
        RecyclerView recyclerView = (RecyclerView) findViewById(2131296889);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Any adapter view type that is a multiple of 6 spans both columns, and every
                // other type spans one. For example, types 0, 6 and 12 take the full row width of
                // 2, while types 1 and 7 take half a row.
                return MainActivity.this.appsAdapter.getItemViewType(i) % 6 != 0 ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(this.appsAdapter);

        // The two nested checks give three outcomes. On the first launch, the default desktop
        // items are loaded. After that, if "isAppUpdated" is false, loadDesktopItems runs, because
        // the outer check passes but the inner one fails. If "isAppUpdated" is true, neither
        // branch above runs, and the desktop is rebuilt from the stored AppPackageTable rows
        // below.
        if (prefs.getBoolean("isAppLoadingFirstTime", true) || !prefs.getBoolean("isAppUpdated", false)) {
            if (prefs.getBoolean("isAppLoadingFirstTime", true) || prefs.getBoolean("isAppUpdated", false)) {

                loadDesktopItems2();

            } else {
                loadDesktopItems();
            }
        } else {
            this.appDetailsInfoList.clear();
            this.appPackageList = this.appDatabase.getAll();

            for (int i = 0; i < this.appPackageList.size(); i++) {
                AppPackageTable appListTable = this.appPackageList.get(i);
                StringBuilder sb = new StringBuilder();
                sb.append("makeDesktopAppsListFromDAO: ");
                sb.append(appListTable.name);
                sb.append(" ");
                sb.append(appListTable.cellX);
                sb.append(" ");
                sb.append(appListTable.cellY);
                sb.toString();

                // Rows are mapped in this order: app rows first, then system items matched by
                // exact, case-sensitive name. Two of those names are looked up from localized
                // string resources rather than written as fixed text.
                if (appListTable.isApp) {
                    this.appDetailsInfoList.add(new AppInfo(appListTable.name, true, appListTable.pkg, appListTable.infoName, appListTable.isHidden, appListTable.noti_count, appListTable.cellX, appListTable.cellY));
                } else if (appListTable.name.equals("User")) {
                    this.appDetailsInfoList.add(new AppInfo(appListTable.name, false, 2131231328, appListTable.pkg, appListTable.isHidden, appListTable.cellX, appListTable.cellY));
                } else if (appListTable.name.equals("This PC")) {
                    this.appDetailsInfoList.add(new AppInfo(appListTable.name, false, 2131231316, appListTable.pkg, appListTable.isHidden, appListTable.cellX, appListTable.cellY));
                } else if (appListTable.name.equals("Recycle Bin")) {
                    this.appDetailsInfoList.add(new AppInfo(appListTable.name, false, 2131231198, appListTable.pkg, appListTable.isHidden, appListTable.cellX, appListTable.cellY));
                } else if (appListTable.name.equals(getResources().getString(2131689604))) {
                    this.appDetailsInfoList.add(new AppInfo(appListTable.name, false, 2131230901, appListTable.pkg, appListTable.isHidden, appListTable.cellX, appListTable.cellY));
                } else if (appListTable.name.equals("Network")) {
                    this.appDetailsInfoList.add(new AppInfo(appListTable.name, false, 2131231115, appListTable.pkg, appListTable.isHidden, appListTable.cellX, appListTable.cellY));
                } else if (appListTable.name.isEmpty()) {
                    this.appDetailsInfoList.add(new AppInfo(appListTable.name, false, 2131231323, appListTable.pkg, appListTable.isHidden));
                } else {
                    this.appDetailsInfoList.add(new AppInfo(appListTable.name, false, TextUtils.equals(appListTable.name, getString(2131689614)) ? 2131231286 : 2131230908, appListTable.pkg, appListTable.isHidden, appListTable.cellX, appListTable.cellY));
                }
            }
        }

        updateWidgetVisibility();

        try {
            // Settings.System.getInt throws SettingNotFoundException when the value is absent. The
            // label then shows the initial value of 3.
            this.brightness = Settings.System.getInt(getContentResolver(), "screen_brightness");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        updateBrightnessLabel();

        this.notificationAdapter = new ItemListAdapter(this, folderList);
        swipeMenuListView.setAdapter(this.notificationAdapter);
        swipeMenuListView.setSwipeDirection(1);
        swipeMenuListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeEnd(int position) {
                // A notification swiped out of the panel is dismissed from the list.
                folderList.remove(position);
                notificationAdapter.notifyDataSetChanged();
            }
        });
        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                try {
                    // The click position indexes notifications directly, because the adapter was
                    // built on that same list. A row without a pending intent does nothing. A send
                    // failure, such as a cancelled intent, is caught.
                    if (MainActivity.this.folderList.get(i).pendingIntent != null)
                        MainActivity.this.folderList.get(i).pendingIntent.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        this.taskBarGestureListener = new SwipeGestureListener(this);
        this.gestureDetector = new GestureDetector(this, this.taskBarGestureListener);
        taskBarLayout.setGestureDetector(this.gestureDetector);
        appGrid = (CustomGridView) findViewById(2131296529);

        // The desktop grid is registered as a drop target before its adapter and gesture detector
        // are attached.
        dragController.dropTargets.add(appGrid);

        this.appsGridGesture = new TopSwipeListener(this, appGrid);
        this.gridGestureDetector = new GestureDetector(this, this.appsGridGesture);
        appGrid.setContextAndDetector(this, this.gridGestureDetector);

        this.appListAdapter = new IconGridAdapter(this, desktopItems, !this.recycleBinEmpty, appGrid, this.themeInfoList, this.prefs, this.colorValues);
        appGrid.setAdapter(this.appListAdapter);

        // This runs 1200 ms after creation and reads the column count from the grid at that
        // moment. The fallback below covers a count of zero or less. layoutDesktop must run after
        // the column and row values are set, and notifyDataSetChanged must run after
        // layoutDesktop.
        this.appGrid.postDelayed(new Runnable() {
            @Override
            public void run() {
                int barHeight = BitmapUtils.getStatusBarHeight(MainActivity.this);
                ((ViewGroup.MarginLayoutParams) MainActivity.this.appGrid.getLayoutParams()).topMargin = barHeight;

                MainActivity activity = MainActivity.this;
                activity.currentOrientation = activity.getResources().getConfiguration().orientation;

                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Only portrait applies the
                // dense bonus and the fallback. Landscape takes the grid's count as it is, even
                // when it is zero or less.
                if (activity.currentOrientation == 1) {
                    activity.columnCount = activity.appGrid.getNumColumns();
                    if (activity.prefs.getString("desktop_grid_size", "desktop_grid_size_medium").equals("desktop_grid_size_dense")) {
                        // Dense mode adds one column to the measured count, so 4 becomes 5. The
                        // fallback below still runs when the sum is zero or less.
                        activity.columnCount++;
                    }
                    if (activity.columnCount <= 0) {
                        // Fall back to the saved "rows columns" size, or to 4 x 6.
                        boolean restored = false;
                        // "total_shortcuts" holds "rows columns", separated by a space. For
                        // example, "6 4" restores 6 rows and 4 columns. A non-numeric token or a
                        // missing second token ("6 ") throws inside the try, and the 4 x 6 default
                        // is used instead.
                        String string = activity.prefs.getString("total_shortcuts", "");
                        if (!TextUtils.isEmpty(string) && string.contains(" ")) {
                            String[] split = string.split(" ");
                            try {
                                activity.columnCount = Integer.valueOf(split[1]);
                                activity.completedCount = Integer.valueOf(split[0]);
                                restored = true;
                            } catch (Exception unused) {
                            }
                        }
                        if (!restored) {
                            activity.columnCount = 4;
                            activity.completedCount = 6;
                        }
                    }
                } else {
                    activity.columnCount = activity.appGrid.getNumColumns();
                }

                MainActivity.this.layoutDesktop();
                MainActivity.this.appListAdapter.notifyDataSetChanged();
            }
        }, 1200L);

        // A second immersive pass 2000 ms after creation, in addition to the listener above.
        this.mainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.applyImmersiveMode();
            }
        }, 2000L);

        this.hideStartLayout =
                (HideStartLinearLayout) findViewById(2131296963);
        this.flingListener = new ListFlingListener(this, this.listView, recyclerView);
        this.hideStartGestureDetector = new GestureDetector(this, this.flingListener);
        this.hideStartLayout.setGestureDetector(this.hideStartGestureDetector);

        findViewById(2131296592).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.toggleStartMenu(MainActivity.this);
            }
        });

        findViewById(2131297073).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.toggleStartMenu(MainActivity.this);
            }
        });

        // Closes the start menu and the search panel first, then toggles the calendar panel
        // between shown and hidden.
        findViewById(2131296852).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.this.startMenuLayout.getVisibility() == View.VISIBLE) {
                    MainActivity.this.hideRecentPanel();
                }
                if (MainActivity.this.appListLayout.getVisibility() == View.VISIBLE) {
                    MainActivity.this.hideSearchPanel();
                }
                if (MainActivity.this.bottomBarLayout.getVisibility() == View.GONE) {
                    MainActivity.this.showCalendar();
                } else {
                    MainActivity.this.hideCalendarPanel();
                }
            }
        });
        this.appListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.this.appListLayout.getVisibility() == View.VISIBLE) {
                    MainActivity.this.hideSearchPanel();
                }
            }
        });
        this.bottomBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.this.bottomBarLayout.getVisibility() == View.VISIBLE) {
                    MainActivity.this.hideCalendarPanel();
                }
            }
        });
        // Closes the search and calendar panels, then toggles the start menu.
        this.allAppsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.this.appListLayout.getVisibility() == View.VISIBLE) {
                    MainActivity.this.hideSearchPanel();
                }
                if (MainActivity.this.bottomBarLayout.getVisibility() == View.VISIBLE) {
                    MainActivity.this.hideCalendarPanel();
                }
                if (MainActivity.this.startMenuLayout.getVisibility() == View.GONE) {
                    MainActivity.this.showStartMenu();
                } else {
                    MainActivity.this.hideRecentPanel();
                }
            }
        });

        this.startMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.this.startMenuLayout.getVisibility() == View.VISIBLE) {
                    MainActivity.this.hideRecentPanel();
                }
            }
        });
        // Closes all three panels, resets the sliding menu and hides this icon. Nothing shows the
        // icon again in this method.
        this.dismissIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.this.appListLayout.getVisibility() == View.VISIBLE) {
                    MainActivity.this.hideSearchPanel();
                }
                if (MainActivity.this.bottomBarLayout.getVisibility() == View.VISIBLE) {
                    MainActivity.this.hideCalendarPanel();
                }
                if (MainActivity.this.startMenuLayout.getVisibility() == View.VISIBLE) {
                    MainActivity.this.hideRecentPanel();
                }
                MainActivity.this.resetSlidingMenu();
                MainActivity.this.dismissIcon.setVisibility(View.GONE);
            }
        });

        this.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.openFileExplorer(MainActivity.this);
            }
        });
        this.startLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.openFileExplorer(MainActivity.this);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.openSettings();
            }
        });
        findViewById(2131297088).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.openSettings();
            }
        });

        findViewById(2131297080).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showOptionsPopup();
            }
        });

        findViewById(2131296594).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showOptionsPopup();
            }
        });

        View searchConfirm = findViewById(2131296964);
        if (searchConfirm != null) {
            searchConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.this.disableTextInput(MainActivity.this.searchBox);
                }
            });
        }

        this.launcherModel.refresh(true, -1);
        // blurHelper is created before the wallpaper receiver is registered below, so
        // WallpaperChangeReceiver never runs against a null helper.
        this.blurHelper = new BlurWallpaperProvider(this);
        blurHelper.refresh();

        boolean shouldShowTerms = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_first_run_welcome", true);
        // While the terms view is shown, the sliding menu is disabled. The job is scheduled in
        // this first-run case regardless of the version check below.
        if (shouldShowTerms) {
            ViewGroup brother = (ViewGroup) findViewById(2131297121);
            SlidingMenu slidingMenu = getSlidingMenu();
            slidingMenu.setSlidingEnabled(false);
            this.termsView = (LauncherLoadingTermsView) LayoutInflater.from(this).inflate(2131493109, (ViewGroup) brother.getParent()).findViewById(2131297140);
            this.termsView.setBrother(brother);
            this.termsView.setLauncher(this);
            this.termsView.setHideListener(new TermsCallbackImpl(this));

            AliveJobService.scheduleJob(this);
        }
        if (AliveConfig.enabled) {
            // The stored version is -1 when none has been saved yet, and then no job is scheduled
            // here. Only a stored value below 12 schedules one. For example, a stored 11 schedules
            // the job once; because 12 is written right after, later launches skip it.
            int i = AsyncPreferences.getInstance(this).getInt(AsyncPreferences.getDefaultPreferencesName(this), "key_primary_version", -1);
            if (i != -1 && i < 12) {
                AliveJobService.scheduleJob(this);
            }
        }
        // Written on every launch, so the check above fires at most once after coming from a
        // stored value below 12.
        AsyncPreferences.getInstance(this).putInt(AsyncPreferences.getDefaultPreferencesName(this), "key_primary_version", 12);

        // Both receivers are registered after every panel and helper they touch has been assigned
        // above, so their callbacks never see those fields unset.
        this.homeKeyReceiver = new HomeKeyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(this.homeKeyReceiver, intentFilter);

        this.wallpaperChangeReceiver = new WallpaperChangeReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(this.wallpaperChangeReceiver, intentFilter2);

        // The thread is a field created with each activity instance, so each instance starts its
        // own thread once. Calling start() on it a second time would throw
        // IllegalThreadStateException.
        recentFilesThread.start();
    }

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
                icon = launcherPreferences.getIcon(appInfo.componentName, new ObjectHolder(info), false, android.os.Process.myUserHandle());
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
            float statusBarHeight = FileUtils.pixelsToDp(BitmapUtils.getStatusBarHeight(this), this);
            // Each row takes 85 dp below the status bar, up to 7 rows. An 800 dp root with a 24 dp
            // inset gives 776 / 85 = 9 rows, capped to 7; the sparse setting makes that 6 and the
            // dense setting makes it 8.
            completedCount = (int) ((FileUtils.pixelsToDp(mainLayout.getHeight(), this) - statusBarHeight) / 85.0f);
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
            float w = (FileUtils.pixelsToDp(mainLayout.getHeight(), this) - statusBarHeight) - ((float) ((completedCount - 1) * appsHelper.gridSpacing));
            appsHelper.columnWidth = ((int) w) / completedCount;
            w = (FileUtils.pixelsToDp(mainLayout.getWidth(), this) - 10.0f) - ((float) ((columnCount - 1) * appsHelper.gridPadding));
            appsHelper.rowHeight = ((int) w) / columnCount;
            appGrid.setColumnWidth((int) FileUtils.dpToPixels((float) appsHelper.rowHeight, this));
            appGrid.setHorizontalSpacing(appsHelper.gridPadding);
            // The row count is doubled only after the cell sizes are computed. The sizes therefore
            // use the undoubled count, while the grid gets twice as many rows, which placement
            // splits into an upper and a lower half.
            completedCount *= 2;

            SharedPreferences.Editor editor = this.editor;
            int i2 = columnCount * completedCount;
            i = i2;
            editor.putString("total_shortcuts", String.valueOf(i2)).apply();
            // At most one extra column is added when the saved items outnumber the cells. With 4
            // columns and 14 rows, 57 items give 5 × 14 = 70 cells. total_shortcuts has already
            // been saved with the count from before that column.
            if (i < appDetailsInfoList.size()) {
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
            for (AppInfo item : appDetailsInfoList) {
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
        editor.putBoolean("isAppLoadingFirstTime", false);
        editor.putBoolean("isAppUpdated", true).apply();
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
    public Bitmap getBlurredBackground(BubbleTextView bubbleTextView, int color) {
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
                    try (FileInputStream blurStream = new FileInputStream(new File(new ContextWrapper(this).getDir("image", 0), "blur"))) {
                        sBmp = BitmapFactory.decodeStream(blurStream);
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

    @Override
    public void onTouchRelease() {
        // Nothing to do when the finger leaves the ruler: the list stays at the last section.
    }

    public void addAppToDesktop(AppEntry info, boolean isUserAction, boolean omitSystemApps) {
        boolean hasEmptySpot = false;
        // Because the search starts from the current time, only apps whose last click is earlier
        // can be evicted. Apps without a use record get recordAppUse instead.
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
                AppUseInfoTable useInfo = mUserInfoCaches.get(mappingKey);
                if (useInfo != null) {
                    if (oldestTimestamp > useInfo.lastClickTimes) {
                        oldestTimestamp = useInfo.lastClickTimes;
                        oldestItem = item;
                    }
                } else {
                    recordAppUse(item);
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
                    int cw = mainLayout.getWidth() / Math.max(1, columnCount);
                    int ch = mainLayout.getHeight() / Math.max(1, completedCount);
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
            appListAdapter.notifyDataSetChanged();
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
        desktopFolderApps2 = desktopFolderAppDao.getAll();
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
        FolderIcon fi2 = (FolderIcon) folderIcons.get(folderName);
        // The folder view is updated only when its icon is in folderIcons. The row below is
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
            appInfo.icon = launcherPreferences.getIcon(appInfo.componentName, new ObjectHolder(activityEntry), false, android.os.Process.myUserHandle());
            folderInfo.addItem(appInfo, false);
        }
        desktopFolderAppDao.saveFolderApp(folderName, item.name, item.isApp, item.packageName, item.label, item.isSystem, foldercount);
        return true;
    }

    /**
     * Builds the list shown in the app drawer into alphabetItems, which is cleared first. With
     * alphabetically set, entries are copied in the given order with no headers. Otherwise the
     * result is an optional "Recent" block, then a "#" section for labels not starting with a to
     * z, then one section per letter.
     */
    public final void buildAppList(ArrayList<AppEntry> appsList, boolean alphabetically) {
        alphabetItems.clear();
        if (alphabetically) {
            for (int i = 0; i < appsList.size(); i++) {
                alphabetItems.add(appsList.get(i));
            }
        } else {

            if (recentAppPackages != null) {
                if (recentAppPackages.size() > 0) {
                    boolean first = true;
                    for (int i = 0; i < recentAppPackages.size(); i++) {
                        RecentAppPackageTable recentAppPackageTable = recentAppPackages.get(i);
                        if (recentAppPackageTable.isApp) {
                            if (first) {
                                first = false;
                                alphabetItems.add(new KeyedSelectable("Recent"));
                                for (AppEntry appItem : appsList) {
                                    // An app matches only if package name plus label equals the
                                    // stored pkg plus name. A renamed label therefore drops the
                                    // app from Recent, and every entry matching the same key is
                                    // added.
                                    if ((appItem.packageName + appItem.label).equals(recentAppPackageTable.pkg + recentAppPackageTable.name)) {
                                        appItem.isNew = recentAppPackageTable.isNew;
                                        alphabetItems.add(appItem);
                                    }
                                }
                            } else {
                                // Only rows at index 0 to 4 of recentAppPackages are considered
                                // here, counting non-app rows too. The first app row is taken even
                                // if it sits further down, so the Recent block can show fewer than
                                // five apps.
                                if (i < 5) {
                                    for (AppEntry appItem : appsList) {
                                        if ((appItem.packageName + appItem.label).equals(recentAppPackageTable.pkg + recentAppPackageTable.name)) {
                                            appItem.isNew = recentAppPackageTable.isNew;
                                            alphabetItems.add(appItem);
                                        }
                                    }
                                } else
                                    break;
                            }

                        }

                    }
                    // This count includes the "Recent" header. It is 0 when no recent row is an
                    // app. It is only updated when recentAppPackages is non-null and non-empty.
                    recentCount = alphabetItems.size();
                }
            }

            // Labels are compared with the locale's collator, which keeps each letter's apps together.
            final NameComparator nameComparator = new NameComparator();
            Comparator<AppEntry> appLabelComparator = (app1, app2) -> nameComparator.compare(app1.label, app2.label);
            // This sorts the caller's list in place, so appsList stays reordered after this method
            // returns.
            Collections.sort(appsList, appLabelComparator);
            ArrayList<AppItem> lettersList = new ArrayList<>();
            ArrayList<AppItem> numbersList = new ArrayList<>();
            String lastHeader = "";
            for (int i = 0; i < appsList.size(); i++) {
                // The header key is the lower-cased first letter from PinyinHelper. A new letter
                // header is added whenever it differs from the previous entry's key, which relies
                // on the sort above grouping equal letters.
                String nameOrLabel = PinyinHelper.getInstance().getFirstLetter(appsList.get(i).label).toLowerCase();
                if ((nameOrLabel.length() > 0) && (nameOrLabel.charAt(0) >= 'a') && (nameOrLabel.charAt(0) <= 'z')) {
                    if (!TextUtils.equals(nameOrLabel, lastHeader)) {
                        AppItem header = new KeyedSelectable(nameOrLabel.toUpperCase());
                        lettersList.add(header);
                    }
                    lettersList.add(appsList.get(i));
                    appsList.get(i).sectioned = true;
                    lastHeader = nameOrLabel;
                } else {
                    // While consecutive entries fall in the non-letter group, lastHeader stays
                    // "#", so the "#" header is not repeated for them.
                    if (!lastHeader.equals("#") && !TextUtils.equals(nameOrLabel, lastHeader)) {
                        AppItem header = new KeyedSelectable("#");
                        numbersList.add(header);
                    }
                    numbersList.add(appsList.get(i));
                    appsList.get(i).sectioned = true;
                    lastHeader = "#";
                }
            }
            // Non-letter entries always come before letter entries, whatever the collator order
            // was. For example, "Zoom", "2048" and "Chrome" end up as "#", 2048, "C", Chrome, "Z",
            // Zoom.
            alphabetItems.addAll(numbersList);
            alphabetItems.addAll(lettersList);
        }
    }

    /**
     * Returns true once a start was attempted. This includes the other-user path, where a failure
     * only shows a toast. Returns false only when ActivityNotFoundException or SecurityException
     * reaches the outer catch.
     */
    public boolean launchApp(View clickView, Intent intent, LauncherItem tag) {
        UserHandle user = tag == null ? null : tag.cache.user;

        // The launcher starts other apps' activities, so each launch runs in its own task rather
        // than on top of this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clickView != null) {
            // The clicked view's bounds are passed as source bounds. They are also reused for the
            // cross-profile launch below.
            intent.setSourceBounds(getViewBounds(clickView));

        }
        try {
            // Shortcut items (item type 1) are started through their own path
            if (BitmapUtils.isMarshmallowOrLater && tag instanceof ShortcutInfo && tag.itemType == 1) {
                startActivitySafely(intent, null);
            } else if (user == null || user.equals(Process.myUserHandle())) {
                startActivity(intent, null);
            } else {
                try {
                    AppInfoProvider.getInstance(this).launchForUser(intent.getComponent(), user, intent.getSourceBounds(), null);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.mismatching_user, Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("InAppPurchase", "Unable to launch. tag=" + tag + " intent=" + intent, e);
        }
        return false;
    }

    /**
     * Package-added and install-package actions send the install broadcast. Every other action
     * sends the uninstall one.
     */
    public static void sendPackageChangedBroadcast(Context context, Intent intent) {
        context.sendBroadcast((intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_INSTALL_PACKAGE)) ? new Intent("com.file.manager.app.install.freeapps_receiver") : new Intent("com.file.manager.app.uninstall.freeapps_receiver"));
    }

    public static void showConfirmDialog(MainActivity activity) {
        activity.showConfirmDialog();
    }

    public static void pickImage(MainActivity activity) {
        activity.pickImage();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void pickImage() {
        Intent intent;
        if (!TextUtils.equals("Xiaomi", Build.BRAND)) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            // Xiaomi devices pick the image through GET_CONTENT
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }

        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, 1);
    }

    public boolean closeOpenFolder() {
        // Sliding is always re-enabled, whether or not a folder was open.
        this.getSlidingMenu().setSlidingEnabled(true);
        final Folder openFolder = findOpenFolder();

        // Returns true only if an open folder was found and closed. folderIcon is cleared only
        // when none was found.
        if (openFolder != null) {
            if (openFolder.isOpen()) {
                openFolder.dismiss();
            }
            closeFolder(openFolder);
            removeBlurView();
            return true;
        }

        folderIcon = null;
        return false;
    }

    public final void updateBrightnessLabel() {
        // Mode 0 is SCREEN_BRIGHTNESS_MODE_MANUAL. Any other mode is labelled "Auto".
        if (getBrightnessMode() == 0) {
            // Brightness is on the 0 to 255 scale and shown in five steps. For example, 100 falls
            // in 67 to 129 and shows "50%". A value outside 0 to 255 leaves the text unchanged.
            if (brightness >= 0 && brightness <= 3) {
                brightnessView.setText("0%");
            } else if (brightness >= 4 && brightness <= 66) {
                brightnessView.setText("25%");
            } else if (brightness >= 67 && brightness <= 129) {
                brightnessView.setText("50%");
            } else if (brightness >= 130 && brightness <= 192) {
                brightnessView.setText("75%");
            } else if (brightness >= 193 && brightness <= 255) {
                brightnessView.setText("100%");
            }
        } else {
            brightnessView.setText("Auto");
        }
    }

    public final void showConfirmDialog() {

        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.MyAlertDialogStyle);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctw);
        alertDialogBuilder.setTitle(R.string.xp_recyclebin);
        // set dialog message
        alertDialogBuilder
                .setMessage(R.string.recycle_bin_empty)
                .setIcon(R.drawable.ic_recyclebin_full)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        MainActivity.this.deleteRecursively(FileUtils.getRecycleBinDirectory());
                        IconGridAdapter adapter = MainActivity.this.appListAdapter;
                        // The adapter reads this flag when it redraws, which notifyDataSetChanged
                        // triggers.
                        adapter.recycleBinFull = false;
                        adapter.notifyDataSetChanged();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }

                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // The listener is attached after show(). It still runs, because dismissal happens later on
        // user action. It restores immersive mode once the dialog is gone.
        alertDialog.setOnDismissListener(dialogInterface -> {

            applyImmersiveMode();
        });
    }

    public void showCloseLauncherDialog() {
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.MyAlertDialogStyle);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctw);
        alertDialogBuilder.setTitle("Close Launcher");
        alertDialogBuilder
                .setMessage("Do you want to close the launcher?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> {
                    PackageManager packageManager = getPackageManager();
                    // Clearing this package's preferred activities removes it as the default home
                    // app, so the system does not start it again as home after finish().
                    packageManager.clearPackagePreferredActivities(getPackageName());
                    // finish() is posted 500 ms later on appGrid, after the dialog is cancelled.
                    // appGrid must not be null here.
                    appGrid.postDelayed(() -> {
                        finish();
                    }, 500);
                    dialog.cancel();
                })
                .setNegativeButton("No", (dialog, id) -> dialog.cancel());

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.setOnDismissListener(dialogInterface -> applyImmersiveMode());
    }

    /**
     * Rebuilds appDetailsInfoList from the database. appPackageList must be non-null before the first
     * call because it is cleared before being replaced.
     */
    public final void loadDesktopItems() {
        appDetailsInfoList.clear();
        appPackageList.clear();
        appPackageList = appDatabase.getAll();
        for (int i = 0; i < appPackageList.size(); i++) {
            AppPackageTable appPackageTable = appPackageList.get(i);
            // Rows with an empty name are empty grid cells and produce no item.
            if (!appPackageTable.name.isEmpty()) {
                // The built-in desktop entries are recognised by their localized name and mapped
                // to fixed ids such as "computer.this.pc". These checks run before isApp, so a row
                // with one of these names never becomes an app or a folder.
                if (appPackageTable.name.equals(getString(R.string.pc_user))) {
                    appDetailsInfoList.add(new AppInfo(getString(R.string.pc_user), false, R.drawable.ic_pc_user, "computer.user", false, appPackageTable.cellX, appPackageTable.cellY));
                } else if (appPackageTable.name.equals(getString(R.string.pc_this_pc))) {
                    appDetailsInfoList.add(new AppInfo(getString(R.string.pc_this_pc), false, R.drawable.ic_pc_this_pc, "computer.this.pc", false, appPackageTable.cellX, appPackageTable.cellY));
                } else if (appPackageTable.name.equals(getString(R.string.pc_recycle_bin))) {
                    appDetailsInfoList.add(new AppInfo(getString(R.string.pc_recycle_bin), false, R.drawable.ic_pc_recycle_bin, "computer.recycle.bin", false, appPackageTable.cellX, appPackageTable.cellY));
                } else if (appPackageTable.name.equals(getString(R.string.pc_settings))) {
                    appDetailsInfoList.add(new AppInfo(getString(R.string.pc_settings), false, R.drawable.ic_pc_setting, "computer.setting", false, appPackageTable.cellX, appPackageTable.cellY));
                } else if (appPackageTable.name.equals(getString(R.string.pc_network))) {
                    appDetailsInfoList.add(new AppInfo(getString(R.string.pc_network), false, R.drawable.ic_pc_network, "computer.network", false, appPackageTable.cellX, appPackageTable.cellY));
                } else if (appPackageTable.name.equals("Google")) {
                    appDetailsInfoList.add(new AppInfo("Google", true, R.drawable.ic_google, "com.google.android.googlequicksearchbox", false, 0, appPackageTable.cellX, appPackageTable.cellY));
                } else if (!appPackageTable.isApp) {

                    appDetailsInfoList.add(new AppInfo(appPackageTable.name, false, TextUtils.equals(appPackageTable.name, getString(R.string.my_folder)) ? R.drawable.my_folder_icon : R.drawable.ic_folder, appPackageTable.pkg, appPackageTable.isHidden, appPackageTable.cellX, appPackageTable.cellY));
                } else {
                    appDetailsInfoList.add(new AppInfo(appPackageTable.name, true, appPackageTable.pkg, appPackageTable.infoName, appPackageTable.isHidden, appPackageTable.noti_count, appPackageTable.cellX, appPackageTable.cellY));
                }

            }
        }
    }

    public void showNewFolderDialog() {

        final View v1 = getLayoutInflater().inflate(R.layout.edit_text_folder, null);
        AlertDialog.Builder folderDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_DayNight_DialogWhenLarge));

        TextView myMsg = new TextView(this);
        myMsg.setText(R.string.folder);
        myMsg.setTextAppearance(this, R.style.Base_TextAppearance_AppCompat_Medium);
        myMsg.setTextColor(Color.parseColor("#000000"));
        myMsg.setPadding((int) this.getResources().getDimension(R.dimen.padding_start),
                (int) this.getResources().getDimension(R.dimen.padding_top), 0, 0);

        folderDialogBuilder.setCustomTitle(myMsg);

        final EditText edittxtRename = (EditText) v1.findViewById(R.id.appName_folder);
        edittxtRename.setTextColor(Color.parseColor("#000000"));
        edittxtRename.setHintTextColor(getResources().getColor(R.color.light_color));
        edittxtRename.setHint(R.string.name_the_folder);

        folderDialogBuilder.setCancelable(false);
        folderDialogBuilder.setView(v1);
        folderDialogBuilder.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                boolean createFolder = false;

                if (edittxtRename.getText().toString().isEmpty()) {

                    Toast.makeText(MainActivity.this, R.string.noname_text, Toast.LENGTH_SHORT).show();
                } else {

                    // The loop runs over all items, so a duplicate found after an empty slot still
                    // stops creation. The name comparison is exact and case-sensitive.
                    for (int i = 0; i < desktopItems.size(); i++) {

                        // A folder with this name already exists
                        if (edittxtRename.getText().toString().equals(desktopItems.get(i).name)) {
                            Toast.makeText(MainActivity.this, R.string.folder_exists, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            return;
                        } else if (desktopItems.get(i).name.isEmpty()) {
                            // An empty slot is left for the new folder
                            createFolder = true;
                        }
                    }

                    if (!createFolder) {
                        Toast.makeText(MainActivity.this, R.string.no_space_left, Toast.LENGTH_SHORT).show();

                    } else {
                        // Create new folder
                        placeItemInGrid(new AppInfo(edittxtRename.getText().toString(), false, R.drawable.ic_folder, "", false), 0);
                        appListAdapter.notifyDataSetChanged();
                        Toast.makeText(MainActivity.this, R.string.folder_created, Toast.LENGTH_SHORT).show();

                    }
                    disableTextInput(edittxtRename);
                    dialog.cancel();
                }

            }
        });
        folderDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                disableTextInput(edittxtRename);
                dialog.cancel();
            }

        });
        AlertDialog alertDialog = folderDialogBuilder.create();
        alertDialog.show();
        // The keyboard is requested 200 ms after show(), once the dialog's EditText is on screen.
        edittxtRename.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(edittxtRename, 0);
                }
            }
        }, 200);


        alertDialog.setOnDismissListener(dialogInterface -> applyImmersiveMode());
    }

    /**
     * Created on first use with the application context rather than the activity, then reused.
     */
    public LabelResolver getDatabaseHelper() {
        if (cameraRecorderHelper == null) {
            cameraRecorderHelper = new LabelResolver(getApplicationContext());
        }
        return cameraRecorderHelper;
    }

    /**
     * Returns the shared themeEntries field, which is cleared and rebuilt on every call. A list
     * returned earlier changes along with it.
     */
    public ArrayList<ThemeEntry> loadStartMenuItems() {
        if (startMenuApps != null) {
            startMenuApps.clear();
        }

        themeEntries.clear();
        startMenuApps = iconHelper.getAll();
        for (int i = 0; i < startMenuApps.size(); i++) {
            // "#26FFFFFF" is white with alpha 0x26, which is 38 of 255.
            themeEntries.add(new ThemeEntry(startMenuApps.get(i).name, startMenuApps.get(i).pkg, startMenuApps.get(i).infoName,
                    -1, "#26FFFFFF", getString(R.string.all_apps)));
        }

        return themeEntries;
    }

    public int getBrightnessMode() {
        try {
            return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            e.toString();
        }

        // When the setting cannot be read, the mode is reported as manual, so the label shows a
        // percentage.
        return 0;
    }

    /**
     * Created on first use, then reused.
     */
    public GridConfig getSearchHelper() {
        if (launcherHelper == null) {
            launcherHelper = new GridConfig(this);
        }
        return launcherHelper;
    }

    /**
     * Returns the field as is, which may still be null.
     */
    public DragController getWallpaperHelper() {
        return dragController;
    }

    // Rebuilds lifeAtGlanceItems in place and returns that same field, so a list taken from an
    // earlier call changes under its holder. It also writes any missing default tiles to the
    // start-menu table.
    public ArrayList<ThemeEntry> loadLifeAtGlanceItems() {
        if (appPackages != null) {
            appPackages.clear();
        }
        lifeAtGlanceItems.clear();

        appPackages = appPackageDao.getAll();
        boolean hasWeatherApp = false;
        int i2 = 0, gmailPosition = 0, appStorePosition = 0, cameraPosition = 0, skypePosition = 0, mapsPosition = 0, fbPosition = 0;
        // An empty table means first run. The nine defaults are added in memory and persisted, and
        // their order here is the order of the tiles.
        if (appPackages.size() == 0) {
            lifeAtGlanceItems.add(new ThemeEntry("weather", "", "", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("calendar", "", "", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("gmail", "com.google.android.gm", "", R.drawable.gmail, "#ff0099cc", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("store", "com.android.vending", "", R.drawable.playstore_icon, "#ee007c00", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("camera", "", "", R.drawable.camera_icon, "#ee003ebb", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("skype", "com.skype.raider", "", R.drawable.skype_icon, "#ffffff", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("photos", "com.google.android.apps.photos", "", R.drawable.photos, "#ffff8800", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("maps", "com.google.android.apps.maps", "", R.drawable.maps, "#ee003ebb", "lifeAtGlance"));
            lifeAtGlanceItems.add(new ThemeEntry("fb", "com.facebook.katana", "", R.drawable.facebook, "#3B5998", "lifeAtGlance"));

            appPackageDao.saveStartMenuApp("weather", "", "");
            appPackageDao.saveStartMenuApp("calendar", "", "");
            appPackageDao.saveStartMenuApp("gmail", "com.google.android.gm", "");
            appPackageDao.saveStartMenuApp("store", "com.android.vending", "");
            appPackageDao.saveStartMenuApp("camera", "", "");
            appPackageDao.saveStartMenuApp("skype", "com.skype.raider", "");
            appPackageDao.saveStartMenuApp("photos", "com.google.android.apps.photos", "");
            appPackageDao.saveStartMenuApp("maps", "com.google.android.apps.maps", "");
            appPackageDao.saveStartMenuApp("fb", "com.facebook.katana", "");
        } else {
            // Linear search for a row named "weather". Whether one exists decides which rebuild
            // path runs below.
            while (true) {
                int j = i2;
                if (j >= appPackages.size()) {
                    break;
                }
                if (TextUtils.equals(appPackages.get(j).name, "weather")) {
                    hasWeatherApp = true;
                    break;
                }
                i2 = j + 1;
            }

            // Each stored row becomes one tile, in stored order. The seven known names get fixed
            // icons and colours. Every other name, weather and calendar included, is built from
            // its stored name, pkg and infoName, with icon -1 and colour "#ff0078D7".
            if (hasWeatherApp) {
                for (StartMenuAppPackageTable startMenuApp : appPackages) {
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
                appPackageDao.saveStartMenuApp("weather", "", "");
                appPackageDao.saveStartMenuApp("calendar", "", "");

                gmailPosition = indexOfStartMenuApp("gmail");
                if (gmailPosition < 0) {
                    lifeAtGlanceItems.add(new ThemeEntry("gmail", "com.google.android.gm", "", R.drawable.gmail, "#ff0099cc", "lifeAtGlance"));
                    appPackageDao.saveStartMenuApp("gmail", "com.google.android.gm", "");
                } else {
                    // A reused row keeps its own name, pkg and infoName but gets the generic icon
                    // (-1) and colour, not the default artwork.
                    StartMenuAppPackageTable startMenuApp2 = appPackages.get(gmailPosition);
                    lifeAtGlanceItems.add(new ThemeEntry(startMenuApp2.name, startMenuApp2.pkg, startMenuApp2.infoName, -1, "#ff0078D7", "lifeAtGlance"));
                }

                appStorePosition = indexOfStartMenuApp("store");
                if (appStorePosition < 0) {
                    lifeAtGlanceItems.add(new ThemeEntry("store", "com.android.vending", "", R.drawable.playstore_icon, "#ee007c00", "lifeAtGlance"));
                    appPackageDao.saveStartMenuApp("store", "com.android.vending", "");
                } else {
                    StartMenuAppPackageTable startMenuApp3 = appPackages.get(appStorePosition);
                    lifeAtGlanceItems.add(new ThemeEntry(startMenuApp3.name, startMenuApp3.pkg, startMenuApp3.infoName, -1, "#ff0078D7", "lifeAtGlance"));
                }

                cameraPosition = indexOfStartMenuApp("camera");
                if (cameraPosition < 0) {
                    lifeAtGlanceItems.add(new ThemeEntry("camera", "", "", R.drawable.camera_icon, "#ee003ebb", "lifeAtGlance"));
                    appPackageDao.saveStartMenuApp("camera", "", "");
                } else {
                    StartMenuAppPackageTable startMenuApp4 = appPackages.get(cameraPosition);
                    lifeAtGlanceItems.add(new ThemeEntry(startMenuApp4.name, startMenuApp4.pkg, startMenuApp4.infoName, -1, "#ff0078D7", "lifeAtGlance"));
                }

                skypePosition = indexOfStartMenuApp("skype");
                if (skypePosition < 0) {
                    lifeAtGlanceItems.add(new ThemeEntry("skype", "com.skype.raider", "", R.drawable.skype_icon, "#ffffff", "lifeAtGlance"));
                    appPackageDao.saveStartMenuApp("skype", "com.skype.raider", "");
                } else {
                    StartMenuAppPackageTable startMenuApp5 = appPackages.get(skypePosition);
                    lifeAtGlanceItems.add(new ThemeEntry(startMenuApp5.name, startMenuApp5.pkg, startMenuApp5.infoName, -1, "#ff0078D7", "lifeAtGlance"));
                }

                lifeAtGlanceItems.add(new ThemeEntry("photos", "com.google.android.apps.photos", "", R.drawable.photos, "#ffff8800", "lifeAtGlance"));
                appPackageDao.saveStartMenuApp("photos", "com.google.android.apps.photos", "");

                mapsPosition = indexOfStartMenuApp("maps");
                if (mapsPosition < 0) {
                    lifeAtGlanceItems.add(new ThemeEntry("maps", "com.google.android.apps.maps", "", R.drawable.maps, "#ee003ebb", "lifeAtGlance"));
                    appPackageDao.saveStartMenuApp("maps", "com.google.android.apps.maps", "");
                } else {
                    StartMenuAppPackageTable startMenuApp6 = appPackages.get(mapsPosition);
                    lifeAtGlanceItems.add(new ThemeEntry(startMenuApp6.name, startMenuApp6.pkg, startMenuApp6.infoName, -1, "#ff0078D7", "lifeAtGlance"));
                }

                fbPosition = indexOfStartMenuApp("fb");
                if (fbPosition < 0) {
                    lifeAtGlanceItems.add(new ThemeEntry("fb", "com.facebook.katana", "", R.drawable.facebook, "#3B5998", "lifeAtGlance"));
                    appPackageDao.saveStartMenuApp("fb", "com.facebook.katana", "");
                } else {
                    StartMenuAppPackageTable startMenuApp7 = appPackages.get(fbPosition);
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
                if (folder.getInfo().opened) {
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
                    calenderView.setCurrentDate(CalendarDay.today());
                    calenderView.invalidateDecorators();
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
            // The drag layer is set by now, so the ruler's section popup can be attached to it.
            appsCustomizeContainer.initOverlayHelper();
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
        airplaneView.setBackgroundColor(ContextCompat.getColor(this, isAirPlaneMode ? R.color.colorBlue : R.color.colorWhite));

    }

    public final void updateBluetoothIndicator(){
        // getDefaultAdapter returns null on devices without Bluetooth. That case shows the same
        // white as Bluetooth being off.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlue));
        }else{
            bluetoothView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        }
    }

    public void updateLocationIndicator(){
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // Any exception from the provider check falls through to the white "off" state, like a
            // missing LocationManager.
            try {
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationView.setBackgroundResource(R.color.colorBlue);
                    return;
                }
            } catch (Exception e) {
            }
        }
        locationView.setBackgroundResource(R.color.colorWhite);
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
                // Hidden entries are matched by app label, not package name. hiddenApps must
                // be non-null before this runs.
                if (showHiddenApps) {
                    // Hidden apps stay in the list, only marked as hidden
                    for (int i = 0; i < hiddenApps.size(); i++) {
                        if (hiddenApps.get(i).name.equals(item.label)) {
                            item.hidden = true;
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < hiddenApps.size(); i++) {
                        if (hiddenApps.get(i).name.equals(item.label)) {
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
                    editor.putString("msg_pkg", pkgAppInfo.activityInfo.packageName);
                    editor.apply();
                }
            }
            buildAppList(desktopItems2, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
            // The wallpaper row opens its picture-source popup at the anchor view.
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
            taskBarLayout.setBackground(bg);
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
            taskBarLayout.setBackgroundColor(color);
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
            calenderView.setBackgroundColor(color);
            findViewById(R.id.workspace).setBackgroundColor(color);
            // While the app list is visible and blur is available, a blur is added over
            // hideStartLayout's bounds. These bounds are in its parent's coordinates.
            if (appListLayout.getVisibility() == View.VISIBLE) {
                if (!blurHelper.isBlurUnavailable()) {
                    showBlurOverlay(0, new Rect(hideStartLayout.getLeft(), hideStartLayout.getTop(), hideStartLayout.getRight(), hideStartLayout.getBottom()));
                }
            }
            // Folders restyle in both branches so they follow the new panel colours.
            Collection<FolderIcon> folderIcons = this.folderIcons.values();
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
            calenderView.setBackgroundColor(transparentColor);
            findViewById(R.id.workspace).setBackgroundColor(transparentColor);
            Collection<FolderIcon> folderIcons = this.folderIcons.values();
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
                getBlurredBackground((BubbleTextView) null, appId)));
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

    /**
     * With folders present, the fallback icon is the desktop box and the top icon layer is hidden.
     * Without folders, the fallback is the apps icon and the layer is shown. A non-null drawable
     * always wins over the fallback.
     */
    public final void updateTopIcon(Drawable drawable) {
        if (folderList.size() > 0) {
            if (drawable != null) {
                allAppsIcon.setImageDrawable(drawable);
            } else {
                allAppsIcon.setImageResource(R.drawable.ic_box_desktop);
            }
            findViewById(R.id.topIconLayer).setVisibility(View.GONE);
        } else {
            if (drawable != null) {
                allAppsIcon.setImageDrawable(drawable);
            } else {
                allAppsIcon.setImageResource(R.drawable.ic_apps_icon_new);
            }
            findViewById(R.id.topIconLayer).setVisibility(View.VISIBLE);
        }
    }

    public final void setPressedStateDrawable(Drawable pressedDrawable, Drawable normalDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // States are matched in the order they were added. The empty state set matches everything,
        // so it must stay after the pressed state or the pressed drawable would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        menuButton.setImageDrawable(stateListDrawable);
    }

    public final void showImageSourcePopup(View anchor, final PopupWindow dialog) {
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View popupView = inflater.inflate(R.layout.popup_image_source, null, false);

        // Measuring with UNSPECIFIED gives the content its natural size, which the offsets below
        // read before the popup has been laid out.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        final PopupWindow popupWindow = new PopupWindow(popupView, popupWidth, popupHeight, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rounded_solid_white));

        popupView.findViewById(R.id.layPhotoFromCamera).setOnClickListener(v -> {
            int permissionCheck1 = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CAMERA);
            // Without the permission, the camera is requested and both popups stay open. The
            // capture does not start on this tap.
            if (BitmapUtils.isMarshmallowOrLater && permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
                showCameraPermissionDialog();
            } else {
                // The output URI is kept in a field so the result handler for request 100 can find
                // the captured image.
                wallpaperUri = FileUtils.insertCameraImage(MainActivity.this);
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, wallpaperUri);
                startActivityForResult(captureIntent, 100);
                dialog.dismiss();
                popupWindow.dismiss();
            }
        });

        popupView.findViewById(R.id.layPhotoFromStorage).setOnClickListener(v -> {
            pickImage(MainActivity.this);
            dialog.dismiss();
            popupWindow.dismiss();
        });

        popupView.findViewById(R.id.layPhotoFromTheme).setOnClickListener(v -> {
            KKStoreTabHostActivity.start(MainActivity.this, "WALLPAPER", 0, false);
            dialog.dismiss();
            popupWindow.dismiss();
        });

        int popupWidth1 = popupWindow.getContentView().getMeasuredWidth();
        int popupHeight1 = popupWindow.getContentView().getMeasuredHeight();
        // Offsets from the centre of the anchor's window. For example, a 600×300 px popup shifts
        // 300 px sideways and 50 px vertically.
        int w = popupWidth1 / 2;
        int h = popupHeight1 / 6;

        // Showing a window while the activity is finishing fails, so the popup is skipped then.
        if (!isFinishing()) {
            popupWindow.showAtLocation(anchor, Gravity.CENTER, w, h);
        }
    }

    public void showAppContextMenu(final View view, AppEntry app, final int i) {
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View popupView = inflater.inflate(R.layout.popup_menu_apps_list, null, false);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rounded_solid_white));

        TextView text_hidden_title = popupView.findViewById(R.id.text_hidden_title);
        if (app.hidden) {
            text_hidden_title.setText(R.string.unhide_title);
        }

        popupView.findViewById(R.id.id_uninstall_d).setOnClickListener(v -> {
            // Keeps the package name of the last desktopItems2 entry whose label matches this app.
            for (int i1 = 0; i1 < desktopItems2.size(); i1++) {
                if (desktopItems2.get(i1).label.equals(app.label)) {
                    currentQuery = desktopItems2.get(i1).packageName;
                }
            }
            uninstallPackage(app.packageName);
            searchBox.clearFocus();
            hideSearchPanel();
            popupWindow.dismiss();
        });

        popupView.findViewById(R.id.id_pin_desktop).setOnClickListener(v -> {
            addAppToDesktop(app, false, false);
            popupWindow.dismiss();
        });

        popupView.findViewById(R.id.id_hide_app).setOnClickListener(v -> {
            // The row's title tells hide from unhide: it shows the hide string unless the app is
            // hidden, when it was set to the unhide string above.
            if (text_hidden_title.getText().toString().equals(getString(R.string.start_menu_hide_app))) {
                String savedPin = prefs.getString("hideAppPin", "");
                // Hiding needs a saved PIN. With no PIN saved, the PIN setup screen opens instead
                // and nothing is hidden.
                if (!savedPin.equals("")) {
                    // Removes by the list position passed into this method. That position must
                    // still be valid in alphabetItems.
                    alphabetItems.remove(i);
                    hiddenAppStore.saveHiddenApp(app.label, app.packageName);
                    hiddenApps = hiddenAppStore.getAll();
                    loadLauncherApps();
                    hiddenAppAdapter.notifyDataSetChanged();

                    String appName2 = app.label;
                    String packageName = app.packageName;
                    for (int j = 0; j < desktopItems.size(); j++) {
                        if (appName2.equals(desktopItems.get(j).name) && packageName.equals(desktopItems.get(j).packageName)) {
                            // The slot is overwritten with an empty tile instead of being removed,
                            // so every other item keeps its row * columnCount + column index.
                            desktopItems.set(j, new AppInfo("", false, R.drawable.empty_tile_icon, "", false));
                            saveDesktopItems();
                            // Only the first matching desktop slot is cleared.
                            break;
                        }
                    }
                    appListAdapter.notifyDataSetChanged();
                } else {
                    startActivity(new Intent(MainActivity.this, HideAppSetPin.class));
                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_left_in);
                }
            } else if (text_hidden_title.getText().toString().equals(getString(R.string.unhide_title))) {
                hiddenAppStore.deleteByPackage(app.packageName);
                hiddenApps = hiddenAppStore.getAll();
                loadLauncherApps();
                hiddenAppAdapter.notifyDataSetChanged();
            }
            popupWindow.dismiss();
        });

        popupView.findViewById(R.id.id_resize_tile).setOnClickListener(v -> {
            popupView.findViewById(R.id.resize_apps).setVisibility(View.GONE);
            popupView.findViewById(R.id.resize_back).setVisibility(View.VISIBLE);
        });

        popupView.findViewById(R.id.id_resize_back).setOnClickListener(v -> {
            popupView.findViewById(R.id.resize_back).setVisibility(View.GONE);
            popupView.findViewById(R.id.resize_apps).setVisibility(View.VISIBLE);
        });

        popupView.findViewById(R.id.id_app_info).setOnClickListener(v -> {
            // If the per-app details screen cannot be opened, this falls back to the general
            // applications list.
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + app.packageName));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            }
            popupWindow.dismiss();
        });

        popupView.findViewById(R.id.id_pin_msg).setOnClickListener(v -> {
            // Deleting the slot before saving keeps one taskbar entry per slot name ("message",
            // "call", "chrome").
            taskBarAppPackageDao.deleteByName("message");
            taskBarAppPackageDao.saveTaskBarApp("message", app.packageName, app.activityInfo.name);
            taskBarLayout.loadTaskBarData();
            popupWindow.dismiss();
        });

        popupView.findViewById(R.id.id_pin_call).setOnClickListener(v -> {
            taskBarAppPackageDao.deleteByName("call");
            taskBarAppPackageDao.saveTaskBarApp("call", app.packageName, app.activityInfo.name);
            taskBarLayout.loadTaskBarData();
            popupWindow.dismiss();
        });

        popupView.findViewById(R.id.id_pin_chrome).setOnClickListener(v -> {
            taskBarAppPackageDao.deleteByName("chrome");
            taskBarAppPackageDao.saveTaskBarApp("chrome", app.packageName, app.activityInfo.name);
            taskBarLayout.loadTaskBarData();
            popupWindow.dismiss();
        });

        popupView.findViewById(R.id.id_pin_start).setOnClickListener(v -> {
            boolean isTrue = false;
            List<StartMenuAppPackageTable> appList1 = appPackageDao.getAll();
            // A duplicate is detected by package name. A package that is already pinned gets a
            // toast and is not added again.
            for (int m = 0; m < appList1.size(); m++) {
                if (appList1.get(m).pkg.equals(app.packageName)) {
                    isTrue = true;
                    break;
                }
            }

            if (!isTrue) {
                // New Start entries get -1 and a default blue colour, and are tagged for the
                // life-at-a-glance group.
                lifeAtGlanceItems.add(new ThemeEntry(app.label, app.packageName, app.activityInfo.name, -1, "#ff0078D7", "lifeAtGlance"));
                appPackageDao.saveStartMenuApp(app.label, app.packageName, app.activityInfo.name);
                appsAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, getResources().getString(R.string.adready_on_tile), Toast.LENGTH_SHORT).show();
            }
            popupWindow.dismiss();
        });

        popupView.findViewById(R.id.id_pin_lifeatglance).setOnClickListener(v -> {
            // This section, and the play section below, detect duplicates by class name rather
            // than by package.
            if (iconHelper.getByInfo(app.activityInfo.name) == null) {
                iconHelper.saveSection(app.label, app.packageName, app.activityInfo.name);
                loadStartMenuItems();
                appsAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "Tile adready exist", Toast.LENGTH_SHORT).show();
            }
            popupWindow.dismiss();
        });

        popupView.findViewById(R.id.id_pin_playandexlore).setOnClickListener(v -> {
            if (desktopTileStore.getByInfo(app.activityInfo.name) == null) {
                desktopTileStore.saveSection(app.label, app.packageName, app.activityInfo.name);
                loadPlaySections();
                appsAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "Tile adready exist", Toast.LENGTH_SHORT).show();
            }
            popupWindow.dismiss();
        });

        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int popupHeight = popupWindow.getContentView().getMeasuredHeight();

        int[] location = new int[2];
        final View view1 = view;
        view.getLocationOnScreen(location);
        int h = BitmapUtils.getStatusBarHeight(this);

        // Show below the anchor when there is not enough room above it.
        if (location[1] - h < popupHeight) {
            popupWindow.showAsDropDown(view1, 0, 0);
        } else {
            // Moves the popup up by the anchor's height plus its own, so its bottom edge lines up
            // with the anchor's top. For example, a 120 px anchor and a 400 px popup give an
            // offset of -520.
            popupWindow.showAsDropDown(view1, 0, -(view1.getHeight() + popupHeight));
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // Clears the highlight background that the anchor carries while its menu is open.
                view1.setBackground(null);
                mainLayout.postDelayed(() -> applyImmersiveMode(), 600);
            }
        });
    }

    public void showTileContextMenu(final View view, final ThemeEntry app, final int position, final String section) {
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View popupView = inflater.inflate(R.layout.popup_menu_layout, null, false);

        int desiredWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int desiredHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Calculate the actual width in pixels.
        desiredWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());

        // Create the popup window with the specified width, height, and focusable flag.
        final PopupWindow popupWindow = new PopupWindow(popupView, desiredWidth, desiredHeight, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rounded_solid_white));

        RelativeLayout layLaunch = popupView.findViewById(R.id.id_launch);
        RelativeLayout layMove = popupView.findViewById(R.id.id_move);
        RelativeLayout layProperties = popupView.findViewById(R.id.id_app_info);
        RelativeLayout layLarge = popupView.findViewById(R.id.id_delete);
        RelativeLayout id_uninstall = popupView.findViewById(R.id.id_uninstall_d);

        id_uninstall.setVisibility(View.GONE);
        layProperties.setVisibility(View.GONE);
        layMove.setVisibility(View.VISIBLE);
        layLarge.setVisibility(View.VISIBLE);

        TextView text_unfrom_title = popupView.findViewById(R.id.text_unfrom_title);
        // The "move" row serves as unpin here. It deletes the tile from whichever section it
        // belongs to.
        text_unfrom_title.setText("Unpin from Start");

        layLaunch.setOnClickListener(v -> {
            launchItem(app.packageName, app.className, app.iconPath, R.drawable.empty_tile_icon);
            popupWindow.dismiss();
        });

        layLarge.setOnClickListener(v -> {
            // Request code 12. The section extra is always life-at-a-glance, whatever section the
            // tile came from.
            startActivityForResult(new Intent(MainActivity.this, AppsListActivity.class)
                            .putExtra("position", position)
                            .putExtra("section", getString(R.string.life_at_glance)),
                    12);
            popupWindow.dismiss();
        });

        layMove.setOnClickListener(v -> {
            // Sections are told apart by the localized section title. Any value other than
            // life-at-a-glance is treated as the play section.
            if (section.equals(getString(R.string.life_at_glance))) {
                iconHelper.deleteByInfo(app.iconPath);
                loadStartMenuItems();
            } else {
                desktopTileStore.deleteByInfo(app.iconPath);
                loadPlaySections();
            }
            appsAdapter.notifyDataSetChanged();
            popupWindow.dismiss();
        });

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                mainLayout.postDelayed(() -> applyImmersiveMode(), 600);
            }
        });
    }

    public void showShortcutMenu(final View view, final String name, final String pkg, final String cname, final boolean isTaskbar, final int icon, final int pos) {
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View popupView = inflater.inflate(R.layout.popup_menu_layout, null, false);

        int desiredWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int desiredHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Create the popup window with the specified width, height, and focusable flag.
        final PopupWindow popupWindow = new PopupWindow(popupView, desiredWidth, desiredHeight, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rounded_solid_white));

        RelativeLayout layLaunch = popupView.findViewById(R.id.id_launch);
        RelativeLayout layMove = popupView.findViewById(R.id.id_move);
        RelativeLayout layProperties = popupView.findViewById(R.id.id_app_info);
        RelativeLayout layLarge = popupView.findViewById(R.id.id_delete);
        RelativeLayout layRemove = popupView.findViewById(R.id.id_uninstall);
        RelativeLayout id_uninstall = popupView.findViewById(R.id.id_uninstall_d);

        id_uninstall.setVisibility(View.GONE);
        layProperties.setVisibility(View.GONE);
        layMove.setVisibility(View.GONE);
        layLarge.setVisibility(View.VISIBLE);

        // Taskbar shortcuts offer the replace action. Other shortcuts offer remove instead.
        if (!isTaskbar) {
            layLarge.setVisibility(View.GONE);
            layRemove.setVisibility(View.VISIBLE);
        }

        layLaunch.setOnClickListener(v -> {
            if (name.equals("message")) {
                MainActivity.this.taskBarLayout.launchMessaging();
            } else if (name.equals("call")) {
                MainActivity.this.taskBarLayout.launchCall();
            } else if (name.equals("chrome")) {
                MainActivity.this.taskBarLayout.launchChrome();
            } else if (name.equals("clock")) {
                MainActivity.this.taskBarLayout.launchClock();
            } else if (name.equals("camera")) {
                // A camera shortcut that has an icon resource is launched through the "camera" key
                // with that icon. A camera shortcut without one is launched like any other app.
                if (icon != -1) {
                    MainActivity.this.launchItem("camera", "", "", icon);
                } else {
                    MainActivity.this.launchItem(pkg, name, cname, icon);
                }
            } else {
                MainActivity.this.launchItem(pkg, name, cname, icon);
            }

            popupWindow.dismiss();
        });

        layLarge.setOnClickListener(v -> {
            startActivityForResult(new Intent(MainActivity.this, AppsListActivity.class)
                    .putExtra("name", name)
                    .putExtra("isTaskBar", isTaskbar), 12);
            popupWindow.dismiss();
        });

        layRemove.setOnClickListener(v -> {
            // A position of -1 means the shortcut is not a tile, so the dismiss is the only
            // thing that happens.
            if (pos != -1) {
                MainActivity.this.lifeAtGlanceItems.remove(pos);
                MainActivity.this.appPackageDao.deleteByNameAndPackage(name, pkg);
                MainActivity.this.appsAdapter.notifyDataSetChanged();
            }
            popupWindow.dismiss();
        });

        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.getContentView().getMeasuredHeight();

        if (isTaskbar) {
            // Taskbar menus are anchored 60 dp above the bottom edge so they sit above the
            // taskbar.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, (int) FileUtils.dpToPixels(60, MainActivity.this));
        } else {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                mainLayout.postDelayed(() -> applyImmersiveMode(), 600);
            }
        });
    }

    public void disableTextInput(EditText editText) {
        // TYPE_NULL stops this field from bringing up the soft keyboard. The hide call below
        // closes a keyboard that is already open.
        editText.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Puts item into a desktop grid cell and writes its column and row back into item.width and
     * item.height. If i is 0 or negative, the desktop is saved on a background thread. A positive
     * i skips the save.
     */
    public void placeItemInGrid(AppInfo item, int i) {
        int i2;
        if (completedCount == 0) {
            i2 = mainLayout.getHeight();

            // Each grid row is taken as 85 dp after a 10 dp margin. For example, a 1920 px root at
            // density 3 is 640 dp, and (640 - 10) / 85 gives 7 rows.
            int i3 = (int) ((FileUtils.pixelsToDp(i2, this) - 10f) / 85F);

            // Any page other than page 1 gets half as many rows, using integer division, so 7
            // becomes 3.
            if (currentPage != 1) {
                i3 /= 2;
            }

            completedCount = i3;
            // A root that has not been laid out yet measures 0, which falls back to 6 rows.
            if (completedCount == 0) {
                completedCount = 6;
            }
            i2 = completedCount;
            if (i2 > 7) {
                i2 = 7;
            }
            // The count is capped at 7 and then doubled. So 7 rows become 14, and 3 become 6. The
            // two halves are filled separately below.
            completedCount = i2 * 2;
        }
        // Create a grid to track occupied spots
        boolean[][] occupied = new boolean[columnCount][completedCount];

        // Mark all currently occupied spots
        for (int index = 0; index < desktopItems.size(); index++) {
            final AppInfo appInfo = desktopItems.get(index);
            // Every stored coordinate that is not negative must lie inside columnCount ×
            // completedCount, or marking the cell throws.
            if (appInfo.height >= 0 && appInfo.width >= 0) {
                occupied[appInfo.width][appInfo.height] = true;
            }
        }
        // The item keeps its own cell when that cell is inside the grid and free. Otherwise it
        // goes to the first free cell below.
        if (item.width >= 0 && item.width < columnCount &&
                item.height >= 0 && item.height < completedCount &&
                !occupied[item.width][item.height]) {

            desktopItems.set(item.height * columnCount + item.width, item);
            occupied[item.width][item.height] = true;
            if (i <= 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveDesktopItems();
                    }
                }).start();
            }
            return;
        }
        // First free cell in the upper half of the grid
        for (int column = 0; column < columnCount; column++) {
            for (int row = 0; row < completedCount / 2; row++) {
                if (!occupied[column][row]) {
                    desktopItems.set(columnCount * row + column, item);
                    occupied[column][row] = true;
                    item.width = column;
                    item.height = row;
                    if (i <= 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                saveDesktopItems();
                            }
                        }).start();
                    }
                    return;
                }
            }
        }
        // Then the lower half
        for (int column = 0; column < columnCount; column++) {
            for (int row = completedCount / 2; row < completedCount; row++) {
                if (!occupied[column][row]) {
                    desktopItems.set(columnCount * row + column, item);
                    occupied[column][row] = true;
                    item.width = column;
                    item.height = row;
                    if (i <= 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                saveDesktopItems();
                            }
                        }).start();
                    }
                    return;
                }
            }
        }
    }

    public void openShortcut(AppInfo itemData, String slidePaneViewPos) {
        // With recent apps on (the default), only items without a title are recorded. With them
        // off, opening one of the four special desktop items shows the action button instead.
        if (this.prefs.getBoolean("isRecentAppsEnabled", true)) {
            if (itemData.title == null) {
                addRecentItem(itemData, false);
            }
        } else if (itemData.name.equals("User") || itemData.name.equals("This PC") || itemData.name.equals("Recycle Bin") || itemData.name.equals("Network")) {
            this.actionButton.setVisibility(0);
        }
        // Non-app items without a title (the special desktop entries) open an in-launcher detail
        // view rather than an activity.
        if (!itemData.isApp && itemData.title == null) {
            showDetailFragment(itemData.name, itemData.packageName);
            mainLayout.setVisibility(View.GONE);
            this.desktopLayout.setVisibility(View.VISIBLE);
            this.actionButton.setBackgroundResource(2131230948);
            return;
        }
        try {
            recordAppUse(itemData);
            // These entries launch an explicit component whose class name is stored in label. A
            // null or empty label falls through to the package launch intent.
            if ((itemData.name.equals("Contacts") || itemData.name.equals("Dialler") || itemData.name.equals("Phone") || itemData.name.equals("Voice Search") || itemData.name.equals("Google")) && !(itemData.label == null)) {
                if (!itemData.label.isEmpty()) {
                    Intent j = new Intent();
                    j.setComponent(new ComponentName(itemData.packageName, itemData.label));
                    startActivity(j);
                    this.editor.apply();
                    return;
                }
            }
            // Integer division splits the grid in half. With completedCount 7 the cutoff is 3, so
            // height 0–2 logs "1" and height 3 or more logs "2".
            EventLogger.logEvent(this, "click_icon_in_dekstop_p", (itemData.height < completedCount / 2) ? "1" : "2");
            // If the package has no launch intent or the start fails, the catch offers the confirm
            // dialog for this package.
            startActivity(new Intent(getPackageManager().getLaunchIntentForPackage(itemData.packageName)));
            this.editor.apply();
        } catch (Exception e) {
            showConfirmDialog(itemData.packageName, 2131231323);
        }
    }

    public void addRecentItem(AppInfo item, boolean isBlock) {

        boolean isExists = false;
        int position = 0, maxVal = 0;


        // One pass finds the matching entry, which must match both package and name. The same pass
        // finds the highest position, so the item can be re-added above every other entry.
        for (int i = 0; i < recentAppPackages.size(); i++) {
            if (TextUtils.equals(item.packageName, recentAppPackages.get(i).pkg) && (item.name.equals(recentAppPackages.get(i).name))) {
                position = recentAppPackages.get(i).position;
                isExists = true;
            }
            if (recentAppPackages.get(i).position > maxVal) {
                maxVal = recentAppPackages.get(i).position;
            }
        }


        // The special desktop items share a single slot in the recent list
        if (!isExists && (item.name.equals("User") || item.name.equals("This PC") || item.name.equals("Recycle Bin"))
                || item.name.equals("Network")) {
            // If several special entries are stored, the last one in the list gives the slot that
            // gets replaced.
            for (int j = 0; j < recentAppPackages.size(); j++) {

                RecentAppPackageTable icon = recentAppPackages.get(j);
                if (TextUtils.equals("User", icon.name) || TextUtils.equals("This PC", icon.name) || TextUtils.equals("Recycle Bin", icon.name) || TextUtils.equals("Network", icon.name)) {
                    position = recentAppPackages.get(j).position;
                    isExists = true;
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("addRecentApp: ");
        sb.append(item.name);
        sb.toString();

        if (isExists) {

            // An existing entry is deleted and re-saved at maxVal + 1 to move it to the top. With
            // positions 1–5 and the item at 2, it is removed from 2 and written at 6.
            recentAppsManager.deleteByPosition(position);
            recentAppsManager.saveRecentApp(item.name, item.packageName, item.label, item.isApp, isBlock, maxVal + 1);
        } else {
            recentAppsManager.saveRecentApp(item.name, item.packageName, item.label, item.isApp, isBlock, maxVal + 1);
        }
        refreshRecentApps();
    }

    public void closeFolder(Folder folder) {
        folder.getInfo().opened = false;
        fadeView.setAlpha(1f);
        // The fade runs for 120 ms. Only when it ends is the view set to GONE, so it stops taking
        // touches without cutting the animation short.
        fadeView.animate().alpha(0f).setDuration(120).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                fadeView.setVisibility(8);
            }
        }).start();
        folder.close();
    }

    public void deleteRecursively(File file) {
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            // listFiles returns null when the path is not a readable directory. In that case
            // nothing is deleted, not even the path itself.
            if (listFiles != null) {
                int length = listFiles.length;
                int i = 0;
                while (i < length) {
                    File file2 = listFiles[i];
                    if (file2.isDirectory()) {
                        deleteRecursively(file2);
                    } else {
                        file2.delete();
                        // Each deletion is passed to FileUtils.scanFile along with the file.
                        FileUtils.scanFile(this, file2);
                    }
                    i++;
                }
                // The "Recycle Bin" folder is emptied but kept, so it stays available for later
                // deletions.
                if (!file.getName().equals("Recycle Bin")) {
                    file.delete();
                    FileUtils.scanFile(this, file);
                }
            }
        }
    }

    public void recordAppUse(Object obj) {
        String str;
        String str2 = "";
        if (obj instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) obj;
            // Only real apps are recorded. Other AppInfo objects, and unknown types (left with an
            // empty package), are skipped.
            if (!appInfo.isApp) {
                return;
            }
            str = appInfo.packageName;
            str2 = appInfo.label;
        } else if (obj instanceof AppEntry) {
            AppEntry appEntry = (AppEntry) obj;
            String str3 = appEntry.packageName;
            str2 = appEntry.activityInfo.name;
            str = str3;
        } else {
            str = str2;
        }
        if (!TextUtils.isEmpty(str)) {
            int i = 0;
            while (i < this.mUserInfoList.size()) {
                AppUseInfoTable appUseInfoTable = this.mUserInfoList.get(i);
                // A record matches only when both package and class match, so two activities of
                // one package keep separate timestamps.
                if (!TextUtils.equals(str, appUseInfoTable.pkg) || !TextUtils.equals(str2, appUseInfoTable.className)) {
                    i++;
                } else {
                    // An existing record gets a new timestamp in place. Only first uses create a
                    // row and a map entry.
                    appUseInfoTable.lastClickTimes = System.currentTimeMillis();
                    appUseInfoTable.save();
                    return;
                }
            }
            AppUseInfoTable saveUseInfo = this.appUseInfoDao.saveUseInfo(str2, str, System.currentTimeMillis());
            HashMap<String, AppUseInfoTable> hashMap = this.mUserInfoCaches;
            StringBuilder sb = new StringBuilder();
            sb.append(saveUseInfo.pkg);
            sb.append(";");
            sb.append(saveUseInfo.className);
            hashMap.put(sb.toString(), saveUseInfo);
            this.mUserInfoList.add(saveUseInfo);
        }
    }

    public void showConfirmDialog(String str, int drawableId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, 2131755011));
        builder.setTitle(2131689682);
        builder.setMessage(getString(2131689684)).setIcon(drawableId).setCancelable(false).setPositiveButton("Yes", new ConfirmClickListener(this, str)).setNegativeButton("No", new CancelClickListener(this));
        AlertDialog create = builder.create();
        create.show();
        create.setOnDismissListener(new ImmersiveModeDismissListener(this));
    }

    public final void setSpecialIcon(String str, ImageView imageView) {
        if (str.equals("This PC")) {
            imageView.setImageResource(2131231316);
        } else if (str.equals("Recycle Bin")) {
            imageView.setImageResource(2131231198);
        } else if (str.equals("User")) {
            imageView.setImageResource(2131231328);
        } else if (str.equals("Network")) {
            imageView.setImageResource(2131231114);
        } else if (str.equals("Google")) {
            imageView.setImageResource(2131230970);
        } else if (str.equals("YouTube")) {
            imageView.setImageResource(2131231373);
        } else if (str.equals("Camera")) {
            imageView.setImageResource(2131231053);
        }
    }

    public void launchItem(String packageName, String displayName, String className, int drawableId) {
        // The "camera" identifier does not name a package. It fires the image-capture intent once
        // the CAMERA permission is granted, and asks for the permission otherwise.
        if (packageName.equals("camera")) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
                try {
                    startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 0);
                    hideSearchPanel();
                    return;
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(this, "Camera is not available", 0).show();
                    return;
                }
            } else {
                showCameraPermissionDialog();
                return;
            }
        }
        try {
            // These names launch the explicit className component instead of the package's launch
            // intent.
            if (displayName.equals("Contacts") || displayName.equals("Dialler") || displayName.equals("Phone") || displayName.equals("Voice Search") || displayName.equals("Google")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, className));
                startActivity(intent);
                hideSearchPanel();
                return;
            }
            startActivity(new Intent(getPackageManager().getLaunchIntentForPackage(packageName)));
            hideSearchPanel();
        } catch (Exception e2) {
            // Fall back to a matching system app before offering to remove the item
            if (displayName.equals("gmail")) {
                try {
                    startActivity(FileUtils.findEmailIntent(getPackageManager()));
                    return;
                } catch (Exception unused2) {
                }
            } else if (displayName.equals("store")) {
                try {
                    startActivity(FileUtils.findAppStoreIntent(getPackageManager()));
                    return;
                } catch (Exception unused3) {
                }
            } else if (displayName.equals("photos")) {
                try {
                    Intent findGalleryIntent = FileUtils.findGalleryIntent(getPackageManager());
                    // FLAG_ACTIVITY_NEW_TASK.
                    findGalleryIntent.setFlags(268435456);
                    startActivity(findGalleryIntent);
                    return;
                } catch (Exception unused4) {
                }
            } else if (displayName.equals("maps")) {
                try {
                    startActivity(FileUtils.findMapIntent(getPackageManager()));
                    return;
                } catch (Exception unused5) {
                }
            }
            showConfirmDialog(packageName, drawableId);
        }
    }

    public final void removeItem(String packageIdentifier, boolean willUsePackageName, int removePosition, String appName) {
        int i;
        AppInfo appInfo = null;
        // Lookup mode: a forced package match, a package match when an app name is given or the
        // identifier contains "/", and a title match otherwise. i stays at the matched index for
        // the replacement below.
        if (willUsePackageName) {
            i = 0;
            while (true) {
                if (i >= this.desktopItems.size()) {
                    break;
                } else if (packageIdentifier.equals(this.desktopItems.get(i).packageName)) {
                    appInfo = this.desktopItems.get(i);
                    break;
                } else {
                    i++;
                }
            }
        } else if (!TextUtils.isEmpty(appName) || packageIdentifier.contains("/")) {
            i = 0;
            while (true) {
                if (i >= this.desktopItems.size()) {
                    break;
                } else if (packageIdentifier.equals(this.desktopItems.get(i).packageName)) {
                    appInfo = this.desktopItems.get(i);
                    break;
                } else {
                    i++;
                }
            }
        } else {
            // Plain names without a component path identify items by their title
            i = 0;
            while (true) {
                if (i >= this.desktopItems.size()) {
                    break;
                } else if (packageIdentifier.equals(this.desktopItems.get(i).name)) {
                    appInfo = this.desktopItems.get(i);
                    break;
                } else {
                    i++;
                }
            }
        }
        if (appInfo != null) {
            // Clearing the presence flag records that this built-in shortcut was removed. commit
            // writes it synchronously.
            if (appInfo.name.equals("User")) {
                this.editor.putBoolean("isUserShortcutPresent", false);
                this.editor.commit();
            } else if (appInfo.name.equals("This PC")) {
                this.editor.putBoolean("isThisPcShortcutPresent", false);
                this.editor.commit();
            } else if (appInfo.name.equals("Recycle Bin")) {
                this.editor.putBoolean("isRecycleBinShortcutPresent", false);
                this.editor.commit();
            } else if (appInfo.name.equals("Network")) {
                this.editor.putBoolean("isNetworkShortcutPresent", false);
                this.editor.commit();
            } else if (appInfo.name.equals("Google")) {
                this.editor.putBoolean("isGoogleShortcutPresent", false);
                this.editor.commit();
            } else if (appInfo.name.equals("Control")) {
                this.editor.putBoolean("control_center", false);
                this.editor.commit();
            }
            // Titled items are promotions. Their package is stored so the removal is remembered.
            if (!TextUtils.isEmpty(appInfo.title)) {
                this.editor.putString("promotionAppPkg", appInfo.packageName);
                this.editor.apply();
            }
            // The slot is filled with an empty placeholder instead of being removed, so every
            // other item keeps its grid index.
            this.desktopItems.set(i, new AppInfo("", false, 2131231323, "", false));
            // The desktop is saved on a background thread only when removePosition is 0 or less.
            if (removePosition <= 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.saveDesktopItems();
                    }
                }).start();
            }
            this.appListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStateChanged(boolean z) {
    }

    /**
     * render is true for a newly added widget: its id is saved and the menu closes. When false, an
     * already saved widget is only re-inflated.
     */
    public void addWidget(boolean render, int i) {
        // The widget id is copied into i2 because the click handler's loop index i hides the
        // parameter.
        int i2 = i;
        AppWidgetProviderInfo appWidgetInfo = this.mAppWidgetManager.getAppWidgetInfo(i);
        AppWidgetHostView createView = this.mAppWidgetHost.createView(getApplicationContext(), i, appWidgetInfo);
        createView.setAppWidget(i, appWidgetInfo);
        // Full width, height wrapped to the widget's content.
        createView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        final View inflate = getLayoutInflater().inflate(2131492989, null);
        ((ImageView) inflate.findViewById(R.id.removeIcon)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                MainActivity.this.slidingMenuItemsLayout.removeView(inflate);
                for (int i = 0; i < MainActivity.this.widgetIdList.size(); i++) {
                    WidgetIdsTable widgetIdsTable = widgetIdList.get(i);
                    // Removes the saved row, the list entry and the host allocation for this
                    // widget id, then stops at the first match.
                    if (widgetIdsTable.id == i2) {
                        workspace.deleteByWidgetId(widgetIdList.get(i).id);
                        widgetIdList.remove(i);
                        mAppWidgetHost.deleteAppWidgetId(i2);
                        return;
                    }
                }
            }
        });
        ((LinearLayout) inflate.findViewById(R.id.widetLayout)).addView(createView);
        this.slidingMenuItemsLayout.addView(inflate);
        // The widget id is stored as the row's tag so the row can be found by id.
        inflate.setTag(Integer.valueOf(i));
        if (render) {
            this.workspace.saveWidgetId(i);
            getSlidingMenu().showContent();
            this.dismissIcon.setVisibility(8);
        }
    }

    @Override
    public boolean launchApp(View view, Intent intent, AppInfoBase appInfoBase) {
        UserHandle userHandle = appInfoBase == null ? null : appInfoBase.user;
        // FLAG_ACTIVITY_NEW_TASK. Source bounds let the launched app animate from the tapped icon.
        intent.addFlags(268435456);
        if (view != null) {
            intent.setSourceBounds(getViewBounds(view));
        }
        try {
            // Apps of the current user start directly. Other profiles go through AppInfoProvider,
            // and a failure there only shows a toast, still returning true.
            if (userHandle == null || userHandle.equals(android.os.Process.myUserHandle())) {
                startActivity(intent, null);
            } else {
                try {
                    AppInfoProvider.getInstance(this).launchForUser(intent.getComponent(), userHandle, intent.getSourceBounds(), null);
                } catch (Exception e) {
                    ImageUtils.makeToastFromResource(this, 2131689506, 0).show();
                }
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            ImageUtils.makeToastFromResource(this, 2131689510, 0).show();
            return false;
        }
    }

    public boolean renameDesktopItem(String oldName, String newName) {
        // Same name is a no-op success.
        if (TextUtils.equals(oldName, newName)) {
            return true;
        }
        AppInfo renamedItem = null;
        for (int i = 0; i < desktopItems.size(); i++) {
            AppInfo item = desktopItems.get(i);
            if (TextUtils.equals(oldName, item.name)) {
                renamedItem = item;
            }
            // The new name is already taken by another item
            if (TextUtils.equals(newName, item.name)) {
                return false;
            }
        }
        if (folderIcons.containsKey(oldName)) {
            FolderIcon icon = folderIcons.get(oldName);
            folderIcons.remove(oldName);
            folderIcons.put(newName, icon);
        }
        // An unknown oldName still returns true, after re-keying any folder icon.
        if (renamedItem != null) {
            renamedItem.name = newName;
        }
        BaseAdapter adapter = appListAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    public final boolean addMissingPermission(List<String> list, String str) {
        // Before API 23 permissions are granted at install, so nothing is added.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(str) != 0) {
            list.add(str);
            // Returns false only for a missing permission the system would not explain, so the
            // caller can treat that case differently.
            if (!shouldShowRequestPermissionRationale(str)) {
                return false;
            }
        }
        return true;
    }

    public void setupListAndSearch() {
        searchBox = this.findViewById(2131296912);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // An empty query restores the full list; anything else is filtered.
                if (!arg0.toString().equals("")) {
                    // Uppercased to match filterApps, which also uppercases each name before the
                    // prefix test.
                    filterApps(arg0.toString().toUpperCase());
                } else {
                    buildAppList(desktopItems2, false);
                    hiddenAppAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        searchBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false passes the key on to normal handling; Enter only takes input and
                // focus away.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    disableTextInput(searchBox);
                    searchBox.clearFocus();
                }
                return false;
            }
        });
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox.requestFocus();
                showKeyboard(searchBox);
            }
        });

        appListView = (ListView) this.findViewById(2131296345);
        ((PinnedSectionListView) appListView).setShadowVisible(false);

        rulerView = (RulerView) this.findViewById(2131296343);
        rulerView.setOnRulerChangeListener(this);
        cameraRecorderHelper = getDatabaseHelper();

        hiddenAppAdapter = new AppListAdapter(this, alphabetItems);
        appListView.setAdapter(hiddenAppAdapter);
        applyAppListStyle();

        appListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Nothing is done at the very top of the list or when no rows are visible, so the
                // ruler keeps its last selection.
                if (firstVisibleItem != 0 && visibleItemCount != 0) {
                    int lastPosition;
                    // On the first scroll after isFirstLaunch is set, the start row is shifted by
                    // one. The flag is then cleared, so the shift happens only once.
                    if (isFirstLaunch) {
                        lastPosition = firstVisibleItem + 1;
                        isFirstLaunch = false;
                    } else {
                        lastPosition = firstVisibleItem;
                    }
                    AppItem appItem;
                    appItem = alphabetItems.get(lastPosition);
                    int lastListItemPosition = firstVisibleItem + visibleItemCount - 1;
                    AppItem appItem1;
                    // Clamp the end index to the list. With first 10 and 8 visible, the last
                    // visible index is 17. If the list holds only 15 items, item 14 is used.
                    if (lastListItemPosition >= alphabetItems.size()) {
                        appItem1 = alphabetItems.get(alphabetItems.size() - 1);
                    } else {
                        appItem1 = alphabetItems.get(lastListItemPosition);
                    }
                    String startTag = "";
                    String endTag = "@";
                    // Rows before recentCount form the recent section and are tagged "@". endTag
                    // keeps "@" unless the visible range reaches past that section.
                    if (firstVisibleItem < recentCount) {
                        startTag = "@";
                    } else {
                        if (appItem.isHeader()) {
                            startTag = ((KeyedSelectable) appItem).key;
                        } else {
                            AppEntry appInfo = (AppEntry) appItem;
                            // Index letters come from the converter when there is one, and from
                            // PinyinHelper's first letter otherwise.
                            if (cameraRecorderHelper != null)
                                startTag = cameraRecorderHelper.resolve(appInfo.label);
                            else {
                                startTag = PinyinHelper.getInstance().getFirstLetter(appInfo.label);
                            }
                        }
                    }
                    if (firstVisibleItem + visibleItemCount > recentCount) {
                        if (appItem1.isHeader()) {
                            endTag = ((KeyedSelectable) appItem1).key;
                        } else {
                            AppEntry appInfo = (AppEntry) appItem1;
                            if (cameraRecorderHelper != null)
                                endTag = cameraRecorderHelper.resolve(appInfo.label);
                            else {
                                endTag = PinyinHelper.getInstance().getFirstLetter(appInfo.label);
                            }
                        }
                    }
                    if (rulerView != null)
                        rulerView.setSelection(startTag, endTag, false);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll movement disables input on the search box.
                if (scrollState != SCROLL_STATE_IDLE) {
                    disableTextInput(searchBox);
                }
            }
        });

        // Halve the fast scroller's minimum touch target through reflection
        if (BitmapUtils.isLollipopOrLater) {
            try {
                // These are internal framework fields read through reflection. If any step fails,
                // it is caught and logged and the touch target stays as it was.
                Field mFastScroll = AbsListView.class.getDeclaredField("mFastScroll");
                mFastScroll.setAccessible(true);
                Object mFastScrollV = mFastScroll.get(appListView);
                Field mMinimumTouchTarget = Class.forName("android.widget.FastScroller").getDeclaredField("mMinimumTouchTarget");
                mMinimumTouchTarget.setAccessible(true);
                // Integer halving, so 48 becomes 24 and 47 becomes 23.
                mMinimumTouchTarget.setInt(mFastScrollV, (int) mMinimumTouchTarget.get(mFastScrollV) / 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds and shows the context menu for desktopItems[index]; index must be valid in
     * desktopItems.
     */
    public PopupWindow createItemPopup(View anchorView, int index) {
        View itemView = LayoutInflater.from(this).inflate(2131492962, null, false);
        PopupWindow itemPopup = new PopupWindow(itemView, -2, -2, true);
        itemPopup.setOutsideTouchable(true);
        itemPopup.setTouchable(true);
        itemPopup.setBackgroundDrawable(getResources().getDrawable(2131231171));

        View itemOpen = itemView.findViewById(2131296865);
        View itemEmpty = itemView.findViewById(2131296854);

        View itemExplorer = itemView.findViewById(2131296853);
        View itemUninstall = itemView.findViewById(2131296880);
        View itemHidden = itemView.findViewById(2131296858);
        View itemFolder = itemView.findViewById(2131296851);
        View itemDetail = itemView.findViewById(2131296871);

        // Menu entries depend on the item. "User" and "This PC" lose uninstall and details, and
        // "Recycle Bin" also gains the empty action. Non-app items get the explorer entry only,
        // while apps also get hide and folder.
        switch (desktopItems.get(index).name) {
            case "User":
            case "This PC":
                itemUninstall.setVisibility(View.GONE);
                itemDetail.setVisibility(View.GONE);
                break;
            case "Recycle Bin":
                itemEmpty.setVisibility(View.VISIBLE);
                itemUninstall.setVisibility(View.GONE);
                itemDetail.setVisibility(View.GONE);
                break;
            default:
                if (!desktopItems.get(index).isApp) {
                    itemExplorer.setVisibility(View.VISIBLE);
                    itemUninstall.setVisibility(View.GONE);
                    itemDetail.setVisibility(View.GONE);
                    break;
                }
                itemExplorer.setVisibility(View.VISIBLE);
                itemUninstall.setVisibility(View.VISIBLE);
                itemDetail.setVisibility(View.VISIBLE);
                // Always true here, because non-app items leave the switch above.
                if (desktopItems.get(index).isApp) {
                    itemHidden.setVisibility(View.VISIBLE);
                    itemFolder.setVisibility(View.VISIBLE);
                    break;
                }
                break;
        }

        final int itemIndex = index;
        itemOpen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty packageName marks a desktop folder, which is opened by its name.
                if (desktopItems.get(itemIndex).packageName.equals("")) {
                    openFolder(desktopItems.get(itemIndex).name);
                } else {
                    openShortcut(desktopItems.get(itemIndex), desktopItems.get(itemIndex).title);
                }

                itemPopup.dismiss();
            }
        });
        itemEmpty.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                File[] files = FileUtils.getRecycleBinDirectory().listFiles();
                // listFiles returns null when the directory is missing or unreadable. Both null
                // and an empty bin show the toast instead of the dialog.
                if (files != null && files.length > 0) {
                    showConfirmDialog(MainActivity.this);
                } else {
                    Toast.makeText(MainActivity.this, 2131689812, Toast.LENGTH_SHORT).show();
                }
                itemPopup.dismiss();
            }
        });
        itemExplorer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppInfo item = desktopItems.get(itemIndex);
                // Special entries and folders are removed by name; ordinary items are removed by
                // packageName. For folders, removeFolder runs first.
                if (!item.name.equals("User") && !item.name.equals("This PC") && !item.name.equals("Recycle Bin") && !item.name.equals("Network") && !item.name.equals(getResources().getString(2131689604)) && !item.packageName.isEmpty()) {
                    removeItem(item.packageName, item.isApp, 0, item.title);
                } else {
                    if (item.packageName.isEmpty()) {
                        removeFolder(item.name);
                    }
                    removeItem(item.name, item.isApp, 0, item.title);
                }

                itemPopup.dismiss();
            }
        });

        itemUninstall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // There is no break, so if labels repeat, the last match's package is the one kept.
                for (int i = 0; i < desktopItems2.size(); i++) {
                    if (desktopItems2.get(i).label.equals(desktopItems.get(itemIndex).name)) {
                        currentQuery = desktopItems2.get(i).packageName;
                    }
                }
                uninstallPackage(desktopItems.get(itemIndex).packageName);
                itemPopup.dismiss();
            }
        });

        itemDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // If no activity handles the per-app details screen, the general app list
                    // settings open instead.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + desktopItems.get(itemIndex).packageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                }
                itemPopup.dismiss();
            }
        });

        itemHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hiddenAppPin = prefs.getString("hideAppPin", "");
                // An empty stored PIN means hiding has not been set up, so the PIN setup screen
                // opens instead of hiding the app.
                if (!hiddenAppPin.equals("")) {
                    hiddenAppStore.saveHiddenApp(desktopItems.get(itemIndex).name, desktopItems.get(itemIndex).packageName);
                    hiddenApps = hiddenAppStore.getAll();
                    loadLauncherApps();
                    hiddenAppAdapter.notifyDataSetChanged();
                    String name = desktopItems.get(itemIndex).name;
                    String pkg = desktopItems.get(itemIndex).packageName;
                    for (int i = 0; i < hiddenApps.size(); i++) {
                        if (hiddenApps.get(i).name.equals(name) && hiddenApps.get(i).pkg.equals(pkg)) {
                            // The hidden app's cell is kept as an empty placeholder, so the grid
                            // does not shift. Entries with an empty name count as free cells in
                            // openSettings.
                            desktopItems.set(itemIndex, new AppInfo("", false, 2131231323, "", false));
                            saveDesktopItems();
                            break;
                        }
                    }
                    appListAdapter.notifyDataSetChanged();
                } else {
                    startActivity(new Intent(MainActivity.this, HideAppSetPin.class));
                    overridePendingTransition(2130771986, 2130771987);
                }
                itemPopup.dismiss();
            }
        });

        itemFolder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int gridIndex = itemIndex;
                AppInfo item = desktopItems.get(gridIndex);
                List icons = launcherModel.requests;
                ArrayList iconNames = new ArrayList();
                for (int i = 0; i < icons.size(); ++i) {
                    iconNames.add(((IconRequest) icons.get(i)).componentName);
                }
                // The desktop entry's packageName and label form the ComponentName that is looked
                // up among the loader's icon requests. A folder is only made when that lookup
                // finds a match.
                ComponentName name = new ComponentName(item.packageName, item.label);
                if (iconNames.contains(name)) {
                    removeItem(item.packageName, item.isApp, 1, item.title);
                    // Grid slot from the flat index. With 4 columns, index 7 gives column 3, row
                    // 1. columnCount must be nonzero here.
                    int column = gridIndex % columnCount;
                    int row = gridIndex / columnCount;

                    String fname = getResources().getString(2131689581);
                    List nameList = new ArrayList();
                    for (int ii = 0; ii < desktopItems.size(); ii++) {
                        if (!desktopItems.get(ii).name.isEmpty()) {
                            nameList.add(desktopItems.get(ii).name);
                        }
                    }
                    // Pick a folder name not yet used on the desktop: "name (1)", "name (2)", ...
                    int countt = 0;
                    while (nameList.contains(fname)) {
                        countt++;
                        fname = getResources().getString(2131689581) + " (" + countt + ")";
                    }
                    AppInfo appInfo = new AppInfo(fname, false, 2131230908, "", false, column, row);

                    placeItemInGrid(appInfo, 0);

                    appListAdapter.notifyDataSetChanged();

                    List desktopFolder = new ArrayList();
                    ShortcutInfo shortcutInfo = null;
                    // If several requests share the component, each one adds a row, and
                    // shortcutInfo ends up as the last of them.
                    for (int j = 0; j < icons.size(); ++j) {
                        IconRequest itemIcon = (IconRequest) icons.get(j);
                        if (itemIcon.componentName.equals(name)) {
                            DesktopFolderAppTable fdp = new DesktopFolderAppTable();
                            fdp.folderName = fname;
                            fdp.appName = (String) itemIcon.title;
                            fdp.pkg = itemIcon.componentName.getPackageName();
                            fdp.infoName = itemIcon.componentName.getClassName();
                            fdp.isApp = true;
                            fdp.isHidden = false;
                            fdp.rank = 0;
                            desktopFolder.add(fdp);
                            shortcutInfo = new ShortcutInfo(itemIcon);
                        }
                    }

                    FolderIcon folderIcon = folderIcons.get(fname);
                    if (folderIcon != null) {
                        ItemGroup folder = folderIcon.getFolder().getInfo();
                        // Clear an existing folder of the same name from the end backwards, then
                        // put in the one shortcut found above. shortcutInfo is still null if no
                        // icon request matched the component.
                        for (int k = folder.items.size() - 1; k >= 0; k--) {
                            folder.removeItem(folder.items.get(k), false);
                        }
                        folder.addItem(shortcutInfo, false);
                    }

                    // Walk backwards so removing a row never shifts the rows still to be visited.
                    // Every row stored under this folder name goes first, so the new single-app
                    // folder replaces it and does not pile on top of it.
                    for (int i = desktopFolderApps2.size() - 1; i >= 0; i--) {
                        DesktopFolderAppTable da = desktopFolderApps2.get(i);
                        if (TextUtils.equals(da.folderName, fname)) {
                            desktopFolderApps2.remove(da);
                        }
                    }
                    desktopFolderApps2.addAll(desktopFolder);
                    // The whole table is rewritten from desktopFolderApps2, so the delete must run
                    // before the save. That list has to hold every folder row, not only the rows
                    // of this folder.
                    desktopFolderAppDao.deleteAll();
                    desktopFolderAppDao.saveAll(desktopFolderApps2);
                    Toast.makeText(MainActivity.this, 2131689878, Toast.LENGTH_SHORT).show();
                }
                itemPopup.dismiss();
            }
        });

        // The popup has not been laid out yet. Measuring unbounded gives its natural height for
        // the placement maths below.
        itemPopup.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = itemPopup.getContentView().getMeasuredHeight();
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        int anchorTop = anchorLocation[1];
        int anchorHeight = anchorView.getHeight();
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Screen y of the popup's bottom edge if it were dropped below the anchor. With the anchor
        // at top 1700, anchor height 200 and popup height 300, the bottom is 2200. On a 1920 px
        // screen that overflows, so the popup is shifted up by 500 to sit above the anchor.
        int popupBottom = anchorHeight + anchorTop + popupHeight;
        if (displayMetrics != null) {
            if (popupBottom > displayMetrics.heightPixels) {
                itemPopup.showAsDropDown(anchorView, 0, -(anchorView.getHeight() + popupHeight));
            } else {
                itemPopup.showAsDropDown(anchorView, 0, 0);
            }
        } else if (index == 0) {
            itemPopup.showAsDropDown(anchorView, (int) FileUtils.dpToPixels(40.F, MainActivity.this), -(int) FileUtils.dpToPixels(25.F, MainActivity.this));
        } else if (index < columnCount) {
            itemPopup.showAtLocation(anchorView, 53, 0, 0);
        } else {
            itemPopup.showAsDropDown(anchorView, (int) FileUtils.dpToPixels(60.F, MainActivity.this), -(int) FileUtils.dpToPixels(105.F, MainActivity.this));
        }
        // Reset before showing. On dismiss, drag mode is switched off only if the adapter has not
        // set popupDismissed in the meantime. Immersive mode is applied again 600 ms later.
        this.appListAdapter.popupDismissed = false;
        itemPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!appListAdapter.popupDismissed) {
                    appListAdapter.dragEnabled = false;
                    appListAdapter.popupDismissed = false;
                    appListAdapter.notifyDataSetChanged();
                }
                mainLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyImmersiveMode();
                    }
                }, 600L);

            }
        });
        return itemPopup;
    }

    @Override
    public GridLayoutProvider getGridLayout() {
        return getSearchHelper().getGridLayout(this);
    }

    public void showKeyboard(EditText v) {
        v.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Keeps, in their original order, the entries whose uppercased label starts with query. The
     * caller passes query already uppercased.
     */
    public final void filterApps(String query) {
        ArrayList<AppEntry> filteredApps = new ArrayList<AppEntry>();
        for (int i = 0; i < desktopItems2.size(); i++) {
            if (desktopItems2.get(i).label.toUpperCase().startsWith(query)) {
                filteredApps.add(desktopItems2.get(i));
            }
        }
        buildAppList(filteredApps, true);
        hiddenAppAdapter.notifyDataSetChanged();
    }

    public void showDetailFragment(String name, String path) {
        LinearLayout root = findViewById(2131296520);
        FragmentManager manager = this.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        explorerFragment = new FileExplorerFragment();
        Bundle params = new Bundle();
        params.putString("name", name);
        params.putString("path", path);
        explorerFragment.setArguments(params);
        // Whatever fragment is already in the container is swapped out for the new explorer
        // fragment.
        transaction.replace(root.getId(), explorerFragment, "fragment");
        // The commit is allowed after state has been saved, so this transaction can be lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Bounds are in screen coordinates, not relative to the parent view.
     */
    public Rect getViewBounds(final View view) {
        final int[] mLocation = new int[2];
        view.getLocationOnScreen(mLocation);
        return new Rect(mLocation[0], mLocation[1],
                mLocation[0] + view.getWidth(),
                mLocation[1] + view.getHeight());
    }

    public View getCustomView() {
        return null;
    }

    public LauncherRootBlurView addBlurBackground(int bgfree) {
        final LauncherRootBlurView mBlurRootView = (LauncherRootBlurView) getLayoutInflater().inflate(2131492913, null);
        mBlurRootView.setBackgroundDrawable(new BitmapDrawable(this.getResources(), this.getBlurredBackground(null, bgfree)));
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The blur view is added only when none with that id is in the drag layer yet, so repeated
        // calls do not stack views. The new view is returned even when it was not added.
        if (mBlurRootView.getParent() == null && dragLayer.findViewById(2131296356) == null) {
            dragLayer.addView(mBlurRootView, ll);
        }

        return mBlurRootView;
    }

    public void onBatteryChanged(Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        // A full battery counts as charging.
        isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL);
        TextView batLText = this.findViewById(2131297051);
        // EXTRA_LEVEL is shown as it comes, with a percent sign, and reads 0 when the extra is
        // missing.
        batLText.setText(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) + "%");
        if (isCharging) {
            batteryStatusText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(2131230813), null, null);
            batteryStatusText.setText(2131689556);
        } else {
            // Only one entry is removed. The break is what keeps the for-each from going on over a
            // list that was just changed, which would throw ConcurrentModificationException.
            for (ShortcutData item : folderList) {
                if (item.shortcutId.equals("android") || item.shortcutId.equals("com.android.systemui")) {
                    folderList.remove(item);
                    break;
                }
            }
            if (notificationAdapter != null) {
                notificationAdapter.notifyDataSetChanged();
            }
            applyThemeDrawables();
            updateBatteryLevel(intent);
        }
    }

    /**
     * Counts free desktop cells (entries with an empty name) and records which special items are
     * present, then passes these to settings. The result comes back under request code 13.
     */
    public void openSettings() {
        int freeDesktopGrid = 0;
        boolean ispcexist = false;
        boolean isbinexist = false;
        boolean isnexist = false;
        boolean iscsexist = false;
        for (int i = 0; i < desktopItems.size(); i++) {
            if (desktopItems.get(i).name.isEmpty()) {
                freeDesktopGrid += 1;
            }
            if (desktopItems.get(i).packageName.equals("computer.this.pc")) {
                ispcexist = true;
            }
            if (desktopItems.get(i).packageName.equals("computer.recycle.bin")) {
                isbinexist = true;
            }
            if (desktopItems.get(i).packageName.equals("computer.network")) {
                isnexist = true;
            }
            if (desktopItems.get(i).packageName.equals("computer.setting")) {
                iscsexist = true;
            }
        }

        Intent startSettings = new Intent(MainActivity.this, LauncherSettingsActivity.class);
        startSettings.putExtra("free_desktop_grid", freeDesktopGrid);
        startSettings.putExtra("desktop_pc_isExist", ispcexist);
        startSettings.putExtra("desktop_bin_isExist", isbinexist);
        startSettings.putExtra("desktop_net_isExist", isnexist);
        startSettings.putExtra("desktop_control_isExist", iscsexist);
        startActivityForResult(startSettings, 13);
        overridePendingTransition(2130771986, 2130771987);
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
            searchBox.setText("");
            recordAppUse(appEntry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void configureWidget(Intent data) {
        int mAppWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(mAppWidgetId);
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

    public boolean isAllAppsVisible() {
        // Counts as visible only when fully opaque and VISIBLE, so the container reads as hidden
        // for the whole of a fade.
        return appsContainerView.getAlpha() == 1.0f && appsContainerView.getVisibility() == View.VISIBLE;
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
        return appsContainerView;
    }

    @Override
    public ViewGroup getPopupHost() {
        return dragLayer;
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

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public void removeFolder(String folderName) {

        FrameLayout folderIcon = getOrCreateFolderIcon(folderName);
        if (folderIcon != null && folderIcon.getParent() != null)
            ((ViewGroup) folderIcon.getParent()).removeView(folderIcon);
        // Forgotten, so a new folder of the same name starts empty.
        folderIcons.remove(folderName);

        if (desktopFolderApps != null && desktopFolderApps.size() > 0)
            desktopFolderApps.clear();

        // Reloaded from the DAO, so the result does not depend on the list held before.
        desktopFolderApps = desktopFolderAppDao.getAll();
        // Runs backwards so each removal does not shift entries that are still to be visited.
        for (int i = desktopFolderApps.size() - 1; i >= 0; i--) {
            if (desktopFolderApps.get(i).folderName.equals(folderName))
                desktopFolderApps.remove(i);
        }

        // The whole table is replaced by the filtered list, which drops every row of this folder.
        desktopFolderAppDao.deleteAll();
        desktopFolderAppDao.saveAll(desktopFolderApps);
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

    private final Object desktopSaveLock = new Object();

    public void saveDesktopItems() {
        // The table is rewritten from scratch, so the stored order always follows desktopItems.
        // Saves run one at a time, each from a copy of the list taken when it starts.
        synchronized (desktopSaveLock) {
            ArrayList<AppInfo> items = new ArrayList<>(desktopItems);
            appDatabase.deleteAll();
            for (int i = 0; i < items.size(); i++) {
                AppInfo itemInfo = items.get(i);
                // Every entry writes exactly one row, so the stored row count always equals
                // the copied list's size. Only entries whose title is null keep their fields; the
                // rest are stored as blank rows.
                if (itemInfo.title == null)
                    appDatabase.saveAppPackage(itemInfo.name, itemInfo.isApp, itemInfo.packageName, itemInfo.label,
                            itemInfo.isSystem, itemInfo.flags, itemInfo.width, itemInfo.height);
                else {
                    appDatabase.saveAppPackage("", false, "", null, false, 0, 0, 0);
                }
            }
        }
    }

    public void pickWidget() {
        // The newly allocated id travels with the picker intent. The result arrives under request
        // code 16.
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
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
        if (taskBarLayout != null) {
            // Taskbar height is 55dp plus the bottom inset
            taskBarLayout.getLayoutParams().height = (int) FileUtils.dpToPixels(55f, MainActivity.this) + taskBarLayout.insets.bottom;
            taskBarLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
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
            calenderView.removeDecorator(calendarDecorator);
        }
        // The decorator reads its day in its constructor, so building a new one on every opening
        // captures that day afresh.
        calendarDecorator = new CalendarDecorator();
        calenderView.addDecorator(calendarDecorator);

        bottomBarLayout.setVisibility(View.VISIBLE);
        bottomBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), 2130772011));
        if (prefs.getBoolean("pref_transparency_effect", false) && !blurHelper.isBlurUnavailable()) {
            if (findViewById(R.id.taskbar_bottom) != null && calenderView != null)
                findViewById(R.id.taskbar_bottom).post(new Runnable() {
                    // Two posts: the rectangle spans from the taskbar's top-left to the calendar's
                    // bottom-right. Each corner is read after its own view has been laid out.
                    public void run() {
                        final int left = findViewById(R.id.taskbar_bottom).getLeft();
                        final int top = findViewById(R.id.taskbar_bottom).getTop();
                        calenderView.post(new Runnable() {
                            public void run() {
                                int right = calenderView.getRight();
                                int bottom = calenderView.getBottom();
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
            mAppWidgetHost.stopListening();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSlidingMenu().removeCallbacks(menuSetupTask);

        prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);

        recentFilesThread.quit();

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

        // Receivers are registered again on every resume, each filter once.
        registerReceivers();

        updateLocationIndicator();
        updateBrightnessLabel();

        // Delayed by 600 ms before the system UI flags are applied again.
        mainLayout.postDelayed(new Runnable() {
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
        if (LauncherSettingsActivity.needsReload) {
            appListAdapter.notifyDataSetChanged();
            LauncherSettingsActivity.needsReload = false;
        }
        if (LauncherSettingsActivity.isRestart) {
            recreate();
            LauncherSettingsActivity.isRestart = false;
        }

        if (taskBarLayout != null)
            taskBarLayout.updateIconVisibility();

        // A missing preference counts as enabled.
        if (!prefs.getBoolean("isRecentAppsEnabled", true))
            recentAppsLayout.setVisibility(View.INVISIBLE);
        else if (prefs.getBoolean("isRecentAppsEnabled", true)) {

            refreshRecentApps();

            actionButton.setVisibility(View.GONE);
        }

        if (appsAdapter != null)
            appsAdapter.notifyDataSetChanged();

        // Any earlier registration is removed first, so the receiver is registered once. It is
        // finally unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(intentReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(intentReceiver, new IntentFilter("com.mivorix.computer.pc.launcher.win10.themenotification_Msg"));

        // One-shot flag. The theme reset runs on a single resume and the flag is cleared at the
        // end. Here the start menu default carries alpha 0xDD, while the fallback below uses 0xFF.
        if (prefs.getBoolean("isApplyDefaultTheme", false)) {
            themeInfoDao.deleteAll();
            themeInfoList.clear();
            appListAdapter.notifyDataSetChanged();

            taskBarLayout.updateTaskbarIcons();
            applyThemeDrawables();

            //set task bar/start menu background color
            setTaskbarBackground(Color.parseColor(prefs.getString("taskbar_color", "#000206")),
                    Color.parseColor(prefs.getString("startmenu_color", "#DD171717")),
                    null);

            menuButton.setImageResource(R.drawable.start_icon_rounded);
            ((ImageView) findViewById(R.id.searchButton)).setImageResource(R.drawable.bing_logo);

            updateTopIcon(null);
            updateTaskbarHeight();

            editor.putBoolean("isApplyDefaultTheme", false);
            editor.putString("taskbar_drawable_id", null);
            editor.apply();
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

            editor.putString("taskbar_drawable_id", null);
            editor.apply();
        } else if (prefs.getString("taskbar_drawable_id", "").isEmpty()) {
            //set default task bar background color and opacity
            setTaskbarBackground(Color.parseColor(prefs.getString("taskbar_color", "#000206")),
                    Color.parseColor(prefs.getString("startmenu_color", "#FF171717")),
                    null);
        }

        if (BitmapUtils.isMarshmallowOrLater) {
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
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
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
        // Does nothing until explorerFragment has been set.
        if (explorerFragment == null) {
            return;
        }

        // The root and desktop layouts always switch to opposite visibility. Either way, an open
        // search or calendar panel is closed.
        if (mainLayout.getVisibility() == View.VISIBLE) {
            mainLayout.setVisibility(View.GONE);
            desktopLayout.setVisibility(View.VISIBLE);

            actionButton.setBackgroundResource(R.drawable.rounded_sidemenu_bg);
            if (appListLayout.getVisibility() == View.VISIBLE)
                hideSearchPanel();
            if (bottomBarLayout.getVisibility() == View.VISIBLE)
                hideCalendarPanel();
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            desktopLayout.setVisibility(View.GONE);

            actionButton.setBackgroundResource(R.drawable.rounded_sidemenu);
            if (appListLayout.getVisibility() == View.VISIBLE)
                hideSearchPanel();
            if (bottomBarLayout.getVisibility() == View.VISIBLE)
                hideCalendarPanel();
        }
    }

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

    /**
     * Forgets every recent app and empties the recent strip.
     */
    public static void removeAllApps(MainActivity activity) {
        activity.recentAppsManager.deleteAll();
        activity.refreshRecentApps();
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
                MainActivity.this.mainLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.applyImmersiveMode();
                    }
                }, 600L);
            }
        });
    }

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

    public void resetSlidingMenu() {
        MainActivity.this.getSlidingMenu().toggle();
    }

    public void registerReceivers() {
        // Any earlier registration is removed first, so each filter is registered once. It is
        // finally unregistered in onDestroy.
        try {
            unregisterReceiver(packageReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered yet
        }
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
        // The theme action and the app's own install/uninstall actions come only from this app, so
        // from API 33 on their filters are registered as not exported (system broadcasts such as
        // battery and wifi still arrive).
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(packageReceiver, intentFilter2, Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(packageReceiver, themeFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(packageReceiver, intentFilter2);
            registerReceiver(packageReceiver, themeFilter);
        }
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
                            IconCache cache = launcherPreferences;
                            IconRequest iconRequest = new IconRequest(MainActivity.this, infoList.get(0), user, cache);
                            launcherPreferences.applyIconTo(iconRequest, infoList.get(0));
                            MainActivity.this.addRecentItem(new AppInfo("" + iconRequest.title, true, iconRequest.componentName.getPackageName(), iconRequest.componentName.getClassName(), false, 0), true);
                        }
                        MainActivity.loadApps(MainActivity.this, true);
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
                        MainActivity.this.updateBluetoothIndicator();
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
                            launcherPreferences.reload();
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
            notificationAdapter.notifyDataSetChanged();
            applyThemeDrawables();
        }
    }

    // Marks every calendar day with the same background drawable.
    public class AllDaysDecorator implements DayViewDecorator {
        public final Drawable highlightDrawable;

        public AllDaysDecorator() {
            highlightDrawable = MainActivity.this.getResources().getDrawable(R.drawable.ic_menu_check);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(highlightDrawable);
        }
    }

    // Highlights today's date in the calendar.
    public class CalendarDecorator implements DayViewDecorator {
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
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(todayDrawable);
        }
    }

    /**
     * Reloads the launcher's app lists after a package was installed or removed; with
     * refreshModel the all-apps model is rebuilt too.
     */
    public static void loadApps(MainActivity activity, boolean refreshModel) {
        activity.loadLauncherApps();
        if (refreshModel) {
            activity.launcherModel.refresh(true, -1);
        }
    }

}
