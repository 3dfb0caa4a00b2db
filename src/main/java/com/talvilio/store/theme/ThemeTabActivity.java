/*
 * Runs a two-page theme store screen: a pager whose first page lists the latest themes with a sort
 * control and whose second page shows categories, kept in step with a tab strip. On creation it
 * checks storage permissions from API 23 on, and then either starts a theme config request, closes
 * with a network-error toast when offline in one rationale case, or shows a dialog whose button is
 * handled by RequestStorageClickListener. Both page views are plain views, so the activity
 * forwards onCreate, onStart, onStop and onDestroy to them itself. One broadcast receiver listens
 * for theme install and uninstall actions from onCreate until onDestroy. The sort dialog saves the
 * chosen order through ThemeLatestView and reloads the latest page.
 */
package com.talvilio.store.theme;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.image.util.ImageUtils;
import com.beldavik.res.ids.ViewIds;
import com.talsano.theme.ArrayIds;
import com.talsano.theme.ColorIds;
import com.talsano.theme.IconPack;
import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;
import com.core.iconpack.theme.StringIds;
import com.talvilio.store.theme.support.RequestStorageClickListener;
import com.talvilio.store.theme.support.ThemePagerAdapter;
import com.talvilio.store.theme.support.ThemeTabClickListener;
import com.talvilio.store.theme.support.ThemeTabFirstRippleListener;
import com.talvilio.store.theme.support.ThemeTabReceiver;
import com.talvilio.store.theme.support.ThemeTabSecondRippleListener;
import com.c.n.a.storage.FileUtils;
import com.welrovan.widget.dialog.CustomDialog;
import com.talvilio.store.theme.config.ThemeConfigService;

import java.util.ArrayList;

/**
 * Acts as its own ViewPager page-change listener, so swipes and tab picks both end up in
 * selectTab.
 */
public class ThemeTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {



    public ThemeTab tabLayout;
    public ViewPager viewPager;
    public ImageView sortIcon;
    /**
     * Index of the shown page: 0 for the latest list and 1 for categories, matching the order in
     * which onCreate adds pages.
     */
    public int currentTab;
    /**
     * Handed to ThemePagerAdapter, where list position is the page index, so the add order in
     * onCreate decides which view each tab shows.
     */
    public ArrayList<View> pages = new ArrayList<>();
    /**
     * Read and cleared in onStart; when true, both pages are refreshed once on the next start.
     */
    public boolean needsRefresh;

    public TabView categoryView;
    public TabView latestView;

    /**
     * A single receiver object registered for two actions and removed by the one
     * unregisterReceiver call in onDestroy.
     */
    public BroadcastReceiver themeReceiver;

    /**
     * True only when this app's package name equals one fixed package string; it decides whether
     * the sort icon is tinted.
     */
    public boolean isWin10Theme;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.theme_tab_activity);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Runtime permission checks exist only from API 23; on older versions the else branch
        // starts the config request without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermissionState = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermissionState = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The config request starts only when read and write storage are both granted, and any
            // exception it throws is swallowed so the screen still builds.
            if (readPermissionState == PackageManager.PERMISSION_GRANTED
                    && writePermissionState == PackageManager.PERMISSION_GRANTED) {
                try {
                    ThemeConfigService.startThemeConfigRequest(this);
                } catch (Exception e) {
                    // failures are ignored
                }
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (!FileUtils.isNetworkConnected(getApplicationContext())) {
                    Toast toast = ImageUtils.makeToastFromResource(getApplicationContext(), StringIds.network_error,
                            Toast.LENGTH_LONG);
                    toast.show();
                    finish();
                }
            } else {
                // Every other permission state shows a dialog that cannot be cancelled and has one
                // button, handled by RequestStorageClickListener.
                new AlertDialog.Builder(ThemeTabActivity.this)
                        .setMessage(StringIds.theme_request_permission_toast)
                        .setCancelable(false)
                        .setPositiveButton(StringIds.got_it,
                                new RequestStorageClickListener(this)).show();
            }
        } else {
            try {
                ThemeConfigService.startThemeConfigRequest(this);
            } catch (Exception e) {
                // failures are ignored
            }
        }
        Display disp = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        disp.getMetrics(displayMetrics);

        int dpi = displayMetrics.densityDpi;
        int width = disp.getWidth();
        int height = disp.getHeight();
        // Diagonal in inches is the pixel diagonal divided by density, e.g. 480x800 at 240 dpi
        // gives sqrt(230400+640000)=932.97, /240 ≈ 3.89, so the screen counts as small; 720x1280
        // at 320 dpi gives about 4.59, which does not.
        float diagonalInches = (float) Math.sqrt(width * width + height * height) / (float) dpi;
        if (diagonalInches < 4.1) {
            // Static, so the value is shared by every instance; this code only ever sets it to
            // true and never back to false.
            isSmallScreen = true;
        }

        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawable(null);
        }
        // Theme package currently applied, passed to the category view through setApply before
        // that view's onCreate.
        String applyPkg = IconPack.getThemePackage(this);

        // Both page views are built and given onCreate before the layout's tab strip, pager and
        // sort icon are looked up.
        latestView = new ThemeLatestView(this);
        latestView.onCreate(savedInstanceState);

        categoryView = new ThemeCategoryView(this, null, 0);
        ((ThemeCategoryView) categoryView).setApply(applyPkg);
        categoryView.onCreate(savedInstanceState);
        isWin10Theme = "com.mivorix.computer.pc.launcher.win10.theme".equals(getPackageName());

        tabLayout = (ThemeTab) findViewById(IdResources.indicator_layout);
        viewPager = (ViewPager) findViewById(IdResources.viewpage);
        sortIcon = (ImageView) findViewById(IdResources.theme_sort);

        if (isWin10Theme) {
            // Tints a wrapped, mutated drawable so that changing its colour leaves other users of
            // the same drawable resource untouched.
            Drawable drawable = DrawableCompat.wrap(sortIcon.getDrawable().mutate());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, ColorIds.winner_theme_primary_color));
            sortIcon.setImageDrawable(drawable);
        }

        // add component in the pages array by order.
        pages.add(latestView);
        // Tab index 0 is paired with the first view in pages and index 1 with the second; each tab
        // gets its own ripple listener.
        tabLayout.addTab(0, getString(StringIds.theme_latest_tab_name), new ThemeTabFirstRippleListener(this));

        pages.add(categoryView);
        tabLayout.addTab(1, getString(StringIds.theme_categories_tab_name), new ThemeTabSecondRippleListener(this));

        currentTab = 0;
        // Page 0 is selected on both pager and tab strip before the change listener is attached,
        // so this first selection does not go through selectTab.
        viewPager.setAdapter(new ThemePagerAdapter(pages));
        viewPager.setCurrentItem(currentTab);
        tabLayout.setCurrentTab(currentTab);
        viewPager.setOnPageChangeListener(this);

        tabLayout.setViewPager(viewPager);

        sortIcon.setOnClickListener(new ThemeTabClickListener(this));
        themeReceiver = new ThemeTabReceiver(this);
        // Same receiver, one single-action filter per call; unregisterReceiver in onDestroy
        // removes both registrations.
        registerReceiver(themeReceiver, new IntentFilter("action_uninstalled_theme"));
        registerReceiver(themeReceiver, new IntentFilter("action_installed_theme"));
        MobclickThemeReceiver.sendEvent(this.getApplicationContext(), "ThemeStore", "themeStoreOnCreate");
    }

    public static boolean isSmallScreen;


    public static void openSortDialog(final ThemeTabActivity activity) {
        (activity).showSortDialog();
    }

    /**
     * Shows the sort orders as a single-choice list inside a CustomDialog; tapping a row stores
     * that order, reloads the latest page and dismisses the dialog.
     */
    public final void showSortDialog() {

        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(StringIds.theme_sort);

        // Row position maps to stored order 0, 1 or 2; getCount follows this array, so the title
        // array needs at least three entries or getItem and getView index past its end.
        final int[] sortValues = new int[]{0, 1, 2};
        final String[] sortTitles = getResources().getStringArray(ArrayIds.theme_sort_array);

        // Read once when the dialog opens; the check marks show this value and the dialog closes
        // on any pick, so they never need updating.
        final int currentOrder = ThemeLatestView.getSortOrder(this);

        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return sortValues.length;
            }

            @Override
            public Object getItem(int position) {
                return sortTitles[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {

                // Inflates the row layout only when the list offers no recycled row to reuse.
                if (null == view) {
                    view = LayoutInflater.from(ThemeTabActivity.this).inflate(LayoutIds.theme_sort_item_layout, parent, false);
                }

                TextView titleView = (TextView) view.findViewById(IdResources.titleId);
                CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(IdResources.checkboxId);

                titleView.setText(sortTitles[position]);
                // Only the row whose value equals the saved order is checked, e.g. a saved order
                // of 2 checks the third row.
                checkedTextView.setChecked(sortValues[position] == currentOrder);

                return view;
            }
        };

        ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shadows the outer currentOrder; the picked order is persisted first, then the
                // latest page is reloaded and the dialog closed.
                int currentOrder = sortValues[position];
                ThemeLatestView.saveSortOrder(ThemeTabActivity.this, currentOrder);

                // load again
                if (latestView != null) {
                    // latestView is typed as TabView, so the reload runs only when it is a
                    // ThemeLatestView.
                    if (latestView instanceof ThemeLatestView)
                        ((ThemeLatestView) latestView).loadThemes();
                }

                dialog.alertDialog.dismiss();

            }
        });

        // Background and content are kept on the dialog fields; if the dialog's builder already
        // exists they are also pushed straight into its views.
        dialog.backgroundDrawable = new ColorDrawable(Color.parseColor("#EFEFEF"));
        if (dialog.builder != null) {
            ((LinearLayout) dialog.builder.rootView.findViewById(ViewIds.material_background))
                    .setBackgroundDrawable(dialog.backgroundDrawable);
        }

        dialog.contentView = listView;
        if (dialog.builder != null) {
            dialog.builder.setContentView(dialog.contentView);
        }

        dialog.show();


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    /**
     * Moves pager and tab strip to pos only when it differs from currentTab and a pager exists; in
     * every case it then starts the page at pos and shows the sort icon on page 0 only.
     */
    public void selectTab(int pos) {

        if (currentTab != pos) {
            if (viewPager != null) {
                currentTab = pos;
                viewPager.setCurrentItem(currentTab);
                tabLayout.setCurrentTab(currentTab);
            }
        }

        // The page's onStart runs on every call, even when pos was already current, so reselecting
        // a tab starts that page again.
        if (pos == 0 && latestView != null) {
            latestView.onStart();
            sortIcon.setVisibility(View.VISIBLE);
        }


        if (pos == 1 && categoryView != null) {
            categoryView.onStart();
            sortIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Ends both pages, then unregisters the receiver registered in onCreate and calls
     * ImageUtils.fixInputMethodLeak with this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (categoryView != null)
            categoryView.onDestroy();

        if (latestView != null)
            latestView.onDestroy();

        unregisterReceiver(themeReceiver);
        ImageUtils.fixInputMethodLeak(this);

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Forwards the stop to both pages, category view first.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (categoryView != null)
            categoryView.onStop();


        if (latestView != null)
            latestView.onStop();
    }

    /**
     * Starts both pages, then refreshes them once if needsRefresh was set; the refresh calls rely
     * on both views existing, which onCreate ensures.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (categoryView != null)
            categoryView.onStart();


        if (latestView != null)
            latestView.onStart();

        if (needsRefresh) {
            latestView.refresh();
            categoryView.refresh();
            needsRefresh = false;
        }

    }

}
