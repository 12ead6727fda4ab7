/*
 * Shows the app's guide screens in a ViewPager. A FragmentStatePagerAdapter with a fixed count
 * builds one GuidePageFragement per position and passes the index in the "page" argument. The
 * fragments choose their own content from that index and handle leaving the guide; the activity
 * only logs page changes.
 */
package cn.ralravik.activity.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import cn.ralravik.util.L;

import com.mirodex.qdfitpro.R;

/**
 * 引导页
 */
public class GuidePageActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    private ExcludeTroubleFragmentAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_guide_page);
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vp_guide_page);
        // The count of 5 must not exceed the five images in GuidePageFragement, because each page
        // uses its index to read that array.
        pagerAdapter = new ExcludeTroubleFragmentAdapter(getSupportFragmentManager(), 5);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is the zero-based page index, so the last page logs 4.
        L.logError("引导页的第"+arg0+"页");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * getItem builds a new fragment on each call; because the state adapter may destroy off-screen
     * pages, the index lives in the arguments Bundle, which is kept when a fragment is recreated.
     */
    public static class ExcludeTroubleFragmentAdapter extends FragmentStatePagerAdapter {
        private int pageCount;

        public ExcludeTroubleFragmentAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            GuidePageFragement fragment = new GuidePageFragement();

            Bundle bundle = new Bundle();
            bundle.putInt("page", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
