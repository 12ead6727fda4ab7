/*
 * Holds one set of run figures as a mutable record: best step, distance and calorie values each
 * paired with a time string, three averages, three week totals, and a key. Values go in through
 * the thirteen-argument constructor or one setter each; nothing here computes, compares or updates
 * a best, an average or a total.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * The best and average figures shown for runs.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class RunShowData {

    /**
     * Named _id, so its accessors are get_id and set_id rather than getId and setId; boxed, so
     * null after the no-argument constructor.
     */
    private Long _id;
    private int best_step;
    /**
     * Each best value keeps its time in a separate string, and setting one leaves the other alone,
     * so a caller that replaces a best must also set its matching time.
     */
    private String best_step_time;
    /**
     * best_distance and best_caluries are floats, while the matching averages below are ints.
     */
    private float best_distance;
    private String best_distance_time;
    private float best_caluries;
    private String best_caluries_time;
    /**
     * avg_distance and avg_kaluries are ints, so a computed float average must be narrowed by the
     * caller: (int) 3.7f stores 3.
     */
    private int avg_step;
    private int avg_distance;
    private int avg_kaluries;
    /**
     * week_step is an int, while week_distances and week_caluries are floats; the field names
     * carry unchanged into every accessor name.
     */
    private int week_step;
    private float week_distances;
    private float week_caluries;

    /**
     * Thirteen arguments in field order; many adjacent ones share a type, so a swap compiles and
     * stores values in the wrong fields.
     */
    public RunShowData(Long _id, int best_step, String best_step_time, float best_distance, String best_distance_time, float best_caluries, String best_caluries_time, int avg_step, int avg_distance, int avg_kaluries, int week_step, float week_distances, float week_caluries) {
        this._id = _id;
        this.best_step = best_step;
        this.best_step_time = best_step_time;
        this.best_distance = best_distance;
        this.best_distance_time = best_distance_time;
        this.best_caluries = best_caluries;
        this.best_caluries_time = best_caluries_time;
        this.avg_step = avg_step;
        this.avg_distance = avg_distance;
        this.avg_kaluries = avg_kaluries;
        this.week_step = week_step;
        this.week_distances = week_distances;
        this.week_caluries = week_caluries;
    }

    public RunShowData() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getBest_step() {
        return this.best_step;
    }

    public void setBest_step(int best_step) {
        this.best_step = best_step;
    }

    public String getBest_step_time() {
        return this.best_step_time;
    }

    public void setBest_step_time(String best_step_time) {
        this.best_step_time = best_step_time;
    }

    public float getBest_distance() {
        return this.best_distance;
    }

    public void setBest_distance(float best_distance) {
        this.best_distance = best_distance;
    }

    public String getBest_distance_time() {
        return this.best_distance_time;
    }

    public void setBest_distance_time(String best_distance_time) {
        this.best_distance_time = best_distance_time;
    }

    public float getBest_caluries() {
        return this.best_caluries;
    }

    public void setBest_caluries(float best_caluries) {
        this.best_caluries = best_caluries;
    }

    public String getBest_caluries_time() {
        return this.best_caluries_time;
    }

    public void setBest_caluries_time(String best_caluries_time) {
        this.best_caluries_time = best_caluries_time;
    }

    public int getAvg_step() {
        return this.avg_step;
    }

    public void setAvg_step(int avg_step) {
        this.avg_step = avg_step;
    }

    public int getAvg_distance() {
        return this.avg_distance;
    }

    public void setAvg_distance(int avg_distance) {
        this.avg_distance = avg_distance;
    }

    public int getAvg_kaluries() {
        return this.avg_kaluries;
    }

    public void setAvg_kaluries(int avg_kaluries) {
        this.avg_kaluries = avg_kaluries;
    }

    public int getWeek_step() {
        return this.week_step;
    }

    public void setWeek_step(int week_step) {
        this.week_step = week_step;
    }

    public float getWeek_distances() {
        return this.week_distances;
    }

    public void setWeek_distances(float week_distances) {
        this.week_distances = week_distances;
    }

    public float getWeek_caluries() {
        return this.week_caluries;
    }

    public void setWeek_caluries(float week_caluries) {
        this.week_caluries = week_caluries;
    }

}
