/*
 * RecyclerView adapter that shows each string of a list as a label with a delete icon and scales
 * every row in when it is bound. All delete icons share the caller's click listener, which tells
 * rows apart by the position stored in each icon's tag.
 */
package com.talvilio.store.theme.preview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;

import java.util.List;

public class ThemeLabelAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> labels;
    public View.OnClickListener clickListener;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        public TextView labelText;
        public ImageView deleteButton;
        public RelativeLayout rootLayout;

        public LabelViewHolder(View view) {
            super(view);
            this.rootLayout = (RelativeLayout) view.findViewById(IdResources.rl_new_theme_label_item);
            this.labelText = (TextView) view.findViewById(IdResources.tv_new_theme_label);
            this.deleteButton = (ImageView) view.findViewById(IdResources.iv_new_theme_delete);
        }
    }

    public int getItemCount() {
        // The caller's list is held by reference, so the count follows that list.
        return this.labels.size();
    }

    public ThemeLabelAdapter(Context context, List<String> list, View.OnClickListener listener) {
        this.context = context;
        this.labels = list;
        this.clickListener = listener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LabelViewHolder(LayoutInflater.from(this.context).inflate(LayoutIds.new_theme_label_item, viewGroup, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LabelViewHolder labelViewHolder = (LabelViewHolder) viewHolder;
        labelViewHolder.labelText.setText(this.labels.get(i));
        // Set on every bind, because a recycled holder still carries the tag of its previous row.
        labelViewHolder.deleteButton.setTag(Integer.valueOf(i));
        labelViewHolder.deleteButton.setOnClickListener(this.clickListener);
        // The keyframes 0, 1, 1 are spaced evenly, so the row reaches full size halfway and then
        // holds: for position 3, that is 350 ms of 700.
        this.scaleXAnimator = ObjectAnimator.ofFloat(labelViewHolder.rootLayout, "scaleX", new float[]{0.0f, 1.0f, 1.0f});
        this.scaleYAnimator = ObjectAnimator.ofFloat(labelViewHolder.rootLayout, "scaleY", new float[]{0.0f, 1.0f, 1.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animator fields are overwritten on each bind, so they refer only to the most
        // recently bound row.
        animatorSet.play(this.scaleXAnimator).with(this.scaleYAnimator);
        // Later items pop in more slowly, giving a staggered effect
        animatorSet.setDuration((long) ((i * 100) + 400));
        animatorSet.start();
    }
}
