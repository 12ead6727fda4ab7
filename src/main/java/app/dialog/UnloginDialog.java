/*
 * Shows a two-button dialog, with cancel and complete buttons, at 90% of the activity's display
 * width. Each button forwards its click to a listener interface held in a field. nameDialog holds
 * the CancelListener and repeatDialog holds the CompleteListener; they are set through
 * setNameDialog and setRepeatDialog. The handlers call these listeners without a null check, so
 * both setters must run before the dialog is shown. Dismissing is left to the listeners.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mirodex.qdfitpro.R;

public class UnloginDialog extends Dialog {

    private UnloginDialog.CancelListener nameDialog;
    private UnloginDialog.CompleteListener repeatDialog;

    public UnloginDialog(Activity activity) {
        super(activity);
        // Requested before setContentView below, as the platform requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View choseMode = LayoutInflater.from(this.getContext()).inflate(R.layout.unlogin_dialog, null);
        this.setContentView(choseMode);
        bindButtons(choseMode);
        setDialogWidth(activity);
    }

    private void bindButtons(View choseMode) {
        View cancel = choseMode.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws NullPointerException if setNameDialog has not been called before this
                // click.
                nameDialog.onCancelClick(v);
            }
        });
        View complete = choseMode.findViewById(R.id.tv_complete);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws NullPointerException if setRepeatDialog has not been called before this
                // click.
                repeatDialog.onCompleteClick(v);
            }
        });

    }

    /**
     * Same sizing rule as the builder dialog; for example, a display 1080 px wide gives a window
     * width of 972.
     */
    private void setDialogWidth(@NonNull Activity activity) {
        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        double width = (double) activity.getWindowManager().getDefaultDisplay().getWidth();
        params.width = (int) (0.9 * width);
        window.setAttributes(params);
    }

    public void setRepeatDialog(UnloginDialog.CompleteListener repeatDialog) {
        this.repeatDialog = repeatDialog;
    }

    public void setNameDialog(UnloginDialog.CancelListener nameDialog) {

        this.nameDialog = nameDialog;
    }

    public interface CompleteListener {
        void onCompleteClick(View complete);
    }

    public interface CancelListener {
        void onCancelClick(View cancel);
    }
}
