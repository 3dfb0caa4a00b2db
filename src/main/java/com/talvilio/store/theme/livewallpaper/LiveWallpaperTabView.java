/*
 * Shows the live wallpaper catalogue as a two-column grid tab and reacts when one of the app's ten
 * live wallpaper services becomes the active system wallpaper. init must run first: it finds the
 * RecyclerView, creates the items list and records which services are active. startLoading runs
 * LiveWallpaperLoadTask once until reset, and its callback refills items and binds a new
 * WallpaperAdapter. On each onResume, refresh compares the saved flags with the current state. A
 * service that changed from inactive to active causes applyWallpaper, which clears the lock-screen
 * wallpaper on API 24 and later, downloads the selected item's thumbnail again and shows a success
 * toast.
 */
package com.talvilio.store.theme.livewallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.image.util.ImageUtils;
import com.talsano.theme.IdResources;
import com.core.iconpack.theme.StringIds;
import com.c.h.b.n.livewallpaper.FileDownloadTask;
import com.c.h.b.n.livewallpaper.LiveWallpaperLoadTask;
import com.c.h.b.n.livewallpaper.WallpaperAdapter;
import com.c.h.b.n.livewallpaper.WallpaperItem;
import com.talvilio.store.theme.TabView;
import com.talvilio.store.theme.livewallpaper.bezierclock.BezierWallpaperService;
import com.talvilio.store.theme.livewallpaper.gradient.GradientWallpaperService;
import com.talvilio.store.theme.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.talvilio.store.theme.livewallpaper.particle.ParticleWallpaperServices;
import com.talvilio.store.theme.livewallpaper.space.SpaceWallpaperServices;
import com.talvilio.store.theme.livewallpaper.videowallpaper.VideoWallpaperService;
import com.talvilio.store.theme.livewallpaper.wave.WaveLiveWallpaperService;
import com.talvilio.store.theme.livewallpaper.wavez.XperiaZ01WallpaperServices;
import com.talvilio.store.theme.livewallpaper.wavez.XperiaZ02WallpaperServices;
import com.talvilio.store.theme.livewallpaper.wavez.XperiaZ03WallpaperServices;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * All state is held in public fields; items stays null until init, so startLoading, reset and the
 * load callback depend on init having run.
 */
public class LiveWallpaperTabView extends TabView {

    /**
     * Replaced on each bindAdapter call; downloadWallpaper reads its selectedItem and does nothing
     * before the first load has bound an adapter.
     */
    public WallpaperAdapter adapter;

    public RecyclerView recyclerView;
    public ArrayList<WallpaperItem> items;
    /**
     * Kept from the constructor and used for the service checks, the system wallpaper manager and
     * the toasts.
     */
    public Context context;

    /**
     * Set as soon as the task starts, not when it finishes, so a second startLoading during a
     * pending load starts no second task.
     */
    public boolean loaded = false;
    /**
     * Each flag records whether that service was the active live wallpaper at the last check;
     * refresh compares against it to spot a newly set wallpaper.
     */
    public boolean waveInstalled = false;
    public boolean videoInstalled = false;
    public boolean bezierInstalled = false;
    public boolean clock2Installed = false;
    public boolean spaceInstalled = false;
    public boolean particleInstalled = false;
    public boolean xperiaZ01Installed = false;
    public boolean xperiaZ02Installed = false;
    public boolean xperiaZ03Installed = false;
    public boolean gradientInstalled = false;


    public LiveWallpaperTabView(Context context) {
        this(context, null);
    }

    public LiveWallpaperTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveWallpaperTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void startLoading() {
        if (!loaded) {
            LiveWallpaperLoadTask task = new LiveWallpaperLoadTask();
            task.listener = new LiveWallpaperLoadTask.WallpaperLoadCallback() {
                @Override
                public void onLoadFinished(List<WallpaperItem> data) {
                    if (null != data) {
                        // Replaces the contents instead of appending, so a reload after reset
                        // shows no duplicates; null data keeps the old items and adapter.
                        items.clear();
                        items.addAll(data);
                        LiveWallpaperTabView.this.bindAdapter();
                    }
                }
            };
            task.execute();
            loaded = true;
        }
    }

    @Override
    public void reset() {
        // Clearing the flag lets the next startLoading fetch again.
        loaded = false;
        items.clear();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(IdResources.recyclerview);
        // The second argument is the span count, giving two columns per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);

        // Must exist before any load callback fires, because the callback clears and fills this
        // list.
        items = new ArrayList<>();

        // These baselines keep a wallpaper that is already active when the tab opens from calling
        // applyWallpaper on the first refresh.
        videoInstalled = ImageUtils.isWallpaperServiceActive(context, VideoWallpaperService.class.getName());
        waveInstalled = ImageUtils.isWallpaperServiceActive(context, WaveLiveWallpaperService.class.getName());
        bezierInstalled = ImageUtils.isWallpaperServiceActive(context, BezierWallpaperService.class.getName());
        clock2Installed = ImageUtils.isWallpaperServiceActive(context, Clock2WallpaperService.class.getName());
        spaceInstalled = ImageUtils.isWallpaperServiceActive(context, SpaceWallpaperServices.class.getName());
        particleInstalled = ImageUtils.isWallpaperServiceActive(context, ParticleWallpaperServices.class.getName());
        xperiaZ01Installed = ImageUtils.isWallpaperServiceActive(context, XperiaZ01WallpaperServices.class.getName());
        xperiaZ02Installed = ImageUtils.isWallpaperServiceActive(context, XperiaZ02WallpaperServices.class.getName());
        xperiaZ03Installed = ImageUtils.isWallpaperServiceActive(context, XperiaZ03WallpaperServices.class.getName());
        gradientInstalled = ImageUtils.isWallpaperServiceActive(context, GradientWallpaperService.class.getName());
    }

    /**
     * The wallpaper tab hands on only onResume, so coming back from the picker confirms here.
     */
    @Override
    public void onResume() {
        refresh();
    }

    @Override
    public void refresh() {
        // A service that has just become the active live wallpaper triggers applyWallpaper()
        if (!waveInstalled) {
            // For example, wave is false at init, the user sets it in the system picker and comes
            // back, so this check returns true and applyWallpaper runs once; later refreshes see
            // true and skip it.
            waveInstalled = ImageUtils.isWallpaperServiceActive(context, WaveLiveWallpaperService.class.getName());
            if (waveInstalled) {
                applyWallpaper();
            }
        }

        if (!videoInstalled) {
            videoInstalled = ImageUtils.isWallpaperServiceActive(context, VideoWallpaperService.class.getName());
            if (videoInstalled) {
                applyWallpaper();
            }
        }

        if (!bezierInstalled) {
            bezierInstalled = ImageUtils.isWallpaperServiceActive(context, BezierWallpaperService.class.getName());
            if (bezierInstalled) {
                applyWallpaper();
            }
        }

        if (!clock2Installed) {
            clock2Installed = ImageUtils.isWallpaperServiceActive(context, Clock2WallpaperService.class.getName());
            if (clock2Installed) {
                applyWallpaper();
            }
        }

        if (!spaceInstalled) {
            spaceInstalled = ImageUtils.isWallpaperServiceActive(context, SpaceWallpaperServices.class.getName());
            if (spaceInstalled) {
                applyWallpaper();
            }
        }

        if (!particleInstalled) {
            particleInstalled = ImageUtils.isWallpaperServiceActive(context, ParticleWallpaperServices.class.getName());
            if (particleInstalled) {
                applyWallpaper();
            }
        }

        if (!xperiaZ01Installed) {
            xperiaZ01Installed = ImageUtils.isWallpaperServiceActive(context, XperiaZ01WallpaperServices.class.getName());
            if (xperiaZ01Installed) {
                applyWallpaper();
            }
        }

        if (!xperiaZ02Installed) {
            xperiaZ02Installed = ImageUtils.isWallpaperServiceActive(context, XperiaZ02WallpaperServices.class.getName());
            if (xperiaZ02Installed) {
                applyWallpaper();
            }
        }

        if (!xperiaZ03Installed) {
            xperiaZ03Installed = ImageUtils.isWallpaperServiceActive(context, XperiaZ03WallpaperServices.class.getName());
            if (xperiaZ03Installed) {
                applyWallpaper();
            }
        }

        if (!gradientInstalled) {
            gradientInstalled = ImageUtils.isWallpaperServiceActive(context, GradientWallpaperService.class.getName());
            if (gradientInstalled) {
                applyWallpaper();
            }
        }

        // This second pass reads every flag again, including those already true, so a service that
        // is no longer active drops back to false and can trigger applyWallpaper if it is chosen
        // again later.
        videoInstalled = ImageUtils.isWallpaperServiceActive(context, VideoWallpaperService.class.getName());
        waveInstalled = ImageUtils.isWallpaperServiceActive(context, WaveLiveWallpaperService.class.getName());
        bezierInstalled = ImageUtils.isWallpaperServiceActive(context, BezierWallpaperService.class.getName());
        clock2Installed = ImageUtils.isWallpaperServiceActive(context, Clock2WallpaperService.class.getName());
        spaceInstalled = ImageUtils.isWallpaperServiceActive(context, SpaceWallpaperServices.class.getName());
        particleInstalled = ImageUtils.isWallpaperServiceActive(context, ParticleWallpaperServices.class.getName());
        xperiaZ01Installed = ImageUtils.isWallpaperServiceActive(context, XperiaZ01WallpaperServices.class.getName());
        xperiaZ02Installed = ImageUtils.isWallpaperServiceActive(context, XperiaZ02WallpaperServices.class.getName());
        xperiaZ03Installed = ImageUtils.isWallpaperServiceActive(context, XperiaZ03WallpaperServices.class.getName());
        gradientInstalled = ImageUtils.isWallpaperServiceActive(context, GradientWallpaperService.class.getName());
    }

    public final void applyWallpaper() {
        // WallpaperManager.clear(int) and FLAG_LOCK exist from API 24, so older devices skip the
        // lock-screen step.
        WallpaperManager wpManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // An IOException here is printed, and the download and toast still follow.
                wpManager.clear(WallpaperManager.FLAG_LOCK);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // downloadWallpaper only starts an asynchronous task, so the toast appears without waiting
        // for the download to finish.
        downloadWallpaper();
        ImageUtils.makeToast(context,
                context.getString(StringIds.set_wallpaper_success),
                Toast.LENGTH_LONG).show();
    }

    public void downloadWallpaper() {
        if (null != adapter) {
            WallpaperItem item = adapter.selectedItem;
            if (null != item) {
                // The existing thumbnail file is deleted first, so the new download replaces it
                // rather than leaving the old copy in place.
                final String imgName = item.thumbPath;
                File file = new File(imgName);
                if (file.exists()) {
                    file.delete();
                }

                final String imgPath = WallpaperItem.thumbDir;
                // The leading "" makes the whole expression string concatenation from the first
                // term, so type 2 with title "Wave" gives "2Wave.png".
                final String thumbImageFileName = "" + item.type + item.title + ".png";
                try {
                    final FileDownloadTask task =
                            new FileDownloadTask(item.thumbUrl, imgPath, thumbImageFileName);
                    task.execute();
                } catch (Exception e) {
                }
            }
        }
    }

    public final void bindAdapter() {
        // A new adapter is built on each call, so downloadWallpaper no longer sees a selection
        // made in the previous adapter.
        adapter = new WallpaperAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
    }
}
