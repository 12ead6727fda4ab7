/*
 * Popup marker for history charts. refreshContent chooses the text from the highlighted entry and
 * its BarExtraData payload, writing a value line into tvContent and a time line into
 * tvContent_time. getUnitName supplies the unit label that is appended to most values. getOffset
 * places the popup centred above the touched point. The constructor looks up both text views once,
 * so the marker layout must contain both ids.
 */
package cn.ralravik.activity.history;

import android.content.Context;
import android.widget.TextView;

import cn.ralravik.entity.BarExtraData;
import cn.ralravik.util.TimeEnum;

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

public class MyMarkerView extends MarkerView {

    private TextView contentText;

    private int index;

    private TextView timeText;

    private TimeEnum timeUnit;
    private String tag = "MyMarkerView";

    public MyMarkerView(Context context, int layoutResource, TimeEnum timeUnit, int index) {
        super(context, layoutResource);
        contentText = findViewById(R.id.tvContent);
        timeText = findViewById(R.id.tvContent_time);
        this.timeUnit = timeUnit;
        this.index = index;
    }

    /**
     * Returns an empty string for any data type other than distance, calorie, duration and step,
     * so a sleep value, for example, gets no unit suffix.
     */
    public String getUnitName(HistoryDataActivity.DataType dataType) {
        String unitName = "";
        if (dataType == HistoryDataActivity.DataType.DISTANCE) {
            unitName = UnitConverter.getLengthUnitLabel();

        } else if (dataType == HistoryDataActivity.DataType.CALORIE) {
            unitName = getResources().getString(R.string.Comment_CalorieBig);

        } else if (dataType == HistoryDataActivity.DataType.DURATION) {
            unitName = getResources().getString(R.string.Comment_Minute);

        } else if (dataType == HistoryDataActivity.DataType.STEP) {
            unitName = getResources().getString(R.string.Comment_Step);

        }
        return unitName;
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            // Candle entries show their high value with no decimals after a literal prefix, and
            // the time line is left as it was.
            contentText.setText(  "CandleEntry"+Utils.formatNumber(ce.getHigh(), 0, true));
        } else if (e instanceof BarEntry) {
            // The payload is cast without a null check, so every BarEntry passed to this marker
            // must carry a BarExtraData.
            BarExtraData barExtraData = (BarExtraData) ((BarEntry) e).getData();
            if (barExtraData.getDataType() == HistoryDataActivity.DataType.Heart) {
                // Heart values show the truncated y, so 72.9 becomes "72", and the time line is
                // cleared. Returning here skips the super.refreshContent call at the end.
                contentText.setText(((int) e.getY()) + "");
                timeText.setText("");
                return;
            } else {

                // For duration and sleep the time line shows only the minute label. Every other
                // type shows the bar's formatted duration followed by that label.
                if (barExtraData.getDataType() == HistoryDataActivity.DataType.DURATION || barExtraData.getDataType() == HistoryDataActivity.DataType.SLEEP) {
                    timeText.setText(getResources().getString(R.string.Comment_Minute));
                } else {
                    timeText.setText(StringFormatter.formatDuration(barExtraData.getDuration())+ getResources().getString(R.string.Comment_Minute));
                }

                // The value line is the truncated y plus its unit label. For duration, the
                // formatted duration of y replaces it with no unit appended.
                if (timeUnit == TimeEnum.HOUR) {
                    contentText.setText(((int) e.getY()) + getUnitName(barExtraData.getDataType()));
                    if (barExtraData.getDataType() == HistoryDataActivity.DataType.DURATION) {
                        contentText.setText(StringFormatter.formatDuration((int) e.getY()) );
                    }
                } else {
                    contentText.setText(((int) e.getY()) + getUnitName(barExtraData.getDataType()));
                    if (barExtraData.getDataType() == HistoryDataActivity.DataType.DURATION) {
                        contentText.setText(StringFormatter.formatDuration((int) e.getY()) );
                    }
                }
                // Calorie values are written last, so they override the text set above: y passed
                // through metersToKm, then the calorie label.
                if (barExtraData.getDataType() == HistoryDataActivity.DataType.CALORIE) {
                    contentText.setText(UnitConverter.metersToKm(((int) e.getY())) + getUnitName(barExtraData.getDataType()));
                }
            }

        }
        // Runs after both texts are set, so the base MarkerView handles the final content.
        super.refreshContent(e, highlight);
    }

    /**
     * Subtracting the full height lifts the popup so that its bottom edge sits on the point. For
     * example, a 120x60 marker gets the offset (-60, -60).
     */
    @Override
    public MPPointF getOffset() {
        // this will center the marker-view horizontally
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
