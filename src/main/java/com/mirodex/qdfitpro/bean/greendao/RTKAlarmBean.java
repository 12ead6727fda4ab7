/*
 * Keeps one alarm as a mutable record: a database key, an int alarm number, an int repeat value,
 * hour, minute, an int switch value and a name, each set by a setter or the all-fields
 * constructor.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * One alarm as the band holds it.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class RTKAlarmBean {

    /**
     * Boxed key, separate from alarmId; nothing in this class links the two or keeps them equal.
     */
    private Long id;
    private int alarmId;
    /**
     * An int with no range check; the class does not interpret its bits or values.
     */
    private int week_repeat;
    /**
     * hour and min accept any int; nothing limits them to clock ranges.
     */
    private int hour;
    private int min;
    private int switchState;
    private String name;

    public RTKAlarmBean(Long id, int alarmId, int week_repeat, int hour, int min, int switchState, String name) {
        this.id = id;
        this.alarmId = alarmId;
        this.week_repeat = week_repeat;
        this.hour = hour;
        this.min = min;
        this.switchState = switchState;
        this.name = name;
    }

    public RTKAlarmBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getAlarmId() {
        return this.alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getWeek_repeat() {
        return this.week_repeat;
    }

    public void setWeek_repeat(int week_repeat) {
        this.week_repeat = week_repeat;
    }

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return this.min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getSwitchState() {
        return this.switchState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
