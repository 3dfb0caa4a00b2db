/*
 * Fills a grid of wallpaper preview cards from a list of WallpaperItem entries and applies the
 * tapped wallpaper, downloading its package first when needed. Binding loads the thumbnail, title
 * and view count, and stores the position as the preview's tag. onClick reads that tag back and
 * checks whether the item's files already exist on external storage; if they do, it configures and
 * opens the matching live-wallpaper picker or service. If they are missing, it shows the shared
 * spinner dialog, starts a download task, and runs a Runnable that re-checks the files after a
 * successful download. Dismissing the dialog cancels a still-running task.
 */
package com.c.h.b.n.livewallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.image.util.ImageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.talvilio.store.theme.support.util.ProgressDialog2;
import com.c.h.b.n.b1.video.VideoWallpaperHelper;
import com.talvilio.store.theme.livewallpaper.bezierclock.BezierWallpaperService;
import com.talvilio.store.theme.livewallpaper.gradient.GradientWallpaperService;
import com.talvilio.store.theme.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.talvilio.store.theme.livewallpaper.particle.ParticleWallpaperServices;
import com.talvilio.store.theme.livewallpaper.space.SpaceWallpaperServices;
import com.talvilio.store.theme.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.talvilio.store.theme.livewallpaper.videowallpaper.VideoWallpaperService;
import com.talvilio.store.theme.livewallpaper.wavez.XperiaZ01WallpaperServices;
import com.talvilio.store.theme.livewallpaper.wavez.XperiaZ02WallpaperServices;
import com.talvilio.store.theme.livewallpaper.wavez.XperiaZ03WallpaperServices;

import java.io.File;
import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter
        implements View.OnClickListener{

    /**
     * Used for resources, thumbnail loading, the preference helpers and opening pickers or
     * activities; the success Runnables built in onClick also capture it.
     */
    public Context context;

    /**
     * Backing list indexed by adapter position; getItemCount, binding and click handling all look
     * entries up here by that index.
     */
    public ArrayList<WallpaperItem> items;

    /**
     * Preview size in pixels, computed once in the constructor and applied to each preview in the
     * ViewHolder constructor.
     */
    public int itemWidth;
    public int itemHeight;

    /**
     * Used here only to call setAsLiveWallpaper when a local video file already exists.
     */
    public VideoWallpaperService videoService;

    /**
     * Latest download; each startDownload call replaces it, and the dialog's dismiss listener
     * reads it to cancel a running download.
     */
    public DownloadUnzipTask downloadTask;

    /**
     * Grid column count read from resources; it drives itemWidth.
     */
    public int columnCount;

    /**
     * Created lazily by showDownloadDialog and then reused; startDownload's finish callback
     * dismisses it, so it must exist before a download finishes.
     */
    public ProgressDialog2 dialog;

    /**
     * The item most recently tapped in onClick.
     */
    public WallpaperItem selectedItem;

    /**
     * Expected local mp4 path for a video item; it is set only when the video service is not
     * already the active wallpaper.
     */
    public String videoPath;

    public WallpaperAdapter(@NonNull Context context, @NonNull ArrayList<WallpaperItem> list) {
        this.context = context;
        items = list;

        WallpaperManager.getInstance(context);
        videoService = new VideoWallpaperService();

        columnCount = this.context.getResources().getInteger(R.integer.theme_grid_columns_online);
        // Splits the screen width into columnCount cells after removing columnCount + 1 gaps of 3
        // density-scaled pixels: screenWidth 1080, density 3 and 3 columns give (1080 - 36) / 3 =
        // 348.
        itemWidth = (int) ((ImageUtils.screenWidth - (columnCount + 1) * 3 * ImageUtils.density) / columnCount);
        // Height is the width times 1.777, truncated to an int: a width of 348 gives 618.
        itemHeight = (int) ((itemWidth) * 1.777F);
    }

    /**
     * Static accessor for the shared dialog; it returns null until showDownloadDialog has run
     * once.
     */
    public static ProgressDialog2 getDialog(WallpaperAdapter adapter) {
        return adapter.dialog;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.livewallpaper_list_item, parent, false);
        return new WallpaperViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
        WallpaperItem item = items.get(position);

        // Loads the thumbnail asynchronously, showing the default theme image until it arrives; no
        // completion callback is attached.
        RequestCreator request = Picasso.with(context).load(item.thumbUrl);
        request.placeholder(R.drawable.theme_default);
        request.into(viewHolder.preview, null);
        // One listener serves every preview, so this position tag is how onClick finds the tapped
        // item.
        viewHolder.preview.setTag(position);

        // Capitalizes the first letter and lowercases the rest, so "sUNSET" shows as "Sunset"; the
        // title must have at least one character or substring throws.
        viewHolder.nameText.setText(item.title.substring(0, 1).toUpperCase() + item.title.substring(1).toLowerCase());

        // Only video items show a view count; the other listed types hide the counter row.
        switch (item.type) {
            case "hypnotic_clock":
            case "particle":
            case "xperiaz01":
            case "xperiaz02":
            case "xperiaz03":
            case "space":
            case "gradient":
            case "type_water_ripple_wallpaper":
            case "bezier_clock":
                viewHolder.viewsLayout.setVisibility(View.GONE);
                break;
            case "type_video_wallpaper":
                viewHolder.viewsLayout.setVisibility(View.VISIBLE);
                // Concatenating with an empty string turns the int into text; passing the int
                // directly to setText would be read as a string resource id.
                viewHolder.viewsText.setText("" + item.viewCount);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only preview taps are handled, and the adapter is registered as a listener on previews
        // alone.
        if (v.getId() == R.id.iv_preview) {
            int position = (int) v.getTag();
            final WallpaperItem item = items.get(position);
            selectedItem = item;
            // Every download branch shares this URL, target folder and zip name; the zip is the
            // title plus .zip, in the same folder that WallpaperItem.zipPath points into.
            String url = item.downloadId;
            String folder = WallpaperItem.externalDir + File.separator + ".ThemePlay/wallpaper/LiveWallpaper";
            String fileName = item.title + ".zip";

            // Stays null for branches that return early; branches that need a download replace it
            // with a Runnable that applies the wallpaper afterwards.
            Runnable onSuccess = null;
            if (item.type.equals("type_water_ripple_wallpaper")) { //Wave wallpaper
                final String bgPath = item.bgPath;
                final String maskPath = item.maskPath;
                // Water-ripple paths are relative, so they are joined to the storage root; both
                // background and mask must exist for the download to be skipped.
                File bgFile = new File(WallpaperItem.externalDir + File.separator + bgPath);
                File maskFile = new File(WallpaperItem.externalDir + File.separator + maskPath);
                if (bgFile.exists() && maskFile.exists()) {
                    ImageUtils.saveWaveWallpaper(context, bgPath, maskPath);
                    return;
                } else {
                    showDownloadDialog();
                    onSuccess = new Runnable() {
                        @Override
                        public void run() {
                            // Re-checks the files after the download instead of trusting the task
                            // result, so nothing is applied if either file is still missing.
                            String bgPath = item.bgPath;
                            String maskPath = item.maskPath;
                            File bgFile = new File(WallpaperItem.externalDir + File.separator + bgPath);
                            File maskFile = new File(WallpaperItem.externalDir + File.separator + maskPath);
                            if (bgFile.exists() && maskFile.exists()) {
                                ImageUtils.saveWaveWallpaper(context, bgPath, maskPath);
                            }
                        }
                    };
                }
            } else if (item.type.equals("type_video_wallpaper")) { //Video live wallpaper
                String videoUrl = item.thumbUrl;
                String id = item.posterPath;

                String videoTitle = item.title;

                // A local copy is used only when the video service is not already the active
                // wallpaper; otherwise, or when no mp4 exists, the preview activity opens.
                if (!ImageUtils.isWallpaperServiceActive(context, VideoWallpaperService.class.getName())) {
                    videoPath = Environment.getExternalStorageDirectory() + "/" + "VideoWallpaper/" + videoTitle + ".mp4";
                    if ((new File(videoPath)).exists()) {
                        // The path and name are stored through the helper before the service is
                        // set as the wallpaper.
                        VideoWallpaperHelper.saveVideoPath(context, videoPath);
                        VideoWallpaperHelper.saveVideoName(context, videoTitle);
                        videoService.setAsLiveWallpaper(context);
                        return;
                    }
                }
                // Passes the thumbnail URL as the video URL and posterPath as the id, along with
                // the adapter position.
                VideoPreviewActivity.start(context, position, videoUrl, id, videoTitle, 0);
                return;
            } else if (item.type.equals("gradient")) {
                // Gradient needs no files, so it opens its picker directly.
                ImageUtils.startLiveWallpaperPicker(context, GradientWallpaperService.class);
                return;
            } else if (item.type.equals("bezier_clock")) {
                String tag = "onClick: ";
                String bgPath = item.bgPath;
                tag += "bgPath = " + bgPath;
                // The clock bgPath is already absolute (see WallpaperItem), so it is checked
                // without the storage-root prefix that the branches further down add.
                if (new File(bgPath).exists()) {
                    // Name and background are saved first, so they are in place by the time the
                    // picker opens.
                    ImageUtils.setBezierClockWallpaperName(context, item.title);
                    ImageUtils.setBezierClockBackground(context, bgPath);
                    ImageUtils.startLiveWallpaperPicker(context, BezierWallpaperService.class);
                    return;
                } else {
                    showDownloadDialog();
                    onSuccess = new Runnable() {
                        @Override
                        public void run() {
                            String bgPath = item.bgPath;
                            if (new File(bgPath).exists()) {
                                ImageUtils.setBezierClockWallpaperName(context, item.title);
                                ImageUtils.setBezierClockBackground(context, bgPath);
                                ImageUtils.startLiveWallpaperPicker(context, BezierWallpaperService.class);
                            }
                        }
                    };
                }
            } else if (item.type.equals("hypnotic_clock")) {
                String tag = "onClick: ";
                String bgPath = item.bgPath;
                tag += "bgPath = " + bgPath;
                // Same absolute-path check as the bezier branch, but only the background is stored
                // before the picker opens.
                if (new File(bgPath).exists()) {
                    ImageUtils.setHypnoticClockBackground(context, bgPath);
                    ImageUtils.startLiveWallpaperPicker(context, Clock2WallpaperService.class);
                    return;
                } else {
                    showDownloadDialog();
                    onSuccess = new Runnable() {
                        @Override
                        public void run() {
                            String bgPath = item.bgPath;
                            if (new File(bgPath).exists()) {
                                ImageUtils.setHypnoticClockBackground(context, bgPath);
                                ImageUtils.startLiveWallpaperPicker(context, Clock2WallpaperService.class);
                            }
                        }
                    };
                }
            } else if (item.type.equals("particle")) {
                String tag = "onClick: ";
                String bgPath = item.bgPath;
                tag += "bgPath = " + bgPath;
                // Particle bgPath is relative: existence is tested under the storage root, while
                // the relative form is what gets saved.
                if ((new File(WallpaperItem.externalDir + File.separator + bgPath)).exists()) {
                    ImageUtils.setParticleName(context, item.title);
                    ImageUtils.setParticleBackgroundPath(context, bgPath);
                    ImageUtils.startLiveWallpaperPicker(context, ParticleWallpaperServices.class);
                    return;
                } else {
                    showDownloadDialog();
                    onSuccess = new Runnable() {
                        @Override
                        public void run() {
                            String bgPath = item.bgPath;
                            if ((new File(WallpaperItem.externalDir + File.separator + bgPath)).exists()) {
                                ImageUtils.setParticleName(context, item.title);
                                ImageUtils.setParticleBackgroundPath(context, bgPath);
                                ImageUtils.startLiveWallpaperPicker(context, ParticleWallpaperServices.class);
                            }
                        }
                    };
                }
            } else if (item.type.equals("xperiaz01")) {
                String tag = "onClick: ";
                String bgPath = item.bgPath;
                tag += "bgPath = " + bgPath;
                // The three numbered types follow the particle pattern with relative paths; each
                // stores its background through its own setter and opens its own service.
                if ((new File(WallpaperItem.externalDir + File.separator + bgPath)).exists()) {
                    ImageUtils.setXpzria01Background(context, bgPath);
                    ImageUtils.startLiveWallpaperPicker(context, XperiaZ01WallpaperServices.class);
                    return;
                } else {
                    showDownloadDialog();
                    onSuccess = new Runnable() {
                        @Override
                        public void run() {
                            String bgPath = item.bgPath;
                            if ((new File(WallpaperItem.externalDir + File.separator + bgPath)).exists()) {
                                ImageUtils.setXpzria01Background(context, bgPath);
                                ImageUtils.startLiveWallpaperPicker(context, XperiaZ01WallpaperServices.class);
                            }
                        }
                    };
                }
            } else if (item.type.equals("xperiaz02")) {
                String tag = "onClick: ";
                String bgPath = item.bgPath;
                tag += "bgPath = " + bgPath;
                // Same pattern as the 01 branch, with the 02 setter and service.
                if ((new File(WallpaperItem.externalDir + File.separator + bgPath)).exists()) {
                    ImageUtils.setXpzria02Background(context, bgPath);
                    ImageUtils.startLiveWallpaperPicker(context, XperiaZ02WallpaperServices.class);
                    return;
                } else {
                    showDownloadDialog();
                    onSuccess = new Runnable() {
                        @Override
                        public void run() {
                            String bgPath = item.bgPath;
                            if ((new File(WallpaperItem.externalDir + File.separator + bgPath)).exists()) {
                                ImageUtils.setXpzria02Background(context, bgPath);
                                ImageUtils.startLiveWallpaperPicker(context, XperiaZ02WallpaperServices.class);
                            }
                        }
                    };
                }
            } else if (item.type.equals("xperiaz03")) {
                String tag = "onClick: ";
                String bgPath = item.bgPath;
                tag += "bgPath = " + bgPath;
                // Same pattern as the 01 branch, with the 03 setter and service.
                if ((new File(WallpaperItem.externalDir + File.separator + bgPath)).exists()) {
                    ImageUtils.setXpzria03Background(context, bgPath);
                    ImageUtils.startLiveWallpaperPicker(context, XperiaZ03WallpaperServices.class);
                    return;
                } else {
                    showDownloadDialog();
                    onSuccess = new Runnable() {
                        @Override
                        public void run() {
                            String bgPath = item.bgPath;
                            if ((new File(WallpaperItem.externalDir + File.separator + bgPath)).exists()) {
                                ImageUtils.setXpzria03Background(context, bgPath);
                                ImageUtils.startLiveWallpaperPicker(context, XperiaZ03WallpaperServices.class);
                            }
                        }
                    };
                }
            } else if (item.type.equals("space")) {
                String tag = "onClick: ";
                String zipPath = item.zipPath;
                // Space is keyed on the downloaded zip itself rather than on a background image;
                // once that exists, the item's resource folder path is saved for the picker.
                if ((new File(zipPath)).exists()) {
                    String localFolder = item.resDirPath;
                    String tag2 = "onClick: ";
                    tag2 = tag + "resDirPath = " + localFolder;
                    ImageUtils.setPaceResDirPath(context, localFolder);
                    ImageUtils.startLiveWallpaperPicker(context, SpaceWallpaperServices.class);
                    return;
                } else {
                    showDownloadDialog();
                    onSuccess = new Runnable() {
                        @Override
                        public void run() {
                            String zipPath = item.zipPath;
                            // Re-checks the zip after the download, so the picker opens only when
                            // the file is actually present.
                            if ((new File(zipPath)).exists()) {
                                String localFolder = item.resDirPath;
                                String tag2 = "onClick: ";
                                tag2 = tag + "resDirPath = " + localFolder;
                                ImageUtils.setPaceResDirPath(context, localFolder);
                                ImageUtils.startLiveWallpaperPicker(context, SpaceWallpaperServices.class);
                            }
                        }
                    };
                }
            } else {
                // Unlisted types do nothing and start no download.
                return;
            }
            // Reached only by branches that found files missing, each of which has already shown
            // the dialog that the finish callback dismisses.
            startDownload(url, folder, folder, fileName, onSuccess);
        }
    }

    /**
     * Builds a new task on every call and stores it in downloadTask so the dialog can cancel it;
     * the caller passes the same folder as both download folder and local folder.
     */
    public final void startDownload(String url, String folder, String localFolder, String fileName, final Runnable onSuccess) {
        downloadTask = new DownloadUnzipTask(url, folder, localFolder, fileName);
        downloadTask.listener = new DownloadUnzipTask.DownloadCallback() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onFinished(boolean success) {
                // Dismisses the dialog whatever the outcome, then runs onSuccess only on success;
                // a null onSuccess is skipped.
                dialog.dismiss();
                if (success && onSuccess != null) {
                    onSuccess.run();
                }
            }
        };
        // An AsyncTask instance can be executed only once, which is why each call builds a new
        // task.
        downloadTask.execute();
    }

    public final void showDownloadDialog() {
        // The dialog is built on the first call only; later calls just show the same instance
        // again.
        if (dialog == null) {
            dialog = new ProgressDialog2(this.context, R.style.ThemeCustomDialog, R.layout.theme_download_dialog);
            dialog.setProgressStyle(ProgressDialog2.STYLE_SPINNER);
            dialog.setGravity(Gravity.CENTER);
            // The back button can cancel the dialog but a touch outside cannot, so a stray tap
            // does not abort the download.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Runs on every dismissal, including the one from onFinished, but cancels only
                    // a task that is still running and not already cancelled.
                    if (downloadTask != null && !downloadTask.isCancelled() && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                        downloadTask.cancel(true);
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * Holds one card's views and sizes the preview from the outer adapter's itemWidth and
     * itemHeight, which the adapter constructor has already computed.
     */
    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView preview;
        public LinearLayout viewsLayout;
        public TextView viewsText;
        public TextView nameText;

        public WallpaperViewHolder(View v) {
            super(v);
            preview = v.findViewById(R.id.iv_preview);
            viewsLayout = v.findViewById(R.id.ll_views);
            viewsText = v.findViewById(R.id.tv_views);
            nameText = v.findViewById(R.id.wallpaper_name);

            ViewGroup.LayoutParams params = preview.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            preview.setLayoutParams(params);

            // All previews share one adapter-wide listener; the position tag set during binding
            // tells the taps apart.
            preview.setOnClickListener(WallpaperAdapter.this);
        }
    }
}
