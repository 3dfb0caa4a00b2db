/*
 * Robolectric tests that start the launcher through its HOME screen, install fake apps whose
 * package names serve as titles, and check the all-apps drawer through AppListController's
 * visibleApps, items and sections. Setting the search box text drives the filtering, and each step
 * idles the main looper so posted work runs before the asserts. The second test clicks through the
 * drawer menu and restarts the launcher to check the stored drawer style.
 */
package com.c.m.a.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.pm.LauncherApps;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.core.launcher.app.AppInfo;
import com.image.util.ImageUtils;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The all-apps drawer of the started launcher: sections by letter, the search box with its "search market" row, the style menu. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSearchTest {

    /**
     * ListItem type expected for the row shown when a query matches no app; the asserts below
     * depend on it matching the drawer's value.
     */
    private static final int SEARCH_MARKET_ROW = 8;

    private static void install(String label) {
        // Under the host, LauncherApps gives the package name as the title, so the names are the titles.
        MainScreen.installLaunchable(label, label);
    }

    /** The launcher started from HOME, its drawer filled as the loaded apps arrive. */
    private static MainActivity startLauncher() throws InterruptedException {
        MainActivity activity = MainScreen.home().get();
        // The drawer fills only after the loaded apps arrive, so this waits up to 50 rounds of a
        // 100 ms sleep plus a one-second main looper idle. It then returns even if the list is
        // still empty.
        for (int i = 0; i < 50 && activity.appsContainerView.appsModel.apps.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return activity;
    }

    private static List<String> shownTitles(AppListController drawer) {
        List<String> titles = new ArrayList<>();
        for (AppInfo app : drawer.visibleApps) {
            titles.add(app.title.toString());
        }
        return titles;
    }

    private static boolean hasRow(AppListController drawer, int type) {
        for (AppListController.ListItem item : drawer.items) {
            if (item.type == type) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void typedTextFiltersAndNoMatchShowsTheSearchMarketRow() throws InterruptedException {
        install("zeta.notes");
        install("alpha.mail");
        install("beta.maps");
        MainActivity activity = startLauncher();
        AppListController drawer = activity.appsContainerView.appsModel;
        List<String> all = shownTitles(drawer);
        // Sorted by title: alpha before beta before zeta, whatever the install order.
        assertTrue(all.toString(), all.indexOf("alpha.mail") < all.indexOf("beta.maps"));
        assertTrue(all.toString(), all.indexOf("beta.maps") < all.indexOf("zeta.notes"));
        List<String> sections = new ArrayList<>();
        for (AppListController.Section section : drawer.sections) {
            sections.add(section.title);
        }
        // containsAll, since other sections may also exist.
        assertTrue(sections.toString(), sections.containsAll(List.of("A", "B", "Z")));

        EditText searchBox = activity.findViewById(R.id.search_box_input);
        searchBox.setText("ma");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // "ma" is inside both alpha.mail and beta.maps but not zeta.notes, so two titles remain in
        // their sorted order.
        assertEquals(List.of("alpha.mail", "beta.maps"), shownTitles(drawer));
        assertFalse(hasRow(drawer, SEARCH_MARKET_ROW));

        searchBox.setText("qqq");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // "qqq" matches nothing, so the list empties and the market row takes its place.
        assertTrue(drawer.visibleApps.isEmpty());
        assertTrue(hasRow(drawer, SEARCH_MARKET_ROW));

        // Emptying the search box gives the whole list back.
        searchBox.setText("");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Compared with the list captured before searching, so the order is restored too.
        assertEquals(all, shownTitles(drawer));
        assertFalse(hasRow(drawer, SEARCH_MARKET_ROW));
    }

    @Test
    public void styleMenuSwitchesTheDrawerMode() throws InterruptedException {
        install("alpha.mail");
        MainActivity activity = startLauncher();
        View list = activity.findViewById(R.id.apps_list_view);
        View pages = activity.findViewById(R.id.apps_customize_layout);
        // The default style shows the vertical list and hides the paged layout.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, pages.getVisibility());

        activity.findViewById(R.id.iv_all_apps_menu).performClick();
        PopupWindow menu = activity.appsContainerView.searchContainer.menuPopup.popup;
        assertTrue(menu.isShowing());
        // Choosing the horizontal entry should close the menu and store the style, which
        // ImageUtils reads back as "horizontal".
        menu.getContentView().findViewById(R.id.ll_horizontal).performClick();
        assertFalse(menu.isShowing());
        assertEquals("horizontal", ImageUtils.getDrawerStyle(activity));

        // The launcher builds its drawer in the chosen mode when it starts again.
        activity = startLauncher();
        assertEquals(View.GONE, activity.findViewById(R.id.apps_list_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.apps_customize_layout).getVisibility());
    }
}
