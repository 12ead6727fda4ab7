/*
 * Starts a run from ExerciseStartActivity on a band that is linked beforehand. The test checks
 * that command 122 reaches the band with the running type and the start flag, and that the start
 * screen hands over to ExerciseDataActivity. The data screen's finish button then sends the stop
 * flag on the same command, and the screen closes. Timed idles on the main looper separate the
 * taps and let delayed work run.
 */
package cn.ralravik.activity.new_main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import band.Band;
import cn.ralravik.OlderScreensHost;
import com.mirodex.qdfitpro.R;

/** J59: a workout started on the band from the older sport screens, and ended from them. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseStartActivityTest {

    @Test
    public void aRunStartsOnTheBandAndTheDataScreenEndsIt() throws Exception {
        // The band is started and linked before the screen is built, because setup asks the band
        // for its workout state, which the idle below lets finish.
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();

        ActivityController<ExerciseStartActivity> screen = Robolectric.buildActivity(ExerciseStartActivity.class).setup();
        ExerciseStartActivity start = screen.get();
        OlderScreensHost.idle();                                               // the band: no workout running
        start.findViewById(R.id.exe_run_ll).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));        // a second tap, not a double tap
        // Tapping start after picking the running card sends command 122 to the band.
        start.findViewById(R.id.start_tv).performClick();
        OlderScreensHost.idle();
        assertEquals(5, band.k6().received(122)[0]);                           // running
        assertEquals(1, band.k6().received(122)[1]);                           // started
        // The start screen hands over to ExerciseDataActivity with isStart set to true, then
        // finishes.
        Intent data = shadowOf(start).getNextStartedActivity();
        assertEquals(ExerciseDataActivity.class.getName(), data.getComponent().getClassName());
        assertTrue(data.getBooleanExtra("isStart", false));
        assertTrue(start.isFinishing());
        // The finished start screen is taken through pause, stop and destroy before the data
        // screen is built from its intent.
        screen.pause().stop().destroy();

        ExerciseDataActivity running = Robolectric.buildActivity(ExerciseDataActivity.class, data).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));    // past the start's settling
        running.findViewById(R.id.finish_tv).performClick();
        // Lets queued work run for 1.1 seconds so the stop reaches the band and its report comes
        // back before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(0, band.k6().received(122)[1]);                           // stopped
        assertTrue(running.isFinishing());                                     // on the band's report
    }
}
