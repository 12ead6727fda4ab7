/*
 * Holds one location sample: a timestamp, latitude, longitude and altitude as doubles, accuracy
 * and speed as floats, tag and provider text, a sequence number and a record time. Its members are
 * plain getters and setters with no range checks, so any value is accepted as given.
 */
package cn.ralravik.data.sql.entity;

public class GpsPoint extends BaseData {
    /**
     * Separate from recordTime; the two longs are set independently and nothing here links them.
     */
    private long timestamp;

    private double latitude;

    private double longitude;

    private double altitude;

    private float accuracy;

    private float speed;

    private String tag;
    private String provider;

    /**
     * An int stored as given; nothing here assigns or orders it.
     */
    private int sequence;

    /**
     * Defaults to 0 until setRecordTime is called.
     */
    private long recordTime;

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getProvider() {
        return provider;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getSequence() {
        return sequence;
    }

    public String getTag() {
        return tag;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
