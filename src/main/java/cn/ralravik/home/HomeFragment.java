/*
 * Shows today's steps, distance, calories, activity time, sleep and heart-rate summaries, and
 * passes data that arrives through onMessage on to a HomePresenter. onCreateView binds the views
 * and creates the presenter. The presenter reports back through the HomeView callbacks: showSport
 * or onSportError, showSleep or onSleepError, and showHeartList or onHeartEmpty. Each onResume
 * asks the presenter to reload everything. onMessage routes each message by its what code: it
 * saves records, appends sleep records to a text file, or downloads a file whose parsed result is
 * sent on. A shared Handler and a single RefreshTask debounce the sleep sync, and onDestroyView
 * cancels it.
 */
package cn.ralravik.home;

import app.health.presenter.HomePresenter;
import app.health.presenter.HomeView;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ce.com.cenewbluesdk.entity.k6.K6_GpsArgument;
import ce.com.cenewbluesdk.entity.k6.SleepRawData;

import cn.ralravik.baseActivity.BaseBlueFragment;
import cn.ralravik.data.sql.entity.DevSport;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.data.sql.entity.SleepData;
import cn.ralravik.util.L;
import cn.ralravik.view.MyMarkerView;
import cn.ralravik.view.SlideColumnChartView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.ui.home.HistoryDataActivity;

import ota.OtaService;

import app.function.ThrowingFunction;
import app.function.ValueConsumer;

import app.network.RetrofitClient;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import app.sport.mapping.SportUtil;

import app.common.util.UnitConverter;
import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;

public class HomeFragment extends BaseBlueFragment implements HomeView {

    private SlideColumnChartView sleepChartView;
    private RelativeLayout sleepNoDataLayout;
    private TextView noDataText;
    private TextView sleepAllTime1Text;
    private TextView sleepAllTime2Text;
    private TextView sleepDeepTimeText;
    private TextView sleepShallowTimeText;
    private TextView averageHeartRateText;
    private TextView maxHeartRateText;
    private TextView stepsText;
    private TextView completeText;
    private TextView distanceText;
    private TextView distanceUnitText;
    private TextView movementTimeUnitText;
    private TextView movementTime1Text;
    private TextView movementTime2Text;
    private TextView caloriesText;
    private TextView goalText;
    private LineChart heartLineChart;
    private LinearLayout sleepLayout;
    private LinearLayout currentHeartLayout;

    /**
     * Holds the walk-step count from the most recent showSport call.
     */
    private int stepCount;


    /**
     * Created in onCreateView, so onResume and onMessage depend on the view having been created
     * first.
     */
    private HomePresenter presenter;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * RefreshTask runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * A single shared instance, so removeCallbacks can find and drop any pending post of it.
     */
    private RefreshTask refreshTask = new RefreshTask();

    /**
     * Removing before posting keeps at most one sync pending, and each call pushes it back. For
     * example, calls at 0 s and 3 s make the sync run once, at 8 s.
     */
    private void scheduleRefresh() {
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask,5 * 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views before creating the presenter, so the HomeView callbacks triggered later by
     * loadAll find their fields set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(view);
        presenter = new HomePresenter(this);
        return view;
    }

    /**
     * The ids given this as click listener are the same ids onSingleClick switches on. The heart
     * chart is configured here once, before any data arrives.
     */
    private void initViews(View view) {
        noDataText = view.findViewById(R.id.tv_no_data_second);
        sleepAllTime1Text = view.findViewById(R.id.sleep_all_time_1_tv);
        sleepAllTime2Text = view.findViewById(R.id.sleep_all_time_2_tv);
        sleepDeepTimeText = view.findViewById(R.id.sleep_deep_time_tv);
        sleepShallowTimeText = view.findViewById(R.id.sleep_shallow_time_tv);
        averageHeartRateText = view.findViewById(R.id.average_heart_rate_tv);
        maxHeartRateText = view.findViewById(R.id.max_heart_rate_tv);
        stepsText = view.findViewById(R.id.steps_tv);
        completeText = view.findViewById(R.id.complete_tv);
        distanceText = view.findViewById(R.id.distance_tv);
        distanceUnitText = view.findViewById(R.id.distance_unit_tv);
        caloriesText = view.findViewById(R.id.calories_tv);
        goalText = view.findViewById(R.id.goal_tv);
        movementTime1Text = view.findViewById(R.id.movement_time_1);
        movementTime2Text = view.findViewById(R.id.movement_time_2);
        movementTimeUnitText = view.findViewById(R.id.movement_time_unit_1);
        sleepNoDataLayout = view.findViewById(R.id.rl_sleep_noData);
        sleepLayout = view.findViewById(R.id.sleep_ll);
        currentHeartLayout = view.findViewById(R.id.ll_current_heart);
        heartLineChart = view.findViewById(R.id.home_lineChart);

        view.findViewById(R.id.foot_iamge).setOnClickListener(this);
        view.findViewById(R.id.steps_rl).setOnClickListener(this);
        view.findViewById(R.id.complete_tv).setOnClickListener(this);
        view.findViewById(R.id.share_image).setOnClickListener(this);
        sleepLayout.setOnClickListener(this);
        currentHeartLayout.setOnClickListener(this);

        sleepChartView = view.findViewById(R.id.sleep_view);
        // A tapped sleep column opens the history screen with dataType 2, the same extra used when
        // the sleep layout is clicked.
        sleepChartView.setClickListener(new SlideColumnChartView.OnItemClickListener() {
            @Override
            public void onItemClick() {
                Intent intent = new Intent(getActivity(), HistoryDataActivity.class);
                intent.putExtra("dataType",2);
                startActivity(intent);
            }
        });
        // Posting queues the scroll on the view, so it runs after the view is attached and laid
        // out rather than during inflation.
        sleepChartView.post(new Runnable() {
            @Override
            public void run() {
                sleepChartView.scrollToIndex(0);
            }
        });
        sleepChartView.setDataType(4);
        setupHeartChart();
    }

    @Override
    public void onResume() {
        // Reloads on every return to the foreground, not only on first display.
        super.onResume();
        presenter.loadAll();
    }

    @Override
    public void onDestroyView() {
        // Drops any pending sleep sync before the view goes away, so RefreshTask cannot call the
        // presenter after the views are released.
        cancelRefresh();
        super.onDestroyView();
    }

    /**
     * Each branch is an independent if on message.what, so one message matches at most one branch.
     * Every branch reads its payload from the "data" key of the bundle.
     */
    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        if (message.what == 733204565){
            L.logErrorWithTag("rd95", "OnDataReceived: todayfragment sport");
            // The list is an unchecked raw ArrayList and goes to the presenter exactly as
            // delivered.
            ArrayList sportList = (ArrayList) message.getData().getSerializable("data");
            presenter.saveSportData(sportList);
        }
        if(message.what == 1143804682){
            ArrayList heartList = (ArrayList) message.getData().getSerializable("data");
            presenter.saveHeartData(heartList);
        }

        // Same payload as the previous branch, but it goes to saveHeartDataAndReload instead of
        // saveHeartData.
        if(message.what == 1609572367){
            ArrayList heartList = (ArrayList) message.getData().getSerializable("data");
            presenter.saveHeartDataAndReload(heartList);
        }

        if(message.what == -2093890376){
            ArrayList<SleepRawData> dataList = (ArrayList<SleepRawData>)message.getData().getSerializable("data");
            // The countdown restarts before the empty check, so even a null or empty list delays
            // the sleep sync by another five seconds.
            cancelRefresh();
            scheduleRefresh();
            if(dataList == null || dataList.size() == 0){
                return;
            }

            L.logErrorWithTag("YAN_SLEEP_DATA:","收到睡眠原始数据\n："+dataList.toString());

            // Each record is appended to the text file as its toString before the whole list is
            // handed to the presenter.
            for (SleepRawData raw : dataList) {
                saveSleepRawData(raw.toString());
            }

            presenter.saveSleepRawData(dataList);
        }

        if(message.what == 352702066){
            // subscribeOn moves the download and the map onto the RxJava io scheduler. With no
            // observeOn, both consumers also run on an io thread, not the main thread.
            RetrofitClient.getInstance().getRetrofit().create(OtaService.class)
                    .downloadMgaFile()
                    .map(new ThrowingFunction<ResponseBody, K6_GpsArgument>() {
                        @Override
                        public K6_GpsArgument apply(ResponseBody responseBody) throws IOException {
                            Log.e("qob","network download file, save to file");
                            // The declared length is only logged. The size check below uses the
                            // array actually read from the body.
                            int lenght = (int) responseBody.contentLength();
                            Log.e("qob","lenght : "+lenght);
                            // A body of 1000 bytes or fewer maps to null instead of a GPS
                            // argument.
                            byte[] data = responseBody.bytes();
                            if(data.length > 1000){
                                // RxJava 2 rejects a null result from map as an error, so only
                                // bodies longer than 1000 bytes reach the success consumer;
                                // shorter ones reach the throwable consumer.
                                K6_GpsArgument gpsArgument =  new K6_GpsArgument(data,0,System.currentTimeMillis());
                                return gpsArgument;
                            }
                            return null;
                        }
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new ValueConsumer<K6_GpsArgument>() {
                        @Override
                        public void accept(K6_GpsArgument k6GpsArgument) {
                            Log.e("qob", "获取Agps");
                            bluetooth.BtConnectionManager.sendGpsArgument(k6GpsArgument);
                        }
                    }, new ValueConsumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Download or parse failures are only logged; nothing is retried and
                            // no view is updated.
                            Log.e("qob", "获取Agps throwable " + throwable);
                        }
                    });
        }
    }

    /**
     * Appends one line per call to SleepRawData.txt in a k6_SleepData folder under external
     * storage. If the folder is missing and cannot be created, the record is dropped after
     * logging. It runs on whichever thread delivers onMessage.
     */
    private void saveSleepRawData(String sleepStr) {
        String path = Environment.getExternalStorageDirectory()+"/k6_SleepData/";
        File directory = new File(path);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                L.logErrorWithTag("FILE","directory.mkdirs() == false");
                return;
            }
        }
        String sleepName = "SleepRawData.txt";
        File file = new File(path, sleepName);
        // A failed createNewFile is only printed. The append-mode stream below still tries to open
        // the file, creating it if absent.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Append mode keeps earlier records. The CRLF written after each record separates
            // them, one per line.
            FileOutputStream foutputStream = new FileOutputStream(file,true);
            BufferedWriter bwriter = new BufferedWriter(new OutputStreamWriter(foutputStream));
            bwriter.write(sleepStr);
            bwriter.write("\r\n");
            bwriter.flush();
            bwriter.close();
            foutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showSleep(SleepData k6Sleep) {
        Log.e("qob", "showSleepChart");
        int[] allTimes = SportUtil.toMinutesAndSeconds(k6Sleep.getSleepTime());
        sleepAllTime1Text.setText(allTimes[0]+"");
        sleepAllTime2Text.setText(allTimes[1]+"");
        int[] deepTimes = SportUtil.toMinutesAndSeconds(k6Sleep.getDeepTime());
        sleepDeepTimeText.setText(deepTimes[0]+" "+ getString(R.string.Comment_Hour) +" "+deepTimes[1]+" "+getString(R.string.Comment_Min));
        // Shallow time is derived, not read: total minus deep. For example, a total of 480 and a
        // deep time of 150 pass 330 into the split.
        int[] shallowTimes = SportUtil.toMinutesAndSeconds(k6Sleep.getSleepTime()-k6Sleep.getDeepTime());
        sleepShallowTimeText.setText(shallowTimes[0]+" "+ getString(R.string.Comment_Hour) +" "+shallowTimes[1]+" "+getString(R.string.Comment_Min));
        sleepChartView.setVisibility(View.VISIBLE);
        sleepNoDataLayout.setVisibility(View.GONE);
        sleepChartView.setSleepDataType(k6Sleep);
    }

    @Override
    public void onSleepError() {
        Log.e("qob", "showSleepChartWithNull");
        sleepChartView.setVisibility(View.GONE);
        sleepNoDataLayout.setVisibility(View.VISIBLE);
        sleepAllTime1Text.setText("0");
        sleepAllTime2Text.setText("0");
        sleepDeepTimeText.setText("0 "+ getString(R.string.Comment_Hour) +" "+0+" "+getString(R.string.Comment_Min));
        sleepShallowTimeText.setText("0 "+ getString(R.string.Comment_Hour) +" "+0+" "+getString(R.string.Comment_Min));
    }

    @Override
    public void showHeartList(List<HeartData> list) {
        Log.e("qob", "showHeartChart " + list.size());
        noDataText.setVisibility(View.GONE);
        int heartAvg = 0;
        int heartMax = 0;
        for (HeartData heart : list) {
            if(heartMax < heart.getHeartRate()){
                heartMax = heart.getHeartRate();
            }
            heartAvg = heartAvg + heart.getHeartRate();
        }
        averageHeartRateText.setText((heartAvg / list.size())+" bpm");
        maxHeartRateText.setText(heartMax+" bpm");
        setHeartChartData(list);
    }

    @Override
    public void onHeartEmpty() {
        Log.e("qob", "showHeartChartWithNull");
        heartLineChart.clear();
        noDataText.setVisibility(View.GONE);
        averageHeartRateText.setText("-- bpm");
        maxHeartRateText.setText("-- bpm");
        setHeartChartData(new ArrayList<HeartData>());
    }

    @Override
    public void showSport(DevSport devSport) {
        NumberFormat format = NumberFormat.getNumberInstance();
        stepsText.setText(format.format(devSport.getWalkSteps()));
        stepCount = devSport.getWalkSteps();
        completeText.setText(getString(R.string.liu_complete)+" "+(devSport.getWalkSteps()*100)/PreferenceStore.getInstance().getGoalStep()+"%");
        distanceText.setText(StringFormatter.formatTwoDecimals(UnitConverter.convertDistance(devSport.getDistance())));
        // Unit type 0 selects the kilometer label; any other value selects the mile label. The
        // distance itself is converted by UnitConverter.
        if (PreferenceStore.getInstance().getUnitType() == 0) {
            distanceUnitText.setText(getString(R.string.Comment_Kilometer));
        } else {
            distanceUnitText.setText(getString(R.string.CE_unitMile));
        }
        caloriesText.setText(StringFormatter.formatQuotient(devSport.getCalories(), 1000));
        goalText.setText(PreferenceStore.getInstance().getGoalStep()+"");
        // Duration is shown by range. Zero shows "0". 1 to 60 seconds rounds up to "1". Under an
        // hour shows whole minutes, for example 1,250 s shows 20. Only the last branch makes the
        // hour field and its unit visible.
        if((int) devSport.getDurationSecs()==0){
            movementTime1Text.setVisibility(View.GONE);
            movementTimeUnitText.setVisibility(View.GONE);
            movementTime2Text.setText("0");
        } else if((int) devSport.getDurationSecs() <= 60){
            movementTime1Text.setVisibility(View.GONE);
            movementTimeUnitText.setVisibility(View.GONE);
            movementTime2Text.setText("1");
        } else if((int) devSport.getDurationSecs() < 60*60){
            movementTime1Text.setVisibility(View.GONE);
            movementTimeUnitText.setVisibility(View.GONE);
            int min = (int) devSport.getDurationSecs() / 60;
            movementTime2Text.setText(""+min);
        } else {
            movementTime1Text.setVisibility(View.VISIBLE);
            movementTimeUnitText.setVisibility(View.VISIBLE);
            // For example, 5,000 s gives 5000/60/60 = 1 hour and (5000/60) % 60 = 83 % 60 = 23
            // minutes.
            int hour = ((int) devSport.getDurationSecs() / 60 / 60);
            int min = ((int) devSport.getDurationSecs() / 60) % 60;
            movementTime1Text.setText(""+hour);
            movementTime2Text.setText(""+min);
        }
    }

    @Override
    public void onSportError() {
        distanceText.setText("0");
        completeText.setText(getString(R.string.liu_complete)+" "+0+"%");
        stepsText.setText("0");
        caloriesText.setText("0");
        goalText.setText(PreferenceStore.getInstance().getGoalStep()+"");
        movementTime1Text.setVisibility(View.GONE);
        movementTimeUnitText.setVisibility(View.GONE);
        movementTime2Text.setText("0");
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.foot_iamge:
            case R.id.steps_rl:
            case R.id.complete_tv:
                Intent intent = new Intent(getActivity(), HistoryDataActivity.class);
                intent.putExtra("dataType",0);
                startActivity(intent);
                break;
            case R.id.sleep_ll:
                Intent intent1 = new Intent(getActivity(), HistoryDataActivity.class);
                intent1.putExtra("dataType",2);
                startActivity(intent1);
                break;
            case R.id.ll_current_heart:
                Intent intent2 = new Intent(getActivity(), HistoryDataActivity.class);
                intent2.putExtra("dataType",6);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void setupHeartChart() {
        // Only gesture end and single tap have behaviour. Clearing the highlight when a gesture
        // ends hides the marker as soon as the touch is over.
        heartLineChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                heartLineChart.highlightValues(null);
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                Log.e("qob","onChartSingleTapped");
                Intent intent2 = new Intent(getActivity(), HistoryDataActivity.class);
                intent2.putExtra("dataType",6);
                startActivity(intent2);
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

        // 不显示网格
        heartLineChart.setDrawGridBackground(false);
        heartLineChart.setTouchEnabled(true);
        // 设置是否可以拖拽
        heartLineChart.setDragEnabled(true);
        // 设置最小缩放
        heartLineChart.setScaleMinima(1f, 0f);
        // 设置缩放
        heartLineChart.setScaleEnabled(false);
        heartLineChart.setScaleXEnabled(false);
        heartLineChart.setScaleYEnabled(false);
        // 若设置了该属性，将会自动缩放以确保所有的数据可以显示在图上
        heartLineChart.setAutoScaleMinMaxEnabled(false);
        // 设置支点
        heartLineChart.setPivotX(1f);
        heartLineChart.setPinchZoom(true);
        heartLineChart.setBackgroundColor(Color.parseColor("#01000000"));
        heartLineChart.setDrawGridBackground(false);
        Legend legend = heartLineChart.getLegend();
        legend.setEnabled(false);

        // 隐藏右边的刻度
        YAxis rightYaxis = heartLineChart.getAxisRight();
        rightYaxis.setEnabled(false);

        heartLineChart.setBorderColor(Color.parseColor("#00000000"));
        heartLineChart.setDrawBorders(false);

        heartLineChart.getViewPortHandler().setMaximumScaleX(4);


        Description description = heartLineChart.getDescription();
        description.setEnabled(false);
        // This is the same Legend object disabled above, so these later calls decide its final
        // state: enabled, with an empty form.
        Legend l = heartLineChart.getLegend();
        l.setForm(Legend.LegendForm.EMPTY);
        l.setEnabled(true);

        // The marker view is inflated from custom_home_marker_view and shown when a point is
        // highlighted.
        MyMarkerView mv = new MyMarkerView(getActivity(),R.layout.custom_home_marker_view);
        heartLineChart.setMarker(mv);

        XAxis xAxis = heartLineChart.getXAxis();
        xAxis.setTextColor(getResources().getColor(R.color.color_6D819C));
        // 设置X轴数值在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置X轴色
        xAxis.setAxisLineColor(0xCCE9E9E9);
        // 不显示X轴网格
        xAxis.setDrawGridLines(false);
        // 设置间隔个数
        xAxis.setGranularity(1.0f);
        // 标签数
        xAxis.setLabelCount(120);
        // X values are the slot indexes 0 to 143 built by setHeartChartData, and 12 * 12 is that
        // 144. At ten minutes per slot, index 36 is 360 minutes, so labels fall every six hours.
        // Values outside the range are clamped to the first and last labels, and every other index
        // stays blank.
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < 0 || value >= 12 * 12){
                    if (value < 0){
                        return "00:00";
                    }else{
                        return "23:59";
                    }
                }
                int index = (int) value;
                if (index == 0){
                    return "00:00";
                }
                if (index == 36){
                    return "06:00";
                }
                if (index == 72){
                    return "12:00";
                }
                if (index == 108){
                    return "18:00";
                }
                if (index == 143){
                    return "24:00";
                }
                return "";
            }
        });

        // 设置y轴
        YAxis leftAxis = heartLineChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.color_6D819C));
        leftAxis.setAxisLineColor(0xCCE9E9E9);
        leftAxis.setGridColor(0xCCE9E9E9);
        leftAxis.setDrawGridLines(true);

        // The y range is fixed at 10 to 220 instead of following the data, because auto-scaling is
        // switched off above.
        leftAxis.setAxisMinimum(10f);
        leftAxis.setAxisMaximum(220f);
        leftAxis.setSpaceBottom(0);
        leftAxis.setSpaceTop(40);

        leftAxis.setLabelCount(4);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncates each y label to a whole number, so 72.5 shows as "72".
                return "" + (int) value;
            }
        });
    }

    /**
     * Builds 144 ten-minute slots starting at the start of today, each 600,000 ms apart. A record
     * fills slot i only if its start time equals that slot's timestamp exactly. For example, slot
     * 3 needs the start of the day plus 1,800,000 ms, which is 00:30. Off-grid records are
     * ignored, the first matching record wins for a slot, and empty slots get a zero rate.
     */
    private void setHeartChartData(List<HeartData> mHeartDataArray) {

        List<Entry> yVals = new ArrayList<>();
        List<ILineDataSet> sets = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm",Locale.ENGLISH);
        // one slot every 10 minutes, 144 slots for the day
        for (int i = 0; i < 144; i++) {
            long timeLog = StringFormatter.todayStartMillis()+i*10*60*1000;
            boolean isHasData = false;
            // Scans the whole list for every slot, so the work is 144 times the list size.
            for (int m = 0; m < mHeartDataArray.size(); m++) {
                if (mHeartDataArray.get(m).getStartTime() == timeLog) {
                    String timeStr = format.format(new Date(mHeartDataArray.get(m).getStartTime()));
                    yVals.add(new HeartEntry((float) i,mHeartDataArray.get(m).getHeartRate(),timeStr,1));
                    isHasData = true;
                    break;
                }
            }
            if (!isHasData) {
                yVals.add(new HeartEntry((float) i,0.0f,"",1));
            }
        }

        // Each of the 144 passes adds exactly one entry, so this check always holds and the single
        // dataset is always created.
        if (yVals.size() > 0) {
            LineDataSet set1;
            // create a dataset and give it a type
            set1 = new LineDataSet(yVals, "");
            set1.setColors(new int[]{getResources().getColor(R.color.common_heart_red)});
            set1.setHighLightColor(getResources().getColor(R.color.color_cc999999));
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawCircles(false);
            sets.add(set1);
        }

        LineData data = new LineData(sets);
        data.setValueTextSize(10f);
        data.setDrawValues(false);
        heartLineChart.setData(data);
        // yVals always holds 144 entries, so this scrolls the view to the right end of the day.
        heartLineChart.moveViewToX(yVals.size());
        heartLineChart.invalidate();
    }

    /**
     * Posted by scheduleRefresh and run on the handler's thread once five seconds pass without
     * another sleep message.
     */
    class RefreshTask implements Runnable{

        @Override
        public void run() {
            presenter.syncSleepData();
        }
    }

    /**
     * Called before every reschedule and from onDestroyView. Removing a callback that is not
     * pending does nothing.
     */
    private void cancelRefresh() {
        handler.removeCallbacks(refreshTask);
    }
}
