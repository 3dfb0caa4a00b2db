package com.image.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.talvilio.store.theme.livewallpaper.wave.WaveLiveWallpaperService;

import java.lang.reflect.Field;

/**
 * Static helpers of the store and the all-apps drawer: screen metrics (filled by
 * initDisplayMetrics), toasts, bitmap decoding and blurring, the preferences the live wallpapers
 * read and the live-wallpaper picker, and the drawer's preferences.
 */
public class ImageUtils {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    /**
     * Total device memory in KB.
     */
    public static long totalMemory;

    private static final String LIVE_WALLPAPER_PREFS = "live_wallpaper_shared_preferences";

    /**
     * Reads the real display size (system bars included), the density and the total memory.
     */
    public static void initDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        totalMemory = memoryInfo.totalMem / 1024;
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToastFromResource(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    /**
     * Decodes the resource subsampled by a power of two while it stays at least width x height.
     */
    public static Bitmap decodeSampledResource(Resources res, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Decodes the file subsampled by a power of two while it stays at least width x height.
     */
    public static Bitmap decodeSampledFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * The full-size bitmap of the file, or null when it can't be decoded or memory runs out.
     */
    public static Bitmap decodeFileSafe(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Box blur of the given radius, a horizontal and a vertical pass. The result is drawn into
     * bitmap itself when canReuseInBitmap is set and bitmap is mutable, else into a copy.
     */
    public static Bitmap fastBlur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        Bitmap result = canReuseInBitmap && bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        int[] transposed = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        blurRows(pixels, transposed, width, height, radius);
        blurRows(transposed, pixels, height, width, radius);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel of the rows of in (height rows of width pixels) with its radius
     * neighbours on both sides, and writes the rows as columns of out.
     */
    private static void blurRows(int[] in, int[] out, int width, int height, int radius) {
        int window = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int pixel = in[row + Math.min(Math.max(i, 0), width - 1)];
                a += pixel >>> 24;
                r += (pixel >> 16) & 0xff;
                g += (pixel >> 8) & 0xff;
                b += pixel & 0xff;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                int added = in[row + Math.min(x + radius + 1, width - 1)];
                int removed = in[row + Math.max(x - radius, 0)];
                a += (added >>> 24) - (removed >>> 24);
                r += ((added >> 16) & 0xff) - ((removed >> 16) & 0xff);
                g += ((added >> 8) & 0xff) - ((removed >> 8) & 0xff);
                b += (added & 0xff) - (removed & 0xff);
            }
        }
    }

    /**
     * Shrinks bitmap by scale, blurs it with radius and sets it as the background of view.
     */
    public static void blurIntoViewScaled(Bitmap bitmap, View view, float radius, float scale) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() / scale)),
                Math.max(1, Math.round(bitmap.getHeight() / scale)), true);
        view.setBackground(new BitmapDrawable(view.getResources(), fastBlur(small, Math.round(radius), small != bitmap)));
    }

    /**
     * The file path behind a file, media or document uri, or null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Uri queryUri = uri;
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] documentId = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                return Environment.getExternalStorageDirectory() + "/" + documentId[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                selection = MediaStore.Images.Media._ID + "=?";
                selectionArgs = new String[]{documentId[1]};
            }
        }
        Cursor cursor = context.getContentResolver().query(queryUri, new String[]{MediaStore.Images.Media.DATA},
                selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Whether the current live wallpaper is the service of that class name.
     */
    public static boolean isWallpaperServiceActive(Context context, String serviceClassName) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && serviceClassName.equals(info.getServiceName());
    }

    /**
     * Opens the system preview of the live wallpaper service, where the user sets it.
     */
    public static void startLiveWallpaperPicker(Context context, Class<?> service) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, service));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void setBezierClockBackground(Context context, String path) {
        putLiveWallpaperPref(context, "bezier_clock_wallpaper_background_path", path);
    }

    public static void setBezierClockWallpaperName(Context context, String name) {
        putLiveWallpaperPref(context, "bezier_clock_wallpaper_name", name);
    }

    public static void setHypnoticClockBackground(Context context, String path) {
        putLiveWallpaperPref(context, "hypnotic_clock_wallpaper_background_path", path);
    }

    public static void setParticleName(Context context, String name) {
        putLiveWallpaperPref(context, "particle_wallpaper_name", name);
    }

    public static void setParticleBackgroundPath(Context context, String path) {
        putLiveWallpaperPref(context, "particle_wallpaper_background_path", path);
    }

    public static void setXpzria01Background(Context context, String path) {
        putLiveWallpaperPref(context, "xperiaz01_wallpaper_background_path", path);
    }

    public static void setXpzria02Background(Context context, String path) {
        putLiveWallpaperPref(context, "xperiaz02_wallpaper_background_path", path);
    }

    public static void setXpzria03Background(Context context, String path) {
        putLiveWallpaperPref(context, "xperiaz03_wallpaper_background_path", path);
    }

    public static void setPaceResDirPath(Context context, String path) {
        putLiveWallpaperPref(context, "pace_wallpaper_res_dir_path", path);
    }

    /**
     * Stores the water-ripple wallpaper's background and mask (paths relative to external
     * storage) and opens the picker for its service.
     */
    public static void saveWaveWallpaper(Context context, String backgroundPath, String maskPath) {
        putLiveWallpaperPref(context, "wave_wallpaper_background_path", backgroundPath);
        putLiveWallpaperPref(context, "wave_wallpaper_mask_path", maskPath);
        startLiveWallpaperPicker(context, WaveLiveWallpaperService.class);
    }

    /**
     * The wallpaper services run in their own process, so the value is committed at once to the
     * multi-process preferences they read.
     */
    private static void putLiveWallpaperPref(Context context, String key, String value) {
        context.getSharedPreferences(LIVE_WALLPAPER_PREFS, Context.MODE_MULTI_PROCESS).edit()
                .putString(key, value).commit();
    }

    /**
     * The drawer's colour theme: "Light" (dark text) or "Black".
     */
    public static String getDrawerBgColorStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_bg_color_style", "Black");
    }

    /**
     * The drawer layout: "vertical", "vertical_section" or "horizontal".
     */
    public static String getDrawerStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_style", "vertical");
    }

    public static void saveDrawerStyle(Context context, String style) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_drawer_style", style).apply();
    }

    public static boolean isRecentAppsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_show_recent_apps", true);
    }

    /**
     * The drawer grid such as "5x4", whose last digit is the column count; empty for the default
     * grid.
     */
    public static String getPortraitGridSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_portrait_grid_size", "");
    }

    /**
     * Whether the "set as default launcher" banner stays in the drawer; its close button clears
     * this preference.
     */
    public static boolean shouldShowSetDefaultDesktop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_all_apps_show_set_default_desktop", true);
    }

    /**
     * A market search for query.
     */
    public static Intent buildSearchAction(Context context, String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.market_search_intent) + Uri.encode(query)));
    }

    /**
     * Clears the views of the finished activity that InputMethodManager still holds, so the
     * activity can be collected.
     */
    public static void fixInputMethodLeak(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(manager);
                if (view instanceof View && ((View) view).getContext() == activity) {
                    field.set(manager, null);
                }
            } catch (ReflectiveOperationException e) {
                // this platform version lacks the field
            }
        }
    }
}
