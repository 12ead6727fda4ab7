/*
 * Holds one sport record (start time, steps, distance, calories and duration). The record is
 * either decoded from a 20-byte block by the byte-array constructor or filled in through the
 * setters. getDataLength reports the same 20 bytes the constructor reads, four bytes per field in
 * order.
 */
package ce.com.cenewbluesdk.entity.k6;

import app.util.ByteConvert;

import java.io.Serializable;

/**
 * K6 运动记录
 */
public class K6_Sport implements Serializable {
    private int startTime;
    private int walkSteps;
    private int distance;
    private int calories;
    private int duration;

    /**
     * Reads bytes 0 to 19 as five consecutive four-byte groups; the array must hold at least 20
     * bytes or the indexing throws ArrayIndexOutOfBoundsException, and any bytes past index 19 are
     * ignored.
     */
    public K6_Sport(byte[] bytes) {
        int tempStartTime = ByteConvert.bytesToInt(new byte[]{bytes[0], bytes[1], bytes[2], bytes[3]});
        int tempWalkSteps = ByteConvert.bytesToInt(new byte[]{bytes[4], bytes[5], bytes[6], bytes[7]});
        // Distance, calories and duration go through bytesToInt24 rather than bytesToInt, though
        // each is still handed a full four-byte slice.
        int tempDistance = ByteConvert.bytesToInt24(new byte[]{bytes[8], bytes[9], bytes[10], bytes[11]});
        int tempCalories = ByteConvert.bytesToInt24(new byte[]{bytes[12], bytes[13], bytes[14], bytes[15]});
        int tempDuration = ByteConvert.bytesToInt24(new byte[]{bytes[16], bytes[17], bytes[18], bytes[19]});

        startTime = tempStartTime;
        walkSteps = tempWalkSteps;
        distance = tempDistance;
        calories = tempCalories;
        duration = tempDuration;
    }

    /**
     * Leaves every field at zero so values can be supplied afterwards through the setters.
     */
    public K6_Sport() {
    }

    public static int getDataLength() {
        return 20;
    }

    public int getDuration() {
        return duration;
    }

    public int getCalories() {
        return calories;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getDistance() {
        return distance;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getWalkSteps() {
        return walkSteps;
    }

    public void setWalkSteps(int steps) {
        this.walkSteps = steps;
    }

    @Override
    public String toString() {
        return "K6_Sport{" +
                "starTime=" + startTime +
                ", walkSteps=" + walkSteps +
                ", distance=" + distance +
                ", calories=" + calories +
                ", duration=" + duration +
                '}';
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
