/*
 * Robolectric tests that start the launcher's main activity through MainScreen.start and drive its
 * panels with clicks, broadcasts, direct service calls and synthetic touch events. They then check
 * the result in the activity's fields and views, in system settings and in the widget-id table.
 * Each test builds its own activity. The helpers idle the main looper so posted work and broadcast
 * receivers have run before the next assertion, and they read a tile's background colour or the
 * texts under a row. Tests that need a known starting state write system settings or default
 * preferences before the activity is started.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.c.pinyin.prefs.AsyncPreferences;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.database.RecentAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.WidgetIdsTable;
import com.mivorix.computer.pc.launcher.win10.theme.notifications.NotificationSystemService;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.welrovan.database.WidgetIdsDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The panels of the main screen from the launcher's start: calendar, quick settings, notifications,
 * sidebar widgets, the home key and a newly installed package.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPanelsTest {

    /**
     * Delegates to the shared MainScreen helper, so every test here gets a launcher built the same
     * way as in the other test classes.
     */
    private MainActivity start() {
        return MainScreen.start();
    }

    /**
     * Advances the main looper by one second of simulated time and runs what falls due in it, so
     * click handlers' posted runnables and broadcast deliveries finish before the caller asserts.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Casts the background straight to ColorDrawable, so it throws ClassCastException for any
     * other background type and NullPointerException when no background is set.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Walks the tree depth first in child order and collects every TextView's text. Views that are
     * neither TextView nor ViewGroup add nothing, so a row holding only images yields an empty
     * list.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void taskbarClockOpensTheCalendarOnTodayAndTheHomeKeyClosesIt() {
        MainActivity activity = start();
        // The calendar panel must start hidden, so the VISIBLE check after the click proves that
        // the clock opened it.
        assertEquals(View.GONE, activity.bottomBarLayout.getVisibility());

        activity.findViewById(R.id.taskbar_clock_area).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.bottomBarLayout.getVisibility());
        assertEquals(CalendarDay.today(), activity.calendarDecorator.today);

        // Imitates the system broadcast sent on a home press: ACTION_CLOSE_SYSTEM_DIALOGS with the
        // "reason" extra set to "homekey".
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertEquals(View.GONE, activity.bottomBarLayout.getVisibility());
    }

    @Test
    public void bluetoothTileTogglesTheAdapterAndItsColour() {
        MainActivity activity = start();
        View tile = activity.findViewById(R.id.bluetooth_tab);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Reads the shadow adapter's starting state instead of assuming one, so the test holds
        // whether Bluetooth begins on or off.
        boolean wasOn = adapter.isEnabled();

        tile.performClick();
        assertEquals(!wasOn, adapter.isEnabled());
        // Example: if wasOn is false, one click turns the adapter on and the tile must show
        // signal_bg_active. If it was on, the tile must fall back to signal_bg.
        int expected = wasOn ? R.color.signal_bg : R.color.signal_bg_active;
        assertEquals(ContextCompat.getColor(activity, expected), color(tile));

        // A second click must restore the original state, which shows that the tile toggles rather
        // than only enabling.
        tile.performClick();
        assertEquals(wasOn, adapter.isEnabled());
    }

    @Test
    public void brightnessTileStepsTheLevelAndItsLabel() {
        Application app = RuntimeEnvironment.getApplication();
        // Puts the system into manual mode with a raw brightness of 100 before the activity
        // starts, so the tile opens on a known level.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        MainActivity activity = start();
        TextView tile = activity.findViewById(R.id.brightness_mode);
        // The tile label is a stepped level. Each click moves it a quarter and wraps after full:
        // 50% to 75% to 100% to 0%.
        assertEquals("50%", tile.getText().toString());

        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            tile.performClick();
            labels.add(tile.getText().toString());
        }
        assertEquals("[75%, 100%, 0%]", labels.toString());
        // After the cycle lands on the 0% step, the stored system brightness is 3, not zero.
        assertEquals(3, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void postedNotificationIsListedAndASwipeRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test has a fresh application; the singleton must not keep an earlier test's one.
        AsyncPreferences.instance = null;
        // Uses commit, which writes synchronously, so the flag is in place before the activity and
        // service read it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_notification_enable", true).commit();
        MainActivity activity = start();
        // The listener service is built directly by Robolectric, not bound by the system, so
        // postings are fed to it by calling onNotificationPosted by hand.
        NotificationSystemService service = Robolectric.buildService(NotificationSystemService.class).create().get();

        Notification notification = new Notification();
        notification.extras = new Bundle();
        notification.extras.putString("android.title", "Lunch");
        notification.extras.putString("android.text", "At noon");
        // The title and body travel in the extras under the standard keys "android.title" and
        // "android.text". The package, id 7 and the post time are arbitrary, but they are passed
        // through the full StatusBarNotification constructor.
        service.onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", 7, null,
                1000, 1, notification, Process.myUserHandle(), null, System.currentTimeMillis()));
        idle();

        // The start toggle opens the panel that holds the notification list.
        activity.findViewById(R.id.taskbar_start_toggle).performClick();
        idle();
        ListView list = activity.findViewById(R.id.notification_list);
        assertEquals(1, list.getAdapter().getCount());
        // getChildAt returns only laid-out rows, so a null here means the list was never laid out.
        View row = list.getChildAt(0);
        assertNotNull(row);
        // Passes the collected texts as the failure message, so a mismatch shows what the row
        // actually contained.
        assertTrue(texts(row).toString(), texts(row).contains("Lunch"));

        // Swipe geometry: the swipe starts 5 px from the row's right edge at its vertical middle,
        // then moves left in five steps of a sixth of the width each. For a 600 px row, x goes
        // 595, 495, 395, 295, 195, 95, and the up event lands at x = 5, a leftward drag of almost
        // the full width.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getWidth() - 5f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * row.getWidth() / 6f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 5f, y, 0));
        idle();
        // Both the adapter and the activity's folderList must be empty, so the swipe removes the
        // entry from the backing data and not only from the view.
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(activity.folderList.isEmpty());
    }

    @Test
    public void pickedWidgetIsShownInTheSidebarAndItsIdKept() {
        MainActivity activity = start();
        // The child count is taken first, so the check is relative to whatever the sidebar already
        // holds.
        int before = activity.slidingMenuItemsLayout.getChildCount();
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        // Registers a provider with the shadow manager so that a provider is installed when the
        // pick flow runs.
        shadowOf(manager).addInstalledProvider(provider);

        activity.getSlidingMenu().getMenu().findViewById(R.id.sidebar_add_widget).performClick();
        // The add button must start ACTION_APPWIDGET_PICK for a result. The widget id it allocated
        // is read back from the extra, and -1 means the extra was absent.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        int widgetId = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The id is bound on the shadow before the result is delivered, so the launcher finds
        // provider info for it when it handles RESULT_OK.
        shadowOf(manager).addBoundWidget(widgetId, provider);

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        idle();

        assertEquals(before + 1, activity.slidingMenuItemsLayout.getChildCount());
        // The sidebar tags each widget view with its widget id, which is how the new view is
        // found.
        assertNotNull(activity.slidingMenuItemsLayout.findViewWithTag(widgetId));
        List<Integer> kept = new ArrayList<>();
        // Reads the persisted rows through the DAO to check that the id was stored, not just
        // shown.
        for (WidgetIdsTable row : new WidgetIdsDao().getAll()) {
            kept.add(row.id);
        }
        assertTrue(kept.toString(), kept.contains(widgetId));
    }

    @Test
    public void installedPackageJoinsTheRecentAppsAndTheStartMenuAfterThePackageAddedBroadcast() {
        MainActivity activity = start();
        String pkg = "com.example.notes";
        // Registers the package with a launchable entry in the package manager. The launcher
        // learns of it only through the broadcast that follows.
        MainScreen.installLaunchable(pkg, "Notes");

        // Uses the data URI form "package:<name>" that the real ACTION_PACKAGE_ADDED broadcast
        // carries.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        idle();

        List<String> recent = new ArrayList<>();
        for (RecentAppPackageTable row : activity.recentAppPackages) {
            recent.add(row.pkg);
        }
        assertTrue(recent.toString(), recent.contains(pkg));
        assertEquals(View.VISIBLE, activity.recentAppsLayout.getVisibility());
        List<String> rows = StartMenuAppListTest.rows(activity);
        // Reuses the start-menu row reader and expects "Notes" directly under its "N" header. If
        // no header exists, indexOf gives -1 and the first row is checked instead.
        assertEquals(rows.toString(), "Notes", rows.get(rows.indexOf("N") + 1));
    }

    @Test
    public void batteryBroadcastShowsTheLevelOnTaskbarAndTileAndChargingText() {
        MainActivity activity = start();
        TextView tile = activity.findViewById(R.id.battery_tab);
        // Only the level extra is sent, with no scale and no status, and the tile still shows 37%.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 37));
        idle();
        assertEquals("37%", tile.getText().toString());
        assertEquals("37%", ((TextView) activity.findViewById(R.id.battery_level_text)).getText().toString());
        // Index 1 of getCompoundDrawables is the top drawable. The shadow reports which resource
        // the drawable was created from.
        assertEquals(R.drawable.battery_lvl2, shadowOf(tile.getCompoundDrawables()[1]).getCreatedFromResId());

        // The same level with a charging status replaces both the text and the icon, so the status
        // takes priority over the level display.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 37)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        idle();
        assertEquals(activity.getString(R.string.charging), tile.getText().toString());
        assertEquals(R.drawable.battery_charging, shadowOf(tile.getCompoundDrawables()[1]).getCreatedFromResId());
    }
}
