/*
 * Shows alarm structs as a BaseAdapter: setAlarms replaces the backing list and refreshes, and
 * getView obtains an AlarmViewHolder and hands it to bindView, which formats time, name and repeat
 * days and wires up the row's switch and click area. A switch change is written into the listed
 * struct before the AlarmActionListener hears of it. weekDayNames needs at least seven entries,
 * one per repeat bit.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct;

import app.util.ByteConvert;

import cn.ralravik.util.L;

import com.mirodex.qdfitpro.R;

import viewholder.AlarmViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AlarmListAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected java.util.List<K6_SendAlarmInfoStruct> alarms;
    private String[] weekDayNames;
    private int layout;

    private AlarmActionListener listener;

    public AlarmListAdapter(Context context, int layout, String[] weekDays, AlarmActionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.alarms = new ArrayList<K6_SendAlarmInfoStruct>();
        this.layout = layout;
        this.weekDayNames = weekDays;
        this.listener = listener;
    }

    /**
     * The find calls run before setItemEnabled, which reads holder.timeView and holder.repeatView.
     */
    public void bindView(AlarmViewHolder holder, final int position, View view) {
        holder.findTimeView(R.id.tv_alarm_time);
        holder.findRepeatView(R.id.tv_alarm_repeat);
        holder.findNameView(R.id.tv_alarm_name);

        final K6_SendAlarmInfoStruct alarm = alarms.get(position);
        int hour = ByteConvert.bytesToIntLE(alarm.getHour());
        int min = ByteConvert.bytesToIntLE(alarm.getMin());
        final String name = new String(alarm.getName());
        final String alarmHour = "" + hour;
        final String alarmMin = "" + min;
        final String alarmHourFinal, alarmMinFinal;
        // Hour and minute are padded to two digits, so hour 7 and minute 5 give "07:05", while 12
        // and 30 stay as "12:30".
        if (hour < 10) {
            alarmHourFinal = "0" + hour;
        } else {
            alarmHourFinal = alarmHour;
        }
        if (min < 10) {
            alarmMinFinal = "0" + min;
        } else {
            alarmMinFinal = alarmMin;
        }

        // Only a switch byte of exactly 1 counts as on; any other value, such as 2, shows as off.
        boolean isEnable = (alarm.getSwitchState() & 0xFF) == 1;
        setItemEnabled(isEnable, holder);
        holder.setText(R.id.tv_alarm_time, alarmHourFinal + ":" + alarmMinFinal);
        holder.setText(R.id.tv_alarm_name, name);
        holder.setText(R.id.tv_alarm_repeat, formatRepeat(alarm.getWeek_repeat()));
        // The checked state is set before this binding's listener is attached, so setting it here
        // does not run the new listener.
        holder.setChecked(R.id.sw_alarm_acvited,(alarm.getSwitchState() & 0xFF) == 1 );

        // The struct is changed in place, so the listed object already holds the new state when
        // onAlarmToggled receives the bound position.
        holder.setOnCheckedChangeListener(R.id.sw_alarm_acvited, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                alarm.setSwitchState((byte) (isChecked ? 0x01 : 0x00));
                alarms.set(position,alarm);
                setItemEnabled(isChecked, holder);
                listener.onAlarmToggled(position,isChecked);
            }
        });

        holder.setOnClickListener(com.xuexiang.xui.R.id.ll_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position,alarms.get(position),true);
            }
        });

    }

    /**
     * Bits 0 to 6 map to weekDayNames[0] to [6], so 0x05 gives names 0 and 2, each followed by a
     * space, and the result keeps a trailing space. Zero gives the no-repeat text and 0x7F gives
     * the every-day text.
     */
    public String formatRepeat(byte weekDays) {
        // 0x80 is treated the same as all seven days set
        if ((weekDays & 0xFF) == 0x80) {
            weekDays = 0x7F;
        }
        if (ByteConvert.bytesToIntLE(new byte[]{weekDays})==0){
            return  context.getString(R.string.CE_NoRepeat);
        }
        if (ByteConvert.bytesToIntLE(weekDays) == 0x7F) {

            return context.getString(R.string.CE_EveryDay);
        } else {
            StringBuilder days = new StringBuilder();
            for (int i = 0; i < 7; i++) {
                if (((weekDays >> i) & 1) == 1) {
                    days.append(weekDayNames[i]);
                    days.append(" ");
                }
            }
            // Fallback for when no bit from 0 to 6 produced a name.
            if (days.toString().trim().equals(""))
                return context.getString(R.string.CE_NoRepeat);

            return days.toString();
        }
    }

    /**
     * Copies the given elements into the adapter's own list, so the caller's list object is not
     * kept.
     */
    public void setAlarms(List<K6_SendAlarmInfoStruct> newData) {
        alarms.clear();
        alarms.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public K6_SendAlarmInfoStruct getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public int getCount() {
        return (alarms != null) ? alarms.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlarmViewHolder holder = AlarmViewHolder.obtain(context, convertView, parent, layout, position);
        K6_SendAlarmInfoStruct alarm = alarms.get(position);
        L.logDebugWithTag("AlarmItemAdapter", "getView() called with: position = [" + position + "]" + " hour " + alarm.getHour() + " min " + alarm.getMin());
        bindView(holder, position, convertView);
        return holder.getRootView();
    }

    /**
     * Only the time and repeat views follow the enabled state; the name view is left unchanged.
     */
    public void setItemEnabled(boolean isEnable, AlarmViewHolder holder) {
        if (!isEnable) {
            holder.timeView.setEnabled(false);
            holder.repeatView.setEnabled(false);
        } else {
            holder.timeView.setEnabled(true);
            holder.repeatView.setEnabled(true);
        }
    }
}
