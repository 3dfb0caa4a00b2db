/*
 * Tests the video wallpaper path from preview to playback. VideoPreviewActivity's download button
 * fetches the video through the local store server and saves it under external storage. It then
 * toasts success and opens the live wallpaper picker for VideoWallpaperService, whose engine plays
 * the file through Robolectric's shadow MediaPlayer. Other tests cover a failed download, a file
 * the player cannot open, a change broadcast reaching the shown engine after a second engine
 * closes, and a playback error. Engines come up through startEngine, which calls onSurfaceCreated
 * and then onVisibilityChanged(true), the order in which a wallpaper is shown.
 */
package com.talvilio.store.theme.livewallpaper.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.c.h.b.n.b1.video.VideoWallpaperHelper;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.talvilio.store.theme.livewallpaper.videowallpaper.VideoWallpaperService.VideoWallpaperEngine;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import storeserver.StoreServer;

/** A video wallpaper from the Live tab: preview, download with progress, set, and the service playing it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    private Application app;
    private String video;

    @Before
    public void setUp() {
        // The port comes from the http.proxyPort system property, falling back to 18089, so
        // requests the app sends through that proxy are answered by the local store server.
        StoreServer.ensureStarted(Integer.getInteger("http.proxyPort", 18089));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The download is expected to land here; deleting it first makes the 140-byte length check
        // reflect this test's download rather than an earlier one.
        video = Environment.getExternalStorageDirectory() + "/VideoWallpaper/rain.mp4";
        new File(video).delete();
    }

    /**
     * Polls up to 300 times with a 20 ms sleep, roughly 6 s at most. Each pass runs tasks queued
     * on the main looper, which Robolectric otherwise leaves pending, so results posted back from
     * the download get delivered. The final assert turns a timeout into a test failure rather than
     * a hang.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The system binds the video service and shows its engine's surface. */
    private static VideoWallpaperEngine startEngine() {
        return startEngine(Robolectric.setupService(VideoWallpaperService.class));
    }

    private static VideoWallpaperEngine startEngine(VideoWallpaperService service) {
        // The cast holds because this service's onCreateEngine returns its VideoWallpaperEngine,
        // whose mediaPlayer field the tests inspect.
        VideoWallpaperEngine engine = (VideoWallpaperEngine) service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        return engine;
    }

    @Test
    public void previewDownloadsWithProgressThenSetsTheVideoServiceThatPlaysIt() throws InterruptedException {
        // As the Live tab's "Rain" tile opens it.
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPreviewActivity.start(tab, 3, "http://203.0.113.20/video_wallpapers/thumbs/rain.jpg",
                "http://203.0.113.20/video_wallpapers/videos/rain.mp4", "rain", 0);
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();

        preview.downloadButton.performClick();
        // Any activity started from the application marks the end of the download, since the
        // picker is launched only after it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        // targetProgress of 100 shows the progress button was driven to full during the download.
        assertEquals(100f, preview.downloadButton.targetProgress, 0f);
        // The saved file has the 140 bytes the store server serves for rain.mp4.
        assertEquals(140, new File(video).length());
        assertEquals(app.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(app, VideoWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The preview closes itself once it has handed off to the picker.
        assertTrue(preview.isFinishing());

        // Registers the saved file with the shadow player (1000 ms duration, 0 ms preparation
        // delay) so opening it succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoWallpaperEngine engine = startEngine();
        // The new engine opens the path the download stored, without the test saving it, and
        // starts playing it.
        assertEquals(DataSource.toDataSource(video), shadowOf(engine.mediaPlayer).getDataSource());
        assertTrue(engine.mediaPlayer.isPlaying());
    }

    @Test
    public void aDownloadThatFailsLeavesTheButtonToTryAgain() throws InterruptedException {
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        // No thumbnail and a video URL the server does not deliver, so the download fails.
        VideoPreviewActivity.start(tab, 3, null, "http://203.0.113.20/video_wallpapers/videos/gone.mp4", "gone", 0);
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();

        preview.downloadButton.performClick();
        // String.valueOf keeps the check from failing on a null toast text before any toast
        // appears.
        waitFor(() -> app.getString(R.string.error).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // After the failure the button is clickable again, so the user can retry.
        assertTrue(preview.downloadButton.isClickable());
    }

    @Test
    public void aVideoThatCannotBeOpenedKeepsNoPlayer() {
        VideoWallpaperHelper.saveVideoPath(app, video);
        // Makes the shadow player throw IOException when given this path as its data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(video), new IOException("missing"));

        VideoWallpaperEngine engine = startEngine();

        // When opening fails the engine keeps no player.
        assertNull(engine.mediaPlayer);
        // Destroying the surface must still work with no player held.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
    }

    @Test
    public void aChangeReachesTheShownEngineAfterAPreviewClosesAndStopsWithTheService() throws InterruptedException {
        String other = Environment.getExternalStorageDirectory() + "/VideoWallpaper/sea.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoWallpaperHelper.saveVideoPath(app, video);
        VideoWallpaperService service = Robolectric.setupService(VideoWallpaperService.class);
        VideoWallpaperEngine home = startEngine(service);
        // The system's preview of the same wallpaper: a second engine, shown, then closed.
        home.onVisibilityChanged(false);
        VideoWallpaperEngine preview = startEngine(service);
        preview.onVisibilityChanged(false);
        preview.onSurfaceDestroyed(preview.getSurfaceHolder());
        home.onVisibilityChanged(true);

        // Saving a new path and broadcasting "change_video" must switch the home engine to
        // sea.mp4. This proves the closed preview did not take the broadcast receiver away from
        // it.
        VideoWallpaperHelper.saveVideoPath(app, other);
        app.sendBroadcast(new Intent("change_video"));
        // Idling the main looper delivers the broadcast before the assertion.
        ShadowLooper.idleMainLooper();
        assertEquals(DataSource.toDataSource(other), shadowOf(home.mediaPlayer).getDataSource());

        service.onDestroy();
        // Once the service is destroyed, no receiver for "change_video" is left registered.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("change_video")));
    }

    @Test
    public void videoThatCannotPlayIsDroppedWithAMessage() {
        VideoWallpaperHelper.saveVideoPath(app, video);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoWallpaperEngine engine = startEngine();

        // Fires the player's error listener with an error code pair as a failing playback would.
        shadowOf(engine.mediaPlayer).invokeErrorListener(1, -1004);

        assertEquals(app.getString(R.string.video_error), ShadowToast.getTextOfLatestToast());
        // After the error the engine shows the video error toast and drops its player.
        assertNull(engine.mediaPlayer);
    }
}
