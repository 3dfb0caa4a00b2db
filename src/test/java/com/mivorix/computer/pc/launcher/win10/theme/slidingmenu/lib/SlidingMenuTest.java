/*
 * Runs a minimal sliding-menu activity under Robolectric to check that toggling and the back key
 * open and close the menu. The activity sets its content and behind views in onCreate and counts
 * the open and closed callbacks. Each step then idles the main looper for one second so the menu's
 * movement finishes before its state, the behind view's visibility and the counters are checked.
 */
package com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.lib.app.SlidingFragmentActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sidebar opens and closes the way the launcher's activity drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlidingMenuTest {

    /** Sets content and menu in onCreate, as the launcher's base activity does. */
    public static class SidebarActivity extends SlidingFragmentActivity {
        /**
         * Incremented by the open and closed listeners set in onCreate; each test starts them at
         * zero with a new activity.
         */
        int opened;
        int closed;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in place when the base class creates
            // its views.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
            setBehindContentView(new FrameLayout(this));
            getSlidingMenu().setOnOpenListener(() -> opened++);
            getSlidingMenu().setOnClosedListener(() -> closed++);
        }
    }

    private static void settle() {
        // One second of looper time lets posted work and the menu's movement run to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void toggleOpensAndClosesTheMenu() {
        SidebarActivity activity = Robolectric.buildActivity(SidebarActivity.class).setup().get();
        SlidingMenu menu = activity.getSlidingMenu();
        assertFalse(menu.isMenuShowing());
        assertEquals(View.INVISIBLE, menu.getViewBehind().getVisibility());

        // The first toggle opens and fires only the open listener; the second closes and fires
        // only the closed one.
        menu.toggle();
        settle();
        assertTrue(menu.isMenuShowing());
        assertEquals(View.VISIBLE, menu.getViewBehind().getVisibility());
        assertEquals(1, activity.opened);
        assertEquals(0, activity.closed);

        menu.toggle();
        settle();
        assertFalse(menu.isMenuShowing());
        assertEquals(View.INVISIBLE, menu.getViewBehind().getVisibility());
        assertEquals(1, activity.opened);
        assertEquals(1, activity.closed);
    }

    @Test
    public void backKeyClosesTheOpenMenu() {
        SidebarActivity activity = Robolectric.buildActivity(SidebarActivity.class).setup().get();
        SlidingMenu menu = activity.getSlidingMenu();
        // Opens without animation, so the back key acts on a menu already showing.
        menu.showMenu(false);

        // Returning true means the activity consumed the back key.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        settle();
        assertFalse(menu.isMenuShowing());
        assertEquals(1, activity.closed);
    }
}
