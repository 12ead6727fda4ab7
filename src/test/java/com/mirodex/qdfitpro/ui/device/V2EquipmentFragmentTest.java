/*
 * Drives the device tab through DeviceTabHost.bound(), which gives a band already bound. The first
 * test checks that the band's name, address, battery and state are shown, and that the right
 * frames went to the band. It also checks that each setting row is shown and opens its own screen,
 * and that finding the bracelet starts and ends with the band's answer. The second test confirms
 * the unbind dialog and checks that the stored address is cleared, the link is dropped, the event
 * is posted and the header goes back to adding a device. The EventBus subscriber records only
 * while the second test has it registered.
 */
package com.mirodex.qdfitpro.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.mirodex.qdfitpro.DeviceTabHost;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.ui.device.scan.BleScanActivity;
import com.mirodex.qdfitpro.ui.device.settings.AlarmSettingActivity;
import com.mirodex.qdfitpro.ui.device.settings.DeviceLanguageSettings;
import com.mirodex.qdfitpro.ui.device.settings.DeviceNoDisturbActivity;
import com.mirodex.qdfitpro.ui.device.settings.PeriodActivity;
import com.mirodex.qdfitpro.ui.device.settings.ScheduleSettingActivity;
import com.mirodex.qdfitpro.ui.device.settings.SedentaryRemindActivity;
import com.mirodex.qdfitpro.ui.device.settings.SimpleSwitchSettingsActivity;
import com.mirodex.qdfitpro.ui.device.settings.TemperatureSettingActivity;
import com.mirodex.qdfitpro.ui.device.settings.V2AutomaticHeartMonitoringActivity;
import com.mirodex.qdfitpro.ui.device.settings.V2DrinkRemindActivity;
import com.mirodex.qdfitpro.ui.device.settings.V2LiftWristBrightActivity;
import com.mirodex.qdfitpro.ui.device.settings.V2MarkRemindActivity;
import com.mirodex.qdfitpro.ui.device.settings.YDPushSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.common.util.PreferenceStore;
import app.holder.IndexedValue;
import band.Band;
import ble.link.BleLinker;

/**
 * J3, J23, J4: the band found and bound from the device tab, which then shows it, asks it for its
 * data, opens its setting screens, finds it, and unbinds it.
 */
@RunWith(RobolectricTestRunner.class)
public class V2EquipmentFragmentTest {
    private final List<Integer> events = new ArrayList<>();

    /**
     * Records the index of every IndexedValue posted on the default EventBus while this instance
     * is registered.
     */
    @Subscribe
    public void onEvent(IndexedValue<?> event) {
        events.add(event.getIndex());
    }

    @Test
    public void theBandBoundFromTheScanScreenShowsOnTheDeviceTabAndOpensItsSettings() throws Exception {
        DeviceTabHost host = DeviceTabHost.bound();
        assertEquals(Band.ADDRESS, PreferenceStore.getInstance().getBlueAddress());
        assertEquals(Band.NAME, host.text(R.id.tv_binded_devicename));
        assertEquals(Band.ADDRESS, host.text(R.id.macAddress));
        assertEquals("80%", host.text(R.id.tv_battery_value));
        assertEquals(host.app.getString(R.string.str_device_status_connected), host.text(R.id.tv_state));
        // the requests of the shown tab: time format and unit read, backlight written, sport and heart rate read
        assertTrue(host.band.frames().stream().anyMatch(f -> f[0] == Band.HEALTH && f[1] == 0x02 && f[2] == 0x10));
        assertTrue(host.band.frames().stream().anyMatch(f -> f[0] == Band.HEALTH && f[1] == 0x03 && f[2] == 0x10));
        // The first data byte the band received with SET_CONFIG key 0x08 must be 5.
        assertEquals(5, host.band.received(Band.SET_CONFIG, 0x08)[0]);

        // Each row pairs a view id with the activity its click must open. phone_call and
        // miv_sms_notify both lead to SimpleSwitchSettingsActivity.
        Object[][] rows = {{R.id.alarm_setting, AlarmSettingActivity.class}, {R.id.schedule, ScheduleSettingActivity.class},
                {R.id.setting_long, SedentaryRemindActivity.class}, {R.id.lift_wrist_bright, V2LiftWristBrightActivity.class},
                {R.id.automatic_temperature_monitoring, TemperatureSettingActivity.class},
                {R.id.not_disturb, DeviceNoDisturbActivity.class}, {R.id.period, PeriodActivity.class},
                {R.id.phone_call, SimpleSwitchSettingsActivity.class}, {R.id.miv_sms_notify, SimpleSwitchSettingsActivity.class},
                {R.id.app_notification, YDPushSettingActivity.class}, {R.id.device_language, DeviceLanguageSettings.class},
                {R.id.mark_remind, V2MarkRemindActivity.class}, {R.id.drink_remind, V2DrinkRemindActivity.class},
                {R.id.automatic_heart_monitoring, V2AutomaticHeartMonitoringActivity.class}};
        for (Object[] row : rows) {
            // The resource entry name is the failure message, so a failing row is named rather
            // than shown as a bare id.
            assertTrue(host.app.getResources().getResourceEntryName((int) row[0]), host.shown((int) row[0]));
            assertEquals(row[1], host.opened((int) row[0]));
        }

        host.click(R.id.find_bracelet);
        assertEquals(host.app.getString(R.string.device_settings_find_bracelet_finding), host.text(R.id.find_bracelet));
        // The request reaches the band only some time after the click, so the test waits on the
        // condition instead of a fixed idle.
        DeviceTabHost.await(() -> host.band.received(Band.SET_CONFIG, 0x1F) != null);
        // Data 1 on key 0x1F is the start of the search.
        assertEquals(1, host.band.received(Band.SET_CONFIG, 0x1F)[0]);
        host.band.press(Band.SET_CONFIG, 0x1F, 0);                  // found: the band stops
        DeviceTabHost.idle(100);
        assertEquals("", host.text(R.id.find_bracelet));
    }

    @Test
    public void unbindingClearsTheBandAndDropsTheLink() throws Exception {
        DeviceTabHost host = DeviceTabHost.bound();
        // Registered only after bound(), so the list holds just the events posted by the unbind.
        EventBus.getDefault().register(this);
        host.click(R.id.btn_unbind);
        // The unbind click opens a confirmation dialog, and tv_right_btn is its confirming button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right_btn).performClick();
        DeviceTabHost.idle(500);

        assertEquals("", PreferenceStore.getInstance().getBlueAddress());
        assertFalse(BleLinker.getInstance().isConnected());
        // An IndexedValue with index 11005 must have been posted during the unbind.
        assertTrue(events.contains(11005));
        assertEquals(host.app.getString(R.string.equipment_add_device), host.text(R.id.tv_binded_devicename));
        // the header opens the scan screen again
        Activity scan = host.click(R.id.fl_rootview);
        assertEquals(BleScanActivity.class, scan.getClass());
        EventBus.getDefault().unregister(this);
    }
}
