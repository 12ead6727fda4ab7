/*
 * Shows a bottom-anchored dialog, full screen width and 40% of screen height, with a horizontal
 * list of colors and four slot rows, each row having a status image. setData loads the colors,
 * takes one selected state per slot and repaints the status images, with the already-added
 * drawable for true and the add drawable for false. Tapping slot row 0 to 3 calls
 * OnSlotSelectListener.onSlotClick with that index, and tapping a color calls onItemSelected with
 * its position. Clicks are ignored while no listener is set.
 */
package com.mirodex.qdfitpro.widget;

import app.adapter.ColorSelectAdapter;

import app.cyvefen.ScreenUtil;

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
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.DetailsRvBean;

import java.util.ArrayList;
import java.util.List;

public class PopSelectDialControl extends Dialog {
    private Context context;
    private float heightRatio = 0.4f;
    private RecyclerView recyclerView;
    /**
     * Index i is slot i, matching selectedStates[i] and the ll_dial_control_dialSelect rows.
     */
    private ImageView[] statusImages = new ImageView[4];

    private ColorSelectAdapter adapter;

    private List<DetailsRvBean> dataList = new ArrayList<>();

    public PopSelectDialControl(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_pop_dial_custom_control, null);
        setContentView(inflate);
        ButterKnife.bind(this, inflate);
        setWindowSize(context, heightRatio);
        setCanceledOnTouchOutside(true);

        recyclerView = findViewById(R.id.rv_dial_custom_control_pop);
        statusImages[0] = findViewById(R.id.iv_control_components_dialSelectStatus0);
        statusImages[1] = findViewById(R.id.iv_control_components_dialSelectStatus1);
        statusImages[2] = findViewById(R.id.iv_control_components_dialSelectStatus2);
        statusImages[3] = findViewById(R.id.iv_control_components_dialSelectStatus3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts on the empty dataList; setData replaces its colors later.
        adapter = new ColorSelectAdapter(dataList, this.context, 0);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ColorSelectAdapter.OnColorSelectListener() {
            @Override
            public void onColorClick(int position) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    /**
     * Each entry is unboxed in updateStatusImages, so entries must be non-null, and the array may
     * hold at most four because index i addresses statusImages[i].
     */
    private Boolean[] selectedStates = new Boolean[4];
    private void updateStatusImages() {
        for (int i = 0; i < selectedStates.length; i++) {
            if (selectedStates[i]) {
                // Only the background changes; the drawable is looked up again for every image on
                // every call.
                statusImages[i].setBackground(context.getResources().getDrawable(R.drawable.dial_control_already_add));
            } else {
                statusImages[i].setBackground(context.getResources().getDrawable(R.drawable.dial_control_add));
            }
        }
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

    /**
     * Colors are refreshed first, then the passed array replaces the stored states and the four
     * status images are redrawn from it.
     */
    public void setData(List<DetailsRvBean> data, Boolean[] selectedStatus, int slot) {
        adapter.setColors(data);
        adapter.notifyDataSetChanged();
        selectedStates = selectedStatus;
        selectedIndex = slot;
        updateStatusImages();
    }

    int selectedIndex = 0;

    @OnClick({R.id.ll_dial_control_dialSelect0, R.id.ll_dial_control_dialSelect1,
            R.id.ll_dial_control_dialSelect2, R.id.ll_dial_control_dialSelect3})
    @SuppressLint("NewApi")
    void onViewClick(View view) {
        // Each row id maps to its fixed slot number 0 to 3.
        switch (view.getId()) {
            case R.id.ll_dial_control_dialSelect0:
                if (listener != null) {
                    listener.onSlotClick(0);
                }
                break;
            case R.id.ll_dial_control_dialSelect1:
                if (listener != null) {
                    listener.onSlotClick(1);
                }
                break;
            case R.id.ll_dial_control_dialSelect2:
                if (listener != null) {
                    listener.onSlotClick(2);
                }
                break;
            case R.id.ll_dial_control_dialSelect3:
                if (listener != null) {
                    listener.onSlotClick(3);
                }
                break;
        }
    }

    /**
     * Stays null until setListener; the click handlers check for null first.
     */
    OnSlotSelectListener listener;

    public void setListener(OnSlotSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSlotSelectListener {
        void onSlotClick(int slot);
        void onItemSelected(int position);
    }
}
