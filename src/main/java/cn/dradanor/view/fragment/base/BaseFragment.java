/*
 * Base for data-bound fragments. onCreateView inflates getLayoutId into binding and registers with
 * EventBus when isEventBusEnabled returns true. onActivityCreated then finds the stateful layout
 * and creates the view model. Visibility reported through setUserVisibleHint drives onVisible,
 * which calls loadData, so pager children load when they are shown rather than on resume. EventBus
 * registration is paired with onDestroyView, and non-null IndexedValue events reach the onEvent
 * hooks.
 */
package cn.dradanor.view.fragment.base;

import util.TypeResolver;

import org.greenrobot.eventbus.EventBus;

import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.SimpleImmersionFragment;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.mirodex.qdfitpro.R;

import org.greenrobot.eventbus.Subscribe;

import app.holder.IndexedValue;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：Fragment基类
 */
public abstract class BaseFragment<VM extends AndroidViewModel,SV extends ViewDataBinding> extends SimpleImmersionFragment {

    protected SV binding;
    /**
     * The same object as binding, assigned in onCreateView.
     */
    protected SV contentBinding;
    /**
     * Found by the id mLlStateful during onActivityCreated; it stays null when the layout has no
     * view with that id.
     */
    StatefulLayout statefulLayout;
    protected VM viewModel;
    protected boolean userVisible = false;


    public abstract int getLayoutId();

    /**
     * 创建viewModel
     */
    protected VM createViewModel() {
        Class cls = TypeResolver.resolveViewModelClass(this);
        // Scoped to this fragment through ViewModelProviders.of(this); a null class from the
        // resolver leaves viewModel null.
        return cls != null ? (VM) ViewModelProviders.of(this).get(cls) : null;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // binding is assigned in onCreateView, which the framework calls before onActivityCreated,
        // so the inflated root is available here.
        statefulLayout = binding.getRoot().findViewById(R.id.mLlStateful);
        initViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        contentBinding = binding;
        Log.d("appdev","onCreateView");
        // Registration happens once per created view; onDestroyView unregisters, so a recreated
        // view registers afresh.
        if (binding!=null&&isEventBusEnabled())
            EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the superclass. For example, true sets userVisible and leads to
        // loadData through onVisible, while false clears it and calls onInvisible.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    /**
     * 初始化viewModel
     */
    private void initViewModel() {
        viewModel = createViewModel();

    }

    /**
     * 加载数据
     */
    protected void loadData(){

    }


    /**
     * Subclasses override this to opt in; it is read both when the view is created and when it is
     * destroyed, so it must not change in between.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    protected void onEvent(IndexedValue event) {

    }

    protected void onStickyEvent(IndexedValue event) {

    }


    /**
     * 当fragment 是viewpager的子活动时候，resume的时候就不一定是显示状态了，所以使用这种方式加载数据
     */
    protected void onVisible(){
        // Default visible action; subclasses override loadData to fetch data each time the
        // fragment becomes visible.
        loadData();
    }
    protected void onInvisible(){}

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(IndexedValue event) {
        if(event != null) {//防止空消息
            onEvent(event);

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(IndexedValue event) {
        if(event != null) {//防止空消息
            onStickyEvent(event);
        }
    }



}
