package com.talvilio.store.theme.support.ThemeCatalog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable bean for one catalog theme. reset() puts an instance back to its defaults so it can
 * be reused.
 */
public class ThemeData implements Serializable {
    public String categoryName;
    public List<String> categoryNames = new ArrayList();
    public Double zipSize;
    public String imgFilePath;
    public String imgUrl;
    public String imgZipUrl;
    public boolean isApply = false;
    public boolean isLike;
    public boolean isNewStyleTheme;
    public boolean isTestTheme;
    public int newHotType = 0;
    public int position;
    public String themeName;
    public String themePackageName;
    public List<String> themePreview = new ArrayList();
    public List<String> themeTags = new ArrayList();
    public long themeFileLastModified;
    public int themeId;
    public int themeLike;
    public int thirdPartyThemeLikeNum;

    /**
     * Lists are emptied in place, not replaced, so any other holder of the same list sees it
     * cleared. themeTags keeps its contents.
     */
    public void reset() {
        this.themeName = null;
        this.themePackageName = null;
        this.isApply = false;
        this.imgFilePath = null;
        this.imgUrl = null;
        this.position = 0;
        this.themeId = 0;
        this.newHotType = 0;
        this.imgZipUrl = null;
        // After reset zipSize is 0.0, while a new instance starts with null. A non-null value
        // does not prove the size was ever set.
        this.zipSize = 0.0;
        this.isNewStyleTheme = false;
        this.themeFileLastModified = 0;
        this.isTestTheme = false;
        this.themeLike = 0;
        this.thirdPartyThemeLikeNum = 0;
        this.isLike = false;
        this.categoryNames.clear();
        this.themePreview.clear();
        this.categoryName = null;
    }

    /**
     * Debug text only. themeTags is not included, and lists print through their own toString.
     */
    public String toString() {
        return "ThemeDataBeans{" +
                "themeName='" + this.themeName + '\'' +
                ", themePackageName='" + this.themePackageName + '\'' +
                ", isApply=" + this.isApply +
                ", imgFilePath='" + this.imgFilePath + '\'' +
                ", imgUrl='" + this.imgUrl + '\'' +
                ", position=" + this.position +
                ", themeId=" + this.themeId +
                ", newHotType=" + this.newHotType +
                ", imgZipUrl='" + this.imgZipUrl + '\'' +
                ", zipSize=" + this.zipSize +
                ", isNewStyleTheme=" + this.isNewStyleTheme +
                ", themeFileLastModified=" + this.themeFileLastModified +
                ", isTestTheme=" + this.isTestTheme +
                ", themeLike=" + this.themeLike +
                ", thirdPartyThemeLikeNum=" + this.thirdPartyThemeLikeNum +
                ", isLike=" + this.isLike +
                ", categoryNames=" + this.categoryNames +
                ", themePreview=" + this.themePreview +
                ", categoryName='" + this.categoryName + '\'' +
                '}';
    }
}
