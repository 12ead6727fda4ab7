/*
 * A horizontally scrollable Android view that draws one of two charts. Sport mode shows today's
 * device sport records as half-hour columns. Sleep mode shows a single strip of sleep segments.
 * setDataType or setSleepDataType picks the mode, and loadData or the sleep loaders fill shared
 * state (columnItems, maxValue, contentWidth, sleepData, dataArray) that onDraw then reads. Touch
 * drags move the content through overScrollBy. On release an OverScroller flings or springs back,
 * advanced frame by frame in computeScroll, and onOverScrolled reports the slot nearest the left
 * edge to an OnScaleListener. dataType -1 draws nothing, and sleep mode ignores touches.
 */
package cn.ralravik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.annotation.IntegerRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import cn.ralravik.data.sql.entity.DevSport;
import cn.ralravik.data.sql.entity.SleepData;
import cn.ralravik.util.L;

import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sport.DataManagerRegistry;
import app.sport.DevSportDataManager;

import app.common.util.CoordinateConverter;
import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;
import app.common.util.UnitConverter;

/**
 * Layout sizes here are pixels; the fields are shared between the loaders, onDraw and touch
 * handling, so a data change only shows after a redraw.
 */
public class SlideColumnChartView extends View {
    /**
     * Compared bit by bit against the android:gravity attribute in isTopGravity; bottom is used
     * when the attribute is absent.
     */
    private static final int GRAVITY_BOTTOM = 80;
    private static final int GRAVITY_TOP = 48;

    private Paint barPaint;
    /**
     * Each column slot is barWidth wide plus barPadding on both sides, so the defaults 5 and 15
     * give a 35 px slot.
     */
    private int barWidth;
    private int barPadding;
    private int barColor;
    private int labelColor;
    private int gravity;
    private float textSize;
    /**
     * Fraction of the free column height that a column equal to maxValue reaches.
     */
    private float barRatio;
    private boolean autoAlign = true;
    private boolean withText = true;
    private boolean isDragging;
    private float scale;
    /**
     * Largest per-slot value found by loadData, used as the divisor when scaling bar heights.
     */
    private int maxValue;
    private int totalValue;
    /**
     * For sport data this is the last cumulative total in today's records; for sleep it is the
     * record's sleep time.
     */
    private int summaryValue;
    private float barTop;
    private String title = "";
    /**
     * -1 means no type has been chosen yet, and onDraw returns early; 0 to 3 select sport
     * quantities and 4 selects the sleep chart.
     */
    private int dataType = -1;
    private int lastDataType = 0;
    /**
     * Total width of all shown slots (shown count times slot width), which bounds horizontal
     * scrolling.
     */
    private int contentWidth;
    private float textOffset;
    private int viewWidth;
    private int viewHeight;
    /**
     * One seventh of the view height, recomputed in every onDraw and used as the margin unit of
     * the sleep chart.
     */
    private int unitSize;

    private VelocityTracker velocityTracker;
    /**
     * Last x seen while dragging; the next move's scroll delta is measured from it.
     */
    private int lastTouchX;
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * x at ACTION_DOWN, compared with the x at ACTION_UP to detect a tap.
     */
    private int downX;
    private OverScroller scroller;

    private Paint baselinePaint;
    private Paint linePaint;
    private Paint textPaint;
    private int textColor;

    /**
     * Number of leading items left out of the content width; also the number whose text width sets
     * the start offset.
     */
    private int startPosition;
    private int itemCount;

    private List<ColumnItem> columnItems;
    final String tag = SlideColumnChartView.class.getSimpleName();
    private OnItemClickListener clickListener;
    private OnScaleListener scaleListener;
    private Rect barRect;
    JSONObject currentJson;
    SleepData sleepData;
    private JSONArray dataArray;

    public interface OnItemClickListener {
        void onItemClick();
    }
    public interface OnScaleListener {
        void onPositionChanged(int position);
    }
    public SlideColumnChartView(Context context) {
        this(context, null);
    }

    public SlideColumnChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideColumnChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by their index in the styleable array, so the indexes must follow
        // that array's order.
        TypedArray a = context.obtainStyledAttributes(attrs, cn.dortafen.sport.R.styleable.SlideColumnChartView);

        textColor = a.getColor(2, Color.BLACK);
        labelColor = a.getColor(6, Color.GRAY);
        textSize = a.getDimension(7, 18f);
        startPosition = a.getInt(0, 0);
        // 100 is only a default; loadData replaces itemCount with the number of built columns.
        itemCount = a.getInt(1, 100);
        // getDimension returns pixels, while the fallback 5 is used as given, without conversion.
        barWidth = (int) a.getDimension(4, 5);
        barPadding = (int) a.getDimension(3, 15);

        a.recycle();

        // Gravity comes from the platform attribute, so it is read in a second lookup with its own
        // array.
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.gravity});
        gravity = a.getInt(0, GRAVITY_BOTTOM);
        a.recycle();

        barRatio = 0.6f;
        
        // initPaints runs loadData first, while dataType is still -1, so the sport switch assigns
        // nothing and every column built here has value 0.
        initPaints();
    }

    /**
     * With the bottom value 80, 80 & 48 is 16, not 48, so the result is false; it is true only
     * when all the top bits are present.
     */
    private boolean isTopGravity() {
        return (gravity & GRAVITY_TOP) == GRAVITY_TOP;
    }

    private int getIndicateWidth() {
        return barWidth + barPadding + barPadding;
    }

    /**
     * ascent is negative in font metrics, so descent minus ascent gives the full line height.
     */
    private int getTextHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return (int) (metrics.descent - metrics.ascent);
    }

    /**
     * Fills result with slot pos's rectangle in content coordinates. For example, with a 35 px
     * slot, pos 2 spans x 70 to 105 shifted right by the start offset. The vertical span is the
     * view height minus padding, with one text height reserved at the top for bottom gravity or at
     * the bottom for top gravity.
     */
    private void computeBarRect(Rect result, int pos) {
        if (result == null) return;

        int viewHeight = this.getHeight();

        int indicateWidth = getIndicateWidth();
        int left = indicateWidth * pos;
        int right = left + indicateWidth;

        int top = this.getPaddingTop();
        int bottom = viewHeight - this.getPaddingBottom();

        if (withText) {
            int textHeight = getTextHeight();
            if (isTopGravity()) {
                bottom -= textHeight;
            } else {
                top += textHeight;
            }
        }

        // Shifts every slot right by half the text width of startPosition, so the first label is
        // not clipped at the left edge.
        int startOffsets = getStartOffsets();

        result.set(left + startOffsets,
                top,
                right + startOffsets,
                bottom);
    }

    private void notifyScrollChanged(int position) {
        if (scaleListener != null) {
            scaleListener.onPositionChanged(position);
        }

    }

    public boolean isAutoAlign() {
        return autoAlign;
    }

    public boolean isWithText() {
        return withText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The platform scroll range is the maximum scroll, which can be negative when the content is
     * narrower than the view.
     */
    @Override
    protected int computeHorizontalScrollRange() {
        return getMaximumScroll();
    }

    /**
     * Each JSON entry holds one key mapped to a duration and becomes a segment whose width is
     * duration / total sleep time times the width between two unitSize margins. Segments are laid
     * end to end from the left margin. Example: height 350 gives unitSize 50; with width 700 the
     * usable width is 600, so 120 out of 480 draws 150 px.
     */
    private void drawSleepChart(Canvas canvas) {
        if (dataArray == null || sleepData == null) {
            return;
        }
        float startPos = unitSize;
        for (int i = 0; i < dataArray.length(); i++) {
            String key = "";
            int value = 0;
            // If an entry fails to parse, key stays "" and value 0, so it is drawn light and zero
            // wide.
            try {
                currentJson = dataArray.getJSONObject(i);
                key = currentJson.keys().next();
                value = currentJson.getInt(key);
            } catch (JSONException e) {
            }
            float percent = value * 1.0f / sleepData.getSleepTime();
            float viewPartWidth = viewWidth - unitSize * 2;
            float mWidth = viewPartWidth * percent;
            // Only key "8" gets the sleep_deep colour; every other key gets sleep_light.
            if (key.equals("8")) {
                barPaint.setColor(getResources().getColor(R.color.sleep_deep));
            } else {
                barPaint.setColor(getResources().getColor(R.color.sleep_light));
            }
            // The segment is a vertical line with a stroke as wide as the segment, so it fills a
            // rectangle.
            barPaint.setStrokeWidth(mWidth);
            // A stroke extends half its width on each side, so the line runs through the segment's
            // centre.
            float lineStartX = startPos + mWidth / 2;
            // Key "8" starts higher. With height 350 and unitSize 50 it runs from y 120, others
            // from y 200, both down to y 300.
            float lineStartY = (viewHeight + unitSize) * (key.equals("8") ? 0.3f : 0.5f);
            float lineStopX = lineStartX;
            float lineStopY = viewHeight - unitSize;
            canvas.drawLine(lineStartX, lineStartY, lineStopX, lineStopY, barPaint);
            startPos += mWidth;
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(CoordinateConverter.dpToPx(10));
        textPaint.setStrokeWidth(10);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The record's times are multiplied by 1000 before formatting, so they are taken as
        // seconds and formatted as millisecond timestamps.
        String startTime = StringFormatter.formatTimestamp(sleepData.getStartTime() * 1000L, "HH:mm");
        // The start label is left-aligned at the left margin and the end label right-aligned at
        // the right margin, half a unit above the bottom.
        canvas.drawText(startTime, unitSize, viewHeight - unitSize / 2, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String endTime = StringFormatter.formatTimestamp(sleepData.getEndTime() * 1000L, "HH:mm");
        canvas.drawText(endTime, viewWidth - unitSize, viewHeight - unitSize / 2, textPaint);
        summaryValue = sleepData.getSleepTime();
    }

    /**
     * Draws slot pos: a value label and a bar when the value is positive, and always the slot's
     * time label.
     */
    private void drawColumn(Canvas canvas, int pos) {
        computeBarRect(barRect, pos);
        int barLeft = barRect.left + barPadding;
        int barRight = barRect.right - barPadding;
        int top = barRect.top;
        int bottom = barRect.bottom;
        // Forces bottom gravity and posts another redraw for each column drawn.
        setGravity(GRAVITY_BOTTOM);
        int deltaHeight = (bottom - top);
        // The baseline sits barWidth*4 above the rectangle bottom, and the bar rises by the
        // value's share of maxValue times barRatio. Example: bottom 300, top 40, barWidth 5, value
        // 50, max 100 gives 300 - 20 - 260*0.5*0.6 = 202.
        barTop = bottom - barWidth * 4 - deltaHeight * 1.0f * (columnItems.get(pos).getValue() * 1f / maxValue) * barRatio;
        textPaint.setColor(labelColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Colour and stroke width are set before this column's bar is drawn.
        linePaint.setColor(textColor);
        // The stroke width equals the space left between the paddings (barWidth), so the
        // round-capped line forms the bar.
        linePaint.setStrokeWidth(barRight - barLeft);
        if (columnItems.get(pos).getValue() > 0) {
            // Type 2 values are shown through formatQuotient with 1000, type 3 through metersToKm,
            // and the rest as raw integers, barWidth above the bar top.
            if (dataType == 2) {
                canvas.drawText("" + StringFormatter.formatQuotient(columnItems.get(pos).getValue(), 1000), barLeft / 2 + barRight / 2, barTop - barWidth, textPaint);
            }
            else if (dataType == 3){
                canvas.drawText("" + UnitConverter.metersToKm(columnItems.get(pos).getValue()), barLeft / 2 + barRight / 2, barTop - barWidth, textPaint);
            }
            else {
                canvas.drawText("" + columnItems.get(pos).getValue(), barLeft / 2 + barRight / 2, barTop - barWidth, textPaint);
            }
            // barLeft / 2 + barRight / 2 is the slot centre, with each half rounded down
            // separately.
            canvas.drawLine(barLeft / 2 + barRight / 2, bottom - barWidth * 4, barLeft / 2 + barRight / 2, barTop, linePaint);
        }
        // The time label is drawn for every slot, including empty ones, just above the bottom.
        canvas.drawText("" + columnItems.get(pos).getLabel(), barLeft / 2 + barRight / 2, bottom - barWidth, textPaint);
    }

    /**
     * Queries the data first, then sets up the scroller, the platform touch and fling thresholds,
     * and the four paints onDraw uses.
     */
    private void initPaints() {
        loadData();
        scroller = new OverScroller(getContext());
        // Lets overScrollBy move past the edges, so drags and flings can overshoot before
        // springing back.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setAntiAlias(true);

        baselinePaint = new Paint();
        baselinePaint.setColor(Color.BLACK);
        baselinePaint.setTextSize(1);
        baselinePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(labelColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        barRect = new Rect();
    }

    /**
     * Zero when labels are off; otherwise half the label width of startPosition.
     */
    private int getStartOffsets() {
        if (withText) {
            String str = String.valueOf(startPosition);
            return (int) textPaint.measureText(str, 0, str.length()) / 2;
        }

        return 0;
    }

    /**
     * Negative when the content is narrower than the view.
     */
    private int getMaximumScroll() {
        return contentWidth - getWidth();
    }

    private int getMinimumScroll() {
        return getStartOffsets();
    }

    /**
     * Recomputes the scroll extent after a size setting changes and requests a redraw; itemCount
     * must already hold the column count.
     */
    private void updateContentWidth() {
        int showedCount = itemCount - startPosition;
        contentWidth = showedCount * getIndicateWidth();
        invalidateChart();
    }

    /**
     * Equals slot width times pos plus the start offset, because the offset subtracted cancels the
     * minimum scroll added. For example, a 35 px slot at pos 3 gives 105 plus the offset.
     */
    private int indexToScrollX(int pos) {
        computeBarRect(barRect, pos);
        return barRect.left - getStartOffsets() + getMinimumScroll();
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void obtainVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Rejects negative positions and those where startPosition + position exceeds itemCount. Any
     * running animation is cut short, and the scroll is animated through computeScroll.
     */
    public void scrollToIndex(int position) {
        if (position < 0) {
            return;
        }

        int maxPos = startPosition + position;
        if (maxPos > itemCount) {
            return;
        }

        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }

        int toScroll = indexToScrollX(position);
        int currentScrollX = getScrollX();
        scroller.startScroll(currentScrollX,
                getScrollY(),
                toScroll - currentScrollX,
                0);

        invalidateChart();
    }

    public int getCurrentIndex() {
        // Adding half a slot rounds to the nearest slot. Example: slot 35, minimum 5, scrollX 60
        // gives 60 - 5 + 17 = 72, so index 2.
        int scroll = getScrollX() - getMinimumScroll() + getIndicateWidth() / 2;
        scroll = Math.max(0, Math.min(contentWidth, scroll));

        return scroll / getIndicateWidth();
    }

    /**
     * Called by the view during drawing. Each step passes the scroller's delta to overScrollBy
     * with one view width of overshoot allowed, and that call lands in onOverScrolled.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            overScrollBy(x - oldX, y - oldY, oldX, oldY,
                    getMaximumScroll(), 0, getWidth(), 0, false);
            invalidateChart();
        }
    }

    /**
     * Passing null keeps the previous listener.
     */
    public void setOnScaleListener(OnScaleListener listener) {
        if (listener != null) {
            scaleListener = listener;
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidateChart();
    }

    /**
     * Redraws on the next animation frame and may be called from any thread.
     */
    public void invalidateChart() {
        postInvalidateOnAnimation();
    }
    /**
     * Queries today's sport records from midnight to midnight and turns their cumulative totals
     * into one column per half hour. The loop always starts at midnight, and only endTime limits
     * which columns are kept.
     */
    public void loadData() {
        updateSummary();
        long nowTime = System.currentTimeMillis();
        long startTime = StringFormatter.todayStartMillis();
        long endTime = startTime + 24 * 60 * 60 * 1000;
        List<DevSport> sportList = DataManagerRegistry.getInstance().getSportManager().queryDevSports(PreferenceStore.getInstance().getUserId() + "",
                startTime,
                endTime,
                PreferenceStore.getInstance().getBlueAddress());
        if (sportList != null && sportList.size() > 0) {
            long startScale = startTime;
            long stopScale = endTime;
            // Window of four hours: before 04:00 the end is four hours after midnight, within the
            // day's last four hours it is midnight, and otherwise it is the half-hour time
            // getHalfHourTime returns for now.
            long safePeriod = 4 * 60 * 60 * 1000;
            long halfHourTime = DataManagerRegistry.getInstance().getSportManager().getHalfHourTime(nowTime);
            startTime = halfHourTime - safePeriod;
            if (nowTime < startScale + safePeriod) {
                startTime = startScale;
                endTime = startScale + safePeriod;
            }
            else if (nowTime > stopScale - safePeriod) {
                startTime = stopScale - safePeriod;
                endTime = stopScale;
            }
            else {
                endTime = halfHourTime;
            }
            columnItems = new ArrayList<>();
            L.logErrorWithTag("rd95", "setSportData: start = " + startTime + ";" + "end =" + endTime + ";" + "now=" + nowTime);
            int maxItemValue = 0;
            int index = 0;
            int prevItemTotal = 0;
            int nowItemTotal;
            int displayItemTotal;
            int gap = 30 * 60 * 1000;
            int displayTotal = 24 * 2;
            int displayTempValue = 0;
            // 48 half-hour slots cover the day; slot i starts at midnight plus i*30 minutes and is
            // labelled with that time.
            for (int i = 0; i < displayTotal; i++) {
                long curTime = gap * i;
                long key = startScale + curTime;
                ColumnItem displayItem = new ColumnItem(0, StringFormatter.formatTimestamp(key, "HH:mm"));

                // A slot matches only the next unused record and only when the times are equal, so
                // records must be in ascending order and aligned to slot starts; unmatched slots
                // keep value 0.
                if (key == sportList.get(index).getStartSecs()) {
                    // Records hold running totals, so a slot shows the rise since the previous
                    // match. For example, steps of 1200 and then 1500 give 300.
                    switch (dataType) {
                        case 0:
                            nowItemTotal = sportList.get(index).getWalkSteps();
                            displayTempValue = nowItemTotal - prevItemTotal;
                            prevItemTotal = sportList.get(index).getWalkSteps();
                            barColor = getResources().getColor(R.color.no_step);
                            break;
                        case 1:
                            nowItemTotal = sportList.get(index).getDistance();
                            displayItemTotal = nowItemTotal - prevItemTotal;
                            prevItemTotal = sportList.get(index).getDistance();
                            displayTempValue = (int) UnitConverter.convertDistance(displayItemTotal);
                            barColor = getResources().getColor(R.color.distance);
                            break;
                        case 2:
                            nowItemTotal = (int) sportList.get(index).getDurationSecs();
                            displayTempValue = nowItemTotal - prevItemTotal;
                            prevItemTotal = (int) sportList.get(index).getDurationSecs();
                            barColor = getResources().getColor(R.color.duration);
                            break;
                        case 3:
                            nowItemTotal = sportList.get(index).getCalories();
                            displayTempValue = nowItemTotal - prevItemTotal;
                            prevItemTotal = sportList.get(index).getCalories();
                            barColor = getResources().getColor(R.color.calories);
                            break;
                    }
                    if (displayTempValue > maxItemValue) {
                        maxItemValue = displayTempValue;
                    }
                    displayItem.setValue(displayTempValue);
                    index++;
                    // After the last record, its total becomes the summary and the index returns
                    // to the first record for the remaining slots.
                    if (index == sportList.size()) {
                        summaryValue = prevItemTotal;
                        index = 0;
                    }
                }
                // columns after the visible end time are left out
                if (key <= endTime) {
                    columnItems.add(displayItem);
                }
            }
            // These set the bar scale, the column count and the scroll extent in one place,
            // matching updateContentWidth.
            maxValue = maxItemValue;
            itemCount = columnItems.size();
            int showedCount = itemCount - startPosition;
            contentWidth = showedCount * getIndicateWidth();
        }
        else {
            // With no records the column list is null, so onDraw draws only the baseline.
            columnItems = null;
            summaryValue = 0;
        }
    }
    /**
     * Aims to show the last screenful. With 21 columns and a 350 px view of 35 px slots, it
     * scrolls to index 11; a negative index is ignored by scrollToIndex.
     */
    public void scrollToLatest() {
        if (columnItems != null && columnItems.size() > 0) {
            scrollToIndex(columnItems.size() - getWidth() / getIndicateWidth());
        }
    }
    /**
     * Despite its name the argument is the starting velocity in pixels per second. The fling stays
     * between the minimum and maximum scroll, with half a view width of overshoot.
     */
    public void flingScroll(int maxVelocity) {
        scroller.fling(getScrollX(),
                getScrollY(),
                maxVelocity, 0,
                getMinimumScroll(),
                getMaximumScroll(),
                0, 0, getWidth() / 2, 0);
        invalidateChart();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a data type has been set.
        if (dataType == -1){
            return;
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
        unitSize = viewHeight / 7;
        scale = unitSize * 3f / maxValue;
        textOffset = unitSize - CoordinateConverter.dpToPx(16);

        // Sleep mode paints white over the canvas, draws the strip and skips the columns and
        // baseline.
        if (dataType == 4) {
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.OVERLAY);
            drawSleepChart(canvas);
            return;
        }

        // Saves the canvas state so that restoreToCount returns it unchanged after the columns are
        // drawn.
        int checkPoint = canvas.save();
        if (columnItems != null) {
            for (int i = 0; i < columnItems.size(); i++) {
                drawColumn(canvas, i);
            }
        }
        // Slot 0's rectangle gives the bottom shared by all columns; the baseline runs across the
        // whole content, barWidth*3 above it.
        computeBarRect(barRect, 0);
        int bottom = barRect.bottom;
        canvas.drawLine(0, bottom - barWidth * 3,
                contentWidth,
                bottom - barWidth * 3, baselinePaint);
        canvas.restoreToCount(checkPoint);
    }

    /**
     * While the scroller runs, the position is set directly and onScrollChanged is raised by hand;
     * otherwise scrollTo applies it. Either way the listener then gets the current slot plus
     * startPosition.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (!scroller.isFinished()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            setScrollX(scrollX);
            onScrollChanged(scrollX, scrollY, oldX, oldY);
        } else {
            super.scrollTo(scrollX, scrollY);
        }

        if (scaleListener != null) {
            int pos = getCurrentIndex() + startPosition;
            notifyScrollChanged(pos);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the sleep chart pass touches to its parent.
        if (dataType == 4) {
            return false;
        }
        // Every event is added to the tracker so the fling velocity reflects the whole gesture.
        obtainVelocityTracker();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A touch during an animation becomes a drag at once and stops the motion, so the
                // content can be caught mid-fling.
                isDragging = !scroller.isFinished();
                if (isDragging) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                downX = lastTouchX = (int) event.getX();
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                int x = (int) event.getX();
                // Positive when the finger moves left, which increases scrollX.
                int diff = lastTouchX - x;

                if (!isDragging && Math.abs(diff) > touchSlop) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    isDragging = true;
                    // The slop is removed from the first delta so the content does not jump by the
                    // slop distance when dragging starts.
                    if (diff > 0) {
                        diff -= touchSlop;
                    } else {
                        diff += touchSlop;
                    }
                }

                if (isDragging) {
                    lastTouchX = x;

                    // At or past an edge, movement is cut to 70%; the int result truncates, so 10
                    // becomes 7.
                    if (getScrollX() <= 0 || getScrollX() >= getMaximumScroll()) {
                        diff *= 0.7;
                    }
                    // overScrollBy returns true when the position was clamped, and clearing the
                    // tracker stops the velocity gathered before that from driving a fling.
                    if (overScrollBy(diff, 0,
                            getScrollX(), getScrollY(),
                            getMaximumScroll(), 0,
                            getWidth(), 0, true)) {
                        velocityTracker.clear();
                    }
                }
                return true;
            }

            case MotionEvent.ACTION_UP:
                // A tap is an up event at the same integer x as the down event, even after moving
                // away and back.
                if (downX == (int) event.getX()) {
                    if (clickListener != null) {
                        clickListener.onItemClick();
                    }
                }
                if (isDragging) {
                    // Velocity is in pixels per second, capped at the platform maximum. It is
                    // negated because a leftward swipe (negative velocity) must increase scrollX.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocityX) > minFlingVelocity) {
                        flingScroll(-velocityX);
                    }
                    else {
                        springBackScroll();
                    }
                }
                isDragging = false;
                releaseVelocityTracker();
                return true;

            case MotionEvent.ACTION_CANCEL: {
                // The content is brought back within range only when no fling is running.
                if (isDragging && scroller.isFinished()) {
                    springBackScroll();
                }
                isDragging = false;
                releaseVelocityTracker();
                return true;
            }
        }

        return true;
    }

    public void setAutoAlign(boolean autoAlign) {
        this.autoAlign = autoAlign;
        updateContentWidth();
    }

    /**
     * Records the previous type before switching. Entering sleep mode scrolls to 0. Leaving it in
     * a laid-out view scrolls to the latest columns, and before layout the view scrolls to 0.
     */
    public void setDataType(int type) {
        lastDataType = dataType;
        dataType = type;
        if (type == 4) {
            if (lastDataType != 4) {
                scrollToIndex(0);
            }
            loadSleepData();
            invalidate();
        }
        else {
            loadData();
            if (getWidth() > 0) {
                if (lastDataType == 4) {
                    scrollToLatest();
                }
            } else {
                scrollToIndex(0);
            }
            invalidate();
        }
    }

    /**
     * The value is used directly as a pixel padding and the content width is recomputed.
     */
    public void setIndicatePadding(@IntegerRes int padding) {
        this.barPadding = padding;
        updateContentWidth();
    }

    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only the list is replaced: maxValue, itemCount and contentWidth keep their values from the
     * last loadData, and no redraw is requested.
     */
    public void setData(List<ColumnItem> columnItems) {
        this.columnItems = columnItems;
    }

    public void setIndicateWidth(@IntegerRes int width) {
        this.barWidth = width;
        updateContentWidth();
    }

    /**
     * Looks up today's sleep record by user id, the start of today in seconds and the stored
     * device address.
     */
    private void loadSleepData() {
        summaryValue = 0;

        DevSportDataManager dataManager = DataManagerRegistry.getInstance().getDaySportDao();
        sleepData = (SleepData) dataManager.queryData(SleepData.class, new String[]{PreferenceStore.getInstance().getUserId() + "",
                StringFormatter.todayStartMillis() / 1000 + "",
                PreferenceStore.getInstance().getBlueAddress()
        });
        // When no record is found, dataArray keeps whatever it held before.
        if (sleepData != null) {
            try {
                // If the detail fails to parse, dataArray is cleared.
                dataArray = new JSONArray(sleepData.getSleepDetail());
            }
            catch (JSONException e) {
                dataArray = null;
            }
        }
        updateSummary();
    }
    /**
     * Sets the goal and title for the current type; any other type leaves both unchanged.
     */
    private void updateSummary() {
        switch (dataType) {
            case 0:
                totalValue = PreferenceStore.getInstance().getGoalStep();
                title = this.getContext().getString(R.string.CE_Step);
                break;
            case 1:
                totalValue = PreferenceStore.getInstance().getGoalCalorie();
                title = this.getContext().getString(R.string.CE_Calories);
                break;
            case 2:
                totalValue = PreferenceStore.getInstance().getGoalDistance();
                title = this.getContext().getString(R.string.Comment_Distance);
                break;
            case 3:
                totalValue = PreferenceStore.getInstance().getGoalDuration();
                title = this.getContext().getString(R.string.Comment_Time);
                break;
            case 4:
                totalValue = PreferenceStore.getInstance().getGoalSleep();
                title = this.getContext().getString(R.string.Comment_Sleep);
                break;
            default:
                break;
        }
    }
    /**
     * Does the same as loadSleepData, but takes the record from the caller instead of querying it.
     */
    private void setSleepData(SleepData data) {
        summaryValue = 0;
        sleepData = data;
        if (sleepData != null) {
            try {
                dataArray = new JSONArray(sleepData.getSleepDetail());
            }
            catch (JSONException e) {
                dataArray = null;
            }
        }
        updateSummary();
    }

    /**
     * Switches to sleep mode with the record given. Coming from another mode first scrolls back to
     * 0.
     */
    public void setSleepDataType(SleepData data) {
        lastDataType = dataType;
        dataType = 4;
        if (lastDataType != 4) {
            scrollToIndex(0);
        }
        setSleepData(data);
        invalidate();
    }

    public void setWithText(boolean withText) {
        this.withText = withText;
        updateContentWidth();
    }

    /**
     * Animates the scroll back into the minimum to maximum range if it lies outside, using no
     * vertical range.
     */
    public void springBackScroll() {
        scroller.springBack(getScrollX(),
                getScrollY(),
                getMinimumScroll(),
                getMaximumScroll(),
                0,
                0);
        invalidateChart();
    }

    /**
     * One column: an integer value and the time label drawn under it.
     */
    class ColumnItem {
        private int value;
        private String label;

        public ColumnItem(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String getLabel() {
            return this.label;
        }
    }
}
