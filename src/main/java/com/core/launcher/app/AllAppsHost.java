package com.core.launcher.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.gardera.launcher.allapps.AllAppsContainerView;
import com.welrovan.home.ui.GridLayoutProvider;

/**
 * The activity that hosts the all-apps drawer, as the drawer's views and list model see it. It also
 * handles clicks on the drawer's app icons.
 */
public interface AllAppsHost extends View.OnClickListener {

    Context getContext();

    Resources getResources();

    AllAppsContainerView getAllAppsContainer();

    /** Icon and label metrics of the drawer grid for the current display. */
    GridLayoutProvider getGridLayout();

    /** The view the fast-scroll popup is added to. */
    ViewGroup getPopupHost();

    void onAllAppsLongClick(View v);

    /**
     * Starts intent, animating from view when it is not null. info is the item that was tapped and
     * may be null. Returns false when the activity could not be started.
     */
    boolean launchApp(View view, Intent intent, AppInfoBase info);
}
