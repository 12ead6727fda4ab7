/*
 * Feeds a list widget with one row per notification source, each described by a HashMap with the
 * keys keyAppName, keyAppIsOpen, keyAppPackageName, keyLevel and keyAppIcon. getView reuses row
 * views through a ViewHolder bound by ButterKnife, fills in the title, switch and icons, and
 * attaches a switch listener. Turning a switch either toggles the stored "other notifications"
 * preference and posts an event, or writes the new state back into the row's map and enables or
 * disables that package in AppNotifyConfig.
 */
package cn.ralravik.adapter;

import util.log.Logger;

import app.notification.AppNotifyConfig;
import app.notification.BlockList;

import app.common.util.PreferenceStore;

import app.holder.IndexedValue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class YDPushSettingAdapter extends BaseAdapter {


	/**
	 * Stored as given, so the maps the switch listener writes into are the caller's own.
	 */
	private ArrayList<HashMap> items;
	private    Context  context;

    public YDPushSettingAdapter(Context context, ArrayList<HashMap> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the whole list and asks the attached view to redraw every row.
     */
    public void setItems(ArrayList<HashMap> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are only positions, so they do not follow an item when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.yd_pushsetting_item,null);
            // The holder is kept as the view's tag, so a recycled view skips the id lookups.
            view.setTag(new ViewHolder(view));
        }
		ViewHolder holder = (ViewHolder) view.getTag();

        if (items!=null){
            HashMap map = items.get(position);


            holder.  tv_title.setText((String) map.get("keyAppName"));//设置名称
            // Detaches the listener set when this recycled view showed another row, so setOpen
            // below cannot report a change to that row's position.
            holder.  cb_switch.setOnCheckedChangeListener(null);
            holder.  cb_switch.setOpen((Boolean) map.get("keyAppIsOpen"));//设置开关状态

            // Hidden by default so that only level 0 shows it: level 0 shows alpha, icon and
            // other, level 2 shows the icon only, and level 3 shows alpha only.
            holder.  iv_other.setVisibility(View.GONE);

            String packName = (String) items.get(position).get("keyAppPackageName");
            int level = (int) items.get(position).get("keyLevel");

            if (level==0) {

                holder.  iv_alpha.setVisibility(View.VISIBLE);
                holder.  iv_icon.setImageDrawable((Drawable) map.get("keyAppIcon"));
                holder.  iv_icon.setVisibility(View.VISIBLE);
                holder.  iv_other.setVisibility(View.VISIBLE);

            }else if (level==2){


                holder.  iv_alpha.setVisibility(View.GONE);
                holder.  iv_icon.setImageDrawable((Drawable) map.get("keyAppIcon"));
                holder.  iv_icon.setVisibility(View.VISIBLE);

            }else if (level==3){

                holder.  iv_alpha.setVisibility(View.VISIBLE);
                holder.  iv_icon.setVisibility(View.GONE);

            }


            Logger.log("qslui","appName"+packName+"=keyAppIsOpen="+map.get("keyAppIsOpen"));


         boolean   idOpen = (boolean) items.get(position).get("keyAppIsOpen");

            // Uses the final position and rereads the map when the switch changes, so level and
            // package name come from the list as it is at that moment.
            holder.  cb_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                    int level= (int) items.get(position).get("keyLevel");
                    // Level 3 ignores isChecked: it inverts the stored preference and posts an
                    // IndexedValue holding 100113 on the default EventBus.
                    if (level==3){

                        PreferenceStore.getInstance().setOtherNotification(!PreferenceStore.getInstance().getOtherNotification());
                        EventBus.getDefault().post(new IndexedValue<>(100113));


                    }else {

                        String appName = (String) items.get(position).get("keyAppPackageName");
                        items.get(position).put("keyAppIsOpen",isChecked);//更新开关
                        // Example: switching off a level 2 row puts false into its map, so the
                        // next getView shows it off, and disables its package name; switching it
                        // on enables the package and also removes it from BlockList.
                        if (!isChecked){
                            AppNotifyConfig.getInstance().disableApp(appName);
                        }else {
                            AppNotifyConfig.getInstance().enableApp(appName);
                            BlockList.getInstance().removeBlocked(appName);
                        }

                    }



                }
            });

        }




        return view;
    }


    /**
     * The generated ViewBinding assigns these fields directly, so their names and package-private
     * access must stay as they are.
     */
    public static class ViewHolder {
        @BindView(R.id.pushItem_icon)
        ImageView iv_icon;
        @BindView(R.id.alphaItem_icon)
        ImageView iv_alpha;
        @BindView(R.id.otherItem_icon)
        ImageView iv_other;
        @BindView(R.id.pushItem_title)
        TextView tv_title;
        @BindView(R.id.pushItem_switch)
        MySwitchButton cb_switch;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
