package com.app.calendar.view;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface CalendarDataSource {
    /**
     * Gets the count of items.
     *
     * @return number of items in adapter
     */
    int getCount();

    /**
     * Gets the instance of {@link CalendarDay} associated with the index.
     *
     * @param index index of item
     * @return the {@link CalendarDay} at that index
     */
    @NonNull
    CalendarDay getItem(int index);

    /**
     * The adapter's getIndexForDay calls this only after its minDate and maxDate checks.
     */
    int indexOf(@NonNull CalendarDay day);
}
