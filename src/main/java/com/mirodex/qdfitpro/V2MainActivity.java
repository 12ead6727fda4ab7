/*
 * Hosts the app's four-tab main screen and starts its background work. Selecting a tab creates
 * that position's fragment on first use and adds it to the container under a tag equal to the
 * position. It then hides every other fragment this instance added. On a fresh start it shows
 * home, builds the tabs and chains permission requests: location first, with the Bluetooth request
 * held until the location result, and phone then contacts whenever the view model reports true.
 * Granted location starts a weather helper that posts to the view model, and a delayed check sends
 * the music-playing state as a BLE command.
 */
package com.mirodex.qdfitpro;

import app.databinding.TabLayoutBinding;

import app.ble.command.BleCommandManager;

import app.ota.TtsSpeaker;

import fota.DelayedRunner;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.ralravik.Equipment.EquipmentFragment;
import cn.ralravik.activity.login.SplashActivity;
import cn.dradanor.utils.weatherhelper.WeatherHelper;
import cn.dradanor.view.activity.base.BaseActivity;
import cn.dradanor.vm.V2MainVM;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.ui.device.V2EquipmentFragment;
import com.mirodex.qdfitpro.ui.gpsrun.V2GpsSportActivity;
import com.mirodex.qdfitpro.ui.gpsrun.V2SportFragment;
import com.mirodex.qdfitpro.ui.home.V2HomeFragment;
import com.mirodex.qdfitpro.ui.mine.UserSetFragment;

import java.util.ArrayList;
import java.util.List;

import app.CoordinateStore;

import app.common.util.PreferenceStore;

public class V2MainActivity extends BaseActivity<V2MainVM, TabLayoutBinding> implements WeatherHelper.OnShowWeatherListener {


    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always warns.
     */
    private long lastBackPressTime = 0;
    WeatherHelper weatherHelper;
    TabLayout tabLayout;
    UserSetFragment userSetFragment;
    V2SportFragment sportFragment;
    V2HomeFragment homeFragment;
    V2EquipmentFragment equipmentFragment;
    private Activity activity;
    /**
     * Fragments this instance added, in add order; showOnlyFragment hides only these, so a
     * fragment found by tag after a restore is never hidden through this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Adds only when the fragment is neither added nor already present under the tag; otherwise it
     * flushes pending transactions so the following show/hide acts on a settled manager. commit()
     * is asynchronous, so the fragment is attached only once the main thread runs the transaction.
     */
    private void addOrShowFragment(Fragment fragment, String tag) {
        if (!fragment.isAdded() && getSupportFragmentManager().findFragmentByTag(tag) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, tag).commit();
            fragments.add(fragment);
        } else {
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void stopWeatherUpdates() {
        if (weatherHelper != null) {
            weatherHelper.stopLocating();
        }
    }

    /**
     * Each hide and the final show is a separate committed transaction; the target is skipped by
     * identity, so only it stays visible.
     */
    private void showOnlyFragment(Fragment fragment) {
        for (Fragment fragment1 : fragments) {
            if (fragment1 != fragment) {
                getSupportFragmentManager().beginTransaction().hide(fragment1).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }


    private boolean hasRequestedPermission = false;

    @TargetApi(Build.VERSION_CODES.M)
    private void requestContactsPermission() {
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 4);
        }
    }

    /**
     * Tabs are added in the order home, GPS, device, user, which fixes positions 0 to 3 used by
     * the switch below and as fragment tags.
     */
    private void initTabs() {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(R.string.pro_tab_home);
        tab.setIcon(R.drawable.selector_icon_tabbar_home);
        tabLayout.addTab(tab);

        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(R.string.pro_tab_gps);
        tab1.setIcon(R.drawable.selector_icon_tabbar_gps_sport);
        tabLayout.addTab(tab1);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText(R.string.pro_tab_device);
        tab2.setIcon(R.drawable.selector_icon_tabbar_equipment);
        tabLayout.addTab(tab2);

        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText(R.string.pro_tab_user);
        tab3.setIcon(R.drawable.selector_icon_tabbar_mine);
        tabLayout.addTab(tab3);
        Log.e("initTab", "============initTab");
        // The listener is registered after the tabs are added, so the selection made while adding
        // does not reach it; callers show the home fragment themselves.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 监听TabLayout后进行fragment的切换，使用hide和show的方式进行替换
                switch (tab.getPosition()) {
                    // Each case creates its fragment once and reuses it afterwards; the tag equals
                    // the position, which is why onCreate looks up "0" for home after a restore.
                    case 3:
                        if (userSetFragment == null) userSetFragment = new UserSetFragment();
                        addOrShowFragment(userSetFragment, "3");
                        showOnlyFragment(userSetFragment);
                        break;
                    case 2:
                        if (equipmentFragment == null)
                            equipmentFragment = new V2EquipmentFragment();
                        addOrShowFragment(equipmentFragment, "2");
                        showOnlyFragment(equipmentFragment);
                        break;
                    case 1:
                        if (sportFragment == null) sportFragment = new V2SportFragment();
                        addOrShowFragment(sportFragment, "1");
                        showOnlyFragment(sportFragment);
                        break;
                    case 0:
                        if (homeFragment == null) homeFragment = new V2HomeFragment();
                        addOrShowFragment(homeFragment, "0");
                        showOnlyFragment(homeFragment);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab already selected changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPhonePermissions() {
        // If any of the three phone permissions is missing, all three are requested together under
        // code 2, whose result leads on to the contacts request; when all are held it goes
        // straight to contacts.
        if (checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                ||
                checkSelfPermission(android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(android.Manifest.permission.PROCESS_OUTGOING_CALLS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE, Manifest.permission.PROCESS_OUTGOING_CALLS}, 2);
        } else {
            requestContactsPermission();
        }
    }

    private void showHomeFragment() {
        // Always builds a new instance; it is called only on the fresh-start path, where no
        // fragment tagged "0" exists yet.
        homeFragment = new V2HomeFragment();
        addOrShowFragment(homeFragment, "0");
        showOnlyFragment(homeFragment);
    }


    public void gotoSplash(Context context) {
        Intent intent = new Intent(this, SplashActivity.class);
        // Clearing the task finishes this activity along with the rest of its task, and the splash
        // screen starts as the new root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空任务栈后启动
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and records 10000; a press at 11500 differs
        // by 1500, not over 2000, so it goes back; a press at 12500 would differ by 2500 and only
        // warn again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            //大于2s
            Toast.makeText(this, getString(R.string.app_exit_warn), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoordinateStore.init(BTNotificationApplication.getInstance());
        CoordinateStore.register(V2GpsSportActivity.class);
        setContentView(R.layout.v2_activity_main);
        Log.e("onCreate","============ onCreate");
        activity = this;
        tabLayout = contentBinding.tabLayout;
        String from = getIntent().getStringExtra("from");
        // TextUtils.isEmpty keeps a missing extra away from equals; app services start here only
        // when the intent comes from one of the two named screens.
        if (!TextUtils.isEmpty(from) && (from.equals("iPrivacy") || from.equals("RegUserInfo"))) {
            BTNotificationApplication.getInstance().initAppServices();
        }

        // Runtime permissions exist only from API 23, so on older versions locationRequestPending
        // stays false and Bluetooth is requested directly below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initRuntimePermissions();
        }
        // Restored path: reuses the home fragment by tag, then hands over to the splash screen and
        // returns, skipping the permission observer, the music check and the Bluetooth request.
        if (savedInstanceState != null) {
            initTabs();
            homeFragment = (V2HomeFragment) getSupportFragmentManager().findFragmentByTag("0");
            if (homeFragment == null) {
                homeFragment = new V2HomeFragment();
            }
            addOrShowFragment(homeFragment, "0");
            showOnlyFragment(homeFragment);
            gotoSplash(this);
            return;
        }
        // Home is shown before the tabs are built because the tab listener is not yet attached
        // when the first tab becomes selected.
        showHomeFragment();
        initTabs();
        // Every true emission runs the phone-then-contacts chain again; false emissions do
        // nothing.
        viewModel.permissionGranted.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    requestPhonePermissions();
                }
            }
        });

        Log.d("mira",""+PreferenceStore.getInstance().getWeight());
        // 2秒后检查音乐播放状态
        new DelayedRunner().schedule(2000, new DelayedRunner.Callback() {
            @Override
            public void onFinished(long requestId) {
                checkMusicActive();
            }
        });

        TtsSpeaker.getInstance(this).speak("");
        // While the location request is outstanding, the Bluetooth request waits for the code 1
        // result so the two requests are not issued together.
        if (locationRequestPending) {
            bluetoothRequestDeferred = true;
        } else {
            requestBluetoothPermissions();
        }
    }

    private boolean locationRequestPending = false;
    private boolean bluetoothRequestDeferred = false;

    private void requestBluetoothPermissions() {
        // Permission names are plain strings under code 16; onRequestPermissionsResult has no case
        // for 16, so that result only reaches super.
        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"},
                16);
    }
    /**
     * Last music state sent to the device; starting false means an idle player at the first check
     * sends nothing.
     */
    private boolean musicActive = false;

    private void checkMusicActive() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        boolean musicActive = am.isMusicActive();
        // Sends only on a change: if music is playing at the check, true differs from the stored
        // false, so true is sent and stored.
        if (musicActive != this.musicActive) {
            // 更新
            BleCommandManager.getInstance().getCommandProxy().sendSystemControl(musicActive);
            this.musicActive = musicActive;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // weatherHelper exists only once location was granted; stopWeatherUpdates skips it
        // otherwise.
        stopWeatherUpdates();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Results follow the requested order, index 0 fine and 1 coarse, and both must be
                // granted: [GRANTED, DENIED] leaves the weather helper unstarted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("qob", "coarse location permission granted");
                    startWeatherHelper();
                } else {
                    Log.e("qob", "coarse location permission not granted");
                }
                // The held Bluetooth request runs whether or not location was granted, and
                // clearing the flag first keeps it to one request.
                if (bluetoothRequestDeferred) {
                    bluetoothRequestDeferred = false;
                    requestBluetoothPermissions();
                }
                break;
            // Contacts are requested next whatever the phone permission outcome was.
            case 2:
                Log.e("qob", "READ_PHONE_STATE");
                requestContactsPermission();
                break;
            // Storage results are only logged.
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("qob", "允许外部储存");
                } else {
                    Log.e("qob", "禁止了外部储存");
                }
                break;
            case 4:
                Log.e("qob", "READ_CONTACTS");
                break;
        }
    }
    private void startWeatherHelper() {
        // This activity is the weather listener, so results arrive in onShowWeather.
        weatherHelper = new WeatherHelper(this).setShowWeatherListener(this);
        weatherHelper.startLocating();
    }

    @Override
    public void onShowWeather(WeatherHelper.ShowWeather weather) {
        // postValue hands the value to the main thread, so the helper may call this from any
        // thread.
        viewModel.weather.postValue(weather);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each fragment that exists is stored in the bundle under a class simple name before super
        // saves the rest of the state.
        if (equipmentFragment != null) {
            getSupportFragmentManager().putFragment(outState, EquipmentFragment.class.getSimpleName(), equipmentFragment);
        }
        if (homeFragment!=null){
            getSupportFragmentManager().putFragment(outState, V2HomeFragment.class.getSimpleName(), homeFragment);
        }
        if (userSetFragment!=null){
            getSupportFragmentManager().putFragment(outState, UserSetFragment.class.getSimpleName(), userSetFragment);
        }
        if (sportFragment!=null){
            getSupportFragmentManager().putFragment(outState, V2SportFragment.class.getSimpleName(), sportFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Location (request code 1) lets the weather helper find the phone; once it is granted the
     * weather starts at once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initRuntimePermissions() {
        // The pending flag is set before requesting so that onCreate, which runs this first,
        // defers the Bluetooth request.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationRequestPending = true;
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            startWeatherHelper();
        }
    }
}
