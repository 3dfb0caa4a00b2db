/*
 * Click handler for a folder-name dialog that creates a folder, named by the typed text, inside
 * the host fragment's current folder. On API 21+ with an external SD card, and when the current
 * folder lies under the first entry of getExternalStorageRoots, creation goes through a
 * DocumentFile, unless a permission dialog has to be shown first. Otherwise
 * FileUtils.createDirectory is used. After a successful creation the host lists its folder again.
 * Half a second later the activity's app list adapter refreshes its recycle-bin flag and the
 * keyboard is hidden.
 */
package com.dalnovan.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.documentfile.provider.DocumentFile;

import com.c.n.a.storage.FileUtils;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

import java.io.File;

public class CreateFileClickListener implements View.OnClickListener {
    public final FileExplorerFragment host;
    public final EditText editText;
    public final AlertDialog dialog;

    public CreateFileClickListener(FileExplorerFragment host, EditText editText, AlertDialog dialog) {
        this.host = host;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override      
    public void onClick(View v) {
        ((MainActivity) host.activity).disableTextInput(editText);
        // The name is read after input is disabled, and the same Editable is used for both
        // creation paths and the placeholder path.
        Editable inputEditable = editText.getText();
        // The SD card test is a plain prefix match on the absolute path, so every subfolder of
        // that root also takes the DocumentFile route.
        if (Build.VERSION.SDK_INT >= 21 && FileUtils.hasExternalSdCard(host.activity) &&
                host.currentDir.getAbsolutePath().startsWith(FileUtils.getExternalStorageRoots(host.activity)[0])) {
            // The permission dialog appears only when needsSafAccess returns false and the stored
            // "isSDCardPermGranted" flag is false. Returning here leaves the name dialog open and
            // creates nothing.
            if (!FileUtils.needsSafAccess(host.activity, host.currentDir) &&
                    !host.prefs.getBoolean("isSDCardPermGranted", false)) {
                // The label passed to showPermissionDialog is the last path segment of that
                // storage root.
                String str = new File(FileUtils.getExternalStorageRoots(host.activity)[0]).getName();
                host.showPermissionDialog(str);
                return;
            }
            DocumentFile currentDirDocFile = FileUtils.findDocumentFile(new File(host.currentDir.getAbsolutePath()), (Context) host.activity);
            // With no DocumentFile for the current folder, nothing is created and isFileCreated
            // stays false.
            DocumentFile createdDocFile = currentDirDocFile != null ? currentDirDocFile.createDirectory(inputEditable.toString()) : null;
            boolean isFileCreated = createdDocFile != null && createdDocFile.exists();
            if (isFileCreated) {
                host.browseTo(host.currentDir, null);
                // The delayed runnable looks up host.getActivity() only when it runs, 500 ms after
                // posting.
                host.folderContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) host.getActivity()).appListAdapter.recycleBinFull = !((MainActivity) host.getActivity()).isRecycleBinEmpty();
                        ((MainActivity) host.getActivity()).appListAdapter.notifyDataSetChanged();
                        host.hideKeyboard();
                    }
                }, 500L);
            }
            // In this branch the placeholder call and the dismiss run whether or not the
            // DocumentFile creation succeeded.
            FileUtils.createPlaceholderInDirectory(host.activity, new File(host.currentDir.getAbsolutePath() + File.separator + inputEditable.toString()));
            dialog.dismiss();
        } else if (FileUtils.createDirectory(host.activity, host.currentDir.getAbsolutePath(), inputEditable)) {
            host.browseTo(host.currentDir, null);
            host.folderContainer.postDelayed(new Runnable() {     
                @Override
                public void run() {
                    ((MainActivity) host.getActivity()).appListAdapter.recycleBinFull = !((MainActivity) host.getActivity()).isRecycleBinEmpty();
                    ((MainActivity) host.getActivity()).appListAdapter.notifyDataSetChanged();
                    host.hideKeyboard();
                }
            }, 500L);
            // The placeholder is created inside the new folder, at currentDir + separator + typed
            // name.
            FileUtils.createPlaceholderInDirectory(host.activity, new File(host.currentDir.getAbsolutePath() + File.separator + inputEditable.toString()));
            dialog.dismiss();
        }
    }
}
