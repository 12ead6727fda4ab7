/*
 * Butter Knife view binding for YDGoalActivity. The constructor looks up five required views under
 * the source view and writes them into the activity's fields, then puts a debounced click listener
 * on the next button that calls onGoalFinishClick. unbind undoes both steps: it nulls the fields
 * and detaches the listener. unbind may run only once per binding, because a second call finds
 * target already null and throws.
 */
package cn.ralravik.StepGoal;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mirodex.qdfitpro.R;

public class YDGoalActivity_ViewBinding implements Unbinder {
  private YDGoalActivity target;

  /**
   * Kept only so unbind can remove the click listener from this button.
   */
  private View goalNextView;

  @UiThread
  public YDGoalActivity_ViewBinding(final YDGoalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mStepValueTv = Utils.findRequiredViewAsType(source, R.id.tv_goal_stepvalue, "field 'mStepValueTv'", TextView.class);
    target.mStepSb = Utils.findRequiredViewAsType(source, R.id.sb_goal_step, "field 'mStepSb'", SeekBar.class);
    target.mWeightValueTv = Utils.findRequiredViewAsType(source, R.id.tv_goal_weightvalue, "field 'mWeightValueTv'", TextView.class);
    target.mWeightSb = Utils.findRequiredViewAsType(source, R.id.sb_goal_weight, "field 'mWeightSb'", SeekBar.class);
    target.mWeightTipTv = Utils.findRequiredViewAsType(source, R.id.tv_goal_weighttip, "field 'mWeightTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_goal_next, "method 'onGoalFinishClick'");
    goalNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoalFinishClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YDGoalActivity target = this.target;
    // Clearing target first makes unbind single-use; a repeat call fails here instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepValueTv = null;
    target.mStepSb = null;
    target.mWeightValueTv = null;
    target.mWeightSb = null;
    target.mWeightTipTv = null;

    // Detaching the listener drops the anonymous class's reference to the activity, so the button
    // no longer holds the target after unbind.
    goalNextView.setOnClickListener(null);
    goalNextView = null;
  }
}
