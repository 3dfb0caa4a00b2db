package com.welrovan.userprofile;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

/**
 * Adds no behaviour; every call is handled by UserProfileHelperApi23.
 */
@TargetApi(Build.VERSION_CODES.N)
public class UserProfileHelperApi24 extends UserProfileHelperApi23 {
    public UserProfileHelperApi24(Context context) {
        super(context);
    }
}
