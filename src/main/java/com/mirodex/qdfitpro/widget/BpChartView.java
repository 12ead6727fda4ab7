/*
 * Draws a horizontally scrollable blood-pressure chart as an Android View: each entry is a filled
 * circle at its high value, joined by a line to an outlined circle at its low value. Entries sit
 * pointSpacing pixels apart starting at offsetX, scaled against maxValue over scaleRatio of the
 * height above chartBottom. setData turns the entries into parallel highValues, lowValues and
 * timeLabels and picks the Y labels and scale top, then computeLayout derives the axis width,
 * baseline and scroll bounds. onLayout reruns setData when the size changes, because the spacing
 * depends on viewWidth. onDraw paints the grid, then the points and the selected entry's bubble in
 * an offscreen layer, then the legend; touches select an entry, scroll offsetX, or run a release
 * check that only logs.
 */
package com.mirodex.qdfitpro.widget;

import app.cyvefen.TimeFormatter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import cn.dortafen.sport.R;

import com.mirodex.qdfitpro.bean.BPVOneDayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BpChartView extends View {
    private final String TAG = "BpChartView";

    // 属性
    private int gridColor = 0xFFE2E2E2;
    /**
     * Field initializers run after View's constructor has returned, so getContext() is available
     * to dpToPx and spToPx here; these pixel defaults are then overridden by any XML attributes
     * read in initAttributes.
     */
    private int lineWidth = dpToPx(1);
    private int textColor = 0xFF7E7E7E;
    private int textSize = spToPx( 12);
    private int lineColor = 0xFF02BBB7;
    /**
     * Only a starting value: setData replaces it with (viewWidth - yAxisWidth) / 8 when there is
     * data, or / 5 when there is none.
     */
    private int pointSpacing = dpToPx( 50);
    private int backgroundColor = 0xFFFFFFFF;
    private boolean styleFlag = false;

    // 画笔
    private Paint gridPaint, textPaint,selectedBoxPaint, linePaint, pointStrokePaint,pointFillPaint;

    // 视图与数据
    private int viewWidth, viewHeight, yAxisWidth, chartBottom;
    /**
     * Parallel to timeLabels: index i of each array and of the list describes the same entry, and
     * drawing code indexes all three with the same loop counter.
     */
    private int[] highValues,lowValues;
    private List<String> timeLabels = new ArrayList<>();
    private List<Integer> yLabels = new ArrayList<>();
    private Map<String, Integer> valueMap = new HashMap<>();
    /**
     * Drawing and hit-testing compare a zero-based loop index i against selectedIndex - 1, so the
     * value 0 never matches any entry.
     */
    private int selectedIndex = 0; // 当前选中的索引（从1开始，0为未选中）
    private Rect maxTextBounds;

    // 拖动偏移
    private Context context;
    /**
     * offsetX is the x of the first entry's centre; ACTION_MOVE keeps it between minOffsetX (last
     * entry near the right edge) and maxStartX (the unscrolled start).
     */
    private float offsetX, deltaX, deltaY, lastTouchX, lastTouchY, minOffsetX, maxStartX;
    /**
     * setData sets this to 0.9 in MODE_DAY and 0.6 otherwise, before any Y position is computed
     * from it.
     */
    private float scaleRatio = 0.6f; // 占图表高度的比例
    private OnClickBpJumpListener jumpListener;

    // 触摸状态
    private boolean isDragging = false, ready = false;
    private VelocityTracker velocityTracker; // 速度监听

    // 数值范围
    private int maxValue = 200, minValue = 50, pointRadius=10;
    /**
     * displayMode is compared against MODE_DAY (1) to switch between day styling and the default
     * styling.
     */
    public int pendingIndex = 0, MODE_DAY = 1;
    private int displayMode = 0;// 显示模式，与 MODE_DAY 比较
    private List<BPVOneDayInfo> dayInfos = null;

    public interface OnClickBpJumpListener {}

    public BpChartView(Context context) {
        this(context, null);
    }

    public BpChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BpChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        // getIndex returns each attribute's position within the R.styleable.BpChartView array, so
        // cases 0 to 7 follow the order of that styleable declaration rather than attribute ids.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BpChartView, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    backgroundColor = a.getColor(attr, backgroundColor);
                    break;
                case 1:
                    // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the
                    // fallback is simply the current pixel default.
                    pointSpacing = (int) a.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, pointSpacing, getResources().getDisplayMetrics()));
                    break;
                case 2:
                    styleFlag = a.getBoolean(attr, styleFlag);
                    break;
                case 3:
                    lineColor = a.getColor(attr, lineColor);
                    break;
                case 4:
                    gridColor = a.getColor(attr, gridColor);
                    break;
                case 5:
                    lineWidth = (int) a.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, lineWidth, getResources().getDisplayMetrics()));
                    break;
                case 6:
                    textColor = a.getColor(attr, textColor);
                    break;
                case 7:
                    textSize = (int) a.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, getResources().getDisplayMetrics()));
                    break;
                default:
                    break;
            }
        }
        // The TypedArray must be recycled after use; every value has already been copied into
        // fields.
        a.recycle();
    }

    /**
     * Runs after initAttributes, so each paint picks up colours and sizes overridden from XML.
     */
    private void initPaints() {

        // 1. 网格线画笔
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(lineWidth);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);
        gridPaint.setColor(gridColor);
        // 2. 文本画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // 3. 选中框画笔
        selectedBoxPaint = new Paint();
        selectedBoxPaint.setAntiAlias(true);
        selectedBoxPaint.setTextSize(textSize);
        selectedBoxPaint.setStrokeCap(Paint.Cap.ROUND);
        selectedBoxPaint.setColor(textColor);
        selectedBoxPaint.setStyle(Paint.Style.STROKE);

        // 4. 折线画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);

        // 5. 节点边框画笔
        pointStrokePaint = new Paint();
        // Draws the outlined low-value circle and the line joining the two circles; its colour is
        // switched by setData according to displayMode.
        pointStrokePaint.setStrokeWidth(3);
        pointStrokePaint.setStyle(Paint.Style.STROKE);
        pointStrokePaint.setAntiAlias(true);
        pointStrokePaint.setColor(getResources().getColor( com.mirodex.qdfitpro.R.color.white));

        // 6. 节点填充画笔
        pointFillPaint = new Paint();
        // Fills the high-value circle and the legend marker for the high label; setData gives it
        // the same colour as pointStrokePaint.
        pointFillPaint.setStrokeWidth(3);
        pointFillPaint.setStyle(Paint.Style.FILL);
        pointFillPaint.setAntiAlias(true);
        pointFillPaint.setColor(getResources().getColor( com.mirodex.qdfitpro.R.color.white));
    }

    private int dpToPx(int dp) {
        // Rounds half away from zero: with density 2.75, 1 dp gives 2.75 + 0.5 = 3.25, truncated
        // to 3 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? .5f : -.5f));
    }

    private int spToPx(int sp) {
        return (int) (sp * getContext().getResources().getDisplayMetrics().scaledDensity + (sp >= 0 ? .5f : -.5f));
    }

    /**
     * These return the live collections. setData assigns new timeLabels and yLabels lists, so a
     * reference taken earlier no longer follows later data.
     */
    public Map<String, Integer> getValue() { return valueMap; }

    public List<String> getxValue() { return timeLabels; }

    public List<Integer> getyValue() { return yLabels; }

    public void setOnClickBpJumpLisenter(OnClickBpJumpListener listener) {
        this.jumpListener = listener;
    }

    // 设置数据
    public void setData(List<BPVOneDayInfo> dayInfos, int utility) {
        // dayInfos may be null or empty; both lead to the default-axis branch below. The list is
        // kept so that onLayout can replay it with the new size.
        this.dayInfos = dayInfos;
        //设置状态
        displayMode = utility;
        // Day mode uses 90% of the height above the baseline and bp_bg_color points; the other
        // mode uses 60% and white points.
        if (displayMode == MODE_DAY) {
            scaleRatio = 0.9f;
            pointFillPaint.setColor(getResources().getColor( com.mirodex.qdfitpro.R.color.bp_bg_color));
            pointStrokePaint.setColor(getResources().getColor( com.mirodex.qdfitpro.R.color.bp_bg_color));
        } else {
            scaleRatio = 0.6f;
            pointFillPaint.setColor(getResources().getColor( com.mirodex.qdfitpro.R.color.white));
            pointStrokePaint.setColor(getResources().getColor( com.mirodex.qdfitpro.R.color.white));
        }

        // Refills the arrays and time labels from scratch, so the sizes of highValues, lowValues
        // and timeLabels always match after this branch.
        if (dayInfos != null && dayInfos.size() > 0) {
            int n = dayInfos.size();
            highValues = new int[n];
            lowValues = new int[n];
            timeLabels = new ArrayList<>();
            //配置标题数据
            for (int i = 0; i < n; i++) {
                // Seeding from the first entry stops the previous data's maxValue and minValue
                // leaking into this scan.
                if (i == 0) {
                    maxValue = dayInfos.get(i).getBPV_H();
                    minValue = dayInfos.get(i).getBPV_L();
                }
                highValues[i] = dayInfos.get(i).getBPV_H();
                lowValues[i] = dayInfos.get(i).getBPV_L();
                timeLabels.add(formatTime(dayInfos.get(i).getBPV_time()));                   // X轴：时间
                if (dayInfos.get(i).getBPV_H() > maxValue) {
                    maxValue = dayInfos.get(i).getBPV_H();
                }
                if (dayInfos.get(i).getBPV_L() < minValue) {
                    minValue = dayInfos.get(i).getBPV_L();
                }
            }
            //更新标签数据yLabels
            yLabels = new ArrayList<>();
            // Above 200 the labels are multiples of maxValue / 4 with integer division: a peak of
            // 210 gives an interval of 52 and labels 0, 52, 104, 156, 208, while maxValue stays
            // 210 for scaling.
            if (maxValue>200){
                int interval = maxValue / 4; // 计算间距
                // 生成4个刻度，加上自身一共5条直线
                for (int i = 0; i < 5; i++) {
                    int value = i * interval;
                    yLabels.add(value);
                }
            }else {
                // Otherwise the scale is fixed at 0, 50, 100, 150, 200, and maxValue is set to 200
                // so every point scales against that top.
                for (int i = 0; i < 5; i++) {
                    int value = i * 50;
                    yLabels.add(value);
                    if (i==4){
                        maxValue=value;
                    }
                }
            }
            // With viewWidth 1080 and yAxisWidth 80 this gives 125 px per entry, so about eight
            // entries fit before scrolling is needed. Before the first layout viewWidth is 0; the
            // onLayout rerun corrects this.
            pointSpacing = (viewWidth - yAxisWidth) / 8; // 每天固定弹性间距
        } else {
            highValues= null;
            lowValues= null;
            // 无数据时也设置默认值
            timeLabels = new ArrayList<>();
            // Without data the axis shows minutes 0, 360, 720 and 1080, plus 1440 / 4 * 4 - 1 =
            // 1439 for the last label so that it stays within the same day.
            for (int i = 0; i < 5; i++) {
                if (i==4){
                    timeLabels.add (formatTime(1440 / 4 * i-1));
                }else {
                    timeLabels.add (formatTime(1440 / 4 * i));
                }

            }
            //更新标签数据yLabels
            yLabels = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                int value = i * 50;
                yLabels.add(value);
                if (i==4){
                    maxValue=value;
                }
            }
            pointSpacing = (viewWidth - yAxisWidth) / 5; // 每天固定弹性间距
        }
        // computeLayout must run after the labels and pointSpacing are set, because it measures
        // the labels and uses the spacing. postInvalidate then schedules a redraw and is usable
        // off the UI thread.
        computeLayout();
        postInvalidate();
    }

    private String formatTime(int timeInMinute){
       return TimeFormatter.formatMinutesAsTime(timeInMinute);
    }

    private Rect measureText(String text, Paint paint) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r;
    }

    private void computeLayout() {
        // The widest Y label, but never narrower than "000", plus two 2 dp margins and the line
        // width, becomes the strip to the left of the plot.
        float maxWidth = measureText( "000", textPaint).width();
        for (int i = 0; i < yLabels.size(); i++) {
            float w = measureText( "" + yLabels.get(i), textPaint).width();
            if (w > maxWidth) maxWidth = w;
        }
        int margin = dpToPx( 2), tick = dpToPx( 3);
        yAxisWidth = (int) (maxWidth + margin + margin + lineWidth);
        //X轴
        float maxHeight = measureText( "000", textPaint).height();
        maxTextBounds = measureText("000", textPaint);
        // 计算底部时间轴高度
        for (int i = 0; i < timeLabels.size(); i++) {
            Rect r = measureText("" + timeLabels.get(i), textPaint);
            if (r.height() > maxHeight) maxHeight = r.height();
            if (r.width() > maxTextBounds.width()) maxTextBounds = r;
        }
        // The baseline sits above the tallest time label, the 3 dp tick and the line width,
        // leaving room for the labels below it.
        chartBottom = (int) (viewHeight - margin - maxHeight - tick - lineWidth);
        // The first entry starts one spacing to the right of the axis. Because this runs on every
        // setData, new data or a resize resets the scroll position.
        offsetX = pointSpacing + yAxisWidth;
        // This lets the last entry scroll to 10% of the plot width from the right edge: with width
        // 1080, axis 80, spacing 125 and 12 entries, minOffsetX = 1080 - 100 - 1375 = -395,
        // against maxStartX = 205.
        minOffsetX = viewWidth - (viewWidth - yAxisWidth) * .1f - pointSpacing * (timeLabels.size() - 1);
        maxStartX = offsetX;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Sizes are read only when the bounds changed, and setData is replayed so that spacing and
        // layout use the real width and height.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            Log.d(TAG,"onLayout width ="+viewWidth+",height ="+viewHeight);
            // 按新尺寸重新计算数据与布局
            setData(dayInfos, displayMode);

        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            // Returning true claims the gesture so that MOVE and UP follow. Selection happens
            // immediately on press, before it is known whether the gesture becomes a drag.
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                Log.d(TAG, "dispatchTouchEvent ACTION_DOWN");
                deltaX = 0;
                deltaY = 0;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // 检测是否点到节点/标签
                selectPointAt(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                isDragging = true;
                Log.d(TAG, "dispatchTouchEvent ACTION_MOVE");
                // Scrolling is enabled only when all entries at the current spacing are wider than
                // the plot area. Otherwise deltaX stays 0 and the method returns false.
                if (pointSpacing * timeLabels.size() > viewWidth - yAxisWidth) {// X轴总长度大于数据展示区域
                    deltaX = event.getX() - lastTouchX;
                    deltaY = event.getY() - lastTouchY;
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    // Clamps the new offset into [minOffsetX, maxStartX]; with the numbers above,
                    // dragging right from 205 stays at 205, and dragging far left stops at -395.
                    offsetX = offsetX + deltaX < minOffsetX ? minOffsetX : offsetX + deltaX > maxStartX ? maxStartX : offsetX + deltaX;
                    invalidate();
                }
                Log.d(TAG, "dispatchTouchEvent x_change =" + deltaX + ",y_change =" + deltaY);
                // 水平滑动距离足够且大于垂直距离时才消费事件
                return Math.abs(deltaX) > 10 && Math.abs(deltaX) > Math.abs(deltaY);
            // Any MOVE event, however small, sets isDragging, which makes the release check return
            // at once.
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "dispatchTouchEvent ACTION_UP");
                recycleVelocityTracker();
                // 松手时判断是否跳转
                checkJumpOnRelease(event, isDragging);
                isDragging = false;
                break;
            // Resets the drag flag so the next gesture starts clean; the event then goes to View's
            // default handling.
            case MotionEvent.ACTION_CANCEL:
                // 手势被取消时回收速度追踪器
                recycleVelocityTracker();
                isDragging = false;
                break;
        }
        Log.d(TAG, "dispatchTouchEvent x_change =" + deltaX + ",y_change =" + deltaY);
        // UP and CANCEL fall through to View's default handling after the local work.
        return super.onTouchEvent(event);
    }

    private void selectPointAt(MotionEvent event) {
        // Without data the arrays may be null, so no hit test is attempted.
        if (timeLabels.size() <= 0) return;
        if (highValues == null || lowValues == null|| highValues.length==0||lowValues.length==0) return;
        // An 8 dp tolerance widens each hit box on every side.
        int slop = dpToPx(8);
        float touchX = event.getX();
        float touchY = event.getY();

        // 检测节点
        for (int i = 0; i < timeLabels.size(); i++) {
            float x1 = offsetX + (pointSpacing * i); // 中心X
            float y1 = chartBottom; // 图表底部基线
            // Y for a value v is chartBottom - v * chartBottom * scaleRatio / maxValue: with
            // chartBottom 800, ratio 0.6 and maxValue 200, a high of 120 sits at 512 and a low of
            // 80 at 608.
            float maxBarHeight1 = chartBottom * scaleRatio;
            float barHeight1 = highValues[i] * maxBarHeight1 / this.maxValue;
            float barY1 = y1 - barHeight1; // 柱子顶部Y
            float y2 = chartBottom; // 图表底部基线
            float maxBarHeight2 = chartBottom * scaleRatio;
            float barHeight2 = lowValues[i] * maxBarHeight2 / this.maxValue;
            float barY2 = y2 - barHeight2; // 柱子顶部Y
            // The box spans the entry's column and runs from the high circle down to the low
            // circle, each extended by the slop.
            if (touchX >= x1-slop && touchX <= x1+slop && touchY >= barY1-slop && touchY <= barY2+slop) {
                // Touching the entry that is already selected leaves the selection as it is and
                // moves on to the label test, so a tap never clears the selection.
                if (selectedIndex != i + 1) {
                    selectedIndex = i + 1;
                    invalidate();
                    return;
                }
            }
            // 检测标签
            Rect r = measureText(timeLabels.get(i), textPaint);
            // The label under each entry is a second target: a box of the text's measured size
            // centred on the entry, starting just below the baseline.
            float subTextX = offsetX + (pointSpacing * i);
            float subTextY = chartBottom + lineWidth + dpToPx(2);
            if (touchX >= subTextX - r.width() / 2 - slop && touchX <= subTextX + r.width() / 2 + slop &&
                    touchY >= subTextY - slop && touchY <= subTextY + r.height() + slop) {
                if (selectedIndex != i + 1) {
                    selectedIndex = i + 1;
                    invalidate();
                    return;
                }
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // In MODE_DAY no background is filled, so whatever lies behind the view shows through. The
        // grid goes first so the data layer and legend draw over it.
        if (displayMode != MODE_DAY){
            canvas.drawColor(backgroundColor); // 绘制背景色
        }
        drawGrid(canvas);
        drawWithClearMask(canvas);
        drawLegend(canvas);
    }

    // 绘制坐标轴和标签
    private void drawGrid(Canvas canvas) {

        int tickLength = dpToPx( 3), charMargin = dpToPx( 2);
        // 绘制 Y 轴刻度标签
        gridPaint.setStyle(Paint.Style.STROKE);
        Path yPath = new Path();
        // Row height is truncated to whole pixels: 800 * 0.6 / 4 = 120, so label i sits i * 120 px
        // above the baseline. Five labels therefore span exactly the scaled height.
        int rowHeight = (int) (chartBottom * scaleRatio / (yLabels.size() - 1));
        // Starting at 1 skips the zero label, which would fall on the baseline.
        for (int i = 1; i < yLabels.size(); i++) {
            //绘制刻度标签
            textPaint.setColor(textColor);
            String label = "" + String.valueOf(yLabels.get(i));
            Rect r = measureText(label, textPaint);
            // Right-aligns each label against the axis, with its baseline half a text height below
            // the row line so it is roughly centred on that line.
            canvas.drawText(label, 0, label.length(),yAxisWidth - lineWidth - charMargin - r.width(), chartBottom- i*rowHeight + r.height()/ 2, textPaint);
        }

        //绘制坐标轴(x轴)
        canvas.drawLine(yAxisWidth, chartBottom + lineWidth / 2, viewWidth - yAxisWidth, chartBottom + lineWidth / 2, gridPaint);
        // 绘制刻度,用于显示
        gridPaint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        for (int i = 0; i < timeLabels.size(); i++) {
            // 中心位置（柱子中心）
            int barWidth = pointSpacing;
            // Ticks and time labels are placed from offsetX, so they follow the horizontal scroll.
            float centerX = offsetX + i * barWidth;

            // 只绘制右侧区域(不超出左边)
            if (centerX < yAxisWidth) continue;

            //绘制x轴刻度
            textPaint.setColor(textColor);
            // Entries scrolled left of the axis are skipped; the colour reset at the top of each
            // iteration undoes the highlight colour used for the previous label.
            canvas.drawLine(centerX, chartBottom, centerX, chartBottom - tickLength, gridPaint);

            //绘制x轴时间标签
            String label = timeLabels.get(i);
            Rect r = measureText(label, textPaint);
            // The selected label is drawn in lineColor inside a rounded box, except in MODE_DAY,
            // where every label looks the same.
            if (i == selectedIndex - 1 && displayMode != MODE_DAY) {
                textPaint.setColor(lineColor);
                canvas.drawText(label, 0, label.length(), centerX - r.width() / 2, chartBottom + lineWidth + dpToPx(2) + r.height(), textPaint);
                // 在时间标签周围画圆角框
                RectF maskRect = new RectF();
                // The box is sized from maxTextBounds, the widest time label, so highlight boxes
                // have the same width whichever entry is selected.
                maskRect.left = centerX - maxTextBounds.width()/2 - dpToPx(3);
                maskRect.top = chartBottom+lineWidth+dpToPx(1);
                maskRect.right = centerX + maxTextBounds.width()/2 + dpToPx(3);
                maskRect.bottom = chartBottom+lineWidth+dpToPx(2)+ maxTextBounds.height()+dpToPx(2);
                canvas.drawRoundRect(maskRect, dpToPx(2),dpToPx(2), selectedBoxPaint);
            }else {
                canvas.drawText(label, 0, label.length(), centerX - r.width() / 2, chartBottom + lineWidth + dpToPx(2) + r.height(), textPaint);
            }
        }
    }

    // 绘制选中的节点
    private void drawSelectedPoint(Canvas canvas) {
        // Marks the selected entry at its high value with a 7 dp ring around a 4 dp dot, then
        // places the bubble above the ring.
        int textMargin = dpToPx( 2);
        float pointRadius1 = dpToPx( 4);
        float pointRadius2 = dpToPx( 7);
        for (int i = 0; i < timeLabels.size(); i++) {
            // 节点中心
            float x1 = offsetX + (pointSpacing * i); // 中心X
            float y1 = chartBottom; // 图表底部基线
            float maxBarHeight1 = chartBottom * scaleRatio;
            float barHeight1 = highValues[i] * maxBarHeight1 / this.maxValue;
            float barY1 = y1 - barHeight1; // 柱子顶部Y
            // 绘制选中的文字信息
            if (i == selectedIndex - 1) {
                // This changes linePaint's style and colour; drawLineAndPoints and
                // drawWithClearMask set them again before their own use.
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(getResources().getColor(com.mirodex.qdfitpro.R.color.rate_data_line_color));
                canvas.drawCircle(x1, barY1, pointRadius2, linePaint);
                linePaint.setColor(getResources().getColor(com.mirodex.qdfitpro.R.color.bp_bg_color));
                canvas.drawCircle(x1, barY1, pointRadius1, linePaint);
                // The bubble text is high/low, the unit string, a space and the time label, for
                // example "120/80" followed by the unit and time.
                drawSelectedBubble(canvas, x1, barY1 - pointRadius2 - pointRadius1, highValues[i]+"/"+lowValues[i] + context.getResources().getString(com.mirodex.qdfitpro.R.string.bp_value_units)+" "+timeLabels.get(i));
            }
        }
    }

    // 在图层上绘制节点，并用 CLEAR 模式清除 Y 轴区域
    private void drawWithClearMask(Canvas canvas) {
        // Both helpers index highValues and lowValues directly, so nothing is drawn until data
        // exists.
        if (timeLabels.size() <= 0 || highValues == null || lowValues == null || highValues.length == 0 || lowValues.length == 0)
            return;
        // Drawing into an offscreen layer lets the CLEAR below erase only points and bubbles,
        // leaving the grid and Y labels on the underlying canvas intact.
        int save = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        // 绘制节点与数据
        drawLineAndPoints(canvas);
        drawSelectedPoint(canvas);
        // 绘制覆盖图
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(backgroundColor);
        // CLEAR zeroes every pixel under the rect in the layer, hiding entries scrolled into the
        // Y-axis strip; the xfermode is removed afterwards so later fills with linePaint draw
        // normally.
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); // 设置混合模式
        // 清空 Y 轴区域的内容
        canvas.drawRect(new RectF(0, 0, yAxisWidth,viewHeight), linePaint);
        //恢复更改混合模式
        linePaint.setXfermode(null);
        // Composites the layer, with its cleared strip, back onto the view's canvas.
        canvas.restoreToCount(save);
    }

    // 绘制节点图
    private void drawLineAndPoints(Canvas canvas) {
        // Resets linePaint after drawSelectedPoint or the clear mask left it as a fill in another
        // colour during the previous frame.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        if (timeLabels == null || timeLabels.size() == 0) return;
        int firstHValues = highValues[0];
        int firstLValues = lowValues[0];
        for (int i = 0; i < timeLabels.size(); i++) {
            float x1 = offsetX + (pointSpacing * i); // 中心X
            float y1 = chartBottom; // 图表底部基线
            float maxBarHeight1 = chartBottom * scaleRatio;
            float barHeight1 = highValues[i] * maxBarHeight1 / this.maxValue;
            float barY1 = y1 - barHeight1; // 柱子顶部Y
            float y2 = chartBottom;
            float maxBarHeight2 = chartBottom * scaleRatio;
            float barHeight2 = lowValues[i] * maxBarHeight2 / this.maxValue;
            float barY2 = y2 - barHeight2; // 柱子顶部Y
            // Uses the same value-to-Y formula as the hit tests, so drawn circles and touch boxes
            // line up.
            canvas.drawCircle(x1, barY1, pointRadius, pointFillPaint);
            // The line stops one radius short of each centre so that it meets the circle edges
            // rather than crossing them.
            canvas.drawLine(x1, barY1+pointRadius, x1, barY2-pointRadius, pointStrokePaint);
            canvas.drawCircle(x1, barY2, pointRadius, pointStrokePaint);
        }
    }

    // 绘制图例
    private void drawLegend(Canvas canvas) {
        // The legend appears only outside MODE_DAY and is laid out from the right edge leftwards.
        if (displayMode == MODE_DAY) return;
        String lowPressureLabel = context.getResources().getString(com.mirodex.qdfitpro.R.string.bp_low_pressure);
        String highPressureLabel = context.getResources().getString(com.mirodex.qdfitpro.R.string.bp_high_pressure);
        // 计算文字宽度
        Rect testRect1 = measureText(lowPressureLabel, textPaint);
        Rect testRect2 = measureText(highPressureLabel, textPaint);

        // 绘制文本
        canvas.drawText(lowPressureLabel, viewWidth - testRect1.width() - 50, (float) (10 + testRect1.height()), textPaint);
        // The low label's baseline is 10 + height, so its vertical middle is at 10 + height / 2;
        // the marker sits half a radius below that.
        float centerY = (float) (10 + testRect1.height()/2);
        // The outlined low marker is centred two radii left of the low label, reusing the same
        // paint as the low-value circles.
        canvas.drawCircle(viewWidth - testRect1.width() - 50 - pointRadius * 2, centerY + pointRadius / 2, pointRadius, pointStrokePaint);
        // The high label ends 50 px left of where the low label starts; its filled marker again
        // sits two radii to its left.
        canvas.drawText(highPressureLabel, viewWidth - testRect1.width() - testRect2.width() - 100, (float) (10 + testRect2.height()), textPaint);
        canvas.drawCircle(viewWidth - testRect1.width() - testRect2.width() - 100 - pointRadius * 2, (float) (10 + testRect2.height()/2)+ pointRadius / 2, pointRadius, pointFillPaint);
    }

    /**
     * Draws a callout with a pointer whose tip is at (x, y), placed above that point when it fits
     * within the top of the view and below it otherwise.
     */
    private void drawSelectedBubble(Canvas canvas, float x, float y, String text) {
        // 配置参数
        int margin = dpToPx( 6);
        int paddingHorizontal = dpToPx( 18);
        // textPaint uses this 10sp size and the colours set below only for the bubble; its size
        // and colour are restored at the end of this call.
        textPaint.setTextSize(spToPx( 10));
        // 测量文字尺寸
        Rect textBounds = measureText("" + text, textPaint);
        // These bounds are measured at the temporary 10sp size, so they size the box to the text
        // actually drawn.
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        int padding = dpToPx( 5);

        // 生成气泡覆盖图标
        Path path = new Path();
        float startX = x;
        float startY = y;
        // finalY is the box's lower edge, margin px above the tip, and offsetY its upper edge, a
        // text height plus padding higher.
        float finalY = startY - margin;
        float offsetY = finalY - textHeight - padding;
        Log.d(TAG,"绘制选中的框 x ="+x+"，y ="+y+",最高点："+offsetY);
        // With a tip at y = 300, a 6 dp margin of 18 px, text 27 px high and 15 px padding,
        // offsetY = 240 and the bubble goes above; at y = 50, offsetY = -10 and it flips below.
        if (offsetY >= 0) {
            path.moveTo(startX, startY); // 起点
            path.lineTo(startX - margin, finalY); // 左侧点
            path.lineTo(startX - textWidth / 2 - padding, finalY); // 左下角
            path.lineTo(startX - textWidth / 2 - padding, offsetY); // 左上角
            path.lineTo(startX + textWidth / 2 + padding, offsetY); // 右上角
            path.lineTo(startX + textWidth / 2 + padding, finalY); // 右下角
            path.lineTo(startX + margin, finalY); // 右侧点
            path.lineTo(startX, startY); // 闭合路径
            textPaint.setColor(getResources().getColor( com.mirodex.qdfitpro.R.color.rate_bg_color));
            canvas.drawPath(path, textPaint);
            textPaint.setColor( 0xFFFFFFFF);
            canvas.drawText("" + text, x - textBounds.width() / 2, finalY - textHeight / 2, textPaint);
        } else {
            // The flipped bubble starts 22 dp below the given y, which clears the selection ring,
            // and its pointer aims upward.
            startY = y + dpToPx( 22);
            finalY = startY + margin;
            offsetY = finalY + textHeight + padding;
            path.moveTo(startX, startY); // 起点
            path.lineTo(startX - margin, finalY); // 左侧点
            path.lineTo(startX - textWidth / 2 - padding, finalY); // 左上角
            path.lineTo(startX - textWidth / 2 - padding, offsetY); // 左下角
            path.lineTo(startX + textWidth / 2 + padding, offsetY); // 右下角
            path.lineTo(startX + textWidth / 2 + padding, finalY); // 右上角
            path.lineTo(startX + margin, finalY); // 右侧点
            path.lineTo(startX, startY); // 闭合路径
            textPaint.setColor(getResources().getColor( com.mirodex.qdfitpro.R.color.bp_bg_color));
            canvas.drawPath(path, textPaint);
            textPaint.setColor( 0xFFFFFFFF);
            canvas.drawText("" + text, x - textBounds.width() / 2, startY + margin * 2 + textHeight / 2, textPaint);
        }
        // textPaint is shared with the grid and legend, so its normal size and colour are restored
        // before returning.
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    // 抬起时检查是否执行跳转（仅记录日志）
    private void checkJumpOnRelease(MotionEvent event, boolean dragging) {
        // Only a tap without a drag in MODE_DAY is considered; every path below ends in log output
        // and no callback.
        if (dragging) return;
        if (displayMode != MODE_DAY) return;

        boolean isDo = true;
        // With data, only the first entry's point box and label box are tested, and each outcome
        // returns after logging.
        if (timeLabels.size() > 0 && highValues != null && lowValues != null && highValues.length != 0 && lowValues.length != 0) {
            int slop = dpToPx(8);
            float touchX = event.getX();
            float touchY = event.getY();

            if (timeLabels.size()>0){
                float x1 = offsetX + (pointSpacing * 0); // 中心X
                float y1 = chartBottom; // 图表底部基线
                float maxBarHeight1 = chartBottom * scaleRatio;
                float barHeight1 = highValues[0] * maxBarHeight1 / this.maxValue;
                float barY1 = y1 - barHeight1; // 柱子顶部Y
                float y2 = chartBottom; // 图表底部基线
                float maxBarHeight2 = chartBottom * scaleRatio;
                float barHeight2 = lowValues[0] * maxBarHeight2 / this.maxValue;
                float barY2 = y2 - barHeight2; // 柱子顶部Y
                // Entered when the release lands outside the first entry's point box.
                if (touchX < x1-slop || touchX > x1+slop || touchY < barY1-slop || touchY > barY2+slop) {
                    //不在节点范围内，判断标签是否在点击范围内
                    Log.d(TAG,"执行跳转2");
                    Rect r = measureText(timeLabels.get(0), textPaint);
                    float subTextX = offsetX + (pointSpacing * 0);
                    float subTextY = chartBottom + lineWidth + dpToPx(2);
                    // This label box reaches half the text width left of centre but the full width
                    // plus half the slop to the right.
                    if (touchX >= subTextX - r.width() / 2 - slop && touchX <= subTextX + r.width() + slop/2 &&
                            touchY >= subTextY - slop && touchY <= subTextY + r.height() + slop) {
                        Log.d(TAG,"不执行跳转3");
                        return;
                    }
                    Log.d(TAG,"执行跳转3");
                }
                Log.d(TAG,"不执行跳转2");
                return;
            }
            Log.d(TAG,"最终执行跳转："+false);
            isDo = false;
        }
        // Reached when there is no data, in which case isDo is still true.
        Log.d(TAG,"执行跳转1");
        Log.d(TAG,"最终执行跳转："+isDo);
    }

    /**
     * Releases the tracker and drops the reference, so a second call does nothing.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Returns horizontal velocity in pixels per second, since computeCurrentVelocity(1000) uses
     * one-second units, or 0 when no tracker exists.
     */
    private float getVelocity() {
        if (velocityTracker == null) return 0f;
        velocityTracker.computeCurrentVelocity(1000); // 1秒内的速度
        return velocityTracker.getXVelocity();
    }
}
