/*
 * Routes clicks on home-screen items. A ShortcutInfo tag launches its intent through the hosting
 * MainActivity, and a FolderIcon with an ItemGroup tag opens its folder.
 */
package com.welrovan.click;

import android.content.Intent;
import android.view.View;

import com.welrovan.app.core.model.ItemGroup;
import com.welrovan.app.core.model.LauncherItem;
import com.welrovan.app.core.model.ShortcutInfo;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.mivorix.computer.pc.launcher.win10.theme.folder.Folder;
import com.mivorix.computer.pc.launcher.win10.theme.folder.FolderIcon;

public class LauncherClickListener {

    public static final View.OnClickListener clickListener = LauncherClickListener::handleClick;

    public static void handleClick(View v) {
        // A view detached from any window has no token, and clicks on it are dropped.
        if (v.getWindowToken() == null) return;
        // The cast assumes the view lives in a MainActivity; any other context throws
        // ClassCastException.
        MainActivity launcher = (MainActivity) v.getContext();
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            LauncherItem shortcutInfo = (ShortcutInfo) tag;
            Intent intent = shortcutInfo.createIntent();
            // A null intent throws out of the click handler instead of being skipped.
            if (intent == null) {
                throw new IllegalArgumentException("Input must have a valid intent");
            }
            launcher.launchApp(v, intent, shortcutInfo);
            return;
        }
        if (tag instanceof ItemGroup) {
            if (v instanceof FolderIcon) {
                final Folder folder = ((FolderIcon) v).getFolder();
                // Opening is skipped while the folder is already open or while its info has a
                // selection.
                if (!folder.getInfo().hasSelection && !folder.isOpen()) {
                    folder.open();
                }
            }
        }
    }
}
