package com.talvilio.store.theme.support.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Loads a full-size wallpaper into an ImageView through Picasso, showing a progress view until
 * the image has arrived or failed.
 */
public class WallpaperLoader {

    /**
     * The bitmap is handed over with setImageBitmap, so views that track their bitmap (such as
     * TransformSetImageView) see it. The target is kept as the view's tag because Picasso holds
     * targets only weakly.
     */
    public static void loadWithProgress(Context context, String url, final ImageView imageView, final View progressView) {
        progressView.setVisibility(View.VISIBLE);
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imageView.setImageBitmap(bitmap);
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        imageView.setTag(target);
        Picasso.with(context).load(url).into(target);
    }
}
