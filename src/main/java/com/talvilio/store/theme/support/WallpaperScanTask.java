/*
 * Rebuilds view.appItems from installed theme packages, then writes each theme's wallpaper to its
 * imgFilePath. It first empties the existing list or creates a new one. It then asks the
 * PackageManager for activities matching five launcher theme intents and hands each result list to
 * view.addInstalledApps. Any exception or OutOfMemoryError in that query stage is swallowed, and
 * the copy stage still runs over whatever view.appItems holds. Each copy is independent: a theme
 * that fails is logged and the loop moves on.
 */
package com.talvilio.store.theme.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import com.talvilio.store.theme.MineWallpaperView;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Scan installed theme packages and copy their wallpapers to local files
 */
public class WallpaperScanTask implements Runnable 
{
    public final MineWallpaperView view;
    
    public WallpaperScanTask (MineWallpaperView view)
    {
        this.view = view;
    }
    
    public void run() 
    {
        // An existing list is cleared in place; a null list is replaced by a new one stored back
        // on the view.
        List<ThemeData> items = view.appItems;
        if (null != items)
        {
            items.clear();
        }
        else
        {
            view.appItems = items = new ArrayList<ThemeData>();
        }

        try 
        {
            final PackageManager packageManager = view.activity.getPackageManager();
            {
                // The first three blocks match on an intent action; the last two match on a
                // category of ACTION_MAIN instead.
                Intent intent = new Intent("com.gau.go.launcherex.theme");
                List<ResolveInfo> resolveinflist = packageManager.queryIntentActivities(intent, 0);
                
                view.addInstalledApps (packageManager, resolveinflist);
            }
            
            {
                Intent intent = new Intent("org.adw.launcher.THEMES");
                List<ResolveInfo> resolveinflist = packageManager.queryIntentActivities(intent, 0);
                
                view.addInstalledApps (packageManager, resolveinflist);
            }

            {
                Intent intent = new Intent("com.oplus.launcher.themes");
                List<ResolveInfo> resolveinflist = packageManager.queryIntentActivities(intent, 0);

                view.addInstalledApps (packageManager, resolveinflist);
            }
            
            {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory("com.fede.launcher.THEME_ICONPACK");   
                List<ResolveInfo> resolveinflist = packageManager.queryIntentActivities(intent, 0);
                view.addInstalledApps (packageManager, resolveinflist);
            }
            
            {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory("com.anddoes.launcher.THEME");   
                List<ResolveInfo> resolveinflist = packageManager.queryIntentActivities(intent, 0);
                
                view.addInstalledApps (packageManager, resolveinflist);
            }
            
            
           
        } 
        catch (Exception e) 
        { /** Nothing to do */ } 
        catch (OutOfMemoryError e) 
        { /** Nothing to do */ }

        // Runs even when the query stage stopped part way.
        for (final ThemeData theme : view.appItems)
        {
                   
            // Copy the theme's wallpaper to its local file
            InputStream is = null;
            BufferedOutputStream os = null;
            Context ctx;
            try 
            {
                // A package that is no longer installed throws NameNotFoundException, which the
                // catch below logs before moving to the next theme.
                ctx = view.activity.createPackageContext(theme.themePackageName,
                        Context.CONTEXT_IGNORE_SECURITY); 
               
                Resources res = ctx.getResources();
                // The wallpaper is found in two steps: a string resource theme_wallpaper holding a
                // drawable name, then that name resolved as a drawable. If either step fails, the
                // theme is skipped. continue still runs the finally block, where both streams are
                // still null.
                final int index = res.getIdentifier("theme_wallpaper", "string", theme.themePackageName);
                if (index <= 0) 
                {
                    continue;
                }

                final String drawableRes = res.getString(index);
                
                final int resId = res.getIdentifier(drawableRes, "drawable", theme.themePackageName);
                if (resId <= 0)
                {
                    continue;
                }
                
                is = res.openRawResource(resId);
                // FileOutputStream replaces any existing file at imgFilePath.
                os = new BufferedOutputStream(new FileOutputStream (new File(theme.imgFilePath)));
                
                // While at least 1 KB is available
                while (is.available() >= 1024)
                {
                    os.write(is.read());
                }
                
                // The first loop moves one byte per pass while available() reports at least 1024.
                // This loop copies whatever remains, one byte at a time, until read returns -1 at
                // the end of the stream.
                while (true) 
                {
                    int byteRead = is.read();
                    if (byteRead == -1) break;
                    
                    os.write(byteRead);
                }
                
            } 
            catch (Exception e)
            { 
                // Logs the failure; the loop then continues with the next theme.
                e.printStackTrace();
            }
            finally 
            {
                // Each stream is closed in its own try, so a failure closing one does not leave
                // the other open. Closing os also flushes its buffer to the file.
                if (null != is)
                {
                    try 
                    {
                        is.close();
                    } 
                    catch (IOException e) 
                    { /** Nothing to do */ }
                }
                
                if (null != os)
                {
                    try 
                    {
                        os.close();
                    } 
                    catch (IOException e) 
                    { /** Nothing to do */ }
                    
                }
            }
            
        }
    }
}
