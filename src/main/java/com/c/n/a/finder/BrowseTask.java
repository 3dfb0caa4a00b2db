package com.c.n.a.finder;

import android.app.Activity;

import com.c.n.a.storage.FileUtils;
import com.dalnovan.ui.FileExplorerFragment;

import java.io.File;

/**
 * Lists the pictures of one folder, opened from the picture-folder grid (explorer view mode 2).
 */
public class BrowseTask extends LoadFolderTask {

    public BrowseTask(FileExplorerFragment host, Activity activity) {
        super(host, activity);
        viewMode = 2;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && !file.isHidden() && FileUtils.isImageFile(file);
    }
}
