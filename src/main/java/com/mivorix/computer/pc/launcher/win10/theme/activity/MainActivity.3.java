package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.core.launcher.app.AllAppsHost;
import com.welrovan.desktop.base.IconModel;
import com.welrovan.adapter.CardAdapter;
import com.welrovan.adapter.IconGridAdapter;
import com.app.launcher.core.adapter.TileGridAdapter;
import com.welrovan.database.DesktopFolderAppDao;
import com.welrovan.database.RecentAppPackageDao;
import com.welrovan.database.StartMenuAppPackageDao;
import com.welrovan.database.StartMenuAppsSectionDao;
import com.welrovan.database.StartMenuPlaySectionDao;
import com.welrovan.database.TaskBarAppPackageDao;
import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.app.core.item.AppItem;
import com.welrovan.app.core.model.AppEntry;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.IconRequest;
import com.welrovan.app.core.model.ItemGroup;
import com.welrovan.app.core.model.ShortcutData;
import com.welrovan.app.core.model.ShortcutInfo;
import com.welrovan.app.core.model.ThemeEntry;
import com.app.launcher.core.util.AppRegistry;
import com.c.n.a.storage.FileUtils;
import com.ui.sectioned.list.adapter.SectionedAdapter;
import com.talvilio.store.theme.WallpaperCropperActivity;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.database.DesktopFolderAppTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuAppsSectionTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuPlaySectionTable;
import com.mivorix.computer.pc.launcher.win10.theme.dragndrop.DragLayer;
import com.mivorix.computer.pc.launcher.win10.theme.folder.FolderIcon;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.BaseActivity;
import com.mivorix.computer.pc.launcher.win10.theme.util.ShowStartBottomLayer;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Launcher home screen. onActivityResult routes every sub-screen result by request code, and
 * onBackPressed closes one layer per press.
 */
@SuppressLint("WrongConstant")
public class MainActivity extends BaseActivity implements View.OnClickListener, RulerView.RulerChangeListener,
        SurfaceHolder.Callback, IconModel.IconListener, AllAppsHost {

    private static final float ANGLE_90 = 90.0f;

    private static final float ANGLE_180 = 180.0f;
    private static final float ANGLE_MINUS_90 = -90.0f;
    private static final float FLIP_HORIZONTAL = -1.0f;
    /**
     * This is the y scale used with FLIP_HORIZONTAL, so (-1, 1) mirrors left to right and leaves
     * the vertical axis unchanged.
     */
    private static final int FLIP_VERTICAL = 1;
    public static ArrayList<AppEntry> desktopItems2;
    /**
     * This is static, so it outlives any one activity instance. It is recycled before a new
     * wallpaper replaces it.
     */
    public static Bitmap wallpaperBitmap;
    public DesktopFolderAppDao appIconCache;
    public LinearLayout startMenuLayout;
    public SharedPreferences.Editor prefsEditor;
    public Button actionButton;
    public LinearLayout desktopLayout;
    public StartMenuPlaySectionDao desktopTileStore;
    public SectionedAdapter appsAdapter;
    public LinearLayout appListLayout;
    public LinearLayout bottomBarLayout;
    public FileExplorerFragment contextController;
    public TileGridAdapter startTileAdapter;
    public IconGridAdapter appListAdapter;
    public StartMenuAppPackageDao appPackageDao;
    public TaskBarAppPackageDao hiddenAppDao;
    public String currentQuery;
    public RecentAppPackageDao recentAppsManager;
    public List<StartMenuAppsSectionTable> startMenuApps;
    public StartMenuAppsSectionDao iconHelper;
    public ShowStartBottomLayer startBottomLayer;
    public DragLayer dragLayer;
    public Uri wallpaperUri;
    public int pendingWidgetId;
    public AppWidgetHost widgetHost;
    public RelativeLayout rootLayout;
    public List<StartMenuPlaySectionTable> playSections;
    public SharedPreferences prefs;
    public ListView appListView;
    public IconModel appDataLoader;
    public List<DesktopFolderAppTable> desktopFolderApps2;
    public boolean showHiddenApps = false;
    public ArrayList<AppInfo> desktopItems = new ArrayList<>();
    public ArrayList<ShortcutData> folderList = new ArrayList<>();
    public ArrayList<AppItem> alphabetItems = new ArrayList<>();
    public ArrayList<ThemeEntry> recentEntries = new ArrayList<>();
    public BroadcastReceiver packageReceiver = new PackageChangeReceiver();
    public HashMap<String, FolderIcon> folderIcons = new HashMap<>();
    public ArrayList<DesktopFolderAppTable> desktopFolderApps = new ArrayList<>();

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
                    if (rootLayout.getVisibility() == View.GONE) {
                        rootLayout.setVisibility(View.VISIBLE);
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
                ArrayList<IconRequest> apps = AppRegistry.instance.apps;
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
                appIconCache.deleteAll();
                appIconCache.saveAll(desktopFolderApps2);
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
                        // With no direct data URI, the URI is cut out of the clip data's string
                        // form by removing its fixed surrounding text.
                        String uri = intent.getClipData().toString().replace("ClipData { image/* text/uri-list \"data\" {U:", "").replace("} }", "");
                        Intent cropIntent = new Intent(MainActivity.this, WallpaperCropperActivity.class);
                        cropIntent.setData(Uri.parse(uri));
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
                    widgetHost.deleteAppWidgetId(appWidgetId);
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
                widgetHost.deleteAppWidgetId(widgetId);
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

                Uri GrantedUri = getContentResolver().getPersistedUriPermissions().get(0).getUri();

                // Picking the root of primary storage is treated as a refusal.
                if (GrantedUri.toString().equals("content://com.android.externalstorage.documents/tree/primary%3A")) {
                    // Storage permission denied
                    Toast.makeText(this, R.string.toastInvalidStoragePermission, Toast.LENGTH_SHORT).show();
                    contextController.cancelSelectButton.performClick();
                    if (contextController != null) {
                        contextController.pendingAction = "";

                    }

                } else {
                    // The grant is remembered so the request is not repeated.
                    prefsEditor.putBoolean("isSDCardPermGranted", true);
                    prefsEditor.apply();

                    if (contextController != null && !TextUtils.isEmpty(contextController.pendingAction)) {
                        // Replays the file action that triggered the request. Paste needs a
                        // selection list, and delete needs a non-empty one. Otherwise the action
                        // stays pending.
                        switch (contextController.pendingAction) {
                            case "paste":
                                if (contextController.selectedItems != null) {
                                    contextController.confirmPaste();
                                } else return;
                                break;
                            case "delete":
                            default:
                                if (contextController.selectedItems != null && !contextController.selectedItems.isEmpty()) {
                                    contextController.deleteSelected();
                                } else return;
                                break;
                        }
                        contextController.pendingAction = "";
                    }

                }

            } else {
                Toast.makeText(this, R.string.toastInvalidStoragePermission, Toast.LENGTH_SHORT).show();
                contextController.cancelSelectButton.performClick();
                if (contextController != null) {
                    contextController.pendingAction = "";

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
                hideAllPanels();
            } else {
                Toast.makeText(MainActivity.this, "Permission required to lock screen", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1243) {
            // This is the uninstall result. currentQuery holds the removed package name and is
            // cleared at the end.
            if (resultCode == -1) {
                if (currentQuery != null) {
                    removeItem(currentQuery, true, 0, "");
                    for (int index = 0; index < desktopItems2.size(); index++) {
                        if (desktopItems2.get(index).packageName.equals(currentQuery)) {
                            desktopItems2.remove(index);
                        }
                    }

                    // Every stored list drops the package before the views are reloaded from the
                    // stores.
                    iconHelper.deleteByPackage(currentQuery);
                    desktopTileStore.deleteByPackage(currentQuery);
                    appIconCache.deleteByPackage(currentQuery);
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
                    hiddenAppDao.deleteByName(intent.getStringExtra("name"));
                    hiddenAppDao.saveTaskBarApp(intent.getStringExtra("name"), intent.getStringExtra("pkg"), intent.getStringExtra("activity_info"));

                    startBottomLayer.loadTaskBarData();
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
                hideAllPanels();
            } else if (startMenuLayout.getVisibility() == View.VISIBLE) {
                // RECENT
                hideRecentPanel();
            } else if (getSlidingMenu().isMenuShowing()) {
                // HIDE MENU
                getSlidingMenu().showContent();
            } else if (rootLayout.getVisibility() == View.VISIBLE && startTileAdapter.dragEnabled) {
                // START EDIT
                startTileAdapter.dragEnabled = false;
                startTileAdapter.notifyDataSetChanged();
            } else if (desktopLayout != null && desktopLayout.getVisibility() == View.VISIBLE) {
                // In the file explorer, a press first leaves checkbox selection mode. It clears
                // every file's selected flag and restores the start button.
                if (contextController != null && contextController.fileAdapter != null &&
                        contextController.fileAdapter.showCheckboxes) {

                    contextController.fileAdapter.showCheckboxes = false;
                    findViewById(R.id.btnSelect).setEnabled(false);
                    contextController.hideSelectionIcon();
                    findViewById(R.id.startMenu).setVisibility(View.VISIBLE);
                    findViewById(R.id.endStartMenu).setVisibility(View.GONE);
                    for (int i = 0; i < contextController.fileAdapter.files.size(); i++) {
                        contextController.fileAdapter.files.get(i).selected = false;
                    }
                    contextController.fileAdapter.notifyDataSetChanged();

                    if (appListLayout.getVisibility() == View.VISIBLE) {
                        hideSearchPanel();
                    }
                    if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                        hideAllPanels();
                    }
                    return;
                }
                // Inside a subfolder, a press goes up one level. Only at the explorer's root label
                // does it leave selection or return to the desktop.
                if (contextController != null && !contextController.pathEditText.getText().toString().equals(getString(R.string.someThingBtn))) {
                    contextController.refreshNavigation();
                } else {
                    if (contextController.selectionBar.getVisibility() == View.VISIBLE) {
                        contextController.cancelSelectButton.performClick();
                    } else {
                        // DESKTOP
                        rootLayout.setVisibility(View.VISIBLE);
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
}
