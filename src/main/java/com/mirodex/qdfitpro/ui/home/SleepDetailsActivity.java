/*
 * Shows sleep details as three tabbed pages: day, week and month. onCreate binds the views, then
 * initContent sets up the status bar and builds a pager whose tabs come from the same adapter. A
 * page-change listener stores the selected index in currentPage and shows the date button only on
 * the day page. Clicking that button calls onDayChanged on the day fragment held as the first
 * entry of fragmentInfos, so the list order set in buildFragmentInfos must stay in step with the
 * page indices.
 */
package com.mirodex.qdfitpro.ui.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.adapter.ViewPagerAdapter;
import com.mirodex.qdfitpro.bean.FragmentInfo;
import com.mirodex.qdfitpro.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠详情页面。
 * 日详情，周详情，月详情
 */
public class SleepDetailsActivity extends BaseActivity{

    //切换按钮
    @BindView(R.id.tbl_sleep)
    TabLayout tbl_sleep;
    //内容区域
    @BindView(R.id.vp_sleep_details)
    CustomViewPager viewPager;
    PagerAdapter pagerAdapter;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Replaced by buildFragmentInfos; onViewClick later reads entry 0 from it.
     */
    List<FragmentInfo> fragmentInfos = new ArrayList<>();
    @BindView(R.id.ll_root_view)
    RelativeLayout ll_root_view;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.showDateDialog)
    ImageView showDateDialog;
    //当前页面,0：日 1：周 2：月
    private int currentPage = 0;



    /**
     * Must run after ButterKnife.bind, because both steps use bound views.
     */
    private void initContent() {
        initImmersionBar();
        setupViewPager();
    }

    /**
     * Entry order fixes the page index: 0 day, 1 week, 2 month, matching the values stored in
     * currentPage. The week and month pages are two instances of the same fragment class, told
     * apart only by the argument to newInstance.
     */
    private List<FragmentInfo> buildFragmentInfos() {
        fragmentInfos = new ArrayList<>(3);
        fragmentInfos.add(new FragmentInfo(context.getString(R.string.unit_time_day), new FragmentSleepDetailsDay()));
        fragmentInfos.add(new FragmentInfo(context.getString(R.string.unit_time_week), FragmentSleepDetailsWeek.newInstance(2)));
        fragmentInfos.add(new FragmentInfo(context.getString(R.string.unit_time_month), FragmentSleepDetailsWeek.newInstance(3)));
        return fragmentInfos;
    }
    private void setupViewPager() {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), buildFragmentInfos());
        // Setting the limit to the page count (3) keeps every page alive. Even from the month page
        // (index 2), the day page at index 0 is only two pages away, inside the limit.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        tbl_sleep.setupWithViewPager(viewPager);
        // Registered after setAdapter, so no selection event arrives for the initial page. That is
        // why currentPage starts at 0 to match it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // 日期选择只在日视图中显示
                if (currentPage == 0) {
                    showDateDialog.setVisibility(View.VISIBLE);
                } else {
                    showDateDialog.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(ll_root_view)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_details_sleep);
        unbinder = ButterKnife.bind(this);
        initContent();
    }


    @OnClick({R.id.iv_back, R.id.showDateDialog})
    public void onViewClick(View view) {
        switch (view.getId() ) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.showDateDialog:
                // The cast relies on entry 0 being the FragmentSleepDetailsDay created in
                // buildFragmentInfos; the null check covers getFragment returning nothing.
                FragmentSleepDetailsDay fd = (FragmentSleepDetailsDay) fragmentInfos.get(0).getFragment();
                if (fd != null)
                    fd.onDayChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
