/*
 * A greenDAO entity for one located point of a GPS run. It holds the point's timestamp, a latLngId
 * that shares its name with the field in GpsRunDetail, the date split from year to second, map and
 * location types, the run's totals at that point (steps, distance, time, calories, pace), and the
 * point's own position, speed, altitude and city. Its twenty-seven fields are set through a
 * constructor in declaration order or one setter each. There is no logic, so every derived value,
 * such as a total, must be computed by the writer before it is stored.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * One located point of a GPS run with the run's totals at that moment.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class LatLngDetail {

    /**
     * timestamp is a primitive long, so it is 0 rather than null when unset, while latLngId beside
     * it is a boxed Long that can be null.
     */
    private long timestamp;
    private Long latLngId;
    /**
     * The date parts are separate from timestamp, endTime and locationTime. Nothing here derives
     * one from another, so the writer must keep them consistent.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int mapType;
    private int heartRate;
    private int totalStep;
    /**
     * totalDistance and totalTime are doubles, but totalCalorie and avgPace are strings, so those
     * two need parsing before any arithmetic.
     */
    private double totalDistance;
    private double totalTime;
    private String totalCalorie;
    private String avgPace;
    /**
     * recordId is a free string; nothing here ties it to latLngId.
     */
    private String recordId;
    private long endTime;
    private long duration;
    /**
     * itemDistance, distance and totalDistance are three distinct doubles set independently. None
     * is summed from the others here, so a writer that adds points must update each one itself.
     */
    private double itemDistance;
    private double distance;
    private long locationTime;
    private double longitude;
    private double latitude;
    /**
     * locationType and mapType are bare ints with no range check.
     */
    private int locationType;
    private String city;
    /**
     * speed is a float while longitude, latitude and altitude are doubles, so a speed computed as
     * a double must be cast down and keeps only about seven significant digits.
     */
    private float speed;
    private double altitude;

    /**
     * Twenty-seven arguments in field order, with many adjacent doubles and longs. The compiler
     * cannot catch two arguments of the same type being swapped, such as longitude and latitude,
     * which come in that order here rather than latitude first.
     */
    public LatLngDetail(long timestamp, Long latLngId, int year, int month, int day, int hour, int minute, int second, int mapType, int heartRate, int totalStep, double totalDistance, double totalTime, String totalCalorie, String avgPace, String recordId, long endTime, long duration, double itemDistance, double distance, long locationTime, double longitude, double latitude, int locationType, String city, float speed, double altitude) {
        this.timestamp = timestamp;
        this.latLngId = latLngId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.mapType = mapType;
        this.heartRate = heartRate;
        this.totalStep = totalStep;
        this.totalDistance = totalDistance;
        this.totalTime = totalTime;
        this.totalCalorie = totalCalorie;
        this.avgPace = avgPace;
        this.recordId = recordId;
        this.endTime = endTime;
        this.duration = duration;
        this.itemDistance = itemDistance;
        this.distance = distance;
        this.locationTime = locationTime;
        this.longitude = longitude;
        this.latitude = latitude;
        this.locationType = locationType;
        this.city = city;
        this.speed = speed;
        this.altitude = altitude;
    }

    public LatLngDetail() {
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getLatLngId() {
        return this.latLngId;
    }

    public void setLatLngId(Long latLngId) {
        this.latLngId = latLngId;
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

    public int getMinute() {
        return this.minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return this.second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getMapType() {
        return this.mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getTotalStep() {
        return this.totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public double getTotalDistance() {
        return this.totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public double getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }

    public String getTotalCalorie() {
        return this.totalCalorie;
    }

    public void setTotalCalorie(String totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public String getAvgPace() {
        return this.avgPace;
    }

    public void setAvgPace(String avgPace) {
        this.avgPace = avgPace;
    }

    public String getRecordId() {
        return this.recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getItemDistance() {
        return this.itemDistance;
    }

    public void setItemDistance(double itemDistance) {
        this.itemDistance = itemDistance;
    }

    public double getDistance() {
        return this.distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getLocationTime() {
        return this.locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getLocationType() {
        return this.locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public double getAltitude() {
        return this.altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

}
