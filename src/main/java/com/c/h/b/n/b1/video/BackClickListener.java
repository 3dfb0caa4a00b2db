/*
 * Closes the video preview screen when the view it is attached to is clicked, by finishing the
 * activity passed in.
 */
package com.c.h.b.n.b1.video;

import android.view.View;

import com.talvilio.store.theme.livewallpaper.videowallpaper.VideoPreviewActivity;

public class BackClickListener implements View.OnClickListener {

    public final VideoPreviewActivity activity;

    public BackClickListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
