/*
 * Describes one live-wallpaper entry and derives its local file locations from its type and title.
 * The storage roots are static and computed once from external storage. The constructor builds the
 * thumbnail, zip and resource-folder paths for every item, then sets the background and mask paths
 * by type. The two clock types get absolute background paths, while the other listed types get
 * paths relative to externalDir, matching how WallpaperAdapter joins them to the storage root
 * before checking them.
 */
package com.c.h.b.n.livewallpaper;

import android.os.Environment;

import java.io.File;

public class WallpaperItem {
    public static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String videoWallpaperDir = Environment.getExternalStorageDirectory() + File.separator + "VideoWallpaper";
    public static final String thumbDir = externalDir + "/.ThemePlay/wallpaper/thumb";

    public String title;
    public String type;
    public String thumbUrl;
    public String posterPath;
    public String zipPath;
    public String resDirPath;
    public String thumbPath;
    public String bgPath;
    public String maskPath;
    public String extraPath;
    public String downloadId;
    public int viewCount;

    public WallpaperItem(String type, String title) {
        this.title = title;
        this.type = type;
        // Type and title are joined with no separator: type "space" and title "Stars" give
        // thumb/spaceStars.png.
        thumbPath = thumbDir + File.separator + type + title + ".png";
        zipPath = externalDir + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + title + ".zip";
        resDirPath = externalDir + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + title;
        // Video and unlisted types leave bgPath and maskPath null, and a null type throws on this
        // switch.
        switch (type) {
            case "bezier_clock":
            case "hypnotic_clock":
                bgPath = externalDir + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + title + File.separator + "background.jpg";
                break;
            // paths below are relative to externalDir
            case "particle":
            case "xperiaz01":
            case "xperiaz02":
            case "xperiaz03":
                bgPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + title + File.separator + "background.jpg";
                break;
            case "type_water_ripple_wallpaper":
                bgPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + title + File.separator + "background.png";
                maskPath = ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + title + File.separator + "mask.png";
                break;
            case "type_video_wallpaper":

                break;
        }
    }
}
