/*
 * Shows a temperature details screen: it inflates its layout, binds the root and back views,
 * applies the immersive status bar to the root layout, and closes when the back button is tapped.
 */
package com.mirodex.qdfitpro.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

/**
 * @fileName TemperatureDetailsActivity.java
 */
public class TemperatureDetailsActivity extends BaseActivity {
    /**
     * 控件
     */
    @BindView(R.id.ll_root_view)
    RelativeLayout ll_root_view;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * 沉浸式的初始化
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(ll_root_view)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_details_temperature);
        // Views are bound before initState, since initImmersionBar uses ll_root_view.
        unbinder = ButterKnife.bind(this);
        initState();
    }

    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {
        // Only the back button is routed here, and it finishes the activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * 初始化状态
     */
    private void initState() {
        initImmersionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
