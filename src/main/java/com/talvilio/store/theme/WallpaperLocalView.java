/*
 * Shows locally stored wallpapers in a grid whose first cell is a tile that opens the system image
 * picker, and hands a tapped wallpaper or a picked image to WallpaperSetActivity. onCreate starts
 * a background copy task, reads the wallpaper path list and attaches the adapter, which maps grid
 * position p greater than 0 to wallpaperPaths[p - 1]. The path list is shared state: it is re-read
 * after a theme install/update broadcast and after a long-press delete, each time followed by
 * notifyDataSetChanged. The receiver unregisters itself after its first broadcast, and onDestroy
 * unregisters it only if that has not happened yet.
 */
package com.talvilio.store.theme;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.image.util.ImageUtils;
import com.welrovan.base.text.util.StringBuilders;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.talsano.theme.IdResources;
import com.talsano.theme.IntegerIds;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.support.WallpaperCopyTask;
import com.talvilio.store.theme.support.util.ThemeInitializer;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;

import java.io.File;
import java.util.List;

public class WallpaperLocalView extends TabView {

    /**
     * Sizes cells from the screen width and column count, and picks between the picker-tile layout
     * and the thumbnail layout by position.
     */
    public class WallpaperGridAdapter extends BaseAdapter {
        public int columnCount;
        public int itemWidth;
        public int itemHeight;

        public WallpaperGridAdapter() {
            columnCount = getContext().getResources().getInteger(IntegerIds.theme_gire_wallpaper_column);
            // Leaves a 10dp gap at both outer edges and between columns: for a 1080px screen at
            // density 3 with 3 columns, (1080 - 4 * 10 * 3) / 3 = 320px.
            itemWidth = (int)(((float) ImageUtils.screenWidth - (columnCount + 1) * 10 * ImageUtils.density) / columnCount);
            // Height is 80% of the width, so a 320px cell is 256px tall.
            itemHeight = (int)(itemWidth * 0.8F);
        }

        /**
         * Loads the thumbnail asynchronously with Picasso, resized and center-cropped to the cell
         * size, showing the translucent grey placeholder until it arrives. Returns false for the
         * picker tile or when the view has no wallpaperitem image, so getView can inflate a fresh
         * cell.
         */
        public final boolean loadThumbnail(View convertView, int position) {
            if (position != 0) {
                ImageView imageview = (ImageView)convertView.findViewById(IdResources.wallpaperitem);
                if (imageview != null) {
                    RequestCreator imgReq = Picasso.with(activity)
                            .load(Uri.fromFile(new File((String)wallpaperPaths.get(position - 1))));
                    imgReq.resize(itemWidth, itemHeight);
                    imgReq.centerCrop();
                    imgReq.placeholder(placeholderDrawable);
                    imgReq.into(imageview, null);
                    // The tag is the file name with ".png" removed, so /x/sea.png becomes sea; the
                    // delete dialog reads it back to build the names to delete.
                    convertView.setTag((new File((String)wallpaperPaths.get(position - 1))).getName().replace(".png", ""));
                    return true;
                }
            }
            return false;
        }

        // Position 0 is the picker tile, wallpapers follow it
        public int getCount() {
            return wallpaperPaths.size() + 1;
        }

        /**
         * Item and id are both the position itself, so the click listeners can test id 0 to detect
         * the picker tile.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                if (position == 0)
                    convertView = LayoutInflater.from(activity).inflate(LayoutIds.play_wallpaper_choose_item, parent, false);
                else
                    convertView = LayoutInflater.from(activity).inflate(LayoutIds.play_wallpaper_item, parent, false);
                // Overrides the inflated layout's height so every cell matches the computed
                // itemHeight.
                convertView.getLayoutParams().height = itemHeight;
            } else {
                // A recycled view may come from the other layout type; its root id tells which
                // one, and a mismatch forces a fresh inflate of the right layout.
                if ((position == 0 && convertView.getId() != IdResources.local_wallpaper_choose_item)
                        || (position != 0 && convertView.getId() != IdResources.local_wallpaper_item)) {
                    if (position == 0)
                        convertView = LayoutInflater.from(activity).inflate(LayoutIds.play_wallpaper_choose_item, parent, false);
                    else convertView = LayoutInflater.from(activity).inflate(LayoutIds.play_wallpaper_item, parent, false);
                    convertView.getLayoutParams().height = itemHeight;
                }
            }

            boolean req = loadThumbnail(convertView, position);
            if(req || position == 0) return convertView;

            // Fallback for a wallpaper cell whose view passed the id check but has no image view:
            // inflate a new thumbnail cell and load into it.
            convertView = LayoutInflater.from(activity).inflate(LayoutIds.play_wallpaper_item, parent, false);
            convertView.getLayoutParams().height = itemHeight;
            loadThumbnail(convertView, position);

            return convertView;
        }
    }


    public WallpaperLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity)context;
        LayoutInflater.from(activity).inflate(LayoutIds.play_wallpaper_online_view, this, true);
    }

    public WallpaperLocalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity)context;
        LayoutInflater.from(activity).inflate(LayoutIds.play_wallpaper_online_view, this, true);
    }

    /**
     * Appends a ThemeData for each resolved activity whose package is not already in appInfos. New
     * entries go into the same list that is searched, so a package listed twice in thLst is added
     * only once.
     */
    public final void addMissingApps(PackageManager pm, List<ResolveInfo> thLst) {
        for (int n = 0; n < thLst.size(); ++n) {
            ResolveInfo target = (ResolveInfo) thLst.get(n);
            List<ThemeData> infolist = appInfos;
            String target2 = target.activityInfo.packageName;
            boolean match = false;
            for (ThemeData dt: infolist) {
                if (TextUtils.equals(dt.themePackageName, target2)) {
                    match = true;
                    break;
                }
            }

            if (!match) {
                ThemeData d = new ThemeData();
                d.themeName = target.activityInfo.loadLabel(pm).toString();
                d.themePackageName = target.activityInfo.packageName;
                // Gives rootPath + "Cache/" + label + ".jpg", so a theme labelled Dark maps to
                // rootPath/Cache/Dark.jpg.
                d.imgFilePath = StringBuilders.concat(new StringBuilder().append(ThemeInitializer.rootPath).append("Cache/"), d.themeName, ".jpg");
                appInfos.add(d);
            }
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        // Registered before the copy thread starts; on a theme install/update broadcast the
        // receiver reloads the grid.
        activity.registerReceiver(receiver, new IntentFilter("action_theme_install_update"));
        new Thread(new WallpaperCopyTask(this)).start();
        // Read on this thread so getCount already has a list when the adapter is attached below.
        wallpaperPaths = ThemeInitializer.listWallpapers();
        placeholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));
        gridView = (GridView)findViewById(IdResources.photo_grid);
        adapter = new WallpaperGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemLongClickListener(itemLongClickListener);
    }




    public static void requestPicker(WallpaperLocalView view) {
        view.openImagePicker();
    }

    @Override
    public void onDestroy() {
        // The field is null once the receiver has unregistered itself, which keeps it from being
        // unregistered twice.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for request code 1 are handled; a single pick arrives through getData
        // and its URI is forwarded to WallpaperSetActivity.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Intent wallpaperSetIntent;
            if (data == null) return;

            if (data.getData() != null) {
                wallpaperSetIntent = new Intent(activity, WallpaperSetActivity.class);
                wallpaperSetIntent.setData(data.getData());
                activity.startActivityForResult(wallpaperSetIntent, 1);
                return;
            }

            if (data.getData() != null) return;

            if (data.getClipData() == null) return;
            // Several picks arrive as clip data; the first item's URI is used.
            wallpaperSetIntent = new Intent(activity, WallpaperSetActivity.class);
            wallpaperSetIntent.setData(data.getClipData().getItemAt(0).getUri());
            activity.startActivityForResult(wallpaperSetIntent, 1);
        }
    }

    @TargetApi(19)
    public final void openImagePicker() {
        int version = Build.VERSION.SDK_INT;
        Intent intent;
        // One device brand gets ACTION_GET_CONTENT; every other brand uses ACTION_OPEN_DOCUMENT
        // from the storage access framework, which needs API 19 as the annotation marks, limited
        // to openable documents.
        if (TextUtils.equals("Xiaomi", Build.BRAND)) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        intent.setType("image/*");
        // Multiple selection is requested, which is why onActivityResult also reads clip data.
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        activity.startActivityForResult(intent, 1);
    }

    public List<String> wallpaperPaths;
    public ColorDrawable placeholderDrawable;
    public Activity activity;
    public GridView gridView;
    public WallpaperGridAdapter adapter;
    /**
     * One-shot: after refreshing the list it unregisters itself and clears the field, so onDestroy
     * skips unregistering.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context arg1, Intent arg2) {
            wallpaperPaths = ThemeInitializer.listWallpapers();
            adapter.notifyDataSetChanged();
            activity.unregisterReceiver(receiver);

            receiver = null;
        }
    };
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> avd, View arg1, int itemPosition, long reason) {
            // reason is the adapter's item id, which equals the position, so 0 is the picker tile
            // and any other position maps to wallpaperPaths[itemPosition - 1].
            if (reason == 0) {
                WallpaperLocalView.requestPicker(WallpaperLocalView.this);
                return;
            }
            Intent wallpaperSetIntent = new Intent(getContext(), WallpaperSetActivity.class);
            wallpaperSetIntent.setData(Uri.fromFile(new File(wallpaperPaths.get(itemPosition - 1))));
            activity.startActivityForResult(wallpaperSetIntent, 1);
        }
    };
    public AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The picker tile consumes the long press without offering deletion.
            if (id == 0) {
                return true;
            }
            AlertDialog deletedialog = new AlertDialog.Builder(activity).create();
            deletedialog.setTitle("deletewallpaper");
            final AlertDialog finalDeletedialog = deletedialog;
            deletedialog.setButton("delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // The name comes from the tag set in loadThumbnail; the .jpg and .png variants
                    // are both removed, then the list is re-read so the grid drops the cell.
                    String name = view.getTag().toString();
                    ThemeInitializer.deleteFile(name + ".jpg");
                    ThemeInitializer.deleteFileByName(name + ".png");
                    wallpaperPaths = ThemeInitializer.listWallpapers();
                    adapter.notifyDataSetChanged();
                    finalDeletedialog.cancel();
                }
            });
            deletedialog.show();
            return true;
        }
    };
    /**
     * The list addMissingApps searches and appends to; it is not assigned in this class, so it
     * must be set before that method runs.
     */
    public List<ThemeData> appInfos;
    }
