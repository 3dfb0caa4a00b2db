package com.welrovan.home.core.userprofile;

import android.os.Process;
import android.os.UserHandle;

/**
 * Holds the user profile an app or icon belongs to.
 */
public class UserHandleCompat {
    public final UserHandle user;

    public UserHandleCompat(UserHandle user) {
        this.user = user;
    }

    /** The profile this process runs in. */
    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }
}
