/*
 * Lists the device's storage volumes through reflection on StorageManager and reports capacity for
 * one of them. listVolumes returns a path and a removable flag for each volume; on API 23 and
 * later it keeps every volume the platform lists, while earlier it keeps only existing, writable,
 * mounted directories. queryStats then takes that list and a removable flag and uses StatFs on the
 * first matching volume to fill a FileUtils.FileDetails with total and available bytes.
 */
package com.app.launcher.core.files;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;

import com.app.main.files.browser.util.FileUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageVolume {
    public String path;

    /**
     * In this class it is assigned only on the pre-API-23 path, from getVolumeState; a null value
     * fails the mounted check.
     */
    public String state;

    public boolean removable;

    public StorageVolume(String path) {
        this.path = path;
    }

    /**
     * Returns a list whenever it returns normally; exceptions other than those caught below, such
     * as a failed cast, reach the caller.
     */
    public static List<StorageVolume> listVolumes(Context context) {
        ArrayList<StorageVolume> volumes = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // These platform methods are looked up by name rather than called directly, so a
                // missing one surfaces as NoSuchMethodException.
                Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
                Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
                StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
                Method isRemovable = volumeClass.getMethod("isRemovable");
                Method getPath = volumeClass.getMethod("getPath");
                Object[] result = (Object[]) getVolumeList.invoke(sm);
                volumes = new ArrayList<>();
                // A caught failure on any volume leaves an empty list, not just that volume dropped.
                for (Object obj : result) {
                    String vPath = (String) getPath.invoke(obj);
                    boolean vRemovable = (boolean) isRemovable.invoke(obj);
                    StorageVolume volume = new StorageVolume(vPath);
                    ((String) getVolumeState.invoke(sm, vPath)).equals(Environment.MEDIA_MOUNTED);
                    volume.removable = vRemovable;
                    volumes.add(volume);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                volumes = new ArrayList<>();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                volumes = new ArrayList<>();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                volumes = new ArrayList<>();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                volumes = new ArrayList<>();
            }
        } else {
            // The list is created before the try, so volumes added before a failure stay in the
            // result, unlike in the branch above.
            volumes = new ArrayList<>();
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // The volume list is only reachable through reflection
            try {
                Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
                getVolumeList.setAccessible(true);
                Object[] result = (Object[]) getVolumeList.invoke(sm);
                if (result != null) {
                    for (Object obj : result) {
                        String vPath = (String) obj.getClass().getMethod("getPath").invoke(obj);
                        StorageVolume volume = new StorageVolume(vPath);
                        File file = new File(volume.path);
                        // Volumes whose root doesn't exist, isn't a directory or can't be written
                        // are dropped before their state is read.
                        if (!file.exists() || !file.isDirectory() || !file.canWrite()) {
                            continue;
                        }
                        Method isRemovable = obj.getClass().getMethod("isRemovable");
                        try {
                            volume.state = (String) StorageManager.class.getMethod("getVolumeState", String.class).invoke(sm, volume.path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Called on the constant, so a null state from a failed lookup gives false
                        // and drops the volume instead of throwing.
                        if (Environment.MEDIA_MOUNTED.equals(volume.state)) {
                            volume.removable = (boolean) isRemovable.invoke(obj);
                            volumes.add(volume);
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            // Shrinks the backing array to the number of volumes kept.
            volumes.trimToSize();
        }
        return volumes;
    }

    /**
     * Returns details for the first volume whose removable flag matches, or null if none matches
     * or every StatFs attempt throws IllegalArgumentException; offset carries total bytes and
     * length carries available bytes.
     */
    public static FileUtils.FileDetails queryStats(List<StorageVolume> volumes, boolean removable) {
        for (StorageVolume volume : volumes) {
            if (volume.removable == removable) {
                try {
                    StatFs stats = new StatFs(volume.path);
                    // The int counts are widened to long before multiplying, so 2,000,000 blocks
                    // of 4096 bytes give 8,192,000,000 instead of wrapping.
                    long blockCount = stats.getBlockCount();
                    long blockSize = stats.getBlockSize();
                    long total = blockCount * blockSize;
                    long availableBlocks = stats.getAvailableBlocks();
                    stats.getFreeBlocks();
                    long available = availableBlocks * blockSize;
                    FileUtils.FileDetails fileItem = new FileUtils.FileDetails();
                    fileItem.offset = total;
                    fileItem.length = available;
                    fileItem.path = volume.path;
                    return fileItem;
                } catch (IllegalArgumentException e) {
                    // A volume that StatFs rejects is logged, and the loop moves on to the next
                    // matching one.
                    Log.e("StorageInfo", e.toString());
                }
            }
        }
        return null;
    }
}
