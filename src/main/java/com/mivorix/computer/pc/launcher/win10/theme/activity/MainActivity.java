package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.core.launcher.app.AllAppsHost;
import com.common.calendar.core.DayDecorator;
import com.common.calendar.core.DayFacade;
import com.welrovan.desktop.base.IconModel;
import com.common.launcher.core.LauncherState;
import com.welrovan.adapter.AppListAdapter;
import com.common.launcher.core.adapter.DesktopGridAdapter;
import com.welrovan.adapter.ItemListAdapter;
import com.c.n.a.blur.BlurWallpaperProvider;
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
import com.welrovan.home.core.icon.IconCache;
import com.welrovan.app.core.item.AppItem;
import com.welrovan.app.core.model.AppEntry;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.IconRequest;
import com.welrovan.app.core.model.LauncherItem;
import com.welrovan.app.core.model.ShortcutData;
import com.dalnovan.ui.HideAnimationListener;
import com.common.launcher.core.task.ShortcutUpdateTask;
import com.common.launcher.core.task.StartMenuController;
import com.c.n.a.storage.AppIntents;
import com.common.launcher.core.util.CameraRecorderHelper;
import com.common.launcher.core.util.DeviceStateHelper;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.ListFlingListener;
import com.c.n.a.storage.ObjectHolder;
import com.common.launcher.core.util.StatusBarHelper;
import com.c.n.a.storage.SwipeGestureListener;
import com.c.n.a.storage.TextViewObserver;
import com.c.n.a.storage.TopSwipeListener;
import com.extra.apps.support.adapter.AppsAdapter;
import com.mivorix.computer.pc.launcher.win10.theme.R;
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
import com.mivorix.computer.pc.launcher.win10.theme.folder.FolderIcon;
import com.mivorix.computer.pc.launcher.win10.theme.guide.LauncherLoadingTermsView;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.BaseActivity;
import com.mivorix.computer.pc.launcher.win10.theme.util.CustomGridView;
import com.mivorix.computer.pc.launcher.win10.theme.util.HideStartLinearLayout;
import com.mivorix.computer.pc.launcher.win10.theme.util.ShowStartBottomLayer;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RingView;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.gardera.launcher.allapps.AllAppsContainerView;
import com.gardera.launcher.allapps.horizontal.AppsCustomizeLayout;
import com.gardera.launcher.allapps.horizontal.AppsCustomizePagedView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("WrongConstant")
public class MainActivity
        extends BaseActivity implements View.OnClickListener, RulerView.RulerChangeListener,
        SurfaceHolder.Callback, IconModel.Listener, AllAppsHost {

    public class WallpaperChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent)
        {
            String action = paramIntent.getAction();
            // Rebuilds the blur unless a rebuild is already running.
            if ((action != null) && (action.equals(Intent.ACTION_WALLPAPER_CHANGED)) && (!blurHelper.isUpdating())) {
                blurHelper.refresh();
            }
        }
    }

    public class HomeKeyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            String str = paramIntent.getAction();
            // A home press while the launcher is in front arrives as ACTION_CLOSE_SYSTEM_DIALOGS
            // with reason "homekey". Other reasons are ignored.
            if (str != null && str.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                str = paramIntent.getStringExtra("reason");
                if (str != null && str.equals("homekey")) {
                    // Each panel is hidden only if it is currently visible, so its hide method and
                    // animation never run on a closed panel.
                    if (MainActivity.this.appListLayout.getVisibility() == View.VISIBLE) {
                        MainActivity.this.hideSearchPanel();
                    }
                    if (MainActivity.this.bottomBarLayout.getVisibility() == View.VISIBLE) {
                        MainActivity.this.hideBottomBar();
                    }
                    if (MainActivity.this.startMenuLayout.getVisibility() == View.VISIBLE) {
                        MainActivity.this.hideRecentPanel();
                    }
                    if (MainActivity.this.findOpenFolder() != null) {
                        MainActivity.this.closeOpenFolder();
                    }
                    // Runs on every home press, whether or not any panel was open.
                    MainActivity.this.showRightIcon();
                }
            }
        }
    }

    // Highlights today's date in the calendar.
    public class CalendarDecorator
            implements DayDecorator
    {
        /**
         * Captured once when the decorator is built. shouldDecorate compares every day against
         * this value.
         */
        public final CalendarDay today = CalendarDay.today();
        public final Drawable todayDrawable;

        public CalendarDecorator()
        {
            todayDrawable = getResources().getDrawable(R.drawable.date_bg);
        }

        @Override
        public void decorate(DayFacade paramFacade)
        {
            paramFacade.setBackground(todayDrawable);
        }

        @Override
        public boolean shouldDecorate(CalendarDay paramCalendarDay)
        {
            // Only the single day equal to today gets the background.
            return today.equals(paramCalendarDay);
        }
    }

    /**
     * Static fields are shared by every instance of this activity and can outlive any one of them.
     */
    public static ArrayList<AppEntry> allAppInfos;
    public static ArrayList<AppEntry> appEntryCache;
    public static Bitmap wallpaperBitmap;
    public DesktopFolderAppDao desktopFolderAppDao;
    public LinearLayout startMenuLayout;
    public TextView flashStatusView;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout slidingMenuItemsLayout;
    public TextView locationIndicator;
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
    public AppsAdapter appsAdapter;
    public AppUseInfoDao appUseInfoDao;
    public LinearLayout appListLayout;
    public List<AppUseInfoTable> appUseInfoList;
    public LinearLayout bottomBarLayout;
    public StartMenuController startMenuController;
    public MaterialCalendarView calendarView;
    public BlurWallpaperProvider blurHelper;
    public DesktopGridAdapter desktopAdapter;
    public CalendarDecorator calendarDecorator;
    public boolean calendarPanelShown;
    public AppListAdapter appListAdapter;
    public StartMenuAppPackageDao startMenuAppPackageDao;
    public RulerView rulerView;
    public DeviceStateHelper deviceStateHelper;
    public SurfaceHolder previewSurfaceHolder;
    public WidgetIdsDao widgetIdsDao;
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
    public ShowStartBottomLayer startBottomLayer;
    public AllAppsContainerView allAppsContainer;
    public CameraRecorderHelper cameraRecorderHelper;
    public boolean isLoaded;
    public AppsCustomizeLayout appsCustomizeLayout;
    public LauncherState launcherState;
    public String[] colorValues;
    public AppsCustomizePagedView appsPagedView;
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
    public AppWidgetHost widgetHost;
    public AppWidgetManager appWidgetManager;
    public ItemListAdapter itemListAdapter;
    public SwipeGestureListener swipeGestureListener;
    public GestureDetector swipeGestureDetector;
    public int pendingWidgetId;
    public RelativeLayout rootLayout;
    public Timer refreshTimer;
    public CustomGridView desktopGrid;
    public List<StartMenuPlaySectionTable> playSections;
    public TopSwipeListener topSwipeListener;
    public List<RecentAppPackageTable> recentAppPackages;
    public GestureDetector topSwipeDetector;
    public EditText searchBox;
    public HideStartLinearLayout hideStartLayout;
    public TimerTask hideTask;
    public ListFlingListener listFlingListener;
    public SharedPreferences prefs;
    public GestureDetector listFlingDetector;
    public List<StartMenuAppPackageTable> startMenuAppPackages;
    public ListView appListView;
    public List<ThemeInfoTable> themeInfoList;
    public HiddenAppPackageDao hiddenAppPackageDao;
    public LinearLayout bottomRightLayout;
    public TextView batteryText;
    public ImageView allAppsIcon;
    public TextView airplaneIndicator;
    public ImageView recentThirdIcon;
    public TextView bluetoothIndicator;
    public IconCache iconCache;
    public ImageView recentCameraIcon;
    public TextView brightnessText;
    public IconModel appDataLoader;
    public ImageView recentSecondIcon;
    public TextView clockTextView;
    public AppPackageDao appPackageDao;
    public ImageView recentFirstIcon;
    public List<DesktopFolderAppTable> desktopFolderApps;
    public TextView batteryTextView;
    public TextView batteryStatusText;
    public boolean isMenuOpen = false;
    public boolean isDesktopShown = false;
    public boolean isInitialized = false;
    public boolean isRecentOpen = false;
    public ArrayList<AppInfo> desktopItems = new ArrayList<>();
    public ArrayList<ShortcutData> shortcuts = new ArrayList<>();
    public ArrayList<AppItem> appItems = new ArrayList<>();
    public ArrayList<LauncherItem> launcherItems = new ArrayList<>();
    public BroadcastReceiver packageChangeReceiver = new PackageChangeReceiver();
    /**
     * Number of columns the desktop grid starts with.
     */
    public int gridColumns = 3;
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
    public HashMap<String, AppUseInfoTable> appUseInfoMap = new HashMap<>();
    public int scrollOffset = 0;
    public boolean isFirstLaunch = false;
    public HandlerThread recentFilesThread = new HandlerThread("recentFilesHandlerThread");

    // Refreshes the desktop shortcuts shortly after one of their settings changes.
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.equals("isThisPcShortcutPresent") || key.equals("isRecycleBinShortcutPresent")
                    || key.equals("isNetworkShortcutPresent") || key.equals("control_center")) {
                GridView grid = MainActivity.this.desktopGrid;
                if (grid != null) {
                    // Cancels any pending refresh before posting a new one. Several of these keys
                    // changing within one second result in a single refresh, one second after the
                    // last change.
                    grid.getHandler().removeCallbacks(MainActivity.this.shortcutRefresher);
                    MainActivity activity = MainActivity.this;
                    activity.desktopGrid.postDelayed(activity.shortcutRefresher, 1000L);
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
                    activity.addDesktopItem(new AppInfo(activity.getString(2131689915), false, 2131231316, "computer.this.pc", false), 1);
                }
            } else {
                activity.removeDesktopItem("This PC", false, 1, "");
            }
            if (recycleBinShown) {
                if (!packages.contains("computer.recycle.bin")) {
                    activity.addDesktopItem(new AppInfo(activity.getString(2131689811), false, 2131231198, "computer.recycle.bin", false),
                            1);
                }
            } else {
                activity.removeDesktopItem("Recycle Bin", false, 1, "");
            }
            if (networkShown) {
                if (!packages.contains("computer.network")) {
                    activity.addDesktopItem(new AppInfo(activity.getString(2131689762), false, 2131231115, "computer.network", false), 1);
                }
            } else {
                activity.removeDesktopItem("Network", false, 1, "");
            }
            if (controlShown) {
                if (!packages.contains("computer.setting")) {
                    activity.addDesktopItem(new AppInfo(activity.getString(2131689604), false, 2131230901, "computer.setting", false), 1);
                }
            } else {
                activity.removeDesktopItem("Control", false, 1, "");
            }
            // Starts a new background thread on every refresh. The adapter is notified right away,
            // without waiting for that thread.
            new Thread(new ShortcutUpdateTask(activity)).start();
            activity.desktopAdapter.notifyDataSetChanged();
        }
    };

    // Wires up the sliding menu and restores the saved widgets.
    public Runnable menuSetupTask = new Runnable() {
        @Override
        public void run() {
            ViewGroup menu = (ViewGroup) MainActivity.this.getSlidingMenu().getMenu();
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(MainActivity.this);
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
            activity.widgetIdList = activity.widgetIdsDao.getAll();
            for (int i = 0; i < MainActivity.this.widgetIdList.size(); i++) {
                MainActivity current = MainActivity.this;
                current.addWidget(false, current.widgetIdList.get(i).id);
            }
        }
    };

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
        activity.hideBottomBar();
        // Both panels are closed before the explorer is shown, so neither overlaps it.
        activity.showDetailFragment("File Explorer", "");
        activity.desktopLayout.setVisibility(View.VISIBLE);
        // The desktop layout is shown and the root layout hidden, which switches the screen to
        // desktop mode.
        activity.rootLayout.setVisibility(View.GONE);
        activity.actionButton.setBackgroundResource(R.drawable.ic_desktop_mode);
        // The action button is made visible only when recent apps are disabled. Otherwise its
        // visibility stays as it was.
        if (!activity.prefs.getBoolean("isRecentAppsEnabled", true))
            activity.actionButton.setVisibility(View.VISIBLE);
    }

    // Fills the recent strip: the camera first, then up to three recent entries.
    public final void refreshRecentApps() {
        // Clears all four slots first, so slots that this pass does not refill end up empty
        // instead of keeping older icons.
        this.recentCameraIcon.setImageResource(0);
        this.recentFirstIcon.setImageResource(0);
        this.recentSecondIcon.setImageResource(0);
        this.recentThirdIcon.setImageResource(0);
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
        setSpecialIcon("Camera", this.recentCameraIcon);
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
                                .iconCache.getIcon(activityInfo.getComponentName(), new ObjectHolder(activityInfo), false, activityInfo.getUser().user));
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
                        this.recentFirstIcon.setImageDrawable(drawable);
                    } else {
                        setSpecialIcon(recentFile.name, this.recentFirstIcon);
                    }
                    break;
                case 1:
                    m++;
                    if (recentFile.isApp && drawable != null) {
                        this.recentSecondIcon.setImageDrawable(drawable);
                    } else {
                        setSpecialIcon(recentFile.name, this.recentSecondIcon);
                    }
                    break;
                case 2:
                    m++;
                    if (recentFile.isApp && drawable != null) {
                        this.recentThirdIcon.setImageDrawable(drawable);
                    } else {
                        setSpecialIcon(recentFile.name, this.recentThirdIcon);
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

        AllAppsContainerView view = allAppsContainer;
        // If the container does not exist yet, the converted list is dropped and nothing is shown.
        if (view != null)
        {
            view.setApps(list);
        }
    }
}
