/*
 * Fetches the online wallpaper configuration on an IntentService worker and publishes it to the
 * rest of the app. startUpdate queues an intent that carries the stored version. onHandleIntent
 * gets the archive address from getConfigUrl, downloads the archive into the cache directory and
 * extracts the text config with readConfigFromZip. It then writes that text to
 * ThemeInitializer.configFilePath, saves the parsed version in default preferences and broadcasts
 * "_WALLPAPER_ONLINE_ACTION" to the app's own package. getConfigUrl keeps the server-supplied
 * addresses in "store_pref_file" for two days, and fetchBitmap separately decodes a remote image
 * and saves a PNG copy of it.
 */
package com.talvilio.store.theme.config;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.image.util.ImageUtils;
import com.core.iconpack.theme.StringIds;
import com.talvilio.store.theme.support.util.ThemeInitializer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class WpaperConfigService extends IntentService {

    /**
     * Only intents with this action are handled; startUpdate sets it, and onHandleIntent drops
     * everything else.
     */
    private static final String ACTION_GET_THEME_CONFIG = "com.kk.launcher.ACTION_GET_THEME_CONFIG";
    private static final String TAG = "WpaperConfigService";

    public WpaperConfigService() {
        super("WpaperConfigService");
    }

    /**
     * Runs on the IntentService worker thread, so the network and file I/O here stay off the UI
     * thread; any exception ends the run without a broadcast.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (!ACTION_GET_THEME_CONFIG.equals(action)) {
            return;
        }

        try {
            intent.getIntExtra("new_wallpaper_version", 0);

            String cfgUrl = getConfigUrl();
            // When neither the cached nor a freshly fetched URL is available, the built-in archive
            // address is used.
            cfgUrl = !TextUtils.isEmpty(cfgUrl) ? cfgUrl
                    : "http://wallpaper-config.example/theme_wallpaper/Wallpapers_cfg_cn.zip";

            String data = "";
            URL url = new URL(cfgUrl);
            // open connection
            URLConnection conn;
            try {
                conn = url.openConnection();
                // The archive is kept at a fixed cache path so the next run can compare its size
                // with the size the server reports.
                File f = new File(getCacheDir() + File.separator + "wallpaper.zip");
                if (conn != null) {
                    // getContentLength returns -1 when the server sends no length; a file length
                    // can never equal -1, so such responses are always downloaded again.
                    int length = conn.getContentLength();
                    if (!f.exists()) {
                        f.createNewFile();
                    }
                    // Download again only when the cached archive size differs from the server's
                    if (!f.exists() || f.length() != length) {
                        FileOutputStream fileOutput = new FileOutputStream(f);
                        InputStream connInput = null;
                        try {
                            connInput = conn.getInputStream();
                            ThemeConfigService.copyStream(connInput, fileOutput);
                            if (0L != length && length != -1) {
                                Log.e(TAG, "Download incomplete bytesCopied=0, length" + length);
                            }
                        } finally {
                            try {
                                fileOutput.close();
                            } finally {
                                if (connInput != null) {
                                    connInput.close();
                                }
                            }
                        }
                    }
                }
                data = readConfigFromZip(f);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Empty data means the archive could not be read or held no matching entry; in that
            // case the config file and the stored version stay as they were.
            if (data == null || data.length() == 0) {
                return;
            }

            int newVersionCode = ThemeInitializer.parseVersion(data);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            try {
                File cfgFile = new File(ThemeInitializer.configFilePath);
                FileOutputStream os = new FileOutputStream(cfgFile);
                try {
                    os.write(data.getBytes());
                } finally {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // This line is reached only after the config file was written, because a write failure
            // returns first; commit stores the version synchronously before the broadcast goes
            // out.
            sharedPreferences.edit().putInt("new_wallpaper_version", newVersionCode).commit();

            Intent broadCastIntent = new Intent();
            broadCastIntent.setAction("_WALLPAPER_ONLINE_ACTION");
            // setPackage limits delivery to receivers inside this app.
            broadCastIntent.setPackage(this.getPackageName());
            this.getApplication().sendBroadcast(broadCastIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the last saved config version (0 if none) and sends it as an extra; each call queues
     * one run of onHandleIntent.
     */
    public static void startUpdate(Context context) {
        SharedPreferences storePrefs = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = storePrefs.getInt("new_wallpaper_version", 0);
        Intent intent = new Intent(context, WpaperConfigService.class);
        intent.setPackage(context.getPackageName());
        intent.setAction(ACTION_GET_THEME_CONFIG);
        intent.putExtra("new_wallpaper_version", versionCode);
        context.startService(intent);
    }

    /**
     * Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000, which fits in an int.
     */
    private static final int CONFIG_REQUEST_INTERVAL = 2 * 24 * 60 * 60 * 1000;

    /**
     * Returns the wallpaper config URL. It fetches all three service URLs again when the cached
     * one is empty or older than CONFIG_REQUEST_INTERVAL, and it opens the prefs with
     * MODE_MULTI_PROCESS.
     */
    @SuppressLint("ApplySharedPref")
    public final String getConfigUrl() {
        SharedPreferences storePrefs = getSharedPreferences("store_pref_file",
                Context.MODE_MULTI_PROCESS);
        String url = storePrefs.getString("wallpaper_cfg_url", "");
        // A missing timestamp defaults to -1, so now minus -1 is far above 172,800,000 and the URL
        // is fetched again; a timestamp from 10 hours earlier (36,000,000 ms) reuses the cached
        // URL.
        if (!TextUtils.isEmpty(url)) {
            // 上次请求时间加上间隔大于当前时间，引用之前的url
            if (System.currentTimeMillis() - storePrefs
                    .getLong("last_req_service_cfg", -1) < CONFIG_REQUEST_INTERVAL) {
                return url;
            } else {
                url = null;
            }
        }
        if (TextUtils.isEmpty(url)) {
            // The result is indexed as theme URL at 0, wallpaper URL at 1 and tab URL at 2; all
            // three are saved with a fresh timestamp, and commit writes them before the method
            // returns.
            String[] urls = ThemeConfigService.fetchConfigUrls(getApplicationContext());

            String wallpaperCfg = urls[1];
            String themeCfgUrl = urls[0];
            String tabCfgUrl = urls[2];

            storePrefs.edit()
                    .putString("theme_cfg_url", themeCfgUrl)
                    .putString("wallpaper_cfg_url", wallpaperCfg)
                    .putString("tab_cfg_url", tabCfgUrl)
                    .putLong("last_req_service_cfg", System.currentTimeMillis()).commit();

            url = wallpaperCfg;

        }

        return url;
    }

    /**
     * Returns the text of the non-directory entries whose names end with either config suffix,
     * with lines joined and no separators kept. A later matching entry replaces an earlier one,
     * and "" is returned when nothing matches or the archive cannot be opened; the zip is closed
     * in finally.
     */
    public final String readConfigFromZip(File zip) {
        String data = "";
        ZipFile zipFile = null;

        try {
            String entryName = null;
            zipFile = new ZipFile(zip);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                entryName = entry.getName();
                if (entryName.endsWith("Wallpapers_cfg_cn.txt") || entryName.endsWith("Wallpapers_cfg_foreign.txt")) {
                    InputStream stream = zipFile.getInputStream(entry);
                    if (stream != null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                        String line;
                        StringBuffer buffer = new StringBuffer();
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line);
                        }
                        data = buffer.toString();
                    }
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Decodes an image from an http URI and saves a PNG copy through ThemeInitializer.saveBitmap;
     * any other scheme returns null with no network access. On an exception it shows the
     * network-unavailable toast, and the stream and connection are released in finally.
     */
    public static Bitmap fetchBitmap(Context context, Uri imgUrl) {
        Bitmap bitmap = null;

        if (imgUrl.getScheme().equals("http")) {

            String path = imgUrl.getPath();
            int fileNameIndexStart = path.lastIndexOf(".");
            int fileNameIndexEnd = path.lastIndexOf("/") + 1;
            // Takes the text between the last "/" and the last "." as the name: "/img/sea.jpg"
            // gives start 8 and end 5, so the name is "sea" and the file is "sea.png". With no
            // dot, start is -1 and the whole path is used.
            String sFileName = fileNameIndexEnd <= fileNameIndexStart
                    ? path.substring(fileNameIndexEnd, fileNameIndexStart) : path;
            InputStream is = null;
            HttpURLConnection connection = null;
            try {
                Pair<InputStream, HttpURLConnection> isAndConn = ThemeInitializer.openConnectionStream(context, imgUrl);
                is = isAndConn.first;
                connection = isAndConn.second;

                bitmap = BitmapFactory.decodeStream(is);

                ThemeInitializer.saveBitmap(bitmap, sFileName + ".png");

            } catch (Exception e) {
                ImageUtils.makeToastFromResource(context, StringIds.network_unavailable, Toast.LENGTH_SHORT)
                        .show();
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return bitmap;

    }
}
