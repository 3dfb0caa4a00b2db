// A small replacement of a sectioned RecyclerView adapter library, which is not served here:
// the adapter holding the sections.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A RecyclerView adapter showing its sections one after another, each as a header row followed
 * by its items. Every section owns VIEW_TYPE_QTY consecutive view types starting at a multiple of
 * VIEW_TYPE_QTY: the first is its header, the next its items. So a view type that is a multiple
 * of VIEW_TYPE_QTY is always a header.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_QTY = 6;
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    /** The sections in display order. */
    public final ArrayList<Section> sections = new ArrayList<>();
    /** First view type of a section -> the section. */
    public final HashMap<Integer, Section> sectionTypes = new HashMap<>();
    /** Section -> its first view type (its offset in the view-type range). */
    public final HashMap<Section, Integer> sectionOffsets = new HashMap<>();
    /** View types handed out so far; the next section starts here. */
    public int viewTypeCount = 0;

    public void addSection(Section section) {
        sections.add(section);
        sectionTypes.put(viewTypeCount, section);
        sectionOffsets.put(section, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int base = sectionOffsets.get(section);
                return section.hasHeader() && position == start ? base + VIEW_TYPE_HEADER : base + VIEW_TYPE_ITEM;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int offset = viewType % VIEW_TYPE_QTY;
        Section section = sectionTypes.get(viewType - offset);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (offset == VIEW_TYPE_HEADER) {
            View view = inflater.inflate(section.parameters.headerResourceId, parent, false);
            return section.getHeaderViewHolder(view);
        }
        View view = inflater.inflate(section.parameters.itemResourceId, parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int index = position - start;
                if (section.hasHeader()) {
                    if (index == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    index--;
                }
                section.onBindItemViewHolder(holder, index);
                return;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
