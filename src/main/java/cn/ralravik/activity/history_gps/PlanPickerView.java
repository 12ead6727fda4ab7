package cn.ralravik.activity.history_gps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * Vertical number picker: shows showCount rows of the displayed values with the current one in
 * the middle. Dragging moves one row per row height, a fling moves on by its speed, and when the
 * finger lifts on another value the listener gets the old and new index. The index always stays
 * inside the values: it wraps from the last to the first value when wrapping is on, else it stops
 * at the ends.
 */
public class PlanPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(PlanPickerView picker, int oldVal, int newVal);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] values = new String[0];
    private int value;
    private boolean wrap;
    private int showCount = 3;
    private int normalTextColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private OnValueChangeListener listener;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float dragOffset;
    private int valueAtDown;

    public PlanPickerView(Context context) {
        this(context, null);
    }

    public PlanPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlanPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Shows the values with the one at index selected; an index outside them selects the nearest
     * end. With wrap the list goes round from the last value to the first.
     */
    public void setDisplayedValues(String[] values, int index, boolean wrap) {
        this.values = values == null ? new String[0] : values;
        this.wrap = wrap;
        this.value = Math.max(0, Math.min(this.values.length - 1, index));
        dragOffset = 0;
        invalidate();
    }

    /** The value shown in the middle, or "" when there are none. */
    public String getContentByCurrValue() {
        return values.length == 0 ? "" : values[value];
    }

    public void setShowCount(int showCount) {
        this.showCount = Math.max(1, showCount);
        requestLayout();
        invalidate();
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return paint.getTextSize() * 2.2f;
    }

    /** The index steps away from index, wrapped or stopped at the ends. */
    private int moved(int index, int steps) {
        int count = values.length;
        if (count == 0) {
            return 0;
        }
        if (wrap) {
            return ((index + steps) % count + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index + steps));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * showCount), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (values.length == 0) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        int half = showCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = value + i;
            if (!wrap && (index < 0 || index >= values.length)) {
                continue;
            }
            index = moved(value, i);
            paint.setColor(i == 0 ? selectedTextColor : normalTextColor);
            canvas.drawText(values[index], getWidth() / 2f, centerY + i * row + dragOffset + textOffset, paint);
        }
        paint.setColor(normalTextColor);
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                valueAtDown = value;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                while (dragOffset > row / 2 && moved(value, -1) != value) {
                    dragOffset -= row;
                    value = moved(value, -1);
                }
                while (dragOffset < -row / 2 && moved(value, 1) != value) {
                    dragOffset += row;
                    value = moved(value, 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int flingSteps = (int) (-velocityTracker.getYVelocity() / (row * 10));
                value = moved(value, flingSteps);
                velocityTracker.recycle();
                velocityTracker = null;
                dragOffset = 0;
                invalidate();
                if (value != valueAtDown && listener != null) {
                    listener.onValueChange(this, valueAtDown, value);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
