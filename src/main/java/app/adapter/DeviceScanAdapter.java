/*
 * Shows scanned devices (ManufacturerInfo) in a RecyclerView, each row with a name, a MAC address
 * and a product image loaded through Glide from the device's custom field. The caller owns and
 * changes the devices list, then calls refresh. refresh redraws all rows and, when the list is
 * non-empty, notifies the DataChangedListener. Row taps reach the ScanItemClickListener with the
 * view, the position and the device stored as the row's tag.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mirodex.qdfitpro.R;

import java.util.List;

import util.log.Logger;
import app.ble.command.ManufacturerInfo;

/**
 * description：  设备扫描
 */

public class DeviceScanAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private static final String TAG = DeviceScanAdapter.class.getSimpleName();
    private List<ManufacturerInfo> devices;
    private LayoutInflater inflater;
    private Context context;
    public DataChangedListener dataChangedListener;
    /**
     * Item的点击事件
     */
    private ScanItemClickListener itemClickListener;

    RequestOptions requestOptions;

    public DeviceScanAdapter(Context context, List<ManufacturerInfo> devices){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.devices = devices;
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The launcher icon is shown in the product image while the Glide load is in progress.
        requestOptions.placeholder(R.mipmap.ic_launcher_app);

    }

    /**
     * Redraws first, then calls onDataChanged only when a listener is set and at least one device
     * is present, so an empty scan result never triggers it.
     */
    public void refresh() {
        notifyDataSetChanged();
        if(dataChangedListener != null) {
            if (devices.size() > 0) {
                dataChangedListener.onDataChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView")final int position) {
        ScanViewHolder viewHolder = (ScanViewHolder) holder;
        ManufacturerInfo manufacturerInfo = devices.get(position);
        if (manufacturerInfo != null) {
            Logger.d("qslproduct","===url=="+manufacturerInfo.getCustom());
            String devName = devices.get(position).getName();
            // A null or empty name falls back to the unknown_device string; the MAC is shown in
            // both branches.
            if (!TextUtils.isEmpty(devName) && devName.length() > 0) {
                viewHolder.nameView.setText(devName);
                viewHolder.macView.setText(manufacturerInfo.getMac());
            } else {
                viewHolder.nameView.setText(R.string.unknown_device);
                viewHolder.macView.setText(manufacturerInfo.getMac());
            }
            Glide.with(context).asBitmap().load(manufacturerInfo.getCustom())
                    .apply(requestOptions).into(viewHolder.productImage);
        } else {
            // For a null entry only the name is reset; the MAC and image keep whatever the
            // recycled holder showed before.
            viewHolder.nameView.setText(R.string.unknown_device);
        }
        // The bound device is stored as the row's tag, and the click handler reads it back from
        // the view, so the listener gets the same object that was displayed.
        viewHolder.itemView.setTag(devices.get(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setItemClickListener must be
                // called before any row can be tapped.
                itemClickListener.onItemClick(v, position,(ManufacturerInfo) v.getTag());
            }
        });
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.z_item_ble_scan_rv, parent, false);
        return new ScanViewHolder(itemView);
    }
    @Override
    public void onClick(View v) {
    }

    public void setDataChangedListener(DataChangedListener listener){
        dataChangedListener = listener;
    }

    public void setItemClickListener(ScanItemClickListener l){
        this.itemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // The devices list must be non-null, since its size is read directly.
        return devices.size();
    }
    public class ScanViewHolder extends RecyclerView.ViewHolder{
        public TextView macView;
        public TextView nameView;
        public ImageView productImage;

        public ScanViewHolder(View itemView) {
            super(itemView);
            macView =  itemView.findViewById(R.id.tv_item_scan_mac);
            nameView =  itemView.findViewById(R.id.tv_item_scan_name);
            productImage =  itemView.findViewById(R.id.iv_product);

        }
    }

    /**
     * 用于回调的接口
     */
    public interface ScanItemClickListener{
        void onItemClick(View view, int position, ManufacturerInfo device);
    }

    public interface DataChangedListener{
        void onDataChanged();
    }
}
