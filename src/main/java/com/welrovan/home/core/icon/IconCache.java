/*
 * Builds and caches launcher icon bitmaps for each component and user, styled by the currently
 * selected theme's icon pack. The constructor reads the theme name and package, loads the pack
 * into iconPackManager and picks an IconProvider for apps the pack does not cover. getIcon,
 * getIconForIntent and applyIconTo all go through getIconEntry. getIconEntry looks for an icon in
 * this order: a calendar-day drawable, a mapped drawable from the theme files or the pack's
 * resources, then the app's own icon. It then passes non-pack icons through themeBitmap for the
 * pack's backs, upons and mask, and falls back to a per-user default bitmap. Results stay in
 * cacheEntries until reload swaps the pack and clears them.
 */
package com.welrovan.home.core.icon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.welrovan.home.core.graphics.DrawableConverter;
import com.welrovan.home.core.graphics.IconProvider;
import com.welrovan.app.core.model.IconRequest;
import com.c.n.a.storage.BitmapUtils;
import com.c.n.a.storage.ComponentKey;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.IconRenderer;
import com.c.n.a.storage.ObjectHolder;
import com.c.n.a.storage.AbstractHolder;
import com.c.n.a.outline.AdaptiveIconRenderer;
import com.welrovan.userprofile.AppInfo;
import com.welrovan.userprofile.AppInfoProvider;
import com.welrovan.home.core.userprofile.UserHandleCompat;
import com.welrovan.userprofile.UserManagerCompat;
import com.talsano.theme.IconPack;
import com.talvilio.store.theme.support.util.ThemeStorage;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.HashMap;

public class IconCache {

    /**
     * Cached result for one component and user. getIconEntry returns an entry unchanged only when
     * its title is non-empty and its bitmap is set; any other entry is filled in again on the next
     * lookup. badge keeps its default of 0 unless code outside this class sets it.
     */
    public static class IconEntry {
        public Bitmap bitmap;
        public CharSequence title;
        public int badge;
        public CharSequence contentDescription;

        public IconEntry() {
            bitmap = null;
            title = "";
            contentDescription = "";
        }
    }

    public Context context;
    public final PackageManager packageManager;
    public final UserManagerCompat userManagerCompat;
    public final AppInfoProvider appInfoProvider;
    /**
     * Filled lazily by getDefaultBitmap, with one converted default-icon bitmap per user.
     */
    public final HashMap<UserHandle, Bitmap> defaultIcons = new HashMap<>();
    /**
     * Holds the loaded pack's backs, upons, mask, scale, calendar prefixes and
     * component-to-drawable map; reload replaces it with a fresh instance.
     */
    public IconPack iconPackManager;
    public final IconProvider defaultIconProvider;
    /**
     * Created on the first getIconEntry call, which happens before that method calls themeBitmap;
     * themeBitmap's mask-only path calls createAdaptiveIcon on it.
     */
    public AdaptiveIconRenderer sizedIconFactory;
    /**
     * Set to 320 by the constructor and passed as the density for every drawable lookup and to the
     * icon provider.
     */
    public int iconDpi;
    /** The profile this process runs in. */
    public final UserHandle user;
    /** Edge of an app icon in px: 40dp. */
    public final int iconSize;

    private static IconCache instance;

    /**
     * Keyed by component plus user, so the same activity gets a separate entry for each profile.
     */
    public final HashMap<ComponentKey, IconEntry> cacheEntries = new HashMap<>(50);

    public IconCache(Context context) {
        // Assigned before anything else runs, so getInstance already returns this object while the
        // constructor is still running.
        instance = this;
        this.context = context;
        user = android.os.Process.myUserHandle();
        // For example, at a density factor of 2.0 this gives 80 px.
        iconSize = (int) FileUtils.dpToPixels(40, context);
        this.packageManager = context.getPackageManager();
        userManagerCompat = UserManagerCompat.getInstance(this.context);
        appInfoProvider = AppInfoProvider.getInstance(this.context);
        themePath = IconPack.getThemeFileName(context);
        themePackage = IconRenderer.getThemePackage(context);
        iconPackManager = new IconRenderer(true);
        try {
            // A failed load is swallowed, which leaves the pack empty as constructed rather than
            // stopping the cache.
            iconPackManager.loadPackage(context, themePackage);
        } catch (Exception ex) {
        }
        iconDpi = 320;
        // The provider class name comes from a string resource; an empty name skips reflection and
        // uses the base IconProvider.
        String providerClass = context.getString(2131689681);
        IconProvider iconProvider = null;
        if (!TextUtils.isEmpty(providerClass)) {
            try {
                Class<?> cls = Class.forName(providerClass);
                // Needs a constructor taking a Context; any of the caught failures is logged and
                // leaves iconProvider null for the fallback below.
                iconProvider = (IconProvider) cls.getDeclaredConstructor(Context.class).newInstance(context);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | ClassCastException
                    | NoSuchMethodException | InvocationTargetException e) {
                Log.e("IconCache", "Bad overriden class", e);
            }
        }
        if (iconProvider == null) {
            try {
                // An InstantiationException is ignored and leaves the provider null, while an
                // IllegalAccessException is rethrown as unchecked.
                iconProvider = IconProvider.class.newInstance();
            } catch (InstantiationException e1) {

            } catch (IllegalAccessException e1) {
                throw new RuntimeException(e1);
            }
        }
        defaultIconProvider = iconProvider;
        // Must run after iconPackManager is loaded, because it writes extra entries into the
        // pack's componentToDrawable map.
        loadSubThemeComponents(context);
    }

    /**
     * The cache made last, which the launcher makes once at start; null before that.
     */
    public static IconCache getInstance() {
        return instance;
    }

    /**
     * Composes an app bitmap with the pack's art. The title seeds the pack's random back and upon
     * choice. With no back images at all it only masks the icon; otherwise it renders back, icon,
     * upon and mask together at the pack's scale. Each failed render falls back to the system
     * default icon.
     */
    public Bitmap themeBitmap(Bitmap contact, String title) {
        BitmapDrawable bg = (BitmapDrawable) iconPackManager.getRandomBack(title);
        BitmapDrawable bgc = (BitmapDrawable) iconPackManager.getRandomBackCopy(title);
        HashMap<String, Drawable> backColors = iconPackManager.backColorDrawables;
        BitmapDrawable fg = (BitmapDrawable) iconPackManager.getRandomUpon(title);
        Bitmap iconback = null;
        Bitmap mask;
        BitmapDrawable md = (BitmapDrawable) iconPackManager.maskDrawable;
        if (md == null) {
            mask = null;
        } else {
            mask = md.getBitmap();
        }
        HashMap<String, Drawable> uponColors = iconPackManager.uponColorDrawables;
        // Chooses the route: the first branch runs only when there is no random back, no rotated
        // back copy and no back-colour drawable.
        if (bg == null && bgc == null && (backColors == null || backColors.size() <= 0)) {
            if (mask == null) {
                // Without a mask either, the icon is only redrawn through the converter.
                return DrawableConverter.toBitmap(new BitmapDrawable(context.getResources(), contact), context);
            } else {
                BitmapDrawable baseImage;
                if (uponColors != null && uponColors.size() > 0) {
                    // Upon-colour drawables take priority over the random upon image as the top
                    // layer.
                    baseImage = (BitmapDrawable) iconPackManager.pickUponBack(contact);
                    iconback = baseImage.getBitmap();
                } else if (fg != null) {
                    iconback = fg.getBitmap();
                }
                Bitmap src;
                try{
                    // Rendering works on a mutable ARGB_8888 copy; if copying throws, the input
                    // comes back unstyled.
                    src = contact.copy(Bitmap.Config.ARGB_8888, true);
                }
                catch(Exception ex){
                    return contact;
                }
                // An adaptive-shaped version is used when the factory produces one; otherwise the
                // plain copy is masked.
                Bitmap bitmap = sizedIconFactory.createAdaptiveIcon(src);
                if(bitmap != null)
                    src = bitmap;
                bitmap = IconRenderer.renderIcon(context, src, mask, iconback);
                if (bitmap != null) {
                    return bitmap;
                }
                else{
                    bitmap = ((BitmapDrawable) getDefaultIcon()).getBitmap();
                    return bitmap;
                }
            }
        } else {
            BitmapDrawable baseImage;
            Bitmap bg_b, bg_c = null, btemp;
            boolean randBackIsRotated = false;
            // Back precedence is colour backs, then the rotated copy, then the random back. bg
            // cannot be null in the last case, because the branch condition above ruled that out.
            if (backColors != null && backColors.size() > 0) {
                baseImage = (BitmapDrawable) iconPackManager.pickIconBack(contact);
                bg_b = baseImage.getBitmap();
            } else if (bgc != null) {
                bg_b = bgc.getBitmap();
                // Tells the renderer that the chosen back is the rotated variant.
                randBackIsRotated = true;
            } else {
                bg_b = bg.getBitmap();
            }
            if (uponColors != null && uponColors.size() > 0) {
                baseImage = (BitmapDrawable) iconPackManager.pickUponBack(contact);
                btemp = baseImage.getBitmap();
            } else if (fg != null) {
                btemp = fg.getBitmap();
            } else {
                btemp = null;
            }
            try {
                bg_c = contact.copy(Bitmap.Config.ARGB_8888, true);
            } catch (Exception ex) {
                return contact;
            }
            try {
                // Any renderer exception becomes null, so control falls through to the default
                // icon below.
                contact = IconRenderer.renderIconScaled(context, bg_b, bg_c, btemp, mask, iconPackManager.scale, randBackIsRotated);
            } catch (Exception ex) {
                contact = null;
            }
            if (contact != null)
                return contact;
        }
        contact = ((BitmapDrawable) getDefaultIcon()).getBitmap();
        return contact;
    }


    /**
     * Loads the system default app icon at iconDpi, from drawable resources on Oreo and later and
     * from mipmap resources before that.
     */
    public Drawable getDefaultIcon() {
        Resources res = Resources.getSystem();
        int defIconId;
        if (BitmapUtils.isOreoOrLater)
            defIconId = android.R.drawable.sym_def_app_icon;
        else
            defIconId = android.R.mipmap.sym_def_app_icon;
        Drawable defaultIcon = null;
        try {
            defaultIcon = res.getDrawableForDensity(defIconId, iconDpi);
        } catch (Resources.NotFoundException e1) {

        }
        if (defaultIcon == null)
            defaultIcon = getDefaultIcon();
        return defaultIcon;
    }

    public String themePath;
    public String themePackage;

    public IconEntry getIconEntry(@NonNull ComponentName cn, @NonNull AbstractHolder<AppInfo> info, UserHandle user) {
        // Created lazily with the 40dp icon size and the fixed density, because themeBitmap and
        // normalizeIcon use it later in this method.
        if (sizedIconFactory == null) {
            sizedIconFactory = new AdaptiveIconRenderer(context, iconSize, iconDpi);
        }
        ComponentKey cacheKey = new ComponentKey(cn, user);
        IconEntry entry = cacheEntries.get(cacheKey);
        if (entry == null) {
            entry = new IconEntry();
            cacheEntries.put(cacheKey, entry);
        } else if (!TextUtils.isEmpty(entry.title) && entry.bitmap != null) {
            return entry;
        }

        ObjectHolder<AppInfo> holder = (ObjectHolder<AppInfo>) info;
        AppInfo app = holder.value;
        Drawable icon = null;
        // Check for calendar prefixes: prefix plus the day of the month
        String title = null;
        // The component's string form is the key for both of the pack's lookup maps.
        String packageName = cn.toString();
        if (iconPackManager.calendarPrefixes != null) {
            String prefix = iconPackManager.calendarPrefixes.get(packageName);
            if (prefix != null) {
                // "31" is used only if reading the calendar throws. For example, a prefix "cal_"
                // on the 5th day gives "cal_5". That name is discarded when the pack package has
                // no drawable of that name.
                String day = "31";
                try {
                    day = "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                } catch (Exception ex) {
                }
                title = prefix + day;
                if (iconPackManager.hostContext.getResources().getIdentifier(title, "drawable", iconPackManager.packageName) <= 0) {
                    title = null;
                }
            }
        }
        if (title == null) {
            // Without a calendar match, the pack's explicit component-to-drawable mapping supplies
            // the drawable name.
            if (iconPackManager.componentToDrawable != null && iconPackManager.componentToDrawable.containsKey(packageName)) {
                title = iconPackManager.componentToDrawable.get(packageName);
            } else {
                title = null;
            }
        }
        if (!TextUtils.isEmpty(title)) {
            String packName = iconPackManager.packageName;
            boolean hasTheme = true;
            Context ctx = context;
            try {
                // Tests whether the theme package is installed; the lookup throws when it is not.
                ctx.getPackageManager().getPackageInfo(themePackage, PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
                hasTheme = false;
            }
            // Without an installed theme package the icon is read from the theme files
            if (!hasTheme && !TextUtils.equals(themePackage, "com.oro.launcher.Native") && !TextUtils.equals(themePackage, "theme_winner")) {
                // An uninstalled theme, other than the two named packages, is read from files. For
                // example, theme "blue" and name "icon_x" give themeDirPath + "blue/icon_x.png".
                String theme = themePath;
                String icon_name = title;

                if (icon_name == null || theme == null) {
                    icon = null;
                } else {
                    String path = ThemeStorage.themeDirPath + theme + "/" + icon_name + ".png";
                    try {
                        if (new File(path).exists()) {
                            icon = Drawable.createFromPath(path);
                        } else {
                            icon = null;
                        }
                    } catch (Exception e) {
                        icon = null;
                    }
                }
                if (icon == null) {
                    icon = null;
                }
            }else{
                icon = null;
            }
            // When the files gave nothing, the pack's own resources are tried. This happens only
            // if the theme package is installed or is one of the two named packages.
            if (icon == null){
                hasTheme = true;
                ctx = context;
                try {
                    ctx.getPackageManager().getPackageInfo(themePackage, PackageManager.GET_ACTIVITIES);
                } catch (Exception e) {
                    hasTheme = false;
                }
                if (hasTheme || TextUtils.equals(themePackage, "com.oro.launcher.Native") || TextUtils.equals(themePackage, "theme_winner")){
                    Resources iconPackResource = null;
                    try {
                        iconPackResource = packageManager.getResourcesForApplication(packName);
                    } catch (PackageManager.NameNotFoundException e) {

                    }
                    if (iconPackResource != null && !TextUtils.isEmpty(title)) {
                        int id = iconPackResource.getIdentifier(title
                                , "drawable", packName);
                        // An id of 0 means the pack has no drawable of that name. A drawable that
                        // is found but fails to load is replaced by the default icon.
                        if (id != 0) {
                            icon = null;
                            try {
                                icon = iconPackResource.getDrawableForDensity(id, iconDpi);
                            } catch (Resources.NotFoundException e) {

                            }
                            if (icon == null)
                                icon = getDefaultIcon();
                        } else {
                            icon = null;
                        }
                    }
                    if(icon != null)
                        Log.e("IconCache", ">>><><><><>"+packageName);
                }
            }
        }
        // Pack icons are drawn with this process's user handle, so no profile badge applies.
        if (icon != null) {
            try {
                // Throws for a missing app info, leaving the bitmap unset
                int targetSdkVersion = app.getApplicationInfo().targetSdkVersion;
                entry.bitmap = DrawableConverter.toBitmap(icon, android.os.Process.myUserHandle(), context);
            } catch (Exception ex) {
            }
        }
        // Without a pack icon the app's own icon is used. A BitmapDrawable is taken directly only
        // when the requested user is this process's user; otherwise it is converted with the app's
        // user for badging.
        if (icon == null) {
            app = holder.value;
            if (app != null) {
                Drawable iconDrawable = defaultIconProvider.getIconDrawable(app, iconDpi);
                if (iconDrawable instanceof BitmapDrawable && user.equals(android.os.Process.myUserHandle())) {
                    entry.bitmap = ((BitmapDrawable) iconDrawable).getBitmap();
                } else {
                    UserHandle appUser = app.getUser().user;
                    int targetSdkVersion = holder.value.getApplicationInfo().targetSdkVersion;
                    entry.bitmap = DrawableConverter.toBitmap(iconDrawable,
                            appUser, context);
                }
            } else if (entry.bitmap == null) {
                entry.bitmap = getDefaultBitmap(user);
            }
        }
        if (icon == null) {
            // For one named theme package, app icons are normalized to the adaptive factory's size
            // and shape.
            if (TextUtils.equals(themePackage, "theme_winner") && entry.bitmap != null) {
                entry.bitmap = BitmapUtils.normalizeIcon(context, entry.bitmap, sizedIconFactory);
            }
        }
        // The title is set only once; the content description is the title badged for the
        // requested user.
        if (TextUtils.isEmpty(entry.title) && app != null) {
            entry.title = app.getTitle();
            entry.contentDescription = userManagerCompat.getBadgedLabel(entry.title, user);
        }
        // Only non-pack icons are styled, and only when the pack has a mask or a scale other than
        // 1. On an exception the bitmap from the last finished step stays in the entry.
        if (icon == null && entry.bitmap != null && ((iconPackManager.maskDrawable != null)
                || iconPackManager.scale != 1)) {
            try {
                entry.bitmap = DrawableConverter.toBitmap(new BitmapDrawable(context.getResources(), entry.bitmap),
                        android.os.Process.myUserHandle(), context);
                String t = null;
                if (entry.title != null)
                    t = entry.title.toString();
                entry.bitmap = themeBitmap(entry.bitmap, t);
                entry.bitmap = DrawableConverter.toBitmap(new BitmapDrawable(context.getResources(), entry.bitmap), android.os.Process.myUserHandle(), context);
            } catch (Exception ex) {
            }
        }
        // Final fallback after every route above.
        if(entry.bitmap == null){
            entry.bitmap = getDefaultBitmap(user);
        }
        return entry;
    }

    /**
     * Converts the default icon once per user and then returns the stored bitmap.
     */
    public synchronized Bitmap getDefaultBitmap(UserHandle user) {
        if (!defaultIcons.containsKey(user)) {
            defaultIcons.put(user, DrawableConverter.toBitmap(getDefaultIcon(), user, context));
        }
        return defaultIcons.get(user);
    }

    /**
     * An intent with no explicit component returns the default bitmap and creates no cache entry.
     */
    public synchronized Bitmap getIconForIntent(Intent intent, UserHandleCompat userInfo) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return getDefaultBitmap(userInfo.user);
        }
        return getIconEntry(component, new ObjectHolder<>(appInfoProvider.getAppInfo(intent, userInfo.user)),
                userInfo.user).bitmap;
    }

    public synchronized void applyIconTo(IconRequest request, AppInfo info) {
        // The app's own user wins; the request's user is used only when no app info is given.
        UserHandle user = (info == null ? request.userInfo : info.getUser()).user;
        IconEntry cacheEntry = getIconEntry(request.componentName, new ObjectHolder<>(info), user);

        request.title = BitmapUtils.trimWhitespace(cacheEntry.title);
        request.icon = cacheEntry.bitmap == null ? getDefaultBitmap(user) : cacheEntry.bitmap;
        request.contentDescription = cacheEntry.contentDescription;
        // The result is copied onto the request, with title whitespace trimmed and the default
        // bitmap used if the entry has none.
        request.cached = false;
        request.badge = cacheEntry.badge;
    }

    /**
     * Reads four stored component names. Each non-empty one is mapped to a drawable named after
     * its preference key, replacing any mapping the pack had for that component.
     */
    public void loadSubThemeComponents(Context context) {
        SharedPreferences sp = context.getSharedPreferences("icon_cache_sub_pref", 0);
        String subDesktopThemeComponentName = sp.getString("l_theme_camera", "");
        if (!TextUtils.isEmpty(subDesktopThemeComponentName)) {
            iconPackManager.componentToDrawable.put(subDesktopThemeComponentName, "l_theme_camera");
            String message = "subDesktopThemeComponentName: " + subDesktopThemeComponentName + " l_theme_camera";
        }
        subDesktopThemeComponentName = sp.getString("l_theme_clock", "");
        if (!TextUtils.isEmpty(subDesktopThemeComponentName)) {
            iconPackManager.componentToDrawable.put(subDesktopThemeComponentName, "l_theme_clock");
            String message = "subDesktopThemeComponentName: " + subDesktopThemeComponentName + " l_theme_clock";
        }
        subDesktopThemeComponentName = sp.getString("l_theme_gallery", "");
        if (!TextUtils.isEmpty(subDesktopThemeComponentName)) {
            iconPackManager.componentToDrawable.put(subDesktopThemeComponentName, "l_theme_gallery");
            String message = "subDesktopThemeComponentName: " + subDesktopThemeComponentName + " l_theme_gallery";
        }
        subDesktopThemeComponentName = sp.getString("l_theme_calendar", "");
        if (!TextUtils.isEmpty(subDesktopThemeComponentName)) {
            iconPackManager.componentToDrawable.put(subDesktopThemeComponentName, "l_theme_calendar");
            String message = "subDesktopThemeComponentName: " + subDesktopThemeComponentName + " l_theme_calendar";
        }
    }

    public static void saveSubThemeComponent(Context context, String componentName, String itemId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("icon_cache_sub_pref", 0);
        // Stores the component under itemId; loadSubThemeComponents picks it up only for its four
        // keys. commit writes synchronously.
        sharedPreferences.edit().putString(itemId, componentName).commit();
    }

    public synchronized Bitmap getIcon(@NonNull ComponentName component, @NonNull AbstractHolder<AppInfo> info, boolean isInstantApp, UserHandle targetUser) {
        // The instant-app flag does not change the lookup; the bitmap comes from the shared entry.
        IconEntry iconEntry = getIconEntry(component, info, targetUser);
        return iconEntry.bitmap;
    }

    public void clearCache() {
        // Locks on the map itself rather than on this object, which the synchronized methods use.
        synchronized (cacheEntries) {
            cacheEntries.clear();
        }
    }

    public void reload() {
        // Resets the shared icon bounds, then builds a fresh pack from the current theme settings.
        // Sub-theme mappings are reapplied because the new pack starts with its own map. Entries
        // are cleared even if loading fails, so each one is rebuilt against the new pack.
        IconRenderer.iconBounds.setEmpty();
        iconPackManager = new IconRenderer(true);
        themePath = IconPack.getThemeFileName(context);
        themePackage = IconRenderer.getThemePackage(context);
        try {
            iconPackManager.loadPackage(context, themePackage);
            loadSubThemeComponents(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearCache();
    }

}
