/*
 * Lists dial images in a RecyclerView, each row showing a dial picture and a selection marker
 * taken from a DetailsRvBean. The row layout is chosen when a holder is created: a stored device
 * type of 0 gets item_dial_rv_h_image, and any other value gets the circle layout. Binding finds
 * the picture by resource name. setItems swaps the list and redraws, and taps are passed as the
 * position to an optional DialItemClickListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.DetailsRvBean;

import java.util.List;

import app.cyvefen.DevicePrefs;
import util.log.Logger;

public class DialHorizontalAdapter extends RecyclerView.Adapter<DialHorizontalAdapter.DialViewHolder> {

    private LayoutInflater inflater;
    private List<DetailsRvBean> items;
    private Context context;
    private int type;

    RequestOptions requestOptions;
    private DialItemClickListener itemClickListener;

    public DialHorizontalAdapter(List<DetailsRvBean> items, Context context, int type) {
        this.items = items;
        this.context = context;
        this.type = type;
        this.inflater = LayoutInflater.from(this.context);
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public DialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Read once per created holder, not per bind, so a change of device type only affects
        // holders created afterwards; recycled holders keep their earlier layout.
        int deviceType = DevicePrefs.getDeviceType2(context);
        if (deviceType == 0) {

            DialViewHolder viewHolder = new DialViewHolder(
                    this.inflater.inflate(R.layout.item_dial_rv_h_image, parent, false));
            return viewHolder;
        } else {
            DialViewHolder viewHolder = new DialViewHolder(
                    this.inflater.inflate(R.layout.item_circle_dial_rv_h_image, parent, false));
            return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(DialViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        DetailsRvBean detailsRvBean = items.get(position);
        Logger.d("qsltest","=onBindViewHolder=detailsRvBean="+detailsRvBean+"=type="+type);
        if (detailsRvBean != null) {
            // The bean's drawable acts only as a presence check here; the image shown is found by
            // treating getImageID as a drawable name in this app's package, so a name "dial_a"
            // would resolve to the resource R.drawable.dial_a.
            if (detailsRvBean.getDrawable() != null) {
                int drawableId= context.getResources().getIdentifier(detailsRvBean.getImageID(),"drawable",context.getPackageName());
                holder.backgroundImage.setImageResource(drawableId);
                holder.selectStatusIcon.setVisibility(detailsRvBean.getCheck() ? View.VISIBLE : View.GONE);
            } else {
                // Clears the picture and the marker so a recycled holder does not keep showing a
                // previous dial.
                holder.backgroundImage.setImageDrawable(null);
                holder.selectStatusIcon.setVisibility(View.GONE);
            }
        }
        // Unlike the binding above, the click listener is attached even when the bean is null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setItems(List<DetailsRvBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(DialItemClickListener listener) {
        this.itemClickListener = listener;
    }
    @Override
    public int getItemCount() {

        // A null list is treated as empty.
        return this.items == null ? 0 : this.items.size();
    }

    public class DialViewHolder extends RecyclerView.ViewHolder {


        RelativeLayout container;
        ImageView backgroundImage;
        ImageView selectStatusIcon;


        public DialViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.rl_item_dial_rv_h);
            backgroundImage = view.findViewById(R.id.iv_item_dial_rv_h_bg);
            selectStatusIcon = view.findViewById(R.id.iv_item_dial_rv_h_select_status);
        }
    }

    public interface DialItemClickListener {

        void onItemClick(int position);

    }
}
