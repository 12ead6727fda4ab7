/*
 * Shows a confirmation dialog with a title, a message and left and right buttons. The constructor
 * inflates the layout, removes the title bar, makes the window background transparent and caches
 * the four text views. Callers then set the texts and click listeners. A button does nothing until
 * a listener is set on it, and dismissing the dialog is left to those listeners.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;

public class CustomDialog extends Dialog {
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;

    public CustomDialog(Context context) {
        super(context);
        View mChoseMode = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_custom_dialog, null);
        // Requested before setContentView below, as the platform requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        titleView = (TextView) mChoseMode.findViewById(R.id.tv_title);
        contentView = (TextView) mChoseMode.findViewById(R.id.tv_content);
        leftButton = (TextView) mChoseMode.findViewById(R.id.tv_left_btn);
        rightButton = (TextView) mChoseMode.findViewById(R.id.tv_right_btn);
        setContentView(mChoseMode);
    }

    public void setTexts(String title, String content, String leftText, String rightText) {
        titleView.setText(title);
        contentView.setText(content);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        rightButton.setOnClickListener(rightClickListener);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the left button takes no space and the remaining layout
     * can close the gap.
     */
    public void hideLeftButton() {
        leftButton.setVisibility(View.GONE);
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        leftButton.setOnClickListener(leftClickListener);
    }
}
