/*
 * Runs the preview screen's main button. When the video is playing it saves the video path and
 * name through VideoWallpaperHelper and either asks the wallpaper service to set this app's live
 * wallpaper or, if that wallpaper is already active, tells it to switch video; both paths show a
 * toast and close the screen.
 */
package com.c.h.b.n.b1.video;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;

import com.image.util.ImageUtils;
import com.welrovan.analytics.event.EventLogger;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.talvilio.store.theme.livewallpaper.videowallpaper.VideoPreviewActivity;

public class SetWallpaperClickListener implements View.OnClickListener {

    public final VideoPreviewActivity activity;

    public SetWallpaperClickListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A playing video applies the wallpaper. Otherwise the click starts a download and
        // disables the button; a failed download enables it again.
        boolean isPlaying = activity.videoView.isPlaying();
        if (isPlaying) {
            boolean isLiveWallpaper = false;
            WallpaperInfo info = WallpaperManager.getInstance(activity.getApplicationContext()).getWallpaperInfo();
            // Only a live wallpaper from this app's own package counts; a static wallpaper gives
            // null info, so it takes the first-set path.
            if (info != null && info.getPackageName().equals(activity.getPackageName())) {
                isLiveWallpaper = true;
            }
            if (!isLiveWallpaper) {
                VideoWallpaperHelper.saveVideoPath(activity.activity, activity.videoPath);
                VideoWallpaperHelper.saveVideoName(activity.activity, activity.videoName);
                activity.wallpaperService.setAsLiveWallpaper(activity.activity);
                ImageUtils.makeToastFromResource(activity.activity, R.string.first_set, 1).show();
            } else {
                // The "change_video" broadcast tells the running wallpaper to switch; the
                // thumbnail is downloaded again only when a URL exists.
                Intent changeIntent = new Intent("change_video");
                activity.sendBroadcast(changeIntent);
                VideoWallpaperHelper.saveVideoPath(activity.activity, activity.videoPath);
                VideoWallpaperHelper.saveVideoName(activity.activity, activity.videoName);
                if (activity.thumbnailUrl != null) {
                    activity.downloadPreviewImage(activity.thumbnailUrl, activity.videoName);
                }

                ImageUtils.makeToastFromResource(activity.activity, R.string.second_set, 1).show();
            }

            activity.finish();
        } else {
            // VideoDownloadTask re-enables clicks only in its failure branch, so after a success
            // the button stays unclickable.
            activity.downloadButton.setClickable(false);
            activity.startDownload();

            EventLogger.logEvent(activity.getApplicationContext(), "video_wp_click_download");
        }
    }
}
