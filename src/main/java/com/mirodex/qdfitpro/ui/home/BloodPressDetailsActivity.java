/*
 * Shows the blood pressure details screen: onCreate inflates the layout, binds the annotated views
 * through ButterKnife, then applies the immersion status bar with the bound root layout as its
 * title bar. Clicks on the back view and the start-test view both go to onViewClick, and the back
 * view finishes the activity.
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
 * @explain：血压详情
 */

public class BloodPressDetailsActivity extends BaseActivity {

    @BindView(R.id.ll_root_view)
    RelativeLayout ll_root_view;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    public void initImmersionBar() {
        // The root layout is passed to ImmersionBar as the title bar, so this has to run after
        // binding has filled ll_root_view.
        ImmersionBar.with(this).titleBar(ll_root_view).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_details_blood_press);
        // Binding needs the layout inflated first so the ids can be found, and the returned
        // Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        /**沉浸式状态栏*/
        setupImmersionBar();
    }

    @OnClick({R.id.iv_back, R.id.rl_start_test})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * @explain：沉浸式状态栏
     */

    private void setupImmersionBar() {
        initImmersionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
