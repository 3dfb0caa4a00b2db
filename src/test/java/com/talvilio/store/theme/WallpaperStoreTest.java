/*
 * Exercises the wallpaper store with the same local server and helpers as the theme tests. It
 * covers the Latest list of categories and their wallpapers, a category screen that fills in once
 * the config arrives, and the cropper that sets a wallpaper on the home screen, the lock screen or
 * both. It also covers the Mine page, which lists set wallpapers and lets the user pick new images
 * or delete one, and the error shown when an image is missing. Wallpapers are checked by the
 * colour of the centre pixel the shadow WallpaperManager holds, which needs native graphics to
 * render real pixels. Each test starts with empty store folders and the static wallpaper-tab flag
 * reset.
 */
package com.talvilio.store.theme;

import static com.talvilio.store.theme.ThemeStoreTest.openStore;
import static com.talvilio.store.theme.ThemeStoreTest.prepareStore;
import static com.talvilio.store.theme.ThemeStoreTest.runService;
import static com.talvilio.store.theme.ThemeStoreTest.startTab;
import static com.talvilio.store.theme.ThemeStoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.talvilio.store.theme.config.WpaperConfigService;
import com.talvilio.store.theme.support.ThemeCatalog.WallpaperData;
import com.talvilio.store.theme.support.util.ThemeInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** The wallpaper store as the settings page opens it, with the local store server answering. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStoreTest {

    private Application app;
    /**
     * Set by openTab so a test can start another tab of the same host, as the Mine checks do.
     */
    private KKStoreTabHostActivity host;

    @Before
    public void setUp() {
        // prepareStore empties the store folders, so wallpapers and thumbnails saved by an earlier
        // test do not show up under Mine.
        prepareStore();
        app = RuntimeEnvironment.getApplication();
        // A new process: nothing has opened the wallpaper tab yet.
        WallpaperTabActivity.isWin10Theme = false;
    }

    /**
     * start is the tab the store opens on and tag is the tab whose activity is built; they differ
     * when the Mine page is reached from a store opened on THEME.
     */
    private <T extends android.app.Activity> T openTab(String start, String tag, Class<T> type) {
        host = openStore(start);
        return startTab(host, tag, type);
    }

    private static List<String> names(List<WallpaperData> wallpapers) {
        List<String> names = new ArrayList<>();
        for (WallpaperData wallpaper : wallpapers) {
            names.add(wallpaper.wallpaperName);
        }
        return names;
    }

    /** The header text, or the wallpaper names of the grid, of a row of the Latest list. */
    private static String row(ListView list, int position) {
        // Rows alternate: even positions are category headers holding the category name, and odd
        // positions hold a grid of that category's wallpapers, so position 0 is the first header
        // and position 1 is its grid.
        View row = list.getAdapter().getView(position, null, list);
        if (position % 2 == 0) {
            return ((TextView) row.findViewById(R.id.wallpaperitem)).getText().toString();
        }
        GridView grid = row.findViewById(R.id.photo_grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Names come from the grid adapter's items rather than from drawn cells, so no images
            // have to load.
            names.add(((WallpaperData) grid.getAdapter().getItem(i)).wallpaperName);
        }
        return names.toString();
    }

    @Test
    public void latestShowsTheServersWallpapersUnderTheirCategories() {
        WallpaperTabActivity tab = openTab("WALLPAPER", "WALLPAPER", WallpaperTabActivity.class);
        runService(WpaperConfigService.class);
        ListView list = ((WallpaperLatestView) tab.latestTabView).listView;
        // Two categories give four rows, a header and a grid for each.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Animal", row(list, 0));
        assertEquals("[Cat, Bird]", row(list, 1));
        assertEquals("Scenery", row(list, 2));
        assertEquals("[Sea]", row(list, 3));
    }

    /** Opens a category of the Categories page as a tap does. */
    private WallpaperEachCategoryActivity openCategory(WallpaperTabActivity tab, String name) {
        WallpaperCategoryView categories = (WallpaperCategoryView) tab.categoryTabView;
        int position = Arrays.asList(categories.adapter.categoryNames).indexOf(name);
        GridView grid = categories.gridView;
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // This category screen is started for a result, so it comes from the for-result queue,
        // unlike the theme store's category screen.
        Intent opened = shadowOf(tab).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(WallpaperEachCategoryActivity.class, opened).setup().get();
    }

    @Test
    public void aCategoryOpenedBeforeTheConfigArrivesListsItsOwnWallpapersOnceItDoes() {
        WallpaperTabActivity tab = openTab("WALLPAPER", "WALLPAPER", WallpaperTabActivity.class);
        WallpaperEachCategoryActivity category = openCategory(tab, "Animal");
        assertEquals("Animal", category.titleView.getText().toString());
        // The config has not been fetched yet, so the screen opens with an empty grid.
        assertEquals(0, category.photoGrid.getAdapter().getCount());

        runService(WpaperConfigService.class);
        // Running the service delivers its broadcast to the category screen that is already open,
        // which fills both its item list and its grid.
        assertEquals("[Cat, Bird]", names(category.adapter.items).toString());
        assertEquals(2, category.photoGrid.getAdapter().getCount());
    }

    /** Sets the wallpaper of a grid cell through the cropper, choosing option of the which-wallpaper list. */
    private void setThroughCropper(android.app.Activity from, View cell, int option) {
        cell.performClick();
        // The cell starts the cropper for a result, and the intent carries which image to load.
        Intent opened = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperCropperActivity.class.getName(), opened.getComponent().getClassName());
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, opened).setup().get();
        View progress = cropper.findViewById(R.id.progressBar1);
        // The progress bar turns GONE once the cropper has loaded the image.
        waitFor(() -> progress.getVisibility() == View.GONE);
        // Resetting the crop keeps the loaded image.
        cropper.findViewById(R.id.fresh).performClick();
        // Set opens a list asking which wallpaper to change; option is the row index in that list.
        cropper.findViewById(R.id.wallpaperset).performClick();
        AlertDialog which = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(which).clickOnItem(option);
        // INVISIBLE, unlike the GONE that follows loading, marks that setting has finished; the
        // success toast is checked after it.
        waitFor(() -> progress.getVisibility() == View.INVISIBLE);
        assertEquals(app.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
    }

    /** Asserts the centre of the device wallpaper which has colour rgb, give or take the JPEG rounding. */
    private static void assertWallpaper(int rgb, int which) {
        // The shadow WallpaperManager keeps a bitmap per flag, so home and lock can be checked
        // separately.
        Bitmap bitmap = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(which);
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Compares the blue, green and red bytes (shifts 0, 8 and 16) one at a time, each within 4
        // of rgb; the alpha byte is not compared. For pixel 0xFF947050 against 0xFF966E50, green
        // 0x70 and 0x6E differ by 2 and red 0x94 and 0x96 differ by 2, so the check passes.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(pixel), Math.abs((pixel >> shift & 0xFF) - (rgb >> shift & 0xFF)) <= 4);
        }
    }

    @Test
    public void aPickedWallpaperIsSetOnHomeLockOrBothThenListedUnderMineWhereALongPressDeletesIt() {
        WallpaperTabActivity tab = openTab("WALLPAPER", "WALLPAPER", WallpaperTabActivity.class);
        runService(WpaperConfigService.class);
        ListView list = ((WallpaperLatestView) tab.latestTabView).listView;
        // Row 1 is the grid under the first header; its cells 0 and 1 hold that category's first
        // two wallpapers, Cat and Bird in the Latest test.
        GridView animals = list.getAdapter().getView(1, null, list).findViewById(R.id.photo_grid);

        // Option 2 sets both screens, so home and lock both get the first wallpaper's colour.
        setThroughCropper(tab, animals.getAdapter().getView(0, null, animals), 2);
        assertWallpaper(0xFF966E50, WallpaperManager.FLAG_SYSTEM);
        assertWallpaper(0xFF966E50, WallpaperManager.FLAG_LOCK);
        // Option 0 changes only the home screen: home takes the second wallpaper's colour while
        // lock keeps the first.
        setThroughCropper(tab, animals.getAdapter().getView(1, null, animals), 0);
        assertWallpaper(0xFFC83C3C, WallpaperManager.FLAG_SYSTEM);
        assertWallpaper(0xFF966E50, WallpaperManager.FLAG_LOCK);
        // Option 1 then sets the lock screen to the second wallpaper as well.
        setThroughCropper(tab, animals.getAdapter().getView(1, null, animals), 1);
        assertWallpaper(0xFFC83C3C, WallpaperManager.FLAG_LOCK);

        // Checking the Mine button switches the host to that tab as a tap would; its activity is
        // then built from the tab's intent.
        host.radioGroup.check(R.id.mine_tab);
        MineTabActivity mine = startTab(host, "MINE", MineTabActivity.class);
        MineWallpaperView wallpapers = (MineWallpaperView) mine.wallpaperView;
        // Each set wallpaper is listed once by its thumbnail under rootPath, Bird before Cat, even
        // though Bird was set twice.
        assertEquals(Arrays.asList(ThemeInitializer.rootPath + "thumb/Bird.png", ThemeInitializer.rootPath + "thumb/Cat.png"),
                wallpapers.wallpaperPaths);

        // Cell 0 of the adapter is the tile that opens the image picker, as the next test shows,
        // so the wallpaper at index i of wallpaperPaths sits at cell i + 1.
        int cat = 1 + wallpapers.wallpaperPaths.indexOf(ThemeInitializer.rootPath + "thumb/Cat.png");
        View cell = wallpapers.adapter.getView(cat, null, wallpapers.gridView);
        // The grid's long-click listener is called directly with Cat's cell and position, as a
        // long press would call it.
        wallpapers.gridView.getOnItemLongClickListener().onItemLongClick(wallpapers.gridView, cell, cat, cat);
        androidx.appcompat.app.AlertDialog delete = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog deletes the wallpaper, and idling runs the list's refresh.
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(ThemeInitializer.rootPath + "thumb/Bird.png"), wallpapers.wallpaperPaths);
        // Two cells remain: the picker tile and Bird.
        assertEquals(2, wallpapers.gridView.getAdapter().getCount());
        // The full image is removed along with the list entry.
        assertFalse(new File(ThemeInitializer.rootPath + "Cat.jpg").exists());
    }

    @Test
    public void imagesPickedUnderMineOpenTheCropperWithTheFirstWhichIsSetAndListed() throws Exception {
        // The images are written to app storage and handed over as file URIs, the way a picker
        // would return them.
        File pictures = new File(app.getFilesDir(), "Pictures");
        pictures.mkdirs();
        // A picked image need not have an extension.
        File dune = new File(pictures, "Dune");
        File sky = new File(pictures, "Sky.jpg");
        for (File file : new File[]{dune, sky}) {
            // Each image is a single colour so the wallpaper can later be recognised by its centre
            // pixel; JPEG at quality 100 keeps that colour within assertWallpaper's margin.
            Bitmap image = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
            image.eraseColor(file == dune ? 0xFFDCB464 : 0xFF1478B4);
            try (FileOutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        // The store opens on THEME and the Mine tab is started from the same host, so the
        // wallpaper tab is never opened.
        MineTabActivity mine = openTab("THEME", "MINE", MineTabActivity.class);
        GridView grid = ((MineWallpaperView) mine.wallpaperView).gridView;
        // Cell 0 of the Mine grid starts the image picker for a result.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent picker = shadowOf(mine).getNextStartedActivityForResult().intent;
        // Two images come back through ClipData, the way a picker answers when several are chosen.
        ClipData picked = new ClipData("images", new String[]{"image/*"}, new ClipData.Item(Uri.fromFile(dune)));
        picked.addItem(new ClipData.Item(Uri.fromFile(sky)));
        Intent result = new Intent();
        result.setClipData(picked);
        // receiveResult delivers the result to the Mine activity as if the picker had finished.
        shadowOf(mine).receiveResult(picker, Activity.RESULT_OK, result);

        Intent opened = shadowOf(mine).getNextStartedActivityForResult().intent;
        // The cropper opens on the first picked image, Dune.
        assertEquals(Uri.fromFile(dune), opened.getData());
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, opened).setup().get();
        cropper.findViewById(R.id.wallpaperset).performClick();
        // Option 0 sets the home screen, so FLAG_SYSTEM is the one checked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> cropper.findViewById(R.id.progressBar1).getVisibility() == View.INVISIBLE);
        assertEquals(app.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        assertWallpaper(0xFFDCB464, WallpaperManager.FLAG_SYSTEM);
        // A new Mine activity built from the host's tab intent reads the list again; only Dune,
        // the image that was set, is listed, with its thumbnail saved as a png named after the
        // file.
        MineWallpaperView wallpapers = (MineWallpaperView) startTab(host, "MINE", MineTabActivity.class).wallpaperView;
        assertEquals(Arrays.asList(ThemeInitializer.rootPath + "thumb/Dune.png"), wallpapers.wallpaperPaths);
    }

    @Test
    public void aWallpaperUnderMineOpensTheCropperAlsoBeforeTheWallpaperTabWasOpened() throws Exception {
        // The store's folders are set up here before any tab opens, and Sea is then saved under
        // rootPath as Sea.jpg, as the last check shows.
        ThemeInitializer.initialize();
        Bitmap sea = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        sea.eraseColor(0xFF1478B4);
        WallpaperSetActivity.saveBitmapAsJpeg(sea, "Sea");
        MineTabActivity mine = openTab("THEME", "MINE", MineTabActivity.class);
        MineWallpaperView wallpapers = (MineWallpaperView) mine.wallpaperView;
        GridView grid = wallpapers.gridView;
        // Cell 1 is the first saved wallpaper, after the picker tile at cell 0.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent opened = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperCropperActivity.class.getName(), opened.getComponent().getClassName());
        // The cropper receives the saved JPEG's path as its data URI.
        assertEquals(ThemeInitializer.rootPath + "Sea.jpg", opened.getData().getPath());
    }

    @Test
    public void aWallpaperWhoseImageIsMissingOnTheServerShowsTheErrorNotACrash() {
        WallpaperTabActivity tab = openTab("WALLPAPER", "WALLPAPER", WallpaperTabActivity.class);
        runService(WpaperConfigService.class);
        // The Others category lists only Lost, whose image the server does not have.
        WallpaperEachCategoryActivity others = openCategory(tab, "Others");
        assertEquals("[Lost]", names(others.adapter.items).toString());
        GridView grid = others.photoGrid;
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class,
                shadowOf(others).getNextStartedActivityForResult().intent).setup().get();
        // Loading the image fails, so the cropper finishes by itself; waitFor keeps idling until
        // it does.
        waitFor(cropper::isFinishing);
        assertEquals("Ooops! Time Out,try agian please!", ShadowToast.getTextOfLatestToast());
        // The progress bar ends up hidden rather than left spinning.
        assertEquals(View.GONE, cropper.findViewById(R.id.progressBar1).getVisibility());
    }
}
