/*
 * Loads the stored step goal and weight from PreferenceStore and shows each on a seek bar,
 * updating its label as the bar moves. The step bar works in positions that toSteps turns into
 * step counts, and the stored goal is turned back into a position. The next button writes only the
 * step goal before closing, so moving the weight bar changes only its label.
 */
package cn.ralravik.StepGoal;

import android.app.Activity;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.util.PreferenceStore;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.qdfitpro.R;

/**
 * Last step of the first-run wizard: the daily step goal (2000 to 50000 in steps of 1000, as the
 * profile screen offers it) and a weight on a second bar. Finishing stores the step goal.
 */
public class YDGoalActivity extends Activity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.tv_goal_stepvalue)
    TextView mStepValueTv;
    @BindView(R.id.sb_goal_step)
    SeekBar mStepSb;
    @BindView(R.id.tv_goal_weightvalue)
    TextView mWeightValueTv;
    @BindView(R.id.sb_goal_weight)
    SeekBar mWeightSb;
    @BindView(R.id.tv_goal_weighttip)
    TextView mWeightTipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ydgoal);
        ButterKnife.bind(this);
        // 48 positions give 49 values: toSteps(0) = 2000 and toSteps(48) = 50000.
        mStepSb.setMax(48);
        mStepSb.setOnSeekBarChangeListener(new ValueListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mStepValueTv.setText(String.valueOf(toSteps(progress)));
            }
        });
        // This inverts toSteps, so a stored 8000 gives (8000 - 2000) / 1000 = 6. Integer division
        // turns 8500 into 6 as well.
        mStepSb.setProgress((PreferenceStore.getInstance().getGoalStep() - 2000) / 1000);
        // The label is set directly because the listener only runs when the progress actually
        // changes, so a goal that maps to the bar's current position would leave it blank.
        mStepValueTv.setText(String.valueOf(toSteps(mStepSb.getProgress())));
        mWeightSb.setMax(200);
        mWeightSb.setOnSeekBarChangeListener(new ValueListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mWeightValueTv.setText(progress + getString(R.string.CE_unit_kg));
            }
        });
        // The cast drops the fraction, so 65.7 shows as 65. SeekBar keeps the progress within 0 to
        // its max of 200.
        mWeightSb.setProgress((int) PreferenceStore.getInstance().getWeight());
        mWeightValueTv.setText(mWeightSb.getProgress() + getString(R.string.CE_unit_kg));
    }

    private static int toSteps(int progress) {
        return 2000 + progress * 1000;
    }

    @OnClick(R.id.bt_goal_next)
    public void onGoalFinishClick() {
        // The bar's position is converted back through toSteps, so the saved goal is always a
        // multiple of 1000 between 2000 and 50000.
        PreferenceStore.getInstance().setGoalStep(toSteps(mStepSb.getProgress()));
        finish();
    }

    /**
     * Gives both bars empty touch callbacks, so each anonymous listener only has to supply
     * onProgressChanged.
     */
    private abstract static class ValueListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
