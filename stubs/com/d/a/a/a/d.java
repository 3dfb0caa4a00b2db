// A small replacement of a sectioned RecyclerView adapter library, which is not served here:
// the layout resources of one section.
package com.d.a.a.a;

/**
 * The layouts a section inflates: an optional header row and the item rows.
 */
public class d {
    /** Header layout, or null when the section has no header. */
    public final Integer headerResourceId;
    public final int itemResourceId;

    public d(b builder) {
        this.headerResourceId = builder.a;
        this.itemResourceId = builder.b;
    }

    /**
     * Collects the layouts: a is the header layout, b the item layout.
     */
    public static class b {
        public Integer a;
        public int b;
    }
}
