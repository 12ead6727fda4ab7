/*
 * Drives a horizontal day strip by wiring a LinearLayoutManager, a DaySnapHelper and a scroll
 * listener onto the given RecyclerView and DayHistoryAdapter, then starting near the end of the
 * list. Scrolls come from the user or from scrollToDay, which turns an adapter position into a
 * pixel distance from the first visible item. When scrolling goes idle, the listener calls
 * refreshPosition. That takes the first completely visible item, stores it as lastPosition, marks
 * it selected in the adapter, redraws, and reports it to the optional OnPositionChangeListener.
 * setTimeEnum swaps in a new adapter but keeps the same layout manager and scroll listener.
 */
package app.chart;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import cn.ralravik.util.L;
import cn.ralravik.util.TimeEnum;

import com.mirodex.qdfitpro.ui.home.HistoryDataActivity;

public class DateScroller {
    private LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    Context context;
    TimeEnum timeEnum;
    /**
     * Filled by updatePositionAndOffset after each idle scroll; itemWidth is also refreshed by
     * scrollToIndex from the current first child.
     */
    int lastPosition, offset, childCount, itemWidth;
    DayHistoryAdapter adapter;
    OnPositionChangeListener positionListener;

    public interface OnPositionChangeListener {
        /**
         * 滚动停止时，屏幕第一个显示的item的position
         *
         * @param first
         */
        void onPositionChanged(int first);
    }

    /**
     * 为RecyclerView设置日控件展示内容
     * @param _context
     * @param _recyclerView
     * @param _timeEnum
     */
    public DateScroller(Context _context, RecyclerView _recyclerView, TimeEnum _timeEnum, DayHistoryAdapter _adapter) {
        context = _context;
        recyclerView = _recyclerView;
        timeEnum = _timeEnum;
        adapter = _adapter;
        // init runs here, so the RecyclerView is fully set up as soon as the constructor returns.
        init();
    }

    public void init() {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Jumps to the end first, then to three items before the end; the last three positions are
        // blank padding in DayHistoryAdapter.
        layoutManager.scrollToPosition(adapter.getItemCount());
        DaySnapHelper snapHelper = new DaySnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new ScrollListener());
        //默认scroll到末尾
        recyclerView.scrollToPosition(adapter.getItemCount() - 3);
    }

    /**
     * 重设日控件的日期对象，内容将以新时间组为准进行更新显示
     *
     * @param _timeEnum 新的时间对象
     */
    public void setTimeEnum(TimeEnum _timeEnum) {
        adapter = new DayHistoryAdapter(_timeEnum);
        // The new adapter reports day clicks to the hosting context, so context must be a
        // HistoryDataActivity here; the previous adapter's listener is not carried over.
        adapter.setListener((HistoryDataActivity) context);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPosition(adapter.getItemCount());
        //默认scroll到末尾
        recyclerView.scrollToPosition(adapter.getItemCount() - 3);
    }

    /**
     * 代码方式使控件滚动到某天的位置
     *
     * @param position adapter中的position
     */
    public void scrollToDay(final int position) {
        // Valid positions run from 0 to getItemCount() - 1; anything else only shows a toast.
        if (position < 0 || position >= adapter.getItemCount()) {
            Toast.makeText(context, "超出范围了", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stopping any running fling first keeps the visible range read by scrollToIndex from
        // shifting while the distance is computed.
        recyclerView.stopScroll();
        scrollToIndex(position);

    }

    private void scrollToIndex(int position) {
        //移动到指定位置
        itemWidth = layoutManager.getChildAt(0).getWidth();
        int pos1 = layoutManager.findFirstVisibleItemPosition();
        int pos2 = layoutManager.findLastVisibleItemPosition();
        L.logErrorWithTag("rd95", "findFirstCompletelyVisibleItemPosition1 =  " + layoutManager.findFirstCompletelyVisibleItemPosition());
        L.logErrorWithTag("rd95", "findFirstVisibleItemPosition1 =  " + layoutManager.findFirstVisibleItemPosition());

        // Distance is the index gap to the first visible item times the item width, ignoring that
        // item's partial offset. Example: first visible 10, target 6, width 100 px gives
        // smoothScrollBy(-400, 0); target 13 gives +300.
        if (position < pos1) {
            int i = (pos1 - position) * itemWidth;
            recyclerView.smoothScrollBy(-i,0);
        } else if (position <= pos2 && position >= pos1) {
            int i = (position - pos1) * itemWidth;
            recyclerView.smoothScrollBy(i, 0);

        } else {
            int gap = position - pos1;
            int i = gap * itemWidth;
            recyclerView.smoothScrollBy(i, 0);

        }

    }

    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            L.logErrorWithTag("rd95", "onScrollStateChanged: state = " + newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Selection is recomputed only once motion has fully stopped, so dragging and
                    // settling leave the highlight unchanged.
                    refreshPosition(DateScroller.this);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


        }
    }


    boolean scrollPending = false;


    /**
     * Static entry point used by the inner listener; it just delegates to the instance.
     */
    static void refreshPosition(DateScroller scroller) {
        scroller.updatePositionAndOffset();
    }

    private void updatePositionAndOffset() {
        // Skips the update while nothing is laid out, e.g. for an empty adapter.
        if (layoutManager.getChildAt(0) != null) {
            int position = layoutManager.findFirstCompletelyVisibleItemPosition();
            View firstVisibleChild = layoutManager.findViewByPosition(position);
            itemWidth = firstVisibleChild.getWidth();
            // Offset approximates the pixels scrolled from the start of the list: position 4,
            // width 100, left edge at 20 gives 380.
            offset = (position * itemWidth) - firstVisibleChild.getLeft();
            childCount = layoutManager.getChildCount();
            lastPosition = position;
            L.logErrorWithTag("rd95", "getPositionAndOffset: lastPosition=" + lastPosition + "first = "+position);
            // The adapter highlights the cell three places after this one, the middle of the
            // roughly seven visible cells, and the full redraw applies that colour change.
            adapter.setSelectedPosition(lastPosition);
            adapter.notifyDataSetChanged();
            if (null != positionListener) {
                positionListener.onPositionChanged(lastPosition);
            }
        }
    }

    public void setPositionListener(OnPositionChangeListener _listener) {
        positionListener = _listener;
    }

    /**
     * Only overwrites the stored value; no scroll, highlight or listener call follows.
     */
    public void setLastPosition(int position) {
        lastPosition = position;
    }
}
