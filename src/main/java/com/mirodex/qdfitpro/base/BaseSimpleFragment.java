/*
 * Base fragment that inflates its layout once and keeps rootView for the life of the instance,
 * which setRetainInstance(true) stretches across configuration changes. Every onCreateView rebinds
 * ButterKnife and, if useEventBus returns true, registers with EventBus, and onDestroyView undoes
 * both, so each view creation must be paired with a destroy. lazyLoad(false) runs at most once. It
 * is triggered by onActivityCreated when the fragment is already marked visible, or later by
 * setUserVisibleHint. Subclasses supply the layout id, view setup and loading, and may override
 * the two event handlers.
 */
package com.mirodex.qdfitpro.base;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.Subscribe;

import app.holder.IndexedValue;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类
 */
public abstract class BaseSimpleFragment extends Fragment {

    /**
     * Set to true just before lazyLoad(false) runs from onActivityCreated or setUserVisibleHint
     * and never reset here, so that call happens at most once per instance.
     */
    private boolean isDataLoaded = false;

    private Unbinder unbinder;//黄油刀控件绑定接口
    public Context context;//上下文
    /**
     * Always the same object as context; both are assigned together in onCreate and
     * onActivityCreated.
     */
    public Context mContext;
    public Activity activity;//所属Activity
    public View rootView;//根布局

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reassigned here as well as in onCreate because a retained instance skips onCreate when
        // its activity is recreated, but still gets onActivityCreated.
        context = getActivity();
        mContext = context;
        activity = getActivity();
        // Handles a visibility hint that arrived before the view existed; rootView is already set
        // here because onCreateView runs earlier in the lifecycle.
        if (getUserVisibleHint() && rootView != null && !isDataLoaded) {
            isDataLoaded = true;
            lazyLoad(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, which is what lets rootView and
        // isDataLoaded survive and the view be reused.
        setRetainInstance(true);
        context = getActivity();
        mContext = context;
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating and initView happen only while rootView is still null. ButterKnife binding
        // and EventBus registration happen on every call, since onDestroyView undoes them.
        if (rootView == null) {
            // Inflated without a parent so the same view can be attached to whichever container a
            // later onCreateView call is given.
            rootView = inflater.inflate(getLayoutId(), null);
            unbinder = ButterKnife.bind(this, rootView);
            // 将view跟EventBus绑定
            if (useEventBus()) {
                EventBus.getDefault().register(this);
            }
            // view初始化
            initView(rootView);
        } else {
            unbinder = ButterKnife.bind(this, rootView);
            if (useEventBus()) {
                EventBus.getDefault().register(this);
            }
        }
        // 复用根布局前先从旧父布局中移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused rootView may still be attached to the previous container, and adding a view
        // that already has a parent throws, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 布局ID
     * @return 布局id
     */
    protected abstract int getLayoutId();
    /**
     * 初始化控件
     * @param rootView 根布局
     */
    protected abstract void initView(View rootView);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Errors from unbinding are printed and swallowed so that the EventBus unregistration
        // below still runs.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 取消EventBus注册
        if (useEventBus()) {
            // Pairs with the register call made on every onCreateView; EventBus throws if the same
            // subscriber is registered twice without unregistering in between.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 加载数据
     * @param isReset 是否重置
     */
    protected abstract void lazyLoad(boolean isReset);

    /**
     * 子类可以通过复写该方法来决定是否使用EventBus
     *
     * @return false
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * 当使用了EventBus，收到普通事件时该方法会被调起
     *
     * @param event Event
     */
    protected void handleEvent(IndexedValue event) {
    }

    /**
     * 当使用了EventBus，收到粘性事件时该方法会被调起
     *
     * @param event StickyEvent
     */
    protected void handleStickyEvent(IndexedValue event) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only on the first visible call once the view is shown. super.setUserVisibleHint
        // is called in both branches, so getUserVisibleHint reflects the new value.
        if (isVisibleToUser && isVisible() && rootView != null && !isDataLoaded) {
            super.setUserVisibleHint(isVisibleToUser);
            isDataLoaded = true;
            lazyLoad(false);
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Delivered on the main thread only while registered; null events are dropped before
     * handleEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(IndexedValue event) {
        if (event != null) {
            handleEvent(event);
        }
    }

    /**
     * Because it is sticky, EventBus hands over the last posted sticky IndexedValue at
     * registration, so this can run during onCreateView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(IndexedValue event) {
        if (event != null) {
            handleStickyEvent(event);
        }
    }
}
