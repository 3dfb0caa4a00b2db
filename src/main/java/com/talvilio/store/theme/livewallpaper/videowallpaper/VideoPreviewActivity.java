/*
 * Previews one video wallpaper and takes it from download to being set. onCreate reads the extras
 * sent by start, shows a spinner dialog while Picasso loads the thumbnail, and looks for a file at
 * <external storage>/VideoWallpaper/<name>.mp4. If the file is there, the video plays muted and
 * the button offers to set it; otherwise the thumbnail stays up and the button offers a download.
 * The button's listener and startDownload hand the work to VideoDownloadTask, and
 * wallpaperReceiver's handling of the "download_video" broadcast decides the next step. videoPath,
 * shouldResume and downloadTask are shared by these callbacks and by the pause, resume and destroy
 * steps.
 */
package com.talvilio.store.theme.livewallpaper.videowallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.welrovan.analytics.event.EventLogger;
import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;
import com.core.iconpack.theme.StringIds;
import com.talsano.theme.StyleResIds;
import com.talvilio.store.theme.support.util.ProgressDialog2;
import com.c.h.b.n.livewallpaper.FileDownloadTask;
import com.c.h.b.n.livewallpaper.WallpaperItem;
import com.c.h.b.n.b1.video.BackClickListener;
import com.c.h.b.n.b1.video.DialogDismissListener;
import com.c.h.b.n.b1.video.SetWallpaperClickListener;
import com.c.h.b.n.b1.video.VideoDownloadTask;
import com.c.h.b.n.b1.video.VideoWallpaperHelper;

import java.io.File;
import java.lang.reflect.Method;

public class VideoPreviewActivity extends AppCompatActivity {

    public ImageView thumbnailView;
    public VideoView videoView;
    public View bottomBlankView;
    public DownloadProgressButton downloadButton;
    /**
     * Set only by startDownload; onDestroy reads its status to cancel a run that is still going.
     */
    public VideoDownloadTask downloadTask;
    public ImageView backButton;
    public String thumbnailUrl;
    public String videoUrl;
    public String videoName;
    /**
     * Built from videoName in onCreate and again in removeVideoFile; onResume and
     * wallpaperReceiver play whatever it holds.
     */
    public String videoPath;

    public Activity activity;
    /**
     * Set true once a local file is found or the receiver has switched to the video. onResume
     * replays only when it is true, because onPause stops the player completely.
     */
    public Boolean shouldResume=false;
    public VideoWallpaperService wallpaperService;

    public ProgressDialog2 progressDialog;



    /**
     * The extra keys here must match the keys that onCreate reads back.
     */
    public static void start(Context context, int position, String thumbnailUrl,
                             String url, String name, int isFreeVideo) {
        context.startActivity(new Intent(context, VideoPreviewActivity.class)
                .putExtra("thumbnail_url", thumbnailUrl)
                .putExtra("video_url", url)
                .putExtra("video_position", position)
                .putExtra("video_name", name)
                .putExtra("video_prime_tag", isFreeVideo));
    }

    /**
     * Any file already at the item's path is deleted before the download starts. The new file goes
     * to thumbDir as type + title + ".png". Exceptions from starting the task are swallowed.
     */
    public void downloadPreviewImage(String url, String name) {
        WallpaperItem item = new WallpaperItem("type_video_wallpaper", name);
        item.thumbUrl = url;
        String path = item.thumbPath;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        String dir = WallpaperItem.thumbDir;
        String fileName = item.type + item.title + ".png";
        try {
            // execute queues the AsyncTask and returns at once; nothing here waits for the
            // download or checks it.
            new FileDownloadTask(item.thumbUrl, dir, fileName).execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.video_preview);

        wallpaperService=new VideoWallpaperService();

        activity = this;
        videoView = findViewById(IdResources.video_view);
        downloadButton = findViewById(IdResources.download);

        thumbnailView = findViewById(IdResources.thumbnail);
        backButton = findViewById(IdResources.iv_back);
        bottomBlankView = findViewById(IdResources.bottom_blank);
        // The translucent flags let the layout draw under the status and navigation bars. This is
        // why the back button gets a top margin and bottomBlankView may be grown to the navigation
        // bar height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // With a navigation bar, bottomBlankView takes the bar's height so content stays above it.
        // On one device brand, a nonzero force_fsg_nav_bar global setting skips this, and the
        // spacer keeps its layout height.
        boolean hasKeys = hasNavBar(this);
        if (hasKeys) {
            if (TextUtils.equals("Xiaomi", Build.BRAND)){
                if(Settings.Global.getInt(getContentResolver(), "force_fsg_nav_bar", 0)!=0){
                    // 小米新手势
                }else {
                    int height=VideoWallpaperHelper.getNavigationBarHeight(this);
                    ViewGroup.LayoutParams mlayoutParams = bottomBlankView.getLayoutParams();
                    mlayoutParams.height=height;
                    bottomBlankView.setLayoutParams(mlayoutParams);
                }
            }else {
                int height=VideoWallpaperHelper.getNavigationBarHeight(this);
                ViewGroup.LayoutParams mlayoutParams = bottomBlankView.getLayoutParams();
                mlayoutParams.height=height;
                bottomBlankView.setLayoutParams(mlayoutParams);
            }
        }

        Intent intent = getIntent();
        thumbnailUrl = intent.getStringExtra("thumbnail_url");
        videoUrl = intent.getStringExtra("video_url");
        intent.getIntExtra("video_position", 0);
        videoName = intent.getStringExtra("video_name");
        intent.getIntExtra("video_prime_tag", 0);

        // The dialog is built once and shown only when a thumbnail URL was passed. Picasso reports
        // the end of the load to DialogDismissListener, which is given this activity.
        if (thumbnailUrl != null) {
            if(progressDialog==null){
                progressDialog = new ProgressDialog2(this, StyleResIds.ThemeCustomDialog, LayoutIds.theme_download_dialog);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setGravity(Gravity.CENTER);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();
            Picasso.with(this).load(thumbnailUrl).into(thumbnailView,  new DialogDismissListener(VideoPreviewActivity.this));
        }
        setTopMargin(backButton);

        // For videoName "sea" the path is <storage root>/VideoWallpaper/sea.mp4. A null name gives
        // null.mp4, because string concatenation writes null as text.
        String folder = Environment.getExternalStorageDirectory() + "/";
        videoPath = folder + "VideoWallpaper/" + videoName + ".mp4";
        File file = new File(videoPath);
        // Any file at that path counts as ready: the video is shown and started at once.
        if (file.exists()) {
            thumbnailView.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.VISIBLE);
            downloadButton.setCurrentText(getString(StringIds.set_to_wallpaper));
            playVideo(videoPath);
            shouldResume=true;
        } else {
            thumbnailView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.INVISIBLE);
            downloadButton.setCurrentText(getString(StringIds.click_to_download));
            shouldResume=false;
        }
        backButton.bringToFront();
        backButton.setOnClickListener(new BackClickListener(VideoPreviewActivity.this));
        downloadButton.setShowBorder(false);
        downloadButton.setOnClickListener(new SetWallpaperClickListener(VideoPreviewActivity.this));
        IntentFilter intentFilter = new IntentFilter("download_video");
        registerReceiver(wallpaperReceiver, intentFilter);
        EventLogger.logEvent(getApplicationContext(), "video_wp_click_one_preview");
    }
    /**
     * 动态设置ImageView的topMargin属性
     */
    public void setTopMargin(View mImageView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView
                .getLayoutParams();
        // 24 is a pixel value, since LayoutParams margins are in pixels. The cast throws
        // ClassCastException unless the view's parent is a RelativeLayout.
        layoutParams.topMargin = 24;
        mImageView.setLayoutParams(layoutParams);
    }
    /**
     * Starts from the framework bool config_showNavigationBar, or false if that resource is
     * missing. One brand always gets false. For the rest, the hidden SystemProperties value
     * qemu.hw.mainkeys, read through reflection, overrides the resource: "1" means no bar and "0"
     * means a bar. Any other value, or a reflection failure, keeps the resource value.
     */
    private static boolean hasNavBar (Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = resourceId > 0 ? res.getBoolean(resourceId) : false;
        // the system property can override the resource value
        String sNavBarOverride = null;
        if(TextUtils.equals("Meizu", Build.BRAND)){

            hasNav =false;
        }else {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getMethod("get", String.class);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
                if ("1".equals(sNavBarOverride)) {
                    hasNav = false;
                } else if ("0".equals(sNavBarOverride)) {
                    hasNav = true;
                }
            } catch (Exception e) {
            }
        }

        return hasNav;
    }

    /**
     * Called from onCreate, onResume and wallpaperReceiver, and it sets the listeners again each
     * time. Calling start before preparation only sets VideoView's target state; playback begins
     * once the player is prepared.
     */
    public final void playVideo(final String videoPath) {
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handleVideoError(VideoPreviewActivity.this);
                // Returning false lets VideoView carry on with its own error handling after the
                // file is deleted.
                return false;
            }
        });
        videoView.setVideoPath(videoPath);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0, 0);
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Looping is turned on at every info event. Returning true only for
                        // rendering start marks just that event as handled.
                        mp.setLooping(true);
                        return what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;
                    }
                });
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != null) {
                    // Detaching and reattaching the display around reset puts the finished player
                    // back to idle on the same surface.
                    mp.setDisplay(null);
                    mp.reset();
                    mp.setDisplay(videoView.getHolder());
                }
            }
        });
    }

    /**
     * Deleting a file that fails to play means the next preview under this name offers a download
     * instead.
     */
    public static void handleVideoError(VideoPreviewActivity videoPreviewActivity) {
        videoPreviewActivity.removeVideoFile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a download that is still running is cancelled. The task writes to a .part file
        // until done; any file at the video path is deleted, since onCreate treats any existing
        // file as a finished download.
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
            removeVideoFile();
        }
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // stopPlayback releases the player, so onResume starts over with playVideo rather than
            // resuming.
            videoView.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(videoPath) && shouldResume) {
            playVideo(videoPath);
        }
    }


    /**
     * Rebuilds videoPath by the same rule as onCreate. It deletes only a regular file, so a
     * directory at that path is left alone.
     */
    public final void removeVideoFile() {
        String folder = Environment.getExternalStorageDirectory() + "/";
        videoPath = folder + "VideoWallpaper/" + videoName + ".mp4";
        File file = new File(videoPath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    public final void startDownload() {
        // A new task is made on each call and kept so onDestroy can cancel it. downloadButton is
        // handed to the task along with the URLs and name.
        downloadTask = new VideoDownloadTask(VideoPreviewActivity.this,
                videoUrl, thumbnailUrl, videoName, downloadButton);
        downloadTask.execute();
    }

    /**
     * If the service is reported running, the preview switches to the playing video with a
     * set-to-wallpaper button. Otherwise the path and name are stored, the system live wallpaper
     * picker opens for this service, and the activity closes.
     */
    public BroadcastReceiver wallpaperReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (VideoWallpaperHelper.isServiceRunning(VideoPreviewActivity.this,
                    VideoWallpaperService.class.getName())) {
                if(videoPath!=null){
                    playVideo(videoPath);
                }
                videoView.setVisibility(View.VISIBLE);
                thumbnailView.setVisibility(View.INVISIBLE);
                downloadButton.setClickable(true);
                String text = getResources().getString(StringIds.set_to_wallpaper);
                downloadButton.setCurrentText(text);
                // playVideo starts asynchronously, so shouldResume follows the local path rather
                // than isPlaying.
                if(videoPath!=null){
                    shouldResume=true;
                }

            }else {
                // The service's onSurfaceCreated reads the path through
                // VideoWallpaperHelper.getVideoPath, so the path is stored before the picker
                // opens.
                VideoWallpaperHelper.saveVideoPath(activity,videoPath);
                VideoWallpaperHelper.saveVideoName(activity,videoName);
                wallpaperService.setAsLiveWallpaper(activity);
                finish();
            }
        }
    };
}
