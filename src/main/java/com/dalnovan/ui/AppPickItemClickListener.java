/*
 * Returns the app a user tapped in the app-picking list to the screen that started
 * AppsListActivity, then closes the picker. The row index is looked up in the activity's filtered
 * list. The activity's own position, section, name and task-bar flag decide which extras go into
 * the result intent.
 */
package com.dalnovan.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.app.core.model.AppEntry;
import com.mivorix.computer.pc.launcher.win10.theme.activity.AppsListActivity;

public class AppPickItemClickListener implements AdapterView.OnItemClickListener {
    public final AppsListActivity activity;

    public AppPickItemClickListener(AppsListActivity appsListActivity) {
        activity = appsListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The index is read against filteredApps, so the adapter must show that same list in the
        // same order.
        AppEntry appEntry = activity.filteredApps.get(i);
        // Rows without activity info are ignored, and the picker stays open.
        if (appEntry.activityInfo == null) {
            return;
        }
        Intent intent = new Intent();
        // A position other than -1 selects the slot-style result carrying position and section. A
        // position of -1 selects the named result carrying the task-bar flag.
        if (activity.position != -1) {
            intent.putExtra("position", activity.position);
            intent.putExtra("name", appEntry.label);
            intent.putExtra("section", activity.section);
            intent.putExtra("pkg", appEntry.packageName);
            intent.putExtra("activity_info", appEntry.activityInfo.name);
        } else {
            intent.putExtra("name", activity.name);
            intent.putExtra("pkg", appEntry.packageName);
            intent.putExtra("activity_info", appEntry.activityInfo.name);
            intent.putExtra("isTaskBar", activity.isTaskBar);
        }
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
