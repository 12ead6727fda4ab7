package cn.ralravik.FirstProfile.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal ruler: a tick per step between min and max, a long tick with its number every ten
 * steps, and a fixed centre line over the selected value. Dragging left raises the value,
 * dragging right lowers it, one step per tick spacing; the value stays on a step inside the range
 * and every change, and the value that setRange selects, goes to the listener.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float tickSpacing;
    private OnValueChangeListener listener;
    private float value;
    private float min;
    private float max = 100;
    private float step = 1;
    private float lastX;
    private float dragOffset;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        tickSpacing = 10 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(density);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the range and the step, and selects value (kept inside the range, on a step). */
    public void setRange(float value, float min, float max, float step) {
        this.min = min;
        this.max = max;
        this.step = step > 0 ? step : 1;
        dragOffset = 0;
        select(value, true);
    }

    /** Snaps the value onto a step inside the range; reports it when it changed or when always. */
    private void select(float newValue, boolean always) {
        float snapped = min + Math.round((newValue - min) / step) * step;
        snapped = Math.max(min, Math.min(max, snapped));
        boolean changed = snapped != value;
        value = snapped;
        invalidate();
        if ((changed || always) && listener != null) {
            listener.onValueChange(value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float height = getHeight();
        int steps = Math.round((max - min) / step);
        int selected = Math.round((value - min) / step);
        for (int i = 0; i <= steps; i++) {
            float x = centerX + (i - selected) * tickSpacing + dragOffset;
            if (x < -tickSpacing || x > getWidth() + tickSpacing) {
                continue;
            }
            boolean major = i % 10 == 0;
            paint.setColor(Color.GRAY);
            canvas.drawLine(x, 0, x, height * (major ? 0.45f : 0.25f), paint);
            if (major) {
                canvas.drawText(String.valueOf(Math.round(min + i * step)), x, height * 0.75f, paint);
            }
        }
        paint.setColor(Color.rgb(52, 207, 125));
        canvas.drawRect(centerX - paint.getStrokeWidth() * 1.5f, 0, centerX + paint.getStrokeWidth() * 1.5f,
                height * 0.55f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getX() - lastX;
                lastX = event.getX();
                int ticks = (int) (dragOffset / tickSpacing);
                if (ticks != 0) {
                    dragOffset -= ticks * tickSpacing;
                    select(value - ticks * step, false);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
