/*
 * Counts and sizes media-store files per category. scanAll zeroes stats for every entry of
 * categories, then runs six queries through queryCategory, whose WHERE clause comes from
 * categorySelection. Rows for which FileUtils.getFileItem returns an entry are counted, and their
 * sizes are split by path prefix between primary storage (sizeEm) and other storage (sizeSd).
 * Totals reach stats through updateStats, both size arrays are written out through
 * FileUtils.writeIdsToFile, and the still-open cursors go back to the caller.
 */
package com.app.launcher.core.files;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.welrovan.base.text.util.StringBuilders;
import com.dalnovan.ui.FileExplorerFragment;
import com.app.main.files.browser.util.FileUtils;

import java.util.HashMap;
import java.util.Iterator;

public class CategoryScanner {

    public class CategoryStats {
        public long count;
        public long totalSize;
    }

    public enum Category {
        All, Music, Video, Picture, Large, Doc, Zip, App, Custom, Other, Favorite, Storage, FreeSpace, Sender, FTP, Strongbox
    }
    /**
     * Indexed like the cursors in scanAll, 0 for Music through 5 for App, in bytes.
     */
    public long sizeSd[] = new long[6];
    public long sizeEm[] = new long[6];
    /**
     * The first six entries must keep the cursor order of scanAll, since categories[i] is the
     * stats key for cursors[i]; scanAll leaves Other and FreeSpace at 0.
     */
    public Category categories[] = new Category[] { Category.Music, Category.Video, Category.Picture, Category.Doc, Category.Zip, Category.App, Category.Other, Category.FreeSpace };
    public HashMap<Category, CategoryStats> stats = new HashMap<Category, CategoryStats>();
    public Context context;

    /**
     * Every category except Doc, Zip and App gets a null selection, so Music, Video and Picture
     * return all rows of their own media URI.
     */
    public final String categorySelection(final Category category) {
        String selection = null;
        switch (category) {
            case Music:
                break;
            case Video:
                break;
            case Picture:
                break;
            case Doc:
                Iterator<String> iterator = FileUtils.mimeTypes.iterator();
                StringBuilder sb = new StringBuilder();
                while (iterator.hasNext()) {
                    String type = iterator.next();
                    sb.append(StringBuilders.newBuilder("(" + MediaStore.Files.FileColumns.MIME_TYPE + "=='").append(type).append("') OR ").toString());
                }
                // Drops the trailing ' OR ': types a and b build (mime_type=='a') OR
                // (mime_type=='b') OR , which is cut to end at the last ')'.
                int last = sb.lastIndexOf(")");
                selection = sb.substring(0, last + 1);
                break;
            case Zip:
                selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.rar'" + " OR " +
                        MediaStore.Files.FileColumns.DATA + " LIKE '%.zip'" + " OR " +
                        MediaStore.Files.FileColumns.DATA + " LIKE '%.7z'";
                break;
            case App:
                selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.apk'";
                break;
            case Other:
                break;
            case FreeSpace:
                break;
            case Large:
                break;
            case All:
                break;
        }
        return selection;
    }

    public CategoryScanner(final Context context) {
        this.context = context;
    }

    /**
     * Returns null when context is null or the query throws; scanAll reads columns 1 (path) and 2
     * (size) by index, so the projection order matters.
     */
    public final Cursor queryCategory(final Category category, final Uri uri) {
        try {
            String[] PROJECTION = {
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.MIME_TYPE
            };
            if (context == null) {
                return null;
            }
            return context.getContentResolver().query(uri, PROJECTION, categorySelection(category), null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Cursor[] scanAll() {
        // Zeroing first means a category whose query fails or finds nothing reports 0 rather than
        // an earlier scan's figures.
        for (Category category : categories) {
            updateStats(category, 0, 0);
        }
        Cursor[] cursors = new Cursor[6];

        Uri audioUri = MediaStore.Audio.Media.getContentUri("external");
        cursors[0] = queryCategory(Category.Music, audioUri);
        Uri videoUri = MediaStore.Video.Media.getContentUri("external");
        cursors[1] = queryCategory(Category.Video, videoUri);
        Uri photoUri = MediaStore.Images.Media.getContentUri("external");
        cursors[2] = queryCategory(Category.Picture, photoUri);
        Uri filesUri = MediaStore.Files.getContentUri("external");
        cursors[3] = queryCategory(Category.Doc, filesUri);
        cursors[4] = queryCategory(Category.Zip, filesUri);
        cursors[5] = queryCategory(Category.App, filesUri);

        for (int i = 0; i < 6; i++) {
            Cursor cursor = cursors[i];
            Category category = categories[i];
            if (cursor == null) {
                continue;
            }

            long count = 0, totalSize = 0, sd = 0, em = 0;
            if (FileExplorerFragment.primaryStorageStats != null && FileExplorerFragment.secondaryStorageStats != null) {
                while (cursor.moveToNext()) {
                    // Rows that getFileItem can't resolve are neither counted nor sized.
                    FileEntry fileEntry = FileUtils.getFileItem(cursor.getString(1));
                    if (fileEntry == null) {
                        continue;
                    }
                    count++;
                    boolean isSD = true;
                    // A plain prefix test: with primary path /p, a 100-byte row at /p/a adds to em
                    // and a 50-byte row at /q/b adds to sd, so totalSize is 150.
                    if (fileEntry.path.startsWith(FileExplorerFragment.primaryStorageStats.path)) {
                        isSD = false;
                    }
                    long size = cursor.getLong(2);
                    if (isSD) {
                        sd += size;
                    } else {
                        em += size;
                    }
                }
            } else {
                // Without both storage roots every size is counted under sizeEM
                while (cursor.moveToNext()) {
                    FileEntry fileEntry = FileUtils.getFileItem(cursor.getString(1));
                    if (fileEntry == null) {
                        continue;
                    }
                    count++;
                    long size = cursor.getLong(2);
                    em += size;
                }
            }
            totalSize = sd + em;

            // True only for a non-empty cursor, and it rewinds the cursor for the caller; an empty
            // one keeps the zeroed stats and this index's earlier size entries.
            if (cursor.moveToFirst()) {
                updateStats(category, count, totalSize);
                sizeSd[i] = sd;
                sizeEm[i] = em;
            }
        }
        FileUtils.writeIdsToFile(context, sizeSd, "sizeSD");
        FileUtils.writeIdsToFile(context, sizeEm, "sizeEM");
        return cursors;
    }

    /**
     * Creates the entry on first use, then overwrites both totals rather than adding to them.
     */
    public void updateStats(Category key, long count, long totalSize) {
        CategoryStats stat = stats.get(key);
        if (stat == null) {
            stat = new CategoryStats();
            stats.put(key, stat);
        }
        stat.count = count;
        stat.totalSize = totalSize;
    }
}
