/*
 * Draws a horizontal sleep bar from three arrays: minutes per segment, the end minute of each
 * segment and a color index per segment. onLayout records the measured size; the bar spans the
 * full width and leaves an eighth of the height above and below it. onDraw converts durations to
 * pixel widths, fills each segment, and marks a break wherever a segment does not start where the
 * previous one ended. It then prints the first start and the last end as hour:minute labels.
 * Nothing is drawn until sleepTimes is set.
 */
package com.mirodex.qdfitpro.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.mirodex.qdfitpro.R;

/**
 * 睡眠图表
 */
public class DaySleepPanelBarMain extends View {
    private final String TAG = "DaySleepPanelBar";
    /**
     * Fill paints indexed by a segment's color index. Only slots 0 to 3 are created, matching the
     * four colorIds and the 0..3 range that onDraw accepts.
     */
    private Paint[] segmentPaints;
    private Paint markerPaint;
    private Paint timeTextPaint;
    private Paint labelPaint;
    private Rect textBounds;

    private float[] segmentWidths;
    private float totalDuration;
    private int[] sleepTimes;
    private int[] colorIndexes;
    /**
     * End of each segment in minutes from midnight. A segment's start is its end minus its
     * sleepTimes entry.
     */
    private int[] timePoints;
    private int offset = 0;
    private int labelTextSize = 25;
    private int width;
    private int height;
    private float screenWidth;
    private int padding;
    private float barWidth;
    final int[] colorIds = {R.color.item_bg,
            R.color.light_green,
            R.color.ip_text_secondary_inverted,
            R.color.color_text_special_title
    };
    private boolean needsLayout = true;
    private boolean enabled = true;
    private Context context;

    public DaySleepPanelBarMain(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints(attrs, defStyle);
    }

    public DaySleepPanelBarMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints(attrs, 0);
    }

    public DaySleepPanelBarMain(Context context) {
        super(context);
        this.context = context;
        initPaints(null, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void computeSegmentWidths() {
        needsLayout = false;
        int num = this.sleepTimes.length;
        for (int i = 0; i < num; i++) {
            // Width is proportional to duration: with a 1000-pixel bar, 480 total minutes and a
            // 60-minute segment, it is 125 pixels. A totalDuration of zero makes every width
            // infinite or NaN.
            segmentWidths[i] = barWidth * sleepTimes[i] / this.totalDuration;
        }
    }


    private void initPaints(AttributeSet attrs, int defStyle) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//当硬件加速不支持BlurMaskFilter,需要定义此代码
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        textBounds = new Rect();
        BlurMaskFilter blur = new BlurMaskFilter(1, BlurMaskFilter.Blur.INNER);
        segmentPaints = new Paint[10];
        Resources resources = getResources();
        for (int i = 0; i < colorIds.length; i++) {
            segmentPaints[i] = new Paint();
            segmentPaints[i].setColor(resources.getColor(colorIds[i]));
            segmentPaints[i].setStyle(Paint.Style.FILL);
            segmentPaints[i].setStrokeWidth(8);
            segmentPaints[i].setMaskFilter(blur);
        }
        markerPaint = new Paint();
        markerPaint.setColor(resources.getColor(colorIds[2]));
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setStrokeWidth(8);
        markerPaint.setMaskFilter(blur);
        timeTextPaint = new Paint();
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setColor(resources.getColor(R.color.xyColor));
        timeTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        timeTextPaint.setTextSize(labelTextSize);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        labelPaint.setTextSize(10);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Bars leave an eighth of the height above and below; a 160-pixel-tall view fills from
        // y=20 to y=140, and the bottom band holds the time labels.
        padding = height / 8;
        barWidth = width;
    }


    @Override
    public void onDraw(Canvas canvas) {
        segmentPaints[0].setTextSize(screenWidth / 25.0f);
        segmentPaints[1].setTextSize(screenWidth / 15.0f);
        if (sleepTimes != null) {
            segmentWidths = new float[sleepTimes.length];

            computeSegmentWidths();
            float start = 0;
            int endPrivious;
            int startPoints;
            int padding = this.padding;
            int num = sleepTimes.length;


            endPrivious = timePoints[0] - sleepTimes[0];

            for (int i = 0; i < num; i++) {
                if (i == 0) {
                    startPoints = endPrivious;
                } else {
                    // For later segments this is the distance from the previous end to this end,
                    // which equals this segment's duration when the two touch.
                    startPoints = timePoints[i] - endPrivious;
                }

                // Half-width of the break marker, equal to the pixel width of two minutes: 1000 *
                // 2 / 480 is about 4.2 pixels.
                float minimumWidth = barWidth * 2 / totalDuration;
                // 与上一段不连续时绘制分隔标记
                if (startPoints != sleepTimes[i] && startPoints != sleepTimes[i] - 1440 && i != 0
                        && colorIndexes[i] >= 0 && colorIndexes[i] <= 3) {
                    // A midnight wrap is not a break. A segment ending at minute 20 after one
                    // ending at 1430 gives 20 - 1430 = -1410, which equals its 30 minutes minus
                    // 1440, so no marker is drawn.
                    canvas.drawRect(start - minimumWidth, padding, start + minimumWidth, height - this.padding, segmentPaints[colorIndexes[i]]);
                }
                // A color index outside 0..3 draws nothing, yet start still advances below,
                // leaving a blank stretch of that width.
                if (colorIndexes[i] >= 0 && colorIndexes[i] <= 3) {
                    canvas.drawRect(start, padding, start + segmentWidths[i], height - this.padding, segmentPaints[colorIndexes[i]]);
                }
                start += segmentWidths[i];
                endPrivious = timePoints[i];
            }

            // A negative start means the first segment began the previous day: ending at minute 10
            // after 30 minutes gives -20, which wraps to 1420 and shows as 23:40.
            int startTotalMinutes = timePoints[0] - sleepTimes[0];
            if (startTotalMinutes < 0) {
                startTotalMinutes += 24 * 60;
            }
            int startHour = startTotalMinutes / 60;
            int startMinute = startTotalMinutes % 60;
            String startMinuteStr = String.valueOf(startMinute);
            // Minutes under ten are zero-padded, so 7:05 is not shown as 7:5.
            if (startMinute < 10 && startMinute >= 0) {
                startMinuteStr = "0" + startMinute;
            } else if (startMinute < 0 && startHour <= 0) {
                startHour = startHour + 23;
                startMinute = startMinute + 60;
                if (startMinute < 10 && startMinute >= 0) {
                    startMinuteStr = "0" + startMinute;
                } else {
                    startMinuteStr = String.valueOf(startMinute);
                }
            }
            String start_text = startHour + ":" + startMinuteStr;
            timeTextPaint.getTextBounds(start_text, 0, String.valueOf(offset).length(), textBounds);
            // The baseline sits half a text height above the bottom, inside the band left below
            // the bars.
            float y = height - textBounds.height() / 2.0f;
            // The start label is centred at 1/27 of the width, and the end label below at 26/27
            // (computed there in integer arithmetic).
            canvas.drawText(start_text, width / 27.0f - timeTextPaint.measureText(start_text) / 2, y, timeTextPaint);
            //添加结束时间
            int endTotalMinutes = timePoints[num - 1];
            // The end label uses the last segment's end point, wrapped into the day the same way
            // as the start.
            if (endTotalMinutes < 0) {
                endTotalMinutes += 24 * 60;
            }
            int endHour = endTotalMinutes / 60;
            int endMinute = endTotalMinutes % 60;
            String endMinuteStr = String.valueOf(endMinute);
            if (endMinute < 10 && endMinute >= 0) {
                endMinuteStr = "0" + endMinute;
            } else if (endMinute < 0 && endHour <= 0) {
                endHour = endHour + 23;
                endMinute = endMinute + 60;
                if (endMinute < 10 && endMinute >= 0) {
                    endMinuteStr = "0" + endMinute;
                } else {
                    endMinuteStr = String.valueOf(endMinute);
                }
            }

            String end_text = endHour + ":" + endMinuteStr;
            canvas.drawText(end_text, width * 26 / 27 - timeTextPaint.measureText(end_text) / 2, y, timeTextPaint);
        }
    }


}
