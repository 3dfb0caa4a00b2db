package com.welrovan.userprofile;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

/**
 * Adds no behaviour; every call is handled by UserProfileHelper.
 */
@TargetApi(Build.VERSION_CODES.M)
public class UserProfileHelperApi23 extends UserProfileHelper {
    public UserProfileHelperApi23(Context context) {
        super(context);
    }
}
