/*
 * Hosts the all-apps search bar. Inflation finds the input box, dividers and menu button, themes
 * them by the drawer background style, and gives the box a rounded pill background and an
 * icon-prefixed hint. attachAppsViews must run before any search or key handling, because it
 * stores the app list controller, recycler and horizontal layout and hooks the SearchHelper to the
 * input box, and clearSearch, onSearchResult and handleKeyEvent all use those. Results arrive
 * through onSearchResult, which filters the list, resets scrolling and sets the adapter's
 * empty-result text; clearSearch removes the filter again.
 */
package com.gardera.launcher.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.image.util.ImageUtils;
import com.app.pinyin.common.ViewUtils;
import com.core.launcher.app.AllAppsHost;
import com.core.launcher.app.AllAppsHostFactory;
import com.welrovan.home.ui.GridLayoutProvider;
import com.welrovan.module.core.graphics.IconSpan;
import com.welrovan.module.core.search.AppSearchController;
import com.welrovan.module.core.search.ScrollListener;
import com.welrovan.module.core.search.SearchHelper;
import com.c.m.a.allapps.AllAppsInputHandler;
import com.c.m.a.allapps.AppListController;
import com.c.m.a.allapps.ColorRes;
import com.c.m.a.allapps.DimenRes;
import com.c.m.a.allapps.DrawableRes;
import com.c.m.a.allapps.LauncherIds;
import com.c.m.a.allapps.LauncherStrings;
import com.c.m.a.allapps.SortMenu;
import com.c.m.a.util.ComponentUserKey;
import com.gardera.launcher.ExtendedEditText;
import com.gardera.launcher.allapps.AllAppsContainerView;
import com.gardera.launcher.allapps.AllAppsGridAdapter;
import com.gardera.launcher.allapps.AllAppsRecyclerView;
import com.gardera.launcher.allapps.horizontal.AppsCustomizeLayout;

import java.util.ArrayList;

public class AppsSearchContainerLayout extends FrameLayout
        implements AllAppsInputHandler, SearchHelper.SearchResultListener, View.OnClickListener {

    /**
     * Created in the constructor and positioned and shown by onClick.
     */
    public SortMenu menuPopup;
    public final AllAppsHost provider;

    public SearchBoxBackground searchBackground;
    public ExtendedEditText searchBox;
    public CharSequence hint;
    public View searchDivider;
    public ScrollListener scrollListener;
    /**
     * Created once here; its listener, host, input, IME manager and search algorithm are only
     * assigned in attachAppsViews.
     */
    public final SearchHelper searchHelper;

    /**
     * Standalone buffer that handleKeyEvent types into while the input box is unfocused;
     * clearSearch empties it and puts the caret back at 0.
     */
    public final SpannableStringBuilder searchText;
    public AppListController searchController;

    public AllAppsRecyclerView appsRecyclerView;
    public AllAppsGridAdapter gridAdapter;
    public AppsCustomizeLayout customizeLayout;
    public View divider;
    public ImageView menuButton;
    public String theme;
    /**
     * Spring whose final position is 0, handed out through getSpringForFling; this class never
     * starts it itself.
     */
    public SpringAnimation flingAnimation;
    public boolean shouldShowAllAppsMenu = true;

    public AppsSearchContainerLayout(Context context) {
        this(context, null);
    }

    public AppsSearchContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppsSearchContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        provider = AllAppsHostFactory.get(context);
        searchHelper = new SearchHelper();
        searchText = new SpannableStringBuilder();
        // A caret at index 0 gives TextKeyListener in handleKeyEvent a position to insert at.
        Selection.setSelection(searchText, 0);
        getResources().getDimensionPixelSize(DimenRes.all_apps_search_bar_height);
        getResources().getDimensionPixelSize(DimenRes.all_apps_search_bar_field_height);
        menuPopup = new SortMenu(context);
        flingAnimation = new SpringAnimation(new FloatValueHolder()).setSpring(new SpringForce(0f));
    }

    public View getInputView() {
        return searchBox;
    }

    @NonNull
    public SpringAnimation getSpringForFling() {
        return flingAnimation;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Every later step dereferences these views, so the inflated layout must contain all four
        // ids.
        searchBox = findViewById(LauncherIds.search_box_input);
        hint = searchBox.getHint();
        searchDivider = findViewById(LauncherIds.search_divider);
        divider = findViewById(LauncherIds.divider);
        menuButton = findViewById(LauncherIds.iv_all_apps_menu);

        // Honors a flag value set before inflation; after inflation, setShouldShowAllAppsMenu
        // updates the button directly.
        menuButton.setVisibility(shouldShowAllAppsMenu ? VISIBLE : View.GONE);
        menuButton.setOnClickListener(this);

        theme = ImageUtils.getDrawerBgColorStyle(getContext());
        int bgColor;
        // Only the exact style "Light" gets the white background and black menu icon; any other
        // value, including null, gets the dark background and white icon.
        if (TextUtils.equals(theme, "Light")) {
            bgColor = getResources().getColor(ColorRes.drawer_color_white);
            menuButton.setColorFilter(Color.BLACK);
        } else {
            bgColor = getResources().getColor(ColorRes.color_white_dark);
            menuButton.setColorFilter(Color.WHITE);
        }
        searchBackground = new SearchBoxBackground(getContext(), bgColor);

        int searchTextColor = getResources().getColor(ColorRes.all_apps_search_text);
        divider.setBackground(getResources().getDrawable(DrawableRes.all_apps_search_divider));
        searchBox.setBackground(searchBackground);
        searchBox.setPadding(
                searchBox.getPaddingLeft(),
                (int) getResources().getDimension(DimenRes.abc_edit_text_inset_bottom_material),
                searchBox.getPaddingRight(),
                (int) getResources().getDimension(DimenRes.apps_customize_pane_margin_bottom)
        );
        // "Light" and "Black" use the resource text color for text and hint; every other style
        // uses white.
        if (TextUtils.equals(theme, "Light") || TextUtils.equals(theme, "Black")) {
            searchBox.setTextColor(searchTextColor);
            searchBox.setHintTextColor(searchTextColor);
        } else {
            searchBox.setTextColor(Color.WHITE);
            searchBox.setHintTextColor(Color.WHITE);
        }
        // Focused boxes show no hint; on focus loss the icon hint is rebuilt so it reappears.
        searchBox.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                ExtendedEditText searchInput = (ExtendedEditText) view;
                if (view.getId() == LauncherIds.search_box_input) {
                    if (hasFocus) {
                        searchInput.setHint("");
                    } else {
                        // The span covers only index 0, so the icon replaces the first space and
                        // the second space separates it from the text; hint "Search" becomes "
                        // Search" with the icon at 0.
                        SpannableString ss = new SpannableString(new StringBuilder("  ").append(hint).toString());
                        IconSpan span = new IconSpan(getContext(), DrawableRes.ic_allapps_search, 0);
                        ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        searchBox.setHint(ss);
                    }
                }
            }
        });
        // The divider's background must be a GradientDrawable, otherwise this cast throws.
        GradientDrawable mFillRectDrawable = (GradientDrawable) divider.getBackground();
        if (searchTextColor == Color.WHITE) {
            mFillRectDrawable.setColor(Color.parseColor("#99ffffff"));
        }
        // Tracks the recycler's scroll for the search divider; registered on the recycler in
        // attachAppsViews.
        scrollListener = new ScrollListener(searchDivider);
        // Same hint construction as the focus-loss branch, so the icon shows before any focus
        // change happens.
        SpannableString ss = new SpannableString(new StringBuilder("  ").append(hint).toString());
        IconSpan span = new IconSpan(getContext(), DrawableRes.ic_allapps_search, 0);
        ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        searchBox.setHint(ss);
        GridLayoutProvider gridSizeStrategy = provider.getGridLayout();
        // Only outside the vertical-bar layout are the divider's side margins aligned with the
        // grid edge margin; the cast relies on the divider's parent being a FrameLayout.
        if (!gridSizeStrategy.isVerticalBarLayout()) {
            LayoutParams lp = (LayoutParams) searchDivider.getLayoutParams();
            lp.leftMargin = lp.rightMargin = gridSizeStrategy.edgeMargin;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void attachAppsViews(AppListController searchController, AllAppsRecyclerView appsRecyclerView, AppsCustomizeLayout customizeLayout) {
        this.searchController = searchController;
        this.appsRecyclerView = appsRecyclerView;
        this.customizeLayout = customizeLayout;
        this.appsRecyclerView.addOnScrollListener(this.scrollListener);
        // The recycler's adapter must be an AllAppsGridAdapter; onSearchResult writes its message
        // fields.
        this.gridAdapter = (AllAppsGridAdapter) this.appsRecyclerView.getAdapter();

        // Wire the search helper to the search box
        SearchHelper searchHelper = this.searchHelper;
        // The search algorithm is built over the controller's app list as it is at attach time.
        AppSearchController searchAlgorithm = new AppSearchController(searchController.apps);
        searchHelper.listener = this;
        searchHelper.host = provider;
        searchHelper.input = searchBox;
        searchHelper.input.addTextChangedListener(searchHelper);
        searchHelper.input.setOnEditorActionListener(searchHelper);
        searchHelper.input.setOnBackKeyListener(searchHelper);
        searchHelper.inputMethodManager = (InputMethodManager) searchHelper.input.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        searchHelper.searchAlgorithm = searchAlgorithm;
    }

    @Override
    public void clearSearch() {
        if (this.searchController.setFilter((ArrayList) null)) {
            this.scrollListener.scrollY = 0;
            // Zeroing scrollY and applying it keeps the divider in its top-of-list state, matching
            // the recycler's scroll to the top.
            this.scrollListener.applyScroll(this.scrollListener.scrollY);
            this.appsRecyclerView.scrollToTop();
        }

        this.searchText.clear();
        this.searchText.clearSpans();
        Selection.setSelection(this.searchText, 0);
        // In horizontal mode this reverses onSearchResult, bringing back the customize layout and
        // hiding the recycler.
        if (AllAppsContainerView.isHorizontal) {
            customizeLayout.setVisibility(View.VISIBLE);
            appsRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == LauncherIds.iv_all_apps_menu) {
            SortMenu menuPopup = this.menuPopup;
            // popupWidth comes from the content view's last measurement.
            menuPopup.popupWidth = menuPopup.popup.getContentView().getMeasuredWidth();
            menuPopup.popup.getContentView().getMeasuredHeight();
            // 根据屏幕计算偏移位置
            int[] location = new int[2];
            int screenWidth = menuPopup.host.getGridLayout().screenWidth;
            v.getLocationInWindow(location);
            menuPopup.mode = ImageUtils.getDrawerStyle(menuPopup.context);
            // Reads the current drawer style and applies it before showing, so the popup follows
            // the latest setting.
            menuPopup.applyMode(menuPopup.mode);
            v.getWidth();
            int v_height = v.getHeight();

            int paddingRight = ViewUtils.dpToPixels(8, menuPopup.context.getResources().getDisplayMetrics());
            int offsetX = screenWidth - menuPopup.popupWidth - paddingRight;

            int offsetY = location[1] + v_height;
            menuPopup.popup.showAtLocation(v, 0, offsetX, offsetY);

        }
    }

    /**
     * Needs onFinishInflate to have run, since menuButton is dereferenced here.
     */
    public void setShouldShowAllAppsMenu(boolean show) {
        shouldShowAllAppsMenu = show;
        menuButton.setVisibility(shouldShowAllAppsMenu ? VISIBLE : View.GONE);
    }

    @Override
    public void onSearchResult(String query, ArrayList<ComponentUserKey> apps) {
        //如果是横着，显示出来
        if (AllAppsContainerView.isHorizontal) {
            customizeLayout.setVisibility(View.GONE);
            appsRecyclerView.setVisibility(View.VISIBLE);
        }
        if (apps != null) {
            this.searchController.setFilter(apps);
            this.scrollListener.scrollY = 0;
            this.scrollListener.applyScroll(this.scrollListener.scrollY);
            this.appsRecyclerView.scrollToTop();
            AllAppsGridAdapter gridAdapter = this.gridAdapter;
            // The no-results text is formatted with the query, and a search action for the same
            // query is built for the adapter.
            gridAdapter.loadingMessage = gridAdapter.context.getResources()
                    .getString(LauncherStrings.all_apps_no_search_results, query);
            gridAdapter.marketIntent = ImageUtils.buildSearchAction(gridAdapter.context, query);
        }
    }

    @Override
    public void handleKeyEvent(KeyEvent event) {
        if (!searchHelper.input.isFocused()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int unicodeChar = event.getUnicodeChar();
                boolean isKeyNotWhitespace = unicodeChar > 0
                        && !Character.isWhitespace(unicodeChar)
                        && !Character.isSpaceChar(unicodeChar);
                if (isKeyNotWhitespace) {
                    boolean gotKey = TextKeyListener.getInstance().onKeyDown(this, searchText, event.getKeyCode(), event);
                    if (gotKey && searchText.length() > 0) {
                        searchHelper.input.showKeyboard();
                    }
                }
            }
        }
    }

    /**
     * Fills a pill shape inset inside its bounds, with a semicircle on each end.
     */
    public class SearchBoxBackground extends Drawable {
        public Paint paint;
        public int color;
        public Context context;

        public SearchBoxBackground(Context context, int color) {
            this.color = color;
            this.context = context;
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // At density 1 with 300×48 bounds: width 272, height 40, halfHeight 20, radius 14. The
            // left arc in x 14..54 runs from the bottom (-270°) over the left side to the top. The
            // top edge goes to x 272−20+8 = 260. The right arc in x 244..286 runs from the top
            // over the right side to the bottom. The bottom line ends at x 20, and filling closes
            // the path back to the start.
            Rect bounds = getBounds();
            Path path = new Path();
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(this.color);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            //宽度减去边距14dp
            int width = bounds.width() - ViewUtils.dpToPixels(28.0F, displayMetrics);
            int height = bounds.height() - ViewUtils.dpToPixels(8.0F, displayMetrics);
            // Integer division happens before the float conversion, so an odd height of 41 gives
            // 20.
            float halfHeight = height / 2;
            int radius = ViewUtils.dpToPixels(14.0F, displayMetrics);
            float angleStar = -270;
            float angleSweep = 180;
            // left semicircle
            RectF upOval = new RectF(
                    radius,
                    0,
                    radius + height,
                    height);
            path.arcTo(upOval, angleStar, angleSweep);
            // top edge
            path.lineTo(width - halfHeight + ViewUtils.dpToPixels(8.0F, displayMetrics), 0);
            // right semicircle
            RectF rightOval = new RectF(
                    ViewUtils.dpToPixels(12.0F, displayMetrics) + (width - height),
                    0,
                    radius + width,
                    height);
            path.arcTo(rightOval, angleStar + 180, angleSweep);

            // bottom edge
            path.lineTo(halfHeight, height);

            // draw
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The corners outside the pill stay transparent, so the drawable is reported as
            // translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
