package cn.ralravik.home;

import com.github.mikephil.charting.data.Entry;

/**
 * A heart-rate point of a line chart. The marker view shows mHeartDate under the value and colours
 * the text red for type 2.
 */
public class HeartEntry extends Entry {
    public String mHeartDate;
    public int mHeartType;

    public HeartEntry(float x, float y, String heartDate) {
        super(x, y);
        this.mHeartDate = heartDate;
    }

    public HeartEntry(float x, float y, String heartDate, int heartType) {
        this(x, y, heartDate);
        this.mHeartType = heartType;
    }
}
