package cn.dradanor.entity;

import com.github.mikephil.charting.data.Entry;

/**
 * A point of the pace, stride or cadence line chart of a workout, with the time text of its sample.
 */
public class GpsStepInfoPointEntry extends Entry {
    public String mTime;
    public int mType;

    public GpsStepInfoPointEntry(float x, float y, String time, int type) {
        super(x, y);
        this.mTime = time;
        this.mType = type;
    }
}
