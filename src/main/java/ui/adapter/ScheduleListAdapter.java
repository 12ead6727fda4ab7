/*
 * Shows schedule structs as a BaseAdapter: setSchedules replaces the backing list and refreshes,
 * and getView obtains a ScheduleViewHolder and hands it to bindView. bindView builds a date and
 * time from the struct's fields, greys out entries whose time is not after the current clock, and
 * wires the row click to the ScheduleActionListener with the struct currently at that index.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ce.com.cenewbluesdk.entity.k6.K6_SendScheduleInfoStruct;

import app.cyvefen.DateUtils;
import app.util.ByteConvert;

import cn.ralravik.util.L;

import com.mirodex.qdfitpro.R;

import viewholder.ScheduleViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleListAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected java.util.List<K6_SendScheduleInfoStruct> schedules;
    private int layout;

    private ScheduleActionListener listener;

    public ScheduleListAdapter(Context context, int layout,ScheduleActionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.schedules = new ArrayList<K6_SendScheduleInfoStruct>();
        this.layout = layout;
        this.listener = listener;
    }

    public void bindView(ScheduleViewHolder holder, final int position, View view) {
        holder.findTimeView(R.id.tv_schedule_time);
        holder.findTitleView(R.id.tv_schedule_title);
        holder.findIconView(R.id.iv_icon);

        K6_SendScheduleInfoStruct schedule = schedules.get(position);
        int year = ByteConvert.bytesToIntLE(schedule.getYear());
        int month = ByteConvert.bytesToIntLE(schedule.getMonth());
        int day = ByteConvert.bytesToIntLE(schedule.getDay());
        int hour = ByteConvert.bytesToIntLE(schedule.getHour());
        int min = ByteConvert.bytesToIntLE(schedule.getMin());
        String title = new String(schedule.getTitle());

        // The stored year gets a "20" prefix, and month, day, hour and minute are padded to two
        // digits, so year 24, month 3, day 9, hour 8 and minute 5 give "2024-03-09 08:05".
        String scheduleYear = "20"+year;
        String scheduleMonth = ""+month;
        String scheduleDay = ""+day;
        String scheduleHour = ""+hour;
        String scheduleMin = ""+min;

        if (month < 10) {
            scheduleMonth = "0" + month;
        }
        if (day < 10) {
            scheduleDay = "0"+day;
        }
        if (hour < 10) {
            scheduleHour = "0" + hour;
        }

        if (min < 10) {
            scheduleMin = "0"+min;
        }


        // Seconds are fixed at 00 for parsing by DateUtils.parseDateTimeToMillis; the displayed
        // text leaves them out.
        long scheduleYmdHms = DateUtils.parseDateTimeToMillis(scheduleYear +"-"+
                scheduleMonth + "-" +
                scheduleDay + " "+
                scheduleHour + ":"+
                scheduleMin + ":"  + "00");

        long onlineTime = new Date().getTime(); //系统时间
        // An entry is enabled only while the current time is strictly before its parsed time. The
        // check runs at bind time, so a row whose time passes keeps its look until it is bound
        // again.
        boolean isEnable = onlineTime < scheduleYmdHms;
        setItemEnabled(isEnable,holder);
        holder.setText(R.id.tv_schedule_time, scheduleYear + "-"+
                scheduleMonth + "-" +
                scheduleDay + " "+
                scheduleHour + ":"+
                scheduleMin);
        holder.setText(R.id.tv_schedule_title,title);

        holder.setOnClickListener(com.xuexiang.xui.R.id.ll_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at click time, so after setSchedules the click reports whatever
                // struct now sits at this index.
                listener.onItemClick(position,schedules.get(position),true);
            }
        });
    }

    /**
     * Disabled rows get the grey text colour and the disabled icon, and enabled rows get the
     * normal colour and icon. Both branches set all three views, so a reused row never keeps the
     * other state.
     */
    public void setItemEnabled(boolean enable,ScheduleViewHolder holder){
        if (!enable){
            holder.timeView.setTextColor(context.getResources().getColor(R.color.color_app_B2B2B2));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_app_B2B2B2));
            holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.icon_schedule_s_disable));
        }else {
            holder.timeView.setTextColor(context.getResources().getColor(R.color.color_app_zitem_left_text));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_app_zitem_left_text));
            holder.iconView.setBackground(context.getResources().getDrawable(R.drawable.icon_schedule_s));
        }
    }

    /**
     * Copies the given elements into the adapter's own list; a null argument throws after the old
     * data has already been cleared.
     */
    public void setSchedules(List<K6_SendScheduleInfoStruct> newData) {
        schedules.clear();
        schedules.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public K6_SendScheduleInfoStruct getItem( int position) {
        return schedules.get(position);
    }

    @Override
    public int getCount() {
        return (schedules != null) ? schedules.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScheduleViewHolder holder = ScheduleViewHolder.obtain(context, convertView, parent, layout, position);
        K6_SendScheduleInfoStruct alarm = schedules.get(position);
        L.logDebugWithTag("ScheduleItemAdapter", "getView() called with: position = [" + position + "]" + " hour " + alarm.getHour() + " min " + alarm.getMin());
        bindView(holder, position, convertView);
        return holder.getRootView();
    }

}
