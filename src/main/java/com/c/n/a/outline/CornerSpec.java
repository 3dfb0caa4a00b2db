/*
 * Pairs a corner size in 0–100 shape units with a CornerFamily and compares by value on both
 * fields; defaultSpec is a ROUND corner of 25.
 */
package com.c.n.a.outline;

import androidx.annotation.Nullable;

public class CornerSpec {
    public static final CornerSpec defaultSpec = new CornerSpec(25, CornerFamily.ROUND);

    public final int size;
    public final CornerFamily family;

    public static final CornerSpecFormatter formatter = new CornerSpecFormatter();

    public CornerSpec(int size, CornerFamily family) {
        this.size = size;
        this.family = family;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CornerSpec)) {
            return false;
        } else {
            CornerSpec spec = (CornerSpec) o;
            return spec.size == this.size && spec.family == this.family;
        }
    }

    @Override
    public int hashCode() {
        // Size times 31 plus the family's hash, with 0 used for a null family.
        int result = this.size;
        result = 31 * result + (this.family != null ? this.family.hashCode() : 0);
        return result;
    }

}
