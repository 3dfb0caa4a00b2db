package com.app.calendar.view;

/**
 * Mode of display for dates
 */
public enum CalendarMode {

    /**
     * Display dates in sets of months
     */
    MONTHS(6),

    /**
     * Display dates in rows of a week
     */
    WEEKS(1);

    /**
     * Number of week rows shown. A month can span six rows, for example 31 days starting on the
     * last weekday column.
     */
    public final int weekCount;

    CalendarMode(int weekCount) {
        this.weekCount = weekCount;
    }

}
