/*
 * Stand-in for FlexibleCalendar (com.p_v.flexiblecalendar), written for this project: a month
 * calendar built from the cells that the app's CalendarView supplies. A row of week-day cells sits
 * over six rows of day cells (months are 0-11, as in java.util.Calendar); tapping a day selects it
 * (OnDateClickListener), a horizontal swipe shows the next or previous month
 * (OnMonthChangeListener, direction +1 / -1), and each day's cell gets the events the
 * EventDataProvider returns for it.
 */
package com.p_v.flexiblecalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.p_v.flexiblecalendar.entity.Event;
import com.p_v.flexiblecalendar.view.BaseCellView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlexibleCalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month, int direction);
    }

    public interface OnDateClickListener {
        void onDateClick(int year, int month, int day);
    }

    public interface EventDataProvider {
        List<? extends Event> getEventsForTheDay(int year, int month, int day);
    }

    public interface CalendarView {
        BaseCellView getCellView(int position, View convertView, ViewGroup parent, int cellType);

        BaseCellView getWeekdayCellView(int position, View convertView, ViewGroup parent);

        String getDayOfWeekDisplayValue(int dayOfWeek, String defaultValue);
    }

    /** The selected day. */
    public static class SelectedDateItem {
        private final int year;
        private final int month;
        private final int day;

        SelectedDateItem(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }
    }

    private final BaseCellView[] weekCells = new BaseCellView[7];
    private final BaseCellView[] dayCells = new BaseCellView[42];
    private OnMonthChangeListener monthChangeListener;
    private OnDateClickListener dateClickListener;
    private EventDataProvider eventDataProvider;
    private CalendarView calendarView;
    private int startDayOfWeek = Calendar.SUNDAY;
    private boolean showDatesOutsideMonth;
    private int year;
    private int month;
    private SelectedDateItem selected;
    private float downX;

    public FlexibleCalendarView(Context context) {
        this(context, null);
    }

    public FlexibleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        selected = new SelectedDateItem(year, month, now.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        dateClickListener = listener;
    }

    public void setEventDataProvider(EventDataProvider provider) {
        eventDataProvider = provider;
        rebuild();
    }

    public void setCalendarView(CalendarView calendarView) {
        this.calendarView = calendarView;
        rebuild();
    }

    public void setStartDayOfTheWeek(int dayOfWeek) {
        startDayOfWeek = dayOfWeek;
        rebuild();
    }

    public void setShowDatesOutsideMonth(boolean show) {
        showDatesOutsideMonth = show;
        rebuild();
    }

    /** Shows the month of the date and selects it. */
    public void selectDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        selected = new SelectedDateItem(year, month, c.get(Calendar.DAY_OF_MONTH));
        rebuild();
    }

    public SelectedDateItem getSelectedDateItem() {
        return selected;
    }

    /** The first day shown in the grid: the start day of the week on or before the 1st. */
    private Calendar gridStart() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        int back = (c.get(Calendar.DAY_OF_WEEK) - startDayOfWeek + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return c;
    }

    private void rebuild() {
        removeAllViews();
        if (calendarView == null) {
            return;
        }
        String[] shortNames = new DateFormatSymbols().getShortWeekdays();
        LinearLayout weekRow = row();
        for (int i = 0; i < 7; i++) {
            BaseCellView cell = calendarView.getWeekdayCellView(i, weekCells[i], weekRow);
            weekCells[i] = cell;
            int dayOfWeek = (startDayOfWeek - 1 + i) % 7 + 1;
            cell.setText(calendarView.getDayOfWeekDisplayValue(i + 1, shortNames[dayOfWeek]));
            addCell(weekRow, cell);
        }
        Calendar today = Calendar.getInstance();
        Calendar day = gridStart();
        for (int r = 0; r < 6; r++) {
            LinearLayout dayRow = row();
            for (int c = 0; c < 7; c++) {
                int pos = r * 7 + c;
                final int y = day.get(Calendar.YEAR);
                final int m = day.get(Calendar.MONTH);
                final int d = day.get(Calendar.DAY_OF_MONTH);
                boolean inMonth = m == month && y == year;
                boolean isToday = y == today.get(Calendar.YEAR) && m == today.get(Calendar.MONTH)
                        && d == today.get(Calendar.DAY_OF_MONTH);
                boolean isSelected = selected != null && selected.year == y && selected.month == m && selected.day == d;
                int type = !inMonth ? BaseCellView.OUTSIDE_MONTH
                        : isSelected && isToday ? BaseCellView.SELECTED_TODAY
                        : isSelected ? BaseCellView.SELECTED
                        : isToday ? BaseCellView.TODAY : BaseCellView.REGULAR;
                BaseCellView cell = calendarView.getCellView(pos, dayCells[pos], dayRow, type);
                dayCells[pos] = cell;
                if (inMonth || showDatesOutsideMonth) {
                    cell.setText(String.valueOf(d));
                    cell.setEvents(eventDataProvider != null && inMonth ? eventDataProvider.getEventsForTheDay(y, m, d) : null);
                    cell.setOnClickListener(v -> onDayClicked(y, m, d));
                } else {
                    cell.setText("");
                    cell.setOnClickListener(null);
                }
                addCell(dayRow, cell);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static void addCell(LinearLayout row, View cell) {
        if (cell.getParent() instanceof ViewGroup) {
            ((ViewGroup) cell.getParent()).removeView(cell);
        }
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private void onDayClicked(int y, int m, int d) {
        if (y != year || m != month) {
            showMonth(y, m, y > year || (y == year && m > month) ? 1 : -1);
        }
        selected = new SelectedDateItem(y, m, d);
        rebuild();
        if (dateClickListener != null) {
            dateClickListener.onDateClick(y, m, d);
        }
    }

    private void showMonth(int newYear, int newMonth, int direction) {
        year = newYear;
        month = newMonth;
        if (selected != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month, 1);
            int day = Math.min(selected.day, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            selected = new SelectedDateItem(year, month, day);
        }
        rebuild();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month, direction);
        }
    }

    /**
     * A swipe is judged here only from where the touch went down and came up: an up event more
     * than a quarter of the view's width away changes the month at once by rebuilding the grid,
     * with no sliding between months. The library instead pages its months in a ViewPager.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > getWidth() / 4f) {
            int direction = event.getX() < downX ? 1 : -1;
            int m = month + direction;
            showMonth(m > 11 ? year + 1 : m < 0 ? year - 1 : year, (m + 12) % 12, direction);
            return true;
        }
        return false;
    }
}
