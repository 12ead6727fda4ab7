/*
 * Drives the device settings tab: it shows the bound band's connection state, battery and avatar,
 * and routes each settings row to its own screen or view-model action. Device data flows in two
 * ways: LiveData from V2EquipmentVM fills the header and rows, and EventBus index events trigger
 * battery, image, firmware and settings refreshes. Row visibility depends on a stored support byte
 * array, which is copied into static AppConfig flags, and on a stored function bit mask. Three
 * main-looper handlers carry delayed work: a device query, the repeating auto-connect check, and
 * the end of the scan-tap lockout. The header view offsets are measured once after layout and then
 * driven by the AppBarLayout collapse offset.
 */
package com.mirodex.qdfitpro.ui.device;

import extensions.AndroidExtKt;

import app.databinding.ActivitySettingBinding;

import app.ble.command.AppConfig;
import app.ble.command.BleCommandManager;

import app.ota.PermissionDialogs;
import app.ota.TtsSpeaker;

import io.reactivex.disposables.CompositeDisposable;

import app.cyvefen.BitUtil;
import app.cyvefen.ByteConverter;
import app.cyvefen.DevicePrefs;
import app.cyvefen.IntentLauncher;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import util.log.Logger;

import app.holder.IndexedValue;

import org.greenrobot.eventbus.EventBus;

import app.common.util.CoordinateConverter;
import app.common.util.PreferenceStore;
import app.common.util.ToastUtil;

import app.dialog.CustomDialog;

import app.weather.api.ApiClient;

import com.mirodex.common.utils.CommonUtils;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dradanor.view.fragment.base.BaseFragment;
import cn.dradanor.vm.V2EquipmentVM;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.SettingContent;
import com.mirodex.qdfitpro.http.bean.Zxhd8762FotaInfoBean;
import com.mirodex.qdfitpro.http.bean.Zxhd8762WatchFaceListBean;
import com.mirodex.qdfitpro.ui.device.scan.BleScanActivity;
import com.mirodex.qdfitpro.ui.device.settings.AlarmSettingActivity;
import com.mirodex.qdfitpro.ui.device.settings.CircleLogoPushActivity;
import com.mirodex.qdfitpro.ui.device.settings.ContactsSettingsActivity;
import com.mirodex.qdfitpro.ui.device.settings.DeviceFirmwareSettings;
import com.mirodex.qdfitpro.ui.device.settings.DeviceLanguageSettings;
import com.mirodex.qdfitpro.ui.device.settings.DeviceNoDisturbActivity;
import com.mirodex.qdfitpro.ui.device.settings.DialPushGridActivity;
import com.mirodex.qdfitpro.ui.device.settings.LogoPushActivity;
import com.mirodex.qdfitpro.ui.device.settings.MoneyQRCodePushActivity;
import com.mirodex.qdfitpro.ui.device.settings.PeriodActivity;
import com.mirodex.qdfitpro.ui.device.settings.QRCodeSelectActivity;
import com.mirodex.qdfitpro.ui.device.settings.ScheduleSettingActivity;
import com.mirodex.qdfitpro.ui.device.settings.SedentaryRemindActivity;
import com.mirodex.qdfitpro.ui.device.settings.SimpleSwitchSettingsActivity;
import com.mirodex.qdfitpro.ui.device.settings.TemperatureSettingActivity;
import com.mirodex.qdfitpro.ui.device.settings.V2AutomaticHeartMonitoringActivity;
import com.mirodex.qdfitpro.ui.device.settings.V2DrinkRemindActivity;
import com.mirodex.qdfitpro.ui.device.settings.V2LiftWristBrightActivity;
import com.mirodex.qdfitpro.ui.device.settings.V2MarkRemindActivity;
import com.mirodex.qdfitpro.ui.device.settings.YDPushSettingActivity;

import java.lang.reflect.Field;

/**
 * 设置界面
 *
 */
public class V2EquipmentFragment extends BaseFragment<V2EquipmentVM, ActivitySettingBinding> implements View.OnClickListener {

    /**
     * 防止短时间内重复打开扫描页
     */
    private boolean isScanning;
    /**
     * Runs the delayed device query scheduled by loadData; loadData and onInvisible clear it so at
     * most one pending query exists.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Carries the auto-connect chain; onResume and onPause clear it, which is the only thing that
     * stops a running chain.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void loadData() {
        // Clearing first means repeated loadData calls within two seconds produce a single
        // refreshDeviceInfo, not one per call.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(() -> {
            refreshDeviceInfo();
        }, 2000);
        // With no stored product image, the watch-face list is fetched; its success posts event
        // 11144, which onEvent turns into loadAvatar.
        if (TextUtils.isEmpty(PreferenceStore.getInstance().getBindDeviceImageUrl())) {
            loadWatchFaces();
        }

        super.loadData();
    }

    /**
     * Sends five queries one after another through the BLE command proxy; this fragment reads no
     * return values, so any replies have to come back through other channels.
     */
    private void refreshDeviceInfo() {
        BleCommandManager.getInstance().getCommandProxy().queryTimeSystem();
        BleCommandManager.getInstance().getCommandProxy().queryUnit();
        BleCommandManager.getInstance().getCommandProxy().syncBacklightSettings(getContext());
        BleCommandManager.getInstance().getCommandProxy().querySportsData();
        BleCommandManager.getInstance().getCommandProxy().queryHrData();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Dispatches on the event index: 11142 refreshes battery and status, 11143 reloads the device
     * image and checks firmware, 11144 only reloads the image, and 2221043 re-reads the setting
     * content; other indexes just pass to the base class.
     */
    @Override
    protected void onEvent(IndexedValue value) {
        Logger.info("V2EquipmentFragment", "receiveEvent=" + value.getIndex());
        if (value.getIndex() == 11142) {
            // Passing -1 makes updateBattery reuse the last stored level instead of overwriting
            // it, and state 3 takes the connected or charging branch of showConnectState.
            updateBattery(-1);
            showConnectState(3);
        } else if (value.getIndex() == 11143) {
            //加载远端图片
            if (TextUtils.isEmpty(PreferenceStore.getInstance().getBindDeviceImageUrl())) {
                loadWatchFaces();
            } else {
                loadAvatar();
            }
            // Runs on every 11143 event, so each such event can show another update dialog if the
            // server version is still newer.
            checkFirmwareUpdate();
        } else if (value.getIndex() == 11144) {
            loadAvatar();
        } else if (value.getIndex() == 2221043) {//刷新设置
            viewModel.refreshSettingContent();
        }
        super.onEvent(value);
    }


    @Override
    protected void onInvisible() {
        // Cancels the pending refreshDeviceInfo so no BLE queries are sent while the tab is not
        // visible.
        uiHandler.removeCallbacksAndMessages(null);
        super.onInvisible();
    }


    /**
     * True shows the avatar, divider and title and hides the back image and separator; false swaps
     * them, so one of the two groups is visible at a time.
     */
    private void setControlsEnabled(boolean controlsEnabled) {
        AndroidExtKt.setVisible(binding.backImage, !controlsEnabled);
        AndroidExtKt.setVisible(binding.avatarImage, controlsEnabled);
        AndroidExtKt.setVisible(binding.viewDivider, controlsEnabled);
        AndroidExtKt.setVisible(binding.separator, !controlsEnabled);
        AndroidExtKt.setVisible(binding.titleText, controlsEnabled);


        // These placeholder texts are overwritten at once by the equipmentState observer, which
        // calls this method before setting the device name and MAC text.
        binding.nameText.setText(R.string.equipment_add_device);
        binding.viewDivider.setText("");
        loadAvatar();
    }

    private void loadAvatar() {
        // DiskCacheStrategy.ALL keeps both the source and the decoded image on disk, so reloading
        // the same URL on later events does not refetch it.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        String s = PreferenceStore.getInstance().getBindDeviceImageUrl();
        Glide.with(getActivity())
                .asBitmap()
                .load(s)
                .apply(options)
                .into(binding.avatarImage);


    }

    private void loadWatchFaces() {
        ApiClient.getWatchFaceList(getContext(), requestHolder, new ApiClient.WatchFaceCallback() {
            @Override
            public void onSuccess(Zxhd8762WatchFaceListBean data) {
                // A null body or empty list leaves the stored URL empty, and failures are ignored,
                // so the next loadData or 11143 event fetches again.
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    String productImgUrl = data.getData().get(0).getProductImgUrl();
                    PreferenceStore.getInstance().setBindDeviceImageUrl(productImgUrl);

                    // The image is not loaded here directly; posting 11144 sends it back through
                    // onEvent to loadAvatar, on this and any other subscriber.
                    EventBus.getDefault().post(new IndexedValue<>(11144));

                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }


    /**
     * 头部折叠比例，1.0 为完全展开，0 为完全折叠
     */
    float headerAlpha;
    private float pivotRatio;
    /**
     * Scratch value reused for each translation computed in applyCollapseTranslation; it holds no
     * state between calls.
     */
    float tempTranslation;
    /**
     * Horizontal shift of viewDivider at full collapse, a quarter of infoLayout's width, scaled by
     * a further 0.8 when applied.
     */
    private float iconTranslateStep;

    /**
     * 移动的 y 轴最大距离
     */
    private float maxTranslateY;

    /**
     * 移动的 x 轴最大距离
     */
    private float maxTranslateX;

    /**
     * 名称等文字 y 轴最大移动距离
     */
    private float textTranslateY;

    /**
     * Horizontal shift of contentLayout at full collapse, a quarter of infoLayout's width.
     */
    private float leftTranslateStep;

    /**
     * Horizontal shift of nameText at full collapse, derived from the gap between nameText and
     * emailText on screen.
     */
    private float avatarTranslateX;

    /**
     * Must run after layout, which is why onStart posts it to infoLayout; before measurement the
     * widths and heights are zero and every offset would collapse to the fixed dp part or to zero.
     * Example: a 1080 by 600 px infoLayout with 70 dp equal to 210 px gives maxTranslateX 750 and
     * maxTranslateY 510.
     */
    private void computeLayoutOffsets() {
        maxTranslateX = binding.infoLayout.getWidth() / 2 + CoordinateConverter.dpToPx(70);
        maxTranslateY = binding.infoLayout.getHeight() / 2 + CoordinateConverter.dpToPx(70);
        pivotRatio = 0.5f;
        textTranslateY = -CoordinateConverter.dpToPx(20);

        leftTranslateStep = binding.infoLayout.getWidth() / 4;
        iconTranslateStep = binding.infoLayout.getWidth() / 4;

        int[] outLocation = new int[2];
        binding.nameText.getLocationOnScreen(outLocation);
        int x1 = outLocation[0];
        binding.emailText.getLocationOnScreen(outLocation);
        int x2 = outLocation[0];
        // If nameText starts 30 px right of emailText on a 1080 px wide layout, this gives 270 +
        // 60 = 330 px.
        avatarTranslateX = binding.infoLayout.getWidth() / 4 + (x1 - x2) * 2;
    }

    /**
     * One evaluator is reused for every scroll callback rather than created per frame.
     */
    @SuppressLint("RestrictedApi")
    private ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    /**
     * Only the upper half of the collapse range changes the color: alpha 1 gives ratio 1 (end
     * color), alpha 0.75 gives 0.5, and any alpha of 0.5 or less clamps to 0 (start color).
     */
    private void updateBackgroundColor(float alpha) {
        float ratio = Math.max(0f, (alpha - 0.5f) * 2f);
        Integer returnColor = (Integer) colorEvaluator.evaluate(ratio, getResources().getColor(R.color.equip_bg_start_color), getResources().getColor(R.color.equip_bg_end_color));
        binding.coordinatorLayout.setBackgroundColor(returnColor);
    }

    /**
     * Ratio 1 (fully expanded) zeroes every translation; ratio 0 applies the full offsets. With
     * maxTranslateX 750 and ratio 0.5, containerFrame moves 375 px left and, with maxTranslateY
     * 510, 255 px down.
     */
    private void applyCollapseTranslation(float ratio) {
        binding.containerFrame.setTranslationX(-1.0f * maxTranslateX * (1 - ratio));
        binding.containerFrame.setTranslationY(maxTranslateY * (1 - ratio));
        tempTranslation = textTranslateY * (1 - ratio);
        binding.nameText.setTranslationY(tempTranslation);
        binding.contentLayout.setTranslationY(tempTranslation);
        binding.viewDivider.setTranslationY(tempTranslation);
        tempTranslation = -1.0f * avatarTranslateX * (1 - ratio);
        binding.nameText.setTranslationX(tempTranslation);
        tempTranslation = -1.0f * leftTranslateStep * (1 - ratio);
        binding.contentLayout.setTranslationX(tempTranslation);
        // The 0.8 factor makes viewDivider move less than contentLayout for the same collapse, so
        // at ratio 0 with a 1080 px layout it shifts 216 px instead of 270.
        tempTranslation = -1.0f * iconTranslateStep * (1 - ratio) * 0.8f;
        binding.viewDivider.setTranslationX(tempTranslation);

        int[] outLocation = new int[2];
        binding.emailText.getLocationOnScreen(outLocation);
    }

    /**
     * Scales containerFrame uniformly with the collapse ratio, down to zero size when fully
     * collapsed.
     */
    private void setFrameScale(float alpha) {
        binding.containerFrame.setScaleY(alpha);
        binding.containerFrame.setScaleX(alpha);
    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_fragment_equipment;
    }

    /**
     * Any message, whatever its what value, clears the scan lockout; onClick sends one 1.5 seconds
     * after opening the scan flow.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //允许再次发起扫描
            isScanning = false;
        }
    };

    @Override
    public void initImmersionBar() {
        // Registers infoLayout as the title bar for the immersive status bar; onStart calls this
        // on every start.
        ImmersionBar.with(this)  //沉浸式
                .titleBar(binding.infoLayout).init();
    }

    private void showRemoveDeviceDialog() {
        // Nothing is reset on cancel; the device state changes only in the confirm listener.
        CustomDialog dialog = new CustomDialog(getActivity());

        dialog.setTexts(getString(R.string.CE_RemoveDevice), getString(R.string.CE_RemoveDeviceInfo), getString(R.string.CE_Cancel), getString(R.string.Comment_sure));
        dialog.setLeftClickListener(v -> {

            dialog.dismiss();
        });
        dialog.setRightClickListener(v -> {
            // Zeroing the function mask makes the settings observer hide the time-format, period,
            // schedule and vibrate rows.
            DevicePrefs.setFunctionMask(getContext(), 0);
            DevicePrefs.setLanguageMask2(getContext(), 0);
            // A one-byte support array is shorter than the 13 bytes the settings observer
            // requires, so that observer skips it and leaves the static AppConfig flags as they
            // were.
            DevicePrefs.setSupport(getContext(), new byte[1]);
            PreferenceStore.saveObject(getContext(), "BATTERY_CHARGE_STATUS", Boolean.FALSE);
            viewModel.unbindDevice();
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onClick(View v) {
        // Each branch compares the clicked view with a binding field by identity; only views
        // registered in bindClickListeners ever arrive here.
        Log.d("qsltest", "=v2=onClick=");
        if (binding.itemPrivacy == v) {
            viewModel.onStart();
        } else if (binding.itemWrist == v) {
            IntentLauncher.startActivitySafely(getActivity(), new Intent(getActivity(), DialPushGridActivity.class));
        } else if (binding.itemSound == v) {
            // Device type 2 is written by the settings observer from support byte 7; 0 selects the
            // logo push screen and any other value the circle variant.
            if (DevicePrefs.getDeviceType2(getActivity()) == 0) {
                IntentLauncher.startActivitySafely(getActivity(), new Intent(getActivity(), LogoPushActivity.class));
            } else {
                IntentLauncher.startActivitySafely(getActivity(), new Intent(getActivity(), CircleLogoPushActivity.class));
            }
        } else if (binding.itemTimeFormat == v) {
            IntentLauncher.startActivitySafely(getActivity(), new Intent(getActivity(), QRCodeSelectActivity.class));
        } else if (binding.itemVibrate == v) {
            IntentLauncher.startActivitySafely(getActivity(), new Intent(getActivity(), MoneyQRCodePushActivity.class));
        } else if (binding.itemFind == v) {
            // The integer argument selects the mode of SimpleSwitchSettingsActivity, so two rows
            // share one screen with values 1 and 0.
            SimpleSwitchSettingsActivity.start(getActivity(), 1);
        } else if (binding.itemFeedback == v) {
            SimpleSwitchSettingsActivity.start(getActivity(), 0);
        } else if (binding.itemAccount == v) {
            YDPushSettingActivity.start2(getActivity(), 1);
        } else if (binding.itemDeviceInfo == v) {
            startActivity(new Intent(getActivity(), AlarmSettingActivity.class));
        } else if (binding.itemContact == v) {
            startActivity(new Intent(getActivity(), SedentaryRemindActivity.class));
        } else if (binding.itemBrightness == v) {
            startActivity(new Intent(getActivity(), V2MarkRemindActivity.class));
        } else if (binding.itemSteps == v) {
            startActivity(new Intent(getContext(), V2DrinkRemindActivity.class));
        } else if (binding.itemUpdate == v) {
            startActivity(new Intent(getContext(), PeriodActivity.class));
        } else if (binding.itemHelp == v) {
            startActivity(new Intent(getContext(), ScheduleSettingActivity.class));
        } else if (binding.itemSupport == v) {
            viewModel.onDestroy();
        } else if (binding.itemGoal == v) {
            // Passes the negation of the view-model's current finding flag, so each tap flips
            // between start and stop.
            viewModel.toggleFindBracelet(!viewModel.finding);
        } else if (binding.itemReset == v) {
            startActivity(new Intent(getActivity(), DeviceNoDisturbActivity.class));
        } else if (binding.itemWeather == v) {
            viewModel.onCreate();
            startActivity(new Intent(getContext(), V2LiftWristBrightActivity.class));
        } else if (binding.itemAbout == v) {
            viewModel.onPause();
            startActivity(new Intent(getContext(), V2AutomaticHeartMonitoringActivity.class));
        } else if (binding.itemLanguage == v) {
            startActivity(new Intent(getContext(), TemperatureSettingActivity.class));
        } else if (binding.itemLogout == v) {
            viewModel.onStop();
        } else if (binding.itemShare == v) {
            viewModel.onStateChanged();
        } else if (binding.itemNotify == v) {
            DeviceLanguageSettings.start(getActivity());
        } else if (binding.itemHeartRate == v) {
            startActivity(new Intent(getContext(), ContactsSettingsActivity.class));
        } else if (binding.itemSleep == v) {
            DeviceFirmwareSettings.start(getActivity());
            viewModel.onStart();
        } else if (binding.separator == v) {
            ToastUtil.showToastResId(getContext(), R.string.device_not_connected);
        } else if (binding.titleText == v) {

            // The function mask and the stored charging flag are reset only when the user
            // confirms the removal.
            showRemoveDeviceDialog();
        } else if (binding.infoLayout == v) {//连接设备
            // Drops taps arriving within 1.5 seconds of the previous one that started the scan
            // flow.
            if (isScanning) {
                //刚打开过扫描页，不重复处理
                return;
            }

            // Both fine and coarse location grants are required; if either is missing, the branch
            // at the end requests location permission instead.
            if (getActivity().checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {

                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    //请求打开蓝牙
                    boolean isOpened = BluetoothAdapter.getDefaultAdapter().enable();
                    if (!isOpened) {
                        Log.i("tag", "蓝牙打开失败");
                    }
                } else {
                    //蓝牙已打开
                    Log.i("tag", "蓝牙已打开");
                    // Nothing happens when the view-model already reports a connection; the scan
                    // page opens only for a disconnected band.
                    if (!viewModel.isConnected()) {

                        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            // From API 31 the BLUETOOTH_SCAN runtime permission is checked; below
                            // that, the location grants above are enough to open the scan page.
                            if (Build.VERSION.SDK_INT >= 31) {
                                // Android 12+ (API level 31+)
                                if (hasPermission("android.permission.BLUETOOTH_SCAN")) {
                                    //直接扫描
                                    IntentLauncher.startActivitySafely(getActivity(), new Intent(getActivity(), BleScanActivity.class));
                                } else {
                                    // None of these callbacks opens the scan page, so after a
                                    // grant the user has to tap again, and the lockout below is
                                    // still set.
                                    PermissionDialogs.getInstance().requestBluetoothPermission(getActivity(), new CommonUtils.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                        }

                                        @Override
                                        public void onDenied() {

                                        }

                                        @Override
                                        public void onNeverAsk() {

                                        }
                                    });
                                }
                            } else {

                                IntentLauncher.startActivitySafely(getActivity(), new Intent(getActivity(), BleScanActivity.class));
                            }
                        } else {
                            //打开蓝牙
                            BluetoothAdapter.getDefaultAdapter().enable();
                        }
                        //短时间内不再响应点击
                        isScanning = true;
                        //1.5 秒后恢复
                        handler.sendEmptyMessageDelayed(1, 1500);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Location is a runtime permission only from API 23, so on older releases a
                // missing grant leads to no request.
                PermissionDialogs.getInstance().requestLocationPermission(getActivity());
            }
        }
    }

    /**
     * Uses ContextCompat so the check works the same on every supported API level.
     */
    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages before dropping the reference means no delayed lockout reset
        // fires after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        // Disposes the pending watch-face and firmware requests so their callbacks do not touch
        // views after the fragment is destroyed.
        requestHolder.clear();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // the main screen shows its tabs by hiding the others: the shown tab loads its data
        setUserVisibleHint(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the visible hint in line with the hidden state on each resume, the same rule
        // onHiddenChanged applies.
        setUserVisibleHint(!isHidden());

        // The observer is tied to this fragment's lifecycle, so updates stop when it is destroyed;
        // a null state is ignored.
        viewModel.equipmentState.observe(this, new Observer<V2EquipmentVM.EquipmentState>() {
            @Override
            public void onChanged(@Nullable V2EquipmentVM.EquipmentState equipmentState) {
                if (equipmentState == null) {
                    return;
                }
                // setControlsEnabled resets the name and MAC texts, so it has to run before the
                // two setText calls below or they would be overwritten.
                setControlsEnabled(equipmentState.connected);
                showConnectState(equipmentState.bleState);
                binding.nameText.setText(equipmentState.deviceName);

                binding.viewDivider.setText(equipmentState.macAddress);
                Log.e("macAddress", equipmentState.macAddress);

                // Stores the reported level, since it is not -1, so later 11142 events can reuse
                // it.
                updateBattery(equipmentState.batteryLevel);

                // These three rows are forced visible when disconnected, but the settings observer
                // can hide them again; whichever observer runs last decides.
                if (!equipmentState.connected) {
                    binding.itemSound.setVisibility(View.VISIBLE);
                    binding.itemHeartRate.setVisibility(View.VISIBLE);
                    binding.itemTimeFormat.setVisibility(View.VISIBLE);

                }
            }
        });
        // Fills each row's content text from the setting content, then decides row visibility from
        // the support bytes and the function mask; a null value is ignored.
        viewModel.settingContent.observe(this, new Observer<SettingContent>() {
            @Override
            public void onChanged(@Nullable SettingContent settingContent) {
                if (settingContent == null) {
                    return;
                }


                binding.itemPrivacy.setContent(settingContent.getBackground_permission());
                // The phone-call text is shown only when it is not None; both branches show the
                // same two rows.
                if (settingContent.getPhone_call().equals("None")) {
                    binding.itemFeedback.setVisibility(View.VISIBLE);
                    binding.itemHeartRate.setVisibility(View.VISIBLE);
                } else {
                    binding.itemFeedback.setVisibility(View.VISIBLE);
                    binding.itemHeartRate.setVisibility(View.VISIBLE);
                    binding.itemFeedback.setContent(settingContent.getPhone_call());
                }
                binding.itemFind.setContent(settingContent.getSms_notify());
                binding.itemAccount.setContent(settingContent.getApp_notification());
                binding.itemDeviceInfo.setContent(settingContent.getAlarm_setting());
                binding.itemContact.setContent(settingContent.getSetting_long());
                binding.itemBrightness.setContent(settingContent.getMark_remind());
                binding.itemSteps.setContent(settingContent.getDrink_remind());
                binding.itemSupport.setContent(settingContent.getTime_format());
                binding.itemGoal.setContent(settingContent.getFind_bracelet());
                binding.itemReset.setContent(settingContent.getNot_disturb());
                binding.itemWeather.setContent(settingContent.getLift_wrist_bright());
                binding.itemAbout.setContent(settingContent.getAutomatic_heart_monitoring());
                binding.itemLanguage.setContent(settingContent.getAutomatic_temperature_monitoring());
                binding.itemLogout.setContent(settingContent.getTake_photo());
                binding.itemShare.setContent(settingContent.getWeather_setting());
                binding.itemSleep.setContent(settingContent.getDevice_update());
                binding.itemUpdate.setContent(settingContent.getPeriod());
                binding.itemHelp.setContent(settingContent.getSchedule());

                // Bytes 1 to 12 each set one static AppConfig field; byte 0 is not read, and an
                // array shorter than 13 leaves all flags unchanged.
                if (DevicePrefs.getSupport(getContext()) != null) {
                    byte[] support = DevicePrefs.getSupport(getContext());
                    if (support.length >= 13) {
                        AppConfig.enableNotify = support[1] == 1;
                        AppConfig.enableScan = support[2] == 1;
                        AppConfig.enableBond = support[3] == 1;
                        AppConfig.enableRetry = support[4] == 1;
                        AppConfig.enableLog = support[5] == 1;
                        AppConfig.retryCount = ByteConverter.byteToInt(support[6]);
                        AppConfig.mode = ByteConverter.byteToInt(support[7]);
                        // Saving the mode here is what the itemSound click later reads to choose
                        // between the two logo push screens.
                        DevicePrefs.setDeviceType2(getContext(), AppConfig.mode);
                        AppConfig.enableVibrate = support[8] == 1;
                        AppConfig.enableSound = support[9] == 1;
                        AppConfig.enableSync = support[10] == 1;
                        AppConfig.enableAutoConnect = support[11] == 1;
                        AppConfig.enableCache = support[12] == 1;
                    }
                }

                // Visibility reads the static flags even when the support array was skipped above,
                // so it then uses values from an earlier array or the defaults.
                binding.itemLanguage.setVisibility(AppConfig.enableLog ? View.VISIBLE : View.GONE);
                binding.itemAbout.setVisibility(AppConfig.enableNotify ? View.VISIBLE : View.GONE);
                binding.itemSound.setVisibility(AppConfig.enableCache ? View.VISIBLE : View.GONE);
                binding.itemHeartRate.setVisibility(AppConfig.enableAutoConnect ? View.VISIBLE : View.GONE);
                binding.itemSleep.setVisibility(AppConfig.enableVibrate ? View.VISIBLE : View.GONE);
                // A mask of zero or below hides all four rows; itemVibrate is hidden in both
                // branches.
                if (DevicePrefs.getFunctionMask(getContext()) > 0) {
                    // The time-format row shows if any of functions 1 to 6 is set; for example a
                    // mask with only function 4 set shows it.
                    binding.itemTimeFormat.setVisibility(anyPermissionVisibility(new int[]{1, 2, 4, 3, 5, 6}));
                    binding.itemUpdate.setVisibility(permissionVisibility(8));
                    binding.itemHelp.setVisibility(permissionVisibility(9));
                    binding.itemVibrate.setVisibility(View.GONE);

                } else {
                    binding.itemTimeFormat.setVisibility(View.GONE);
                    binding.itemUpdate.setVisibility(View.GONE);
                    binding.itemHelp.setVisibility(View.GONE);
                    binding.itemVibrate.setVisibility(View.GONE);

                }

            }
        });
        // Requests fresh setting content after the observers are attached so the rows fill even if
        // no event arrives.
        viewModel.refreshSettingContent();

        // Cancels any running auto-connect chain before deciding whether to start a new one, so
        // resumes never stack two chains.
        mainHandler.removeCallbacksAndMessages(null);
        if (BTNotificationApplication.getInstance().isInitialized) {
            autoConnect();
        }
    }

    @Override
    public void onPause() {
        // Stops the auto-connect chain while paused; onResume restarts it only if the application
        // reports it is initialized.
        mainHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Visible only when BitUtil reports the given function bit set in the stored mask; for example
     * function 8 controls the period row.
     */
    private int permissionVisibility(int function) {
        if (!BitUtil.isBitSet(DevicePrefs.getFunctionMask(getContext()), function)) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    /**
     * Returns VISIBLE on the first function whose bit is set and GONE if none is, so an empty
     * array also gives GONE.
     */
    private int anyPermissionVisibility(int[] functions) {
        int mask = DevicePrefs.getFunctionMask(getContext());
        for (int count = 0; count < functions.length; count++) {
            if (BitUtil.isBitSet(mask, functions[count])) {
                return View.VISIBLE;
            }
        }
        return View.GONE;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The click, offset-measure and scroll listener setup all repeat on every start; the
        // scroll listener is added again each time.
        initImmersionBar();
        bindClickListeners();
        // Posting defers the measurement until infoLayout has been laid out, so the offsets use
        // real sizes.
        binding.infoLayout.post(this::computeLayoutOffsets);
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int leftY = Math.abs(verticalOffset);
                // verticalOffset is zero when expanded and negative while collapsing; with a 600
                // px header and offset -150 this gives 0.75, and offsets beyond the height clamp
                // to 0.
                headerAlpha = 1.0f - leftY * 1.0f / binding.infoLayout.getHeight();
                if (headerAlpha <= 0) {
                    headerAlpha = 0;
                }
                setFrameScale(headerAlpha);
                applyCollapseTranslation(headerAlpha);
                updateBackgroundColor(headerAlpha);
            }

        });
    }

    /**
     * Every row, plus the header, title and separator, routes to the single onClick dispatcher.
     */
    private void bindClickListeners() {
        binding.infoLayout.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.separator.setOnClickListener(this);
        binding.itemPrivacy.setOnClickListener(this);
        binding.itemWrist.setOnClickListener(this);
        binding.itemSound.setOnClickListener(this);
        binding.itemFind.setOnClickListener(this);
        binding.itemFeedback.setOnClickListener(this);
        binding.itemAccount.setOnClickListener(this);
        binding.itemDeviceInfo.setOnClickListener(this);
        binding.itemContact.setOnClickListener(this);
        binding.itemBrightness.setOnClickListener(this);
        binding.itemSteps.setOnClickListener(this);
        binding.itemSupport.setOnClickListener(this);
        binding.itemGoal.setOnClickListener(this);
        binding.itemReset.setOnClickListener(this);
        binding.itemWeather.setOnClickListener(this);
        binding.itemAbout.setOnClickListener(this);
        binding.itemLanguage.setOnClickListener(this);
        binding.itemLogout.setOnClickListener(this);
        binding.itemShare.setOnClickListener(this);
        binding.itemSleep.setOnClickListener(this);
        binding.itemHeartRate.setOnClickListener(this);
        binding.itemNotify.setOnClickListener(this);
        binding.itemTimeFormat.setOnClickListener(this);
        binding.itemVibrate.setOnClickListener(this);
        binding.itemUpdate.setOnClickListener(this);
        binding.itemHelp.setOnClickListener(this);
    }

    /**
     * Rounds up to the next multiple of ten for the battery bar: 37 becomes 40, 40 stays 40, 0
     * stays 0.
     */
    private int roundUpToTen(int num) {
        if (num % 10 == 0) {
            return num;
        } else {
            return ((num / 10) + 1) * 10;
        }
    }

    /**
     * Last real level reported; updateBattery substitutes it when called with -1, and
     * showConnectState checks it for the full-charge text.
     */
    private int batteryLevel = 0;

    /**
     * A value of -1 means reuse the stored level; any other value replaces it, including 0.
     */
    public void updateBattery(int electricity) {
        if (electricity != -1) {
            batteryLevel = electricity;
        } else {
            electricity = batteryLevel;
        }
        // A level of 0, whether reported or remembered, sends a time-system query to the band.
        if (electricity == 0) {
            BleCommandManager.getInstance().getCommandProxy().queryTimeSystem();
        }
        // The charging flag is read from preferences; a missing value counts as not charging,
        // which also happens after device removal sets it to false.
        Boolean isCharging = (Boolean) PreferenceStore.loadObject(getContext(), "BATTERY_CHARGE_STATUS");
        if (isCharging != null && isCharging) {
            binding.progressBar.setProgress(0);
            binding.progressBar.setBackground(getContext().getApplicationContext().getResources().getDrawable(R.drawable.ic_battery_charging));
        } else {
            // The bar uses the rounded value while the text below shows the exact one, so 37 fills
            // the bar to 40 and reads 37 with the percent unit.
            binding.progressBar.setProgress(roundUpToTen(electricity));
            binding.progressBar.setBackground(getContext().getApplicationContext().getResources().getDrawable(R.drawable.ic_battery));
        }
        binding.versionText.setText(electricity + getString(R.string.sport_unit_percent));
    }

    /**
     * 更新连接状态
     */
    private void showConnectState(int state) {
        // Maps states 1 to 6 to status strings; only state 3 keeps the battery bar and percentage
        // visible, and any unknown state hides them and shows empty text.
        Logger.info("qslble", "==showConnectState==" + state);
        String status = "";
        boolean black = true;
        if (state == 5) {


            status = getString(R.string.str_device_status_disconnected);
            black = false;
        } else if (state == 3) {

            Boolean isCharging = (Boolean) PreferenceStore.loadObject(getContext(), "BATTERY_CHARGE_STATUS");
            if (isCharging != null && isCharging) {
                status = getString(R.string.str_device_status_charging);
                // The full-charge text needs both the charging flag and a remembered level of
                // exactly 100.
                if (batteryLevel == 100) {
                    status = getString(R.string.str_device_status_charging_full);
                }
            } else {
                status = getString(R.string.str_device_status_connected);
            }

        } else if (state == 2) {

            status = getString(R.string.str_device_status_connecting);
            black = false;
        } else if (state == 4) {

            status = getString(R.string.str_device_status_connect_fail);
            black = false;
        } else if (state == 6) {

            status = getString(R.string.str_device_status_disconnecting);
            black = false;
        } else if (state == 1) {

            status = getString(R.string.str_device_status_unbind);
            black = false;
        } else {
            black = false;
        }
        Logger.info("qslble", "==showConnectState=status=" + status);
        binding.emailText.setText(status);

        // The status line is always made visible, even when the status text is empty.
        binding.emailText.setVisibility(View.VISIBLE);
        if (black) {

            binding.progressBar.setVisibility(View.VISIBLE);
            binding.versionText.setVisibility(View.VISIBLE);
        } else {

            binding.progressBar.setVisibility(View.GONE);
            binding.versionText.setVisibility(View.GONE);
        }
    }

    /**
     * Every eight seconds checks the stored address and connection. With an address but no
     * connection it logs, speaks through TTS and schedules itself again, so the loop runs until a
     * connection is reported, the address becomes empty, or mainHandler is cleared. The other two
     * outcomes reset the masks, unbind, and open the scan page two seconds later.
     */
    void autoConnect() {

        // mainHandler uses the main looper, so the runnables run on the main thread.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String address = PreferenceStore.getInstance().getBlueAddress();
                // An empty stored address skips straight to the unbind-and-scan branch below.
                if (address.length() > 0) {
                    if (BTNotificationApplication.getInstance().isConnected()) {
                        // On a reported connection the function and language masks are zeroed
                        // before unbinding, the same reset the removal dialog performs.
                        DevicePrefs.setFunctionMask(getContext(), 0);
                        DevicePrefs.setLanguageMask2(getContext(), 0);
                        viewModel.unbindDevice();
                        //再次连接
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                IntentLauncher.startActivitySafely(getActivity(), new Intent(getActivity(), BleScanActivity.class));
               Logger.info("自动连接测试","连接成功");
                            }
                        }, 2000);
                    } else {
                        Logger.info("自动连接测试","断连");
                        TtsSpeaker.getInstance(getContext()).speak("断连");
                        // Recursion here only posts a new delayed runnable, so the stack does not
                        // grow; each round adds eight seconds.
                        autoConnect();
                    }
                } else {
                    DevicePrefs.setFunctionMask(getContext(), 0);
                    DevicePrefs.setLanguageMask2(getContext(), 0);
                    viewModel.unbindDevice();
                    //再次连接
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IntentLauncher.startActivitySafely(getActivity(), new Intent(getActivity(), BleScanActivity.class));

                        }
                    }, 2000);
                }
            }
        }, 8000);

    }

    /**
     * Asks the server for firmware info and shows an update prompt when the first entry's version
     * code is above the stored firmware version; request failures are ignored.
     */
    protected void checkFirmwareUpdate() {
        ApiClient.getFotaInfo(getContext(), requestHolder, new ApiClient.FotaCallback() {
            @Override
            public void onSuccess(Zxhd8762FotaInfoBean data) {
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    Zxhd8762FotaInfoBean.DataBean fotaInfoBean = data.getData().get(0);
                    // A version code of 0 in the first entry means no prompt, and only that first
                    // entry is ever compared.
                    if (fotaInfoBean.getUpdateVersionCode() != 0) {

                        try {
                            int version = DevicePrefs.getFwVersionCode(getContext());
                            // Example: server code 12 against a stored 11 shows the dialog; 11 or
                            // lower shows nothing.
                            if (fotaInfoBean.getUpdateVersionCode() > version) {

                                AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(getString(R.string.update_dialog_title)).setMessage(getString(R.string.update_contact)).setPositiveButton(getString(R.string.update_comfirm), null).setNegativeButton(getString(R.string.cancel), null).create();
                                dialog.show();
                                //通过反射修改对话框标题和内容的文字颜色
                                try {
                                    // Any missing field or access failure is caught and printed,
                                    // leaving the dialog with its default text colors.
                                    Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                                    mAlert.setAccessible(true);
                                    Object mAlertController = mAlert.get(dialog);
                                    //change msg
                                    Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
                                    mMessage.setAccessible(true);
                                    TextView mMessageView = (TextView) mMessage.get(mAlertController);
                                    mMessageView.setTextColor(Color.BLACK);
                                    //change title
                                    Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
                                    mTitle.setAccessible(true);
                                    TextView mTitleView = (TextView) mTitle.get(mAlertController);
                                    mTitleView.setTextColor(Color.BLACK);
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                }


                                // Buttons are fetched after show because AlertDialog only returns
                                // them once the dialog is built.
                                Button pButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                pButton.setTextColor(Color.BLACK);
                                // Setting a listener on the button replaces the dialog's own click
                                // handling, so the dialog has to be dismissed explicitly at the
                                // end.
                                pButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // A failure while opening the firmware screen is swallowed
                                        // so the dialog still dismisses.
                                        try {
                                            DeviceFirmwareSettings.start(getActivity());
                                            viewModel.onStart();
                                        } catch (Exception exception) {

                                        }


                                        dialog.dismiss();
                                    }
                                });
                                Button nButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                nButton.setTextColor(Color.BLACK);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }

                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Collects the network requests started by loadWatchFaces and checkFirmwareUpdate; field
     * initializers run at construction, so it exists before any of them is called, and onDestroy
     * clears it.
     */
    private CompositeDisposable requestHolder = new CompositeDisposable();

}
