/*
 * Describes a theme by its name, package and class, with paths to its assets.
 */
package com.welrovan.app.core.model;

public class ThemeEntry {
    public String iconPath;
    public String wallpaperPath;
    public String packageName;
    public String previewPath;
    public int version;
    public String themeName;
    public String className;

    public ThemeEntry(String theme, String pkg, String icon, int version, String preview, String className) {
        this.themeName = theme;
        this.packageName = pkg;
        this.iconPath = icon;
        this.version = version;
        this.previewPath = preview;
        this.className = className;
    }

    /**
     * In this wallpaper form iconPath and previewPath stay null and version stays 0, while the
     * other constructor leaves wallpaperPath null.
     */
    public ThemeEntry(String theme, String pkg, String wallpaper, String className) {
        this.themeName = theme;
        this.packageName = pkg;
        this.wallpaperPath = wallpaper;
        this.className = className;
    }
}
