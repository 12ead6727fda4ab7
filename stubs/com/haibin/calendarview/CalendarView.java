/*
 * Stand-in for the haibin CalendarView (com.haibin.calendarview), written for this project: a
 * plain month view. A bar of week days sits over a 6 x 7 grid of days starting on Sunday; a tap on
 * a day of the month selects it (OnCalendarSelectListener), a horizontal swipe or scrollToCalendar
 * changes the month (OnMonthChangeListener). Days with marks from setSchemeDate get a filled circle
 * in their colour and one small dot per scheme. No week view, lunar dates or range selection.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    private static final String[] WEEK_DAYS = {"S", "M", "T", "W", "T", "F", "S"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private int year;
    private int month;
    private Calendar selected;
    private int weekBackground = Color.WHITE;
    private int weekTextColor = Color.DKGRAY;
    private int schemeColor = Color.BLUE;
    private int schemeTextColor = Color.WHITE;
    private float downX;
    private float downY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        selected = day(year, month, now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls onCalendarOutOfRange, as it has no minimum or maximum date; the
         * library calls it when a day outside its set range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Default colours of marked days: the circle, its text, and the lunar text (not drawn here). */
    public void setSchemeColor(int schemeColor, int schemeTextColor, int schemeLunarTextColor) {
        this.schemeColor = schemeColor;
        this.schemeTextColor = schemeTextColor;
        invalidate();
    }

    /** Colours of the week-day bar. */
    public void setWeeColor(int weekBackground, int weekTextColor) {
        this.weekBackground = weekBackground;
        this.weekTextColor = weekTextColor;
        invalidate();
    }

    /** Replaces the marks; keys are the days' toString. */
    public void setSchemeDate(Map<String, Calendar> marks) {
        schemes.clear();
        if (marks != null) {
            schemes.putAll(marks);
        }
        invalidate();
    }

    /** Shows the month of the given day (month 1-12) and selects the day. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        // smoothScroll is ignored here and the month changes at once, whereas the library animates
        // the move to the month when it is true.
        showMonth(year, month);
        select(day(year, month, day), false);
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private void showMonth(int newYear, int newMonth) {
        boolean changed = newYear != year || newMonth != month;
        year = newYear;
        month = newMonth;
        invalidate();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, isClick);
        }
    }

    /** Offset of the first day of the shown month in the grid (0 = Sunday). */
    private int firstOffset() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float rowHeight() {
        return paint.getTextSize() * 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (rowHeight() * 7), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        float row = rowHeight();
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        paint.setColor(weekBackground);
        canvas.drawRect(0, 0, getWidth(), row, paint);
        paint.setColor(weekTextColor);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS[i], cell * i + cell / 2, row / 2 + textOffset, paint);
        }
        int offset = firstOffset();
        int days = daysInMonth();
        for (int d = 1; d <= days; d++) {
            int pos = offset + d - 1;
            float cx = cell * (pos % 7) + cell / 2;
            float cy = row * (1 + pos / 7) + row / 2;
            Calendar mark = schemes.get(day(year, month, d).toString());
            boolean isSelected = selected != null && selected.toString().equals(day(year, month, d).toString());
            int textColor = Color.BLACK;
            if (mark != null) {
                paint.setColor(mark.getSchemeColor() != 0 ? mark.getSchemeColor() : schemeColor);
                canvas.drawCircle(cx, cy, row * 0.4f, paint);
                textColor = schemeTextColor;
                int n = mark.getSchemes().size();
                for (int i = 0; i < n; i++) {
                    paint.setColor(mark.getSchemes().get(i).color);
                    canvas.drawCircle(cx + (i - (n - 1) / 2f) * row * 0.12f, cy + row * 0.28f, row * 0.04f, paint);
                }
            }
            if (isSelected) {
                paint.setColor(Color.GRAY);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, row * 0.45f, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(textColor);
            canvas.drawText(String.valueOf(d), cx, cy + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > getWidth() / 4f) {
                    int m = month + (dx < 0 ? 1 : -1);
                    showMonth(m < 1 ? year - 1 : m > 12 ? year + 1 : year, m < 1 ? 12 : m > 12 ? 1 : m);
                    return true;
                }
                float row = rowHeight();
                int r = (int) (downY / row) - 1;
                int c = (int) (downX / (getWidth() / 7f));
                int d = r * 7 + c - firstOffset() + 1;
                if (r >= 0 && d >= 1 && d <= daysInMonth()) {
                    select(day(year, month, d), true);
                }
                return true;
            default:
                return true;
        }
    }
}
