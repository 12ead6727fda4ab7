/*
 * Keeps an observable view of the bound Bluetooth device up to date. The constructor fills one
 * mutable EquipmentState from preferences. After that, handler messages, EventBus events and
 * unbindDevice rewrite the same object in place and republish it through equipmentState.
 * refreshSettingContent separately rebuilds a SettingContent of on/off labels from preferences,
 * local stores and app settings, then posts it. The constructor registers with EventBus and
 * onCleared unregisters, so the two subscriber methods only receive events between those calls.
 * The finding flag ties toggleFindBracelet, the stop event and the find-bracelet label together.
 */
package cn.dradanor.vm;

import app.ble.command.AppConfig;
import app.ble.command.BleCommandManager;

import app.cyvefen.DateUtils;
import app.cyvefen.PrefsHelper;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import ce.com.cenewbluesdk.entity.k6.K6_Period;
import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SittingRemind;

import cn.dradanor.vm.base.BaseBlueToothVM;

import com.jalrarel.main.BTNotificationApplication;
import com.jalrarel.main.MainService;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.SettingContent;
import com.mirodex.qdfitpro.bean.event.BleEvent;
import com.mirodex.qdfitpro.bean.greendao.RTKAlarmBean;
import com.mirodex.qdfitpro.bean.greendao.RTKScheduleBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.holder.IndexedValue;

import util.log.Logger;
import bluetooth.BtConnectionManager;

import permission.NotificationPermissionUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.dao.BeanStoreRegistry;

import app.common.util.AppLanguage;
import app.common.util.PreferenceStore;

public class V2EquipmentVM extends BaseBlueToothVM {
    /**
     * Set by toggleFindBracelet, cleared by event code 11111, and read by getFindBraceletStatus to
     * choose the label.
     */
    public boolean finding = false;
    /**
     * Mutable holder published through equipmentState. The shown code always publishes the
     * instance held in the state field, so writers change fields and then call setValue again to
     * notify observers.
     */
    public static class EquipmentState{
        public String deviceName;
        public String macAddress;
        public boolean connected;
        public int batteryLevel;
        public int bleState;
    }
    public MutableLiveData<EquipmentState> equipmentState = new MutableLiveData<>();
    public MutableLiveData<SettingContent> settingContent = new MutableLiveData<>();
    public V2EquipmentVM(@NonNull Application app) {
        super(app);
        // Writes the bound device type into a static field, so the value applies to every user of
        // K6_SendAlarmInfoStruct, not only this model.
        K6_SendAlarmInfoStruct.protocolVersion = PreferenceStore.getInstance().getBindDeviceType();
       // connected must be set first because getDeviceName and getMacAddress both branch on it.
       state.connected = isConnected();
        state.deviceName=getDeviceName();
        state.macAddress=getMacAddress();
        state.bleState = BTNotificationApplication.getInstance().getConnectState();
        equipmentState.setValue(state);
        registerEventBus();
    }
    /**
     * Field initializers run before the constructor body, so state already exists when the
     * constructor fills it, even though it is declared below.
     */
    EquipmentState state = new EquipmentState();
    public boolean isConnected(){
        // Connected here only means a Bluetooth address is stored, not that the link is up;
        // unbindDevice clears the address, which turns this false.
        return !"".equals(PreferenceStore.getInstance().getBlueAddress());
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }
    public void onResume() {

    }
    public void onPause() {

    }
    public void onStart() {

    }
    public void onStop() {

    }
    public void onDestroy() {

    }
    public void onCreate() {

    }
    public void onStateChanged() {

    }

    /**
     * When connected, returns the stored name, or the unknown label if that name is empty;
     * otherwise returns the add-device prompt.
     */
    private String getDeviceName(){
        if(state.connected) {
            String name = PreferenceStore.getInstance().getDeviceName();
            return TextUtils.isEmpty(name)?getContext().getResources().getString(R.string.unknown):name;
        }else
            return this.getContext().getResources().getString(R.string.equipment_add_device);
    }
    /**
     * Stays empty unless connected and a non-empty address is stored.
     */
    private String getMacAddress(){
      String macAddress = "";
        if(state.connected) {
           String m =  PreferenceStore.getInstance().getBlueAddress();
           if(!TextUtils.isEmpty(m))
               macAddress = m;
        }
        return macAddress;
    }

    /**
     * Every status label below goes through here: true maps to the open text and false to the
     * close text.
     */
    public String getSwitchText(boolean state){
        if (state) {
            return this.getContext().getString(R.string.equipment_open);
        } else {
            return this.getContext().getString(R.string.equipment_close);
        }
    }
    private String getAutoTemperatureStatus(){
        // When nothing is stored under SITTING_AUTO_TEMPERATURE, a freshly built default decides
        // the label; it is never saved back.
        K6_SittingRemind k6_sitting = (K6_SittingRemind)PreferenceStore.loadObject(getContext(),"SITTING_AUTO_TEMPERATURE");
        return getSwitchText((k6_sitting==null?k6_sitting = new K6_SittingRemind(1,60,9,0,18,30,38):k6_sitting).getSwitchFlag() == 1);
    }
    private String getSittingRemindStatus(){
        // Same fallback pattern under SITTING_REMIND, with a default whose first argument is 0
        // instead of 1.
        K6_SittingRemind k6_sitting = (K6_SittingRemind)PreferenceStore.loadObject(getContext(),"SITTING_REMIND");
        return getSwitchText((k6_sitting==null?k6_sitting = new K6_SittingRemind(0,60,9,0,18,30):k6_sitting).getSwitchFlag() == 1);
    }
    private String getScheduleStatus(){
        boolean flag=false;
        // The label is on only when some stored schedule starts after now; a null or empty list
        // gives off.
        List<RTKScheduleBean> list =BeanStoreRegistry.getInstance().getRtkScheduleStore().loadAll();
        if (null != list && list.size() > 0) {
            long curDate=new Date().getTime();
            for (int i=0;i<list.size();i++) {
                RTKScheduleBean bean=list.get(i);
                // Builds a year-month-day hour:minute:00 string. The stored year is offset by 2000
                // and the other fields are zero-padded, so month 3 and minute 7 become 03 and 07.
                String str_date = (bean.getYear()+2000) + "-" + String.format("%02d", bean.getMonth()) + "-" +
                        String.format("%02d", bean.getDay()) + " " + String.format("%02d", bean.getHour())+":"+String.format("%02d",bean.getMin())+":00";
                long starTime=DateUtils.parseDateTimeToMillis(str_date);
                if(starTime>curDate){
                  flag=true;
                }
            }
        }
        String scheduleStr = getSwitchText(flag);
        return scheduleStr;

    }
    private String getFindBraceletStatus(){
        Logger.d("vmlogtest", "===isFinding=" + finding);
        // Shows the finding text while a search is active and an empty string otherwise, not the
        // open/close pair used by the other rows.
        if (finding) {
            return getContext().getString(R.string.device_settings_find_bracelet_finding);
        } else {
            return "";
        }
    }
    private String getAlarmStatus(){
        boolean alarmFlag=false;
        List<RTKAlarmBean> list =BeanStoreRegistry.getInstance().getRtkAlarmStore().loadAll();
        if (null != list && list.size() > 0) {
            for (int i=0;i<list.size();i++) {
                // Masks to the low 8 bits before comparing, so a switch state whose low byte is 1
                // counts as on; the first such alarm ends the scan.
                int switchstate=list.get(i).getSwitchState() & 0xff;
                if(switchstate==1){
                    alarmFlag=true;
                    break;
                }
            }
        }
        return getSwitchText(alarmFlag);
    }
    private String getPeriodStatus(){
        K6_Period k6_sitting = (K6_Period)PreferenceStore.loadObject(getContext(),"PERIOD");
        // With nothing stored under PERIOD, a default is built from today's date. Year is reduced
        // by 2000 and month gets 1 added because Calendar.MONTH counts from 0, so a date in March
        // gives month 3.
        if(k6_sitting==null){
            long time= System.currentTimeMillis();
            Calendar instance= Calendar.getInstance();
            instance.setTimeInMillis(time);
            int year=instance.get(Calendar.YEAR);
            int month=instance.get(Calendar.MONTH)+1;
            int day=instance.get(Calendar.DAY_OF_MONTH);
            k6_sitting = new K6_Period(0, 9, 30, 1, 1, year-2000, month, day, 5, 28);
        }
        return getSwitchText(k6_sitting.getSwitch_flag() == 1);
    }
    private String getLiftWristStatus(){
        // Same fallback pattern, read from SITTING_LIFT_WRIST.
        K6_SittingRemind k6_sitting = (K6_SittingRemind)PreferenceStore.loadObject(getContext(),"SITTING_LIFT_WRIST");
        return getSwitchText((k6_sitting==null?k6_sitting = new K6_SittingRemind(1,60,9,0,18,30):k6_sitting).getSwitchFlag() == 1);
    }
    private String getAutoHeartMonitoringStatus(){
        // Same fallback pattern, read from SITTING_AUTO_HEART_RATE.
        K6_SittingRemind k6_sitting = (K6_SittingRemind)PreferenceStore.loadObject(getContext(),"SITTING_AUTO_HEART_RATE");
        return getSwitchText((k6_sitting==null?k6_sitting = new K6_SittingRemind(1,60,9,0,18,30):k6_sitting).getSwitchFlag() == 1);
    }
    /**解除绑定设备*/
    public void unbindDevice(){
        // Clears every stored trace of the device before recomputing state: the MAC and name under
        // USER, the address in both PreferenceStore and BtConnectionManager, and the saved
        // software version. It then sets connect state 1, the code the connect-status handler maps
        // to disconnected.
        BtConnectionManager.disconnect();
        PrefsHelper.putString(getContext(), "USER", "MAC", "");
        PrefsHelper.putString(getContext(), "USER", "MACNAME", "");
        PreferenceStore.getInstance().setBlueAddress("");
        BtConnectionManager.setDeviceAddress("");
        PreferenceStore.saveObject(getContext(), "SOFT_WARE_VERSION", "");
        BTNotificationApplication.getInstance().setConnectState(1);
        EventBus.getDefault().post(new BleEvent<>("ble\u8fde\u63a5\u72b6\u6001"));
        // Read only for the log line below.
        int bindDeviceType = PreferenceStore.getInstance().getBindDeviceType();
        PreferenceStore.getInstance().setBindDeviceImageUrl("");
        Logger.d("vmlogble", "==bindDeviceType=" + bindDeviceType);
        // MainService may have no instance, so toggleConnection is only called when one exists.
        if(MainService.getInstance2()!=null){
            MainService.getInstance2().toggleConnection();
        }
        // Recomputed after the address is cleared, so connected turns false, the name becomes the
        // add-device prompt and the MAC becomes empty.
        state.connected=isConnected();
        state.deviceName=getDeviceName();
        state.macAddress=getMacAddress();
        state.bleState=BTNotificationApplication.getInstance().getConnectState();
        equipmentState.setValue(state);
        EventBus.getDefault().post(new IndexedValue<>(11005));
    }
    @Override
    public void onMessage(Message message) {
        // Changes the shared object through getValue, which is non-null because the constructor
        // set it. It then calls setValue with that same object so observers fire; setValue has to
        // run on the main thread.
        switch (message.what) {
            // Codes 6 and 66 share one path: bleState takes arg1, connected and name are
            // re-derived, and macAddress is left unchanged.
            case 6:
            case 66:
                this.equipmentState.getValue().bleState = message.arg1;
                this.equipmentState.getValue().connected=isConnected();
                this.equipmentState.getValue().deviceName=getDeviceName();
                equipmentState.setValue(this.equipmentState.getValue());
                break;
            case -1062917059:
                // The level is both persisted and published, so later connect-status events that
                // reload it from preferences show the same value.
                int battery=message.arg1;
                PreferenceStore.getInstance().setDeviceBattery(battery);
                this.equipmentState.getValue().batteryLevel= message.arg1;
                 equipmentState.setValue(this.equipmentState.getValue());
                break;
            case -2051982863:
                // Forces connected true whatever address is stored. The name is re-read afterwards
                // so getDeviceName takes its connected branch.
                this.equipmentState.getValue().connected = true;
                this.equipmentState.getValue().deviceName=getDeviceName();
                equipmentState.setValue(this.equipmentState.getValue());
                break;
            default:
                break;
        }

    }
    public void toggleFindBracelet(boolean state) {
        Logger.d("vmlog", "=clickfindBracelet==" + state);
        // Only acts when the connect state is 3, the code the connect-status handler logs as
        // STATE_CONNECTED; otherwise the call is ignored and finding keeps its value.
        if (BTNotificationApplication.getInstance().getConnectState() == 3) {
            // finding must change before refreshSettingContent, which reads it for the
            // find-bracelet label.
            finding=state;
            refreshSettingContent();
           BleCommandManager.getInstance().getCommandProxy().setNotify(state);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(IndexedValue<Integer> value) {
        // Only index 11090 is handled here, and its value is persisted as well as published.
        if (value != null && value.getIndex()==11090) {
            int batteryValue = value.getValue();
            Logger.d("vmlog", "BleData=onEventBusCome=batteryValue=" + batteryValue);
            PreferenceStore.getInstance().setDeviceBattery(batteryValue);
            state.batteryLevel=batteryValue;
            equipmentState.setValue(state);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceEventMainThread(BleEvent event) {
        if (!TextUtils.isEmpty(event.getOrder())) {
            // Switches on the hash of the order string. The first branch logs itself as
            // ORDER_BLE_CONNECT_STATUS and the second as ORDER_BLE_BATTERY_STATUS.
            switch (event.getOrder().hashCode()) {
                case 1088923053:
                    Logger.d("vmlogble", "=BleData=ORDER_BLE_CONNECT_STATUS=" + BTNotificationApplication.getInstance().getConnectState());
                    int code = BTNotificationApplication.getInstance().getConnectState();
                    // Starts from the stored-address rule, then codes 3 and 2 force true and code
                    // 1 forces false; any other code keeps the stored-address result. For example,
                    // the code 1 set by unbindDevice gives false.
                    state.connected=isConnected();
                    switch (code) {
                        case 3:
                            state.connected = true;
                            Logger.d("BleData", "==STATE_CONNECTED==");
                            break;
                        case 1:
                            state.connected = false;
                            break;
                        case 2:
                            state.connected=true;
                            break;
                        default:
                            break;
                    }
                    // Battery comes from preferences, not from the event, so it shows the last
                    // level written by onMessage or onEventBusCome.
                    int _batteryValue = PreferenceStore.getInstance().getDeviceBattery();
                    Logger.d("vmlog", "BleData=ORDER_BLE_CONNECT_STATUS=batteryValue=" + _batteryValue);
                    state.batteryLevel=_batteryValue;
                    state.bleState=code;
                    // Name and MAC are read only after connected is settled, because both depend
                    // on it.
                    state.deviceName=getDeviceName();
                    state.macAddress=getMacAddress();
                    equipmentState.setValue(state);
                    break;
                case -493018617:
                    int batteryValue = PreferenceStore.getInstance().getDeviceBattery();
                    Logger.d("vmlog", "BleData=ORDER_BLE_BATTERY_STATUS=batteryValue=" + batteryValue);
                    state.batteryLevel=batteryValue;
                    equipmentState.setValue(state);
                    break;
                default:
                    break;
            }
        }

        // This check runs apart from the order switch, so one event can update both the connection
        // fields and the battery.
        if (event.getCode() == 11090) {//监听电量消息
            // The data is cast to int, so for this code it must hold an Integer. Unlike
            // onEventBusCome, this path does not persist the level.
            int _batteryValue = (int) event.getData();
            Logger.d("vmlog", "BleData=onEventBusCome=batteryValue=" + _batteryValue);
            state.batteryLevel=_batteryValue;
            equipmentState.setValue(state);
        }  else if(event.getCode()==11111){
            Logger.d("vmlog", "BleData=onEventBusCome=EMSG_UPDATE_FIND_WATCH_STOP=" );
            // Ends a find-bracelet search and rebuilds the labels so the finding text disappears.
            finding=false;
            refreshSettingContent();
        }

    }

    @Override
    protected void onCleared() {
        // Pairs with the register in the constructor; without it, EventBus would keep delivering
        // events to this cleared model and holding a reference to it.
        EventBus.getDefault().unregister(this);
        super.onCleared();
    }
    public void refreshSettingContent() {
        // Builds a new SettingContent on every call and publishes it with postValue, which can be
        // called off the main thread and delivers later.
        SettingContent settingContent = new SettingContent();

        if (AppConfig.enableAutoConnect) {//来电显示
            // getValue stays null until the first posted value is dispatched, so setLanguage runs
            // on the first refresh and on any refresh issued before that dispatch.
            if (this.settingContent.getValue() == null) {
                AppLanguage.setLanguage("1");
            }
            int callState = AppLanguage.getPushPhone();
            settingContent.setPhone_call(getSwitchText(callState == 1?true:false));
        } else {
            // With auto-connect disabled, the call row always reads closed, whatever getPushPhone
            // returns.
            settingContent.setPhone_call(getContext().getString( R.string.equipment_close));
        }
        boolean state = AppLanguage.getPushSmsSwitch() == 1 ? true : false;
        settingContent.setSms_notify(getSwitchText(state));
        // This row follows a live permission check rather than a stored setting.
        settingContent.setApp_notification(getSwitchText(NotificationPermissionUtil.hasPermission(getContext())));
        settingContent.setAlarm_setting(getAlarmStatus());
        settingContent.setSchedule(getScheduleStatus());
        settingContent.setSetting_long(getSittingRemindStatus());
        settingContent.setMark_remind(getSwitchText(PreferenceStore.getInstance().getBooleanSetting("EQUIPMENT_MARKREMIND")));
        settingContent.setNot_disturb(getSwitchText(PreferenceStore.getInstance().isNoDisturb()));
        settingContent.setLift_wrist_bright(getLiftWristStatus());
        settingContent.setAutomatic_heart_monitoring(getAutoHeartMonitoringStatus());
        settingContent.setAutomatic_temperature_monitoring(getAutoTemperatureStatus());
        settingContent.setFind_bracelet(getFindBraceletStatus());
        settingContent.setPeriod(getPeriodStatus());
        this.settingContent.postValue(settingContent);
    }


}
