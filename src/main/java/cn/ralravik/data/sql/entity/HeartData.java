/*
 * Carries one heart-rate reading for a user: start and end times, the rate, an int measure type, a
 * free-text source, and upload and sync times. It has only the implicit no-argument constructor,
 * so every field starts at 0 or null until its setter runs. Unlike GpsStepInfoPoint, userId is a
 * String here.
 */
package cn.ralravik.data.sql.entity;

public class HeartData extends BaseData {

    private long startTime;
    private long endTime;
    /**
     * No range check is made: any int, including 0 or a negative, is stored as given.
     */
    private int heartRate;
    private String source;
    private int measureType;
    private String userId;
    private long uploadTime;
    private long syncTime;


    public int getMeasureType() {
        return measureType;
    }

    public void setMeasureType(int measureType) {
        this.measureType = measureType;
    }

    public String getSource() {
        return source;
    }


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }



    public void setSource(String source) {
        this.source = source;
    }


    public long getSyncTime() {
        return syncTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public String getUserId() {
        return userId;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
