package com.mirodex.qdfitpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.compat.Compatibility;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.mirodex.qdfitpro.bean.greendao.GpsPointDataBean;
import com.mirodex.qdfitpro.bean.greendao.WorkoutDataBean;
import com.mirodex.qdfitpro.ui.gpsrun.V2ChooseSportTypeActivity;
import com.mirodex.qdfitpro.ui.gpsrun.V2GpsSportActivity;
import com.mirodex.qdfitpro.ui.gpsrun.V2GpsSportDetailActivity;
import com.mirodex.qdfitpro.ui.gpsrun.V2GpsSportRecordActivity;
import com.mirodex.qdfitpro.ui.gpsrun.V2GpsSportSettingActivity;
import com.mirodex.qdfitpro.utils.ble.BleConstants;
import com.talsaro.v2.gps.map.TrackPainter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.util.PreferenceStore;
import app.dao.BeanStoreRegistry;
import app.sport.DataManagerRegistry;
import band.Band;
import band.LinkedBand;
import cn.dradanor.entity.SportType;
import cn.dradanor.vm.V2GpsSportVM;
import cn.dradanor.vm.V2MainVM;
import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.GpsStepInfoPoint;
import cn.ralravik.data.sql.entity.HeartData;
import io.reactivex.plugins.RxJavaPlugins;
import sport.SportTracker;

/**
 * The sport tab (J18-J22) from the app's start, with location fixes fed to the host's LocationManager,
 * steps and motion from its SensorManager and heart rate from the band stand-in; then the rules the live
 * workout rests on (auto pause, distance).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportTabTest {
    /** Android gates its GpsStatus block (change 144027538) by target SDK, after R; this host does not. */
    private static final long BLOCK_GPS_STATUS_USAGE = 144027538L;
    private static final double METRE = 1 / 111_320.0;

    private Compatibility.BehaviorChangeDelegate platform;
    private Application app;
    private LocationManager locations;
    private ShadowSensorManager sensors;
    private Sensor stepCounter;
    /** The app's work handed to RxJava's schedulers that has not ended yet. */
    private final AtomicInteger rxWork = new AtomicInteger();
    private double latitude = 31.2;
    private int steps = 1000;

    @Before
    public void host() throws Exception {
        // The view-model factory keeps the first test's Application; each test has its own.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        platform = Compatibility.getBehaviorChangeDelegate();
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long changeId) {
                return changeId != BLOCK_GPS_STATUS_USAGE && platform.isChangeEnabled(changeId);
            }
        });
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(stepCounter);
        RxJavaPlugins.setScheduleHandler(work -> {
            rxWork.incrementAndGet();
            return () -> {
                try {
                    work.run();
                } finally {
                    rxWork.decrementAndGet();
                }
            };
        });
    }

    @After
    public void restoreChanges() {
        Compatibility.setBehaviorChangeDelegate(platform);
        RxJavaPlugins.reset();
    }

    /** J18: the type chooser offers the four workout types; the one picked is what GO starts. */
    @Test
    public void chosenSportTypeIsKeptForTheWorkout() throws Exception {
        Activity main = sportTab();
        main.findViewById(R.id.btn_choose_sport).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity chooser = open(request.intent);
        assertTrue(chooser instanceof V2ChooseSportTypeActivity);
        RecyclerView list = chooser.findViewById(R.id.sport_record_recyView);
        layOut(list);
        assertEquals(4, list.getAdapter().getItemCount());
        View cycling = list.getChildAt(1);
        assertEquals(app.getString(R.string.sport_type_cycling), ((TextView) cycling.findViewById(R.id.tv_name)).getText().toString());
        cycling.performClick();
        assertTrue(chooser.isFinishing());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        idle(100);

        assertEquals(app.getString(R.string.sport_type_cycling), ((TextView) main.findViewById(R.id.my_title)).getText().toString());
        main.findViewById(R.id.btn_go_map).performClick();
        SportType started = (SportType) shadowOf(main).getNextStartedActivity().getSerializableExtra(V2GpsSportActivity.EXTRA_SPORT_TYPE);
        assertEquals(BleConstants.Workout_Type.WORKOUT_TYPE_CYCLING.getCode(), started.type);
    }

    /**
     * J19: GO counts down and runs an outdoor run: three minutes of fixes and steps, the band's heart
     * rate, the live map, a pause whose fixes do not count, then a long press on stop saves the workout
     * and its track and opens its detail.
     */
    @Test
    public void workoutFromSportTabToItsSavedDetail() throws Exception {
        Band band = LinkedBand.link();
        // the link's sync may still be storing the band's workouts (all begun before now): count those started since
        long since = System.currentTimeMillis() / 1000;
        int pointsBefore = BeanStoreRegistry.getInstance().getGpsPointDataStore().queryAll().size();
        Activity main = sportTab();
        awaitStepsSynced(band);
        main.findViewById(R.id.btn_go_map).performClick();
        Activity countdown = open(shadowOf(main).getNextStartedActivity());
        assertEquals("GO!", ((TextView) countdown.findViewById(R.id.tv_number)).getText().toString());
        idle(4500);
        Activity sport = open(shadowOf(countdown).getNextStartedActivity());
        assertTrue(sport instanceof V2GpsSportActivity);
        idle(500);

        walk(18);                                   // 90 s, 270 m
        band.press(Band.HEALTH, BleConstants.HEALTH_DATA_COMMAND_ID.KEY_HR_DATA.getCode(), 128);
        idle(100);
        assertEquals("128", text(sport, R.id.tv_heart_rate));

        sport.findViewById(R.id.map).performClick();
        idle(1000);
        walk(1);
        View map = sport.findViewById(R.id.map_fragment);
        assertTrue(map.isShown());
        assertTrue("the map draws the track", draws(map, TrackPainter.COLOR_GREEN, TrackPainter.COLOR_LIGHT_BLUE, TrackPainter.COLOR_RED));
        sport.findViewById(R.id.go_timer).performClick();
        idle(1000);

        sport.findViewById(R.id.pause).performClick();
        idle(100);
        walk(4);                                    // paused: neither time nor distance
        sport.findViewById(R.id.restart).performClick();
        idle(100);
        walk(17);
        assertEquals("0.50", text(sport, R.id.distance));   // 34 counted legs of 15 m: the first fix, and the first after the pause, start anew
        assertEquals("00:03:02", text(sport, R.id.tv_time));  // 97.6 s before the pause and 85.1 s after it

        sport.findViewById(R.id.pause).performClick();
        idle(500);
        sport.findViewById(R.id.stop).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(1700);
        assertTrue(sport.isFinishing());

        List<WorkoutDataBean> saved = new ArrayList<>();
        for (WorkoutDataBean stored : BeanStoreRegistry.getInstance().getWorkoutDataStore().queryAll()) {
            if (stored.getStartTime() >= since) {
                saved.add(stored);
            }
        }
        assertEquals(1, saved.size());
        WorkoutDataBean workout = saved.get(0);
        assertEquals(BleConstants.Workout_Type.WORKOUT_TYPE_RUNNING.getCode(), workout.getSportType());
        assertEquals(182, workout.getTotalTime());
        assertEquals(34 * 15, workout.getDistance(), 5);
        assertEquals(35 * 8, workout.getCount());   // the first reading is the baseline; steps while paused do not count
        assertTrue(workout.getCalorie() > 0);
        assertEquals(pointsBefore + 36, BeanStoreRegistry.getInstance().getGpsPointDataStore().queryAll().size());   // the fixes taken while running

        Activity detail = open(shadowOf(sport).getNextStartedActivity());
        assertTrue(detail instanceof V2GpsSportDetailActivity);
        idle(1000);
        assertEquals("03:02", text(detail, R.id.tv_time));
        assertTrue(draws(detail.findViewById(R.id.map_fragment), TrackPainter.COLOR_GREEN, TrackPainter.COLOR_LIGHT_BLUE, TrackPainter.COLOR_RED));
    }

    /** J20: the records calendar, opened from the home tab's last workout, marks the day and lists its workouts. */
    @Test
    public void recordsCalendarMarksTheDayAndListsItsWorkout() throws Exception {
        long now = System.currentTimeMillis();
        DevMixSport run = workout(now - 20 * 60_000, now - 5 * 60_000);
        BeanStoreRegistry.getInstance().getWorkoutDataStore().insert(run.getWorkoutDataBean());

        Activity main = StartApp.openLauncher(app, false);
        main.findViewById(R.id.rl_last_work).performClick();
        Activity records = open(shadowOf(main).getNextStartedActivity());
        assertTrue(records instanceof V2GpsSportRecordActivity);
        idle(500);

        assertTrue("today carries a mark", draws(records.findViewById(R.id.calendarView), 0xff4a4bd2));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1.5km", ((TextView) list.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString());
        list.getChildAt(0).performClick();
        DevMixSport opened = (DevMixSport) shadowOf(records).getNextStartedActivity().getSerializableExtra("SIGN_DEV_MIX");
        assertEquals(run.getStartTime() / 1000 * 1000, opened.getStartTime());
    }

    /** J21: the detail of a stored workout draws its charts, heart zones and route, and shares. */
    @Test
    public void detailShowsChartsHeartZonesRouteAndShares() throws Exception {
        long end = System.currentTimeMillis() / 1000 * 1000;
        long start = end - 10 * 60_000;
        String user = PreferenceStore.getInstance().getUserId() + "";
        List<GpsPointDataBean> track = new ArrayList<>();
        List<GpsStepInfoPoint> samples = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            int second = (int) (start / 1000) + 60 * i;
            track.add(new GpsPointDataBean(null, user, second, 31.2 + i * 180 * METRE, 121.4, 3, 0, 0,
                    PreferenceStore.getInstance().getBlueAddress()));
            samples.add(sample(second, 1, 0, 2.5f, 0.9f));
            samples.add(sample(second, 2, 3f, 0, 0));
            HeartData heart = new HeartData();
            heart.setUserId(user);
            heart.setHeartRate(1);
            heart.setUploadTime(start + 60_000L * i);
            heart.setMeasureType(i < 5 ? 120 : 160);
            heart.setSource(PreferenceStore.getInstance().getBlueAddress());
            DataManagerRegistry.getInstance().getHeartDataManager().save(heart, 1);
        }
        BeanStoreRegistry.getInstance().getGpsPointDataStore().saveAll(track);
        DataManagerRegistry.getInstance().getDevSportDao().insertAll(samples);
        for (int i = 0; i < 50 && DataManagerRegistry.getInstance().getDevSportDao()
                .queryByRange(user, "" + start / 1000, "" + end / 1000, "2").size() < 11; i++) {
            Thread.sleep(20);
        }

        DevMixSport run = workout(start, end);
        Intent intent = new Intent(app, V2GpsSportDetailActivity.class)
                .putExtra("SIGN_DEV_TITLE", "Outdoor run").putExtra("SIGN_DEV_MIX", run);
        Activity detail = open(intent);
        idle(1000);

        assertEquals("1.50", text(detail, R.id.length).replace("km", "").trim());
        LineChart heart = detail.findViewById(R.id.home_lineChart);
        assertEquals(11, heart.getData().getEntryCount());
        assertTrue(((TextView) detail.findViewById(R.id.tv_avg_heart_num)).getText().toString().endsWith(":141"));
        PieChart zones = detail.findViewById(R.id.heart_pieChart);
        assertEquals(5, zones.getData().getEntryCount());
        assertEquals(11, ((LineChart) detail.findViewById(R.id.pace_lineChart)).getData().getEntryCount());
        assertTrue(draws(detail.findViewById(R.id.map_fragment), TrackPainter.COLOR_GREEN, TrackPainter.COLOR_LIGHT_BLUE, TrackPainter.COLOR_RED));

        detail.findViewById(R.id.base_right_btn).performClick();   // the button the screen keeps hidden
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** J22: the four switches are saved, shown again, and the workout reads them. */
    @Test
    public void settingsAreSavedAndReadByTheWorkout() throws Exception {
        Activity main = sportTab();
        main.findViewById(R.id.setting).performClick();
        Activity settings = open(shadowOf(main).getNextStartedActivity());
        assertTrue(settings instanceof V2GpsSportSettingActivity);
        int[] switches = {R.id.creen_always_on, R.id.heart_rate_alert, R.id.pause_auto, R.id.text_to_speech};
        boolean[] before = new boolean[4];
        for (int i = 0; i < 4; i++) {
            CompoundButton button = settings.findViewById(switches[i]);
            before[i] = button.isChecked();
            button.setChecked(!before[i]);
        }
        PreferenceStore prefs = PreferenceStore.getInstance();
        assertEquals(!before[0], prefs.isScreenOn());
        assertEquals(!before[1], prefs.isHeartRateAlert());
        assertEquals(!before[2], prefs.isGpsAutoPause());
        assertEquals(!before[3], prefs.isSpeechEnabled());
        Activity again = open(new Intent(app, V2GpsSportSettingActivity.class));
        for (int i = 0; i < 4; i++) {
            assertEquals(!before[i], ((CompoundButton) again.findViewById(switches[i])).isChecked());
        }

        V2GpsSportActivity sport = (V2GpsSportActivity) startRun();
        V2GpsSportVM vm = ViewModelProviders.of(sport).get(V2GpsSportVM.class);
        assertEquals(prefs.isScreenOn(), (sport.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(prefs.isGpsAutoPause(), vm.sportController.hasModule(SportTracker.GSENSOR_ACTION));
    }

    /** A run's screen turned while it runs is made again with its timer shown. */
    @Test
    public void aTurnedRunScreenShowsItsTimerAgain() {
        V2MainVM.reloadSportTypes(app);
        ActivityController<V2GpsSportActivity> run = Robolectric.buildActivity(V2GpsSportActivity.class, new Intent(app,
                V2GpsSportActivity.class).putExtra(V2GpsSportActivity.EXTRA_SPORT_TYPE, V2MainVM.sportTypeList.get(1))).setup().visible();
        idle(500);
        run.recreate();
        idle(500);
        assertTrue(run.get().findViewById(R.id.tv_time).isShown());
    }

    /** Auto pause: a phone lying still for over 20 s pauses the workout; moving resumes it. */
    @Test
    public void stillPhonePausesTheWorkoutAndMovingResumesIt() throws Exception {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        PreferenceStore.getInstance().setGpsAutoPause(true);
        V2GpsSportActivity sport = (V2GpsSportActivity) startRun();
        V2GpsSportVM vm = ViewModelProviders.of(sport).get(V2GpsSportVM.class);

        for (int s = 0; s < 23; s++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0.1f, 0.2f, 9.8f}).build());
            idle(1000);
        }
        assertTrue(vm.isPaused());
        assertEquals(View.VISIBLE, sport.findViewById(R.id.stop).getVisibility());
        int pausedAt = vm.getDuration();
        for (int s = 0; s < 5; s++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0.1f, 0.2f, 9.8f}).build());
            idle(1000);
        }
        assertTrue(vm.isPaused());
        assertEquals(pausedAt, vm.getDuration());

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{4f, 3f, 15f}).build());
        idle(1100);
        assertFalse(vm.isPaused());
        idle(3000);
        assertTrue(vm.getDuration() > pausedAt);
    }

    /**
     * Distance: only fixes that move, with speed and an accuracy of 75 m or better, add the way from the
     * last good fix; a pause drops that fix, so the way walked while paused never counts.
     */
    @Test
    public void distanceAddsOnlyGoodFixesAndSkipsThePause() throws Exception {
        PreferenceStore.getInstance().setGpsAutoPause(false);
        V2GpsSportActivity sport = (V2GpsSportActivity) startRun();
        V2GpsSportVM vm = ViewModelProviders.of(sport).get(V2GpsSportVM.class);

        fix(0, 3, 10);
        fix(100, 3, 10);
        fix(100, 3, 10);            // the same point
        fix(200, 0, 10);            // no speed: not a GPS fix
        fix(300, 3, 200);           // too coarse
        assertEquals(100, vm.currentSport.getValue().getDistance(), 1);
        fix(150, 3, 10);
        assertEquals(150, vm.currentSport.getValue().getDistance(), 1);

        vm.pauseSport();
        idle(100);
        fix(400, 3, 10);            // walked while paused
        vm.restart();
        idle(100);
        fix(450, 3, 10);            // the first fix after the pause starts anew
        fix(500, 3, 10);
        assertEquals(200, vm.currentSport.getValue().getDistance(), 1);
    }

    // ---- the host's part

    private Activity sportTab() throws Exception {
        Activity main = StartApp.openLauncher(app, false);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        idle(100);
        return main;
    }

    /**
     * Runs the looper until the band has been asked to delete its step records (the app stores them all
     * first) and the loads of the day that each stored record started on RxJava's io pool have ended. The
     * home tab behind shows each load's answer with a one-second count, and Robolectric moves its clock
     * on with each of the count's frames: a load that lands after GO, as it may on a busy machine, adds
     * that second to the workout's time.
     */
    private void awaitStepsSynced(Band band) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        boolean deleted;
        do {
            assertTrue("the band's steps are not synced", System.currentTimeMillis() < end);
            // read before the looper runs: the record events posted before the delete start their loads in it
            deleted = band.frames().stream().anyMatch(f -> f[0] == Band.HEALTH
                    && f[1] == BleConstants.HEALTH_DATA_COMMAND_ID.KEY_SPORTS_DATA.getCode() && f[2] == 0x30);
            Thread.sleep(10);
            idle(10);
        } while (!deleted || rxWork.get() > 0);
    }

    /** An outdoor run opened as the countdown opens it. */
    private Activity startRun() {
        V2MainVM.reloadSportTypes(app);
        SportType running = V2MainVM.sportTypeList.get(1);
        Activity sport = open(new Intent(app, V2GpsSportActivity.class).putExtra(V2GpsSportActivity.EXTRA_SPORT_TYPE, running));
        idle(500);
        return sport;
    }

    /** Walks north at 3 m/s: a fix every 5 s, 15 m on, and 8 more steps. */
    private void walk(int fixes) {
        for (int i = 0; i < fixes; i++) {
            latitude += 15 * METRE;
            fix(latitude, 3, 8);
            steps += 8;
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[]{steps}).build());
            idle(5000);
        }
    }

    private void fix(int metresNorth, float speed, float accuracy) {
        fix(31.2 + metresNorth * METRE, speed, accuracy);
        idle(5000);
    }

    private void fix(double lat, float speed, float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(121.4);
        fix.setAccuracy(accuracy);
        fix.setSpeed(speed);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
    }

    private static DevMixSport workout(long start, long end) {
        DevMixSport run = new DevMixSport();
        run.setSportType(BleConstants.Workout_Type.WORKOUT_TYPE_RUNNING.getCode());
        run.setUserId(PreferenceStore.getInstance().getUserId() + "");
        run.setStartTime(start);
        run.setEndTime(end);
        run.setTotalTime((int) ((end - start) / 1000));
        run.setDistance(1500);
        run.setCount(1800);
        run.setCalories(90_000);
        run.setSpeed(1500f / ((end - start) / 1000));
        return run;
    }

    private static GpsStepInfoPoint sample(int second, int kind, float pace, float cadence, float stride) {
        GpsStepInfoPoint point = new GpsStepInfoPoint();
        point.setUserId(PreferenceStore.getInstance().getUserId());
        point.setTime(second);
        point.setReserveInt4(kind);
        point.setPace(pace);
        point.setCadence(cadence);
        point.setStride(stride);
        return point;
    }

    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** Whether the view, drawn as it stands, shows any pixel of these colours. */
    private static boolean draws(View view, int... colours) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            for (int colour : colours) {
                if (pixel == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
