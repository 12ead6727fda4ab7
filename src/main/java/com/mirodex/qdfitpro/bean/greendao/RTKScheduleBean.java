/*
 * Keeps one schedule entry as a mutable record: a database key, an int schedule number, a date and
 * time split into five ints, an int advance value, and a title and message, each set by a setter
 * or the all-fields constructor.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * One schedule reminder as the band holds it.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class RTKScheduleBean {

    /**
     * Boxed key, null after the no-argument constructor; scheduleId is a separate int that nothing
     * in this class ties to it.
     */
    private Long id;
    private int scheduleId;
    /**
     * The five date and time ints are stored as given, with no range or calendar check, so a day
     * of 31 in a 30-day month is kept unchanged.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    /**
     * Plain int; the class attaches no unit or bound to it.
     */
    private int advance;
    /**
     * Both title and message may be null and have no length check.
     */
    private String title;
    private String message;

    public RTKScheduleBean(Long id, int scheduleId, int year, int month, int day, int hour, int min, int advance, String title, String message) {
        this.id = id;
        this.scheduleId = scheduleId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.advance = advance;
        this.title = title;
        this.message = message;
    }

    public RTKScheduleBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getScheduleId() {
        return this.scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getYear() {
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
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

    public int getAdvance() {
        return this.advance;
    }

    public void setAdvance(int advance) {
        this.advance = advance;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
