/*
 * Exercises the device tab's settings screens through a band that is bound before each test and
 * records the frames the app sends. host.click opens a device-tab row's screen, host.next fetches
 * a screen it started, and host.close leaves one; several settings reach the band only after that.
 * The helpers read a frame as a type byte (SET_CONFIG or NOTIFY_COMMAND), a key byte and an
 * operation byte, followed by the payload. They poll with DeviceTabHost.await until the expected
 * frames appear. Wheels and the pull-down are driven by synthesized touch events rather than by
 * setting values directly.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarel.app.notification.NotificationReceiver18;
import com.mirodex.qdfitpro.DeviceTabHost;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.greendao.RTKAlarmBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import app.ble.command.BleCommandManager;
import app.ble.command.BleDataSync;
import app.common.util.AppLanguage;
import app.cyvefen.DevicePrefs;
import app.dao.BeanStoreRegistry;
import band.Band;
import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;
import cn.ralravik.view.MySwitchButton;

/**
 * J24-J33, J41: the band's settings screens opened from the device tab with the band bound; each
 * change reaches the band as the frame the app builds, is stored, and shows when the screen opens
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    /**
     * Operation byte, the third byte of a frame, for an add and a delete. 0x00, used inline below,
     * is the operation an edited entry arrives with.
     */
    private static final int OP_ADD = 0x20, OP_DEL = 0x30;
    private DeviceTabHost host;

    @Before
    public void bind() throws Exception {
        // A host is bound before each test. The bean stores are not reset by this, which is why
        // the schedule reset test clears its store at the end.
        host = DeviceTabHost.bound();
    }

    @Test
    public void alarmsAddedEditedAndDeletedReachTheBandAndTheList() throws Exception {
        Activity alarms = host.click(R.id.alarm_setting);
        addAlarm(alarms, "Run");
        addAlarm(alarms, "");                                  // an empty name goes as an empty name
        // Both adds are awaited before reading. In each add payload, byte 0 is the alarm id (1,
        // then 2) and the name starts at byte 7, so the empty name leaves 0 there.
        awaitFrames(0x10, OP_ADD, 2);
        assertEquals(2, BeanStoreRegistry.getInstance().getRtkAlarmStore().loadAll().size());
        List<byte[]> added = frames(0x10, OP_ADD);
        assertEquals(1, added.get(0)[0]);
        assertEquals("Run", new String(added.get(0), 7, 3));
        assertEquals(2, added.get(1)[0]);
        assertEquals(0, added.get(1)[7]);

        // the first row opens its alarm: saved as it is, the band gets it again at its time
        ListView list = alarms.findViewById(R.id.lv_alarm_list);
        // The row's view is built from the adapter and its content is clicked, which opens that
        // alarm's edit screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_content).performClick();
        Activity edit = host.next(alarms);
        edit.findViewById(R.id.btn_save).performClick();
        host.close(edit);
        awaitFrames(0x10, 0x00, 1);
        byte[] edited = frames(0x10, 0x00).get(0);
        // Ids 1 and 2 sit at positions 0 and 1 of the add frames, so the edited frame's id minus
        // one finds the add frame it must repeat. Bytes 5 and 6 have to match it.
        byte[] before = added.get(edited[0] - 1);
        assertEquals(before[5], edited[5]);
        assertEquals(before[6], edited[6]);

        // then deleted, confirmed
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_content).performClick();
        edit = host.next(alarms);
        edit.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        host.close(edit);
        awaitFrames(0x10, OP_DEL, 1);
        List<RTKAlarmBean> left = BeanStoreRegistry.getInstance().getRtkAlarmStore().loadAll();
        assertEquals(1, left.size());
        // The two ids sum to 3, so 3 minus the id in the delete frame is the id still stored; for
        // example, deleting 2 leaves 1.
        assertEquals(left.get(0).getAlarmId(), 3 - frames(0x10, OP_DEL).get(0)[0]);
        // The list carries footer views, so they are subtracted to count only the alarm rows.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void theNinthAlarmIsRefused() {
        // Eight alarms with ids 1 to 8 go straight into the store before the screen opens, so the
        // list starts full.
        List<RTKAlarmBean> eight = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            RTKAlarmBean bean = new RTKAlarmBean();
            bean.setAlarmId(i);
            bean.setHour(i);
            bean.setName("A" + i);
            eight.add(bean);
        }
        BeanStoreRegistry.getInstance().getRtkAlarmStore().saveAll(eight);
        Activity alarms = host.click(R.id.alarm_setting);
        alarms.findViewById(R.id.btn_add_remind).performClick();
        // No screen is started for a ninth alarm; the refusal shows only as the latest toast.
        assertNull(host.next(alarms));
        assertEquals(alarms.getString(R.string.CE_AddRemindInfo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void schedulesAddedEditedAndDeletedReachTheBand() throws Exception {
        Activity schedules = addSchedule();
        assertEquals(1, BeanStoreRegistry.getInstance().getRtkScheduleStore().loadAll().size());
        // The add arrives in the background. Its payload byte 0 is 1 for the only schedule.
        DeviceTabHost.await(() -> calendar(OP_ADD) != null);
        assertEquals(1, calendar(OP_ADD)[0]);
        ListView list = schedules.findViewById(R.id.lv_schedule_list);

        // the row opens its schedule: saved again it goes to the band as an edit, then deleted
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_content).performClick();
        Activity config = host.next(schedules);
        config.findViewById(R.id.btn_save).performClick();
        host.close(config);
        // Saved again without change, the schedule goes out with operation 0x00. The delete that
        // follows goes out with 0x30 and empties the store.
        DeviceTabHost.await(() -> calendar(0x00) != null);
        assertEquals(1, calendar(0x00)[0]);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_content).performClick();
        config = host.next(schedules);
        config.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        host.close(config);
        DeviceTabHost.await(() -> calendar(OP_DEL) != null);
        assertEquals(1, calendar(OP_DEL)[0]);
        assertEquals(0, BeanStoreRegistry.getInstance().getRtkScheduleStore().loadAll().size());
    }

    @Test
    public void resettingSchedulesAfterAFullSendSendsThemAgain() throws Exception {
        Activity schedules = addSchedule();
        DeviceTabHost.await(() -> BleDataSync.scheduleIndex == 2);  // the band took the whole list

        BleCommandManager.getInstance().getCommandProxy().resetSchedules(schedules);
        DeviceTabHost.await(() -> calendar(OP_DEL) != null);
        // calendarFrame returns the very array held in frames(), so indexOf finds its position.
        // The wait ends once the last add comes after the last delete, that is, the schedule was
        // sent again after being removed.
        DeviceTabHost.await(() -> host.band.frames().indexOf(calendarFrame(OP_ADD)) > host.band.frames().indexOf(calendarFrame(OP_DEL)));
        assertEquals(1, calendar(OP_ADD)[0]);
        host.close(schedules);
        BeanStoreRegistry.getInstance().getRtkScheduleStore().clear();   // the store outlives this case in the JVM
    }

    /** The last schedule frame (NOTIFY_COMMAND, calendar) with this operation, whole, or null. */
    private byte[] calendarFrame(int op) {
        // Keeps the last match, so later frames with the same operation replace earlier ones. The
        // operation byte is masked because Java bytes are signed.
        byte[] last = null;
        for (byte[] f : host.band.frames()) {
            if (f[0] == Band.NOTIFY_COMMAND && f[1] == 0x03 && (f[2] & 0xFF) == op) {
                last = f;
            }
        }
        return last;
    }

    /** The last schedule frame (NOTIFY_COMMAND, calendar) with this operation, or null. */
    private byte[] calendar(int op) {
        byte[] last = calendarFrame(op);
        // Drops the type, key and operation bytes, leaving only the payload.
        return last == null ? null : java.util.Arrays.copyOfRange(last, 3, last.length);
    }

    @Test
    public void sedentaryReminder() throws Exception {
        Activity again = switchAndReopen(R.id.setting_long, R.id.sw_sitting_remind);
        assertTrue(isOpen(again, R.id.sw_sitting_remind));
        // The reopened switch is open, so the one click turned it on. The key 0x09 payload must
        // then have bit 0x80 set in byte 0, 9 in byte 1 and 18 in byte 3.
        awaitSetting(0x09, d -> (d[0] & 0x80) != 0 && d[1] == 9 && d[3] == 18);
    }

    @Test
    public void liftWristToWake() throws Exception {
        // One click turns this switch off, so it starts open. The key 0x0C payload then begins
        // with 0.
        Activity again = switchAndReopen(R.id.lift_wrist_bright, R.id.sw_lift_wrist);
        assertFalse(isOpen(again, R.id.sw_lift_wrist));
        awaitSetting(0x0C, d -> d[0] == 0);
    }

    @Test
    public void automaticTemperatureWithItsAlarmThreshold() throws Exception {
        Activity screen = host.click(R.id.automatic_temperature_monitoring);
        screen.findViewById(R.id.sw_sitting_remind).performClick();          // off
        screen.findViewById(R.id.sw_sitting_alarm).performClick();           // the high-temperature alarm on
        screen.findViewById(R.id.rl_body_temperature_high_value).performClick();
        Dialog threshold = ShadowDialog.getLatestDialog();
        // Five rows of 36 sp each move the threshold by 0.5 degrees, 0.1 per row.
        drag(threshold.findViewById(R.id.lv_bottom_dialog_left), 5 * 36);   // 38.0 -> 38.5
        threshold.findViewById(R.id.tv_bottom_dialog_save).performClick();
        assertEquals("38.5℃", text(screen.getWindow().getDecorView(), R.id.body_temperature_high_alarm));
        host.close(screen);
        // Bytes 6 and 7 hold the threshold in tenths, low byte first. 385 is 0x0181, so byte 6 is
        // 0x81 (masked to 129) and byte 7 is 1, giving 129 + 256. Byte 0 is 0 with monitoring off,
        // and byte 8 is 1 with the alarm on.
        awaitSetting(0x1B, d -> d[0] == 0 && d.length == 10 && (d[6] & 0xFF) + (d[7] << 8) == 385 && d[8] == 1);

        Activity again = host.click(R.id.automatic_temperature_monitoring);
        assertFalse(isOpen(again, R.id.sw_sitting_remind));
        assertEquals("38.5℃", text(again.getWindow().getDecorView(), R.id.body_temperature_high_alarm));
    }

    @Test
    public void doNotDisturbWithVibrationReachesTheBandAndComesBackFromIt() throws Exception {
        Activity screen = host.click(R.id.not_disturb);
        screen.findViewById(R.id.sw_no_disturb).performClick();              // on: the time row shows
        ListView times = screen.findViewById(R.id.lv_nodisturb);
        // With the switch turned on, the list holds exactly one time row.
        assertEquals(1, times.getAdapter().getCount());
        screen.findViewById(R.id.rl_no_disturb_value).performClick();
        Dialog strength = ShadowDialog.getLatestDialog();
        drag(strength.findViewById(R.id.lv_bottom_dialog_left), 2 * 36);    // 1 -> 3
        strength.findViewById(R.id.tv_bottom_dialog_save).performClick();
        pickTime(times, R.id.ll_start_time, 4, 30);                          // 08:00 -> 12:30
        pickTime(times, R.id.ll_end_time, -8, 0);                            // 22:00 -> 14:00
        host.close(screen);
        // The key 0x0A payload carries 255 in byte 0 (masked, since the byte is negative), then 1,
        // then the start 12:30 and end 14:00 as hour and minute bytes. Key 0x0B carries the
        // strength 3.
        awaitSetting(0x0A, d -> (d[0] & 0xFF) == 255 && d[1] == 1 && d[2] == 12 && d[3] == 30 && d[4] == 14 && d[5] == 0);
        awaitSetting(0x0B, d -> d[0] == 3);
        // pulled down, the home tab reads the band's settings back
        TabLayout tabs = host.main.findViewById(R.id.tabs);
        tabs.getTabAt(0).select();
        View home = host.main.getSupportFragmentManager().findFragmentByTag("0").getView();
        // A drag from y 100 to y 900 over 200 ms on the home fragment's view acts as the
        // pull-down.
        home.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        home.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 50, 900, 0));
        home.onTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 50, 900, 0));
        // Scans the frames in send order. A key 0x0A write with operation 0 and start hour 12
        // (frame byte 5, payload byte 2) has to come first. Only a later key 0x0A frame with
        // operation 0x10 ends the wait, so the read-back must follow the write.
        DeviceTabHost.await(() -> {
            boolean written = false;
            for (byte[] f : host.band.frames()) {
                if (f[0] == Band.SET_CONFIG && f[1] == 0x0A) {
                    if (f[2] == 0 && f[5] == 12) {
                        written = true;
                    } else if (written && (f[2] & 0xFF) == 0x10) {
                        return true;
                    }
                }
            }
            return false;
        });
        // Lets pending work finish before the third tab is selected again and the screen is
        // reopened.
        host.settle();
        tabs.getTabAt(2).select();

        Activity again = host.click(R.id.not_disturb);
        assertTrue(isOpen(again, R.id.sw_no_disturb));
        ListView shown = again.findViewById(R.id.lv_nodisturb);
        View row = shown.getAdapter().getView(0, null, shown);
        assertEquals("12:30", text(row, R.id.tv_start_time));
        assertEquals("14:00", text(row, R.id.tv_end_time));
        // The strength set on the wheel is shown again after reopening.
        assertEquals("3", text(again.getWindow().getDecorView(), R.id.tv_body_no_disturb_vibrate));
    }

    /** Opens the time row's picker, moves its hour and minute wheels by so many rows and confirms. */
    private static void pickTime(ListView times, int part, int hours, int minutes) {
        // Builds the row's view and clicks its start or end part to open the time picker. Each
        // wheel moves by rows times 16 * 2.2 sp, backwards when the count is negative.
        times.getAdapter().getView(0, null, times).findViewById(part).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        drag(picker.findViewById(R.id.npv_select_left), hours * 16 * 2.2f);
        drag(picker.findViewById(R.id.npv_select_right), minutes * 16 * 2.2f);
        picker.findViewById(R.id.tv_remove_yes).performClick();
    }

    /**
     * A slow drag (no fling) that moves a wheel's content up by distance sp (down when negative): a row
     * is 36 sp on the bottom picker's wheel, 16 * 2.2 sp on the time picker's.
     */
    private static void drag(View wheel, float distance) {
        // Converts sp to pixels with the display's scaled density before the move is split into
        // steps.
        distance *= wheel.getResources().getDisplayMetrics().scaledDensity;
        long t = 0;
        wheel.onTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 50, 500, 0));
        // Twenty moves one second apart keep the speed low, so the wheel follows the drag without
        // flinging. Move i is at distance * i / 20; for example, 180 px goes in steps of 9.
        for (int i = 1; i <= 20; i++) {
            wheel.onTouchEvent(MotionEvent.obtain(0, t += 1000, MotionEvent.ACTION_MOVE, 50, 500 - distance * i / 20, 0));
        }
        // The release happens at the final position, so the last move and the lift agree.
        wheel.onTouchEvent(MotionEvent.obtain(0, t + 1000, MotionEvent.ACTION_UP, 50, 500 - distance, 0));
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    @Test
    public void period() throws Exception {
        Activity again = switchAndReopen(R.id.period, R.id.sw_period);
        assertTrue(isOpen(again, R.id.sw_period));
        awaitSetting(0x1A, d -> d[0] == 1);
    }

    @Test
    public void callAndSmsSwitches() {
        // One click turns the call switch off, which is stored as 0 for push-phone. The SMS row
        // opens the same layout with its own title.
        Activity again = switchAndReopen(R.id.phone_call, R.id.msb_simple_switch);
        assertFalse(isOpen(again, R.id.msb_simple_switch));
        assertEquals(0, AppLanguage.getPushPhone());
        assertEquals(again.getString(R.string.device_settings_sms_title),
                ((TextView) host.click(R.id.miv_sms_notify).findViewById(R.id.tv_simple_title)).getText().toString());
    }

    @Test
    public void appNotificationFilter() throws Exception {
        // the filter lists the launcher's apps once this app may read notifications
        Settings.Secure.putString(host.app.getContentResolver(), "enabled_notification_listeners",
                host.app.getPackageName() + "/" + NotificationReceiver18.class.getName());
        // A single launcher entry for APP_PACKAGE_12 is added. The test takes it to be row 0 of
        // the filter list, whose switch it turns off.
        ResolveInfo weibo = new ResolveInfo();
        weibo.activityInfo = new ActivityInfo();
        weibo.activityInfo.packageName = K6_MessageNoticeStruct.APP_PACKAGE_12;
        weibo.activityInfo.name = "Main";
        weibo.nonLocalizedLabel = "Weibo";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), weibo);
        Activity filter = host.click(R.id.app_notification);
        ListView list = filter.findViewById(R.id.lv_pushSetting);
        DeviceTabHost.await(() -> list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.pushItem_switch).performClick();    // off
        // Back is pressed before closing so the screen's back handling runs as it would when a
        // user leaves.
        filter.onBackPressed();
        host.close(filter);

        // One notification is posted from the switched-off package and one from APP_PACKAGE_13.
        // After the first notice frame arrives and pending work settles, only APP_PACKAGE_13 must
        // have reached the band.
        NotificationReceiver18 receiver = Robolectric.setupService(NotificationReceiver18.class);
        receiver.onNotificationPosted(notice(K6_MessageNoticeStruct.APP_PACKAGE_12));
        receiver.onNotificationPosted(notice(K6_MessageNoticeStruct.APP_PACKAGE_13));
        DeviceTabHost.await(() -> notices().size() > 0);
        host.settle();
        assertEquals(Collections.singletonList(K6_MessageNoticeStruct.APP_PACKAGE_13), notices());

        Activity again = host.click(R.id.app_notification);
        ListView shown = again.findViewById(R.id.lv_pushSetting);
        DeviceTabHost.await(() -> shown.getAdapter().getCount() > 0);
        assertFalse(((MySwitchButton) shown.getAdapter().getView(0, null, shown).findViewById(R.id.pushItem_switch)).isOpen());
    }

    private StatusBarNotification notice(String packageName) {
        // A minimal notification with a title and text, wrapped as if posted by the given package,
        // with id 1 and no tag.
        Notification notification = new Notification.Builder(host.app, "chat").setContentTitle("Ann").setContentText("hi").build();
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** The packages of the notices the band got (NOTIFY_COMMAND, ANCS message). */
    private List<String> notices() {
        // The package name sits in 32 bytes at frame offset 10, which is 3 header bytes plus 7
        // into the payload. trim strips the padding because it removes every character up to
        // space, NUL included.
        return host.band.frames().stream().filter(f -> f[0] == Band.NOTIFY_COMMAND && f[1] == 0x01)
                .map(f -> new String(f, 3 + 7, 32).trim()).collect(Collectors.toList());
    }

    @Test
    public void deviceLanguage() throws Exception {
        Activity languages = host.click(R.id.device_language);
        languages.findViewById(R.id.msb_simple_switch).performClick();    // off: the band's own choice
        languageRow(languages, 1).performClick();
        // The code is read from the preferences after the click, so the frame is matched against
        // whatever row 1 stores rather than a fixed number.
        int code = DevicePrefs.getDeviceLanguage(host.app);
        awaitSetting(0x0F, d -> d[0] == code);
        host.close(languages);
        Activity again = host.click(R.id.device_language);
        assertFalse(isOpen(again, R.id.msb_simple_switch));
        // Reopened, only row 1 shows the selection mark; row 0 does not.
        assertEquals(View.VISIBLE, languageRow(again, 1).findViewById(R.id.iv_language_select).getVisibility());
        assertEquals(View.GONE, languageRow(again, 0).findViewById(R.id.iv_language_select).getVisibility());
    }

    /** A row of the language list, as the list binds it. */
    private static View languageRow(Activity screen, int position) {
        // Creates and binds a view holder directly instead of reading a laid-out child, so any
        // position can be checked without layout or scrolling.
        RecyclerView list = screen.findViewById(R.id.rv_device_language);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(row, position);
        return row.itemView;
    }

    @Test
    public void automaticHeartRateMonitoring() throws Exception {
        // As with lift-to-wake, one click turns this switch off. The key 0x16 payload then starts
        // with 0, with 9 in byte 1 and 18 in byte 3.
        Activity again = switchAndReopen(R.id.automatic_heart_monitoring, R.id.sw_lift_wrist);
        assertFalse(isOpen(again, R.id.sw_lift_wrist));
        awaitSetting(0x16, d -> d[0] == 0 && d[1] == 9 && d[3] == 18);
    }

    /** Opens the schedule list from the device tab and saves a new schedule from it; returns the list. */
    private Activity addSchedule() {
        Activity schedules = host.click(R.id.schedule);
        schedules.findViewById(R.id.btn_add_remind).performClick();
        Activity config = host.next(schedules);
        config.findViewById(R.id.btn_save).performClick();
        host.close(config);
        return schedules;
    }

    private void addAlarm(Activity alarms, String name) {
        // Opens a new alarm's config screen, sets and confirms the name in its dialog, then saves
        // and leaves the screen.
        alarms.findViewById(R.id.btn_add_remind).performClick();
        Activity config = host.next(alarms);
        config.findViewById(R.id.ll_remind_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.tv_right_btn).performClick();
        config.findViewById(R.id.btn_save).performClick();
        host.close(config);
    }

    /** Opens a device-tab row's screen, clicks a switch on it and leaves it; returns the screen opened again. */
    private Activity switchAndReopen(int row, int switchId) {
        // The switch is clicked once and the screen is closed before the row is opened again, so
        // the reopened screen shows the stored state.
        Activity screen = host.click(row);
        screen.findViewById(switchId).performClick();
        host.close(screen);
        return host.click(row);
    }

    private static boolean isOpen(Activity screen, int switchId) {
        return ((MySwitchButton) screen.findViewById(switchId)).isOpen();
    }

    private void awaitSetting(int key, Predicate<byte[]> sent) throws Exception {
        DeviceTabHost.await(() -> {
            // Waits until the band holds a payload for this SET_CONFIG key that the predicate
            // accepts; while none has arrived, the null keeps the wait going.
            byte[] data = host.band.received(Band.SET_CONFIG, key);
            return data != null && sent.test(data);
        });
    }

    private List<byte[]> frames(int key, int op) {
        // Every SET_CONFIG frame for this key and operation, in send order, with its three header
        // bytes removed.
        return host.band.frames().stream().filter(f -> f[0] == Band.SET_CONFIG && f[1] == key && (f[2] & 0xFF) == op)
                .map(f -> java.util.Arrays.copyOfRange(f, 3, f.length)).collect(Collectors.toList());
    }

    private void awaitFrames(int key, int op, int count) throws Exception {
        // Waits for at least count such frames; extra frames do not stop the wait.
        DeviceTabHost.await(() -> frames(key, op).size() >= count);
    }
}
