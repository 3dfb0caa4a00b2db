package com.c.h.b.n.b1.video;

import com.welrovan.ui.callback.CompletionCallback;
import com.talvilio.store.theme.livewallpaper.videowallpaper.VideoPreviewActivity;

public class DialogDismissListener implements CompletionCallback {

    public final VideoPreviewActivity activity;

    public DialogDismissListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses the preview's progress dialog when one exists; a null dialog is ignored.
     */
    @Override
    public void onComplete() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
