/*
 * Popup menu action that compresses the fragment's selected file or folder into a .zip file beside
 * it, using DefaultLauncherHelper.zipFiles. A folder is zipped from the paths of its direct
 * children, and a file from its own path. The archive name gets a numbered suffix until it is
 * free. Afterwards the popup is closed, the view reloaded and checkbox mode switched off.
 */
package com.dalnovan.ui;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ZipClickListener implements View.OnClickListener {
    public final FileExplorerFragment host;
    public final PopupWindow window;

    public ZipClickListener(FileExplorerFragment host, PopupWindow window) {
        this.host = host;
        this.window = window;
    }

    @Override      
    public void onClick(View v) {
        IOException e;
        // With nothing selected, only the long-press hint toast is shown before the shared
        // cleanup.
        if (host.singleSelectedFile == null) {
            Toast.makeText(host.activity, R.string.msg_longpressfile, Toast.LENGTH_SHORT).show();
        } else if (host.singleSelectedFile.isDirectory()) {
            // listFiles returns null for an unreadable folder, and then no archive is made. An
            // empty folder gives an empty path array.
            File[] children = host.singleSelectedFile.listFiles();
            if (children != null) {
                ArrayList<String> paths = new ArrayList<>();
                for (File child : children) {
                    // Only the direct children of the folder are passed to zipFiles, not the
                    // folder itself.
                    paths.add(child.toString());
                }
                // An existing archive at that path is kept; a numbered name is used instead.
                File zipFile = new File(host.singleSelectedFile.getPath() + ".zip");
                // Example: if "Photos.zip" and "Photos (1).zip" exist, the loop stops at "Photos
                // (2).zip".
                for (int n = 1; zipFile.exists(); n++) {
                    zipFile = new File(host.singleSelectedFile.getPath() + " (" + n + ").zip");
                }
                try {
                    // A failure is only printed to the log, and the user sees no message.
                    DefaultLauncherHelper.zipFiles(
                            paths.toArray(new String[paths.size()]),
                            zipFile.getPath());
                } catch (IOException ex) {
                    e = ex;
                    e.printStackTrace();
                }
            }
        } else if (host.singleSelectedFile.isFile()) {
            String path = host.singleSelectedFile.getPath();
            // cut the extension from the file name only, not at dots in parent folders
            int dot = path.indexOf('.', path.lastIndexOf(File.separatorChar) + 1);
            // Example: "/sdcard/Docs/report.final.pdf" gives "/sdcard/Docs/report", so the archive
            // is "report.zip". A name with no dot keeps the full path as its base.
            String zipBase = dot >= 0 ? path.substring(0, dot) : path;
            // An existing file at the archive path (or the source itself) is kept; a numbered name is used instead.
            File zipFile = new File(zipBase + ".zip");
            // A source already named "x.zip" makes "x.zip" exist, so the archive becomes "x
            // (1).zip".
            for (int n = 1; zipFile.exists(); n++) {
                zipFile = new File(zipBase + " (" + n + ").zip");
            }
            try {
                DefaultLauncherHelper.zipFiles(
                        new String[]{path},
                        zipFile.getPath());
            } catch (IOException ex) {
                e = ex;
                e.printStackTrace();
            }
        }
        // This cleanup runs on every path, including the no-selection and failed cases.
        window.dismiss();
        host.reloadCurrentView();
        host.fileAdapter.showCheckboxes = false;
        host.fileAdapter.notifyDataSetChanged();
    }
}
