/*
 * Orders AppInfo entries for the app list: first by title through StringComparator, then by
 * component name, then by user. For the user step, the current process's user sorts first, and
 * other users follow by their UserManager serial number. A static helper tests whether a title
 * starts with something other than an ASCII letter.
 */
package com.c.m.a.allapps;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.TextUtils;

import com.core.launcher.app.AppInfo;

import java.util.Comparator;

public class AppInfoComparator implements Comparator {
    public final UserManager userManager;
    public final UserHandle userHandle;
    public final StringComparator titleComparator;


    public AppInfoComparator(Context context) {
        this.userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        this.userHandle = android.os.Process.myUserHandle();
        this.titleComparator=new StringComparator();
    }

    @Override
    public int compare(Object obj, Object obj2) {
        AppInfo app1 = (AppInfo) obj;
        AppInfo app2 = (AppInfo) obj2;
        if (app1.title != null && app2.title != null) {
            int compare  = titleComparator.compare(app1.title.toString(),app2.title.toString());
            if (compare != 0) {
                return compare;
            }
        }else {
            String message = "compare: "+app1+" "+app2;
        }
        // Reached when either title is null or the titles collate as equal, for example the same
        // app installed for two profiles.
        int compareTo = app1.componentName.compareTo(app2.componentName);
        if (compareTo == 0) {
            if (this.userHandle.equals(app1.user)) {
                return this.userHandle.equals(app2.user) ? 0 : -1;
            }
            if (this.userHandle.equals(app2.user)) {
                return 1;
            }
            return Long.valueOf(this.userManager.getSerialNumberForUser(app1.user)).compareTo(Long.valueOf(this.userManager.getSerialNumberForUser(app2.user)));
        }
        return compareTo;
    }

    public static boolean isSymbolTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        char c = title.charAt(0);
        // Digits and non-ASCII letters such as 'é' count as symbols here. Only A–Z and a–z do not.
        return !((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'));
    }
}
