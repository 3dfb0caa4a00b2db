/*
 * Downloads and stores the theme store's configuration on an IntentService worker thread.
 * startThemeConfigRequest sends the action that onHandleIntent handles. The handler resolves the
 * config zip URL, which is cached in shared preferences for 48 hours and otherwise fetched from a
 * chain of endpoints. It downloads the zip into the cache directory only when its size or
 * modification time differ, extracts the config text and writes it to the theme config file. It
 * then sets preference flags, broadcasts, and fetches the label config, replacing the local label
 * file only when the server's version is newer.
 */
package com.talvilio.store.theme.config;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.common.device.id.GaidProvider;
import com.talvilio.store.theme.support.util.ThemeStorage;
import com.talvilio.net.http.HttpFetcher;
import com.charging.model.MobiOfferService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService handles queued intents one at a time on a single worker thread, so the blocking
 * network and file calls below stay off the main thread.
 */
public class ThemeConfigService extends IntentService {

    /**
     * The name given to super is used for the worker thread.
     */
    public ThemeConfigService() {
        super("ThemeConfigService");
    }

    /**
     * Returns only the first line of the stored file, or null when the file is empty, and throws
     * when it is missing. The theme config is stored as one line because readConfigFromZip drops
     * line breaks, so this line is the whole config.
     */
    public static String readThemeConfig() throws Exception {
        String ret = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(new File(getThemeConfigPath())));
            ret = reader.readLine();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        return ret;
    }

    /**
     * Built by plain concatenation, so ThemeStorage.dataDirPath must already end with a separator.
     */
    public static String getThemeConfigPath() {
        return ThemeStorage.dataDirPath + "theme_config_new2";
    }

    public static String getThemeLabelConfigPath() {
        return ThemeStorage.dataDirPath + "theme_label_config";
    }

    /**
     * Like readThemeConfig: returns the first line of the label file, null if it is empty, and
     * throws if it is missing.
     */
    public static String readThemeLabelConfig() throws Exception {
        String ret = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(new File(ThemeConfigService.getThemeLabelConfigPath())));
            ret = reader.readLine();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        return ret;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Only intents carrying the action set by startThemeConfigRequest are processed; anything
        // else returns at once.
        if (intent == null) {
            return;
        }

        if (!"com.welrovan.theme.ACTION_GET_THEME_CONFIG".equals(intent.getAction())) {
            return;
        }

        try {
            // getThemeConfigUrl may block on the network; the built-in zip URL is used when it
            // yields an empty result.
            String cfgUrl = getThemeConfigUrl();
            if (TextUtils.isEmpty(cfgUrl)) {
                cfgUrl =
                        "http://themes.example/theme_wallpaper/Themes_cfg_cn.zip";
            }

            // If the download or extraction throws, cfgReq stays empty, new JSONObject("") below
            // throws, and the outer catch skips every later step.
            String cfgReq = "";
            URL url = new URL(cfgUrl);
            try {
                URLConnection conn = url.openConnection();
                // The zip keeps a fixed name in the cache dir, so the copy from the last run can
                // be compared with the server's copy and reused.
                File cfgZipFile = new File(getCacheDir() + File.separator
                        + "theme.zip");

                if (conn != null) {
                    int length = conn.getContentLength();
                    long modified = conn.getLastModified();

                    // On a first run this leaves a zero-length file, which differs from any
                    // positive content length and so forces a download.
                    if (!cfgZipFile.exists()) {
                        cfgZipFile.createNewFile();
                    }

                    // Downloads again when the sizes differ, the server sends no Last-Modified
                    // (0), or the local time differs. Example: the cached zip is 5000 bytes with
                    // time M and the server reports 5000 and M, so the cached zip is reused. A
                    // content length of -1 (unknown) never equals a file length, so it always
                    // downloads.
                    if (!cfgZipFile.exists()
                            || cfgZipFile.length() != length
                            || modified == 0
                            || cfgZipFile.lastModified() != modified) {
                        // Opening the stream truncates the cached zip. copyStream closes both
                        // streams itself, so the close in finally is a repeat close.
                        FileOutputStream fos = new FileOutputStream(cfgZipFile);
                        try {
                            copyStream(conn.getInputStream(), fos);
                            if (0 != length && length != -1) {
                                Log.e("ThemeConfigService",
                                        "Download incomplete bytesCopied=0, length"
                                                + length);
                            }
                        } finally {
                            fos.close();
                        }
                        // Stamping the server's time on the local file is what lets the next run's
                        // comparison match.
                        if (modified != 0) {
                            cfgZipFile.setLastModified(modified);
                        }
                    }

                }
                // Runs even when the connection is null or the download was skipped, reading
                // whatever zip is in the cache.
                cfgReq = readConfigFromZip(cfgZipFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject cfgJson = new JSONObject(cfgReq);
            // optInt gives 0 when config_version is missing.
            int version = cfgJson.optInt("config_version");

            File cfgFile = new File(getThemeConfigPath());
            String lastVerCfgStr = null;
            // On a first run the data directory may not exist yet, so the parent directories are
            // created before the file.
            if (!cfgFile.exists()) {
                cfgFile.getParentFile().mkdirs();
                cfgFile.createNewFile();
            } else {
                try {
                    lastVerCfgStr = readThemeConfig();
                } catch (Exception e) {
                }

                if (!TextUtils.isEmpty(lastVerCfgStr)) {
                    try {
                        JSONObject json = new JSONObject(lastVerCfgStr);
                        json.optInt("config_version");
                    } catch (Exception e) {
                    }
                }
            }

            // Written with commit before the config file, using the multi-process preference file
            // that the URL getters also use.
            getSharedPreferences("store_pref_file",
                    Context.MODE_MULTI_PROCESS).edit()
                    .putBoolean("THEME_NEW", true).commit();
            // Overwrites the stored config with no version comparison.
            writeTextToFile(cfgReq, cfgFile);
            // startThemeConfigRequest reads this value the next time it builds a request.
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit().putInt("extra_theme_version", version).commit();
            // getJSONArray throws when themes is missing. That skips the broadcast and the label
            // download, but the config file and preferences above have already been updated.
            JSONArray themeDescs = cfgJson.getJSONArray("themes");

            for (int i = 0; i < themeDescs.length(); i++) {
                JSONObject themeDesc = themeDescs.getJSONObject(i);
                themeDesc.optString("theme_preview");
                themeDesc.optString("package_name");
            }

            // Sent through the Application context with no extras.
            Intent broadcast = new Intent();
            broadcast.setAction("action_uninstalled_theme");
            getApplication().sendBroadcast(broadcast);

            // getThemeConfigUrl has just refreshed the shared timestamp, so this normally returns
            // the cached tab URL without another network call.
            String tabUrl = getTabConfigUrl();
            downloadLabelConfig(getApplicationContext(), tabUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the stored version (0 if none) into the intent as an extra. onHandleIntent checks only
     * the action.
     */
    public static void startThemeConfigRequest(Context context) {
        int version = PreferenceManager.getDefaultSharedPreferences(context).getInt("extra_theme_version", 0);
        Intent intent = new Intent(context, ThemeConfigService.class);
        intent.setAction("com.welrovan.theme.ACTION_GET_THEME_CONFIG");
        intent.putExtra("extra_theme_version", version);
        context.startService(intent);
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Errors are printed, not thrown, so a caller
     * cannot tell a partial copy from a full one. Closing the buffered wrappers also closes in and
     * out.
     */
    public static void copyStream(InputStream in, OutputStream out) {
        final int BUFFER_SIZE = 1024 * 8;
        BufferedInputStream is = new BufferedInputStream(in, BUFFER_SIZE);
        BufferedOutputStream os = new BufferedOutputStream(out, BUFFER_SIZE);
        byte[] bytes = new byte[BUFFER_SIZE];
        try {
            int count = is.read(bytes, 0, BUFFER_SIZE);
            while (count != -1) {
                os.write(bytes, 0, count);
                count = is.read(bytes, 0, BUFFER_SIZE);
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the URLs of the config files: [0] the theme config URL,
     * [1] the wallpaper config URL, [2] the tag config URL.
     */
    public static String[] fetchConfigUrls(Context context) {
        // Tries three endpoints in order and stops at the first whose reply has a non-empty
        // theme_cfg. optString returns an empty string for a missing key, so a reply without
        // theme_cfg counts as a failure.
        String themeConfigUrl = null;
        String wallpaperConfigUrl = null;
        String tagConfigUrl = null;
        Bundle args = new Bundle();
        // The same gaid and country arguments go with every attempt.
        args.putString("gaid", GaidProvider.getGaid(context));
        args.putString("country", MobiOfferService.getCountry(context));
        try {
            String ret = HttpFetcher.fetchText(
                    "http://config.example/cfg/get_new_cfg_zip.php", args);
            JSONObject json = new JSONObject(ret);
            themeConfigUrl = json.optString("theme_cfg");
            wallpaperConfigUrl = json.optString("wallpaper_cfg");
            tagConfigUrl = json.optString("theme_tag_cfg");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the theme URL decides success; the wallpaper and tag URLs may still be empty.
        if (!TextUtils.isEmpty(themeConfigUrl)) {
            return new String[]{themeConfigUrl, wallpaperConfigUrl,
                    tagConfigUrl};
        }

        try {
            String ret = HttpFetcher.fetchText(
                    "http://203.0.113.10/cfg/get_new_cfg_zip.php", args);
            JSONObject json = new JSONObject(ret);
            themeConfigUrl = json.optString("theme_cfg");
            wallpaperConfigUrl = json.optString("wallpaper_cfg");
            tagConfigUrl = json.optString("theme_tag_cfg");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(themeConfigUrl)) {
            return new String[]{themeConfigUrl, wallpaperConfigUrl,
                    tagConfigUrl};
        }

        try {
            String ret = HttpFetcher.fetchText(
                    "http://203.0.113.11/cfg/get_new_cfg_zip.php", args);
            JSONObject json = new JSONObject(ret);
            themeConfigUrl = json.optString("theme_cfg");
            wallpaperConfigUrl = json.optString("wallpaper_cfg");
            tagConfigUrl = json.optString("theme_tag_cfg");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The last attempt is returned whatever it holds. Elements are null if every fetch or
        // parse threw, or empty strings if a reply parsed without the keys.
        return new String[]{themeConfigUrl, wallpaperConfigUrl, tagConfigUrl};
    }

    /**
     * The lint warning is suppressed because commit is used instead of apply.
     */
    @SuppressLint("ApplySharedPref")
    public final String getThemeConfigUrl() {
        final String STORE_PRE_FILE = "store_pref_file";

        SharedPreferences pref = getSharedPreferences(STORE_PRE_FILE,
                Context.MODE_MULTI_PROCESS);
        // The cached URL is reused while less than 48 hours (172,800,000 ms) have passed since
        // last_req_service_cfg. Example: stored at time T, a call at T+47h returns the cache and a
        // call at T+49h refetches. A missing timestamp (-1) makes the difference huge and forces a
        // refetch.
        String themeConfigUrl = pref.getString("theme_cfg_url", "");
        if (!TextUtils.isEmpty(themeConfigUrl)) {
            long now = System.currentTimeMillis();
            long last = pref.getLong("last_req_service_cfg", -1);
            long interval = 48 * 60 * 60 * 1000; // 48 hour
            if (now - last < interval) {
                return themeConfigUrl;
            } else {
                themeConfigUrl = null;
            }
        }

        if (TextUtils.isEmpty(themeConfigUrl)) {
            // A refetch rewrites all three URLs and the shared timestamp, even when they are
            // empty. Putting a null string removes that key.
            String[] csr = fetchConfigUrls(getApplicationContext());
            themeConfigUrl = csr[0];
            String wallpaperConfigUrl = csr[1];
            String tabConfigUrl = csr[2];

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("theme_cfg_url", themeConfigUrl);
            editor.putString("wallpaper_cfg_url", wallpaperConfigUrl);
            editor.putString("tab_cfg_url", tabConfigUrl);
            editor.putLong("last_req_service_cfg", System.currentTimeMillis());
            // commit writes synchronously, so getTabConfigUrl, called later in the same handler,
            // sees the new values.
            editor.commit();
        }

        return themeConfigUrl;
    }

    /**
     * Scans every non-directory entry, and the last matching entry in zip order wins. Returns an
     * empty string when no entry matches or the zip cannot be opened, because every exception is
     * caught.
     */
    public final String readConfigFromZip(File cfgZipFile) {
        String cfgStr = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(cfgZipFile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }

                String fileName = entry.getName();
                if (fileName.endsWith("Themes_cfg_foreign.txt")
                        || fileName.endsWith("Themes_cfg_cn.txt")) {
                    InputStream is = zipFile.getInputStream(entry);
                    if (is != null) {
                        // Decodes the entry as UTF-8.
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(is, "UTF-8"));
                        StringBuffer cfgBuf = new StringBuffer();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            // readLine strips line terminators, so the lines are joined with
                            // nothing between them and the result is a single line.
                            cfgBuf.append(line);
                        }

                        cfgStr = cfgBuf.toString();
                    }
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the ZipFile also closes the entry streams opened from it.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return cfgStr;
    }

    public final void sendLabelDownloadBroadcast(Context context) {
        Intent broadcast = new Intent();
        // The action is prefixed with this app's package name.
        broadcast.setAction(context.getPackageName()
                + ".action_theme_download_label");
        getApplication().sendBroadcast(broadcast);
    }

    public final void downloadLabelConfig(Context context, String url) {
        // 获取label文件更新
        boolean needUpdate = false;
        // Fetches the label JSON, checks its structure, compares its config_version with the
        // stored copy and writes it only when needed. Every failure is caught and printed.
        String reqStr = null;
        int serverVersion = 0;

        try {
            reqStr = HttpFetcher.fetchText(url, new Bundle());
            JSONObject json = new JSONObject(reqStr);
            // getJSONArray throws JSONException when data or any of the four arrays is missing, so
            // a malformed reply is never written.
            JSONObject labels = json.getJSONObject("data");
            labels.getJSONArray("Style");
            labels.getJSONArray("Shape");
            labels.getJSONArray("Color");
            labels.getJSONArray("Life");

            serverVersion = json.optInt("config_version");
            File labelFile = new File(getThemeLabelConfigPath());
            String localVer = null;
            int localVersion = 0;
            // A newly created label file is always filled, whatever the server's version.
            if (!labelFile.exists()) {
                labelFile.getParentFile().mkdirs();
                labelFile.createNewFile();
                needUpdate = true;
            } else {
                try {
                    localVer = readThemeLabelConfig();
                } catch (Exception e) {
                }

                // If the local file is empty or unreadable, localVersion stays 0, so any positive
                // server version replaces it.
                if (!TextUtils.isEmpty(localVer)) {
                    try {
                        localVersion = new JSONObject(localVer)
                                .optInt("config_version");
                    } catch (Exception e) {
                    }
                }
            }

            // Example: local version 3 and server version 4 means write and broadcast; local 4 and
            // server 4 means the file is kept.
            if (needUpdate || localVersion < serverVersion) {
                try {
                    writeTextToFile(reqStr, labelFile);
                    // Broadcast only after the write succeeds, because a write exception jumps
                    // past it.
                    sendLabelDownloadBroadcast(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FileWriter truncates the file and encodes with the platform default charset. Exceptions
     * propagate to the caller after the writer is closed.
     */
    public final void writeTextToFile(String text, File file) throws Exception {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(text);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * Works like getThemeConfigUrl, but returns element 2. Both methods share
     * last_req_service_cfg, so the cached tab and theme URLs expire together.
     */
    public final String getTabConfigUrl() {
        final String STORE_PRE_FILE = "store_pref_file";

        SharedPreferences pref = getSharedPreferences(STORE_PRE_FILE,
                Context.MODE_MULTI_PROCESS);
        String tabConfigUrl = pref.getString("tab_cfg_url", "");
        if (!TextUtils.isEmpty(tabConfigUrl)) {
            long now = System.currentTimeMillis();
            long last = pref.getLong("last_req_service_cfg", -1);
            long interval = 48 * 60 * 60 * 1000; // 48 hour
            if (now - last < interval) {
                return tabConfigUrl;
            } else {
                tabConfigUrl = null;
            }
        }

        if (TextUtils.isEmpty(tabConfigUrl)) {
            String[] csr = fetchConfigUrls(getApplicationContext());
            tabConfigUrl = csr[2];
            String wallpaperConfigUrl = csr[1];
            String themeConfigUrl = csr[0];

            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            pref.edit().putString("theme_cfg_url", themeConfigUrl)
                    .putString("wallpaper_cfg_url", wallpaperConfigUrl)
                    .putString("tab_cfg_url", tabConfigUrl)
                    .putLong("last_req_service_cfg", System.currentTimeMillis())
                    .apply();
        }

        return tabConfigUrl;
    }

}
