/*
 * Binds the GPS history screen's views into a YDGPSHistoryActivity and routes clicks on two views
 * to the activity's handlers. The constructor finds each view in the source hierarchy and writes
 * it into the activity's fields. unbind later clears those fields and detaches the listeners, and
 * it may run only once per binding.
 */
package cn.ralravik.GPSHistory;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.mirodex.qdfitpro.R;

public class YDGPSHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; null marks the binding as already
   * cleared.
   */
  private YDGPSHistoryActivity target;

  private View gpsBackView;

  private View bpmKnownMoreView;

  @UiThread
  public YDGPSHistoryActivity_ViewBinding(final YDGPSHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // another type, so a layout mismatch fails at bind time rather than as a later null.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.base_title_tv, "field 'mTitleTv'", TextView.class);
    target.gpsHeartChart = Utils.findRequiredViewAsType(source, R.id.lineChart_gps_heart, "field 'gpsHeartChart'", LineChart.class);
    target.mGpsStartTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_gps_starttime, "field 'mGpsStartTimeTv'", TextView.class);
    target.mGpsDistanceTv = Utils.findRequiredViewAsType(source, R.id.tv_gps_distance, "field 'mGpsDistanceTv'", TextView.class);
    target.mGpsPaceValueTv = Utils.findRequiredViewAsType(source, R.id.tv_max_speed_value, "field 'mGpsPaceValueTv'", TextView.class);
    target.mGpsSportTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'mGpsSportTimeTv'", TextView.class);
    target.mGpsCalorieTv = Utils.findRequiredViewAsType(source, R.id.tv_calorie_value, "field 'mGpsCalorieTv'", TextView.class);
    target.mGpsAveHeartTv = Utils.findRequiredViewAsType(source, R.id.tv_aveheart_value, "field 'mGpsAveHeartTv'", TextView.class);
    target.mGpsMaxHeartTv = Utils.findRequiredViewAsType(source, R.id.tv_maxheart_value, "field 'mGpsMaxHeartTv'", TextView.class);
    target.mSportTypeIv = Utils.findRequiredViewAsType(source, R.id.iv_sportType, "field 'mSportTypeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_gps_back, "method 'onGpsBackButtonClicked'");
    // The clickable views are kept here because unbind must still reach them after it has cleared
    // the activity's fields.
    gpsBackView = view;
    // The debouncing listener drops a click that follows another too closely, so one tap does not
    // run the back handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGpsBackButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bpmKnownMore, "method 'onBpmKnownMoreClicked'");
    bpmKnownMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBpmKnownMoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YDGPSHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.mTitleTv = null;
    target.gpsHeartChart = null;
    target.mGpsStartTimeTv = null;
    target.mGpsDistanceTv = null;
    target.mGpsPaceValueTv = null;
    target.mGpsSportTimeTv = null;
    target.mGpsCalorieTv = null;
    target.mGpsAveHeartTv = null;
    target.mGpsMaxHeartTv = null;
    target.mSportTypeIv = null;

    // Each anonymous listener captures the activity, so removing it keeps the activity from
    // staying reachable through these views.
    gpsBackView.setOnClickListener(null);
    gpsBackView = null;
    bpmKnownMoreView.setOnClickListener(null);
    bpmKnownMoreView = null;
  }
}
