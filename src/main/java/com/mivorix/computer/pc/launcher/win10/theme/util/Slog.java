/*
 * Builds a slog path string under external storage when the class first loads.
 */
package com.mivorix.computer.pc.launcher.win10.theme.util;

import android.os.Environment;

public class Slog {

        static {
            String favoritesPath = Environment.getExternalStorageDirectory() + "/KKLauncher/.temp/slog";
        }

}
