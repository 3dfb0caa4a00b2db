/*
 * Builds a sliding side menu behind the main content and hosts a BlurFragment in the menu
 * container. It configures touch, offset and sliding from the "isShowWidgets" preference, and
 * forwards open, close and drag-distance events to the fragment. While the menu is dragged, the
 * behind view's background fades in proportion to the drag. An exit receiver lives from onCreate
 * to onDestroy. On back key-up with the menu open, a recommendation view is removed from the menu
 * and the key is consumed.
 */
package com.mivorix.computer.pc.launcher.win10.theme.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.analytics.event.EventLogger;
import com.core.launcher.sidebar.menu.ExitReceiver;
import com.welrovan.app.core.fragment.BlurFragment;
import com.charging.views.FacebookAdRecommendView;
import com.flurry.android.FlurryAgent;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.lib.SlidingMenu;
import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {
    /**
     * Static, so it is shared by every instance. onCreate sets it to true just before testing it.
     */
    public static boolean sidebarEnabled;
    public Fragment menuFragment;
    public BroadcastReceiver exitReceiver;
    public int titleRes = 2131689536;

    @Override
    public void onCreate(Bundle bundle) {
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        super.onCreate(bundle);
        setTitle(titleRes);
        // The behind layout is set before the fragment transaction below, which fills a container
        // by id.
        setBehindContentViewById(2131493067);
        sidebarEnabled = true;

        if (sidebarEnabled) {
            FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
            this.menuFragment = new BlurFragment();
            beginTransaction.replace(2131296715, this.menuFragment);
            beginTransaction.commit();
        }
        final SlidingMenu menu = this.getSlidingMenu();
        if (sidebarEnabled) {
            menu.setTouchModeBehind(1);
            menu.setTouchmodeMarginThreshold(this.getResources().getDimensionPixelSize(2131165631));
            menu.setMode(0);
            menu.setBehindOffsetRes(2131165632);
            menu.setTouchModeAbove(1);
            // Sliding follows the "isShowWidgets" preference and is on when the preference has
            // never been stored.
            menu.setSlidingEnabled(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("isShowWidgets", true));
        }

        else {
            Point realSize = new Point();
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            if (defaultDisplay != null) {
                try {
                    // If getRealSize throws an Error, getSize fills the point instead. Either way
                    // the behind width becomes the full display width.
                    defaultDisplay.getRealSize(realSize);
                } catch (Error e2) {
                    defaultDisplay.getSize(realSize);
                }
                defaultDisplay.getMetrics(new DisplayMetrics());
                menu.setBehindWidth(realSize.x);
            }
            menu.setTouchModeAbove(2);
            menu.setSlidingEnabled(false);
        }

        menu.setBehindScrollScale(1.1f);
        menu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                // instanceof already rejects null. Exceptions from logging or the fragment are
                // swallowed so opening the menu still proceeds.
                if (BaseActivity.this.menuFragment != null && BaseActivity.this.menuFragment instanceof BlurFragment) {
                    try {
                        EventLogger.logEvent(BaseActivity.this.getApplicationContext(), "Sidebar_launcher", "open");
                        BlurFragment fragment = (BlurFragment) BaseActivity.this.menuFragment;
                        fragment.onExpand();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                if (BaseActivity.this.menuFragment != null && BaseActivity.this.menuFragment instanceof BlurFragment) {
                    try {
                        EventLogger.logEvent(BaseActivity.this.getApplicationContext(), "Sidebar_launcher", "close");
                        BlurFragment fragment = (BlurFragment) BaseActivity.this.menuFragment;
                        fragment.onSettled();
                        // After closing, the fragment is told it settled and a view in the
                        // activity is made visible again. Any exception on this path is ignored.
                        final View findViewById = BaseActivity.this.findViewById(2131296615);
                        if (findViewById != null) {
                            findViewById.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        // If getMetrics throws, the metrics stay null and the distance listener clears the
        // background instead of scaling its alpha.
        DisplayMetrics displayMetrics = null;
        try {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        final View behindView = menu.getViewBehind();
        if (behindView != null) {
            // The background starts fully transparent. The colour drawable's alpha is set to 0, or
            // the colour itself is made transparent when no drawable exists.
            behindView.setBackgroundColor(ContextCompat.getColor(this, 2131099904));
            Drawable background = behindView.getBackground();
            if (background != null) {
                background.setAlpha(0);
            } else {
                behindView.setBackgroundColor(0);
            }
        }

        final DisplayMetrics displayMetrics2 = displayMetrics;
        menu.setOnDistanceListener(new SlidingMenu.OnDistanceListener() {
            @Override
            public void onDistance(final int i) {
                if (behindView != null) {
                    final Drawable background = behindView.getBackground();
                    if (background == null || displayMetrics2 == null) {
                        behindView.setBackgroundColor(0);
                    } else {
                        // Alpha is the absolute drag distance scaled to the screen width with
                        // integer math. For example, a width of 1080 and a distance of -540 give
                        // 540*255/1080 = 127, about half opaque.
                        background.setAlpha(Math.abs(i) * 255 / displayMetrics2.widthPixels);
                    }
                }
                if (BaseActivity.this.menuFragment != null && BaseActivity.this.menuFragment instanceof BlurFragment) {
                    final BlurFragment fragment = (BlurFragment) BaseActivity.this.menuFragment;
                    // The fragment receives the raw signed offset, not the absolute value used for
                    // alpha.
                    fragment.onOffsetChanged(i);
                }
            }
        });
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        this.exitReceiver = new ExitReceiver(this);
        // Only this app sends the exit broadcast, so from API 33 on the receiver is not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(this.exitReceiver, new IntentFilter("com.oreo.launcher.broadcast.action_exit_launcher"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.exitReceiver, new IntentFilter("com.oreo.launcher.broadcast.action_exit_launcher"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and caught exception keep a second or failed unregister from crashing.
        // Nulling the field makes later calls skip it.
        if (this.exitReceiver != null) {
            try {
                this.unregisterReceiver(this.exitReceiver);
            } catch (Exception ignored2) {
            }
            this.exitReceiver = null;
        }
    }

    public View.AccessibilityDelegate getAccessibilityDelegate() {
        return null;
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Key code 4 is the back key. When the menu is showing and the recommendation view sits in
        // a parent that is not a RecyclerView, it is removed and the press is consumed. Otherwise
        // default handling runs.
        if (i == 4 && this.getSlidingMenu().isMenuShowing()) {
            final FrameLayout menu = this.getSlidingMenu();
            if (menu != null) {
                final View viewById = menu.findViewById(2131296497);
                if (viewById != null && viewById instanceof FacebookAdRecommendView) {
                    final ViewParent parent = viewById.getParent();
                    if (parent != null && !(parent instanceof RecyclerView)) {
                        ((ViewGroup) parent).removeView(viewById);
                        return true;
                    }
                }
            }
        }
        return super.onKeyUp(i, keyEvent);
    }
}
