/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), written for this project. It draws the
 * content under a transparent status bar and pushes the given title bar down by the status bar's
 * height (padding, or a top margin), as the callers ask; one instance per activity or fragment.
 * It knows nothing of navigation bars, colours per view or keyboard handling.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.IdentityHashMap;
import java.util.Map;

public class ImmersionBar {

    private static final Map<Object, ImmersionBar> BARS = new IdentityHashMap<>();

    private final Object owner;
    private final Activity activity;
    private final Fragment fragment;
    private View titleBar;
    private int titleBarId;
    private int marginTopId;

    private ImmersionBar(Object owner, Activity activity, Fragment fragment) {
        this.owner = owner;
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity, activity, null);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public static ImmersionBar with(Fragment fragment) {
        ImmersionBar bar = BARS.get(fragment);
        if (bar == null) {
            bar = new ImmersionBar(fragment, fragment.getActivity(), fragment);
            BARS.put(fragment, bar);
        }
        return bar;
    }

    /** The view that is to start below the status bar: its top padding (and a fixed height) grow by it. */
    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        titleBarId = viewId;
        return this;
    }

    /** The view whose top margin grows by the status bar's height. */
    public ImmersionBar titleBarMarginTop(int viewId) {
        marginTopId = viewId;
        return this;
    }

    public void init() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        int statusHeight = statusBarHeight();
        View bar = titleBar != null ? titleBar : find(titleBarId);
        if (bar != null && bar.getTag(TAG_KEY) == null) {
            bar.setTag(TAG_KEY, Boolean.TRUE);
            ViewGroup.LayoutParams lp = bar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += statusHeight;
                bar.setLayoutParams(lp);
            }
            bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + statusHeight,
                    bar.getPaddingRight(), bar.getPaddingBottom());
        }
        View marginView = find(marginTopId);
        if (marginView != null && marginView.getTag(TAG_KEY) == null
                && marginView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            marginView.setTag(TAG_KEY, Boolean.TRUE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) marginView.getLayoutParams();
            lp.topMargin += statusHeight;
            marginView.setLayoutParams(lp);
        }
    }

    public void destroy() {
        BARS.remove(owner);
    }

    /** A key for the view tag that marks a view already pushed down, so a second init does not push it again. */
    private static final int TAG_KEY = 0x7e0b0001;

    private View find(int id) {
        if (id == 0) {
            return null;
        }
        View view = null;
        if (fragment != null && fragment.getView() != null) {
            view = fragment.getView().findViewById(id);
        }
        return view != null ? view : activity.findViewById(id);
    }

    private int statusBarHeight() {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
