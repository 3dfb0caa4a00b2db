package com.c.m.a.allapps;

import android.view.KeyEvent;

import com.gardera.launcher.allapps.AllAppsRecyclerView;
import com.gardera.launcher.allapps.horizontal.AppsCustomizeLayout;

/** Receives key events and the app list views of the all-apps drawer. */
public interface AllAppsInputHandler {
    /**
     * Hands over the controller together with both the vertical list and the horizontal layout in
     * one call.
     */
    void attachAppsViews(AppListController appListController, AllAppsRecyclerView allAppsRecyclerView, AppsCustomizeLayout appsCustomizeLayout);

    void handleKeyEvent(KeyEvent keyEvent);
}
