/*
 * A greenDAO entity that sums up one GPS run: its latLngId key, sportTime, a mac string, distance,
 * altitude and speed strings, map, location and sport types, calories, run time, heart rate,
 * steps, pause count and route coordinates as strings. Many measured values are held as strings
 * rather than numbers, so the code that writes them fixes their format and any reader must parse
 * them back. It has no logic beyond getters, setters and a constructor that takes all twenty-one
 * fields in declaration order.
 */
package com.mirodex.qdfitpro.bean.greendao;

/**
 * The summary of one GPS run.
 * Stored by greenDAO (its DAO is in the gen package).
 */
public class GpsRunDetail {

    /**
     * The key is latLngId rather than id, and LatLngDetail carries a field of the same name and
     * type. It is boxed, so it can be null, which is how the empty constructor leaves it.
     */
    private Long latLngId;
    private String sportTime;
    private String mac;
    /**
     * distance is the only long among the measured values; altitude, speed, currentSpeed and
     * calorie beside it are strings.
     */
    private long distance;
    private String altitude;
    private String speed;
    private String currentSpeed;
    /**
     * mapType, locationType, sportType and deviceType are bare ints. Their meanings come from the
     * code that fills them, and nothing here checks their range.
     */
    private int mapType;
    private int locationType;
    private int sportType;
    private String calorie;
    private String runTime;
    /**
     * runLng and runLat are single strings, and arrayLng and arrayLat are strings too. The
     * longitude and latitude halves are set separately, so a writer must keep each pair in step.
     */
    private String runLng;
    private String runLat;
    /**
     * heartRate, step and pauseNumber are ints that default to 0 when not set.
     */
    private int heartRate;
    private int step;
    private int deviceType;
    private int pauseNumber;
    private String arrayLng;
    private String arrayLat;
    /**
     * locationStr is a free string with no format enforced here.
     */
    private String locationStr;

    /**
     * Twenty-one arguments in field order, many of them adjacent strings that the compiler will
     * accept in any order, so a swapped pair compiles and stores the wrong value without any
     * error.
     */
    public GpsRunDetail(Long latLngId, String sportTime, String mac, long distance, String altitude, String speed, String currentSpeed, int mapType, int locationType, int sportType, String calorie, String runTime, String runLng, String runLat, int heartRate, int step, int deviceType, int pauseNumber, String arrayLng, String arrayLat, String locationStr) {
        this.latLngId = latLngId;
        this.sportTime = sportTime;
        this.mac = mac;
        this.distance = distance;
        this.altitude = altitude;
        this.speed = speed;
        this.currentSpeed = currentSpeed;
        this.mapType = mapType;
        this.locationType = locationType;
        this.sportType = sportType;
        this.calorie = calorie;
        this.runTime = runTime;
        this.runLng = runLng;
        this.runLat = runLat;
        this.heartRate = heartRate;
        this.step = step;
        this.deviceType = deviceType;
        this.pauseNumber = pauseNumber;
        this.arrayLng = arrayLng;
        this.arrayLat = arrayLat;
        this.locationStr = locationStr;
    }

    public GpsRunDetail() {
    }

    public Long getLatLngId() {
        return this.latLngId;
    }

    public void setLatLngId(Long latLngId) {
        this.latLngId = latLngId;
    }

    public String getSportTime() {
        return this.sportTime;
    }

    public void setSportTime(String sportTime) {
        this.sportTime = sportTime;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getDistance() {
        return this.distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public String getAltitude() {
        return this.altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getSpeed() {
        return this.speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getCurrentSpeed() {
        return this.currentSpeed;
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public int getMapType() {
        return this.mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getLocationType() {
        return this.locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getSportType() {
        return this.sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public String getCalorie() {
        return this.calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getRunTime() {
        return this.runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getRunLng() {
        return this.runLng;
    }

    public void setRunLng(String runLng) {
        this.runLng = runLng;
    }

    public String getRunLat() {
        return this.runLat;
    }

    public void setRunLat(String runLat) {
        this.runLat = runLat;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getStep() {
        return this.step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getPauseNumber() {
        return this.pauseNumber;
    }

    public void setPauseNumber(int pauseNumber) {
        this.pauseNumber = pauseNumber;
    }

    public String getArrayLng() {
        return this.arrayLng;
    }

    public void setArrayLng(String arrayLng) {
        this.arrayLng = arrayLng;
    }

    public String getArrayLat() {
        return this.arrayLat;
    }

    public void setArrayLat(String arrayLat) {
        this.arrayLat = arrayLat;
    }

    public String getLocationStr() {
        return this.locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

}
