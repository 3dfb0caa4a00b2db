/*
 * A Picasso target for one preview image in the download screen's pager, bound to its position. On
 * load it stores the bitmap in the activity's previewBitmaps at that position and shows it in the
 * ImageView the preview adapter still caches for that page, if it is alive. The first preview also
 * sizes and places the pager from its own aspect ratio. The other callbacks change no view.
 */
package com.talvilio.store.theme.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.c.n.a.storage.FileUtils;
import com.talvilio.store.theme.ThemeDownloadActivity;
import com.talvilio.store.theme.preview.PreviewPagerAdapter;

import java.lang.ref.WeakReference;

public class ThemePagerBitmapCallback implements Target {
    public final ThemeDownloadActivity activity;
    public final int position;
    public final PreviewPagerAdapter holder;
    public final int width;
    public final int padding;
    public final ViewPager pager;

    public ThemePagerBitmapCallback(ThemeDownloadActivity activity, int position, PreviewPagerAdapter holder, int width, int padding, ViewPager pager) {
        super();
        this.activity = activity;
        this.position = position;
        this.holder = holder;
        this.width = width;
        this.padding = padding;
        this.pager = pager;
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        new StringBuilder("onBitmapFailed: ").append(this.activity.previewUrls[this.position]).toString();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if(bitmap != null) {
            new StringBuilder("onBitmapLoaded: ").append(this.activity.previewUrls[this.position]).toString();
            // previewBitmaps must already hold an entry at this position, since List.set throws
            // rather than growing the list.
            this.activity.previewBitmaps.set(this.position, bitmap);
            WeakReference<ImageView> reference = this.holder.viewCache.get(this.position);
            // The cache entry may be absent, or its view may have been released; either way the
            // result is null and only the stored bitmap is updated.
            ImageView imageView = reference == null || reference.get() == null ? null : reference.get();
            if(this.position == 0) {
                // Fit the pager to the first preview's aspect ratio and center it horizontally
                int imageHeight = this.width - FileUtils.dpToPixelsRounded(this.activity, 41f);
                // Example at density 3 with width 1000 px: 41dp is 123 px, so the image is 877 px
                // high; a 720x1280 bitmap gives 877 * 720 / 1280 = 493 px wide, so the pager is
                // 535 by 1000 px.
                int imageWidth = (int) ((float) imageHeight * bitmap.getWidth() / bitmap.getHeight());
                int pagerWidth = FileUtils.dpToPixelsRounded(this.activity, 14f) + imageWidth;
                int pagerHeight = FileUtils.dpToPixelsRounded(this.activity, 41f) + imageHeight;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pagerWidth, pagerHeight);
                // The same margin on both sides centers the pager: with padding 1080 and a pager
                // 535 wide, each side gets (1080 - 535) / 2 = 272 px.
                params.setMargins((this.padding - pagerWidth) / 2, 0, (this.padding - pagerWidth) / 2, 0);
                // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, which pins the pager to its
                // parent's bottom edge.
                params.addRule(12);
                this.pager.setLayoutParams(params);
            }

            if(imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        new StringBuilder("onPrepareLoad: ").append(this.activity.previewUrls[this.position]).toString();
    }
}
