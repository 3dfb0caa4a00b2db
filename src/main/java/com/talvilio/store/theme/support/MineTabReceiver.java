/*
 * Refreshes the activity's theme and icon pack tab views when a theme is installed, uninstalled,
 * or downloaded to be applied; any other action is ignored. The apply action first stores the
 * package through IconPack and in activity.appliedTheme, then marks and refreshes each tab view
 * that exists.
 */
package com.talvilio.store.theme.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talsano.theme.IconPack;
import com.talvilio.store.theme.MineTabActivity;
import com.talvilio.store.theme.TabView;

/**
 * 我的标签页广播接收器，负责接收主题安装/卸载完成以及下载并应用主题的广播。
 * 收到广播后刷新标签页界面。
 */
public class MineTabReceiver extends BroadcastReceiver {

    /**
     * 主题个人中心Activity
     */
    public final MineTabActivity activity;

    public MineTabReceiver(MineTabActivity act) {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "action_uninstalled_theme")
                || TextUtils.equals(action, "action_installed_theme")) {
            // needsRefresh is raised only around these two refresh calls and reset right after
            // them.
            activity.needsRefresh = true;
            activity.themeView.refresh();
            activity.iconPackView.refresh();
            activity.needsRefresh = false;
        } else if (TextUtils.equals(action, "action_download_and_apply_theme")) {
            String packageName = intent.getStringExtra("extra_theme_package_name");
            // Without the package extra, nothing is stored or refreshed.
            if(packageName == null){
                return;
            }
            IconPack.setThemePackageName(activity,packageName);
            activity.appliedTheme = packageName;
            TabView themeView = activity.themeView;
            // Each view is null-checked on its own, so a missing theme view does not stop the icon
            // pack view from updating.
            if (themeView != null) {
                themeView.setApply(activity.appliedTheme);
                activity.themeView.refresh();
            }

            TabView iconPackView = activity.iconPackView;
            if (iconPackView != null) {
                iconPackView.setApply(activity.appliedTheme);
                activity.iconPackView.refresh();
            }
        }

    }

}
