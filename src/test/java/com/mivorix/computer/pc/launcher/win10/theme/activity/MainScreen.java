/*
 * Shared helpers that put the desktop tests into a known state. They install fake apps into the
 * shadow package manager and LauncherApps, start the launcher from MAIN/HOME, agree to the terms,
 * pin an app through the start menu, find desktop items by name and their grid cells, and wait for
 * the desktop to be stored. The usual order is installLaunchable, then firstStart, then
 * pinToDesktop, since pinning looks the app up in the start menu's list. Desktop positions are
 * indexes into the activity's desktopItems list, and cell turns such an index into a child of the
 * grid.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Process;
import android.os.UserHandle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.database.AppPackageTable;
import com.welrovan.database.AppPackageDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/** The launcher's main screen as the desktop tests reach it. */
public final class MainScreen {

    /**
     * No instances are made; every member is static.
     */
    private MainScreen() {
    }

    /** The launcher started from MAIN/HOME as Android starts it, its first work done. */
    public static ActivityController<MainActivity> home() {
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class, home).setup();
        // Five seconds of looper time let delayed startup work finish before the controller is
        // returned.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return launcher;
    }

    /**
     * The same start as home, for callers that need only the activity.
     */
    public static MainActivity start() {
        return home().get();
    }

    /** Installs an app whose main activity answers MAIN/LAUNCHER; returns that activity. */
    public static ActivityInfo install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Adds the package to the shadow package manager's state, which the launcher's package
        // queries read.
        packages.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The main activity is named pkg plus ".Main", the component the desktop tests expect to
        // see started.
        ActivityInfo activity = packages.addActivityIfNotPresent(main);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter makes the activity show up in launcher queries.
        packages.addIntentFilterForActivity(main, launcher);
        return activity;
    }

    /** The same, also listed by LauncherApps, through which the drawer and the icons read apps. */
    public static void installLaunchable(String pkg, String label) {
        // A copy of the installed ActivityInfo, wrapped below for LauncherApps.
        ActivityInfo activity = new ActivityInfo(install(pkg, label));
        Application app = RuntimeEnvironment.getApplication();
        // The three objects are built with ReflectionHelpers by their parameter types; the
        // incremental state gets false, 1f and 0L.
        Object state = ReflectionHelpers.callConstructor(IncrementalStatesInfo.class,
                from(boolean.class, false), from(float.class, 1f), from(long.class, 0L));
        Object internal = ReflectionHelpers.callConstructor(LauncherActivityInfoInternal.class,
                from(ActivityInfo.class, activity), from(IncrementalStatesInfo.class, state),
                from(UserHandle.class, Process.myUserHandle()));
        LauncherActivityInfo launchable = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                from(Context.class, app), from(LauncherActivityInfoInternal.class, internal));
        // Registers the app under the current user.
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launchable);
    }

    /** The first start, with the terms agreed to so the desktop shows. */
    static MainActivity firstStart() {
        MainActivity activity = start();
        // Agreeing to the terms is what lets the desktop show.
        activity.termsView.findViewById(2131296985).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return activity;
    }

    public static int indexOf(MainActivity activity, String name) {
        for (int i = 0; i < activity.desktopItems.size(); i++) {
            // Because name.equals is called on the argument, a null argument throws, and items
            // with a null name never match.
            if (name.equals(activity.desktopItems.get(i).name)) {
                return i;
            }
        }
        // -1 means no item has this name.
        return -1;
    }

    /** The menu row of the app in the start menu's list, after a long press. */
    static View startMenuRow(MainActivity activity, String label, int rowId) {
        // Opens the start menu; the one-second idle lets its list fill in.
        activity.findViewById(R.id.all_apps_icon).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView list = activity.findViewById(R.id.app_list_view);
        // Only the children the ListView has laid out are searched, so an app further down the
        // list fails with the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.appLabel);
            // contentEquals compares the label with whatever CharSequence the TextView holds.
            if (text != null && label.contentEquals(text.getText())) {
                list.getChildAt(i).performLongClick();
                // The row comes from the newest popup, the menu opened by this long press.
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(rowId);
            }
        }
        throw new AssertionError(label + " not in the start menu");
    }

    /** "Pin to desktop" from the app's menu in the start menu, which is then closed again. */
    static void pinToDesktop(MainActivity activity, String label) {
        startMenuRow(activity, label, R.id.id_pin_desktop).performClick();
        // A second click on the same icon closes the start menu again.
        activity.findViewById(R.id.all_apps_icon).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static View cell(MainActivity activity, int index) {
        // getChildAt counts from the first visible position, so the index is shifted; an index off
        // screen gives null.
        return activity.appGrid.getChildAt(index - activity.appGrid.getFirstVisiblePosition());
    }

    /** Waits for the desktop rows, which the activity writes on its own thread, to match what it shows. */
    static void awaitSaved(MainActivity activity) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        // Names are kept in desktop order, since the lists are compared as ordered lists.
        activity.desktopItems.forEach(item -> shown.add(item.name));
        List<String> stored = new ArrayList<>();
        // Polls up to 100 times, 50 ms apart (about 5 s), reading every row again each time.
        for (int i = 0; i < 100 && !stored.equals(shown); i++) {
            Thread.sleep(50);
            stored.clear();
            for (AppPackageTable row : new AppPackageDao().getAll()) {
                stored.add(row.name);
            }
        }
        // Fails showing both lists if they still differ once the polling ends.
        assertEquals(shown, stored);
    }

    /** The centre of view in the coordinates of its ancestor. */
    static int[] centreIn(ViewGroup ancestor, View view) {
        // The bounds start in the view's own coordinates, with the origin at its top-left.
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        // Shifts the rect by the view's offset inside the ancestor, which must contain the view;
        // for a 100 by 40 view at 20, 60 the centre is 70, 80.
        ancestor.offsetDescendantRectToMyCoords(view, bounds);
        return new int[] {bounds.centerX(), bounds.centerY()};
    }
}
