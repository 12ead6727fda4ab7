/*
 * Holds one reminder as a mutable bean of a key, three strings and a boolean, each set by the
 * all-fields constructor or its own setter.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * One drink reminder of the text protocol.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class WaterClockBean {

    private Long id;
    private String title;
    /**
     * A free-form string; nothing here parses it or checks which days it lists.
     */
    private String repeatDays;
    private String lable;
    /**
     * Read with getIsChecked, not isChecked, and false after the no-argument constructor.
     */
    private boolean isChecked;

    /**
     * title, repeatDays and lable are three adjacent strings, so passing them in the wrong order
     * compiles and stores them swapped.
     */
    public WaterClockBean(Long id, String title, String repeatDays, String lable, boolean isChecked) {
        this.id = id;
        this.title = title;
        this.repeatDays = repeatDays;
        this.lable = lable;
        this.isChecked = isChecked;
    }

    public WaterClockBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRepeatDays() {
        return this.repeatDays;
    }

    public void setRepeatDays(String repeatDays) {
        this.repeatDays = repeatDays;
    }

    public String getLable() {
        return this.lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public boolean getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

}
