/*
 * Takes themes from the store tabs to the launcher: downloads and unzips a theme, applies it and
 * checks the wallpapers and a launcher icon, fails a download on purpose, and manages downloaded
 * themes and an icon pack under the Mine tab. Each test starts from prepareStore, and helpers
 * shared with ThemeStoreTest open tabs, run the config service and wait on conditions. Downloads
 * and unzipping finish off the main thread, so the tests poll with waitFor and idle the main
 * looper before reading views. The applied theme is read back through IconPack.getThemePackage,
 * and the Mine list's isApply marks must agree with it.
 */
package com.talvilio.store.theme;

import static com.talvilio.store.theme.ThemeStoreTest.names;
import static com.talvilio.store.theme.ThemeStoreTest.openStore;
import static com.talvilio.store.theme.ThemeStoreTest.prepareStore;
import static com.talvilio.store.theme.ThemeStoreTest.runService;
import static com.talvilio.store.theme.ThemeStoreTest.startTab;
import static com.talvilio.store.theme.ThemeStoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Process;
import android.os.UserHandle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.c.n.a.storage.ObjectHolder;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.talsano.theme.IconPack;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainScreen;
import com.talvilio.store.theme.config.ThemeConfigService;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.util.ThemeStorage;
import com.talvilio.store.theme.support.util.WallpaperSetTask;
import com.welrovan.userprofile.AppInfo;
import com.welrovan.userprofile.AppInfoProvider;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A theme of the store downloaded and applied to the launcher, then found and deleted under Mine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeDownloadTest {

    /**
     * A launchable camera app whose launcher icon colour must change once the blue theme is
     * applied.
     */
    private static final ComponentName CAMERA = new ComponentName("com.android.camera", "com.android.camera.Camera");

    private Application app;

    @Before
    public void setUp() {
        prepareStore();
        app = RuntimeEnvironment.getApplication();
    }

    /** Installs an app with a launcher activity, as the launcher lists it through LauncherApps. */
    private static void installApp(ComponentName component, String label) throws Exception {
        // Registers the app with the package manager, gives its activity a MAIN/LAUNCHER intent
        // filter, and adds it to LauncherApps for the current user.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = component.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = component.getPackageName();
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        // LauncherActivityInfo is made by reflection from an internal record holding the activity
        // info, an incremental-states record built with false, 1f and 0L, and the current user.
        Class<?> internalType = Class.forName("android.content.pm.LauncherActivityInfoInternal");
        Class<?> statesType = Class.forName("android.content.pm.IncrementalStatesInfo");
        Object internal = ReflectionHelpers.callConstructor(internalType,
                ClassParameter.from(ActivityInfo.class, app.getPackageManager().getActivityInfo(component, 0)),
                ClassParameter.from(statesType, ReflectionHelpers.callConstructor(statesType, ClassParameter.from(boolean.class, false),
                        ClassParameter.from(float.class, 1f), ClassParameter.from(long.class, 0L))),
                ClassParameter.from(UserHandle.class, Process.myUserHandle()));
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(),
                ReflectionHelpers.callConstructor(LauncherActivityInfo.class, ClassParameter.from(Context.class, app),
                        ClassParameter.from(internalType, internal)));
    }

    /** The centre colour of the camera icon the launcher draws, from its icon cache. */
    private static int cameraIconColour(MainActivity launcher) {
        // Takes the first activity listed for the camera package; the list must not be empty, so
        // installApp has to run first.
        AppInfo camera = AppInfoProvider.getInstance(launcher).getActivityList(CAMERA.getPackageName(), Process.myUserHandle()).get(0);
        Bitmap icon = launcher.launcherPreferences.getIcon(CAMERA, new ObjectHolder<>(camera), false, Process.myUserHandle());
        // The centre pixel, for example (48, 48) on a 96-pixel icon, stands for the icon's colour.
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    /** Opens the blue theme's download screen from the store's latest themes. */
    private static ThemeDownloadActivity openBlueTheme() throws Exception {
        // Opens the THEME tab and runs the config service so the latest list is filled before the
        // blue entry is searched.
        ThemeTabActivity themeTab = startTab(openStore("THEME"), "THEME", ThemeTabActivity.class);
        runService(ThemeConfigService.class);
        ThemeLatestView latest = (ThemeLatestView) themeTab.latestView;
        int blue = names(latest.themes).indexOf("blue");
        // The cell is built by the adapter and its image clicked; the activity that click starts
        // is then built from the recorded intent.
        latest.gridView.getAdapter().getView(blue, null, latest.gridView).findViewById(R.id.image_view).performClick();
        return Robolectric.buildActivity(ThemeDownloadActivity.class,
                shadowOf(themeTab).getNextStartedActivity()).setup().get();
    }

    @Test
    public void downloadedThemeUnzipsAndApplyingItChangesALauncherIconAndTheWallpaper() throws Exception {
        installApp(CAMERA, "Camera");
        MainActivity launcher = MainScreen.start();
        // Read before the theme is applied, to compare with the icon afterwards.
        int before = cameraIconColour(launcher);

        ThemeDownloadActivity detail = openBlueTheme();
        assertEquals("blue", detail.themeNameText.getText().toString());

        // The first click downloads; state 2 together with an unpacked file shows the zip has been
        // fetched and unzipped.
        detail.downloadButton.performClick();
        String folder = ThemeStorage.themeDirPath + "blue/";
        waitFor(() -> detail.downloadButton.getState() == 2 && new File(folder + "l_theme_camera.png").exists());
        assertTrue(new File(folder + "icon_pack_cfg.xml").exists());

        // On a downloaded theme the same button applies it; the lock wallpaper is awaited, then
        // the main looper is idled before both wallpapers and the icon are checked.
        detail.downloadButton.performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        ShadowLooper.idleMainLooper();
        assertEquals(0xFF1E5AC8, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(10, 10));
        assertEquals(0xFF1E5AC8, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(10, 10));
        // The new icon must differ from the one read before and have the fixed colour asserted
        // below.
        int after = cameraIconColour(launcher);
        assertTrue(before != after);
        assertEquals(0xFF002878, after);
    }

    @Test
    public void aDownloadThatFailsLeavesTheButtonToTryAgainAndUnpacksNothing() throws Exception {
        ThemeDownloadActivity detail = openBlueTheme();
        String folder = ThemeStorage.themeDirPath + "blue/";

        // The server goes away while the theme is downloaded.
        String port = System.getProperty("http.proxyPort");
        // Port 0 lets the system pick a free port; the socket is closed on leaving the try, so
        // nothing listens there and connections through that proxy port fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
        try {
            detail.downloadButton.performClick();
            // State 1 holds while downloading; once it changes the button must be back at 0, a
            // network-error toast shown and no theme folder made.
            waitFor(() -> detail.downloadButton.getState() != 1);
            ShadowLooper.idleMainLooper();
            assertEquals(0, detail.downloadButton.getState());
            assertEquals("Network error", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(folder).exists());
        } finally {
            System.setProperty("http.proxyPort", port);
        }

        // With the proxy port restored the same button downloads and unzips the theme.
        detail.downloadButton.performClick();
        waitFor(() -> detail.downloadButton.getState() == 2 && new File(folder + "icon_pack_cfg.xml").exists());
    }

    @Test
    public void mineListsTheDownloadedThemeAndTheIconPackAppliesItAndDeletingRemovesIt() throws Exception {
        // The launcher takes the apply broadcasts and stores the theme they name.
        MainScreen.start();
        // What two finished downloads leave: each zip and its unpacked folder.
        new File(ThemeStorage.themeDirPath).mkdirs();
        // Each zip is fetched and saved under the theme directory, then unzipped into a folder of
        // the same name.
        for (String name : new String[] {"blue", "green"}) {
            try (InputStream in = new URL("http://themes.example/theme_wallpaper/themes/" + name + ".zip").openStream()) {
                Files.copy(in, new File(ThemeStorage.themeDirPath + name + ".zip").toPath());
            }
            WallpaperSetTask.unzip(new File(ThemeStorage.themeDirPath + name + ".zip"), new File(ThemeStorage.themeDirPath + name + "/"));
        }
        ComponentName pack = new ComponentName("com.example.iconpack", "com.example.iconpack.Themes");
        installApp(pack, "Neon Icons");
        // The app gets this THEMES filter besides its launcher one; Mine must then list it under
        // its label.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));

        KKStoreTabHostActivity host = openStore("THEME");
        startTab(host, "THEME", ThemeTabActivity.class);
        runService(ThemeConfigService.class);
        // Checking the Mine radio button switches the tab host to the MINE tab before its activity
        // is started.
        host.radioGroup.check(R.id.mine_tab);
        assertEquals("MINE", host.tabHost.getCurrentTabTag());
        MineTabActivity mine = startTab(host, "MINE", MineTabActivity.class);

        MineThemeView themes = (MineThemeView) mine.themeView;
        List<String> listed = names(themes.themes);
        assertTrue(listed.toString(), listed.contains("blue") && listed.contains("green"));
        MineIconPackView iconPacks = (MineIconPackView) mine.iconPackView;
        assertEquals("[Neon Icons]", names(iconPacks.items).toString());
        // Positions 3 and 4 are read out here; the apply screen opened at position 3 must show the
        // first of them.
        String first = listed.get(3);
        String second = listed.get(4);

        ThemeApplyActivity detail = applyScreen(mine, 3);
        assertEquals(first, detail.nameText.getText().toString());
        detail.downloadButton.performClick();
        waitFor(() -> shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // Applying a downloaded theme sets the theme package to the theme's name under a fixed
        // prefix; applying the icon pack then replaces it.
        assertEquals("com.welrovan.theme." + first, IconPack.getThemePackage(app));
        applyIconPack(iconPacks);
        assertEquals(pack.getPackageName(), IconPack.getThemePackage(app));

        // Deleting a theme no longer applied leaves the icon pack applied.
        detail = applyScreen(mine, 3);
        detail.deleteIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(detail.isFinishing());
        listed.remove(first);
        assertEquals(listed, names(themes.themes));
        assertFalse(new File(ThemeStorage.themeDirPath + first).exists());
        assertFalse(new File(ThemeStorage.themeDirPath + first + ".zip").exists());
        assertEquals(pack.getPackageName(), IconPack.getThemePackage(app));

        // A later apply lists only the themes on disk; deleting the applied one on its apply screen
        // goes back to a built-in theme.
        detail = applyScreen(mine, 3);
        // With the first theme gone, position 3 now holds the second.
        assertEquals(second, detail.nameText.getText().toString());
        detail.downloadButton.performClick();
        ShadowLooper.idleMainLooper();
        // Applying does not change which themes are listed.
        assertEquals(listed, names(themes.themes));
        assertEquals("com.welrovan.theme." + second, IconPack.getThemePackage(app));
        detail.deleteIcon.performClick();
        ShadowLooper.idleMainLooper();
        listed.remove(second);
        assertEquals(listed, names(themes.themes));
        // Deleting the applied theme falls back to the entry at position 1, which must also be
        // marked applied.
        assertEquals(themes.themes.get(1).themePackageName, IconPack.getThemePackage(app));
        assertTrue(themes.themes.get(1).isApply);

        // Applying another theme afterwards marks it, and only it, as applied.
        applyScreen(mine, 0).downloadButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(themes.themes.get(0).themePackageName, IconPack.getThemePackage(app));
        assertEquals(listed, names(themes.themes));
        for (ThemeData theme : themes.themes) {
            // Only the entry at position 0 may be marked applied; the theme name is the failure
            // message.
            assertEquals(theme.themeName, theme == themes.themes.get(0), theme.isApply);
        }
    }

    /** Taps the theme at position under Mine and opens the apply screen that the tap starts. */
    private static ThemeApplyActivity applyScreen(MineTabActivity mine, int position) {
        MineThemeView themes = (MineThemeView) mine.themeView;
        themes.adapter.getView(position, null, themes.gridView).findViewById(R.id.mine_theme_pic).performClick();
        // Building the activity from the recorded intent gives it the extras of the tapped theme.
        return Robolectric.buildActivity(ThemeApplyActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
    }

    /** Taps the first icon pack under Mine and chooses Apply. */
    private static void applyIconPack(MineIconPackView iconPacks) {
        // Clicking the first grid item opens a dialog whose list is the first child of its custom
        // container; its first choice is Apply.
        iconPacks.gridView.performItemClick(null, 0, 0);
        ListView choices = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        // Runs UI tasks, delayed ones included, so the apply finishes before the caller checks the
        // theme package.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }
}
