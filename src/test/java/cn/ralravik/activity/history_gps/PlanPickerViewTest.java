package cn.ralravik.activity.history_gps;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm, schedule and period dialogs parse getContentByCurrValue(), so the picker's index must
 * stay inside the values: a bad start index is pulled to the nearest end, a drag past the end
 * stops there unless the list wraps, and the listener sees the old and new index.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanPickerViewTest {

    private static final String[] MONTHS = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

    @Test
    public void indexStaysInsideTheValues() {
        PlanPickerView picker = new PlanPickerView(RuntimeEnvironment.getApplication());
        picker.setShowCount(1);
        picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        float row = picker.getMeasuredHeight();
        final List<int[]> changes = new ArrayList<>();
        picker.setOnValueChangedListener((p, oldVal, newVal) -> changes.add(new int[]{oldVal, newVal}));

        picker.setDisplayedValues(MONTHS, -1, false);
        assertEquals("01", picker.getContentByCurrValue());
        picker.setDisplayedValues(MONTHS, 40, false);
        assertEquals("12", picker.getContentByCurrValue());

        drag(picker, 5 * row);                      // up past the end: stays on the last value
        assertEquals("12", picker.getContentByCurrValue());
        assertEquals(0, changes.size());

        drag(picker, -2 * row);                     // down two rows
        assertEquals("10", picker.getContentByCurrValue());
        assertEquals(11, changes.get(0)[0]);
        assertEquals(9, changes.get(0)[1]);

        picker.setDisplayedValues(MONTHS, 11, true);
        drag(picker, row);                          // wraps from the last value to the first
        assertEquals("01", picker.getContentByCurrValue());
        assertEquals(0, changes.get(1)[1]);
    }

    /** A slow drag that moves the content up by distance pixels (no fling). */
    private static void drag(View view, float distance) {
        long t = 0;
        float y = 500;
        view.onTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            t += 1000;
            view.onTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, 50, y - distance * i / steps, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(0, t + 1000, MotionEvent.ACTION_UP, 50, y - distance, 0));
    }
}
