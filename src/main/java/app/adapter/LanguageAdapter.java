/*
 * Lists device languages in a RecyclerView, each row with a name and a selection icon. The caller
 * owns the DeviceLanguageBean list and its isSelect flags, then calls refresh. refresh redraws
 * and, when the list is not empty, notifies a DataChangedListener. Row taps hand the view, the
 * position and the bound bean, kept as the row's tag, to a LanguageItemClickListener.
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.DeviceLanguageBean;

import java.util.List;

/**
 * description：  设备语言
 */

public class LanguageAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private static final String TAG = LanguageAdapter.class.getSimpleName();
    private List<DeviceLanguageBean> languages;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Public with no setter in this class, unlike the click listener.
     */
    public DataChangedListener dataChangedListener;
    /**
     * Item的点击事件
     */
    private LanguageItemClickListener itemClickListener;

    RequestOptions requestOptions;

    public LanguageAdapter(Context context, List<DeviceLanguageBean> languages){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.languages = languages;
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.placeholder(R.mipmap.ic_launcher_app);

    }

    /**
     * Redraws first; onDataChanged fires only with a listener set and at least one language in the
     * list.
     */
    public void refresh() {
        notifyDataSetChanged();
        if(dataChangedListener != null) {
            if (languages.size() > 0) {
                dataChangedListener.onDataChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView")final int position) {
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        DeviceLanguageBean languageBean = languages.get(position);
        if (languageBean != null) {
            String language = languages.get(position).getLanguageName();
            boolean isSelect = languages.get(position).isSelect();
            // The selection icon shows only for a named, selected language; an empty or null name
            // shows the unknown_device string and always hides the icon.
            if (!TextUtils.isEmpty(language) && language.length() > 0) {
                viewHolder.nameView.setText(language);
                viewHolder.selectIcon.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.nameView.setText(R.string.unknown_device);
                viewHolder.selectIcon.setVisibility(View.GONE);
            }

        }
        // The bound bean is kept as the tag so the click handler returns the same object that was
        // displayed.
        viewHolder.itemView.setTag(languages.get(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setItemClickListener must run before rows are
                // tapped.
                itemClickListener.onItemClick(v, position,(DeviceLanguageBean) v.getTag());
            }
        });
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.z_item_device_language, parent, false);
        return new LanguageViewHolder(itemView);
    }
    @Override
    public void onClick(View v) {
    }

    public void setItemClickListener(LanguageItemClickListener l){
        this.itemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // The languages list must be non-null, since its size is read directly.
        return languages.size();
    }
    public class LanguageViewHolder extends RecyclerView.ViewHolder{
        public ImageView selectIcon;
        public TextView nameView;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            nameView =  itemView.findViewById(R.id.tv_item_language_name);
            selectIcon =  itemView.findViewById(R.id.iv_language_select);

        }
    }

    /**
     * 用于回调的接口
     */
    public interface LanguageItemClickListener{
        void onItemClick(View view, int position, DeviceLanguageBean deviceLanguageBean);
    }

    public interface DataChangedListener{
        void onDataChanged();
    }
}
