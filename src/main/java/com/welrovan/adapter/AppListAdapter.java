/*
 * Backs a pinned-section list that mixes header items and app entries. The constructor builds a
 * Picasso loader whose request handler is an AppIconProvider, hands the loader to
 * ImageLoaderShutdown together with the activity, and queues every app entry's icon. getView
 * inflates a new header or app row on each call and binds it. An app row's click handler updates
 * recents and the desktop according to two preferences, then launches the entry through
 * MainActivity. getItemViewType reports headers as type 0 and apps as type 1.
 */
package com.welrovan.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.c.launcher.core.icon.AppIconProvider;
import com.welrovan.app.core.item.AppItem;
import com.welrovan.app.core.model.AppEntry;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.KeyedSelectable;
import com.mivorix.computer.pc.launcher.win10.theme.PinnedSectionListView;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

import java.util.ArrayList;

public class AppListAdapter extends ArrayAdapter<AppItem> implements PinnedSectionListView.PinnedAdapter {

    public LayoutInflater inflater;
    /**
     * The same list object passed to the ArrayAdapter superclass, so getView and getItemViewType
     * index the data the superclass counts.
     */
    public ArrayList<AppItem> apps;
    public Activity activity;
    /**
     * Picasso instance owned by this adapter; only it has the AppIconProvider handler, so icon
     * URIs must be loaded through it.
     */
    public Picasso imageLoader;

    public AppListAdapter(Activity activity, ArrayList<AppItem> apps) {
        super(activity, 0, apps);
        this.apps = apps;
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);




        Picasso.Builder imageLoaderBuilder = new Picasso.Builder(activity);
        // The provider gets both the activity and the app list.
        imageLoaderBuilder.addRequestHandler(new AppIconProvider(activity, apps));
        imageLoader = imageLoaderBuilder.build();
        // Passed here right after it is built, so it is registered before any request is issued.
        ImageLoaderShutdown.whenDestroyed(activity, imageLoader);




        // Prefetch the icons of all app entries into the memory cache.
        if (this.apps != null)
            for (int i = 0; i < this.apps.size(); i++) {
                // Headers are skipped because only AppEntry items carry a label and packageName to
                // build an icon key from.
                if (this.apps.get(i) instanceof AppEntry) {
                   // The key is label + packageName, the same concatenation getView passes to
                   // Uri.fromParts, so the prefetched entries match the icons requested later.
                   RequestCreator appIcon= imageLoader.load(AppIconProvider.buildIconUri(
                            ((AppEntry) this.apps.get(i)).label +
                                    ((AppEntry) this.apps.get(i)).packageName));

                    // fetch() queues the icon at LOW priority unless it is already in the memory
                    // cache.
                    appIcon.fetch();
                }
            }
    }

    /**
     * convertView is ignored for real items, and a fresh layout is inflated every call. Inflating
     * with a null parent means the layout root's XML layout params are not applied.
     */
    @Override
    @NonNull
    public View getView(int position, View convertView,
                        @NonNull ViewGroup parent) {

        AppItem item = apps.get(position);


        // A null item returns convertView unchanged, which can itself be null.
        if (item == null) return convertView;


        if (item.isHeader()) {
            // Header items must be KeyedSelectable or this cast throws. String.valueOf turns a
            // null key into the text "null".
            KeyedSelectable header = (KeyedSelectable) item;
            View view = inflater.inflate(R.layout.list_item_header, null);
            // The activity becomes the click listener only if it implements View.OnClickListener;
            // otherwise header taps do nothing.
            if (activity instanceof View.OnClickListener) {
                view.setOnClickListener((View.OnClickListener) activity);
            }
            // Long clicks are switched off so headers never open the app context menu.
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            TextView headerText = view.findViewById(R.id.title);
            headerText.setText(String.valueOf(header.key));
            return view;

        } else {
            // Any non-header item is assumed to be an AppEntry; another type would throw
            // ClassCastException here.
            final AppEntry entry = (AppEntry) item;
            View view = inflater.inflate(R.layout.list_item_app, null);


            TextView label = view.findViewById(R.id.appLabel);
            ImageView icon = view.findViewById(R.id.appIcon);
            ImageView pinned = view.findViewById(R.id.pinnedImage);
            if (entry.pinned) {
                pinned.setVisibility(View.VISIBLE);
            } else {
                pinned.setVisibility(View.GONE);
            }


            TextView newApp = view.findViewById(R.id.newApp);
            if (entry.isNew) {
                newApp.setVisibility(View.VISIBLE);
            } else {
                newApp.setVisibility(View.GONE);
            }

            label.setText(entry.label);
            // The key joins label and package with no separator, e.g. "Mail" + "com.example.mail"
            // gives "Mailcom.example.mail". No fragment is used.
            RequestCreator appIcon = imageLoader.load(Uri.fromParts("app-icon",
                            entry.label + entry.packageName,
                            null));
            // A null callback means load success or failure is not reported.
            appIcon.into(icon, null);



            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Changes the shared entry object, so the "new" badge stays hidden only once
                    // this row is rebuilt.
                    entry.isNew = false;
                    // Both preferences default to true when never set. The calls below require the
                    // host to be a MainActivity.
                    if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isRecentAppsEnabled", true)) {
                        ((MainActivity) activity).addRecentItem(new AppInfo(entry.label, true, entry.packageName, entry.activityInfo.name, entry.isSystem), false);
                    }

                    if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("auto_put_app_to_desktop", true)) {
                        ((MainActivity) activity).addAppToDesktop(entry, false, true);
                    }
                    ((MainActivity) activity).launchSearchResult(position);
                    ((MainActivity) activity).editor.apply();

                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ((MainActivity) activity).showAppContextMenu(view, entry, position);
                    // Translucent white highlight on the pressed item.
                    view.setBackgroundColor(0x30ffffff);
                    // Returning true consumes the long click.
                    return true;
                }
            });
            return view;
        }
    }

    @Override
    public boolean isFirstPosition(int position) {
        // Position 0, and any negative value, count as first.
        return position <= 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Return values must stay below getViewTypeCount (2), or the list view rejects them.
        if (apps.get(position).isHeader()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
