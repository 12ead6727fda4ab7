/*
 * Shows one health measure (heart rate, blood pressure, body temperature or blood oxygen, chosen
 * by the integer "type" extra) for a selected day, and lets the user start a measurement on the
 * connected band. initData reads the type, styles the views through setupTypeViews and makes the
 * first refreshData call, which loads the day's statistics on a loader and draws them on the UI
 * thread into the chart, the summary values and the de-duplicated record list. onBusEvent either
 * reloads the page when stored data changes or buffers measurement results in the int fields. The
 * start button sends an enter command to the band, and a delayed task on saveHandler later saves
 * the buffered results and resets them to zero. onDestroy sends the matching exit command.
 */
package com.mirodex.qdfitpro.ui.home;

import app.adapter.DetailsAdapter;

import app.cyvefen.ByteConverter;
import app.cyvefen.DateUtils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ble.command.BleCommandManager;
import app.chart2.LineChartHelper;
import app.common.util.PreferenceStore;
import app.common.util.UnitConverter;
import app.dao.BeanStoreRegistry;
import app.dao.BloodPressManager;
import app.dao.ResultCallback;
import app.dao.HeartRateStatsLoader;
import app.dao.OxygenStatsLoader;
import app.dao.TemperatureStatsLoader;
import app.holder.IndexedValue;

import cn.ralravik.baseActivity.BaseActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.gyf.barlibrary.ImmersionBar;
import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.DetailsRvBean;
import com.mirodex.qdfitpro.bean.SportBloodPressBean;
import com.mirodex.qdfitpro.bean.SportHeartRateBean;
import com.mirodex.qdfitpro.bean.SportOxygenBean;
import com.mirodex.qdfitpro.bean.SportTemperatureBean;
import com.mirodex.qdfitpro.bean.greendao.BloodPressBean;
import com.mirodex.qdfitpro.bean.greendao.HeartRateBean;
import com.mirodex.qdfitpro.bean.greendao.OxygenBean;
import com.mirodex.qdfitpro.bean.greendao.TemperatureBean;
import com.mirodex.qdfitpro.utils.ble.BleConstants.KEY_HEALTH_COTRL;
import com.mirodex.qdfitpro.utils.ble.BleConstants.SYSTEM_CONTROL_COMMAND;
import com.mirodex.qdfitpro.utils.ble.BleConstants.SYSTEM_CONTROL_COMMAND_ID;
import com.mirodex.qdfitpro.widget.BpChartView;
import com.mirodex.qdfitpro.widget.DatePickerDialog;
import com.mirodex.qdfitpro.widget.RingView;
import com.mirodex.qdfitpro.widget.UnitTextView;

import debug.DebugLog;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 详情页面
 */
public class HeartRateDetailsActivity extends BaseActivity {
    @BindView(R.id.ll_root_view)
    RelativeLayout ll_root_view;
    @BindView(R.id.rl_draw)
    RelativeLayout rl_draw;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_calendar)
    TextView tv_calendar;
    @BindView(R.id.btn_start_test)
    Button btn_start_test;
    @BindView(R.id.bar_chart)
    LineChart mBarChart;
    @BindView(R.id.bp_chart_view)
    BpChartView mBpChartView;
    @BindView(R.id.size_pic)
    RingView ringView;
    @BindView(R.id.ll_current_layout)
    LinearLayout ll_current_layout;
    @BindView(R.id.ll_avg_layout)
    LinearLayout ll_avg_layout;
    @BindView(R.id.tv_current_rate)
    TextView tv_current_rate;
    @BindView(R.id.tv_current_rate_status)
    TextView tv_current_rate_status;
    @BindView(R.id.utv_avg)
    UnitTextView utv_avg;
    @BindView(R.id.utv_min)
    UnitTextView utv_min;
    @BindView(R.id.utv_max)
    UnitTextView utv_max;
    @BindView(R.id.tv_avg_title)
    TextView tv_avg_title;
    @BindView(R.id.tv_min_title)
    TextView tv_min_title;
    @BindView(R.id.tv_max_title)
    TextView tv_max_title;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.tv_data_details)
    TextView tv_data_details;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.rv_details)
    RecyclerView mRecyclerView;

    /**
     * True from the start tap until endDetectionOnScreen runs; while true the ring is shown in
     * place of the charts, and refreshData or a second tap ends it.
     */
    boolean detecting = false;
    /**
     * Posts to the main looper, so the delayed save runs on the UI thread with the views.
     * removeCallbacksAndMessages(null) on a cancel tap drops the pending save.
     */
    private final Handler saveHandler = new Handler(Looper.getMainLooper());
    /**
     * Draws into mBarChart. It is created in initData before the first refreshData, and every load
     * callback relies on that order.
     */
    private LineChartHelper chartHelper;
    /**
     * Held as yyyy-MM-dd text. refreshData splits it on "-" and needs exactly three parts, year,
     * month and day, in that order.
     */
    private String selectedDate = "";
    /**
     * Built in setupTypeViews with the type's colour. initData adds its click listener afterwards,
     * so setupTypeViews must run first.
     */
    DatePickerDialog dateDialog;
    /**
     * switchDate only steps by one day when this is 1, and the shown code never changes it.
     */
    private int dateMode = 1;//默认显示日数据
    private DetailsAdapter detailsAdapter;
    /**
     * The same list instance is given to detailsAdapter, so each load clears and refills it in
     * place and then calls notifyDataSetChanged; swapping in a new list would leave the adapter
     * showing the old rows.
     */
    private List<DetailsRvBean> detailsList = new ArrayList<>();

    /**
     * Set once from the intent. It picks the loader, styling and band command, and refreshData
     * drops any call made for a different type.
     */
    private int detailType = 0;//2-心率；3-血压；5-体温；7-血氧
    /**
     * Buffers for results that arrive through onBusEvent during a test. Zero means nothing is
     * buffered; the delayed save skips zero values and resets each one to zero after saving it.
     */
    private int heartRate = 0;
    /**
     * Blood pressure is saved only when both halves are non-zero, so with one-byte events a
     * reading needs both a value above 100 and one at or below 100.
     */
    private int systolic = 0;
    private int diastolic = 0;
    private int temperature = 0;
    private int oxygen = 0;

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true lets BaseActivity route EventBus events to onBusEvent.
        return true;
    }

    /**
     * Events reach here both from elsewhere in the app and from this page's own save task, which
     * posts 11045, 11044 and 11140 after storing a reading, so those saves come back as
     * refreshData calls.
     */
    @Override
    protected void onBusEvent(IndexedValue event) {
        //健康数据变化时刷新页面，测量结果到达时先暂存
        if (event != null) {
            // Indexes 11005 to 11007 skip every branch. Indexes with no branch also fall through,
            // and both go straight to super.onBusEvent.
            if (event.getIndex() != 11005 &&
                    event.getIndex() != 11006 &&
                    event.getIndex() != 11007) {
                // These four indexes reload the day view for one type each: 11008 for 2, 11044 for
                // 5, 11045 for 3 and 11140 for 7. refreshData ignores the call unless that type is
                // this page's.
                if (event.getIndex() == 11008) {
                    refreshData(1, 2);
                } else if (event.getIndex() == 11044) {
                    refreshData(1, 5);
                } else if (event.getIndex() == 11045) {
                    refreshData(1, 3);
                } else if (event.getIndex() == 11140) {
                    refreshData(1, 7);
                } else if (event.getIndex() == 11014) {
                    // The payload must be a byte array. Its integer value replaces any earlier
                    // buffered heart rate, so only the last one before the save is kept.
                    heartRate = ByteConverter.arrayToInt((byte[]) event.getValue());
                } else if (event.getIndex() == 11015) {
                    // Payloads of other lengths leave both pressure buffers unchanged.
                    byte[] bpData = (byte[]) event.getValue();
                    if (bpData.length == 1) {
                        //单字节时按数值大小区分高压和低压
                        int bloodPress = ByteConverter.arrayToInt(bpData);
                        // For example, a payload of 120 sets systolic and 80 sets diastolic. A
                        // value of exactly 100 counts as diastolic.
                        if (bloodPress > 100) {
                            systolic = bloodPress;
                        } else {
                            diastolic = bloodPress;
                        }
                    } else if (bpData.length == 2) {
                        systolic = ByteConverter.byteToInt(bpData[0]);
                        diastolic = ByteConverter.byteToInt(bpData[1]);
                    }
                } else if (event.getIndex() == 11016) {
                    byte[] rawTempData = (byte[]) event.getValue();
                    // The two bytes are passed second byte first, so the payload needs at least
                    // two bytes. The combined value is kept unscaled here, and the save divides it
                    // by ten.
                    int bodyTemperature = ByteConverter.combineBytes(
                            rawTempData[1], rawTempData[0]
                    );
                    temperature = bodyTemperature;
                } else if (event.getIndex() == 11017) {
                    oxygen = ByteConverter.arrayToInt((byte[]) event.getValue());
                }
            }
        }
        // The base handler runs after the local handling for every event, including the ones
        // filtered out above.
        super.onBusEvent(event);
    }

    public void initImmersionBar() {
        // Sets the status bar over the root layout so the coloured header from setupTypeViews
        // continues behind it.
        ImmersionBar.with(this).titleBar(ll_root_view).init();
    }

    /**
     * 切换日期
     */
    @SuppressLint("SetTextI18n")
    private void switchDate(int type, boolean isPre) {
        // Moves selectedDate by one day and reloads. The forward step is refused on today's date
        // with a toast, so the page never shows a future day.
        boolean needRefresh = false;
        switch (type) {
            case 1:
                if (isPre) {
                    selectedDate = DateUtils.getPreviousDay(selectedDate);
                    tv_calendar.setText(selectedDate);
                    needRefresh = true;
                } else {
                    // For example, on today's date the check fails, the date and label stay as
                    // they are, and no reload happens.
                    boolean isNextValid = DateUtils.isNotToday(selectedDate);
                    if (isNextValid) {
                        selectedDate = DateUtils.getNextDay(selectedDate);
                        tv_calendar.setText(selectedDate);
                        needRefresh = true;
                    } else {
                        Toast.makeText(context,context.getText(R.string.sport_details_tip_no_next),Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Any other mode skips the date change and only reloads the current date.
            default:
                needRefresh = true;
                break;
        }
        // A reload also ends any on-screen detection, because refreshData calls
        // endDetectionOnScreen when detecting is set.
        if (needRefresh) {
            refreshData(dateMode, detailType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_details_rate);
        // The bound view fields are null until this call, so setContentView must come first and
        // initData after it.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    /**
     * 根据类型更新各个view的颜色和文字
     */
    private void setupTypeViews() {
        // The ring stays hidden until a test starts and is hidden again by endDetectionOnScreen.
        ringView.setVisibility(View.GONE);
        // Created here instead of in initData so each branch below can give it the type's
        // background colour.
        dateDialog = new DatePickerDialog(context, R.style.BottomPopDialog);
        // Only the heart rate layout shows the current and average blocks. The other types hide
        // both and reuse the min and max titles for their own pair of values.
        if (detailType == 2) {
            ll_root_view.setBackgroundColor(context.getResources().getColor(R.color.rate_bg_color));
            rl_draw.setBackgroundColor(context.getResources().getColor(R.color.rate_bg_color));
            dateDialog.setBackgroundColorRes(R.color.rate_bg_color);
            btn_start_test.setBackgroundColor(context.getResources().getColor(R.color.rate_bg_color));
            ll_avg_layout.setVisibility(View.VISIBLE);
            ll_current_layout.setVisibility(View.VISIBLE);
            tv_avg_title.setText(context.getString(R.string.map_ver_rate));
            tv_min_title.setText(context.getString(R.string.map_min_rate));
            tv_max_title.setText(context.getString(R.string.map_max_rate));
            tv_bar_title.setText(context.getString(R.string.title_rate));
            tv_data_details.setText(context.getString(R.string.rate_data_details_title));
            utv_avg.setUnitText1(context.getString(R.string.sport_details_unit_heart));
            utv_min.setUnitText1(context.getString(R.string.sport_details_unit_heart));
            utv_max.setUnitText1(context.getString(R.string.sport_details_unit_heart));
            //显示趋势图
            mBarChart.setVisibility(View.VISIBLE);
            mBpChartView.setVisibility(View.GONE);
        } else if (detailType == 3) {
            ll_root_view.setBackgroundColor(context.getResources().getColor(R.color.bp_bg_color));
            rl_draw.setBackgroundColor(context.getResources().getColor(R.color.bp_bg_color));
            dateDialog.setBackgroundColorRes(R.color.bp_bg_color);
            btn_start_test.setBackgroundColor(context.getResources().getColor(R.color.bp_bg_color));
            ll_avg_layout.setVisibility(View.GONE);
            ll_current_layout.setVisibility(View.GONE);
            tv_min_title.setText(context.getString(R.string.bp_low_pressure));
            tv_max_title.setText(context.getString(R.string.bp_high_pressure));
            tv_bar_title.setText(context.getString(R.string.blood_pressure));
            tv_data_details.setText(context.getString(R.string.bp_result_details_title));

            // The average unit is set even though its layout is hidden for this type, so all three
            // value views keep the same unit.
            utv_avg.setUnitText1(context.getString(R.string.sport_unit_mmhg));
            utv_min.setUnitText1(context.getString(R.string.sport_unit_mmhg));
            utv_max.setUnitText1(context.getString(R.string.sport_unit_mmhg));
            mBarChart.setVisibility(View.GONE);
            mBpChartView.setVisibility(View.VISIBLE);
        } else if (detailType == 7) {
            ll_root_view.setBackgroundColor(context.getResources().getColor(R.color.oxygen_bg_color));
            rl_draw.setBackgroundColor(context.getResources().getColor(R.color.oxygen_bg_color));
            dateDialog.setBackgroundColorRes(R.color.oxygen_bg_color);
            btn_start_test.setBackgroundColor(context.getResources().getColor(R.color.oxygen_bg_color));
            ll_avg_layout.setVisibility(View.GONE);
            ll_current_layout.setVisibility(View.GONE);
            tv_min_title.setText(context.getString(R.string.minimum_oxygen));
            tv_max_title.setText(context.getString(R.string.maximum_oxygen));
            tv_bar_title.setText(context.getString(R.string.bracelet_interface_blood_oxygen));
            tv_data_details.setText(context.getString(R.string.oxygen_result_details_title));

            utv_avg.setUnitText1(context.getString(R.string.sport_unit_oxygen));
            utv_min.setUnitText1(context.getString(R.string.sport_unit_oxygen));
            utv_max.setUnitText1(context.getString(R.string.sport_unit_oxygen));

            mBarChart.setVisibility(View.VISIBLE);
            mBpChartView.setVisibility(View.GONE);
        } else if (detailType == 5) {
            ll_root_view.setBackgroundColor(context.getResources().getColor(R.color.temperature_bg_color));
            rl_draw.setBackgroundColor(context.getResources().getColor(R.color.temperature_bg_color));
            dateDialog.setBackgroundColorRes(R.color.temperature_bg_color);
            btn_start_test.setBackgroundColor(context.getResources().getColor(R.color.temperature_bg_color));
            ll_avg_layout.setVisibility(View.GONE);
            ll_current_layout.setVisibility(View.GONE);
            tv_min_title.setText(context.getString(R.string.minimum_temperature));
            tv_max_title.setText(context.getString(R.string.maximum_temperature));
            tv_bar_title.setText(context.getString(R.string.body_temperature));
            tv_data_details.setText(context.getString(R.string.temperature_title_record));

            // Taken from UnitConverter, not from a fixed string, so the unit follows the app's
            // temperature setting.
            utv_avg.setUnitText1(UnitConverter.getTemperatureUnit());
            utv_min.setUnitText1(UnitConverter.getTemperatureUnit());
            utv_max.setUnitText1(UnitConverter.getTemperatureUnit());

            mBarChart.setVisibility(View.VISIBLE);
            mBpChartView.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // getExtras() must be non-null here, so the launching intent has to carry the "type"
        // extra. A missing int reads as 0, and no type branch handles 0.
        detailType = this.getIntent().getExtras().getInt("type");
        DebugLog.log("qsltest","==details_type="+detailType);
        setupTypeViews();
        initImmersionBar();
        // The page always opens on today. The forward button compares against this value.
        selectedDate = DateUtils.getTodayString();
        tv_calendar.setText(selectedDate);

        // Any connection state other than 3 shows the disconnected label. The start tap checks
        // isConnected() again, so this label does not block a test.
        if (BTNotificationApplication.getInstance().getConnectState() != 3) {
            btn_start_test.setText(context.getString(R.string.device_dial_push_device_disconnect));
        } else {
            detecting = false;
            btn_start_test.setText(context.getString(R.string.btn_test_start));
        }

        // Picking a date reloads with the current dateMode and type. Like refreshData, it ends an
        // on-screen detection.
        dateDialog.setDateClickListener(new DatePickerDialog.DateClickListener() {
            @Override
            public void onDateClick(int year, int month, int day) {
                DebugLog.log("year=" + year + "=month=" + month + "=day=" + day);
                // Zero-padding keeps the yyyy-MM-dd shape, for example 2 March of year 2024
                // becomes "2024-03-02", which refreshData can split into three parts.
                selectedDate = String.format("%04d-%02d-%02d", year, month, day);
                tv_calendar.setText(selectedDate);

                refreshData(dateMode, detailType);
            }
        });
        //心率图表
        chartHelper = new LineChartHelper(context, mBarChart);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 添加分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.inset_device_rv_divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter holds a reference to detailsList, the list each load refills.
        detailsAdapter = new DetailsAdapter(detailsList, context, 2);
        mRecyclerView.setAdapter(detailsAdapter);
        // The first load runs only after the adapter and chartHelper exist, because the load
        // callbacks use both.
        refreshData(1, detailType);
    }

    /**
     * Ends a detection on screen: the ring stops, the chart for this page's measure type comes
     * back and the button reads start again.
     */
    private void endDetectionOnScreen() {
        // Only the screen state is reset here. A save task already posted on saveHandler stays
        // queued unless the caller removes it.
        detecting = false;
        ringView.finish();
        ringView.setVisibility(View.GONE);
        // Blood pressure uses mBpChartView and every other type uses the line chart, the same
        // choice setupTypeViews makes.
        if (detailType == 3) {
            mBarChart.setVisibility(View.GONE);
            mBpChartView.setVisibility(View.VISIBLE);
        } else {
            mBarChart.setVisibility(View.VISIBLE);
            mBpChartView.setVisibility(View.GONE);
        }
        btn_start_test.setText(context.getString(R.string.btn_test_start));
    }

    /**
     * 根据日期重新显示数据
     */
    private void refreshData(int dateType, int detailType) {
        // Events for other measure types reach this method, and this check keeps a page of one
        // type from drawing another type's data. For example, on a temperature page (type 5) an
        // 11008 event calls refreshData(1, 2) and returns here.
        if (detailType != this.detailType) {
            return;
        }
        // A reload while the ring is showing restores the chart so the new data is visible.
        if (detecting) {
            endDetectionOnScreen();
        }
        // An empty or differently shaped selectedDate gives fewer than three parts, and the
        // indexing below then throws.
        String[] dateSplit = selectedDate.split("-");
        DebugLog.log("qslheart", "===" + dateSplit[0] + "==" + dateSplit[1] + "==" + dateSplit[2]);
        if (dateType == 1) {
            //更新图表
            if (detailType == 2) {
                // The loader calls back with the day's summary. The UI work is posted to the main
                // thread through activity.runOnUiThread because the views may only change there.
                HeartRateStatsLoader.getInstance().loadDayHeartRate(dateSplit[0], dateSplit[1], dateSplit[2], new ResultCallback<SportHeartRateBean>() {
                    @Override
                    public void onSuccess(final SportHeartRateBean data) {
                        DebugLog.log("qslheart", "=getAvgHeartRate==" + data.getAvgHeartRate());
                        DebugLog.log("qslheart", "=getHightHeartRate==" + data.getHightHeartRate());
                        DebugLog.log("qslheart", "=getLateHeartRate==" + data.getLateHeartRate());
                        DebugLog.log("qslheart", "=getSlowHeartRate==" + data.getSlowHeartRate());
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The view fields can be null if the result arrives after the
                                    // views were unbound, so the update is skipped in that case.
                                    if (tv_current_rate != null) {
                                        tv_current_rate.setText("" + data.getLateHeartRate());
                                        utv_avg.setValueText1("" + data.getAvgHeartRate());
                                        utv_max.setValueText1("" + data.getHightHeartRate());
                                        utv_min.setValueText1("" + data.getSlowHeartRate());
                                        if (mBarChart != null) {
                                            mBarChart.setVisibility(View.VISIBLE);
                                        }
                                        if (mBpChartView != null) {
                                            mBpChartView.setVisibility(View.GONE);
                                        }
                                        chartHelper.setDescriptionEnabled(false);
                                        // Fixes the heart rate axis range before the data is
                                        // drawn, so days with narrow readings keep the same scale.
                                        chartHelper.setYAxisRange(180, 50, 10);
                                        chartHelper.showLineData(data.getxAxisValues(), data.getyAxisValues(), "", Color.parseColor("#32A7FF"));
                                        // The list is cleared even when the new day has no
                                        // records, so the no-data label never sits over stale
                                        // rows.
                                        detailsList.clear();
                                        if (data.getRvList() != null && data.getRvList().size() > 0) {
                                            for (DetailsRvBean detailsRvBean : data.getRvList()) {
                                                // Keeps a record only if its time differs from the
                                                // last kept one, so only back-to-back duplicates are
                                                // dropped. For example, times 08:00, 08:00, 09:00,
                                                // 08:00 give 08:00, 09:00, 08:00.
                                                if (detailsList.size() > 0) {
                                                    if (!detailsRvBean.getTime().equals(detailsList.get(detailsList.size() - 1).getTime())) {
                                                        detailsList.add(detailsRvBean);
                                                    }
                                                } else {
                                                    detailsList.add(detailsRvBean);
                                                }
                                            }
                                            // Notified only in the filled branch. In the empty
                                            // branch the cleared list is hidden behind tv_no_data.
                                            detailsAdapter.notifyDataSetChanged();
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                            tv_no_data.setVisibility(View.GONE);
                                        } else {
                                            mRecyclerView.setVisibility(View.GONE);
                                            tv_no_data.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            } else if (detailType == 3) {
                // Empties the blood pressure chart before the load starts, so the previous day's
                // bars do not stay while the new day loads.
                mBpChartView.setData(new ArrayList<>(), 0);
                BloodPressManager.getInstance().loadDayBloodPress(dateSplit[0], dateSplit[1], dateSplit[2], new ResultCallback<SportBloodPressBean>() {
                    @Override
                    public void onSuccess(final SportBloodPressBean data) {
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The min view shows the latest diastolic and the max view the
                                    // latest systolic value, matching the titles from
                                    // setupTypeViews.
                                    utv_min.setValueText1("" + data.getLatestDiastolic());
                                    utv_max.setValueText1("" + data.getLatestSystolic());

                                    if (mBarChart != null) {
                                        mBarChart.setVisibility(View.GONE);
                                    }
                                    if (mBpChartView != null) {
                                        mBpChartView.setVisibility(View.VISIBLE);
                                    }

                                    // This draws into mBarChart, which is hidden for blood
                                    // pressure. The visible chart is filled by
                                    // mBpChartView.setData below.
                                    if (data.getxAxisValues() != null) {
                                        chartHelper.setDescriptionEnabled(false);
                                        chartHelper.showLineData(data.getxAxisValues(), data.getyAxisValues(), "",Color.parseColor("#32A7FF"));
                                    }
                                    detailsList.clear();
                                    if (data.getRvList() != null && data.getRvList().size() > 0) {
                                        List<DetailsRvBean> bloodPressDetails = new ArrayList<>();
                                        for (DetailsRvBean detailsRvBean : data.getRvList()) {
                                            if (detailsList.size() > 0) {
                                                if (!detailsRvBean.getTime().equals(detailsList.get(detailsList.size() - 1).getTime())) {
                                                    detailsList.add(detailsRvBean);
                                                }
                                            } else {
                                                detailsList.add(detailsRvBean);
                                            }
                                        }
                                        // Gets the day's per-reading list and keeps the index the
                                        // chart already holds in pendingIndex. It runs only when
                                        // the day has list records, so an empty day keeps the
                                        // empty data set before the load.
                                        mBpChartView.setData(data.getDayInfosList(), mBpChartView.pendingIndex);
                                        detailsAdapter.notifyDataSetChanged();
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        tv_no_data.setVisibility(View.GONE);
                                    } else {
                                        mRecyclerView.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                });

            } else if (detailType == 7) {
                OxygenStatsLoader.getInstance().loadDayOxygen(dateSplit[0], dateSplit[1], dateSplit[2], new ResultCallback<SportOxygenBean>() {
                    @Override
                    public void onSuccess(final SportOxygenBean data) {
                        // utv_max is checked before posting instead of inside the task, so views
                        // unbound in the short gap are not checked again.
                        if (activity != null && utv_max != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    utv_max.setValueText1("" + data.getHightOxygen());
                                    utv_min.setValueText1("" + data.getSlowOxygen());

                                    if (mBarChart != null) {
                                        mBarChart.setVisibility(View.VISIBLE);
                                    }
                                    if (mBpChartView != null) {
                                        mBpChartView.setVisibility(View.GONE);
                                    }

                                    // A null x-axis list leaves the chart as it was drawn for the
                                    // previous date.
                                    if (data.getxAxisValues() != null) {
                                        chartHelper.setDescriptionEnabled(false);
                                        chartHelper.showLineData(data.getxAxisValues(), data.getyAxisValues(), "", Color.parseColor("#32A7FF"));
                                    }
                                    detailsList.clear();
                                    if (data.getRvList() != null && data.getRvList().size() > 0) {
                                        for (DetailsRvBean detailsRvBean : data.getRvList()) {
                                            if (detailsList.size() > 0) {
                                                if (!detailsRvBean.getTime().equals(detailsList.get(detailsList.size() - 1).getTime())) {
                                                    detailsList.add(detailsRvBean);
                                                }
                                            } else {
                                                detailsList.add(detailsRvBean);
                                            }
                                        }
                                        detailsAdapter.notifyDataSetChanged();
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        tv_no_data.setVisibility(View.GONE);
                                    } else {
                                        mRecyclerView.setVisibility(View.GONE);
                                        tv_no_data.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                });
            } else if (detailType == 5) {
                // Unlike the other types, the whole update runs inside a try block, so an
                // exception ends the update at that point without reaching the caller.
                TemperatureStatsLoader.getInstance().loadDayTemperatures(dateSplit[0], dateSplit[1], dateSplit[2], new ResultCallback<SportTemperatureBean>() {
                    @Override
                    public void onSuccess(final SportTemperatureBean data) {
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Rounds to one decimal with HALF_UP. For example, 36.76
                                        // shows as 36.8, and a null value shows "0".
                                        BigDecimal bigDecimal = BigDecimal.ZERO;
                                        if (data.getHighestTemperature() != null) {
                                            bigDecimal = new BigDecimal(data.getHighestTemperature().doubleValue());
                                            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                                        }
                                        utv_max.setValueText1(data.getHighestTemperature() == null ? "0" : "" + bigDecimal);
                                        BigDecimal bigDecimalL = BigDecimal.ZERO;
                                        if (data.getLowTemperature() != null) {
                                            bigDecimalL = new BigDecimal(data.getLowTemperature().doubleValue());
                                            bigDecimalL = bigDecimalL.setScale(1, BigDecimal.ROUND_HALF_UP);
                                        }
                                        utv_min.setValueText1(data.getLowTemperature() == null ? "0" : "" + bigDecimalL);

                                        if (mBarChart != null) {
                                            mBarChart.setVisibility(View.VISIBLE);
                                        }
                                        if (mBpChartView != null) {
                                            mBpChartView.setVisibility(View.GONE);
                                        }

                                        if (data.getxAxisValues() != null) {
                                            chartHelper.setDescriptionEnabled(false);
                                            // Fixes the temperature axis from 0 to 45 in steps of
                                            // 5 before drawing.
                                            chartHelper.setYAxisRange(45, 0, 5);
                                            chartHelper.showLineData(data.getxAxisValues(), data.getyAxisValues(), "", Color.parseColor("#32A7FF"));
                                        }
                                        detailsList.clear();
                                        if (data.getRvList() != null && data.getRvList().size() > 0) {
                                            for (DetailsRvBean detailsRvBean : data.getRvList()) {
                                                // Each record's value string is parsed, rounded to
                                                // one decimal and written back into the record, so
                                                // the adapter shows the rounded text. A non-numeric
                                                // value throws here and the catch ends the update
                                                // with detailsList already cleared.
                                                bigDecimal = new BigDecimal(detailsRvBean.getValue());
                                                bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                                                detailsRvBean.setValue(bigDecimal.toString());
                                                if (detailsList.size() > 0) {
                                                    if (!detailsRvBean.getTime().equals(detailsList.get(detailsList.size() - 1).getTime())) {
                                                        detailsList.add(detailsRvBean);
                                                    }
                                                } else {
                                                    detailsList.add(detailsRvBean);
                                                }
                                            }
                                            detailsAdapter.notifyDataSetChanged();
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                            tv_no_data.setVisibility(View.GONE);
                                        } else {
                                            mRecyclerView.setVisibility(View.GONE);
                                            tv_no_data.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Sends the exit command for the band test matching this page's type before teardown,
        // whether or not a test was started.
        if (detailType == 2) {
            BleCommandManager.getInstance().getCommandProxy().sendSystemControl(SYSTEM_CONTROL_COMMAND_ID.KEY_HEALTH_COTRL, KEY_HEALTH_COTRL.KEY_HR, SYSTEM_CONTROL_COMMAND.KEY_EXIT);
        } else if (detailType == 3) {
            BleCommandManager.getInstance().getCommandProxy().sendSystemControl(SYSTEM_CONTROL_COMMAND_ID.KEY_HEALTH_COTRL, KEY_HEALTH_COTRL.KEY_BP, SYSTEM_CONTROL_COMMAND.KEY_EXIT);
        } else if (detailType == 7) {
            BleCommandManager.getInstance().getCommandProxy().sendSystemControl(SYSTEM_CONTROL_COMMAND_ID.KEY_HEALTH_COTRL, KEY_HEALTH_COTRL.KEY_BO, SYSTEM_CONTROL_COMMAND.KEY_EXIT);
        } else if (detailType == 5) {
            BleCommandManager.getInstance().getCommandProxy().sendSystemControl(SYSTEM_CONTROL_COMMAND_ID.KEY_HEALTH_COTRL, KEY_HEALTH_COTRL.KEY_TEMP, SYSTEM_CONTROL_COMMAND.KEY_EXIT);
        }
        // super.onDestroy runs after the command so the base teardown cannot interfere with
        // sending it. The pending save on saveHandler is not removed here.
        super.onDestroy();
    }

    /**
     * One handler serves all five clickable views and branches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.calendar_ahead, R.id.calendar_back, R.id.btn_start_test,R.id.showDateDialog})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.calendar_ahead:
                // "ahead" steps forward and "back" steps to the previous day. Both use the current
                // dateMode.
                switchDate(dateMode, false);
                break;
            case R.id.calendar_back:
                switchDate(dateMode, true);
                break;
            case R.id.btn_start_test:
                // A test needs a connected band and a charging flag that is not true. Otherwise a
                // toast explains why the test was refused.
                if (BTNotificationApplication.getInstance().isConnected()) {
                    // A missing stored value reads as null and counts as not charging.
                    Boolean isCharge = (Boolean) PreferenceStore.loadObject(this, "BATTERY_CHARGE_STATUS");
                    if (isCharge == null || !isCharge) {
                        // A second tap while detecting resets the ring, the charts and the
                        // label, and drops the pending save timer.
                        if (detecting) {
                            saveHandler.removeCallbacksAndMessages(null);
                            endDetectionOnScreen();

                        } else {
                            // Starting a test hides both charts behind the ring, sends the enter
                            // command for this page's type, and posts the save task.
                            detecting = true;
                            ringView.setVisibility(View.VISIBLE);
                            mBarChart.setVisibility(View.GONE);
                            mBpChartView.setVisibility(View.GONE);
                            ringView.start3();
                            btn_start_test.setText(context.getString(R.string.btn_test_detecting));
                            // The band is told which measurement to run. For a type other than 2,
                            // 3, 5 or 7 no command is sent, but the ring and the timer still
                            // start.
                            if (detailType == 2) {
                                BleCommandManager.getInstance().getCommandProxy().sendSystemControl(SYSTEM_CONTROL_COMMAND_ID.KEY_HEALTH_COTRL, KEY_HEALTH_COTRL.KEY_HR, SYSTEM_CONTROL_COMMAND.KEY_ENTER);
                            } else if (detailType == 3) {
                                BleCommandManager.getInstance().getCommandProxy().sendSystemControl(SYSTEM_CONTROL_COMMAND_ID.KEY_HEALTH_COTRL, KEY_HEALTH_COTRL.KEY_BP, SYSTEM_CONTROL_COMMAND.KEY_ENTER);
                            } else if (detailType == 7) {
                                BleCommandManager.getInstance().getCommandProxy().sendSystemControl(SYSTEM_CONTROL_COMMAND_ID.KEY_HEALTH_COTRL, KEY_HEALTH_COTRL.KEY_BO, SYSTEM_CONTROL_COMMAND.KEY_ENTER);
                            } else if (detailType == 5) {
                                BleCommandManager.getInstance().getCommandProxy().sendSystemControl(SYSTEM_CONTROL_COMMAND_ID.KEY_HEALTH_COTRL, KEY_HEALTH_COTRL.KEY_TEMP, SYSTEM_CONTROL_COMMAND.KEY_ENTER);
                            }

                            //测量结束后保存暂存的测量结果
                            saveHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The views are null once the activity is torn down and
                                    // unbound. In that case the whole save is skipped and the
                                    // buffered values stay in the fields.
                                    if (ringView != null && mBarChart != null) {
                                        endDetectionOnScreen();
                                        // One timestamp is shared by every reading saved in this
                                        // run. splitTimestamp must return at least year, month,
                                        // day, hour and minute in indexes 0 to 4.
                                        long currentTime = System.currentTimeMillis();
                                        int[] dateVals = DateUtils.splitTimestamp(currentTime);
                                        if (heartRate != 0) {
                                            // A cancel tap stops this callback. Otherwise it
                                            // runs after 28800 ms (28.8 s) and saves whatever
                                            // results were buffered by then.
                                            HeartRateBean heartRateBean = new HeartRateBean();
                                            heartRateBean.setTime(currentTime + "");
                                            heartRateBean.setYear(dateVals[0]);
                                            heartRateBean.setMonth(dateVals[1]);
                                            heartRateBean.setDay(dateVals[2]);
                                            heartRateBean.setHour(dateVals[3]);
                                            heartRateBean.setMinute(dateVals[4]);
                                            heartRateBean.setHeartbeat(heartRate);
                                            // Clearing the buffer before saving means a later run
                                            // cannot save the same value twice.
                                            heartRate = 0;
                                            BeanStoreRegistry.getInstance().getHeartRateStore().save(heartRateBean);
                                            // Heart rate reloads the page directly. The other
                                            // types post a bus event instead, and onBusEvent turns
                                            // that into refreshData. On a page of another type
                                            // this call returns at the type check.
                                            refreshData(1, 2);
                                        }

                                        // A half-filled pressure pair is kept in the buffers and
                                        // is not saved in this run.
                                        if (systolic != 0 && diastolic != 0) {
                                            BloodPressBean bloodPressBean = new BloodPressBean();
                                            bloodPressBean.setTime(currentTime + "");
                                            bloodPressBean.setYear(dateVals[0]);
                                            bloodPressBean.setMonth(dateVals[1]);
                                            bloodPressBean.setDay(dateVals[2]);
                                            bloodPressBean.setHour(dateVals[3]);
                                            bloodPressBean.setMinute(dateVals[4]);
                                            bloodPressBean.setDiastolic(diastolic);
                                            bloodPressBean.setSystolic(systolic);
                                            systolic = 0;
                                            diastolic = 0;
                                            BeanStoreRegistry.getInstance().getBloodPressStore().save(bloodPressBean);
                                            // The posted event reaches onBusEvent on this page and
                                            // reloads it when the page shows blood pressure. Other
                                            // pages listening to the bus receive it too.
                                            EventBus.getDefault().post(new IndexedValue<Object>(11045));
                                        }

                                        if (temperature != 0) {
                                            TemperatureBean temperatureBean = new TemperatureBean();
                                            temperatureBean.setTime(currentTime + "");
                                            temperatureBean.setYear(dateVals[0]);
                                            temperatureBean.setMonth(dateVals[1]);
                                            temperatureBean.setDay(dateVals[2]);
                                            temperatureBean.setHour(dateVals[3]);
                                            temperatureBean.setMinute(dateVals[4]);
                                            // The band measures tenths of a degree: 367 is stored as 36.7.
                                            temperatureBean.setTemperature(temperature / 10f);
                                            // Reset before the store call, like the other buffers,
                                            // so a repeated run never saves the same reading
                                            // twice.
                                            temperature = 0;
                                            BeanStoreRegistry.getInstance().getTemperatureStore().save(temperatureBean);
                                            // Like the pressure branch, the save is announced on
                                            // the bus. The matching index reloads this page when
                                            // it shows temperature.
                                            EventBus.getDefault().post(new IndexedValue<Object>(11044));
                                        }

                                        if (oxygen != 0) {
                                            OxygenBean oxygenBean = new OxygenBean();
                                            oxygenBean.setTime(currentTime + "");
                                            oxygenBean.setYear(dateVals[0]);
                                            oxygenBean.setMonth(dateVals[1]);
                                            oxygenBean.setDay(dateVals[2]);
                                            oxygenBean.setHour(dateVals[3]);
                                            oxygenBean.setMinute(dateVals[4]);
                                            oxygenBean.setOxygenValue(oxygen);
                                            oxygen = 0;
                                            BeanStoreRegistry.getInstance().getOxygenStore().save(oxygenBean);
                                            // Each buffer is handled on its own, so one run can
                                            // save several types if results for more than one
                                            // arrived during the test.
                                            EventBus.getDefault().post(new IndexedValue<Object>(11140));
                                        }

                                    }
                                }
                            }, 28800);
                        }
                    } else {
                        //充电中，无法测量
                        Toast.makeText(context, context.getString(R.string.text_is_charging), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Shown when the band is not connected. No command is sent and the test state
                    // does not change.
                    Toast.makeText(context, context.getString(R.string.device_not_connected), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.showDateDialog:
                dateDialog.show();
                break;
        }
    }
}
