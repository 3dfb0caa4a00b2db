/*
 * Banner in the all-apps drawer that asks the user to make this launcher the default home app.
 * onFinishInflate does the setup in order. It fetches the host and registers the static instance,
 * then setupViews finds the children, bumps a startup counter and decides visibility and padding,
 * and applyTextColors tints the views. hideContent and showContent toggle the inner content layout
 * and use the hidden flag to skip redundant changes. Tapping close saves a preference that keeps
 * the banner hidden on later inflations and rebuilds the drawer's item list. Tapping settings
 * opens the home-app settings.
 */
package com.gardera.launcher.allapps;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.launcher.app.AllAppsHost;
import com.core.launcher.app.AllAppsHostFactory;
import com.c.m.a.allapps.DimenRes;
import com.c.m.a.allapps.LauncherIds;
import com.c.pinyin.prefs.AsyncPreferences;
import com.image.util.ImageUtils;
import com.store.launcher.launcherguide.HomeReset;

/**
 * Banner that offers to make this launcher the default home app. The last inflated or attached
 * instance is kept in a static field until it is detached from its window.
 */
public class AllAppsSetDefaultDesktopView extends FrameLayout implements View.OnClickListener {
    /**
     * Set in onFinishInflate. applyPadding and onClick read it, so neither may run before
     * inflation finishes.
     */
    public AllAppsHost allAppsHost;
    public LinearLayout contentLayout;
    public Context context;
    public RelativeLayout bodyLayout;
    public ImageView settingsIcon;
    public ImageView closeIcon;
    public ImageView appIcon;
    public TextView messageText;
    public TextView messageText3;
    public static AllAppsSetDefaultDesktopView instance;
    /**
     * Tracks whether contentLayout has been set to GONE by this class. It is reset to false on
     * inflation, so it assumes the layout starts visible.
     */
    public boolean hidden;
    /**
     * Number of times setupViews has run across launches, kept in the default shared preferences.
     * It controls whether the close button is offered.
     */
    public int startupCount;
    public String themeName;

    public AllAppsSetDefaultDesktopView(@NonNull Context context) {
        this(context, null);
    }

    public AllAppsSetDefaultDesktopView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AllAppsSetDefaultDesktopView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
    }

    public static AllAppsSetDefaultDesktopView getInstance() {
        return instance;
    }

    /**
     * Needs setupViews to have found contentLayout first. Does nothing when already hidden.
     */
    public void hideContent() {
        if (!this.hidden) {
            this.contentLayout.setVisibility(GONE);
            this.hidden = true;
        }
    }

    /**
     * Picks between normal and section dimensions based on the drawer style. The end value sets
     * contentLayout's right padding and the start value sets bodyLayout's left padding, and all
     * other sides are kept. getDimensionPixelSize rounds the value, while getDimensionPixelOffset
     * truncates it.
     */
    public void applyPadding() {
        String drawerStyle = ImageUtils.getDrawerStyle(this.allAppsHost.getContext());
        int paddingEnd = getResources().getDimensionPixelSize(DimenRes.all_apps_set_default_view_padding_end);
        int paddingStart = getResources().getDimensionPixelOffset(DimenRes.all_apps_set_default_view_padding_start);
        if (TextUtils.equals("vertical_section", drawerStyle)) {
            paddingEnd = getResources().getDimensionPixelSize(DimenRes.all_apps_set_default_view_padding_end_section);
            paddingStart = getResources().getDimensionPixelOffset(DimenRes.all_apps_set_default_view_padding_start_section);
        }
        LinearLayout linearLayout = this.contentLayout;
        linearLayout.setPadding(linearLayout.getPaddingLeft(), this.contentLayout.getPaddingTop(), paddingEnd, this.contentLayout.getPaddingBottom());
        RelativeLayout relativeLayout = this.bodyLayout;
        relativeLayout.setPadding(paddingStart, relativeLayout.getPaddingTop(), this.bodyLayout.getPaddingRight(), this.bodyLayout.getPaddingBottom());
    }

    public void showContent() {
        if (this.hidden) {
            contentLayout.setVisibility(VISIBLE);
            hidden = false;
        }
    }

    /**
     * Only the exact style "Light" gives black. Any other value, including null, gives white.
     */
    public void applyTextColors() {
        themeName = ImageUtils.getDrawerBgColorStyle(this.context);
        int color = Color.WHITE;
        if (TextUtils.equals("Light", themeName)) {
            color = Color.BLACK;
        }
        this.appIcon.setColorFilter(color);
        this.closeIcon.setColorFilter(color);
        this.messageText.setTextColor(color);
        this.messageText3.setTextColor(color);
    }

    public void setupViews() {
        this.appIcon = findViewById(LauncherIds.iv_icon);
        this.contentLayout = findViewById(LauncherIds.ll_content);
        this.bodyLayout = findViewById(LauncherIds.rl_content);
        this.settingsIcon = findViewById(LauncherIds.iv_setting);
        this.closeIcon = findViewById(LauncherIds.iv_close);
        this.messageText = findViewById(LauncherIds.tv_set_default_desktop_msg);
        this.messageText3 = findViewById(LauncherIds.tv_set_default_desktop_msg2);
        this.closeIcon.setOnClickListener(this);
        this.settingsIcon.setOnClickListener(this);
        // Reads the stored count synchronously, adds one and writes it back through
        // AsyncPreferences. For example, a stored 2 becomes 3, and since 3 < 3 is false the close
        // icon gets 0 (VISIBLE); a first run goes from 0 to 1 and gets 8 (GONE).
        this.startupCount = PreferenceManager.getDefaultSharedPreferences(this.context).getInt("pref_number_of_software_startup", 0);
        this.startupCount++;
        AsyncPreferences.getInstance(this.context).putInt(AsyncPreferences.getDefaultPreferencesName(this.context), "pref_number_of_software_startup", this.startupCount);
        // The close button is only offered from the third startup on
        this.closeIcon.setVisibility(this.startupCount < 3 ? 8 : 0);
        int orientation = this.context.getResources().getConfiguration().orientation;
        boolean showBanner = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_all_apps_show_set_default_desktop", true);
        // The banner preference defaults to true. The banner hides when the user dismissed it
        // before or when this launcher is already the default home app.
        if (!showBanner || HomeReset.isDefaultLauncher(this.context)) {
            hideContent();
        } else {
            showContent();
        }
        // Padding is applied whether the content ended up shown or hidden.
        applyPadding();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == LauncherIds.iv_setting) {
            HomeReset.openHomeSettings(this.context);
        } else if (id == LauncherIds.iv_close) {
            // Saving false means every later setupViews takes the hide branch. The apps model is
            // rebuilt after hiding so the list reflects the collapsed banner.
            AsyncPreferences.getInstance(this.context).putBoolean(AsyncPreferences.getDefaultPreferencesName(this.context), "pref_all_apps_show_set_default_desktop", false);
            hideContent();
            this.allAppsHost.getAllAppsContainer().appsModel.rebuildItems();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        instance = this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The identity check keeps an older detached banner from clearing a newer one that has
        // already registered itself.
        if (instance == this) {
            instance = null;
        }
    }

    @Override // android.view.View
    public void onFinishInflate() {
        super.onFinishInflate();
        this.allAppsHost = AllAppsHostFactory.get(getContext());
        instance = this;
        this.hidden = false;
        setupViews();
        applyTextColors();
    }
}
