/*
 * A greenDAO entity for one alarm, holding its key, title, repeat days, ring, bell type, label and
 * a checked flag. It is a plain data holder: the full constructor takes every field in declaration
 * order, and the empty one leaves the fields null or false.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * One alarm of the text protocol.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class AlarmBean {

    /**
     * Boxed so it can be null, which is how the empty constructor leaves it.
     */
    private Long id;
    private String title;
    /**
     * Repeat days, ring and bell type are all free strings; nothing here checks their format.
     */
    private String repeatDays;
    private String ring;
    private String bellType;
    private String lable;
    /**
     * Defaults to false with the empty constructor.
     */
    private boolean isChecked;

    public AlarmBean(Long id, String title, String repeatDays, String ring, String bellType, String lable, boolean isChecked) {
        this.id = id;
        this.title = title;
        this.repeatDays = repeatDays;
        this.ring = ring;
        this.bellType = bellType;
        this.lable = lable;
        this.isChecked = isChecked;
    }

    public AlarmBean() {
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

    public String getRing() {
        return this.ring;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }

    public String getBellType() {
        return this.bellType;
    }

    public void setBellType(String bellType) {
        this.bellType = bellType;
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
