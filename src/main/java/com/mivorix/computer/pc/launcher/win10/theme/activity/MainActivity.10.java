package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.UserHandle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import com.core.launcher.app.AllAppsHost;
import com.core.launcher.app.AppInfoBase;
import com.welrovan.desktop.base.IconModel;
import com.welrovan.adapter.IconGridAdapter;
import com.welrovan.userprofile.AppInfoProvider;
import com.welrovan.database.AppUseInfoDao;
import com.welrovan.database.RecentAppPackageDao;
import com.welrovan.database.WidgetIdsDao;
import com.welrovan.app.core.model.AppEntry;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.ThemeEntry;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.ListFlingListener;
import com.c.n.a.storage.SwipeGestureListener;
import com.dalnovan.ui.CancelClickListener;
import com.welrovan.core.base.ui.ConfirmClickListener;
import com.welrovan.core.base.ui.DismissListener;
import com.welrovan.analytics.event.EventLogger;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.database.AppUseInfoTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.RecentAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuPlaySectionTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.WidgetIdsTable;
import com.mivorix.computer.pc.launcher.win10.theme.folder.Folder;
import com.mivorix.computer.pc.launcher.win10.theme.folder.FolderIcon;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.BaseActivity;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;
import com.image.util.ImageUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Launcher home screen. It owns the desktop grid, recent-app list, usage records, sliding-menu
 * widgets and folder overlay, and launches apps for the all-apps host.
 */
@SuppressLint("WrongConstant")
public class MainActivity extends BaseActivity implements View.OnClickListener, RulerView.RulerChangeListener, SurfaceHolder.Callback, IconModel.Listener, AllAppsHost {

    public SharedPreferences.Editor prefsEditor;
    public LinearLayout slidingMenuItemsLayout;
    public Button actionButton;
    public LinearLayout desktopLayout;
    public List<WidgetIdsTable> widgetIdList;
    public AppUseInfoDao appDatabaseHelper;
    public List<AppUseInfoTable> appUseInfoList;
    public IconGridAdapter appListAdapter;
    public WidgetIdsDao workspace;
    public RecentAppPackageDao recentAppsManager;
    public View fadeView;
    public ImageView dismissIcon;
    public AppWidgetHost widgetHost;
    public AppWidgetManager appWidgetManager;
    public SwipeGestureListener iconCache;
    public RelativeLayout rootLayout;
    public List<StartMenuPlaySectionTable> playSections;
    public List<RecentAppPackageTable> recentAppPackages;
    public ListFlingListener listFlingListener;
    public SharedPreferences prefs;
    public ImageView primaryIconView;
    public ImageView secondaryIconView;
    public ArrayList<AppInfo> desktopItems = new ArrayList<>();
    public BroadcastReceiver packageReceiver = new PackageChangeReceiver();
    /**
     * Keyed by the desktop item's name. renameDesktopItem moves an entry to its new key, so the
     * keys stay equal to item names.
     */
    public HashMap<String, FolderIcon> folderIcons = new HashMap<>();
    public int completedCount = 0;
    public ArrayList<ThemeEntry> appList = new ArrayList<>();
    /**
     * Keyed as "pkg;className", the same pair recordAppUse matches on.
     */
    public HashMap<String, AppUseInfoTable> appUseInfoMap = new HashMap<>();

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
            rootLayout.setVisibility(View.GONE);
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
                    this.prefsEditor.apply();
                    return;
                }
            }
            // Integer division splits the grid in half. With completedCount 7 the cutoff is 3, so
            // height 0–2 logs "1" and height 3 or more logs "2".
            EventLogger.logEvent(this, "click_icon_in_dekstop_p", (itemData.height < completedCount / 2) ? "1" : "2");
            // If the package has no launch intent or the start fails, the catch offers the confirm
            // dialog for this package.
            startActivity(new Intent(getPackageManager().getLaunchIntentForPackage(itemData.packageName)));
            this.prefsEditor.apply();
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
            while (i < this.appUseInfoList.size()) {
                AppUseInfoTable appUseInfoTable = this.appUseInfoList.get(i);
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
            AppUseInfoTable saveUseInfo = this.appDatabaseHelper.saveUseInfo(str2, str, System.currentTimeMillis());
            HashMap<String, AppUseInfoTable> hashMap = this.appUseInfoMap;
            StringBuilder sb = new StringBuilder();
            sb.append(saveUseInfo.pkg);
            sb.append(";");
            sb.append(saveUseInfo.className);
            hashMap.put(sb.toString(), saveUseInfo);
            this.appUseInfoList.add(saveUseInfo);
        }
    }

    public void showConfirmDialog(String str, int drawableId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, 2131755011));
        builder.setTitle(2131689682);
        builder.setMessage(getString(2131689684)).setIcon(drawableId).setCancelable(false).setPositiveButton("Yes", new ConfirmClickListener(this, str)).setNegativeButton("No", new CancelClickListener(this));
        AlertDialog create = builder.create();
        create.show();
        create.setOnDismissListener(new DismissListener(this));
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
                requestCameraPermission();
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
                this.prefsEditor.putBoolean("isUserShortcutPresent", false);
                this.prefsEditor.commit();
            } else if (appInfo.name.equals("This PC")) {
                this.prefsEditor.putBoolean("isThisPcShortcutPresent", false);
                this.prefsEditor.commit();
            } else if (appInfo.name.equals("Recycle Bin")) {
                this.prefsEditor.putBoolean("isRecycleBinShortcutPresent", false);
                this.prefsEditor.commit();
            } else if (appInfo.name.equals("Network")) {
                this.prefsEditor.putBoolean("isNetworkShortcutPresent", false);
                this.prefsEditor.commit();
            } else if (appInfo.name.equals("Google")) {
                this.prefsEditor.putBoolean("isGoogleShortcutPresent", false);
                this.prefsEditor.commit();
            } else if (appInfo.name.equals("Control")) {
                this.prefsEditor.putBoolean("control_center", false);
                this.prefsEditor.commit();
            }
            // Titled items are promotions. Their package is stored so the removal is remembered.
            if (!TextUtils.isEmpty(appInfo.title)) {
                this.prefsEditor.putString("promotionAppPkg", appInfo.packageName);
                this.prefsEditor.apply();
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
        AppWidgetProviderInfo appWidgetInfo = this.appWidgetManager.getAppWidgetInfo(i);
        AppWidgetHostView createView = this.widgetHost.createView(getApplicationContext(), i, appWidgetInfo);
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
                        widgetHost.deleteAppWidgetId(i2);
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
}
