/*
 * Drives the taskbar's app picker end to end under Robolectric. The test installs launchable apps,
 * starts the main screen, long-presses a taskbar button and picks an entry from its menu. It then
 * builds the picker from the recorded start-for-result intent and checks its grouped rows, its
 * search filter and the result of a click. Finally it delivers that result back to MainActivity
 * and checks that the taskbar table stores the app and the button starts it. The shadow class lets
 * LauncherApps resolve the installed test apps, and AppInfoProvider's static instance is cleared
 * around each test.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.database.TaskBarAppPackageTable;
import com.welrovan.userprofile.AppInfoProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.util.ReflectionHelpers;

/** Choosing the app behind a taskbar button in the app picker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppPickerTest.ResolvingLauncherApps.class)
public class AppPickerTest {

    private static String install(String label) {
        // The package is derived from the label, lowercased with spaces turned into dots, so
        // "Bravo Chat" gives test.app.bravo.chat.
        String pkg = "test.app." + label.toLowerCase().replace(' ', '.');
        MainScreen.installLaunchable(pkg, label);
        return pkg;
    }

    /** AppInfoProvider keeps the LauncherApps of the process it first met; each test is a new process. */
    @Before
    @After
    public void forgetLauncherApps() {
        // Clearing both before and after means neither this test nor the next one starts with a
        // provider held over from an earlier application.
        ReflectionHelpers.setStaticField(AppInfoProvider.class, "instance", null);
    }

    /** The host's LauncherApps resolves no activity by itself; this one finds the apps added to it. */
    @Implements(LauncherApps.class)
    public static class ResolvingLauncherApps extends ShadowLauncherApps {
        @Implementation
        protected LauncherActivityInfo resolveActivity(Intent intent, UserHandle user) {
            // Only activities listed for the intent's package and user are searched. The intent
            // must therefore carry an explicit component, since a null component throws
            // NullPointerException here. When no listed activity matches, null is returned.
            for (LauncherActivityInfo info : getActivityList(intent.getComponent().getPackageName(), user)) {
                if (info.getComponentName().equals(intent.getComponent())) {
                    return info;
                }
            }
            return null;
        }
    }

    /**
     * Each row is bound through the adapter with no convertView, and only its item_text is read.
     * Section headers and apps both come back as plain strings, in adapter order.
     */
    private static List<String> rows(AppsListActivity picker) {
        ListAdapter adapter = picker.listView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView text = adapter.getView(i, null, picker.listView).findViewById(R.id.item_text);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    @Test
    public void appPickedForTheMessageButtonLandsOnTheTaskbar() {
        install("Alpha Mail");
        install("Beta Maps");
        String bravo = install("Bravo Chat");
        install("7 Zip");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = MainScreen.start();

        // Long press on the taskbar's message button, then "replace" in its menu.
        main.taskBarLayout.findViewById(2131296735).performLongClick();
        // The menu is a PopupWindow, so it is fetched from the application shadow rather than as a
        // dialog.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.id_delete).performClick();
        // The picker is started for a result. This recorded request is used both to build the
        // picker and, later, to deliver the result back to the launcher.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppsListActivity.class.getName(), request.intent.getComponent().getClassName());
        AppsListActivity picker = Robolectric.buildActivity(AppsListActivity.class, request.intent).setup().get();

        List<String> rows = rows(picker);
        // The list opens with an "&" header, followed by the app whose label starts with a digit.
        // Letter headers come before their groups. "A" is looked up by position rather than at a
        // fixed index, so rows between the slices do not matter.
        assertEquals(rows.toString(), List.of("&", "7 Zip"), rows.subList(0, 2));
        int a = rows.indexOf("A");
        assertEquals(rows.toString(), List.of("A", "Alpha Mail", "B", "Beta Maps", "Bravo Chat"), rows.subList(a, a + 5));

        ((EditText) picker.findViewById(R.id.search_query)).setText("br");
        assertEquals(List.of("Bravo Chat"), rows(picker));
        ListView list = picker.listView;
        // Clicking row 0 of the filtered list must finish the picker with RESULT_OK. The result
        // carries the button's name, "message", and the chosen package.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent choice = shadowOf(picker).getResultIntent();
        assertEquals("message", choice.getStringExtra("name"));
        assertEquals(bravo, choice.getStringExtra("pkg"));

        // Passing the original request intent lets the shadow match the result to the request
        // MainActivity made.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, choice);
        List<String> kept = new ArrayList<>();
        for (TaskBarAppPackageTable row : main.taskBarAppPackageDao.getAll()) {
            kept.add(row.name + "=" + row.pkg);
        }
        assertTrue(kept.toString(), kept.contains("message=" + bravo));
        // A plain click now starts the saved app. installLaunchable is expected to have registered
        // its activity as the package plus ".Main".
        main.taskBarLayout.findViewById(2131296735).performClick();
        assertEquals(new ComponentName(bravo, bravo + ".Main"), shadowOf(main).getNextStartedActivity().getComponent());
    }
}
