/*
 * Feeds a RecyclerView with an optional lock screen header at position 0, followed by one row for
 * each View in the views list. Layout resource ids double as view types, so onCreateViewHolder
 * inflates the type directly and chooses LockScreenHolder or AdHolder from it. onBindViewHolder
 * then moves the matching view into the ad row's container, first detaching it from any earlier
 * parent. The holders bound most recently are kept in lockHolder and adHolder.
 */
package com.beldavik.ui.lock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ui.list.adapter.api.AdapterContract;
import com.beldavik.res.ids.DrawableIds;
import com.beldavik.res.ids.LayoutIds;
import com.beldavik.res.ids.ViewIds;
import com.charging.views.ChargingView;

import java.util.ArrayList;
import java.util.List;

public class LockScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterContract {

    public Context context;
    public LockScreenAdapter.AdHolder adHolder;
    public LockScreenHolder lockHolder;

    // Position 0 holds the lock screen header while headerCount is non-zero
    @Override
    public int getItemViewType(int position) {
        // With headerCount 1, position 0 gets the header layout and position 1 the item layout;
        // with 0, every position uses the item layout.
        return position == 0 && headerCount != 0 ? LayoutIds.lock_screen_model : LayoutIds.base_recylerview_item;
    }

    /**
     * The row's root must be a ViewGroup. The swipe hint is hidden on creation, and adContent
     * records the view currently placed in the row.
     */
    public class AdHolder extends RecyclerView.ViewHolder {

        public ViewGroup container;
        public View swipeHint;
        public View adContent;
        public AdHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView;
            swipeHint = container.findViewById(ViewIds.charging_ad_swipe);
            swipeHint.setVisibility(View.GONE);
        }
    }

    public class LockScreenHolder extends RecyclerView.ViewHolder {

        public View continuousBar;
        public ChargingView speedView, trickleView, continuousView;
        public View speedBar;

        /**
         * Looks up three ChargingViews and two bars. The continuous and trickle views get fixed
         * images, and the speed view gets its default model.
         */
        public LockScreenHolder(View itemView) {
            super(itemView);
            this.speedView = itemView.findViewById(ViewIds.lock_speed);
            this.speedBar = itemView.findViewById(ViewIds.lock_speed_bar);
            this.continuousView = itemView.findViewById(ViewIds.lock_continuous);
            this.trickleView = itemView.findViewById(ViewIds.lock_trickle);
            this.continuousBar = itemView.findViewById(ViewIds.lock_continuous_bar);
            continuousView.setImageModel(DrawableIds.lock_screen_continuous);
            trickleView.setImageModel(DrawableIds.lock_screen_trickle);
            speedView.applyDefaultModel();
        }
    }


    /**
     * Views shown one per row after the header; getItemCount depends on its size.
     */
    public List<View> views = new ArrayList<View>(1);

    /**
     * Number of leading header rows, subtracted from each position to index views.
     */
    public int headerCount = 1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == LayoutIds.lock_screen_model) {
            lockHolder = (LockScreenAdapter.LockScreenHolder) holder;
        } else {
            // With one header, position 2 maps to views index 1.
            int realPosition = position - headerCount;
            adHolder = (LockScreenAdapter.AdHolder) holder;
            View cView = adHolder.adContent;
            // An index past the list leaves the holder's current content as it is.
            if (realPosition < views.size()) {
                // Detach the previously shown view before adding the new one
                if (cView != null) {
                    View parent = cView.getParent() != null ? (View) cView.getParent() : adHolder.container;
                    ((ViewGroup) parent).removeView(cView);
                }
                View view = views.get(realPosition);
                // A View can have only one parent, so addView would throw an IllegalStateException
                // if the view were still attached elsewhere.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                adHolder.container.addView(view);
                adHolder.adContent = view;
                System.currentTimeMillis();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        this.context = viewGroup.getContext();
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(viewType, viewGroup, false);
        if (viewType == LayoutIds.lock_screen_model) {
            return new LockScreenAdapter.LockScreenHolder(view);
        } else {
            AdHolder result =  new LockScreenAdapter.AdHolder(view);
            return result;
        }
    }

    @Override
    public int getItemCount() {
        // One header row plus three views gives four items; with no views, only the header
        // remains.
        return headerCount + views.size();
    }
}
