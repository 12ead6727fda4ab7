/*
 * Draws one month as a 7-column by 6-row grid of day numbers for the selected year and month,
 * highlighting the selected day, coloring today and marking days that have entries. Each onDraw
 * recomputes cell sizes, rebuilds dayGrid from the month's length and first weekday, and writes
 * the selected date and its week into the optional label TextViews. Touch handling turns a short
 * press into a tap, and onCellTapped uses the dayGrid from the last draw to find the tapped day,
 * then notifies the DateChangeListener. nextMonth and prevMonth move the selection and redraw;
 * months are 0-based, as returned by Calendar.MONTH.
 */
package com.mirodex.qdfitpro.widget;

import app.ota.CalendarUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MonthDateView extends View {

    private int textColor = Color.parseColor("#385466");
    private int selectBgColor = Color.parseColor("#f8c060");

    private int todayColor = Color.parseColor("#f8c060");//今天颜色

    private int markColor = Color.parseColor("#70989a");

    private int todayYear;
    private int todayMonth;
    private int todayDay;

    //日子的宽度
    private int cellWidth;

    //日子的高度
    private int cellHeight;

    //   横岗星期几  竖岗多少号
    private int[][] dayGrid;

    //字号
    private int textSizeDp = 18;

    //选中背景方块的半边长
    private int selectRadius = 35;

    /**
     * selMonth is 0-based; labels and the entry lookup key add 1 to it.
     */
    private int selYear;
    private int selMonth;
    private int selDay;
    //距离标点，按照cellSize 适配
    private int markOffset;


    private TextView dateTextView;
    private TextView weekTextView;
    /**
     * Keyed by CalendarUtils.formatDate(year, month + 1, day); the list size for a day sets how
     * strong its marker is.
     */
    private Map<String, List<Map<String, String>>> daysWithThings;
    /**
     * The press position is kept from ACTION_DOWN so ACTION_UP can tell a tap from a drag.
     */
    private int downX = 0;
    private int downY = 0;
    private DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    /**
     * Changes only when selDay is found in the drawn month, so the week label keeps the last value
     * otherwise.
     */
    private int weekOfMonth;
    private DateChangeListener dateChangeListener;

    private Typeface typeface;

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Today is read once here and used for the today color for the life of the view.
        Calendar today = Calendar.getInstance();
        todayYear = today.get(Calendar.YEAR);
        todayMonth = today.get(Calendar.MONTH);
        todayDay = today.get(Calendar.DAY_OF_MONTH);
        setSelectedDate(todayYear, todayMonth, todayDay);
    }

    private void updateCellSize() {
        // Integer division drops leftover pixels; e.g. a 710x600 view gives 101x100 cells.
        cellWidth = getWidth() / 7;
        cellHeight = getHeight() / 6;
        if (cellWidth > cellHeight) {
            markOffset = cellHeight / 2 - 12;
        } else {
            markOffset = cellWidth / 2 - 12;
        }
    }

    //根据点击位置选中日期
    private void onCellTapped(int x, int y) {
        // e.g. with 100x100 cells, a tap at (250, 120) maps to row 1, column 2.
        int weekNbr = y / cellHeight;
        int dayOfWeek = x / cellWidth;
        // 点在网格外或空白格上时不处理
        if (weekNbr >= dayGrid.length || dayOfWeek >= dayGrid[weekNbr].length
                || dayGrid[weekNbr][dayOfWeek] == 0) {
            return;
        }
        // Only the day changes; the shown year and month stay the same.
        setSelectedDate(selYear, selMonth, dayGrid[weekNbr][dayOfWeek]);
        invalidate();
        if (null != dateChangeListener) {
            dateChangeListener.onDateChanged();
        }
    }

    //标点，（月，星期标点）
    private void drawDayMarker(int weekNbr, int dayOfWeek, int x, int y,
                               String mReturnDate, Canvas canvas) {
        Paint p = new Paint();
        // Days without an entry in the map, or any day while the map is null or empty, get no
        // marker.
        if (daysWithThings != null && daysWithThings.size() > 0) {
            if (daysWithThings.containsKey(mReturnDate)) {
                int count = daysWithThings.get(mReturnDate).size();
                System.out.println(count);
                p.setColor(markColor);
                // Fewer than 5 entries fade the square, e.g. 1 entry gives alpha 50 and 4 give
                // 200; 5 or more keep markColor's own alpha.
                if (count < 5) {
                    p.setAlpha(count * 50);
                }
                canvas.drawRect(x - 10, y - 10, x + 10, y + 10, p);
            }
        }
    }


    private void setSelectedDate(int year, int month, int day) {
        selYear = year;
        selMonth = month;
        selDay = day;
    }

    public void nextMonth() {
        int year = selYear;
        int month = selMonth;
        int day = selDay;
        // December moves to January of the next year and keeps the day unchanged.
        if (selMonth == 11) {
            month = 0;
            year++;
        } else {
            // A day on the last of its month lands on the last of the next month, e.g. 30 moves to
            // 31 when the next month has 31 days; other days are clamped to the next month's
            // length, e.g. 30 becomes 28 or 29 when the next month is that short.
            if (day == CalendarUtils.getDaysInMonth(year, month)) {
                month++;
                day = CalendarUtils.getDaysInMonth(year, month);
            } else {
                month++;
                day = Math.min(day, CalendarUtils.getDaysInMonth(year, month));
            }
        }
        setSelectedDate(year, month, day);
        invalidate();
    }

    public void prevMonth() {
        int year = selYear;
        int month = selMonth;
        int day = selDay;
        // January moves to December of the previous year and keeps the day unchanged; other months
        // step back with the same last-day and clamping rules as nextMonth.
        if (selMonth == 0) {
            month = 11;
            year--;
        } else {
            if (day == CalendarUtils.getDaysInMonth(year, month)) {
                month--;
                day = CalendarUtils.getDaysInMonth(year, month);
            } else {
                month--;
                day = Math.min(day, CalendarUtils.getDaysInMonth(year, month));
            }
        }

        // The listener is not called here; only taps notify it.
        setSelectedDate(year, month, day);
        invalidate();
    }

    public void setLabelViews(TextView dateTextView, TextView weekTextView) {
        this.dateTextView = dateTextView;
        this.weekTextView = weekTextView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateCellSize();
        // A new grid on each draw, so cells with no day stay 0, which onCellTapped treats as
        // blank.
        dayGrid = new int[6][7];
        Paint textPaint = new Paint();
        Paint selectPaint = new Paint();
        // 18 scaled pixels, so the text follows the user's font-size setting.
        textPaint.setTextSize(textSizeDp * displayMetrics.scaledDensity);
        int daysInMonth = CalendarUtils.getDaysInMonth(selYear, selMonth);
        int firstDayOfWeek = CalendarUtils.getFirstDayOfWeek(selYear, selMonth);

        for (int day = 0; day < daysInMonth; day++) {
            String dayStr = day + 1 + "";
            // The 1st lands in column firstDayOfWeek - 1; e.g. with firstDayOfWeek 3, day index 0
            // is row 0, column 2 and day index 5 is row 1, column 0.
            int column = (day + firstDayOfWeek - 1) % 7;
            int row = (day + firstDayOfWeek - 1) / 7;
            dayGrid[row][column] = day + 1;

            //居中
            int colStartX = (int) ((cellWidth * column) + (cellWidth - textPaint.measureText(dayStr)) / 2.0F);
            // ascent is negative, so subtracting (ascent + descent) / 2 from the cell's middle
            // puts the text's vertical center there.
            int rowStartY = (int) ((cellHeight * row) + cellHeight / 2 - (textPaint.ascent() + textPaint
                    .descent()) / 2.0F);
            //标点细化
            int lenText = (int) textPaint.measureText(dayStr) / 2;
            int markX = colStartX + lenText;
            // markX is the text's horizontal center and markY sits 17 px above the baseline; both
            // the highlight square and the marker are centered on this point.
            int markY = rowStartY - 17;
            //点中位置，选中背景
            if ((dayStr + "").equals(selDay + "")) {
                // The highlight is drawn for selDay of the month shown. It also sets the week
                // shown in weekTextView.
                selectPaint.setStrokeWidth(10);
                selectPaint.setStyle(Paint.Style.FILL);
                selectPaint.setColor(selectBgColor);
                canvas.drawRect(markX - selectRadius, markY - selectRadius, markX + selectRadius, markY + selectRadius, selectPaint);
                weekOfMonth = row + 1;
            }
            // The month is passed 1-based, so keys in daysWithThings must use the same form.
            drawDayMarker(row, column, markX, markY, CalendarUtils.formatDate(selYear, selMonth + 1, day + 1), canvas);
            //当前日子颜色
            if ((dayStr + "").equals(todayDay + "") && todayDay != selDay && todayMonth == selMonth && todayYear == selYear) {
                textPaint.setColor(todayColor);
            } else {
                textPaint.setColor(textColor);
            }

            textPaint.setTypeface(typeface);
            canvas.drawText(dayStr, colStartX, rowStartY, textPaint);
            // Written on every loop pass with the same text; the week value is final only once the
            // selected day's cell has been drawn.
            if (dateTextView != null) {
                dateTextView.setText(selYear + "-" + (selMonth + 1) + "-" + selDay);
            }
            if (weekTextView != null) {
                weekTextView.setText("Week " + weekOfMonth);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int width; //控件宽度
        if (widthSpecMode == MeasureSpec.AT_MOST) {//wrap_content时使用默认宽度，否则根据测量的结果来
            // wrap_content gives 300 dp wide and 200 dp high; exact and unspecified specs use the
            // given size.
            width = (int) (300 * displayMetrics.density);
        } else {
            width = widthSpecSize;
        }

        int height;
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = (int) (200 * displayMetrics.density);
        } else {
            height = heightSpecSize;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // Counts as a tap only if the finger moved less than 10 px on each axis between
                // down and up.
                if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10)
                {
                    performClick();
                    // The midpoint of the down and up points picks the cell.
                    onCellTapped((upX + downX) / 2, (upY + downY) / 2);
                }
                break;
        }
        // Returning true for every event keeps this view receiving ACTION_UP after ACTION_DOWN.
        return true;
    }

    public int getmSelDay() {
        return selDay;
    }

    /**
     * 0-based, as in Calendar.MONTH.
     */
    public int getmSelMonth() {
        return selMonth;

    }

    public int getmSelYear() {
        return selYear;
    }


    @Override
    public boolean performClick() {
        return super.performClick();

    }

    public void setDateClick(DateChangeListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }

    public interface DateChangeListener {
        void onDateChanged();
    }

    /**
     * Nothing is redrawn here; the new map and typeface are used at the next draw.
     */
    public void setDaysHasThingList(Map<String, List<Map<String, String>>> daysHasThingList) {
        this.daysWithThings = daysHasThingList;
    }

    public void setTf(Typeface typeface) {
        this.typeface = typeface;
    }
}
