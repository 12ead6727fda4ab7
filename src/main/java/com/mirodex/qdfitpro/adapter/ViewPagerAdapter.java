/*
 * Feeds a ViewPager from a list of FragmentInfo entries: the page count is the list size, and each
 * position's fragment and tab title are read from the entry at that same index.
 */
package com.mirodex.qdfitpro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mirodex.qdfitpro.bean.FragmentInfo;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Stored by reference without copying, so later changes to the caller's list are what getCount
     * and getItem see.
     */
    private List<FragmentInfo> fragmentInfoList;

    public ViewPagerAdapter(FragmentManager supportFragmentManager, List<FragmentInfo> fragmentInfoList){
        super(supportFragmentManager);
        this.fragmentInfoList = fragmentInfoList;
    }
    @Override
    public int getCount() {
        return fragmentInfoList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentInfoList.get(position).getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentInfoList.get(position).getTitle();
    }
}
