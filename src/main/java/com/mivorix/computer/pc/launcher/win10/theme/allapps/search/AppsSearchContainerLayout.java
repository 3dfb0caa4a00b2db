/*
 * Builds the all-apps search bar: it wires its edit text into a SearchInputHandler, passes result
 * lists to a SearchResultsAdapter and resets the list's scroll effect. onFinishInflate must run
 * first, because it finds the child views, creates the ScrollListener and styles the box.
 * bindRecyclerView then attaches that listener to the recycler view and fills in the handler's
 * container, activity, edit text, input method manager and filter. After binding, updateResults
 * and clearSearch both change the adapter's app list and return the scroll offset to 0. The inner
 * SearchBoxBackground paints the rounded fill behind the input field.
 */
package com.mivorix.computer.pc.launcher.win10.theme.allapps.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Selection;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.c.n.a.storage.FileUtils;
import com.welrovan.desktop.base.GridConfig;
import com.welrovan.module.core.graphics.IconSpan;
import com.lib.launcher.app.search.ScrollListener;
import com.lib.launcher.app.search.SearchContainer;
import com.lib.launcher.app.search.SearchRecyclerAdapter;
import com.lib.launcher.app.search.SearchResultsAdapter;
import com.lib.launcher.app.search.input.SearchFilter;
import com.lib.launcher.app.search.input.SearchInputHandler;
import com.c.n.a.storage.ComponentKey;
import com.welrovan.base.text.util.StringBuilders;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.mivorix.computer.pc.launcher.win10.theme.allapps.AllAppsRecyclerView;
import com.mivorix.computer.pc.launcher.win10.theme.allapps.ExtendedEditText;

import java.util.ArrayList;

public class AppsSearchContainerLayout extends FrameLayout implements SearchContainer, SearchInputHandler.Listener, View.OnClickListener {

    /**
     * Text buffer kept apart from the input view; clearSearch empties it, strips its spans and
     * puts the cursor back at 0.
     */
    public final SpannableStringBuilder editableText;
    public final MainActivity activity;
    public final SearchInputHandler searchInputHandler;
    public ExtendedEditText inputView;
    public CharSequence hint;
    public ScrollListener scrollListener;
    public ImageView searchIcon;
    public View searchBox;
    public View searchBarView;
    public SearchBoxBackground searchBackground;
    /**
     * Null until bindRecyclerView runs; clearSearch and updateResults read it without a check, so
     * they depend on that call having been made.
     */
    public SearchResultsAdapter searchController;
    public AllAppsRecyclerView appsRecyclerView;

    public View getInputView() {
        return inputView;
    }

    /**
     * Needs onFinishInflate to have run already, since it uses scrollListener and inputView. A
     * single handler object receives text changes, editor actions and back-key events, and it gets
     * the input method manager from the edit text's context.
     */
    @Override
    public void bindRecyclerView(SearchResultsAdapter searchResultsAdapter, AllAppsRecyclerView allAppsRecyclerView) {
        this.searchController = searchResultsAdapter;
        this.appsRecyclerView = allAppsRecyclerView;
        this.appsRecyclerView.addOnScrollListener(this.scrollListener);
        SearchRecyclerAdapter adapter = (SearchRecyclerAdapter) this.appsRecyclerView.getAdapter();
        SearchInputHandler searchInputHandler = this.searchInputHandler;
        // The filter gets the adapter's full items list, not appItems, which holds the current
        // results.
        SearchFilter searchFilter = new SearchFilter(this.searchController.items);
        ExtendedEditText extendedEditText = this.inputView;
        MainActivity mainActivity = this.activity;
        searchInputHandler.container = this;
        searchInputHandler.activity = mainActivity;
        searchInputHandler.editText = extendedEditText;
        searchInputHandler.editText.addTextChangedListener(searchInputHandler);
        searchInputHandler.editText.setOnEditorActionListener(searchInputHandler);
        searchInputHandler.editText.setOnBackKeyListener(searchInputHandler);
        searchInputHandler.inputMethodManager = (InputMethodManager) searchInputHandler.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchInputHandler.searchFilter = searchFilter;
    }

    /**
     * The adapter is notified only when appItems was non-null, so clearing twice in a row
     * refreshes it once.
     */
    @Override
    public void clearSearch() {
        SearchResultsAdapter searchResultsAdapter = this.searchController;
        if (searchResultsAdapter.appItems != null) {
            searchResultsAdapter.appItems = null;
            searchResultsAdapter.notifyDataChanged();
        }
        // Both the stored offset and the applied offset go back to 0 on the listener that was
        // built around searchBarView.
        ScrollListener scrollListener2 = this.scrollListener;
        scrollListener2.scrollOffset = 0;
        scrollListener2.applyScrollOffset(0);
        this.editableText.clear();
        this.editableText.clearSpans();
        Selection.setSelection(this.editableText, 0);
    }

    /**
     * A null list is ignored completely, scroll reset included. The comparison is by reference:
     * passing the same list object again skips the notify, while a new list with equal contents
     * still triggers it.
     */
    @Override
    public void updateResults(String str, ArrayList<ComponentKey> arrayList) {
        if (arrayList != null) {
            SearchResultsAdapter searchResultsAdapter = this.searchController;
            if (searchResultsAdapter.appItems != arrayList) {
                searchResultsAdapter.appItems = arrayList;
                searchResultsAdapter.notifyDataChanged();
            }
            ScrollListener scrollListener2 = this.scrollListener;
            scrollListener2.scrollOffset = 0;
            scrollListener2.applyScrollOffset(0);
        }
    }

    public AppsSearchContainerLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The context must be a MainActivity; any other context makes the cast throw a
     * ClassCastException.
     */
    public AppsSearchContainerLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.activity = (MainActivity) context;
        getResources().getDimensionPixelSize(R.dimen.fallback_app_press_alpha);
        getResources().getDimensionPixelSize(R.dimen.fallback_app_click_tap_duration);
        this.searchInputHandler = new SearchInputHandler();
        this.editableText = new SpannableStringBuilder();
        // Puts the cursor at 0 in the empty buffer.
        Selection.setSelection(this.editableText, 0);
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        this.inputView = (ExtendedEditText) findViewById(2131296906);
        this.hint = this.inputView.getHint();
        this.searchBarView = findViewById(2131296910);
        this.searchBox = findViewById(2131296455);
        this.searchIcon = (ImageView) findViewById(2131296575);
        this.searchIcon.setVisibility(View.GONE);
        this.searchIcon.setOnClickListener(this);
        int color = getResources().getColor(R.color.launcher_bottom_bar_bkgd);
        // -1 is the int form of opaque white (0xFFFFFFFF), so the icon is tinted white.
        this.searchIcon.setColorFilter(-1);
        this.searchBackground = new SearchBoxBackground(this.activity, color);
        int color2 = getResources().getColor(R.color.android_color_white);
        this.searchBox.setBackground(getResources().getDrawable(R.drawable.round_search_bkg));
        // The input uses the custom SearchBoxBackground, filled with the bottom-bar color, while
        // the outer box uses the round_search_bkg drawable.
        this.inputView.setBackground(this.searchBackground);
        // Only the top and bottom padding change; the left and right padding are read back and
        // kept as they are.
        this.inputView.setPadding(inputView.getPaddingLeft(), (int) getResources().getDimension(androidx.appcompat.R.dimen.abc_edit_text_inset_bottom_material), inputView.getPaddingRight(), (int) getResources().getDimension(R.dimen.down_pixel));
        this.inputView.setTextColor(color2);
        this.inputView.setHintTextColor(color2);
        // While focused the hint is blank. On losing focus it is rebuilt with the search icon, so
        // the icon only shows when the field is not being edited.
        this.inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public void onFocusChange(View view, boolean z) {
                ExtendedEditText extendedEditText = (ExtendedEditText) view;
                if (view.getId() == 2131296906) {
                    if (z) {
                        extendedEditText.setHint("");
                        return;
                    }
                    // The hint starts with two spaces. The span covers index 0 to 1, so the icon
                    // replaces the first space and the second space separates it from the text.
                    // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                    SpannableString spannableString = new SpannableString(StringBuilders.newBuilder("  ").append((Object) AppsSearchContainerLayout.this.hint).toString());
                    spannableString.setSpan(new IconSpan(AppsSearchContainerLayout.this.getContext(), R.drawable.ic_search_small, 0), 0, 1, 17);
                    AppsSearchContainerLayout.this.inputView.setHint(spannableString);
                }
            }
        });
        // The cast assumes round_search_bkg inflates to a GradientDrawable.
        GradientDrawable background = (GradientDrawable) this.searchBox.getBackground();
        // The translucent white "#99ffffff" (alpha 0x99) is used only when the text color resource
        // is opaque white (-1).
        if (color2 == -1) {
            background.setColor(Color.parseColor("#99ffffff"));
        }
        // The Api21 listener is chosen from API level 21 upward, the Legacy one below it; both
        // drive searchBarView.
        this.scrollListener = Build.VERSION.SDK_INT >= 21 ? new ScrollListener.Api21(this.searchBarView) : new ScrollListener.Legacy(this.searchBarView);
        // Sets the same icon hint the focus listener builds, so the bar shows it before any focus
        // change.
        SpannableString spannableString = new SpannableString(StringBuilders.newBuilder("  ").append((Object) this.hint).toString());
        spannableString.setSpan(new IconSpan(getContext(), R.drawable.ic_search_small, 0), 0, 1, 17);
        this.inputView.setHint(spannableString);
        GridConfig searchHelper = this.activity.getSearchHelper();
        searchHelper.isTablet();
        // The search bar gets equal left and right margins from the grid's columnOffset.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.searchBarView.getLayoutParams();
        layoutParams.leftMargin = searchHelper.columnOffset;
        layoutParams.rightMargin = searchHelper.columnOffset;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        view.getId();
    }

    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }

    /**
     * Drawable that fills a rounded bar inset from its bounds, using the color passed to its
     * constructor.
     */
    public class SearchBoxBackground extends Drawable {
        public int color;
        public Context context;
        public Paint paint;

        public SearchBoxBackground(Context context2, int i) {
            this.color = i;
            this.context = context2;
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
        }

        public void setAlpha(int i) {
            this.paint.setAlpha(i);
        }

        public void setColorFilter(ColorFilter colorFilter) {
            this.paint.setColorFilter(colorFilter);
        }

        /**
         * -3 is PixelFormat.TRANSLUCENT.
         */
        public int getOpacity() {
            return -3;
        }

        /**
         * Example at 1 px per dp with 200x40 bounds: width 172, height 32. The left arc uses rect
         * x 14..46 and sweeps from the bottom round to the top. The top edge runs to x 164, and
         * the right arc uses rect x 152..186 from the top round to the bottom. The shape spans
         * 14dp inside each side and ends 8dp above the bottom.
         */
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            Path path = new Path();
            this.paint.setStrokeWidth(0.0f);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.color);
            int width = bounds.width() - FileUtils.dpToPixelsRounded(this.context, 28.0f);
            int height = bounds.height() - FileUtils.dpToPixelsRounded(this.context, 8.0f);
            float f = (float) (height / 2);
            float f2 = (float) height;
            RectF rectF = new RectF((float) FileUtils.dpToPixelsRounded(this.context, 14.0f), 0.0f, (float) (FileUtils.dpToPixelsRounded(this.context, 14.0f) + height), f2);
            float f3 = (float) width;
            path.arcTo(rectF, -270.0f, 180.0f);
            path.lineTo((float) (width - (height / 2)) + ((float) FileUtils.dpToPixelsRounded(this.context, 8.0f)), 0.0f);
            path.arcTo(new RectF((float) (FileUtils.dpToPixelsRounded(this.context, 12.0f) + (width - height)), 0.0f, ((float) FileUtils.dpToPixelsRounded(this.context, 14.0f)) + f3, f2), -90.0f, 180.0f);
            path.lineTo(f, f2);
            canvas.drawPath(path, this.paint);
        }
    }
}
