/*
 * Runnable that ends the wait for a wallpaper category load. It dismisses the activity's progress
 * indicator, then shows a short timeout toast only when the activity's wallpaper list exists but
 * is empty; a null list shows no toast.
 */
package com.talvilio.store.theme.support;

import android.widget.Toast;

import com.image.util.ImageUtils;
import com.talvilio.store.theme.WallpaperEachCategoryActivity;

public class CategoryTimeoutTask implements Runnable
{
    public final WallpaperEachCategoryActivity activity;
    
    public CategoryTimeoutTask (WallpaperEachCategoryActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run() 
    {
        WallpaperEachCategoryActivity.dismissProgress(activity);
        if (null != this.activity.wallpapers 
            && this.activity.wallpapers.size() <= 0)
        {
            ImageUtils.makeToast(activity, "Time out, please check later", Toast.LENGTH_SHORT).show();
        }
    }

}
