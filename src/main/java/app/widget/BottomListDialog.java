/*
 * Shows a full-width bottom sheet that holds a vertical, divided list of DetailsRvBean rows and
 * reports which row is tapped. The constructor inflates the layout, sizes the window and wires the
 * RecyclerView to an adapter over an empty starting list. setData later supplies the real rows and
 * the selection listener. A tap is passed to the listener by position and then closes the dialog,
 * so setData must run before showing the dialog for taps to do anything.
 */
package app.widget;

import app.cyvefen.ScreenUtil;
import app.adapter.DetailsAdapter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.DetailsRvBean;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog extends Dialog {
    private Context context;
    /**
     * Share of screen height given to the window. For example, 0.33 of a 1920-pixel screen gives
     * 633 pixels after truncation.
     */
    private float heightRatio = 0.33f;
    private List<DetailsRvBean> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private DetailsAdapter adapter;
    OnItemSelectListener listener;

    /**
     * Width is the full screen width and height is heightRatio times the screen height. Gravity
     * BOTTOM pins the window to the lower edge.
     */
    private void applyWindowSize(Context context, float heightRatio) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (1.0f * ScreenUtil.getScreenWidth(context));
        lp.height = (int) (heightRatio * ScreenUtil.getScreenHeight(context));
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public BottomListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_list_dialog, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        applyWindowSize(context, heightRatio);

        recyclerView = findViewById(R.id.rv_bottom_list_dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        DividerItemDecoration decoration = new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this.context, R.drawable.inset_device_rv_divider));
        recyclerView.addItemDecoration(decoration);
        adapter = new DetailsAdapter(items, this.context, 0);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new DetailsAdapter.DetailsItemClickListener() {
            @Override
            public void onItemClick(int positon) {
                // With no listener set, a tap is ignored and the dialog stays open.
                if (listener != null) {
                    listener.onItemSelect(positon);
                    dismiss();
                }
            }
        });
    }

    public void setData(List<DetailsRvBean> data, OnItemSelectListener listener) {
        this.items = data;
        this.listener = listener;
        // The adapter was built over the empty starting list, so it must be handed the new list
        // before the full refresh redraws every row.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public interface OnItemSelectListener {
        void onItemSelect(int index);
    }
}
