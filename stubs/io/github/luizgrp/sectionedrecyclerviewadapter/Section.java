// A small replacement of a sectioned RecyclerView adapter library, which is not served here:
// one section of the adapter.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a {@link SectionedRecyclerViewAdapter}: an optional header row followed by its
 * content items. Subclasses give the item count, make the view holders and bind them.
 */
public abstract class Section {
    public final SectionParameters parameters;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    public boolean hasHeader() {
        return parameters.headerResourceId != null;
    }

    /** Rows this section takes in the adapter: its header, if any, and its items. */
    public int getSectionItemsTotal() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** Binds the item at position, counted from the section's first item (the header excluded). */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Binds the header. */
    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);
}
