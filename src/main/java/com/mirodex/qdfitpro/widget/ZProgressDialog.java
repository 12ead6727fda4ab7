/*
 * A modal loading dialog showing an icon, a message and a tip. init inflates the layout, binds the
 * three views through ButterKnife, sizes the window and blocks cancelling. Callers then switch
 * between startLoading, setIconState, setMessage and stopLoading to show progress and its outcome.
 */
package com.mirodex.qdfitpro.widget;

import app.cyvefen.ScreenUtil;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.qdfitpro.R;

public class ZProgressDialog extends Dialog {
    /**
     * Fraction of the screen height given to the dialog window.
     */
    private float heightRatio=0.33f;
    private float secondaryRatio=0.53f;

    private Context context;
    @BindView(R.id.tv_tip) TextView tv_tip;
    @BindView(R.id.tv_message) TextView tv_message;
    @BindView(R.id.iv_icon) ImageView iv_icon;

    public ZProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context){
        this.context=context;
        View view= LayoutInflater.from(context).inflate(R.layout.z_layout_progress_dialog,null);
        setContentView(view);
        ButterKnife.bind(this,view);
        applyWindowSize(context,heightRatio);
        // With cancelable false, the back key and touches outside leave the dialog open, so it
        // must be dismissed in code.
        setCancelable(false);
    }

    private void applyWindowSize(Context context, float height) {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the full screen width and the height is the given ratio of screen height;
        // 0.33 of 1920 px truncates to 633 px.
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 1.0f);
        lp.height = (int) (ScreenUtil.getScreenHeight(context) * height);
        lp.gravity= Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void setMessage(String message){
       if(tv_message!=null){
           tv_message.setText(message);
       }
    }

    public void startLoading(){
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.progress_dialog_amin);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        // Clearing any running animation first makes the spin restart from the beginning instead
        // of leaving an old animation attached.
        iv_icon.clearAnimation();
        iv_icon.startAnimation(animation);
    }

    // 3 = success, 2 = failed, 1 = in progress
    public void setIconState(int resultCode){
        // Codes other than 1, 2 and 3 leave the current icon unchanged.
        if(resultCode==3){
            iv_icon.setImageResource(R.drawable.icon_load_success);
        }else if(resultCode==2){
            iv_icon.setImageResource(R.drawable.icon_load_failed);
        }else if(resultCode==1){
            iv_icon.setImageResource(R.drawable.icon_progress);
        }
    }

    public void stopLoading(){
        // The null check lets stopLoading run after the bindings are cleared.
        if(iv_icon!=null){
            iv_icon.clearAnimation();
        }
    }

}
