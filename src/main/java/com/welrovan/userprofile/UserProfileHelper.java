/*
 * Answers per-user-profile questions through the platform UserManager and PackageManager.
 * getSerialNumber reads from serialNumberCache under the object's lock when that map has been set,
 * and otherwise asks UserManager. getBadgedLabel adds the profile badge to a label, and
 * getUserProfiles never returns null. The Api23 to Api25 subclasses extend this class in a chain.
 */
package com.welrovan.userprofile;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class UserProfileHelper extends UserManagerCompat {
    public final UserManager userManager;
    public final PackageManager packageManager;

    /**
     * Null until something assigns it. While it is null, every serial-number lookup goes to
     * UserManager.
     */
    public ArrayMap<UserHandle, Long> serialNumberCache;

    public UserProfileHelper(Context context) {
        userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        packageManager = context.getPackageManager();
    }

    /**
     * Once the cache is set, a user missing from it yields 0 instead of a system lookup, so the
     * cache must hold every profile that will be asked about.
     */
    @Override
    public long getSerialNumber(UserHandle user) {
        synchronized (this) {
            if (serialNumberCache != null) {
                Long serial = serialNumberCache.get(user);
                return serial == null ? 0 : serial;
            }
        }
        return userManager.getSerialNumberForUser(user);
    }

    @Override
    public CharSequence getBadgedLabel(CharSequence label, UserHandle user) {
        // A null user gets the label back unchanged rather than being passed to
        // getUserBadgedLabel.
        if (user == null) {
            return label;
        }
        return packageManager.getUserBadgedLabel(label, user);
    }

    @Override
    public List<UserHandle> getUserProfiles() {
        synchronized (this) {
        }
        List<UserHandle> profiles = userManager.getUserProfiles();
        // An empty list stands in for null so callers can loop over the result without a null
        // check.
        if (profiles == null) {
            return Collections.emptyList();
        }
        return profiles;
    }
}
