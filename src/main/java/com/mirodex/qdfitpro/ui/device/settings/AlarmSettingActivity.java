/*
 * Shows the saved alarms as a list and lets the user add, edit, toggle or delete them. Alarms are
 * read from the RTK alarm store, turned into K6_SendAlarmInfoStruct objects, kept in alarmStructs
 * sorted by hour then minute, and shown through AlarmListAdapter in a ListView stretched to full
 * height. Adding and editing go through ConfigAlarmActivity with request code 1. onActivityResult
 * merges the returned alarm into alarmStructs and sends add, update or delete through the BLE
 * command proxy. syncAlarmsToDevice then writes the whole list back to the store and reloads it,
 * so alarmStructs is the shared state that every path reads and rewrites.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ble.command.BleCommandManager;
import app.dao.BeanStoreRegistry;
import app.cyvefen.ByteConverter;
import app.holder.IndexedValue;
import debug.DebugLog;
import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.util.L;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.greendao.RTKAlarmBean;

import ui.adapter.AlarmActionListener;
import ui.adapter.AlarmListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlarmSettingActivity extends BaseTitleBlueActivity implements AlarmActionListener{
    private static final String TAG = AlarmSettingActivity.class.getSimpleName()+"qsl";

    /**
     * The adapter gets this same list through setAlarms, and click and toggle positions index
     * straight into it, so it must stay in the sorted order the adapter shows.
     */
    private List<K6_SendAlarmInfoStruct> alarmStructs = new ArrayList<>();
    /**
     * Scratch list that syncAlarmsToDevice clears and refills on every call.
     */
    private List<RTKAlarmBean> alarmBeans = new ArrayList<>();
    /**
     * Only slots 0 to 6 are filled in onCreate, so slot 7 stays null.
     */
    public String[] weekNames = new String[8];//星期重复文字，下标0为周一

    private AlarmListAdapter adapter;
    private ListView listView;

    @BindView(R.id.iv_device_head_tip)ImageView iv_device_head_tip;
    @BindView(R.id.tv_device_head_tip)TextView tv_device_head_tip;

    @Override
    public void onMessage(Message message) {
        // Only one message code is handled, and handling it only writes a log line.
        switch(message.what){
            case 906713296:
                L.logErrorWithTag("rd95", "OnDataReceived: + message = " + "message.what=" + "SEND_ALARM_k6");
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onBusEvent(IndexedValue event) {
        // A null event skips the switch but is still passed to the base class.
        if (event != null){
            DebugLog.log("FastBle","==ZMessageEvent="+BTNotificationApplication.getInstance().getConnectState());
            switch(event.getIndex()){
                // Event index 11041 reloads the list from the store.
                case 11041:
                    loadAlarms();
                    break;
            }
        }
        super.onBusEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);
        // Binding fills the two @BindView header fields, so it must come before setHeaderBanner,
        // which uses them.
        unbinder = ButterKnife.bind(this);

        setTitle(getString(R.string.CE_Remind));

        weekNames[0] = getString(R.string.CE_Monday_repeat);
        weekNames[1] = getString(R.string.CE_Tuesday_repeat);
        weekNames[2] = getString(R.string.CE_Wednesday_repeat);
        weekNames[3] = getString(R.string.CE_Thursday_repeat);
        weekNames[4] = getString(R.string.CE_Friday_repeat);
        weekNames[5] = getString(R.string.CE_Saturday_repeat);
        weekNames[6] = getString(R.string.CE_Sunday_repeat);

        // initListView creates the adapter and finds listView, and loadAlarms calls both, so
        // reversing these two calls would throw a NullPointerException.
        initListView();
        loadAlarms();

        /**
         * 添加新的闹钟
         */
        findViewById(R.id.btn_add_remind).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // A new alarm is allowed only while fewer than 8 exist; otherwise a toast is
                // shown.
                if (alarmStructs.size()<8){
                    // Picks the smallest unused ID from 1 to 9, e.g. IDs {1, 2, 4} give 3, and an
                    // empty list keeps 1. With at most 7 alarms, at least two of the nine IDs are
                    // always free, so the loop always finds one.
                    int mAlarmID =1;
                    if (alarmStructs!=null && alarmStructs.size()>0){
                        int[] idlist =new int[alarmStructs.size()];
                        for (int i=0;i<alarmStructs.size();i++){
                            idlist[i]=alarmStructs.get(i).getAlarmId();
                            DebugLog.log("BleData","=K6_SendAlarmInfoStruct=getAlarmId=id="+idlist[i]);
                        }
                        int id = 1;
                        while (id <= 9) {
                            if (!containsId(idlist, id)) {
                                mAlarmID = id;
                                break;
                            }
                            id++;
                        }
                    }
                    Intent intent = new Intent(AlarmSettingActivity.this, ConfigAlarmActivity.class);
                    intent.putExtra("FLAG_EDIT", false);
                    intent.putExtra("mAlarmID",mAlarmID);//获取在时间范围内不存在的闹钟ID
                    // Request code 1 is the only code onActivityResult handles.
                    startActivityForResult(intent, 1);
                }else {
                    Toast.makeText(AlarmSettingActivity.this,getString(R.string.CE_AddRemindInfo),Toast.LENGTH_SHORT).show();
                }
            }
        });

        setHeaderBanner();
    }
    /**
     * Linear scan; an empty array returns false.
     */
    public static boolean containsId(int[] idlist, int id) {
        for (int i = 0; i < idlist.length; i++) {
            if (idlist[i] == id) {
                return true;
            }
        }
        return false;
    }

    private void setHeaderBanner(){
        iv_device_head_tip.setBackground(context.getResources().getDrawable(R.drawable.icon_banner_alarm));
        tv_device_head_tip.setText(context.getString(R.string.alarm_info));
    }

    /**
     * 显示用空view
     */
    private void updateEmptyView(){
        // Switches between the empty placeholder and the scroll view that holds the list.
        if (alarmStructs!=null&& alarmStructs.size()>0){
            findViewById(R.id.not_alarm_ll).setVisibility(View.GONE);
            findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.not_alarm_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.scroll_view).setVisibility(View.GONE);
        }
    }

    private void initListView(){
        listView = findViewById(R.id.lv_alarm_list);
        adapter = new AlarmListAdapter(this, R.layout.item_alarm, weekNames,this);
        // alarmStructs is still empty when onCreate calls this, so this only attaches an empty
        // list; loadAlarms fills it.
        Collections.sort(alarmStructs, alarmComparator);
        adapter.setAlarms(alarmStructs);
        listView.setAdapter(adapter);
        fixListViewHeight(listView);

        updateEmptyView();
    }

    /**
     * 设置列表
     */
    private void loadAlarms() {
        // Rebuilds from the store, so any in-memory change not yet saved is lost;
        // syncAlarmsToDevice saves before it calls this.
        alarmStructs.clear();
        List<RTKAlarmBean>rtklist = BeanStoreRegistry.getInstance().getRtkAlarmStore().loadAll();
        if (rtklist !=null && rtklist.size()>0){
            for (int i=0;i<rtklist.size();i++){
                RTKAlarmBean bean =rtklist.get(i);
                K6_SendAlarmInfoStruct item= new K6_SendAlarmInfoStruct(bean.getAlarmId(),
                        bean.getWeek_repeat(),bean.getHour(),bean.getMin(),bean.getSwitchState(),bean.getName());
                alarmStructs.add(item);
            }
        }
        Collections.sort(alarmStructs, alarmComparator);
        // Setting the adapter again and re-measuring makes the list height match the new row
        // count.
        adapter.setAlarms(alarmStructs);
        listView.setAdapter(adapter);
        fixListViewHeight(listView);

        updateEmptyView();
        Log.e(TAG, "initData "+alarmStructs.size());
    }

    private Comparator<K6_SendAlarmInfoStruct> alarmComparator=
            new Comparator<K6_SendAlarmInfoStruct>() {
        @Override
        public int compare(K6_SendAlarmInfoStruct alarmInfo1, K6_SendAlarmInfoStruct alarmInfo2) {
            byte h1 =0;
            byte h2 =0;
            if (alarmInfo1.getHour()!=alarmInfo2.getHour()){
                h1= alarmInfo1.getHour();
                h2=alarmInfo2.getHour();
            }else {
                h1 = alarmInfo1.getMin();
                h2 = alarmInfo2.getMin();
            }
            return h1-h2;
        }
    };

    /**
     * 把当前闹钟列表存入数据库并重新加载
     */
    private void syncAlarmsToDevice(){
        // A non-empty list is saved with saveAll, while an empty one clears the store with
        // deleteAll. The list is then reloaded, so what is shown is what the store returns.
        alarmBeans.clear();
        if (alarmStructs!=null && alarmStructs.size()>0){
            for (int i=0;i<alarmStructs.size();i++){
                K6_SendAlarmInfoStruct alarmIn =alarmStructs.get(i);
                DebugLog.log(TAG, "K6_SendAlarmInfoStruct syncAlarm getAlarmId="+alarmStructs.get(i).getAlarmId()+
                        "=="+alarmStructs.get(i).getHour()+" min "+alarmStructs.get(i).getMin());
                RTKAlarmBean bean = new RTKAlarmBean();
                bean.setAlarmId(alarmIn.getAlarmId());
                bean.setWeek_repeat(alarmIn.getWeek_repeat());
                bean.setHour(alarmIn.getHour());
                bean.setMin(alarmIn.getMin());
                bean.setSwitchState(alarmIn.getSwitchState());
                // The struct holds the name as bytes, and the bean stores it as a String.
                bean.setName(ByteConverter.bytesToString(alarmIn.getName()));
                alarmBeans.add(bean);
            }
            BeanStoreRegistry.getInstance().getRtkAlarmStore().saveAll(alarmBeans);
        }else {
            BeanStoreRegistry.getInstance().getRtkAlarmStore().deleteAll();
        }
        loadAlarms();
    }
    /**
     * 点击跳转到编辑界面
     * */
    @Override
    public void onItemClick(int position, K6_SendAlarmInfoStruct alarmItem, Boolean FLAG_EDIT) {
        // Editing passes 1 as mAlarmID. Only a non-edit click picks a free ID, using the same rule
        // as the add button.
        int mAlarmID =1;
        if (!FLAG_EDIT){
            if (alarmStructs!=null && alarmStructs.size()>0){
                int[] idlist =new int[alarmStructs.size()];
                for (int i=0;i<alarmStructs.size();i++){
                    idlist[i]=alarmStructs.get(i).getAlarmId();
                    DebugLog.log("BleData","=K6_SendAlarmInfoStruct=getAlarmId=id="+idlist[i]);
                }
                int id = 1;
                while (id <= 9) {
                    if (!containsId(idlist, id)) {
                        mAlarmID = id;
                        break;
                    }
                    id++;
                }
            }
        }
        Intent intent = new Intent(AlarmSettingActivity.this, ConfigAlarmActivity.class);
        // POSITION and ITEM are read back from the result extras in onActivityResult.
        intent.putExtra("POSITION", position);
        intent.putExtra("ITEM", alarmItem);
        intent.putExtra("mAlarmID", mAlarmID);//获取在时间范围内不存在的闹钟ID
        intent.putExtra("FLAG_EDIT", FLAG_EDIT);
        startActivityForResult(intent, 1);
    }

    /**
     * Two alarms match when their toString output is equal. Returns -1 if no entry matches.
     */
    public int indexOfAlarm(List<K6_SendAlarmInfoStruct> list, K6_SendAlarmInfoStruct target) {
        for (int i = 0; i < list.size(); i++) {
            K6_SendAlarmInfoStruct item = list.get(i);
            if (target.toString().equals(item.toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The list sits inside scroll_view, so its height is set to fit every row and it never scrolls
     * by itself. Each row is measured unconstrained and the heights are summed, then the dividers
     * between rows and 150 px are added. For example, 3 rows of 120 px with 2 px dividers give 360
     * + 4 + 150 = 514. Once the footer exists, getAdapter returns the wrapping header/footer
     * adapter, so its count includes the footer row.
     */
    public void fixListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1))+150;
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);

        // 底部添加一个footview,查看的时候，可以看到
        if (listView.getFooterViewsCount() == 0) {
            View line = new View(context);
            line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 100));
            listView.addFooterView(line, null, false);
        }
    }

    //更改闹钟开关
    @Override
    public void onAlarmToggled(int position, boolean isEnableAlarm) {
        // Position indexes alarmStructs directly, which relies on the adapter showing this same
        // sorted list.
        K6_SendAlarmInfoStruct alarmInfo = alarmStructs.get(position);
        alarmInfo.setSwitchState(isEnableAlarm?(byte)1:(byte)0);

        // The device update is sent first, then the list is saved and reloaded.
        BleCommandManager.getInstance().getCommandProxy().updateAlarm(context,alarmInfo);
        syncAlarmsToDevice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled, and data is read without a null check.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            boolean isEdit = data.getBooleanExtra("FLAG_EDIT",false);
            K6_SendAlarmInfoStruct alarmInfo = (K6_SendAlarmInfoStruct) data.getSerializableExtra("ITEM");
            L.logInfoWithTag(TAG,"=onActivityResult=BleData=isEdit="+isEdit);
            if (!isEdit) {//新增
                if (alarmInfo!=null)
                    L.logInfoWithTag(TAG,"=onActivityResult=K6_SendAlarmInfoStruct=isEdit="+alarmInfo.toString());
                // Duplicates are found by comparing string forms. A duplicate shows a toast,
                // replaces the matching entry and returns before the save at the end, so the store
                // is not rewritten on that path.
                int index = indexOfAlarm(alarmStructs, alarmInfo);
                if (index == -1){
                    alarmStructs.add(alarmInfo);

                    Log.e(TAG,"BleData onActivityResult !isEdit "+alarmStructs.size());
                    Collections.sort(alarmStructs, alarmComparator);
                    L.logInfoWithTag(TAG, ""+alarmStructs.toString());
                    adapter.setAlarms(alarmStructs);
                    listView.setAdapter(adapter);
                    fixListViewHeight(listView);
                    BleCommandManager.getInstance().getCommandProxy().sendAlarm(context,alarmInfo);
                }else {
                    Toast.makeText(this,getString(R.string.CE_exist),Toast.LENGTH_SHORT).show();
                    alarmStructs.set(index, alarmInfo);
                    return;
                }
            } else {//编辑
                // CHANGE is 1 to replace the old entry with the returned alarm and 2 to delete.
                // Any other value takes the in-place modify branch.
                boolean isChange = data.getIntExtra("CHANGE", 0) == 1;
                boolean isdelete = data.getIntExtra("CHANGE", 0) == 2;
                int position = data.getIntExtra("POSITION", -1);
                Log.e(TAG,"BleData onActivityResult isChange="+data.getIntExtra("CHANGE", 0)+"=position="+position);
                if (isdelete) {//删除
                    K6_SendAlarmInfoStruct alarmStruct = alarmStructs.get(position);
                    BleCommandManager.getInstance().getCommandProxy().deleteAlarm(context,alarmStruct);
                    // The whole store is cleared here, and syncAlarmsToDevice at the end rewrites
                    // it from the remaining entries.
                    BeanStoreRegistry.getInstance().getRtkAlarmStore().deleteAll();
                    if (position != -1) {
                        // update UI
                        alarmStructs.remove(position);
                        adapter.setAlarms(alarmStructs);
                        listView.setAdapter(adapter);
                        fixListViewHeight(listView);
                    }
                } else if (isChange) {
                    // The old entry is removed by position and the returned alarm is appended,
                    // then the list is sorted again because its time may have changed.
                    if (position != -1) {
                        alarmStructs.remove(position);
                        adapter.setAlarms(alarmStructs);
                        listView.setAdapter(adapter);
                        fixListViewHeight(listView);
                    }
                    alarmStructs.add(alarmInfo);
                    Collections.sort(alarmStructs, alarmComparator);
                    adapter.setAlarms(alarmStructs);
                    listView.setAdapter(adapter);
                    fixListViewHeight(listView);
                    BleCommandManager.getInstance().getCommandProxy().updateAlarm(context,alarmInfo);
                } else {//修改
                    // Replaces the entry in place and sorts again, without sending a BLE command.
                    if (position != -1 && alarmInfo != null) {
                        alarmStructs.set(position, alarmInfo);
                        Collections.sort(alarmStructs, alarmComparator);
                        adapter.setAlarms(alarmStructs);
                        listView.setAdapter(adapter);
                        fixListViewHeight(listView);
                    }
                }
            }
            // Every path except the duplicate add reaches this point, where the empty view is
            // refreshed and the list is saved and reloaded.
            updateEmptyView();
            syncAlarmsToDevice();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Saving runs after the base class has handled the back press.
        syncAlarmsToDevice();
    }
}
