/*
 * Small replacement of the material-calendarview library (com.prolificinteractive:material-calendarview),
 * which needs the old Android support library that no registry here serves. Only the members the
 * launcher calls are kept.
 */
package com.prolificinteractive.materialcalendarview;

/** Decides which days get decorated and how, through a {@link DayViewFacade}. */
public interface DayViewDecorator {

    /** Whether {@link #decorate} applies to this day. */
    boolean shouldDecorate(CalendarDay day);

    /** Sets the decoration on the facade of a day that passed {@link #shouldDecorate}. */
    void decorate(DayViewFacade view);
}
