/*
 * Rebuilds the local view's list of installed theme apps, then copies each one's bundled wallpaper
 * image to that theme's image file. The list is cleared or created, then filled through
 * addMissingApps from package-manager queries for launcher theme intents. Any exception or
 * out-of-memory error stops the remaining queries but keeps the themes already added. Each listed
 * theme's package resources are then opened to find its wallpaper drawable and stream it to
 * imgFilePath.
 */
package com.talvilio.store.theme.support;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.talvilio.store.theme.WallpaperLocalView;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class WallpaperCopyTask implements Runnable {
    public final WallpaperLocalView localView;

    public WallpaperCopyTask(WallpaperLocalView localView) {
        this.localView = localView;
    }

    @Override
    public void run() {
        // The list is cleared in place so every holder of this reference sees the same object; a
        // new list is made only when it is null.
        if(this.localView.appInfos != null) {
            this.localView.appInfos.clear();
        }
        else {
            this.localView.appInfos = new ArrayList<>();
        }

        WallpaperLocalView view = this.localView;
        try {
            PackageManager packageManager = view.activity.getPackageManager();
            // Five lookups run in this order: three match an action alone, and two match the MAIN
            // action plus a category. Each result list goes to addMissingApps.
            view.addMissingApps(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
            view.addMissingApps(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
            view.addMissingApps(packageManager, packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("com.fede.launcher.THEME_ICONPACK");
            view.addMissingApps(packageManager, packageManager.queryIntentActivities(intent, 0));
            intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("com.anddoes.launcher.THEME");
            view.addMissingApps(packageManager, packageManager.queryIntentActivities(intent, 0));
        }
        catch(Exception | OutOfMemoryError e) {
        }

        // Copy each theme package's bundled wallpaper drawable to the theme's image file
        for(ThemeData themeData : this.localView.appInfos) {
            InputStream input = null;
            BufferedOutputStream output = null;
            FileOutputStream fileOutput = null;
            try {
                // Flag 2 is Context.CONTEXT_IGNORE_SECURITY. A package that cannot be found
                // throws, lands in the catch, and that theme is skipped.
                Resources resources = this.localView.activity.createPackageContext(themeData.themePackageName, 2).getResources();
                // The wallpaper is named in two steps: string resource theme_wallpaper holds a
                // drawable name, which is then looked up as a drawable. A zero id at either step
                // skips the theme with no file written.
                int nameId = resources.getIdentifier("theme_wallpaper", "string", themeData.themePackageName);
                if(nameId <= 0) {
                    continue;
                }

                int drawableId = resources.getIdentifier(resources.getString(nameId), "drawable", themeData.themePackageName);
                if(drawableId <= 0) {
                    continue;
                }

                input = resources.openRawResource(drawableId);
                // The file at imgFilePath is created or overwritten; if its folder is missing the
                // constructor throws and this theme is skipped.
                fileOutput = new FileOutputStream(new File(themeData.imgFilePath));
                output = new BufferedOutputStream(fileOutput);
                // Both loops copy one byte per call. The first runs while at least 1024 bytes are
                // reported available; the second reads on until -1, so the whole resource is
                // copied either way.
                while(input.available() >= 1024) {
                    output.write(input.read());
                }

                int read;
                while((read = input.read()) != -1) {
                    output.write(read);
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            finally {
                // Closing in finally frees the streams even when a copy fails. Closing the
                // buffered stream flushes it and closes fileOutput, so the last close does
                // nothing; close errors are ignored.
                if(input != null) {
                    try {
                        input.close();
                    }
                    catch(IOException e) {
                    }
                }

                if(output != null) {
                    try {
                        output.close();
                    }
                    catch(IOException e) {
                    }
                }

                if(fileOutput != null) {
                    try {
                        fileOutput.close();
                    }
                    catch(IOException e) {
                    }
                }
            }
        }
    }
}
