/*
 * Shows the detail screen for one recorded GPS sport session. A caller opens it through start with
 * a title and a DevMixSport record; onCreate passes the record to the view model, then sets up the
 * map track, four line charts, a heart-zone pie chart and the summary text. Each of four LiveData
 * observers first runs configureChart to set axis ranges and formatters, then a feed method that
 * writes average and max text, toggles a no-data label and loads the chart data. The five-slot
 * view arrays bound in onCreate are shared with fillPieChart, and startTime/endTime are
 * overwritten by every chart configured. The map is set up only when GPS points are present at
 * create time.
 */
package com.mirodex.qdfitpro.ui.gpsrun;

import app.databinding.ChartsBinding;

import util.log.Logger;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.GpsStepInfoPoint;
import cn.dradanor.view.activity.base.BaseActivity;
import cn.dradanor.vm.V2GpsSportDetailVM;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.gyf.barlibrary.ImmersionBar;
import com.talsaro.v2.gps.map.TrackPainter;
import com.talsaro.v2.gps.map.IMapWrapper;
import com.talsaro.v2.gps.map.MapFragment;
import com.talsaro.v2.gps.map.MapLayout;
import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import event.ScreenshotPath;

import app.common.util.UnitConverter;
import app.common.util.SpannableTextBuilder;
import app.common.util.StringFormatter;
import app.common.util.CoordinateConverter;
import app.share.FileUris;
import app.share.ShareParams;

public class V2GpsSportDetailActivity extends BaseActivity<V2GpsSportDetailVM, ChartsBinding> {

    /**
     * Set by configureLineChart from each chart's data and only written to the debug log; all four
     * charts share these two fields, so they hold the values of whichever chart was configured
     * last.
     */
    private long startTime;
     private long endTime;

    /**
     * Three parallel five-slot arrays filled by bindStatViews. Slot i of each describes the i-th
     * heart-zone entry written by fillPieChart, and iconViews[i] is tinted with SEGMENT_COLORS[i]
     * so the row matches its slice.
     */
    public TextView[] valueViews = new TextView[5];
    public TextView[] percentViews = new TextView[5];
    public ImageView[] iconViews = new ImageView[5];

    /**
     * Pie slice colors, applied in entry order. The side rows use only the first five, matching
     * the five view slots.
     */
    public static final int[] SEGMENT_COLORS = {
            Color.rgb(181, 194, 202),
            Color.rgb(129, 216, 200),
            Color.rgb(241, 214, 145),
            Color.rgb(108, 176, 223),
            Color.rgb(195, 221, 155),
            Color.rgb(251, 215, 191),
            Color.rgb(237, 189, 189),
            Color.rgb(172, 217, 243)
    };

    /**
     * Packs the title and the sport record into the Intent under the keys readIntentExtras reads
     * back. The record travels as a Serializable extra, which the cast on the receiving side
     * relies on.
     */
    public static void start(Context context, String title, DevMixSport sport) {
        Intent intent = new Intent(context, V2GpsSportDetailActivity.class);
        intent.putExtra("SIGN_DEV_TITLE", title);
        intent.putExtra("SIGN_DEV_MIX", sport);
        context.startActivity(intent);
    }

    /** 解析 Activity 启动时携带的 Intent 参数 */
    private void readIntentExtras() {
        // Runs first in onCreate so the view model has the record before initMap checks the GPS
        // points and refreshSummary reads viewModel.mixSport.
        viewModel.loadSportData((DevMixSport) getIntent().getSerializableExtra("SIGN_DEV_MIX"));
        setTitle(getIntent().getStringExtra("SIGN_DEV_TITLE"));
    }

    /** 配置沉浸式状态栏 */
    public void initImmersionBar() {
        ImmersionBar.with(this) //
                .titleBar(contentBinding.viewDivider) //
                .init();
    }

    /** 点击右侧按钮：分享 */
    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The shared file is the one at ScreenshotPath's share path, wrapped as a content Uri for
        // the chooser.
        Uri shareUri = FileUris.getShareUri(this, ScreenshotPath.getScreenshotPath(this));
        new ShareParams().setChooserTitle("选择框标题").setShareType(2).setUris(Arrays.asList(shareUri)).build()
                .startChooser(this);
    }

    /** 生命周期:初始化页面。参数 [savedInstanceState] Activity 恢复状态。 */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_gps_sport_detail);
        // 解析 Activity 启动时携带的 Intent 参数
        readIntentExtras();
        // initMap reads gpsPointLiveData once, right after this. If the value is still null or
        // empty at that moment, the map section stays hidden for the life of the screen, even if
        // points arrive later.
        initImmersionBar();
//        初始化地图踪迹控制器

        initMap();

        // 观察心率聚合数据，更新心率区间图
        viewModel.heartRateLiveData.observe(this, new Observer<V2GpsSportDetailVM.ChartData2>() {
            @Override public void onChanged(@Nullable V2GpsSportDetailVM.ChartData2 chartData2) {
                // The null check skips empty emissions. configureChart runs before the feed method
                // so axis ranges and formatters are in place before setData and moveViewToX use
                // them.
                if (chartData2 != null) {
                    configureChart(V2GpsSportDetailActivity.this,contentBinding.lineChartSecondary, chartData2);
                    feedHeartRateSeries(V2GpsSportDetailActivity.this,chartData2);
                         }
            }
        });
        // 更新主折线图
        viewModel.stepLiveData.observe(this, new Observer<V2GpsSportDetailVM.ChartData2>() {
            @Override public void onChanged(@Nullable V2GpsSportDetailVM.ChartData2 chartData2) {
                if (chartData2 != null) {
                    configureChart(V2GpsSportDetailActivity.this,contentBinding.lineChartMain, chartData2);
                    feedPaceSeries(V2GpsSportDetailActivity.this,chartData2);
                }
            }
        });
        // 更新第四个折线图

        viewModel.strideLiveData.observe(this, new Observer<V2GpsSportDetailVM.ChartData2>() {
            @Override public void onChanged(@Nullable V2GpsSportDetailVM.ChartData2 chartData2) {
                if (chartData2 != null) {
                    // Both calls must target the same chart: here lineChartFourth is configured
                    // and then filled by bindSpeedSeries.
                    configureChart(V2GpsSportDetailActivity.this,contentBinding.lineChartFourth, chartData2);
                    feedSpeedSeries(V2GpsSportDetailActivity.this,chartData2);
                }
            }
        });
        // 更新第三个折线图
        viewModel.paceLiveData.observe(this, new Observer<V2GpsSportDetailVM.ChartData2>() {
            @Override public void onChanged(@Nullable V2GpsSportDetailVM.ChartData2 chartData2) {
                if (chartData2 != null) {
                    configureChart(V2GpsSportDetailActivity.this,contentBinding.lineChartThird, chartData2);
                    feedAltitudeSeries(V2GpsSportDetailActivity.this,chartData2);
                }
            }
        });

        // 刷新运动摘要
        refreshSummary();

        setRightButtonText(context.getString(R.string.str_share));
        // The share button is labelled but left hidden.
        setRightButtonVisible(false);
        setUnitLabels();
        // Puts the no-data text into the four placeholder labels. It sets only text; the bind
        // methods later decide their visibility from isEmpty.
        showNoData();
        // Runs last but still in time: LiveData delivers to an observer only once the activity is
        // at least started, which is after onCreate returns. So fillPieChart never sees empty view
        // slots.
        bindStatViews();
    }

    /**
     * Maps the layout's row views into the slot arrays. Slot order is the order in which
     * fillPieChart writes zone entries, so reordering these lines changes which row shows which
     * zone and color.
     */
    private void bindStatViews() {
            valueViews[0] = contentBinding.tvLabelTwentyEight;
            valueViews[1] = contentBinding.tvLabelTwentyNine;
            valueViews[2] = contentBinding.tvLabelThirty;
            valueViews[3] = contentBinding.tvLabelThirtyOne;
            valueViews[4] = contentBinding.tvLabelThirtyTwo;

            percentViews[0] = contentBinding.tvLabelNineteen;
            percentViews[1] = contentBinding.tvLabelTwenty;
            percentViews[2] = contentBinding.tvLabelTwentyOne;
            percentViews[3] = contentBinding.tvLabelTwentyTwo;
            percentViews[4] = contentBinding.tvLabelTwentyThree;

            iconViews[0] = contentBinding.ivIconOne;
            iconViews[1] = contentBinding.ivIconTwo;
            iconViews[2] = contentBinding.ivIconThree;
            iconViews[3] = contentBinding.ivIconFour;
            iconViews[4] = contentBinding.ivIconFive;

    }

    /**
     * Labels Nine, TwentyFour, Sixteen and Five are the placeholders of the heart rate, speed,
     * altitude and pace charts, as the bind methods show.
     */
    private void showNoData() {
        contentBinding.tvLabelNine.setText(R.string.gps_detail_no_data);
        contentBinding.tvLabelTwentyFour.setText(R.string.gps_detail_no_data);
        contentBinding.tvLabelSixteen.setText(R.string.gps_detail_no_data);
        contentBinding.tvLabelFive.setText(R.string.gps_detail_no_data);

    }

    /**
     * Writes unit captions wrapped in parentheses, e.g. "(" + bpm string + ")", and blanks
     * tvLabelEighteen.
     */
    private void setUnitLabels() {//BPM
        contentBinding.tvLabelEleven.setText("(" + getString(R.string.Comment_Bpm) + ")");
        contentBinding.tvLabelTwentySix.setText("(" + getString(R.string.stride_unit) + ")");
        contentBinding.tvLabelSeven.setText("(" + getString(R.string.CE_unit_cm) + ")");
        contentBinding.tvLabelEighteen.setText("");
    }

    /**
     * Called once from onCreate. When points exist it looks up the map fragment, wraps its map and
     * defers focusing and drawing until the map reports it has loaded.
     */
    private void initMap() {
        if (  viewModel.gpsPointLiveData.getValue() == null||
                  viewModel.gpsPointLiveData.getValue().size() == 0) {
            // Returning here leaves mapWrapper, routeOverlay, mapLayout and mapFragment null, so
            // any later use of them must check for null.
            contentBinding.mapLayout.setVisibility(View.GONE);
            return;
        }

        mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        mapWrapper = mapFragment.getMapWrapper();
        routeOverlay = new TrackPainter(mapWrapper);
        mapLayout = (MapLayout) contentBinding.getRoot().findViewById(R.id.map_layout);
        mapWrapper.setMapLoadedListener(new IMapWrapper.MapLoadedListener() {
            @Override
            public void onLoaded() {
                // The point list is read again at load time rather than captured, so the track
                // uses whatever gpsPointLiveData holds when the map finishes loading. focusPoints
                // frames the points before draw paints the track over them.
                if (mapWrapper != null &&  viewModel.gpsPointLiveData.getValue() != null) {
                    mapWrapper.focusPoints(viewModel.gpsPointLiveData.getValue(), true);
                    routeOverlay.draw(viewModel.gpsPointLiveData.getValue(), 2);
                }
            }
        });

    }

    /**
     * Set only on initMap's branch where points exist; null otherwise.
     */
    IMapWrapper mapWrapper;
    TrackPainter routeOverlay;
    MapLayout mapLayout;
    MapFragment mapFragment;

    /**
     * Static entry point used by the observers. It only forwards to configureLineChart, just as
     * the feed methods forward to their bind methods.
     */
    static  void configureChart(V2GpsSportDetailActivity v2GpsSportDetailActivity, LineChart chart, V2GpsSportDetailVM.ChartData2 chartData) {
        v2GpsSportDetailActivity.configureLineChart(chart, chartData);
    }

    /**
     * Fixes the chart's styling and takes both axis ranges from chartData, so the chart shows
     * xMin..xMax and minValue..maxValue rather than ranges computed from the data.
     */
    private void configureLineChart (LineChart chart, V2GpsSportDetailVM.ChartData2 chartData) {


        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            // 手势结束时清除高亮
            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Passing null clears every highlighted value.
                chart.highlightValues(null);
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

        chart.setNoDataText(getString(R.string.gps_detail_no_data));
        chart.setNoDataTextColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        // Touch, drag and all scale flags are turned off, so the charts are view-only.
        chart.setTouchEnabled(false);
        // 禁用拖拽
        chart.setDragEnabled(false);
        // 设置最小缩放
        chart.setScaleMinima(1f, 0f);
        chart.setScaleEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setAutoScaleMinMaxEnabled(false);
        chart.setPivotX(1f);
        chart.setPinchZoom(true);
        chart.setBackgroundColor(Color.parseColor("#01000000"));
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setBorderColor(Color.parseColor("#00000000"));
        chart.setDrawBorders(false);
        chart.getViewPortHandler().setMaximumScaleX(4);
        chart.getDescription().setEnabled(false);
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.EMPTY);
        l.setEnabled(true);

        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setTextColor(getResources().getColor(R.color.gps_line_color));
        leftYAxis.setAxisLineColor(getResources().getColor(R.color.transparence));
        leftYAxis.setGridColor(getResources().getColor(R.color.gps_line_color));
        leftYAxis.setDrawGridLines(true);
        leftYAxis.enableGridDashedLine(5.0F, 20.0F, 0.0F);

            // The y range comes straight from the chart data's min and max. visibleCount and
            // pageSize are passed as the axis's bottom and top space, and labelInterval as its
            // label count.
            leftYAxis.setAxisMinimum(chartData.minValue);
            leftYAxis.setAxisMaximum(chartData.maxValue);

            leftYAxis.setSpaceBottom(chartData.visibleCount);
            leftYAxis.setSpaceTop(chartData.pageSize);
            leftYAxis.setLabelCount(chartData.labelInterval);
            leftYAxis.setValueFormatter(chartData.valueFormatter);

        XAxis xAxis = chart.getXAxis();

        xAxis.setTextColor(getResources().getColor(R.color.gps_line_color));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(getResources().getColor(R.color.gps_line_color));
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawGridLines(false);
        // Granularity is one dp converted to pixels and acts as the smallest step between x
        // labels.
        xAxis.setGranularity(CoordinateConverter.dpToPx(1));
        startTime =  chartData.startTime;
        endTime=   chartData.endTime;

        xAxis.setAxisMinimum(chartData.xMin);
        xAxis.setAxisMaximum(chartData.xMax);
        // Passing true forces exactly labelCount labels, spread evenly from xMin to xMax and
        // including both ends.
        xAxis.setLabelCount(chartData.labelCount, true);
        Log.d("chartlog","startTime="+startTime 
                +" endTime="+ endTime);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float f, AxisBase axisBase) {
                Log.d("chartlog", "f=" + f );
                // X values are truncated to int before formatMmSs, e.g. 125.7 is formatted as 125.
                return StringFormatter.formatMmSs((int)f);
                       }
        });
    }

    static  void  feedAltitudeSeries(V2GpsSportDetailActivity v2GpsSportDetailActivity, V2GpsSportDetailVM.ChartData2 chartData2) {
        v2GpsSportDetailActivity.bindAltitudeSeries(chartData2);
    }

    /**
     * Fills the third chart: average and max text (formatted through formatAxisLabel, unlike the
     * other three bind methods), the no-data label, then the data and the scroll position.
     */
    private void bindAltitudeSeries(V2GpsSportDetailVM.ChartData2<GpsStepInfoPoint> chartData2) {
        // Max is written only when the average is positive, so a zero average leaves both labels
        // with their earlier text.
        if (chartData2.avgValue > 0) {
            contentBinding.tvLabelThree.setText(getString(R.string.Comment_Average) + ":" + V2GpsSportDetailVM.formatAxisLabel(chartData2.avgValue));
            if (chartData2.maxValue > 0) {
                contentBinding.tvLabelFourteen.setText(getString(R.string.gps_sport_detail_max) + ":" + V2GpsSportDetailVM.formatAxisLabel(chartData2.maxValue));
            }
        }
        // isEmpty decides only whether the no-data label shows. setData below runs either way, so
        // an empty series still replaces the chart data.
        if (chartData2.isEmpty) {
            contentBinding.tvLabelSixteen.setVisibility(View.VISIBLE);
        } else {
            contentBinding.tvLabelSixteen.setVisibility(View.GONE);
        }
        contentBinding.lineChartThird.setData(chartData2.lineData);
        // moveViewToX scrolls the viewport so its left edge sits at x = pointCount; invalidate
        // then redraws with the new data.
        contentBinding.lineChartThird.moveViewToX(chartData2.pointCount);
        contentBinding.lineChartThird.invalidate();
    }

    static  void feedHeartRateSeries(V2GpsSportDetailActivity v2GpsSportDetailActivity, V2GpsSportDetailVM.ChartData2 chartData){

        v2GpsSportDetailActivity.bindHeartRateSeries(chartData);
  }

    /**
     * Passes drawLabels as false, so the pie's own legend is off and the five side rows act as its
     * key.
     */
    private void showHeartZones(LinkedHashMap<String, Float> zoneMap) {
        setupPieChart(contentBinding.pieChart, zoneMap, getString(R.string.heart_circle_text), false);
    }

    /**
     * Follows the same steps as bindAltitudeSeries on the secondary chart, with raw numbers in the
     * text. It then passes legendValues to the pie chart, whose insertion order sets slot and
     * color order.
     */
    private void bindHeartRateSeries(V2GpsSportDetailVM.ChartData2<GpsStepInfoPoint> chartData2) {
        if (chartData2.avgValue > 0) {
            contentBinding.tvLabelTwo.setText(getString(R.string.Comment_Average) + ":" + chartData2.avgValue);
            if (chartData2.maxValue > 0) {
                contentBinding.tvLabelThirteen.setText(getString(R.string.gps_sport_detail_max) + ":" + chartData2.maxValue);
            }
        }
        if (chartData2.isEmpty) {
            contentBinding.tvLabelNine.setVisibility(View.VISIBLE);
        } else {
            contentBinding.tvLabelNine.setVisibility(View.GONE);
        }
        contentBinding.lineChartSecondary.setData(chartData2.lineData);
        contentBinding.lineChartSecondary.moveViewToX(chartData2.pointCount);
        contentBinding.lineChartSecondary.invalidate();
        showHeartZones(chartData2.legendValues);
    }

    static  void feedPaceSeries(V2GpsSportDetailActivity v2GpsSportDetailActivity, V2GpsSportDetailVM.ChartData2 chartData2) {
        v2GpsSportDetailActivity.bindPaceSeries(chartData2);
    }

    /**
     * For the main chart. Besides the average label it writes the bare average into tvValueMain,
     * e.g. an avgValue of 6 yields "6".
     */
    private void bindPaceSeries(V2GpsSportDetailVM.ChartData2<GpsStepInfoPoint> chartData2) {
        if (chartData2.avgValue > 0) {
            contentBinding.tvLabelOne.setText(getString(R.string.Comment_Average) + ":" + chartData2.avgValue);
            contentBinding.tvValueMain.setText(""+ chartData2.avgValue );
            if (chartData2.maxValue > 0) {
                contentBinding.tvLabelTwelve.setText(getString(R.string.gps_sport_detail_max) + ":" + chartData2.maxValue);
            }
        }
        if (chartData2.isEmpty) {
            contentBinding.tvLabelFive.setVisibility(View.VISIBLE);
        } else {
            contentBinding.tvLabelFive.setVisibility(View.GONE);
        }
        contentBinding.lineChartMain.setData(chartData2.lineData);
        contentBinding.lineChartMain.moveViewToX(chartData2.pointCount);
        contentBinding.lineChartMain.invalidate();
    }

    static  void feedSpeedSeries(V2GpsSportDetailActivity  v2GpsSportDetailActivity, V2GpsSportDetailVM.ChartData2 chartData2) {
        v2GpsSportDetailActivity.bindSpeedSeries(chartData2);

            }

    /**
     * For the fourth chart; the average also goes into tvValueThird.
     */
    private void bindSpeedSeries(V2GpsSportDetailVM.ChartData2<GpsStepInfoPoint> chartData2) {
        if (chartData2.avgValue > 0) {
            contentBinding.tvLabelFour.setText(getString(R.string.Comment_Average) + ":" + chartData2.avgValue);
            contentBinding.tvValueThird.setText(""+ chartData2.avgValue);
            if (chartData2.maxValue > 0) {
                contentBinding.tvLabelFifteen.setText(getString(R.string.gps_sport_detail_max) + ":" + chartData2.maxValue);
            }
        }
        if (chartData2.isEmpty) {
            contentBinding.tvLabelTwentyFour.setVisibility(View.VISIBLE);
        } else {
            contentBinding.tvLabelTwentyFour.setVisibility(View.GONE);
        }
        contentBinding.lineChartFourth.setData(chartData2.lineData);
        contentBinding.lineChartFourth.moveViewToX(chartData2.pointCount);
        contentBinding.lineChartFourth.invalidate();
    }

    /**
     * Percent mode makes the library draw each slice as its share of the total, e.g. entries 30,
     * 60 and 10 become 30%, 60% and 10%. The hole and the transparent circle both take 60 percent
     * of the radius.
     */
    public void setupPieChart(PieChart chart, Map<String, Float> map, String text, boolean drawLabels) {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setCenterText(text);
        chart.setCenterTextColor(getResources().getColor(R.color.gps_line_color));
        chart.setDrawSliceText(false);
        chart.setHoleColor(getResources().getColor(R.color.transparence));
        chart.setHoleRadius(60f);
        chart.setTransparentCircleRadius(60f);
        chart.setCenterTextSize(15f);
        chart.setRotationAngle(120);
        Legend l = chart.getLegend();
         // Only a true drawLabels turns on a right-aligned legend outside the pie; the one caller
         // here passes false.
         if(drawLabels   ){
            l.setEnabled(true);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        }else{
            l.setEnabled(false);
        }

        fillPieChart(chart, map);
    }

    /**
     * Builds one pie entry per map entry in iteration order. At the same time it writes that
     * entry's key and time text into the matching side row.
     */
    private void fillPieChart(PieChart chart, Map<String, Float> map) {
        ArrayList<PieEntry> values = new ArrayList<PieEntry>();  //需要自己定义个 PieEntry 的 objects list
        int index =0;
        // index grows with every entry and addresses the five-slot arrays and SEGMENT_COLORS, so
        // the map is expected to hold at most five entries.
        for (Map.Entry<String,Float>e:map.entrySet()) {
            values.add(new PieEntry(Float.valueOf(e.getValue().toString()), e.getKey().toString()));
            valueViews[index].setText(e.getKey().toString());
            iconViews[index].setColorFilter(SEGMENT_COLORS[index]);
            float value= e.getValue();
            // The value is truncated to int and then passed to formatHms, e.g. 125.9 becomes 125.
            percentViews[index].setText(StringFormatter.formatHms((int)value));
            index ++;
        }
        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setSelectionShift(5f);
        // Colors follow entry order, so slice i gets SEGMENT_COLORS[i], the same color as
        // iconViews[i].
        dataSet.setColors(SEGMENT_COLORS);
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueLineColor(Color.BLUE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        // Value text is transparent, so the percent labels formatted above do not show on the
        // slices; the side rows carry the numbers instead.
        data.setValueTextColor(Color.TRANSPARENT);
         chart.setData(data);
        // Clearing highlights before invalidate means the redraw shows no selected slice.
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * Reads viewModel.mixSport directly, so it depends on readIntentExtras having run first. It
     * fills distance, pace, duration and calories once, with no observer.
     */
    private void refreshSummary() {
        DevMixSport   mixSport = viewModel.mixSport;
        // Distance is divided by 1000 through formatRatio and followed by the unit string from
        // getSportDistanceUnit.
        contentBinding.tvValueSecond.setText(  new SpannableTextBuilder.Builder()
                .setPrefix( UnitConverter.formatRatio(mixSport.getDistance(),1000) )
                .setText(UnitConverter.getSportDistanceUnit())
                .setTextSize(0.1f)
                .build());
        Logger.d("gpslog","=V2GpsSportDetailActivity.java=refresh==" +mixSport.toString());
        // Speed is multiplied by 3.6, the factor from metres per second to kilometres per hour,
        // before formatPace; e.g. 2.5 becomes 9.0.
        contentBinding.tvValueSixth.setText(UnitConverter.formatPace(   (float) (mixSport.getSpeed()*3.6)));
        contentBinding.tvValueSeventh.setText(StringFormatter.formatDuration(mixSport.getTotalTime() ));
        // Below 1000 the raw calorie number is shown with the small-calorie unit. At 1000 or more,
        // e.g. 1500, formatRatio divides by 1000 and the big-calorie unit follows.
        if (mixSport.getCalories()<1000){
            contentBinding.tvValueFourth.setText(  new SpannableTextBuilder.Builder()
                    .setPrefix( ""+mixSport.getCalories()  )
                    .setText(getResources().getString(R.string.Comment_CalorieSmall))
                    .setTextSize(0.3f)
                    .build());
        }else{
            contentBinding.tvValueFourth.setText(  new SpannableTextBuilder.Builder()
                    .setPrefix( UnitConverter.formatRatio(mixSport.getCalories(),1000) )
                    .setText(getResources().getString(R.string.Comment_CalorieBig))
                    .setTextSize(0.3f)
                    .build());
        }

    }


}
