/*
 * Gives every screen a shared shell. setContentView wraps the subclass layout in a base layout
 * with a title bar, binds both, and then creates the view model through createViewModel. Lifecycle
 * methods keep ActivityStack and the immersion status bar in step, and register with the default
 * EventBus only when a subclass returns true from isEventBusEnabled. Back presses pass first
 * through the registered BackPressHandler callbacks, and title-bar clicks are dispatched by view
 * id to overridable hooks. The title and right-button helpers look up their views lazily, so they
 * need setContentView to have run.
 */
package cn.dradanor.view.activity.base;

import app.databinding.ToolbarBaseBinding;

import org.greenrobot.eventbus.EventBus;

import common.ActivityStack;

import android.app.Activity;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

import org.greenrobot.eventbus.Subscribe;

import navigation.BackPressHandler;

import app.holder.IndexedValue;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：AppCompatActivity基类
 */
public abstract class BaseActivity<VM extends AndroidViewModel,SV extends ViewDataBinding> extends AppCompatActivity {

    protected VM viewModel;

    protected SV contentBinding;
    private ToolbarBaseBinding baseBinding;
    protected Context context;
    protected Activity hostActivity;

    protected Button rightButton;
    Button rightImageButton;
    protected Unbinder unbinder;
    /**
     * Created on the first addCallback, so a null list means no handler has been added yet.
     */
    @Nullable
    private List<BackPressHandler> callbacks = null;
    TextView titleView;


    /**
     * The EventBus registration made here is undone in onDestroy, which checks isEventBusEnabled
     * again, so the override must return the same value both times.
     */
    private void initContext(){
        this.context = this;
        this.hostActivity = this;
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 右侧按钮
     */
    public void showRightButton(){
        if (rightButton==null){
            // Looked up in the window's view tree and cached for later calls, so this needs
            // setContentView to have run first.
            rightButton=findViewById(R.id.base_right_btn);
        }
        rightButton.setVisibility(View.VISIBLE);
        if (rightImageButton!=null){
            rightImageButton.setVisibility(View.GONE);
        }
    }


    public void setRightButtonVisible(boolean visible){
        if (rightButton==null){
            rightButton=findViewById(R.id.base_right_btn);
        }
        rightButton.setVisibility(visible?View.VISIBLE:View.GONE);

    }

    public void removeCallback(@NonNull BackPressHandler callback){
        if (callbacks==null){
            return;
        }
        callbacks.remove(callback);
    }

    /**
     * 添加activity 处理返回事件的callback
     * @param callback
     */
    public void addCallback(@NonNull BackPressHandler callback){
        if (callbacks==null){
            callbacks=new ArrayList<>();
        }
        // Duplicates are detected with equals and only logged, so one handler object is not stored
        // twice.
        if (!callbacks.contains(callback))
            callbacks.add(callback);
        else
            Log.w("BaseActivity","不要重复添加同一个callback对象");
    }

    @Override
    public void onBackPressed() {
        if (callbacks!=null){
            // Handlers run in the order they were added. The first one that returns true consumes
            // the press, and the default behaviour is skipped.
            for (BackPressHandler callback : callbacks) {
                if (callback.onBackPressed())
                    return;
            }
        }

        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The immersion bar is set up before the activity joins the stack. onDestroy tears them
        // down in the opposite order.
        ImmersionBar.with(this).init();
        initContext();
        // The activity is added to the stack and also marked current; onResume marks it current
        // again whenever it returns to the foreground.
        ActivityStack.add(this);
        ActivityStack.setCurrent(this);
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is only set by subclasses; when none is set, there is nothing to release.
        if (unbinder!=null){
            unbinder.unbind();
        }
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStack.remove(this);
        ImmersionBar.with(this).destroy();
    }



    /**
     * Subclasses override this to opt in to EventBus delivery of IndexedValue events through
     * onEvent and onStickyEvent.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    protected void onEvent(IndexedValue event) {

    }

    protected void onStickyEvent(IndexedValue event) {

    }

    protected void onResume() {
        super.onResume();
        ActivityStack.setCurrent(this);
    }




    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The base layout is inflated without a parent so the content root can be inserted into
        // its container before either is attached to the window.
        baseBinding=DataBindingUtil.inflate(LayoutInflater.from(this), com.mirodex.qdfitpro.R.layout.v2_activity_base,
                null, false);
        contentBinding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // MATCH_PARENT RelativeLayout params replace whatever params the subclass layout's root
        // had, so it fills the container.
        contentBinding.getRoot().setLayoutParams(rl);
        RelativeLayout container = baseBinding.getRoot().findViewById(com.mirodex.common.R.id.container);
        container.addView(contentBinding.getRoot());
        Window window = getWindow();
        window.setContentView(baseBinding.getRoot());

        // The view model is created here, so it already exists when a subclass's setContentView
        // call returns, for example on the next line of onCreate.
        initViewModel();

        // These lookups search only the subclass layout. A layout that carries its own back button
        // gets the white styling below; layouts without one keep the base title bar's look.
        ImageView backBtn = contentBinding.getRoot().findViewById(R.id.base_left_imgBtn);
        TextView baseTitleTv = contentBinding.getRoot().findViewById(R.id.base_title_tv);
        View navbarLine = contentBinding.getRoot().findViewById(R.id.navbar_line);
        // 页面自带标题栏时，返回图标和标题改为白色并隐藏分割线

        if (backBtn!=null){
            backBtn.setImageResource(R.drawable.ic_vector_titlebar_back_white);
            baseTitleTv.setTextColor(Color.WHITE);
            if (navbarLine!=null){
                navbarLine.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        // Cached after the first lookup; like the right-button helpers, this relies on
        // setContentView having run.
        if (titleView==null){
            titleView=findViewById(R.id.base_title_tv);
        }
        titleView.setText(title);
    }


    /**
     * 创建viewModel
     */
    protected VM createViewModel() {
        // When the resolver returns null, viewModel stays null. ViewModelProviders.of(this) scopes
        // the instance to this activity.
        Class cls = util.TypeResolver.resolveViewModelClass(this);
        return cls != null ? (VM) ViewModelProviders.of(this).get(cls) : null;
    }


    /**
     * 默认展示，中间是标题，右侧是文字button
     */
    public void setRightButtonText(String rightText) {
        if (rightButton==null){
            rightButton=findViewById(R.id.base_right_btn);
        }
        rightButton.setText(rightText);
        // showRightButton also hides the image button if one is set, so setting text switches the
        // bar from the image button to the text button.
        this.showRightButton();
    }


    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    /**
     * 初始化viewModel
     */
    private void initViewModel() {
        viewModel = createViewModel();
    }


    protected void onTitleClick() {

    }

    protected void onRightImageClick(){

    }

    protected void onRightClick(){

    }


    public final void onBaseClick(View view){
        dispatchClick(view);
    }

    /**
     * Matches the clicked view's id against the four title-bar ids. The left image button goes
     * through onBackPressed, so registered callbacks see it too, and any other id returns false
     * without acting.
     */
    private boolean dispatchClick(View view){
        if (view.getId()==R.id.base_left_imgBtn){
            //返回键
            onBackPressed();
        }else if (view.getId()==R.id.base_right_btn){
            onRightClick();
        }else if (view.getId()==R.id.base_right_imgBtn){
            onRightImageClick();
        }else if (view.getId()==R.id.base_title_tv){
            onTitleClick();
        }else{
            return false;
        }
        return true;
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
