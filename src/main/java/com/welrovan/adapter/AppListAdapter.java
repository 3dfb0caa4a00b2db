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

import com.c.l.a.i0;
import com.c.l.a.v;
import com.c.l.a.y;
import com.c.l.a.z;
import com.c.launcher.core.icon.AppIconProvider;
import com.welrovan.item.AppItem;
import com.welrovan.app.core.model.AppEntry;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.KeyedSelectable;
import com.mivorix.computer.pc.launcher.win10.theme.PinnedSectionListView;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

import java.util.ArrayList;

/**
 * Rows are either headers, cast to KeyedSelectable, or apps, cast to AppEntry. Every item whose
 * isHeader() is false must be an AppEntry, or getView throws ClassCastException.
 */
public class AppListAdapter extends ArrayAdapter<AppItem> implements PinnedSectionListView.PinnedAdapter {

    public LayoutInflater inflater;
    public ArrayList<AppItem> apps;
    public Activity activity;
    public v imageLoader;

    public AppListAdapter(Activity activity, ArrayList<AppItem> apps) {
        super(activity, 0, apps);
        this.apps = apps;
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);




        // The AppIconProvider gets the same list the adapter shows.
        v.b imageLoaderBuilder = new v.b(activity);
        imageLoaderBuilder.a(new AppIconProvider(activity, apps));
        imageLoader = imageLoaderBuilder.a();




        // Prefetch the icons of all app entries into the memory cache.
        if (this.apps != null)
            for (int i = 0; i < this.apps.size(); i++) {
                // Headers are skipped, so only AppEntry rows start a prefetch.
                if (this.apps.get(i) instanceof AppEntry) {
                   // The key is packageName + activityName, the same concatenation getView passes
                   // to Uri.fromParts, so the prefetched entries match the icons requested later.
                   z appIcon= imageLoader.a(AppIconProvider.buildIconUri(
                            ((AppEntry) this.apps.get(i)).packageName +
                                    ((AppEntry) this.apps.get(i)).activityName));

                    long startTime = System.nanoTime();

                    // Throws when appIcon.d_3 is set. The message says fit cannot be combined with
                    // fetch.
                    if (appIcon.d_3) {
                        throw new IllegalStateException("Fit cannot be used with fetch.");
                    }

                    if (appIcon.b.a()) {
                        // LOW priority is set only when no priority was given, so a priority set
                        // earlier is kept.
                        if (appIcon.b.o == null) {
                            appIcon.b.a(v.e.LOW);
                        }
                        y request = appIcon.a(startTime);
                        String requestKey = i0.a(request, new StringBuilder());
                        // A request whose key already has an entry is only logged, and only when
                        // appIcon.a_4.m is set. Other requests are queued as new actions.
                        if (appIcon.a_4.b(requestKey) != null) {
                            if (appIcon.a_4.m) {
                                i0.a("Main", "completed", request.d(), "from " + v.d.MEMORY);
                            }
                        } else {
                            com.c.l.a.k nowAction = new com.c.l.a.k(appIcon.a_4, request, appIcon.h, appIcon.i, appIcon.l, requestKey, null);
                            appIcon.a_4.c(nowAction);
                        }

                    }
                }
            }
    }

    @Override
    @NonNull
    public View getView(int position, View convertView,
                        @NonNull ViewGroup parent) {

        AppItem item = apps.get(position);


        // A null item gives back convertView unchanged.
        if (item == null) return convertView;


        if (item.isHeader()) {
            KeyedSelectable header = (KeyedSelectable) item;
            // A new row is inflated on every call; convertView is not reused.
            View view = inflater.inflate(R.layout.list_item_header, null);
            // The header takes a click listener only when the activity implements
            // View.OnClickListener. Long clicks are always disabled.
            if (activity instanceof View.OnClickListener) {
                view.setOnClickListener((View.OnClickListener) activity);
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            TextView headerText = view.findViewById(R.id.title);
            headerText.setText(String.valueOf(header.key));
            return view;

        } else {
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

            // The text shows the package name.
            label.setText(entry.packageName);
            z appIcon = imageLoader.a(Uri.fromParts("app-icon",
                            entry.packageName + entry.activityName,
                            null));
            appIcon.a(icon, null);



            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The badge is cleared before launching. The row only shows the change once
                    // getView runs again.
                    entry.isNew = false;
                    // Both preferences default to true when they have never been set.
                    if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isRecentAppsEnabled", true)) {
                        ((MainActivity) activity).addRecentItem(new AppInfo(entry.packageName, true, entry.activityName, entry.activityInfo.name, entry.pinned), false);
                    }

                    if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("auto_put_app_to_desktop", true)) {
                        ((MainActivity) activity).addAppToDesktop(entry, false, true);
                    }
                    ((MainActivity) activity).launchApp(position);
                    ((MainActivity) activity).prefsEditor.apply();

                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ((MainActivity) activity).showAppContextMenu(view, entry, position);
                    // Translucent white highlight on the pressed item.
                    view.setBackgroundColor(0x30ffffff);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
            return view;
        }
    }

    @Override
    public boolean isFirstPosition(int position) {
        return position <= 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are type 0 and apps are type 1. Both must stay below getViewTypeCount().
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
