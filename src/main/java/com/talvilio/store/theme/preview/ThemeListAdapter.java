/*
 * Binds a grid of theme cards, each with a sized preview image, a name and a like counter that can
 * be toggled. A preview comes from one of several sources: a preview drawable inside the installed
 * theme package, a downloaded image file, a remote URL loaded by Picasso, or a preview bundled
 * with this app for certain package names. Decoded bitmaps sit in a small LruCache keyed by file
 * path or package name, with each entry a one-slot array that is filled lazily. Like counts and
 * liked flags live in IconPack storage; they are reconciled with the theme's own count on bind and
 * updated on click.
 */
package com.talvilio.store.theme.preview;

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
import com.c.m.a.allapps.ConfigIds;
import com.talsano.theme.DrawableIds;
import com.talsano.theme.IconPack;
import com.talsano.theme.IdResources;
import com.talsano.theme.IntegerIds;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.rate.RateUtils;
import com.talvilio.store.theme.support.util.ThemeStorage;
import com.talvilio.store.theme.MobclickThemeReceiver;
import com.talvilio.store.theme.ThemeDownloadActivity;
import com.talvilio.store.theme.ThemeTabActivity;

import java.io.File;
import java.util.List;

public class ThemeListAdapter extends BaseAdapter {

    /**
     * The context passed to the constructor must be an Activity, since it is cast there; it is
     * used to start screens, read resources and send events.
     */
    public Activity activity;
    public List<ThemeData> themes;

    /**
     * Read from a resource integer, so the number of columns can differ by configuration.
     */
    public int columnCount;

    /**
     * These fields are shared by every row: each getView and each like click overwrites them, so
     * they only hold the values of the last row touched.
     */
    public int likeCount;
    public Boolean isFavorite;

    public int itemHeight;
    public int itemWidth;

    public LayoutInflater inflater;

    /**
     * Keys are either a downloaded image path or a theme package name. Each value is a one-element
     * array, so a slot can be stored before its bitmap is decoded. With the default entry size of
     * one, at most ten keys stay cached.
     */
    public LruCache<String, Bitmap[]> bitmapCache;

    /**
     * When true, remote preview loads ask Picasso for LOW priority instead of HIGH.
     */
    public boolean lowPriority = false;

    public final static int defaultPlaceholderRes = DrawableIds.theme_default;
    /**
     * Drawable names tried in this order when a theme package does not name its preview through a
     * string resource.
     */
    public static final String[] previewNames = {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};

    public ThemeListAdapter(Context context, List<ThemeData> themes) {
        activity = (Activity) context;
        if (ThemeTabActivity.isSmallScreen) {
            activity.getResources();
        }

        bitmapCache = new LruCache<>(10);
        this.themes = themes;
        this.columnCount = activity.getResources().getInteger(IntegerIds.theme_grid_columns_online);

        // margins around and between the columns are taken off the screen width
        float margin = 14;
        // Example: a screen width of 1080 px, density 3 and two columns give (1080 - 14 * 3 * 3) /
        // 2 = 477 px per item.
        itemWidth = (int) ((ImageUtils.screenWidth - margin * (columnCount + 1) * ImageUtils.density) / columnCount);
        if (activity.getResources().getBoolean(ConfigIds.is_tablet)) {
            // On tablets the width computed for the column count is doubled.
            itemWidth *= 2;
        }
        // Height keeps a fixed ratio of 1.78, so an item 477 px wide becomes 849 px tall.
        itemHeight = (int) (itemWidth * 1.78f);
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        if (themes != null) {
            return themes.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shows the decoded downloaded preview, or the default placeholder when decoding yields
     * nothing; in that case the file is also removed through ThemeStorage. On OutOfMemoryError a
     * collection is requested and the placeholder is shown instead of letting the error escape.
     */
    public final void bindPreview(final ImageView view, final ThemeData theme, int position) {
        try {
            Bitmap bitmap = loadThemeBitmap(position, theme.imgFilePath);
            if (bitmap == null) {
                view.setImageResource(defaultPlaceholderRes);
                ThemeStorage.deleteFile(theme.imgFilePath);
            } else {
                view.setImageDrawable(new BitmapDrawable(bitmap));
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            view.setImageResource(defaultPlaceholderRes);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ThemeData theme = themes.get(position);
        // Row views are recycled, so size, listeners, text and like state are all set again on
        // every call to match the theme at this position.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.theme_latest_view_item, parent, false);
        }
        LinearLayout description = (LinearLayout) convertView
                .findViewById(IdResources.description_container);
        TextView theme_name = (TextView) convertView
                .findViewById(IdResources.theme_name);
        ImageView like_icon = (ImageView) convertView.findViewById(IdResources.theme_like_icon);

        TextView like_number = (TextView) convertView.findViewById(IdResources.theme_like_num);

        LinearLayout like_container = (LinearLayout) convertView.findViewById(IdResources.theme_like);

        ImageView image_view = (ImageView) convertView
                .findViewById(IdResources.image_view);

        // Layout params are reset on each bind so recycled views take the computed item size.
        ViewGroup.LayoutParams params = image_view.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;

        image_view.setLayoutParams(params);

        // The handler captures this row's theme and position. New-style themes open the download
        // screen with the theme in the "theme_data" extra, others open the market page for the
        // package, and both paths send the same two analytics events.
        image_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (theme.isNewStyleTheme) {
                    Intent intent = new Intent(activity, ThemeDownloadActivity.class);
                    intent.putExtra("theme_data", theme);
                    activity.startActivity(intent);
                } else {
                    RateUtils.openRatingMarket(activity, theme.themePackageName);
                }
                MobclickThemeReceiver.sendEvent(activity, "ThemeStore", "goToPlayStore");
                MobclickThemeReceiver.sendEvent(activity, "ThemeStore", "onLineTab_position: "+position);
            }
        });
        try {
            // Old-style themes first try the preview inside the installed package; a null result
            // leaves the current image as it is.
            if (theme.isNewStyleTheme == false) {
                Bitmap bm = loadPreview(theme.themePackageName);
                if (bm != null) {
                    image_view.setImageBitmap(bm);
                }
            }
            // A downloaded file replaces the package preview, but only for old-style themes;
            // new-style themes always take the remote or bundled branch.
            if (ThemeStorage.fileExists(theme.imgFilePath) && theme.isNewStyleTheme == false) {
                bindPreview(image_view, theme, position);
            } else {
                final Picasso.Priority priority = !lowPriority ?
                        Picasso.Priority.HIGH : Picasso.Priority.LOW;
                if (theme.imgUrl != null) {
                    RequestCreator imageRequest = Picasso.with(activity).load(theme.imgUrl);

                    imageRequest.placeholder(defaultPlaceholderRes);
                    imageRequest.priority(priority);
                    imageRequest.into(image_view, null);
                } else {
                    // resId stays -1 only for package names missing from the switch; the listed
                    // names map to drawables of this app, looked up by name at runtime.
                    int resId = -1;
                    switch (theme.themePackageName) {
                        case "com.oro.launcher.Native":
                            resId = activity.getResources().getIdentifier("theme_preview_native","drawable",activity.getPackageName());
                            break;
                        case "com.oro.launcher.o":
                            resId = activity.getResources().getIdentifier("theme_preview_android_o","drawable",activity.getPackageName());
                            break;
                        case "com.oro.launcher.o.round":
                            resId = activity.getResources().getIdentifier("theme_preview_android_o_round","drawable",activity.getPackageName());
                            break;
                        case "com.oro.launcher.o.ios":
                            resId = activity.getResources().getIdentifier("theme_preview_android_ios","drawable",activity.getPackageName());
                            break;
                        case "com.oro.launcher.o.square":
                            resId = activity.getResources().getIdentifier("theme_preview_android_square","drawable",activity.getPackageName());
                            break;
                        case "com.oro.launcher.o.teardrop":
                            resId = activity.getResources().getIdentifier("theme_preview_android_o_teardrop","drawable",activity.getPackageName());
                            break;
                        case "com.oro.launcher.o.s8":
                            resId = activity.getResources().getIdentifier("theme_preview_android_s8","drawable",activity.getPackageName());
                            break;
                        case "com.oro.launcher.o.s8_no_unity":
                            resId = activity.getResources().getIdentifier("theme_preview_android_s8_no_unity","drawable",activity.getPackageName());
                            break;
                    }

                    // packages without a bundled preview are left as they are
                    if (resId != -1) {
                        RequestCreator imageRequest = Picasso.with(activity).load(resId);
                        imageRequest.placeholder(defaultPlaceholderRes);
                        imageRequest.into(image_view, null);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            image_view.setImageResource(defaultPlaceholderRes);
        } catch (Exception e) {
            image_view.setImageResource(defaultPlaceholderRes);
        }

        theme_name.setText(theme.themeName);
        // The stored count starts from theme.themeLike. It is kept only if it equals that count or
        // is one above it, which is what a like from this device adds; otherwise it is reset and
        // saved. Example with themeLike 20: a stored 21 stays, while 22 or 19 becomes 20.
        likeCount = IconPack.getLikeNum(activity, theme.themeName,theme.themeLike);
        isFavorite = IconPack.isLiked(activity, theme.themeName);
        if (likeCount - theme.themeLike> 1 || likeCount - theme.themeLike< 0){
            likeCount = theme.themeLike;
            IconPack.setLikeNum(activity, theme.themeName,likeCount);
        }
        like_number.setText(likeCount + "");
        // The liked state is written back onto the theme object so it travels with it.
        theme.isLike = isFavorite;
        like_icon
                .setImageResource(isFavorite ? DrawableIds.ic_love_selected
                        : DrawableIds.ic_love);

        like_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both values are read again at click time because the shared fields may by now
                // hold another row's values.
                likeCount = IconPack.getLikeNum(activity, theme.themeName, theme.themeLike);
                isFavorite = IconPack.isLiked(activity, theme.themeName);

                // The toggle sends an upvote and stores count + 1 when the theme is not yet liked
                // (for example 20 becomes 21), and otherwise sends a downvote and stores count -
                // 1. The new count goes both to IconPack storage and to theme.themeLike, so the
                // next bind's reconciliation finds a difference of zero.
                if (!isFavorite) {
                    IconPack.sendUpvote(activity, theme);
                    like_number.setText((likeCount+ 1) + "");
                    IconPack.setLikeNum(activity, theme.themeName,likeCount+1);
                    theme.themeLike = likeCount+1;
                    like_icon
                            .setImageResource(DrawableIds.ic_love_selected);
                    IconPack.setLiked(activity, theme.themeName, true);
                    theme.isLike = true;
                    // Only the like direction sends an analytics event.
                    MobclickThemeReceiver.sendEvent(activity, "theme_click_favorite");

                } else {
                    IconPack.sendDownvote(activity, theme);
                    like_number.setText((likeCount - 1) + "");
                    IconPack.setLikeNum(activity, theme.themeName,likeCount-1);
                    theme.themeLike = likeCount-1;
                    like_icon
                            .setImageResource(DrawableIds.ic_love);
                    IconPack.setLiked(activity, theme.themeName, false);
                    theme.isLike = false;

                }
                // The icon animation plays in both directions.
                like_icon.startAnimation(AnimationUtils.loadAnimation(
                        activity, AnimIds.like_icon_anim));
            }
        });

        // The theme is attached as the row's tag for code that reads it back from the view.
        convertView.setTag(theme);
        return convertView;
    }

    /**
     * Returns the bitmap for a downloaded preview file, decoding it with the item width and height
     * as target size on a cache miss. A null path is never cached, so it is decoded on every call.
     * When decoding returns null the slot stays empty, so a later call tries again, and the file
     * is deleted; any failure to delete is ignored.
     */
    public final Bitmap loadThemeBitmap(int position, String path) {
        Bitmap[] bitmaps = null;
        // The cache key is the file path, so a downloaded file keeps its own slot apart from the
        // package preview.
        String imgUrl = path;
        if (imgUrl != null) {
            bitmaps = bitmapCache.get(imgUrl);
        }
        if (bitmaps == null) {
            bitmaps = new Bitmap[1];
            if (imgUrl != null) {
                bitmapCache.put(imgUrl, bitmaps);
            }
        }

        if (bitmaps[0] == null) {
            bitmaps[0] = ImageUtils.decodeSampledFile(path, itemWidth, itemHeight);
            if (bitmaps[0] == null) {
                // the file could not be decoded, so it is dropped
                try {
                    new File(path).delete();
                } catch (Exception e) {
                }
            }
        }
        return bitmaps[0];
    }

    /**
     * Returns the preview for a theme package, decoded from drawable resources. On a cache miss it
     * opens a context for the package; if the package is not installed, the activity's own context
     * is used, so the search runs in this app's resources. Returns null when the theme list is
     * null.
     */
    public final Bitmap loadPreview(String pkgName) {
        Bitmap[] bitmaps = null;

        if (pkgName != null) {
            bitmaps = bitmapCache.get(pkgName);
        }

        Context themeContext = null;

        // A cache hit with a filled slot skips context creation. themeContext then stays null,
        // which the code relies on the decode block below also being skipped.
        if (bitmaps == null || bitmaps[0] == null) {
            if (themes == null) {
                return null;
            }

            try {
                themeContext = activity.createPackageContext(
                        pkgName,
                        Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                themeContext = activity;
            }

            if (themeContext == null) return null;

            bitmaps = new Bitmap[1];
            if (pkgName != null) {
                bitmapCache.put(pkgName, bitmaps);
            }
        }

        if (bitmaps[0] == null) {
            Resources res = themeContext.getResources();

            // built-in styles use previews bundled with this app, other themes are searched for a preview drawable
            int previewId = 0;
            // Bundled previews are looked up under this app's package name, even when res belongs
            // to the theme package's context.
            if (pkgName.equals("com.oro.launcher.Native")) {
                previewId = res.getIdentifier("theme_preview_native", "drawable", activity.getPackageName());
            } else if (pkgName.equals("com.oro.launcher.o")) {
                previewId = res.getIdentifier("theme_preview_android_o", "drawable", activity.getPackageName());
            } else if (pkgName.equals("com.oro.launcher.o.round")) {
                previewId = res.getIdentifier("theme_preview_android_o_round", "drawable", activity.getPackageName());
            } else if (pkgName.equals("com.oro.launcher.o.teardrop")) {
                previewId = res.getIdentifier("theme_preview_android_o_teardrop", "drawable", activity.getPackageName());
            } else if (pkgName.equals("com.oro.launcher.o.square")) {
                previewId = res.getIdentifier("theme_preview_android_square", "drawable", activity.getPackageName());
            } else if (pkgName.equals("com.oro.launcher.o.ios")) {
                previewId = res.getIdentifier("theme_preview_android_ios", "drawable", activity.getPackageName());
            } else if (pkgName.equals("com.oro.launcher.o.s8")){
                previewId = res.getIdentifier("theme_preview_android_s8", "drawable", activity.getPackageName());
            } else if (pkgName.equals("com.oro.launcher.o.s8_no_unity")){
                previewId = res.getIdentifier("theme_preview_android_s8_no_unity", "drawable", activity.getPackageName());
            }else {
                // A theme package can name its preview drawable through a "theme_preview1" string
                // resource. getIdentifier returns 0 when a name is absent, and in that case the
                // fallback names are tried next.
                final Resources resources = themeContext.getResources();
                int strId = resources.getIdentifier("theme_preview1", "string", themeContext.getPackageName());
                if (strId > 0) {
                    previewId = resources.getIdentifier(resources.getString(strId), "drawable", themeContext.getPackageName());
                }
                if (previewId == 0) {
                    for (int i = 0; i < previewNames.length; i++) {
                        previewId = resources.getIdentifier(previewNames[i], "drawable", themeContext.getPackageName());
                        if (previewId > 0) {
                            break;
                        }
                    }
                }
            }

            // The item width and height are passed as the target size, as for downloaded files.
            bitmaps[0] = ImageUtils.decodeSampledResource(res, previewId, itemWidth, itemHeight);
        }

        // The bitmap stays in the cached array, so the next call for this package returns it
        // without opening a context.
        return bitmaps[0];
    }
}
