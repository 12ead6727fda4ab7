package cn.ralravik.entity;

import com.mirodex.qdfitpro.ui.home.HistoryDataActivity;

/**
 * What a history bar carries besides its value: the duration behind it and the data type, which the
 * marker view reads to pick the unit and the second line.
 */
public class BarExtraData {
    private int duration;
    private HistoryDataActivity.DataType dataType;

    public BarExtraData(int duration, HistoryDataActivity.DataType dataType) {
        this.duration = duration;
        this.dataType = dataType;
    }

    public int getDuration() {
        return duration;
    }

    public HistoryDataActivity.DataType getDataType() {
        return dataType;
    }
}
