/*
 * Lists on/off switches for notification types, one row for each entry of the k6_push_titles
 * array, and keeps their states as bits of an int mask, where bit n belongs to row n. Toggling a
 * row's switch updates the mask at once, and getEnabledMask returns the current mask for the
 * caller to read.
 */
package ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;

public class PushSettingAdapter extends BaseAdapter {

    private Context context;

    private int enabledMask;
    /**
     * Indexed by row position, so the titles array must not have more entries than this array.
     */
    private int iconResIds[] = {
            R.drawable.yd_push_caller,//电话
            R.drawable.yd_push_sms //信息
    };
    private String[] titles;

    public PushSettingAdapter(Context context, int enabledMask) {
        this.context = context;
        this.enabledMask = enabledMask;


        Resources mResources = context.getResources();
        titles = mResources.getStringArray(R.array.k6_push_titles);

    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row view is inflated only when none is recycled; its holder is kept in the view's tag
        // and read back in both cases.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.yd_pushsetting_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.pushItem_icon);
            holder.title = (TextView) convertView.findViewById(R.id.pushItem_title);
            holder.toggle = (Switch) convertView.findViewById(R.id.pushItem_switch);
            convertView.setTag(holder);

        }
        holder = (ViewHolder) convertView.getTag();
        // With mask 0b01, turning row 1 on gives 0b11, and turning row 0 off then gives 0b10. The
        // listener is attached before setChecked below, so any call that setChecked triggers only
        // writes back the bit the mask already holds.
        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {

                int mask;
                if (isOn) {
                    mask = 1 << position | enabledMask;
                } else {
                    mask = ~(1 << position) & enabledMask;
                }
                enabledMask = mask;
            }
        });

        holder.icon.setBackgroundResource(iconResIds[position]);
        holder.title.setText(titles[position]);

        int enableBit = 1 << position;
        if ((enableBit & enabledMask) > 0) {
            holder.toggle.setChecked(true);
        } else {
            holder.toggle.setChecked(false);
        }
        return convertView;
    }

    public int getEnabledMask() {
        return enabledMask;
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
        Switch toggle;
    }
}
