/*
 * Supplies the app drawer's RecyclerView with cells built from the AppListController's item list:
 * count, view type and column span are all read from model.items, so that list must match what the
 * adapter was last notified about. View types are single bits, so a group of types is tested with
 * one mask. Views are inflated per type in onCreateViewHolder and filled in onBindViewHolder, and
 * icon rows are hooked into a spring helper on attach and released on detach. SectionDecoration
 * draws section titles and icons beside the grid, and AppsGridLayoutManager adjusts accessibility
 * rows and indices so rows that are not apps are skipped. Sizes, paints and colors are worked out
 * once in the constructor.
 */
package com.gardera.launcher.allapps;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.accessibility.AccessibilityEventCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityRecordCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.image.util.ImageUtils;
import com.c.pinyin.prefs.AsyncPreferences;
import com.app.pinyin.common.ViewUtils;
import com.core.launcher.app.AllAppsHostFactory;
import com.core.launcher.app.AppInfo;
import com.core.launcher.app.AppInfoWrapper;
import com.welrovan.home.ui.GridLayoutProvider;
import com.c.m.a.allapps.AppListController;
import com.c.m.a.allapps.ColorRes;
import com.c.m.a.allapps.DimenRes;
import com.c.m.a.allapps.DrawableRes;
import com.c.m.a.allapps.LauncherIds;
import com.c.m.a.allapps.LauncherStrings;
import com.c.m.a.allapps.LayoutRes;
import com.c.m.a.allapps.SelectionController;
import com.welrovan.home.ui.spring.SpringFlingHelper;
import com.gardera.launcher.BubbleTextView;

import java.util.HashMap;
import java.util.List;

/**
 * The grid based adapter of all the applications.
 */
public class AllAppsGridAdapter extends RecyclerView.Adapter {
    // A normal icon
    private static final int VIEW_TYPE_ALL_APPS_ICON = 1 << 1;
    // An icon in the recent apps section
    private static final int VIEW_TYPE_RECENT_APP_ICON = 1 << 2;
    // The message shown while all apps are loading
    private static final int VIEW_TYPE_ALL_APPS_LOADING_MESSAGE = 1 << 3;
    /**
     * Each view type is a distinct power of two, so a combined mask such as ICON | RECENT_APP_ICON
     * is tested with a single AND in matchesTypeMask; a new type needs a bit that no other type
     * uses.
     */
    private static final int VIEW_TYPE_SEARCH_MARKET = 1 << 4;
    private static final int VIEW_TYPE_ALL_APPS_DIVIDER = 1 << 5;
    private static final int VIEW_TYPE_RECENT_APPS_DIVIDER = 1 << 6;
    private static final int VIEW_TYPE_DISCOVERY_LOADING_DIVIDER = 1 << 7;
    private static final int VIEW_TYPE_EMPTY_SEARCH = 1 << 8;
    private static final int VIEW_TYPE_APPS_LOADING_DIVIDER = 1 << 10;
    private static final int VIEW_TYPE_SET_DEFAULT_DESKTOP = 1 << 11;
    private static final int VIEW_TYPE_SET_DEFAULT_DESKTOP_DIVIDER = 1 << 12;
    private static final int VIEW_TYPE_ALL_APPS_SECTION_DIVIDER = 1 << 13;
    public final LayoutInflater inflater;
    public final AppListController model;
    public final GridLayoutManager layoutManager;
    /**
     * Gives icons one column and every other item the full row width, so each item that is not an
     * icon sits on a row of its own.
     */
    public final ColumnSpanLookup spanSizeLookup;
    public final String gridStyle;
    /**
     * Decoded the first time a newly installed app is bound and then shared by every such icon.
     */
    public Bitmap newInstalledIcon;
    /**
     * Attaches a vertical spring to icon and recent-divider cells while they are on screen;
     * SpringAnimatorCallback sets how far and how stiffly each one moves.
     */
    public SpringFlingHelper<AppViewHolder> itemAnimator;
    public final Paint sectionPaint;
    public final Context context;
    public final View.OnClickListener clickListener;
    public final View.OnLongClickListener longClickListener;
    /**
     * Read by the span lookup, the spring setup and all three decoration passes; it starts at 0,
     * and while it is 0 the decoration draws nothing.
     */
    public int numColumns;
    /**
     * Any listener assigned here must also be a SelectionController, because onBindViewHolder
     * casts it to that type.
     */
    public AllAppsGridAdapter.AdapterListener listener;
    public TextView loadingText;
    public final SectionDecoration decoration;
    /**
     * Height of the icon plus its label, used to centre that block inside a cell of itemHeight.
     */
    public int sectionHeight;
    /**
     * Fixed height given to every icon cell when it is created.
     */
    public int itemHeight;
    public int iconSize;
    public int sectionTextPadding;
    public String themeName;
    public int sectionTextColor;
    public final Paint highlightPaint;
    /**
     * Read in onCreateViewHolder for the icon scale, and in the constructor for the text color.
     */
    public GridLayoutProvider deviceProfile;
    /**
     * When null, the search-market row is hidden; its click handler reads this field at click
     * time, so a later change takes effect without rebinding.
     */
    public Intent marketIntent;
    public TextView searchMarketText;
    public String loadingMessage;
    public Typeface typeface;
    public int typefaceStyle;
    public int textColor;
    /**
     * Field initializers run before the constructor body, so this value is already 6 when
     * itemHeight is derived from it.
     */
    public int defaultColumns = 6;
    public View.OnFocusChangeListener focusChangeListener;
    /**
     * Holds the drawer's main color, or transparent when that color is -1.
     */
    public final Paint backgroundPaint;

    public AllAppsGridAdapter(Context context, AppListController model,
                              View.OnClickListener clickListener,
                              View.OnLongClickListener longClickListener) {
        // Strings, dimensions and colors below all come from this one Resources instance.
        Resources res = context.getResources();
        this.context = context;
        this.model = model;
        this.loadingMessage = res.getString(LauncherStrings.all_apps_loading_message);

        // The lookup is installed before the manager lays out anything, so every row already gets
        // the right span.
        spanSizeLookup = new ColumnSpanLookup();
        layoutManager = new AppsGridLayoutManager(context);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.gridStyle = ImageUtils.getDrawerStyle(context);

        GridLayoutProvider deviceProfile = AllAppsHostFactory.get(context).getGridLayout();

        // The longer screen side is used, so the height is the same in either orientation; for
        // example, a 1080 x 2340 screen with a 150 px search bar gives (2340 - 150) / 6 = 365 px.
        itemHeight = (Math.max(res.getDisplayMetrics().heightPixels,
                res.getDisplayMetrics().widthPixels)
                - res.getDimensionPixelSize(DimenRes.all_apps_search_bar_height)) / defaultColumns;

        // Icon height plus drawable padding plus label height, truncated to int; for example, a
        // 150 px icon at scale 1.0, 10 px padding and 40 px text at scale 1.0 give 200.
        sectionHeight = (int) (deviceProfile.iconSizePx * deviceProfile.iconScale
                + deviceProfile.iconDrawablePaddingPx + deviceProfile.iconTextSizePx * deviceProfile.iconTextScale);
        iconSize = (int) (deviceProfile.iconSizePx * deviceProfile.iconScale);

        themeName = ImageUtils.getDrawerBgColorStyle(context);
        TextUtils.equals("Light", themeName);

        if (TextUtils.equals(gridStyle, "vertical")) {
            context.getResources().getDimensionPixelSize(DimenRes.all_apps_grid_view_start_margin_with_sections);
        }
        res.getDimensionPixelSize(DimenRes.all_apps_grid_section_y_offset);
        sectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Section titles use this paint; its color is set again on each draw pass from
        // sectionTextColor.
        sectionPaint.setTextSize(res.getDimensionPixelSize(DimenRes.all_apps_grid_section_text_size));
        // Measured from the section text size and later added, divided by four, to the title
        // baseline.
        sectionTextPadding = ViewUtils.measureTextHeight(res.getDimensionPixelSize(DimenRes.all_apps_grid_section_text_size));
        themeName = ImageUtils.getDrawerBgColorStyle(context);

        // Titles and section icons are drawn black on the Light drawer background and white on
        // every other.
        if (TextUtils.equals("Light", themeName)) {
            sectionTextColor = Color.BLACK;
        } else {
            sectionTextColor = Color.WHITE;
        }
        decoration = new SectionDecoration();

        int mainColor;
        // With color mode on, the stored drawer color is used (black if none is stored); with it
        // off, the color is white.
        if (AsyncPreferences.getInstance(context).getBoolean(AsyncPreferences.getDefaultPreferencesName(context), "pref_enable_color_mode", false)) {
            mainColor = AsyncPreferences.getInstance(context).getInt(AsyncPreferences.getDefaultPreferencesName(context), "pref_drawer_main_color", Color.BLACK);
        } else {
            mainColor = Color.WHITE;
        }

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStrokeWidth(1f);
        // Color.WHITE equals -1, so with color mode off, or with white stored, the highlight comes
        // from the theme's control highlight color instead.
        if (mainColor != -1) {
            highlightPaint.setColor(mainColor);
        } else {
            if (TextUtils.equals(themeName, "Light") || TextUtils.equals(themeName, "Black")) {
                highlightPaint.setColor(res.getColor(ColorRes.colorLightControlHighlight));
            } else {
                highlightPaint.setColor(res.getColor(ColorRes.colorControlHighlight));
            }
        }
        // Set after the color, so it replaces whatever alpha the chosen color had.
        highlightPaint.setAlpha(200);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStrokeWidth(1f);
        if (mainColor != -1) {
            backgroundPaint.setColor(mainColor);
        } else {
            backgroundPaint.setColor(Color.TRANSPARENT);
        }
        // The callback reads numColumns and the model each time a spring is configured, not when
        // the helper is built.
        itemAnimator = new SpringFlingHelper<AppViewHolder>(0, new SpringAnimatorCallback());

        this.deviceProfile = deviceProfile;
        // Icon labels and the loading message are drawn in the host's all-apps text color.
        if (deviceProfile != null) {
            textColor = deviceProfile.allAppsTextColor;
        }
    }

    /**
     * The count always equals the model's list size, so any change to that list must be followed
     * by an adapter notification.
     */
    @Override
    public int getItemCount() {
        return model.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return model.items.get(position).type;
    }

    /**
     * Fills a cell according to its type; the cell may be recycled from another item of the same
     * type, so each branch resets what it changes.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appholder = (AppViewHolder) holder;
        switch (appholder.getItemViewType()) {
            case AllAppsGridAdapter.VIEW_TYPE_RECENT_APPS_DIVIDER:
            case AllAppsGridAdapter.VIEW_TYPE_EMPTY_SEARCH:
                break;
            // The market row is shown only while a market intent is set.
            case AllAppsGridAdapter.VIEW_TYPE_SEARCH_MARKET:
                TextView searchMarketTextView = (TextView) appholder.itemView;
                if (marketIntent != null) {
                    searchMarketTextView.setVisibility(View.VISIBLE);
                } else {
                    searchMarketTextView.setVisibility(View.GONE);
                }
                break;
            // This divider always shows its loaded state: the progress bar is hidden and the
            // divider is shown.
            case AllAppsGridAdapter.VIEW_TYPE_DISCOVERY_LOADING_DIVIDER:
                model.hasPrivateApps();
                model.hasPrivateApps();
                appholder.itemView.findViewById(LauncherIds.loadingProgressBar).setVisibility(View.GONE);
                appholder.itemView.findViewById(LauncherIds.loadedDivider).setVisibility(View.VISIBLE);
                break;
            case AllAppsGridAdapter.VIEW_TYPE_ALL_APPS_ICON:
            case AllAppsGridAdapter.VIEW_TYPE_RECENT_APP_ICON:
                AppListController.ListItem item = model.items.get(position);
                AppInfo info = item.app;
                BubbleTextView icon = (BubbleTextView) appholder.itemView;
                // Wrapped entries lose their click, long-click and key listeners first; only
                // status 101 puts click, long-click and focus listeners back, so wrapped apps with
                // any other status do not respond to clicks or long presses.
                if (info instanceof AppInfoWrapper) {
                    AppInfoWrapper appInfo = (AppInfoWrapper) info;
                    icon.setOnClickListener(null);
                    icon.setOnLongClickListener(null);
                    icon.setOnKeyListener(null);
                    // 101 marks a newly installed app
                    if (appInfo.status == 101) {
                        // Decoded lazily so the bitmap is only loaded once a new install is
                        // actually shown.
                        if (newInstalledIcon == null) {
                            newInstalledIcon = BitmapFactory.decodeResource(context.getResources(),
                                    DrawableRes.ic_app_new_installed);
                        }
                        icon.setBadgeBitmap(newInstalledIcon);
                        icon.applyFromAppInfo(appInfo);
                        icon.setOnClickListener(clickListener);
                        icon.setOnLongClickListener(longClickListener);
                        icon.setOnFocusChangeListener(focusChangeListener);
                    } else {
                        icon.applyFromAppInfo(appInfo);
                        icon.setBadgeBitmap(null);
                    }
                } else {
                    // The badge is cleared because a recycled cell may still carry the new-install
                    // badge from an earlier item.
                    icon.setBadgeBitmap(null);
                    icon.setOnClickListener(clickListener);
                    icon.setOnLongClickListener(longClickListener);
                    icon.setOnFocusChangeListener(focusChangeListener);
                    icon.applyFromAppInfo(info);
                }
                // Set after applyFromAppInfo so the host's text color is the one that remains.
                icon.setTextColor(textColor);
                break;
            case AllAppsGridAdapter.VIEW_TYPE_ALL_APPS_LOADING_MESSAGE:
                // Keeps a reference to the most recently bound loading-message view.
                loadingText = (TextView) appholder.itemView;
                loadingText.setText(loadingMessage);
                // Centred when a filter has no results, otherwise aligned to the start edge and
                // centred vertically.
                if (model.hasNoFilterResults()) {
                    loadingText.setGravity(Gravity.CENTER);
                } else {
                    loadingText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
                loadingText.setTextColor(textColor);
                break;
            case AllAppsGridAdapter.VIEW_TYPE_SET_DEFAULT_DESKTOP:
                AllAppsSetDefaultDesktopView view = (AllAppsSetDefaultDesktopView) appholder.itemView;
                View imageView = view.findViewById(LauncherIds.iv_icon);
                // When dividers are shown, SectionDecoration draws the set-default icon beside the
                // row, so the view's own image is hidden to avoid drawing it twice.
                if (model.showDividers) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
                view.applyPadding();
                break;
            case AllAppsGridAdapter.VIEW_TYPE_ALL_APPS_DIVIDER:
                ((ImageView) appholder.itemView).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // While a key press is pending or a tag is selected, each bound holder is recorded so the
        // selection controller can reach it.
        if (listener != null) {
            SelectionController c = (SelectionController) listener;
            if (c.pendingKeys[0] != null || c.selectedTag != null) {
                c.boundHolders.add(appholder);
            }
        }
    }

    /**
     * Only the icon types and the recent-apps divider take part in the spring motion; the mask is
     * the same one used on detach.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        AppViewHolder appholder = (AppViewHolder) holder;
        if (matchesTypeMask(appholder.getItemViewType(),
                VIEW_TYPE_ALL_APPS_ICON | VIEW_TYPE_RECENT_APP_ICON | VIEW_TYPE_RECENT_APPS_DIVIDER)) {
            itemAnimator.attachSpring(appholder.itemView, appholder);
        }
    }

    /**
     * Uses the same mask as attach, so each spring that was attached is released when its view
     * leaves the window.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        AppViewHolder appholder = (AppViewHolder) holder;
        if (matchesTypeMask(appholder.getItemViewType(),
                VIEW_TYPE_ALL_APPS_ICON | VIEW_TYPE_RECENT_APP_ICON | VIEW_TYPE_RECENT_APPS_DIVIDER)) {
            itemAnimator.detachSpring(appholder.itemView);
        }
    }

    /**
     * True for normal icons and recent-app icons; the span lookup uses it to give them a single
     * column.
     */
    public static boolean isIconType(int viewType) {
        return matchesTypeMask(viewType,
                AllAppsGridAdapter.VIEW_TYPE_ALL_APPS_ICON
                        | AllAppsGridAdapter.VIEW_TYPE_RECENT_APP_ICON);
    }

    /**
     * True when any bit is shared: RECENT_APP_ICON (4) against the mask 2 | 4 = 6 gives 4, which
     * is true; ALL_APPS_DIVIDER (32) against 6 gives 0, which is false.
     */
    public static boolean matchesTypeMask(int type, int typeMask) {
        return (type & typeMask) != 0;
    }

    /**
     * Creates a view for each view type; the listeners and typeface are applied here once, and
     * onBindViewHolder fills in the per-item content later.
     */
    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case AllAppsGridAdapter.VIEW_TYPE_ALL_APPS_ICON:
            case AllAppsGridAdapter.VIEW_TYPE_RECENT_APP_ICON:
                BubbleTextView icon = (BubbleTextView) inflater.inflate(
                        LayoutRes.all_apps_icon, parent, false);
                icon.setOnClickListener(clickListener);
                icon.setOnLongClickListener(longClickListener);
                // Uses the system long-press timeout so a long press on an icon feels the same as
                // on other views.
                icon.setLongPressTimeout(ViewConfiguration.getLongPressTimeout());
                icon.setOnFocusChangeListener(focusChangeListener);

                icon.setIconScale(deviceProfile.iconScale);
                // Every icon cell gets the same height, which the decoration's offsets assume when
                // they place titles and icons.
                icon.getLayoutParams().height = itemHeight;
                if (typeface != null) {
                    icon.setTypeface(typeface, typefaceStyle);
                }
                return new AppViewHolder(icon);
            case AllAppsGridAdapter.VIEW_TYPE_ALL_APPS_LOADING_MESSAGE:
            // The loading message and the empty-search message share one layout; only the loading
            // type gets text in onBindViewHolder.
            case AllAppsGridAdapter.VIEW_TYPE_EMPTY_SEARCH:
                TextView emptyViewText = (TextView) inflater.inflate(
                        LayoutRes.all_apps_empty_search, parent, false);
                if (typeface != null) {
                    emptyViewText.setTypeface(typeface, typefaceStyle);
                }
                return new AppViewHolder(emptyViewText);
            case AllAppsGridAdapter.VIEW_TYPE_SEARCH_MARKET:
                View searchMarketView = inflater.inflate(LayoutRes.all_apps_search_market,
                        parent, false);
                // Keeps the text view of the most recently created market row.
                searchMarketText = searchMarketView.findViewById(LauncherIds.search_market_text);
                searchMarketText.setTextColor(context.getResources().getColor(
                        ColorRes.all_apps_search_text));
                if (typeface != null) {
                    searchMarketText.setTypeface(typeface, typefaceStyle);
                }
                // Launches marketIntent through the host when the market row is clicked.
                searchMarketView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AllAppsHostFactory.get(context).launchApp(view, marketIntent, null);
                    }
                });
                return new AppViewHolder(searchMarketView);
            case AllAppsGridAdapter.VIEW_TYPE_ALL_APPS_DIVIDER:
                return new AppViewHolder(inflater.inflate(LayoutRes.all_apps_divider, parent,
                        false));
            case AllAppsGridAdapter.VIEW_TYPE_RECENT_APPS_DIVIDER:
                return new AppViewHolder(inflater.inflate(LayoutRes.all_apps_recent_apps_divider,
                        parent, false));
            case AllAppsGridAdapter.VIEW_TYPE_DISCOVERY_LOADING_DIVIDER: {
                final View discoveryView = inflater.inflate(LayoutRes.all_apps_discovery_loading_divider, parent, false);
                return new AppViewHolder(discoveryView);
            }
            case AllAppsGridAdapter.VIEW_TYPE_APPS_LOADING_DIVIDER:
                // A bare empty View; onDrawOver treats an icon that follows this item as the start
                // of a section whose header it draws.
                return new AppViewHolder(new View(parent.getContext()));
            case VIEW_TYPE_SET_DEFAULT_DESKTOP: {
                AllAppsSetDefaultDesktopView setDefaultDesktopView = (AllAppsSetDefaultDesktopView) inflater.inflate(
                        LayoutRes.all_apps_set_default_desktop, parent, false);
                return new AppViewHolder(setDefaultDesktopView);
            }
            case VIEW_TYPE_SET_DEFAULT_DESKTOP_DIVIDER:
                return new AppViewHolder(inflater.inflate(LayoutRes.all_apps_set_default_desktop_divider,
                        parent, false));
            case VIEW_TYPE_ALL_APPS_SECTION_DIVIDER:
                final View section_divider = inflater.inflate(LayoutRes.all_apps_section_divider, parent, false);
                return new AppViewHolder(section_divider);
            default:
                // Any type that is not listed above is rejected here rather than being bound to
                // the wrong view.
                throw new RuntimeException("Unexpected view type");
        }
    }

    /**
     * Returning true lets RecyclerView recycle the holder even though its view still has transient
     * state.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        AppViewHolder appholder = (AppViewHolder) holder;

        return true;
    }

    /**
     * A bare type for the adapter's listener; onBindViewHolder expects the object behind it to be
     * a SelectionController.
     */
    public interface AdapterListener {
    }

    /**
     * ViewHolder for each item in the grid.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {

        public AppViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Look up for the column span of grid view items.
     */
    public class ColumnSpanLookup extends GridLayoutManager.SpanSizeLookup {

        /**
         * With caching on, span indices are reused until invalidateSpanIndexCache is called, so
         * the cache must be invalidated when the items or numColumns change.
         */
        public ColumnSpanLookup() {
            setSpanIndexCacheEnabled(true);
        }

        /**
         * With numColumns at 5, an icon spans 1 column and a divider or message spans all 5.
         */
        @Override
        public int getSpanSize(int position) {
            if (isIconType(model.items.get(position).type)) {
                return 1;
            } else {
                // Items that are not icons span the full width
                return numColumns;
            }
        }
    }

    public class SpringAnimatorCallback implements SpringFlingHelper.SpringAdapter<AppViewHolder> {

        /**
         * The spring animates translationY and rests at 0, so the view always settles at its
         * laid-out position.
         */
        @Override
        public SpringAnimation createSpringAnimation(Object holder) {
            AppViewHolder viewHolder = (AppViewHolder) holder;
            final View view = viewHolder.itemView;
            SpringAnimation springAnim =
                    new SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, 0f);
            final SpringForce spring = new SpringForce(0);
            springAnim.setSpring(spring);
            return springAnim;
        }

        /**
         * Maps the adapter position onto a full grid before taking the row and column; with 5
         * columns and 3 suggestions, position 4 becomes 4 + (5 - 3) - 1 = 5, which is row 1,
         * column 0; with no suggestions, position 2 becomes 7, which is row 1, column 2.
         */
        @Override
        public void configureSpring(SpringAnimation spring, Object holder) {
            AppViewHolder vh = (AppViewHolder) holder;
            int predictiveCount = Math.min(numColumns, model.suggestions.size());
            int pos = vh.getAdapterPosition();
            if (pos >= predictiveCount) {
                pos += (numColumns - predictiveCount) - (predictiveCount == 0 ? 0 : 1);
            }
            int numPerRow = numColumns;
            int col = pos % numPerRow;
            int row = pos / numPerRow;
            // Rows in the lower half are measured from the last row, so both ends of the list get
            // small values; with 10 rows, row 7 becomes |9 - 7| = 2, while row 3 stays 3.
            int lastRowIndex = model.rowCount - 1;
            final int effectiveRow = (row > lastRowIndex / 2) ?
                    Math.abs(lastRowIndex - row) : row;

            applyItemSpring(spring, effectiveRow, col);
        }

        /**
         * Rows further from the nearest end and columns further from the centre get a wider range
         * of travel, and lower rows also get a softer spring.
         */
        public final void applyItemSpring(SpringAnimation anim, int row, int col) {
            float initialDelay = (row + 1) * 0.5f;
            float additionalDelay = 0;
            int centerIndex = numColumns / 2;
            int sideOffset = (int) Math.abs(col - centerIndex);
            // With an even column count the left half is shifted by one so the two sides match;
            // with 4 columns, column 0 and column 3 both end up with an offset of 1.
            if (numColumns % 2 == 0 && col < centerIndex) {
                sideOffset -= 1;
            }
            // The column closest to the centre adds 0.2 and each column further out adds 0.1; with
            // 5 columns, column 4 has an offset of 2, which gives 0.1 + 0.2 = 0.3.
            while (sideOffset > 0) {
                float increment = sideOffset == 1 ? 0.2f : 0.1f;
                additionalDelay += increment;
                sideOffset -= 1;
            }
            float totalTime = initialDelay + additionalDelay;
            // Stiffness drops by 50 per row and is clamped to 580..900; row 2 gives 800, and row 7
            // would give 550, which is raised to 580.
            float stiffness = 900 - row * 50f;
            stiffness = ViewUtils.clampFloat(stiffness, 580, 900);

            // The bounds allow 100 px of travel per unit of totalTime; for row 2, column 4 with 5
            // columns, totalTime is 1.5 + 0.3 = 1.8, so the range is -180 to 180 px, with a
            // damping ratio of 0.55.
            anim.setMinValue(-100f * totalTime)
                    .setMaxValue(100f * totalTime)
                    .getSpring()
                    .setStiffness(stiffness)
                    .setDampingRatio(.55f);
        }
    }

    /**
     * Draws section titles and icons to the left of the grid, under the items in onDraw and as
     * headers that stay at the top in onDrawOver.
     */
    public class SectionDecoration extends RecyclerView.ItemDecoration {
        public int iconTopOffset;
        public int sectionTextBaseline;
        public Bitmap setDefaultIcon;
        public Bitmap recentSectionIcon;

        /**
         * Reads itemHeight, sectionHeight, iconSize and sectionTextPadding, so it has to be built
         * after the adapter constructor has set them, as it is.
         */
        public SectionDecoration() {
            new HashMap<>();
            new Rect();
            recentSectionIcon = BitmapFactory.decodeResource(context.getResources(),
                    DrawableRes.ic_drawer_recent_section);
            setDefaultIcon = BitmapFactory.decodeResource(context.getResources(),
                    DrawableRes.all_apps_set_default_desktop_icon);
            // Each icon is scaled to a width of 16 dp; a 96 px bitmap with a 48 px target is
            // scaled by 0.5.
            float scale = (float) ViewUtils.dpToPixels(16,
                    context.getResources().getDisplayMetrics())
                    / recentSectionIcon.getWidth();
            recentSectionIcon = ImageUtils.scaleBitmap(recentSectionIcon, scale);
            scale = (float) ViewUtils.dpToPixels(16,
                    context.getResources().getDisplayMetrics())
                    / setDefaultIcon.getWidth();
            setDefaultIcon = ImageUtils.scaleBitmap(setDefaultIcon, scale);
            // Centres the icon-and-label block in the cell; a 365 px cell with a 200 px block
            // gives 82, and with a 150 px icon and 40 px padding the baseline is 82 + 75 + 10 =
            // 167.
            iconTopOffset = (itemHeight - sectionHeight) / 2;
            sectionTextBaseline = iconTopOffset + (iconSize / 2) + sectionTextPadding / 4;
        }

        /**
         * In every path outRect keeps the offsets set by the base implementation, so the
         * decoration adds no space around items.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (model.isFiltering() || numColumns == 0 || !model.showDividers) {
                return;
            }
            List<AppListController.ListItem> items = model.items;
            int position = 0;
            if (view instanceof BubbleTextView) {
                position = parent.getChildAdapterPosition(view);
                // Views that are being added or removed can report an adapter position that is not
                // in the list.
                if (position < 0 || position >= items.size()) {
                    return;
                }

                AppListController.ListItem item = items.get(position);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (model.isFiltering() || numColumns == 0 || !model.showDividers) {
                return;
            }
            List<AppListController.ListItem> items = model.items;
            Resources resources = parent.getResources();
            int childCount = parent.getChildCount();
            int scrollBarWidth = parent.getLeft();
            int sectionX = scrollBarWidth
                    + resources.getDimensionPixelSize(DimenRes.all_apps_section_left);
            int scrollBarLeft = parent.getWidth();
            int scrollBarRight = parent.getRight();
            // The color is set on each pass so the title paint follows sectionTextColor.
            sectionPaint.setColor(sectionTextColor);
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (child instanceof AllAppsSetDefaultDesktopView
                        && child.getVisibility() == View.VISIBLE) {
                    int position = parent.getChildAdapterPosition(child);
                    if (position < 0 || position >= items.size()) {
                        // The break stops the pass, so no child after one without a valid position
                        // is drawn.
                        break;
                    }
                    AppListController.ListItem item = items.get(position);
                    if (setDefaultIcon != null && !setDefaultIcon.isRecycled()) {
                        int iconWidth = setDefaultIcon.getWidth();
                        int iconHeight = setDefaultIcon.getHeight();
                        themeName = ImageUtils.getDrawerBgColorStyle(context);

                        Paint paint = new Paint();
                        // The bottom of the icon sits at two thirds of the row's height.
                        int y = child.getTop() + child.getHeight() * 2 / 3 - iconHeight;
                        // SRC_IN keeps the bitmap's alpha but replaces its colors with the section
                        // text color.
                        ColorFilter filter =
                                new PorterDuffColorFilter(sectionTextColor, PorterDuff.Mode.SRC_IN);
                        paint.setColorFilter(filter);
                        c.drawBitmap(setDefaultIcon, sectionX, y, paint);
                    }
                } else if (child instanceof BubbleTextView) {
                    int position = parent.getChildAdapterPosition(child);
                    if (position < 0 || position >= items.size()) {
                        break;
                    }
                    AppListController.ListItem item = items.get(position);
                    if (item.type == VIEW_TYPE_RECENT_APP_ICON) {
                        // Only the first recent app carries sectionOrder 0, so the recent section
                        // gets a single icon.
                        if (item.sectionOrder == 0) {
                            if (recentSectionIcon != null && !recentSectionIcon.isRecycled()) {
                                int iconWidth = recentSectionIcon.getWidth();
                                int iconHeight = recentSectionIcon.getHeight();
                                themeName = ImageUtils.getDrawerBgColorStyle(context);

                                Paint paint = new Paint();
                                // Centres the icon vertically over the area where the app icon is
                                // drawn.
                                int y = child.getTop() + iconTopOffset + (iconSize - iconHeight) / 2;
                                ColorFilter filter =
                                        new PorterDuffColorFilter(sectionTextColor, PorterDuff.Mode.SRC_IN);
                                paint.setColorFilter(filter);
                                c.drawBitmap(recentSectionIcon, sectionX, y, paint);
                            }
                        }
                    } else if (item.type == VIEW_TYPE_ALL_APPS_ICON
                            && item.sectionOrder == 0) {
                        final String sectionName = item.title;
                        final int y = child.getTop() + sectionTextBaseline;
                        // This holds only while the child's top is at or below the list's top, so
                        // a title is not drawn for a row that has started scrolling off.
                        if (y >= sectionTextBaseline) {
                            c.drawText(sectionName, sectionX, y, sectionPaint);
                        }
                    }
                }
            }
        }

        /**
         * Draws the header of the section at the top of the list over the items and keeps it
         * pinned at the baseline until the next row starts a different title, which then pushes it
         * up.
         */
        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
            if (model.isFiltering() || numColumns == 0 || !model.showDividers) {
                return;
            }
            final int childCount = parent.getChildCount();
            List<AppListController.ListItem> items = model.items;
            Resources resources = parent.getResources();
            int scrollBarWidth = parent.getLeft();
            int sectionX = scrollBarWidth
                    + resources.getDimensionPixelSize(DimenRes.all_apps_section_left);
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final AllAppsGridAdapter.AppViewHolder holder =
                        (AllAppsGridAdapter.AppViewHolder) parent.getChildViewHolder(child);
                final GridLayoutManager.LayoutParams rlp = (GridLayoutManager.LayoutParams) child.getLayoutParams();
                // Children that are animating out after removal are skipped.
                if (!rlp.isItemRemoved() && holder != null) {
                    int position = holder.getPosition();
                    if (position >= 0 && position < items.size()) {

                        // Section headers start at the first child or at an icon that follows a spacer item
                        boolean drawSectionHeader = false;
                        position = holder.getPosition();
                        AppListController.ListItem item = items.get(position);
                        if (item.type == VIEW_TYPE_ALL_APPS_ICON) {
                            // The first visible child starts a header only if it is an app icon;
                            // after that, only an icon that follows an apps-loading divider does.
                            if (i == 0) {
                                drawSectionHeader = true;
                            } else {
                                item = items.get(position - 1);
                                if (item.type == VIEW_TYPE_APPS_LOADING_DIVIDER) {
                                    drawSectionHeader = true;
                                }
                            }
                        }
                        if (drawSectionHeader) {
                            int pos = parent.getChildAdapterPosition(child);
                            if (pos < 0 || pos >= items.size()) {
                                break;
                            }
                            item = items.get(pos);
                            AppListController.SectionState section = item.section;
                            String sectionName = item.title;
                            int sIndex = item.sectionOrder;
                            // Walks the section from this child onward; an item with the same
                            // title as the header is skipped, and each new title is drawn at the
                            // same child's y.
                            for (int sly = sIndex; sly < section.itemCount; sly++) {
                                AppListController.ListItem nItem = items.get(pos);
                                final String nsectionName = nItem.title;
                                if (nItem.section != section) {
                                    break;
                                }
                                if (sly > item.sectionOrder && nsectionName.equals(sectionName)) {
                                    pos++;
                                    continue;
                                }
                                final int y = child.getTop() + sectionTextBaseline;
                                AppListController.ListItem fnItem = items.get(pos);
                                int fsIndex = fnItem.sectionOrder;
                                // Finds the first item of the next row, clamped to the last index;
                                // with 5 columns, pos 12 and sectionOrder 7 this gives 12 + (5 -
                                // 2) = 15.
                                int fgIndex = Math.min(items.size() - 1, pos +
                                        (numColumns - (fsIndex % numColumns)));
                                final String fsectionName = items.get(fgIndex).title;
                                // If the next row has a different title, the header follows its
                                // row upward instead of staying at the baseline.
                                boolean isLastSection = !nsectionName.equals(fsectionName);
                                c.drawText(nsectionName, sectionX, isLastSection
                                        ? y
                                        : Math.max(sectionTextBaseline, y), sectionPaint);
                                sectionName = nsectionName;
                                pos++;
                            }
                            // Skips the children that the walk has already covered; sectionOrder 2
                            // in a 10-item section advances i by 8.
                            i += section.itemCount - item.sectionOrder;
                        }
                    }
                }
            }
        }
    }

    /**
     * A GridLayoutManager that leaves items which are not apps out of its accessibility values.
     */
    public class AppsGridLayoutManager extends GridLayoutManager {

        /**
         * Starts with one span, vertical and not reversed; the span count has to be raised
         * elsewhere before the grid shows more than one column.
         */
        public AppsGridLayoutManager(Context context) {
            super(context, 1, GridLayoutManager.VERTICAL, false);
        }

        /**
         * Leaves items which are not apps out of the row count.
         */
        @Override
        public int getRowCountForAccessibility(RecyclerView.Recycler recycler,
                                               RecyclerView.State state) {
            // Each item that is not an app spans a full row, so subtracting how many such items
            // there are removes exactly those rows from the count.
            int rowCount = super.getRowCountForAccessibility(recycler, state);
            return rowCount - countNonSectionItems(model.items.size() - 1);
        }

        /**
         * Reports the number of visible apps and shifts the from/to item index so that items
         * which are not apps are not counted.
         */
        @Override
        public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(event);
            final AccessibilityRecordCompat record = AccessibilityEventCompat.asRecord(event);
            // The count is the number of visible apps, and each index is lowered by the items that
            // are not apps up to it; for example, a from-index of 12 with 2 such items before it
            // becomes 10.
            record.setItemCount(model.visibleApps.size());
            record.setFromIndex(Math.max(0, record.getFromIndex()
                    - countNonSectionItems(record.getFromIndex())));
            record.setToIndex(Math.max(0, record.getToIndex()
                    - countNonSectionItems(record.getToIndex())));
        }

        /**
         * Counts the items that are not apps, from the start of the list up to the smaller of the
         * given position and the last item.
         */
        public final int countNonSectionItems(int toPosition) {
            int offset = 0;
            List<AppListController.ListItem> items = model.items;
            int end = Math.min(toPosition, items.size() - 1);
            for (int i = 0; i <= end; i++) {
                AppListController.ListItem item = items.get(i);
                if (!matchesTypeMask(item.type,
                        AllAppsGridAdapter.VIEW_TYPE_ALL_APPS_ICON
                                | AllAppsGridAdapter.VIEW_TYPE_RECENT_APP_ICON
                                | AllAppsGridAdapter.VIEW_TYPE_EMPTY_SEARCH)) {
                    offset += 1;
                }
            }
            return offset;
        }


        /**
         * Shifts the row index of each item so that items which are not apps are skipped.
         */
        @Override
        public void onInitializeAccessibilityNodeInfoForItem(RecyclerView.Recycler recycler,
                                                             RecyclerView.State state, final View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfoForItem(recycler, state, host, info);

            ViewGroup.LayoutParams lp = host.getLayoutParams();
            AccessibilityNodeInfoCompat.CollectionItemInfoCompat cic = info
                    .getCollectionItemInfo();
            if (lp instanceof GridLayoutManager.LayoutParams && cic != null) {
                GridLayoutManager.LayoutParams glp = (GridLayoutManager.LayoutParams) lp;
                // The row the base class reports is lowered by the number of items that are not
                // apps up to this item's layout position, so rows that are not apps are left out
                // of the numbering.
                final int effectiveRow = cic.getRowIndex() - countNonSectionItems(glp.getViewLayoutPosition());
                AccessibilityNodeInfoCompat.CollectionItemInfoCompat newItemInfo =
                        AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(effectiveRow,
                                cic.getRowSpan(), cic.getColumnIndex(), cic.getColumnSpan(),
                                cic.isHeading(), cic.isSelected());
                info.setCollectionItemInfo(newItemInfo);
            }
        }
    }
}
