/*
 * Settings screen with four switches, each mirroring one boolean in PreferenceStore. onCreate
 * reads the stored values into the switches, then registers this activity as their listener.
 * onCheckedChanged writes each toggle straight back to the store.
 */
package com.mirodex.qdfitpro.ui.gpsrun;

import app.databinding.SwitchGroupBinding;

import android.os.Bundle;
import android.widget.CompoundButton;

import cn.dradanor.view.activity.base.BaseActivity;
import cn.dradanor.vm.V2GpsSportSettingVM;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

import app.common.util.PreferenceStore;

public class V2GpsSportSettingActivity extends BaseActivity<V2GpsSportSettingVM, SwitchGroupBinding>
        implements CompoundButton.OnCheckedChangeListener {
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(contentBinding.divider).init();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The switch is identified by its view id, not its binding field, so the ids in the layout
        // must match the ones tested here; an unknown id writes nothing.
        if (buttonView.getId() == R.id.pause_auto) {
            PreferenceStore.getInstance().setGpsAutoPause(isChecked);
        }
        if (buttonView.getId() == R.id.text_to_speech) {
            PreferenceStore.getInstance().setSpeechEnabled(isChecked);
        }
        if (buttonView.getId() == R.id.creen_always_on) {
            PreferenceStore.getInstance().setScreenOn(isChecked);

        }
        if (buttonView.getId() == R.id.heart_rate_alert) {
            PreferenceStore.getInstance().setHeartRateAlert(isChecked);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_gps_sport_setting);
        setTitle(R.string.gps_sport_setting);
        initImmersionBar();
        // The initial states are set before the listeners are attached below, so loading them does
        // not write the same values back to the store.
        contentBinding.switchFirst.setChecked(PreferenceStore.getInstance().isScreenOn());
        contentBinding.switchThird.setChecked(PreferenceStore.getInstance().isGpsAutoPause());
        contentBinding.switchFourth.setChecked(PreferenceStore.getInstance().isSpeechEnabled());
        contentBinding.switchSecond.setChecked(PreferenceStore.getInstance().isHeartRateAlert());

        contentBinding.switchFirst.setOnCheckedChangeListener(this);
        contentBinding.switchThird.setOnCheckedChangeListener(this);
        contentBinding.switchFourth.setOnCheckedChangeListener(this);
        contentBinding.switchSecond.setOnCheckedChangeListener(this);

    }
}
