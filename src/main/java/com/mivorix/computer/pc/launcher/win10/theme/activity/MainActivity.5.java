package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.d.a.a.a.f;
import com.welrovan.analytics.event.EventLogger;
import com.welrovan.desktop.base.ContextManager;
import com.welrovan.desktop.base.IconModel;
import com.welrovan.adapter.CardAdapter;
import com.welrovan.adapter.IconGridAdapter;
import com.welrovan.desktop.app.adapter.NotificationAdapter;
import com.dalnovan.ui.TermsCallbackImpl;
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
import com.c.n.a.drag.DragController;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.desktop.app.model.ListEntry;
import com.welrovan.desktop.app.model.NotificationItem;
import com.welrovan.home.core.icon.IconCache;
import com.welrovan.desktop.app.util.CameraImageCache;
import com.c.n.a.storage.ListFlingListener;
import com.welrovan.desktop.app.util.StatusBarHeight;
import com.c.n.a.storage.SwipeGestureListener;
import com.c.n.a.storage.TextViewObserver;
import com.c.n.a.storage.TopSwipeListener;
import com.welrovan.desktop.app.util.Utilities;
import com.c.n.a.blur.BlurWallpaperProvider;
import com.core.launcher.app.AllAppsHost;
import com.c.pinyin.prefs.AsyncPreferences;
import com.welrovan.support.common.alive.config.AliveConfig;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.alive.AliveJobService;
import com.mivorix.computer.pc.launcher.win10.theme.database.AppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.AppUseInfoTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.DesktopFolderAppTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.HiddenAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuAppsSectionTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuPlaySectionTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.ThemeInfoTable;
import com.mivorix.computer.pc.launcher.win10.theme.dragndrop.DragLayer;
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
import com.gardera.launcher.allapps.AllAppsRecyclerViewContainerView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("WrongConstant")
public class MainActivity extends BaseActivity implements View.OnClickListener, RulerView.RulerChangeListener, SurfaceHolder.Callback, IconModel.Listener, AllAppsHost {

    public DesktopFolderAppDao desktopFolderAppDao;
    public LinearLayout startMenuLayout;
    public TextView actionView;
    public SharedPreferences.Editor editor;
    public LinearLayout sidebarLayout;
    public TextView volumeView;
    public Button actionButton;
    public TextView brightnessView;
    public LinearLayout desktopLayout;
    public RelativeLayout backgroundLayout;
    public LinearLayout bottomLayout;
    public StartMenuPlaySectionDao desktopTileStore;
    public RelativeLayout recentAppsLayout;
    public f appsAdapter;
    public AppUseInfoDao appUseInfoDao;
    public LinearLayout appListLayout;
    public List<AppUseInfoTable> mUserInfoList;
    public LinearLayout bottomBarLayout;
    public MaterialCalendarView calenderView;
    public BlurWallpaperProvider blurHelper;
    public IconGridAdapter appListAdapter;
    public StartMenuAppPackageDao appPackageDao;
    public SurfaceHolder previewSurface;
    public WidgetIdsDao workspace;
    public SurfaceView surfaceView;
    public TaskBarAppPackageDao taskBarAppPackageDao;
    public String currentQuery;
    public RecentAppPackageDao recentAppsManager;
    public ThemeInfoDao themeInfoDao;
    public List<StartMenuAppsSectionTable> startMenuApps;
    public HomeKeyReceiver homeKeyReceiver;
    public ImageButton menuButton;
    public StartMenuAppsSectionDao iconHelper;
    public WallpaperChangeReceiver wallpaperChangeReceiver;
    public Camera camera;
    public ShowStartBottomLayer taskBarLayout;
    public com.c.n.a.storage.GridConfig appsHelper;
    public String[] colorValues;
    public DragController dragController;
    public List<AppPackageTable> appPackageList;
    public DragLayer dragLayer;
    public List<HiddenAppPackageTable> hiddenApps;
    public RingView ringView;
    public ImageView backIcon;
    public View fadeView;
    public ImageView dismissIcon;
    public ImageView backgroundImage;
    public LauncherLoadingTermsView termsView;
    public TextViewObserver settingsObserver;
    public NotificationAdapter notificationAdapter;
    public SwipeGestureListener taskBarGestureListener;
    public GestureDetector gestureDetector;
    public int currentOrientation;
    public RelativeLayout mainLayout;
    public CustomGridView appGrid;
    public List<StartMenuPlaySectionTable> playSections;
    public TopSwipeListener appsGridGesture;
    public GestureDetector gridGestureDetector;
    public EditText searchEditText;
    public HideStartLinearLayout hideStartLayout;
    public ListFlingListener flingListener;
    public SharedPreferences prefs;
    public GestureDetector hideStartGestureDetector;
    public ListView listView;
    public List<ThemeInfoTable> themeInfoList;
    public HiddenAppPackageDao hiddenAppStore;
    public LinearLayout bottomRightLayout;
    public TextView airplaneView;
    public ImageView allAppsIcon;
    public TextView bluetoothView;
    public ImageView recentAppIcon1;
    public TextView nightView;
    public IconCache launcherPreferences;
    public ImageView recentAppIcon2;
    public TextView startLabel;
    public IconModel launcherModel;
    public ImageView recentAppIcon3;
    public AppPackageDao appDatabase;
    public ImageView recentAppIcon4;
    public TextView locationView;
    public List<DesktopFolderAppTable> desktopFolderApps;
    public TextView notificationView;
    public boolean recycleBinExists = false;
    public boolean recycleBinEmpty = false;
    public boolean documentsExists = false;
    public boolean showHiddenApps = false;
    public ArrayList<AppInfo> desktopItems = new ArrayList<>();
    public ArrayList<NotificationItem> notifications = new ArrayList<>();
    public ArrayList<ListEntry> listEntries = new ArrayList<>();
    public BroadcastReceiver packageReceiver = new PackageChangeReceiver();
    public int brightness = 3;
    public HashMap<String, FolderIcon> folderIcons = new HashMap<>();
    public int gridColumns = 0;
    public int gridRows = 0;
    public ArrayList<AppInfo> appDetailsInfoList = new ArrayList<>();
    public HashMap<String, AppUseInfoTable> mUserInfoCaches = new HashMap<>();
    public HandlerThread recentFilesThread = new HandlerThread("recentFilesHandlerThread");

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
                        activity.hideBottomBarPanel();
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

    // Marks every calendar day with the same background drawable.
    public class AllDaysDecorator implements com.c.k.a.h {
        /**
         * Loaded once when the decorator is built, and shared by every day it decorates.
         */
        public final Drawable todayDrawable = MainActivity.this.getResources().getDrawable(2131230872);

        @Override
        public void a(com.c.k.a.i view) {
            view.b(todayDrawable);
        }

        @Override
        public boolean a(CalendarDay calendarDay) {
            return true;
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
            Utilities.createFolder(this, "/sdcard", "Recycle Bin");
        }
        File documents = new File("/sdcard/Documents");
        documentsExists = documents.exists();
        if (!documentsExists) {
            Utilities.createFolder(this, "/sdcard", "Documents");
        }

        hiddenAppStore = new HiddenAppPackageDao();

        hiddenApps = hiddenAppStore.getAll();

        showHiddenApps = prefs.getBoolean("isShowHiddenApp", false);

        loadLauncherApps();

        setupListAndSearch();

        initAppWidgets();

        this.notificationView = (TextView) findViewById(2131297055);
        // The preference is read but the view is shown in every case.
        if (!Utilities.isNotificationListenerEnabled(this)) {
            this.prefs.getBoolean("isNotificationAlertDisabled", false);
        }
        notificationView.setVisibility(View.VISIBLE);

        airplaneView = (TextView) findViewById(2131297047);
        actionView = (TextView) findViewById(2131297102);
        bluetoothView = (TextView) findViewById(2131297052);
        TextView flashView = (TextView) findViewById(2131297066);
        TextView shareView = (TextView) findViewById(2131297058);
        locationView = (TextView) findViewById(2131297072);
        nightView = (TextView) findViewById(2131297053);
        volumeView = (TextView) findViewById(2131297098);
        brightnessView = (TextView) findViewById(2131297050);
        backgroundImage = (ImageView) findViewById(2131296617);
        Utilities.updateVolumeIcon(this, volumeView);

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
                Utilities.openWifiSettings(MainActivity.this);
                // Returning true consumes the long press, so the wifi settings screen opens
                // without the click action also running.
                return true;
            }
        });
        bluetoothView.setOnClickListener(this);
        flashView.setOnClickListener(this);
        volumeView.setOnClickListener(this);
        brightnessView.setOnClickListener(this);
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
        this.calenderView.a(new AllDaysDecorator());
        this.startMenuLayout = (LinearLayout) findViewById(2131296638);
        this.taskBarLayout = (ShowStartBottomLayer) findViewById(2131296361);
        this.backgroundLayout = (RelativeLayout) findViewById(2131297119);
        this.bottomRightLayout = (LinearLayout) findViewById(2131297025);
        ImageView imageView = (ImageView) findViewById(2131296605);
        this.backIcon = (ImageView) findViewById(2131296582);
        this.startLabel = (TextView) findViewById(2131297065);
        this.mainLayout = (RelativeLayout) findViewById(2131296533);
        this.desktopLayout = (LinearLayout) findViewById(2131296520);
        int barHeight = StatusBarHeight.get(this);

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

        // The taskbar DAO must be handed over before loadTaskBarData and updateTaskbarIcons run
        // further down.
        taskBarLayout.setTaskBarData(taskBarAppPackageDao);
        this.sidebarLayout = (LinearLayout) getSlidingMenu().findViewById(2131296681);

        this.initAllApps();
        AllAppsRecyclerViewContainerView allAppsRecyclerViewContainerView = (AllAppsRecyclerViewContainerView) findViewById(2131296705);

        getSlidingMenu().postDelayed(SlidingMenuRefreshRunnable, 5000L);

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
                setTaskbarBackground(Color.parseColor(prefs.getString("taskbar_color", "#000206")), Color.parseColor(prefs.getString("startmenu_color", "#DD171717")), getPackageManager().getResourcesForApplication(Utilities.getThemePackageName(this)).getDrawable(Integer.parseInt(prefs.getString("taskbar_drawable_id", ""))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The taskbar keeps its layout height unless a height has been stored.
        if (!prefs.getString("taskbar_height", "").isEmpty())
            updateTaskbarHeight();

        this.appPackageDao = new StartMenuAppPackageDao();

        // Collect the paths of the camera pictures for the shared image cache.
        CameraImageCache cameraImageCache = CameraImageCache.instance;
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
                    new String[]{Utilities.cameraBucketId},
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
        cameraImageCache.imagePaths = folders;

        this.appsAdapter = new f();
        this.appsAdapter.a(new CardAdapter(this, getString(2131689889), loadLifeAtGlanceItems()));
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

                loadDefaultDesktopItems();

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

        this.notificationAdapter = new NotificationAdapter(this, notifications);
        swipeMenuListView.setAdapter(this.notificationAdapter);
        swipeMenuListView.setSwipeDirection(1);
        swipeMenuListView.setOnSwipeListener(new SwipeMenuListView.d() {
            public void a(int i) {
            }
        });
        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                try {
                    // The click position indexes notifications directly, because the adapter was
                    // built on that same list. A row without a pending intent does nothing. A send
                    // failure, such as a cancelled intent, is caught.
                    if (MainActivity.this.notifications.get(i).pendingIntent != null)
                        MainActivity.this.notifications.get(i).pendingIntent.send();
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

        this.appListAdapter = new IconGridAdapter(this, desktopItems, this.recycleBinEmpty, appGrid, this.themeInfoList, this.prefs, this.colorValues);
        appGrid.setAdapter(this.appListAdapter);

        // This runs 1200 ms after creation and reads the column count from the grid at that
        // moment. The fallback below covers a count of zero or less. layoutDesktop must run after
        // the column and row values are set, and notifyDataSetChanged must run after
        // layoutDesktop.
        this.appGrid.postDelayed(new Runnable() {
            @Override
            public void run() {
                int barHeight = StatusBarHeight.get(MainActivity.this);
                ((ViewGroup.MarginLayoutParams) MainActivity.this.appGrid.getLayoutParams()).topMargin = barHeight;

                MainActivity activity = MainActivity.this;
                activity.currentOrientation = activity.getResources().getConfiguration().orientation;

                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Only portrait applies the
                // dense bonus and the fallback. Landscape takes the grid's count as it is, even
                // when it is zero or less.
                if (activity.currentOrientation == 1) {
                    activity.gridColumns = activity.appGrid.getNumColumns();
                    if (activity.prefs.getString("desktop_grid_size", "desktop_grid_size_medium").equals("desktop_grid_size_dense")) {
                        // Dense mode adds one column to the measured count, so 4 becomes 5. The
                        // fallback below still runs when the sum is zero or less.
                        activity.gridColumns++;
                    }
                    if (activity.gridColumns <= 0) {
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
                                activity.gridColumns = Integer.valueOf(split[1]);
                                activity.gridRows = Integer.valueOf(split[0]);
                                restored = true;
                            } catch (Exception unused) {
                            }
                        }
                        if (!restored) {
                            activity.gridColumns = 4;
                            activity.gridRows = 6;
                        }
                    }
                } else {
                    activity.gridColumns = activity.appGrid.getNumColumns();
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
                    MainActivity.this.hideBottomBarPanel();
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
                    MainActivity.this.hideBottomBarPanel();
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
                    MainActivity.this.hideBottomBarPanel();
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
                    MainActivity.this.hideBottomBarPanel();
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
                MainActivity.this.showMoreMenu();
            }
        });

        findViewById(2131296594).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showMoreMenu();
            }
        });

        View searchConfirm = findViewById(2131296964);
        if (searchConfirm != null) {
            searchConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.this.disableTextInput(MainActivity.this.searchEditText);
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
}
