package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.view.ContextThemeWrapper;
import com.c.n.a.storage.BitmapUtils;
import com.welrovan.desktop.base.GridConfig;
import com.welrovan.desktop.base.IconModel;
import com.welrovan.adapter.AppListAdapter;
import com.welrovan.adapter.IconGridAdapter;
import com.welrovan.adapter.ItemListAdapter;
import com.welrovan.database.AppPackageDao;
import com.welrovan.database.DesktopFolderAppDao;
import com.welrovan.database.StartMenuAppsSectionDao;
import com.welrovan.database.WidgetIdsDao;
import com.c.n.a.drag.DragController;
import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.app.core.item.AppItem;
import com.welrovan.app.core.model.AppEntry;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.KeyedSelectable;
import com.core.launcher.app.model.LabelSorter;
import com.welrovan.app.core.model.LauncherItem;
import com.welrovan.app.core.model.ShortcutInfo;
import com.welrovan.app.core.model.ThemeEntry;
import com.core.launcher.app.storage.DatabaseHelper;
import com.c.n.a.storage.FileUtils;
import com.welrovan.userprofile.AppInfoProvider;
import com.core.launcher.app.AllAppsHost;
import com.c.pinyin.PinyinHelper;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.database.AppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.RecentAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuAppsSectionTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuPlaySectionTable;
import com.mivorix.computer.pc.launcher.win10.theme.folder.Folder;
import com.mivorix.computer.pc.launcher.win10.theme.folder.FolderIcon;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.BaseActivity;
import com.mivorix.computer.pc.launcher.win10.theme.util.CustomGridView;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("WrongConstant")
public class MainActivity extends BaseActivity implements View.OnClickListener,
        RulerView.RulerChangeListener, SurfaceHolder.Callback,
        IconModel.IconListener, AllAppsHost {

    public RelativeLayout rootLayout;
    public GridConfig launcherHelper;
    public AppPackageDao appDatabase;
    public DesktopFolderAppDao appIconCache;
    public FileExplorerFragment contextController;
    public DragController dragController;
    public CustomGridView appGrid;
    public AppListAdapter appsAdapter2;
    public List<AppPackageTable> appPackageList;
    public WidgetIdsDao workspace;
    public IconGridAdapter appListAdapter;
    public DatabaseHelper cameraRecorderHelper;
    public List<StartMenuAppsSectionTable> startMenuApps;
    public StartMenuAppsSectionDao iconHelper;
    public List<RecentAppPackageTable> recentAppPackages;
    public List<StartMenuPlaySectionTable> playSections;
    public Button actionButton;
    public FolderIcon folderIcon;
    public boolean isLoaded = false;
    public LinearLayout bottomLayout;
    public boolean recycleBinExists = false;
    public ItemListAdapter hiddenAppAdapter;
    public boolean documentsExists = false;
    public boolean showHiddenApps = false;
    public SharedPreferences.Editor prefsEditor;
    public ArrayList<AppInfo> desktopItems = new ArrayList<>();
    public ArrayList<AppItem> alphabetItems = new ArrayList<>();
    public ArrayList<ThemeEntry> themeEntries = new ArrayList<>();
    public TextView brightnessText;
    /**
     * The starting value 3 falls in the lowest band and shows "0%".
     */
    public int brightness = 3;
    public int columnCount = 0;
    public ArrayList<AppInfo> desktopAppItems = new ArrayList<>();
    public boolean isRecentOpen = false;
    public int recentCount = 0;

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

            final LabelSorter labelSorter = new LabelSorter(this);
            LabelSorter.AppLabelComparator appLabelComparator = new LabelSorter.AppLabelComparator(labelSorter, Collator.getInstance());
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

    public static ItemListAdapter getHiddenAppAdapter(MainActivity activity) {
        return activity.hiddenAppAdapter;
    }

    /**
     * Package-added and install-package actions send the install broadcast. Every other action
     * sends the uninstall one.
     */
    public static void sendPackageChangedBroadcast(Context context, Intent intent) {
        context.sendBroadcast((intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_INSTALL_PACKAGE)) ? new Intent("com.file.manager.app.install.freeapps_receiver") : new Intent("com.file.manager.app.uninstall.freeapps_receiver"));
    }

    public static void handleAction(MainActivity activity, String value) {
        activity.handleAction(value);
    }

    /**
     * The flag is not passed on, because applyChange() takes no argument.
     */
    public static void applyChange(MainActivity activity, boolean flag) {
        activity.applyChange();
    }

    public static void showConfirmDialog(MainActivity activity) {
        activity.showConfirmDialog();
    }

    public static void refreshViews(MainActivity activity) {
        activity.refreshViews();
    }

    public static void updateState(MainActivity activity) {
        activity.updateState();
    }

    public static void pickImage(MainActivity activity) {
        activity.pickImage();
    }

    public static void reloadContent(MainActivity activity) {
        activity.reloadContent();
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
                brightnessText.setText("0%");
            } else if (brightness >= 4 && brightness <= 66) {
                brightnessText.setText("25%");
            } else if (brightness >= 67 && brightness <= 129) {
                brightnessText.setText("50%");
            } else if (brightness >= 130 && brightness <= 192) {
                brightnessText.setText("75%");
            } else if (brightness >= 193 && brightness <= 255) {
                brightnessText.setText("100%");
            }
        } else {
            brightnessText.setText("Auto");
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

                        MainActivity.this.recordAppUse(FileUtils.getRecycleBinDirectory());
                        IconGridAdapter adapter = MainActivity.this.appListAdapter;
                        // The adapter reads this flag when it redraws, which notifyDataSetChanged
                        // triggers.
                        adapter.recycleBinCleared = true;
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
     * Rebuilds desktopAppItems from the database. appPackageList must be non-null before the first
     * call because it is cleared before being replaced.
     */
    public final void loadDesktopItems() {
        desktopAppItems.clear();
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
                    desktopAppItems.add(new AppInfo(getString(R.string.pc_user), false, R.drawable.ic_pc_user, "computer.user", false, appPackageTable.cellX, appPackageTable.cellY));
                } else if (appPackageTable.name.equals(getString(R.string.pc_this_pc))) {
                    desktopAppItems.add(new AppInfo(getString(R.string.pc_this_pc), false, R.drawable.ic_pc_this_pc, "computer.this.pc", false, appPackageTable.cellX, appPackageTable.cellY));
                } else if (appPackageTable.name.equals(getString(R.string.pc_recycle_bin))) {
                    desktopAppItems.add(new AppInfo(getString(R.string.pc_recycle_bin), false, R.drawable.ic_pc_recycle_bin, "computer.recycle.bin", false, appPackageTable.cellX, appPackageTable.cellY));
                } else if (appPackageTable.name.equals(getString(R.string.pc_settings))) {
                    desktopAppItems.add(new AppInfo(getString(R.string.pc_settings), false, R.drawable.ic_pc_setting, "computer.setting", false, appPackageTable.cellX, appPackageTable.cellY));
                } else if (appPackageTable.name.equals(getString(R.string.pc_network))) {
                    desktopAppItems.add(new AppInfo(getString(R.string.pc_network), false, R.drawable.ic_pc_network, "computer.network", false, appPackageTable.cellX, appPackageTable.cellY));
                } else if (appPackageTable.name.equals("Google")) {
                    desktopAppItems.add(new AppInfo("Google", true, R.drawable.ic_google, "com.google.android.googlequicksearchbox", false, 0, appPackageTable.cellX, appPackageTable.cellY));
                } else if (!appPackageTable.isApp) {

                    desktopAppItems.add(new AppInfo(appPackageTable.name, false, TextUtils.equals(appPackageTable.name, getString(R.string.my_folder)) ? R.drawable.my_folder_icon : R.drawable.ic_folder, appPackageTable.pkg, appPackageTable.isHidden, appPackageTable.cellX, appPackageTable.cellY));
                } else {
                    desktopAppItems.add(new AppInfo(appPackageTable.name, true, appPackageTable.pkg, appPackageTable.infoName, appPackageTable.isHidden, appPackageTable.noti_count, appPackageTable.cellX, appPackageTable.cellY));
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
    public DatabaseHelper getDatabaseHelper() {
        if (cameraRecorderHelper == null) {
            cameraRecorderHelper = new DatabaseHelper(getApplicationContext());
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

}
