/*
 * Popup menu action that extracts the fragment's selected archive with
 * DefaultLauncherHelper.unzipFile. A toast is shown if extraction fails or nothing is selected. It
 * then dismisses the popup, refreshes the file view and clears any checkbox selection. The refresh
 * and reset run whether or not extraction happened.
 */
package com.dalnovan.ui;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.mivorix.computer.pc.launcher.win10.theme.R;

public class UnzipClickListener implements View.OnClickListener {
    public final FileExplorerFragment host;
    public final PopupWindow window;

    public UnzipClickListener(FileExplorerFragment host, PopupWindow window) {
        this.host = host;
        this.window = window;
    }

    @Override      
    public void onClick(View v) {
        Activity context;
        String message;
        // Both a selected file and a current folder are needed. If either is null, only the
        // "select a file" toast is shown.
        if (host.singleSelectedFile != null && host.currentDir != null) {
            // In mode 7 (the Zip category) the archive is extracted next to itself, elsewhere
            // into the current folder.
            String destination = host.viewMode == 7 && host.selectedFile != null
                    ? host.selectedFile.getParent() : host.currentDir.getPath();
            // A false result from unzipFile is reported with the invalidfile string resource.
            // Success shows no message.
            if (!DefaultLauncherHelper.unzipFile(host.singleSelectedFile, destination)) {
                context = host.activity;
                message = context.getResources().getString(R.string.invalidfile);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            context = host.activity;
            message = "Please select a compressed file to unzip";
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        window.dismiss();
        // In mode 7 the listing moves to the archive's parent folder, where the files were
        // extracted. Other modes reload the current view.
        if (host.viewMode == 7 && host.selectedFile != null) {
            host.browseTo(host.selectedFile.getParentFile(), null);
        } else {
            host.reloadCurrentView();
        }
        // Selection mode is left by clearing showCheckboxes and the selected flag on every adapter
        // entry, then redrawing the list once.
        if (host.fileAdapter != null && host.fileAdapter.showCheckboxes) {
            host.fileAdapter.showCheckboxes = false;
            for (int index = 0; index < host.fileAdapter.files.size(); index++) {
                host.fileAdapter.files.get(index).selected = false;
            }
            host.fileAdapter.notifyDataSetChanged();
        }
    }
}
