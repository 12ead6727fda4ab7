/*
 * Shows one recorded workout: a map route with start and end markers, summary figures in text
 * views, and a heart-rate line chart split into colored zone segments. onCreate binds the views,
 * reads the DevMixSport passed as the "sport" intent extra, configures the chart and asks for the
 * map asynchronously. Only after onMapReady has stored the map, and only if a location permission
 * is granted, does it call presenter.loadTrack(sport). Loaded data comes in through the
 * TrackCallback methods: onSportLoaded fills the text views and the axis time strings,
 * onRouteLoaded draws on the stored map, and onHeartDataLoaded builds the chart. googleMap,
 * routeBounds and the two time strings are the state shared by these callbacks, the chart's axis
 * formatter and the recenter button.
 */
package cn.ralravik.GPSHistory;

import app.sport.track.TrackCallback;
import app.sport.track.TrackPresenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.HeartRateRange.YDHeartRangeActivity;
import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.home.HeartEntry;
import cn.ralravik.view.MyMarkerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.mirodex.qdfitpro.R;

import java.util.ArrayList;

import app.sport.mapping.SportUtil;

import app.common.util.ShareState;
import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;
import app.common.util.UnitConverter;

/**
 * Serves both as the map-ready callback and as the TrackCallback given to its own TrackPresenter,
 * so map readiness and loaded track data arrive on the same object.
 */
public class YDGPSHistoryActivity extends FragmentActivity implements OnMapReadyCallback, TrackCallback {


    @BindView(R.id.gps_heart_chart)
    LineChart gpsHeartChart;
    @BindView(R.id.gps_start_time_tv)
    TextView mGpsStartTimeTv;

    @BindView(R.id.gps_sport_time_tv)
    TextView mGpsSportTimeTv;
    @BindView(R.id.gps_distance_tv)
    TextView mGpsDistanceTv;
    @BindView(R.id.gps_pace_value_tv)
    TextView mGpsPaceValueTv;
    @BindView(R.id.gps_calorie_tv)
    TextView mGpsCalorieTv;
    @BindView(R.id.gps_ave_heart_tv)
    TextView mGpsAveHeartTv;
    @BindView(R.id.gps_max_heart_tv)
    TextView mGpsMaxHeartTv;

    /**
     * Labels for the two ends of the heart chart's x axis. They hold these placeholders until
     * onSportLoaded replaces them with the workout's HH:mm start and end, and the axis formatter
     * reads them each time it draws.
     */
    private String startTimeText = "08:00";
    private String endTimeText = "18:00";

    @BindView(R.id.sport_type_iv)
    ImageView mSportTypeIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;

    /**
     * Handles clicks on a shared title bar: only the left image button reacts, by going back, and
     * any other view id is ignored.
     */
    public void onBaseClick(View view) {
        if (view.getId() == R.id.base_left_imgBtn) {
            onBackPressed();
        }
    }

    /**
     * Builds the heart chart from the readings in list order, using one x step per reading plus
     * one per zone border crossed, so the x axis counts plotted points rather than time. An empty
     * list clears the chart and draws nothing.
     */
    private void setHeartChartData(ArrayList<HeartData> heartDataList) {

        if (heartDataList.size() == 0) {
            gpsHeartChart.clear();
            return;
        }
        Log.e("qob", "setLineChartData " + heartDataList.size());
        //设置最大心率
        Boolean b = PreferenceStore.getInstance().isMaxBpmSwitch();
        int maxHeart = PreferenceStore.getInstance().getMaxBpm();
        // When the max-heart switch is off, the stored value is ignored and the maximum becomes
        // 80% of (ShareState.thumbnailSize minus age), rounded half up by adding 0.5 before the
        // int cast. For example, a difference of 151 gives 120.8 + 0.5, which casts to 121.
        if (!b) {
            int rate = ShareState.thumbnailSize - PreferenceStore.getInstance().getUserAge();
            int maxBpm = (int) (rate * 0.8 + 0.5);
            maxHeart = maxBpm;
        }
        // Zone borders sit at 85%, 70% and 50% of the maximum, each rounded half up. With maxHeart
        // 180 they are 153, 126 and 90, so 153 and above is zone 1, 126 to 152 is zone 2, 90 to
        // 125 is zone 3 and below 90 is zone 4.
        int firstLevel = (int) (maxHeart * 0.85 + 0.5);
        int secondLevel = (int) (maxHeart * 0.7 + 0.5);
        int thirdLevel = (int) (maxHeart * 0.5 + 0.5);
        // The starting zone comes from the first reading, so that reading never counts as a
        // crossing and the loop simply appends it to the first segment.
        int measureType = heartDataList.get(0).getMeasureType();
        ArrayList<ILineDataSet> finalSets = new ArrayList<>();
        // Points of the segment being built. It is handed to a data set whenever a border is
        // crossed and a fresh list is started, so every data set is one unbroken run in a single
        // color.
        ArrayList finalValues = new ArrayList<HeartEntry>();
        // Zone of the reading being processed; it is compared with state to detect a crossing and
        // then copied into state.
        int valueType = 1;
        // Zone of the current segment: 1 is the highest heart-rate zone, 4 the lowest
        int state = 1;
        if (measureType >= firstLevel) {
            state = 1;
        } else if (measureType < firstLevel && measureType >= secondLevel) {
            state = 2;
        } else if (measureType < secondLevel && measureType >= thirdLevel) {
            state = 3;
        } else if (measureType < thirdLevel) {
            state = 4;
        }
        // Next free x position. It grows by one for each appended reading and once more for each
        // border a crossing passes, so the closing and opening border points share one x and the
        // new reading lands one step to the right.
        int endXValue = 0;
        // Split the curve into colored segments, closing a segment whenever a zone border is crossed
        for (int i = 0; i < heartDataList.size(); i++) {

            int nowMeasureType = heartDataList.get(i).getMeasureType();

            // Worked crossing, with borders 153/126/90 and readings 140 then 160. 140 is stored at
            // (0,140) and x becomes 1. 160 closes the zone 2 segment with (1,153), opens a zone 1
            // segment at (1,153) and stores (2,160), leaving x at 3.
            if (nowMeasureType >= firstLevel) {
                valueType = 1;
                if (state != 1) {
                    // From zone 4 the line climbs through three borders. The zone 4 segment ends
                    // at thirdLevel, then two one-step segments follow, thirdLevel to secondLevel
                    // in color 3 and secondLevel to firstLevel in color 2, so each band keeps its
                    // own color.
                    if (state == 4) {
                        finalValues.add(new HeartEntry(endXValue, thirdLevel, ""));
                        addColoredDataSet(finalSets, 4, finalValues);
                        finalValues = new ArrayList<HeartEntry>();
                        finalValues.add(new HeartEntry(endXValue, thirdLevel, ""));
                        endXValue++;
                        finalValues.add(new HeartEntry(endXValue, secondLevel, ""));
                        addColoredDataSet(finalSets, 3, finalValues);
                        finalValues = new ArrayList<HeartEntry>();
                        finalValues.add(new HeartEntry(endXValue, secondLevel, ""));
                        endXValue++;
                        finalValues.add(new HeartEntry(endXValue, firstLevel, ""));
                        addColoredDataSet(finalSets, 2, finalValues);

                    } else if (state == 3) {
                        finalValues.add(new HeartEntry(endXValue, secondLevel, ""));
                        addColoredDataSet(finalSets, 3, finalValues);
                        finalValues = new ArrayList<HeartEntry>();
                        finalValues.add(new HeartEntry(endXValue, secondLevel, ""));
                        endXValue++;
                        finalValues.add(new HeartEntry(endXValue, firstLevel, ""));
                        addColoredDataSet(finalSets, 2, finalValues);

                    } else if (state == 2) {
                        finalValues.add(new HeartEntry(endXValue, firstLevel, ""));
                        addColoredDataSet(finalSets, 2, finalValues);
                    }
                    // Every upward path ends here: a new zone 1 segment starts on the firstLevel
                    // border at the current x, with the reading one step to the right. continue
                    // skips the plain append below, which would otherwise add the reading twice.
                    finalValues = new ArrayList<HeartEntry>();
                    finalValues.add(new HeartEntry(endXValue, firstLevel, ""));
                    endXValue++;
                    finalValues.add(new HeartEntry(endXValue, nowMeasureType, ""));
                    endXValue++;
                    state = valueType;
                    continue;
                }
                // No crossing, so the reading simply extends the current segment.
                finalValues.add(new HeartEntry(endXValue, nowMeasureType, ""));
                endXValue++;


            } else if (nowMeasureType < firstLevel && nowMeasureType >= secondLevel) {
                valueType = 2;
                if (state != 2) {
                    // Dropping from zone 1 crosses only the firstLevel border, so the new zone 2
                    // segment starts there and the loop continues early. This bypasses the shared
                    // secondLevel start below, which serves the climbs from zones 3 and 4.
                    if (state == 1) {
                        finalValues.add(new HeartEntry(endXValue, firstLevel, ""));
                        addColoredDataSet(finalSets, 1, finalValues);
                        finalValues = new ArrayList<HeartEntry>();
                        finalValues.add(new HeartEntry(endXValue, firstLevel, ""));
                        endXValue++;
                        finalValues.add(new HeartEntry(endXValue, nowMeasureType, ""));
                        endXValue++;
                        state = valueType;
                        continue;
                    } else if (state == 4) {
                        finalValues.add(new HeartEntry(endXValue, thirdLevel, ""));
                        addColoredDataSet(finalSets, 4, finalValues);
                        finalValues = new ArrayList<HeartEntry>();
                        finalValues.add(new HeartEntry(endXValue, thirdLevel, ""));
                        endXValue++;
                        finalValues.add(new HeartEntry(endXValue, secondLevel, ""));
                        addColoredDataSet(finalSets, 3, finalValues);

                    } else if (state == 3) {
                        finalValues.add(new HeartEntry(endXValue, secondLevel, ""));
                        addColoredDataSet(finalSets, 3, finalValues);
                    }
                    finalValues = new ArrayList<HeartEntry>();
                    finalValues.add(new HeartEntry(endXValue, secondLevel, ""));
                    endXValue++;
                    finalValues.add(new HeartEntry(endXValue, nowMeasureType, ""));
                    endXValue++;
                    state = valueType;
                    continue;
                }
                finalValues.add(new HeartEntry(endXValue, nowMeasureType, ""));
                endXValue++;
            } else if (nowMeasureType < secondLevel && nowMeasureType >= thirdLevel) {
                valueType = 3;
                if (state != 3) {
                    // Zone 3 is entered either from above (zones 1 or 2, joining at secondLevel)
                    // or from below (zone 4, joining at thirdLevel), hence a two-way split instead
                    // of one shared tail.
                    if (state != 4) {

                        if (state == 1) {
                            finalValues.add(new HeartEntry(endXValue, firstLevel, ""));
                            addColoredDataSet(finalSets, 1, finalValues);
                            finalValues = new ArrayList<HeartEntry>();
                            finalValues.add(new HeartEntry(endXValue, firstLevel, ""));
                            endXValue++;
                            finalValues.add(new HeartEntry(endXValue, secondLevel, ""));
                            addColoredDataSet(finalSets, 2, finalValues);
                        } else if (state == 2) {
                            finalValues.add(new HeartEntry(endXValue, secondLevel, ""));
                            addColoredDataSet(finalSets, 2, finalValues);
                        }
                        finalValues = new ArrayList<HeartEntry>();
                        finalValues.add(new HeartEntry(endXValue, secondLevel, ""));
                        endXValue++;
                        finalValues.add(new HeartEntry(endXValue, nowMeasureType, ""));
                        endXValue++;
                    } else {
                        finalValues.add(new HeartEntry(endXValue, thirdLevel, ""));
                        addColoredDataSet(finalSets, 4, finalValues);
                        finalValues = new ArrayList<HeartEntry>();
                        finalValues.add(new HeartEntry(endXValue, thirdLevel, ""));
                        endXValue++;
                        finalValues.add(new HeartEntry(endXValue, nowMeasureType, ""));
                        endXValue++;
                    }
                    state = valueType;

                    continue;
                }
                finalValues.add(new HeartEntry(endXValue, nowMeasureType, ""));
                endXValue++;

            } else if (nowMeasureType < thirdLevel) {
                valueType = 4;
                if (state != 4) {
                    // Falling into zone 4 from zone 1 or 2 emits the intermediate bands in
                    // descending order, each one x step wide, before the new segment starts at
                    // thirdLevel.
                    if (state == 1) {
                        finalValues.add(new HeartEntry(endXValue, firstLevel, ""));
                        addColoredDataSet(finalSets, 1, finalValues);
                        finalValues = new ArrayList<HeartEntry>();
                        finalValues.add(new HeartEntry(endXValue, firstLevel, ""));
                        endXValue++;
                        finalValues.add(new HeartEntry(endXValue, secondLevel, ""));
                        addColoredDataSet(finalSets, 2, finalValues);
                        finalValues = new ArrayList<HeartEntry>();
                        finalValues.add(new HeartEntry(endXValue, secondLevel, ""));
                        endXValue++;
                        finalValues.add(new HeartEntry(endXValue, thirdLevel, ""));
                        addColoredDataSet(finalSets, 3, finalValues);
                    } else if (state == 2) {
                        finalValues.add(new HeartEntry(endXValue, secondLevel, ""));
                        addColoredDataSet(finalSets, 2, finalValues);
                        finalValues = new ArrayList<HeartEntry>();
                        finalValues.add(new HeartEntry(endXValue, secondLevel, ""));
                        endXValue++;
                        finalValues.add(new HeartEntry(endXValue, thirdLevel, ""));
                        addColoredDataSet(finalSets, 3, finalValues);


                    } else if (state == 3) {
                        finalValues.add(new HeartEntry(endXValue, thirdLevel, ""));
                        addColoredDataSet(finalSets, 3, finalValues);
                    }
                    finalValues = new ArrayList<HeartEntry>();
                    finalValues.add(new HeartEntry(endXValue, thirdLevel, ""));
                    endXValue++;
                    finalValues.add(new HeartEntry(endXValue, nowMeasureType, ""));
                    endXValue++;
                    state = valueType;
                    continue;
                }
                finalValues.add(new HeartEntry(endXValue, nowMeasureType, ""));
                endXValue++;
            }
        }
        // The segment still open after the loop is drawn in the last zone's color only if it has
        // at least two points, so a list holding a single reading yields a LineData with no data
        // sets. After any crossing the open segment already holds two points, so it is always
        // drawn.
        if (finalValues.size() > 1) {
            addColoredDataSet(finalSets, state, finalValues);
        }

        Log.e("qob", "dataSets " + finalSets.size());

        // All segment data sets go into one LineData, and value labels are turned off, so the text
        // size only matters if they are switched back on.
        LineData data = new LineData(finalSets);
        data.setValueTextSize(10f);
        data.setDrawValues(false);
        gpsHeartChart.setData(data);

        // Redrawing also makes the x-axis formatter reread the start and end time strings.
        gpsHeartChart.invalidate();
    }

    /**
     * Created in onCreate with this activity as its callback; loadTrack is called only from
     * onMapReady.
     */
    private TrackPresenter presenter;

    /**
     * Null until onMapReady. onRouteLoaded and the recenter button use it, and loading starts only
     * after it is set.
     */
    private GoogleMap googleMap;
    private Polyline routePolyline;
    /**
     * Route extent passed to onRouteLoaded. It stays null until a non-empty route arrives, and
     * while it is null the recenter button does nothing.
     */
    private LatLngBounds routeBounds;


    /**
     * Reads the sport field, so onCreate must assign that field before calling this. The second
     * entry of SportUtil.getSportInfo's result is used as the icon's background resource.
     */
    private void setupTitleAndIcon() {
        mTitleTv.setText(R.string.CE_SportRecord);
        int[] sportInfo = SportUtil.getSportInfo(sport.getSportType());
        mSportTypeIv.setBackgroundResource(sportInfo[1]);
    }

    /**
     * Configures the heart chart once in onCreate, before any data exists. Touch and drag are on,
     * scaling is off, a MyMarkerView shows the touched value, and the right axis is hidden.
     */
    private void setupChart() {


        gpsHeartChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

                // Clearing the highlight when a gesture ends removes the marker as soon as the
                // finger lifts, so it only shows during a touch.
                gpsHeartChart.highlightValues(null);
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });


        gpsHeartChart.setDrawGridBackground(false);
        // 设置是否可以触摸
        gpsHeartChart.setTouchEnabled(true);
        gpsHeartChart.setDragEnabled(true);
        gpsHeartChart.setScaleEnabled(false);
        gpsHeartChart.setScaleXEnabled(false);
        gpsHeartChart.setScaleYEnabled(false);
        gpsHeartChart.setAutoScaleMinMaxEnabled(false);
        gpsHeartChart.setPivotX(1f);
        gpsHeartChart.setPinchZoom(true);
        // 背景颜色
        gpsHeartChart.setBackgroundColor(Color.parseColor("#00ffffff"));
        // 不显示图表网格
        gpsHeartChart.setDrawGridBackground(false);
        gpsHeartChart.getLegend().setEnabled(false);
        gpsHeartChart.getAxisRight().setEnabled(false);

        gpsHeartChart.setBorderColor(Color.parseColor("#00000000"));
        gpsHeartChart.setDrawBorders(false);
        gpsHeartChart.getDescription().setEnabled(false);

        Legend l = gpsHeartChart.getLegend();
        l.setForm(Legend.LegendForm.EMPTY);
        l.setEnabled(true);

        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_home_marker_view);
        gpsHeartChart.setMarker(mv);

        XAxis xAxis = gpsHeartChart.getXAxis();
        xAxis.setTextColor(getResources().getColor(R.color.color_6D819C));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 不显示网格线
        xAxis.setAxisLineColor(0xCCE9E9E9);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Only the two axis ends get text: the minimum shows startTimeText, the maximum
                // shows endTimeText, and every other label is blank. Because the fields are read
                // on each draw, the real times appear once onSportLoaded has set them and the
                // chart redraws.
                if (value <= axis.getAxisMinimum()) {
                    return startTimeText;
                } else if (value >= axis.getAxisMaximum()) {
                    return endTimeText;
                } else {
                    return "";
                }
            }
        });
        xAxis.setGranularity(1f);
        // Forcing exactly two labels puts them on the axis minimum and maximum, the only positions
        // the formatter gives text.
        xAxis.setLabelCount(2, true);
        // y轴
        YAxis leftAxis = gpsHeartChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.color_6D819C));
        leftAxis.setAxisLineColor(0xCCE9E9E9);
        leftAxis.setGridColor(0xCCE9E9E9);
        // 显示网格线
        leftAxis.setDrawGridLines(true);
        // The y range is fixed from 10 to ShareState.thumbnailSize instead of following the data,
        // so the zone borders stay at the same heights from one workout to the next.
        leftAxis.setAxisMinimum(10f);
        leftAxis.setAxisMaximum(ShareState.thumbnailSize);
        leftAxis.setSpaceBottom(0);
        leftAxis.setSpaceTop(0);
        leftAxis.setLabelCount(5);
    }

    /**
     * Wraps one segment in a straight-line data set without point circles, colored by zone.
     * valueType indexes mColors directly, so it must stay within 0 to 4; setHeartChartData passes
     * zone numbers 1 to 4.
     */
    private void addColoredDataSet(ArrayList<ILineDataSet> dataSets, int valueType, ArrayList finalValues) {
        int[] mColors = new int[]{-700143, -700143, -13814, -10567169, -3618616};

        int color = mColors[valueType];
        LineDataSet d = new LineDataSet(finalValues, "");
        d.setColor(color);
        d.setHighLightColor(getResources().getColor(R.color.color_cc999999));
        d.setMode(LineDataSet.Mode.LINEAR);
        d.setDrawCircles(false);

        dataSets.add(d);
    }


    /**
     * Workout taken from the intent in onCreate and handed to the presenter in onMapReady.
     */
    private DevMixSport sport;

    @Override
    public void onSportLoaded(DevMixSport sport) {

        this.startTimeText = StringFormatter.formatTimestamp(sport.getStartTime(), "HH:mm");
        this.endTimeText = StringFormatter.formatTimestamp(sport.getEndTime(), "HH:mm");
        String startTime = StringFormatter.formatTimestamp(sport.getStartTime(), "yyyy-MM-dd HH:mm");
        int s = sport.getTotalTime() % 60;
        int m = sport.getTotalTime() / 60 % 60;
        int h = sport.getTotalTime() / 60 / 60;

        mGpsSportTimeTv.setText(String.format("%02d:%02d:%02d", h, m, s));
        mGpsDistanceTv.setText(StringFormatter.formatTwoDecimals(UnitConverter.convertSportDistance(sport.getDistance())));
        // Speed is divided by 100 in float arithmetic before it is formatted as pace.
        mGpsPaceValueTv.setText(UnitConverter.formatPace(sport.getSpeed() / 100f));
        // Calories use integer division by 1000, so 45600 shows as "45 " with the fraction
        // dropped.
        mGpsCalorieTv.setText(String.format("%d ", sport.getCalories() / 1000));
        mGpsAveHeartTv.setText(sport.getAvgBmp() + "");
        // Max heart is rounded to the nearest whole number, while the average is shown as it is
        // stored.
        mGpsMaxHeartTv.setText(Math.round(sport.getMaxHeart()) + "");
        mGpsStartTimeTv.setText(startTime);

    }

    @Override
    public void onRouteLoaded(ArrayList<LatLng> path, LatLngBounds bounds) {

        if (path.size() < 1) {
            googleMap.clear();
            return;
        }

        LatLng pathFirst = path.get(0);
        routeBounds = bounds;
        LatLng pathLast = path.get(path.size() - 1);
        // The start and end markers use the first and last path points, so a one-point path puts
        // both markers on the same spot.
        googleMap.addMarker(new MarkerOptions()
                .position(pathFirst).icon(BitmapDescriptorFactory.
                        fromResource(R.drawable.location_go_android))
                .anchor(0.3f, 0.8f));
        googleMap.addMarker(new MarkerOptions()
                .position(pathLast).icon(BitmapDescriptorFactory.
                        fromResource(R.drawable.location_end__android))
                .anchor(0.3f, 0.8f));

        // One non-clickable polyline through the whole path in list order.
        routePolyline = googleMap.addPolyline(new PolylineOptions()
                .color(getResources().getColor(R.color.color_FF0000)).width(15)
                .clickable(false).addAll(path));

        // Fit the route once, on the first camera change
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Waiting for a camera change ensures the map has been laid out, which
                // newLatLngBounds with padding needs; 200 px of padding keeps the markers off the
                // edges.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(routeBounds, 200));
                // Removing the listener stops later user pans and zooms from being snapped back to
                // the route.
                googleMap.setOnCameraChangeListener(null);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ydgpshistory);
        // Binding must come before setupTitleAndIcon and setupChart, which use the bound views.
        ButterKnife.bind(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_gpshistory);
        // getMapAsync returns at once, and onMapReady runs later and starts loading.
        mapFragment.getMapAsync(this);

        presenter = new TrackPresenter(this);

        // The sport must be read before setupTitleAndIcon, which reads its type.
        sport = (DevMixSport) getIntent().getSerializableExtra("sport");
        setupTitleAndIcon();
        setupChart();


    }

    /**
     * Recenters on the route with tighter 100 px padding than the first fit; before a route has
     * loaded it does nothing.
     */
    @OnClick(R.id.gps_back_iv)
    public void onGpsBackButtonClicked() {
        if (routeBounds != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(routeBounds, 100));
        }

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            googleMap.getUiSettings().setCompassEnabled(false);

            presenter.loadTrack(sport);

        }

    }


    @Override
    public void onHeartDataLoaded(ArrayList<HeartData> geoTagList) {

        setHeartChartData(geoTagList);

    }


    @OnClick(R.id.bpm_known_more_tv)
    public void onBpmKnownMoreClicked() {

        startActivity(new Intent(this, YDHeartRangeActivity.class));

    }

}
