/*
 * Summarises a day of heart-rate data. It keeps the day both as a long time and as a String date,
 * along with the minimum, maximum, average and resting rates, how many samples fed them, and a
 * free-form extra string. It can be built empty and filled through setters, or all at once with
 * the eight-argument constructor. Nothing here computes or checks the figures, so keeping the
 * minimum no higher than the maximum is left to whoever fills them.
 */
package cn.ralravik.data.sql.entity;

public class HeartDayData extends BaseData {

    private long time;
    private String date;
    private int minHeartRate;
    private int maxHeartRate;
    private int avgHeartRate;
    private int restingHeartRate;
    private int sampleCount;
    private String extra;

    public HeartDayData() {
    }

    /**
     * The four rates are consecutive ints in the order min, max, avg, resting, so swapping two of
     * them at a call site still compiles. time and date are stored independently, and nothing
     * keeps them describing the same day.
     */
    public HeartDayData(long time, String date, int minHeartRate, int maxHeartRate, int avgHeartRate, int restingHeartRate, int sampleCount, String extra) {
        this.date = date;
        this.time = time;
        this.minHeartRate = minHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.avgHeartRate = avgHeartRate;
        this.restingHeartRate = restingHeartRate;
        this.sampleCount = sampleCount;
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getRestingHeartRate() {
        return restingHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public long getTime() {
        return time;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRestingHeartRate(int restingHeartRate) {
        this.restingHeartRate = restingHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }
}
