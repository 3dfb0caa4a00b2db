/*
 * Sorts ThemeData by themeLike from most to fewest likes. The constructor ignores its argument.
 */
package com.talvilio.store.theme.support;

import com.talvilio.store.theme.ThemeLatestView;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;

import java.util.Comparator;

public class LikeCountComparator implements Comparator {

    public LikeCountComparator(ThemeLatestView themeLatestView) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        int lhsLike = ((ThemeData) lhs).themeLike;
        int rhsLike = ((ThemeData) rhs).themeLike;
        // Worked example: lhs 5 and rhs 12 give 7, which is positive, so rhs sorts first. Any
        // element that is not a ThemeData throws ClassCastException at the casts above.
        return rhsLike - lhsLike;
    }
}
