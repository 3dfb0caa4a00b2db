/*
 * Robolectric tests of the start menu. Apps installed through MainScreen.install appear in an
 * alphabetical list under letter headers, a RulerView beside the list scrolls it to a letter, and
 * long-press popups pin an app to start or to the desktop and hide or unhide it. rows reads every
 * item through the adapter, laid out or not, while rowOf searches only the laid-out children. A
 * row that rows finds can therefore still make rowOf fail. Several tests start a second activity,
 * or query a DAO, to check that a change was persisted and not only shown.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.app.core.model.ThemeEntry;
import com.welrovan.database.HiddenAppPackageDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The start menu's A–Z app list, its letter ruler and pinning an app to start. */
@RunWith(RobolectricTestRunner.class)
public class StartMenuAppListTest {

    /**
     * Deliberately unsorted, with two B labels, so the tests cover ordering across letters and
     * within one letter (Beta before Bravo).
     */
    private static final String[] LABELS = {"Zeta Notes", "Alpha Mail", "Bravo Chat", "Beta Maps"};

    private static void install(String label) {
        // Derives the package name from the label, e.g. "Alpha Mail" becomes
        // "test.app.alpha.mail". toLowerCase uses the default locale.
        MainScreen.install("test.app." + label.toLowerCase().replace(' ', '.'), label);
    }

    private static MainActivity start() {
        return MainScreen.start();
    }

    /**
     * Asserts the start menu is visible, so later failures cannot come from a menu that never
     * opened.
     */
    private static MainActivity startAndOpenStartMenu() {
        MainActivity activity = start();
        activity.findViewById(R.id.all_apps_icon).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_menu_layout).getVisibility());
        return activity;
    }

    /** The texts of the list rows as shown: letter headers and app labels. */
    static List<String> rows(MainActivity activity) {
        ListView list = activity.findViewById(R.id.app_list_view);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for every position, so
            // off-screen rows are read too. Header rows have no appLabel and fall back to title. A
            // row with neither view throws NullPointerException.
            View row = adapter.getView(i, null, list);
            TextView text = row.findViewById(R.id.appLabel);
            if (text == null) {
                text = row.findViewById(R.id.title);
            }
            rows.add(text.getText().toString());
        }
        return rows;
    }

    /** The row of the app as laid out on screen. */
    private static View rowOf(MainActivity activity, String label) {
        ListView list = activity.findViewById(R.id.app_list_view);
        // Only attached children are searched, so an app scrolled out of view raises the
        // AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.appLabel);
            if (text != null && label.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(label + " not on screen");
    }

    private static View longClickMenu(MainActivity activity, String label) {
        rowOf(activity, label).performLongClick();
        // Takes the application's latest popup, so each call must follow its own long click.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    @Test
    public void startMenuListsInstalledAppsUnderTheirLetters() {
        for (String label : LABELS) {
            install(label);
        }
        List<String> rows = rows(startAndOpenStartMenu());
        // Other installed apps may also be listed, so the block is located by its "A" header
        // rather than by position.
        int a = rows.indexOf("A");
        assertTrue(rows.toString(), a >= 0);
        assertEquals(rows.toString(), List.of("A", "Alpha Mail", "B", "Beta Maps", "Bravo Chat"),
                rows.subList(a, a + 5));
        int z = rows.indexOf("Z");
        assertTrue(rows.toString(), z > a);
        assertEquals("Zeta Notes", rows.get(z + 1));
    }

    @Test
    public void rulerJumpsToTheLetter() {
        // Enough apps that the list has to scroll.
        for (char c = 'A'; c <= 'Z'; c++) {
            // Installs 52 apps, "Afirst app" through "Zsecond app", giving 26 headers plus 52 app
            // rows.
            install(c + "first app");
            install(c + "second app");
        }
        MainActivity activity = startAndOpenStartMenu();
        RulerView ruler = activity.findViewById(R.id.app_list_ruler);
        ListView list = activity.findViewById(R.id.app_list_view);
        assertTrue(ruler.getHeight() > 0);

        // Aims at the centre of M's slot: padding plus (index + 0.5) slot heights. Example: if 'M'
        // were at index 12 with textSize 20, itemSpacing 4 and padding 10, y = 10 + 12.5 × 24 =
        // 310.
        float y = ruler.getPaddingTop() + (ruler.characters.indexOf('M') + 0.5f) * (ruler.textSize + ruler.itemSpacing);
        // Half the ruler width in from the right edge, the centre of the letter strip.
        float x = ruler.getWidth() - ruler.rulerWidth / 2f;
        long now = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // A tap on M must bring M's header to the top of the list.
        assertEquals(rows(activity).indexOf("M"), list.getFirstVisiblePosition());
    }

    @Test
    @Config(qualifiers = "w320dp-h380dp")
    public void rulerDragPicksTheSameLetterHoweverTheMovesAreReported() {
        MainActivity activity = startAndOpenStartMenu();
        RulerView ruler = activity.findViewById(R.id.app_list_ruler);
        // On this short screen the letters do not fit, so a drag scrolls the ruler.
        assertTrue(ruler.totalLength > ruler.viewHeight);
        float x = ruler.getWidth() - ruler.rulerWidth / 2f;
        float y = ruler.getHeight() / 2f;

        // The same 24 px drag is reported once as a single 24 px move and once as twelve 2 px
        // moves. Both must select the same letter, so the ruler's scrolling must not depend on how
        // finely moves arrive.
        String inOneMove = dragRuler(ruler, x, y, 24, 1);
        String inTwelveMoves = dragRuler(ruler, x, y, 24, 12);
        assertEquals(inOneMove, inTwelveMoves);
        // After the final up event the ruler must no longer be pressed.
        assertFalse(ruler.isPressed());
    }

    /** The letter picked by a drag of distance from y, reported in moves steps. */
    private static String dragRuler(RulerView ruler, float x, float y, float distance, int moves) {
        // Resets the ruler's scroll offset so both drags start from the same position. Without
        // this, the second drag would begin where the first one left the ruler.
        ruler.offsetY = 0f;
        long now = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= moves; i++) {
            ruler.dispatchTouchEvent(MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, x, y + distance * i / moves, 0));
        }
        // Read while the finger is still down, so this is the letter the drag itself picked.
        String letter = ruler.selectedText;
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now + moves + 1, MotionEvent.ACTION_UP, x, y + distance, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return letter;
    }

    @Test
    public void pinToStartAddsATileThatIsKept() {
        install("Alpha Mail");
        MainActivity activity = startAndOpenStartMenu();
        // The tile count is taken first, so the check after pinning is relative.
        int tiles = activity.appsAdapter.getItemCount();

        longClickMenu(activity, "Alpha Mail").findViewById(R.id.id_pin_start).performClick();
        ShadowLooper.idleMainLooper();

        // The new tile must show both in the adapter and in the DAO, and in a freshly started
        // activity.
        assertEquals(tiles + 1, activity.appsAdapter.getItemCount());
        assertTrue(tileNames(activity).contains("Alpha Mail"));
        List<String> stored = new ArrayList<>();
        for (StartMenuAppPackageTable row : activity.appPackageDao.getAll()) {
            stored.add(row.name);
        }
        assertTrue(stored.toString(), stored.contains("Alpha Mail"));

        MainActivity again = startAndOpenStartMenu();
        assertTrue(tileNames(again).contains("Alpha Mail"));

        // The tile's own menu removes it again, for good.
        List<String> names = tileNames(again);
        // A pinned tile is appended at the end, which is why lastTileView reaches it.
        assertEquals("Alpha Mail", names.get(names.size() - 1));
        lastTileView(again).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_uninstall).performClick();
        // The removal must survive a new activity, so the stored row is gone as well.
        assertFalse(tileNames(again).contains("Alpha Mail"));
        assertFalse(tileNames(start()).contains("Alpha Mail"));
    }

    /** The last tile, laid out on screen. */
    private static View lastTileView(MainActivity activity) {
        RecyclerView tiles = activity.findViewById(R.id.start_tiles_list);
        int last = tiles.getAdapter().getItemCount() - 1;
        // The list is scrolled, then measured and laid out again at its current size, so the
        // RecyclerView creates a holder for the last position. Otherwise
        // findViewHolderForAdapterPosition can return null for an off-screen item.
        tiles.scrollToPosition(last);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(tiles.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(tiles.getHeight(), View.MeasureSpec.EXACTLY));
        tiles.layout(tiles.getLeft(), tiles.getTop(), tiles.getRight(), tiles.getBottom());
        return tiles.findViewHolderForAdapterPosition(last).itemView;
    }

    private static List<String> tileNames(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (ThemeEntry tile : activity.lifeAtGlanceItems) {
            names.add(tile.themeName);
        }
        return names;
    }

    @Test
    public void hiddenAppIsNotListed() {
        install("Alpha Mail");
        install("Beta Maps");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("hideAppPin", "1234").commit();
        MainActivity activity = startAndOpenStartMenu();

        longClickMenu(activity, "Beta Maps").findViewById(R.id.id_hide_app).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(rows(activity).contains("Beta Maps"));
        assertTrue(rows(activity).contains("Alpha Mail"));
        // A fresh activity must still leave the app out, so the hide was persisted.
        assertFalse(rows(start()).contains("Beta Maps"));
    }

    @Test
    public void hidingClearsTheDesktopCellAndUnhideBringsTheAppBack() {
        install("Beta Maps");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("hideAppPin", "1234").commit();
        MainActivity activity = startAndOpenStartMenu();
        longClickMenu(activity, "Beta Maps").findViewById(R.id.id_pin_desktop).performClick();
        // Pinning adds an entry with the app's name to the activity's desktopItems.
        assertTrue(onDesktop(activity, "Beta Maps"));
        longClickMenu(activity, "Beta Maps").findViewById(R.id.id_hide_app).performClick();
        assertFalse(onDesktop(activity, "Beta Maps"));

        // With hidden apps shown, the app's menu offers to unhide it.
        prefs.edit().putBoolean("isShowHiddenApp", true).commit();
        // With hidden apps shown, Beta Maps is listed again, so it can be long-pressed, and its
        // menu title reads as unhide.
        View menu = longClickMenu(startAndOpenStartMenu(), "Beta Maps");
        TextView title = menu.findViewById(R.id.text_hidden_title);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unhide_title), title.getText().toString());
        // The same id_hide_app item now unhides, emptying the hidden-app table.
        menu.findViewById(R.id.id_hide_app).performClick();
        assertTrue(new HiddenAppPackageDao().getAll().isEmpty());

        prefs.edit().putBoolean("isShowHiddenApp", false).commit();
        assertTrue(rows(startAndOpenStartMenu()).contains("Beta Maps"));
    }

    private static boolean onDesktop(MainActivity activity, String name) {
        // Matches on name equality and returns at the first hit. An item with a null name is
        // skipped because equals is called on the argument.
        for (AppInfo item : activity.desktopItems) {
            if (name.equals(item.name)) {
                return true;
            }
        }
        return false;
    }
}
