/*
 * Checks that ThemeInitializer's paths and ThemeStorage agree on where theme folders and the
 * cached wallpaper config live. After ThemeInitializer.initialize, files unpacked into
 * themeDirPath plus a theme name are found by each of the path forms the screens use. A config
 * JSON written to configFilePath is then read back with getCachedData and parsed into a version
 * number and WallpaperData fields. Both tests call initialize before touching these static paths.
 */
package com.talvilio.store.theme.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvilio.store.theme.support.ThemeCatalog.WallpaperData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** The store's theme folders and its cached wallpaper config. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStorageTest {

    /**
     * Replaces the whole file with the text encoded as UTF-8.
     */
    private static void write(String path, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void downloadApplyMineAndIconPackPathsMeetInOneThemeFolder() throws IOException {
        ThemeInitializer.initialize();
        // The download unpacks "Blue.zip" into this folder.
        String unpacked = ThemeStorage.themeDirPath + "Blue" + "/";
        // mkdir creates only the last level, so themeDirPath itself must already exist once
        // initialize has run.
        new File(unpacked).mkdir();
        write(unpacked + "wallpaper.jpg", "jpg");
        write(unpacked + "icon_pack_cfg.xml", "<config/>");
        write(unpacked + "camera.png", "png");

        // The folder's parent equals themeDirPath, so appending a name to themeDirPath yields a
        // direct child folder; File ignores the trailing separator.
        assertEquals(new File(ThemeStorage.themeDirPath), new File(unpacked).getParentFile());
        // Apply, Mine, IconPack and IconCache build their paths like this.
        assertTrue(ThemeStorage.fileExists(ThemeStorage.themeDirPath + "Blue" + "/wallpaper.jpg"));
        assertTrue(new File(ThemeStorage.themeDirPath + "Blue").isDirectory());
        assertTrue(ThemeStorage.fileExists(ThemeStorage.themeDirPath + "Blue" + File.separator + "icon_pack_cfg.xml"));
        assertTrue(ThemeStorage.fileExists(ThemeStorage.themeDirPath + "Blue" + "/" + "camera" + ".png"));
    }

    @Test
    public void cachedWallpaperConfigFillsTheFieldsTheScreensRead() throws IOException {
        ThemeInitializer.initialize();
        // One wallpaper entry with config version 7, its thumbnail URL carrying a query string.
        write(ThemeInitializer.configFilePath, "{\"config_version\":7,\"wallpapers\":[{"
                + "\"wallpaper_name\":\"Sea\",\"wallpaper_url\":\"http://wallpaper-config.example/sea.jpg\","
                + "\"thumb_url\":\"http://wallpaper-config.example/thumb/sea_small.jpg?v=2\","
                + "\"category_id\":3,\"category_name\":\"Scenery\",\"latest\":true}]}");

        String cached = ThemeInitializer.getCachedData();
        assertEquals(7, ThemeInitializer.parseVersion(cached));
        List<WallpaperData> wallpapers = ThemeInitializer.parseWallpapers(cached);
        assertEquals(1, wallpapers.size());
        WallpaperData sea = wallpapers.get(0);
        assertEquals("Sea", sea.wallpaperName);
        assertEquals("http://wallpaper-config.example/sea.jpg", sea.uri);
        assertEquals("http://wallpaper-config.example/thumb/sea_small.jpg?v=2", sea.thumbUri);
        // Where WpaperConfigService.fetchBitmap caches the thumbnail.
        assertEquals(ThemeInitializer.rootPath + "sea_small.png", sea.thumbPath);
        // category_id fills sortOrder, category_name fills extraInfo, and latest true sets
        // isChecked.
        assertEquals(3, sea.sortOrder);
        assertEquals("Scenery", sea.extraInfo);
        assertTrue(sea.isChecked);
    }
}
