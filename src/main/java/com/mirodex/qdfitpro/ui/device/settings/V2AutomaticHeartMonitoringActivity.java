/*
 * Shows the automatic heart rate settings from the K6_SittingRemind stored under
 * "SITTING_AUTO_HEART_RATE", or a default when none is stored, and lets the switch change its
 * on/off flag. Each switch change edits that one object, saves it under the same key, then tells
 * the band to send its data settings.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.databinding.LiftWristBinding;

import app.ble.command.BleCommandManager;
import app.common.util.PreferenceStore;
import app.cyvefen.DevicePrefs;

import android.os.Bundle;
import android.widget.CompoundButton;

import ce.com.cenewbluesdk.entity.k6.K6_SittingRemind;

import cn.dradanor.view.activity.base.BaseActivity;
import cn.dradanor.vm.V2AutomaticHeartMonitoringVM;

import com.mirodex.qdfitpro.R;

import java.util.Locale;

/**
 * Automatic heart rate measuring on the band: the switch turns it on or off for the stored time
 * window ("SITTING_AUTO_HEART_RATE", the one the device tab reads); each change is saved and sent to
 * the band.
 */
public class V2AutomaticHeartMonitoringActivity extends BaseActivity<V2AutomaticHeartMonitoringVM, LiftWristBinding> {
    /**
     * Loaded once in onCreate and shared with the switch listener, which edits and saves this same
     * object.
     */
    private K6_SittingRemind heartRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_automatic_heart_monitoring);
        setTitle(R.string.auto_heart_monitoring_title);
        // Null here means nothing is stored yet under this key.
        heartRemind = (K6_SittingRemind) PreferenceStore.loadObject(this, "SITTING_AUTO_HEART_RATE");
        if (heartRemind == null) {
            // the device tab's default: on, 09:00 to 18:30
            heartRemind = new K6_SittingRemind(1, 60, 9, 0, 18, 30);
        }
        // %02d pads to two digits, so 9 and 0 show as "09:00"; Locale.ENGLISH keeps the digits
        // ASCII on any device language. tvValueFour holds the start time, tvValueTwo the end time.
        contentBinding.tvValueFour.setText(String.format(Locale.ENGLISH, "%02d:%02d", heartRemind.getStartHour(), heartRemind.getStartMin()));
        contentBinding.tvValueTwo.setText(String.format(Locale.ENGLISH, "%02d:%02d", heartRemind.getEndHour(), heartRemind.getEndMin()));
        // The interval comes from DevicePrefs, not from heartRemind.
        contentBinding.tvValueThree.setText(getString(R.string.auto_heart_monitoring_interval, DevicePrefs.getHeartRateInterval(this)));
        // The switch shows on only when the flag is exactly 1.
        contentBinding.switchButton.setOpen(heartRemind.getSwitchFlag() == 1);
        contentBinding.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the flag changes; start and end times stay as loaded.
                heartRemind.setSwitchFlag(isChecked ? 1 : 0);
                PreferenceStore.saveObject(context, "SITTING_AUTO_HEART_RATE", heartRemind);
                // Runs after saving; the call gets only the context, not heartRemind.
                BleCommandManager.getInstance().getCommandProxy().sendDataSettings(context);
            }
        });
    }
}
