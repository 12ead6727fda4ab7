/*
 * Supplies the day cells for DateScroller. Each cell is about one seventh of the parent width and
 * shows a TimeEnum label, with three blank cells padding each end so the first and last real days
 * can reach the middle of the strip. Label index and position run in opposite directions, and the
 * highlighted cell is three past selectedPosition.
 */
package app.chart;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralravik.util.L;
import cn.ralravik.util.TimeEnum;

import com.mirodex.qdfitpro.R;

/**
 * 数据适配器
 */
public class DayHistoryAdapter extends RecyclerView.Adapter<DayHistoryAdapter.DayViewHolder> {

    /**
     * Six extra cells: three blank at the start and three at the end.
     */
    private static int extraCount = 6;
    int width;
    private int selectedPosition = -10000;
    private OnDayClickListener listener;

    public static interface OnDayClickListener {
        void onDayClick(View view, int position);
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {

        public TextView dayText;


        public DayViewHolder(View view) {
            super(view);
            dayText = (TextView) view.findViewById(R.id.id_index_gallery_item_text);

        }

    }

    public DayHistoryAdapter(TimeEnum _timeEnum) {
        timeEnum = _timeEnum;
        // With countFrom(START) = 10 the count is 17, so selectedPosition is 10 and the
        // highlighted cell is position 13, which shows label index 0.
        selectedPosition = getItemCount() - 7;//默认选择今天
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, final int position) {
        if (position == selectedPosition + 3) {
            holder.dayText.setTextColor(Color.WHITE);
        } else {
            holder.dayText.setTextColor(0x80FFFFFF);

        }
        holder.dayText.setText("");
        // Labels count down toward the end: with 17 items, position 3 shows index 10 and position
        // 13 shows index 0. Colons become line breaks.
        holder.dayText.setText(timeEnum.labelOf(getItemCount() - 4 - position).replace(":", "\n"));
        holder.dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (timeEnum.labelOf(getItemCount() - 4 - position).equals("Sunday")) {

            holder.dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }
        // Positions 0 to 2 and those after getItemCount() - 4 are padding and stay empty.
        if(position>getItemCount()-4||position<3){
            holder.dayText.setText("");

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("qob", " onClick " + position + " " + getItemCount());
                // Clicks on padding cells are ignored; the listener gets the holder's current
                // layout position rather than the bound one.
                if (position < getItemCount() - 3 && position >= 3) {
                    int pos = holder.getLayoutPosition();
                    if (listener != null) {
                        listener.onDayClick(v, pos);
                    }
                }
            }
        });


    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        L.logDebugWithTag("curpos", "" + pos);
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_history_recycler, parent,
                false);
        width = parent.getWidth();
        // The extra pixel keeps seven cells from falling short of the full width after integer
        // division.
        view.getLayoutParams().width = parent.getWidth() / 7 + 1;
        return new DayViewHolder(view);
    }

    TimeEnum timeEnum;

    @Override
    public int getItemCount() {

        return timeEnum.countFrom(TimeEnum.START) + 1 + extraCount;
    }

    public void setListener(OnDayClickListener _listener) {
        listener = _listener;
    }
}
