/*
 * Prompts for a name in an edit field, with a title and two buttons whose listeners the caller
 * supplies. setName pre-fills the field and puts the cursor at the end of the text. getName reads
 * whatever the user has typed, trimmed, and also stores it in inputText. Nothing dismisses the
 * dialog on its own; the button listeners must do that.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;

public class RemindNameDialog extends Dialog {
    private EditText nameEdit;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;
    private String inputText;

    public RemindNameDialog(Context context) {
        super(context);
        View choseMode = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_remind_name, null);
        // Requested before setContentView below, as the platform requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        titleView = (TextView) choseMode.findViewById(R.id.tv_title);
        leftButton = (TextView) choseMode.findViewById(R.id.tv_left_btn);
        rightButton = (TextView) choseMode.findViewById(R.id.tv_right_btn);
        nameEdit = (EditText) choseMode.findViewById(R.id.et_name);
        this.setContentView(choseMode);
    }

    public void setTexts(String title, String leftText, String rightText) {
        titleView.setText(title);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }

    /**
     * The name must not be null, because its length is read to place the cursor after the last
     * character.
     */
    public void setName(String name) {
        inputText = name;
        nameEdit.setText(name);
        nameEdit.setSelection(name.length());
    }

    public String getName() {
        // Trims leading and trailing whitespace, so a field holding "  Walk " returns "Walk". The
        // field is re-read on every call rather than relying on the value cached in inputText.
        return inputText = nameEdit.getText().toString().trim();
    }

    public void setLeftClickListener(View.OnClickListener onLeftClickListener) {
        leftButton.setOnClickListener(onLeftClickListener);
    }

    public void setRightClickListener(View.OnClickListener onRightClickListener) {
        rightButton.setOnClickListener(onRightClickListener);
    }

}
