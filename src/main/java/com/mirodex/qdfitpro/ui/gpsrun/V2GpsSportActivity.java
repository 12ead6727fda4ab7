/*
 * Runs the live screen of a GPS workout around a shared V2GpsSportVM, a bound GpsSportService and
 * an ongoing foreground notification showing calories and distance. onStart starts the sport in
 * the service and binds it; when the binding arrives, the notification is built and the view
 * model's sportController is started. Updates that reach updateNotification before then are
 * skipped, because notificationHelper is still null. Observers on the view model drive the screen:
 * each currentSport change rewrites the notification text, and stateLive values swap the timer and
 * map fragments or, on 4, close this screen and open the detail screen. onDestroy stops the
 * foreground notification and the service sport, and unbinds.
 */
package com.mirodex.qdfitpro.ui.gpsrun;

import app.databinding.FrameAndLinearBinding;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.arch.lifecycle.Observer;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.dradanor.entity.SportType;
import cn.dradanor.utils.notification_helper.BaseClickBroadcast;
import cn.dradanor.view.activity.base.BaseActivity;
import cn.dradanor.vm.V2GpsSportVM;

import com.jalrarel.main.BTNotificationApplication;
import com.talsaro.v2.gps.map.GpsSportService;
import com.mirodex.qdfitpro.R;

import sport.SportTracker;

import app.notification2.ForegroundNotification;

import app.common.util.UnitConverter;
import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;

import app.CoordinateStore;

public class V2GpsSportActivity extends BaseActivity<V2GpsSportVM, FrameAndLinearBinding> {

    /**
     * readIntentExtras reads EXTRA_SPORT_TYPE and EXTRA_SPORT_STATE; the two time keys are only
     * written, by startWithState.
     */
    public static String EXTRA_START_TIME = "startTime";
    public static String EXTRA_TOTAL_TIME = "totalTime";
    public static String EXTRA_SPORT_TYPE = "sportType";
    public static String EXTRA_SPORT_STATE = "sportState";

    /**
     * The fragment now visible in fragment_container; showFragment hides it before showing the
     * next, so timer and map are never shown together.
     */
    Fragment currentFragment;
    /**
     * Set in onServiceConnected and cleared in onDestroy; non-null means the foreground
     * notification was started, which onDestroy checks before stopping it.
     */
    GpsSportService gpsService;

    /**
     * Null until the service connects, so updateNotification does nothing before then.
     */
    ForegroundNotification notificationHelper;
    NotificationManager notificationManager;
    int updateCount;

    SportType sportType;
    ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // gpsService is stored before the notification is built, because showNotification
            // hands it to startForeground; the controller starts only after both.
            gpsService = ((GpsSportService.LocalBinder) service).getService();
            initNotificationOf(V2GpsSportActivity.this);
            Log.d("GpsSport", "service conn");
            viewModel.sportController.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Starts a fresh workout: with no EXTRA_SPORT_STATE, readIntentExtras falls back to state 1.
     */
    public static void start(Context context, SportType sportType) {
        Intent started = new Intent(context, V2GpsSportActivity.class);
        started.putExtra(EXTRA_SPORT_TYPE, sportType);
        context.startActivity(started);
    }

    /**
     * The state given here becomes viewModel.sportFlag through readIntentExtras.
     */
    public static void startWithState(Context context, SportType sportType,
                                      int startTime, int totalTime, int state) {
        Intent started = new Intent(context, V2GpsSportActivity.class);
        started.putExtra(EXTRA_SPORT_TYPE, sportType);
        started.putExtra(EXTRA_START_TIME, startTime);
        started.putExtra(EXTRA_TOTAL_TIME, totalTime);
        started.putExtra(EXTRA_SPORT_STATE, state);
        context.startActivity(started);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoordinateStore.init(BTNotificationApplication.getInstance());
        CoordinateStore.register(V2GpsSportActivity.class);
        setContentView(R.layout.v2_activity_gps_sport);
        Log.d("GpsSport", "V2GpsSportActivity=" + viewModel);

        // Runs first so the view model already holds the sport type and flag when the sport is
        // created and the controller initialised.
        readIntentExtras();
        // getOrCreateSport reuses a sport the view model already holds. postValue delivers later
        // on the main thread, so the currentSport observer registered below still receives this
        // sport.
        viewModel.currentSport.postValue(getOrCreateSport());
        viewModel.initController();
        viewModel.start();
        viewModel.currentSport.observe(this, new Observer<DevMixSport>() {
            @Override
            public void onChanged(@Nullable DevMixSport sport) {
                dispatchSportUpdate(V2GpsSportActivity.this, sport);
            }
        });

        viewModel.stateLive.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer type) {

                Log.d("GpsSport", "type=" + (type == 4));
                // State 4 ends the workout: the detail screen gets the sport type name and the
                // current sport. finish only schedules the close, so starting the next activity
                // after it still works.
                if (type == 4) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    V2GpsSportDetailActivity.start(V2GpsSportActivity.this,
                            viewModel.sportTypeLive.getValue().name,
                            viewModel.currentSport.getValue());
                }
                // State 5 switches to the map only when the controller has the GPS module. State
                // -1, set by the map fragment's snapshot action, switches back to the timer.
                if (type == 5) {
                    if (viewModel.sportController.hasModule(SportTracker.GPS_ACTION)) {
                        replaceFragment(V2GpsSportActivity.this, getMapFragmentOf(V2GpsSportActivity.this))
                                .commit();
                    }
                } else if (type == -1) {
                    replaceFragment(V2GpsSportActivity.this, getTimerFragmentOf(V2GpsSportActivity.this))
                            .commit();
                }
            }
        });

        viewModel.sportController.onCreate();
        // The keep-screen-on flag follows the user's preference read once here.
        if (PreferenceStore.getInstance().isScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only after a connection was the notification put in the foreground, so only then is it
        // stopped, cancelled under the same id 2002 used in showNotification, and the service
        // sport stopped.
        if (gpsService != null) {
            notificationHelper.stopForeground(gpsService);
            notificationHelper.cancel(2002);
            GpsSportService.stopSport();
        }
        // Pairs with the bindService call made in onStart.
        unbindService(serviceConnection);
        gpsService = null;
        viewModel.sportController.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start starts the sport in the service, binds again, and shows the timer fragment,
        // reusing an existing one found by tag.
        GpsSportService.startSport(2);
        bindGpsService(this, serviceConnection);
        showFragment(findTimerFragment()).commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void readIntentExtras() {
        sportType = (SportType) getIntent().getSerializableExtra(EXTRA_SPORT_TYPE);
        viewModel.sportFlag = getIntent().getIntExtra(EXTRA_SPORT_STATE, 1);
        viewModel.sportTypeLive.setValue(sportType);
    }

    /**
     * Builds but does not commit the transaction, so every caller must commit it. The first time,
     * next is added under its class name as tag, which findTimerFragment and findMapFragment look
     * up; afterwards it is only shown and hidden.
     */
    private FragmentTransaction showFragment(Fragment next) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (!next.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.add(R.id.fragment_container, next, next.getClass().getName());
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(next);
        }
        currentFragment = next;
        return transaction;
    }

    /**
     * Reusing the instance the fragment manager already holds, for example after the activity is
     * recreated, keeps a second timer fragment from being added.
     */
    private V2GpsSportDetailTimerFragment findTimerFragment() {
        V2GpsSportDetailTimerFragment timerFragment = (V2GpsSportDetailTimerFragment) getSupportFragmentManager().findFragmentByTag(V2GpsSportDetailTimerFragment.class.getName());
        return timerFragment == null ? new V2GpsSportDetailTimerFragment() : timerFragment;
    }

    private V2GpsSportDetailMapFragment findMapFragment() {
        V2GpsSportDetailMapFragment mapFragment = (V2GpsSportDetailMapFragment) getSupportFragmentManager().findFragmentByTag(V2GpsSportDetailMapFragment.class.getName());
        return mapFragment == null ? new V2GpsSportDetailMapFragment() : mapFragment;
    }

    /**
     * A new sport gets the view model's type id, the user id as a string, and the current
     * wall-clock time in milliseconds as its start time.
     */
    private DevMixSport getOrCreateSport() {
        DevMixSport currentSport = viewModel.currentSport.getValue();
        if (currentSport == null) {
            currentSport = new DevMixSport();
            currentSport.setSportType(viewModel.getSportTypeId());
            currentSport.setUserId(PreferenceStore.getInstance().getUserId() + "");
            currentSport.setStartTime(System.currentTimeMillis());
        }
        return currentSport;
    }

    /**
     * The content intent defaults to an empty broadcast. If the manifest declares a receiver
     * extending BaseClickBroadcast, the broadcast targets it instead, and a failure to load that
     * class falls back to the empty one. From Android 12 (S) a PendingIntent must state its
     * mutability, hence FLAG_IMMUTABLE there and FLAG_UPDATE_CURRENT on older releases.
     */
    private void showNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getBroadcast(this, 100, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        } else
            contentIntent = PendingIntent.getBroadcast(this, 100, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        String clickReceiverName = findClickReceiverName(getApplicationContext());
        if (!TextUtils.isEmpty(clickReceiverName)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    contentIntent = PendingIntent.getBroadcast(this, 100,
                            new Intent(this, Class.forName(clickReceiverName)), PendingIntent.FLAG_IMMUTABLE);
                } else {
                    contentIntent = PendingIntent.getBroadcast(this, 100,
                            new Intent(this, Class.forName(clickReceiverName)), PendingIntent.FLAG_UPDATE_CURRENT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    contentIntent = PendingIntent.getBroadcast(this, 100, new Intent(), PendingIntent.FLAG_IMMUTABLE);
                } else
                    contentIntent = PendingIntent.getBroadcast(this, 100, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        // The first text shows zero calories and zero distance in the user's distance unit, laid
        // out the same way updateNotification writes it.
        String pureText = "0" + getResources().getString(R.string.Comment_CalorieBig) + "0" + UnitConverter.getSportDistanceUnit();

        Bitmap bmap;
        int iconId = getResources().getIdentifier("ic_launcher_app", "mipmap", getPackageName());
        if (iconId != 0) {
            bmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_vector_app_icon_about);
        } else {
            bmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_vector_app_icon_about);
        }

        // Ongoing, minimum priority and alert-once keep the notification from alerting again on
        // each update.
        notificationHelper = new ForegroundNotification.Builder(this, notificationManager,
                "STEP_CHANNEL_ID", getString(R.string.notification_chanle),
                R.drawable.ic_vector_app_icon_about).setContentIntent(contentIntent)
                .setContentText(pureText).setContentTitle(getString(R.string.title_notification_bar))
                .setTicker(getString(R.string.app_name)).setOngoing(true).setPriority(Notification.PRIORITY_MIN)
                .setLargeIcon(bmap).setOnlyAlertOnce(true).build();
        // Needs gpsService to be set, so this runs only from onServiceConnected; id 2002 is also
        // used by update and cancel.
        notificationHelper.startForeground(gpsService, 2002);
        notificationHelper.show(2002);
    }

    private synchronized void updateNotification(DevMixSport sport) {
        if (notificationHelper != null) {
            updateCount++;
            updateCount++;

            // The text is calories formatted by millisToSecondsString, the calorie label, the
            // distance converted to the user's unit with two decimals, then that unit.
            String text = StringFormatter.millisToSecondsString(sport.getCalories())
                    + getResources().getString(R.string.Comment_CalorieBig)
                    + StringFormatter.formatTwoDecimals(UnitConverter.convertSportDistance(sport.getDistance()))
                    + UnitConverter.getSportDistanceUnit();
            notificationHelper.update(2002, getString(R.string.title_notification_bar), text);
        }
    }

    private void bindGpsService(AppCompatActivity activity, ServiceConnection con) {
        Intent gpsService = new Intent(activity, GpsSportService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the binder arrives later in
        // serviceConnection.
        activity.bindService(gpsService, con, BIND_AUTO_CREATE);
    }

    /**
     * Returns the name of the first manifest receiver that extends BaseClickBroadcast, or null.
     */
    public static String findClickReceiverName(Context context) {
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            ActivityInfo[] receivers = pkgInfo.receivers;
            if (receivers != null && receivers.length > 0) {
                for (int i = 0; i < receivers.length; i++) {
                    String receiver = receivers[i].name;
                    // The walk starts at the superclass, so the declared receiver class itself is
                    // never compared. It ends at Object, at a null superclass, or after 21
                    // ancestors have been compared.
                    Class cls = Class.forName(receiver).getSuperclass();

                    int step = 1;
                    while (cls != null && !cls.getName().equals("java.lang.Object")) {
                        if (cls.getName().equals(BaseClickBroadcast.class.getName())) {
                            return receiver;
                        }

                        cls = cls.getSuperclass();
                        if (step > 20) {
                            break;
                        }
                        step++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * These static helpers let the anonymous observers and the service connection reach the
     * private methods through an explicit activity.
     */
    static FragmentTransaction replaceFragment(V2GpsSportActivity activity, Fragment nextFragment) {
        return activity.showFragment(nextFragment);
    }

    static V2GpsSportDetailMapFragment getMapFragmentOf(V2GpsSportActivity activity) {
        return activity.findMapFragment();
    }

    static V2GpsSportDetailTimerFragment getTimerFragmentOf(V2GpsSportActivity activity) {
        return activity.findTimerFragment();
    }

    static void dispatchSportUpdate(V2GpsSportActivity activity, DevMixSport sport) {
        activity.updateNotification(sport);
    }

    static void initNotificationOf(V2GpsSportActivity activity) {
        activity.showNotification();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored on this screen
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
