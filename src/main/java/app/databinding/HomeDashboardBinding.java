/*
 * Binds the home dashboard layout to typed view references. A static table maps each layout view
 * ID to a slot number. ViewDataBinding.mapBindings walks the inflated tree and fills an array by
 * those slots, and the private constructor casts each slot and hands it to the HomeFragmentBinding
 * constructor. The layout has no variables or observable fields, so the only binding state is one
 * dirty-flag word. The constructor marks it dirty and requests a rebind, executeBindings only
 * clears it, and hasPendingBindings reports whether that clearing has happened yet.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralravik.view.DinFontTextView;
import cn.ralravik.view.HomeStepProgressBar;
import cn.ralravik.view.HomeStepProgressBarBg;

import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.widget.BpChartView;
import com.mirodex.qdfitpro.widget.SleepCartogramView;

public class HomeDashboardBinding extends HomeFragmentBinding {
  /**
   * Static lookup from view ID to array slot, built once and shared by every instance. Slot 0 does
   * not appear in it, because that slot is filled from the root's binding tag rather than from an
   * ID.
   */
  private static final SparseIntArray sViewIds;
  static {
    sViewIds = new SparseIntArray();
    // Slot numbers run from 1 to 89 without gaps, which is why mapBindings is given an array size
    // of 90.
    sViewIds.put(R.id.root_view, 1);
    sViewIds.put(R.id.app_bar, 2);
    sViewIds.put(R.id.fl_rootview, 3);
    // Example: the view with ID R.id.tv_weather is stored at slot 4 and reaches the superclass as
    // the last constructor argument, cast to DinFontTextView. Changing a number in this table
    // without changing the matching index in the constructor moves a view into a different field.
    sViewIds.put(R.id.tv_weather, 4);
    sViewIds.put(R.id.iv_weather, 5);
    sViewIds.put(R.id.step_progress_bar_bg, 6);
    sViewIds.put(R.id.step_progress_bar, 7);
    sViewIds.put(R.id.tv_dev_steps, 8);
    sViewIds.put(R.id.iv_dev_steps_icon, 9);
    sViewIds.put(R.id.tv_dev_steps_title, 10);
    sViewIds.put(R.id.rl_top_detail_info, 11);
    sViewIds.put(R.id.tv_title_goal, 12);
    sViewIds.put(R.id.dftv_goal, 13);
    sViewIds.put(R.id.tv_title_distance, 14);
    sViewIds.put(R.id.tv_distance_unit, 15);
    sViewIds.put(R.id.tv_distance, 16);
    sViewIds.put(R.id.tv_distance_util, 17);
    sViewIds.put(R.id.tv_title_activity_time, 18);
    sViewIds.put(R.id.tv_activity_time, 19);
    sViewIds.put(R.id.tv_activity_time_hour_util, 20);
    sViewIds.put(R.id.tv_activity_time_min, 21);
    sViewIds.put(R.id.tv_activity_time_min_util, 22);
    sViewIds.put(R.id.tv_title_burned, 23);
    sViewIds.put(R.id.tv_burned, 24);
    sViewIds.put(R.id.ll_home_connect_warning, 25);
    sViewIds.put(R.id.rl_last_work, 26);
    sViewIds.put(R.id.iv_last_work_icon, 27);
    sViewIds.put(R.id.tv_title_lastworkout, 28);
    sViewIds.put(R.id.tv_last_workout_show_last_time, 29);
    sViewIds.put(R.id.tv_lastworkout_distanse, 30);
    sViewIds.put(R.id.tv_lastworkout_distanse_unit, 31);
    sViewIds.put(R.id.tv_lastworkout_pace_title, 32);
    sViewIds.put(R.id.tv_lastworkout_pace, 33);
    sViewIds.put(R.id.tv_title_lastworkout_time, 34);
    sViewIds.put(R.id.tv_lastworkout_time, 35);
    sViewIds.put(R.id.tv_lastworkout_time_minute, 36);
    sViewIds.put(R.id.tv_title_lastworkout_burned, 37);
    sViewIds.put(R.id.tv_lastworkout_burned, 38);
    sViewIds.put(R.id.rl_rate_item, 39);
    sViewIds.put(R.id.sync_percent_rate, 40);
    sViewIds.put(R.id.rl_rate, 41);
    sViewIds.put(R.id.img_rate, 42);
    sViewIds.put(R.id.tv_rate, 43);
    sViewIds.put(R.id.ll_rate_index, 44);
    sViewIds.put(R.id.tv_rate_item, 45);
    sViewIds.put(R.id.ll_rate_date, 46);
    sViewIds.put(R.id.rate_time, 47);
    sViewIds.put(R.id.mRateLineChar, 48);
    sViewIds.put(R.id.rl_sleep_item, 49);
    sViewIds.put(R.id.sync_percent_sleep, 50);
    sViewIds.put(R.id.rl_sleep_time, 51);
    sViewIds.put(R.id.img_sleep, 52);
    sViewIds.put(R.id.tv_sleep, 53);
    sViewIds.put(R.id.ll_sleep_time, 54);
    sViewIds.put(R.id.tv_sleep_hour, 55);
    sViewIds.put(R.id.tv_sleep_minute, 56);
    sViewIds.put(R.id.rl_sleep_layout, 57);
    sViewIds.put(R.id.tv_sleep_time, 58);
    sViewIds.put(R.id.sc_stats_view, 59);
    sViewIds.put(R.id.rl_blood_item, 60);
    sViewIds.put(R.id.sync_percent_bp, 61);
    sViewIds.put(R.id.rl_bp_time, 62);
    sViewIds.put(R.id.img_bp, 63);
    sViewIds.put(R.id.tv_bp, 64);
    sViewIds.put(R.id.ll_bp_index, 65);
    sViewIds.put(R.id.tv_blood_item, 66);
    sViewIds.put(R.id.ll_bp_date, 67);
    sViewIds.put(R.id.bp_time, 68);
    sViewIds.put(R.id.mBpChartView, 69);
    sViewIds.put(R.id.rl_oxygen_item, 70);
    sViewIds.put(R.id.rl_oxygen, 71);
    sViewIds.put(R.id.icon_oxygen, 72);
    sViewIds.put(R.id.tv_oxygen, 73);
    sViewIds.put(R.id.ll_oxygen_index, 74);
    sViewIds.put(R.id.tv_oxygen_item, 75);
    sViewIds.put(R.id.oxygen_unit, 76);
    sViewIds.put(R.id.ll_oxygen_date, 77);
    sViewIds.put(R.id.oxygen_time, 78);
    sViewIds.put(R.id.mOxygenLineChar, 79);
    sViewIds.put(R.id.rl_temperature_item, 80);
    sViewIds.put(R.id.rl_temperature, 81);
    sViewIds.put(R.id.icon_temperature, 82);
    sViewIds.put(R.id.tv_temperature, 83);
    sViewIds.put(R.id.ll_temperature_index, 84);
    sViewIds.put(R.id.tv_temperature_item, 85);
    sViewIds.put(R.id.temperature_unit, 86);
    sViewIds.put(R.id.ll_temperature_date, 87);
    sViewIds.put(R.id.temperature_time, 88);
    sViewIds.put(R.id.mTemperatureLineChar, 89);
  }
  
  public HomeDashboardBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Delegates to a second constructor so that the bindings array exists before super() runs.
    // mapBindings receives null for includes, so no included layouts are resolved. A layout view
    // whose ID is absent leaves its slot null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 90, null, sViewIds));
  }
  private HomeDashboardBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 as the local field count, which matches onFieldChange tracking nothing. Arguments
    // follow the superclass parameter order, not slot order. Each cast throws ClassCastException
    // if the element at that ID has a different type; for example, slot 48 must be a LineChart and
    // slot 69 a BpChartView.
    super(bindingComponent, root, 0
      , (AppBarLayout) bindings[2]
      , (TextView) bindings[68]
      , (DinFontTextView) bindings[13]
      , (FrameLayout) bindings[3]
      , (ImageView) bindings[72]
      , (ImageView) bindings[82]
      , (ImageView) bindings[63]
      , (ImageView) bindings[42]
      , (ImageView) bindings[52]
      , (ImageView) bindings[9]
      , (ImageView) bindings[27]
      , (ImageView) bindings[5]
      , (LinearLayout) bindings[67]
      , (LinearLayout) bindings[65]
      , (LinearLayout) bindings[25]
      , (LinearLayout) bindings[77]
      , (LinearLayout) bindings[74]
      , (LinearLayout) bindings[46]
      , (LinearLayout) bindings[44]
      , (LinearLayout) bindings[54]
      , (LinearLayout) bindings[87]
      , (LinearLayout) bindings[84]
      , (BpChartView) bindings[69]
      , (LineChart) bindings[79]
      , (LineChart) bindings[48]
      , (LineChart) bindings[89]
      , (TextView) bindings[78]
      , (TextView) bindings[76]
      , (TextView) bindings[47]
      , (SmartRefreshLayout) bindings[0]
      , (RelativeLayout) bindings[60]
      , (RelativeLayout) bindings[62]
      , (RelativeLayout) bindings[26]
      , (RelativeLayout) bindings[71]
      , (RelativeLayout) bindings[70]
      , (RelativeLayout) bindings[41]
      , (RelativeLayout) bindings[39]
      , (RelativeLayout) bindings[49]
      , (RelativeLayout) bindings[57]
      , (RelativeLayout) bindings[51]
      , (RelativeLayout) bindings[81]
      , (RelativeLayout) bindings[80]
      , (LinearLayout) bindings[11]
      , (CoordinatorLayout) bindings[1]
      , (SleepCartogramView) bindings[59]
      , (HomeStepProgressBar) bindings[7]
      , (HomeStepProgressBarBg) bindings[6]
      , (TextView) bindings[61]
      , (TextView) bindings[40]
      , (TextView) bindings[50]
      , (TextView) bindings[88]
      , (TextView) bindings[86]
      , (DinFontTextView) bindings[19]
      , (TextView) bindings[20]
      , (DinFontTextView) bindings[21]
      , (TextView) bindings[22]
      , (TextView) bindings[66]
      , (TextView) bindings[64]
      , (DinFontTextView) bindings[24]
      , (DinFontTextView) bindings[8]
      , (TextView) bindings[10]
      , (DinFontTextView) bindings[16]
      , (TextView) bindings[15]
      , (TextView) bindings[17]
      , (TextView) bindings[29]
      , (DinFontTextView) bindings[38]
      , (DinFontTextView) bindings[30]
      , (DinFontTextView) bindings[31]
      , (DinFontTextView) bindings[33]
      , (TextView) bindings[32]
      , (DinFontTextView) bindings[35]
      , (DinFontTextView) bindings[36]
      , (TextView) bindings[73]
      , (TextView) bindings[75]
      , (TextView) bindings[43]
      , (TextView) bindings[45]
      , (TextView) bindings[53]
      , (TextView) bindings[55]
      , (TextView) bindings[56]
      , (TextView) bindings[58]
      , (TextView) bindings[83]
      , (TextView) bindings[85]
      , (TextView) bindings[18]
      , (TextView) bindings[23]
      , (TextView) bindings[14]
      , (TextView) bindings[12]
      , (TextView) bindings[28]
      , (TextView) bindings[37]
      , (TextView) bindings[34]
      , (DinFontTextView) bindings[4]
      );
    // refreshLayout holds slot 0, the SmartRefreshLayout at the top of the tree. Its tag is
    // cleared once the slot has been filled.
    this.refreshLayout.setTag(null);
    // Stores this binding on the root view, so a later lookup of the binding from that view
    // returns this instance.
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }
  /**
   * Runs last in the constructor. By then the field initializer has already set mDirtyFlags to all
   * ones, because instance initializers run right after super() returns. This call narrows the
   * value to the single bit 0x1.
   */
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The rebind is requested only after the bit is set, so the pending executeBindings pass finds
    // the binding dirty.
    requestRebind();
  }
  /**
   * Returns false for every variableId, so any value a caller supplies is ignored and the caller
   * learns it was not accepted.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  /**
   * With zero local fields registered, no observable change can mark this binding dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked.
    return false;
  }

  /**
   * Reads the flags under the same lock that invalidateAll and executeBindings use, so a check
   * made on another thread sees the latest write.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  /**
   * No view in this layout is driven by an expression, so binding consists only of resetting the
   * flags. After this, hasPendingBindings returns false until invalidateAll sets the bit again.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
