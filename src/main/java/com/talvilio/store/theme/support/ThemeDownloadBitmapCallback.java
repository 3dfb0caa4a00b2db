/*
 * A Picasso target that blurs a loaded bitmap into the download screen's root view, passing 16 and
 * 2 to blurIntoViewScaled.
 */
package com.talvilio.store.theme.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.image.util.ImageUtils;
import com.talvilio.store.theme.ThemeDownloadActivity;

public class ThemeDownloadBitmapCallback implements Target {
    public final ThemeDownloadActivity activity;

    public ThemeDownloadBitmapCallback(ThemeDownloadActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * A failed load, the placeholder stage and a null bitmap all leave the root view unchanged.
     */
    @Override
    public void onBitmapFailed(Drawable drawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if(bitmap != null) {
            ImageUtils.blurIntoViewScaled(bitmap, this.activity.downloadRoot, 16f, 2f);
        }
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}
