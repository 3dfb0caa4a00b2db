/*
 * Small replacement of the material-calendarview library (com.prolificinteractive:material-calendarview),
 * which needs the old Android support library that no registry here serves. Only the members the
 * launcher calls are kept.
 */
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

/** One calendar date (year, month from 0 as in {@link Calendar}, day of month). */
public final class CalendarDay {
    public final int year;
    public final int month;
    public final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The current date in the default time zone. */
    public static CalendarDay today() {
        Calendar calendar = Calendar.getInstance();
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 32 + day;
    }
}
