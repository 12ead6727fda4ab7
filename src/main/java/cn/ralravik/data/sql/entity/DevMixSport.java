/*
 * Holds one workout received from the device (type, heart rates, calories, distance, speeds,
 * counts and start, end and upload times) and turns it into the app's stored WorkoutDataBean. Most
 * members are plain accessors. getTotalTime derives a duration when none was set.
 * getWorkoutDataBean converts the times, fills totalTime and sourceId on this record, and builds
 * the bean from three date parts plus stored values. Pace, altitude, height, laps and stepRate are
 * kept here but not passed to the bean.
 */
package cn.ralravik.data.sql.entity;

import util.log.Logger;

import app.cyvefen.DateUtils;

import com.mirodex.qdfitpro.bean.greendao.WorkoutDataBean;

import app.common.util.PreferenceStore;

public class DevMixSport extends BaseData {


    //类型
    private int sportType;
    //平均心跳
    private int avgBmp;
    //卡路里
    private int calories;
    //距离
    private int distance;
    //速度
    private float speed;
    //最大速度
    private float maxSpeed;
    //最大心率
    private int maxHeart;
    //最小
    private int minHeart;
    private float pace;
    private float altitude;
    private float height;
    private int count;
    //圈数
    private int laps;
    //步频
    private int stepRate;

    //开始时间
    private long startTime;

    /**
     * Zero means the workout has no end yet; getWorkoutDataBean substitutes the current time.
     */
    private long endTime;
    private String userId;
    /**
     * Overwritten with the saved Bluetooth address each time getWorkoutDataBean runs.
     */
    private String sourceId;

    public long getUploadTime() {
        return uploadTime;
    }

    public int getCount() {
        return count;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAvgBmp() {
        return avgBmp;
    }

    public float getPace() {
        return pace;
    }

    public int getCalories() {
        return calories;
    }

    public int getStepRate() {
        return stepRate;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Passed to the bean unchanged, with none of the unit conversion applied to the start and end
     * times.
     */
    private long uploadTime;
    //总时间
    private int totalTime;

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }

    public String getSourceId() {
        return sourceId;
    }

    public float getMaxHeart() {
        return maxHeart;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }


    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getLaps() {
        return laps;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getMinHeart() {
        return minHeart;
    }

    public void setStepRate(int stepRate) {
        this.stepRate = stepRate;
    }


    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }


    public long getStartTime() {
        return startTime;
    }

    /**
     * When totalTime is 0, end minus start is returned in whatever unit those fields hold, and the
     * field itself is left unchanged; e.g. start 1000 and end 61000 give 60000.
     */
    public int getTotalTime() {
        if (totalTime == 0) {
            return (int) (getEndTime() - getStartTime());
        }
        return totalTime;
    }


    public long getEndTime() {
        return endTime;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public float getAltitude() {
        return altitude;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSportType() {
        return sportType;
    }

    public void setPace(float pace) {
        this.pace = pace;
    }

    public void setAvgBmp(int avgBmp) {
        this.avgBmp = avgBmp;
    }

    public float getSpeed() {
        return speed;
    }

    public void setLaps(int laps) {
        this.laps = laps;
    }

    public float getHeight() {
        return height;
    }

    public String getUserId() {
        return userId;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Not a pure getter: it overwrites totalTime when that is 0 and replaces sourceId with the
     * saved Bluetooth address, so calling it changes this object and what later getTotalTime calls
     * return.
     */
    public WorkoutDataBean getWorkoutDataBean() {
        int[] currentTime;
        // The stored workout takes seconds; this record keeps its milliseconds.
        long startTime = this.startTime, endTime = this.endTime;

        // An open workout is closed at the current clock reading, in milliseconds, for this
        // conversion only; the field keeps 0.
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        // 超过阈值时除以1000换算成秒
        if (startTime > -589934592L) {
            currentTime = DateUtils.splitTimestamp(startTime);
            startTime = startTime / 1000;
        } else {
            currentTime = DateUtils.splitTimestamp(startTime * 1000);
        }
        // The end time gets the same test on its own, so start and end can take different
        // branches.
        if (endTime > -589934592L) {
            endTime = endTime / 1000;
        }
        Logger.log("qslsport1", "getWorkoutDataBean" + "=endTime=" + endTime + "==" + currentTime[0]);
        Logger.log("qslsport1", "getWorkoutDataBean" + "=endTime=" + "year==" + currentTime[1]);
        Logger.log("qslsport1", "getWorkoutDataBean" + "=endTime=" + "month==" + currentTime[2]);
        Logger.log("qslsport1", "getWorkoutDataBean" + "=totalTime=" + "==" + totalTime);
        // Example: start 1,700,000,000,500 and end 1,700,000,060,900 become 1,700,000,000 and
        // 1,700,000,060 after integer division, which gives a totalTime of 60.
        if (totalTime == 0) {
            totalTime = (int) (endTime - startTime);
        }
        Logger.log("qslsport1", "getWorkoutDataBean" + "=totalTime=" + "==" + totalTime);
        sourceId = PreferenceStore.getInstance().getBlueAddress();
        // Only the first three values from splitTimestamp are used, in that order, ahead of the
        // converted times.
        return new WorkoutDataBean(userId, sportType, currentTime[0], currentTime[1], currentTime[2], startTime,
                sourceId, endTime, totalTime, calories, count, distance,
                speed, avgBmp, maxHeart, maxSpeed, uploadTime);

    }

    /**
     * Goes through getTotalTime, so an unset duration prints as end minus start; pace, laps and
     * several other fields are not printed.
     */
    @Override
    public String toString() {
        return "DevSport:{" +
                "sportType:" + getSportType() +
                ",avgBmp:" + getAvgBmp() +
                ",calories:" + getCalories() +
                ",count:" + getCount() +
                ",distance:" + getDistance() +
                ",toatalTime:" + getTotalTime() +
                ",speed:" + getSpeed() +
                ",startTime:" + getStartTime() +
                ",maxSpeed:" + getMaxSpeed() +
                ",maxHeart:" + getMaxHeart() +
                ",userId:" + getUserId() +
                ",uploadTime:" + getUploadTime() +
                ",}";
    }
}
