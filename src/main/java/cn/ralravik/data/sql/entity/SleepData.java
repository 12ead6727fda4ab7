/*
 * Stores one night's sleep summary for a String user id. It holds the sleep day, start and end
 * times as longs, total, deep and light durations as ints, an upload time, and two free-text
 * fields for detail and a remark. Fields are filled one by one through setters after the implicit
 * empty constructor, and toString prints them.
 */
package cn.ralravik.data.sql.entity;

public class SleepData extends BaseData {

    private long sleepDay;
    private String userId;
    private long startTime;
    private long endTime;
    /**
     * sleepTime, deepTime and lightTime are stored independently; nothing here requires deep plus
     * light to equal the total.
     */
    private int sleepTime;
    private int deepTime;
    private int lightTime;
    private long uploadTime;
    /**
     * Plain string; no format is checked or parsed here.
     */
    private String sleepDetail;
    private String sleepRemark;



    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getSleepRemark() {
        return sleepRemark;
    }

    public void setSleepRemark(String sleepRemark) {
        this.sleepRemark = sleepRemark;
    }

    public long getSleepDay() {
        return sleepDay;
    }

    public int getLightTime() {
        return lightTime;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getSleepDetail() {
        return sleepDetail;
    }

    public void setDeepTime(int deepTime) {
        this.deepTime = deepTime;
    }

    public void setSleepDetail(String sleepDetail) {
        this.sleepDetail = sleepDetail;
    }

    public void setSleepDay(long sleepDay) {
        this.sleepDay = sleepDay;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * sleepRemark is the one field left out of the output, and uploadTime is printed last, after
     * sleepDetail, rather than in declaration order.
     */
    @Override
    public String toString() {
        return "SleepData{" +
                "sleepDay=" + sleepDay +
                ", userId='" + userId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", sleepTime=" + sleepTime +
                ", deepTime=" + deepTime +
                ", lightTime=" + lightTime +
                ", sleepDetail='" + sleepDetail + '\'' +
                ", uploadTime=" + uploadTime +
                '}';
    }
}
