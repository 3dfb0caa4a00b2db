/*
 * Fetches three remote wallpaper catalogs on a background thread and merges them into one list:
 * live wallpapers first, then water ripples, then video wallpapers. The list goes to listener on
 * the UI thread. Each loader catches its own network and JSON errors and returns the items it had
 * parsed before failing. The live and ripple catalogs take two steps: a config endpoint returns a
 * "data" URL, and the document at that URL holds config_version and a "data" array of entries.
 */
package com.c.h.b.n.livewallpaper;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.talvilio.net.http.HttpFetcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveWallpaperLoadTask extends AsyncTask<Void, Void, ArrayList<WallpaperItem>> {

    public interface WallpaperLoadCallback {
        void onLoadFinished(List<WallpaperItem> data);
    }

    public WallpaperLoadCallback listener = null;

    /**
     * The addAll order fixes display order. A source that fails adds an empty or partial list
     * without affecting the other two.
     */
    @Override
    public ArrayList<WallpaperItem> doInBackground(Void... params) {
        ArrayList<WallpaperItem> c = new ArrayList<WallpaperItem>();
        ArrayList<WallpaperItem> liveItems = loadLiveWallpapers();
        ArrayList<WallpaperItem> ripples = loadWaterRipples();
        List<WallpaperItem> list = loadWallpapers();
        c.addAll(liveItems);
        c.addAll(ripples);
        c.addAll(list);
        return c;
    }

    /**
     * Characters in the allow string stay as they are, so separators such as ":" "/" "?" "&" "="
     * and existing "%" escapes survive. Spaces and other characters are percent-encoded, e.g. "a
     * b.mp4" becomes "a%20b.mp4".
     */
    public String encodeUrl(String url) {
        String encodeUrl = Uri.encode(url, "-![.:/,%?&=]");
        return encodeUrl;
    }

    @Override
    public void onPostExecute(ArrayList<WallpaperItem> wallpaperItems) {
        super.onPostExecute(wallpaperItems);
        if (listener != null) {
            listener.onLoadFinished(wallpaperItems);
        }
    }

    /**
     * Each entry becomes a type_video_wallpaper item. optString yields "" for a missing URL, but
     * getInt throws when video_views is missing, which ends parsing at that entry.
     */
    private List<WallpaperItem> loadWallpapers() {
        List<WallpaperItem> videoWallpaper = new ArrayList<>();
        try {
            String response = HttpFetcher.fetchText("http://203.0.113.20/video_wallpapers/video_cfg.txt",new Bundle());
            JSONObject jsonObj = new JSONObject(response);
            JSONArray jsonArray = jsonObj.getJSONArray("video_wallpapers");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String title = item.getString("video_name");
                WallpaperItem wallpaper = new WallpaperItem("type_video_wallpaper", title);
                wallpaper.viewCount = item.getInt("video_views");
                wallpaper.thumbUrl = item.optString("thumbnail_url");
                wallpaper.posterPath = item.optString("video_url");
                wallpaper.thumbUrl = encodeUrl(wallpaper.thumbUrl);
                wallpaper.posterPath = encodeUrl(wallpaper.posterPath);
                videoWallpaper.add(wallpaper);
            }
            // The reversal runs only after the whole array is parsed, so a mid-loop exception
            // returns the earlier items in JSON order.
            Collections.reverse(videoWallpaper);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return videoWallpaper;
    }

    /**
     * Performs the two-step fetch by hand with 8000 ms connect and read timeouts on each request.
     */
    private ArrayList<WallpaperItem> loadWaterRipples()
    {
        HttpURLConnection connection = null;
        URL url;
        ArrayList<WallpaperItem> items = new ArrayList<WallpaperItem>();
        try {
            url = new URL("http://203.0.113.10/cfg/get_water_ripple_wallpaper_cfg.php");
            connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(8000);
            connection.setConnectTimeout(8000);
            InputStream in = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line=reader.readLine()) != null){
                response.append(line);
            }
            reader.close();
            in.close();
            connection.disconnect();
            JSONObject jsonObj = new JSONObject(response.toString());
            String dataUrl = jsonObj.getString("data");
            url = new URL(dataUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setRequestMethod("GET");
            in = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            response = new StringBuilder();
            while ((line=reader.readLine()) != null){
                response.append(line);
            }
            reader.close();
            in.close();
            connection.disconnect();
            jsonObj = new JSONObject(response.toString());
            // getString throws when config_version is absent, which skips the whole array and
            // returns no items.
            String config_ver = jsonObj.getString("config_version");
            JSONArray array = jsonObj.getJSONArray("data");
            for (int i = 0; i < array.length(); i++){
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("wallpaper_name");
                WallpaperItem item = new WallpaperItem("type_water_ripple_wallpaper", name);
                item.downloadId = obj.getString("wallpaper_url");
                item.thumbUrl = obj.getString("wallpaper_preview");
                String size = obj.getString("wallpaper_size");
                try {
                    // wallpaper_size is in bytes, e.g. "1572864" becomes "1.50" MB, formatted in
                    // the default locale. A non-numeric size leaves extraPath unset but keeps the
                    // item.
                    double mb = Double.parseDouble(size) / 1024 / 1024;
                    item.extraPath = String.format("%.2f", mb);
                }catch (Exception e){}
                items.add(item);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            // Disconnects whichever connection was opened last if an exception cut the sequence
            // short.
            if (connection != null){
                connection.disconnect();
            }
        }
        return items;
    }

    /**
     * Unlike the other loaders, the item type comes from each entry's wallpaper_type, held in the
     * local named url.
     */
    private ArrayList<WallpaperItem> loadLiveWallpapers(){
        ArrayList<WallpaperItem> items = new ArrayList<WallpaperItem>();
        try {
            String response = HttpFetcher.fetchText("http://203.0.113.10/cfg/get_live_wallpaper_cfg.php",new Bundle());
            JSONObject jsonObj = new JSONObject(response);
            String dataUrl = jsonObj.getString("data");
            response = HttpFetcher.fetchText(dataUrl,new Bundle());
            jsonObj = new JSONObject(response);
            int config_ver = jsonObj.getInt("config_version");
            JSONArray array = jsonObj.getJSONArray("data");
            for (int i = 0; i < array.length(); i++){
                jsonObj = array.getJSONObject(i);
                String name = jsonObj.getString("wallpaper_name");
                String url = jsonObj.getString("wallpaper_type");
                WallpaperItem item = new WallpaperItem(url,name);
                item.downloadId = jsonObj.getString("wallpaper_url");
                item.thumbUrl = jsonObj.getString("wallpaper_preview");
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return items;
    }
}
