package com.welrovan.userprofile;

import android.content.Context;
import android.os.Build;
import android.os.UserHandle;

import java.util.List;

/**
 * User-profile queries (serial numbers, badged labels, the profile list), answered by the
 * UserProfileHelper variant that fits the running Android version.
 */
public abstract class UserManagerCompat {
    private static UserManagerCompat instance;

    /** The one instance of the process, built on the application context at the first call. */
    public static synchronized UserManagerCompat getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                instance = new UserProfileHelperApi25(appContext);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                instance = new UserProfileHelperApi24(appContext);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                instance = new UserProfileHelperApi23(appContext);
            } else {
                instance = new UserProfileHelper(appContext);
            }
        }
        return instance;
    }

    public abstract long getSerialNumber(UserHandle user);

    /** The label with the profile's badge text added, e.g. "Work Mail" for a work profile. */
    public abstract CharSequence getBadgedLabel(CharSequence label, UserHandle user);

    public abstract List<UserHandle> getUserProfiles();
}
