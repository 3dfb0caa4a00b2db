/*
 * Live wallpaper that loops one local video on each engine's surface. The path comes from shared
 * preferences: through VideoWallpaperHelper in onSurfaceCreated, and directly in initPlayer.
 * Playback is muted unless a voice preference is on, in which case it plays at half volume. Each
 * engine prepares a player when its surface appears, starts or pauses it as visibility changes,
 * and releases it when the surface goes. The engine field holds one engine, which the
 * "change_video" broadcast rebuilds with the stored path and which onDestroy releases.
 */
package com.talvilio.store.theme.livewallpaper.videowallpaper;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.image.util.ImageUtils;
import com.welrovan.analytics.event.EventLogger;
import com.core.iconpack.theme.StringIds;
import com.c.h.b.n.b1.video.VideoWallpaperHelper;

import java.io.IOException;

public class VideoWallpaperService extends WallpaperService {
    /**
     * Set to the service itself in the constructor; engines use it for preferences, toasts and
     * WallpaperManager.
     */
    public Context context;
    public VideoWallpaperEngine engine;

    public VideoWallpaperService() {
        this.context = this;
    }

    /**
     * Sends the CHANGE_LIVE_WALLPAPER intent with this service's component as its extra. If the
     * picker cannot start, the exception is printed, and the event is logged either way.
     */
    public void setAsLiveWallpaper(Context paramContext) {
        try {
            Intent localIntent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            localIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(paramContext, VideoWallpaperService.class));
            paramContext.startActivity(localIntent);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        EventLogger.logEvent(this,"video_wp_click_system_set_wp");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter("change_video");
        registerReceiver(changeReceiver, intentFilter);
    }

    @Override
    public Engine onCreateEngine() {
        // The newest engine is kept until another is shown (onVisibilityChanged), so onDestroy
        // and changeReceiver act on the engine on screen, not on a closed preview.
        engine = new VideoWallpaperEngine();
        return engine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(changeReceiver);
        if (engine != null) {
            engine.releasePlayer();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EventLogger.logEvent(getApplicationContext(), "video_wp_click_our_set_wp");

            // Only an engine that has a player is rebuilt. With no player nothing happens, and the
            // new path is picked up at the next onSurfaceCreated.
            if (engine != null) {
                MediaPlayer mediaPlayer = engine.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    engine.mediaPlayer.release();
                    engine.mediaPlayer = null;
                    // initPlayer reads the stored path again, so the newly saved video replaces
                    // the old one.
                    engine.initPlayer();
                }
            }
        }
    };

    public class VideoWallpaperEngine extends WallpaperService.Engine implements MediaPlayer.OnErrorListener {
        public MediaPlayer mediaPlayer;

        public VideoWallpaperEngine() {
        }

        /**
         * The field is nulled after release, so a second call does nothing.
         */
        public void releasePlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        public void initPlayer() {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnErrorListener(this);
            String url = null;
            try {
                // Sleeps 200 ms on the calling thread before reading the path. If interrupted, url
                // stays null and the method returns before any data source is set.
                Thread.sleep(200L);
                // MODE_MULTI_PROCESS makes the preferences reload from disk if another process
                // changed them.
                SharedPreferences sharedPreferences = VideoWallpaperService.this.context.getSharedPreferences("video_path_name", Context.MODE_MULTI_PROCESS);
                url = sharedPreferences.getString("video_path", null);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (url == null) {
                return;
            }
            try {
                this.mediaPlayer.setSurface(getSurfaceHolder().getSurface());
                this.mediaPlayer.setDataSource(url);
                // This reads the default preferences directly, while onSurfaceCreated asks
                // VideoWallpaperHelper.hasVoice.
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("wallpaper_has_voice", false)) {

                    this.mediaPlayer.setVolume(0.5F, 0.5F);
                }else {
                    this.mediaPlayer.setVolume(0, 0);
                }
                this.mediaPlayer.setLooping(true);
                // prepare runs synchronously and does not start playback;
                // onVisibilityChanged(true) starts it.
                this.mediaPlayer.prepare();
            } catch (Exception localException) {
                localException.printStackTrace();
                // After any setup failure the player is released and nulled, so a later touch
                // clears the wallpaper.
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                return;
            }


        EventLogger.logEvent(getApplicationContext(),"video_wp_click_our_set_wp_succ");

        }

        /**
         * Shows the error toast, releases the player and resets to the system wallpaper. Returning
         * true marks the error handled, so no completion callback follows.
         */
        public boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2) {
            ImageUtils.makeToastFromResource(context, StringIds.video_error, Toast.LENGTH_LONG).show();
            try {
                releasePlayer();
                WallpaperManager.getInstance(VideoWallpaperService.this.context).clear();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }

        public void onCreate(SurfaceHolder paramSurfaceHolder) {
            super.onCreate(paramSurfaceHolder);
        }

        /**
         * Builds a new player for each surface; one that cannot be prepared is released and
         * dropped. If no path is stored, mediaPlayer keeps its previous value.
         */
        public void onSurfaceCreated(SurfaceHolder paramSurfaceHolder) {
            super.onSurfaceCreated(paramSurfaceHolder);
            String str = null;
            try {
                Thread.sleep(200L);
                str = VideoWallpaperHelper.getVideoPath(VideoWallpaperService.this.context);
            } catch (InterruptedException e) {
                e.printStackTrace();
                str = null;
            }

            if (str != null) {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnErrorListener(this);
                try {
                    this.mediaPlayer.setSurface(getSurfaceHolder().getSurface());
                    this.mediaPlayer.setDataSource(str);
                    if (VideoWallpaperHelper.hasVoice(context)) {
                        this.mediaPlayer.setVolume(0.5F, 0.5F);
                    }else {
                        this.mediaPlayer.setVolume(0, 0);

                    }
                    this.mediaPlayer.setLooping(true);
                    // Prepared but not started; visibility decides when it plays.
                    this.mediaPlayer.prepare();
                } catch (Exception localException) {
                    localException.printStackTrace();
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                    return;
                }

                EventLogger.logEvent(getApplicationContext(),"video_wp_click_system_set_wp_succ");
            }
        }

        public void onSurfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3) {
            super.onSurfaceChanged(paramSurfaceHolder, paramInt1, paramInt2, paramInt3);
        }

        public void onSurfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
            super.onSurfaceDestroyed(paramSurfaceHolder);
            // The released player is nulled, so the next onSurfaceCreated must build a fresh one.
            releasePlayer();
        }

        public void onTouchEvent(MotionEvent paramMotionEvent) {
            // A null player means no video could be set up; a touch then resets the wallpaper to
            // the system default.
            if (this.mediaPlayer == null) {
                try {
                    WallpaperManager.getInstance(VideoWallpaperService.this.context).clear();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            super.onTouchEvent(paramMotionEvent);
        }

        public void onVisibilityChanged(boolean paramBoolean) {
            super.onVisibilityChanged(paramBoolean);
            if (paramBoolean) {
                // The engine that becomes visible takes over the outer field, so the broadcast and
                // onDestroy act on it.
                engine = this;
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.start();
                }
            } else if (this.mediaPlayer != null) {
                this.mediaPlayer.pause();
            }
        }
    }
}
