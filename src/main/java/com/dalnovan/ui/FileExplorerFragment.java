/*
 * Drives a file-browser screen shown inside MainActivity. It combines a sidebar of drives and
 * category shortcuts, a path bar with a header, a file list, a grid of image folders, and two
 * toolbars for create, copy, cut, paste, delete, rename and share. Navigation goes through
 * browseTo, navigateTo or one of the load methods, each of which starts a background task for a
 * folder or category. displayFileList takes a FileGroup and a view mode, refills items, and
 * records viewMode and currentDir, which reloadCurrentView uses to repeat the last load. File
 * operations keep a queue in selectedItems: the first entry is handed to a dialog or task, and
 * done callbacks post runnables that take the next entry until the queue is empty.
 */
package com.dalnovan.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.FileProvider;

import com.welrovan.adapter.CategoryAdapter;
import com.welrovan.adapter.ExpandableAppAdapter;
import com.welrovan.adapter.ExpandableItemAdapter;
import com.welrovan.adapter.FileListAdapter;
import com.welrovan.adapter.FolderShortcutAdapter;
import com.welrovan.adapter.StorageAdapter;
import com.welrovan.explorer.core.callback.Callback;
import com.welrovan.explorer.core.callback.DialogCallback;
import com.welrovan.database.FilesPathDao;
import com.app.launcher.core.files.CategoryScanner;
import com.app.launcher.core.files.FileEntry;
import com.app.launcher.core.files.FileSorter;
import com.app.launcher.core.files.ScanListener;
import com.app.launcher.core.files.SortKeyHolder;
import com.app.launcher.core.files.StorageVolume;
import com.app.main.files.browser.data.RecentFileRepository;
import com.app.main.files.browser.ui.adapter.RecentFileAdapter;
import com.app.main.files.browser.util.FileUtils.FileDetails;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.DrawableItem;
import com.welrovan.app.core.model.FileGroup;
import com.welrovan.app.core.model.LabeledDrawable;
import com.welrovan.app.core.model.LabeledIcon;
import com.c.n.a.finder.ApkFinderTask;
import com.c.n.a.finder.ArchiveTask;
import com.c.n.a.finder.BrowseTask;
import com.c.n.a.finder.DeleteManyTask;
import com.c.n.a.finder.FileDeleteTask;
import com.c.n.a.finder.LoadArchivesTask;
import com.c.n.a.finder.LoadDocumentsTask;
import com.c.n.a.finder.LoadFolderTask;
import com.c.n.a.finder.LoadMusicTask;
import com.c.n.a.finder.LoadRecentTask;
import com.c.n.a.finder.LoadVideosTask;
import com.c.n.a.storage.FileDialogs;
import com.c.n.a.storage.FileSettings;
import com.c.n.a.storage.FileUtils;
import com.mivorix.computer.pc.launcher.win10.theme.FileExplorerApp;
import com.mivorix.computer.pc.launcher.win10.theme.activity.ImageViewerActivity;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.mivorix.computer.pc.launcher.win10.theme.database.FilesPathTable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * One onClick switch, keyed by view id, serves every toolbar button, tab and path control
 * registered in onCreateView. The view ids can be matched to fields through the findViewById calls
 * there, for example copyButton for the copy case and pasteButton for the paste case. After the
 * switch, isCopying decides which toolbar stays visible.
 */
@SuppressLint({ "WrongConstant" })
public class FileExplorerFragment extends Fragment implements android.view.View.OnClickListener, ScanListener {
    // These lists are static, so every instance shares them, and each onCreateView replaces them.
    // The Quick Access group list holds one group, and quickAccessChildMap maps that group's label
    // to quickAccessItems. The child click listener looks children up by that label, so the group
    // label and the map key must stay equal.
    public static ArrayList<LabeledIcon> quickAccessGroups;
    public static ArrayList<DrawableItem> quickAccessItems;
    // These are built the same way as the Quick Access lists: a single "This PC" group whose label
    // keys thisPcChildMap. ThisPcChildClickListener reads thisPcItems through that key.
    public static ArrayList<LabeledDrawable> thisPcGroups;
    public static ArrayList<DrawableItem> thisPcItems;
    // Both are filled in onCreateView from the same volume list: queryStats with false gives the
    // primary figures and true gives the secondary ones.
    public static FileDetails primaryStorageStats;
    public static FileDetails secondaryStorageStats;
    // folderIcons and folderNames are parallel arrays, so index i pairs a name with a drawable
    // resource. onCreateView loops over folderNames.length and indexes folderIcons with the same
    // i, so folderIcons must be at least as long.
    public static int[] folderIcons = {2131230913, 2131230917, 2131231166, 2131231332};
    public static String[] folderNames = {"Documents", "Downloads", "Pictures", "Videos"};
    // These arrays are parallel, and their order fixes the positions handled by the
    // recentFilesGrid click listener. Position 0 is "Recent Files" and calls loadRecentFiles, 1 is
    // "Pictures" and calls loadImages, and so on up to 7, "Zip", which calls loadArchives.
    // Reordering the names without changing that listener sends a tap to the wrong loader.
    public static int[] sidebarIcons = {2131231191, 2131231166, 2131231332, 2131231112, 2131230844, 2131230912,
            2131230917, 2131231374};
    public static String[] sidebarNames = {"Recent Files", "Pictures", "Videos", "Music", "Apk", "Document",
            "Downloads", "Zip"};
    // These arrays build driveItems, which onStart shows when a second volume is found.
    // localDiskItem repeats only the first name and icon, for the single-volume case.
    public static int[] diskIcons = {2131231066, 2131230990};
    public static String[] diskNames = {"Local Disk(C:)", "Local Disk(D:)"};
    // The copy button sets this to false and the cut button sets it to true. DeleteRefreshRunnable
    // reads it for each queued entry: when true, it removes the entry's bookmark row and passes 1
    // to setSelectedDirectory, otherwise it passes 0.
    public boolean isCut;
    public HashMap<String, ArrayList<DrawableItem>> quickAccessChildMap;
    public TextView networkTab;
    public TextView titleView;
    public HashMap<String, ArrayList<DrawableItem>> thisPcChildMap;
    public ExpandableListView thisPcList;
    // Holds "delete" or "paste" when the SD-card permission dialog interrupts that action, so the
    // step can be matched once access is granted.
    public String pendingAction;
    public ExpandableItemAdapter quickAccessAdapter;
    // Rebuilt by collectSelectedItems in adapter order. Copy, cut, delete and paste take entries
    // from index 0, and the refresh runnables keep removing index 0 until the list is empty, so
    // the list works as a queue.
    public ArrayList<com.welrovan.app.core.model.FileEntry> selectedItems;
    public ArrayList<com.welrovan.app.core.model.FileEntry> checkedItems;
    public SharedPreferences prefs;
    public View rootView;
    // Set by a long press and passed to FileDialogs.showItemOptions by the open button.
    public com.welrovan.app.core.model.FileEntry selectedFileItem;
    public FileExplorerApp application;
    public LinearLayout quickAccessSection;
    public LinearLayout rootLayout;
    public ListView fileListView;
    // Set only by a long press whose file passes the isInaccessible check. While it is null, the
    // popup menu disables all four entries and the rename button shows a toast instead of a
    // dialog.
    public File singleSelectedFile;
    public List<com.welrovan.app.core.model.FileEntry> items;
    public boolean focusOnParent;
    public CharSequence[] titleArray;
    public LinearLayout mainContainer;
    // When set, displayFileList scrolls to this file after a load, provided focusOnParent is true.
    // browseTo and navigateTo set it from their selection argument, and every category loader
    // clears it.
    public File pendingFocusFile;
    public FileListAdapter fileAdapter;
    public LinearLayout folderContainer;
    public File currentDir;
    public ScrollView drivesScroll;
    public EditText pathEditText;
    public LinearLayout selectionToolbar;
    public Activity activity;
    public LinearLayout normalToolbar;
    // FileLongClickListener only reads this field; while it is non-null, a long press returns
    // before the selection toolbar is shown.
    public Object selectionModeToken;
    public FileSettings pathHelper;
    public TextView quickAccessTab;
    public TextView thisPcTab;
    public ExpandableAppAdapter thisPcAdapter;
    // Set by the "This PC" argument and cleared later in the same onCreateView, after the create
    // and info buttons are disabled and the Quick Access tab is highlighted.
    public boolean showThisPcOnly;
    public File recycleBinDir;
    public LinearLayout gridContainer;
    public ImageView headerIcon;
    public GridView recentGrid;
    public TextView headerText;
    public RecentFileAdapter recentFilesAdapter;
    public SortKeyHolder recentFilesListener;
    public MediaDeletedReceiver mediaReceiver;
    // Bookmark rows are removed by path when an entry is cut, or when a single entry is moved to
    // the Recycle Bin.
    public FilesPathDao BookmarkDao;
    public boolean inVideosView;
    public ExpandableListView quickAccessList;
    public boolean inDesktopView;
    public FolderShortcutAdapter folderGridAdapter;
    // deleteSelected sets one of these two from the batch size. multiDeleteFlag makes
    // CopyRefreshRunnable show the plural toast and is then reset. singleDeleteName fills the text
    // of the single-item toast in PasteRefreshRunnable.
    public boolean multiDeleteFlag;
    public CategoryAdapter recentGridAdapter;
    public String singleDeleteName;
    public StorageAdapter driveListAdapter;
    // Set from the argument of displayFileList. reloadCurrentView maps 2 to navigateTo, 3 to
    // videos, 4 to music, 5 to APKs, 6 to documents, 7 to archives and 8 to recent files; any
    // other value uses browseTo. openFile and the popup menu also branch on 1, 3, 4 and 7.
    public int viewMode;
    public ArrayList<AppInfo> folderItems;
    public ArrayList<AppInfo> secondaryStorageItem;
    public ArrayList<AppInfo> driveItems;
    public ArrayList<AppInfo> localDiskItem;
    public GridView folderGrid;
    public GridView recentFilesGrid;
    public ListView DeviceList;
    public TextView createButton;
    public TextView fileInfoButton;
    public TextView cutButton;
    public TextView copyButton;
    public TextView pasteButton;
    public TextView deleteButton;
    public TextView renameButton;
    public TextView openButton;
    public TextView cutLabel;
    public TextView copyLabel;
    public TextView pasteLabel;
    public TextView deleteLabel;
    public TextView renameLabel;
    public TextView openLabel;
    public TextView selectButton;
    public TextView cancelSelectButton;
    public LinearLayout selectionBar;
    public LinearLayout listContainer;
    public ImageView selectIcon;
    public ImageView selectedIcon;
    public File selectedFile;
    public ProgressBar progressBar;
    // Created lazily on the worker thread by RecentFilesLoader and reused by later runs.
    public CategoryScanner categoryScanner;
    public RecentFileRepository recentFileRepository;
    public HandlerThread handlerThread;
    // Bound to the looper of the activity's recentFilesThread, so RecentFilesLoader runs off the
    // main thread. It is created only if null, so the first handler is kept across onCreateView
    // calls.
    public Handler workHandler;
    // RecentFilesLoader sets this to false at the start of a run and to true only when the run
    // ends without an exception.
    public boolean loadingDone;
    // Each callback's onComplete posts a matching runnable 500 ms later on folderContainer and
    // clears the adapter's checkbox flag. The runnable then either starts work on the next queued
    // entry or calls finishFileOperation.
    public Callback<Void> moveDoneCallback = new MoveDoneCallback();
    public Callback<Void> pasteDoneCallback = new PasteDoneCallback();
    public Callback<Void> copyDoneCallback = new CopyDoneCallback();
    public Callback<Void> deleteDoneCallback = new DeleteDoneCallback();
    // onStart sets this to the first volume under /storage that has an Android folder. While it is
    // null, the network tab, the Quick Access section and sidebar position 1 still switch panels
    // but load no folder.
    public String bookmarkPath = null;
    // Set by copy and cut when something is selected, and cleared by delete, paste, cancel, open
    // and rename. The end of onClick reads it to show the selection toolbar instead of the normal
    // one.
    public Boolean isCopying = false;
    // When true, opening a file returns it to the caller as the activity result instead of viewing
    // it, and a long press is not handled.
    public boolean isPickMode = false;
    // Holds one entry per folder that contains images. In each entry, width counts the folder's
    // images and parent holds the newest image. The list is given to recentFilesAdapter, so it is
    // cleared and refilled in place rather than replaced.
    public ArrayList<FileEntry> imageFolders = new ArrayList<FileEntry>();
    public FileSorter sorter = new FileSorter();
    // Both are written by RecentFilesLoader on the worker thread. recentGroups is replaced on each
    // run, while recentFiles is cleared and refilled with the groups flattened in order.
    public List<List<FileEntry>> recentGroups = new ArrayList<List<FileEntry>>();
    public List<FileEntry> recentFiles = new ArrayList<FileEntry>();
    // Created with the no-argument Handler constructor, so messages run on the looper of the
    // thread that constructed the fragment. Message 0 comes from RecentFilesLoader when a newer
    // recent file is found, and turns on highlighting in the category grid.
    public Handler recentFilesHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                recentGridAdapter.highlightEnabled = true;
                recentGridAdapter.notifyDataSetChanged();
            }
        }
    };

    // Opens a tapped entry. Inaccessible entries get an alert, folders are browsed, and other
    // files are returned to a caller in pick mode or opened in a viewer. The path bar and header
    // are updated before the branch, so they change even when the entry cannot be opened.
    public void openFile(File file) {
        if (file.isDirectory()) {
            headerText.setText(file.getName());
        }
        pathEditText.setText("" + file.getAbsolutePath());
        headerIcon.setImageDrawable(getResources().getDrawable(2131230920));
        // Puts the cursor after the last character of the path just written.
        pathEditText.setSelection(file.getAbsolutePath().length());
        if (FileUtils.isInaccessible(file)) {
            new AlertDialog.Builder(activity).setTitle(getString(2131689505))
                    .setMessage(getString(2131689550, file.getName())).show();
        } else if (file.isDirectory()) {
            browseTo(file, null);
        } else {
            // Outside mode 1, this swaps the select icon for the selected icon and remembers the
            // file, so the selected-icon click can later browse to its parent.
            if (viewMode != 1) {
                selectedIcon.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.GONE);
                selectedFile = file;
            }
            if (!FileUtils.isInaccessible(file) && !file.isDirectory()) {
                // Pick mode hands the file back through the application's result intent and
                // switches MainActivity to its main layout; no viewer is started.
                if (isPickMode) {
                    Intent intent = application.getResultIntent();
                    intent.setData(Uri.fromFile(file));
                    activity.setResult(Activity.RESULT_OK, intent);
                    showMainView();
                } else {
                    Intent intent;
                    if (FileUtils.isImageFile(file)) {
                        intent = new Intent(activity, ImageViewerActivity.class);
                        intent.putExtra("image_path", file.getAbsolutePath());
                    } else {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri fileUri = null;
                        // From API 24, the file is wrapped in a FileProvider content URI and read
                        // permission is granted to the receiver. If getUriForFile throws, for
                        // example because the path lies outside the provider's configured roots,
                        // fileUri stays null and the plain file URI below is used.
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                fileUri = FileProvider.getUriForFile(getActivity(),
                                        "com.mivorix.computer.pc.launcher.win10.theme.fileprovider", file);
                            } catch (Exception e) {
                                // fall back to a plain file uri below
                            }
                        }
                        if (fileUri == null) {
                            fileUri = Uri.fromFile(file);
                        }
                        String mimeType = MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileUri.toString()));
                        intent.setDataAndType(fileUri, mimeType == null ? "*/*" : mimeType);
                        // In view modes 3 and 4, the ones reloadCurrentView reloads as videos and
                        // music, the intent is started directly; every other mode shows a chooser.
                        if (viewMode != 3 && viewMode != 4) {
                            startActivity(Intent.createChooser(intent, getString(2131689773)));
                            return;
                        }
                    }
                    startActivity(intent);
                }
            }
        }
    }

    // Runs a MediaStore query for non-empty JPEG, GIF, PNG and BMP images, newest first, and
    // groups the rows by parent folder into imageFolders. For example, rows /a/1.jpg, /b/3.gif and
    // /a/2.png give two entries: /a with width 2 and /b with width 1. The newest image found first
    // becomes each folder's parent.
    public final void loadImages() {
        Uri contentUri = MediaStore.Images.Media.getContentUri("external");
        String[] projection = {"_data", "_display_name", "date_modified", "mime_type", "_size", "_id"};
        // The selection binds the four MIME types as arguments. The query runs on the calling
        // thread, which is the UI thread when it is called from click handlers.
        Cursor cursor = activity.getContentResolver().query(contentUri, projection,
                projection[4] + ">0 AND (" + projection[3] + "=? OR " + projection[3] + "=? OR " + projection[3]
                        + "=? OR " + projection[3] + "=?) ",
                new String[]{"image/jpeg", "image/gif", "image/png", "image/bmp"}, "date_modified desc");
        // The list is cleared before any row is read, so when the query returns null the adapter
        // is still notified with an empty list.
        imageFolders.clear();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                    // Rows with an empty path, or whose file no longer exists on disk, are skipped
                    // and add nothing to any count.
                    if (imagePath != null && imagePath.length() != 0) {
                        File imageFile = new File(imagePath);
                        if (imageFile.exists()) {
                            String parent = imageFile.getParent();
                            FileEntry folder = null;
                            if (imageFolders != null) {
                                // This is a linear search over the folders collected so far, so a
                                // scan costs rows times folders.
                                for (FileEntry entry : imageFolders) {
                                    if (TextUtils.equals(entry.path, parent)) {
                                        folder = entry;
                                        break;
                                    }
                                }
                            }
                            if (folder == null) {
                                FileEntry newFolder = com.app.main.files.browser.util.FileUtils.getFileItem(parent);
                                // A parent that getFileItem cannot build is skipped, and
                                // its images are not counted.
                                if (newFolder != null) {
                                    newFolder.parent = com.app.main.files.browser.util.FileUtils.getFileItem(imagePath);
                                    imageFolders.add(newFolder);
                                    newFolder.width = 1;
                                }
                            } else {
                                // A later row in a known folder only raises its count; because
                                // rows come newest first, the folder's parent image keeps the
                                // first one seen.
                                folder.width++;
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The sort order is whichever comparator the sorter's current sortKey selects, so it
            // can differ from the query's date order.
            Collections.sort(imageFolders, sorter.comparators.get(sorter.sortKey));
        }
        recentFilesAdapter.notifyDataSetChanged();
    }

    // Builds a new checkedItems list holding the adapter's entries whose selected flag is set, in
    // adapter order; the list is empty when nothing is checked.
    public void collectCheckedItems()
    {
        checkedItems = new ArrayList<com.welrovan.app.core.model.FileEntry>();

        for(int i=0;i<fileAdapter.getCount();i++)
        {
            if(((com.welrovan.app.core.model.FileEntry)fileAdapter.getItem(i)).selected) {
                checkedItems.add(((com.welrovan.app.core.model.FileEntry)fileAdapter.getItem(i)));
            }
        }
    }

    // Rebuilds selectedItems from the adapter's checked entries in adapter order. Because a fresh
    // list is built each time, anything left in the old queue is dropped, so calling this in the
    // middle of an operation discards the rest of a batch.
    public void collectSelectedItems()
    {
        selectedItems = new ArrayList<com.welrovan.app.core.model.FileEntry>();

        for(int i=0;i<fileAdapter.getCount();i++)
        {
            if(((com.welrovan.app.core.model.FileEntry)fileAdapter.getItem(i)).selected) {
                selectedItems.add(((com.welrovan.app.core.model.FileEntry)fileAdapter.getItem(i)));
            }
        }
    }

    // Moves one level up, depending on what is showing. An open image grid returns to the drives
    // view, mode 2 reopens the image grid, a root folder or one whose parent is inaccessible
    // returns to the drives view, and otherwise the parent folder is browsed. In every case, any
    // checkbox selection is cleared afterward.
    public void refreshNavigation() {
            hideSelectionIcon();
            // This is checked first, so going up from the image-folder grid always lands on the
            // drives view, whatever viewMode holds.
            if (gridContainer.getVisibility() == View.VISIBLE) {
                gridContainer.setVisibility(View.GONE);
                drivesScroll.setVisibility(View.VISIBLE);
                showThisPc();
            } else if(viewMode == 2) {
                mainContainer.setVisibility(View.GONE);
                gridContainer.setVisibility(View.VISIBLE);
                pasteButton.setEnabled(false);
                loadImages();
                pathEditText.setText("Pictures");
                headerText.setText("This PC");
                headerIcon.setImageDrawable(getResources().getDrawable(2131231156));
            } else if (FileUtils.isRootDirectory(currentDir) || (currentDir.getParentFile() != null
                    && FileUtils.isInaccessible(currentDir.getParentFile()))) {
                folderContainer.setVisibility(View.GONE);
                drivesScroll.setVisibility(View.VISIBLE);
                gridContainer.setVisibility(View.GONE);
                createButton.setEnabled(false);
                pasteButton.setEnabled(false);
                mainContainer.setVisibility(View.GONE);
                showThisPc();
            } else {
                if (!FileUtils.isRootDirectory(currentDir)) {
                    // The folder being left is passed as the selection, so displayFileList can
                    // scroll to it in the parent list when focusOnParent is on.
                    browseTo(currentDir.getParentFile(), this.currentDir);
                }
                // browseTo loads in the background, so currentDir still holds the old folder here.
                // getParentFile therefore names the folder being opened. For example, leaving
                // /sdcard/Music shows /sdcard in the path bar and "sdcard" in the header.
                pathEditText.setText("" + currentDir.getParentFile());
                headerText.setText("" + currentDir.getParentFile().getName());
                if(currentDir.getParentFile().getName().equals("Recycle Bin")) {
                    headerIcon.setImageDrawable(getResources().getDrawable(2131230856));
                } else
                    headerIcon.setImageDrawable(getResources().getDrawable(2131230920));
            }
            // Leaving the folder also leaves selection mode: the normal toolbar returns and every
            // entry's selected flag is cleared, so stale checks do not carry over.
            if (fileAdapter != null && fileAdapter.showCheckboxes) {
                fileAdapter.showCheckboxes = false;
                normalToolbar.setVisibility(View.VISIBLE);
                selectionToolbar.setVisibility(View.GONE);
                fileInfoButton.setEnabled(false);
                for (int i = 0; i < fileAdapter.files.size(); i++) {
                    fileAdapter.files.get(i).selected = false;
                }
                fileAdapter.notifyDataSetChanged();
            }
        }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This returns before the request code is checked, so any result without data is ignored.
        if (data == null) {
            return;
        }
        // Only request 11 with RESULT_OK is handled: a bookmark path in the extra is browsed, and
        // a missing extra changes nothing.
        if (requestCode != 0 && requestCode == 11 && resultCode == Activity.RESULT_OK) {
            String bookmark = data.getStringExtra("net.appositedesigns.fileexplorer.extra.SELECTED_BOOKMARK");
            if (bookmark != null) {
                browseTo(new File(bookmark), null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // A tap on the path bar opens the path input dialog with the current folder. The path
            // bar and header are set back to currentDir right away, and the keyboard is hidden.
            case 2131296330:
                FileUtils.showPathInputDialog(currentDir.getAbsolutePath(), this, new DialogCallback() {
                    @Override
                    public void onDone() {
                    }
                });
                pathEditText.setText("" + currentDir.getAbsolutePath());
                headerText.setText("" + currentDir.getAbsolutePath());
                hideSelectionIcon();
                hideKeyboard();
                break;
            // This unnamed view and the select icon case further down act the same way: they go up
            // one level unless the path bar already reads "This PC".
            case 2131296350:
                if (!pathEditText.getText().toString().equals("This PC")) {
                    refreshNavigation();
                }
                break;
            // Browses the home folder from getPathHelper and shows the file list in place of the
            // drives and folder panels. Create and paste are enabled, since a real folder is open.
            case 2131296368:
                browseTo(getPathHelper().getHomeDirectory(), null);
                folderContainer.setVisibility(View.GONE);
                drivesScroll.setVisibility(View.GONE);
                createButton.setEnabled(true);
                pasteButton.setEnabled(true);
                resetHighlight();
                mainContainer.setVisibility(View.VISIBLE);
                headerText.setText(2131689926);
                pathEditText.setText(2131689926);
                headerIcon.setImageDrawable(getResources().getDrawable(2131230871));
                break;
            // Copy button. It collects the checked entries and hides the list panels behind the
            // selection bar. If anything was selected, it sets isCopying so the selection toolbar
            // stays visible after the switch.
            case 2131296413:
                collectSelectedItems();
                hideSelectionIcon();
                selectionBar.setVisibility(View.VISIBLE);
                quickAccessTab.performClick();
                recentFilesGrid.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                quickAccessList.setVisibility(View.GONE);
                // With nothing checked, it only shows a toast and drops the checkboxes. isCopying
                // is left unchanged, so an earlier copy stays pending.
                if (selectedItems == null || selectedItems.size() <= 0) {
                    Toast.makeText(getActivity(), "Please select a file/folder to copy", Toast.LENGTH_SHORT).show();
                    fileAdapter.showCheckboxes = false;
                    fileAdapter.notifyDataSetChanged();
                } else {
                    isCopying = true;
                    if(viewMode == 1)
                        pasteButton.setEnabled(true);
                    if (selectedItems.size() != 0) {
                        isCut = false;
                        // The first selected entry is taken off the queue and passed to
                        // FileDialogs.hideFile, together with a flag telling whether more entries
                        // remain. The rest stay in selectedItems for the paste step to go through.
                        File curFile = selectedItems.get(0).file;
                        selectedItems.remove(0);
                        Boolean hasSelectedFile = selectedItems.size() <= 0 ? false : true;
                        FileDialogs.hideFile(hasSelectedFile, curFile, activity);
                        fileAdapter.showCheckboxes = false;
                        fileAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2131296418:
                showMainView();
                if (!prefs.getBoolean("isRecentAppsEnabled", true)) {
                    ((MainActivity) getActivity()).actionButton.setVisibility(View.GONE);
                    break;
                }
                ((MainActivity) getActivity()).showRecentAppsFolder();
                break;
            // Cut button. It follows the same steps as copy, but marks isCut and passes the first
            // entry to FileDialogs.unhideFile.
            case 2131296423:
                collectSelectedItems();
                hideSelectionIcon();
                selectionBar.setVisibility(View.VISIBLE);
                quickAccessTab.performClick();
                recentFilesGrid.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                quickAccessList.setVisibility(View.GONE);

                if (selectedItems == null || selectedItems.size() <= 0) {
                    Toast.makeText(getActivity(), "Please select a file/folder to cut", Toast.LENGTH_SHORT).show();
                    fileAdapter.showCheckboxes = false;
                    fileAdapter.notifyDataSetChanged();
                } else {
                    isCopying = true;
                    if(viewMode == 1)
                        pasteButton.setEnabled(true);
                    if (selectedItems.size() != 0) {
                        isCut = true;
                        File curFile = selectedItems.get(0).file;
                        selectedItems.remove(0);
                        // The first entry's bookmark row is removed right away. The remaining
                        // entries lose theirs one at a time in DeleteRefreshRunnable, because
                        // isCut is true.
                        BookmarkDao.deleteByPath(curFile.getPath());
                        Boolean single = selectedItems.size() <= 0 ? false : true;
                        FileDialogs.unhideFile(single, curFile, activity);
                        fileAdapter.showCheckboxes = false;
                        fileAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Shows the volume found by onStart, if there is one, in the file list, and resets the
            // tab highlights to Quick Access.
            case 2131296425:
                if (bookmarkPath != null) {
                    browseTo(new File(bookmarkPath), null);
                }
                folderContainer.setVisibility(View.GONE);
                drivesScroll.setVisibility(View.GONE);
                createButton.setEnabled(true);
                pasteButton.setEnabled(true);
                resetHighlight();
                mainContainer.setVisibility(View.VISIBLE);
                headerText.setText(2131689927);
                pathEditText.setText(2131689927);
                headerIcon.setImageDrawable(getResources().getDrawable(2131230888));
                break;
            // Delete button. Outside a path containing "Recycle Bin", the selection is moved into
            // the Recycle Bin by deleteSelected. Inside such a path, entries are removed for good,
            // one confirmation at a time.
            case 2131296434:
                isCopying = false;
                hideSelectionIcon();
                if (!currentDir.getAbsolutePath().contains("Recycle Bin")) {
                    collectSelectedItems();
                    if(selectedItems != null && !selectedItems.isEmpty()) {
                        for(int i = 0; i < selectedItems.size(); i++) {
                            // A selected entry named exactly "Recycle Bin" stops the whole delete,
                            // and the method returns before the toolbar update at the end of
                            // onClick.
                            if(selectedItems.get(i).fileName.equals("Recycle Bin")) {
                                Toast.makeText(getActivity(), "Recycle Bin cannot be deleted", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    if(Build.VERSION.SDK_INT >= 21) {
                        // On a device with an external SD card, when the current folder lies under
                        // its first root, access is checked first. If nothing is selected, or no
                        // document access is recorded and the saved grant flag is false, the
                        // permission dialog is shown and "delete" is remembered as pending. The
                        // break leaves the switch without deleting anything.
                        if(FileUtils.hasExternalSdCard(activity) && (currentDir.getAbsolutePath().startsWith(FileUtils.getExternalStorageRoots(activity)[0]))) {
                            if (selectedItems == null || selectedItems.isEmpty() || (!FileUtils.needsSafAccess(activity, currentDir)
                                    && !prefs.getBoolean("isSDCardPermGranted",false))) {

                                if(FileUtils.getExternalStorageRoots(activity).length > 0) {
                                    String sdcardName = new File(FileUtils.getExternalStorageRoots(activity)[0]).getName();
                                    showPermissionDialog(sdcardName);
                                    pendingAction = "delete";
                                    fileAdapter.showCheckboxes = false;
                                    fileAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        } else {
                            if (selectedItems == null || selectedItems.isEmpty()) {
                                fileAdapter.showCheckboxes = false;
                                fileAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        if (selectedItems == null || selectedItems.isEmpty()) {
                            fileAdapter.showCheckboxes = false;
                            fileAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    // This is reached only after the checks above; deleteSelected reads index 0,
                    // so it needs at least one selected entry.
                    deleteSelected();
                } else {
                    collectSelectedItems();
                    if (selectedItems != null && !selectedItems.isEmpty()) {
                        if (selectedItems.size() != 0) {
                            // Only the first entry goes to the confirm dialog. moveDoneCallback
                            // then makes MoveRefreshRunnable delete the rest without asking again.
                            File curFile = selectedItems.get(0).file;
                            selectedItems.remove(0);
                            Boolean hasSelectedFile = selectedItems.size() <= 0 ? false : true;
                            FileDialogs.confirmDelete(hasSelectedFile, curFile, this, moveDoneCallback);
                        }
                    } else {
                        fileAdapter.showCheckboxes = false;
                        fileAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // This Pc tab. It does the same as the home view above, but also highlights this tab,
            // clears the Quick Access selection and hides the image grid.
            case 2131296630:
                browseTo(getPathHelper().getHomeDirectory(), null);
                hideSelectionIcon();
                createButton.setEnabled(true);
                pasteButton.setEnabled(true);
                quickAccessTab.setBackgroundColor(0);
                thisPcTab.setBackgroundColor(activity.getResources().getColor(2131099884));
                networkTab.setBackgroundColor(0);
                quickAccessAdapter.clearSelection();
                quickAccessAdapter.notifyDataSetChanged();
                folderContainer.setVisibility(View.GONE);
                drivesScroll.setVisibility(View.GONE);
                gridContainer.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);
                headerText.setText(2131689926);
                pathEditText.setText(2131689926);
                headerIcon.setImageDrawable(getResources().getDrawable(2131230871));
                break;
            // Network tab. It opens the found volume like the Quick Access section, but highlights
            // the network tab instead of resetting to Quick Access.
            case 2131296631:
                if (bookmarkPath != null) {
                    browseTo(new File(bookmarkPath), null);
                }
                createButton.setEnabled(true);
                pasteButton.setEnabled(true);
                hideSelectionIcon();
                folderContainer.setVisibility(View.GONE);
                drivesScroll.setVisibility(View.GONE);
                gridContainer.setVisibility(View.GONE);
                quickAccessTab.setBackgroundColor(0);
                thisPcTab.setBackgroundColor(0);
                networkTab.setBackgroundColor(activity.getResources().getColor(2131099884));
                quickAccessAdapter.clearSelection();
                quickAccessAdapter.notifyDataSetChanged();
                mainContainer.setVisibility(View.VISIBLE);
                headerText.setText(2131689927);
                pathEditText.setText(2131689927);
                headerIcon.setImageDrawable(getResources().getDrawable(2131230888));
                break;
            // Browses the parent of the file marked by openFile or a long press and puts its
            // parent path in the bar. Any checkbox selection is then cleared, and the icon pair
            // goes back to the unselected state.
            case 2131296687:
                if (selectedFile != null) {
                    browseTo(selectedFile.getParentFile(), null);
                    pathEditText.setText(selectedFile.getParent());
                }
                if (fileAdapter != null && fileAdapter.showCheckboxes) {
                    fileAdapter.showCheckboxes = false;
                    normalToolbar.setVisibility(View.VISIBLE);
                    selectionToolbar.setVisibility(View.GONE);
                    fileInfoButton.setEnabled(false);
                    for (int i = 0; i < fileAdapter.files.size(); i++) {
                        fileAdapter.files.get(i).selected = false;
                    }
                    fileAdapter.notifyDataSetChanged();
                }
                hideSelectionIcon();
                break;
            case 2131296719:
                showMainView();
                ((MainActivity) getActivity()).actionButton.setBackgroundResource(2131230947);
                break;
            // The info button opens a popup menu at the top right, 40 dp down, with share, zip,
            // unzip and create-shortcut entries. Its listeners receive the popup, so they can
            // dismiss it.
            case 2131296733:
                hideSelectionIcon();
                LayoutInflater layoutInflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(2131492973, null, false);
                final PopupWindow popupWindow = new PopupWindow(
                        popupView,
                        (int) FileUtils.dpToPixels(160.0F, activity),
                        LinearLayout.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(2131231171));
                RelativeLayout layoutShare = (RelativeLayout) popupView.findViewById(2131296933);
                RelativeLayout layoutZip = (RelativeLayout) popupView.findViewById(2131297147);
                RelativeLayout layoutUnzip = (RelativeLayout) popupView.findViewById(2131297106);
                RelativeLayout layoutCreateShortcut = (RelativeLayout) popupView.findViewById(2131296849);


                TextView mShareBtn = popupView.findViewById(2131296934);
                TextView mZipBtn = popupView.findViewById(2131297148);
                TextView mUnZipBtn = popupView.findViewById(2131297107);
                TextView mCreateShortcutBtn = popupView.findViewById(2131296850);

                // With no single selected file, all four entries are disabled; their click
                // listeners are still attached below.
                if (singleSelectedFile == null) {
                    layoutShare.setEnabled(false);
                    layoutZip.setEnabled(false);
                    layoutUnzip.setEnabled(false);
                    layoutCreateShortcut.setEnabled(false);
                    mShareBtn.setEnabled(false);
                    mZipBtn.setEnabled(false);
                    mUnZipBtn.setEnabled(false);
                    mCreateShortcutBtn.setEnabled(false);
                } else {
                    // Zip is offered only in mode 1, and unzip in modes 1 and 7, limited to names
                    // ending in .rar, .zip or .7z. For example, "photos.zip" in mode 7 enables
                    // unzip but not zip, while "notes.txt" in mode 1 enables zip but not unzip.
                    if (viewMode == 1) {
                        layoutZip.setEnabled(true);
                        mZipBtn.setEnabled(true);
                        layoutUnzip.setEnabled(true);
                        mUnZipBtn.setEnabled(true);
                    } else {
                        layoutZip.setEnabled(false);
                        mZipBtn.setEnabled(false);
                        if(viewMode == 7) {
                            layoutUnzip.setEnabled(true);
                            mUnZipBtn.setEnabled(true);
                        } else {
                            layoutUnzip.setEnabled(false);
                            mUnZipBtn.setEnabled(false);
                        }
                    }


                    if (!(singleSelectedFile.getName().endsWith(".rar") || singleSelectedFile.getName().endsWith(".zip") || singleSelectedFile.getName().endsWith(".7z"))) {
                        layoutUnzip.setEnabled(false);
                        mUnZipBtn.setEnabled(false);
                    }
                }

                layoutShare.setOnClickListener(new ShareClickListener(this, popupWindow));
                layoutZip.setOnClickListener(new ZipClickListener(this, popupWindow));
                layoutUnzip.setOnClickListener(new UnzipClickListener(this, popupWindow));
                layoutCreateShortcut.setOnClickListener(new CreateShortcutClickListener(this, popupWindow));

                // Display the PopupWindow
                popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, (int)FileUtils.dpToPixels(40.0F, getActivity()));
                // After the popup closes, MainActivity's immersive mode is applied again after a
                // 600 ms delay on rootLayout.
                popupWindow.setOnDismissListener(() -> {
                    rootLayout.postDelayed(() -> ((MainActivity) activity).applyImmersiveMode(), 600L);
                });
                break;

            // Create button. It shows a themed dialog with a name field and a custom black title.
            // The dialog cannot be cancelled, so only its buttons close it.
            case 2131296763:
                hideSelectionIcon();
                AlertDialog.Builder createDialog;
                LayoutInflater inflater = activity.getLayoutInflater();
                View dialogView = inflater.inflate(2131492954, null);
                createDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, 2131755242));
                TextView dialogTitle = new TextView(activity);
                dialogTitle.setText(2131689580);
                dialogTitle.setTextAppearance(activity, 2131755249);
                dialogTitle.setTextColor(Color.parseColor("#000000"));
                dialogTitle.setPadding((int) getResources().getDimension(2131165429), (int) getResources().getDimension(2131165430), 0, 0);
                createDialog.setCustomTitle(dialogTitle);
                createDialog.setCancelable(false);
                EditText fileTextName = (EditText) dialogView.findViewById(2131296476);
                fileTextName.setTextColor(Color.parseColor("#000000"));
                fileTextName.setHintTextColor(getResources().getColor(2131099731));
                fileTextName.setHint(getResources().getString(2131689637));
                createDialog.setView(dialogView);
                createDialog.setPositiveButton(2131689687, new NoOpClickListener(this));
                createDialog.setNegativeButton(2131689686, new TextInputConfirmListener(this, fileTextName));
                final AlertDialog createAlertDialog = createDialog.create();
                createAlertDialog.show();
                // The positive button's listener is replaced after show(), so a tap no longer
                // closes the dialog on its own. CreateFileClickListener receives the dialog and
                // the field to act on them.
                createAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new CreateFileClickListener(this, fileTextName, createAlertDialog));
                // When the dialog closes, MainActivityDismissListener runs, keeping the same
                // post-dialog handling as the other dialogs here.
                createAlertDialog.setOnDismissListener(new MainActivityDismissListener(this));
                break;
            // Paste button. With nothing copied or cut, it shows a toast. Otherwise, the SD-card
            // access check may show the permission dialog with "paste" pending; if not,
            // confirmPaste asks before pasting into currentDir.
            case 2131296785:
                hideSelectionIcon();
                if (!isCopying) {
                    Toast.makeText(getActivity(), "Please select a file/folder to paste", Toast.LENGTH_SHORT).show();
                    fileAdapter.showCheckboxes = false;
                    fileAdapter.notifyDataSetChanged();
                } else {
                    if(Build.VERSION.SDK_INT >= 21) {
                        if(FileUtils.hasExternalSdCard(activity)) {
                            // Unlike delete, this check does not look at whether currentDir is on
                            // the card, so any device with an external card can be asked for
                            // access, whatever the target folder.
                            if (selectedItems == null || (!FileUtils.needsSafAccess(activity, currentDir)
                                    && !prefs.getBoolean("isSDCardPermGranted",false))) {
                                String sdcardName = new File(FileUtils.getExternalStorageRoots(activity)[0]).getName();
                                showPermissionDialog(sdcardName);
                                pendingAction = "paste";
                            } else {
                                Boolean hasSelectedFile = selectedItems.size() <= 0 ? false : true;
                                confirmPaste();
                            }
                        } else {
                            if (selectedItems != null) {
                                Boolean hasSelectedFile = selectedItems.size() <= 0 ? false : true;
                                confirmPaste();
                            }
                        }
                    } else {
                        if (selectedItems != null) {
                            Boolean hasSelectedFile = selectedItems.size() <= 0 ? false : true;
                            confirmPaste();
                        }
                    }
                }

                // isCopying is cleared after every paste tap, so the normal toolbar returns even
                // while the confirm dialog is still open.
                isCopying = false;
                break;
            // Cancel ends copy or cut mode: checks are cleared, the list panels come back and the
            // selection bar is hidden. selectedItems is not emptied here.
            case 2131296787:
                isCopying = false;
                if (fileAdapter != null && fileAdapter.showCheckboxes) {
                    fileAdapter.showCheckboxes = false;
                    for (int i = 0; i < fileAdapter.files.size(); i++) {
                        fileAdapter.files.get(i).selected = false;
                    }
                    fileAdapter.notifyDataSetChanged();
                }
                recentFilesGrid.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.VISIBLE);
                quickAccessList.setVisibility(View.VISIBLE);
                selectionBar.setVisibility(View.GONE);
                break;
            // The select button only forwards to pasteButton, so it runs the paste case in full.
            case 2131296788:
                pasteButton.performClick();
                break;
            // Open button. It shows FileDialogs' item options for the long-pressed entry, then
            // leaves selection mode and clears every check.
            case 2131296822:
                isCopying = false;
                hideSelectionIcon();
                FileDialogs.showItemOptions(selectedFileItem, activity);
                if (fileAdapter != null && fileAdapter.showCheckboxes) {
                    fileAdapter.showCheckboxes = false;
                    for (int i = 0; i < fileAdapter.files.size(); i++) {
                        fileAdapter.files.get(i).selected = false;
                    }
                    fileAdapter.notifyDataSetChanged();
                }
                break;
            // Rename button. It drops the checkboxes first, then opens the rename dialog for
            // singleSelectedFile with the current viewMode; a toast is shown when no file was
            // long-pressed.
            case 2131296836:
                isCopying = false;
                hideSelectionIcon();
                fileAdapter.showCheckboxes = false;
                fileAdapter.notifyDataSetChanged();
                if(singleSelectedFile == null) {
                    Toast.makeText(getActivity(), "Please select a file/folder to rename", Toast.LENGTH_SHORT).show();
                    break;
                }
                FileDialogs.showRenameDialog(singleSelectedFile, this, viewMode, new Callback() {

                    @Override
                    public Object onComplete() {
                        return null;
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
                break;
            // Quick Access tab. It shows the drives view with create and paste disabled.
            // currentDir is reset to home without loading it, so a later reload or up-navigation
            // starts from home.
            case 2131297017:
                mainContainer.setVisibility(View.GONE);
                gridContainer.setVisibility(View.GONE);
                drivesScroll.setVisibility(View.VISIBLE);
                folderContainer.setVisibility(View.GONE);
                createButton.setEnabled(false);
                pasteButton.setEnabled(false);
                hideSelectionIcon();
                quickAccessTab.setBackgroundColor(activity.getResources().getColor(2131099884));
                thisPcTab.setBackgroundColor(0);
                networkTab.setBackgroundColor(0);
                quickAccessAdapter.clearSelection();
                quickAccessAdapter.notifyDataSetChanged();
                showThisPc();
                currentDir = getPathHelper().getHomeDirectory();
                break;
            case 2131297109:
                if (!pathEditText.getText().toString().equals("This PC")) {
                    refreshNavigation();
                }
                break;
            default:
                break;
        }
        // This runs after every case that reaches the end of the switch. While a copy or cut is
        // pending, the selection toolbar replaces the normal one.
        if(isCopying) {
            normalToolbar.setVisibility(View.GONE);
            selectionToolbar.setVisibility(View.VISIBLE);
            return;
        }
        normalToolbar.setVisibility(View.VISIBLE);
        selectionToolbar.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        pathHelper = new FileSettings(getActivity());
        activity = getActivity();
        application = (FileExplorerApp) getActivity().getApplication();

        // The layout is inflated through a clone of the inflater bound to a theme wrapper, so its
        // views take that style instead of the activity's.
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(activity, 2131755542);
        LayoutInflater localInflater = inflater.cloneInContext(themeWrapper);
        rootView = localInflater.inflate(2131492959, null);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

        titleArray = getResources().getStringArray(2130903042);
        folderContainer = rootView.findViewById(2131297018);
        drivesScroll = rootView.findViewById(2131297022);
        mainContainer = rootView.findViewById(2131296629);
        selectionToolbar = rootView.findViewById(2131297035);
        normalToolbar = rootView.findViewById(2131297036);
        rootLayout = rootView.findViewById(2131296463);
        rootView.findViewById(2131296368).setOnClickListener(this);
        quickAccessSection = rootView.findViewById(2131296425);
        quickAccessSection.setOnClickListener(this);
        pathEditText = rootView.findViewById(2131296330);
        pathEditText.setOnClickListener(this);
        networkTab = rootView.findViewById(2131296631);
        networkTab.setOnClickListener(this);
        titleView = rootView.findViewById(2131297020);
        headerText = rootView.findViewById(2131296273);
        headerIcon = rootView.findViewById(2131296272);
        selectionBar = rootView.findViewById(2131296660);
        listContainer = rootView.findViewById(2131296531);
        quickAccessTab = rootView.findViewById(2131297017);
        thisPcTab = rootView.findViewById(2131296630);
        gridContainer = rootView.findViewById(2131296798);
        recentGrid = rootView.findViewById(2131296796);
        createButton = rootView.findViewById(2131296763);
        fileInfoButton = rootView.findViewById(2131296733);
        selectButton = rootView.findViewById(2131296788);
        cancelSelectButton = rootView.findViewById(2131296787);
        cutLabel = rootView.findViewById(2131296424);
        copyLabel = rootView.findViewById(2131296414);
        pasteLabel = rootView.findViewById(2131296786);
        deleteLabel = rootView.findViewById(2131296435);
        renameLabel = rootView.findViewById(2131296837);
        openLabel = rootView.findViewById(2131296823);
        cutButton = rootView.findViewById(2131296423);
        copyButton = rootView.findViewById(2131296413);
        pasteButton = rootView.findViewById(2131296785);
        deleteButton = rootView.findViewById(2131296434);
        renameButton = rootView.findViewById(2131296836);
        openButton = rootView.findViewById(2131296822);
        selectIcon = rootView.findViewById(2131297109);
        selectedIcon = rootView.findViewById(2131296687);
        progressBar = rootView.findViewById(2131296682);

        rootView.findViewById(2131296350).setOnClickListener(this);
        rootView.findViewById(2131296764).setOnClickListener(this);
        selectIcon.setOnClickListener(this);
        selectedIcon.setOnClickListener(this);
        createButton.setOnClickListener(this);
        fileInfoButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        cutButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        renameButton.setOnClickListener(this);
        quickAccessTab.setOnClickListener(this);
        thisPcTab.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        cancelSelectButton.setOnClickListener(this);
        rootView.findViewById(2131296418).setOnClickListener(this);
        rootView.findViewById(2131296712).setOnClickListener(this);
        rootView.findViewById(2131296719).setOnClickListener(this);

        hideKeyboard();
        // getArguments() must be non-null, since "name" and "path" are read without a check. The
        // name picks the starting panel, and "path" is used only when the name matches no fixed
        // case.
        String intString = getArguments().getString("name");
        String fileName = getArguments().getString("path");
        if (intString != null) {
            switch (intString) {
                // "File Explorer" and "Network" set up the same panels: the root layout is hidden,
                // the drives list is shown, and create and info are disabled.
                case "File Explorer":
                    rootLayout.setVisibility(View.GONE);
                    folderContainer.setVisibility(View.GONE);
                    drivesScroll.setVisibility(View.VISIBLE);
                    createButton.setEnabled(false);
                    fileInfoButton.setEnabled(false);
                    headerIcon.setImageDrawable(getResources().getDrawable(2131230929));
                    headerText.setText(intString);
                    break;
                case "Network":
                    rootLayout.setVisibility(View.GONE);
                    folderContainer.setVisibility(View.GONE);
                    drivesScroll.setVisibility(View.VISIBLE);
                    createButton.setEnabled(false);
                    fileInfoButton.setEnabled(false);
                    headerIcon.setImageDrawable(getResources().getDrawable(2131230929));
                    headerText.setText(intString);
                    break;
                // Opens the Recycle Bin folder from FileUtils directly in the file list, with its
                // own icon and its path in the bar.
                case "Recycle Bin":
                    mainContainer.setVisibility(View.VISIBLE);
                    folderContainer.setVisibility(View.GONE);
                    fileInfoButton.setEnabled(false);
                    browseTo(FileUtils.getRecycleBinDirectory(), null);
                    headerIcon.setImageDrawable(getResources().getDrawable(2131230856));
                    headerText.setText(intString);
                    pathEditText.setText(FileUtils.getRecycleBinDirectory().getPath());
                    break;
                case "This PC":
                    showThisPcOnly = true;
                    folderContainer.setVisibility(View.GONE);
                    drivesScroll.setVisibility(View.VISIBLE);
                    break;
                case "User":
                    rootLayout.setVisibility(View.GONE);
                    headerIcon.setImageDrawable(getResources().getDrawable(2131231330));
                    headerText.setText(intString);
                    break;
                default:
                    // For any other name, a non-null path is opened as a folder and the name
                    // becomes the header. Without a path, the layout stays as inflated.
                    if (fileName != null) {
                        mainContainer.setVisibility(View.VISIBLE);
                        folderContainer.setVisibility(View.GONE);
                        fileInfoButton.setEnabled(false);
                        browseTo(new File(fileName), null);
                        headerIcon.setImageDrawable(getResources().getDrawable(2131230920));
                        headerText.setText(intString);
                        pathEditText.setText(fileName);
                    }
            }
        }


        Drawable[] drawables;
        // The top compound drawable of each toolbar view is shrunk to half its minimum size. For
        // example, a 48×48 icon is drawn at 24×24. Index 1 is the top slot, so each listed view
        // must have a top drawable. The other three slots are cleared.
        for (TextView tv : new TextView[]{cutLabel, copyLabel, pasteLabel, deleteLabel, renameLabel, openLabel,
                cutButton, copyButton, pasteButton, deleteButton, renameButton, openButton,
                createButton, fileInfoButton, selectButton, cancelSelectButton}) {
            drawables = tv.getCompoundDrawables();
            Drawable d = drawables[1];
            Rect r = new Rect(0, 0, d.getMinimumWidth() / 2, d.getMinimumHeight() / 2);
            drawables[1].setBounds(r);
            tv.setCompoundDrawables(null, drawables[1], null, null);
        }

        // The start folder comes from the folder argument first, then saved state, then the home
        // directory. A folder argument that is not an existing directory falls back to the home
        // directory and skips saved state.
        String filePath = this.getArguments().getString("net.appositedesigns.fileexplorer.extra.FOLDER");
        if (filePath != null) {
            File folder = new File(filePath);
            if (folder.exists() && folder.isDirectory()) {
                currentDir = folder;
            } else {
                currentDir = getPathHelper().getHomeDirectory();
            }
        } else if (savedInstanceState != null && savedInstanceState.getSerializable("current-dir") != null) {
            // Saved state holds the absolute path as a string under "current-dir", as
            // onSaveInstanceState writes it; no check is made that the folder still exists.
            String curDirAbsPath = savedInstanceState.getSerializable("current-dir").toString();
            currentDir = new File(curDirAbsPath);
        } else {
            currentDir = getPathHelper().getHomeDirectory();
        }


        BookmarkDao = new FilesPathDao();

        List<FilesPathTable> bookmarks = BookmarkDao.getAll();
        String paths = "";
        for (int i = 0; i < bookmarks.size(); i++) {
            paths = paths + bookmarks.get(i).path + ",";
        }

        folderItems = new ArrayList<AppInfo>();
        secondaryStorageItem = new ArrayList<AppInfo>();
        driveItems = new ArrayList<AppInfo>();
        localDiskItem = new ArrayList<AppInfo>();

        // Each parallel array becomes a list of AppInfo rows for an adapter. The sidebar list
        // feeds the category grid, whose click positions follow sidebarNames.
        for (int i = 0; i < folderNames.length; i++) {
            folderItems.add(new AppInfo(folderNames[i], folderIcons[i], ""));
        }

        for (int i = 0; i < sidebarNames.length; i++) {
            secondaryStorageItem.add(new AppInfo(sidebarNames[i], sidebarIcons[i], ""));
        }

        for (int i = 0; i < diskNames.length; i++) {
            driveItems.add(new AppInfo(diskNames[i], diskIcons[i], ""));
        }

        localDiskItem.add(new AppInfo("Local Disk(C:)", 2131231066, ""));


        // The adapter keeps this list. displayFileList clears and refills the same list rather
        // than replacing it, so the adapter keeps seeing the current contents.
        items = new ArrayList<com.welrovan.app.core.model.FileEntry>();
        fileListView = (ListView) rootView.findViewById(2131296627);

        // Adapter for the items
        fileAdapter = new FileListAdapter(activity, items, this);
        // update the adapter
        fileListView.setAdapter(fileAdapter);

        // enable text filtering for this view
        fileListView.setTextFilterEnabled(true);

        // A tap opens an entry through ItemClickListener, and a long press enters selection mode.
        fileListView.setOnItemClickListener(new ItemClickListener(this));
        fileListView.setOnItemLongClickListener(new FileLongClickListener());
        registerForContextMenu(fileListView);

        quickAccessList = (ExpandableListView) rootView.findViewById(2131296824);
        thisPcList = (ExpandableListView) rootView.findViewById(2131297021);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        // The expression width - (width - x) equals x, so the group indicator sits between 2 dp
        // and 30 dp from the start, whatever the screen width.
        quickAccessList.setIndicatorBoundsRelative((width - (width - dpToPx(2.0F))), (width - (width - dpToPx(30.0F))));
        thisPcList.setIndicatorBoundsRelative((width - (width - dpToPx(2.0F))), (width - (width - dpToPx(30.0F))));

        quickAccessGroups = new ArrayList<LabeledIcon>();
        quickAccessGroups.add(new LabeledIcon("", "Quick Access", activity.getResources().getDrawable(2131231186)));
        quickAccessItems = new ArrayList<DrawableItem>();
        quickAccessItems.add(new DrawableItem("Desktop", activity.getResources().getDrawable(2131230900)));
        quickAccessItems.add(new DrawableItem("Downloads", activity.getResources().getDrawable(2131230915)));
        quickAccessItems.add(new DrawableItem("Documents", activity.getResources().getDrawable(2131230914)));
        quickAccessItems.add(new DrawableItem("Pictures", activity.getResources().getDrawable(2131231165)));

        thisPcGroups = new ArrayList<LabeledDrawable>();
        thisPcGroups.add(new LabeledDrawable("", "This PC", activity.getResources().getDrawable(2131231156)));
        thisPcItems = new ArrayList<DrawableItem>();
        thisPcItems.add(new DrawableItem("Pictures", activity.getResources().getDrawable(2131230900)));
        thisPcItems.add(new DrawableItem("Videos", activity.getResources().getDrawable(2131230900)));
        thisPcItems.add(new DrawableItem("Music", activity.getResources().getDrawable(2131230900)));
        thisPcItems.add(new DrawableItem("Apk", activity.getResources().getDrawable(2131230900)));
        thisPcItems.add(new DrawableItem("Document", activity.getResources().getDrawable(2131230900)));
        thisPcItems.add(new DrawableItem("Downloads", activity.getResources().getDrawable(2131230900)));
        thisPcItems.add(new DrawableItem("Zip", activity.getResources().getDrawable(2131230900)));

        new ArrayList<>();

        quickAccessChildMap = new HashMap<String, ArrayList<DrawableItem>>();
        // The child map key is the group's label string; both child listeners look children up by
        // that label.
        quickAccessChildMap.put(quickAccessGroups.get(0).label.toString(), quickAccessItems);

        thisPcChildMap = new HashMap<String, ArrayList<DrawableItem>>();
        thisPcChildMap.put(thisPcGroups.get(0).label.toString(), thisPcItems);

        quickAccessAdapter = new ExpandableItemAdapter(activity, quickAccessGroups, quickAccessChildMap);
        thisPcAdapter = new ExpandableAppAdapter(activity, thisPcGroups, thisPcChildMap);
        quickAccessList.setAdapter(quickAccessAdapter);
        thisPcList.setAdapter(thisPcAdapter);

        // The "This PC" argument, seen earlier in this method, takes effect here, once the tabs
        // exist. The flag is then cleared, so it applies to this creation only.
        if (showThisPcOnly) {
            createButton.setEnabled(false);
            fileInfoButton.setEnabled(false);
            quickAccessTab.setBackgroundColor(activity.getResources().getColor(2131099884));
            showThisPcOnly = false;
        }

        quickAccessList.setOnChildClickListener(new QuickAccessChildClickListener());
        thisPcList.setOnChildClickListener(new ThisPcChildClickListener());

        // FolderShortcutAdapter gets the panels, header and path bar, so it can switch them itself
        // when a folder shortcut is used.
        folderGridAdapter = new FolderShortcutAdapter(this, folderItems, mainContainer, folderContainer, headerIcon, pathEditText, headerText);
        recentGridAdapter = new CategoryAdapter(this, secondaryStorageItem);
        recentFilesListener = new SortKeyHolder(this);
        recentFilesAdapter = new RecentFileAdapter(activity, 2131493054, imageFolders, recentFilesListener);
        folderGrid = (GridView) rootView.findViewById(2131296528);
        folderGrid.setAdapter(folderGridAdapter);
        recentFilesGrid = (GridView) rootView.findViewById(2131296530);
        DeviceList = (ListView) rootView.findViewById(2131296628);
        recentFilesGrid.setAdapter(recentGridAdapter);
        recentGrid.setAdapter(recentFilesAdapter);

        // Category grid. Each position clears the tab highlight and then loads one category.
        // Positions 0 and 2–5 and 7 fill the file list through a loader with paste disabled,
        // position 1 shows the image-folder grid, and position 6 browses Downloads as a normal
        // folder with create and paste enabled.
        recentFilesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                resetHighlight();

                // Only the Recent Files position turns off the grid highlight that
                // recentFilesHandler turns on when newer files are found.
                if (position == 0) {
                    drivesScroll.setVisibility(View.GONE);
                    mainContainer.setVisibility(View.VISIBLE);
                    items.clear();
                    recentGridAdapter.highlightEnabled = false;
                    recentGridAdapter.notifyDataSetChanged();
                    fileListView.setFastScrollAlwaysVisible(false);
                    pathEditText.setText(activity.getResources().getString(2131689930));
                    pasteButton.setEnabled(false);
                    loadRecentFiles();
                } else if (position == 1) {
                    drivesScroll.setVisibility(View.GONE);
                    gridContainer.setVisibility(View.VISIBLE);
                    pathEditText.setText(activity.getResources().getString(2131689929));
                    loadImages();

                } else if (position == 2) {
                    inVideosView = true;
                    drivesScroll.setVisibility(View.GONE);
                    mainContainer.setVisibility(View.VISIBLE);
                    items.clear();
                    fileListView.setFastScrollAlwaysVisible(false);
                    pathEditText.setText(activity.getResources().getString(2131689931));
                    pasteButton.setEnabled(false);
                    loadVideos();
                } else if (position == 3) {
                    drivesScroll.setVisibility(View.GONE);
                    mainContainer.setVisibility(View.VISIBLE);
                    items.clear();
                    fileListView.setFastScrollAlwaysVisible(false);
                    pathEditText.setText(activity.getResources().getString(2131689928));
                    pasteButton.setEnabled(false);
                    loadMusic();

                } else if (position == 4) {
                    drivesScroll.setVisibility(View.GONE);
                    mainContainer.setVisibility(View.VISIBLE);
                    items.clear();
                    fileListView.setFastScrollAlwaysVisible(false);
                    pathEditText.setText(activity.getResources().getString(2131689916));
                    pasteButton.setEnabled(false);
                    loadApkFiles();
                } else if (position == 5) {
                    drivesScroll.setVisibility(View.GONE);
                    mainContainer.setVisibility(View.VISIBLE);
                    items.clear();
                    fileListView.setFastScrollAlwaysVisible(false);
                    pathEditText.setText(activity.getResources().getString(2131689923));
                    pasteButton.setEnabled(false);
                    loadDocuments();
                } else if (position == 6) {
                    inDesktopView = true;
                    createButton.setEnabled(true);
                    pasteButton.setEnabled(true);
                    mainContainer.setVisibility(View.VISIBLE);
                    drivesScroll.setVisibility(View.GONE);
                    browseTo(FileUtils.getDownloadsDirectory(), null);
                    headerIcon.setImageDrawable(getResources().getDrawable(2131230920));
                    headerText.setText(activity.getResources().getString(2131689924));
                    pathEditText.setText(FileUtils.getDownloadsDirectory().toString());
                } else if (position == 7) {
                    drivesScroll.setVisibility(View.GONE);
                    mainContainer.setVisibility(View.VISIBLE);
                    items.clear();
                    fileListView.setFastScrollAlwaysVisible(false);
                    pathEditText.setText(activity.getResources().getString(2131689932));
                    pasteButton.setEnabled(false);
                    loadArchives();
                }
            }
        });
        // Tapping an image folder swaps the grid for the file list and opens that folder through
        // navigateTo, so BrowseTask loads it rather than LoadFolderTask.
        recentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridContainer.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);
                pasteButton.setEnabled(true);
                File curFile = new File(imageFolders.get(position).path);
                navigateTo(curFile, null);
            }
        });

        // focusOnParent defaults to true when the preference has never been set; displayFileList
        // reads it before scrolling to pendingFocusFile.
        focusOnParent = PreferenceManager.getDefaultSharedPreferences(
                getPathHelper().context).getBoolean(
                "focusOnParent", true);
        SharedPreferences eulas = getPathHelper().context.getSharedPreferences(
                "eula_marker_file_v2.5", Context.MODE_PRIVATE);
        boolean isEulaAccepted = eulas.getBoolean("eula_accepted_v2.5", false);
        // The starting folder is loaded only after the agreement flag is stored as accepted;
        // otherwise the list stays empty until another action loads something.
        if (isEulaAccepted) {
            browseTo(currentDir, null);
        }

        mediaReceiver = new MediaDeletedReceiver();
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("android.intent.action.MEDIA_FILE_DELETED_BROADCAST");
        // Registered on the activity, not the fragment, so onDestroy must unregister it from the
        // same activity. The action is the app's own, so from API 33 it is not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            // The receiver is registered on the activity, so it must be unregistered from the same
            // activity; onDestroy does this.
            activity.registerReceiver(mediaReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(mediaReceiver, intentFilter);
        }

        // One volume list is queried twice, once for the primary figures and once for the
        // secondary ones, and both are stored in the static fields.
        final List<StorageVolume> volumes = StorageVolume.listVolumes(getActivity());
        primaryStorageStats = StorageVolume.queryStats(volumes, false);
        secondaryStorageStats = StorageVolume.queryStats(volumes, true);

        recentFileRepository = new RecentFileRepository(getActivity());
        // Uses the handler thread that MainActivity owns. Its looper must already be running when
        // this fragment is created.
        handlerThread = ((MainActivity) activity).recentFilesThread;

        if (workHandler == null) {
            workHandler = new Handler(handlerThread.getLooper());
        }

        // The recent-file scan is queued on the worker thread on every onCreateView, so reopening
        // the screen scans again.
        workHandler.post(new RecentFilesLoader());

        return rootView;
    }

    // Moves the selected entries into /sdcard/Recycle Bin and needs at least one entry. A single
    // entry goes through ArchiveTask, and pasteDoneCallback then shows a toast naming it. Two or
    // more are flagged with addSelectedFile and go through DeleteManyTask, and copyDoneCallback
    // then shows the plural toast.
    public void deleteSelected() {
        if (selectedItems.size() > 1) {
            multiDeleteFlag = true;
        } else {
            singleDeleteName = selectedItems.get(0).fileName;
        }
        recycleBinDir = new File("/sdcard/Recycle Bin");
        if (selectedItems.size() == 1) {
            File curFile = selectedItems.get(0).file;
            selectedItems.remove(0);
            BookmarkDao.deleteByPath(curFile.getPath());
            // An entry named "Recycle Bin" is not moved; its callback runs at once, so the view
            // still refreshes and the single-item toast still appears.
            if (curFile.getName().equals("Recycle Bin")) {
                pasteDoneCallback.onComplete();
                return;
            }
            // Mode 1 is the same value the cut path passes in DeleteRefreshRunnable, so the entry
            // is marked as a move before ArchiveTask runs with the Recycle Bin as its target.
            FileUtils.setSelectedDirectory(curFile, 1);
            (new ArchiveTask(this, FileUtils.getViewMode(), pasteDoneCallback)).execute(recycleBinDir);
        } else if (selectedItems.size() > 1) {
            for (int i = 0; i < selectedItems.size(); i++) {
                FileUtils.addSelectedFile(selectedItems.get(i).file, 1);
            }
            (new DeleteManyTask(this, FileUtils.getViewMode(), copyDoneCallback, selectedItems)).execute(recycleBinDir);
        }
    }

    // Repeats the last load using viewMode. For example, after music was shown, mode 4 runs
    // loadMusic again, and mode 2 reopens currentDir through navigateTo. Any unlisted mode,
    // including 0 and 1, browses currentDir.
    public void reloadCurrentView() {

        if (viewMode == 3) {
            loadVideos();
        } else if (viewMode == 4) {
            loadMusic();
        } else if (viewMode == 5) {
            loadApkFiles();
        } else if (viewMode == 7) {
            loadArchives();
        } else if (viewMode == 6) {
            loadDocuments();
        } else if (viewMode == 2) {
            navigateTo(currentDir, null);
        }
        else if (viewMode == 8) {
            loadRecentFiles();
        } else {
            browseTo(currentDir, null);
        }
    }

    // displays the file list
    public synchronized void displayFileList(final File startDir, final FileGroup fileGroup, int viewMode) {
        // update the view type and current directory
        this.viewMode = viewMode;
        // viewMode and currentDir change before the list is filled, so reloadCurrentView and
        // refreshNavigation work from the newest load even if the list is empty.
        currentDir = startDir;
        // fetch file details
        List<com.welrovan.app.core.model.FileEntry> fileEntries = fileGroup.files;
        final boolean isCacheDirty = fileGroup.dirty;

        // The empty-list text is set only when the layout contains a view with android.R.id.empty.
        TextView x = (TextView) rootView.findViewById(android.R.id.empty);
        if (x != null) {
            x.setText(2131689632);
        }

        items.clear();
        items.addAll(fileEntries);
        fileAdapter.notifyDataSetChanged();


        // update title
        if (FileUtils.isRootDirectory(currentDir)) {
            // titleArray[0] holds the root label for a root folder, and the folder's name
            // otherwise.
            titleArray[0] = getString(2131689656);
        } else {
            titleArray[0] = currentDir.getName();

        }
        fileListView.setSelection(0);
        if (null != pendingFocusFile && focusOnParent) {
            // The list first returns to the top. If FileEntry equality matches an entry built from
            // the focus path, the list jumps there; when indexOf returns -1, it stays at the top.
            int moveToPos = items.indexOf(new com.welrovan.app.core.model.FileEntry(pendingFocusFile.getAbsolutePath()));
            if(moveToPos >= 0) {
                fileListView.setSelection(moveToPos);
            }
        }
        // Fast scroll turns on when the rows, counted at 47 dp each, would be taller than the
        // list. For example, 20 entries at density 2 need 1880 px, so a 1500 px list shows the
        // fast-scroll thumb.
        if (fileEntries.size() * FileUtils.dpToPixels(47.0F, activity) > fileListView.getHeight()) {
            fileListView.setFastScrollAlwaysVisible(true);
        } else {
            fileListView.setFastScrollAlwaysVisible(false);
        }
    }

    // Puts "This PC" in the path bar. Both up-navigation clicks test for that exact text to decide
    // that there is no level above.
    public void showThisPc() {
        pathEditText.setText("This PC");
        headerText.setText("This PC");
        headerIcon.setImageDrawable(getResources().getDrawable(2131231156));
    }

    // Scales dp by the screen density and rounds to the nearest pixel. For example, 30 dp at
    // density 2.75 gives 82.5 + 0.5, which truncates to 83.
    public int dpToPx(float dp)
    {
        float density = getResources().getDisplayMetrics().density;
        return (int)((density * dp) + 0.5F);
    }

    // Returns the image folder at a position, or null outside 0 to size−1. For example, with three
    // folders, position 3 gives null.
    public FileEntry getEntry(int position){
        int size = imageFolders.size();
        FileEntry file=null;
        if(position<0||position>size-1){
            return file;
        }
        return imageFolders.get(position);
    }

    // Loads a folder with LoadFolderTask. A path that is not a directory, or that is inaccessible,
    // is ignored silently, and pendingFocusFile then keeps its old value.
    public void browseTo(final File folder, final File selection) {
        if (folder.isDirectory() && !FileUtils.isInaccessible(folder)) {
            if(selection != null) {
                // focus on this folder
                pendingFocusFile = new File(selection.getAbsolutePath());
            } else {
                pendingFocusFile = null;
            }
            LoadFolderTask task = new LoadFolderTask(this, this.getActivity());
            task.execute(folder);
        }
    }

    // Asks the user to pick the root of the named volume. OK starts FileUtils' document-tree
    // request, which needs API 21, and cancels the dialog. The dialog cannot be cancelled
    // otherwise. When it closes, MainActivity's immersive mode is applied again.
    public final void showPermissionDialog(String volumeName) {
        AlertDialog.Builder sdcardDialog;
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(2131492955, null);
        sdcardDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, 2131755011));
        ImageView iconSdcard = dialogView.findViewById(2131296610);
        sdcardDialog.setCancelable(false);
        sdcardDialog.setView(dialogView);
        sdcardDialog.setTitle("Permission Required");
        sdcardDialog.setMessage("Please choose the root directory of " + volumeName
                + " to grant Win 10 Launcher permission to complete this action");
        iconSdcard.setImageResource(2131231212);
        sdcardDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(Build.VERSION.SDK_INT >= 21) {
                    FileUtils.requestDocumentTree(activity);
                }
                dialog.cancel();
            }
        });
        final AlertDialog sdcardAlertDialog = sdcardDialog.create();
        sdcardAlertDialog.show();
        sdcardAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((MainActivity)activity).applyImmersiveMode();
            }
        });
    }

    // Works like browseTo, with the same checks and focus handling, but loads the folder with
    // BrowseTask. Mode 2 and the image-folder grid use this path.
    public void navigateTo(final File folder, final File selection) {
        if (folder.isDirectory() && !FileUtils.isInaccessible(folder)) {
            if(selection != null) {
                // focus on this folder
                pendingFocusFile = new File(selection.getAbsolutePath());
            } else {
                pendingFocusFile = null;
            }
            BrowseTask task = new BrowseTask(this, this.getActivity());
            task.execute(folder);
        }
    }

    // Shows a confirm dialog naming currentDir as the paste target. The positive and negative
    // listeners receive the fragment; PopupDismissListener runs when the dialog closes either way.
    public final void confirmPaste() {
        AlertDialog confirmDialog;
        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, 2131755011));
        String message = activity.getString(2131689573, currentDir.toString());
        confirmBuilder.setTitle(getString(2131689569));
        confirmBuilder.setMessage(message);
        confirmBuilder.setPositiveButton(2131689687, new ConfirmClickListener(this));
        confirmBuilder.setNegativeButton(2131689686, new DismissClickListener(this));
        confirmDialog = confirmBuilder.create();
        confirmDialog.show();
        confirmDialog.setOnDismissListener(new PopupDismissListener(this));
    }

    // Swaps MainActivity to its main layout and hides the desktop layout; the host activity must
    // be MainActivity.
    public void showMainView() {
        ((MainActivity)activity).mainLayout.setVisibility(View.VISIBLE);
        ((MainActivity)activity).desktopLayout.setVisibility(View.GONE);
    }

    // This is synchronized on the fragment, like displayFileList, so a read waits while a list
    // update holds the lock.
    public synchronized FileSettings getPathHelper() {
        return pathHelper;
    }

    // Switches back to the select icon only when the selected icon is showing, so repeated calls
    // change nothing.
    public void hideSelectionIcon() {
        if (selectedIcon.getVisibility() == View.VISIBLE) {
            selectedIcon.setVisibility(View.GONE);
            selectIcon.setVisibility(View.VISIBLE);
        }
    }

    // The keyboard is hidden only while some view in the activity has focus; with no focus there
    // is no window token to use.
    public void hideKeyboard() {
        if(activity.getCurrentFocus() != null)
        {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is registered on the activity in onCreateView, so it is unregistered from
        // the same activity. The null check covers a fragment destroyed before its view was
        // created.
        if (activity != null){
            activity.unregisterReceiver(mediaReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentDir != null) {
            // The path is stored as a string, which is what onCreateView reads back under the same
            // key.
            outState.putSerializable("current-dir", currentDir.getAbsolutePath());
        }
    }

    // On each start, the first folder under /storage that has an Android subfolder and whose path
    // lacks "sdcard0" becomes bookmarkPath. If one is found, the network tab, the Quick Access
    // section and the two-disk list are shown; otherwise, they are hidden and the single-disk list
    // is used.
    @Override
    public void onStart() {
        String path;
        boolean externalStorageMounted = false;
        File file = new File("/storage");
        // listFiles returns null when /storage cannot be read, and the scan is then skipped as if
        // nothing were mounted.
        File[] fileArray = file.listFiles();
        // a mounted volume other than sdcard0 that has an Android folder counts as external storage
        if(fileArray != null) {
            for (File f : fileArray) {
                String filename = "FileName:" + f.getAbsolutePath();
                if (new File(f.getAbsolutePath() + "/Android").exists() && (!f.getAbsolutePath().contains("sdcard0"))) {
                    path = f.getAbsolutePath();
                    bookmarkPath = path;
                    externalStorageMounted = true;
                    break;
                }
            }
        }
        if(externalStorageMounted) {
            quickAccessSection.setVisibility(View.VISIBLE);
            networkTab.setVisibility(View.VISIBLE);
            titleView.setText(activity.getResources().getString(2131689921));
            // The sidebar adapter and listener are rebuilt on every start, so a volume mounted
            // while the screen was stopped appears after it resumes.
            driveListAdapter = new StorageAdapter(this, driveItems);
            DeviceList.setAdapter(driveListAdapter);
            DeviceList.setOnItemClickListener(new SidebarItemClickListener());
        } else {
            quickAccessSection.setVisibility(View.GONE);
            networkTab.setVisibility(View.GONE);
            titleView.setText(activity.getResources().getString(2131689920));
            driveListAdapter = new StorageAdapter(this, localDiskItem);
            DeviceList.setAdapter(driveListAdapter);
            DeviceList.setOnItemClickListener(new SidebarItemClickListener());
        }
        // The list and grid are sized to their content, which lets them sit together in the drives
        // scroll view.
        FileUtils.fitListViewHeight(DeviceList);
        FileUtils.fitGridViewHeight(activity, recentFilesGrid);

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onStart();
    }

    // Each category loader clears the focus target and runs its task on AsyncTask's serial
    // executor, starting from the external storage root. Serial execution lets loads queue one
    // after another instead of overlapping.
    public void loadApkFiles() {
        pendingFocusFile = null;
        ApkFinderTask task = new ApkFinderTask(this, this.getActivity(), progressBar, mainContainer);
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, Environment.getExternalStorageDirectory());
    }

    public void loadDocuments() {
        pendingFocusFile = null;
        LoadDocumentsTask task = new LoadDocumentsTask(this, this.getActivity(), progressBar, mainContainer);
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, Environment.getExternalStorageDirectory());
    }

    public void loadMusic() {
        pendingFocusFile = null;
        LoadMusicTask task = new LoadMusicTask(this, this.getActivity(), progressBar, mainContainer);
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, Environment.getExternalStorageDirectory());
    }

    // Recent files are loaded by a task here, apart from the MediaStore scan RecentFilesLoader
    // keeps for the highlight check; reloadCurrentView maps mode 8 to this method.
    public void loadRecentFiles() {
        pendingFocusFile = null;
        LoadRecentTask task = new LoadRecentTask(this, this.getActivity(), progressBar, mainContainer);
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, Environment.getExternalStorageDirectory());
    }

    public void loadVideos() {
        pendingFocusFile = null;
        LoadVideosTask task = new LoadVideosTask(this, this.getActivity(), progressBar, mainContainer);
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, Environment.getExternalStorageDirectory());
    }

    public void loadArchives() {
        pendingFocusFile = null;
        LoadArchivesTask task = new LoadArchivesTask(this, this.getActivity(), progressBar, mainContainer);
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, Environment.getExternalStorageDirectory());
    }

    // Clears the Quick Access child selection and highlights the Quick Access tab, leaving the
    // other two tabs plain.
    public final void resetHighlight() {
        quickAccessAdapter.clearSelection();
        quickAccessTab.setBackgroundColor(activity.getResources().getColor(2131099884));
        thisPcTab.setBackgroundColor(0);
        networkTab.setBackgroundColor(0);
        quickAccessAdapter.notifyDataSetChanged();
    }

    // Runs on the worker handler. It rescans all categories, stores them as recent rows, reads the
    // newest 15 grouped by folder and flattens them into recentFiles. If the first file is newer
    // than the stored timestamp, it signals the UI to highlight and saves that timestamp. For
    // example, a stored 1000 and a first file at 1500 send message 0 and store 1500.
    public class RecentFilesLoader implements Runnable {
            public RecentFilesLoader() {
            }
            @Override
            public void run() {
                loadingDone = false;
                try {
                    // The scanner is built here rather than in onCreateView, so its construction
                    // stays off the main thread.
                    if(categoryScanner == null) {
                        categoryScanner = new CategoryScanner(getActivity());
                    }
                    Cursor[] cursors;
                    cursors = categoryScanner.scanAll();
                    recentFileRepository.replaceRecent(cursors);
                    Cursor recentCursor = recentFileRepository.queryRecent(15);
                    try {
                        recentGroups=recentFileRepository.groupByFolder(recentCursor);
                    } finally {
                        if (recentCursor != null) {
                            recentCursor.close();
                        }
                    }
                    if (recentGroups != null && !recentGroups.isEmpty()) {
                        recentFiles.clear();
                        for (int i=0;i<recentGroups.size();i++){
                            recentFiles.addAll(recentGroups.get(i));
                        }
                        if (recentFiles != null && !recentFiles.isEmpty()) {
                            // The stored value defaults to 0 on the first run, so any recent file
                            // with a positive modified time triggers the highlight once.
                            long timeStamp = prefs.getLong("most_recent_file_date", 0L);
                            long resolvedTimestamp = recentFiles.get(0).modified;
                            if (resolvedTimestamp > timeStamp) {
                                recentFilesHandler.sendEmptyMessage(0);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putLong("most_recent_file_date", resolvedTimestamp);
                                editor.apply();
                            }
                        }
                    }
                    loadingDone=true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    // Handles the drive list in the sidebar. Position 0 opens the home folder and highlights This
    // PC; position 1 opens the mounted volume, if one was found, and highlights the network tab.
    // It mirrors the two tab cases in onClick.
    public class SidebarItemClickListener implements AdapterView.OnItemClickListener {

        SidebarItemClickListener() { }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (position == 0) {
                browseTo(getPathHelper().getHomeDirectory(), null);
                folderContainer.setVisibility(View.GONE);
                drivesScroll.setVisibility(View.GONE);
                createButton.setEnabled(true);
                pasteButton.setEnabled(true);
                quickAccessAdapter.clearSelection();
                quickAccessTab.setBackgroundColor(0);
                thisPcTab.setBackgroundColor(activity.getResources().getColor(2131099884));
                networkTab.setBackgroundColor(0);

                quickAccessAdapter.notifyDataSetChanged();
                mainContainer.setVisibility(View.VISIBLE);
                headerText.setText(activity.getResources().getString(2131689926));
                pathEditText.setText(activity.getResources().getString(2131689926));
                headerIcon.setImageDrawable(getResources().getDrawable(2131230871));
            } else if (position == 1) {
                if (bookmarkPath != null) {
                    browseTo(new File(bookmarkPath), null);
                }
                folderContainer.setVisibility(View.GONE);
                drivesScroll.setVisibility(View.GONE);
                createButton.setEnabled(true);
                pasteButton.setEnabled(true);
                quickAccessAdapter.clearSelection();
                quickAccessTab.setBackgroundColor(0);
                thisPcTab.setBackgroundColor(0);
                networkTab.setBackgroundColor(activity.getResources().getColor(2131099884));
                quickAccessAdapter.notifyDataSetChanged();
                mainContainer.setVisibility(View.VISIBLE);
                headerText.setText(activity.getResources().getString(2131689927));
                pathEditText.setText(activity.getResources().getString(2131689927));
                headerIcon.setImageDrawable(getResources().getDrawable(2131230888));
            }
        }
    }

    // Registered for the media-deleted action in onCreateView and unregistered in onDestroy;
    // onReceive takes no action on it.
    public class MediaDeletedReceiver extends BroadcastReceiver {

        public MediaDeletedReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.MEDIA_FILE_DELETED_BROADCAST")) {
            }
        }
    }

    // A long press turns on checkboxes, even when it is refused below, then marks the entry as
    // selected. It also shows the selection toolbar, with paste off and info on.
    public class FileLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            fileAdapter.showCheckboxes = true;

            // Returning true consumes the press with no other change. Returning false in pick mode
            // lets the list treat it as unhandled.
            if (!fileListView.isLongClickable()) {
                return true;
            }

            if (isPickMode) {
                return false;
            }

            view.setSelected(true);
            List<com.welrovan.app.core.model.FileEntry> adapterItems = fileAdapter.files;
            // Both the entry and its file are taken from the adapter's current list, so the
            // position must still be valid in it.
            selectedFileItem = adapterItems == null ? null : adapterItems.get(position);
            selectedFile = selectedFileItem.file;

            if (viewMode != 1) {
                selectIcon.setVisibility(View.GONE);
                selectedIcon.setVisibility(View.VISIBLE);
            }

            // An inaccessible entry, or a non-null selectionModeToken, stops here. The entry still
            // becomes selectedFileItem and selectedFile, but singleSelectedFile keeps its earlier
            // value.
            if (selectionModeToken != null || FileUtils.isInaccessible(selectedFileItem.file)) {
                return false;
            }
            singleSelectedFile = selectedFileItem.file;
            selectionToolbar.setVisibility(View.VISIBLE);
            pasteButton.setEnabled(false);
            fileInfoButton.setEnabled(true);
            normalToolbar.setVisibility(View.GONE);
            List<com.welrovan.app.core.model.FileEntry> currentItems = fileAdapter.files;
            (currentItems != null ? currentItems.get(position) : null).selected = true;
            fileAdapter.notifyDataSetChanged();
            return true;
        }
    }

    // Marks the tapped This PC child as the only selected one, clearing Quick Access too, and
    // shows its label as a toast. No folder is opened from this list.
    public class ThisPcChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            String selected = thisPcChildMap.get(thisPcGroups.get(groupPosition).label).get(childPosition).label;
            quickAccessAdapter.clearSelection();
            thisPcAdapter.resetSelection();
            thisPcChildMap.get(thisPcGroups.get(groupPosition).label.toString()).get(childPosition).selected = true;
            thisPcAdapter.notifyDataSetChanged();
            quickAccessAdapter.notifyDataSetChanged();
            if (TextUtils.equals(selected, "Pictures")) {
                Toast.makeText(activity, selected, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(selected, "Videos")) {
                Toast.makeText(activity, selected, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(selected, "Music")) {
                Toast.makeText(activity, selected, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(selected, "Apk")) {
                Toast.makeText(activity, selected, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(selected, "Document")) {
                Toast.makeText(activity, selected, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(selected, "Downloads")) {
                Toast.makeText(activity, selected, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals(selected, "Zip")) {
                Toast.makeText(activity, selected, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    }

    // Marks the tapped Quick Access child as the only selected one and unhighlights all tabs.
    // Downloads, Pictures and Documents open their FileUtils folders in the file list with create
    // and paste enabled; Desktop returns to MainActivity's main layout.
    public class QuickAccessChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            hideSelectionIcon();
            quickAccessTab.setBackgroundColor(0);
            thisPcTab.setBackgroundColor(0);
            networkTab.setBackgroundColor(0);
            EditText pathText = pathEditText;
            String selected = quickAccessChildMap.get(quickAccessGroups.get(groupPosition).label).get(childPosition).label;
            quickAccessAdapter.clearSelection();
            thisPcAdapter.resetSelection();
            quickAccessChildMap.get(quickAccessGroups.get(groupPosition).label.toString()).get(childPosition).selected = true;
            thisPcAdapter.notifyDataSetChanged();
            quickAccessAdapter.notifyDataSetChanged();

            if (TextUtils.equals(selected, "Downloads")) {
                mainContainer.setVisibility(View.VISIBLE);
                folderContainer.setVisibility(View.GONE);
                drivesScroll.setVisibility(View.GONE);
                gridContainer.setVisibility(View.GONE);
                browseTo(FileUtils.getDownloadsDirectory(), null);
                headerIcon.setImageDrawable(getResources().getDrawable(2131230920));
                headerText.setText("Downloads");
                createButton.setEnabled(true);
                pasteButton.setEnabled(true);
                pathText.setText(FileUtils.getDownloadsDirectory().toString());
            } else if (TextUtils.equals(selected, "Pictures")) {
                mainContainer.setVisibility(View.VISIBLE);
                folderContainer.setVisibility(View.GONE);
                drivesScroll.setVisibility(View.GONE);
                gridContainer.setVisibility(View.GONE);
                browseTo(FileUtils.getPicturesDirectory(), null);
                headerIcon.setImageDrawable(getResources().getDrawable(2131230920));
                headerText.setText("Pictures");
                createButton.setEnabled(true);
                pasteButton.setEnabled(true);
                pathEditText.setText(FileUtils.getPicturesDirectory() + "");
            } else if (TextUtils.equals(selected, "Desktop")) {
                showMainView();
            } else if (TextUtils.equals(selected, "Documents")) {
                mainContainer.setVisibility(View.VISIBLE);
                folderContainer.setVisibility(View.GONE);
                drivesScroll.setVisibility(View.GONE);
                gridContainer.setVisibility(View.GONE);
                browseTo(FileUtils.getDocumentsDirectory(), null);
                headerIcon.setImageDrawable(getResources().getDrawable(2131230920));
                headerText.setText("Documents");
                createButton.setEnabled(true);
                pasteButton.setEnabled(true);
                pathEditText.setText(FileUtils.getDocumentsDirectory() + "");
            }
            return true;
        }
    }

    // onComplete schedules the next queued paste 500 ms later on folderContainer's UI thread;
    // onError ignores the error, so a failure does not start the next item.
    public class DeleteDoneCallback implements Callback {
        @Override
        public Object onComplete() {
            folderContainer.postDelayed(new DeleteRefreshRunnable(this), 500L);
            fileAdapter.showCheckboxes = false;
            return null;
        }

        @Override
        public void onError(Throwable t) {

        }
    }

    // Ends a multi-item move to the Recycle Bin: the refresh and the plural toast run 500 ms later
    // on the UI thread.
    public class CopyDoneCallback implements Callback {
        @Override
        public Object onComplete() {
            folderContainer.postDelayed(new CopyRefreshRunnable(this), 500L);
            fileAdapter.showCheckboxes = false;
            return null;
        }

        @Override
        public void onError(Throwable t) {

        }
    }

    // Ends a single-item move to the Recycle Bin, including the skipped "Recycle Bin" case; the
    // refresh and the named toast run 500 ms later.
    public class PasteDoneCallback implements Callback {
        @Override
        public Object onComplete() {
            folderContainer.postDelayed(new PasteRefreshRunnable(this), 500L);
            fileAdapter.showCheckboxes = false;
            return null;
        }

        @Override
        public void onError(Throwable t) {

        }
    }

    // Continues a delete for good inside the Recycle Bin: after 500 ms, the next queued entry is
    // deleted or the view refreshes.
    public class MoveDoneCallback implements Callback {
        @Override
        public Object onComplete() {
            folderContainer.postDelayed(new MoveRefreshRunnable(this), 500L);
            fileAdapter.showCheckboxes = false;
            return null;
        }

        @Override
        public void onError(Throwable t) {

        }
    }

    /**
     * Ends a file operation: reloads the list, clears the checkboxes and shows the Recycle Bin
     * desktop icon as full or empty.
     */
    public void finishFileOperation() {
        reloadCurrentView();
        // Checks are cleared after the reload starts. The reload is asynchronous, so these flags
        // apply to the entries still shown until the new list arrives.
        for (int i = 0; i < fileAdapter.files.size(); i++) {
            fileAdapter.files.get(i).selected = false;
        }
        fileAdapter.notifyDataSetChanged();
        MainActivity mainActivity = (MainActivity) activity;
        // The desktop's Recycle Bin icon state is recomputed from MainActivity after every
        // operation, not only after deletes.
        mainActivity.appListAdapter.recycleBinFull = !mainActivity.isRecycleBinEmpty();
        mainActivity.appListAdapter.notifyDataSetChanged();
    }

    // After a paste: pastes the next queued item (cut moves it, copy copies it), or ends.
    public class DeleteRefreshRunnable implements Runnable {
        public final DeleteDoneCallback callback;

        public DeleteRefreshRunnable(DeleteDoneCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (selectedItems != null && !selectedItems.isEmpty()) {
                // Each run removes one entry and starts one ArchiveTask into currentDir. That
                // task's deleteDoneCallback brings control back here, so entries are pasted one at
                // a time until the queue empties.
                File next = selectedItems.remove(0).file;
                if (isCut) {
                    BookmarkDao.deleteByPath(next.getPath());
                }
                FileUtils.setSelectedDirectory(next, isCut ? 1 : 0);
                new ArchiveTask(FileExplorerFragment.this, FileUtils.getViewMode(), deleteDoneCallback).execute(currentDir);
            } else {
                finishFileOperation();
            }
        }
    }

    // After a batch was moved to the Recycle Bin.
    public class CopyRefreshRunnable implements Runnable {
        public final CopyDoneCallback callback;

        public CopyRefreshRunnable(CopyDoneCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            finishFileOperation();
            // The plural toast appears only when deleteSelected flagged a batch; the flag is
            // reset, so a later single move does not show it.
            if (multiDeleteFlag) {
                multiDeleteFlag = false;
                Toast.makeText(activity, "Items moved to the Recycle Bin", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // After one item was moved to the Recycle Bin.
    public class PasteRefreshRunnable implements Runnable {
        public final PasteDoneCallback callback;

        public PasteRefreshRunnable(PasteDoneCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            finishFileOperation();
            // singleDeleteName was set by deleteSelected before this batch started, so the toast
            // names the entry that was moved.
            Toast.makeText(activity, singleDeleteName + " moved to the Recycle Bin", Toast.LENGTH_SHORT).show();
        }
    }

    // After a delete for good inside the Recycle Bin: the confirmed batch goes on without asking
    // again, then the list reloads.
    public class MoveRefreshRunnable implements Runnable {
        public final MoveDoneCallback callback;

        public MoveRefreshRunnable(MoveDoneCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (selectedItems != null && !selectedItems.isEmpty()) {
                // Each run deletes one entry with FileDeleteTask and passes moveDoneCallback
                // again, so the confirmed batch is deleted one entry at a time until the queue
                // empties.
                new FileDeleteTask(FileExplorerFragment.this, moveDoneCallback).execute(selectedItems.remove(0).file);
            } else {
                finishFileOperation();
            }
        }
    }
}
