/*
 * Holds one device sport session: start and duration in seconds, sport name, steps, distance,
 * calories, average heart rate, upload time and a remark. Every getter returns its stored field
 * directly, with no conversion or derived value, unlike the mixed workout record.
 */
package cn.ralravik.data.sql.entity;

public class DevSport extends BaseData {

    @Override
    public String toString() {
        // Prints only the start, steps, calories, distance and upload time; sportName, avgHeart,
        // durationSecs and remark are left out.
        return "DevSport:{" +
                "startSecs:" + getStartSecs() +
                ",walkSteps:" + getWalkSteps() +
                ",calories:" + getCalories() +
                ",distance:" + getDistance() +
                ",uploadTime:" + getUploadTime() +
                "}";
    }

    /**
     * Kept as a long, so second counts beyond the int range still fit.
     */
    private long startSecs;
    private String sportName;
    private int walkSteps;
    private int distance;
    private int calories;
    private int avgHeart;
    /**
     * A separate stored value; nothing here computes it from the start or any end time.
     */
    private long durationSecs;
    private long uploadTime;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;

    public long getDurationSecs() {
        return durationSecs;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    /**
     * Leaves every field at its default, so strings are null and numbers are 0 until the setters
     * run.
     */
    public DevSport() {
    }

    /**
     * Sets all nine fields in parameter order; several adjacent ints and longs share a type, so
     * swapped arguments would not be caught.
     */
    public DevSport(long startSecs, String sportName, int walkSteps, int distance, int calories, int avgHeart, long durationSecs, long uploadTime, String remark) {

        this.startSecs = startSecs;
        this.sportName = sportName;
        this.walkSteps = walkSteps;
        this.distance = distance;
        this.calories = calories;
        this.avgHeart = avgHeart;
        this.durationSecs = durationSecs;
        this.uploadTime = uploadTime;
        this.remark = remark;

    }

    public void setDurationSecs(long durationSecs) {
        this.durationSecs = durationSecs;
    }

    public int getDistance() {
        return distance;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public void setWalkSteps(int walkSteps) {
        this.walkSteps = walkSteps;
    }

    public long getStartSecs() {
        return startSecs;
    }

    public void setStartSecs(long startSecs) {
        this.startSecs = startSecs;
    }

    public int getWalkSteps() {
        return walkSteps;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

}
