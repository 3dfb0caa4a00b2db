/*
 * Popup menu action that adds the fragment's selected folder to the launcher desktop as a
 * shortcut. It needs a selected directory and refuses when a non-app desktop item already has the
 * same name. It places a new folder AppInfo only when at least one desktop item has an empty name,
 * which marks a free slot. Once the scan has run, one result toast is shown and the file adapter's
 * checkbox mode is switched off.
 */
package com.dalnovan.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welrovan.app.core.model.AppInfo;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class CreateShortcutClickListener implements View.OnClickListener {
    public final FileExplorerFragment host;
    public final PopupWindow window;

    public CreateShortcutClickListener(FileExplorerFragment host, PopupWindow window) {
        this.host = host;
        this.window = window;
    }

    @Override      
    public void onClick(View v) {
        boolean isEmptySlotFound;
        // With no selection, or a selected plain file, only the toast is shown and the popup is
        // dismissed. Checkbox mode stays on.
        if (host.selectedFileItem == null || !host.selectedFileItem.file.isDirectory()) {
            Toast.makeText(host.activity, R.string.msg_selectfolder, Toast.LENGTH_SHORT).show();
        } else {
            String message;
            // A null desktopItems list skips the scan and falls through to the shared toast with
            // the restart message.
            if (((MainActivity) host.activity).desktopItems == null) {
                message = "Please restart app and try again later";
            } else {
                isEmptySlotFound = false;
                int i = 0;
                // Items are scanned in order. A non-app item with the same name ends the click
                // early as a duplicate. Any item with an empty name means a free slot, and every
                // item is checked.
                while (true) {
                    if (i >= ((MainActivity) host.activity).desktopItems.size()) {
                        break;
                    }
                    AppInfo item = ((MainActivity) host.activity).desktopItems.get(i);
                    // TextUtils.equals treats two nulls as equal. Example: selecting "Music" while
                    // a folder shortcut named "Music" exists stops here with the duplicate toast.
                    if (TextUtils.equals(host.selectedFileItem.fileName, item.name) && !item.isApp) {
                        Toast.makeText(host.activity, "Shortcut is already present.!", Toast.LENGTH_SHORT).show();
                        window.dismiss();
                        host.fileAdapter.showCheckboxes = false;
                        host.fileAdapter.notifyDataSetChanged();
                        return;
                    } else if (TextUtils.isEmpty(item.name)) {
                        isEmptySlotFound = true;
                        i++;
                    } else {
                        i++;
                    }
                }

                // placeItemInGrid receives 0, not a slot index; it finds the free cell itself.
                if (isEmptySlotFound) {
                    ((MainActivity) host.activity).placeItemInGrid(new AppInfo(host.selectedFileItem.fileName, false, R.drawable.ic_folder, host.selectedFileItem.file.getAbsolutePath(), false), 0);
                    ((MainActivity) host.activity).appListAdapter.notifyDataSetChanged();
                    // A successful placement and a full desktop both reach the toast below with
                    // their own message.
                    message = "Shortcut created.!";
                } else {
                    // Reached when every desktop item has a non-empty name, so there is no slot to
                    // place into.
                    message = "Shortcut limit reached.!\nRemove existing shortcuts";
                }
            }
            Toast.makeText(host.activity, message, Toast.LENGTH_SHORT).show();
            host.fileAdapter.showCheckboxes = false;
            host.fileAdapter.notifyDataSetChanged();
        }
        // Dismissal runs for every path except the duplicate case, which dismisses before it
        // returns.
        window.dismiss();
    }
}
