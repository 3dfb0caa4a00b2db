/*
 * Checks the notification-access row and switch of the launcher settings screen, with and without
 * the app's listener granted access. Without access, a tap starts two activities, the system
 * listener settings and a guide overlay, and the test builds the overlay from its intent to follow
 * its entry animation and pointer loop on the main looper's clock. Preferences are written on
 * their own thread, so the stored flag is read only after that thread's looper is idled, and the
 * preference singleton is cleared before each test.
 */
package com.mivorix.computer.pc.launcher.win10.theme.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ToggleButton;

import com.c.pinyin.prefs.AsyncPreferences;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.LauncherSettingsActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The notification-access row of the settings: the system listener page with the guide on top. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAccessGuideTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPreferences() {
        // Dropping the shared instance makes the next getInstance build a new one, so a flag
        // stored by one test does not carry into the next.
        AsyncPreferences.instance = null;
    }

    /**
     * Kept so the test can later pause and resume the same settings screen.
     */
    private ActivityController<LauncherSettingsActivity> screen;

    private LauncherSettingsActivity settings() {
        screen = Robolectric.buildActivity(LauncherSettingsActivity.class, new Intent(app, LauncherSettingsActivity.class)).setup();
        return screen.get();
    }

    /** The stored flag, once the preference thread has written it. */
    private boolean notificationsFlag() {
        // Runs the writes queued on the preference thread first; the key is then read with false
        // as its default.
        shadowOf(AsyncPreferences.getInstance(app).thread.getLooper()).idle();
        return AsyncPreferences.getInstance(app).getBoolean(AsyncPreferences.getDefaultPreferencesName(app), "pref_notification_enable", false);
    }

    /** The two screens started together: the system listener settings and the guide over them. */
    private static Intent guideOverListenerSettings(LauncherSettingsActivity settings) {
        // The two intents come in no fixed order, so the one without a component, the implicit
        // settings action, is told apart from the explicit guide intent.
        Intent first = shadowOf(settings).getNextStartedActivity();
        Intent second = shadowOf(settings).getNextStartedActivity();
        Intent listener = first.getComponent() == null ? first : second;
        Intent guide = first.getComponent() == null ? second : first;
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, listener.getAction());
        assertEquals(GuideEnableNotificationAccessActivity.class.getName(), guide.getComponent().getClassName());
        return guide;
    }

    @Test
    public void withoutAccessTheRowOpensListenerSettingsAndTheGuide() {
        LauncherSettingsActivity settings = settings();
        settings.findViewById(R.id.notificationAccessLayout).performClick();

        Intent guide = guideOverListenerSettings(settings);

        GuideEnableNotificationAccessActivity overlay = Robolectric.buildActivity(GuideEnableNotificationAccessActivity.class, guide).setup().get();
        // Before the looper runs, the panel starts fully transparent at half height; one second
        // later it is at full opacity and scale.
        assertEquals(0f, overlay.contentLayout.getAlpha(), 0f);
        assertEquals(0.5f, overlay.contentLayout.getScaleY(), 0f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1f, overlay.contentLayout.getAlpha(), 0f);
        assertEquals(1f, overlay.contentLayout.getScaleX(), 0f);
        assertEquals(1f, overlay.contentLayout.getScaleY(), 0f);
        // Every loop's last step drags the pointer 150 px past the nudge (15 dp + 30 px).
        float dragEnd = Math.round(15f * app.getResources().getDisplayMetrics().density) + 30f + 150f;
        // At density 1 the end is 15 + 30 + 150 = 195 px; the 0.5 px tolerance absorbs rounding,
        // and the same end position is asserted at 4.5 s and again 5 s later.
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        assertEquals(dragEnd, overlay.accessView.pointerView.getTranslationX(), 0.5f);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(dragEnd, overlay.accessView.pointerView.getTranslationX(), 0.5f);
        overlay.closeView.performClick();
        // The close button finishes the overlay.
        assertTrue(overlay.isFinishing());

        // The switch takes the same way while access is missing; back on the settings it is off.
        ToggleButton toggle = settings.findViewById(R.id.btnEnableNotification);
        toggle.performClick();
        // While access is missing the switch stores the flag as on and still starts both screens.
        assertTrue(notificationsFlag());
        guideOverListenerSettings(settings);
        // Coming back with access still missing turns the switch off and clears the stored flag.
        screen.pause().resume();
        assertFalse(toggle.isChecked());
        assertFalse(notificationsFlag());
    }

    @Test
    public void withAccessTheSwitchOnlyStoresTheChoice() {
        // Listing the listener service in this secure setting, as package/class, is what makes
        // access count as granted in this test.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.mivorix.computer.pc.launcher.win10.theme.notifications.NotificationSystemService");
        LauncherSettingsActivity settings = settings();
        ToggleButton toggle = settings.findViewById(R.id.btnEnableNotification);
        // The switch starts unchecked because the flag defaults to false.
        assertFalse(toggle.isChecked());

        toggle.performClick();
        // With access granted no screen is started; only the flag is stored.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(notificationsFlag());
    }
}
