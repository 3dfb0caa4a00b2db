package com.dalnovan.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.FileProvider;

public class ShareClickListener implements View.OnClickListener {
    public final FileExplorerFragment host;
    public final PopupWindow window;

    public ShareClickListener(FileExplorerFragment host, PopupWindow window) {
        this.host = host;
        this.window = window;
    }

    @Override      
    public void onClick(View v) {
        // Only the single selected file can be shared. With no selection a toast is shown instead,
        // and the popup is dismissed either way.
        if (host.singleSelectedFile != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            Uri fileUri;
            // From API 24 the FileProvider gives a content URI (file URIs may no longer leave the
            // app), and the receiver is granted read access. Lower levels use a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(host.activity,
                        "com.mivorix.computer.pc.launcher.win10.theme.fileprovider", host.singleSelectedFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(host.singleSelectedFile);
            }
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            host.startActivity(Intent.createChooser(intent, "Share!"));
        } else {
            Toast.makeText(host.activity, "Please select a file to share", Toast.LENGTH_SHORT).show();
        }
        window.dismiss();
    }
}
