/*
 * Adapter for a set of colour choices. Each row shows either a drawable or a solid colour, plus a
 * check mark when that entry is marked as checked. A caller supplies DetailsRvBean entries, can
 * swap them with setColors, and receives the tapped position through OnColorSelectListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.DetailsRvBean;

import java.util.List;

public class ColorSelectAdapter extends RecyclerView.Adapter<ColorSelectAdapter.ColorViewHolder> {
    private List<DetailsRvBean> colors;
    private LayoutInflater inflater;
    private Context context;
    private OnColorSelectListener listener;
    private int mode;

    public ColorSelectAdapter(List<DetailsRvBean> items, Context context, int mode) {
        this.colors = items;
        this.context = context;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        DetailsRvBean detailsRvBean = colors.get(position);
        if (detailsRvBean != null) {
            // A drawable takes priority over a colour int. When the drawable is null and the
            // colour int is 0, the row's views stay as the recycled holder left them, check mark
            // included.
            if (detailsRvBean.getDrawable() != null) {
                holder.colorView.setImageDrawable(detailsRvBean.getDrawable());
                holder.checkView.setVisibility(detailsRvBean.getCheck() ? View.VISIBLE : View.GONE);
            }
            else if (detailsRvBean.getColorInt() != 0){
                // Clearing the image first lets the background colour show through, instead of a
                // drawable left over from a recycled row.
                holder.colorView.setImageDrawable(null);
                holder.colorView.setBackgroundColor(detailsRvBean.getColorInt());
                holder.checkView.setVisibility(detailsRvBean.getCheck() ? View.VISIBLE : View.GONE);
            }
        }
        // The click listener is replaced on every bind. The position captured here is the value
        // reported to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onColorClick(position);
            }
        });
    }

    public void setColors(List<DetailsRvBean> colorx) {
        // Replaces the list reference and redraws every row; a null list gives zero rows through
        // getItemCount.
        this.colors = colorx;
        notifyDataSetChanged();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_control_text_color_select, parent, false);
        return new ColorViewHolder(view);
    }

    public void setListener(OnColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        ImageView colorView;
        ImageView checkView;
        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.iv_item_dial_rv_color);
            checkView = itemView.findViewById(R.id.iv_item_dial_rv_color_select_status);
        }
    }

    public interface OnColorSelectListener {
        void onColorClick(int position);
    }
}
