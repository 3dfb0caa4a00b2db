/*
 * Sets a hide-app PIN through HideAppSetPin, then checks that turning on the hidden-apps switch in
 * LauncherSettingsActivity asks for that PIN. setPin fills the PIN screen's two fields and presses
 * submit; askToShow checks the switch, types into the dialog it opens and confirms. Both tests
 * read the default shared preferences, where the PIN is stored under "hideAppPin" and the switch
 * state under "isShowHiddenApp".
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.mivorix.computer.pc.launcher.win10.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Hidden apps behind a PIN: set it, then the settings switch asks for it. */
@RunWith(RobolectricTestRunner.class)
public class HiddenAppPinTest {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void setPin(String pin, String confirm) {
        // The "isSetPin" extra set to true starts the screen in its set-a-PIN mode; setup runs it
        // through create, start and resume so its views exist.
        HideAppSetPin screen = Robolectric.buildActivity(HideAppSetPin.class, new Intent().putExtra("isSetPin", true)).setup().get();
        screen.pinField.setText(pin);
        screen.confirmPinField.setText(confirm);
        screen.findViewById(R.id.submit).performClick();
    }

    private static void askToShow(LauncherSettingsActivity settings, String pin) {
        // Checking the switch is what opens the PIN dialog, which is then read as the newest alert
        // dialog.
        settings.showHiddenAppToggle.setChecked(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etPin)).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the response to the PIN, a toast or a change to the switch, is done before the
        // caller checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wrongPinIsRefusedAndTheRightOneShowsHiddenApps() {
        setPin("1234", "1234");
        assertEquals("1234", prefs().getString("hideAppPin", ""));

        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class).setup().get();
        askToShow(settings, "9999");
        assertEquals("Incorrect Pin", ShadowToast.getTextOfLatestToast());
        // A wrong PIN leaves both the switch and the stored flag off, so the second try starts
        // from the same state.
        assertFalse(settings.showHiddenAppToggle.isChecked());
        assertFalse(prefs().getBoolean("isShowHiddenApp", false));

        askToShow(settings, "1234");
        assertTrue(settings.showHiddenAppToggle.isChecked());
        assertTrue(prefs().getBoolean("isShowHiddenApp", false));
    }

    @Test
    public void mismatchedConfirmationSetsNoPin() {
        setPin("1234", "4321");
        assertEquals("Pin doesn't match", ShadowToast.getTextOfLatestToast());
        // With the same fallback as above, this shows that no PIN was written.
        assertEquals("", prefs().getString("hideAppPin", ""));
    }
}
