/*
 * Compares strings with the default-locale Collator, except that a string starting with a letter
 * or digit sorts before one that does not. An empty string counts as not starting with one.
 */
package com.c.m.a.allapps;

import java.text.Collator;
import java.util.Comparator;

public class StringComparator implements Comparator<String> {
    public final Collator collator = Collator.getInstance();

    @Override
    public int compare(String lhs, String rhs) {
        final boolean lhsLeadingLetter = lhs.length() > 0 && Character.isLetterOrDigit(lhs.codePointAt(0));
        final boolean rhsLeadingLetter = rhs.length() > 0 && Character.isLetterOrDigit(rhs.codePointAt(0));

        // 首字符不是字母或数字的项，排在最后
        if (lhsLeadingLetter && !rhsLeadingLetter)  return -1;
        if (!lhsLeadingLetter && rhsLeadingLetter)  return 1;

        return collator.compare(lhs, rhs);
    }
}
