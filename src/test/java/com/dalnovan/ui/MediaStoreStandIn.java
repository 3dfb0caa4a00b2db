/*
 * Answers media-provider queries from an in-memory table that is rebuilt on every call by walking
 * the external storage, so files a test has just written show up without a scan. The URI's kind
 * segment narrows the rows by MIME prefix. Only query does any work; the write methods change
 * nothing.
 */
package com.dalnovan.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * The platform's media provider as the explorer reads it: every file of the external storage, as
 * the media scanner would index it, in one table queried with the caller's SQL. The images, video
 * and audio tables are the rows of that MIME kind.
 */
public class MediaStoreStandIn extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // create(null) opens an in-memory database, so nothing is kept between queries.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table files (_id integer primary key, _data text, _display_name text, _size integer,"
                + " date_modified integer, mime_type text)");
        index(db, Environment.getExternalStorageDirectory());
        // For the path external/audio/media, index 1 holds audio. images maps to the image/ MIME
        // prefix, video and audio are used as they are, and file adds no filter.
        String kind = uri.getPathSegments().get(1);
        String[] args = selectionArgs == null ? new String[0] : selectionArgs;
        if (!kind.equals("file")) {
            String type = kind.equals("images") ? "image" : kind;
            // The caller's selection is wrapped in parentheses so its OR terms stay inside the
            // AND, and the new placeholder comes last to match the argument appended last; for
            // example, "_size > ?" on images becomes "(_size > ?) AND mime_type LIKE ?" with the
            // arguments "0" and "image/%".
            selection = (selection == null ? "" : "(" + selection + ") AND ") + "mime_type LIKE ?";
            args = Arrays.copyOf(args, args.length + 1);
            args[args.length - 1] = type + "/%";
        }
        Cursor cursor = db.query("files", projection, selection, args, null, null, sortOrder);
        cursor.getCount();
        return cursor;
    }

    private static void index(SQLiteDatabase db, File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                index(db, child);
                continue;
            }
            String name = child.getName();
            ContentValues row = new ContentValues();
            row.put("_data", child.getAbsolutePath());
            row.put("_display_name", name);
            row.put("_size", child.length());
            row.put("date_modified", child.lastModified() / 1000);
            row.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)));
            db.insert("files", null, row);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
