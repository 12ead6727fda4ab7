/*
 * Settings screen where the user picks length, weight, temperature, time-format and map options,
 * each shown as a group of TextViews of which one is selected. On creation, refreshUnitSelections
 * reads the stored index for each group and replays it through that group's click handler, which
 * marks the matching view selected and writes the index back. Real clicks go through the same
 * handlers. For length, temperature and time format a click also sends a command through
 * BleCommandManager, while weight and map changes are only stored. A handler skips the store write
 * when the chosen view is already selected.
 */
package com.mirodex.qdfitpro.ui.mine;

import app.ble.command.BleCommandManager;

import app.cyvefen.DevicePrefs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.util.PreferenceStore;

public class YDUnitSettingActivity extends BaseTitleBlueActivity {

    /**
     * Length options; the stored index is the list position in refreshUnitSelections: km 0, miles
     * 1.
     */
    @BindView(R.id.tv_km)
    TextView mKmTv;
    @BindView(R.id.tv_miles)
    TextView mMilesTv;

    /**
     * Weight options, indexed kg 0, pounds 1, stones 2.
     */
    @BindView(R.id.tv_kg)
    TextView mKgTv;
    @BindView(R.id.tv_pounds)
    TextView mPoundsTv;
    @BindView(R.id.tv_stones)
    TextView mStTv;


    /**
     * Temperature options, indexed Centigrade 0, Fahrenheit 1.
     */
    @BindView(R.id.tv_Centigrade)
    TextView mCenTv;
    @BindView(R.id.tv_Fahrenheit)
    TextView mFaTv;

    /**
     * Time-format options, indexed tv_time_24 0 and tv_time_12 1.
     */
    @BindView(R.id.tv_time_24)
    TextView tv_time_24;

    @BindView(R.id.tv_time_12)
    TextView tv_time_12;

    /**
     * Map options, indexed tv_map_amap 0 and tv_map_google 1, the reverse of the order they are
     * declared in.
     */
    @BindView(R.id.tv_map_google)
    TextView tv_map_google;

    @BindView(R.id.tv_map_amap)
    TextView tv_map_amap;



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Replays the stored choices through the click handlers instead of setting views directly, so
     * the selection and the stored values stay in step. Example: a stored weight unit of 2 picks
     * mStTv from [mKgTv, mPoundsTv, mStTv], and onWeightSettingClick then selects stones and
     * clears the other two. A stored value outside a list's range throws IndexOutOfBoundsException
     * from get. The views passed are non-null, so the length, temperature and time-format handlers
     * also send their device commands each time this runs.
     */
    void refreshUnitSelections() {
        int mMileUnit = PreferenceStore.getInstance().getLengthUnit();
        int mWeightUnit = PreferenceStore.getInstance().getWeightUnit();
        int mTemperatureUnit = PreferenceStore.getInstance().getTemperatureUnit();
        int mTimeFormatUnit = PreferenceStore.getInstance().getTimeFormat();

        // The map type comes from DevicePrefs rather than PreferenceStore, unlike the other four
        // settings.
        int mapType = DevicePrefs.getMapType(context);

        DebugLog.log("weather","==mapType="+mapType);

        // Stored unit values are indices into these view lists
        List<TextView> lengthViews = new ArrayList<>();
        Collections.addAll(lengthViews, mKmTv, mMilesTv);
        onLengthSettingClick(lengthViews.get(mMileUnit));
        List<TextView> weightViews = new ArrayList<>();
        Collections.addAll(weightViews, mKgTv, mPoundsTv, mStTv);
        onWeightSettingClick(weightViews.get(mWeightUnit));
        List<TextView> temperatureViews = new ArrayList<>();
        Collections.addAll(temperatureViews, mCenTv, mFaTv);
        onTemperatureSettingClick(temperatureViews.get(mTemperatureUnit));
        List<TextView> timeFormatViews = new ArrayList<>();
        Collections.addAll(timeFormatViews, tv_time_24, tv_time_12);
        onTimeFormatSettingClick(timeFormatViews.get(mTimeFormatUnit));
        List<TextView> mapViews = new ArrayList<>();
        // The order is amap then google, matching what the map handler stores: 0 for tv_map_amap
        // and 1 for tv_map_google.
        Collections.addAll(mapViews, tv_map_amap, tv_map_google);
        onMapSettingClick(mapViews.get(mapType));

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById(R.id.root_view)).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ydunit_setting);
        // Can run before ButterKnife.bind because it looks up root_view itself instead of using a
        // bound field.
        initImmersionBar();
        unbinder = ButterKnife.bind(this);
        setTitle(getString(R.string.CE_UnitSet));
        // Must follow bind, because the handlers read the bound TextViews.
        refreshUnitSelections();
    }


    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * A null view selects km and stores 0, without contacting the device. For a real view, any id
     * other than tv_km is treated as miles. The sync runs after the switch whether or not the
     * selection changed, so tapping the option that is already selected still resends the unit
     * settings.
     */
    @OnClick({R.id.tv_km, R.id.tv_miles})
    public void onLengthSettingClick(View view) {
        if (view == null) {
            if (!mKmTv.isSelected()) {
                mKmTv.setSelected(true);
                mMilesTv.setSelected(false);
                PreferenceStore.getInstance().setLengthUnit(0);
                // Unit type is written with the same value as the length unit, which keeps the two
                // in step.
                PreferenceStore.getInstance().setUnitType(0);
            }
        } else {
            switch (view.getId()) {
                case R.id.tv_km:
                    if (!mKmTv.isSelected()) {
                        mKmTv.setSelected(true);
                        mMilesTv.setSelected(false);
                        PreferenceStore.getInstance().setLengthUnit(0);
                        PreferenceStore.getInstance().setUnitType(0);
                    }
                    break;
                default:
                    if (!mMilesTv.isSelected()) {
                        mKmTv.setSelected(false);
                        mMilesTv.setSelected(true);
                        PreferenceStore.getInstance().setLengthUnit(1);
                        PreferenceStore.getInstance().setUnitType(1);
                    }
                    break;
            }
            BleCommandManager.getInstance().getCommandProxy().syncUnitSettings(getApplicationContext());
        }
    }

    /**
     * Map choices are stored only through DevicePrefs; unlike the length, temperature and time
     * handlers, no device command follows a click.
     */
    @OnClick({R.id.tv_map_google, R.id.tv_map_amap})
    public void onMapSettingClick(View view){
        if (view == null) {
            if (!tv_map_google.isSelected()) {
                tv_map_google.setSelected(true);
                tv_map_google.setSelected(false);
                DevicePrefs.setMapType(context, 1);
            }
        } else {
            switch (view.getId()) {
                case R.id.tv_map_amap:
                    if (!tv_map_amap.isSelected()) {
                        tv_map_google.setSelected(false);
                        tv_map_amap.setSelected(true);
                        DevicePrefs.setMapType(context, 0);
                        DebugLog.log("weather","==mapType="+"MAP_TYPE_GAODE==");
                    }
                    break;
                case R.id.tv_map_google:
                    if (!tv_map_google.isSelected()) {
                        tv_map_google.setSelected(true);
                        tv_map_amap.setSelected(false);
                        DevicePrefs.setMapType(context, 1);
                        DebugLog.log("weather","==mapType="+"MAP_TYPE_GOOGLE==");
                    }
                    break;
            }

        }
    }

    /**
     * A null view selects Centigrade and stores 0. For a real view, syncAcquiesce runs after the
     * switch even when the tapped option was already selected.
     */
    @OnClick({R.id.tv_Centigrade, R.id.tv_Fahrenheit})
    public void onTemperatureSettingClick(View view) {
        if (view == null) {
            if (!mCenTv.isSelected()) {
                mCenTv.setSelected(true);
                mFaTv.setSelected(false);
                PreferenceStore.getInstance().setTemperatureUnit(0);
            }
        } else {
            switch (view.getId()) {
                case R.id.tv_Centigrade:
                    if (!mCenTv.isSelected()) {
                        mCenTv.setSelected(true);
                        mFaTv.setSelected(false);
                        PreferenceStore.getInstance().setTemperatureUnit(0);
                    }
                    break;
                case R.id.tv_Fahrenheit:
                    if (!mFaTv.isSelected()) {
                        mCenTv.setSelected(false);
                        mFaTv.setSelected(true);
                        PreferenceStore.getInstance().setTemperatureUnit(1);
                    }
                    break;
            }

            BleCommandManager.getInstance().getCommandProxy().syncAcquiesce(getApplicationContext());

        }

    }

    /**
     * 24-hour is stored as 0 and 12-hour as 1. A null view selects 24-hour without contacting the
     * device. After a real click, initDevice is called even if nothing changed.
     */
    @OnClick({R.id.tv_time_24, R.id.tv_time_12})
    public void onTimeFormatSettingClick(View view) {
        if (view == null) {
            if (!tv_time_24.isSelected()) {
                tv_time_24.setSelected(true);
                tv_time_12.setSelected(false);
                PreferenceStore.getInstance().setTimeFormat(0);
            }
        } else {

            switch (view.getId()) {
                case R.id.tv_time_24:
                    if (!tv_time_24.isSelected()) {
                        tv_time_24.setSelected(true);
                        tv_time_12.setSelected(false);
                        PreferenceStore.getInstance().setTimeFormat(0);
                    }
                    break;
                case R.id.tv_time_12:
                    if (!tv_time_12.isSelected()) {
                        tv_time_24.setSelected(false);
                        tv_time_12.setSelected(true);
                        PreferenceStore.getInstance().setTimeFormat(1);
                    }
                    break;
            }

            BleCommandManager.getInstance().getCommandProxy().initDevice(getApplicationContext());

        }

    }

    /**
     * Each branch sets all three views, so exactly one ends up selected. Weight is only saved
     * locally, with no device command, and the null case selects kg and stores 0.
     */
    @OnClick({R.id.tv_kg, R.id.tv_pounds, R.id.tv_stones})
    public void onWeightSettingClick(View view) {
        if (view == null) {
            if (!mKgTv.isSelected()) {
                mKgTv.setSelected(true);
                mPoundsTv.setSelected(false);
                mStTv.setSelected(false);
                PreferenceStore.getInstance().setWeightUnit(0);
            }
        } else {
            switch (view.getId()) {
                case R.id.tv_kg:
                    if (!mKgTv.isSelected()) {
                        mKgTv.setSelected(true);
                        mPoundsTv.setSelected(false);
                        mStTv.setSelected(false);
                        PreferenceStore.getInstance().setWeightUnit(0);
                    }
                    break;
                case R.id.tv_pounds:
                    if (!mPoundsTv.isSelected()) {
                        mKgTv.setSelected(false);
                        mPoundsTv.setSelected(true);
                        mStTv.setSelected(false);
                        PreferenceStore.getInstance().setWeightUnit(1);
                    }
                    break;
                case R.id.tv_stones:
                    if (!mStTv.isSelected()) {
                        mKgTv.setSelected(false);
                        mPoundsTv.setSelected(false);
                        mStTv.setSelected(true);
                        PreferenceStore.getInstance().setWeightUnit(2);
                    }
                    break;

            }
        }
    }

    private void releaseResources() {

    }


}
