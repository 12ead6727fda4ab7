/*
 * Draws a horizontally scrollable chart of rate values (one dot per reading, X labels as times of
 * day) over a dashed Y grid, and lets the user pick a point to show it in a bubble. setData turns
 * the list into rates, X labels and five Y labels, picks the point spacing, then computeLayout
 * derives the left padding, plot height and scroll limits from text sizes. onLayout calls setData
 * again once the real width is known, because the spacing is derived from it. onDraw paints the
 * grid and labels first, then the points and bubble in an offscreen layer whose Y label column is
 * erased. Touch input moves scrollX between its limits and selects points; a release may notify
 * the OnRateClickListener.
 */
package com.mirodex.qdfitpro.widget;

import app.cyvefen.TimeFormatter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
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

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.RateOneDayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RateDetailsPointChartView extends View {
    private final String logTag = "PointChartView";
    private VelocityTracker velocityTracker = null;
    /**
     * Field initializers that call dpToPx and spToPx run after the View constructor has set the
     * context, so getContext() is available here.
     */
    private int strokeWidth = dpToPx(1);
    private Paint linePaint, dashedPaint, bubbleStrokePaint, textPaint, gridPaint, dotPaint,borderPaint;

    private int textColor = 0xff7e7e7e;
    private int textSize = spToPx(12);
    // 网格颜色
    private int gridColor = 0xffe2e2e2;
    private int highlightColor = 0xff02bbb7;
    private int backgroundColor = Color.WHITE;
    /**
     * Rate values in data order, parallel to xLabels; null when setData got an empty or null list.
     */
    private int rates[];
    private Rect maxLabelBounds;
    private int leftPadding;
    private int itemSpacing = dpToPx(50);
    private int viewWidth, viewHeight, chartHeight;
    private boolean showValues = false;
    private List<String> xLabels = new ArrayList<>();
    private List<Integer> yLabels = new ArrayList<>();
    private Map<String, Integer> valueMap = new HashMap<>();
    /**
     * One-based index of the selected point (0 selects nothing); drawing code compares against
     * selectedIndex - 1.
     */
    private int selectedIndex = 0;
    /**
     * Fraction of chartHeight that a rate equal to maxRate reaches: 0.6 in simple mode, 0.9 in
     * full mode, reassigned by setData.
     */
    private float scaleFactor = 0.6f; // 所有Y值乘以此因子
    // 触摸相关
    private boolean dragging = false;
    private float lastTouchX, lastTouchY;
    /**
     * X pixel position of the first data point; each later point sits itemSpacing further right.
     */
    private float scrollX;
    /**
     * Limits for scrollX while dragging, set by computeLayout.
     */
    private float minScrollX, maxScrollX;
    private boolean flinging = false;
    /**
     * Rate mapped to the top of the scaled plot area; setData replaces it with the data maximum,
     * or with 200 when the maximum is 200 or less.
     */
    private int maxRate = 200;
    private int minRate = 50;
    /**
     * Dot radius in raw pixels, not converted from dp.
     */
    private int pointRadius = 10;

    private float xChange, yChange;
    /**
     * Mode constants passed to setData; any value other than modeFull behaves like simple mode.
     */
    public int modeSimple = 0;
    public int modeFull = 1;
    private int currentMode = modeSimple;
    private OnRateClickListener clickListener;
    private List<RateOneDayInfo> rateList = null;
    private Context context;

    public RateDetailsPointChartView(Context context) {
        this(context, null);
    }

    public RateDetailsPointChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before the paints are built, so colors, stroke width and text size from
     * XML reach every Paint.
     */
    public RateDetailsPointChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Several paints are shared and reconfigured while drawing: gridPaint changes style, color and
     * transfer mode, and textPaint changes color and size inside drawBubble.
     */
    private void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(gridColor);

        dashedPaint = new Paint();
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStrokeWidth(strokeWidth);
        dashedPaint.setStrokeCap(Paint.Cap.ROUND);
        dashedPaint.setColor(gridColor);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        bubbleStrokePaint = new Paint();
        bubbleStrokePaint.setAntiAlias(true);
        bubbleStrokePaint.setTextSize(textSize);
        bubbleStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        bubbleStrokePaint.setColor(textColor);
        bubbleStrokePaint.setStyle(Paint.Style.STROKE);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);
        gridPaint.setColor(highlightColor);
        gridPaint.setStyle(Paint.Style.STROKE);

        borderPaint = new Paint();
        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        // Border and dot paints start white; setData switches both to rate_bg_color in full mode
        // and does not switch them back for simple mode.
        borderPaint.setColor(getResources().getColor(R.color.white));


        dotPaint = new Paint();
        dotPaint.setStrokeWidth(3);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(getResources().getColor(R.color.white));

    }

    /**
     * Runs on ACTION_UP with whether a move happened since the last down; it only proceeds in full
     * mode.
     */
    private void handleClick(MotionEvent event, boolean isDrag) {
        // 只在非拖动状态下响应点击
        if (isDrag) return;
        if (currentMode != modeFull) return;
        // With data present the method returns here after a hit test that changes nothing, so the
        // listener is reached only in full mode when there are no rates.
        if (xLabels.size() > 0 && rates != null && rates.length != 0) {
            // 有数据时只做第一个点的命中检测，不触发跳转
            int hitRadius = dpToPx(8);
            float x = event.getX();
            float y = event.getY();
            float cx = scrollX;
            float cy = chartHeight - scaleFactor * chartHeight * rates[0] / maxRate;
            if (x < cx - hitRadius || x > cx + hitRadius || y < cy - hitRadius || y > cy + hitRadius) {
                Rect textRect = getTextRect(xLabels.get(0), textPaint);
                cy = chartHeight + strokeWidth + dpToPx(2);
                if (!(x < cx - textRect.width() / 2 - hitRadius) && !(x > cx + textRect.width() + hitRadius / 2)
                        && !(y < cy - hitRadius)) {
                    textRect.height();
                }
            }
            return;
        }
        if (clickListener != null) {
            clickListener.onRateClick();
        }
    }

    public interface OnRateClickListener {
        void onRateClick();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only a size or position change refreshes the cached dimensions and rebuilds the data, so
        // spacing and plot height follow the real width and height.
        if (changed) {
            // 获取视图的实际尺寸
            viewWidth = getWidth();
            viewHeight = getHeight();
            Log.d(logTag, "onLayout width =" + viewWidth + ",height =" + viewHeight);
            // Reuses the stored list and mode; before the first layout viewWidth is 0, so spacing
            // computed by an earlier setData call is replaced here.
            setData(rateList, currentMode);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Full mode leaves the background undrawn so whatever is behind the view shows through.
        if (currentMode != modeFull) {
            canvas.drawColor(backgroundColor);
        }
        // 绘制网格和轴
        drawGridAndLabels(canvas);
        // 绘制数据点
        drawPointsLayer(canvas);
    }

    /**
     * Skipped when there are no labels or no rates, so the empty placeholder chart shows only grid
     * and labels.
     */
    private void drawPointsLayer(Canvas canvas) {
        if (xLabels.size() <= 0) return;
        if (rates == null || rates.length == 0) return;

        // 创建离屏层用于点和气泡
        int layer = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

        // 绘制数据点
        drawDataPoints(canvas);

        // 绘制选中点的气泡和标签
        drawSelectedPoint(canvas);

        // 清除Y轴标签区域内的内容
        gridPaint.setStyle(Paint.Style.FILL);
        // Inside the offscreen layer, CLEAR erases only points and bubbles that scrolled into the
        // Y label column, leaving the Y labels and grid drawn earlier on the canvas untouched.
        gridPaint.setColor(backgroundColor);
        gridPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF pBuf = new RectF(0, 0, leftPadding, viewHeight);
        canvas.drawRect(pBuf, gridPaint);
        // The transfer mode is removed again because gridPaint is reused by later draws.
        gridPaint.setXfermode(null);

        // Restoring the layer composites the trimmed points onto the grid.
        canvas.restoreToCount(layer);
    }

    /**
     * Resets gridPaint to its stroke highlight state after the previous frame left it filled.
     */
    private void drawDataPoints(Canvas canvas) {
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(highlightColor);
        if (xLabels == null || xLabels.size() == 0) return;
        int lastRate = rates[0];
        for (int i = 0; i < xLabels.size(); i++) {
            float px = scrollX + i * itemSpacing;
            // Height maps linearly from the baseline; for chartHeight 400, scaleFactor 0.6,
            // maxRate 200 and rate 100, py = 400 - 0.6 * 400 * 100 / 200 = 280.
            float py = chartHeight - scaleFactor * chartHeight * rates[i] / maxRate;
            // 绘制数据点
            canvas.drawCircle(px, py, pointRadius, dotPaint);
        }
    }

    /**
     * Draws Y labels and dashed lines, the solid X axis, then X ticks and labels; it runs even
     * without data so the placeholder axes appear.
     */
    private void drawGridAndLabels(Canvas canvas) {

        // 绘制Y轴标签和网格线
        int tickHeight = dpToPx(3);
        linePaint.setStyle(Paint.Style.STROKE);
        Path gridPath = new Path();
        float size = yLabels.size() - 1;
        // Spacing between Y grid lines: with five labels, chartHeight 400 and scaleFactor 0.6,
        // avage = 240 / 4 = 60, so the top line sits where a rate equal to maxRate is drawn.
        int avage = (int) (chartHeight * scaleFactor / size);
        for (int i = 1; i < yLabels.size(); i++) {
            String label = "";
            textPaint.setColor(textColor);
            label = label + yLabels.get(i);

            Rect textRect = getTextRect(label, textPaint);
            // Label index 0 is skipped by the loop because the X axis already marks the zero line;
            // labels are right-aligned against the left padding.
            float labelY = chartHeight - (i * avage) + textRect.height() / 2;
            canvas.drawText(label, 0, label.length(), leftPadding - strokeWidth - dpToPx(2) - textRect.width(), labelY, textPaint);

            float y = chartHeight - (i * avage) + (strokeWidth / 2);

            canvas.drawLine(leftPadding, y, viewWidth - leftPadding, y, dashedPaint);
        }

        // 绘制X轴
        float x = leftPadding;
        float x1 = viewWidth - leftPadding;
        float y = chartHeight + (strokeWidth / 2);
        canvas.drawLine(x, y, x1, y, linePaint);


        // 绘制X轴标签
        linePaint.setStyle(Paint.Style.STROKE);
        Path gridPath1 = new Path();
        for (int i = 0; i < xLabels.size(); i++) {
            float xPos = scrollX + (i * itemSpacing);//修正后的x坐标  //itemSpacing：第一个label到第二个label的距离
            // Without rates the labels do not scroll and are centred in equal slots starting half
            // a spacing right of the axis.
            if (rates == null || rates.length == 0) {
                //无数据的情况
                xPos = leftPadding + itemSpacing / 2 + (i * itemSpacing);
            }
            // Labels scrolled into the Y label column are skipped so they do not overlap the Y
            // values.
            if (xPos < leftPadding) {
                continue;
            }
            // 绘制刻度线
            textPaint.setColor(textColor);
            canvas.drawLine(xPos, chartHeight, xPos, chartHeight - tickHeight, linePaint);

            String label = xLabels.get(i);
            Rect textRect = getTextRect(label, textPaint);

            // In simple mode the selected label is drawn in the highlight color inside a rounded
            // box.
            if (i == (selectedIndex - 1) && currentMode != modeFull) {
                textPaint.setColor(highlightColor);
                canvas.drawText(label, 0, label.length(), xPos - textRect.width() / 2, chartHeight + strokeWidth + dpToPx(2) + textRect.height(), textPaint);

                RectF rect = new RectF();
                // The box is sized from maxLabelBounds, the widest X label, so every selected
                // label gets the same box width.
                rect.left = xPos - maxLabelBounds.width() / 2 - dpToPx(3);
                rect.top = chartHeight + strokeWidth + dpToPx(1);
                rect.right = xPos + maxLabelBounds.width() / 2 + dpToPx(3);
                rect.bottom = chartHeight + strokeWidth + dpToPx(2) + maxLabelBounds.height() + dpToPx(2);
                canvas.drawRoundRect(rect, dpToPx(2), dpToPx(2), bubbleStrokePaint);
            } else {
                canvas.drawText(label, 0, label.length(), xPos - textRect.width() / 2, chartHeight + strokeWidth + dpToPx(2) + textRect.height(), textPaint);
            }
        }
    }

    /**
     * 计算布局参数
     */
    private void computeLayout() {
        // Width of "000" is the minimum reserved for the Y label column, even when all labels are
        // narrower.
        float maxLabelWidth = getTextRect("000", textPaint).width();
        for (int i = 0; i < yLabels.size(); i++) {
            String label = "";
            label = label + yLabels.get(i);
            float width = getTextRect(label, textPaint).width();
            if (width > maxLabelWidth) {
                maxLabelWidth = width;
            }
        }

        int yLabelPadding = dpToPx(2);
        int xLabelPadding = dpToPx(3);

        // Left padding holds the widest Y label plus 2dp on each side and one stroke width.
        leftPadding = (int) (maxLabelWidth + (2 * yLabelPadding) + strokeWidth);

        // maxLabelBounds starts as the "000" bounds and becomes the widest X label rectangle found
        // in the loop.
        float maxLabelHeight = (maxLabelBounds = getTextRect("000", textPaint)).height();
        for (int i = 0; i < xLabels.size(); i++) {
            String label = "";
            label = label + xLabels.get(i);
            Rect rect = getTextRect(label, textPaint);
            if (rect.height() > maxLabelHeight) {
                maxLabelHeight = rect.height();
            }
            if (rect.width() > maxLabelBounds.width()) {
                maxLabelBounds = rect;
            }
        }


        // Plot height leaves room below the X axis for the tallest X label and its padding.
        chartHeight = (int) (viewHeight - yLabelPadding - maxLabelHeight - xLabelPadding - strokeWidth);
        // 初始设置滚动位置
        scrollX = leftPadding + itemSpacing ;
        // At minScrollX the last point lands at 90% of the plot width: with viewWidth 1000,
        // leftPadding 100, spacing 112 and 20 points, minScrollX = 1000 - 90 - 112 * 19 = -1218
        // and the last point is at 910; maxScrollX keeps the first point from moving right of its
        // start.
        minScrollX = viewWidth - (viewWidth - leftPadding) * 0.1f - itemSpacing * (xLabels.size() - 1);
        maxScrollX = leftPadding + itemSpacing;
    }

    /**
     * Returns a new Rect with the painted bounds of the text at the paint's current size.
     */
    private Rect getTextRect(String label, Paint textPaint) {
        Rect labelBounds = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), labelBounds);
        return labelBounds;
    }

    /**
     * Returns 0 when no VelocityTracker exists; otherwise the X velocity in pixels per second.
     */
    private float getVelocity() {
        if (velocityTracker == null) return 0;
        velocityTracker.computeCurrentVelocity(1000); // 像素/秒
        return velocityTracker.getXVelocity();
    }

    /**
     * 选择最近的数据点
     */
    private void selectNearestPoint(MotionEvent event) {
        // Without labels or rates there is nothing to hit, so selection stays as it is.
        if(xLabels.size()<=0)return;
        if (rates == null || rates.length == 0) return;
        // Hits use a square of 8dp around each dot, or the label's width and height widened by
        // 8dp.
        int hitRadius = dpToPx(8); // 触摸阈值，可调整
        // 检查点击是否在某个点命中区域
        float xx = event.getX();
        float yy = event.getY();
        for (int i = 0; i < xLabels.size(); i++) {
            float cx = scrollX + (i * itemSpacing);
            // Points scrolled into the Y label column are cleared from view and cannot be picked.
            if (cx < leftPadding) {
                continue;
            }
            // Same height mapping as drawDataPoints, so the hit box centres on the drawn dot.
            float cy = chartHeight  - (chartHeight * scaleFactor) * rates[i] / maxRate;
            if (xx >= cx - hitRadius && xx <= cx + hitRadius &&
                    yy >= cy - hitRadius && yy <= cy + hitRadius) {
                // Only a change of selection redraws and stops the scan; tapping the point already
                // selected lets the loop go on to later points.
                if (selectedIndex != (i + 1)) {
                    selectedIndex = (i + 1);
                    invalidate();
                    return;
                }
            }
            // The X label under a point selects that point too.
            Rect textRect = getTextRect(xLabels.get(i), textPaint);
            cx = scrollX + (i * itemSpacing);
            cy = chartHeight + strokeWidth + dpToPx(2);
            if (xx >= cx - textRect.width()/2 - hitRadius && xx <= cx + textRect.width()/2 + hitRadius &&
                    yy >= cy - hitRadius && yy <= cy + textRect.height() + hitRadius) {
                if (selectedIndex != (i + 1)) {
                    selectedIndex = (i + 1);
                    invalidate();
                    return;
                }
            }
        }
    }

    /**
     * 绘制选中点的气泡和标签
     */
    private void drawSelectedPoint(Canvas canvas) {
        // Two circles mark the selection: a 7dp outer circle in rate_data_line_color and a 4dp
        // inner one in rate_bg_color.
        int bubblePadding = dpToPx(2);
        float outRadius = dpToPx(4);
        float radius = dpToPx(7);

        for (int i = 0; i < xLabels.size(); i++) {
            float px = scrollX + (i * itemSpacing );
            float py = chartHeight  - scaleFactor * chartHeight * rates[i] / maxRate;
            // The selected bubble is drawn in both modes; only the label highlight in
            // drawGridAndLabels is limited to simple mode.
            if (i == (selectedIndex - 1)) {
                Log.d(logTag,"绘制选中的点 x ="+px + "，y ="+py);
                gridPaint.setStyle(Paint.Style.FILL);
                gridPaint.setColor(getResources().getColor(R.color.rate_data_line_color));
                canvas.drawCircle(px, py, radius, gridPaint);
                gridPaint.setColor(getResources().getColor(R.color.rate_bg_color));
                canvas.drawCircle(px, py, outRadius, gridPaint);

                // 计算气泡位置
                float bubbleX = px;
                // The bubble tip is placed 11dp above the point centre, clear of the outer circle.
                float bubbleY = py - radius - outRadius;

                // 绘制气泡
                drawBubble(canvas, bubbleX, bubbleY, (rates[i] + " " + context.getResources().getString(R.string.bpm)+" " + xLabels.get(i)));
            }
        }
    }

    /**
     * 绘制气泡
     */
    private void drawBubble(Canvas canvas, float centerX, float centerY, String label) {
        // The bubble's width follows the label text; the fixed height value is not used in the
        // shape.
        int bubblePadding = dpToPx(6);
        int bubbleHeight = dpToPx(18);

        // The bubble text uses 10sp; the shared textPaint is set back to textSize at the end so
        // axis labels keep their size.
        textPaint.setTextSize(spToPx(10));
        // 计算气泡宽度
        Rect bounds = getTextRect("" + label, textPaint);
        int bubbleWidth = bounds.width();
        int textHeight = bounds.height();
        int pointPadding = dpToPx(5);

        // 创建气泡形状
        Path path = new Path();

        // 绘制尖角
        float dx = bubbleWidth / 2;
        // Top edge of a bubble above the point: 6dp of pointer, the text height and 5dp of padding
        // above the tip.
        float downY = centerY - bubblePadding - textHeight - pointPadding;
        Log.d(logTag,"绘制选中的框 x ="+centerX + "，y ="+centerY + ",最高点：" + downY);
        // If that top edge is above the view, the bubble is drawn below the point with its pointer
        // facing up.
        if (downY >= 0) {
            float leftX;

            path.moveTo(centerX, centerY); // 点
            path.lineTo(centerX - bubblePadding, centerY - bubblePadding); // 下左
            leftX = centerX - dx - pointPadding;//左边X轴位置
            path.lineTo(leftX, centerY - bubblePadding);
            path.lineTo(leftX, downY);
            float rightX = centerX + dx + pointPadding;//右边X轴位置
            path.lineTo(rightX, downY);
            path.lineTo(rightX, centerY - bubblePadding);
            path.lineTo(centerX + bubblePadding, centerY - bubblePadding);
            path.lineTo(centerX, centerY);

            textPaint.setColor(getResources().getColor(R.color.rate_bg_color));
            canvas.drawPath(path, textPaint);
            textPaint.setColor(Color.WHITE);
            canvas.drawText("" + label, centerX - bounds.width() / 2, centerY - bubblePadding - textHeight / 2, textPaint);
        } else {
            // 上方空间不足时，气泡画在点的下方
            float ddy = centerY + dpToPx(22);
            // Tip at centerY + 22dp, which is py + 11dp because centerY was 11dp above the point,
            // mirroring the upper layout.
            path.moveTo(centerX, ddy); // 点
            path.lineTo(centerX - bubblePadding, ddy + bubblePadding); // 下左
            float leftX = centerX - dx - pointPadding;//左边X轴位置
            path.lineTo(leftX, ddy + bubblePadding);
            float upY = ddy + bubblePadding + textHeight + pointPadding;
            path.lineTo(leftX, upY);
            float rightX = centerX + dx + pointPadding;//右边X轴位置
            path.lineTo(rightX, upY);
            path.lineTo(rightX, ddy + bubblePadding);
            path.lineTo(centerX + bubblePadding, ddy + bubblePadding);
            path.lineTo(centerX, ddy );
            textPaint.setColor(getResources().getColor(R.color.rate_bg_color));
            canvas.drawPath(path, textPaint);
            textPaint.setColor(Color.WHITE);
            canvas.drawText("" + label, centerX - bounds.width() / 2, ddy + bubblePadding *2 + textHeight / 2, textPaint);
        }
        // Restores the text size set by readAttributes or the default.
        textPaint.setTextSize(textSize);
    }

    /**
     * Also keeps the context, which drawSelectedPoint uses to look up the unit string.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, cn.dortafen.sport.R.styleable.BpChartView, defStyle, 0);

        // Only attributes actually set are visited; each index maps to a field, and the current
        // field value is the fallback.
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    backgroundColor = a.getColor(attr, backgroundColor);
                    break;
                case 1:
                    // Converting with COMPLEX_UNIT_PX leaves the current pixel value unchanged, so
                    // the fallback is the existing spacing.
                    itemSpacing = (int) a.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, itemSpacing, getResources().getDisplayMetrics()));
                    break;
                case 2:
                    showValues = a.getBoolean(attr, showValues);
                    break;
                case 3:
                    highlightColor = a.getColor(attr, highlightColor);
                    break;
                case 4:
                    gridColor = a.getColor(attr, gridColor);
                    break;
                case 5:
                    strokeWidth = (int) a.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, strokeWidth, getResources().getDisplayMetrics()));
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
        a.recycle();
    }

    /**
     * 设置数据
     *
     * @param rateList 心率数据集合
     * @param mode     显示模式
     */
    public void setData(List<RateOneDayInfo> rateList, int mode) {
        this.rateList = rateList;
        this.currentMode = mode;
        // Full mode raises the plot to 90% of the height and recolors dots and borders.
        if (mode == modeFull) {
            scaleFactor = 0.9f;
            dotPaint.setColor(getResources().getColor(R.color.rate_bg_color));
            borderPaint.setColor(getResources().getColor(R.color.rate_bg_color));
        }else {
            scaleFactor = 0.6f;
        }
        // Rebuilds rates and labels from the list and tracks the highest and lowest rate, seeded
        // from the first entry.
        if (rateList != null && rateList.size() > 0) {
            int count = rateList.size();
            rates = new int[count] ;
            xLabels = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    maxRate = rateList.get(i).getRate();
                    minRate = rateList.get(i).getRate();
                }
                rates[i] = rateList.get(i).getRate();
                xLabels.add(formatTime(rateList.get(i).getTime()));
                if (rateList.get(i).getRate() > maxRate) {
                    maxRate = rateList.get(i).getRate();
                }
                if (rateList.get(i).getRate() < minRate) {
                    minRate = rateList.get(i).getRate();
                }
            }

            // 生成5个Y轴刻度
            yLabels = new ArrayList<>();
            // Above 200 the Y labels step by maxRate / 4 in integer steps: for 250 the step is 62,
            // giving 0, 62, 124, 186, 248, while points still scale by 250.
            if(maxRate > 200){
                int base = maxRate / 4;
                for (int i = 0; i < 5; i++) {
                    yLabels.add(i * base);
                }
            }else{
                // Otherwise the labels are fixed at 0, 50, 100, 150, 200 and maxRate is raised to
                // 200 so the top line matches the top label.
                for (int i = 0; i < 5; i++) {
                    yLabels.add(50 * i);
                    if(i==4){
                        maxRate = 50 * i;
                    }
                }
            }

            // Aims at about eight spacings per plot width; leftPadding here is the value from the
            // previous computeLayout, since it is recomputed afterwards.
            itemSpacing = (viewWidth - leftPadding) / 8;
        }else {
            // An empty or null list gives a placeholder chart with five times of day and the
            // default Y labels.
            rates = null;
            xLabels = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                if(i==4){
                    // The last placeholder label is minute 1439 (4 * 360 - 1) instead of 1440,
                    // keeping it within one day's minutes.
                    xLabels.add(formatTime(i * 360 -1));
                }else{
                    xLabels.add(formatTime(i * 360 ));
                }
            }
            // 生成5个Y轴刻度
            yLabels = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                yLabels.add(50 * i);
                if(i==4){
                    maxRate = 50 * i;
                }
            }
            // Five equal slots across the plot, matching the centred placement in
            // drawGridAndLabels.
            itemSpacing = (viewWidth - leftPadding) / 5;
        }
        // Layout must follow the new labels because padding, plot height and scroll limits depend
        // on their text sizes.
        computeLayout();
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down selects a point, move scrolls, and up or cancel releases the tracker and clears
        // dragging.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                Log.d(logTag, "dispatchTouchEvent ACTION_DOWN");
                xChange = 0;
                yChange = 0;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // 检查是否点击了点
                selectNearestPoint(event);
                
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                Log.d(logTag, "dispatchTouchEvent ACTION_MOVE");
                // No scrolling when all points fit: with a 900px plot width, spacing 112 and 8
                // points, 896 is not more than 900.
                if (itemSpacing * xLabels.size() <= viewWidth - leftPadding) {
                    // 数据太少，不需要滚动
                } else {
                    xChange = event.getX() - lastTouchX;
                    yChange = event.getY() - lastTouchY;
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();

                    // Drags are clamped to the limits from computeLayout, so overshoot stops at
                    // the edge.
                    float newScrollX = scrollX + xChange;
                    // 限制滚动范围
                    if (newScrollX < minScrollX) scrollX = minScrollX;
                    else if (newScrollX > maxScrollX) scrollX = maxScrollX;
                    else scrollX = newScrollX;
                    invalidate();
                }
                Log.d(logTag,"dispatchTouchEvent x_change ="+xChange + ",y_change =" + yChange);
                // The move is claimed only when it is more than 10px sideways and more horizontal
                // than vertical; without a scroll xChange keeps its previous value.
                if (Math.abs(xChange) > 10 && Math.abs(xChange) > Math.abs(yChange)) {
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_UP:
                Log.d(logTag, "dispatchTouchEvent ACTION_UP");
                recycleVelocityTracker();
                // Treated as a click only if no ACTION_MOVE arrived since the last down.
                handleClick(event, dragging);
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                dragging = false;
                break;
            default:
                break;
        }
        Log.d(logTag,"dispatchTouchEvent x_change ="+xChange + ",y_change =" + yChange);
        // Up, cancel and other actions return the base View result.
        return super.onTouchEvent(event);
    }

    /**
     * Releases the tracker, if any, and clears the reference so getVelocity returns 0 afterwards.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Rounds half away from zero: at density 2.75, 1dp becomes (int) 3.25 = 3 and 8dp becomes
     * (int) 22.5 = 22.
     */
    private int dpToPx(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + ((dp >= 0) ? 0.5f : -0.5f));
    }

    /**
     * Same rounding as dpToPx, using scaledDensity so the user's font scale applies.
     */
    private int spToPx(int sp) {
        return (int) (sp * getContext().getResources().getDisplayMetrics().scaledDensity + ((sp >= 0) ? 0.5f : -0.5f));
    }

    /**
     * Input is minutes since midnight, as used for the placeholder labels.
     */
    private String formatTime(int minuteOfDay) {
        int begin = minuteOfDay;
        return TimeFormatter.formatMinutesAsTime(begin);
    }

    /**
     * Returns the field itself; setData does not write to this map.
     */
    public Map<String, Integer> getValue() {
        return valueMap;
    }

    /**
     * Returns the live list; setData replaces rather than clears it, so a list obtained earlier
     * keeps the old labels.
     */
    public List<String> getxValue() {
        return xLabels;
    }

    public List<Integer> getyValue() {
        return yLabels;
    }

    /**
     * The listener runs from handleClick only under the conditions checked there.
     */
    public void setOnClickRateJumpLisenter(OnRateClickListener clickRateJumpLisenter) {
        this.clickListener = clickRateJumpLisenter;
    }
}
