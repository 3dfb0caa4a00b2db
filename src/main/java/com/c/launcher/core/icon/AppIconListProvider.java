/*
 * A Picasso request handler that makes launcher icons for "app-icon" URIs from a list of AppEntry
 * items. canHandleRequest accepts any URI with that scheme. load looks for the first entry whose
 * label plus packageName equals the URI's scheme-specific part, then builds an AppInfo for that
 * package and activity. It then gets the icon through the shared settings and turns it into a
 * bitmap reported as loaded from disk. An empty key, no match or a null bitmap gives null.
 */
package com.c.launcher.core.icon;

import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.welrovan.desktop.base.ContextManager;
import com.welrovan.app.core.model.AppEntry;
import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.ObjectHolder;
import com.welrovan.userprofile.AppInfo;
import com.mivorix.computer.pc.launcher.win10.theme.FastBitmapDrawable;

import java.io.IOException;
import java.util.List;

public class AppIconListProvider extends RequestHandler {
    public Activity activity;
    /**
     * load reads this list on every request, so later requests see changes to it; it must not be
     * null.
     */
    public List<AppEntry> items;

    public AppIconListProvider(Activity activity, List<AppEntry> items2) {
        this.activity = activity;
        activity.getPackageManager();
        this.items = items2;
    }

    @Override
    public boolean canHandleRequest(Request request) {
        // Only the scheme is checked, so this handler takes every app-icon URI, even ones whose
        // key later fails to match.
        return "app-icon".equals(request.uri.getScheme());
    }

    @Override
    public RequestHandler.Result load(Request request, int difference) throws IOException {
        // For a URI from AppIconProvider.buildIconUri("Clockx.clock"), comp is "Clockx.clock".
        String comp = request.uri.getSchemeSpecificPart();
        if (!TextUtils.isEmpty(comp)) {
            for (int i = 0; i < this.items.size(); i++) {
                this.items.get(i).isHeader();
                AppEntry item = this.items.get(i);
                // Only label plus packageName is compared, so the first entry of a package with
                // that label supplies the icon.
                if (comp.equals(item.label + item.packageName)) {
                    AppInfo ai = FileUtils.launchActivity(this.activity, item.packageName, item.activityInfo.name);
                    // The ComponentName uses the entry's own activity name, so the icon belongs to
                    // that exact activity even though the match ignores it.
                    Bitmap loadIcon = FileUtils.createIconBitmap(this.activity, new FastBitmapDrawable(ContextManager.getInstance(this.activity).settings.getIcon(new ComponentName(item.packageName, item.activityInfo.name), new ObjectHolder(ai), false, ai.getUser().user)), false);
                    if (loadIcon != null) {
                        return new RequestHandler.Result(loadIcon, Picasso.LoadedFrom.DISK);
                    }
                    // Returning here stops the search at the first match even when its bitmap is
                    // null, so a later entry with the same key is never tried.
                    return null;
                }
            }
        }
        return null;
    }
}
