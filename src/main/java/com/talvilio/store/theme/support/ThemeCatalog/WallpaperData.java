/*
 * Serializable record of one wallpaper entry: URIs, thumbnail path, name, description, category,
 * flags and ordering. reset returns the object to a freshly constructed state.
 */
package com.talvilio.store.theme.support.ThemeCatalog;

import java.io.Serializable;

public class WallpaperData implements Serializable {
    public int stat = 0;
    public String category;
    public String description;
    public String extraInfo;
    public boolean isChecked;
    public boolean isFree = true;
    public int sortOrder;
    public String thumbPath;
    public String thumbUri;
    public String uri;
    public String wallpaperName;

    /**
     * Every field gets its declared default back, including isFree as true, so a reset object
     * matches a new one.
     */
    public void reset() {
        this.uri = null;
        this.thumbUri = null;
        this.thumbPath = null;
        this.wallpaperName = null;
        this.description = null;
        this.isFree = true;
        this.category = null;
        this.stat = 0;
        this.extraInfo = null;
        this.sortOrder = 0;
        this.isChecked = false;
    }

    /**
     * Debug text; extraInfo, sortOrder and isChecked are left out, and the labels differ from the
     * field names.
     */
    public String toString() {
        return "WallapaperDataBeans{" +
                "WallpaperUri='" + this.uri + '\'' +
                ", WallpaperThumbUri='" + this.thumbUri + '\'' +
                ", WallpaperThumbPath='" + this.thumbPath + '\'' +
                ", WallpaperName='" + this.wallpaperName + '\'' +
                ", isFress=" + this.isFree +
                ", stat=" + this.stat +
                ", describtion='" + this.description + '\'' +
                ", WallpaperCategory='" + this.category + '\'' +
                '}';
    }
}
