/*
 * Follows the Live page of the wallpaper store. It opens the wallpaper tab, switches to Live with
 * a touch on its indicator, and checks the list the local server sends and the preview a video
 * tile opens. It also checks the download and unzip a live tile starts, and the system picker then
 * opened for the matching wallpaper service. Downloads land under WallpaperItem.externalDir, and
 * their paths are kept in the live wallpaper shared preferences. The last test reads that path
 * back to compare the downloaded picture with a frame drawn by the water ripple engine.
 */
package com.talvilio.store.theme.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.c.h.b.n.livewallpaper.WallpaperItem;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.talvilio.store.theme.KKStoreTabHostActivity;
import com.talvilio.store.theme.ThemeTab;
import com.talvilio.store.theme.WallpaperTabActivity;
import com.talvilio.store.theme.livewallpaper.bezierclock.BezierWallpaperService;
import com.talvilio.store.theme.livewallpaper.bezierclock.BezierWallpaperServiceTest;
import com.talvilio.store.theme.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.talvilio.store.theme.livewallpaper.wave.WaveLiveWallpaperService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

/** Store › wallpaper › Live: the list from the server, then a tap that downloads and sets one. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTabViewTest {

    private Application app;
    /**
     * Kept so a test can pause and resume the wallpaper tab, as happens when the user comes back
     * from the system picker.
     */
    private ActivityController<WallpaperTabActivity> wallpapers;

    @Before
    public void setUp() {
        // Same server and port as the store tests, but only the live wallpaper download folder is
        // wiped, not all store folders.
        StoreServer.ensureStarted(Integer.getInteger("http.proxyPort", 18089));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // WallpaperItem keeps the storage folder of the first test; no download is left from another.
        deleteAll(new File(WallpaperItem.externalDir, ".ThemePlay"));
    }

    private static void deleteAll(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion;
        // children are deleted first because a folder that still has entries cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    /**
     * Opens the store on its wallpaper tab as the settings screen does, then taps "Live". The host
     * shows its tabs' activities through a TabHost, which Robolectric does not run, so the wallpaper
     * tab starts with the intent the host gives it.
     */
    private LiveWallpaperTabView openLiveTab() throws InterruptedException {
        KKStoreTabHostActivity.start(app, "WALLPAPER", 0, false);
        Intent store = shadowOf(app).getNextStartedActivity();
        KKStoreTabHostActivity host = Robolectric.buildActivity(KKStoreTabHostActivity.class, store).setup().get();
        // The tab's intent is built here with the extra the tab reads, rather than taken from the
        // host's TabSpec.
        Intent tab = new Intent(host, WallpaperTabActivity.class).putExtra("EXTRA_CURRENT_THEME", 0);
        wallpapers = Robolectric.buildActivity(WallpaperTabActivity.class, tab).setup();
        // Child 1 of the indicator is the Live tab; a down and an up at (5, 5) on its inner view
        // make a tap.
        View liveTab = ((ThemeTab) wallpapers.get().findViewById(R.id.indicator_layout)).getChildAt(1).findViewById(R.id.theme_tab_rv);
        long now = SystemClock.uptimeMillis();
        liveTab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        liveTab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // One second of simulated time lets the pager's page change run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, wallpapers.get().viewPager.getCurrentItem());
        LiveWallpaperTabView live = (LiveWallpaperTabView) wallpapers.get().liveWallpaperTabView;
        // The adapter exists only once the list has arrived from the server.
        waitFor(() -> live.adapter != null);
        return live;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of a 20 ms sleep and a looper idle, about six seconds of real time,
        // followed by one last check that fails if the condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lays the grid out on a tall screen and returns its tiles, by the name they show. */
    private static Map<String, View> tiles(RecyclerView grid) {
        // A height of 20000 pixels makes the RecyclerView lay out every tile, not only those that
        // would fit on a normal screen.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        // A LinkedHashMap keeps the tiles in screen order; if two tiles showed the same name, only
        // the last would be kept.
        Map<String, View> tiles = new LinkedHashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            tiles.put(((TextView) tile.findViewById(R.id.wallpaper_name)).getText().toString(), tile);
        }
        return tiles;
    }

    @Test
    public void liveTabListsTheServersLiveAndVideoWallpapersAndAVideoOpensItsPreview() throws InterruptedException {
        Map<String, View> tiles = tiles(openLiveTab().recyclerView);
        // Live wallpapers, then water ripples, then videos.
        assertEquals(Arrays.asList("Galaxy", "Midnight", "Lake", "Rain"), new ArrayList<>(tiles.keySet()));
        // Only video tiles show how often they were viewed.
        assertEquals(View.VISIBLE, tiles.get("Rain").findViewById(R.id.ll_views).getVisibility());
        // The views count shown is the number the server sends for that video.
        assertEquals("1280", ((TextView) tiles.get("Rain").findViewById(R.id.tv_views)).getText().toString());
        assertEquals(View.GONE, tiles.get("Midnight").findViewById(R.id.ll_views).getVisibility());

        // Tapping a video tile opens its preview, with the thumbnail and video addresses and the
        // name, rather than starting a download.
        tiles.get("Rain").findViewById(R.id.iv_preview).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("http://203.0.113.20/video_wallpapers/thumbs/rain.jpg", preview.getStringExtra("thumbnail_url"));
        assertEquals("http://203.0.113.20/video_wallpapers/videos/rain.mp4", preview.getStringExtra("video_url"));
        assertEquals("rain", preview.getStringExtra("video_name"));
    }

    @Test
    public void tapDownloadsAndUnzipsThenOpensThePickerForItsService() throws InterruptedException {
        LiveWallpaperTabView live = openLiveTab();
        File background = new File(WallpaperItem.externalDir, ".ThemePlay/wallpaper/LiveWallpaper/midnight/background.jpg");
        // Nothing is downloaded yet, since setUp wiped the folder.
        assertFalse(background.exists());

        tiles(live.recyclerView).get("Midnight").findViewById(R.id.iv_preview).performClick();
        // A dialog is shown while the download runs.
        assertTrue(live.adapter.dialog.isShowing());
        // peek leaves the intent in the queue so it can be checked below; the first started
        // activity marks that the download and unzip are done.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertTrue(background.isFile());
        assertFalse(live.adapter.dialog.isShowing());
        ComponentName bezier = new ComponentName(app, BezierWallpaperService.class);
        assertPicker(bezier, shadowOf(app).getNextStartedActivity());
        // The picker binds the service the manifest declares for it.
        assertNotNull(app.getPackageManager().resolveService(
                new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(bezier), PackageManager.GET_META_DATA));
        // The unzipped background's full path is stored in the live wallpaper preferences under
        // the clock wallpaper's key.
        assertEquals(background.getPath(), app.getSharedPreferences("live_wallpaper_shared_preferences", 0)
                .getString("bezier_clock_wallpaper_background_path", null));
    }

    @Test
    public void downloadedWallpaperGoesStraightToThePickerAndIsConfirmedOnceSet() throws Exception {
        // Its files are there from an earlier download.
        File background = new File(WallpaperItem.externalDir, ".ThemePlay/wallpaper/LiveWallpaper/midnight/background.jpg");
        // An empty file at the background's path is enough for the tab to treat the wallpaper as
        // already downloaded.
        background.getParentFile().mkdirs();
        new FileOutputStream(background).close();
        LiveWallpaperTabView live = openLiveTab();

        tiles(live.recyclerView).get("Midnight").findViewById(R.id.iv_preview).performClick();
        // No dialog was ever created, so no download ran.
        assertNull(live.adapter.dialog);
        ComponentName bezier = new ComponentName(app, BezierWallpaperService.class);
        assertPicker(bezier, shadowOf(app).getNextStartedActivity());

        // The user sets it in the system's picker, which holds this permission, and comes back.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(bezier);
        // Pausing and resuming the tab plays the return from the picker; on resume the tab sees
        // the component set and shows the success toast.
        wallpapers.pause().resume();
        assertEquals(app.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        // Mine › Wallpaper lists the live wallpapers by these thumbnails.
        waitFor(() -> new File(WallpaperItem.thumbDir, "bezier_clockmidnight.png").isFile());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void waterRippleWallpaperShowsItsDownloadedPicture() throws InterruptedException {
        LiveWallpaperTabView live = openLiveTab();
        // Lake is the water ripple wallpaper; tapping it downloads and then opens the picker for
        // the wave service.
        tiles(live.recyclerView).get("Lake").findViewById(R.id.iv_preview).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertPicker(new ComponentName(app, WaveLiveWallpaperService.class), shadowOf(app).getNextStartedActivity());

        // The system starts the service and shows one engine's surface.
        Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // frame is read back below, so the holder from the clock test's helper must draw into it.
        SurfaceHolder holder = BezierWallpaperServiceTest.surface(frame);
        // The engine is an inner class of a service that Robolectric sets up; getSurfaceHolder is
        // overridden so the engine uses the same holder it is created with.
        WaveLiveWallpaperService.WaveEngine engine = Robolectric.setupService(WaveLiveWallpaperService.class).new WaveEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
        engine.onCreate(holder);
        // A 1080 by 1920 surface puts the centre pixel compared below at (540, 960).
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);

        // The saved path is resolved under externalDir and decoded, and its centre pixel must
        // match the frame's exactly.
        Bitmap picture = BitmapFactory.decodeFile(new File(WallpaperItem.externalDir, app.getSharedPreferences(
                "live_wallpaper_shared_preferences", 0).getString("wave_wallpaper_background_path", "")).getPath());
        assertEquals(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2), frame.getPixel(540, 960));
    }

    private static void assertPicker(ComponentName service, Intent started) {
        // The picker is the system's live wallpaper chooser, asked through the component extra to
        // preselect service.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        assertEquals(service, started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
