package com.talvilio.store.theme.support.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;

import com.talvilio.store.theme.support.ThemeCatalog.WallpaperData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Files of the wallpaper store. rootPath holds the wallpapers the user has set (<name>.jpg, with
 * thumb/<name>.png listed on the Mine tab next to the live-wallpaper thumbnails) and the cached
 * thumbnails of the online list; rootPath + "Cache/" holds the wallpapers of installed theme apps.
 * The online wallpaper config is kept at configFilePath as one line of JSON:
 * <pre>
 * {"config_version": 3,
 *  "wallpapers": [{"wallpaper_name": "Sea", "wallpaper_url": "http://host/sea.jpg",
 *                  "thumb_url": "http://host/sea_thumb.jpg", "category_id": 2,
 *                  "category_name": "Scenery", "latest": true}]}
 * </pre>
 */
public class ThemeInitializer {

    public static final String rootPath = ThemeStorage.getStorageDir() + "/.ThemePlay/wallpaper/";
    public static final String configFilePath = ThemeStorage.dataDirPath + "wallpaper_config";
    private static final int THUMBNAIL_WIDTH = 360;

    /**
     * Creates the store directories.
     */
    public static void initialize() {
        new File(rootPath + "Cache/").mkdirs();
        new File(rootPath + "thumb/").mkdirs();
        new File(ThemeStorage.themeDirPath).mkdirs();
        new File(ThemeStorage.dataDirPath).mkdirs();
    }

    /**
     * The cached wallpaper config, or null when none has been downloaded yet.
     */
    public static String getCachedData() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(configFilePath));
            return reader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static int parseVersion(String data) {
        try {
            return new JSONObject(data).optInt("config_version");
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * The wallpapers of the config. thumbPath is where WpaperConfigService.fetchBitmap caches the
     * thumbnail: rootPath + the file name of thumb_url with a ".png" extension. A malformed
     * config gives the entries read before the fault.
     */
    public static List<WallpaperData> parseWallpapers(String data) {
        List<WallpaperData> wallpapers = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(data).getJSONArray("wallpapers");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                WallpaperData wallpaper = new WallpaperData();
                wallpaper.wallpaperName = json.getString("wallpaper_name");
                wallpaper.uri = json.getString("wallpaper_url");
                wallpaper.thumbUri = json.getString("thumb_url");
                String thumbName = new File(Uri.parse(wallpaper.thumbUri).getPath()).getName();
                int dot = thumbName.lastIndexOf('.');
                wallpaper.thumbPath = rootPath + (dot > 0 ? thumbName.substring(0, dot) : thumbName) + ".png";
                wallpaper.sortOrder = json.optInt("category_id");
                wallpaper.extraInfo = json.optString("category_name");
                wallpaper.isChecked = json.optBoolean("latest");
                wallpapers.add(wallpaper);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wallpapers;
    }

    /**
     * Thumbnails of the user's wallpapers and downloaded live wallpapers, newest first.
     */
    public static List<String> listWallpapers() {
        List<String> paths = new ArrayList<>();
        File[] files = new File(rootPath + "thumb/").listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });
        for (File file : files) {
            if (file.getName().endsWith(".png")) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    public static boolean hasWallpaper(String name) {
        return new File(rootPath + name).exists();
    }

    /**
     * Deletes rootPath + name.
     */
    public static void deleteFile(String name) {
        new File(rootPath + name).delete();
    }

    /**
     * Deletes the thumbnail thumb/name.
     */
    public static void deleteFileByName(String name) {
        new File(rootPath + "thumb/" + name).delete();
    }

    /**
     * Writes bitmap as a PNG to rootPath + name.
     */
    public static void saveBitmap(Bitmap bitmap, String name) throws IOException {
        FileOutputStream out = new FileOutputStream(rootPath + name);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    /**
     * Writes a thumbnail of bitmap, 360 px wide at most, as thumb/name. An existing thumbnail is
     * kept unless overwrite is set, and a bitmap that failed to decode (null) writes nothing.
     */
    public static void saveThumbnail(Bitmap bitmap, String name, boolean overwrite) {
        File file = new File(rootPath + "thumb/" + name);
        if (bitmap == null || (file.exists() && !overwrite)) {
            return;
        }
        if (bitmap.getWidth() > THUMBNAIL_WIDTH) {
            int height = Math.round(bitmap.getHeight() * (float) THUMBNAIL_WIDTH / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, THUMBNAIL_WIDTH, height, true);
        }
        try {
            saveBitmap(bitmap, "thumb/" + name);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens uri for reading: http(s) through an HttpURLConnection, which comes back as second so
     * the caller can disconnect it, anything else through the ContentResolver (second is null).
     * When it can't be opened, first is null.
     */
    public static Pair<InputStream, HttpURLConnection> openConnectionStream(Context context, Uri uri) {
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                try {
                    return new Pair<>(connection.getInputStream(), connection);
                } catch (IOException e) {
                    connection.disconnect();
                    throw e;
                }
            }
            return new Pair<>(context.getContentResolver().openInputStream(uri), null);
        } catch (IOException e) {
            e.printStackTrace();
            return new Pair<>(null, null);
        }
    }
}
