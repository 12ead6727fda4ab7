/*
 * Settings screen for push notifications, with a phone-call switch and a per-app notification list
 * shown when the screen is opened with type 1. The phone switch stores its state and walks the
 * user through a chain of phone permissions and then contacts permission. onCreate binds the
 * views, reads the type, fills the preset package list and creates the list adapter. onResume then
 * checks the system notification permission and either empties the list or builds it. The rows are
 * built on a worker thread from the launcher activities, the block list and the notification
 * config, then handed to the adapter on the UI thread; a bus event with index 100113 rebuilds
 * them, and leaving with back saves the block list and clears the config cache.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.dialog.CustomDialog;

import app.notification.BlockList;
import app.notification.AppNotifyConfig;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;

import cn.ralravik.adapter.YDPushSettingAdapter;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.view.MySwitchButton;

import com.gyf.barlibrary.ImmersionBar;
import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.common.util.PreferenceStore;
import app.common.util.AppLanguage;
import app.holder.IndexedValue;
import util.log.Logger;
import permission.NotificationPermissionUtil;

public class YDPushSettingActivity extends BaseTitleBlueActivity {

    @BindView(R.id.lv_pushSetting)
    ListView mPushSettingLv;
    @BindView(R.id.sw_phone)
    MySwitchButton mPhoneSwitch;
    @BindView(R.id.sw_AllMsg)
    MySwitchButton mAllMsgSwitch;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.ll_msg)
    LinearLayout ll_msg;
    @BindView(R.id.tv_notify_permissions)
    TextView tv_notify_permissions;
    /**
     * Backing list of the adapter; each row is a HashMap keyed by keyAppIcon, keyAppName,
     * keyAppPackageName, keyAppIsOpen and keyLevel, and it is cleared and refilled only on the UI
     * thread.
     */
    ArrayList<HashMap> appList;
    YDPushSettingAdapter adapter;

    /**
     * Package names filled by addPresetPackages; apps in it are listed first with keyLevel 2 and
     * the rest go under the other-notifications header, so it must be filled before the first list
     * build in onResume.
     */
    ArrayList presetPackages = new ArrayList();

    /**
     * 0 means the phone switch is off and any other stored value turns it on; the listener writes
     * back only 0 or 1.
     */
    private int phoneState;
    /**
     * Launcher activities cached across list builds: queried only when null or empty, then reused
     * by both loadAppList and the 100113 event handler.
     */
    List<ResolveInfo> resolveInfos;

    /**
     * Taken from the TYPE extra; 1 selects the app-message mode in onResume, and any other value
     * (default 0) selects the phone mode.
     */
    private int pushType;


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    // packages that are listed at the top of the app list
    private void addPresetPackages(){
        // The order added here does not set the row order, because preset rows keep the order of
        // the launcher query.
        presetPackages.add(K6_MessageNoticeStruct.APP_PACKAGE_1);
        presetPackages.add(K6_MessageNoticeStruct.APP_PACKAGE_2);
        presetPackages.add(K6_MessageNoticeStruct.APP_PACKAGE_3);
        presetPackages.add(K6_MessageNoticeStruct.APP_PACKAGE_4);
        presetPackages.add(K6_MessageNoticeStruct.APP_PACKAGE_5);
        presetPackages.add(K6_MessageNoticeStruct.APP_PACKAGE_6);
        presetPackages.add(K6_MessageNoticeStruct.APP_PACKAGE_7);
        presetPackages.add(K6_MessageNoticeStruct.APP_PACKAGE_8);
        presetPackages.add(K6_MessageNoticeStruct.APP_PACKAGE_9);
        presetPackages.add(K6_MessageNoticeStruct.APP_PACKAGE_10);
        presetPackages.add("com.samsung.android.messaging");
        presetPackages.add(K6_MessageNoticeStruct.APP_PACKAGE_11);
        presetPackages.add(K6_MessageNoticeStruct.APP_PACKAGE_12);
        presetPackages.add(K6_MessageNoticeStruct.APP_PACKAGE_13);
        presetPackages.add(K6_MessageNoticeStruct.APP_PACKAGE_14);
    }
    private void setupSwitches() {
        // The adapter wraps the still-empty appList here, so onResume can call adapter methods
        // before any rows exist.
        appList = new ArrayList<>();
        adapter = new YDPushSettingAdapter(this, appList);
        mPushSettingLv.setAdapter(adapter);


        phoneState = AppLanguage.getPushPhone();

        if (phoneState == 0) {
            mPhoneSwitch.setOpen(false);
        } else {
            mPhoneSwitch.setOpen(true);
            // Runtime permission requests exist only from API 23, so older versions skip them.
            if (Build.VERSION.SDK_INT>=23){
                requestPhonePermissions();
            }
        }

        mPhoneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck){
                    phoneState = 1;
                }else {
                    phoneState = 0;
                }
                // Stored as the string 1 or 0; only switching on starts a permission request, and
                // switching off leaves granted permissions as they are.
                AppLanguage.setPushPhone(phoneState+"");
                if (Build.VERSION.SDK_INT>=23){
                    if (phoneState ==1){
                        requestPhonePermissions();
                    }
                }
            }
        });

        mAllMsgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // confirm before switching all message notifications off
                if (!isChecked) {
                    // Cancel (left button) puts the switch back on, while confirm (right) only
                    // closes the dialog, so the switch stays off; turning the switch on needs no
                    // confirmation.
                    final CustomDialog dialog = new CustomDialog(YDPushSettingActivity.this);
                    dialog.setTexts(getString(R.string.Comment_Tip), getString(R.string.YD_NtfOpenTips), getString(R.string.CE_Cancel), getString(R.string.Comment_sure));
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAllMsgSwitch.setOpen(true);
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

    }

    @TargetApi(23)
    private void requestPhonePermissions() {
        // If any one of the three phone permissions is missing, all three are requested under code
        // 21 and the contacts request waits for that result; with all three held it goes straight
        // to the contacts check.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.PROCESS_OUTGOING_CALLS) != PackageManager.PERMISSION_GRANTED){
            String[] arry = new String[3];
            arry[0] = Manifest.permission.READ_PHONE_STATE;
            arry[1] = Manifest.permission.CALL_PHONE;
            arry[2] = Manifest.permission.PROCESS_OUTGOING_CALLS;
            requestPermissions(arry, 21);
        }else {
            requestContactsPermission();
        }
    }

    /**
     * Launches the screen with its mode in the TYPE extra, which readPushType reads back in
     * onCreate; for example, start2(activity, 1) opens the app-message list.
     */
    public static void start2(Activity activity, int type) {
        Intent intent = new Intent(activity, YDPushSettingActivity.class);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
    }

    @TargetApi(23)
    private void requestContactsPermission() {
        // Asks under code 22 only when READ_CONTACTS is missing; when it is already held, the
        // chain ends here.
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
            String[] arry = new String[1];
            arry[0] = Manifest.permission.READ_CONTACTS;
            requestPermissions(arry, 22);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 21: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || ( grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED)
                        || (grantResults.length > 2 && grantResults[2] != PackageManager.PERMISSION_GRANTED)
                ) {
                    // Reached when any returned result, up to three, is denied, and then no
                    // contacts request is made; an empty result array fails every length check and
                    // falls to the else branch.
                    Log.e("qob", "READ_PHONE_STATE PROCESS_OUTGOING_CALLS 被禁止");
                } else {
                    requestContactsPermission();
                }
                break;
            }
            case 22: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Code 22 ends the chain, so a denial is only logged.
                    Log.e("qob", "READ_CONTACTS 禁止");
                }
                break;
            }
        }
    }


    private  void loadAppList(){
        // Returns early once rows exist, only refreshing the view, so onResume builds the list
        // only while it is empty; the 100113 event handler rebuilds regardless.
        if(adapter.getCount()   > 0){
            adapter.notifyDataSetChanged();
            return;
        }



        // The launcher query and the loading of icons and labels run off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashSet<CharSequence> list2 = BlockList.getInstance().getBlockList2();
                HashSet<String> tAppOpenList = AppNotifyConfig.getInstance().getOpenAppPackages();
                HashSet<String> tIgnoredNotifyApp = AppNotifyConfig.getInstance().getIgnoredPackages();
                
                // Entries from the block list and packages from getOpenAppPackages both go into
                // this one list, and any app found in it is shown with keyAppIsOpen false.
                ArrayList tAppCloseList = new ArrayList();
                for (CharSequence charSequence : list2) {
                    tAppCloseList.add(charSequence.toString());
                }
                for(String packageName : tAppOpenList){
                    tAppCloseList.add(packageName);
                }
                    
                    
                Intent ApplicationIntent;
                PackageManager ApplicationPm;
                ApplicationIntent = new Intent(Intent.ACTION_MAIN, null);
                ApplicationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                ApplicationPm = getPackageManager();

                if(null == resolveInfos || resolveInfos.size()<1){
                    resolveInfos =  ApplicationPm.queryIntentActivities(ApplicationIntent, 0);
                }

                    ArrayList proSetting = new ArrayList();
                    ArrayList common = new ArrayList();
                    ArrayList other = new ArrayList();
                    for (ResolveInfo ri : resolveInfos) {
                        Logger.d("qslapps", "appName: " + ri.activityInfo.name
                                + " packageName " + ri.activityInfo.packageName
                        );

                        // Ignored packages get no row at all, not even a closed one.
                        if(tIgnoredNotifyApp.contains(ri.activityInfo.packageName)){
                            continue;
                        }

                        Drawable appIcon = ri.loadIcon(getPackageManager());
                        String appName = ri.loadLabel(getPackageManager()).toString();
                        String packageName = ri.activityInfo.packageName;
                        if(tAppCloseList.contains(packageName)){
                            Logger.d("qslapp", "appName: " + appName
                                    + " packageName " + packageName +
                                     "==tAppOpenList=contains=="+tAppCloseList.contains(packageName)
                            );
                        }
                        // skip this app itself; contacts entries only under the messaging label
                        if (packageName.equalsIgnoreCase(BTNotificationApplication.getInstance().getPackageName()))
                            continue;
                        // Packages whose name contains android.contacts pass only when their label
                        // equals the messaging label string; every other package passes.
                        if (packageName.indexOf("android.contacts") == -1 || (appName.equalsIgnoreCase(getString(R.string.YD_AppMessaging)))) {
                            HashMap item = new HashMap();
                            item.put("keyAppIcon", appIcon);
                            item.put("keyAppName", appName);
                            item.put("keyAppPackageName", packageName);
                            if (tAppCloseList.contains(packageName)) {
                                item.put("keyAppIsOpen", false);
                            } else {
                                item.put("keyAppIsOpen", true);
                            }

                            // Preset packages become keyLevel 2 rows in proSetting, and the rest
                            // become keyLevel 0 rows in other.
                            if (presetPackages.contains(packageName)) {
                                item.put("keyLevel", 2);
                                proSetting.add(item);
                            } else {
                                item.put("keyLevel", 0);
                                other.add(item);
                            }
                        }
                    }
                        // Row order is preset apps, then one keyLevel 3 header with no icon or
                        // package whose on state comes from the other-notification preference,
                        // then the other apps only while that preference is true; for example, 2
                        // preset apps and 5 others with the preference off give 3 rows.
                        common.addAll(proSetting);
                    // header item for all remaining apps
                    HashMap item = new HashMap();
                    item.put("keyAppName", getString(R.string.other_notification));
                    item.put("keyAppIcon", "");
                    item.put("keyAppPackageName", "");
                    item.put("keyAppIsOpen", PreferenceStore.getInstance().getOtherNotification());
                    item.put("keyLevel", 3);
                    common.add(item);

                    if (PreferenceStore.getInstance().getOtherNotification()) common.addAll(other);


                    // Held in a final local so the UI-thread Runnable can capture it.
                    final ArrayList rows = common;

                YDPushSettingActivity.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        // Adapter and list updates happen on the UI thread; the rows were built on
                        // the worker thread.
                        appList.clear();
                        appList.addAll(rows);
                        adapter.setItems(appList);
                        adapter.notifyDataSetChanged();
                    }
                });


            }
        }).start();
    }


    @Override
    protected void onBusEvent(IndexedValue eventMsg) {
        Logger.d("V2EquipmentFragment","receiveEvent=" + eventMsg.getIndex());
        // Index 100113 rebuilds the list the same way as loadAppList but without its early return,
        // so existing rows are replaced; other indexes only reach super.
        if(eventMsg.getIndex() == 100113){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HashSet<CharSequence> list2 = BlockList.getInstance().getBlockList2();
                    HashSet<String> tAppOpenList = AppNotifyConfig.getInstance().getOpenAppPackages();
                    HashSet<String> tIgnoredNotifyApp = AppNotifyConfig.getInstance().getIgnoredPackages();

                    ArrayList tAppCloseList = new ArrayList();
                    for (CharSequence charSequence : list2) {
                        tAppCloseList.add(charSequence.toString());
                    }
                    for(String packageName : tAppOpenList){
                        tAppCloseList.add(packageName);
                    }


                    Intent ApplicationIntent;
                    PackageManager ApplicationPm;
                    ApplicationIntent = new Intent(Intent.ACTION_MAIN, null);
                    ApplicationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ApplicationPm = getPackageManager();

                    if(null == resolveInfos || resolveInfos.size()<1){
                        resolveInfos =  ApplicationPm.queryIntentActivities(ApplicationIntent, 0);
                    }

                    ArrayList proSetting = new ArrayList();
                    ArrayList common = new ArrayList();
                    ArrayList other = new ArrayList();
                    for (ResolveInfo ri : resolveInfos) {
                        Logger.d("qslapps", "appName: " + ri.activityInfo.name
                                + " packageName " + ri.activityInfo.packageName
                        );

                        if(tIgnoredNotifyApp.contains(ri.activityInfo.packageName)){
                            continue;
                        }

                        Drawable appIcon = ri.loadIcon(getPackageManager());
                        String appName = ri.loadLabel(getPackageManager()).toString();
                        String packageName = ri.activityInfo.packageName;
                        if(tAppCloseList.contains(packageName)){
                            Logger.d("qslapp", "appName: " + appName
                                    + " packageName " + packageName +
                                    "==tAppOpenList=contains=="+tAppCloseList.contains(packageName)
                            );
                        }
                        if (packageName.equalsIgnoreCase(BTNotificationApplication.getInstance().getPackageName()))
                            continue;
                        if (packageName.indexOf("android.contacts") == -1 || (appName.equalsIgnoreCase(getString(R.string.YD_AppMessaging)))) {
                            HashMap item = new HashMap();
                            item.put("keyAppIcon", appIcon);
                            item.put("keyAppName", appName);
                            item.put("keyAppPackageName", packageName);
                            if (tAppCloseList.contains(packageName)) {
                                item.put("keyAppIsOpen", false);
                            } else {
                                item.put("keyAppIsOpen", true);
                            }

                            if (presetPackages.contains(packageName)) {
                                item.put("keyLevel", 2);
                                proSetting.add(item);
                            } else {
                                item.put("keyLevel", 0);
                                other.add(item);
                            }
                        }
                    }
                    common.addAll(proSetting);
                    HashMap item = new HashMap();
                    item.put("keyAppName", getString(R.string.other_notification));
                    item.put("keyAppIcon", "");
                    item.put("keyAppPackageName", "");
                    item.put("keyAppIsOpen", PreferenceStore.getInstance().getOtherNotification());
                    item.put("keyLevel", 3);
                    common.add(item);

                    if (PreferenceStore.getInstance().getOtherNotification()) common.addAll(other);


                    final ArrayList rows = common;

                    YDPushSettingActivity.this.runOnUiThread(new Runnable() {


                        @Override
                        public void run() {
                            appList.clear();
                            appList.addAll(rows);
                            adapter.setItems(appList);
                            adapter.notifyDataSetChanged();
                        }
                    });


                }
            }).start();

        }
        // Every event, including 100113, is still passed to the base class after the rebuild
        // thread starts.
        super.onBusEvent(eventMsg);
    }

    @Override
    public void initImmersionBar() {
        // Needs the layout to be set first, which is why onCreate calls it after setContentView.
        ImmersionBar.with(this).titleBar(findViewById(R.id.root_view)).init();
    }

    @Override
    public void onBackPressed() {

        // The base call runs first, then the notify config cache is cleared and the block list
        // saved; this happens only on the back key, not in onDestroy.
        super.onBackPressed();
        clearNotifyCache();
        releaseBlockRepository();
    }

    private void clearNotifyCache() {
        AppNotifyConfig.getInstance().clearCache();
    }

    private void releaseBlockRepository() {
        BlockList.getInstance().saveBlockList();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the bound views exist, and
        // setupSwitches runs last because it uses those views and creates the adapter that
        // onResume needs.
        setContentView(R.layout.activity_ydpush_setting);
        setTitle(getString(R.string.CE_MessagePush));
        initImmersionBar();
        ButterKnife.bind(this);
        readPushType();
        addPresetPackages();
        setupSwitches();
    }

    private void readPushType() {
        // Defaults to 0 when the extra is absent.
        pushType = getIntent().getIntExtra("TYPE", 0);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void onResume() {
        super.onResume();
        // isClose holds whether notification access is granted, and true selects the open word in
        // the permission text below.
        boolean isClose = NotificationPermissionUtil.hasPermission(this);
        Logger.d("qsltest", "==isNtfEnableed="+isClose);

        // In type 1 the message switch mirrors the permission: without it the list is emptied, and
        // with it loadAppList runs; because loadAppList does its work on a thread, the catch only
        // covers failures before that thread starts.
        if (this.pushType == 1) {
            ll_msg.setVisibility(View.VISIBLE);
            ll_phone.setVisibility(View.GONE);
            isClose = NotificationPermissionUtil.hasPermission(this);
            mAllMsgSwitch.setOpen(isClose);
            if (!isClose) {
                appList.clear();
                adapter.notifyDataSetChanged();
            }else {
                try {
                    loadAppList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            ll_msg.setVisibility(View.GONE);
            ll_phone.setVisibility(View.VISIBLE);
        }
        ll_phone.setVisibility(View.GONE);
        ll_msg.setVisibility(View.GONE);
        tv_notify_permissions.setText(String.format(context.getString(R.string.device_settings_app_notify_permissions_tip), isClose ? context.getString(R.string.str_device_tip_open) : context.getString(R.string.str_device_tip_close)));
    }
    @OnClick(R.id.ll_ydpush_permissions)
    @SuppressLint("NewApi")
    void onViewClick(View v) {
        // Opens the system notification settings; when the user returns, onResume checks the
        // permission again and builds or clears the list.
        switch (v.getId()) {
            case R.id.ll_ydpush_permissions:
                NotificationPermissionUtil.openNotificationSettings(this);
                break;
        }
    }
}
