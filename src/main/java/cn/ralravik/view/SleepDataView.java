/*
 * Draws one night's sleep as a horizontal strip of bars and shows the time and sleep state under
 * the user's finger. setData parses the record's detail text into a JSON array of one-key objects,
 * where the key gives the state and the value gives the duration. onDraw turns each duration into
 * a bar width proportional to the total sleep time and records each bar's left edge. onTouchEvent
 * stores the finger position, and getTimeAndStatus looks it up against those recorded edges, so
 * the lookup relies on a draw having already run.
 */
package cn.ralravik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.ralravik.data.sql.entity.SleepData;

import com.mirodex.qdfitpro.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepDataView extends View {
    private DisplayMetrics displayMetrics;
    int viewWidth;
    int viewHeight;
    Paint paint;
    Context context;
    SleepData sleepData;
    JSONArray segments;
    JSONObject currentSegment;
    float touchX;
    SimpleDateFormat timeFormat;
    /**
     * Left pixel edge of each drawn segment, plus the view width as a final entry, so that segment
     * i spans offsets i to i+1.
     */
    float[] segmentOffsets;
    String timeText;
    String statusText;
    /**
     * True while the touch marker and its label should be drawn.
     */
    boolean touching;
    String label;

    public SleepDataView(Context context) {
        this(context, null);
    }

    public SleepDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        paint = new Paint();
        timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.0 gives
        // 20.5, which becomes 20.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    // Maps the touch position to a clock time and the sleep state of the segment under it
    private void getTimeAndStatus() {
        // Clamping keeps the computed time between the record's start and its start plus the sleep
        // time.
        if (touchX < 0) touchX = 0;
        else if (touchX > viewWidth) touchX = viewWidth;
        // Sleep time is scaled in minutes and start time in seconds. For example, with 480
        // minutes, width 800 and touchX 200, the offset is 120 minutes, or 7,200,000 ms after the
        // start.
        long touchStamp = (long) (sleepData.getSleepTime() * 1f / viewWidth * touchX * 60 * 1000 + sleepData.getStartTime() * 1000L);
        timeText = timeFormat.format(new Date(touchStamp));
        for (int i = 0; i < segmentOffsets.length - 1; i++) {
            if (segmentOffsets[i] <= touchX && segmentOffsets[i + 1] > touchX) {
                try {
                    // A segment whose key is "8" is reported as deep sleep; any other key is
                    // reported as shallow sleep.
                    statusText = segments.getJSONObject(i).keys().next().toString().equals("8") ? getResources().getString(R.string.deep_sleep) : getResources().getString(R.string.shallow_sleep);
                } catch (JSONException ignored) {}
                break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sleepData == null || segments == null) return;
        float preLen = 0;
        // The extra slot holds the right edge, so the last segment's range is closed.
        segmentOffsets = new float[segments.length() + 1];
        segmentOffsets[segmentOffsets.length - 1] = getWidth();
        for (int i = 0; i < segments.length(); i++) {
            int duration = 0;
            String name = "";
            try {
                currentSegment = segments.getJSONObject(i);
                name = currentSegment.keys().next();
                duration = currentSegment.getInt(name);
            } catch (JSONException ignored) {}
            // A segment of 120 minutes out of 480 gives pt 0.25, which is 200 px on an 800 px
            // view.
            float pt = duration * 1f / sleepData.getSleepTime();
            if (name.equals("8")) paint.setColor(getResources().getColor(R.color.sleep_deep));
            else paint.setColor(getResources().getColor(R.color.sleep_light));
            paint.setStrokeWidth(viewWidth * pt);
            // The stroke is centred on preLen + width/2, so the bar covers exactly preLen up to
            // the next offset. Deep bars start higher, at 30% of the height instead of 50%.
            canvas.drawLine(preLen + viewWidth * pt / 2, name.equals("8") ? viewHeight * 0.3f : viewHeight * 0.5f, preLen + viewWidth * pt / 2, viewHeight - 40, paint);
            segmentOffsets[i] = preLen;
            preLen += viewWidth * pt;
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(dpToPx(10));
        paint.setStrokeWidth(10);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(timeFormat.format(new Date(sleepData.getStartTime() * 1000L)), 5, viewHeight, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(timeFormat.format(new Date(sleepData.getEndTime() * 1000L)), viewWidth, viewHeight, paint);
        if (touching) {
            // The reset clears the wide segment stroke and the text alignment before the marker is
            // drawn.
            paint.reset();
            paint.setColor(getResources().getColor(R.color.common_app_green));
            paint.setStrokeWidth(5);
            canvas.drawLine(touchX, (float) (viewHeight * 0.2), touchX, (float) (viewHeight * 0.99), paint);
            // draw the status and time at the touch position
            paint.setTextSize(dpToPx(10));
            paint.setTextAlign(Paint.Align.CENTER);
            label = statusText + "," + timeText;
            Rect bounds = new Rect();
            paint.getTextBounds(label, 0, label.length(), bounds);
            int halfWidth = bounds.width() / 2;
            // The label is centre-aligned, so its centre is clamped to at least half its width
            // from either edge, which keeps the text inside the view.
            if (touchX < halfWidth) canvas.drawText(label, halfWidth, (float) (viewHeight * 0.2 - 10), paint);
            else if (touchX > (viewWidth - halfWidth))
                canvas.drawText(label, viewWidth - halfWidth, (float) (viewHeight * 0.2 - 10), paint);
            else canvas.drawText(label, touchX, (float) (viewHeight * 0.2 - 10), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact size, the view falls back to 800 x 300 px, kept within any at-most limit.
        if (widthMode == MeasureSpec.EXACTLY) viewWidth = widthSize;
        else viewWidth = widthMode == MeasureSpec.AT_MOST ? Math.min(800, widthSize) : 800;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) viewHeight = heightSize;
        else viewHeight = heightMode == MeasureSpec.AT_MOST ? Math.min(300, heightSize) : 300;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sleepData == null || segments == null) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(getParent() != null) {
                    // This stops the parent and grandparent, such as scroll containers, from
                    // taking over the drag while the user scrubs.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if(getParent().getParent() != null) {
                        getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                touchX = event.getX();
                getTimeAndStatus();
                touching = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touching = true;
                touchX = event.getX();
                // Moving to or past either edge hides the marker until the finger comes back
                // inside.
                if (touchX >= viewWidth || touchX <= 0) touching = false;
                getTimeAndStatus();
                invalidate();
        }
        // Consuming every event, even without data, keeps the view receiving the rest of the
        // gesture.
        return true;
    }

    public void setData(SleepData data) {
        this.sleepData = data;
        try {
            // Null data clears the segments. If the detail text fails to parse, the earlier
            // segments are kept.
            if (data != null) segments = new JSONArray(data.getSleepDetail());
            else segments = null;
        } catch (JSONException ignored) {}
        invalidate();
    }
}
