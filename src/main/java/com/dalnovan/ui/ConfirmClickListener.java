/*
 * Dialog button handler that closes the dialog and then starts an ArchiveTask on the host
 * fragment's current folder. The task gets the stored view mode and the host's deleteDoneCallback.
 */
package com.dalnovan.ui;

import android.content.DialogInterface;

import com.c.n.a.finder.ArchiveTask;
import com.c.n.a.storage.FileUtils;

import java.io.File;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final FileExplorerFragment host;

    public ConfirmClickListener(FileExplorerFragment host) {
        this.host = host;
    }

    @Override      
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed first. The task then receives the current folder as the only
        // entry of a one-element File array.
        new ArchiveTask(host, FileUtils.getViewMode(), host.deleteDoneCallback).execute(new File[]{host.currentDir});
    }
}
