/*
 * Full-screen dialog with a transparent background that offers five share rows and a cancel row.
 * onCreate inflates share_dialog, attaches the pull_in animation, sets the content, sizes the
 * window to fill the screen, then binds the six views and registers the dialog as their click
 * handler. onClick maps each row id to one ShareListener callback; cancel dismisses the dialog.
 * Share taps leave the dialog open and are ignored while no listener is set.
 */
package cn.ralravik.activity.history_gps;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;

public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Used in onCreate to inflate the layout and to load the animation.
     */
    Context context;
    View dialogView;


    private LinearLayout weixinLayout;
    private LinearLayout friendsLayout;
    private LinearLayout qqFriendLayout;
    private LinearLayout qqZoneLayout;
    private LinearLayout weiboLayout;
    private TextView cancelText;

    private ShareListener listener;

    /**
     * One callback per share row. Cancel has no callback because the dialog handles it itself.
     */
    public interface ShareListener {
        void onWeixinClick();

        void onFriendsClick();

        void onQqFriendClick();

        void onQqZoneClick();

        void onWeiboClick();
    }

    /**
     * Can be called at any time before a tap. A null listener makes the share rows do nothing.
     */
    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public ShareDialog(Context context) {
        super(context);
        this.context=context;
    }
    /**
     * Requires bindViews to have run first, because every field it uses is assigned there.
     */
    private void setClickListeners() {
        weixinLayout.setOnClickListener(this);
        friendsLayout.setOnClickListener(this);
        qqFriendLayout.setOnClickListener(this);
        qqZoneLayout .setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);

    }

    /**
     * findViewById only finds these views after setContentView, which is why onCreate calls this
     * afterwards.
     */
    private void bindViews() {
        weixinLayout = (LinearLayout) findViewById(R.id.ll_weixin);
        friendsLayout = (LinearLayout) findViewById(R.id.ll_friends);
        qqFriendLayout = (LinearLayout) findViewById(R.id.ll_qq_friend);
        qqZoneLayout = (LinearLayout) findViewById(R.id.ll_qq_zone);
        weiboLayout = (LinearLayout) findViewById(R.id.ll_webo);
        cancelText = (TextView) findViewById(R.id.tv_cancel);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case  R.id.ll_friends:
            {
                // Each share case checks the listener separately, so a missing listener never
                // throws.
                if(listener!=null)
                {
                    listener.onFriendsClick();
                }
                break;
            }
            case  R.id.ll_qq_friend:
            {
                if(listener!=null)
                {
                    listener.onQqFriendClick();
                }
                break;
            }
            case  R.id.ll_qq_zone:
            {
                if(listener!=null)
                {
                    listener.onQqZoneClick();
                }
                break;
            }
            case  R.id.ll_webo:
            {
                if(listener!=null)
                {
                    listener.onWeiboClick();
                }
                break;
            }
            case  R.id.ll_weixin:
            {
                if(listener!=null)
                {
                    listener.onWeixinClick();
                }
                break;
            }
            // Cancel dismisses whether or not a listener is set.
            case  R.id.tv_cancel:
            {
                dismiss();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the inflated layout's own drawing is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogView = View.inflate(context, R.layout.share_dialog, null);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pull_in);
        // Attaches the pull_in animation so it plays as the content first appears.
        dialogView.setAnimation(animation);
        setContentView(dialogView);
        // Applied after setContentView so the window fills the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Binding and listener registration run last, once the content view exists.
        bindViews();
        setClickListeners();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
