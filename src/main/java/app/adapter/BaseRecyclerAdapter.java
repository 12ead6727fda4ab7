/*
 * Generic RecyclerView adapter that inflates one row layout for each list item and can add a
 * header, a footer and an empty-state view around those items. getItemCount and getItemViewType
 * decide which slot each position holds, and onCreateViewHolder picks the matching holder.
 * onBindViewHolder fills only ordinary rows, through the subclass's convertItem. Ordinary rows
 * carry their position as a tag, so the shared onClick can report it to the OnItemActionListener.
 */
package app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SparseViewHolder> implements View.OnClickListener {

    private Context context;
    private int layoutResId;
    private List<T> items;
    private OnItemActionListener itemClickListener;

    private View headerView;

    private View emptyView;

    private View footerView;

    public BaseRecyclerAdapter(Context context, List<T> list, int layoutResId) {
        this.context = context;
        this.items = list;
        this.layoutResId = layoutResId;
    }

    class HeaderViewHolder extends SparseViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class EmptyViewHolder extends SparseViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class FooterViewHolder extends SparseViewHolder {
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public SparseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header, empty and footer holders wrap the stored views directly, so those views are used
        // as given and are not inflated from a layout.
        if (viewType == 1)
            return new HeaderViewHolder(headerView);
        else if (viewType == 3)
            return new EmptyViewHolder(emptyView);
        else if (viewType == 2)
            return new FooterViewHolder(footerView);

        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // The adapter itself is the click listener for every ordinary row, and onClick relies on
        // the position tag set during binding.
        view.setOnClickListener(this);
        return new SparseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SparseViewHolder holder, int position) {
        // Only type 0 rows are bound; header, footer and empty views keep whatever content they
        // already have.
        if (holder.getItemViewType() == 0) {
            holder.itemView.setTag(position);
            T item = items.get(position);
            convertItem(holder, item, position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: with no items and the empty, header and footer views all set, the count is 0 +
        // 1 + 1 + 1 = 3 positions.
        int count = items.size();
        if (emptyView != null && count == 0)
            count++;
        if (headerView != null)
            count++;
        if (footerView != null)
            count++;
        return count;
    }

    // 视图类型: 0 普通条目, 1 头部, 2 底部, 3 空布局
    @Override
    public int getItemViewType(int position) {
        // The checks run header first, then footer, then empty. With three positions and no items,
        // position 0 is the header, position 2 the footer and position 1 the empty view.
        if (headerView != null && position == 0)
            return 1;
        if (footerView != null && position == getItemCount() - 1)
            return 2;
        if (emptyView != null && items.size() == 0)
            return 3;
        return 0;
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // The tag is the Integer stored in onBindViewHolder, unboxed here to give the tapped
            // row's position.
            itemClickListener.onItemClick(this, view, (int) view.getTag());
        }
    }

    protected abstract void convertItem(SparseViewHolder helper, T item, int position);

    public interface OnItemActionListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }
}
