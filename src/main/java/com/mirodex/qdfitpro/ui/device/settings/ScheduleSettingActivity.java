/*
 * Lists the schedules kept in a local store, sorted by time of day, and passes additions, edits
 * and removals to the device over Bluetooth. The in-memory scheduleStructs list drives the
 * adapter. loadSchedules rebuilds that list from the store, and syncSchedules writes it back and
 * then reloads, so the store holds the lasting copy. New and edited items come back from
 * ConfigScheduleActivity, which is always started with request code 1. onActivityResult merges
 * them, sends the matching command and syncs. The list view must be built before the first load,
 * because each load refreshes the adapter and the list height.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.ble.command.BleCommandManager;
import app.dao.BeanStoreRegistry;
import app.cyvefen.ByteConverter;
import app.holder.IndexedValue;
import util.log.Logger;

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

import ce.com.cenewbluesdk.entity.k6.K6_SendScheduleInfoStruct;
import debug.DebugLog;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.util.L;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.greendao.RTKScheduleBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ui.adapter.ScheduleActionListener;
import ui.adapter.ScheduleListAdapter;

/**
 * 日程
 */
public class ScheduleSettingActivity extends BaseTitleBlueActivity implements ScheduleActionListener {

    private static final String TAG = ScheduleSettingActivity.class.getSimpleName() + "qsl";
    /**
     * The working copy shown in the list. Every change is made here first and reaches the store
     * only through syncSchedules.
     */
    private List<K6_SendScheduleInfoStruct> scheduleStructs = new ArrayList<>();
    /**
     * Buffer filled by syncSchedules. loadSchedules declares a local of the same name and leaves
     * this field alone.
     */
    private List<RTKScheduleBean> scheduleBeans = new ArrayList<>();
    private ListView listView;
    private ScheduleListAdapter adapter;
    @BindView(R.id.iv_device_head_tip)
    ImageView iv_device_head_tip;
    @BindView(R.id.tv_device_head_tip)
    TextView tv_device_head_tip;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_setting);
        // Binding must come before initHeader, which uses the two bound header views.
        unbinder = ButterKnife.bind(this);
        setTitle(getString(R.string.equipment_schedule));
        // initListView creates listView and adapter, and loadSchedules uses both at once, so
        // swapping these two calls would fail on a null adapter.
        initListView();
        loadSchedules();

        findViewById(R.id.btn_add_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button refuses new schedules once five exist. The count comes from the
                // in-memory list, not the store.
                if (scheduleStructs.size() < 5) {
                    // Picks the smallest id from 1 to 9 that no current schedule uses: with ids 1,
                    // 2 and 4 the loop stops at 3. With an empty list the id stays 1.
                    int id = 1;
                    if (scheduleStructs != null && scheduleStructs.size() > 0) {
                        int[] ids = new int[scheduleStructs.size()];
                        for (int i = 0; i < scheduleStructs.size(); i++) {
                            ids[i] = scheduleStructs.get(i).getScheduleId();
                            Logger.log("BleData", "=K6_SendScheduleInfoStruct=getScheduleId=id=" + ids[i]);
                        }
                        while (id <= 9) {
                            if (!containsId(ids, id)) {
                                break;
                            }
                            id++;
                        }
                        // 1到9都已占用时回到1
                        if (id > 9) {
                            id = 1;
                        }
                    }
                    // onActivityResult handles only request code 1, and FLAG_EDIT false sends the
                    // result down its add branch.
                    Intent intent = new Intent(ScheduleSettingActivity.this, ConfigScheduleActivity.class);
                    intent.putExtra("FLAG_EDIT", false);
                    intent.putExtra("mAlarmID", id);
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(ScheduleSettingActivity.this, ScheduleSettingActivity.this.getString(R.string.CE_AddScheduleInfo), Toast.LENGTH_SHORT).show();
                }
            }
        });
        initHeader();
    }

    /**
     * 初始化界面列表
     */
    private void initListView() {
        // Passes this activity as the adapter's action listener, so item taps arrive in
        // onItemClick. The list is normally still empty here, and loadSchedules fills it right
        // after.
        listView = findViewById(R.id.lv_schedule_list);
        adapter = new ScheduleListAdapter(this, R.layout.item_schedule, this);
        Collections.sort(scheduleStructs, scheduleComparator);
        adapter.setSchedules(scheduleStructs);
        listView.setAdapter(adapter);
        adjustListViewHeight(listView);
        updateEmptyState();
    }

    private void initHeader() {
        iv_device_head_tip.setBackground(context.getResources().getDrawable(R.drawable.icon_schedule_l));
        tv_device_head_tip.setText(context.getString(R.string.schedule_info));
    }

    /**
     * 更新空页面提示
     */
    private void updateEmptyState() {
        // Shows the no-schedule placeholder and hides the scroll view when the list is empty, and
        // does the reverse otherwise.
        if (scheduleStructs != null && scheduleStructs.size() > 0) {
            findViewById(R.id.not_schedule_ll).setVisibility(View.GONE);
            findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.not_schedule_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.scroll_view).setVisibility(View.GONE);
        }
    }

    /**
     * 从本地读取数据
     */

    private void loadSchedules() {
        // Clearing first makes each load a full rebuild, so nothing is doubled when it runs again
        // after a sync or a bus event.
        scheduleStructs.clear();
        List<RTKScheduleBean> scheduleBeans = BeanStoreRegistry.getInstance().getRtkScheduleStore().loadAll();
        if (scheduleBeans != null && scheduleBeans.size() > 0) {
            for (int i = 0; i < scheduleBeans.size(); i++) {
                RTKScheduleBean rtkScheduleBean = scheduleBeans.get(i);
                // Each stored bean is copied field by field into a struct, the form that the
                // adapter and the Bluetooth commands use.
                K6_SendScheduleInfoStruct struct = new K6_SendScheduleInfoStruct(rtkScheduleBean.getScheduleId(), rtkScheduleBean.getYear(), rtkScheduleBean.getMonth(), rtkScheduleBean.getDay(),
                        rtkScheduleBean.getHour(), rtkScheduleBean.getMin(), rtkScheduleBean.getAdvance(), rtkScheduleBean.getTitle(), rtkScheduleBean.getMessage());
                scheduleStructs.add(struct);
            }
        }
        Collections.sort(scheduleStructs, scheduleComparator);
        adapter.setSchedules(scheduleStructs);
        listView.setAdapter(adapter);
        adjustListViewHeight(listView);
        updateEmptyState();
        Log.e(TAG, "initData " + scheduleStructs.size());
    }

    /**
     * 将列表保存到本地后重新读取
     */
    private void syncSchedules() {
        // An empty list clears the store outright. Otherwise each struct is turned back into a
        // bean and the whole batch goes to saveAll.
        scheduleBeans.clear();
        if (scheduleStructs == null || scheduleStructs.size() <= 0) {
            BeanStoreRegistry.getInstance().getRtkScheduleStore().clear();
        } else {
            for (int i = 0; i < scheduleStructs.size(); i++) {
                K6_SendScheduleInfoStruct struct = scheduleStructs.get(i);
                DebugLog.log(TAG, "K6_SendScheduleInfoStruct syncSchedule getScheduleId=" + scheduleStructs.get(i).getScheduleId() + "== year " + scheduleStructs.get(i).getYear() + " month " +
                        scheduleStructs.get(i).getMonth() + " day " + scheduleStructs.get(i).getDay() + " hour " + scheduleStructs.get(i).getHour() + " min " + scheduleStructs.get(i).getMin());
                RTKScheduleBean bean = new RTKScheduleBean();
                bean.setScheduleId(struct.getScheduleId());
                bean.setYear(struct.getYear());
                bean.setMonth(struct.getMonth());
                bean.setDay(struct.getDay());
                bean.setHour(struct.getHour());
                bean.setMin(struct.getMin());
                // The struct holds advance as two bytes. They are joined into one int for the
                // bean, and loadSchedules hands that int back to the struct constructor.
                bean.setAdvance(ByteConverter.twoBytesToInt(struct.getAdvance()[0], struct.getAdvance()[1]));
                bean.setTitle(ByteConverter.bytesToString(struct.getTitle()));
                bean.setMessage(ByteConverter.bytesToString(struct.getMessage()));
                scheduleBeans.add(bean);
            }
            BeanStoreRegistry.getInstance().getRtkScheduleStore().saveAll(scheduleBeans);
        }
        // Reloading after the write makes the list show what the store now holds, in sorted order.
        loadSchedules();
    }

    /**
     * Orders by hour, and by minute only when the hours are equal; the date fields are never
     * compared. For 8:30 against 9:05 it returns 8 - 9 = -1, and for 9:05 against 9:20 it returns
     * 5 - 20 = -15.
     */
    private Comparator<K6_SendScheduleInfoStruct> scheduleComparator = new Comparator<K6_SendScheduleInfoStruct>() {
        @Override
        public int compare(K6_SendScheduleInfoStruct o1, K6_SendScheduleInfoStruct o2) {
            byte first = o1.getHour() != o2.getHour() ? o1.getHour() : o1.getMin();
            byte last = o1.getHour() != o2.getHour() ? o2.getHour() : o2.getMin();
            return first - last;
        }
    };

    /**
     * Returns the index of the first entry whose toString output equals that of schedule, or -1
     * when none does. schedule must be non-null whenever the list has entries, since its toString
     * is called for each one.
     */
    public int indexOfSchedule(List<K6_SendScheduleInfoStruct> list, K6_SendScheduleInfoStruct schedule) {
        for (int i = 0; i < list.size(); i++) {
            K6_SendScheduleInfoStruct tmpSchedule = list.get(i);
            if (schedule.toString().equals(tmpSchedule.toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The adapter calls this for a tapped item. Edits keep mAlarmID at 1 and rely on the ITEM
     * extra. For a new item, the first free id from 1 to 9 is chosen the same way the add button
     * does, for example 3 when 1, 2 and 4 are taken. POSITION lets the result point back to the
     * row.
     */
    @Override
    public void onItemClick(int id, K6_SendScheduleInfoStruct schedule, Boolean isEdit) {
        int iIndex = 1;
        if (!isEdit && (scheduleStructs != null && scheduleStructs.size() > 0)) {
            int[] ids = new int[scheduleStructs.size()];
            for (int i = 0; i < scheduleStructs.size(); i++) {
                ids[i] = scheduleStructs.get(i).getScheduleId();
                Logger.log("BleData", "=K6_SendScheduleInfoStruct=getScheduleId=id=" + ids[i]);
            }
            while (iIndex <= 9) {
                if (!containsId(ids, iIndex)) {
                    break;
                }
                iIndex++;
            }
            // 1到9都已占用时回到1
            if (iIndex > 9) {
                iIndex = 1;
            }
        }
        Intent intent = new Intent(this, ConfigScheduleActivity.class);
        intent.putExtra("POSITION", id);
        intent.putExtra("ITEM", schedule);
        intent.putExtra("mAlarmID", iIndex);
        intent.putExtra("FLAG_EDIT", isEdit);
        startActivityForResult(intent, 1);
    }

    /**
     * 动态加载listView的尺寸
     *
     * @param listView 列表控件对象
     */
    public void adjustListViewHeight(ListView listView) {
        // 1.获取listView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Nothing is sized until an adapter is set.
        if (listAdapter == null) {
            return;
        }
        // Each item view is created fresh and measured with a spec of 0, which is unspecified, so
        // it reports its natural height and the list is not limiting it.
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {// listAdapter.getCount()返回数据项的数目
            // listAdapter.getView(i, null, listView)得到每个listView的子项,通过测量调整大小
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider per gap between items, then a fixed 150: three items of 120 with a
        // 2-pixel divider give 360 + 2 * 2 + 150 = 514. With no items the divider term turns
        // negative, so a 2-pixel divider gives 0 - 2 + 150 = 148.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        params.height += 150;
        listView.setLayoutParams(params);

        // Appends a 100px footer that cannot be selected, if none has been added yet.
        View view = new View(activity);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 100);
        view.setLayoutParams(layoutParams);
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(view, null, false);
        }
    }

    @Override
    protected void onBusEvent(IndexedValue messageEvent) {
        if (messageEvent != null) {
            Logger.log("FastBle", "==ZMessageEvent=" + (BTNotificationApplication.getInstance().getConnectState()));
            // An event whose index is 0x2b37 triggers a reload from the store. Every event,
            // matched or not, is still passed to the base class.
            if (messageEvent.getIndex() == 0x2b37) {
                loadSchedules();
            }
        }
        super.onBusEvent(messageEvent);
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            // Only this one message code is handled, and only by logging it. All others are
            // ignored.
            case -326210148:
                L.e("rd95", "OnDataReceived: + message = message.what=SEND_SCHEDULE_k6");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or not confirmed with RESULT_OK, change nothing. A
        // confirmed result is expected to carry an intent, since data is read directly.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            boolean isEdit = data.getBooleanExtra("FLAG_EDIT", false);
            K6_SendScheduleInfoStruct item = (K6_SendScheduleInfoStruct) data.getSerializableExtra("ITEM");
            L.logInfoWithTag(TAG, "=onActivityResult=BleData=isEdit=" + isEdit);
            if (!isEdit) {
                if (item != null) {
                    L.logInfoWithTag(TAG, "=onActivityResult=K6_SendScheduleInfoStruct=isEdit=" + item.toString());
                }
                // For a new item, a schedule whose toString matches an existing one replaces it in
                // place and returns early. That path skips the refresh, the store sync and the
                // Bluetooth send.
                int index = indexOfSchedule(scheduleStructs, item);
                if (index != -1) {
                    Toast.makeText(ScheduleSettingActivity.this, getString(R.string.CE_exist), Toast.LENGTH_SHORT).show();
                    scheduleStructs.set(index, item);
                    return;
                } else {
                    // An item with no match is appended, sorted into time order and shown before
                    // it is saved and sent.
                    scheduleStructs.add(item);
                    Log.e(TAG, "BleData onActivityResult !isEdit " + scheduleStructs.size());
                    Collections.sort(scheduleStructs, scheduleComparator);
                    L.logInfoWithTag(TAG, "" + scheduleStructs.toString());
                    adapter.setSchedules(scheduleStructs);
                    listView.setAdapter(adapter);
                    adjustListViewHeight(listView);
                    // stored first: the band gets the schedules from the store
                    syncSchedules();
                    BleCommandManager.getInstance().getCommandProxy().sendSchedule(context, item);
                }
            } else {
                // In edit mode the CHANGE extra chooses the action and is 0 when absent. POSITION
                // is the tapped row and is -1 when absent.
                int sel = data.getIntExtra("CHANGE", 0);
                int position = data.getIntExtra("POSITION", -1);
                Log.e(TAG, "BleData onActivityResult isChange=" + sel + "=position=" + position);
                if (sel == 2) {
                    // Case 2 builds the command from the row that is still in the list, so it must
                    // be read before the removal below. The store is cleared here and rewritten by
                    // the sync at the end.
                    BleCommandManager.getInstance().getCommandProxy().addSchedule(context, scheduleStructs.get(position));
                    BeanStoreRegistry.getInstance().getRtkScheduleStore().clear();
                    if (position != -1) {
                        scheduleStructs.remove(position);
                        adapter.setSchedules(scheduleStructs);
                        listView.setAdapter(adapter);
                        adjustListViewHeight(listView);
                    }
                } else if (sel == 1) {
                    // Case 1 replaces the row by removing it, adding the returned item and
                    // re-sorting, since the new time may move it. Only this case sends an update
                    // command.
                    if (position != -1) {
                        scheduleStructs.remove(position);
                        adapter.setSchedules(scheduleStructs);
                        listView.setAdapter(adapter);
                        adjustListViewHeight(listView);
                    }
                    scheduleStructs.add(item);
                    Collections.sort(scheduleStructs, scheduleComparator);
                    adapter.setSchedules(scheduleStructs);
                    listView.setAdapter(adapter);
                    adjustListViewHeight(listView);
                    BleCommandManager.getInstance().getCommandProxy().updateSchedule(context, item);
                } else {
                    // Any other value puts the returned item in place of the row and re-sorts it,
                    // with no Bluetooth command.
                    if (position != -1 && item != null) {
                        scheduleStructs.set(position, item);
                        Collections.sort(scheduleStructs, scheduleComparator);
                        adapter.setSchedules(scheduleStructs);
                        listView.setAdapter(adapter);
                        adjustListViewHeight(listView);
                    }
                }
            }
            // Each branch that reaches here ends by refreshing the placeholder and writing the
            // list back to the store, which also reloads it.
            updateEmptyState();
            syncSchedules();
        }
    }

    public static boolean containsId(int[] array, int target) {
        // A linear scan, so an empty array yields false.
        for (int value : array) {
            if (value == target) {
                return true;
            }
        }
        return false;
    }

    /**
     * 监听返回上级按钮事件
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The list is written to the store as the screen is left, after the base class has handled
        // the back press.
        syncSchedules();
    }
}
