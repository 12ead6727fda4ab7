/*
 * Holds one day's device activity totals: day text, device id, steps, distance, calories, sport
 * type, upload time and an extra string. Its members only store and return values, with no
 * validation or derived fields.
 */
package cn.ralravik.data.sql.entity;

public class DevDaySport extends BaseData {

    @Override
    public String toString() {
        // Prints only the day, steps, calories, distance and upload time; deviceId, sportType and
        // extra are left out of the text.
        return "DevDaySport:{" +
                "sportDay:" + getSportDay() +
                ",walkSteps:" + getWalkSteps() +
                ",calories:" + getCalories() +
                ",distance:" + getDistance() +
                ",uploadTime:" + getUploadTime() +
                "}";
    }

    private String sportDay;
    private String deviceId;
    private int walkSteps;
    private int distance;
    private int calories;
    private int sportType;
    private long uploadTime;

    /**
     * Leaves every field at its default, so strings are null and numbers are 0 until the setters
     * run.
     */
    public DevDaySport() {
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    /**
     * A free-form string stored and returned unchanged; nothing here reads it.
     */
    private String extra;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Sets all eight fields in parameter order; distance comes before calories here, so swapped
     * arguments would go unnoticed because both are int.
     */
    public DevDaySport(String sportDay, String deviceId, int walkSteps, int distance, int calories, int sportType, long uploadTime, String extra) {

        this.sportDay = sportDay;
        this.deviceId = deviceId;
        this.walkSteps = walkSteps;
        this.distance = distance;
        this.calories = calories;
        this.sportType = sportType;
        this.uploadTime = uploadTime;
        this.extra = extra;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public String getSportDay() {
        return sportDay;
    }

    public int getSportType() {
        return sportType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setSportDay(String sportDay) {
        this.sportDay = sportDay;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getWalkSteps() {
        return walkSteps;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setWalkSteps(int walkSteps) {
        this.walkSteps = walkSteps;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }
}
