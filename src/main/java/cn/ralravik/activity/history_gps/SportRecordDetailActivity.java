/*
 * Shows the details of one workout passed in the launching intent under "sport": it loads the GPS
 * points and heart records for that workout's time span, fills the summary text views, and plots
 * either heart values or GPS altitude on one line chart. onCreate must load both lists before
 * initSportInfo and setupChart run, because setupChart draws the heart series at once and the tab
 * listener later redraws from the same lists. The activity is also the chart's x-axis formatter,
 * labelling only the two end positions with the workout's start and end times. On every resume it
 * logs the app's signing-certificate SHA-1 fingerprint.
 */
package cn.ralravik.activity.history_gps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralravik.baseActivity.BaseBlueActivity;
import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.GpsPoint;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.util.L;
import cn.ralravik.view.MyMarkerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.mirodex.qdfitpro.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.sport.DataManagerRegistry;

import app.common.util.UnitConverter;
import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;

public class SportRecordDetailActivity extends BaseBlueActivity implements IAxisValueFormatter {
    List<GpsPoint> gpsPoints;
    DevMixSport sport;
    LineChart lineChart;
    IndicatorBackView tabBackView;
    LinearLayout chartBackLayout;
    TextView mapUnitText;

    /**
     * Created empty at construction so onCreate can addAll into it; drawChart(0) reads it by
     * index.
     */
    List<HeartData> heartDatas = new ArrayList<>();
    private int[] colorIds = {R.color.green_50, R.color.yellow_66, R.color.common_heart_red};
    /**
     * Empty until initSportInfo formats the workout times; getFormattedValue returns these as the
     * x-axis end labels.
     */
    String startTimeText = "";
    String endTimeText = "";
    /**
     * Set true when tab position 1 hides the chart.
     */
    boolean chartHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_detail);
        showRightImageButton();
        sport = (DevMixSport) getIntent().getSerializableExtra("sport");
        // The GPS query gets start and end divided by 1000 (90000 becomes 90), while the heart
        // query on the next line gets the undivided values as strings.
        gpsPoints = DataManagerRegistry.getInstance().getDataManager().queryGpsPoints(PreferenceStore.getInstance().getUserId() + "", sport.getStartTime() / 1000, sport.getEndTime() / 1000, PreferenceStore.getInstance().getBlueAddress());
        heartDatas.addAll(DataManagerRegistry.getInstance().getUploadHelper().queryHeartData(PreferenceStore.getInstance().getUserId() + "", (sport.getStartTime()) + "", (sport.getEndTime()) + "", "1", PreferenceStore.getInstance().getBlueAddress()));
        initSportInfo(savedInstanceState);
        setupChart();
    }

    private void initSportInfo(Bundle savedInstanceState) {
        lineChart = (LineChart) findViewById(R.id.history_lineChart);
        tabBackView = (IndicatorBackView) findViewById(R.id.tv_tab_back);
        chartBackLayout = (LinearLayout) findViewById(R.id.ll_chart_back);
        int sportType = sport.getSportType();

        String modeName = getString(R.string.CE_OutdoorRun);
        // Picks the title string by sportType; any value other than 1, 2, 3 or 5 keeps the
        // CE_OutdoorRun string.
        if (sportType == 2) {
            modeName = getString(R.string.CE_Ride);//骑行
        } else if (sportType == 3) {
            modeName = getString(R.string.CE_IndoorRun);
        } else if (sportType == 1) {
            modeName = getString(R.string.CE_FastWalk);//快走
        } else if (sportType == 5) {
            modeName = getString(R.string.Comment_Swim);//游泳
        }
        setTitle(modeName);
        startTimeText = StringFormatter.formatTimestamp(sport.getStartTime(), "HH:mm");
        endTimeText = StringFormatter.formatTimestamp(sport.getEndTime(), "HH:mm");
        ((TextView) findViewById(R.id.tv_gps_start)).setText(startTimeText);
        ((TextView) findViewById(R.id.tv_gps_end)).setText(endTimeText);
        ((TextView) findViewById(R.id.tv_gps_distance)).setText(StringFormatter.formatOneDecimal(UnitConverter.convertLength(UnitConverter.metersToKm(sport.getDistance()))) + UnitConverter.getDistanceUnitShort());
        ((TextView) findViewById(R.id.tv_gps_duration)).setText(sport.getTotalTime() + "min");
        // Type 2 hides the step label and shows tv_last in its place; the next block does the same
        // for the count with tv_last1.
        if (sportType != 2) {
            ((TextView) findViewById(R.id.tv_step_label)).setText(getResources().getString(R.string.CE_Step));
        } else {
            ((TextView) findViewById(R.id.tv_step_label)).setVisibility(View.GONE);
            findViewById(R.id.tv_last).setVisibility(View.VISIBLE);
        }
        if (sportType != 2) {
            ((TextView) findViewById(R.id.tv_gps_step)).setText("" + sport.getCount());
        } else {
            ((TextView) findViewById(R.id.tv_gps_step)).setVisibility(View.GONE);
            findViewById(R.id.tv_last1).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.tv_gps_speed)).setText(StringFormatter.formatOneDecimal(UnitConverter.convertLength(sport.getSpeed() / 100f)) + UnitConverter.getDistanceUnitShort() + "/h");
        ((TextView) findViewById(R.id.tv_gps_avg_heart)).setText("" + sport.getAvgBmp());
        ((TextView) findViewById(R.id.tv_gps_calorie)).setText(StringFormatter.formatQuotient(sport.getCalories(), 1000) + "kcal");
        // For type 5 the step label is retitled, the calorie pair is made INVISIBLE so it keeps
        // its layout space, and the calorie figure is shown in the average-heart slot instead.
        if (sportType == 5) {
            ((TextView) findViewById(R.id.tv_step_label)).setText(getString(R.string.CE_Swim_tang));
            ((TextView) findViewById(R.id.tv_gps_calorie)).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.tv_gps_calorie_label)).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.tv_gps_avg_heart)).setText(StringFormatter.formatQuotient(sport.getCalories(), 1000) + "kcal");
            ((TextView) findViewById(R.id.tv_gps_avg_heart_label)).setText(getString(R.string.CE_Calories));
        }
        mapUnitText = (TextView) findViewById(R.id.tv_map_unit);
        // Position 1 only hides the chart; position 0 draws heart data with the heart background,
        // and any other position draws altitude with the green background.
        tabBackView.setClickListener(new IndicatorBackView.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(int position) {
                if (position == 1) {
                    chartBackLayout.setVisibility(View.GONE);
                    chartHidden = true;
                } else {
                    chartBackLayout.setVisibility(View.VISIBLE);
                    mapUnitText.setText(position == 0 ? "bpm/min" : (UnitConverter.getDistanceUnitShort() + "/h"));
                    chartBackLayout.setBackground(getResources().getDrawable(position == 0 ? R.drawable.bg_sport_heart : R.drawable.bg_sport_green));
                    // drawChart has already replaced the chart data here; notifyDataSetChanged
                    // makes the chart recompute its ranges from it.
                    drawChart(position);
                    lineChart.notifyDataSetChanged();
                }

            }
        });
    }

    private void drawChart(int index) {
        ArrayList<Entry> values = new ArrayList<Entry>();
        // The x value is the list index, not a time, so points are evenly spaced whatever their
        // real timestamps.
        if (index == 0) {
            // With no records the chart is cleared and left empty rather than keeping the previous
            // series.
            if (heartDatas.size() == 0) {
                lineChart.clear();
                return;
            }
            for (int i = 0; i < heartDatas.size(); i++) {
                values.add(new Entry(i, heartDatas.get(i).getMeasureType()));
            }
        } else {
            // Any index other than 0 takes the altitude branch, converting each point's altitude
            // with the same length converter used for distance.
            if (gpsPoints.size() == 0) {
                lineChart.clear();
                return;
            }
            for (int i = 0; i < gpsPoints.size(); i++) {
                values.add(new Entry(i, UnitConverter.convertLength((float) gpsPoints.get(i).getAltitude())));
            }
        }
        // One white cubic line without circles or value labels; its empty label matters because
        // the legend is enabled later with an empty form.
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setColors(new int[]{0xffffffff});
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawCircles(false);
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        LineData data = new LineData(dataSets);
        data.setValueTextSize(10f);
        data.setDrawValues(false);
        // setData followed by invalidate forces an immediate redraw with the new series.
        lineChart.setData(data);
        lineChart.invalidate();
    }

    private void setupChart() {
        lineChart.setDrawGridBackground(false);
        // Touch stays on so the marker view can show tapped values, while dragging and every
        // scaling mode are turned off.
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setAutoScaleMinMaxEnabled(true);
        lineChart.setPivotX(1);
        lineChart.setPinchZoom(true);
        lineChart.setBackgroundColor(Color.parseColor("#01000000"));
        lineChart.setDrawGridBackground(false);
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setBorderColor(Color.parseColor("#00000000"));
        lineChart.setDrawBorders(false);
        lineChart.getDescription().setEnabled(false);

        // The legend is fetched again and re-enabled with an EMPTY form, so the final state draws
        // no legend shape.
        legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.EMPTY);
        legend.setEnabled(true);
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        lineChart.setMarker(mv);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(this);
        YAxis axis = lineChart.getAxisLeft();
        axis.setTextColor(Color.WHITE);
        // The y axis always starts at 0, with 40 percent headroom above the highest value.
        axis.setAxisMinimum(0);
        axis.setSpaceBottom(0);
        axis.setSpaceTop(40);
        xAxis.setGranularity(1f);
        // Forcing exactly two labels places them at the axis minimum and maximum, which are the
        // only positions getFormattedValue labels.
        xAxis.setLabelCount(2, true);
        // The chart opens on the heart series, matching tab position 0.
        drawChart(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fingerprint is logged on every resume under the tag "rd95".
        L.logErrorWithTag("rd95", "onResume: sha1= " + getSignatureSha1(this));
    }

    public static String getSignatureSha1(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first signature in the array is hashed.
            Signature sign = signs[0];
            return parseSignature(sign.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only when the package lookup throws NameNotFoundException.
        return null;
    }

    private static String parseSignature(byte[] signature) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] digester = md.digest(signature);
            StringBuffer res = new StringBuffer();
            for (int i = 0; i < digester.length; i++) {
                // Masking with 0xFF stops sign extension: byte -1 would otherwise give "ffffffff"
                // instead of "ff".
                String hex = Integer.toHexString(0xFF & digester[i]);
                // Single-digit values are zero-padded, so 0x0A becomes "0A" and every byte takes
                // two characters.
                if (hex.length() == 1) {
                    res.append("0");
                }
                res.append(hex.toUpperCase(Locale.US));
                res.append(":");
            }
            String a = res.toString();

            // Drops the trailing colon; a 20-byte SHA-1 digest yields 59 characters, such as
            // "AB:CD:...".
            return a.substring(0, a.length() - 1);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onRightImageClick() {
        super.onRightImageClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // With 30 samples the axis runs from 0 to 29, so the label at 0 gets the start time, the
        // label at 29 gets the end time, and any other position gets an empty string.
        if (value == 0) {
            return startTimeText;
        } else if (value >= axis.getAxisMaximum()) {
            return endTimeText;
        }
        return "";
    }
}
