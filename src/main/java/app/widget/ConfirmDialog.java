/*
 * Builds a centred two-button confirmation dialog whose title, message and button labels are
 * filled in after construction. The constructor inflates the layout and looks up all four text
 * views, so setContent and setButtonTexts can be called any time afterwards. Button taps only
 * forward to the OnConfirmListener, and neither button closes the dialog itself.
 */
package app.widget;

import app.cyvefen.ScreenUtil;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;

public class ConfirmDialog extends Dialog {
    private Context context;
    private TextView titleView;
    private TextView messageView;
    private TextView negativeButton;
    private TextView positiveButton;
    public OnConfirmListener listener;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_z_dialog, null);
        setContentView(mView);
        applyWindowSize(context);
        titleView = findViewById(R.id.tv_zdialog_title);
        messageView = findViewById(R.id.tv_zdialog_message);
        negativeButton = findViewById(R.id.tv_zdialog_negative);
        positiveButton = findViewById(R.id.tv_zdialog_positive);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // An InterruptedException from onConfirm is caught and printed here, so it
                    // never reaches the click dispatch.
                    try {
                        listener.onConfirm();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Outside touches are ignored. The back key still cancels the dialog, but without calling
        // the listener.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Both dimensions come from the screen width. On a 1080-pixel-wide screen the window is 972 by
     * 680 pixels.
     */
    private void applyWindowSize(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (0.9f * ScreenUtil.getScreenWidth(context));
        lp.height = (int) (0.63f * ScreenUtil.getScreenWidth(context));
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void setContent(String title, String message, OnConfirmListener listener) {
        // This only stores the listener. The button handlers read this field at tap time, so the
        // most recent listener set is the one called.
        this.listener = listener;
        titleView.setText(title);
        messageView.setText(message);
    }

    public void setButtonTexts(String left, String right) {
        negativeButton.setText(left);
        positiveButton.setText(right);
    }

    public interface OnConfirmListener {
        void onConfirm() throws InterruptedException;

        void onCancel();
    }
}
