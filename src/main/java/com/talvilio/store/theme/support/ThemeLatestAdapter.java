/*
 * Feeds a grid of online themes: one cell per ThemeData, plus one trailing "more themes" cell that
 * asks a ThemeTabActivity host to select tab 1. A theme cell's preview comes from one of four
 * sources: a drawable inside the installed theme package, a local preview file, a bundled drawable
 * for a fixed set of built-in package names, or a Picasso download of imgUrl. loadPreviewBitmap
 * and loadThemeBitmap share one package-keyed cache, so whichever of them fills an entry first
 * decides the bitmap the other returns. Like counts and liked flags are read from and written to
 * IconPack storage. release() clears the adapter and must be the last call.
 */
package com.talvilio.store.theme.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.image.util.ImageUtils;
import com.talsano.theme.AnimIds;
import com.talsano.theme.DrawableIds;
import com.talsano.theme.IconPack;
import com.talsano.theme.IdResources;
import com.talsano.theme.IntegerIds;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.MobclickThemeReceiver;
import com.talvilio.store.theme.ThemeDownloadActivity;
import com.talvilio.store.theme.ThemeTabActivity;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.rate.RateUtils;
import com.talvilio.store.theme.support.util.ThemeStorage;

import java.io.File;
import java.util.List;

@SuppressWarnings("deprecation")
public class ThemeLatestAdapter extends BaseAdapter {

    public boolean lowPriority = false; // request preview images at low priority

    public Activity activity;

    public List<ThemeData> themes;

    public int itemWidth;

    public int itemHeight;

    public LayoutInflater inflater;

    /**
     * Holds at most 10 entries, keyed by package name. Each value is a one-element array, so an
     * entry can exist before its bitmap is decoded; a null slot means the bitmap has to be decoded
     * again.
     */
    public LruCache<String, Bitmap[]> bitmapCache;

    /**
     * likeCount and liked are scratch fields shared by every cell. Each bind and each click
     * overwrites them, so they only hold the values from the latest call.
     */
    public int likeCount;

    public Boolean liked;

    public static final int defaultPreviewRes = DrawableIds.theme_default;

    /**
     * Drawable names tried in this order inside a theme package when its theme_preview1 string
     * does not lead to a drawable.
     */
    public static final String[] previewResourceNames = new String[] {
            "theme_preview1", "theme_preview", "preview", "preview1", "themepreview"
    };

    public int columns;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public ThemeLatestAdapter(Context context, List<ThemeData> themes) {
        activity = (Activity) context;
        if (ThemeTabActivity.isSmallScreen) {
            activity.getResources();
        }
        // No sizeOf override is given, so the limit of 10 counts entries, not bytes.
        bitmapCache = new LruCache<String, Bitmap[]>(10);

        this.themes = themes;
        columns = activity.getResources().getInteger(IntegerIds.theme_grid_columns_online);
        // There are columns + 1 gaps of 14 dp each. Worked example: width 1080, density 3 and 3
        // columns give (1080 - 4*14*3) / 3 = 304 px wide, and 304 * 1.78 = 541 px tall.
        itemWidth = (int) ((ImageUtils.screenWidth - (columns + 1) * 14 * ImageUtils.density) / columns);
        itemHeight = (int) (itemWidth * 1.78f);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The extra 1 is the trailing "more themes" cell. A null list gives an empty grid.
        return (themes != null) ? themes.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only valid for positions below themes.size(); the trailing cell has no item, and asking
        // for it throws.
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView;

        View view = convertView;

        // Views are recycled between theme cells and the trailing cell, so each branch below sets
        // the visibility and the click listener again.
        if (view == null) {
            view = inflater.inflate(LayoutIds.theme_latest_view_item, parent,
                    false);
        }
        LinearLayout description_container = (LinearLayout) view
                .findViewById(IdResources.description_container);
        TextView theme_name = (TextView) view.findViewById(IdResources.theme_name);
        ImageView theme_like_icon = (ImageView) view
                .findViewById(IdResources.theme_like_icon);
        TextView theme_like_num = (TextView) view.findViewById(IdResources.theme_like_num);
        LinearLayout theme_like = (LinearLayout) view.findViewById(IdResources.theme_like);
        imageView = (ImageView) view.findViewById(IdResources.image_view);

        // 设置image的宽度和高度
        ViewGroup.LayoutParams para = imageView.getLayoutParams();
        para.width = itemWidth;
        para.height = itemHeight;
        imageView.setLayoutParams(para);
        // Trailing cell. Its description is made INVISIBLE when it shares a row with earlier
        // cells, which keeps its space, and GONE when it starts a new row. For example, 5 themes
        // in 2 columns give 5 % 2 = 1, so INVISIBLE; 4 themes give 0, so GONE. Column counts other
        // than 2 and 3 leave whatever visibility the recycled view had.
        if (position == themes.size()) {
            if (columns == 2) {
                switch (position % 2) {
                    case 1:
                        description_container.setVisibility(View.INVISIBLE);
                        break;
                    case 0:
                        description_container.setVisibility(View.GONE);
                        break;
                }
            }
            else if (columns == 3) {
                switch (position % 3) {
                    case 1:
                    case 2:
                        description_container.setVisibility(View.INVISIBLE);
                        break;
                    case 0:
                        description_container.setVisibility(View.GONE);

                        break;
                }
            }
            Picasso.with(activity).load(DrawableIds.theme_latest_more_themes).
                    into(imageView, null);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing when the host activity is not a ThemeTabActivity.
                    if (activity instanceof ThemeTabActivity) {
                        ((ThemeTabActivity) activity).selectTab(1);
                    }
                }
            });
        }
        else if (position < themes.size()) {
            // Must be reset here, because a recycled view may have been the trailing cell with its
            // description hidden.
            description_container.setVisibility(View.VISIBLE);
            final ThemeData theme = themes.get(position);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // New-style themes open ThemeDownloadActivity with the ThemeData passed as the
                    // "theme_data" extra. All other themes open the market page for their package.
                    if (theme.isNewStyleTheme) {
                        Intent intent = new Intent(
                                activity, ThemeDownloadActivity.class);
                        intent.putExtra("theme_data", theme);
                        activity.startActivity(intent);
                    }
                    else {
                        RateUtils.openRatingMarket(activity, theme.themePackageName);
                    }
                    MobclickThemeReceiver.sendEvent(activity, "ThemeStore", "goToPlayStore");
                    MobclickThemeReceiver.sendEvent(activity, "ThemeStore", "onLineTab_position: " + position);
                }
            });
            try {
                String previewFile = theme.imgFilePath;
                // Cancels any earlier Picasso request on this recycled ImageView, so a late
                // download cannot overwrite the new cell; the default preview is then shown until
                // a real image arrives.
                Picasso.with(activity).cancelRequest(imageView);
                imageView.setImageResource(defaultPreviewRes);
                // An old-style theme first tries a drawable from its installed package, using the
                // package-keyed cache.
                if (!theme.isNewStyleTheme) {
                    Bitmap bitmap = loadPreviewBitmap(theme.themePackageName);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
                // A local file is used only for old-style themes. bindPreview reads the same cache
                // slot that loadPreviewBitmap just filled, so the file is decoded only when that
                // slot is still empty.
                if (ThemeStorage.fileExists(previewFile) && !theme.isNewStyleTheme) {

                    bindPreview(imageView, theme, position);
                }
                else {
                    RequestCreator request = null;
                    // With no URL, only the listed built-in package names get a bundled drawable;
                    // any other package keeps whatever image was set above.
                    if (theme.imgUrl == null) {
                        int imageId = 0;
                        boolean builtInTheme = true;
                        // A null themePackageName makes this String switch throw
                        // NullPointerException, and the catch below turns that into the default
                        // preview.
                        switch (theme.themePackageName) {
                            case "com.oro.launcher.Native":
                                imageId = activity.getResources()
                                        .getIdentifier("theme_preview_native", "drawable",
                                                activity.getPackageName());
                                break;
                            case "com.oro.launcher.o":
                                imageId = activity.getResources()
                                        .getIdentifier("theme_preview_android_o", "drawable",
                                                activity.getPackageName());
                                break;
                            case "com.oro.launcher.o.round":
                                imageId = activity.getResources()
                                        .getIdentifier("theme_preview_android_o_round", "drawable",
                                                activity.getPackageName());
                                break;
                            case "com.oro.launcher.o.teardrop":
                                imageId = activity.getResources()
                                        .getIdentifier("theme_preview_android_o_teardrop", "drawable",
                                                activity.getPackageName());
                                break;
                            case "com.oro.launcher.o.square":
                                imageId = activity.getResources()
                                        .getIdentifier("theme_preview_android_square", "drawable",
                                                activity.getPackageName());
                                break;
                            case "com.oro.launcher.o.ios":
                                imageId = activity.getResources()
                                        .getIdentifier("theme_preview_android_ios", "drawable",
                                                activity.getPackageName());
                                break;
                            case "com.oro.launcher.o.s8":
                                imageId = activity.getResources()
                                        .getIdentifier("theme_preview_android_s8", "drawable",
                                                activity.getPackageName());
                                break;
                            case "com.oro.launcher.o.s8_no_unity":
                                imageId = activity.getResources()
                                        .getIdentifier("theme_preview_android_s8_no_unity",
                                                "drawable", activity.getPackageName());
                                break;
                            default:
                                builtInTheme = false;
                                break;
                        }
                        if (builtInTheme) {
                            request = Picasso.with(activity).load(imageId);
                            request.placeholder(defaultPreviewRes);
                        }
                    }
                    else {
                        request = Picasso.with(activity).load(theme.imgUrl);
                        request.placeholder(defaultPreviewRes);
                        // Download priority for the URL request, chosen from the lowPriority
                        // field.
                        Picasso.Priority downloadPriority = lowPriority ? Picasso.Priority.LOW
                                : Picasso.Priority.HIGH;
                        request.priority(downloadPriority);
                    }
                    if (request != null) {
                        request.into(imageView, null);
                    }
                }
            } catch (OutOfMemoryError e) {
                // When memory runs out while decoding a preview, the cell falls back to the
                // default preview after a GC request.
                System.gc();
                imageView.setImageResource(defaultPreviewRes);
            } catch (Exception e) {
                imageView.setImageResource(defaultPreviewRes);
            }

            theme_name.setText(theme.themeName);
            likeCount = IconPack.getLikeNum(activity, theme.themeName, theme.themeLike);
            liked = IconPack.isLiked(activity, theme.themeName);
            // The stored count is kept only when it equals themeLike or themeLike + 1. For
            // example, with themeLike 10, a stored 11 is kept, while a stored 13 or 9 is reset to
            // 10 and saved.
            if (likeCount - theme.themeLike > 1 || likeCount - theme.themeLike < 0) {
                likeCount = theme.themeLike;
                IconPack.setLikeNum(activity, theme.themeName, likeCount);
            }
            theme_like_num.setText("" + likeCount);
            theme.isLike = liked;
            theme_like_icon.setImageResource(liked ? DrawableIds.ic_love_selected : DrawableIds.ic_love);
            theme_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count and flag are read again at click time, because the shared fields
                    // hold the values of whichever cell was bound last.
                    likeCount = IconPack.getLikeNum(activity, theme.themeName, theme.themeLike);
                    liked = IconPack.isLiked(activity, theme.themeName);
                    // Liking adds one and sends an upvote; unliking subtracts one and sends a
                    // downvote. themeLike is updated to match the stored count, so the range check
                    // on the next bind passes.
                    if (!liked) {
                        IconPack.sendUpvote(activity, theme);
                        theme_like_num.setText("" + (likeCount + 1));
                        IconPack.setLikeNum(activity, theme.themeName, likeCount + 1);
                        theme.themeLike = likeCount + 1;
                        theme_like_icon.setImageResource(DrawableIds.ic_love_selected);
                        IconPack.setLiked(activity, theme.themeName, true);
                        theme.isLike = true;
                        MobclickThemeReceiver.sendEvent(activity, "theme_click_favorite");
                    }
                    else {
                        IconPack.sendDownvote(activity, theme);
                        theme_like_num.setText("" + (likeCount - 1));
                        IconPack.setLikeNum(activity, theme.themeName, likeCount - 1);
                        theme.themeLike = likeCount - 1;
                        theme_like_icon.setImageResource(DrawableIds.ic_love);
                        IconPack.setLiked(activity, theme.themeName, false);
                        theme.isLike = false;
                    }
                    // The icon animation plays for both like and unlike.
                    theme_like_icon.startAnimation(
                            AnimationUtils.loadAnimation(activity, AnimIds.like_icon_anim));
                }
            });
            // Only theme cells get a tag; the trailing cell sets none.
            view.setTag(theme);
        }
        return view;
    }

    /**
     * load bitmap by package name
     */
    public final Bitmap loadPreviewBitmap(final String packageName) {

        // Returns the preview drawable from an installed theme package, decoded to roughly the
        // cell size and cached per package.
        Bitmap[] bitmapWrapper = null;

        if (packageName != null) {
            bitmapWrapper = bitmapCache.get(packageName);
        }
        Context target = null;
        // A fresh lookup happens when the package has no cache entry or its entry has an empty
        // slot. target is only set in this branch, and the decode below only runs after this
        // branch has run.
        if (bitmapWrapper == null || bitmapWrapper[0] == null) {
            // A null list means release() has already run, so nothing is loaded.
            if (themes == null) {
                return null;
            }
            try {
                target = activity.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                // If the package is not installed, the lookup falls back to this app's own
                // resources.
                target = activity;
            }
            if (target == null) {
                return null;
            }
            // try to resolve default resource
            bitmapWrapper = new Bitmap[1];
            if (packageName != null) {
                bitmapCache.put(packageName, bitmapWrapper);
            }

        }
        if (bitmapWrapper[0] == null) {
            Resources res = target.getResources();
            int resId = 0;
            // Built-in package names look up a named drawable under this app's package name, using
            // target's Resources.
            if (packageName.equals("com.oro.launcher.Native")) {
                resId = res.getIdentifier("theme_preview_native", "drawable", activity.getPackageName());
            }
            else if (packageName.equals("com.oro.launcher.o")) {
                resId = res.getIdentifier("theme_preview_android_o", "drawable", activity.getPackageName());
            }
            else if (packageName.equals("com.oro.launcher.o.round")) {
                resId = res.getIdentifier("theme_preview_android_o_round", "drawable", activity.getPackageName());
            }
            else if (packageName.equals("com.oro.launcher.o.teardrop")) {
                resId = res.getIdentifier("theme_preview_android_o_teardrop", "drawable", activity.getPackageName());
            }
            else if (packageName.equals("com.oro.launcher.o.square")) {
                resId = res.getIdentifier("theme_preview_android_square", "drawable", activity.getPackageName());
            }
            else if (packageName.equals("com.oro.launcher.o.ios")) {
                resId = res.getIdentifier("theme_preview_android_ios", "drawable", activity.getPackageName());
            }
            else if (packageName.equals("com.oro.launcher.o.s8")) {
                resId = res.getIdentifier("theme_preview_android_s8", "drawable", activity.getPackageName());
            }
            else if (packageName.equals("com.oro.launcher.o.s8_no_unity")) {
                resId = res.getIdentifier("theme_preview_android_s8_no_unity",
                        "drawable", activity.getPackageName());
            }
            else {
                // For any other package, its theme_preview1 string resource, if present, names the
                // preview drawable in that same package.
                int themeId1 = res.getIdentifier("theme_preview1", "string",
                        target.getPackageName());
                if (themeId1 > 0) {
                    String themeId1Name = res.getString(themeId1);
                    resId = res.getIdentifier(themeId1Name, "drawable",
                            target.getPackageName());
                }
                if (resId == 0) {
                    // Fallback lookup: the first name in previewResourceNames that exists in the
                    // package wins.
                    for (int i = 0; i < previewResourceNames.length; i++) {
                        int themeIdExp = res.getIdentifier(previewResourceNames[i], "drawable",
                                target.getPackageName());
                        if (themeIdExp > 0) {
                            resId = themeIdExp;
                            break;
                        }
                    }
                }
            }

            // The result is stored in the cached slot, so later calls for this package skip the
            // lookup.
            bitmapWrapper[0] =
                    ImageUtils.decodeSampledResource(res, resId, itemWidth, itemHeight);
        }
        return bitmapWrapper[0];
    }

    /**
     * load theme bitmap by file
     */
    public final Bitmap loadThemeBitmap(int position, String themeFilePath) {
        // position must be a valid index into themes. The cache is keyed by that theme's package,
        // not by the file path.
        String packageName = themes.get(position).themePackageName;
        Bitmap[] bitmapWrapper = null;

        if (packageName != null) {
            bitmapWrapper = bitmapCache.get(packageName);
        }
        if (bitmapWrapper == null) {
            bitmapWrapper = new Bitmap[1];
            if (packageName != null)
                bitmapCache.put(packageName, bitmapWrapper);
        }
        // The file is decoded only when the slot is empty; a bitmap already cached from the
        // package drawable is returned as is.
        if (bitmapWrapper[0] == null) {
            bitmapWrapper[0] = ImageUtils.decodeSampledFile(themeFilePath, itemWidth,
                    itemHeight);
            // A file that fails to decode is deleted, and any exception from the delete is
            // ignored. The slot stays empty.
            if (bitmapWrapper[0] == null) {
                try {
                    File file = new File(themeFilePath);
                    file.delete();
                } catch (Exception e) {
                }
            }
        }
        return bitmapWrapper[0];
    }

    /**
     * Must be the last call on the adapter, since activity, inflater and themes are left null.
     * themes must not be null here, and because it is the caller's list by reference, the caller's
     * list is emptied too.
     */
    public void release() {
        this.activity = null;
        this.inflater = null;

        for (ThemeData data : themes) {
            data.reset();
        }
        themes.clear();
        themes = null;
    }


    /**
     * Shows a preview from a local file. When decoding fails, the cell gets the default preview
     * and the file is deleted through ThemeStorage.
     */
    public final void bindPreview(ImageView iv, ThemeData theme, int position) {
        try {
            Bitmap bitmap = loadThemeBitmap(position, theme.imgFilePath);
            if (bitmap == null) {
                iv.setImageResource(defaultPreviewRes);
                ThemeStorage.deleteFile(theme.imgFilePath);
            }
            else {
                // BitmapDrawable(Bitmap) is the deprecated constructor that the class-level
                // suppression covers.
                iv.setImageDrawable(new BitmapDrawable(bitmap));
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            iv.setImageResource(defaultPreviewRes);
        }
    }

}
