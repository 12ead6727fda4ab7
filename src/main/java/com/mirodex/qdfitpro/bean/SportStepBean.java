/*
 * Carries the step totals of one period for the step screens: step count, goal and goal percent,
 * calories, distance, list rows and chart values. It only stores what its setters are given and
 * derives nothing, so goalPercent is not recomputed when stepValue or goalCount change.
 */
package com.mirodex.qdfitpro.bean;

import java.util.List;

/**
 * Steps of a day, week or month as the step screens show them.
 */
public class SportStepBean {

    private String day;
    private int goalCount;
    /**
     * A float set by the caller. No range is enforced, so values above the goal or below zero pass
     * through unchanged.
     */
    private float goalPercent;
    private List<DetailsRvBean> rvList;
    private float stepCalories;
    private float stepDistance;
    private int stepValue;
    /**
     * The x labels are a plain array while the y values are a list. Both are kept by reference,
     * and nothing here checks that their lengths match.
     */
    private String[] xValue;
    private List<Float> yValue;

    public void setDay(String day) {
        this.day = day;
    }

    public int getGoalCount() {
        return goalCount;
    }

    public void setGoalCount(int goalCount) {
        this.goalCount = goalCount;
    }

    public float getGoalPercent() {
        return goalPercent;
    }

    public void setGoalPercent(float goalPercent) {
        this.goalPercent = goalPercent;
    }

    public List<DetailsRvBean> getRvList() {
        return rvList;
    }

    public void setRvList(List<DetailsRvBean> rvList) {
        this.rvList = rvList;
    }

    public float getStepCalories() {
        return stepCalories;
    }

    public void setStepCalories(float stepCalories) {
        this.stepCalories = stepCalories;
    }

    public float getStepDistance() {
        return stepDistance;
    }

    public void setStepDistance(float stepDistance) {
        this.stepDistance = stepDistance;
    }

    public int getStepValue() {
        return stepValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public String[] getxValue() {
        return xValue;
    }

    public void setxValue(String[] xValue) {
        this.xValue = xValue;
    }

    public List<Float> getyValue() {
        return yValue;
    }

    public void setyValue(List<Float> yValue) {
        this.yValue = yValue;
    }
}
