/*
 * Calendar cell that draws a row of small filled circles, one per event, centred horizontally
 * below the day text. setEvents builds one paint per event colour and resets startX. onSizeChanged
 * then computes the dot row's y and the first dot's x, and onDraw steps each following dot right
 * by 2*(radius+spacing). Every constructor loads the radius and spacing from resources. onMeasure
 * uses the width spec for both dimensions, so the cell is square.
 */
package cn.ralravik.activity.history_gps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.p_v.flexiblecalendar.entity.Event;
import com.p_v.flexiblecalendar.view.BaseCellView;
import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.List;

public class DotCellView extends BaseCellView {
    /**
     * 事件列表
     */
    private List<Paint> eventPaints;
    /**
     * 事件小圆半径
     */
    private int eventRadius;
    /**
     * 小圆之间的空隙
     */
    private int eventSpacing;
    /**
     * Vertical centre shared by all dots. It is set in onSizeChanged, and it stays 0 until a size
     * pass happens with events present.
     */
    private int dotY;
    /**
     * 圆的起始x坐标
     */
    private int startX = Integer.MIN_VALUE;
    private boolean checked;

    public DotCellView(Context context) {
        super(context);
        initDimens();
    }

    public DotCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens();
    }

    public DotCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
    }

    private void initDimens() {
        // Dimension pixels are truncated to int, so fractional sizes round down.
        eventRadius = (int) getResources().getDimension(R.dimen.cell_view_event_radius);
        eventSpacing = (int) getResources().getDimension(R.dimen.cell_view_event_spacing);
        checked = false;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing extra is drawn until setEvents has supplied a list.
        if (eventPaints != null) {
            int size = eventPaints.size();
            for (int i = 0; i < size; i++) {
                canvas.drawCircle(calculateStartPoint(i), dotY, eventRadius, eventPaints.get(i));
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (eventPaints != null) {
            int size = eventPaints.size();
            Paint textPaint = new Paint();
            textPaint.setTextSize(getTextSize());
            Rect rect = new Rect();
            // Measures only the first character of "31", because the end index is 1. dotY = (3h +
            // textHeight) / 4; for a 100-pixel cell with 20-pixel text that gives 80.
            textPaint.getTextBounds("31", 0, 1, rect);
            dotY = (3 * getHeight() + rect.height()) / 4;
            // startX is computed once per event list. Later size changes keep the first value.
            if (startX == Integer.MIN_VALUE) {
                int center = getWidth() / 2;
                // size/2 is integer division. With width 100, radius 4, spacing 2 and 3 events: 50
                // - 1*2*6 = 38, so the dots sit at 38, 50 and 62. With 2 events the base is also
                // 38, and the even-count shift below moves it to 44, giving dots at 44 and 56
                // around 50.
                startX = center - size / 2 * 2 * (eventSpacing + eventRadius);
                if (size % 2 == 0) {
                    startX = startX + eventRadius + eventSpacing;
                }
            }
        }
    }

    /**
     * event小圆开始的的x坐标
     *
     * @param eventIndex 事件的index
     */
    private int calculateStartPoint(int eventIndex) {
        return startX + ((eventRadius + eventSpacing) * 2) * eventIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, which makes the cell square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void setEvents(List<? extends Event> events) {
        if (events != null) {
            // A null list leaves the previously set dots unchanged.
            eventPaints = new ArrayList<>(events.size());
            for (Event event : events) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                // getColor() must return a colour resource id, not a raw colour value, because it
                // is resolved through resources.
                paint.setColor(getContext().getResources().getColor(event.getColor()));
                eventPaints.add(paint);
            }
            // Resetting startX forces the next size pass to recompute it for the new dot count.
            startX = Integer.MIN_VALUE;
            // When the view is already laid out and its size does not change, no size callback
            // arrives, so the positions are recomputed here directly.
            if (getWidth() > 0 && getHeight() > 0) {
                onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            }
            invalidate();
            requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }

    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }
}
