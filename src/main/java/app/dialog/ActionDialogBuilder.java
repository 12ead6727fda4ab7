/*
 * Builds a dialog that wraps a view supplied by the caller and has up to three buttons, and also
 * offers a static helper for a loading dialog that the back key cannot dismiss. Each setter only
 * stores a value in a field and returns the builder for chaining. No view is touched until
 * create(). create() inflates the layout, inserts the stored custom view, applies the stored
 * texts, divider visibility and button mode, and wires the click handlers. It then sizes the
 * window to 90% of the display width. The context must be an Activity because create() casts it,
 * and setCustomView must come before create(), which adds whatever view is stored.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;

public class ActionDialogBuilder {

    Context context;

    Dialog dialog;

    private View customView;

    private TextView otherButton;

    /**
     * Defaults to 0, which is View.VISIBLE, so the divider shows unless setDividerVisibility says
     * otherwise.
     */
    private int dividerVisibility;
    private String tipText;

    private TextView cancelButton;
    private String cancelText;
    private TextView confirmButton;
    private String confirmText;
    private String otherText;
    private TextView tipView;

    private CancelCallback cancelCallback;
    private DialogInterface.OnClickListener cancelListener;
    private DialogInterface.OnClickListener confirmListener;

    private DialogInterface.OnClickListener otherListener;
    private View divider;
    /**
     * Mode 2 is the default, so a new builder shows the left and right buttons and hides the
     * center one.
     */
    private int buttonMode = 2;
    LinearLayout contentLayout;
    /**
     * These placeholder labels stay on the buttons and tip unless the matching setters replace
     * them before create().
     */
    public ActionDialogBuilder(Context context) {
        this.context = context;
        confirmText = "right";
        cancelText = "left";
        otherText = "center";
        tipText = "tip";
    }
    /**
     * Builds the dialog outside any builder instance. It inflates the loading layout, starts the
     * loading animation on the image, and shows msg in the tip text. The content is the inner
     * dialog_view container rather than the inflated root.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
        LinearLayout layout =  v.findViewById(com.xuexiang.xui.R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = v.findViewById(R.id.img);
        TextView tipTextView = v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    /**
     * Widens the dialog to 90% of the activity's display width; for example, a display 1080 px
     * wide gives a window width of (int)(0.9 * 1080) = 972.
     */
    private void setDialogWidth(@NonNull Activity activity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        double width = (double) activity.getWindowManager().getDefaultDisplay().getWidth();
        params.width = (int) (0.9 * width);
        window.setAttributes(params);
    }
    /**
     * Only modes 1 to 3 change anything. Mode 0 passes the range check in setButtonMode but
     * matches no case here, so the buttons keep whatever visibility the layout gives them. Mode 2
     * hides only the center button and leaves the left and right ones as the layout has them.
     */
    private void updateButtonVisibility() {
        switch (this.buttonMode) {
            case 1:
                cancelButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                otherButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                otherButton.setVisibility(View.GONE);
                break;
            case 3:
                cancelButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                otherButton.setVisibility(View.VISIBLE);
                break;
        }
    }
    public Dialog create() {
        // Each call builds a new Dialog and overwrites this field. The click handlers read this
        // field at click time, so keep one builder per shown dialog.
        dialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Requested before setContentView, as the platform requires.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own background define the
        // dialog's shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View rootView = inflater.inflate(R.layout.dialog_util_out, null);
        contentLayout = rootView.findViewById(R.id.ll_content_customer);


        this.contentLayout.addView(this.customView);

        cancelButton = rootView.findViewById(R.id.tv_remove_cancel);
        confirmButton = rootView.findViewById(R.id.tv_remove_yes);
        otherButton = rootView.findViewById(R.id.tv_other_but);
        tipView = rootView.findViewById(R.id.tv_tip);
        divider = rootView.findViewById(R.id.view_line);
        // The stored int goes straight to setVisibility, so it must be View.VISIBLE,
        // View.INVISIBLE or View.GONE.
        this.divider.setVisibility(dividerVisibility);
        // This must run after the three buttons are looked up above, because it changes their
        // visibility.
        updateButtonVisibility();
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
        otherButton.setText(otherText);
        tipView.setText(tipText);
        // With no cancel listener the click just dismisses. With one, dismissing is left to the
        // listener, which gets DialogInterface.BUTTON_NEGATIVE as the button code.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionDialogBuilder.this.cancelListener != null) {
                    ActionDialogBuilder.this.cancelListener.onClick(ActionDialogBuilder.this.dialog, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    ActionDialogBuilder.this.dialog.dismiss();
                }

            }
        });
        // Same pattern; the confirm listener gets DialogInterface.BUTTON_POSITIVE.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionDialogBuilder.this.confirmListener != null) {
                    ActionDialogBuilder.this.confirmListener.onClick(ActionDialogBuilder.this.dialog, DialogInterface.BUTTON_POSITIVE);
                } else {
                    ActionDialogBuilder.this.dialog.dismiss();
                }

            }
        });
        // Same pattern for the center button. It passes -3, the value of
        // DialogInterface.BUTTON_NEUTRAL.
        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionDialogBuilder.this.otherListener != null) {
                    ActionDialogBuilder.this.otherListener.onClick(ActionDialogBuilder.this.dialog, -3);
                } else {
                    ActionDialogBuilder.this.dialog.dismiss();
                }

            }
        });

        dialog.setContentView(rootView);
        // The callback fires only when the dialog is cancelled, for example by the back key or an
        // outside touch. Button clicks call dismiss(), which does not trigger onCancel.
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
                if (ActionDialogBuilder.this.cancelCallback != null) {
                    ActionDialogBuilder.this.cancelCallback.onCancel();
                }

            }
        });
        // The cast throws ClassCastException when the builder was made with a non-Activity
        // context.
        setDialogWidth((Activity) context);
        return dialog;
    }

    public ActionDialogBuilder setCustomView(View view) {
        customView = view;
        return this;
    }

    public ActionDialogBuilder setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public ActionDialogBuilder setCancelCallback(CancelCallback cancelCallback2) {
        cancelCallback = cancelCallback2;
        return this;
    }

    public ActionDialogBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public ActionDialogBuilder setConfirmListener(DialogInterface.OnClickListener onClickListener) {
        confirmListener = onClickListener;
        return this;
    }

    public ActionDialogBuilder setDividerVisibility(int visibility) {
        dividerVisibility = visibility;
        return this;
    }

    public ActionDialogBuilder setTipText(String text) {
        tipText = text;
        return this;
    }

    // 显示哪些按钮：1 仅中间按钮，2 左右按钮，3 全部按钮；超出 0~3 的值忽略
    public ActionDialogBuilder setButtonMode(int mode) {
        // A value of 0 is accepted here but shows no mode-specific change; see
        // updateButtonVisibility.
        if (mode >= 0 && mode <= 3) {
            buttonMode = mode;
        }
        return this;
    }

    public ActionDialogBuilder setCancelListener(DialogInterface.OnClickListener onClickListener) {
        cancelListener = onClickListener;
        return this;
    }

    public interface CancelCallback {
        void onCancel();
    }
}
