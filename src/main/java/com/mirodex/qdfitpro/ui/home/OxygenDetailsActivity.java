/*
 * Shows the blood-oxygen detail screen: onCreate inflates the layout, binds its views through
 * ButterKnife and then applies the immersive status bar. ImmersionBar uses the bound root layout,
 * so the bar can only be set up after binding. Clicks on the back and start-test buttons both
 * reach onViewClick, where only back has a case of its own; it finishes the activity.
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
 * 血氧详情页面
 */
public class OxygenDetailsActivity extends BaseActivity {

    @BindView(R.id.ll_root_view)
    RelativeLayout ll_root_view;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Hands the bound root layout to ImmersionBar as the title bar; ll_root_view is null until
     * ButterKnife.bind has run.
     */
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(ll_root_view).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_details_oxygen);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; the returned Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        setupStatusBar();
    }

    @OnClick({R.id.iv_back, R.id.btn_start_test})
    public void onViewClick(View view) {
        switch (view.getId() ) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void setupStatusBar() {
        initImmersionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
