/*
 * Builds a searchable, sectioned list of every launchable activity on the device and shows it in a
 * ListView. onCreate queries the package manager, sorts the entries with AppComparator, then
 * rebuilds apps with a header row before each first-letter group, putting names that do not start
 * with a letter first under "&". The adapter is bound once to filteredApps, so every later change
 * refills that same list in place and then calls notifyDataSetChanged. SearchTextWatcher feeds
 * each edit of the search field to filterApps, or restores the full list when the field is empty.
 * Taps on rows go to AppPickItemClickListener.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.welrovan.adapter.AppIconAdapter;
import com.dalnovan.ui.AppPickItemClickListener;
import com.welrovan.app.core.model.AppComparator;
import com.welrovan.app.core.model.AppEntry;
import com.c.pinyin.PinyinHelper;
import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsListActivity extends Activity {
    public AppIconAdapter adapter;
    public List<AppEntry> apps;
    public ArrayList<AppEntry> filteredApps = new ArrayList<>();
    public boolean isTaskBar;
    public ListView listView;
    public String name;
    public int position;
    public String section;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_apps_list);
        this.name = getIntent().getStringExtra("name");
        this.section = getIntent().getStringExtra("section");
        this.isTaskBar = getIntent().getBooleanExtra("isTaskBar", true);
        // When the extras are absent, isTaskBar defaults to true and position to -1.
        this.position = getIntent().getIntExtra("position", -1);

        // Load installed launcher apps
        try {
            PackageManager pm = getPackageManager();
            // The list is reused if it already exists, so loading again replaces its contents
            // instead of adding duplicates.
            if (apps == null) {
                apps = new ArrayList<>();
            } else {
                apps.clear();
            }
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Each result is one activity, not one package, so a package with two launcher
            // activities gives two entries.
            List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);

            for (ResolveInfo resolveInfo : list) {
                AppEntry app = new AppEntry();
                app.label = resolveInfo.loadLabel(pm).toString();
                app.packageName = resolveInfo.activityInfo.packageName;
                app.activityInfo = resolveInfo.activityInfo;
                apps.add(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sorting must come before grouping, because a header is added only when the first letter
        // differs from the previous app's. Unsorted input would repeat headers for the same
        // letter.
        Collections.sort(apps, new AppComparator(this).getComparator());

        // Group apps under letter headers; names not starting with a letter go first under "&"
        AppEntry obj;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        String str = "";
        String str2;
        // str holds the previous app's letter, or "#" after an app in the "&" group. For example,
        // "Camera", "Chrome", "Drive" give the rows C, Camera, Chrome, D, Drive.
        for (int i = 0; i < this.apps.size(); i++) {
            str2 = PinyinHelper.getInstance().getFirstLetter(this.apps.get(i).label).toLowerCase();
            // An empty first letter, or one outside a to z, puts the app in the "&" group. Because
            // str becomes "#", consecutive apps in that group share one header.
            if (str2.length() <= 0 || str2.charAt(0) < 'a' || str2.charAt(0) > 'z') {
                if (!str.equals("#") && !TextUtils.equals(str2, str)) {
                    AppEntry app2 = new AppEntry();
                    app2.label = "&";
                    arrayList2.add(app2);
                }
                arrayList2.add(this.apps.get(i));
                this.apps.get(i).sectioned = true;
                str = "#";
            } else {
                if (!TextUtils.equals(str2, str)) {
                    // Header rows are bare AppEntry objects with only a label, so activityInfo
                    // stays null. filterApps relies on this to leave them out.
                    obj = new AppEntry();
                    obj.label = str2.toUpperCase();
                    arrayList.add(obj);
                }
                arrayList.add(this.apps.get(i));
                this.apps.get(i).sectioned = true;
                str = str2;
            }
        }
        // The "&" group is placed before the lettered groups, and the header rows now live in apps
        // itself.
        apps.clear();
        apps.addAll(arrayList2);
        apps.addAll(arrayList);
        ((EditText) findViewById(R.id.search_query)).addTextChangedListener(new SearchTextWatcher());
        listView = (ListView) findViewById(R.id.list_view_on_apps_list_page);
        // The shown list starts as a full copy with its headers. The adapter keeps this list
        // object, so it is refilled rather than replaced.
        filteredApps.clear();
        filteredApps.addAll(apps);
        adapter = new AppIconAdapter(this, filteredApps);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppPickItemClickListener(this));
    }

    public class SearchTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            // Clearing the query restores every row, headers included, without re-running the
            // grouping.
            if (editable.toString().equals("")) {
                filteredApps.clear();
                filteredApps.addAll(apps);
                adapter.notifyDataSetChanged();
                return;
            }
            AppsListActivity.applyFilter(AppsListActivity.this, editable.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }

    public static void applyFilter(AppsListActivity activity, String key) {
        activity.filterApps(key);
    }

    public final void filterApps(String key) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.apps.size(); i++) {
            // Matching is a case-insensitive prefix test on the label, so "ch" finds "Chrome" but
            // not "Google Chrome". Filtered results never contain header rows.
            if (this.apps.get(i).activityInfo != null && this.apps.get(i).label.toLowerCase().startsWith(key.toLowerCase())) {
                arrayList.add(this.apps.get(i));
            }
        }
        // The list is cleared and refilled rather than reassigned because the adapter holds a
        // reference to it.
        this.filteredApps.clear();
        this.filteredApps.addAll(arrayList);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
