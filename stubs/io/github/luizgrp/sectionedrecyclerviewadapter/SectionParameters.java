// A small replacement of a sectioned RecyclerView adapter library, which is not served here:
// the layout resources of one section.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * The layouts a section inflates: an optional header row and the item rows.
 */
public class SectionParameters {
    /** Header layout, or null when the section has no header. */
    public final Integer headerResourceId;
    public final int itemResourceId;

    public SectionParameters(Builder builder) {
        this.headerResourceId = builder.headerResourceId;
        this.itemResourceId = builder.itemResourceId;
    }

    /**
     * Collects the layouts: the header layout, or null, and the item layout.
     */
    public static class Builder {
        public Integer headerResourceId;
        public int itemResourceId;
    }
}
