package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.common.helper.base.system.compat.VersionCompat;
import com.welrovan.desktop.base.IconModel;
import com.welrovan.adapter.AppListAdapter;
import com.welrovan.adapter.IconGridAdapter;
import com.welrovan.database.HiddenAppPackageDao;
import com.welrovan.database.StartMenuAppPackageDao;
import com.welrovan.database.StartMenuAppsSectionDao;
import com.welrovan.database.StartMenuPlaySectionDao;
import com.welrovan.database.TaskBarAppPackageDao;
import com.welrovan.app.core.item.AppItem;
import com.welrovan.app.core.model.AppEntry;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.ShortcutData;
import com.welrovan.app.core.model.ThemeEntry;
import com.c.n.a.storage.BitmapUtils;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.ListFlingListener;
import com.c.n.a.storage.SwipeGestureListener;
import com.core.launcher.app.AllAppsHost;
import com.talvilio.store.theme.KKStoreTabHostActivity;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.database.DesktopFolderAppTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.HiddenAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.dragndrop.DragLayer;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.BaseActivity;
import com.mivorix.computer.pc.launcher.win10.theme.util.ShowStartBottomLayer;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;
import com.tiles.start.adapter.base.StartMenuAdapter;
import java.util.ArrayList;
import java.util.List;

/**
 * Main launcher screen. The desktop grid, Start tiles and taskbar shortcuts all open their
 * long-press popups from here. Every popup re-applies immersive mode 600 ms after it is dismissed.
 */
@SuppressLint("WrongConstant")
public class MainActivity extends BaseActivity implements
        View.OnClickListener,
        RulerView.RulerChangeListener,
        SurfaceHolder.Callback,
        IconModel.Listener,
        AllAppsHost {

    public IconModel appDataLoader;
    /**
     * Flat desktop grid in row-major order: the cell at (column, row) is at index row *
     * columnCount + column. The list must already hold columnCount * completedCount entries,
     * because cells are only ever replaced with set(), never appended.
     */
    public ArrayList<AppInfo> desktopItems = new ArrayList<>();
    public ArrayList<ShortcutData> folderList = new ArrayList<>();
    public SharedPreferences prefs;
    public ArrayList<AppItem> alphabetItems = new ArrayList<>();
    public StartMenuAdapter appsAdapter;
    public AppListAdapter hiddenAppAdapter;
    public List<HiddenAppPackageTable> hiddenApps;
    public HiddenAppPackageDao hiddenAppStore;
    public TaskBarAppPackageDao taskBarAppDao;
    public StartMenuAppPackageDao appPackageDao;
    public StartMenuAppsSectionDao iconHelper;
    public StartMenuPlaySectionDao desktopTileStore;
    public IconGridAdapter appListAdapter;
    public ShowStartBottomLayer startBottomLayer;

    public SwipeGestureListener iconCache;
    public RelativeLayout rootLayout;
    public ImageView backgroundImage;
    public EditText searchBox;
    public DragLayer dragLayer;
    public ListFlingListener permissionHelper;
    public ImageButton menuButton;
    public ImageView allAppsIcon;
    /**
     * Number of grid columns. placeItemInGrid places nothing while this is 0, because its
     * occupancy array then has no columns.
     */
    public int columnCount = 0;
    /**
     * Number of desktop grid rows. placeItemInGrid works this out on its first call, when it is
     * still 0, and keeps it for later calls.
     */
    public int completedCount = 0;
    public int currentPage;
    /**
     * Each entry needs width and height fields that hold a grid column and row.
     */
    public ArrayList<DesktopFolderAppTable> desktopFolderApps = new ArrayList<>();
    public String currentQuery;

    public Uri wallpaperUri;
    public BroadcastReceiver packageReceiver = new PackageChangeReceiver();
    public ArrayList<ThemeEntry> appList = new ArrayList<>();
    public static ArrayList<AppEntry> desktopItems2;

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
            if (VersionCompat.runtimePermissions && permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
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
            pickImageFrom(MainActivity.this);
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
            // These branches compare against the title text itself, so the hide and unhide title
            // strings must read exactly "Hide App" and "Unhide App". If the text differs, only the
            // dismiss runs.
            if (text_hidden_title.getText().toString().equals("Hide App")) {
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
                        if (appName2.equals(desktopItems.get(j).packageName) && packageName.equals(desktopItems.get(j).name)) {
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
            } else if (text_hidden_title.getText().toString().equals("Unhide App")) {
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
            taskBarAppDao.deleteByName("message");
            taskBarAppDao.saveTaskBarApp("message", app.packageName, app.activityInfo.name);
            startBottomLayer.loadTaskBarData();
            popupWindow.dismiss();
        });

        popupView.findViewById(R.id.id_pin_call).setOnClickListener(v -> {
            taskBarAppDao.deleteByName("call");
            taskBarAppDao.saveTaskBarApp("call", app.packageName, app.activityInfo.name);
            startBottomLayer.loadTaskBarData();
            popupWindow.dismiss();
        });

        popupView.findViewById(R.id.id_pin_chrome).setOnClickListener(v -> {
            taskBarAppDao.deleteByName("chrome");
            taskBarAppDao.saveTaskBarApp("chrome", app.packageName, app.activityInfo.name);
            startBottomLayer.loadTaskBarData();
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
                appList.add(new ThemeEntry(app.label, app.packageName, app.activityInfo.name, -1, "#ff0078D7", "lifeAtGlance"));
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
            if (iconHelper.findByClassName(app.activityInfo.name) == null) {
                iconHelper.saveSection(app.label, app.packageName, app.activityInfo.name);
                loadStartMenuItems();
                appsAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "Tile adready exist", Toast.LENGTH_SHORT).show();
            }
            popupWindow.dismiss();
        });

        popupView.findViewById(R.id.id_pin_playandexlore).setOnClickListener(v -> {
            if (desktopTileStore.findByClassName(app.activityInfo.name) == null) {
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
                rootLayout.postDelayed(() -> applyImmersiveMode(), 600);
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
            launchItem(app.packageName, app.className, app.title, R.drawable.empty_tile_icon);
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
                iconHelper.deleteByInfo(app.title);
                loadStartMenuItems();
            } else {
                desktopTileStore.deleteByInfo(app.title);
                loadPlaySections();
            }
            appsAdapter.notifyDataSetChanged();
            popupWindow.dismiss();
        });

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                rootLayout.postDelayed(() -> applyImmersiveMode(), 600);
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
                MainActivity.this.startBottomLayer.launchMessaging();
            } else if (name.equals("call")) {
                MainActivity.this.startBottomLayer.launchCall();
            } else if (name.equals("chrome")) {
                MainActivity.this.startBottomLayer.launchChrome();
            } else if (name.equals("clock")) {
                MainActivity.this.startBottomLayer.launchClock();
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
            // A position of -1 means the shortcut is not in appList, so the dismiss is the only
            // thing that happens.
            if (pos != -1) {
                MainActivity.this.appList.remove(pos);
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
                rootLayout.postDelayed(() -> applyImmersiveMode(), 600);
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
            i2 = rootLayout.getHeight();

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
}
