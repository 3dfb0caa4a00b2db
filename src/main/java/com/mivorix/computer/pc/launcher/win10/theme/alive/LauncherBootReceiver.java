/*
 * On device boot, records a boot flag in asynchronous preferences, and when
 * BitmapUtils.isDefaultHome returns false, opens MainActivity in a new task with extra_boot set to
 * 1; other broadcast actions are ignored.
 */
package com.mivorix.computer.pc.launcher.win10.theme.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.c.pinyin.prefs.AsyncPreferences;
import com.c.n.a.storage.BitmapUtils;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class LauncherBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) return;
        AsyncPreferences.getInstance(context)
                .putBoolean("launcher_extra_pre_name", "boot_flag", true);
        // Any failure in the home check or the activity launch is swallowed, so the receiver
        // returns normally.
        try {
            if (!BitmapUtils.isDefaultHome(context)) {
                Intent mIntent = new Intent(context, MainActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra("extra_boot", 1);
                context.startActivity(mIntent);
            }
        } catch (Exception e) {}
    }
}
