/*
 * Presents a bottom sheet with camera, album and cancel buttons and reports the choice as a code:
 * 1 for camera, 2 for album, 0 for cancel. The constructor sizes the window and calls show at
 * once, which triggers onCreate to set the layout and bind the buttons. The listener must
 * therefore be set right after construction, before any tap. Releasing the back key or touching
 * outside the window also closes the sheet and reports 0.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mirodex.qdfitpro.R;

public class PhotoSourceDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Button cameraButton;
    private Button albumButton;
    private Button cancelButton;
    OnPhotoSourceListener listener;

    public PhotoSourceDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        showAtBottom();
    }

    /**
     * Cancels, then dismisses. Every exit path calls this before notifying the listener.
     */
    private void closeDialog() {
        this.cancel();
        this.dismiss();
    }

    private void bindViews() {
        cameraButton = findViewById(R.id.btn_camera);
        albumButton = findViewById(R.id.btn_album);
        cancelButton = findViewById(R.id.btn_cancel);
    }

    private void setListeners() {
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    closeDialog();
                    listener.onSourceSelected(0);
                }
                // Returning false leaves the key unconsumed, so the dialog's own back handling
                // also runs.
                return false;
            }
        });
    }

    /**
     * Event coordinates are relative to the window, so negative values or values beyond the decor
     * size plus the touch slop count as outside. For example, with a 1080-pixel-wide decor and a
     * slop of 16, any x above 1096 counts.
     */
    private boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    public void showAtBottom() {
        Window window = this.getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM | Gravity.RELATIVE_LAYOUT_DIRECTION);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Default outside-touch cancelling is turned off so that onTouchEvent can close the sheet
        // and also report 0.
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_camera) {
            closeDialog();
            listener.onSourceSelected(1);
        } else if (v.getId() == R.id.btn_album) {
            closeDialog();
            listener.onSourceSelected(2);
        } else if (v.getId() == R.id.btn_cancel) {
            closeDialog();
            listener.onSourceSelected(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_select_photo);
        bindViews();
        setListeners();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouchOutside(getContext(), event)) {
            closeDialog();
            listener.onSourceSelected(0);
        }
        return super.onTouchEvent(event);
    }

    public void setListener(OnPhotoSourceListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoSourceListener {
        void onSourceSelected(int i);
    }
}
