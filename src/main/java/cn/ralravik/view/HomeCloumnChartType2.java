/*
 * Draws today's activity as a bar chart of half-hour increments over a window of about four hours,
 * or, for data type 4, a horizontal sleep timeline. The loaders read the local database and
 * preferences and fill the shared fields: loadSportData sets columns, maxValue, barColor and
 * totalValue, and loadSleepData sets sleepData and sleepSegments. onDraw only reads that state and
 * computes the geometry from the current size. The constructor loads sport data for the default
 * type 0. Callers change the type through setDataType, which reloads and then invalidates, so a
 * redraw always sees data for the new type.
 */
package cn.ralravik.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.sport.DataManagerRegistry;

import app.common.util.CoordinateConverter;
import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;
import app.common.util.UnitConverter;

import cn.ralravik.data.sql.entity.DevSport;
import cn.ralravik.data.sql.entity.SleepData;
import cn.ralravik.util.L;

import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCloumnChartType2 extends View {

    private Paint fillPaint;
    /**
     * Holds the sleep segment currently being drawn; it is overwritten on each loop pass.
     */
    JSONObject currentItem;
    private Paint strokePaint;
    private int dataType;
    private String title = "";
    /**
     * Pixels per data unit, recomputed on every draw so that a bar of maxValue is three margins
     * tall.
     */
    private float scale = 0;
    /**
     * Largest half-hour increment over the whole day, not just the visible window. Float division
     * by 0 here yields Infinity rather than an exception.
     */
    private int maxValue = 0;
    /**
     * After sport loading this is the last cumulative reading matched; after a sleep draw it is
     * the total sleep time.
     */
    private int totalValue = 0;
    /**
     * JSON array of single-key objects; each key names the segment kind and its int value is the
     * segment length, in the same unit as getSleepTime.
     */
    private JSONArray sleepSegments;
    private float labelOffset;
    /**
     * Set from the type of the last matched record, so it stays at its previous value when no
     * record matches.
     */
    private int barColor;
    private int goal;

    /**
     * Replaces the columns only; maxValue is not recomputed and no redraw is requested.
     */
    public void setData(List<ChartColumn> weekList) {
        this.columns = weekList;
    }

    private int viewWidth;
    private int viewHeight;
    private int barSpacing;
    private int margin;
    private String unit;

    /**
     * Null means no data, which makes onDraw show the empty placeholder instead of bars.
     */
    private List<ChartColumn> columns;
    SleepData sleepData;

    public HomeCloumnChartType2(Context context) {
        this(context, null);
    }

    public HomeCloumnChartType2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCloumnChartType2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dataType is still 0 here, so the initial load is step data.
        loadSportData();
        initPaints();
    }

    /**
     * fillPaint is shared by lines and text, so its colour, width and alignment are reset before
     * each use in onDraw.
     */
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        // Although the style is FILL, this paint is used with drawLine, where the stroke width is
        // the segment thickness.
        strokePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Geometry example for 800x400: margin = 57, barSpacing = 686/9 + 1dp = 76px + 1dp, and with
     * maxValue 500 the scale = 171/500 = 0.342, so a value of 250 draws an 85.5px bar.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();

        margin = viewHeight / 7;
        barSpacing = (viewWidth - margin * 2) / 9 + CoordinateConverter.dpToPx(1);
        scale = 3F * margin / maxValue;
        labelOffset = margin - CoordinateConverter.dpToPx(16);

        // The sleep chart uses its own layout and returns before any bar code runs.
        if (dataType == 4) { // 睡眠
            drawSleepChart(canvas);
            return;
        }
        fillPaint.setStrokeWidth(2);
        if (columns != null) {

            fillPaint.setColor(Color.BLACK);
            fillPaint.setStrokeWidth(1);
            // The baseline is drawn 3dp above the bottom margin, across the width less half a
            // margin on each side.
            canvas.drawLine(margin / 2, viewHeight - margin - CoordinateConverter.dpToPx(3), viewWidth - margin / 2, viewHeight - margin - CoordinateConverter.dpToPx(3), fillPaint);
            // col is 1-based, so bar n is centred at margin/2 + barSpacing*n - 10dp. The bar, its
            // value text and its time label all share that x.
            for (int col = 1; col < columns.size() + 1; col++) {
                if (columns.get(col - 1).getValue() > 0) {
                    fillPaint.setColor(barColor);
                    // The round cap adds half the 16dp width (8dp) beyond each end. The bar
                    // therefore visually starts about 4dp above the baseline, drawn 12dp up, and
                    // rises by value*scale.
                    fillPaint.setStrokeWidth(getResources().getDimension(R.dimen.common_measure_16dp));
                    fillPaint.setStrokeCap(Paint.Cap.ROUND);
                    canvas.drawLine(margin / 2 + barSpacing * col - CoordinateConverter.dpToPx(10), viewHeight - margin - CoordinateConverter.dpToPx(12), margin / 2 + barSpacing * col - CoordinateConverter.dpToPx(10), viewHeight - margin - CoordinateConverter.dpToPx(12) - columns.get(col - 1).getValue() * scale * 1, fillPaint);
                }

                fillPaint.setTextSize(CoordinateConverter.dpToPx(10));

                fillPaint.setTextAlign(Paint.Align.CENTER);
                //数值
                if (columns.get(col - 1).getValue() > 0) {
                    fillPaint.setColor(Color.BLACK);
                    // For dataType 3 the printed value goes through UnitConverter.metersToKm;
                    // every other type prints the raw int.
                    if (dataType == 3) {
                        // The text baseline sits 25dp above value*scale, which is 13dp above the
                        // bar's end point and about 5dp above its rounded cap.
                        canvas.drawText("" + UnitConverter.metersToKm(columns.get(col - 1).getValue()), margin / 2 + barSpacing * col - CoordinateConverter.dpToPx(10), viewHeight - margin - columns.get(col - 1).getValue() * scale - CoordinateConverter.dpToPx(25), fillPaint);

                    } else {
                        canvas.drawText(columns.get(col - 1).getValue() + "", margin / 2 + barSpacing * col - CoordinateConverter.dpToPx(10), viewHeight - margin - columns.get(col - 1).getValue() * scale - CoordinateConverter.dpToPx(25), fillPaint);
                    }
                }

                //标签: 时间
                fillPaint.setColor(Color.BLACK);
                // Time labels are drawn for every column in the window, including columns with a
                // value of 0.
                canvas.drawText(columns.get(col - 1).getLabel(), margin / 2 + barSpacing * col - CoordinateConverter.dpToPx(10), viewHeight - margin + CoordinateConverter.dpToPx(10), fillPaint);
            }
        } else {
            // 无数据
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 0);
            // Drawn only when decoding succeeds. The rect spans width/2 by height/2, centred, so
            // the image shows at half size.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new Rect(viewWidth / 2 - bitmap.getWidth() / 4, viewHeight / 2 - bitmap.getHeight() / 4, viewWidth / 2 + bitmap.getWidth() / 4, viewHeight / 2 + bitmap.getHeight() / 4), fillPaint);
            }
            Paint p = new Paint();
            p.setColor(getResources().getColor(getEmptyColor(dataType)));
            p.setTextSize(CoordinateConverter.dpToPx(12));
            // The colour comes from getEmptyColor for the current type. The text is offset 22dp
            // left of centre and placed at four-fifths of the height.
            canvas.drawText(getContext().getString(R.string.CE_EmptySportInfo), (getWidth() / 2 - CoordinateConverter.dpToPx(22)), getHeight() * 4 / 5, p);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        //Measure Width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // AT_MOST and UNSPECIFIED both fall back to 800x400 px, kept within any AT_MOST limit.
        if (widthMode == MeasureSpec.EXACTLY) {
            Log.e("xxx", "EXACTLY");
            //Must be this size
            width = widthSize;
        } else {
            // Example: AT_MOST 600 gives 600, AT_MOST 1000 gives 800, and UNSPECIFIED gives 800.
            width = widthMode == MeasureSpec.AT_MOST ? Math.min(800, widthSize) : 800;
        }
        //Measure Height
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(400, heightSize) : 400;
        }
        //MUST CALL THIS
        setMeasuredDimension(width, height);

        // These cached sizes are overwritten in onDraw by getWidth()/getHeight().
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Type 4 loads sleep data and any other value loads sport data. Columns from an earlier sport
     * load are kept but are ignored while type 4 is drawn.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;

        if (dataType == 4)
            loadSleepData();
        else loadSportData();

        invalidate();
    }

    /**
     * Segments are laid left to right from margin, each with a width equal to its share of
     * getSleepTime() times the inner width. Example: sleep time 480, a segment of 120, inner width
     * 686 gives 171.5px.
     */
    private void drawSleepChart(Canvas canvas) {
        if (sleepSegments != null && sleepData != null) {
            float startX = margin;
            for (int i = 0; i < sleepSegments.length(); i++) {
                int key = 0;
                String keyInfo = "";
                try {
                    currentItem = sleepSegments.getJSONObject(i);
                    keyInfo = currentItem.keys().next();
                    key = currentItem.getInt(keyInfo);
                } catch (JSONException e) {
                }
                float keyRate = key * 1f / sleepData.getSleepTime();
                float sleepSegWidth = keyRate * (viewWidth - margin * 2);
                strokePaint.setColor(getResources().getColor(R.color.sleep));
                // Segments keyed "8" are opaque and start higher, at 0.3*(height+margin), while
                // all others use alpha 64 and start at 0.5*(height+margin). With height 400 and
                // margin 57, that is 137.1 versus 228.5, and both run down to 343.
                strokePaint.setAlpha((keyInfo.equals("8")) ? 255 : 64);
                strokePaint.setStrokeWidth(sleepSegWidth);

                float x = startX + sleepSegWidth / 2;
                float y1 = (keyInfo.equals("8")) ? ((viewHeight + margin) * 0.3f) : ((viewHeight + margin) * 0.5f);
                float y2 = viewHeight - margin;
                canvas.drawLine(x, y1, x, y2, strokePaint);
                startX += sleepSegWidth;
            }

            //labels
            fillPaint.setColor(Color.BLACK);
            fillPaint.setTextSize(CoordinateConverter.dpToPx(10));
            fillPaint.setStrokeWidth(10);
            fillPaint.setTextAlign(Paint.Align.LEFT);
            // The stored start and end times are multiplied by 1000 before formatting, so they are
            // in seconds.
            String sleepStartTime = StringFormatter.formatTimestamp(sleepData.getStartTime() * 1000L, "HH:mm");
            canvas.drawText(sleepStartTime, margin, viewHeight - margin / 2, fillPaint);
            fillPaint.setTextAlign(Paint.Align.RIGHT);
            String sleepEndTime = StringFormatter.formatTimestamp(sleepData.getEndTime() * 1000L, "HH:mm");
            canvas.drawText(sleepEndTime, viewWidth - margin, viewHeight - margin / 2, fillPaint);

            // Assigned during drawing, so totalValue reflects sleep only after a draw has
            // happened.
            totalValue = sleepData.getSleepTime();
        } else {
            // 无数据
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 0);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new Rect(viewWidth / 2 - bitmap.getWidth() / 4, viewHeight / 2 - bitmap.getHeight() / 4, viewWidth / 2 + bitmap.getWidth() / 4, viewHeight / 2 + bitmap.getHeight() / 4), fillPaint);
            }
            Paint p = new Paint();
            p.setColor(getResources().getColor(getEmptyColor(dataType)));
            p.setTextSize(CoordinateConverter.dpToPx(12));
            canvas.drawText(getContext().getString(R.string.CE_EmptySportInfo), (getWidth() / 2 - CoordinateConverter.dpToPx(22)), getHeight() * 4 / 5, p);
        }
    }

    /**
     * Queries today's sleep record by user id, today's midnight in seconds and the Bluetooth
     * address. sleepSegments is replaced only when a record exists and its detail parses;
     * otherwise the earlier array stays.
     */
    private void loadSleepData() {
        totalValue = 0;
        sleepData = (SleepData) DataManagerRegistry.getInstance().getDaySportDao().queryData(SleepData.class,
                new String[]{PreferenceStore.getInstance().getUserId() + "", StringFormatter.todayStartMillis() / 1000 + "",
                        PreferenceStore.getInstance().getBlueAddress()});
        if (sleepData != null) {
            try {
                sleepSegments = new JSONArray(sleepData.getSleepDetail());
            } catch (JSONException e) {
            }
        }

        // Run after loading, so goal and title follow the current dataType, which setDataType has
        // already set.
        loadGoalAndTitle();
    }

    /**
     * A dataType outside 0 to 4 leaves goal and title unchanged.
     */
    private void loadGoalAndTitle() {
        switch (dataType) {
            case 0:
                goal = PreferenceStore.getInstance().getGoalStep();
                title = this.getContext().getString(R.string.CE_Step);

                break;
            case 1:
                goal = PreferenceStore.getInstance().getGoalCalorie();
                title = this.getContext().getString(R.string.CE_Calories);

                break;
            case 2:
                goal = PreferenceStore.getInstance().getGoalDistance();
                title = this.getContext().getString(R.string.Comment_Distance);

                break;
            case 3:
                goal = PreferenceStore.getInstance().getGoalDuration();
                title = this.getContext().getString(R.string.Comment_Time);

                break;
            case 4:
                goal = PreferenceStore.getInstance().getGoalSleep();
                title = this.getContext().getString(R.string.Comment_Sleep);

                break;
        }

    }

    /**
     * The result is also cached in unit; an unknown type returns the previously cached value,
     * which starts as null.
     */
    private String getUnit() {
        switch (dataType) {
            case 0:
                unit = "";
                break;
            case 1:
                unit = "Kcal";
                break;
            case 2:
                unit = UnitConverter.getDistanceUnitShort();

                break;
            case 3:
                unit = "h";
                break;
            case 4:
                unit = "h";

                break;
        }
        return unit;
    }


    /**
     * 加载运动数据
     */
    public void loadSportData() {

        // Goal and title are refreshed even when no records are found.
        loadGoalAndTitle();

        long now = System.currentTimeMillis();
        long todayStart = StringFormatter.todayStartMillis();//今天零点
        // 86400000 ms is one day, so the query covers midnight to the next midnight.
        long todayEnd = todayStart + 86400000L;

        List<DevSport> todayDevSports = DataManagerRegistry.getInstance().getSportManager().queryDevSports(PreferenceStore.getInstance().getUserId() + "", todayStart, todayEnd, PreferenceStore.getInstance().getBlueAddress());

        // At least one record is required, because the loop below indexes into the list from the
        // first pass.
        if (todayDevSports != null && todayDevSports.size() > 0) {
            long sportHistoryStart = 0;
            long sportHistoryEnd = 0;
            long halfTimeNow = DataManagerRegistry.getInstance().getSportManager().getHalfHourTime(now);

            // 14400000 ms is four hours. By default the window ends at the half-hour time for now
            // and starts four hours earlier.
            sportHistoryStart = halfTimeNow - 14400000L;
            sportHistoryEnd = halfTimeNow;

            // The window is clamped to the day's edges. At 02:10 it becomes 00:00 to 04:00, which
            // gives 9 columns. At 21:40 it becomes 20:00 to 24:00, which gives only 8 columns,
            // because the last slot is 23:30.
            if (now - todayStart < 14400000L) {//0~4:00
                sportHistoryStart = todayStart;
                sportHistoryEnd = todayStart + 14400000L;
            } else if (todayEnd - now < 14400000L) {
                sportHistoryStart = todayEnd - 14400000L;
                sportHistoryEnd = todayEnd;
            }

            columns = new ArrayList<>();

            L.logErrorWithTag("rd95", "setSportData: start = " + sportHistoryStart + ";end =" + sportHistoryEnd + ";now=" + now);
            int maxTemp = 0;
            int timelineRetrieve = 0;
            // Holds the previous cumulative reading. Each bar is a difference of readings, so
            // readings of 120 and then 300 give bars of 120 and 180.
            int last = 0;
            // 当前半小时的增量，未匹配到记录时沿用上一次的值
            int value = 0;
            // The whole day is scanned, even though only the window is kept, so that last carries
            // the correct running reading from midnight into the window.
            for (int i = 0; i < 48; i++) {

                // 48 slots of 30 minutes; the largest offset, 47*1800000 = 84,600,000 ms, still
                // fits in an int.
                long timeline = i * 30 * 60 * 1000 + todayStart;
                ChartColumn column = new ChartColumn(0, StringFormatter.formatTimestamp(timeline, "HH:mm"));


                // Records are consumed in list order, and the index advances only on an exact
                // match with this slot's millisecond time. Records must therefore be in ascending
                // order and fall on half-hour marks, or all later records stay unmatched.
                if (timeline == todayDevSports.get(timelineRetrieve).getStartSecs()) {
                    switch (dataType) {
                        case 0:
                            value = todayDevSports.get(timelineRetrieve).getWalkSteps() - last;
                            last = todayDevSports.get(timelineRetrieve).getWalkSteps();
                            barColor = getResources().getColor(R.color.no_step);
                            break;
                        case 1:
                            int distance = todayDevSports.get(timelineRetrieve).getDistance() - last;
                            last = todayDevSports.get(timelineRetrieve).getDistance();
                            value = (int) UnitConverter.convertDistance(distance);
                            barColor = getResources().getColor(R.color.distance);
                            break;
                        case 2:
                            value = todayDevSports.get(timelineRetrieve).getAvgHeart() - last;
                            last = todayDevSports.get(timelineRetrieve).getAvgHeart();
                            barColor = getResources().getColor(R.color.duration);
                            break;
                        case 3:
                            value = todayDevSports.get(timelineRetrieve).getCalories() - last;
                            last = todayDevSports.get(timelineRetrieve).getCalories();
                            barColor = getResources().getColor(R.color.calories);
                            break;
                    }

                    // maxTemp tracks the largest increment across all 48 slots and later becomes
                    // maxValue for scaling.
                    if (value > maxTemp) {
                        maxTemp = value;
                    }

                    column.setValue(value);

                    timelineRetrieve++;
                    // Once every record is used, the last reading becomes the total. The index
                    // resets to 0, and later slots then compare against the first, earlier record,
                    // which no longer matches.
                    if (timelineRetrieve == todayDevSports.size()) {
                        totalValue = last;
                        timelineRetrieve = 0;
                    }
                }

                // Both bounds are inclusive, which is why a four-hour window yields up to 9
                // columns, matching the divisor of 9 in onDraw's barSpacing.
                if (timeline >= sportHistoryStart && timeline <= sportHistoryEnd) {
                    columns.add(column);
                }
            }

            maxValue = maxTemp;

        } else { // 没有数据
            // maxValue is left from the previous load, but with null columns onDraw only draws the
            // placeholder.
            columns = null;
            totalValue = 0;
        }
    }

    /**
     * Returns a colour resource id, not a colour; types outside 0 to 4 fall back to the sleep
     * placeholder colour.
     */
    private int getEmptyColor(int dataType) {
        if (dataType == 0) {
            return R.color.no_step;
        } else if (dataType == 1) {
            return R.color.no_distance;
        } else if (dataType == 2) {
            return R.color.no_duration;
        } else if (dataType == 3) {
            return R.color.no_calories;
        } else if (dataType == 4) {
            return R.color.no_sleep;
        } else {
            return R.color.no_sleep;
        }
    }

    /**
     * One bar: a mutable value filled in when a record matches, and a fixed HH:mm label for its
     * half-hour slot.
     */
    class ChartColumn {
        private int value;
        private String label;

        public ChartColumn(int value, String label) {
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
            return label;
        }
    }
}
