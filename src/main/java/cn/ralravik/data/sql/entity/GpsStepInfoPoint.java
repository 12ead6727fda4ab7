/*
 * Holds one per-user sample of running gait figures (cadence, pace and stride), stamped with an
 * int time in whole seconds, plus nine reserve fields that the class only stores, returns and
 * partly prints. A sample is built in one of three ways: empty, from explicit values, or through
 * createWithCurrentTime, which reads the user id from PreferenceStore and stamps the present
 * second. toString turns the seconds back into milliseconds before formatting them.
 */
package cn.ralravik.data.sql.entity;

import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;

public class GpsStepInfoPoint extends BaseData{
    private int userId;
    /**
     * Whole seconds, not milliseconds, so an int can hold values up to Integer.MAX_VALUE
     * (2,147,483,647) seconds.
     */
    private int time;
    private float cadence;		//步频
    private float pace;			//配速
    private float stride;		//步幅
    /**
     * Reserve slots with no meaning given by this class: they default to 0 and are only stored and
     * returned.
     */
    private int reserveInt1;
    private int reserveInt2;
    private int reserveInt3;
    private float reserveFloat1;
    private float reserveFloat2;
    private float reserveFloat3;
    private int reserveInt4;
    private int reserveInt5;
    private int reserveInt6;

    /**
     * Leaves every field at 0, including userId and time, so callers must fill them through the
     * setters.
     */
    public GpsStepInfoPoint()
    {

    }

    // time is kept in seconds
    public static GpsStepInfoPoint createWithCurrentTime() {
        // The millisecond clock is divided by 1000 before the cast, so the fraction is dropped:
        // 5,999 ms gives 5. Cadence, pace and stride start at 0.
        return new GpsStepInfoPoint(
                PreferenceStore.getInstance().getUserId(),
                (int) (System.currentTimeMillis() / 1000),
                0,0.0f,0);
    }

    @Override
    public String toString() {
        // time * 1000L is computed in long arithmetic. With time = 3,000,000, an int product
        // (3,000,000,000) would overflow, but the long one does not. Only reserveInt1 to
        // reserveInt3 and the three reserve floats are printed; reserveInt4 to reserveInt6 are
        // left out.
        return "GpsStepInfoPoint{" +
                "userId='" + userId + '\'' +
                ", time=" + StringFormatter.formatDateTime(time* 1000L) +
                ", cadence=" + cadence +
                ", pace=" + pace +
                ", stride=" + stride +
                ", reserveInt_1=" + reserveInt1 +
                ", reserveInt_2=" + reserveInt2 +
                ", reserveInt_3=" + reserveInt3 +
                ", reserveFloat_1=" + reserveFloat1 +
                ", reserveFloat_2=" + reserveFloat2 +
                ", reserveFloat_3=" + reserveFloat3 +
                '}';
    }

    /**
     * cadence and stride arrive as long and are converted to float on assignment, so fractional
     * values cannot be passed this way; setCadence and setStride accept them.
     */
    public GpsStepInfoPoint(int userId, int time, long cadence, float pace, long stride) {
        this.userId = userId;
        this.time = time;
        this.cadence = cadence;
        this.pace = pace;
        this.stride = stride;
    }

    public void setReserveFloat3(float reserveFloat3) {
        this.reserveFloat3 = reserveFloat3;
    }

    public void setReserveFloat1(float reserveFloat1) {
        this.reserveFloat1 = reserveFloat1;
    }

    public int getReserveInt5() {
        return reserveInt5;
    }

    public float getCadence() {
        return cadence;
    }

    public int getReserveInt3() {
        return reserveInt3;
    }

    public float getStride() {
        return stride;
    }

    public float getReserveFloat1() {
        return reserveFloat1;
    }

    public float getPace() {
        return pace;
    }

    public float getReserveFloat3() {
        return reserveFloat3;
    }

    public void setReserveInt4(int reserveInt4) {
        this.reserveInt4 = reserveInt4;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public int getReserveInt4() {
        return reserveInt4;
    }

    public int getReserveInt1() {
        return reserveInt1;
    }

    public void setReserveInt6(int reserveInt6) {
        this.reserveInt6 = reserveInt6;
    }

    public void setReserveInt5(int reserveInt5) {
        this.reserveInt5 = reserveInt5;
    }

    public void setPace(float pace) {
        this.pace = pace;
    }

    public float getReserveFloat2() {
        return reserveFloat2;
    }

    public int getReserveInt6() {
        return reserveInt6;
    }

    public void setStride(float stride) {
        this.stride = stride;
    }

    public void setCadence(float cadence) {
        this.cadence = cadence;
    }

    public void setReserveInt1(int reserveInt1) {
        this.reserveInt1 = reserveInt1;
    }

    public int getUserId() {
        return userId;
    }

    public int getReserveInt2() {
        return reserveInt2;
    }

    public void setReserveFloat2(float reserveFloat2) {
        this.reserveFloat2 = reserveFloat2;
    }

    public void setReserveInt2(int reserveInt2) {
        this.reserveInt2 = reserveInt2;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setReserveInt3(int reserveInt3) {
        this.reserveInt3 = reserveInt3;
    }
}
