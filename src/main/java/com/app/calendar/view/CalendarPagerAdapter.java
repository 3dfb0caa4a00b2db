/*
 * Supplies calendar pages to a ViewPager: each page position maps to a CalendarDay through a
 * CalendarDataSource that subclasses build from the date bounds, and subclasses also create and
 * recognise the page views. Display settings, bounds, selection and decorators are kept in public
 * fields and copied onto each page when instantiateItem creates it. The matching setters push
 * changes to every page already in activeViews. setDateRange runs from the constructor, so
 * dataSource is assigned before getCount or getDayAt can be called. Changing bounds or selection
 * ends in refreshSelection, which drops selected days outside the bounds before pushing the list
 * to the pages.
 */
package com.app.calendar.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.app.calendar.view.format.DayFormatter;
import com.app.calendar.view.format.TitleFormatter;
import com.app.calendar.view.format.WeekDayFormatter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public abstract class CalendarPagerAdapter<V extends CalendarPagerView> extends PagerAdapter {

    /**
     * Fixed when the adapter is built; setDateRange derives the fallback bounds from it whenever
     * min or max is null.
     */
    public final CalendarDay today;

    /**
     * Rebuilt by every setDateRange call; getCount, getDayAt, getIndexForDay and getPageTitle all
     * read positions through it.
     */
    public CalendarDataSource dataSource;
    public boolean pendingUpdate;

    public TitleFormatter titleFormatter = null;

    @NonNull
    public final MaterialCalendarView calendarView;
    /**
     * Pages currently attached to the container: added in instantiateItem, removed in destroyItem,
     * and reached by every setter that changes a setting after pages exist.
     */
    public final ArrayDeque<V> activeViews;

    /**
     * Null means no value was set, and instantiateItem then leaves the page's own default in
     * place.
     */
    public Integer selectionColor = null;
    public Integer dateTextAppearance = null;
    public Integer weekDayTextAppearance = null;
    public int showOtherDates = 4;

    /**
     * Held as given, null included, for the pages and for refreshSelection; the data source
     * receives filled-in bounds instead.
     */
    public CalendarDay minDate = null;
    public CalendarDay maxDate = null;

    public List<CalendarDay> selectedDates = new ArrayList<>();
    public WeekDayFormatter weekDayFormatter = WeekDayFormatter.DEFAULT;
    public DayFormatter dayFormatter = DayFormatter.DEFAULT;
    public DayFormatter dayFormatterContentDescription = dayFormatter;

    public List<DayViewDecorator> decorators = new ArrayList<>();
    public List<BoundDecorator> dayViewDecorators = null;

    public boolean selectionEnabled = true;

    public CalendarPagerAdapter(@NonNull MaterialCalendarView view) {
        super();
        this.calendarView = view;
        this.today = CalendarDay.f();
        this.activeViews = new ArrayDeque<>();
        activeViews.iterator();
        // Builds the first data source with no bounds, so dataSource exists before the pager asks
        // for a count.
        setDateRange(null, null);
    }

    @Override
    public int getCount() {
        return dataSource.getCount();
    }

    /**
     * Get the CalendarDay at a position.
     *
     * @param position position of the page
     * @return CalendarDay
     */
    public CalendarDay getDayAt(int position) {
        return dataSource.getItem(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are their own keys, since instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        V view = createViewAt(position);
        view.setContentDescription(calendarView.getCalendarContentDescription());
        view.setAlpha(0);
        view.setSelectionEnabled(selectionEnabled);

        // Initialize
        view.setWeekDayFormatter(weekDayFormatter);
        view.setDayFormatter(dayFormatter);
        view.setDayFormatterContentDescription(dayFormatterContentDescription);

        // Optional settings are applied only when set, so otherwise a page keeps its own default.
        if (selectionColor != null) {
            view.setSelectionColor(selectionColor);
        }
        if (dateTextAppearance != null) {
            view.setDateTextAppearance(dateTextAppearance);
        }
        if (weekDayTextAppearance != null) {
            view.setWeekDayTextAppearance(weekDayTextAppearance);
        }
        view.setShowOtherDates(showOtherDates);

        view.setMinimumDate(minDate);
        view.setMaximumDate(maxDate);
        view.setSelectedDates(selectedDates);

        //Add the view to the container
        container.addView(view);
        //Make sure we cleanup
        activeViews.add(view);
        //Set decorators
        view.setDayViewDecorators(dayViewDecorators);

        // Returning the view makes it the object that isViewFromObject, destroyItem and
        // getItemPosition later receive.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        CalendarPagerView view = (CalendarPagerView) object;
        // Dropped from activeViews first so later setting changes no longer reach a detached page.
        activeViews.remove(view);
        container.removeView(view);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy the page and build a new one after
        // notifyDataSetChanged; that happens for objects the subclass rejects, pages with no first
        // day, and pages the subclass gives a negative position.
        if (!isValidView(object)) {
            return POSITION_NONE;
        }
        final CalendarPagerView view = (CalendarPagerView) object;
        if (view.getFirstViewDay() == null) {
            return POSITION_NONE;
        }
        final int position = getViewPosition((V) view);
        return position >= 0 ? position : POSITION_NONE;
    }

    public abstract int getViewPosition(V view);

    public int getIndexForDay(CalendarDay day) {
        if (day == null) {
            // With no day the middle page is chosen: a count of 401 gives index 200.
            return getCount() / 2;
        }
        // Days that pass b against minDate clamp to the first page and days that pass a against
        // maxDate to the last; any other day is looked up in the data source.
        if (minDate != null && day.b(minDate)) {
            return 0;
        }
        if (maxDate != null && day.a(maxDate)) {
            return getCount() - 1;
        }
        return dataSource.indexOf(day);
    }

    public abstract V createViewAt(int position);

    public abstract boolean isValidView(Object object);

    public abstract CalendarDataSource createCalendarDataSource(CalendarDay minimumDate, CalendarDay maximumDate);

    public void setDateRange(CalendarDay min, CalendarDay max) {
        // The raw, possibly null bounds are stored and sent to live pages before the fallbacks
        // below replace only the local copies, so minDate and maxDate stay null when no bound was
        // given.
        minDate = min;
        maxDate = max;
        for (V view : activeViews) {
            view.setMinimumDate(min);
            view.setMaximumDate(max);
        }
        // Without bounds the range spans 200 years before and after today
        if (min == null) {
            min = new CalendarDay(today.e() - 200, today.d(), today.c());
        }

        if (max == null) {
            max = new CalendarDay(today.e() + 200, today.d(), today.c());
        }

        // The data source gets the filled-in bounds, then the pager is told to recount and
        // reposition pages, and the selection is trimmed to the new bounds.
        dataSource = createCalendarDataSource(min, max);
        notifyDataSetChanged();
        refreshSelection();
    }

    public void setDateTextAppearance(int taId) {

        // Zero is ignored, leaving the stored appearance and the pages unchanged;
        // setWeekDayTextAppearance follows the same rule.
        if (taId == 0) {
            return;
        }

        dateTextAppearance = taId;
        for (V view : activeViews) {
            view.setDateTextAppearance(taId);
        }

    }

    public void setWeekDayTextAppearance(int taId) {

        if (taId == 0) {
            return;
        }

        weekDayTextAppearance = taId;
        for (V view : activeViews) {
            view.setWeekDayTextAppearance(taId);
        }

    }

    /**
     * Set the color used to highlight dates.
     *
     * @param color new color
     */
    public void setSelectionColor(int color) {
        // Stored so pages created later get the color in instantiateItem.
        selectionColor = color;
        for (V view : activeViews) {
            view.setSelectionColor(color);
        }
    }

    /**
     * Select or deselect a date.
     *
     * @param day date to select or deselect
     * @param selected should be selected
     */
    public void setDateSelected(CalendarDay day, boolean selected) {
        if (selected) {
            // The list holds no duplicates, and a call that changes nothing returns before
            // refreshSelection.
            if (!selectedDates.contains(day)) {
                selectedDates.add(day);
            } else {
                return;
            }
        } else {
            if (selectedDates.contains(day)) {
                selectedDates.remove(day);
            } else {
                return;
            }
        }
        refreshSelection();
    }

    public final void refreshSelection() {
        int n = 0;
        // Uses a manual index so a removal can re-examine the same slot: removing the entry at n=1
        // from three entries sets n to 0, the increment brings it back to 1, and the entry that
        // moved there is checked next.
        while (n < selectedDates.size()) {
            CalendarDay day = selectedDates.get(n);
            // An entry is dropped when minDate.a(day) or maxDate.b(day) holds; a null bound never
            // drops anything.
            if ((minDate != null && minDate.a(day)) || (maxDate != null && maxDate.b(day))) {
                selectedDates.remove(n);
                // calendarView.b is called once with each dropped day.
                calendarView.b(day);
                n = n - 1;
            }
            n = n + 1;
        }
        // Pushed to pages even when nothing was removed, which is how setDateSelected and
        // clearSelection reach the screen.
        for (V view : activeViews) {
            view.setSelectedDates(selectedDates);
        }
    }

    public void clearSelection() {
        // refreshSelection then pushes the empty list to every active page.
        selectedDates.clear();
        refreshSelection();
    }

    public CalendarDataSource getDataSource() {
        return dataSource;
    }

    /**
     * @return unmodifiable list of selected dates
     */
    @NonNull
    public List<CalendarDay> getSelectedDates() {
        // A read-only view over the live list, so it reflects later selection changes.
        return Collections.unmodifiableList(selectedDates);
    }

    public void updateDecorators() {
        // A fresh list is built on each call; a decorator is kept only if its facade has
        // shouldDecorate set after decorate, and it is paired with that facade in a
        // BoundDecorator.
        dayViewDecorators = new ArrayList<>();
        for (DayViewDecorator decorator : decorators) {
            DayViewFacade facade = new DayViewFacade();
            decorator.decorate(facade);
            if (facade.shouldDecorate) {
                dayViewDecorators.add(new BoundDecorator(decorator, facade));
            }
        }
        // Pages created later read dayViewDecorators in instantiateItem, so both paths get the
        // same list.
        for (V view : activeViews) {
            view.setDayViewDecorators(dayViewDecorators);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without a titleFormatter every page title is an empty string.
        return titleFormatter == null ? "" : titleFormatter.format(dataSource.getItem(position));
    }

}
