package com.mirodex.qdfitpro.bean;

import android.support.v4.app.Fragment;

/**
 * A page of a view pager: its tab title and fragment.
 */
public class FragmentInfo {

    private String title;
    private Fragment fragment;

    public FragmentInfo(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
