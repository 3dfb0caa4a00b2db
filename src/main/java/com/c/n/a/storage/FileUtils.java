/*
 * Copies, deletes and creates files and folders on internal storage or a removable card, and also
 * holds display-size math, icon bitmaps, system-settings shortcuts and lookups of installed apps.
 * Paths under the first root returned by getExternalStorageRoots are written through the Storage
 * Access Framework. For those paths, findDocumentFile turns a plain File into a DocumentFile using
 * the tree grants the app has persisted, and copyRecursively, deleteRecursively and
 * createPlaceholderInDirectory choose between File and DocumentFile calls by that root.
 * Process-wide static state lives here: the selected directory and files, viewMode, scannedPaths
 * and lastClickTime. The find...Intent methods probe fixed component lists in order, each with its
 * own fallback when nothing is installed.
 */
package com.c.n.a.storage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;
import androidx.documentfile.provider.DocumentFile;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.welrovan.explorer.core.callback.DialogCallback;
import com.welrovan.app.core.model.FileEntry;
import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.userprofile.AppInfo;
import com.welrovan.userprofile.AppInfoProvider;
import com.welrovan.home.core.icon.IconCache;
import com.toolkit.io.file.ops.FileOperations;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Every member is static, so the fields below are shared by the whole process; only the selection
 * accessors take the class lock.
 */
@SuppressLint("WrongConstant")
public final class FileUtils {

    public static Bitmap thumbnail;

    public static final String cameraPath = android.os.Environment.getExternalStorageDirectory() + "/DCIM/Camera";
    /**
     * The lowercased camera folder path is hashed with String.hashCode and kept as a decimal
     * string, so case differences in the path give the same key.
     */
    public static final String cameraPathHash = String.valueOf(cameraPath.toLowerCase().hashCode());

    // We use the following static variables to indicate what files are selected and what are the view mode.
    public static File selectedDirectory=null;
    /**
     * Holds the files picked for an action. getSelectedFiles hands out this same list object, so a
     * caller that changes it changes the shared selection directly.
     */
    public static ArrayList<File> selectedFiles=new ArrayList<>();

    public static final float[] tmpPoint = new float[2];
    public static final Matrix tempMatrix = new Matrix();
    public static final Matrix scratchMatrix = new Matrix();

    /*copy the file into the document tree that holds dest. */
    public static boolean copyFileToDocument(File source, String dest, Context context) {
        // Resolves the destination directory as a DocumentFile. It is null when no persisted tree
        // grant covers dest, and then the method returns false without opening the source.
        DocumentFile destDocFile = findDocumentFile(new File(dest), context);

        // The extension is taken from the file URI, e.g. "report.pdf" gives "pdf"; a name without
        // a known MIME mapping passes a null mime to createFile.
        String extension = MimeTypeMap.getFileExtensionFromUrl(source.toURI().toString());
        String mime = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension): null;

        if (destDocFile != null) {
            // Creates a new document named after the source inside the destination tree; the bytes
            // are written into this new entry rather than into an existing one.
            DocumentFile fileToBeCopied = destDocFile.createFile(mime, source.getName());
            InputStream inputStream=null;
            OutputStream outputStream=null;
            try{
                inputStream = new FileInputStream(source);
                // If either stream fails to open, the input stream is closed when it was opened
                // and false is returned; the document entry already created stays where it is.
                outputStream = context.getContentResolver().openOutputStream(fileToBeCopied.getUri());
            }catch(Throwable t){
                if(inputStream!=null){
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                return false;
            }

            // write the inputStream to the fileToBeCopied ...
            int read = 0;
            // Uses a 16 KB buffer, and each read writes exactly the count returned, so the final
            // partial chunk is copied without padding.
            byte[] bytes = new byte[1024*16];
            try{
                while ((read = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, read);
                }
                outputStream.flush();
            }catch(Throwable t){
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
                if(outputStream!=null){
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
                return false;
            }
            // Both streams are closed on success. If closing throws, both are closed again one by
            // one and the method reports false even though every byte was written.
            try {
                inputStream.close();
                outputStream.close();
                return true;
            } catch (Throwable t) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
                return false;
            }
        } else
            return false;
    }

    // Look up the app info for the given package and activity
    public static AppInfo launchActivity(final Context context, final String packageName, final String activityName) {
        // Nothing is started here. The explicit MAIN/LAUNCHER intent only identifies the
        // component, and AppInfoProvider returns the matching AppInfo for the user held by
        // IconCache.
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setPackage(packageName);
        intent.setComponent(new ComponentName(packageName, activityName)); // package name and activity
        return AppInfoProvider.getInstance(context).getAppInfo(intent, IconCache.getInstance().user);
    }
    public static Bitmap decodeSampledBitmap(String pathName,
                                             int reqWidth, int reqHeight) {

        // The first pass with inJustDecodeBounds fills outWidth and outHeight without allocating
        // pixels, so the size is known before any memory is spent.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // Calculate inSampleSize
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        // The sample size doubles while both halved dimensions still meet the request. Example: a
        // 4000x3000 image with a 1000x750 request has halves 2000x1500; the check passes at 1 and
        // 2 and fails at 4, so inSampleSize is 4 and the decode is about 1000x750.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight
                    && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // The second pass decodes real pixels at the chosen power-of-two sample size;
        // BitmapFactory returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Resolves the launcher activity for the given package and activity names.
     */
    public static ActivityInfo resolveActivityInfo(final Context context, final String packageName, final String activityName) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setPackage(packageName);
        intent.setComponent(new ComponentName(packageName, activityName));
        // resolveActivity gives null for a component that is not installed, so callers get null
        // instead of an exception.
        ResolveInfo ri = context.getPackageManager().resolveActivity(intent, 0);
        //resolveActivity() can return null
        AppInfoProvider.getInstance(context).getAppInfo(intent, IconCache.getInstance().user);
        return ri != null ? ri.activityInfo : null;
    }

    // convert file to DocumentFile using the persisted tree permissions
    public static DocumentFile findDocumentFile(final File targetFile, Context context){
        final ContentResolver contentResolver = context.getContentResolver();
        String rootPath;
        // Only grants kept with takePersistableUriPermission appear in this list, so a tree picked
        // through requestDocumentTree is seen here only after its grant has been persisted.
        List<UriPermission> uriPermissions = contentResolver.getPersistedUriPermissions();
        for (UriPermission uriPermission : uriPermissions) {

            Uri treeUri = uriPermission.getUri();

            // Tree document of this permission
            DocumentFile doTree = DocumentFile.fromTreeUri(context, treeUri);

            rootPath = null;
            if (treeUri == null) {
                rootPath = null;
            } else {
                String volumeId = null;
                // A tree document id has the form volume:relative-path. The part before the first
                // colon names the volume, such as "primary" or a card id like "1A2B-3C4D".
                String[] volumePathTokens = DocumentsContract.getTreeDocumentId(treeUri).split(":");
                if (volumePathTokens.length > 0) {
                    volumeId = volumePathTokens[0];
                }
                // StorageVolume's getUuid, getPath and isPrimary are reached through reflection to
                // turn the volume id into a mount path. Any reflection error is swallowed and
                // leaves rootPath null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                        Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
                        Method getVolumeList = sm.getClass().getMethod("getVolumeList");
                        Method getUuid = storageVolumeClazz.getMethod("getUuid");
                        Method getPath = storageVolumeClazz.getMethod("getPath");
                        Method isPrimary = storageVolumeClazz.getMethod("isPrimary");
                        Object result = getVolumeList.invoke(sm);
                        for (int i = 0; i < Array.getLength(result); i++) {
                            Object storageVolumeElement = Array.get(result, i);
                            String uuid = (String) getUuid.invoke(storageVolumeElement);
                            Boolean primary = (Boolean) isPrimary.invoke(storageVolumeElement);
                            // primary volume?
                            if (primary && "primary".equals(volumeId)) {
                                rootPath = (String) getPath.invoke(storageVolumeElement);
                                break;
                            }

                            // other volumes?
                            if (uuid != null) {
                                if (uuid.equals(volumeId)) {
                                    rootPath = (String) getPath.invoke(storageVolumeElement);
                                    break;
                                }
                            }
                            // not found.
                        }
                    } catch (Exception ex) {
                    }
                }
                // When no volume matched, the root becomes the bare separator. Any absolute target
                // path then passes the prefix test below for this grant, and its names are looked
                // up from the tree root.
                if (rootPath == null) {
                    rootPath = File.separator;
                } else {
                    // The trailing separator is dropped so the volume path and the relative path
                    // join with exactly one separator.
                    if (rootPath.endsWith(File.separator)) {
                        rootPath = rootPath.substring(0, rootPath.length() - 1);
                    }

                    // Appends the relative part of the tree id. Example: "1A2B-3C4D:Music" on
                    // volume "/storage/1A2B-3C4D" gives "/storage/1A2B-3C4D/Music". An id with
                    // nothing after the colon splits to one token, becomes "/" and then "", so the
                    // volume path stays alone.
                    String[] pathTokens = DocumentsContract.getTreeDocumentId(treeUri).split(":");
                    String removablePath;
                    if (pathTokens.length >= 2 && pathTokens[1] != null) {
                        removablePath = pathTokens[1];
                    } else {
                        removablePath = File.separator;
                    }
                    if (removablePath.endsWith(File.separator)) {
                        removablePath = removablePath.substring(0,
                                removablePath.length() - 1);
                    }
                    if (removablePath.length() > 0) {
                        if (removablePath.startsWith(File.separator)) {
                            rootPath += removablePath;
                        } else {
                            rootPath += File.separator + removablePath;
                        }
                    }
                }
            }
            // A grant is skipped unless the target is the root itself or lies under it. The
            // separator is appended before startsWith, so "/storage/X/Music2" is not treated as
            // inside "/storage/X/Music".
            if(rootPath==null || !(targetFile.getAbsolutePath().equals(rootPath) || targetFile.getAbsolutePath().startsWith(rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator))) continue;
            File dir=targetFile;
            ArrayList<String> paths = new ArrayList<String>();
            // Walks from the target up to the root, collecting names leaf first. Example: target
            // ".../Music/a/b.mp3" under root ".../Music" gives ["b.mp3", "a"].
            while(!rootPath.equals(dir.getAbsolutePath())){
                paths.add(dir.getName());
                dir = dir.getParentFile();
            }
            {
                DocumentFile doc = null;
                if(paths.size()==0)
                    doc = doTree!=null?DocumentFile.fromTreeUri(context,doTree.getUri()):null;
                else{
                    // Names are resolved from the tree root downward with findFile, one level per
                    // entry in reverse order. A missing level stops the walk and leaves doc null.
                    for(int i=paths.size()-1;i>=0;i--){
                        String name = paths.get(i);
                        if(i==paths.size()-1){
                            doc = doTree.findFile(name);
                        }
                        else
                            doc =doc.findFile(name);
                        if(doc==null) break;
                    }
                }

                // The first grant whose root covers the target decides the result. A missing or
                // nonexistent document returns null here, and later grants are not tried.
                if(doc!=null && doc.exists()) return doc;
                else
                    return null;
            }
        }
        // Reached only when no persisted grant covers the target path.
        return null;
    }

    // Build file information lines
    public static CharSequence[] buildFileInfoLines(FileEntry file, Activity context){
        CharSequence[] info = null;
        // The storage root shows volume totals instead of a path and date. The StatFs values are
        // longs, so blocks times block size stays in long range. Example: 1,000,000 blocks of 4096
        // bytes prints "3.81 GB".
        if (isExternalStorageRoot(file.file)) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            long totalBlocks = stat.getBlockCount();
            info = new CharSequence[]{
                    context.getString(R.string.app_info_text_total_space, formatFileSize(totalBlocks * blockSize)),
                    context.getString(R.string.app_info_text_available, formatFileSize(availableBlocks * blockSize))
            };
        } else if (file.file.isFile()) {
            // Plain files get three lines: path, localized modification date and size.
            // Directories, handled below, get only path and date.
            info = new CharSequence[]{context.getString(R.string.app_info_text_path_format, file.file.getAbsolutePath()),
                    context.getString(R.string.app_info_text_date_format, android.text.format.DateFormat.getDateFormat(context).format(file.modified)),
                    context.getString(R.string.app_info_text_file_size, formatFileSize(file.size))
            };
        } else {
            info = new CharSequence[]{context.getString(R.string.app_info_text_path_format, file.file.getAbsolutePath()),
                    context.getString(R.string.app_info_text_date_format, android.text.format.DateFormat.getDateFormat(context).format(file.modified))
            };
        }

        return info;
    }
    public static float dpToPixels(float dp, Context context) {
        // A null context falls back to system resources. Densities are scaled against 160 dpi,
        // e.g. 35 dp at 480 dpi gives 105 px.
        DisplayMetrics dm = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics();
        return dp * (dm.densityDpi / 160f);
    }

    public static int clamp(int value, int min, int max) {
        // Example: clamp(15, 0, 10) is 10. When min is greater than max the result is always min,
        // because the inner min is at most max.
        return Math.max(min, Math.min(value, max));
    }

    public static int dpToPixelsRounded(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 5 dp at
        // density 1.5 gives 7.5 + 0.5, truncated to 8.
        return (int) (dp * scale + 0.5f);
    }

    public static Intent findBrowserIntent(PackageManager pm){
        // pull package names and activity names for possible browsers
        ComponentName[] componentNames = new ComponentName[] { new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("com.sec.android.app.sbrowser","com.sec.android.app.sbrowser.SBrowserMainActivity"),
                new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("com.android.browser", "com.android.browser.BrowserActivityWithLauncher"),
                new ComponentName("me.android.browser", "me.android.browser.BrowserActivity"),
                new ComponentName("com.asus.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("com.lenovo.browser", "com.lenovo.browser.BrowserActivity"),
                new ComponentName("cn.miren.browser", "cn.miren.browser.ui.BrowserActivity"),
                new ComponentName("com.ios.browser", "com.ios.browser.activities.BrowserActivity"),
                new ComponentName("com.android.browser", "com.opera.android.OupengStartActivity"),
                new ComponentName("com.htc.sense.browser", "com.htc.sense.browser.BrowserActivity"),
                // Additions
                new ComponentName("com.lenovo.FileBrowser", "com.lenovo.FileBrowser.FileBrowserActivity"),
                new ComponentName("com.sec.android.app.sbrowser","com.sec.android.app.sbrowser.SBrowserMainActivity"),
                new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("de.example.aospinstaller", "de.example.aospinstaller.AOSPBrowserInstaller"),
                new ComponentName("com.sec.android.app.sbrowser","com.sec.android.app.sbrowser.SBrowserMainActivity") };
        // Candidates are tried in array order, and the first one that resolves, directly or by
        // canonical package name, wins.
        boolean present = false;
        ActivityInfo activityInfo = null;
        // find and save the first available existing browser package and activity
        for(int i = 0; i < componentNames.length; i++){
            // getActivityInfo throws NameNotFoundException for a missing component. The catch
            // retries with the canonical name that currentToCanonicalPackageNames maps the listed
            // package to, which covers packages installed under another name.
            try{
                // Absence of the activity will raise NameNotFoundException
                activityInfo=pm.getActivityInfo(componentNames[i],0);
                present=true;
                break;
            } catch(PackageManager.NameNotFoundException e){
                // if not lets check the canonical version
                try{
                    // check the browser's canonical package name
                    String[] packageNames = pm.currentToCanonicalPackageNames(new String[] {componentNames[i].getPackageName()});
                    activityInfo=pm.getActivityInfo(new ComponentName(packageNames[0],componentNames[i].getClassName()),0);
                    present = true;
                    break;
                } catch(PackageManager.NameNotFoundException f){
                    present = false;
                    continue;
                }
            }
        }

        // The fallback is a generic VIEW intent for an http URI with the BROWSABLE category,
        // letting the system pick any browser when none of the listed components exists.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setDataAndType(Uri.parse("http://"), null);
        // A found component is returned as a new-task launcher intent from createLauncherIntent in
        // place of the generic view intent.
        if (present == false) { return intent; }
        else if (activityInfo != null)  { return createLauncherIntent(activityInfo.packageName, activityInfo.name); }
        else { return intent;}

    }
    // Build a launcher intent for the given package and activity names
    public static Intent createLauncherIntent(final String packageName, final String activityName){
        // The explicit component makes this intent start exactly that activity, with no chooser;
        // the package must contain the named activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Bring up this app as a new task, if it is already running bring it to the front
        // rather than creating a new instance of the running app
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // package name and activity
        intent.setComponent(new ComponentName(packageName, activityName));
        return intent;
    }

    // Draw the drawable into a square bitmap of fixed dp size
    public static Drawable createScaledIcon(Activity context, Drawable appIcon, boolean isHeaderIcon) {
        // Header icons are 45 dp and others 35 dp, converted with dpToPixels. A drawable with no
        // intrinsic size, such as a plain color, is drawn into a 1x1 bitmap instead.
        float defaultIconSize = isHeaderIcon ? 45 : 35;
        int iconSize = (int)dpToPixels(defaultIconSize, context);
        Bitmap rawBitmap;

        if (appIcon.getIntrinsicWidth() <= 0 || appIcon.getIntrinsicHeight() <= 0) {
            rawBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            rawBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(rawBitmap);
        // The bounds cover the whole canvas, so the drawable is stretched to fill the square
        // whatever its own aspect ratio.
        appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        appIcon.draw(canvas);

        BitmapDrawable bd ;
        // The bitmap is wrapped with the activity's resources so the drawable reports sizes in
        // that screen's density.
        bd = new BitmapDrawable(context.getResources(), rawBitmap);

        return bd;
    }
    public static Uri insertCameraImage(Context context){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        // Inserts an image row with only a title and description into external MediaStore images
        // and returns its content URI, which is null if the provider refuses the insert.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    /**
     * Retrieve the directory in which the camera stores its photos
     */
    public static File getDcimDirectory(){
        // Built from the fixed "/sdcard/" prefix plus the standard DCIM folder name, not from
        // Environment.getExternalStorageDirectory.
        return new File(new StringBuilder().append("/sdcard/").append(Environment.DIRECTORY_DCIM).toString());
    }
    // Create a human-understandable file size
    public static String formatFileSize(long size){
        // convert to gigabyte, megabyte, kilobyte, or bytes based on size, rounded to two decimals
        if(size >= 1073741824) { return Math.round(size / 1073741824.0 * 100.0) / 100.0 + " GB"; }
        else if(size >= 1048576) { return Math.round(size / 1048576.0 * 100.0) / 100.0 + " MB"; }
        else if(size >= 1024) { return Math.round(size / 1024.0 * 100.0) / 100.0 + " KB"; }
        else { return size + " bytes"; }
    }
    /**
     * Get the absolute path of a file from a given uri
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // The DATA column holds the file-system path of a media row. Only the first row is read,
        // and null comes back when the column is absent or no row matches.
        String[] projection = { MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // Null is returned when the query returns no cursor, no row or no data column.
        if (cursor == null) return null;
        String s=null;
        try {
            int index=cursor.getColumnIndex(projection[0]);
            // getColumnIndex returns -1 for providers that lack the column, so the index check
            // keeps getString from being called with a bad index.
            if (cursor.moveToFirst() && index>=0) s=cursor.getString(index);
        } finally {
            cursor.close();
        }
        return s;
    }
    /*
     * Uses reflection to return the path of the first storage volume whose removable flag
     * matches mRemovable.
     */
    public static String getStorageVolumePath(Context mContext, boolean mRemovable) {
        // Volumes come from StorageManager through reflection, and the first one in list order
        // whose isRemovable equals mRemovable wins. Reflection errors are printed and give null,
        // as does a list with no match.
        StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(mStorageManager);

            for (int i = 0; i < Array.getLength(result); i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                if (mRemovable == removable) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Get the file extension from a url or path
     */
    public static String getFileExtension(String url){
        // Null or empty input returns "". The query string is cut only when '?' appears after
        // index 0.
        if (url != null && url.length()>0){
            int query = url.lastIndexOf('?');
            if (query>0){
                url = url.substring(0, query);
            }
            int filenamePos = url.lastIndexOf('/');
            String filename = 0<=filenamePos ? url.substring(filenamePos+1) : url;

            // if the filename contains special characters, we don't
            // consider it valid for our matching purposes:
            if (filename.length()>0 && Pattern.matches("[a-z A-Z_0-9\\.\\-\\(\\)]+",filename)){
                int dotPos = filename.lastIndexOf('.');
                if (0<=dotPos) {
                    // Only the text after the last dot is returned, so "archive.tar.gz" gives
                    // "gz", and a name ending in a dot gives "".
                    return filename.substring(dotPos+1);
                }
            }
        }
        return "";
    }

    // Set a ColorMatrix from a given color
    public static void setColorMatrixFromColor(int color, ColorMatrix matrix){
        // Each channel is scaled by its value over 255, so drawing through the matrix tints toward
        // the color. Example: 0x80FF0000 scales red by 1, green and blue by 0, and alpha by about
        // 0.5.
        matrix.setScale(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
    }
    // Switch bluetooth on or off
    public static void toggleBluetooth(Context context, View signalLayout){
        // On a device without Bluetooth the default adapter is null, and the exception that
        // follows lands in the catch and shows a toast. enable and disable return before the radio
        // changes, so the background shows the requested state.
        try{
            BluetoothAdapter mBluetoothAdapter;
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();
                signalLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.signal_bg));
            } else {
                mBluetoothAdapter.enable();
                signalLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.signal_bg_active));
            }
        }catch (Exception e){
            Toast.makeText(context, "Bluetooth is not present", Toast.LENGTH_SHORT).show();
        }
    }
    // Toggle wifi network on or off
    public static void toggleWifi(Context context, View signalLayout, boolean broadcastReceiver){
        // When BitmapUtils.isQOrLater is set, the Wi-Fi settings screen is opened and Wi-Fi is not
        // switched from here.
        if(BitmapUtils.isQOrLater){
            FileUtils.openWifiSettings(context);}
        else {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (wifiManager.isWifiEnabled()) {
                // If setWifiEnabled reports failure and Build.BRAND equals the brand string
                // checked here, the settings screen opens. Otherwise the background is recolored
                // only when broadcastReceiver is true, whatever the call returned.
                if (!wifiManager.setWifiEnabled(false) && TextUtils.equals("Meizu", Build.BRAND)) {
                    FileUtils.openWifiSettings(context);
                } else {
                    if (broadcastReceiver) {
                        signalLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.signal_bg));
                    }
                }

            } else {
                if (!wifiManager.setWifiEnabled(true) && TextUtils.equals("Meizu", Build.BRAND)) {
                    FileUtils.openWifiSettings(context);
                } else {
                    if (broadcastReceiver) {
                        signalLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.signal_bg_active));
                    }
                }
            }
        }

    }

    // Fit grid view height
    public static void fitGridViewHeight(Context relativeContext, GridView gridView){
        ListAdapter listAdapter = gridView.getAdapter();

        if (listAdapter == null) { return; }

        int totalHeight = 0;
        int spacing = (int)relativeContext.getResources().getDimension(R.dimen.tile_spacing);
        int numRows;
        // Rows assume three columns, with the count divided by 3 and rounded up: 7 items give 3
        // rows, 6 give 2.
        if (listAdapter.getCount()%3 > 0) {
            int rows = (listAdapter.getCount()/3) + 1;
            numRows = rows;
        } else {
            numRows = (listAdapter.getCount()/3);
        }
        // Only the first numRows items are built, one per row, and each stands for its row's
        // height. measure(0, 0) passes unspecified specs, so each item reports its natural height.
        for (int i = 0; i < numRows; i++){
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The grid height is the sum of the row heights plus the tile_spacing dimension once
        // between each pair of rows.
        params.height = totalHeight + (spacing*(numRows-1));
        gridView.setLayoutParams(params);

    }

    // Update volume controller icon based on the current music stream level
    public static void updateVolumeIcon(Context context, TextView volume){

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // The icon is chosen by the raw music-stream index: 0 is mute, 1 to 5 low, 6 to 10 medium
        // and 11 to 15 high. Higher indexes leave the current icon unchanged.
        if(streamVolume == 0) {
            volume.setCompoundDrawablesWithIntrinsicBounds(null,context.getResources().getDrawable(R.drawable.volume_mute), null, null);
        }else if(streamVolume >0 && streamVolume<=5){
            volume.setCompoundDrawablesWithIntrinsicBounds(null,context.getResources().getDrawable(R.drawable.volume_low), null, null);
        }else if(streamVolume>5 && streamVolume<=10){
            volume.setCompoundDrawablesWithIntrinsicBounds(null,context.getResources().getDrawable(R.drawable.volume_medium), null, null);
        }else if(streamVolume>10 && streamVolume<=15){
            volume.setCompoundDrawablesWithIntrinsicBounds(null,context.getResources().getDrawable(R.drawable.volume_high), null, null);
        }
    }

    // Update network status data
    public static void updateNetworkStatus(Intent intent, final Context context, ImageView wifi, final TextView ssid){

        // Network info comes from the broadcast extra; an intent without it changes nothing on
        // screen.
        android.net.NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

        if(info != null){
            if(info.isConnected()){
                // Signal is connected, configure view to indicate connected state
                ssid.setBackgroundColor(ContextCompat.getColor(context, R.color.signal_bg_active));
                wifi.setImageResource(R.drawable.widget_signal_wifi_light);

                // Visually indicate the SSID
                long delayInMillis = 500;

                // The SSID is read half a second later through the view's message queue rather
                // than immediately, then written by showWifiSsid.
                wifi.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showWifiSsid(context, ssid);
                    }
                }, delayInMillis);
            } else {
                // Signal is disconnected, configure view to indicate disconnected state
                ssid.setText(R.string.view_not_connected);
                ssid.setBackgroundColor(ContextCompat.getColor(context, R.color.signal_bg));
                wifi.setImageResource(R.drawable.widget_signal_nowifi_light);
            }
        }
    }

    // fit list view height
    public static void fitListViewHeight(ListView listView){
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) { return; }

        int totalHeight = 0;

        // Every adapter item is built and measured at its natural size, then the dividers between
        // items are added. Example: 4 items of 50 px with a 2 px divider give 200 + 6 = 206 px.
        for (int i = 0; i < listAdapter.getCount(); i++){
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    public static synchronized void setSelectedDirectory(final File selectedDirectory_, final int viewMode_ ){
        selectedDirectory=selectedDirectory_;
        // The mode is reduced with %2, so 3 becomes 1 and 4 becomes 0; a negative odd value gives
        // -1 under Java's remainder rules.
        viewMode=viewMode_%2;
    }
    /**
     * Synchronized on FileUtils.class, the same lock as the other selection accessors; code that
     * uses the public fields directly bypasses it.
     */
    public static synchronized File getSelectedDirectory(){
        return selectedDirectory;
    }
    public static synchronized void addSelectedFile(final File file_,  final int viewMode_ ){
        // Duplicates are not checked, so adding the same file twice stores it twice.
        selectedFiles.add(file_);
        viewMode=viewMode_%2;
    }
    public static synchronized ArrayList<File> getSelectedFiles(){
        // The shared list itself is returned, so any read or change made through it happens
        // outside this lock.
        return selectedFiles;
    }

    public static boolean isCameraAvailable() {
        Camera mCamera = null;
        boolean available;

        // Opens the default camera and round-trips its parameters. Camera.open throwing when the
        // camera is busy, or returning null on a device without a back camera, both end in the
        // catch as unavailable.
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
            available = true;
        } catch (Exception ex) {
            available = false;
        }

        // The camera is released on both paths, so the check does not leave it held.
        if (mCamera != null) {
            mCamera.release();
        }

        return available;
    }

     public static Map newMap(){
        return new HashMap<>();
     }
    public static int pendingCount=0;
    /**
     * Time of the previous isRapidRepeatClick call, in milliseconds since the epoch.
     */
    public static long lastClickTime=0;
    // True when called again within 300 ms of the previous call
    public static boolean isRapidRepeatClick(){
        boolean out=false;
        long now=System.currentTimeMillis();
        // Example: a previous call at 1000 ms and this one at 1250 ms gives a 250 ms gap and
        // returns true. A gap of 0, or a clock that went backwards, returns false.
        if(0<now-lastClickTime && now-lastClickTime<300){
            out=true;
        }
        // The timestamp is updated on every call, so a run of calls each under 300 ms apart keeps
        // returning true.
        lastClickTime=now;
        return out;
    }
    public static boolean isInaccessible(final File f){
        // A file counts as inaccessible only when it can be neither read nor written; a file that
        // allows either one returns false.
        return (!f.canRead() && !f.canWrite());
    }
    public static void scanFile(final Activity activity, final File f){
        // Asks the media scanner to index the path; ScanLogger only logs completion. The copy and
        // delete helpers here call it after changing a file.
        MediaScannerConnection.scanFile(activity,
                new String[] { f.toString() },
                null,
                new ScanLogger());
    }
    /**
     * Tag used by the log calls in this class: the fully qualified class name.
     */
    public static final String logTag=FileUtils.class.getName();

    public static void openAirplaneSettings(Context context) {
        // Falls back to the wireless settings screen when no airplane-mode settings activity
        // exists; an ActivityNotFoundException from the fallback is not caught.
        try {
            Intent airplaneintent=new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            context.startActivity(airplaneintent);
        } catch (ActivityNotFoundException e) {
            Intent airplaneintent=new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            context.startActivity(airplaneintent);
            Log.e("exception",""+e);
        }
    }
    // Show the SSID of the current wifi connection
    public static void showWifiSsid(Context context, TextView ssid) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            // The SSID text is written only when the connection info does not hold the "<unknown
            // ssid>" placeholder; otherwise the view keeps its previous text.
            if (!connectionInfo.getSSID().equals("<unknown ssid>")) {
                ssid.setText(connectionInfo.getSSID());
            }
        }
    }
    public static Bitmap createIconBitmap(Activity activity, Drawable icon, boolean isHeaderIcon) {
        // Draws the same way as createScaledIcon, but header icons here are 20 dp, and the raw
        // Bitmap is returned rather than a drawable.
        float defaultIconSize = isHeaderIcon ? 20 : 35;
        int iconSize = (int)dpToPixels(defaultIconSize, activity);
        Bitmap rawBitmap;
        if (icon.getIntrinsicWidth() <= 0 || icon.getIntrinsicHeight() <= 0) {
            rawBitmap = Bitmap.createBitmap(1,  1, Bitmap.Config.ARGB_8888);
        } else {
            rawBitmap = Bitmap.createBitmap(iconSize,iconSize, Bitmap.Config.ARGB_8888);
        }
        android.graphics.Canvas canvas = new Canvas(rawBitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return rawBitmap;
    }
    /**
     * Target paths of files collected during a directory copy. While it is non-null,
     * copyRecursively skips per-file scans, and ScanResetListener sets it back to null.
     */
    public static String[] scannedPaths=null;

    @SuppressLint("ResourceType")
    public static void showPathInputDialog(final String path, final FileExplorerFragment fragment, final DialogCallback callback){
        // The EditText is created before the dialog so both click handlers can read it; the URI
        // input variation suits typing paths.
        final EditText et = new EditText(fragment.getActivity());
        et.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        et.setSingleLine();
        new AlertDialog.Builder(fragment.getActivity()).setTitle(fragment.getString(R.string.FileExplorerFragment_Action_Enter_path)).setView(et)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Editable newtarget = et.getText();
                                try {
                                    File targetFile = new File(newtarget.toString());
                                    // Only an existing directory is browsed. Anything else is
                                    // turned into an exception so a single catch logs it and shows
                                    // the error dialog.
                                    if (targetFile.isDirectory() && targetFile.exists())
                                        fragment.browseTo(targetFile, null);
                                    else throw new FileNotFoundException();
                                } catch (Exception e) {
                                    Log.e(FileUtils.logTag, "Error navigating to path ", e);
                                    new AlertDialog.Builder(fragment.getActivity()).setTitle(fragment.getString(R.string.FileExplorerFragment_Title_Error))
                                            .setMessage(fragment.getString(R.string.FileExplorerFragment_cant_browse_path)).show();
                                }
                            }
                        }).
                setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                // Only the cancel button notifies the callback; a successful OK
                                // does not call it.
                                if(callback!=null)
                                    callback.onCancel();
                            }
                        }).show();
        // The text is filled in after show(). The field is the same object already placed in the
        // dialog, so it appears prefilled.
        et.setText(path);
    }
    public static void createPlaceholderInDirectory(final Activity activity, final File targetDirectory){
        if(targetDirectory==null) return;
        // create dummy placeholder to make folders visible in USB storage
        if (targetDirectory.listFiles().length == 0){
            try {
                final File placeholder = new File(targetDirectory.getAbsolutePath() + File.separator + "dummy.txt");
                // The plain dummy file is created unless the folder lies under the first card
                // root; on the card, the DocumentFile created below is used instead.
                if(!hasExternalSdCard(activity)|| !targetDirectory.getAbsolutePath().startsWith(getExternalStorageRoots(activity)[0]))
                    placeholder.createNewFile();
                DocumentFile targetDocFile = findDocumentFile(new File(targetDirectory.getAbsolutePath()), activity);
                {
                    // createFile receives "txt" as its MIME argument and "dummy" as the display
                    // name, and only when a persisted grant covers the folder.
                    final DocumentFile placeholderDoc = targetDocFile!=null ? targetDocFile.createFile("txt","dummy") : null;
                    MediaScannerConnection.scanFile(activity,
                            new String[]{placeholder.toString()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    // Once the scan completes, the document placeholder is deleted
                                    // when it exists, otherwise the plain file, and the deleted
                                    // path is scanned again.
                                    if (placeholderDoc!=null&&placeholderDoc.exists())
                                        placeholderDoc.delete();
                                    else
                                        placeholder.delete();
                                    scanFile(activity, placeholder);
                                }
                            });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public static boolean requestWriteSettings(Context context){
        // Returns true at once below Android 6.0 or when writing system settings is already
        // allowed. Otherwise it opens the write-settings screen, falling back to app details and
        // then to the applications list, and returns false without waiting for the user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  && !Settings.System.canWrite(context)) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Toast.makeText(context, context.getResources().getString(R.string.view_enable_permission), Toast.LENGTH_SHORT).show();
            }catch(ActivityNotFoundException e){
                try{
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(intent);
                    Toast.makeText(context, context.getResources().getString(R.string.view_enable_permission), Toast.LENGTH_SHORT).show();
                }catch(ActivityNotFoundException ee){
                    context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                    Toast.makeText(context, context.getResources().getString(R.string.view_enable_permission), Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }
        return true;
    }
    public static File getDocumentsDirectory(){
        // Fixed "/sdcard" path, not derived from Environment.
        return new File("/sdcard/Documents");
    }
    public static File getRecycleBinDirectory(){
        // deleteRecursively empties any directory with this name but keeps the directory itself.
        return new File("/sdcard/Recycle Bin");
    }
    public static void requestDocumentTree(Activity activity){
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Request code 21 identifies this result in onActivityResult; read and write grants are
        // requested for the tree the user picks.
        activity.startActivityForResult(intent, 21);
    }
    public static File getDownloadsDirectory(){
        return new File(new StringBuilder().append("/sdcard/").append(Environment.DIRECTORY_DOWNLOADS).toString());
    }
    public static File getPicturesDirectory(){
        return new File(new StringBuilder().append("/sdcard/").append(Environment.DIRECTORY_PICTURES).toString());
    }
    /**
     * Copy a file or a directory tree into toDir
     * */
    public static boolean copyRecursively(final int viewMode, File f, File toDir, final OneShotFlag cancelFlag, final Activity activity){
        // Checked at the start of every call, so cancelling stops before the next file or folder;
        // a file already being copied finishes first.
        if(cancelFlag.isFired()) return false;
        try {
            if (f.isDirectory()) {
                File createDir=new File(toDir.getAbsolutePath()+File.separator+f.getName());
                // Under the first card root the folder is made through the parent's DocumentFile
                // when a grant covers it; elsewhere mkdirs is used.
                if(!hasExternalSdCard(activity) || !toDir.getAbsolutePath().startsWith(getExternalStorageRoots(activity)[0])) {
                    createDir.mkdirs();
                }else{
                    DocumentFile targetDocFile = findDocumentFile(new File(toDir.getAbsolutePath()), activity);
                    if(targetDocFile!=null){
                        targetDocFile.createDirectory(f.getName());
                    }
                }
                // A newly made empty folder gets a dummy file that is scanned, then deleted, with
                // the deletion scanned again.
                if (createDir.listFiles().length == 0) {
                    try {
                        final File localDummy = new File(createDir.getAbsolutePath() + File.separator + "dummy.txt");
                        localDummy.createNewFile();
                        MediaScannerConnection.scanFile(activity,
                                new String[] { localDummy.toString() }, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        localDummy.delete();
                                        scanFile(activity, localDummy);
                                        Log.v("Scan complete",
                                                "file " + path + " was scanned successfully: "
                                                        + uri);
                                    }
                                });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // scannedPaths grows by the child count of f: file children get their target path
                // at their index, and subfolders leave null. Example: 2 existing entries and a
                // source with two files and one subfolder give length 5, with slots 2 to 4 in
                // listFiles order.
                if(scannedPaths!=null){
                    final String[] oldPaths=new String[scannedPaths.length];
                    for(int i=0;i<scannedPaths.length;i++){
                        oldPaths[i]=scannedPaths[i];
                    }
                    scannedPaths=new String[oldPaths.length+f.listFiles().length];
                    for(int i=0;i<oldPaths.length;i++){
                        scannedPaths[i]=oldPaths[i];
                    }
                    for(int i=0;i<f.listFiles().length;i++){
                        if(f.listFiles()[i].isFile())
                            scannedPaths[oldPaths.length+i]=new File(createDir.getAbsolutePath()+File.separator+f.listFiles()[i].getName()).toString();
                    }
                }else{
                    scannedPaths=new String[f.listFiles().length];
                    for(int i=0;i<f.listFiles().length;i++){
                        if(f.listFiles()[i].isFile()) scannedPaths[i]=new File(createDir.getAbsolutePath()+File.separator+f.listFiles()[i].getName()).toString();
                    }
                }
                // Child results are not checked, so a directory returns true even when some of its
                // children fail.
                for (File child : f.listFiles())
                    copyRecursively(viewMode, child, createDir,
                            cancelFlag, activity);
                return true;
            }
            // Files going to the first card root use copyFileToDocument, and its failure returns
            // false; all other files use FileOperations.copyFileToDirectory.
            if(hasExternalSdCard(activity) && toDir.getAbsolutePath().startsWith(getExternalStorageRoots(activity)[0])) { if(!copyFileToDocument(f, toDir.getAbsolutePath(), activity)) return false; }
            else            FileOperations.copyFileToDirectory(f, toDir);
            // A file copied outside a directory copy is scanned right away; during a directory
            // copy its path is already in scannedPaths.
            if(scannedPaths==null){
                scanFile(activity, new File(toDir.getAbsolutePath()+File.separator+f.getName()));
            }
            return true;
        } catch (java.lang.Exception e) {

        }
        catch (java.lang.Throwable t) {
            // Every exception or error ends in false; only throwables that are not Exceptions are
            // printed.
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false when no directory is selected; otherwise true unless the file lies
     * under the first external storage root.
     *
     * @param c    The activity
     * @param file Path to the directory
     */
    public static boolean needsSafAccess(Activity c, File file) {

        if (!(getSelectedDirectory()!=null)) {
            return false;
        } else {
            try {
                // An empty result from getExternalStorageRoots makes the [0] access throw, and the
                // catch turns that into false.
                if (hasExternalSdCard(c) && file.getAbsolutePath().startsWith(getExternalStorageRoots(c)[0])) {
                    return false;
                } else {
                    return true;
                }
            } catch (java.lang.Exception e) {
                return false;
            }
        }
    }
    /**
     * Create new directory in existing Dir
     * */
    public static boolean createDirectory(final Activity activity, String existPath, CharSequence foldername){
        File makeDir=new File(existPath + File.separator + foldername);
        // mkdirs returns false when the folder already exists or cannot be made; then no dummy
        // file is written and false is returned.
        boolean b = makeDir.mkdirs();
        if(b){
            // Follows the same placeholder steps as createPlaceholderInDirectory: create, scan,
            // delete, then scan the deleted path.
            final File localDummy = new File(makeDir.getAbsolutePath() + File.separator + "dummy.txt");
            try {
                localDummy.createNewFile();
                MediaScannerConnection.scanFile(activity,
                        new String[]{localDummy.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                localDummy.delete();
                                scanFile(activity, localDummy);
                                Log.v("Scan complete",
                                        "file " + path + " was scanned successfully: "
                                                + uri);
                            }
                        });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return b;
    }
    public static boolean hasExternalSdCard(Activity activity){
        // getExternalFilesDirs returns one entry per shared storage volume, null for one that is
        // unavailable; a non-null second entry is taken as a mounted card.
        File[] dirs = ContextCompat.getExternalFilesDirs(activity, null);
        if( dirs.length>1 && dirs[0]!=null && dirs[1]!=null) return true;
        else return false;
    }
    /**
     * delete files with SDCard check
     * @param f  file to delete
     * */
    public static  boolean deleteRecursively(File f, final Activity activity) {
        // Card presence is read once per call, and each recursive call reads it again.
        boolean extsd=hasExternalSdCard(activity);
        if(f.exists() && f.isDirectory()){
            File[] fileArr = f.listFiles();
            // A directory that cannot be listed returns false with nothing deleted.
            if (fileArr == null) {
                return false;
            }
            // Directories are emptied bottom-up: subfolders recurse first, and each file is
            // deleted and then scanned.
            for (File file1 : fileArr) {
                if (file1.isDirectory()) {
                    deleteRecursively(file1, activity);
                } else {
                    // Files under the first card root are deleted through their DocumentFile;
                    // without a covering grant that file stays, and the loop goes on to the next.
                    if(extsd && file1.getAbsolutePath().startsWith(getExternalStorageRoots(activity)[0])){
                        DocumentFile targetDocFile = findDocumentFile(new File(file1.getAbsolutePath()), activity);
                        if(targetDocFile!=null) targetDocFile.delete();
                    }
                    else file1.delete();
                    scanFile(activity, file1);
                }
            }
            // Any folder named "Recycle Bin" is emptied but kept; every other folder is removed
            // after its contents.
            if (!f.getName().equals("Recycle Bin")) {
                if(extsd && f.getAbsolutePath().startsWith(getExternalStorageRoots(activity)[0])){
                    DocumentFile targetDocFile = findDocumentFile(new File(f.getAbsolutePath()), activity);
                    if(targetDocFile!=null) targetDocFile.delete();
                }
                else f.delete();
                scanFile(activity, f);
            }
            // The directory branch returns true whatever the individual delete results were.
            return true;
        }else{
            try{
                if(extsd && f.getAbsolutePath().startsWith(getExternalStorageRoots(activity)[0])){
                    DocumentFile targetDocFile = findDocumentFile(new File(f.getAbsolutePath()), activity);
                    if(targetDocFile!=null) targetDocFile.delete();
                }
                else FileOperations.forceDelete(f);
                scanFile(activity, f);
            }catch(IOException e){
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }
    /**
     * Convert a pixel value into a density independent pixel value.
     */
    public static float pixelsToDp(float pixels, Context context) {
        DisplayMetrics dm = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics();
        // Inverse of dpToPixels: 105 px at 480 dpi gives 35 dp.
        return pixels / (dm.densityDpi / 160f);
    }
    /**
     * getScreenHeight
     *
     * @return screenHeight
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixel height as reported by the activity's default display metrics.
        return dm.heightPixels;
    }
    /**
     * getScreenWidth
     *
     * @return screenWidth
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    public static boolean isRootDirectory(File file){
        // Compares the absolute path text only, without canonicalizing, so only the exact string
        // "/" matches.
        return file.getAbsolutePath().equals("/");
    }
    public static boolean isVideoFile(Context context, File file)
    {
        Uri u = Uri.fromFile(file);
        String mimeType =null;
        if (u.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cR = context.getContentResolver();
            mimeType = cR.getType(u);
        } else {
            // For file URIs the MIME type comes from the extension, lowercased first, so
            // "clip.MP4" maps through "mp4" to a video type.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(u.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());

        }
        // An extension with no known mapping gives null and returns false; file contents are never
        // read.
        if(mimeType==null) return false;
        else {
            String mime = mimeType.toLowerCase();
            if(mime.startsWith("video/")) return true;
            else    return false;
        }
    }
    // True if a ready GSM SIM card is present on a device with telephony
    public static boolean hasSimCard(Activity activity) {
        TelephonyManager telephonyManager = (TelephonyManager)
                activity.getSystemService(Context.TELEPHONY_SERVICE);
        // All four conditions must hold: service present, SIM ready, GSM phone type and the
        // telephony feature; a non-GSM phone with a ready card returns false.
        return telephonyManager != null && telephonyManager.getSimState() ==
                TelephonyManager.SIM_STATE_READY && telephonyManager.getPhoneType() ==
                TelephonyManager.PHONE_TYPE_GSM && activity.getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
    public static int getViewMode(){
        return viewMode;
    };
    /**
     * Starts at 1; the selection setters keep it to the given mode modulo 2.
     */
    public static int viewMode=1;
    public static boolean isNetworkConnected(Context context){
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, returns false.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }
    public static boolean isExternalStorageRoot(File f){
        try {
            // Canonical paths resolve symbolic links and "..", so a linked path to the storage
            // root also matches; an IOException returns false.
            return f.getCanonicalPath().equals(Environment.getExternalStorageDirectory()
                    .getCanonicalPath());
        }catch(IOException e){
            return false;
        }
    }
    // True if this app is among the enabled notification listeners
    public static boolean isNotificationListenerEnabled(Context context) {
        try {
            // The secure setting lists enabled listener components in one string, tested here with
            // a substring match on the package name. A missing setting throws into the catch and
            // returns false.
            return Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners")
                    .contains(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public static String getSavedPackageName(Context context) {
        // Returns "" when no package name has been saved in the default preferences.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("PACKAGE_NAME", "");
    }

    public static boolean isRtlLayout(Resources res) {
        final Configuration config = res.getConfiguration();
        return (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }
    public static void openWifiSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen; any failure is
            // ignored without feedback.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
    public static Intent findWeatherIntent(final PackageManager pm) {
        // pull package names and activity names for possible weather apps
        ComponentName[] componentNames = new ComponentName[]{new ComponentName("com.vivo.weather","com.vivo.weather.WeatherMain"),
                new ComponentName("com.huawei.android.totemweather","com.huawei.android.totemweather.WeatherHome"),
                new ComponentName("com.miui.weather2","com.miui.weather2.ActivityWeatherMain")};

        // Uses the same ordered probe as findBrowserIntent, but returns null when none of the
        // listed weather components is installed.
        boolean present = false;

        ActivityInfo activityInfo = null;

        // find and save the first available existing weather package and activity
        for(int i = 0; i < componentNames.length; i++){

            try{
                // Absence of the activity will raise NameNotFoundException
                activityInfo=pm.getActivityInfo(componentNames[i],0);
                present = true;
                break;
            } catch(PackageManager.NameNotFoundException e){
                // if not lets check the canonical version
                try{
                    // check the weather app's canonical package name
                    String[] packageNames = pm.currentToCanonicalPackageNames(new String[] {componentNames[i].getPackageName()});
                    activityInfo=pm.getActivityInfo(new ComponentName(packageNames[0],componentNames[i].getClassName()),0);
                    present = true;
                    break;

                } catch(PackageManager.NameNotFoundException f){
                    present = false;
                    continue;
                }
            }
        }

        if (present == false) { return null; }
        else if (activityInfo != null){
            // save the app's primary component names
            return createLauncherIntent(activityInfo.packageName, activityInfo.name);
        } else {
            return null;
        }
    }
    public static Intent findEmailIntent(final PackageManager pm) {
        // pull package names and activity names for possible email client
        ComponentName[] componentNames = new ComponentName[] { new ComponentName("com.android.email","com.android.email.activity.Welcome"),
                new ComponentName("com.google.android.email", "com.android.email.activity.Welcome"),
                new ComponentName("com.htc.android.mail", "com.htc.android.mail.MailListTab"),
                new ComponentName("com.lge.email", "com.lge.email.activity.ActEmailStarter"),
                new ComponentName("com.lge.email", "com.lge.email.activity.AccountList"),
                new ComponentName("com.lge.email", "com.lge.email.activity.ActMain"),
                new ComponentName("com.htc.android.mail", "com.htc.android.mail.MultipleActivitiesMain"),
                new ComponentName("com.motorola.blur.email", "com.motorola.blur.email.mailbox.ViewFolderActivity"),
                new ComponentName("com.motorola.blur.email", "com.motorola.blur.email.mailbox.MailListActivity"),
                new ComponentName("com.motorola.motoemail", "com.android.email.activity.Welcome"),
                new ComponentName("com.sonyericsson.email", "com.sonyericsson.email.ui.Main"),
        };
        // Uses the same ordered probe; null when none of the listed mail components is installed.
        boolean present = false;
        ActivityInfo activityInfo = null;
        // find and save the first available existing email package and activity
        for(int i = 0; i < componentNames.length; i++){

            try{
                // Absence of the activity will raise NameNotFoundException
                activityInfo=pm.getActivityInfo(componentNames[i],0);
                present = true;
                break;
            } catch(PackageManager.NameNotFoundException e){
                // if not lets check the canonical version
                try{
                    // check the email client's canonical package name
                    String[] packageNames = pm.currentToCanonicalPackageNames(new String[] {componentNames[i].getPackageName()});
                    activityInfo=pm.getActivityInfo(new ComponentName(packageNames[0],componentNames[i].getClassName()),0);
                    present = true;
                    break;

                } catch(PackageManager.NameNotFoundException f){
                    present = false;
                    continue;
                }
            }
        }
        if (present == false) { return null; }
        else if (activityInfo != null){
            // save the app's component names(package, activity)
            return createLauncherIntent(activityInfo.packageName, activityInfo.name);
        } else {
            return null;
        }
    }
    public static Intent findMapIntent(final PackageManager pm) {
        // pull package names and activity names for possible map apps
        ComponentName[] componentNames = new ComponentName[]{
                new ComponentName("com.autonavi.minimap","com.autonavi.map.activity.SplashActivity"),
                new ComponentName("com.baidu.BaiduMap","com.baidu.baidumaps.WelcomeScreen"),
                new ComponentName("com.tencent.map","com.tencent.map.WelcomeActivity")
        };
        // Uses the same probe; here only activityInfo decides the result, null when nothing was
        // found.
        boolean present = false;
        ActivityInfo activityInfo = null;

        // find and save the first available existing map package and activity
        for(int i = 0; i < componentNames.length; i++){
            try{
                // Absence of the activity will raise NameNotFoundException
                activityInfo=pm.getActivityInfo(componentNames[i],0);
                present = true;
                break;
            } catch(PackageManager.NameNotFoundException e){
                // if not lets check the canonical version
                try{
                    // check the map app's canonical package name
                    String[] packageNames = pm.currentToCanonicalPackageNames(new String[] {componentNames[i].getPackageName()});
                    activityInfo=pm.getActivityInfo(new ComponentName(packageNames[0],componentNames[i].getClassName()),0);
                    present = true;
                    break;

                } catch(PackageManager.NameNotFoundException f){
                    present = false;
                    continue;
                }
            }
        }

        if (activityInfo != null){
            // save the app's component names(package, activity)
            return createLauncherIntent(activityInfo.packageName, activityInfo.name);
        } else {
            return null;
        }
    }
    public static Intent findAppStoreIntent(PackageManager pm){
        // pull package names and activity names for possible app stores
        ComponentName[] componentNames = new ComponentName[] {
                new ComponentName("com.bbk.appstore","com.bbk.appstore.ui.AppStore"),
                new ComponentName("com.huawei.appmarket","com.huawei.appmarket.MainActivity"),
                new ComponentName("com.xiaomi.market","com.xiaomi.market.ui.MarketTabActivity")
        };
        // Uses the same probe; a found store is returned as a launcher intent, and null when none
        // is installed.
        boolean present = false;
        ActivityInfo activityInfo = null;
        // find and save the first available existing app store package and activity
        for(int i = 0; i < componentNames.length; i++){
            try{
                // Absence of the activity will raise NameNotFoundException
                activityInfo=pm.getActivityInfo(componentNames[i],0);
                present = true;
                break;
            } catch(PackageManager.NameNotFoundException e){
                // if not lets check the canonical version
                try{
                    // check the app store's canonical package name
                    String[] packageNames = pm.currentToCanonicalPackageNames(new String[] {componentNames[i].getPackageName()});
                    activityInfo=pm.getActivityInfo(new ComponentName(packageNames[0],componentNames[i].getClassName()),0);
                    present = true;
                    break;
                } catch(PackageManager.NameNotFoundException f){
                    present = false;
                    continue;
                }
            }
        }
        if (activityInfo != null){
            // save the app's component names(package, activity)
            return createLauncherIntent(activityInfo.packageName, activityInfo.name);
        } else {
            return null;
        }
    }
    public static Intent findGalleryIntent(final PackageManager pm) {
        boolean present = false;
        ActivityInfo activityInfo = null;
        // pull package names and activity names for possible gallery client
        ComponentName[] componentNames = new ComponentName[] { new ComponentName("com.threestar.gallery", "com.android.gallery.lock.LockScreenActivity"),
                new ComponentName("com.android.gallery", "com.android.camera.GalleryPicker"),
                new ComponentName("com.android.gallery", "com.android.camera.LauncherVideo"),
                new ComponentName("com.android.gallery", "com.android.gallery.ui.MainActivity"),
                new ComponentName("com.android.gallery3d", "com.huawei.gallery.app.GalleryMain"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.AlbumPicker"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.CropImage"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.DialogPicker"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.LicensesActivity"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.MovieActivity"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.SlideshowDream"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.UsbDeviceActivity"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Wallpaper"),
                new ComponentName("com.android.gallery3d","com.android.gallery3d.photoeditor.PhotoEditor"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.Gallery"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.GallerySettings"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.MovieActivity"),
                new ComponentName("com.android.sec.gallery3d", "com.android.sec.gallery3d.app.Gallery"),
                new ComponentName("com.cooliris.media", "com.cooliris.media.Gallery"),
                new ComponentName("com.flikie.wallpapers.gallery", "com.flikie.wallpapers.gallery.Gallery"),
                new ComponentName("com.flikie.wallpapers.gallery", "com.flikie.wallpapers.gallery2.Gallery"),
                new ComponentName("com.gallery", "com.gallery.GalleryMain"),
                new ComponentName("com.google.android.gallery3d", "com.android.gallery3d.app.Gallery"),
                new ComponentName("com.google.android.gallery3d", "com.cooliris.media.Gallery"),
                new ComponentName("com.google.gallery3d", "com.google.gallery3d.app.Gallery"),
                new ComponentName("com.htc.album", "com.htc.album.AlbumMain.ActivityMainCarousel"),
                new ComponentName("com.htc.album", "com.htc.album.AlbumMain.AlbumTabSwitchActivity"),
                new ComponentName("com.htc.album", "com.htc.album.TabPluginDevice.ActivityAllVideos"),
                new ComponentName("com.laac.galleryLauncher","com.laac.galleryLauncher.LauncherActivity"),
                new ComponentName("com.motorola.blurgallery","com.motorola.cgallery.Dashboard"),
                new ComponentName("com.motorola.gallery","com.motorola.gallery.TopScreeny"),
                new ComponentName("com.sonyericsson.gallery", "com.sonyericsson.gallery.Gallery"),
                new ComponentName("com.tml.media","com.tml.media.Gallery"),
                new ComponentName("com.tml.media3","com.tml.media3.Gallery"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.AlbumpPicker"),
                // Mi device gallery app
                new ComponentName("com.miui.gallery", "com.miui.gallery.activity.HomePageActivity"),
                // Meizu device
                new ComponentName("com.meizu.media.gallery", "com.meizu.media.gallery.GalleryActivity")
        };

        // find and save the first available existing gallery package and activity
        for(int i = 0; i < componentNames.length; i++){
            // Uses the same probe as the other finders, in array order over the gallery
            // candidates.
            try{
                // Absence of the activity will raise NameNotFoundException
                activityInfo=pm.getActivityInfo(componentNames[i],0);
                present = true;
                break;

            } catch(PackageManager.NameNotFoundException e){
                // check the gallery app's canonical package name
                try{
                    String[] packageNames = pm.currentToCanonicalPackageNames(new String[] {componentNames[i].getPackageName()});
                    activityInfo=pm.getActivityInfo(new ComponentName(packageNames[0],componentNames[i].getClassName()),0);
                    present = true;
                    break;

                } catch(PackageManager.NameNotFoundException f){
                    present = false;
                    continue;
                }
            }
        }
        // With no listed gallery found, a MAIN intent with the APP_GALLERY category is returned,
        // so the system resolves a gallery app or offers a chooser.
        if (present == false) {
            // default image gallery component behavior (Activity Picker)
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_GALLERY);
            return intent;
        } else if (activityInfo != null){
            // save the app's component names(package, activity)
            return createLauncherIntent(activityInfo.packageName, activityInfo.name);
        } else {
            return null;
        }
    }

    public static boolean isImageFile(File file){
        Uri u = Uri.fromFile(file);
        String ext = MimeTypeMap.getFileExtensionFromUrl(u.toString());
        // The MIME type comes from the extension map alone; the file's contents are not inspected.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if(type==null) return false;
        else {
            String mime = type.toLowerCase();
            if(mime.startsWith("image/")) return true;
            else    return false;
        }

    }
    /**
     * Gets the root paths of removable external storages.
     *
     * @param context The Activity to use
     * @return Returns array containing root paths of external sdcards.
     */
    public static String []getExternalStorageRoots(Activity context) {
        ArrayList<String> storageRoots = new ArrayList<>();

        // Returns one entry per storage volume, null for one that is currently unavailable.
        File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null);

        for (File externalFilesDir : externalFilesDirs) {
            // entries are null for storages that are currently unavailable
            if (externalFilesDir == null) {
                continue;
            }
            // App directories look like root/Android/data/package/files, so the text before
            // "/Android" is the volume root, e.g. "/storage/1A2B-3C4D".
            String path = externalFilesDir.getPath().split("/Android")[0];

            // From Android 5.0 only removable volumes are kept; earlier, any mounted volume is
            // kept, and the name filter below narrows the list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? Environment.isExternalStorageRemovable(externalFilesDir)
                    : "mounted".equals(EnvironmentCompat.getStorageState(externalFilesDir))) {
                storageRoots.add(path);
            }
        }

        // If the above attempt failed, resort to the vold mount points
        if (storageRoots.isEmpty()) {
            String output = "";
            try {
                // The fallback runs mount through sh and keeps lines mentioning vold block
                // devices; the third space-separated field of each line is taken as the mount
                // point.
                final Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold")
                        .redirectErrorStream(true).start();
                process.waitFor();
                final InputStream is = process.getInputStream();
                final byte[] buffer = new byte[1024];
                while (is.read(buffer) != -1) {
                    output = output + new String(buffer);
                }
                is.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            if (!output.trim().isEmpty()) {
                String devicePoints[] = output.split("\n");
                for (String voldPoint: devicePoints) {
                    storageRoots.add(voldPoint.split(" ")[2]);
                }
            }
        }

        // Drop paths that do not look like an external sdcard
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for(int i = 0; i < storageRoots.size();i++){
                // From Android 6.0 a root must end in four hex digits, a dash and four hex digits
                // after lowercasing: "/storage/1a2b-3c4d" passes and "/storage/emulated/0" is
                // dropped.
                if(!storageRoots.get(i).toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                    String eachfile = storageRoots.get(i) + " might not be extSDcard";
                    storageRoots.remove(i);
                    // i steps back after a removal so the element shifted into slot i is checked
                    // too.
                    i--;
                }
            }
        }else{
            for(int i = 0; i < storageRoots.size();i++){
                // Before 6.0 a root is kept only if its lowercased path contains "ext" or
                // "sdcard".
                if(!storageRoots.get(i).toLowerCase().contains("ext") &&
                        !storageRoots.get(i).toLowerCase().contains("sdcard")) {
                    String eachfile = storageRoots.get(i) + " might not be extSDcard";
                    storageRoots.remove(i);
                    i--;
                }
            }
        }

        // Copies to an array in list order; the callers in this class treat element 0 as the card
        // root.
        String[] finalStorageRoots = new String[storageRoots.size()];
        for(int i = 0; i < storageRoots.size() ; i++){
            finalStorageRoots[i] = storageRoots.get(i);
        }
        return finalStorageRoots;
    }
    /**
     * Clears scannedPaths when a scan using this listener completes, which turns per-file scanning
     * in copyRecursively back on, then logs the scanned path and URI.
     */
    public static class ScanResetListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri){
            scannedPaths=null;
            Log.v("Scan complete",
                    "file " + path + " was scanned successfully: " + uri );
        }

    }
    /**
     * Only logs each completed scan; scanFile uses it for single paths, and it leaves scannedPaths
     * unchanged.
     */
    public static class ScanLogger implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri){
            Log.v("Scan complete",
                    "file " + path + " was scanned successfully: " + uri );
        }
    }
}
