package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.app.Activity;

/**
 * Has no members; it behaves exactly as a plain Activity.
 */
public class HomeReset extends Activity {
}
