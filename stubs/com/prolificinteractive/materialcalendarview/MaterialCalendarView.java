/*
 * Small replacement of the material-calendarview library (com.prolificinteractive:material-calendarview),
 * which needs the old Android support library that no registry here serves. Only the members the
 * launcher calls are kept.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A month grid: a title row (tap its left or right third for the previous or next month), a row of
 * weekday names and six rows of days. Tapping a day selects it. Decorators set each day's
 * background and selection drawables.
 */
public class MaterialCalendarView extends View {
    private static final int ROWS = 8;

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar shownMonth = Calendar.getInstance();
    private CalendarDay selectedDate;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        invalidate();
    }

    public void removeDecorator(DayViewDecorator decorator) {
        decorators.remove(decorator);
        invalidate();
    }

    /** Redraws the days, asking every decorator again. */
    public void invalidateDecorators() {
        invalidate();
    }

    /** Shows the month that holds the given day. */
    public void setCurrentDate(CalendarDay day) {
        // A null day throws a NullPointerException here in this stub, unlike the library, whose
        // setCurrentDate returns without changing the shown month when given null.
        shownMonth.set(day.year, day.month, 1);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width * ROWS / 7;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        textPaint.setTextSize(cellHeight * 0.4f);
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;

        String title = new DateFormatSymbols().getMonths()[shownMonth.get(Calendar.MONTH)] + " " + shownMonth.get(Calendar.YEAR);
        canvas.drawText("<", cellWidth / 2, cellHeight / 2 - textOffset, textPaint);
        canvas.drawText(title, getWidth() / 2f, cellHeight / 2 - textOffset, textPaint);
        canvas.drawText(">", getWidth() - cellWidth / 2, cellHeight / 2 - textOffset, textPaint);

        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        int firstWeekday = shownMonth.getFirstDayOfWeek();
        for (int column = 0; column < 7; column++) {
            String name = weekdays[(firstWeekday - 1 + column) % 7 + 1];
            canvas.drawText(name, cellWidth * (column + 0.5f), cellHeight * 1.5f - textOffset, textPaint);
        }

        int year = shownMonth.get(Calendar.YEAR);
        int month = shownMonth.get(Calendar.MONTH);
        int offset = (shownMonth.get(Calendar.DAY_OF_WEEK) - firstWeekday + 7) % 7;
        int days = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            int left = (int) (cellWidth * (cell % 7));
            int top = (int) (cellHeight * (2 + cell / 7));
            CalendarDay calendarDay = new CalendarDay(year, month, day);
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(calendarDay)) {
                    decorator.decorate(facade);
                }
            }
            drawCellDrawable(canvas, facade.backgroundDrawable, left, top, cellWidth, cellHeight);
            if (calendarDay.equals(selectedDate)) {
                drawCellDrawable(canvas, facade.selectionDrawable, left, top, cellWidth, cellHeight);
            }
            canvas.drawText(String.valueOf(day), left + cellWidth / 2, top + cellHeight / 2 - textOffset, textPaint);
        }
    }

    private void drawCellDrawable(Canvas canvas, Drawable drawable, int left, int top, float cellWidth, float cellHeight) {
        if (drawable == null) {
            return;
        }
        int size = (int) Math.min(cellWidth, cellHeight);
        int x = left + (int) (cellWidth - size) / 2;
        int y = top + (int) (cellHeight - size) / 2;
        drawable.setBounds(x, y, x + size, y + size);
        drawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        int column = (int) (event.getX() * 7 / getWidth());
        int row = (int) (event.getY() * ROWS / getHeight());
        if (row == 0) {
            if (column < 2) {
                shownMonth.add(Calendar.MONTH, -1);
            } else if (column > 4) {
                shownMonth.add(Calendar.MONTH, 1);
            }
        } else if (row >= 2) {
            int offset = (shownMonth.get(Calendar.DAY_OF_WEEK) - shownMonth.getFirstDayOfWeek() + 7) % 7;
            int day = (row - 2) * 7 + column - offset + 1;
            if (day >= 1 && day <= shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                selectedDate = new CalendarDay(shownMonth.get(Calendar.YEAR), shownMonth.get(Calendar.MONTH), day);
            }
        }
        invalidate();
        return true;
    }
}
