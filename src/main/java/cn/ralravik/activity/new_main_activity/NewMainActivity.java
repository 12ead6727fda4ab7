/*
 * Hosts the app's five bottom tabs, each a fragment stacked in one container and shown or hidden
 * rather than replaced. selectedTab starts from the "selectedItem" intent extra and is shared by
 * onClick and switchTab, so a tap on the current tab does nothing. Runtime permissions are
 * requested in stages: storage at creation, location on equipment-tab clicks, and phone then
 * contacts after a connection message. The back key needs two presses within two seconds to exit
 * the app. onResume refreshes the user tab.
 */
package cn.ralravik.activity.new_main_activity;

import app.MyAppliction;

import bluetooth.BtConnectionManager;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralravik.Equipment.EquipmentFragment;
import cn.ralravik.activity.k6_search.BlueBaseActivity;
import cn.dradanor.view.fragment.DemoFragment;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.ui.home.V2HomeFragment;
import com.mirodex.qdfitpro.ui.mine.UserSetFragment;

import app.common.util.PreferenceStore;

public class NewMainActivity extends BlueBaseActivity {

    private ImageView homeTabImage;
    private TextView homeTabText;
    private ImageView exerciseTabImage;
    private TextView exerciseTabText;
    private ImageView equipmentTabImage;
    private TextView equipmentTabText;
    private ImageView userTabImage;
    private TextView userTabText;
    /**
     * Kept across tab switches; initFragments takes these from the fragment manager when it
     * already holds them, otherwise it creates new ones.
     */
    V2HomeFragment homeFragment;
    ExerciseFragment exerciseFragment;
    UserSetFragment userSetFragment;
    EquipmentFragment equipmentFragment;

    /**
     * The instance shown for tab 4, added under the tag "ydDevTypeItemFragment".
     */
    EquipmentFragment ydDevTypeFragment;


    /**
     * The fragment shown for tab 3, the tab reached through the run image.
     */
    DemoFragment sportsCenterFragment;
    /**
     * Tab 3's only view: it is both the click target and the image that updateTabStyle restyles.
     */
    private ImageView runTabImage;

    //1主页，2数据，3运动，4设备，5设置
    private int selectedTab = 1;

    /**
     * 请求定位权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermission() {
        Log.e("qob", "requestLocationPermission");

        // Asks for both location permissions under request code 1 if either is missing.
        // onRequestPermissionsResult expects coarse at index 0 and fine at index 1, matching this
        // array's order.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

    }

    /**
     * Last step of the phone permission chain, using request code 4. It is reached directly when
     * the phone permissions are already held, or from the code 2 result.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestContactsPermission() {
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 4);
        }
    }

    /**
     * 请求读取电话状态权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPhonePermissions() {
        // All three call-related permissions are requested together under code 2 if any is
        // missing; when all are held the chain skips ahead to contacts.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.PROCESS_OUTGOING_CALLS) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.PROCESS_OUTGOING_CALLS}, 2);
        } else {
            requestContactsPermission();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermissions() {
        // Storage read and write are requested as a pair under code 3 if either is missing; the
        // result is only logged.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        }
    }

    //选中以后设置颜色
    private void updateTabStyle(int select) {
        // Every tab first goes back to the unselected look of the layout, then the chosen one is
        // styled. Tab 3 has an image but no text.
        homeTabText.setTextColor(getResources().getColor(R.color.color_666666));
        exerciseTabText.setTextColor(getResources().getColor(R.color.color_666666));
        equipmentTabText.setTextColor(getResources().getColor(R.color.color_666666));
        userTabText.setTextColor(getResources().getColor(R.color.color_666666));
        homeTabImage.setBackgroundResource(R.drawable.tab_home_normal);
        // Tab 2's image gets no unselected drawable here; resource 0 clears its background, so it
        // shows an image only when selected.
        exerciseTabImage.setBackgroundResource(0);
        runTabImage.setBackgroundResource(R.drawable.tab_gps_sport_normal);
        equipmentTabImage.setBackgroundResource(R.drawable.tab_equipment_normal);
        userTabImage.setBackgroundResource(R.drawable.tab_mine_normal);
        // Values outside 1 to 5 leave every tab in its unselected look.
        switch (select) {
            case 1:
                homeTabText.setTextColor(getResources().getColor(R.color.color_ff3859ff));
                homeTabImage.setBackgroundResource(R.mipmap.pro_tab_home_select);
                break;
            case 2:
                exerciseTabText.setTextColor(getResources().getColor(R.color.color_ff3859ff));
                exerciseTabImage.setBackgroundResource(R.mipmap.pro_tab_data_select);
                break;
            case 3:
                runTabImage.setBackgroundResource(R.mipmap.pro_tab_sport_select);
                break;
            case 4:
                equipmentTabText.setTextColor(getResources().getColor(R.color.color_ff3859ff));
                equipmentTabImage.setBackgroundResource(R.mipmap.pro_tab_dev_select);
                break;
            case 5:
                userTabText.setTextColor(getResources().getColor(R.color.color_ff3859ff));
                userTabImage.setBackgroundResource(R.mipmap.pro_tab_user_select);
                break;
            default:
                break;
        }

    }

    /**
     * Looks each fragment up by tag first, so after the activity is recreated the fragments the
     * manager restored are reused instead of being added a second time. The isAdded checks stop
     * this transaction from adding an instance that is already attached.
     */
    private void initFragments() {
        equipmentFragment = (EquipmentFragment) getSupportFragmentManager().findFragmentByTag("equipmentFragment");
        homeFragment = (V2HomeFragment) getSupportFragmentManager().findFragmentByTag("dataShowFragment");
        userSetFragment = (UserSetFragment) getSupportFragmentManager().findFragmentByTag("mySetFragment");
        exerciseFragment = (ExerciseFragment) getSupportFragmentManager().findFragmentByTag("sportsFragment");
        sportsCenterFragment = (DemoFragment) getSupportFragmentManager().findFragmentByTag("ydcentersportsFragment");
        ydDevTypeFragment = (EquipmentFragment) getSupportFragmentManager().findFragmentByTag("ydDevTypeItemFragment");
        if (equipmentFragment == null) {
            equipmentFragment = new EquipmentFragment();

        }
        if (homeFragment == null) {
            homeFragment = new V2HomeFragment();
        }
        if (userSetFragment == null) {
            userSetFragment = new UserSetFragment();
        }
        if (exerciseFragment == null) {
            exerciseFragment = new ExerciseFragment();
        }
        if (sportsCenterFragment == null) {
            sportsCenterFragment = new DemoFragment();
        }
        if (ydDevTypeFragment == null) {
            ydDevTypeFragment = new EquipmentFragment();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All five go into the same container fragment_ll; switchTab decides which one is visible.
        if (!homeFragment.isAdded()) transaction.add(R.id.fragment_ll, homeFragment, "dataShowFragment");
        if (!exerciseFragment.isAdded()) transaction.add(R.id.fragment_ll, exerciseFragment, "sportsFragment");
        if (!ydDevTypeFragment.isAdded()) transaction.add(R.id.fragment_ll, ydDevTypeFragment, "ydDevTypeItemFragment");
        if (!userSetFragment.isAdded()) transaction.add(R.id.fragment_ll, userSetFragment, "mySetFragment");
        if (!sportsCenterFragment.isAdded()) transaction.add(R.id.fragment_ll, sportsCenterFragment, "ydcentersportsFragment");
        transaction.commit();
        // The show/hide transaction is committed after the add transaction, so it acts on the
        // fragments just queued for adding.
        switchTab(selectedTab);
    }


    /**
     * Shows the tab's fragment and hides the other four in one transaction. Tabs 1 and 3 also ask
     * BtConnectionManager to sync device data whenever this method selects them.
     */
    private void switchTab(int tab) {
        Fragment hideFragment = null;
        Fragment hideFragment2 = null;
        Fragment hideFragment3 = null;
        Fragment hideFragment4 = null;

        Fragment showFragment = null;

        // Example: tab 4 shows ydDevTypeFragment and hides the home, exercise, sports center and
        // user set fragments.
        switch (tab) {
            case 1:
                showFragment = homeFragment;
                hideFragment = exerciseFragment;
                hideFragment2 = sportsCenterFragment;

                hideFragment3 = ydDevTypeFragment;
                hideFragment4 = userSetFragment;

                BtConnectionManager.syncDeviceData();
                break;
            case 2:
                showFragment = exerciseFragment;
                hideFragment = homeFragment;
                hideFragment2 = sportsCenterFragment;

                hideFragment3 = ydDevTypeFragment;
                hideFragment4 = userSetFragment;

                break;
            case 3:
                showFragment = sportsCenterFragment;
                hideFragment = homeFragment;
                hideFragment2 = exerciseFragment;

                hideFragment3 = ydDevTypeFragment;
                hideFragment4 = userSetFragment;

                BtConnectionManager.syncDeviceData();

                break;
            case 4:
                showFragment = ydDevTypeFragment;
                hideFragment = homeFragment;
                hideFragment2 = exerciseFragment;

                hideFragment3 = sportsCenterFragment;
                hideFragment4 = userSetFragment;

                break;
            case 5:
                showFragment = userSetFragment;
                hideFragment3 = sportsCenterFragment;

                hideFragment = homeFragment;
                hideFragment2 = exerciseFragment;

                hideFragment4 = ydDevTypeFragment;

                break;
        }
        // The tab bar is restyled from the same tab number before the fragment transaction is
        // built, so the bar and the visible fragment agree.
        updateTabStyle(tab);
        getSupportFragmentManager().beginTransaction()
                .show(showFragment)
                .hide(hideFragment)
                .hide(hideFragment2)
                .hide(hideFragment3)
                .hide(hideFragment4)
                .commit();
    }

    /**
     * Registers the five tab click targets. Tab 3 uses its image view iv_tab_run, while the others
     * use their container layouts. It also fetches the views that updateTabStyle recolors.
     */
    private void initViews() {
        findViewById(R.id.show_data_ll).setOnClickListener(this);
        findViewById(R.id.equipment_ll).setOnClickListener(this);
        findViewById(R.id.exercise_ll).setOnClickListener(this);
        findViewById(R.id.user_ll).setOnClickListener(this);
        findViewById(R.id.iv_tab_run).setOnClickListener(this);

        homeTabText = (TextView) findViewById(R.id.home_tv);
        exerciseTabText = (TextView) findViewById(R.id.exercise_tv);
        equipmentTabText = (TextView) findViewById(R.id.equipment_tv);
        userTabText = (TextView) findViewById(R.id.user_tv);

        homeTabImage = (ImageView) findViewById(R.id.home_image);
        exerciseTabImage = (ImageView) findViewById(R.id.exercise_image);
        equipmentTabImage = (ImageView) findViewById(R.id.equipment_image);
        userTabImage = (ImageView) findViewById(R.id.user_image);
        runTabImage = (ImageView) findViewById(R.id.iv_tab_run);

    }

    /**
     * Limits the phone permission request to one per connection; message -166844377 clears it so a
     * later connection message asks again.
     */
    private boolean phonePermissionRequested = false;

    @Override
    public void onMessage(Message msg) {
        // The base class still handles every message before the cases below.
        super.onMessage(msg);
        switch (msg.what) {
            // With arg1 of 1 on API 23 or higher, phone permissions are requested once until the
            // flag is cleared.
            case 6:
                if (msg.arg1 == 1) {
                    //连接上了
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!phonePermissionRequested) {
                            phonePermissionRequested = true;
                            requestPhonePermissions();
                        }

                    }
                }
                break;
            case -166844377:
                phonePermissionRequested = false;
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);

        // The caller can choose the first tab with the "selectedItem" extra; without it the home
        // tab (1) is shown.
        selectedTab = getIntent().getIntExtra("selectedItem", 1);
        // initViews must run before initFragments, because initFragments ends in switchTab, which
        // restyles the tab views.
        initViews();
        initFragments();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        }

        // Both unit preferences are written as 0 on every creation, overwriting whatever was
        // stored before.
        PreferenceStore.saveObject(this, "UNIT_DISTANCE", 0);
        PreferenceStore.saveObject(this, "UNIT_WEIGHT", 0);

    }

    @Override
    public void onClick(View view) {

        // Each tab click switches only when the tab differs from selectedTab, so a repeated tap
        // neither reruns the transaction nor triggers another data sync.
        switch (view.getId()) {
            case R.id.iv_tab_run:
                if (selectedTab != 3) {
                    selectedTab = 3;
                    switchTab(3);
                }

                break;
            case R.id.show_data_ll:
                if (selectedTab != 1) {
                    selectedTab = 1;
                    switchTab(1);
                }

                break;
            case R.id.exercise_ll:
                if (selectedTab != 2) {
                    selectedTab = 2;
                    switchTab(2);
                }

                break;

            case R.id.equipment_ll:
                if (selectedTab != 4) {
                    selectedTab = 4;
                    switchTab(4);
                }

                // The location request runs on every equipment click, even when tab 4 is already
                // selected; it only asks when a location permission is still missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestLocationPermission();
                }
                break;
            case R.id.user_ll:
                if (selectedTab != 5) {
                    selectedTab = 5;
                    switchTab(5);
                }

                break;
        }
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * show it.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: presses at 0 ms and 1,500 ms exit the app, while presses at 0 ms and 2,500
            // ms show the toast twice. Returning true consumes the key, so the default back
            // handling does not close the activity.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), R.string.CE_EXIT, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                MyAppliction.exitApp();

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes match the request methods: 1 location, 2 phone, 3 storage, 4 contacts.
        switch (requestCode) {
            case 1:
                // Both entries must be granted; their order follows the array in
                // requestLocationPermission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("qob", "coarse location permission granted");
                } else {
                    Log.e("qob", "coarse location permission not granted");
                }
                break;
            case 2:
                Log.e("qob", "READ_PHONE_STATE");
                // Contacts are requested whatever the phone result was, continuing the chain.
                requestContactsPermission();
                break;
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


    @Override
    protected void onResume() {
        super.onResume();
        // userSetFragment is assigned in initFragments during onCreate, which runs before
        // onResume, so the refresh reaches the current instance.
        userSetFragment.refreshUserInfo();
    }

}
