/*
 * Shows today's health summary on the home screen: steps, sleep, heart rate, temperature, blood
 * pressure, oxygen, the latest workout, weather, and a device-connection panel. refreshData writes
 * today's date into currentYear/currentMonth/currentDay and then calls every update method. The
 * step, heart rate, temperature, blood pressure and oxygen loaders read those fields, and their
 * callbacks hop to the UI thread through the stored activity before writing into the binding.
 * Single updates are also triggered by IndexedValue codes in onEvent and by BleEvent orders
 * delivered on the main thread. onActivityCreated must run before any chart callback, because it
 * stores the activity and builds the three chart helpers. loadData and onResume both parse a
 * stored device byte array into AppConfig flags, and those flags decide which rows are visible.
 */
package com.mirodex.qdfitpro.ui.home;

import app.databinding.HomeFragmentBinding;

import app.ble.command.AppConfig;
import app.ble.command.BleCommandManager;

import util.log.Logger;

import app.ota.PermissionDialogs;

import app.cyvefen.ByteConverter;
import app.cyvefen.DateUtils;
import app.cyvefen.DevicePrefs;
import app.cyvefen.IntentLauncher;
import app.cyvefen.TimeFormatter;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;

import cn.ralravik.util.L;
import cn.ralravik.view.HomeStepProgressBar;
import cn.dradanor.utils.weatherhelper.WeatherHelper;
import cn.dradanor.view.fragment.base.BaseFragment;
import cn.dradanor.vm.HomeVM;
import cn.dradanor.vm.V2MainVM;

import com.gyf.barlibrary.ImmersionBar;
import com.jalrarel.main.BTNotificationApplication;
import com.jalrarel.main.MainService;
import com.mirodex.common.utils.CommonUtils;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.RTKSportSleepBean;
import com.mirodex.qdfitpro.bean.SportBloodPressBean;
import com.mirodex.qdfitpro.bean.SportHeartRateBean;
import com.mirodex.qdfitpro.bean.SportOxygenBean;
import com.mirodex.qdfitpro.bean.SportStepBean;
import com.mirodex.qdfitpro.bean.SportTemperatureBean;
import com.mirodex.qdfitpro.bean.event.BleEvent;
import com.mirodex.qdfitpro.bean.greendao.WeatherBean;
import com.mirodex.qdfitpro.bean.greendao.WorkoutDataBean;
import com.mirodex.qdfitpro.bean.greendao.gen.WeatherBeanDao;
import com.mirodex.qdfitpro.bean.greendao.gen.WorkoutDataBeanDao;
import com.mirodex.qdfitpro.ui.device.scan.BleScanActivity;
import com.mirodex.qdfitpro.ui.gpsrun.V2GpsSportRecordActivity;

import org.greenrobot.eventbus.Subscribe;

import app.callback.Action;

import app.holder.IndexedValue;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.chart2.LineChartHelper;

import org.greenrobot.eventbus.ThreadMode;

import app.dao.BeanStoreRegistry;
import app.dao.BloodPressManager;
import app.dao.HeartRateStatsLoader;
import app.dao.OxygenStatsLoader;
import app.dao.ResultCallback;
import app.dao.SleepStatistics;
import app.dao.StepManager;
import app.dao.TemperatureStatsLoader;

import app.location.region.MapLocator;
import app.location.region.RegionChecker;

import app.common.util.CoordinateConverter;
import app.common.util.StringFormatter;
import app.common.util.PreferenceStore;
import app.common.util.SpannableTextBuilder;
import app.common.util.UnitConverter;

import app.rx.util.AsyncRunner;

public class V2HomeFragment extends BaseFragment<HomeVM, HomeFragmentBinding> implements View.OnClickListener {
    /**
     * Draws the heart rate line into binding.stepChart. It is built in initChartViews and used
     * only from the heart rate callback, so it is null until onActivityCreated has run.
     */
    private LineChartHelper heartRateChart;
    /**
     * Draws the oxygen line into binding.heartChart; it is built in initChartViews and used by
     * updateOxygenView.
     */
    private LineChartHelper oxygenChart;
    /**
     * Draws the temperature line into binding.sleepChart; it is built in initChartViews and used
     * by updateTemperatureView.
     */
    private LineChartHelper temperatureChart;
    /**
     * Activity-scoped view model obtained in onActivityCreated; its weather LiveData feeds
     * updateWeather and is shared with anything else that asks the same activity for V2MainVM.
     */
    V2MainVM mainVM;
    /**
     * Holds the same view as binding.stepProgress; the app bar listener fades and tilts it
     * together with stepProgressBg.
     */
    HomeStepProgressBar stepProgressBar;

    /**
     * Set in onActivityCreated. Every data callback copies it into a local and checks for null
     * before calling runOnUiThread, so results that arrive before it is set are dropped.
     */
    private Activity activity;
    private Context context;
    /**
     * Main-looper handler used only for the delayed sync request in loadData. loadData and
     * onInvisible clear it first, so at most one request is pending at a time.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Absolute app bar offset in pixels, recomputed on every offset change.
     */
    int scrollOffset;
    /**
     * Height of binding.contentFrame, read again on each offset change; the collapse effect plays
     * over the first half of this height.
     */
    int toolbarHeight;
    /**
     * 20dp converted to pixels; the step count text moves down by up to this much as the header
     * collapses.
     */
    int titleOffset;

    /**
     * Goes from 0 to 1 while scrollOffset runs from 0 to half of toolbarHeight; it drives
     * rotation, alpha and extra translation.
     */
    float collapseFraction;
    /**
     * Clamped to no less than zero before it is passed to argbEvaluator.
     */
    float toolbarProgress;

    @SuppressLint("RestrictedApi")
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * Four-digit year, then two-digit month and day, formatted with English digits by refreshData.
     * They stay null until refreshData runs, and five of the update methods pass them to their
     * loaders.
     */
    private String currentYear;
    private String currentMonth;
    private String currentDay;

    /**
     * A message with what == 0 ends the pull-to-refresh spinner with success. The refresh listener
     * sends it after 2000 ms, so the spinner always stops after two seconds, whatever happens to
     * the sync. Because no looper is passed, the handler binds to the thread that creates the
     * fragment.
     */
    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                binding.refreshLayout.finishRefresh(true);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reset to false in connectDevice whenever the Bluetooth permission check fails.
     */
    boolean permissionRequested = false;

    /**
     * Loads today's workouts in the background and shows the most recent one in the workout card.
     * It computes today's bounds itself instead of reading the date fields, so it also works when
     * called before refreshData.
     */
    private void updateLastWorkout() {
        Logger.log("qslsport1", "=observeMixSportLiveData=updateWorkoutData==start==" + currentYear + "=currentMonth=" + currentMonth + "=currentDay=" + currentDay);
        AsyncRunner.runInBackground(new Action<Object>() {
            @Override
            public void perform() {
                int mYear = DateUtils.getCurrentYear();
                int mMonth = DateUtils.getCurrentMonth();
                int mDay = DateUtils.getCurrentDayOfMonth();
                // Start and end of today in epoch seconds. The ge/le conditions include both ends,
                // so a workout that starts exactly at either bound is still found.
                long todayStart = DateUtils.getStartOfDayEpochSeconds(mYear, mMonth, mDay);
                long todayEnd = DateUtils.getEndOfDayEpochSeconds(mYear, mMonth, mDay);
                Logger.log("qslsport1", "=observeMixSportLiveData=workoutDataBean==year==" + mYear);
                // Results are ordered by ascending start time, and the conditions are built from
                // today's start and end. The last element is therefore the most recent workout.
                List<WorkoutDataBean> workoutDataBean = BeanStoreRegistry.getInstance().getWorkoutDataStore().
                        queryOrderAsc(WorkoutDataBeanDao.Properties.StartTime,
                                WorkoutDataBeanDao.Properties.StartTime.ge(todayStart),
                                WorkoutDataBeanDao.Properties.StartTime.le(todayEnd)
                        );
                Logger.log("qslsport1", "=observeMixSportLiveData=workoutDataBean==year=size=" + workoutDataBean.size());
                // If there are no workouts today, the card keeps whatever it showed before;
                // nothing is cleared.
                if (workoutDataBean.size() > 0) {
                    final WorkoutDataBean workout = workoutDataBean.get(workoutDataBean.size() - 1);
                    // The activity is read into a local before the null check, because the
                    // background thread may run after the fragment has lost its activity.
                    Activity ayy = activity;
                    if (ayy != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.log("qslsport1", "=observeMixSportLiveData=workoutDataBean==" + workout.toString());
                                binding.tempLabelText.setText(StringFormatter.formatTimestamp(workout.getStartTime(), "MM/dd HH:mm"));
                                binding.tempUnitText.setText(UnitConverter.formatWithPattern(workout.getDistance(), 1000, "0.00"));
                                binding.tempHighText.setText(UnitConverter.getSportDistanceUnit());
                                binding.tempValueText.setText(UnitConverter.formatRatio(workout.getCalorie(), 1000) + " " + getResources().getString(R.string.z_sport_unit_kcal));

                                // Distance is divided by 1000 before the speed is computed; for
                                // example, a distance of 5000 is passed as 5.0f together with the
                                // raw total time.
                                float cSpeed = UnitConverter.calcSpeed(workout.getDistance() / 1000f, workout.getTotalTime());
                                Logger.log("qslsport1", "=observeMixSportLiveData=cSpeed=" + cSpeed);
                                Logger.log("qslsport1", "=observeMixSportLiveData=getDistance=" + workout.getDistance());
                                Logger.log("qslsport1", "=observeMixSportLiveData=getTotalTime=" + workout.getTotalTime());

                                // Multiplying by 3.6 turns a metres-per-second figure into
                                // kilometres per hour before formatPace formats it.
                                binding.weightValueText.setText(UnitConverter.formatPace((float) (cSpeed * 3.6)));
                                binding.weightLabelText.setText(StringFormatter.formatDuration(workout.getTotalTime()));
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 初始化睡眠视图
     */
    private void updateSleepView(boolean isAlwaysRequest) {
        // Builds today's year, month and day strings on its own instead of using the fields, so
        // sleep can refresh independently. The zero-day offset keeps the date at today.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        Date date = calendar.getTime();
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.ENGLISH);
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
        String mYear = yearFormat.format(date);
        String mMonth = monthFormat.format(date);
        String mDay = dayFormat.format(date);
        // The callback may arrive on any thread; all view and device work is posted to the UI
        // thread through the activity.
        SleepStatistics.getInstance().getDaySleep(mYear, mMonth, mDay, new ResultCallback<RTKSportSleepBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(final RTKSportSleepBean sleep) {
                Activity ayy = activity;
                if (ayy != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Sends light sleep, deep sleep and a total to the device. The total
                            // is light plus deep plus wake minutes, for example 200 + 90 + 15 =
                            // 305.
                            BleCommandManager.getInstance().getCommandProxy()
                                    .syncSleepTime(sleep.getDayLightSleepMinute(), sleep.getDayDeepSleepMinute(),
                                            sleep.getDayLightSleepMinute() + sleep.getDayDeepSleepMinute() + sleep.getDayWakeSleepMinute());
                            Logger.log("qslsleep", "=updateSleepView=getDaySleep==" + sleep.toString());
                            Logger.log("qslsleep", "=updateSleepView=getDayLightSleepMinute==" + sleep.getDayLightSleepMinute());
                            Logger.log("qslsleep", "=updateSleepView=getDayDeepSleepMinute==" + sleep.getDayDeepSleepMinute());
                            Logger.log("qslsleep", "=updateSleepView=getDaySleepMinute==" + sleep.getDaySleepMinute());
                            // Total sleep minutes are split into hours and leftover minutes with
                            // integer division. For example, 437 minutes shows "7" here and "17"
                            // on the next line.
                            binding.sleepScoreLabel.setText(sleep.getDaySleepMinute() / 60 + "");
                            binding.sleepScoreValue.setText(sleep.getDaySleepMinute() % 60 + "");
                            // With no segments the chart is set INVISIBLE rather than GONE, so it
                            // keeps its space in the layout.
                            if (sleep.getDataLists().size() > 0) {
                                binding.sleepCartogram.setVisibility(View.VISIBLE);
                                binding.sleepCartogram.setValues(sleep.getDataLists());
                            } else {
                                binding.sleepCartogram.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The date fields must be set before the step, heart rate, temperature, blood pressure and
     * oxygen updates, because those five pass them to their loaders. The workout and sleep updates
     * compute the date themselves.
     */
    private void refreshData() {
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.ENGLISH);
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
        Date date = new Date();
        currentYear = yearFormat.format(date);
        currentMonth = monthFormat.format(date);
        currentDay = dayFormat.format(date);
        updateLastWorkout();
        updateStepView();
        updateSleepView(false);
        updateHeartRateView();
        updateTemperatureView();
        updateBloodPressureView();
        updateOxygenView();
    }


    /**
     * Runs after a pull-to-refresh. With the Bluetooth permission and GPS enabled, it requests the
     * current location and restarts the weather service. With GPS off it shows the GPS dialog, and
     * without the permission it shows the location permission dialog instead.
     */
    private void connectDevice() {
        if (CommonUtils.hasBluetoothPermission(getActivity())) {
            if (RegionChecker.isGpsEnabled(context)) {
                MapLocator.getInstance().getCurrentLocation(activity);
                MainService.getInstance2().restartWeatherService();
            } else {
                PermissionDialogs.getInstance().showGpsDialog(activity);
            }
        } else {
            permissionRequested = false;
            PermissionDialogs.getInstance().showLocationDialog(getActivity());
        }
    }

    /**
     * Fills the step card from today's step totals. bloodHighText holds the step count,
     * stepCountText the goal, spo2ValueText the distance and bloodValueText the calories.
     */
    private void updateStepView() {
        Logger.log("qslsport1", "=observeMixSportLiveData=updateStepView==start==" + currentYear + "=currentMonth=" + currentMonth + "=currentDay=" + currentDay);
        StepManager.getInstance().loadTotalSteps(currentYear, currentMonth, currentDay, new ResultCallback<SportStepBean>() {
            @Override
            public void onSuccess(final SportStepBean step) {
                Activity ayy = activity;
                if (ayy != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null result leaves every step widget unchanged.
                            if (step != null) {
                                binding.bloodHighText.setText(step.getStepValue() + "");
                                binding.stepCountText.setText(step.getGoalCount() + "");
                                binding.spo2ValueText.setText("" + UnitConverter.formatWithPattern(UnitConverter.convertSportDistance(step.getStepDistance()), 10000, "0.00"));
                                if (binding.stepProgressBg != null) {
                                    // Progress is steps divided by the stored goal as a float. For
                                    // example, 4500 / 9000 gives 0.5. A goal of 0 gives Infinity,
                                    // or NaN with 0 steps, instead of throwing.
                                    binding.stepProgressBg.setCurrentProgress(step.getStepValue() * 1f / PreferenceStore.getInstance().getGoalStep());
                                }
                                // The text is set first and then animated to the same value, so
                                // the final number is correct even if the animation does not run.
                                binding.bloodHighText.animateTo(step.getStepValue());
                                binding.bloodValueText.setText(new SpannableTextBuilder.Builder()
                                        .setPrefix(StringFormatter.formatCalories(step.getStepCalories(), 10000)).setText("").setTextSize(0.4f)
                                        .build());
                                binding.spo2UnitText.setText(" (" + UnitConverter.getSportDistanceUnit() + ")");

                            }
                        }
                    });

                }
            }
        });

    }

    /**
     * Shows lightSleepPanel when isUnBind is true and removes it from the layout otherwise. The
     * change is posted through the activity, so callers on any thread can use it, but nothing
     * happens while the activity is null.
     */
    private void updateUnbindView(final boolean isUnBind) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.log("qslble", "===setupUnBindView=isUnBind" + isUnBind);
                    if (isUnBind) {
                        binding.lightSleepPanel.setVisibility(View.VISIBLE);
                    } else {
                        binding.lightSleepPanel.setVisibility(View.GONE);
                    }
                }
            });

        }


    }


    /**
     * Needs activity to be set, since the chart helpers are built with it. Each chart helper draws
     * into a differently named binding chart; see the fields for which one.
     */
    private void initChartViews() {
        heartRateChart = new LineChartHelper(activity, binding.stepChart);
        oxygenChart = new LineChartHelper(activity, binding.heartChart);
        temperatureChart = new LineChartHelper(activity, binding.sleepChart);
        binding.refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                Logger.log("qslsync", "=setOnRefreshListener=onRefresh=");
                // A pull-to-refresh asks the device for a sync, stops the spinner two seconds
                // later, and then runs the location and weather checks on the UI thread.
                BleCommandManager.getInstance().getCommandProxy().requestSync();
                refreshHandler.sendEmptyMessageDelayed(0, 2000);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connectDevice();
                    }
                });
            }

        });
    }


    /**
     * Styles only the unit part. For "23" + "°C", both spans cover indexes 2 to 4, so the unit is
     * drawn in the weather color at 70% size while the number keeps the default style.
     */
    private SpannableString buildTemperatureSpan(String temp, String unit) {
        int len = temp.length();
        String text = temp + unit;
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(BTNotificationApplication.getInstance().getResources().getColor(R.color.weather_color)),
                len, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.7f), len, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }


    /**
     * Called by the weather LiveData observer. showWeather.time is passed as the tail that
     * buildTemperatureSpan colors and shrinks.
     */
    public void updateWeather(WeatherHelper.ShowWeather showWeather) {
        binding.infoIcon.setVisibility(View.VISIBLE);
        binding.footerValueText.setVisibility(View.VISIBLE);
        binding.footerValueText.setText(buildTemperatureSpan(showWeather.temperature, showWeather.time));
        binding.infoIcon.setImageResource(showWeather.icon);
    }


    /**
     * Parses the stored device byte array into AppConfig flags, updates row visibility from them,
     * and schedules one sync request two seconds later.
     */
    @Override
    protected void loadData() {
        super.loadData();
        if (DevicePrefs.getSupport(context) != null) {
            byte[] config = DevicePrefs.getSupport(context);
            // At least 12 bytes are needed. Byte 0 is never read; bytes 1 to 5 and 8 to 11 are
            // flags, where only a value of exactly 1 counts as true.
            if (config.length >= 12) {
                AppConfig.enableNotify = config[1] == 1;
                AppConfig.enableScan = config[2] == 1;
                AppConfig.enableBond = config[3] == 1;
                AppConfig.enableRetry = config[4] == 1;
                AppConfig.enableLog = config[5] == 1;

                // Bytes 6 and 7 are read as integers, and the mode is also saved through
                // DevicePrefs.setDeviceType2.
                AppConfig.retryCount = ByteConverter.byteToInt(config[6]);
                AppConfig.mode = ByteConverter.byteToInt(config[7]);
                DevicePrefs.setDeviceType2(context,AppConfig.mode);

                AppConfig.enableVibrate = config[8] == 1;
                AppConfig.enableSound = config[9] == 1;

                AppConfig.enableSync = config[10] == 1;
                AppConfig.enableAutoConnect = config[11] == 1;
                // Byte 12 is optional; with exactly 12 bytes the cache flag is false.
                AppConfig.enableCache = config.length > 12 && config[12] == 1;
            }
        }
        // Visibility is applied even when the array is missing or too short; the rows then follow
        // whatever values AppConfig already holds.
        binding.rowOther.setVisibility(AppConfig.enableLog ? View.VISIBLE : View.GONE);
        binding.rowBlood.setVisibility(AppConfig.enableBond ? View.VISIBLE : View.GONE);
        binding.rowSteps.setVisibility(AppConfig.enableScan ? View.VISIBLE : View.GONE);
        binding.rowBp.setVisibility(AppConfig.enableNotify ? View.VISIBLE : View.GONE);
        // Pending callbacks are cleared first, so several loadData calls within two seconds lead
        // to only one sync request.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleCommandManager.getInstance().getCommandProxy().requestSync();
            }
        }, 2000);
    }

    /**
     * Each known index refreshes one card. Index 11047 is matched and does nothing, and any other
     * index changes nothing here. super.onEvent runs for every message, including null.
     */
    @Override
    protected void onEvent(IndexedValue msg) {
        if (msg != null) {
            if (msg.getIndex() == 11005) {
                updateUnbindView(true);
            } else if (msg.getIndex() == 11006) {
                updateStepView();
            } else if (msg.getIndex() == 11007) {
                updateSleepView(true);
            } else if (msg.getIndex() == 11008) {
                updateHeartRateView();
            } else if (msg.getIndex() == 11044) {
                updateTemperatureView();
            } else if (msg.getIndex() == 11045) {
                updateBloodPressureView();
            } else if (msg.getIndex() == 11140) {
                updateOxygenView();
            } else if (msg.getIndex() == 11047) {
                // ignored
            } else if (msg.getIndex() == 11128) {
                updateWeatherView();
            } else if (msg.getIndex() == 11018) {
                updateLastWorkout();
            }

        }
        super.onEvent(msg);
    }

    @Override
    public void initImmersionBar() {
        // Hands binding.coordinatorLayout to ImmersionBar as the title bar view.
        ImmersionBar.with(this).titleBar(binding.coordinatorLayout).init();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity and context are stored before initChartViews, because the chart helpers and the
        // data callbacks depend on them.
        activity = getActivity();
        context = getActivity();
        initChartViews();
        stepProgressBar = binding.stepProgress;
        titleOffset = CoordinateConverter.dpToPx(20);
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: with a contentFrame height of 400 and an offset of 100, the fraction is
                // 200 / 400 = 0.5. That gives a 45 degree tilt, a 50 pixel shift and an alpha of
                // 0.5. From an offset of 200 upward, the else branch hides the views.
                scrollOffset = Math.abs(verticalOffset);
                toolbarHeight = binding.contentFrame.getHeight();
                // Before layout the height is 0, so the test fails and the else branch runs. This
                // means the division below never sees a zero height.
                if (scrollOffset < toolbarHeight / 2) {
                    collapseFraction = scrollOffset * 2f / toolbarHeight;
                    binding.stepProgressBg.setRotationX(collapseFraction * 90f);
                    binding.stepProgressBg.setTranslationY(scrollOffset / 2);
                    binding.stepProgressBg.setAlpha(1 - collapseFraction);
                    stepProgressBar.setRotationX(collapseFraction * 90f);
                    stepProgressBar.setTranslationY(scrollOffset / 2);
                    stepProgressBar.setAlpha(1 - collapseFraction);
                    binding.summaryPanel.setAlpha(1 - collapseFraction);
                    // The step count moves half the scroll plus up to titleOffset more, so when
                    // fully collapsed it sits titleOffset lower than the other half-speed views.
                    binding.bloodHighText.setTranslationY(scrollOffset / 2 + (titleOffset * collapseFraction));
                    binding.bloodUnitText.setTranslationY(scrollOffset / 2);
                    binding.bloodUnitText.setAlpha(1 - collapseFraction);
                    binding.moreIcon.setTranslationY(scrollOffset / 2);
                    binding.moreIcon.setAlpha(1 - collapseFraction);
                    // The weather icon and text move by the full offset, unlike the half-speed
                    // views above.
                    binding.infoIcon.setTranslationY(scrollOffset);
                    binding.footerValueText.setTranslationY(scrollOffset);
                } else {
                    stepProgressBar.setAlpha(0);
                    binding.stepProgressBg.setAlpha(0);
                    binding.summaryPanel.setAlpha(0);
                    // Once past half height, the step count holds the full extra titleOffset shift
                    // that the first branch reaches at fraction 1.
                    binding.bloodHighText.setTranslationY(scrollOffset / 2 + titleOffset);
                    binding.infoIcon.setTranslationY(scrollOffset);
                    binding.footerValueText.setTranslationY(scrollOffset);


                }
                if (toolbarProgress < 0) {
                    toolbarProgress = 0;
                }

                int color = (int) argbEvaluator.evaluate(toolbarProgress,
                        getResources().getColor(R.color.color_app_26C470),
                        getResources().getColor(R.color.color_app_26C470));


                Log.d("devlog", "color=" + color + "ver/progressBar.getHeight()=" + toolbarProgress);
                // The toolbar background is set again from the same drawable on every offset
                // change.
                binding.coordinatorLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_home_toolbar));
            }
        });
        binding.rowDistance.setOnClickListener(this);
        binding.appBar.setOnClickListener(this);
        binding.lightSleepPanel.setOnClickListener(this);
        binding.rowBp.setOnClickListener(this);
        binding.rowTemp.setOnClickListener(this);
        binding.rowSteps.setOnClickListener(this);
        binding.rowBlood.setOnClickListener(this);
        binding.rowOther.setOnClickListener(this);
        // Scoped to the activity rather than the fragment, so the weather value survives this
        // fragment being recreated inside the same activity.
        mainVM = android.arch.lifecycle.ViewModelProviders.of(getActivity()).get(V2MainVM.class);
        mainVM.weather.observe(this, new android.arch.lifecycle.Observer<WeatherHelper.ShowWeather>() {
            @Override
            public void onChanged(@Nullable WeatherHelper.ShowWeather showWeather) {
                // A null weather value is ignored, and the last shown weather stays on screen.
                if (showWeather == null) {
                    return;
                }
                updateWeather(showWeather);
            }
        });
        // Sets the initial panel state: shown only when the connect state is 1, and hidden for
        // every other state.
        if (BTNotificationApplication.getInstance().getConnectState() == 1) {
            updateUnbindView(true);
        } else {
            updateUnbindView(false);
        }

    }

    @Override
    public void onClick(View v) {
        // Handled before the switch. It opens the sport record at the start time of the view
        // model's mixSportData, or at the current time in milliseconds when there is no value.
        if (v.getId() == R.id.rl_last_work) {
            long timeMillis = System.currentTimeMillis();
            if (viewModel.mixSportData.getValue() != null) {
                timeMillis = viewModel.mixSportData.getValue().getStartTime();
            }
            V2GpsSportRecordActivity.start(getContext(), timeMillis);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_home_connect_warning:
                // Both fine and coarse location must be granted. The scan screen then opens only
                // when BluetoothAdapter.enable() reports success.
                if (getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && getActivity().checkCallingOrSelfPermission(Manifest.permission
                        .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (BluetoothAdapter.getDefaultAdapter().enable()) {
                        IntentLauncher.startActivitySafely(getActivity(), new Intent(getActivity(), BleScanActivity.class));
                    }
                } else {
                    // On versions below M, a missing location permission shows nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionDialogs.getInstance().showLocationDialog(getActivity());
                    }
                }
                break;
            case R.id.app_bar:
                Intent detail = new Intent(getActivity(), StepDetailsActivity.class);
                // The step details screen receives dataType 0.
                detail.putExtra("dataType", 0);
                startActivity(detail);
                break;
            case R.id.rl_sleep_item:
                IntentLauncher.startActivitySafely(getContext(), new Intent(getActivity(), SleepDetailsActivity.class));
                break;
            // These detail cases differ only in the "type" extra: 3 for both blood ids, 7 for
            // oxygen, 5 for temperature and 2 for rate.
            case R.id.rl_blood_item:
            case R.id.mBpChartView:
                Intent intent3 = new Intent(getActivity(), HeartRateDetailsActivity.class);
                intent3.putExtra("type", 3);
                IntentLauncher.startActivitySafely(getContext(), intent3);
                break;
            case R.id.rl_oxygen_item:
                Intent intent5 = new Intent(getActivity(), HeartRateDetailsActivity.class);
                intent5.putExtra("type", 7);
                IntentLauncher.startActivitySafely(getContext(), intent5);
                break;
            case R.id.rl_temperature_item:
                Intent tempIntent = new Intent(getActivity(), HeartRateDetailsActivity.class);
                tempIntent.putExtra("type", 5);
                IntentLauncher.startActivitySafely(getContext(), tempIntent);
                break;
            case R.id.rl_rate_item:

                Intent rateInent = new Intent(getActivity(), HeartRateDetailsActivity.class);
                rateInent.putExtra("type", 2);
                IntentLauncher.startActivitySafely(getContext(), rateInent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.log("onHiddenChanged=" + hidden);
        // Pauses the step progress animation while hidden. When shown again it restarts the
        // animation and refreshes all cards, because data may have changed in the meantime.
        if (hidden) {
            // 不在最前端显示
            binding.stepProgressBg.stopAnimation();
        } else {
            // 在最前端显示
            binding.stepProgressBg.startAnimation();
            refreshData();
        }

    }

    @Override
    protected void onInvisible() {
        // Cancels the delayed sync request from loadData so it does not fire while the fragment is
        // not visible.
        mainHandler.removeCallbacksAndMessages(null);
        super.onInvisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every card and the view model, then asks for a sync right away, unlike the
        // delayed request in loadData.
        refreshData();
        viewModel.loadData();
        binding.stepProgressBg.startAnimation();
        BleCommandManager.getInstance().getCommandProxy().requestSync();
        // Repeats the same byte parsing and row visibility as loadData, so any change to the byte
        // layout has to be made in both places.
        if (DevicePrefs.getSupport(context) != null) {
            byte[] config = DevicePrefs.getSupport(context);
            if (config.length >= 12) {
                AppConfig.enableNotify = config[1] == 1;
                AppConfig.enableScan = config[2] == 1;
                AppConfig.enableBond = config[3] == 1;
                AppConfig.enableRetry = config[4] == 1;
                AppConfig.enableLog = config[5] == 1;

                AppConfig.retryCount = ByteConverter.byteToInt(config[6]);
                AppConfig.mode = ByteConverter.byteToInt(config[7]);
                DevicePrefs.setDeviceType2(context,AppConfig.mode);

                AppConfig.enableVibrate = config[8] == 1;
                AppConfig.enableSound = config[9] == 1;

                AppConfig.enableSync = config[10] == 1;
                AppConfig.enableAutoConnect = config[11] == 1;
                AppConfig.enableCache = config.length > 12 && config[12] == 1;
            }
        }
        binding.rowOther.setVisibility(AppConfig.enableLog ? View.VISIBLE : View.GONE);
        binding.rowBlood.setVisibility(AppConfig.enableBond ? View.VISIBLE : View.GONE);
        binding.rowSteps.setVisibility(AppConfig.enableScan ? View.VISIBLE : View.GONE);
        binding.rowBp.setVisibility(AppConfig.enableNotify ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceEventMainThread(BleEvent event) {
        // Null or empty orders are dropped before hashing.
        if (TextUtils.isEmpty(event.getOrder())) {
            return;
        }
        // orders are told apart by the hash code of their text
        int orderHash = event.getOrder().hashCode();
        // Connect state 1 shows the panel; states 2, 4 and 5 hide it; state 3 hides it and also
        // runs the service and permission checks. Any other state leaves the panel as it is.
        if (orderHash == 1088923053) {
            Logger.log("qslble", "==ORDER_BLE_CONNECT_STATUS=" + BTNotificationApplication.getInstance().getConnectState());
            int connectState = BTNotificationApplication.getInstance().getConnectState();
            if (connectState == 1) {
                updateUnbindView(true);
            } else if (connectState == 2) {
                updateUnbindView(false);
            } else if (connectState == 3) {
                updateUnbindView(false);
                // In state 3, the call service starts only when the location permission check
                // passes; otherwise a dialog is shown.
                if (!CommonUtils.hasLocationPermission(getActivity())) {
                    PermissionDialogs.getInstance().showCallServiceDialog(getActivity());
                } else {
                    MainService.getInstance2().startCallService2();
                }
                // The SMS service starts only if it is not already active, so repeated state 3
                // events do not start it twice.
                if (!MainService.getInstance2().isSmsServiceActive()) {
                    MainService.getInstance2().startSmsService2();
                }
                // Without camera permission a dialog is shown; with it, cameraPermitted is set to
                // true. cameraPermitted is only ever set to true here, never back to false.
                if (!CommonUtils.hasCameraPermission(getActivity())) {
                    PermissionDialogs.getInstance().showCameraDialog(getActivity());
                } else {
                    MainService.getInstance2().cameraPermitted = true;
                }
                // A missing notification permission only brings up a dialog; when it is granted,
                // nothing else happens.
                if (!CommonUtils.hasNotificationPermission(getActivity())) {
                    PermissionDialogs.getInstance().showNotificationDialog(getActivity());
                }
            } else if (connectState == 4) {
                updateUnbindView(false);
            } else if (connectState == 5) {
                updateUnbindView(false);
            }
        } else if (orderHash == 297771925) {
            // This order only repeats the camera permission step from the connected case.
            if (!CommonUtils.hasCameraPermission(getActivity())) {
                PermissionDialogs.getInstance().showCameraDialog(getActivity());
            } else {
                MainService.getInstance2().cameraPermitted = true;
            }
        } else if (orderHash == 453703230) {
            // Asks for permission. Only when it is granted does a new BleEvent get posted on the
            // default EventBus; denial and cancel do nothing.
            PermissionDialogs.getInstance().requestPermission(getActivity(), new CommonUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new BleEvent<>("BleDevice\u8fde\u63a5"));
                }

                @Override
                public void onDenied() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }


    /**
     * Runs the database query on the calling thread. Today's weather rows come back in ascending
     * UTC time, and the earliest one is shown. With no rows, the weather views stay as they were.
     */
    public void updateWeatherView() {
        TypedArray weatherArray = context.getResources().obtainTypedArray(R.array.weather_icon_array_8762);
        long todayStart = TimeFormatter.getTodayStartEpochSeconds();
        Logger.log("weather", "====updateWeatherView==startTime=" + todayStart);
        List<WeatherBean> weatherBeans = BeanStoreRegistry.getInstance().getWeatherStore().
                queryOrderAsc(WeatherBeanDao.Properties.UtcTime,
                        WeatherBeanDao.Properties.UtcTime.ge(todayStart)
                );
        Logger.log("weather", "====updateWeatherView==weatherBeans=" + weatherBeans.toString());
        if (weatherBeans.size() > 0) {
            binding.infoIcon.setVisibility(View.VISIBLE);
            binding.footerValueText.setVisibility(View.VISIBLE);
            // The stored temperature text is parsed as a double, converted to an integer in the
            // user's unit, and styled by buildTemperatureSpan with the unit as the tail.
            binding.footerValueText.setText(buildTemperatureSpan(UnitConverter.getTemperatureInt(Double.valueOf(weatherBeans.get(0).getCurrentTemperature())) + "", UnitConverter.getTemperatureUnit()));
            // The weather type is used as an index into the icon array; weather0 is used when that
            // entry holds no resource.
            binding.infoIcon.setImageResource(weatherArray.getResourceId(weatherBeans.get(0).getWeatherType(), R.drawable.weather0));
        }
        // The TypedArray is recycled after its last use and must not be read afterwards.
        weatherArray.recycle();


    }


    private void updateTemperatureView() {
        TemperatureStatsLoader.getInstance().loadDayTemperatures(currentYear, currentMonth, currentDay, new ResultCallback<SportTemperatureBean>() {
            @Override
            public void onSuccess(final SportTemperatureBean temperature) {
                Activity ayy = activity;
                if (ayy != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.distanceText.setText(temperature.getLateTime());
                            // A null latest temperature shows the gang_gang placeholder string.
                            if (temperature.getLateTemperature() == null) {
                                binding.otherLabelText.setText(context.getString(R.string.gang_gang));
                            } else {
                                BigDecimal decimal = new BigDecimal(temperature.getLateTemperature().doubleValue());
                                // Rounds half-up to one decimal. For example, 36.25 is exact as a
                                // double and shows "36.3".
                                decimal = decimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                                binding.otherLabelText.setText(decimal.toString());
                            }
                            binding.distanceUnitText.setText(UnitConverter.getTemperatureUnit());
                            temperatureChart.setDescriptionEnabled(false);
                            // The temperature chart gets the fixed axis arguments 45, 0 and 5
                            // before its line is drawn.
                            temperatureChart.setYAxisRange(45, 0, 5);
                            temperatureChart.showLineData(temperature.getxAxisValues(), temperature.getyAxisValues(), "", Color.parseColor("#32A7FF"));
                        }
                    });

                }
            }
        });
    }


    private void updateBloodPressureView() {
        BloodPressManager.getInstance().loadDayBloodPress(currentYear, currentMonth, currentDay, new ResultCallback<SportBloodPressBean>() {
            @Override
            public void onSuccess(final SportBloodPressBean bloodPress) {
                Activity ayy = activity;
                if (ayy != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.titleText.setText(bloodPress.getLateTime());
                            // A diastolic value of 0 counts as no reading and shows the
                            // placeholder. Otherwise the text is systolic/diastolic, for example
                            // "120/80".
                            if (bloodPress.getLatestDiastolic() == 0) {
                                binding.heartValueText.setText(context.getString(R.string.gang_gang));
                            } else {
                                binding.heartValueText.setText(bloodPress.getLatestSystolic() + "/" + bloodPress.getLatestDiastolic());
                            }
                            Logger.log("qslbp", "=dayInfosList==" + bloodPress.getDayInfosList());
                            Logger.log("qslbp", "=bloodPressBean==" + bloodPress.toString());
                            // The chart is made visible only when there are readings; an empty or
                            // null list leaves its visibility unchanged.
                            if (bloodPress.getDayInfosList() != null && bloodPress.getDayInfosList().size() > 0) {
                                binding.bpChart.setVisibility(View.VISIBLE);
                                binding.bpChart.setData(bloodPress.getDayInfosList(), binding.bpChart.pendingIndex);
                            }


                        }
                    });
                }
            }
        });
    }


    private void updateHeartRateView() {
        HeartRateStatsLoader.getInstance().loadDayHeartRate(currentYear, currentMonth, currentDay, new ResultCallback<SportHeartRateBean>() {
            @Override
            public void onSuccess(final SportHeartRateBean heartRate) {
                Activity ayy = activity;
                if (ayy != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.sleepTimeText.setText(heartRate.getLateTime());
                            // A heart rate of 0 counts as no reading and shows the placeholder.
                            if (heartRate.getLateHeartRate() == 0) {
                                binding.stressValueText.setText(context.getString(R.string.gang_gang));
                            } else {
                                binding.stressValueText.setText(heartRate.getLateHeartRate() + "");
                            }
                            heartRateChart.setDescriptionEnabled(false);
                            // The heart rate chart gets the fixed axis arguments 180, 50 and 10
                            // before its line is drawn.
                            heartRateChart.setYAxisRange(180, 50, 10);
                            heartRateChart.showLineData(heartRate.getxAxisValues(), heartRate.getyAxisValues(), "", Color.parseColor("#32A7FF"));
                        }
                    });
                }
            }
        });
    }


    private void updateOxygenView() {
        OxygenStatsLoader.getInstance().loadDayOxygen(currentYear, currentMonth, currentDay, new ResultCallback<SportOxygenBean>() {
            @Override
            public void onSuccess(final SportOxygenBean oxygen) {
                Activity ayy = activity;
                if (ayy != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.sleepScoreText.setText(oxygen.getLateTime());
                            // An oxygen value of 0 counts as no reading and shows the placeholder.
                            if (oxygen.getLateOxygen() == 0) {
                                binding.bpLabelText.setText(context.getString(R.string.gang_gang));
                            } else {
                                binding.bpLabelText.setText(oxygen.getLateOxygen() + "");
                            }
                            oxygenChart.setDescriptionEnabled(false);
                            // No axis range is set here, unlike the heart rate and temperature
                            // charts.
                            oxygenChart.showLineData(oxygen.getxAxisValues(), oxygen.getyAxisValues(), "", Color.parseColor("#32A7FF"));
                        }
                    });
                }
            }
        });
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.v2_fragment_home;
    }


    @Override
    public void onStart() {
        super.onStart();
    }


}
