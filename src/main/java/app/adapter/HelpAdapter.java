/*
 * Adapter for a numbered list of help topics, each row showing a number and a title from a
 * HelpRvBean. Taps report the row position to the OnHelpItemClickListener that the caller
 * registers through setListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import util.log.Logger;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.HelpRvBean;

import java.util.List;

public class HelpAdapter
        extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {
    /**
     * This field stays 0 and only appears in the bind log line; it is separate from the viewType
     * parameter of onCreateViewHolder.
     */
    private int viewType = 0;
    private List<HelpRvBean> helpItems;
    private LayoutInflater inflater;
    private Context context;
    private OnHelpItemClickListener listener;

    public HelpAdapter(List<HelpRvBean> items, Context context) {
        this.helpItems = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        HelpRvBean detailsRvBean = helpItems.get(position);

        Logger.log("qsltest", "=onBindViewHolder=detailsRvBean=" + detailsRvBean + "=type=" + viewType);
        // A null entry leaves the row unbound and without a new click listener, so it keeps
        // whatever the recycled holder had.
        if (detailsRvBean != null) {
            // If getNumber returns an int, a bare setText would look that int up as a string
            // resource id; concatenating with an empty string passes text instead.
            holder.numberView.setText(""+detailsRvBean.getNumber());
            holder.titleView.setText(detailsRvBean.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_item_mine_help, parent, false);
        return new HelpViewHolder(view);
    }

    public void setListener(OnHelpItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return helpItems == null ? 0 : helpItems.size();
    }

    public class HelpViewHolder extends RecyclerView.ViewHolder {
        TextView numberView;
        TextView titleView;
        public HelpViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_mine_help_item_number);
            titleView = itemView.findViewById(R.id.tv_mine_help_item_title);
        }
    }

    public interface OnHelpItemClickListener {
        void onItemClick(int position);
    }
}
