/*
 * Draws a sleep timeline as rounded bars on three horizontal bands, one per sleep stage, with
 * start and end time labels below and a dashed cursor the user drags to pick a segment. setValues
 * stores the segments and derives the labels and a horizontal scale. onMeasure sets the view size,
 * the band area and the chart's bottom edge, then rescales. onDraw turns each segment's time span
 * into x positions and its color resource into a band. Touch events only move touchX and request a
 * redraw, and the selection callback fires from inside onDraw.
 */
package com.mirodex.qdfitpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mirodex.qdfitpro.R;

import util.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SleepCartogramView extends View {

    /**
     * Each entry is {begin, end, color resource id}, and setValues treats begin and end as seconds
     * when it formats the labels. X positions are measured from the first entry's begin, and the
     * scale spans to the last entry's end, so the list must be in time order for the bars to fill
     * the width.
     */
    private List<Long[]> segments;

    /**
     * Horizontal cursor position in pixels. Zero is the value setValues resets it to, and it makes
     * onDraw select the first segment even without a touch.
     */
    private float touchX = 0;
    private float segmentTop;
    /**
     * Bottom of the background area, computed in onMeasure as the view height minus labelOffset,
     * bottomMargin and the text height, which leaves room for the time labels.
     */
    private float chartBottom;
    private float bottomMargin;
    private float labelOffset;
    private float lineWidth;
    private float textSize;
    private int textColor;

    private int backgroundColor;
    private int selectedColor;
    /**
     * Color resource of the segment drawn just before the current one. onDraw updates it after
     * each segment and reads it only for segments after the first, so a value left over from an
     * earlier draw is never read.
     */
    private int previousColor = R.color.sleep_deep;
    private int dividerColor;
    /**
     * chartHeight is the measured height minus defaultHeight, and onDraw splits it into three
     * bands using integer division.
     */
    private int width, height, chartHeight;


    private String startTimeText, endTimeText;

    /**
     * Inset in pixels of each bar from its band's top and bottom edges.
     */
    private int padding = 30;


    private int stripHeight = 80;
    private int defaultHeight = 80;


    private Paint textPaint;
    private Paint segmentPaint;
    private Paint dividerPaint;
    private Paint backgroundPaint;
    /**
     * Pixels per time unit: the view width divided by the span from the first begin to the last
     * end. Both setValues and onMeasure set it, so whichever runs last uses the current data and
     * width.
     */
    private float pixelsPerUnit;

    private Context context;

    private SelectionListener selectedChanged;
    private ViewGroup parentViewGroup;

    /**
     * Returns the full line height of the font. Ascent is negative, so descent minus ascent adds
     * both parts. A null paint gives 0.
     */
    public static float getTextHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * Builds a new formatter on each call, with the English locale and the default time zone.
     */
    private String formatTime(Date date, String format) {
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        return simpleTimeFormat.format(date);
    }

    /**
     * Receives the index of each segment that onDraw treats as selected. It is called during
     * drawing, so it can fire again with the same index on every redraw.
     */
    public interface SelectionListener {
        void onSelected(int index);
    }

    /**
     * Uses the default attribute values, since no attribute set is given.
     */
    public SleepCartogramView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SleepCartogramView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SleepCartogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public SelectionListener getOnSelectedChanged() {
        return selectedChanged;
    }

    public void setOnSelectedChanged(SelectionListener selectedChanged) {
        this.selectedChanged = selectedChanged;
    }

    /**
     * Reads styled attributes by position in the SleepCartogramView styleable, then builds the
     * paints. getDimension defaults are raw pixels, so a missing dimension gives 10 px and a
     * missing line width gives 1 px. The array is recycled only after every value has been copied
     * into a field.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, cn.dortafen.sport.R.styleable.SleepCartogramView);
        textColor = typedArray.getColor(4, Color.GRAY);
        backgroundColor = typedArray.getColor(0, Color.GRAY);
        dividerColor = typedArray.getColor(8, Color.GRAY);
        selectedColor = typedArray.getColor(1, Color.WHITE);
        textSize = typedArray.getDimension(7, 10);
        bottomMargin = typedArray.getDimension(6, 10);
        labelOffset = typedArray.getDimension(5, 10);
        segmentTop = typedArray.getDimension(2, 10);
        lineWidth = typedArray.getDimension(9, 1);
        typedArray.recycle();

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        segmentPaint = new Paint();
        segmentPaint.setAntiAlias(true);
        segmentPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(lineWidth);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }



    /**
     * addRoundRect takes corner radii as x,y pairs in the order top-left, top-right, bottom-right,
     * bottom-left. Each array keeps the named corner square and rounds the other three, so a bar
     * meets its connector line with a sharp corner.
     */
    private float[] cornersExceptTopLeft = new float[]{0f, 0f, 50f, 50f, 50f, 50f, 50f, 50f};
    private float[] cornersExceptTopRight = new float[]{50f, 50f, 0f, 0f, 50f, 50f, 50f, 50f};
    private float[] cornersExceptBottomLeft = new float[]{50f, 50f, 50f, 50f, 50f, 50f, 0f, 0f};
    private float[] cornersExceptBottomRight = new float[]{50f, 50f, 50f, 50f, 0f, 0f, 50f, 50f};


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        stripHeight = padding * 2;

        // The background runs from the top down to chartBottom and leaves the label strip below it
        // uncovered.
        canvas.drawRect(0, 0, width, chartBottom, backgroundPaint);
        if (segments != null && segments.size() > 0) {
            for (int i = 0; i < segments.size(); i++) {
                Long[] currentSegment = segments.get(i);
                int nextColor;
                // The last segment has no successor, so nextColor falls back to sleep_deep; no
                // connector is drawn for the last segment.
                if (i != segments.size() - 1) {
                    Long[] nextSegment = segments.get(i + 1);
                    nextColor = nextSegment[2].intValue();
                } else {
                    nextColor = R.color.sleep_deep;
                }
                long beginTime = currentSegment[0];
                long endTime = currentSegment[1];
                int segColor = currentSegment[2].intValue();
                // getColor throws for an id that is not a color resource, and such a segment is
                // then drawn as sleep_deep.
                try {
                    context.getResources().getColor(segColor);
                } catch (Exception e) {
                    e.printStackTrace();
                    segColor = R.color.sleep_deep;
                }
                Logger.log("qslview", "==onDraw=beginTime=" + beginTime + "==" + (formatTime(new Date(beginTime), "HH:mm")));
                Logger.log("qslview", "==onDraw=endTime=" + endTime + "==" + (formatTime(new Date(endTime), "HH:mm")));

                // Worked example: with width 600 and segments spanning 0 to 3600 units,
                // pixelsPerUnit is 1/6, so a segment from 600 to 1200 covers x 100 to 200.
                float left = (beginTime - segments.get(0)[0]) * pixelsPerUnit;
                float top = segmentTop;
                float right = (endTime - segments.get(0)[0]) * pixelsPerUnit;
                float bottom = chartBottom;
                // A segment is selected when the cursor lies in its x range, inclusive at both
                // ends, or when touchX is 0 and this is the first segment. A cursor exactly on a
                // shared boundary matches both neighbours, so both indices are reported.
                if ((touchX == 0f && i == 0) || (touchX >= left && touchX <= right)) {
                    segmentPaint.setColor(selectedColor);
                    if (selectedChanged != null) {
                        selectedChanged.onSelected(i);
                    }
                } else {
                    segmentPaint.setColor(context.getResources().getColor(segColor));
                }

                Logger.log("qslview", "==onDraw=left=" + (left) + "=top=" + (top) + "=right=" + (right) + "=bottom=" + (bottom));

                //构建虚线画笔
                Paint paintLine = new Paint();
                paintLine.reset();
                paintLine.setAntiAlias(true);
                paintLine.setStyle(Paint.Style.STROKE);
                paintLine.setStrokeWidth(2);
                paintLine.setColor(Color.GRAY);
                // Dashes are 5 px on and 5 px off, with the pattern started at a phase offset of
                // 2.
                PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 2);
                paintLine.setPathEffect(effects);
                // Dashed guides at one and two thirds of chartHeight mark the band boundaries; the
                // vertical dash follows touchX down to chartHeight.
                canvas.drawLine(0, chartHeight / 3, width, chartHeight / 3, paintLine);
                canvas.drawLine(0, 2 * chartHeight / 3, width, 2 * chartHeight / 3, paintLine);
                canvas.drawLine(touchX, 0, touchX, chartHeight, paintLine);


                // Red fill paint for the connector line between consecutive bars.
                Path myPath = new Path();
                Paint mPaint = new Paint();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.RED);
                mPaint.setStrokeWidth(2);
                mPaint.setAntiAlias(true);
                mPaint.setDither(true);

                // This path and paint draw the bar itself in the segment's own color.
                Path path = new Path();
                Paint mPainta = new Paint();
                mPainta.setStyle(Paint.Style.FILL);
                mPainta.setColor(context.getResources().getColor(segColor));
                mPainta.setStrokeWidth(10);
                mPainta.setAntiAlias(true);
                mPainta.setDither(true);

                RectF rectF = null;
                float startY = 0.0f;
                float endY = 0.0f;
                // Deep sits in the top band, light in the middle band and active in the bottom
                // band, each inset by padding. Worked example with chartHeight 300 and padding 30:
                // deep spans y 30 to 70, light 130 to 170 and active 230 to 270. A deep bar
                // connects from its bottom edge at 70 down to 130 before light, or down to 230
                // otherwise.
                if (segColor == R.color.sleep_deep) {
                    rectF = new RectF(left, padding, right, chartHeight * 1 / 3 - padding);
                    startY = chartHeight * 1 / 3 - padding;
                    endY = (nextColor == R.color.sleep_light ? chartHeight * 1 / 3 : chartHeight * 2 / 3) + padding;
                } else if (segColor == R.color.sleep_light) {
                    Logger.log("qslviewl","==sleep_light=nextColor="+nextColor+"=left="+left+"=right="+right);
                    rectF = new RectF(left, chartHeight * 1 / 3 + padding, right, chartHeight * 2 / 3 - padding);
                    // A light bar connects from its top edge when the next stage is deep,
                    // otherwise from its bottom edge. With the example numbers that is 130 to 70,
                    // or 170 to 230.
                    if (nextColor == R.color.sleep_deep) {
                        startY = chartHeight * 1 / 3 + padding;
                        endY = chartHeight * 1 / 3 - padding;
                    } else {
                        startY = chartHeight * 2 / 3 - padding;
                        endY = chartHeight * 2 / 3 + padding;
                    }
                } else if (segColor == R.color.sleep_active) {
                    Logger.log("qslviewl","==sleep_active=nextColor="+nextColor+"=left="+left+"=right="+right);
                    rectF = new RectF(left, chartHeight * 2 / 3 + padding, right, chartHeight - padding);
                    startY = chartHeight * 2 / 3 + padding;
                    // An active bar rises from its top edge, 230 in the example, to 70 when the
                    // next stage is deep and to 170 otherwise.
                    endY = (nextColor == R.color.sleep_deep ? chartHeight * 1 / 3 : chartHeight * 2 / 3) - padding;
                }
                // The connector sits at this bar's right edge, which is also the next bar's left
                // edge when the segments are contiguous.
                if (i != segments.size() - 1) {
                    canvas.drawLine(right, startY, right, endY, mPaint);
                }

                // Square corners mark where connectors attach. The first bar squares only the
                // right corner facing the next band, and the last bar squares only the left corner
                // facing the previous band.
                if (i == 0) {
                    if (segColor == R.color.sleep_deep) {
                        path.addRoundRect(rectF, cornersExceptBottomRight, Path.Direction.CCW);
                    } else if (segColor == R.color.sleep_light) {
                        if (nextColor == R.color.sleep_active) {
                            path.addRoundRect(rectF, cornersExceptBottomRight, Path.Direction.CCW);
                        } else {
                            path.addRoundRect(rectF, cornersExceptTopRight, Path.Direction.CCW);
                        }
                    } else if (segColor == R.color.sleep_active) {
                        path.addRoundRect(rectF, cornersExceptTopRight, Path.Direction.CCW);
                    }
                } else if (i == segments.size() - 1) {
                    if (segColor == R.color.sleep_deep) {
                        path.addRoundRect(rectF, cornersExceptBottomLeft, Path.Direction.CCW);
                    } else if (segColor == R.color.sleep_light) {
                        path.addRoundRect(rectF, previousColor == R.color.sleep_active ? cornersExceptBottomLeft : cornersExceptTopLeft, Path.Direction.CCW);
                    } else {
                        path.addRoundRect(rectF, cornersExceptTopLeft, Path.Direction.CCW);
                    }
                } else {
                    if (segColor == R.color.sleep_deep) {
                        float[] corner = {50f, 50f, 50f, 50f, 0f, 0f, 0f, 0f};
                        path.addRoundRect(rectF, corner, Path.Direction.CCW);
                    } else if (segColor == R.color.sleep_active) {
                        float[] corner = {0f, 0f, 0f, 0f, 50f, 50f, 50f, 50f};
                        path.addRoundRect(rectF, corner, Path.Direction.CCW);
                    } else {
                        if (previousColor == R.color.sleep_active && nextColor == R.color.sleep_deep) {
                            float[] corner = {50f, 50f, 0f, 0f, 50f, 50f, 0f, 0f};
                            path.addRoundRect(rectF, corner, Path.Direction.CCW);
                        } else if (previousColor == R.color.sleep_deep && nextColor == R.color.sleep_active) {
                            float[] corner = {0f, 0f, 50f, 50f, 0f, 0f, 50f, 50f};
                            path.addRoundRect(rectF, corner, Path.Direction.CCW);
                        } else if (previousColor == R.color.sleep_deep && nextColor == R.color.sleep_deep) {
                            float[] corner = {0f, 0f, 0f, 0f, 50f, 50f, 50f, 50f};
                            path.addRoundRect(rectF, corner, Path.Direction.CCW);
                        } else {
                            float[] corner = {50f, 50f, 50f, 50f, 0f, 0f, 0f, 0f};
                            path.addRoundRect(rectF, corner, Path.Direction.CCW);
                        }
                    }
                }
                // Stored after the corner choice, so the next segment reads this one as its
                // predecessor.
                previousColor = segColor;
                canvas.drawPath(path, mPainta);


            }
        }

        // The divider line sits one lineWidth below chartBottom.
        canvas.drawLine(0, chartBottom + lineWidth, width, chartBottom + lineWidth, dividerPaint);

        if (startTimeText != null && startTimeText.length() > 0) {
            // Labels put their baseline labelOffset above the view's bottom edge. The end label is
            // right-aligned by subtracting its measured width from the view width.
            canvas.drawText(startTimeText, 0, height - labelOffset, textPaint);
        }

        if (endTimeText != null && endTimeText.length() > 0) {
            float textWidth = textPaint.measureText(endTimeText);
            canvas.drawText(endTimeText, width - textWidth, height - labelOffset, textPaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // chartHeight subtracts the fixed defaultHeight, while chartBottom subtracts the label
        // strip, so the bands and the background have separate bottom edges.
        chartHeight = getMeasuredHeight() - defaultHeight;
        chartBottom = height - labelOffset - bottomMargin - getTextHeight(textPaint);
        if (segments != null && segments.size() > 0) {
            // Rescales with the new width, because setValues can run before the first measure
            // while width is still 0.
            pixelsPerUnit = (float) width / (segments.get(segments.size() - 1)[1] - segments.get(0)[0]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so the whole gesture stays with this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                if (parentViewGroup != null) {
                    // 按下的时候不允许ViewGroup拦截事件，一旦拦截就接收不到后面的ACTION_UP事件了
                    parentViewGroup.requestDisallowInterceptTouchEvent(true);
                }
                postInvalidate();
                break;
            }

            case MotionEvent.ACTION_MOVE:
                // Moves of at most 1 px leave touchX unchanged and trigger no redraw.
                if (Math.abs(event.getX() - touchX) > 1) {
                    touchX = event.getX();
                    postInvalidate();
                }
                break;

            // Lets the parent intercept again. The final x is kept, so the selection stays where
            // the finger lifted.
            case MotionEvent.ACTION_UP:
                touchX = event.getX();
                postInvalidate();
                if (parentViewGroup != null) {
                    parentViewGroup.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        return true;
    }

    /**
     * Formats the first begin and the last end as HH:mm labels after scaling seconds to
     * milliseconds. It then stores the list, resets the cursor so the first segment is selected,
     * and schedules a redraw.
     */
    public void setValues(List<Long[]> values) {
        if (values != null && values.size() > 0) {
            Date start = new Date(values.get(0)[0] * 1000L);
            Date end = new Date(values.get(values.size() - 1)[1] * 1000L);
            startTimeText = formatTime(start, "HH:mm");
            endTimeText = formatTime(end, "HH:mm");
            long unitCount = (values.get(values.size() - 1)[1] - values.get(0)[0]);
            // Uses the width from the last onMeasure. Before the first measure it is 0, and
            // onMeasure recomputes the scale. A zero span, where the first begin equals the last end,
            // divides by zero.
            pixelsPerUnit = (float) width / (unitCount);

        } else {
            // Null or empty input shows the fixed labels 00:00 and 08:00, and onDraw draws no bars
            // for it.
            startTimeText = "00:00";
            endTimeText = "08:00";
            pixelsPerUnit = 0;
        }
        segments = values;
        touchX = 0;

        postInvalidate();
    }

    /**
     * While no parent is set, presses make no interception request.
     */
    public void setParentViewGroup(ViewGroup viewGroup) {
        this.parentViewGroup = viewGroup;
    }
}
