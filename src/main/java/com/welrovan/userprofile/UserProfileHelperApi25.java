package com.welrovan.userprofile;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

/**
 * Adds no behaviour; every call is handled by UserProfileHelperApi24.
 */
@TargetApi(Build.VERSION_CODES.N_MR1)
public class UserProfileHelperApi25 extends UserProfileHelperApi24 {

    public UserProfileHelperApi25(Context context) {
        super(context);
    }
}
