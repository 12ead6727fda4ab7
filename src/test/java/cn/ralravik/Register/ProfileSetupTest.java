/*
 * Walks the first-run screens in Robolectric by clicking through them and starting each next
 * activity from the intent the previous one queued. The welcome button opens the profile wizard.
 * Five clicks on its next button reach the goal screen, where a seek bar position is shown as a
 * step count and confirmed into PreferenceStore. A second test recreates the wizard to check it
 * comes back on its first step.
 */
package cn.ralravik.Register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.util.PreferenceStore;

import cn.ralravik.FirstProfile.YDFirstProfileActivity;
import cn.ralravik.StepGoal.YDGoalActivity;

import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J52: the first-run wizard (welcome, five profile steps) ends on the goal screen, which stores the chosen step goal. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSetupTest {

    @Test
    public void wizardEndsWithTheStepGoalStored() {
        // setup() brings the activity to resumed, so its start button responds to clicks.
        Activity welcome = Robolectric.buildActivity(YDRegWelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.bt_regwelcome_start).performClick();
        Activity profile = open(welcome, YDFirstProfileActivity.class);
        // Five clicks move through the five profile steps. Idling after each lets the fragment
        // change finish before the next click.
        for (int step = 1; step <= 5; step++) {
            profile.findViewById(R.id.bt_profile_down_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity goal = open(profile, YDGoalActivity.class);
        ((SeekBar) goal.findViewById(R.id.sb_goal_step)).setProgress(10);
        assertEquals("12000", ((TextView) goal.findViewById(R.id.tv_goal_stepvalue)).getText().toString());
        goal.findViewById(R.id.bt_goal_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12000, PreferenceStore.getInstance().getGoalStep());
        // Confirming the goal closes the goal screen.
        assertEquals(true, goal.isFinishing());
    }

    /** A rotation brings the restored steps back instead of adding them a second time. */
    @Test
    public void aRotationKeepsTheWizardOnItsFirstStep() {
        ActivityController<YDFirstProfileActivity> controller = Robolectric.buildActivity(YDFirstProfileActivity.class).setup();
        // recreate() tears the activity down and restores it from its saved state, as a rotation
        // does.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the restored fragment by its tag and checks it is the visible one.
        assertTrue(controller.get().getFragmentManager().findFragmentByTag("ProProfileSexFragment").isVisible());
    }

    private static Activity open(Activity from, Class<? extends Activity> type) {
        // Takes the intent the previous screen queued, checks its target class, then builds that
        // activity from the same intent so its extras carry over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
