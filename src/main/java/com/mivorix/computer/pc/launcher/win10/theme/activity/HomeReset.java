package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.app.Activity;

/**
 * Second HOME entry of this app, disabled in the manifest. DefaultLauncherHelper enables it just
 * while it opens the home chooser: with two home activities the system must ask again, so the
 * user can pick this launcher. It has no screen of its own.
 */
public class HomeReset extends Activity {
}
