/*
 * A Picasso request handler for "app-icon" URIs, backed by a list of AppItem in which header items
 * are skipped and the rest are treated as AppEntry. buildIconUri makes the URIs that load reads
 * back. load takes the URI's key, finds the first non-header entry whose label plus packageName
 * matches, and resolves that entry's component to an AppInfo. It then loads the icon through the
 * shared settings and returns it as a bitmap marked as from disk. Otherwise it returns null.
 */
package com.c.launcher.core.icon;

import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.welrovan.desktop.base.ContextManager;
import com.welrovan.app.core.model.AppEntry;
import com.welrovan.app.core.item.AppItem;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.ObjectHolder;
import com.welrovan.userprofile.AppInfo;
import com.mivorix.computer.pc.launcher.win10.theme.FastBitmapDrawable;

import java.util.ArrayList;

/**
 * Serves "app-icon" URIs built by buildIconUri, whose scheme-specific part must equal an entry's
 * label plus packageName.
 */
public class AppIconProvider extends RequestHandler {
    public Activity activity;
    /**
     * Read on every load, so items added later are found by later requests.
     */
    public ArrayList<AppItem> apps;

    public AppIconProvider(Activity activity, ArrayList<AppItem> apps) {
        this.activity = activity;
        activity.getPackageManager();
        this.apps = apps;
    }

    @Override
    public boolean canHandleRequest(Request request) {
        return "app-icon".equals(request.uri.getScheme());
    }

    @Override
    public RequestHandler.Result load(Request request, int difference) {
        // buildIconUri("Clock" + "x.clock") gives app-icon:Clockx.clock, and this line yields
        // "Clockx.clock" again.
        String comp = request.uri.getSchemeSpecificPart();
        if (!TextUtils.isEmpty(comp)) {
            for (int i = 0; i < this.apps.size(); i++) {
                // Headers are skipped before the cast; any other item in the list must be an
                // AppEntry, or the cast throws ClassCastException.
                if (!this.apps.get(i).isHeader()) {
                    AppEntry item = (AppEntry) this.apps.get(i);
                    // The activity name is not compared, so two activities of one package with the
                    // same label both get the first one's icon.
                    if (comp.equals(item.label + item.packageName)) {
                        AppInfo ai = FileUtils.launchActivity(this.activity, item.packageName, item.activityInfo.name);
                        Bitmap loadIcon = FileUtils.createIconBitmap(this.activity, new FastBitmapDrawable(ContextManager.getInstance(this.activity).settings.getIcon(new ComponentName(item.packageName, item.activityInfo.name), new ObjectHolder(ai), false, ai.getUser().user)), false);
                        if (loadIcon != null) {
                            return new RequestHandler.Result(loadIcon, Picasso.LoadedFrom.DISK);
                        }
                        // A null bitmap still ends the search, so no later entry with the same key
                        // is tried.
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public static Uri buildIconUri(String comp) {
        // Uri.fromParts encodes the key as an opaque scheme-specific part, so spaces or reserved
        // characters in a label survive, and getSchemeSpecificPart in load decodes them back. A
        // null fragment adds no '#' part.
        return Uri.fromParts("app-icon", comp, null);
    }
}
