/*
 * Binds a list of DetailsRvBean rows into a RecyclerView, with one adapter_item_details layout per
 * row showing an icon, an optional check mark, a value, a time and a summary. onCreateViewHolder
 * inflates the row and caches its views in a DetailsViewHolder. onBindViewHolder then reads the
 * bean at that position and sets each view, hiding those whose text is empty. The items list is
 * held by reference and can be swapped through setItems, which redraws all rows; taps are passed
 * as the position to an optional DetailsItemClickListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.mirodex.qdfitpro.bean.DetailsRvBean;

import java.util.List;

import util.log.Logger;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DetailsViewHolder> {

    private LayoutInflater inflater;
    private List<DetailsRvBean> items;
    private Context context;
    private int type;

    RequestOptions requestOptions;
    private DetailsItemClickListener itemClickListener;

    public DetailsAdapter(List<DetailsRvBean> items, Context context, int type) {
        this.items = items;
        this.context = context;
        this.type = type;
        this.inflater = LayoutInflater.from(this.context);
        // Glide options are built once and reused for every remote icon; DiskCacheStrategy.ALL
        // keeps both the downloaded original and the resized result on disk.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DetailsViewHolder viewHolder = new DetailsViewHolder(
                this.inflater.inflate(R.layout.adapter_item_details, parent, false));
        return viewHolder;
    }
    /**
     * Replaces the backing list by reference and redraws every row; a null list shows nothing,
     * because getItemCount then returns 0.
     */
    public void setItems(List<DetailsRvBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(DetailsViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The icon source is chosen in priority order: a non-empty URL loaded through Glide, else
        // the bean's bitmap, else its drawable, else the placeholder.
        DetailsRvBean detailsRvBean = items.get(position);
        Logger.d("qsltest","=onBindViewHolder=detailsRvBean="+detailsRvBean+"=type="+type);
        // A null bean skips all binding, so a recycled holder keeps the views and click listener
        // it was last bound with.
        if (detailsRvBean != null) {
            if (TextUtils.isEmpty(detailsRvBean.getLeftDrawableUrl())) {
                // Cancels any Glide request still attached to this recycled ImageView, so an older
                // URL load cannot finish later and overwrite the local image set below.
                Glide.with(context).clear(holder.imageView);
                if (detailsRvBean.getLeftBitmap() == null) {
                    if (detailsRvBean.getDrawable() != null) {
                        holder.imageView.setImageDrawable(detailsRvBean.getDrawable());
                    } else {
                        holder.imageView.setImageDrawable(getPlaceholderDrawable());
                    }
                } else {
                    holder.imageView.setImageBitmap(detailsRvBean.getLeftBitmap());
                }
            } else {
                Glide.with(context).asBitmap().load(detailsRvBean.getLeftDrawableUrl()).apply(requestOptions)
                        .into(holder.imageView);
            }
            // Both branches set visibility because holders are recycled; a row bound as checked
            // would otherwise keep its check mark when reused for an unchecked bean.
            if(detailsRvBean.getCheck()){
                Drawable d = context.getResources().getDrawable(R.drawable.ic_vector_check);
                holder.rightImageView.setBackground(d);
                holder.rightImageView.setVisibility(View.VISIBLE);
            }else {
                holder.rightImageView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(detailsRvBean.getValue())) {
                holder.valueView.setVisibility(View.GONE);
            } else {
                holder.valueView.setVisibility(View.VISIBLE);
                holder.valueView.setText(detailsRvBean.getValue());
            }
            if (TextUtils.isEmpty(detailsRvBean.getTime())) {
                holder.timesView.setVisibility(View.GONE);
            } else {
                holder.timesView.setVisibility(View.VISIBLE);
                holder.timesView.setText(detailsRvBean.getTime());
            }

            // The summary is made visible first, because a recycled holder may have had it hidden
            // by an earlier bean with an empty summary; the under-summary view is hidden on every
            // bind.
            holder.summaryView.setVisibility(View.VISIBLE);
            holder.summaryUnderView.setVisibility(View.GONE);

            if (TextUtils.isEmpty(detailsRvBean.getValueSummary())) {
                holder.summaryView.setVisibility(View.GONE);
            } else {
                holder.summaryView.setText(detailsRvBean.getValueSummary());
            }

            // The listener field is read at click time, so a listener set after binding still
            // receives taps; the position sent is the one captured when the row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }

    }

    /**
     * Loaded from resources on each call; used only when a bean has no URL, bitmap or drawable.
     */
    private Drawable getPlaceholderDrawable() {
        Drawable placeholderDrawable = context.getResources().getDrawable(R.drawable.ic_shape_details_rv_iv_step);
        return placeholderDrawable;
    }


    @Override
    public int getItemCount() {

        return this.items == null ? 0 : this.items.size();
    }

    public void setItemClickListener(DetailsItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Holds the row's six views, looked up once per inflated layout so that binding does not
     * repeat findViewById.
     */
    public class DetailsViewHolder extends RecyclerView.ViewHolder {

        TextView valueView;
        TextView summaryView;
        TextView timesView;
        TextView summaryUnderView;
        ImageView imageView;
        ImageView rightImageView;

        public DetailsViewHolder(View view) {
            super(view);

            valueView = view.findViewById(R.id.tv_rv_details_value);
            summaryView = view.findViewById(R.id.iv_rv_details_summary);
            timesView = view.findViewById(R.id.iv_rv_details_times);
            summaryUnderView = view.findViewById(R.id.tv_rv_details_summary_under);
            imageView = view.findViewById(R.id.iv_rv_details);
            rightImageView = view.findViewById(R.id.iv_rv_right_image);

        }
    }

    public interface DetailsItemClickListener {

        void onItemClick(int position);

    }
}
