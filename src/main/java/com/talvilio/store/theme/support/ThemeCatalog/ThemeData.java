package com.talvilio.store.theme.support.ThemeCatalog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable bean for one catalog theme. reset() puts an instance back to its defaults so it can
 * be reused.
 */
public class ThemeData implements Serializable {
    public String mCategoryName;
    public List<String> mCategoryNames = new ArrayList();
    public Double mZipSize;
    public String mImgFilePath;
    public String mImgUrl;
    public String mImgZipUrl;
    public boolean mIsApply = false;
    public boolean mIsLike;
    public boolean mIsNewStyleTheme;
    public boolean mIsTestTheme;
    public int mNewHotType = 0;
    public int mPosition;
    public String mThemeName;
    public String mThemePackageName;
    public List<String> mThemePreview = new ArrayList();
    public List<String> mThemeTags = new ArrayList();
    public long mThemeFileLastModified;
    public int mThemeId;
    public int mThemeLike;
    public int mThirdPartyThemeLikeNum;

    /**
     * Lists are emptied in place, not replaced, so any other holder of the same list sees it
     * cleared. mThemeTags keeps its contents.
     */
    public void reset() {
        this.mThemeName = null;
        this.mThemePackageName = null;
        this.mIsApply = false;
        this.mImgFilePath = null;
        this.mImgUrl = null;
        this.mPosition = 0;
        this.mThemeId = 0;
        this.mNewHotType = 0;
        this.mImgZipUrl = null;
        // After reset mZipSize is 0.0, while a new instance starts with null. A non-null value
        // does not prove the size was ever set.
        this.mZipSize = 0.0;
        this.mIsNewStyleTheme = false;
        this.mThemeFileLastModified = 0;
        this.mIsTestTheme = false;
        this.mThemeLike = 0;
        this.mThirdPartyThemeLikeNum = 0;
        this.mIsLike = false;
        this.mCategoryNames.clear();
        this.mThemePreview.clear();
        this.mCategoryName = null;
    }

    /**
     * Debug text only. mThemeTags is not included, and lists print through their own toString.
     */
    public String toString() {
        return "ThemeDataBeans{" +
                "mThemeName='" + this.mThemeName + '\'' +
                ", mThemePackageName='" + this.mThemePackageName + '\'' +
                ", mIsApply=" + this.mIsApply +
                ", mImgFilePath='" + this.mImgFilePath + '\'' +
                ", mImgUrl='" + this.mImgUrl + '\'' +
                ", mPosition=" + this.mPosition +
                ", mThemeId=" + this.mThemeId +
                ", mNewHotType=" + this.mNewHotType +
                ", mImgZipUrl='" + this.mImgZipUrl + '\'' +
                ", mZipSize" + this.mZipSize +
                ", mIsNewStyleTheme=" + this.mIsNewStyleTheme +
                ", mThemeFileLastModified=" + this.mThemeFileLastModified +
                ", mIsTestTheme=" + this.mIsTestTheme +
                ", mThemeLike=" + this.mThemeLike +
                ", mThirdPartyThemeLikeNum=" + this.mThirdPartyThemeLikeNum +
                ", mIsLike=" + this.mIsLike +
                ", mCategoryNames=" + this.mCategoryNames +
                ", mThemePreview=" + this.mThemePreview +
                ", mCategoryName='" + this.mCategoryName + '\'' +
                '}';
    }
}
