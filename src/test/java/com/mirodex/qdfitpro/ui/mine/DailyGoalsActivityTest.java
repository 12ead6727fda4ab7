/*
 * Checks the step goal from picker to band. The test links a band and opens the goals screen,
 * which shows 10000 steps. It opens the step picker, drags it one row and confirms, then waits for
 * the band traffic to settle. A reopened screen must then show 11000, and the band must hold that
 * goal as four bytes. dragOneRowUp is shared with the profile test.
 */
package com.mirodex.qdfitpro.ui.mine;

import band.LinkedBand;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import band.Band;

import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;

/** J44 goals: a new step goal is saved, shown again when the screen reopens, and sent to the band. */
@RunWith(RobolectricTestRunner.class)
public class DailyGoalsActivityTest {

    @Test
    public void theStepGoalIsShownAgainAndSentToTheBand() throws Exception {
        Band band = LinkedBand.link();
        DailyGoalsActivity screen = Robolectric.setupActivity(DailyGoalsActivity.class);
        assertEquals("10000step", ((TextView) screen.findViewById(R.id.tv_walkstep_Info)).getText().toString());

        screen.findViewById(R.id.ll_walksteps).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dragOneRowUp(dialog.findViewById(R.id.npv_select_single));
        dialog.findViewById(R.id.tv_remove_yes).performClick();
        // Without waiting for the band to go quiet, the goal frame might not have been sent when
        // it is read below.
        YDUnitSettingActivityTest.settle(band);

        DailyGoalsActivity reopened = Robolectric.setupActivity(DailyGoalsActivity.class);
        assertEquals("11000step", ((TextView) reopened.findViewById(R.id.tv_walkstep_Info)).getText().toString());
        // ByteBuffer writes big-endian: 11000 is 0x2AF8, so the expected bytes are {0, 0, 0x2A,
        // 0xF8}.
        assertArrayEquals(ByteBuffer.allocate(4).putInt(11000).array(), band.received(Band.SET_CONFIG, 0x07));
    }

    /** A slow drag that moves the picker's list up by one row (16 sp text, rows of 2.2 lines). */
    static void dragOneRowUp(View picker) {
        // 1.2 row heights of travel, so the wheel settles on the next row. With a scaledDensity of
        // 1.0 that is 1.2 × 16 × 2.2 = 42.24 px.
        float distance = 1.2f * 16 * picker.getResources().getDisplayMetrics().scaledDensity * 2.2f;
        long t = 0;
        picker.onTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 50, 500, 0));
        // Twenty moves, 1000 ms of event time apart, keep the speed far too low for a fling; the
        // UP event lands where the last move ended.
        for (int i = 1; i <= 20; i++) {
            picker.onTouchEvent(MotionEvent.obtain(0, t += 1000, MotionEvent.ACTION_MOVE, 50, 500 - distance * i / 20, 0));
        }
        picker.onTouchEvent(MotionEvent.obtain(0, t + 1000, MotionEvent.ACTION_UP, 50, 500 - distance, 0));
    }
}
