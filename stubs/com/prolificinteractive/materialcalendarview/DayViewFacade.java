/*
 * Small replacement of the material-calendarview library (com.prolificinteractive:material-calendarview),
 * which needs the old Android support library that no registry here serves. Only the members the
 * launcher calls are kept.
 */
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

/** The decorations a {@link DayViewDecorator} sets on a day cell. */
public class DayViewFacade {
    Drawable backgroundDrawable;
    Drawable selectionDrawable;

    /** Drawable drawn behind the day number at all times. */
    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    /** Drawable drawn behind the day number while the day is selected. */
    public void setSelectionDrawable(Drawable drawable) {
        selectionDrawable = drawable;
    }
}
