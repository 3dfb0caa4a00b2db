/*
 * Covers the settings flow that leads the user to make this app the home screen, and the
 * launcher's power menu. settings() builds LauncherSettingsActivity, and setAsDefault clicks the
 * button and confirms the dialog that explains it. The tests then read the started activities from
 * the settings shadow and build the guide screens from those intents. Both set-as-default tests
 * expect the HomeReset component to be disabled afterwards. The last test drives restart, cancel
 * and confirm from the power popup of a running MainActivity.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;
import android.widget.PopupWindow;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.store.launcher.launcherguide.GuideSetDefaultActivity;
import com.store.launcher.launcherguide.GuideSetDefaultSelectorActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/** Making this app the home screen from settings, and closing or restarting the launcher. */
@RunWith(RobolectricTestRunner.class)
public class DefaultLauncherTest {

    private static LauncherSettingsActivity settings() {
        // An explicit intent builds the settings screen as if it were started by its component.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherSettingsActivity.class);
        return Robolectric.buildActivity(LauncherSettingsActivity.class, intent).setup().get();
    }

    /** Clicks "set as default" and confirms the dialog that explains it. */
    private static void setAsDefault(LauncherSettingsActivity settings) {
        settings.findViewById(R.id.btnChangeDefaultLauncher).performClick();
        // getLatestAlertDialog returns the dialog the click just showed. Its positive button must
        // dismiss it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    private static int homeResetState() {
        Application app = RuntimeEnvironment.getApplication();
        // getComponentEnabledSetting stays DEFAULT until a state is set explicitly, so a DISABLED
        // result shows the flow changed it.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, HomeReset.class));
    }

    @Test
    public void setAsDefaultOpensTheHomeChooserWithItsGuideOnTop() {
        LauncherSettingsActivity settings = settings();
        setAsDefault(settings);

        // The first started activity is the system home chooser: MAIN with the HOME category,
        // aimed at the platform's ResolverActivity by explicit component.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, chooser.getAction());
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("com.android.internal.app.ResolverActivity", chooser.getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, homeResetState());

        // The guide is not started together with the chooser. Idling 200 ms of main-looper time
        // runs its start, which makes it the next started activity.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent guide = shadowOf(settings).getNextStartedActivity();
        assertEquals(GuideSetDefaultSelectorActivity.class.getName(), guide.getComponent().getClassName());
        GuideSetDefaultSelectorActivity hint = Robolectric.buildActivity(GuideSetDefaultSelectorActivity.class, guide).setup().get();
        // The guide shows this app's name, taken from the app_name string.
        assertEquals(settings.getString(R.string.app_name), hint.launcherNameText.getText().toString());
        // A tap anywhere on the guide's root finishes it.
        hint.rootLayout.performClick();
        assertTrue(hint.isFinishing());
    }

    @Test
    public void onXiaomiTheHomeSettingsOpenUnderTheGuide() {
        // Sets the device brand this test checks, which changes what the set-as-default flow
        // starts.
        ShadowBuild.setBrand("Xiaomi");
        LauncherSettingsActivity settings = settings();
        setAsDefault(settings);

        // Both screens are started together; the guide shows over the system's home settings.
        Map<String, Intent> started = new HashMap<>();
        // Drains every started activity into a map keyed by class name. The keySet comparison then
        // rules out any third start, and start order does not matter.
        for (Intent intent; (intent = shadowOf(settings).getNextStartedActivity()) != null; ) {
            started.put(intent.getComponent().getClassName(), intent);
        }
        // With this brand, the system's preferred-list settings screen is opened instead of the
        // home chooser.
        assertEquals(Set.of("com.android.settings.applications.PreferredListSettings",
                GuideSetDefaultActivity.class.getName()), started.keySet());
        Intent guide = started.get(GuideSetDefaultActivity.class.getName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, homeResetState());

        GuideSetDefaultActivity overlay = Robolectric.buildActivity(GuideSetDefaultActivity.class, guide).setup().get();
        // centerLayout must be fully opaque after one second of main-looper time, so any animation
        // of it has to finish within that second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1f, overlay.centerLayout.getAlpha(), 0f);
        overlay.gotItText.performClick();
        assertTrue(overlay.isFinishing());
    }

    private static View powerMenu(MainActivity main) {
        // The more icon opens the power popup, which must already be showing when it is returned.
        main.findViewById(R.id.more_icon).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void powerMenuClosesOrRestartsTheLauncher() {
        MainActivity main = MainScreen.start();

        // Restart starts MainActivity again and kills the process. ShadowProcess only records the
        // kill, so the same activity can be used for the rest of the test.
        powerMenu(main).findViewById(R.id.popup_restart).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        powerMenu(main).findViewById(R.id.popup_main_action).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling must leave the launcher running, even after a second of idle time. Confirming
        // afterwards must finish it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(main.isFinishing());

        powerMenu(main).findViewById(R.id.popup_main_action).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(main.isFinishing());
    }
}
