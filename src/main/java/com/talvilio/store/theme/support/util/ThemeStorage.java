package com.talvilio.store.theme.support.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the store keeps its files on external storage. Downloaded theme zips and their unpacked
 * folders share one directory, themeDirPath, so "<themeDirPath><theme name>/" is the folder the
 * download unpacks into, the apply code takes wallpaper.jpg from and the icon pack reads
 * icon_pack_cfg.xml and the icon pngs from. The config files of the store go to dataDirPath.
 */
public class ThemeStorage {

    public static final String themeDirPath = getStorageDir() + "/.ThemePlay/theme/";
    public static final String dataDirPath = getStorageDir() + "/.ThemePlay/data/";

    /**
     * The external storage root, without a trailing separator.
     */
    public static String getStorageDir() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /**
     * Deletes the directory with everything below it.
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child.getPath());
            }
        }
        dir.delete();
    }
}
