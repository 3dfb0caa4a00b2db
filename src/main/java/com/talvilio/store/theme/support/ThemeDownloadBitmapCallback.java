package com.talvilio.store.theme.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.c.l.a.e0;
import com.c.l.a.v;
import com.image.util.ImageUtils;
import com.talvilio.store.theme.ThemeDownloadActivity;

public class ThemeDownloadBitmapCallback implements e0 {
    public final ThemeDownloadActivity activity;

    public ThemeDownloadBitmapCallback(ThemeDownloadActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The Drawable callbacks do nothing, so the background is left unchanged.
     */
    @Override
    public void a(Drawable drawable) {
    }

    @Override
    public void a(Bitmap bitmap, v.d from) {
        if(bitmap != null) {
            // A blurred, scaled copy of the loaded bitmap is drawn into downloadRoot. A null
            // bitmap changes nothing.
            ImageUtils.blurIntoViewScaled(bitmap, this.activity.downloadRoot, 16f, 2f);
        }
    }

    @Override
    public void b(Drawable drawable) {
    }
}
