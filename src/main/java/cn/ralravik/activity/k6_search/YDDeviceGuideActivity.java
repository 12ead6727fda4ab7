/*
 * Shows a swipeable device guide. onCreate binds the ViewPager through ButterKnife and attaches a
 * state-saving pager adapter with a fixed count of two pages. Each page is a new
 * YDDeviceGuideFragment that receives its index in the "devGuidePage" argument. The page-change
 * callbacks are registered but do nothing.
 */
package cn.ralravik.activity.k6_search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.qdfitpro.R;

public class YDDeviceGuideActivity extends FragmentActivity implements ViewPager.OnPageChangeListener  {

    @BindView(R.id.deviceGuideVp)
    ViewPager mDeviceGuideVp;

    private DeviceFragmentPageAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yddevice_guide);
        // Must run before mDeviceGuideVp is used, because the field is filled only by this bind.
        ButterKnife.bind(this);
        // The count of 2 fixes the pages to indices 0 and 1.
        pagerAdapter = new DeviceFragmentPageAdapter(getSupportFragmentManager(), 2);
        mDeviceGuideVp.setAdapter(pagerAdapter);
        mDeviceGuideVp.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public static class DeviceFragmentPageAdapter extends FragmentStatePagerAdapter {

        private int pageCount;

        public DeviceFragmentPageAdapter(FragmentManager fm, int count) {
            super(fm);
            this.pageCount = count;
        }

        @Override
        public Fragment getItem(int i){
            // Builds a fresh fragment whenever the adapter needs page i; the index passed in the
            // arguments tells the fragment which guide page to show.
            Fragment fragment=new YDDeviceGuideFragment();
            Bundle args=new Bundle();
            args.putInt("devGuidePage",i);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
