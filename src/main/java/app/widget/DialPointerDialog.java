/*
 * Shows a full-width bottom sheet with two horizontal lists, one of pointer choices and one of
 * scale choices, and reports taps on either list to a single OnDialSelectListener. The constructor
 * inflates the layout, sizes the window and gives each RecyclerView a DialHorizontalAdapter over
 * an empty list. setData then hands each adapter its rows, and setListener supplies the callback.
 * A tap does not close the dialog, so the user can pick from both lists; touching outside
 * dismisses it.
 */
package app.widget;

import app.adapter.DialHorizontalAdapter;
import app.cyvefen.ScreenUtil;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

public class DialPointerDialog extends Dialog {
    private Context context;
    private DialHorizontalAdapter pointerAdapter;
    private DialHorizontalAdapter scaleAdapter;
    /**
     * Share of screen height used for the window. For example, 0.48 of a 1920-pixel screen is 921
     * pixels.
     */
    private float heightRatio = 0.48f;
    private List<DetailsRvBean> pointerItems = new ArrayList<>();
    private List<DetailsRvBean> scaleItems = new ArrayList<>();
    private RecyclerView pointerList;
    private RecyclerView scaleList;
    OnDialSelectListener listener;

    public DialPointerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_pop_dial_custom_pointer, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        applyWindowSize(context, heightRatio);
        // Tapping outside is the way to close the dialog, since item taps leave it open.
        setCanceledOnTouchOutside(true);
        pointerList = findViewById(R.id.rv_dial_custom_pop_pointer);
        // Each list needs its own layout manager, because a LinearLayoutManager cannot be attached
        // to two RecyclerViews.
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        manager1.setOrientation(OrientationHelper.HORIZONTAL);
        pointerList.setLayoutManager(manager1);
        pointerAdapter = new DialHorizontalAdapter(pointerItems, this.context, 0);
        pointerList.setAdapter(pointerAdapter);
        pointerAdapter.setItemClickListener(new DialHorizontalAdapter.DialItemClickListener() {
            @Override
            public void onItemClick(int positon) {
                if (listener != null) {
                    // Positions from the two lists overlap, so the callback method, not the index,
                    // tells which list was tapped.
                    listener.onPointerSelected(positon);
                }
            }
        });

        scaleList = findViewById(R.id.rv_dial_custom_pop_scale);
        LinearLayoutManager manager2 = new LinearLayoutManager(context);
        manager2.setOrientation(OrientationHelper.HORIZONTAL);
        scaleList.setLayoutManager(manager2);
        scaleAdapter = new DialHorizontalAdapter(scaleItems, this.context, 0);
        scaleList.setAdapter(scaleAdapter);
        scaleAdapter.setItemClickListener(new DialHorizontalAdapter.DialItemClickListener() {
            @Override
            public void onItemClick(int positon) {
                if (listener != null) {
                    listener.onScaleSelected(positon);
                }
            }
        });
    }

    private void applyWindowSize(Context context, float h) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (1.0f * ScreenUtil.getScreenWidth(context));
        lp.height = (int) (h * ScreenUtil.getScreenHeight(context));
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void setData(List<DetailsRvBean> pointers, List<DetailsRvBean> scales) {
        // The lists go straight to the adapters and each is refreshed in full. The pointerItems
        // and scaleItems fields stay as the empty lists the adapters started with.
        pointerAdapter.setItems(pointers);
        pointerAdapter.notifyDataSetChanged();
        scaleAdapter.setItems(scales);
        scaleAdapter.notifyDataSetChanged();
    }

    public void setListener(OnDialSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDialSelectListener {
        void onPointerSelected(int index);

        void onScaleSelected(int index);
    }
}
