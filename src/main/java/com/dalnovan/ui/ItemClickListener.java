/*
 * List item click handler for the file explorer fragment. In selection mode it toggles the row's
 * checkbox. Otherwise it opens the tapped FileEntry's file through the host.
 */
package com.dalnovan.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.welrovan.adapter.FileListAdapter;
import com.welrovan.app.core.model.FileEntry;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final FileExplorerFragment host;

    public ItemClickListener(FileExplorerFragment host){
        this.host = host;
    }

    @Override      
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored entirely while the list view is set not clickable.
        if (host.fileListView.isClickable()) {
            // The instanceof check skips rows whose tag is not a FileViewHolder. In selection mode
            // such a tap does nothing, rather than opening the file.
            if (host.fileAdapter.showCheckboxes && (view.getTag() instanceof FileListAdapter.FileViewHolder)) {
                CheckBox checkBox = ((FileListAdapter.FileViewHolder) view.getTag()).checkBox;
                checkBox.setChecked(!checkBox.isChecked());
            } else {
                // The item is taken from the list view's current adapter at the tapped position
                // and cast to FileEntry.
                host.openFile(((FileEntry) host.fileListView.getAdapter().getItem(position)).file);
            }
        }
    }
}
