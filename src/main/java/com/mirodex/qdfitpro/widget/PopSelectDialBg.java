/*
 * Shows a bottom-anchored dialog, full screen width and 40% of screen height, holding a horizontal
 * list of DetailsRvBean items and a select button. Tapping an item passes its position to
 * OnSelectListener.onItemSelected, and the button, wired by ButterKnife through
 * PopSelectDialBg_ViewBinding, calls onConfirm. setData swaps the adapter's items and refreshes
 * the list. When no listener is set, both kinds of click are ignored.
 */
package com.mirodex.qdfitpro.widget;

import app.adapter.DialHorizontalAdapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.DetailsRvBean;

import java.util.ArrayList;
import java.util.List;

import app.cyvefen.ScreenUtil;

public class PopSelectDialBg extends Dialog {
    private Context context;
    /**
     * The share of screen height given to the dialog window.
     */
    private float heightRatio = 0.4f;
    private RecyclerView recyclerView;
    private Button selectButton;
    private TextView titleText;

    private DialHorizontalAdapter adapter;

    private List<DetailsRvBean> dataList = new ArrayList<>();

    public PopSelectDialBg(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_pop_dial_custom_bg, null);
        setContentView(inflate);
        // Binding wires the select button to onViewClick; the other views are then looked up
        // directly.
        ButterKnife.bind(this, inflate);
        setWindowSize(context, heightRatio);
        setCanceledOnTouchOutside(true);

        recyclerView = findViewById(R.id.rv_dial_custom_pop_bg);
        selectButton = findViewById(R.id.btn_dial_pop_select_bg);
        titleText = findViewById(R.id.tv_dial_custom_pop_bg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts on the empty dataList; setData replaces its items later.
        adapter = new DialHorizontalAdapter(dataList, this.context, 0);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new DialHorizontalAdapter.DialItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Item clicks are dropped while no listener is set.
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    private void setWindowSize(Context context, float heightRatio) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 1.0f);
        // e.g. a 2000 px tall screen gives an 800 px dialog, pinned to the bottom edge.
        params.height = (int) (ScreenUtil.getScreenHeight(context) * heightRatio);
        params.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(params);
    }

    public void setData(List<DetailsRvBean> data) {
        // notifyDataSetChanged redraws every row after the items are replaced.
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_dial_pop_select_bg})
    @SuppressLint("NewApi")
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dial_pop_select_bg:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public void setButtonVisibility(int visibility) {
        selectButton.setVisibility(visibility);
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so it changes the
     * text view in the layout, not the window title.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    OnSelectListener listener;

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onConfirm();
        void onItemSelected(int position);
    }
}
