/*
 * Dialog dismiss listener that restores the file explorer's normal view when the dialog closes. It
 * shows the recent-files grid, list container and quick-access list, hides the selection bar, and
 * has the main activity reapply immersive mode.
 */
package com.dalnovan.ui;

import android.content.DialogInterface;
import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class PopupDismissListener implements DialogInterface.OnDismissListener {
    public final FileExplorerFragment host;

    public PopupDismissListener(FileExplorerFragment host) {
        this.host = host;
    }

    @Override      
    public void onDismiss(DialogInterface dialog) {
        host.recentFilesGrid.setVisibility(View.VISIBLE);
        host.listContainer.setVisibility(View.VISIBLE);
        host.quickAccessList.setVisibility(View.VISIBLE);
        host.selectionBar.setVisibility(View.GONE);
        ((MainActivity) host.activity).applyImmersiveMode();
    }
}
