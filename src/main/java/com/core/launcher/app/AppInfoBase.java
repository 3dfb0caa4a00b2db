package com.core.launcher.app;

import android.content.Intent;
import android.os.UserHandle;

/**
 * An item the drawer shows and launches: its title, the user profile it belongs to and the intent
 * that starts it. It is the tag of the drawer's icon views.
 */
public class AppInfoBase {
    public CharSequence title;
    public UserHandle user;
    public Intent intent;

    public Intent getIntent() {
        return intent;
    }
}
