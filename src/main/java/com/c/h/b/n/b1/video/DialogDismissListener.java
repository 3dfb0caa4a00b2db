/*
 * Picasso load callback that closes the preview activity's progress dialog when image loading
 * ends, whether it succeeded or failed.
 */
package com.c.h.b.n.b1.video;

import com.squareup.picasso.Callback;
import com.talvilio.store.theme.livewallpaper.videowallpaper.VideoPreviewActivity;

public class DialogDismissListener implements Callback {

    public final VideoPreviewActivity activity;

    public DialogDismissListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // With no dialog set, both callbacks do nothing.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * A failed thumbnail dismisses the dialog too.
     */
    @Override
    public void onError() {
        onSuccess();
    }
}
