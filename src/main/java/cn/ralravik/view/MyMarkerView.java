/*
 * A chart marker that fills two text views from the highlighted entry and positions itself centred
 * above the touch point. refreshContent chooses a format by entry kind. Candle entries show their
 * high value. Bar entries use the BarExtraData attached to them. Any other entry is treated as a
 * HeartEntry, showing bpm text, a date and a colour chosen by its type. The call to super at the
 * end lets the marker lay itself out around the new text.
 */
package cn.ralravik.view;

import android.content.Context;
import android.widget.TextView;

import cn.ralravik.entity.BarExtraData;
import cn.ralravik.home.HeartEntry;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.ui.home.HistoryDataActivity;

import app.common.util.StringFormatter;
import app.common.util.UnitConverter;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView {

    private TextView contentView;
    private TextView timeView;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = (TextView) findViewById(R.id.tvContent);
        timeView = (TextView) findViewById(R.id.tvContent_time);
    }

    /**
     * Distance uses UnitConverter's length label. Calorie, duration and step use string resources,
     * and any other type gives an empty string.
     */
    public String getUnitText(HistoryDataActivity.DataType type){
      return  type == HistoryDataActivity.DataType.DISTANCE ?
                              UnitConverter.getLengthUnitLabel()
              : type == HistoryDataActivity.DataType.CALORIE  ?
                              getResources().getString(R.string.Comment_CalorieBig)
              : type == HistoryDataActivity.DataType.DURATION  ?
                              getResources().getString(R.string.Comment_Minute)
              : type == HistoryDataActivity.DataType.STEP ?
                              getResources().getString(R.string.Comment_Step) : "";
    }
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            // The high value is formatted with zero decimal digits and grouping separators.
            contentView.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
        } else if(e instanceof BarEntry){
            BarEntry be = (BarEntry) e;
            // Every bar entry must carry BarExtraData as its data, or this cast fails.
            BarExtraData data = (BarExtraData) be.getData();
            if(data.getDataType() == HistoryDataActivity.DataType.DURATION) {
                // The bar value is truncated to int before it is formatted as a duration.
                contentView.setText(StringFormatter.formatDuration((int) be.getY()));
                timeView.setText(getResources().getString(R.string.Comment_Minute));
            }
            else{
                if(data.getDataType() == HistoryDataActivity.DataType.CALORIE){
                    contentView.setText(UnitConverter.metersToKm((int) e.getY()) + getUnitText(data.getDataType()));
                } else {
                    // Other types show the value truncated to int followed by the unit label; for
                    // example, 842.7 steps shows as 842 plus the step label.
                    contentView.setText((int) e.getY() + getUnitText(data.getDataType()));
                }
                // The second line shows the bar's stored duration, formatted, followed by the
                // minute label.
                timeView.setText(StringFormatter.formatDuration(data.getDuration()) + getResources().getString(R.string.Comment_Minute));
            }
        } else {
            // Any entry that is neither a candle nor a bar must be a HeartEntry, or the cast below
            // fails.
            contentView.setText((int) e.getY() + " bpm");
            HeartEntry heartEntry = (HeartEntry)e;
            timeView.setText(heartEntry.mHeartDate);
            // Type 2 turns both texts red; every other type resets them to white, so a reused
            // marker never keeps an old colour.
            if(heartEntry.mHeartType == 2){
                contentView.setTextColor(getResources().getColor(R.color.common_heart_red));
                timeView.setTextColor(getResources().getColor(R.color.common_heart_red));
            } else {
                contentView.setTextColor(getResources().getColor(R.color.white));
                timeView.setTextColor(getResources().getColor(R.color.white));
            }
        }

        // The texts are set before super is called, so the marker is measured with the new
        // content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting by half the width and the full height centres the marker horizontally over the
        // point and puts its bottom edge there; a 120x60 marker gets (-60, -60).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
