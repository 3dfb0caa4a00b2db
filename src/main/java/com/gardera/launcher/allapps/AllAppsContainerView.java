/*
 * Hosts the all-apps drawer, showing the app list either as a vertical RecyclerView grid or as a
 * horizontal paged view, picked from the drawer style setting when the view is constructed. The
 * constructor builds the list model and grid adapter, then reuses the adapter's layout manager,
 * decoration and spring helper. onFinishInflate finds the child views, shows the container that
 * matches the style and connects the search handler and the letter ruler. A ruler pick scrolls to
 * that section and shows the letter in a popup bubble, while scrolling the list moves the ruler's
 * highlighted range. onMeasure reads the column count from the host's grid profile and regroups
 * the apps whenever it changes. initOverlayHelper has to run before any ruler event arrives.
 */
package com.gardera.launcher.allapps;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.image.util.ImageUtils;
import com.core.launcher.app.AllAppsHost;
import com.core.launcher.app.AllAppsHostFactory;
import com.core.launcher.app.AllAppsItemDecoration;
import com.core.launcher.app.AppInfo;
import com.core.launcher.app.AppInfoBase;
import com.welrovan.home.ui.GridLayoutProvider;
import com.c.m.a.allapps.AllAppsInputHandler;
import com.c.m.a.allapps.AppListController;
import com.c.m.a.allapps.ColorRes;
import com.c.m.a.allapps.LauncherIds;
import com.welrovan.home.ui.spring.SpringFlingHelper;
import com.c.m.a.popup.FastScrollPopup;
import com.c.m.a.util.KeyHolder;
import com.c.pinyin.PinyinHelper;
import com.app.pinyin.common.ViewUtils;
import com.gardera.launcher.BaseContainerView;
import com.gardera.launcher.BubbleTextView;
import com.gardera.launcher.allapps.horizontal.AppsCustomizeLayout;
import com.gardera.launcher.allapps.horizontal.AppsCustomizePagedView;
import com.gardera.launcher.allapps.horizontal.AppsCustomizePagedView.OnPageIndicatorClickListener;
import com.gardera.launcher.search.AppsSearchContainerLayout;
import com.gardera.launcher.views.RulerView;

import java.util.List;

public class AllAppsContainerView extends BaseContainerView
        implements View.OnLongClickListener, RulerView.OnRulerChangeListener, OnPageIndicatorClickListener {

    /**
     * Holds the apps by component key, the predictions and the sections, and the constructor links
     * it back to the adapter through appsModel.adapter.
     */
    public final AppListController appsModel;
    public final AllAppsGridAdapter adapter;
    public SpringFlingHelper springAnimationHandler;

    public final AllAppsHost callbacks;

    public AllAppsRecyclerView recyclerView;
    public final RecyclerView.ItemDecoration itemDecoration;
    public final LinearLayoutManager layoutManager;

    public FrameLayout fastScroller;
    public AppsSearchContainerLayout searchContainer;
    public AllAppsInputHandler searchUiManager;

    /**
     * Column count last applied in onMeasure. Both fields start at zero, so the first measure with
     * a nonzero profile column count applies the grid.
     */
    public int cellCount, lastCellCount;
    public FastScrollPopup overlayHelper;
    public RulerView rulerView;
    public SpannableStringBuilder inputText = null;
    public AppsCustomizePagedView customizePagedView;
    public AppsCustomizeLayout customizeLayout;
    /**
     * Last section the ruler scrolled to in the vertical list, kept so a layout is requested only
     * when the picked section changes.
     */
    public String lastSection = "";
    /**
     * Static, so all instances share these flags. Each constructor rewrites isHorizontal and
     * isVerticalSection, while rulerShown is set only by onRulerCancel and decides the ruler's
     * alpha at inflation and after each release.
     */
    public static boolean rulerShown = false;
    public static boolean isHorizontal;
    public static boolean isVerticalSection;
    public View navBarBg;

    /**
     * Read only in onFinishInflate, so setShowNavBar changes the nav bar background only if it is
     * called before inflation finishes.
     */
    public boolean showNavBar = false;

    /**
     * The adapter has to be created first, because the spring helper, decoration and layout
     * manager are all taken from it.
     */
    public AllAppsContainerView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        callbacks = AllAppsHostFactory.get(context);
        appsModel = new AppListController(context);
        adapter = new AllAppsGridAdapter(context, appsModel, callbacks, this);
        springAnimationHandler = adapter.itemAnimator;
        appsModel.adapter = adapter;

        itemDecoration = adapter.decoration;
        layoutManager = adapter.layoutManager;
        inputText = new SpannableStringBuilder();

        // "horizontal" selects the paged view and "vertical_section" selects the vertical list
        // with dividers. Any other value leaves both flags false, which gives the vertical list
        // without dividers.
        String drawerScrollOrientation = ImageUtils.getDrawerStyle(context);
        isHorizontal = TextUtils.equals("horizontal", drawerScrollOrientation);
        isVerticalSection = TextUtils.equals("vertical_section", drawerScrollOrientation);
        appsModel.showDividers = isVerticalSection;
        // Puts the cursor at the start of the empty input buffer.
        Selection.setSelection(inputText, 0);
    }

    public AllAppsContainerView(Context context) {
        this(context, null);
    }

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onRulerChanged(final String selected) {
        // An empty selection or "cancel_ruler" takes the release branch below, and any other value
        // is treated as a section letter.
        if (!TextUtils.isEmpty(selected) && !TextUtils.equals(selected, "cancel_ruler")) {
            // When rulerShown is false the ruler rests at alpha zero, so touching it makes it
            // visible for the length of the drag.
            if (rulerView != null && rulerView.getAlpha() == 0) {
                rulerView.setAlpha(1f);
            }
            // The picked letter shows in a bubble in the middle of the popup host until the ruler
            // is released; the release fades it out and removes it.
            FastScrollPopup popup = overlayHelper;
            // The bubble is attached only when it has no parent, so repeated picks during one drag
            // reuse the same view and never add it twice.
            if (popup.textView.getParent() == null) {
                popup.parent.addView(popup.textView,
                        new FrameLayout.LayoutParams(popup.popupWidth, popup.popupSize, Gravity.CENTER));
            }
            popup.textView.setText(selected);
            popup.textView.setAlpha(1f);
            // In the vertical list the scrollbar stays hidden while the ruler drives scrolling.
            // Dragging across the same letter calls scrollToSection each time but requests a
            // layout only once.
            if (!isHorizontal) {
                recyclerView.setShowScrollBar(false);
                recyclerView.scrollToSection(selected);
                if (!TextUtils.equals(lastSection, selected)) {
                    recyclerView.requestLayout();
                    lastSection = selected;
                }
            }
            else {
                // Linear search for the section whose title equals the letter. When none match, it
                // falls back to the first section, so picking a letter with no apps jumps to the
                // first section's first item. An empty section list does nothing.
                List<AppListController.Section> sectionList = appsModel.sections;
                if (sectionList.size() > 0) {
                    AppListController.Section section = sectionList.get(0);
                    for (int i = 0; i < sectionList.size(); i++) {
                        AppListController.Section s = sectionList.get(i);
                        if (TextUtils.equals(s.title, selected)) {
                            section = s;
                            break;
                        }
                    }
                    if (section != null) {
                        customizePagedView.scrollToPosition(section.firstItem.position);
                    }
                    return;
                }
            }
        }
        else {
            // After a 200 ms delay, the ruler's alpha and the scrollbar are restored according to
            // rulerShown, and the list resets its scroll or the pages scroll back to the start.
            // The scrollbar is shown exactly when the ruler is hidden.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rulerView != null) {
                        rulerView.setAlpha(rulerShown ? 1.0f : 0.0f);
                        if (!isHorizontal) {
                            recyclerView.setShowScrollBar(!rulerShown);
                            recyclerView.resetScroll();
                        }
                        else {
                            customizePagedView.scrollToStart();
                        }
                    }
                }
            }, 200);

            // The popup animation starts and the bubble goes transparent at once, without waiting
            // for the delay.
            FastScrollPopup helper = overlayHelper;
            helper.animatorSet.start();
            helper.textView.setAlpha(0f);
        }
    }

    /**
     * Pins the ruler visible and sets the static rulerShown flag, so later releases keep the ruler
     * shown and the scrollbar hidden.
     */
    public void onRulerCancel() {
        if (rulerView != null) {
            rulerView.setAlpha(1f);
            rulerShown = true;
        }
    }

    @Override
    public void onRulerReleased() {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        View currentFocus = getContentView();
        currentFocus.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // The list is bound to the model, layout manager and adapter before the search handler is
        // attached to it at 238. A null item animator turns off RecyclerView's default change
        // animations.
        recyclerView = findViewById(LauncherIds.apps_list_view);
        recyclerView.setApps(appsModel);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setSpringAnimationHandler(springAnimationHandler);

        customizeLayout = findViewById(LauncherIds.apps_customize_layout);
        customizePagedView = findViewById(LauncherIds.apps_customize_pane_content);
        customizePagedView.setOnIconLongClickListener(this);
        customizePagedView.setOnClickPageIndicatorListener(this);

        fastScroller = findViewById(LauncherIds.all_apps_fast_scroller);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fastScroller.getLayoutParams();
        int orientation = getResources().getConfiguration().orientation;
        // In portrait the fast scroller gets top and bottom padding equal to 9% of the screen
        // height in dp. For example, 800 dp gives 72 dp each side, converted to pixels. Landscape
        // keeps the padding from the layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int height = getResources().getConfiguration().screenHeightDp;
            float paddingDp = height * 0.09f;
            fastScroller.setPadding(0, ViewUtils.dpToPixels(paddingDp, getResources().getDisplayMetrics()),
                    0, ViewUtils.dpToPixels(paddingDp, getResources().getDisplayMetrics()));
        }
        // Only one container is visible at a time. The fast scroller's top is aligned with that
        // container, and the separate fast_scroller view is shown only in vertical mode.
        if (isHorizontal) {
            customizeLayout.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
            View fastScroll = findViewById(LauncherIds.fast_scroller);
            if (fastScroll != null) {
                fastScroll.setVisibility(GONE);
            }
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, LauncherIds.apps_customize_layout);
        }
        else {
            recyclerView.setVisibility(VISIBLE);
            customizeLayout.setVisibility(GONE);
            View fastScroll = findViewById(LauncherIds.fast_scroller);
            if (fastScroll != null) {
                fastScroll.setVisibility(VISIBLE);
            }
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, LauncherIds.apps_list_view);
        }

        fastScroller.setLayoutParams(layoutParams);

        View mStatusBarScrim = findViewById(LauncherIds.status_bar_bg);

        searchContainer = findViewById(LauncherIds.search_container_all_apps);
        View searchInput = searchContainer.getInputView();
        searchUiManager = searchContainer;
        searchUiManager.attachAppsViews(appsModel, recyclerView, customizeLayout);

        // This local shadows the field of the same name. Its focus listener is handed to the
        // adapter at 293, and the adapter's own decoration is added after it, so the adapter's
        // decoration is drawn later.
        AllAppsItemDecoration itemDecoration = new AllAppsItemDecoration(recyclerView);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setGridAdapter(adapter);
        recyclerView.setInputView(searchInput);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs only in ruler mode, meaning a ruler exists and the scrollbar is hidden. It
                // translates the visible cells into a highlighted letter range on the ruler.
                if (AllAppsContainerView.this.recyclerView != null && AllAppsContainerView.this.recyclerView.getChildCount() > 0 && rulerView != null && !AllAppsContainerView.this.recyclerView.getShowScrollBar()) {
                    try {
                        View firstVisibleView = recyclerView.getChildAt(0);
                        // If the first child's bottom edge is less than 20 px down, that row is
                        // mostly scrolled away, so the child at index cellCount is used instead.
                        // With 5 columns that is child 5, the first cell of the next row.
                        if (firstVisibleView.getY() + firstVisibleView.getMeasuredHeight() < 20) {
                            firstVisibleView = recyclerView.getChildAt(cellCount);
                        }
                        // Headers and dividers are not BubbleTextViews, and when one comes first
                        // the ruler is left unchanged.
                        if (!(firstVisibleView instanceof BubbleTextView)) {
                            return;
                        }
                        BubbleTextView firstCell = (BubbleTextView) firstVisibleView;
                        String startLabel = (String) ((AppInfoBase) firstCell.getTag()).title;
                        String endLabel = "";
                        View lastView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                        if (lastView instanceof BubbleTextView) {
                            BubbleTextView lastCell = (BubbleTextView) lastView;
                            endLabel = (String) ((AppInfoBase) lastCell.getTag()).title;
                        }
                        String s = "";
                        String e = "";
                        if (appsModel != null) {
                            // Titles are resolved to section letters, and the ruler highlights the
                            // letters from the first visible app through the last one. An end
                            // label that is not an app cell stays empty.
                            s = appsModel.labelResolver.resolve(startLabel);
                            e = appsModel.labelResolver.resolve(endLabel);
                        } else {
                            PinyinHelper instance = PinyinHelper.getInstance();
                            s = instance.getFirstLetter(startLabel);
                            e = instance.getFirstLetter(endLabel);
                            if (TextUtils.isEmpty(s) || (!TextUtils.isEmpty(e) && s.charAt(0) >= e.charAt(0))) {
                                s = "a";
                            }
                        }

                        if (rulerView != null) {
                            rulerView.selectRange(s, e, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter.focusChangeListener = itemDecoration.focusListener;

        if (this.itemDecoration != null) {
            recyclerView.addItemDecoration(this.itemDecoration);
        }

        // The reveal and content views are forced visible, and the content view loses its
        // background.
        getRevealView().setVisibility(View.VISIBLE);
        getContentView().setVisibility(View.VISIBLE);
        getContentView().setBackground(null);

        rulerView = findViewById(LauncherIds.ruler_view);
        if (rulerView != null) {
            rulerView.setOnRulerChangeListener(this);
            // Ruler touches report back through onRulerChanged. The initial alpha follows the
            // shared rulerShown flag.
            rulerView.setAlpha(rulerShown ? 1.0f : 0.0f);
        }
        navBarBg = findViewById(LauncherIds.nav_bar_bg);
        // With showNavBar the nav bar background is transparent. Otherwise only the "Light" drawer
        // style gives it the dark nav color, and other styles keep the layout's background.
        if (showNavBar) {
            navBarBg.setBackgroundColor(0);
        }
        else {
            if (TextUtils.equals("Light", ImageUtils.getDrawerBgColorStyle(getContext()))) {
                navBarBg.setBackgroundColor(getResources().getColor(ColorRes.drawer_nav_dark));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth;
        GridLayoutProvider gridLayoutProvider = this.callbacks.getGridLayout();
        availableWidth = gridLayoutProvider.profile.columnCount;
        gridLayoutProvider.numColumns = availableWidth;

        if (this.cellCount != availableWidth || this.lastCellCount != availableWidth) {
            lastCellCount = cellCount = gridLayoutProvider.profile.columnCount;
            // The list, the adapter's span count and the model's column fields are all set before
            // sortAndGroupApps, so the regrouped rows match the new span.
            recyclerView.updateColumns(gridLayoutProvider, cellCount);
            AllAppsGridAdapter gridAdapter = adapter;
            gridAdapter.numColumns = cellCount;
            gridAdapter.layoutManager.setSpanCount(cellCount);
            gridAdapter.context.getResources();
            AppListController listController = appsModel;
            listController.columnCount = cellCount;
            listController.defaultColumns = lastCellCount;
            listController.sortAndGroupApps();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Replaces the model's apps. Apps that share a component key keep only the last one in the
     * list. The paged view is then refilled from the same list and given the model's current
     * suggestions.
     */
    public void setApps(List<AppInfo> apps) {
        AppListController model = appsModel;
        model.appsByKey.clear();
        for (AppInfo appInfo : apps) {
            model.appsByKey.put(appInfo.getComponentKey(), appInfo);
        }
        model.sortAndGroupApps();

        customizePagedView.clearApps();
        customizePagedView.setApps(apps);
        customizePagedView.setSuggestions(appsModel.suggestions);
    }

    /**
     * Replaces the predictions and calls rebuildItems instead of a full sort, then passes the
     * updated suggestions to the paged view.
     */
    public void setPredictedApps(List<KeyHolder<AppInfo>> apps) {
        AppListController model = this.appsModel;
        model.predictions.clear();
        model.predictions.addAll(apps);
        model.rebuildItems();

        customizePagedView.setSuggestions(appsModel.suggestions);
    }

    /**
     * Must be called before any ruler event, because onRulerChanged uses overlayHelper without a
     * null check.
     */
    public void initOverlayHelper() {
        overlayHelper = new FastScrollPopup(getContext(), callbacks.getPopupHost());
    }

    public AllAppsInputHandler getSearchUiManager() {
        return searchUiManager;
    }

    /**
     * Every key event goes to the search handler first and is then dispatched normally. The
     * handler's result does not affect the return value.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        searchUiManager.handleKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returning false leaves the long click unconsumed after the host has handled it.
     */
    @Override
    public boolean onLongClick(View v) {
        callbacks.onAllAppsLongClick(v);
        return false;
    }

    public RulerView getRulerView() {
        return rulerView;
    }

    public SpringFlingHelper getSpringAnimationHandler() {
        return springAnimationHandler;
    }

    /**
     * Touch delegation follows whichever container the drawer style made visible.
     */
    @Override
    public View getTouchDelegateTargetView() {
        if (isHorizontal) {
            return customizeLayout;
        }
        else {
            return recyclerView;
        }
    }

    public void setShowNavBar(boolean show) {
        showNavBar = show;
    }

}
