// A small replacement of a sectioned RecyclerView adapter library, which is not served here:
// one section of the adapter.
package com.d.a.a.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a {@link f}: an optional header row followed by its content items. Subclasses
 * give the item count, make the view holders and bind them.
 */
public abstract class a {
    public final d parameters;

    public a(d parameters) {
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
    public abstract void a(RecyclerView.ViewHolder holder, int position);

    /** Binds the header. */
    public abstract void b(RecyclerView.ViewHolder holder);
}
