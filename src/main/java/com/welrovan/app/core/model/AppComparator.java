package com.welrovan.app.core.model;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders app-picker rows by label, the way the user's language sorts words (case ignored).
 */
public class AppComparator {
    public final Collator collator;

    public AppComparator(Context context) {
        collator = Collator.getInstance(context.getResources().getConfiguration().locale);
        collator.setStrength(Collator.PRIMARY);
    }

    public Comparator<AppEntry> getComparator() {
        return (first, second) -> collator.compare(first.label, second.label);
    }
}
