/*
 * Listens for posted and removed status-bar notifications and keeps the latest snapshot of active
 * notifications in a static list. It re-sends each event inside the app as a local broadcast
 * carrying package, id, title, text, post time, content PendingIntent and a type of "post" or
 * "remove". Posted events go out only when the "pref_notification_enable" preference is on, while
 * removals are always sent. A receiver for the control action is registered in onCreate and
 * unregistered in onDestroy, so those two calls must stay paired.
 */
package com.mivorix.computer.pc.launcher.win10.theme.notifications;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.base.text.util.StringBuilders;
import com.c.pinyin.prefs.AsyncPreferences;

import java.util.ArrayList;
import java.util.List;

public class NotificationSystemService extends NotificationListenerService {
    /**
     * In this class only index 0 is ever written. refreshActiveNotifications replaces it with the
     * newest array, so the list holds at most one snapshot from this code.
     */
    public static List<StatusBarNotification[]> activeNotificationsHistory = new ArrayList();
    public CancelNotificationReceiver cancelReceiver = new CancelNotificationReceiver();

    public class CancelNotificationReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                intent.getAction().equals("com.mivorix.computer.pc.launcher.win10.theme.control");
            }
        }
    }

    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mivorix.computer.pc.launcher.win10.theme.control");
        registerReceiver(this.cancelReceiver, intentFilter);
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.cancelReceiver);
    }

    public void onListenerConnected() {
    }

    public void onListenerDisconnected() {
    }

    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // The snapshot is refreshed before the broadcast is built, so anything reading
        // activeNotificationsHistory on receipt sees the state at this event.
        refreshActiveNotifications();
        Intent intent = new Intent("com.mivorix.computer.pc.launcher.win10.themenotification_Msg");
        String valueOf = String.valueOf(statusBarNotification.getId());
        String packageName = statusBarNotification.getPackageName();
        long postTime = statusBarNotification.getPostTime();
        PendingIntent pendingIntent = statusBarNotification.getNotification().contentIntent;
        Bundle bundle = statusBarNotification.getNotification().extras;
        // Title and text default to empty strings only when the notification has no extras, and
        // the icon extra is then omitted. If extras exist but lack a key, getString returns null
        // and null is sent.
        String str = "";
        String str2 = "";
        if (bundle != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            str = bundle.getString("android.title");
            str2 = bundle.getString("android.text");
            intent.putExtra("icon", bundle.getInt("android.icon"));
        }
        intent.putExtra("package", packageName);
        intent.putExtra("id", valueOf);
        intent.putExtra("title", str);
        intent.putExtra("text", str2);
        intent.putExtra("postTime", postTime);
        intent.putExtra("pendingIntent", pendingIntent);
        intent.putExtra("type", "post");
        // The intent is also limited to this app's package. LocalBroadcastManager already delivers
        // only within this process.
        intent.setPackage("com.mivorix.computer.pc.launcher.win10.theme");
        // The preference defaults to false, so with no stored value posted notifications are not
        // broadcast. The removal path has no such check, so receivers can get "remove" events for
        // posts they never saw.
        if (AsyncPreferences.getInstance(this).getBoolean(AsyncPreferences.getDefaultPreferencesName(this), "pref_notification_enable", false)) {
            try {
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StringBuilders.newBuilder("onNotificationPosted: ").append(intent.toString()).toString();
    }

    public final void refreshActiveNotifications() {
        try {
            StatusBarNotification[] activeNotifications = getActiveNotifications();
            // On the first call the list is empty, so a null placeholder is added first. Without
            // it, set(0) would throw IndexOutOfBoundsException.
            if (activeNotificationsHistory.size() == 0) {
                activeNotificationsHistory.add(null);
            }
            activeNotificationsHistory.set(0, activeNotifications);
            int length = activeNotifications.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        refreshActiveNotifications();
        Intent intent = new Intent("com.mivorix.computer.pc.launcher.win10.themenotification_Msg");
        String valueOf = String.valueOf(statusBarNotification.getId());
        String packageName = statusBarNotification.getPackageName();
        long postTime = statusBarNotification.getPostTime();
        PendingIntent pendingIntent = statusBarNotification.getNotification().contentIntent;
        Bundle bundle = statusBarNotification.getNotification().extras;
        String str = "";
        String str2 = "";
        if (bundle != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            str = bundle.getString("android.title");
            str2 = bundle.getString("android.text");
            intent.putExtra("icon", bundle.getInt("android.icon"));
        }
        intent.putExtra("package", packageName);
        intent.putExtra("id", valueOf);
        intent.putExtra("title", str);
        intent.putExtra("text", str2);
        intent.putExtra("postTime", postTime);
        intent.putExtra("pendingIntent", pendingIntent);
        // The extras match the posted case except for type, so receivers can pair a removal with
        // its post by package and id.
        intent.putExtra("type", "remove");
        intent.setPackage("com.mivorix.computer.pc.launcher.win10.theme");
        try {
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilders.newBuilder("onNotificationRemoved: ").append(intent.toString()).toString();
    }

    public int onStartCommand(Intent intent, int i, int i2) {
        return super.onStartCommand(intent, i, i2);
    }
}
