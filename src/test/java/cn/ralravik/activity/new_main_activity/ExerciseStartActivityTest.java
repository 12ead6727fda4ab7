package cn.ralravik.activity.new_main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import band.Band;
import cn.ralravik.OlderScreensHost;
import com.mirodex.qdfitpro.R;

/** J59: a workout started on the band from the older sport screens, and ended from them. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseStartActivityTest {

    @Test
    public void aRunStartsOnTheBandAndTheDataScreenEndsIt() throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();

        ExerciseStartActivity start = Robolectric.buildActivity(ExerciseStartActivity.class).setup().get();
        OlderScreensHost.idle();                                               // the band: no workout running
        start.findViewById(R.id.exe_run_ll).performClick();
        start.findViewById(R.id.start_tv).performClick();
        OlderScreensHost.idle();
        assertEquals(5, band.k6().received(122)[0]);                           // running
        assertEquals(1, band.k6().received(122)[1]);                           // started
        Intent data = shadowOf(start).getNextStartedActivity();
        assertEquals(ExerciseDataActivity.class.getName(), data.getComponent().getClassName());
        assertTrue(data.getBooleanExtra("isStart", false));
        assertTrue(start.isFinishing());

        ExerciseDataActivity running = Robolectric.buildActivity(ExerciseDataActivity.class, data).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3600));
        running.findViewById(R.id.finish_tv).performClick();
        OlderScreensHost.idle();
        assertEquals(0, band.k6().received(122)[1]);                           // stopped
        assertTrue(running.isFinishing());                                     // on the band's report
    }
}
