/*
 * One String per setting row holds the text shown as that row's state; fields start null and the
 * class does no formatting, so every value is shown exactly as set. Six fields have only a getter,
 * so this class gives no way to set them.
 */
package com.mirodex.qdfitpro.bean;

/**
 * The state texts of the device tab's setting rows.
 */
public class SettingContent {

    /**
     * State is kept as display text rather than a flag or number, so any on or off test has to
     * compare strings.
     */
    private String alarm_setting;
    private String app_notification;
    private String automatic_heart_monitoring;
    private String automatic_temperature_monitoring;
    /**
     * background_permission, device_update and drink_remind have getters but no setters below.
     */
    private String background_permission;
    private String device_update;
    private String drink_remind;
    private String find_bracelet;
    private String lift_wrist_bright;
    private String mark_remind;
    private String not_disturb;
    private String period;
    private String phone_call;
    private String schedule;
    private String setting_long;
    private String sms_notify;
    private String take_photo;
    private String time_format;
    private String weather_setting;

    /**
     * Getters and setters pass the string reference straight through, with no null check or
     * trimming.
     */
    public String getAlarm_setting() {
        return alarm_setting;
    }

    public void setAlarm_setting(String alarm_setting) {
        this.alarm_setting = alarm_setting;
    }

    public String getApp_notification() {
        return app_notification;
    }

    public void setApp_notification(String app_notification) {
        this.app_notification = app_notification;
    }

    public String getAutomatic_heart_monitoring() {
        return automatic_heart_monitoring;
    }

    public void setAutomatic_heart_monitoring(String automatic_heart_monitoring) {
        this.automatic_heart_monitoring = automatic_heart_monitoring;
    }

    public String getAutomatic_temperature_monitoring() {
        return automatic_temperature_monitoring;
    }

    public void setAutomatic_temperature_monitoring(String automatic_temperature_monitoring) {
        this.automatic_temperature_monitoring = automatic_temperature_monitoring;
    }

    /**
     * Returns null on a new object, as this class has no setter for the field.
     */
    public String getBackground_permission() {
        return background_permission;
    }

    public String getDevice_update() {
        return device_update;
    }

    public String getDrink_remind() {
        return drink_remind;
    }

    public String getFind_bracelet() {
        return find_bracelet;
    }

    public void setFind_bracelet(String find_bracelet) {
        this.find_bracelet = find_bracelet;
    }

    public String getLift_wrist_bright() {
        return lift_wrist_bright;
    }

    public void setLift_wrist_bright(String lift_wrist_bright) {
        this.lift_wrist_bright = lift_wrist_bright;
    }

    public String getMark_remind() {
        return mark_remind;
    }

    public void setMark_remind(String mark_remind) {
        this.mark_remind = mark_remind;
    }

    public String getNot_disturb() {
        return not_disturb;
    }

    public void setNot_disturb(String not_disturb) {
        this.not_disturb = not_disturb;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPhone_call() {
        return phone_call;
    }

    public void setPhone_call(String phone_call) {
        this.phone_call = phone_call;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getSetting_long() {
        return setting_long;
    }

    public void setSetting_long(String setting_long) {
        this.setting_long = setting_long;
    }

    /**
     * sms_notify is plain text like the rest; it does not read or change any SMS setting itself.
     */
    public String getSms_notify() {
        return sms_notify;
    }

    public void setSms_notify(String sms_notify) {
        this.sms_notify = sms_notify;
    }

    /**
     * take_photo, time_format and weather_setting, the last three fields, are also getter-only.
     */
    public String getTake_photo() {
        return take_photo;
    }

    public String getTime_format() {
        return time_format;
    }

    public String getWeather_setting() {
        return weather_setting;
    }
}
