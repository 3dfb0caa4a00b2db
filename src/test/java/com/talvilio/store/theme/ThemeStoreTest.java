/*
 * Drives the theme store end to end under Robolectric. Each test opens the store host, starts the
 * theme tab from the intent the host attached to it, and runs the config service that fetches the
 * catalogue from the local store server. It then checks what the Latest grid, the category screen,
 * the sort dialog and the like button show. The static helpers are shared with the wallpaper tests
 * and are meant to run in this order: prepareStore, openStore, startTab, then runService. The
 * server listens on the port in the http.proxyPort system property, the JVM's standard HTTP proxy
 * setting. One test points that property at a dead port and then restores it.
 */
package com.talvilio.store.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.c.pinyin.prefs.AsyncPreferences;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.talvilio.store.theme.config.ThemeConfigService;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.util.ThemeStorage;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

/** The theme store as the settings page opens it, with the local store server answering. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

    private Application app;
    /**
     * Set by openThemeTab so a test can still reach the host after opening the theme tab, as the
     * permission test does when it answers the host's request.
     */
    private KKStoreTabHostActivity host;

    /** The store server running, storage granted, the store's folders (as the process fixed them) empty. */
    static void prepareStore() {
        // Runs the local store server on the port in the http.proxyPort system property, or on
        // 18089 when that property is unset.
        StoreServer.ensureStarted(Integer.getInteger("http.proxyPort", 18089));
        // Granted up front so the theme tab loads at once; the timeout test denies these again so
        // it can walk through the permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // themeDirPath is fixed once per process, so wiping its parent folder keeps the downloads
        // and saved files of one test out of the next.
        ThemeStorage.deleteDir(new File(ThemeStorage.themeDirPath).getParent());
    }

    @Before
    public void setUp() {
        prepareStore();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls condition for up to 15 seconds of real time and fails with "timed out" after that.
     * Each round advances the main looper by 100 ms of simulated time so posted and delayed
     * messages run. It then sleeps 20 ms of real time so the app's background threads, which the
     * simulated clock does not drive, can finish their network or file work.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the store on tab as the settings page and the desktop menu do. */
    static KKStoreTabHostActivity openStore(String tab) {
        Application app = RuntimeEnvironment.getApplication();
        // start only asks the application to launch the host, so the intent is taken from the
        // shadow's queue of started activities and built by hand; tab is a tab name such as THEME
        // or WALLPAPER.
        KKStoreTabHostActivity.start(app, tab, 0, false);
        KKStoreTabHostActivity host = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // tabHost is filled in after setup, and startTab cannot read a tab spec without it.
        waitFor(() -> host.tabHost != null);
        return host;
    }

    /** Starts the screen of the host's tab with the intent the host gave that tab. */
    static <T extends Activity> T startTab(KKStoreTabHostActivity host, String tag, Class<T> type) {
        // Robolectric does not run the activities a TabHost embeds, so the tab's content intent,
        // with the extras the host put in it, is pulled from its TabSpec and started as a separate
        // activity.
        Intent tab = shadowOf(shadowOf(host.tabHost).getSpecByTag(tag)).getContentAsIntent();
        return Robolectric.buildActivity(type, tab).setup().get();
    }

    private ThemeTabActivity openThemeTab() {
        host = openStore("THEME");
        return startTab(host, "THEME", ThemeTabActivity.class);
    }

    /** Runs the started service of type, as Android would, and delivers what it broadcasts. */
    static void runService(Class<? extends IntentService> type) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService removes each intent it returns, so services of other types met
        // before the match are dropped from the queue, and a second call for the same type needs a
        // new start.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (type.getName().equals(started.getComponent().getClassName())) {
                // handleIntent runs the service's work on the test thread, so the fetch finishes
                // before this returns; idling the main looper afterwards delivers the broadcast it
                // sends to the open views.
                Robolectric.buildIntentService(type, started).create().handleIntent();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached when the queue runs out with no start of type, for example when the tab never
        // started the config service.
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    static List<String> names(List<ThemeData> themes) {
        List<String> names = new ArrayList<>();
        for (ThemeData theme : themes) {
            names.add(theme.themeName);
        }
        return names;
    }

    @Test
    public void latestListsTheServersLatestThemesAndACategoryItsOwn() {
        ThemeTabActivity themeTab = openThemeTab();
        runService(ThemeConfigService.class);
        ThemeLatestView latest = (ThemeLatestView) themeTab.latestView;
        // A TreeSet sorts the names, so this checks only which themes are listed, not their order;
        // the sort test checks the order.
        assertEquals("[blue, grey, red]", new TreeSet<>(names(latest.themes)).toString());
        // Three themes plus the trailing more tile make four cells.
        assertEquals(4, latest.gridView.getAdapter().getCount());

        ThemeCategoryView categories = (ThemeCategoryView) themeTab.categoryView;
        GridView grid = categories.gridView;
        // The position is found by name so the test does not depend on where the category sits in
        // the grid.
        int position = Arrays.asList(categories.adapter.categoryNames).indexOf("Fresh & Natural");
        // performItemClick with a view from the adapter runs the grid's item listener as a tap
        // would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // The category screen is started with plain startActivity, so its intent comes from that
        // queue and the activity is built from it.
        Intent opened = shadowOf(themeTab).getNextStartedActivity();
        ThemeEachCategoryActivity category = Robolectric.buildActivity(ThemeEachCategoryActivity.class, opened).setup().get();
        assertEquals("Fresh & Natural", category.titleText.getText().toString());
        // The category lists only its own theme, which is not among the three on Latest.
        assertEquals("[green]", names(category.themes).toString());
    }

    /** Taps the sort icon, then the dialog's row titled title; returns the title of the row checked before. */
    private static String pickSort(ThemeTabActivity themeTab, String title) {
        themeTab.sortIcon.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = listIn(dialog.getWindow().getDecorView());
        // checked keeps the title of the row whose checkbox is ticked, and picked keeps the index
        // of the row titled title; both come from freshly made row views, so they reflect the
        // adapter's state when the dialog opened.
        String checked = null;
        int picked = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            String text = ((TextView) row.findViewById(R.id.titleId)).getText().toString();
            checked = ((CheckedTextView) row.findViewById(R.id.checkboxId)).isChecked() ? text : checked;
            picked = text.equals(title) ? i : picked;
        }
        // Tapping the row sets the new sort; the main looper is idled so the dialog's dismissal
        // and the grid's refresh run before the checks.
        rows.performItemClick(rows.getAdapter().getView(picked, null, rows), picked, picked);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return checked;
    }

    /**
     * Depth-first search of a view tree for the first ListView, returning null when there is none;
     * the dialog's list is found this way rather than by id.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The theme names on the Latest grid's cells, in order (the last cell is the "more" tile). */
    private static String shownNames(ThemeLatestView latest) {
        List<String> shown = new ArrayList<>();
        // Stops one cell short of the count to leave out the more tile.
        for (int i = 0; i < latest.gridView.getAdapter().getCount() - 1; i++) {
            View cell = latest.gridView.getAdapter().getView(i, null, latest.gridView);
            shown.add(((TextView) cell.findViewById(R.id.theme_name)).getText().toString());
        }
        return shown.toString();
    }

    @Test
    public void sortDialogOrdersLatestByLikesOrAsTheServerListsThem() {
        // Clears the preferences singleton so a sort chosen in an earlier test does not carry
        // over, and the dialog starts on its default, Recommended.
        AsyncPreferences.instance = null;
        ThemeTabActivity themeTab = openThemeTab();
        runService(ThemeConfigService.class);
        ThemeLatestView latest = (ThemeLatestView) themeTab.latestView;

        // Each call returns the row ticked before the tap, so these checks cover both the default
        // (Recommended) and that the first pick, Most popular, is remembered.
        assertEquals("Recommended", pickSort(themeTab, "Most popular"));
        // Most popular orders by likes, which gives red, blue, grey with the server's counts.
        assertEquals("[red, blue, grey]", shownNames(latest));

        assertEquals("Most popular", pickSort(themeTab, "Newest"));
        // Newest gives blue, grey, red.
        assertEquals("[blue, grey, red]", shownNames(latest));
    }

    /** The like count of a theme as the server keeps it, read from its theme config. */
    private static int serverLikes(String theme) {
        // The config is fetched from the store server itself, so the count read here is the one
        // the server holds now, not the one the app cached.
        try (ZipInputStream zip = new ZipInputStream(new URL("http://themes.example/theme_wallpaper/Themes_cfg_cn.zip").openStream())) {
            // Only the first zip entry is read; it holds the JSON list of themes.
            zip.getNextEntry();
            String json = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
            // Matches the theme's name and then its like count within the same JSON object,
            // because [^}]* cannot cross a closing brace. For "theme_name":"red",…,"theme_like":7}
            // group 1 is 7.
            Matcher matcher = Pattern.compile("\"theme_name\":\"" + theme + "\"[^}]*\"theme_like\":(\\d+)").matcher(json);
            // The whole JSON is the failure message, so a missing theme shows what the server
            // sent.
            assertTrue(json, matcher.find());
            return Integer.parseInt(matcher.group(1));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void likeSendsTheVoteAndShowsOneMoreUnlikeOneLess() {
        ThemeTabActivity themeTab = openThemeTab();
        runService(ThemeConfigService.class);
        ThemeLatestView latest = (ThemeLatestView) themeTab.latestView;
        String name = latest.themes.get(0).themeName;
        // shown is the count the app holds for the first theme and counted is the server's own;
        // each only has to move by one, so they are tracked separately.
        int shown = latest.themes.get(0).themeLike;
        int counted = serverLikes(name);
        View cell = latest.gridView.getAdapter().getView(0, null, latest.gridView);
        TextView number = cell.findViewById(R.id.theme_like_num);
        assertEquals("" + shown, number.getText().toString());

        cell.findViewById(R.id.theme_like).performClick();
        // The shown number rises at once, before the vote reaches the server, which is why the
        // server's count has to be waited for.
        assertEquals("" + (shown + 1), number.getText().toString());
        waitFor(() -> serverLikes(name) == counted + 1);

        // A second tap takes the like back, so the cell returns to shown and the server returns to
        // counted.
        cell.findViewById(R.id.theme_like).performClick();
        assertEquals("" + shown, number.getText().toString());
        waitFor(() -> serverLikes(name) == counted);
    }

    @Test
    public void withTheServerStoppedTheFirstOpenShowsTheTimeOutNotACrash() {
        // Without storage the theme tab asks for it first, so the test goes through the permission
        // dialog before any request is sent.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 gets a free port from the system, and closing it at once leaves nothing
        // listening there, so with the proxy port pointed at it every request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The finally block puts the old proxy port back so later tests in the same process still
        // reach the store server.
        try {
            ThemeTabActivity themeTab = openThemeTab();
            // The theme tab asks for storage first; its button makes the host request it.
            androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // The host, not the tab, makes the request, and it uses request code 123.
            assertEquals(123, shadowOf(host).getLastRequestedPermission().requestCode);
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Robolectric does not answer permission requests, so the grant is set on the shadow
            // and the result is delivered by hand with the same code and permissions.
            host.onRequestPermissionsResult(123, shadowOf(host).getLastRequestedPermission().requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            ShadowLooper.idleMainLooper();
            ThemeLatestView latest = (ThemeLatestView) themeTab.latestView;
            // Once storage is granted, the Latest page starts loading and shows its dialog before
            // any data arrives.
            assertTrue(latest.loadingDialog.isShowing());

            runService(ThemeConfigService.class);
            // Advancing the simulated clock by five seconds lets the page's timeout fire, which
            // closes the dialog and shows the toast.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertFalse(latest.loadingDialog.isShowing());
            assertEquals("Time out, please check later", ShadowToast.getTextOfLatestToast());
            // No themes are loaded, and the tab stays open rather than finishing.
            assertTrue(latest.themes.isEmpty());
            assertFalse(themeTab.isFinishing());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
