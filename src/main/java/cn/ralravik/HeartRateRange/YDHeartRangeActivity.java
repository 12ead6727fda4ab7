/*
 * Shows heart-rate training zones that derive either from a user-chosen maximum or from an
 * age-based estimate. onCreate binds the views, then loadBpmSettings reads the stored maximum and
 * switch state and applies them through setMaxBpmEnabled. That method persists the switch, shows
 * or hides the maximum row and recomputes the zones through refreshBpmZones. Tapping the row opens
 * a picker whose confirm step stores the new maximum and recomputes the zones.
 */
package cn.ralravik.HeartRateRange;

import app.dialog.ActionDialogBuilder;
import app.common.util.PreferenceStore;
import app.common.util.ShareState;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.activity.history_gps.PlanPickerView;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.view.MySwitchButton;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

public class YDHeartRangeActivity extends BaseTitleBlueActivity {

  @BindView(R.id.tv_bpm_high)
  TextView mBpmHighTv;
  @BindView(R.id.tv_bpm_medium)
  TextView mBpmMediumTv;
  @BindView(R.id.tv_bpm_low)
  TextView mBpmLowTv;
  @BindView(R.id.tv_bpm_maxvalue)
  TextView mBpmPickTv;
  @BindView(R.id.sw_bpm_max)
  MySwitchButton mBpmMaxSw;
  @BindView(R.id.heartrate_range_ll)
  LinearLayout mBpmMaxLL;
  @BindView(R.id.line4)
  View mLine4;

  /**
   * Chosen maximum in bpm, loaded from PreferenceStore and replaced on confirm; the zones use it
   * only while the switch is on.
   */
  private int maxBpmValue;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ydheart_range);
    setTitle(getString(R.string.YD_setting_heartrate));
    // Binding must come before loadBpmSettings, which writes to the bound views.
    ButterKnife.bind(this);
    loadBpmSettings();
    // The listener is attached after the stored state is applied; each later toggle persists the
    // new state and redraws the zones.
    this.mBpmMaxSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton buttonView, boolean enabled) {
        setMaxBpmEnabled(enabled);
      }
    });
  }

  @Override
  public void initImmersionBar() {
    // Offsets the root_view layout by the status bar height so the title bar is not drawn beneath
    // it.
    ImmersionBar.with(this).titleBarMarginTop(R.id.root_view).init();
  }


  private void loadBpmSettings() {
    this.maxBpmValue = PreferenceStore.getInstance().getMaxBpm();
    boolean bool = PreferenceStore.getInstance().isMaxBpmSwitch();
    Log.e("qob", "isOpen " + bool);
    this.mBpmMaxSw.setOpen(bool);
    setMaxBpmEnabled(Boolean.valueOf(bool));
  }

  @OnClick({R.id.heartrate_range_ll})
  public void onBpmMaxSettingClick() {
    View localView = LayoutInflater.from(this).inflate(R.layout.dialog_select_single, null);
    ((TextView) localView.findViewById(R.id.tv_top)).setText("");
    ((TextView) localView.findViewById(R.id.tv_right)).setText(getString(R.string.Comment_Bpm));
    final PlanPickerView localPlanPickerView = (PlanPickerView) localView.findViewById(R.id.npv_select_single);
    localPlanPickerView.setShowCount(5);
    // Picker entries run from 60 to 220 bpm; the current maximum is preselected
    String[] arrayOfString = new String[161];
    // Index 10, the entry for 70 bpm, stays selected when the stored maximum matches no entry.
    int i = 10;
    for (int j = 0; ; j++) {
      // The loop's exit branch builds and shows the dialog once all 161 entries are filled.
      if (j >= arrayOfString.length) {
        localPlanPickerView.setDisplayedValues(arrayOfString, i, true);
        localPlanPickerView.setNormalTextColor(getResources().getColor(R.color.color_app_34CF7D));
        localPlanPickerView.setSelectedTextColor(getResources().getColor(R.color.color_app_34CF7D));
        new ActionDialogBuilder(this).setButtonMode(2).setCustomView(localView).setTipText(getString(R.string.YD_heartrate_maxvalue)).setCancelText(getResources().getString(R.string.CE_Cancel)).setConfirmText(getString(R.string.Comment_sure)).setCancelListener(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).setConfirmListener(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            String str = localPlanPickerView.getContentByCurrValue();
            maxBpmValue = Integer.valueOf(str).intValue();
            mBpmPickTv.setText(str + " " + YDHeartRangeActivity.this.getString(R.string.Comment_Bpm));
            PreferenceStore.getInstance().setMaxBpm(maxBpmValue);
            // The row is clickable only while it is visible, which is only while the switch is on,
            // so the refresh uses the chosen maximum.
            refreshBpmZones(Boolean.valueOf(true));
            Log.e("qob", str + " mMaxBpmValue: " + maxBpmValue);
            dialog.dismiss();
          }
        }).create().show();
        return;
      }
      // Index j holds j + 60, so a stored maximum of 180 sets i to 120.
      int k = j + 60;
      arrayOfString[j] = (k + "");
      if (this.maxBpmValue == k) {
        i = j;
      }
    }
  }

  private void refreshBpmZones(Boolean enabled) {
    int i = this.maxBpmValue;
    // Without a custom maximum, the maximum is estimated from the user's age
    if (!enabled.booleanValue())
      i = (int) ((ShareState.thumbnailSize - PreferenceStore.getInstance().getUserAge()) * 0.8D + 0.5D);
    double d = i;
    // Each zone is a fraction of the maximum, rounded by adding 0.5 before truncating: a maximum
    // of 190 gives 162, 133 and 95.
    this.mBpmHighTv.setText((int) (d * 0.85D + 0.5D) + "");
    this.mBpmMediumTv.setText((int) (d * 0.7D + 0.5D) + "");
    this.mBpmLowTv.setText((int) (d * 0.5D + 0.5D) + "");
  }

  private void setMaxBpmEnabled(final Boolean enabled) {
    PreferenceStore.getInstance().setMaxBpmSwitch(enabled);
    Log.e("qob", "showMaxBpmValueLL " + enabled);
    if (enabled.booleanValue()) {
      this.mBpmMaxLL.setVisibility(View.VISIBLE);
      this.mLine4.setVisibility(View.VISIBLE);
      // The label reads the in-memory maximum, so loadBpmSettings sets maxBpmValue before calling
      // this.
      this.mBpmPickTv.setText(this.maxBpmValue + " bpm");
    }else {
      // Hiding the row also removes the only way to open the picker, since the click handler is
      // bound to it.
      this.mBpmMaxLL.setVisibility(View.GONE);
      this.mLine4.setVisibility(View.GONE);
    }
    refreshBpmZones(enabled);
  }
}
