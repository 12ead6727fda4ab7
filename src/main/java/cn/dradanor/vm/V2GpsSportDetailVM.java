/*
 * Turns one recorded mixed-mode sport session into map points and four line charts (heart rate,
 * stride, cadence, pace) that observers read through LiveData. loadSportData stores the session in
 * mixSport and then runs each loader. A loader queries its rows for the session's time window,
 * reuses or creates a ChartData2, sizes its x axis with setTimeAxis and fills it through a build
 * method. Each build method turns rows into entries whose x is seconds since the session start and
 * tracks sum, max and min. It adds a (0, 0) entry when there are no rows and hands the entries to
 * applyLineData for styling. GPS points reach observers by setValue and charts by postValue.
 */
package cn.dradanor.vm;

import util.log.Logger;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import app.common.util.PreferenceStore;
import app.common.util.UnitConverter;
import app.dao.BeanStoreRegistry;
import app.location.GeoBounds;
import app.sport.DataManagerRegistry;

import cn.ralravik.data.sql.entity.BaseData;
import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.GpsStepInfoPoint;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.home.HeartEntry;
import cn.dradanor.entity.GpsStepInfoPointEntry;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.greendao.GpsPointDataBean;
import com.mirodex.qdfitpro.bean.greendao.gen.GpsPointDataBeanDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class V2GpsSportDetailVM extends AndroidViewModel {


    public MutableLiveData<ChartData2> heartRateLiveData;
    /**
     * Despite its name, this carries the cadence chart that loadStepCharts builds.
     */
    public MutableLiveData<ChartData2> stepLiveData;
    public MutableLiveData<ChartData2> strideLiveData;
    public MutableLiveData<ChartData2> paceLiveData;
    public MutableLiveData<ChartData2> lapLiveData;

    /**
     * Session whose start and end times bound every query; loadSportData sets it, and each load
     * method reads it without a null check, so it must be set before any of them runs.
     */
    public DevMixSport mixSport;
    public MutableLiveData<List<GeoBounds>> gpsPointLiveData;


    /**
     * Copied into each chart's labelInterval by the load methods.
     */
    int labelInterval = 5;

    public V2GpsSportDetailVM(@NonNull Application application) {
        super(application);
        heartRateLiveData = new MutableLiveData<>();
        stepLiveData = new MutableLiveData<>();
        strideLiveData = new MutableLiveData<>();
        paceLiveData = new MutableLiveData<>();
        lapLiveData = new MutableLiveData<>();
        gpsPointLiveData = new MutableLiveData<>();
    }

    /**
     * Maps each stored GPS row to its GeoBounds in the same order; an empty list yields an empty
     * result.
     */
    public static List<GeoBounds> extractGpsPoints(List<GpsPointDataBean> gpsPointDataBeans) {
        List<GeoBounds> geoBounds = new ArrayList<>();
        for (GpsPointDataBean data : gpsPointDataBeans) {
            geoBounds.add(data.getGpsPoint());
        }
        return geoBounds;
    }

    /**
     * Fills chartValue from heart samples: x is whole seconds since chartValue.startTime, y is the
     * sample value, and each sample also adds to a zone total for the legend. chartValue.startTime
     * must already be set, as loadHeartRateChart does. A null list returns at once and leaves
     * chartValue untouched.
     */
    private void buildHeartChart(List<HeartData> list, ChartData2<HeartData> chartValue) {
        if (list == null) {
            return;
        }
        ArrayList<Entry> entries = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

        float sum = 0;
        float max = 0;
        // Zero means no minimum yet, so a later sample replaces a zero minimum: samples 80, 0, 90
        // end with min 90.
        float min = 0;
        HeartZoneCounter heartZoneCounter = new HeartZoneCounter();

        for (HeartData heartData : list) {
            float measureValue = (float) heartData.getMeasureType();
            String time = format.format(new Date(heartData.getUploadTime()));
            // Both times are in milliseconds and each is divided by 1000 before subtracting, so a
            // sample 65 500 ms after a start on a whole second lands at x 65.
            entries.add(new HeartEntry(((heartData.getUploadTime() / 1000) - (chartValue.startTime / 1000)), measureValue, time, 1));

            sum += measureValue;
            if (measureValue > max) {
                max = measureValue;
            }
            if (min == 0 || measureValue < min) {
                min = measureValue;
            }

            countHeartZone((int) measureValue, heartZoneCounter);

        }

        // Insertion order fixes legend order: heart_level_1 shows zone5Count, the total for rates
        // of 173 and up, down to heart_level_5 with zone1Count.
        LinkedHashMap<String, Float> zoneInfo = new LinkedHashMap<>();
        zoneInfo.put(getApplication().getResources().getString(R.string.heart_level_1), heartZoneCounter.zone5Count);
        zoneInfo.put(getApplication().getResources().getString(R.string.heart_level_2), heartZoneCounter.zone4Count);
        zoneInfo.put(getApplication().getResources().getString(R.string.heart_level_3), heartZoneCounter.zone3Count);
        zoneInfo.put(getApplication().getResources().getString(R.string.heart_level_4), heartZoneCounter.zone2Count);
        zoneInfo.put(getApplication().getResources().getString(R.string.heart_level_5), heartZoneCounter.zone1Count);
        chartValue.legendValues = zoneInfo;

        // Guards division by zero; with no samples avg stays 0. Samples 120, 130, 135 give 385 /
        // 3, stored as 128.
        float avg = list.size() == 0 ? sum : sum / list.size();


        // One entry at (0, 0) makes applyLineData always get a data set; isEmpty tells observers
        // the chart has no real samples.
        if (entries.size() == 0) {
            entries.add(new HeartEntry(0, 0, "", 1));
            chartValue.isEmpty = true;
        } else {
            chartValue.isEmpty = false;
        }

        chartValue.fillDrawableRes = R.drawable.fade_red;
        chartValue.lineColorRes = R.color.heart_line_color;

        applyLineData(entries, chartValue);


        // Stays unchanged when every sample is 0 or the list is empty, so a reused ChartData2
        // keeps its earlier maxValue. A max of 135 becomes 136.
        if (max != 0)
            chartValue.maxValue = (long) (max) + 1;
        chartValue.minValue = (long) (min);

        chartValue.avgValue = (long) (avg);
        // Counts the (0, 0) entry too, so an empty list gives 1.
        chartValue.pointCount = entries.size();

        // Hides the label at 0 and prints other values in Java's float form, such as 72.0.
        IAxisValueFormatter customFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value == 0) {
                    return "";
                }
                return value + "";
            }

        };

        chartValue.valueFormatter = customFormatter;
    }

    /**
     * Wraps the entries in one filled, circle-less data set colored from chartData2.lineColorRes
     * and fillDrawableRes, with values hidden, and stores the result in chartData2.lineData. Both
     * resource ids must be set first. An empty list leaves lineData as it was; the build methods
     * never pass one, since they add a (0, 0) entry.
     */
    private void applyLineData(ArrayList<Entry> mYVals, ChartData2 chartData2) {


        ArrayList<ILineDataSet> mDataSets = new ArrayList<ILineDataSet>();

        if (mYVals.size() > 0) {
            LineDataSet dataSet = new LineDataSet(mYVals, "");
            dataSet.setColors(new int[]{BTNotificationApplication.getInstance().getResources().getColor(chartData2.lineColorRes)});
            dataSet.setHighLightColor(BTNotificationApplication.getInstance().getResources().getColor(R.color.red));
            dataSet.setDrawCircles(false);
            dataSet.setDrawFilled(true);
            dataSet.setFillDrawable(ContextCompat.getDrawable(BTNotificationApplication.getInstance(), chartData2.fillDrawableRes));
            mDataSets.add(dataSet);
        }
        Log.d("zhou", "datasets = " + mDataSets.size());

        LineData data = new LineData(mDataSets);

        data.setValueTextSize(10f);
        data.setDrawValues(false);


        if (mYVals.size() != 0) {
            chartData2.lineData = data;
        }
    }

    /**
     * Turns an axis value into seconds with UnitConverter.calcPaceSeconds; a result of 0 gives an
     * empty label, any other is formatted by UnitConverter.formatDuration.
     */
    public static String formatAxisLabel(float value) {
        int pace = UnitConverter.calcPaceSeconds((value));
        if (pace == 0) return "";
        return UnitConverter.formatDuration(pace);
    }

    /**
     * Same flow as buildHeartChart, with getPace as the y value and no zone counts. getTime is in
     * seconds, so it is scaled by 1000 for the HH:mm text but compared with startTime in seconds
     * for x: a point at 1234 with a startTime of 1 200 000 ms sits at x 34.
     */
    private void buildPaceChart(List<GpsStepInfoPoint> list, ChartData2<GpsStepInfoPoint> chartValue) {
        if (list == null) {
            return;
        }

        ArrayList<Entry> entries = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);


        float sum = 0;
        float max = 0;
        float min = 0;

        for (GpsStepInfoPoint gpsStepInfoPoint : list) {

            float measureValue = gpsStepInfoPoint.getPace();


            String time = format.format(new Date(gpsStepInfoPoint.getTime() * 1000L));
            entries.add(new GpsStepInfoPointEntry(gpsStepInfoPoint.getTime() - (chartValue.startTime / 1000), measureValue, time, 1));

            sum += measureValue;
            if (measureValue > max) {
                max = measureValue;
            }
            if (min == 0 || measureValue < min) {
                min = measureValue;
            }
            Log.d("zhou", "GpsStepInfoPoint value = " + measureValue);

        }
        float avg = list.size() == 0 ? sum : sum / list.size();

        if (entries.size() == 0) {
            entries.add(new GpsStepInfoPointEntry(0, 0, "", 1));
            chartValue.isEmpty = true;
        } else {
            chartValue.isEmpty = false;
        }
        chartValue.fillDrawableRes = R.drawable.fade_pace;
        chartValue.lineColorRes = R.color.pace_line_color;

        applyLineData(entries, chartValue);


        if (max != 0)
            chartValue.maxValue = (long) (max) + 1;
        chartValue.minValue = (long) (min);

        chartValue.avgValue = (long) (avg);
        chartValue.pointCount = entries.size();


        // Labels go through formatAxisLabel, so the axis shows durations instead of raw numbers.
        IAxisValueFormatter customFormatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.d("zhou", "value = " + value);
                return formatAxisLabel(value);
            }

        };


        chartValue.valueFormatter = customFormatter;

    }

    /**
     * Same flow as buildPaceChart, with the stride value multiplied by 100 as y, so 0.85 plots as
     * 85.
     */
    private void buildStrideChart(List<GpsStepInfoPoint> list, ChartData2<GpsStepInfoPoint> chartValue) {
        if (list == null) {
            return;
        }

        ArrayList<Entry> entries = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

        float sum = 0;
        float max = 0;
        float min = 0;


        for (GpsStepInfoPoint gpsStepInfoPoint : list) {
            float measureValue = gpsStepInfoPoint.getStride() * 100;

            String time = format.format(new Date(gpsStepInfoPoint.getTime() * 1000L));
            entries.add(new GpsStepInfoPointEntry(gpsStepInfoPoint.getTime() - (chartValue.startTime / 1000), measureValue, time, 1));

            sum += measureValue;
            if (measureValue > max) {
                max = measureValue;
            }
            if (min == 0 || measureValue < min) {
                min = measureValue;
            }
        }
        float avg = list.size() == 0 ? sum : sum / list.size();

        if (entries.size() == 0) {
            entries.add(new GpsStepInfoPointEntry(0, 0, "", 1));
            chartValue.isEmpty = true;
        } else {
            chartValue.isEmpty = false;
        }
        chartValue.fillDrawableRes = R.drawable.fade_stride;
        chartValue.lineColorRes = R.color.stride_line_color;

        applyLineData(entries, chartValue);


        if (max != 0)
            chartValue.maxValue = (long) (max) + 1;
        chartValue.minValue = (long) (min);

        chartValue.avgValue = (long) (avg);

        IAxisValueFormatter customFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value == 0) {
                    return "";
                }
                return value + "";
            }
        };
        chartValue.valueFormatter = customFormatter;

        chartValue.pointCount = entries.size();


    }


    /**
     * Adds 10 to one zone total per sample, by rate: 173 and up zone 5, 154 to 172 zone 4, 134 to
     * 153 zone 3, 115 to 133 zone 2, anything lower, including 0, zone 1. Earlier branches take
     * every higher rate, so each upper-bound check holds whenever it is reached.
     */
    private void countHeartZone(int heartRate, HeartZoneCounter heartZoneCounter) {
        if (heartRate >= 173) {
            heartZoneCounter.zone5Count += 10;
        } else if (heartRate >= 154 && heartRate <= 172) {
            heartZoneCounter.zone4Count += 10;
        } else if (heartRate >= 134 && heartRate <= 153) {
            heartZoneCounter.zone3Count += 10;
        } else if (heartRate >= 115 && heartRate <= 133) {
            heartZoneCounter.zone2Count += 10;
        } else {
            heartZoneCounter.zone1Count += 10;
        }
    }

    /**
     * Same flow as buildStrideChart, with cadence multiplied by 60 as y, so 2.5 plots as 150.
     */
    private void buildCadenceChart(List<GpsStepInfoPoint> list, ChartData2<GpsStepInfoPoint> chartValue) {
        if (list == null) {
            return;
        }

        ArrayList<Entry> entries = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);


        float sum = 0;
        float max = 0;
        float min = 0;

        for (GpsStepInfoPoint gpsStepInfoPoint : list) {

            float measureValue = gpsStepInfoPoint.getCadence() * 60;//spm
            String time = format.format(new Date(gpsStepInfoPoint.getTime() * 1000L));
            entries.add(new GpsStepInfoPointEntry(gpsStepInfoPoint.getTime() - (chartValue.startTime / 1000), measureValue, time, 1));

            sum += measureValue;
            if (measureValue > max) {
                max = measureValue;
            }
            if (min == 0 || measureValue < min) {
                min = measureValue;
            }

        }
        float avg = list.size() == 0 ? sum : sum / list.size();

        if (entries.size() == 0) {
            entries.add(new GpsStepInfoPointEntry(0, 0, "", 1));
            chartValue.isEmpty = true;
        } else {
            chartValue.isEmpty = false;
        }

        chartValue.fillDrawableRes = R.drawable.fade_cadence;
        chartValue.lineColorRes = R.color.cadence_line_color;

        applyLineData(entries, chartValue);


        if (max != 0)
            chartValue.maxValue = (long) (max) + 1;
        chartValue.minValue = (long) (min);

        chartValue.avgValue = (long) (avg);
        chartValue.pointCount = entries.size();


        IAxisValueFormatter customFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value == 0) {
                    return "";
                }
                return value + "";
            }
        };

        chartValue.valueFormatter = customFormatter;


    }


    /**
     * Queries stored GPS rows for the current user and the device address in PreferenceStore whose
     * CurTime falls between the session start and end in seconds, then publishes their points. It
     * uses setValue, so unlike the chart loaders it must run on the main thread.
     */
    public void loadGpsPoints() {

        List<GpsPointDataBean> gpsPointDataBeans = BeanStoreRegistry.getInstance().getGpsPointDataStore()
                .queryWhere(
                        GpsPointDataBeanDao.Properties.UserId.eq(PreferenceStore.getInstance().getUserId()),
                        GpsPointDataBeanDao.Properties.CurTime.between(mixSport.getStartTime() / 1000, mixSport.getEndTime() / 1000),
                        GpsPointDataBeanDao.Properties.DevId.eq(PreferenceStore.getInstance().getBlueAddress()));
        Logger.log("gpslog", "==loadMixSportGpsPoints=gpsPointDataBeans==" + gpsPointDataBeans.size());

        gpsPointLiveData.setValue(extractGpsPoints(gpsPointDataBeans));
    }

    /**
     * Runs one range query in seconds for the user and builds both the stride and cadence charts
     * from the same rows. The existing LiveData value is reused when there is one, so observers
     * receive the same object again with its fields overwritten.
     */
    public void loadStepCharts() {
        List<GpsStepInfoPoint> gpsStepInfoPoints = DataManagerRegistry.getInstance().getDevSportDao().queryByRange(
                "" + PreferenceStore.getInstance().getUserId(),
                "" + mixSport.getStartTime() / 1000,
                "" + mixSport.getEndTime() / 1000,
                "1"
        );

        Log.d("zhou", gpsStepInfoPoints.toString());

        ChartData2<GpsStepInfoPoint> strideChart = strideLiveData.getValue();
        if (strideChart == null) {
            strideChart = new ChartData2<>();
        }

        // Truncates to a whole second, so 12 345 ms becomes 12 000 ms, matching the second-based x
        // values.
        strideChart.startTime = (mixSport.getStartTime() / 1000) * 1000;
        strideChart.endTime = (mixSport.getEndTime() / 1000) * 1000;
        setTimeAxis(strideChart.startTime, strideChart.endTime, strideChart);


        buildStrideChart(gpsStepInfoPoints, strideChart);
        strideChart.visibleCount = 20;
        strideChart.pageSize = 20;
        strideChart.labelInterval = labelInterval;
        strideLiveData.postValue(strideChart);


        // Only this chart, of the two built from these rows, gets dataList set.
        ChartData2<GpsStepInfoPoint> cadenceChart = stepLiveData.getValue();
        if (cadenceChart == null) {
            cadenceChart = new ChartData2<>();
        }

        cadenceChart.startTime = (mixSport.getStartTime() / 1000) * 1000;
        cadenceChart.endTime = (mixSport.getEndTime() / 1000) * 1000;
        setTimeAxis(cadenceChart.startTime, cadenceChart.endTime, cadenceChart);
        cadenceChart.dataList = gpsStepInfoPoints;

        buildCadenceChart(gpsStepInfoPoints, cadenceChart);

        // Shows 10 points at a time while pageSize is 20; stride uses 20 and 20, pace 50 and 50.
        cadenceChart.visibleCount = 10;
        cadenceChart.pageSize = 20;
        cadenceChart.labelInterval = labelInterval;

        stepLiveData.postValue(cadenceChart);

    }

    /**
     * Same pattern as loadStepCharts, with a different fourth query argument and only the pace
     * chart built.
     */
    public void loadPaceChart() {
        List<GpsStepInfoPoint> gpsStepInfoPoints = DataManagerRegistry.getInstance().getDevSportDao().queryByRange(
                "" + PreferenceStore.getInstance().getUserId(),
                "" + mixSport.getStartTime() / 1000,
                "" + mixSport.getEndTime() / 1000,
                "2"
        );

        Log.d("zhou", gpsStepInfoPoints.toString());

        ChartData2<GpsStepInfoPoint> chartData2 = paceLiveData.getValue();
        if (chartData2 == null) {
            chartData2 = new ChartData2<>();
        }

        chartData2.startTime = (mixSport.getStartTime() / 1000) * 1000;
        chartData2.endTime = (mixSport.getEndTime() / 1000) * 1000;
        setTimeAxis(chartData2.startTime, chartData2.endTime, chartData2);
        buildPaceChart(gpsStepInfoPoints, chartData2);

        chartData2.visibleCount = 50;
        chartData2.pageSize = 50;
        chartData2.labelInterval = labelInterval;
        paceLiveData.postValue(chartData2);
    }

    /**
     * Sizes the x axis in seconds from the duration in whole minutes, truncated. Up to 6 minutes,
     * the label count is minutes plus 2: 300 s gives 7 labels and xMax (7 - 1) * 60 = 360. Longer
     * sessions add 1 minute and move to the next multiple strictly above it. That multiple is of 5
     * when its remainder is larger than 6's, otherwise of 6. So 1500 s gives 26, remainders 1 and
     * 2, so 30, 7 labels, xMax 1740. 1380 s gives 24, so 25, 6 labels, xMax 1440.
     */
    public void setTimeAxis(long startTime, long endTime, ChartData2 chartData) {
        startTime /= 1000;
        endTime /= 1000;

        int duration = (int) (endTime - startTime);
        int min = duration / 60;
        int compensate = 1;

        int mod6 = (min + compensate) % 6;
        int mod5 = (min + compensate) % 5;
        int timeLabalCnt = 0;
        if (duration <= (60 * 6)) {
            timeLabalCnt = min + 2;
            min = timeLabalCnt;
        } else if (mod5 > mod6) {
            min = ((min + compensate) / 5 + 1) * 5;
            timeLabalCnt = 6;
        } else {
            min = ((min + compensate) / 6 + 1) * 6;
            timeLabalCnt = 7;
        }
        chartData.xMin = 0;
        chartData.xMax = (min - 1) * 60;
        chartData.labelCount = timeLabalCnt;
    }

    /**
     * Queries heart samples by millisecond times, using the current time as the end when the
     * session has no end time yet, then fills and posts the heart chart.
     */
    public void loadHeartRateChart() {
        ArrayList<HeartData> data = new ArrayList<>();
        data.addAll(DataManagerRegistry.getInstance().getUploadHelper().queryHeartData(
                "" + PreferenceStore.getInstance().getUserId(),
                "" + mixSport.getStartTime(),
                mixSport.getEndTime() == 0 ? System.currentTimeMillis() + "" : mixSport.getEndTime() + "",
                "1",
                PreferenceStore.getInstance().getBlueAddress()
        ));

        ChartData2<HeartData> chartData2 = heartRateLiveData.getValue();
        if (chartData2 == null) {
            chartData2 = new ChartData2<>();
        }

        chartData2.startTime = (mixSport.getStartTime() / 1000) * 1000;
        chartData2.endTime = ((mixSport.getEndTime() == 0 ? System.currentTimeMillis() : mixSport.getEndTime()) / 1000) * 1000;
        setTimeAxis(chartData2.startTime, chartData2.endTime, chartData2);

        chartData2.dataList = data;
        buildHeartChart(data, chartData2);
        chartData2.visibleCount = 10;
        chartData2.pageSize = 20;
        chartData2.labelInterval = labelInterval;
        heartRateLiveData.postValue(chartData2);
    }

    /**
     * mixSport is assigned before anything else because every loader reads it. The loaders and
     * their queries run on the caller's thread, which must also suit the setValue in
     * loadGpsPoints.
     */
    public void loadSportData(DevMixSport devMixSport) {
        this.mixSport = devMixSport;
        loadGpsPoints();

        loadHeartRateChart();

        loadStepCharts();
        loadPaceChart();
    }


    /**
     * Everything one chart needs, filled partly by a load method (times, axis range, paging) and
     * partly by a build method (data, stats, styling).
     */
    public static class ChartData2<T extends BaseData> {

        public LineData lineData;

        public long avgValue;
        public long maxValue;
        public long minValue;
        /**
         * Session start and end in milliseconds, truncated to whole seconds by the load methods.
         */
        public long startTime;
        public long endTime;

        public int pageSize;

        public int visibleCount;

        public int labelInterval;
        /**
         * Axis range in seconds from startTime, set by setTimeAxis.
         */
        public int xMin;
        public int xMax;
        public int labelCount;
        public int pointCount;
        public List<T> dataList;
        public LinkedHashMap<String, Float> legendValues;
        public IAxisValueFormatter valueFormatter;
        public boolean isEmpty;

        /**
         * Resource ids that applyLineData resolves, so they must be set before it runs.
         */
        public int fillDrawableRes;
        public int lineColorRes;

    }

    /**
     * Per-zone totals, each raised by 10 per sample in countHeartZone; they are floats to fit the
     * legend map's Float values.
     */
    private static class HeartZoneCounter {
        public float zone5Count = 0;
        public float zone4Count = 0;
        public float zone3Count = 0;
        public float zone2Count = 0;
        public float zone1Count = 0;
    }
}
