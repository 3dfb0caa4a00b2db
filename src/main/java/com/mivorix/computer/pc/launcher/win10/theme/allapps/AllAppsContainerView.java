/*
 * Hosts the all-apps list: a RecyclerView fed by an AppsModel and AppsAdapter pair, a search
 * container that doubles as the SearchController, and a letter ruler kept in step while scrolling.
 * The constructor links model and adapter. onFinishInflate binds them to the inflated views with
 * five columns, and onMeasure then resizes the columns from the activity's GridConfig. setApps and
 * setPredictedApps replace model data and call onAppsUpdated. The Context must be a MainActivity,
 * since it is cast in several places.
 */
package com.mivorix.computer.pc.launcher.win10.theme.allapps;

import android.content.Context;
import android.graphics.Color;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.desktop.base.GridConfig;
import com.base.launcher.core.allapps.AppsAdapter;
import com.base.launcher.core.allapps.AppsModel;
import com.base.launcher.core.allapps.SearchController;
import com.base.launcher.core.allapps.decoration.AppsItemDecoration;
import com.welrovan.app.core.model.IconRequest;
import com.base.launcher.core.model.ItemInfo;
import com.c.n.a.storage.ComponentKey;
import com.c.pinyin.PinyinHelper;
import com.mivorix.computer.pc.launcher.win10.theme.BaseContainerView;
import com.mivorix.computer.pc.launcher.win10.theme.BubbleTextView;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.mivorix.computer.pc.launcher.win10.theme.allapps.search.AppsSearchContainerLayout;
import com.mivorix.computer.pc.launcher.win10.theme.widget.RulerView;

import java.util.List;

public class AllAppsContainerView extends BaseContainerView
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    public final AppsModel appsModel;
    public final AppsAdapter adapter;
    public final LinearLayoutManager layoutManager;
    public final RecyclerView.ItemDecoration itemDecoration;

    public AppsSearchContainerLayout searchContainer;
    public SpannableStringBuilder searchText = null;
    public AllAppsRecyclerView recyclerView;
    public final Context context;
    public View spacerView;
    public SearchController searchController;
    public int itemsPerRow;
    public int lastItemsPerRow;
    public RulerView ruler;

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllAppsContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        appsModel = new AppsModel(context);

        // This view is passed three times, as the adapter's click, long-click and touch listener;
        // the cast throws ClassCastException unless the view is inflated inside MainActivity.
        adapter = new AppsAdapter(context, appsModel, this,this,this,
                (MainActivity) context);
        appsModel.adapter = adapter;
        itemDecoration = adapter.itemDecoration;
        layoutManager = adapter.layoutManager;

        searchText = new SpannableStringBuilder();
        Selection.setSelection(searchText, 0);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        recyclerView = (AllAppsRecyclerView) findViewById(R.id.apps_list_view);
        recyclerView.setApps(appsModel);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // No animations will occur when changes occur to the items in this RecyclerView.
        recyclerView.setItemAnimator(null);

        // Five columns is only a starting layout; onMeasure replaces it with grid.rowCount on its
        // first pass, because itemsPerRow starts at 0.
        recyclerView.applyGrid(((MainActivity) context).gridConfig, 5);
        adapter.initialAppsPerRow = 5;
        adapter.appsPerRow = 5;
        adapter.layoutManager.setColumnCount(5);

        findViewById(R.id.all_apps_header);
        searchContainer = (AppsSearchContainerLayout) findViewById(R.id.apps_search_container);
        View searchInputView = searchContainer.getInputView();

        // The search container is also the controller, so setup gives it the model and the list to
        // work on.
        searchController = searchContainer;
        searchController.setup(appsModel, recyclerView);

        // Two decorations end up on the list: this new AppsItemDecoration and, when non-null, the
        // adapter's own decoration, which is added after the scroll listener.
        AppsItemDecoration itemDecoration = new AppsItemDecoration(recyclerView);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAppsAdapter(adapter);
        recyclerView.setInputView(searchInputView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (AllAppsContainerView.this.recyclerView != null
                        && AllAppsContainerView.this.recyclerView.getChildCount() > 0
                        && ruler != null) {
                    // The ruler is only updated while the scroll bar is hidden.
                    boolean scroll = AllAppsContainerView.this.recyclerView.getShowScrollBar();
                    if (!scroll) {
                        try {
                            String title = "";
                            // Here recyclerView is the callback parameter, which shadows the field
                            // of the same name.
                            View item = recyclerView.getChildAt(0);
                            // Skip the first row when it is almost scrolled out of view
                            if (item.getY() + item.getMeasuredHeight() < 20) {
                                // With itemsPerRow at 5, a first child at y = -90 that is 100 px
                                // tall ends at 10 px, under 20, so child 5, the first of the next
                                // row, gives the start label.
                                item = recyclerView.getChildAt(itemsPerRow);
                            }
                            if (!(item instanceof BubbleTextView)) return;
                            BubbleTextView textView = (BubbleTextView) item;
                            title = (String) ((ItemInfo) textView.getTag()).title;
                            String endLabel = "";
                            // The last attached child gives the end label; if it is not a
                            // BubbleTextView, the label stays empty.
                            item = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                            if (item instanceof BubbleTextView) {
                                endLabel = (String) ((ItemInfo) ((BubbleTextView) item).getTag()).title;
                            }
                            if (ruler != null) {
                                // The ruler matches index letters, not whole labels.
                                ruler.setSelection(PinyinHelper.getInstance().getFirstLetter(title),
                                        PinyinHelper.getInstance().getFirstLetter(endLabel), false);
                            }
                        } catch (Exception e) {
                            // Cast failures, such as a tag that is not an ItemInfo or a title that
                            // is not a String, land here and only print a stack trace.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        if (this.itemDecoration != null) {
            recyclerView.addItemDecoration(this.itemDecoration);
        }

        // 0x55000000 is black at alpha 0x55 (85 of 255), a translucent scrim behind the
        // transparent content and container.
        getRevealView().setVisibility(View.VISIBLE);
        getContentView().setVisibility(View.VISIBLE);
        getContentView().setBackground(null);
        spacerView = findViewById(R.id.container);
        spacerView.setBackgroundColor(Color.TRANSPARENT);
        getRevealView().setBackgroundColor(0x55000000);
    }

    public void setApps(List<IconRequest> infos) {
        // Replaces rather than merges: the map is emptied, refilled with each IconRequest under
        // its getKey(), and then onAppsUpdated is called.
        appsModel.appsByKey.clear();
        for (IconRequest info : infos) {
            appsModel.appsByKey.put(info.getKey(), info);
        }
        appsModel.onAppsUpdated();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        GridConfig grid = ((MainActivity) context).getSearchHelper();
        // Both fields are set together, so this block runs only when rowCount differs from the
        // last applied value; it relies on recyclerView having been set in onFinishInflate.
        if (itemsPerRow != grid.rowCount || lastItemsPerRow != grid.rowCount) {
            itemsPerRow = grid.rowCount;
            lastItemsPerRow = grid.rowCount;
            recyclerView.applyGrid(grid, itemsPerRow);
            adapter.appsPerRow = itemsPerRow;
            adapter.layoutManager.setColumnCount(itemsPerRow);
            appsModel.appsPerRow = itemsPerRow;
            appsModel.updateRows();
        }
        // Column changes are applied before the superclass measures the children, so this pass
        // already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The adapter's listeners do nothing here; onLongClick and onTouch return false, so events are
     * not consumed.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public void setPredictedApps(List<ComponentKey> apps) {
        // Replaces the whole predicted list with apps, then calls onAppsUpdated as setApps does.
        appsModel.predictedApps.clear();
        appsModel.predictedApps.addAll(apps);
        appsModel.onAppsUpdated();
    }
}
