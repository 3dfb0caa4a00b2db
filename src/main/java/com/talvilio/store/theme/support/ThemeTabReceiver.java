/*
 * Refreshes the store activity's latest and category views when a theme install or uninstall
 * action arrives; every other action is ignored.
 */
package com.talvilio.store.theme.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talvilio.store.theme.ThemeTabActivity;

/**
 * 主题标签页广播接收器，负责接收主题安装/卸载完成广播。
 * 收到广播后刷新最新和分类主题界面。
 */
public class ThemeTabReceiver extends BroadcastReceiver {

    /**
     * 主题商店Activity
     */
    public final ThemeTabActivity activity;

    public ThemeTabReceiver(ThemeTabActivity act) {
        this.activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "action_uninstalled_theme")
                || TextUtils.equals(action, "action_installed_theme")) {

            // needsRefresh is true only while both refresh calls run and is reset to false right
            // after them.
            activity.needsRefresh = true;
            activity.latestView.refresh();
            activity.categoryView.refresh();
            activity.needsRefresh = false;
        }
    }

}
