package com.welrovan.app.core.model;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An app shortcut in a folder: the intent that starts it, its icon and its rank in the folder.
 */
public class ShortcutInfo extends LauncherItem {
    public Intent intent;
    public Bitmap icon;
    /** Position in the folder, starting at 0. */
    public int rank;

    public ShortcutInfo() {
    }

    /**
     * A shortcut to the app request describes, with its title and icon. The app starts in its own
     * task.
     */
    public ShortcutInfo(IconRequest request) {
        title = request.title;
        componentName = request.componentName;
        icon = request.icon;
        intent = new Intent(Intent.ACTION_MAIN)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public String getPackageName() {
        return componentName.getPackageName();
    }

    public String getClassName() {
        return componentName.getClassName();
    }

    @Override
    public Intent createIntent() {
        return intent;
    }
}
