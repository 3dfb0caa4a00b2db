/*
 * Shows the user's stored wallpapers in a grid whose first tile opens the system image picker, and
 * applies or deletes a wallpaper on tap or long press. The constructors cast the context to an
 * Activity and inflate the layout. onCreate then registers a one-shot refresh receiver, starts a
 * WallpaperScanTask thread, loads the path list, classifies it into WallpaperItem records, and
 * wires the adapter and click listeners to the grid. wallpaperPaths and wallpaperItems are
 * parallel lists shared by the adapter and both listeners, and each refresh rebuilds both before
 * notifying the adapter. Picked images and normal wallpapers go to a cropping or setting activity,
 * while live types store a background path and open the live wallpaper chooser.
 */
package com.talvilio.store.theme;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.image.util.ImageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.talvilio.store.theme.support.WallpaperScanTask;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.util.ThemeInitializer;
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
import java.util.List;

public class MineWallpaperView extends TabView {

    /**
     * Host activity taken from the constructor's context. It is used for inflation, receiver
     * registration, Picasso and starting activities, so the view must be built with an Activity
     * context or the cast throws ClassCastException.
     */
    public Activity activity;

    /**
     * One-shot receiver for the install-update action. On the first broadcast it reloads and
     * reclassifies the wallpaper list and redraws the grid. It then unregisters itself and clears
     * the field, so unregisterInstallReceiver does not unregister it a second time, which would
     * throw IllegalArgumentException.
     */
    public BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Paths are reloaded before items because parseWallpapers must see the new list; this
            // keeps both lists the same length for the adapter.
            wallpaperPaths = ThemeInitializer.listWallpapers();
            wallpaperItems = parseWallpapers(wallpaperPaths);
            adapter.notifyDataSetChanged();
            activity.unregisterReceiver(installReceiver);
            installReceiver = null;
        }
    };

    /**
     * Theme entries appended by addInstalledApps. Nothing in this view assigns the list, so it
     * must be set before that method runs.
     */
    public List<ThemeData> appItems;
    /**
     * Source paths of the grid cells: cell position p (p >= 1) shows wallpaperPaths.get(p - 1).
     */
    public List<String> wallpaperPaths;
    /**
     * Classified records at the same indices as wallpaperPaths. Both click handlers index it with
     * position - 1, so it must be rebuilt whenever wallpaperPaths is.
     */
    public ArrayList<WallpaperItem> wallpaperItems;
    public GridView gridView;
    /**
     * Translucent grey shown while Picasso loads each thumbnail.
     */
    public ColorDrawable placeholderDrawable;
    public WallpaperAdapter adapter;
    /**
     * Last video file path built by hasVideoWallpaper. The video branch of the click handler reads
     * it right after that call, so the call must come first.
     */
    public String videoPath;
    /**
     * Created in init and used only to set the video live wallpaper when its service is not
     * running.
     */
    public VideoWallpaperService wallpaperService;

    /**
     * One classified wallpaper. path is the listed file; type is the first keyword found in the
     * path, or "normal"; name is the file name with ".png" and the keyword removed. name stays
     * null for normal items.
     */
    public class WallpaperItem {
        public String path;
        public String type;
        public String name;
    }

    /**
     * Request code for the image picker; onActivityResult reacts only to this code combined with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_PICKER =1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver registered here is removed either by itself after its first broadcast or by
        // unregisterInstallReceiver, whichever comes first.
        IntentFilter intentFilter = new IntentFilter("action_theme_install_update");
        activity.registerReceiver(installReceiver, intentFilter);
        // The scan task receives this view and runs on its own thread, while the path list below
        // is read synchronously. The grid therefore first shows whatever listWallpapers returns at
        // this moment.
        new Thread(new WallpaperScanTask(this)).start();
        wallpaperPaths = ThemeInitializer.listWallpapers();
        wallpaperItems = parseWallpapers(wallpaperPaths);
        // The colour string is ARGB: alpha 0x55 (85 of 255, about one third opaque) over grey
        // 0x666666.
        placeholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));
        // findViewById works here only because init, called from every constructor, has already
        // inflated mine_wallpaper_view into this view.
        gridView = (GridView)findViewById(R.id.photo_grid);
        adapter = new WallpaperAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemLongClickListener(itemLongClickListener);
    }

    /**
     * Grid adapter: cell 0 is the picker tile and cells 1..n show the n wallpaper thumbnails, each
     * a square sized from the screen width.
     */
    public class WallpaperAdapter extends BaseAdapter {

        /**
         * Column count comes from an integer resource, so it can differ per configuration. It must
         * be non-zero, or the width division below throws ArithmeticException.
         */
        public int columnCount = getContext().getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        /**
         * Sizes are computed once at construction. For example, a 1080 px screen with 3 columns
         * gives (1080 - 6) / 3 = 358, and the height equals the width, so each cell is 358 by 358.
         */
        public int itemWidth = (ImageUtils.screenWidth - 6) / columnCount;
        public int itemHeight = (int)(itemWidth * 1.0f);

        public WallpaperAdapter() {

        }

        @Override
        public int getCount() {
            // One extra cell holds the picker tile, so an empty list still yields a single cell.
            return wallpaperPaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Item and id both equal the position, so the listeners can test id == 0 for the
            // picker tile.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView only when its root id matches the layout needed for the position:
         * local_wallpaper_choose_item for cell 0, local_wallpaper_item otherwise. A mismatch
         * inflates the right layout. Each fresh inflation sets the height to itemHeight, relying
         * on inflate with the parent supplying grid layout params. bindItem then loads the
         * thumbnail. If binding fails on a wallpaper cell because the view lacks the image view, a
         * fresh wallpaper layout is inflated and bound again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            if (convertView == null) {
                v = position == 0 ? LayoutInflater.from(activity).inflate(R.layout.mine_wallpaper_view_item_position0, parent, false) : LayoutInflater.from(activity).inflate(R.layout.mine_wallpaper_view_item, parent, false);
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = itemHeight;
            } else {
                v = convertView;
                int viewID = v.getId();
                if (position == 0) {
                    if (viewID != R.id.local_wallpaper_choose_item) {
                        v = LayoutInflater.from(activity).inflate(R.layout.mine_wallpaper_view_item_position0, parent, false);
                        ViewGroup.LayoutParams lp = v.getLayoutParams();
                        lp.height = itemHeight;
                    }
                } else {
                    if (viewID != R.id.local_wallpaper_item) {
                        v = LayoutInflater.from(activity).inflate(R.layout.mine_wallpaper_view_item, parent, false);
                        ViewGroup.LayoutParams lp = v.getLayoutParams();
                        lp.height = itemHeight;
                    }
                }
            }
            boolean ok = bindItem(v, position);
            // 绑定失败时重建壁纸Item
            if (!ok && position != 0) {
                v = LayoutInflater.from(activity).inflate(R.layout.mine_wallpaper_view_item, parent, false);
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = itemHeight;
                bindItem(v, position);
            }
            return v;
        }

        /**
         * Returns false for the picker tile or for a view without the wallpaperitem ImageView, and
         * true after starting the load. It loads wallpaperPaths.get(position - 1) through Picasso,
         * resized to the cell size with the grey placeholder. It also tags the view with the file
         * name minus ".png": "/a/thumb/sea.png" becomes tag "sea", which the long-click delete
         * handler reads back.
         */
        public final boolean bindItem(View v, int position) {
            if (position == 0) {
                return false;
            }
            ImageView iv = (ImageView) v.findViewById(R.id.wallpaperitem);
            if (iv == null) {
                return false;
            }
            Picasso imageLoader = Picasso.with(activity);
            RequestCreator request = imageLoader.load(Uri.fromFile(new File(wallpaperPaths.get(position -1))));
            request.resize(itemWidth, itemHeight);
            request.fetch();
            request.placeholder(placeholderDrawable);
            request.into(iv, null);
            v.setTag(new File(wallpaperPaths.get(position - 1)).getName().replace(".png", ""));
            return true;
        }
    }

    /**
     * Each constructor casts the context and runs init, so the layout exists before onCreate looks
     * up the grid.
     */
    public MineWallpaperView(Context context) {
        super(context);
        activity = (Activity)context;
        init();
    }

    public MineWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity)context;
        init();
    }

    public MineWallpaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity)context;
        init();
    }

    /**
     * Unregisters only while the receiver is still registered. A null field means it already
     * removed itself, so repeated calls do nothing.
     */
    @Override
    public void unregisterInstallReceiver() {
        if (installReceiver != null) {
            activity.unregisterReceiver(installReceiver);
            installReceiver = null;
        }
    }

    /**
     * Creates the video wallpaper service object and inflates mine_wallpaper_view with
     * attachToRoot true, making this view the layout's parent.
     */
    public final void init() {
        wallpaperService = new VideoWallpaperService();
        LayoutInflater.from(activity).inflate(R.layout.mine_wallpaper_view, this, true);
    }

    /**
     * Position 0 opens the picker; any other cell dispatches on item.type. Normal wallpapers go to
     * an activity. Each live type first checks that its asset exists and returns silently if not,
     * then saves a path through ImageUtils and opens the chooser for that service class. Water
     * ripple saves directly through ImageUtils with no chooser. Video sets the live wallpaper
     * directly when its service is not running and otherwise opens the preview.
     */
    public AdapterView.OnItemClickListener itemClickListener =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (id == 0) {
                launchPicker(MineWallpaperView.this);
                return;
            }
            final WallpaperItem item = wallpaperItems.get(position -1);
            com.c.h.b.n.livewallpaper.WallpaperItem wallpaperInfo;
            if (item.type.equals("normal")) {
                Intent intent = new Intent();
                // The target activity is chosen by the static flag on WallpaperTabActivity, the
                // same choice onActivityResult makes for picked images.
                intent.setClass(getContext(), WallpaperTabActivity.isWin10Theme ? WallpaperCropperActivity.class : WallpaperSetActivity.class);
                // Maps the thumbnail path to the full image: "/a/thumb/sea.png" becomes
                // "/a/sea.jpg". replace acts on every occurrence in the path.
                String originalPath = item.path.replace("thumb/", "").replace(".png", ".jpg");
                intent.setData(Uri.fromFile(new File(originalPath)));
                activity.startActivityForResult(intent, 1);
            } else if (item.type.equals("type_water_ripple_wallpaper")) {
                //波纹流动
                wallpaperInfo = new com.c.h.b.n.livewallpaper.WallpaperItem(item.type, item.name);
                // Both the background and the mask must exist under externalDir; if either is
                // missing, the tap does nothing.
                String bgPath = wallpaperInfo.bgPath;
                String maskPath = wallpaperInfo.maskPath;
                File bgFile = new File(com.c.h.b.n.livewallpaper.WallpaperItem.externalDir + File.separator + bgPath);
                File maskFile = new File(com.c.h.b.n.livewallpaper.WallpaperItem.externalDir + File.separator + maskPath);
                if (bgFile.exists() && maskFile.exists()) {
                    ImageUtils.saveWaveWallpaper(activity, bgPath, maskPath);
                }
            } else if (item.type.equals("type_video_wallpaper")) {
                // 视频壁纸
                String name = item.name;
                String categoryId = null, desc = null;
                int pos = 0;
                // hasVideoWallpaper also sets videoPath, which saveVideoPath below stores, so this
                // check must come first. If the file is absent, nothing happens.
                if (hasVideoWallpaper(name)) {
                    // 服务未运行时直接设为动态壁纸，否则跳转到预览界面
                    if (!VideoWallpaperHelper.isServiceRunning(activity, VideoWallpaperService.class.getName())) {
                        VideoWallpaperHelper.saveVideoPath(activity, videoPath);
                        VideoWallpaperHelper.saveVideoName(activity, name);
                        wallpaperService.setAsLiveWallpaper(activity);
                    } else {
                        // The preview gets the item index (position - 1), a null category and
                        // description, and 0 as the last argument.
                        VideoPreviewActivity.start(activity, position - 1, categoryId, desc, name, pos);
                    }
                }
            } else if (item.type.equals("gradient")) {
                ImageUtils.startLiveWallpaperPicker(activity, GradientWallpaperService.class);
            } else if (item.type.equals("bezier_clock")) {
                wallpaperInfo = new com.c.h.b.n.livewallpaper.WallpaperItem(item.type, item.name);
                String bgPath = wallpaperInfo.bgPath;
                // The bezier and hypnotic clock types check bgPath as given, while particle and
                // the three numbered types prefix it with externalDir.
                File bgFile = new File(bgPath);
                if (!bgFile.exists()) {
                    return;
                }
                ImageUtils.setBezierClockBackground(activity, bgPath);
                ImageUtils.startLiveWallpaperPicker(activity, BezierWallpaperService.class);
            } else if (item.type.equals("hypnotic_clock")) {
                wallpaperInfo = new com.c.h.b.n.livewallpaper.WallpaperItem(item.type, item.name);
                String bgPath = wallpaperInfo.bgPath;
                File bgFile = new File(bgPath);
                if (!bgFile.exists()) {
                    return;
                }
                ImageUtils.setHypnoticClockBackground(activity, bgPath);
                ImageUtils.startLiveWallpaperPicker(activity, Clock2WallpaperService.class);
            } else if (item.type.equals("particle")) {
                wallpaperInfo = new com.c.h.b.n.livewallpaper.WallpaperItem(item.type, item.name);
                String bgPath = wallpaperInfo.bgPath;
                File bgFile = new File(com.c.h.b.n.livewallpaper.WallpaperItem.externalDir + File.separator + bgPath);
                if (!bgFile.exists()) {
                    return;
                }
                ImageUtils.setParticleBackgroundPath(activity, bgPath);
                ImageUtils.startLiveWallpaperPicker(activity, ParticleWallpaperServices.class);
            } else if (item.type.equals("xperiaz01")) {
                wallpaperInfo = new com.c.h.b.n.livewallpaper.WallpaperItem(item.type, item.name);
                String bgPath = wallpaperInfo.bgPath;
                File bgFile = new File(com.c.h.b.n.livewallpaper.WallpaperItem.externalDir + File.separator + bgPath);
                if (!bgFile.exists()) {
                    return;
                }
                ImageUtils.setXpzria01Background(activity, bgPath);
                ImageUtils.startLiveWallpaperPicker(activity, XperiaZ01WallpaperServices.class);
            } else if (item.type.equals("xperiaz02")) {
                wallpaperInfo = new com.c.h.b.n.livewallpaper.WallpaperItem(item.type, item.name);
                String bgPath = wallpaperInfo.bgPath;
                File bgFile = new File(com.c.h.b.n.livewallpaper.WallpaperItem.externalDir + File.separator + bgPath);
                if (!bgFile.exists()) {
                    return;
                }
                ImageUtils.setXpzria02Background(activity, bgPath);
                ImageUtils.startLiveWallpaperPicker(activity, XperiaZ02WallpaperServices.class);
            } else if (item.type.equals("xperiaz03")) {
                wallpaperInfo = new com.c.h.b.n.livewallpaper.WallpaperItem(item.type, item.name);
                String bgPath = wallpaperInfo.bgPath;
                File bgFile = new File(com.c.h.b.n.livewallpaper.WallpaperItem.externalDir + File.separator + bgPath);
                if (!bgFile.exists()) {
                    return;
                }
                ImageUtils.setXpzria03Background(activity, bgPath);
                ImageUtils.startLiveWallpaperPicker(activity, XperiaZ03WallpaperServices.class);
            } else if (item.type.equals("space")) {
                wallpaperInfo = new com.c.h.b.n.livewallpaper.WallpaperItem(item.type, item.name);
                String zipPath = wallpaperInfo.zipPath;
                // Existence is checked on the zip archive, while the path stored for the service
                // is resDirPath, which is not checked here.
                File bgFile = new File(zipPath);
                if (!bgFile.exists()) {
                    return;
                }
                String resDirPath = wallpaperInfo.resDirPath;
                ImageUtils.setPaceResDirPath(activity, resDirPath);
                ImageUtils.startLiveWallpaperPicker(activity, SpaceWallpaperServices.class);
            }
        }
    };

    /**
     * Builds the external storage root + "/VideoWallpaper/" + name + ".mp4"; for example, name
     * "rain" gives "<root>/VideoWallpaper/rain.mp4". It stores the path in videoPath as a side
     * effect and returns whether that file exists.
     */
    public final Boolean hasVideoWallpaper(String name) {
        //判断视频存在不存在
        String basePath = Environment.getExternalStorageDirectory() + "/";
        String path = "VideoWallpaper/" + name + ".mp4";
        videoPath = basePath + path;
        File file = new File(videoPath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A long press on cell 0 is consumed without action; other cells show a confirm dialog.
     * Returning true keeps the press from also firing a click.
     */
    public AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
            if (id == 0) {
                return true;
            }
            final WallpaperItem item = wallpaperItems.get(position -1);
            new AlertDialog.Builder(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                    .setMessage(R.string.theme_lib_message_delete_wallpaper)
                    .setPositiveButton(R.string.theme_lib_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // delete
                            File zipFile = null;
                            if (item.type.equals("normal")) {
                                // The tag is the thumbnail file name without ".png", set in
                                // bindItem. For normal items both the .jpg original and the .png
                                // thumbnail names are removed.
                                String themeName = view.getTag().toString();
                                ThemeInitializer.deleteFile(themeName + ".jpg");
                                ThemeInitializer.deleteFile(themeName + ".png");
                                ThemeInitializer.deleteFileByName(themeName + ".png");
                            } else {
                                // Live items first remove their thumbnail by name. Video items
                                // then lose their .jpg and .mp4 under videoWallpaperDir. Other
                                // live items lose their folder under
                                // externalDir/.ThemePlay/wallpaper/LiveWallpaper/<name> and the
                                // sibling zip.
                                String themeName = view.getTag().toString();
                                ThemeInitializer.deleteFileByName(themeName + ".png");
                                if (item.type.equals("type_video_wallpaper")) {
                                    String name = item.name;
                                    String thumbPath = com.c.h.b.n.livewallpaper.WallpaperItem.videoWallpaperDir + File.separator + name + ".jpg";
                                    String videoFilePath = com.c.h.b.n.livewallpaper.WallpaperItem.videoWallpaperDir + File.separator + name + ".mp4";
                                    File file = new File(thumbPath);
                                    File videoFile = new File(videoFilePath);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    if (videoFile.exists()) {
                                        videoFile.delete();
                                    }
                                } else {
                                    String themeDirPath = com.c.h.b.n.livewallpaper.WallpaperItem.externalDir + File.separator + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + item.name;
                                    File themeDirFile = new File(themeDirPath);
                                    if (themeDirFile.exists()) {
                                        // File.delete cannot remove a non-empty directory, so the
                                        // direct children are deleted first; nested directories
                                        // are not descended into.
                                        File[] themeDirFiles = themeDirFile.listFiles();
                                        for (File themeDirFile1 : themeDirFiles) {
                                            themeDirFile1.delete();
                                        }
                                        themeDirFile.delete();
                                    }
                                    zipFile = new File(themeDirPath + ".zip");
                                    if (zipFile.exists()) {
                                        zipFile.delete();
                                    }
                                }
                            }
                            // After deleting, both lists are rebuilt and the grid redrawn so
                            // positions map to the remaining files.
                            wallpaperPaths = ThemeInitializer.listWallpapers();
                            wallpaperItems = parseWallpapers(wallpaperPaths);
                            adapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton(R.string.theme_lib_cancel, null)
                    .show();
            return true;
        }
    };

    // 根据文件路径判断壁纸类型
    public final ArrayList<WallpaperItem> parseWallpapers(List<String> wallpaperPaths) {
        // Classifies each path by the first keyword it contains, tested in the fixed order below,
        // so that order decides ties. The test runs on the full path, directories included, while
        // the name comes from the file name only: "/w/gradientblue.png" gives type "gradient" and
        // name "blue". Paths matching no keyword become "normal". The output has the same size and
        // order as the input.
        ArrayList<WallpaperItem> mWallpaperItems = new ArrayList<WallpaperItem>();
        for (String path : wallpaperPaths) {
            WallpaperItem item = new WallpaperItem();
            item.path = path;
            String fileName = new File(path).getName().replace(".png", "");
            if (path.contains("type_water_ripple_wallpaper")) {
                item.type = "type_water_ripple_wallpaper";
                item.name = fileName.replace("type_water_ripple_wallpaper", "");
            } else if (path.contains("type_video_wallpaper")) {
                item.type = "type_video_wallpaper";
                item.name = fileName.replace("type_video_wallpaper", "");
            } else if (path.contains("gradient")) {
                item.type = "gradient";
                item.name = fileName.replace("gradient", "");
            } else if (path.contains("bezier_clock")) {
                item.type = "bezier_clock";
                item.name = fileName.replace("bezier_clock", "");
            } else if (path.contains("hypnotic_clock")) {
                item.type = "hypnotic_clock";
                item.name = fileName.replace("hypnotic_clock", "");
            } else if (path.contains("space")) {
                item.type = "space";
                item.name = fileName.replace("space", "");
            } else if (path.contains("particle")) {
                item.type = "particle";
                item.name = fileName.replace("particle", "");
            } else if (path.contains("xperiaz01")) {
                item.type = "xperiaz01";
                item.name = fileName.replace("xperiaz01", "");
            } else if (path.contains("xperiaz02")) {
                item.type = "xperiaz02";
                item.name = fileName.replace("xperiaz02", "");
            } else if (path.contains("xperiaz03")) {
                item.type = "xperiaz03";
                item.name = fileName.replace("xperiaz03", "");
            } else {
                item.type = "normal";
            }
            mWallpaperItems.add(item);
        }
        return mWallpaperItems;
    }

    /**
     * Appends a ThemeData for each resolved activity whose package is not yet in appItems. New
     * entries join appItems at once, so a package appearing twice in infos is added only once. The
     * name is the activity's loaded label, and the image path is rootPath + "Cache/" + label +
     * ".jpg".
     */
    public final void addInstalledApps(PackageManager pm, List<ResolveInfo> infos) {
        for (int i = 0; i < infos.size(); i++) {
            ResolveInfo info = infos.get(i);
            String packageName = info.activityInfo.packageName;
            boolean exists = false;
            for (ThemeData data : appItems) {
                if (TextUtils.equals(data.themePackageName, packageName)) {
                    exists = true;
                    break;
                }
            }
            if (exists) {
                continue;
            }
            ThemeData item = new ThemeData();
            item.themeName = info.activityInfo.loadLabel(pm).toString();
            item.themePackageName = info.activityInfo.packageName;
            item.imgFilePath = ThemeInitializer.rootPath + "Cache/" + item.themeName + ".jpg";
            appItems.add(item);
        }
    }

    /**
     * 打开照片选择器
     */
    public static void launchPicker(MineWallpaperView view) {
        // Static entry point that only forwards to the view's openImagePicker.
        view.openImagePicker();
    }

    /**
     * Acts only on the picker's request code with RESULT_OK and non-null data. A single pick
     * arrives as getData. A multi-pick arrives only as ClipData, of which just the first item is
     * used. Either URI goes to the same activity the normal-wallpaper tap uses.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICKER && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            if (data.getData() != null) {
                Intent intent = new Intent();
                intent.setClass(activity, WallpaperTabActivity.isWin10Theme ? WallpaperCropperActivity.class : WallpaperSetActivity.class);
                intent.setData(data.getData());
                activity.startActivityForResult(intent, 1);
            } else if (data.getData() == null && data.getClipData() != null) {
                // 从clipData中取出第一张图片Uri
                Uri pickedUri = data.getClipData().getItemAt(0).getUri();
                Intent intent = new Intent();
                intent.setClass(activity, WallpaperTabActivity.isWin10Theme ? WallpaperCropperActivity.class : WallpaperSetActivity.class);
                intent.setData(pickedUri);
                activity.startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * One device brand named in the check gets ACTION_GET_CONTENT. All others get
     * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE, so only URIs that can be opened as streams are
     * offered. Multiple selection is allowed, which is why onActivityResult also reads ClipData.
     */
    @TargetApi(19)
    public final void openImagePicker() {
        Intent intent;
        // 获取当前版本号
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        if (!TextUtils.equals("Xiaomi",Build.BRAND)){
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        //设置过滤信息，只操作image类型的文件
        intent.setType("image/*");
        //支持多选
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, REQUEST_CODE_PICKER);
    }

}
