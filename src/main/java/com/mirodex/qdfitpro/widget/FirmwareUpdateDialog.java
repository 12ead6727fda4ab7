/*
 * Drives a progress dialog for a file transfer run by the FirmwareTransferTask singleton. The
 * caller switches between the downloading and success views and feeds byte counts to
 * updateProgress. Each update refreshes the bar, the percent and the size text, and restarts a
 * watchdog message on the main looper. If no update arrives in time, the watchdog cancels the task
 * and shows an error. Dismissing removes any pending watchdog and releases the task.
 */
package com.mirodex.qdfitpro.widget;

import command.FirmwareTransferTask;

import app.cyvefen.ScreenUtil;
import app.cyvefen.FileUtil;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirodex.qdfitpro.R;

public class FirmwareUpdateDialog extends Dialog {
    private Context context;
    private String watchFaceName = "WATCH_FACE";

    @BindView(R.id.dialog_update_title)
    TextView dialog_update_title;
    @BindView(R.id.pb_dialog_download)
    ProgressBar pb_dialog_download;
    @BindView(R.id.tv_dialog_percent)
    TextView tv_dialog_percent;
    @BindView(R.id.tv_dialog_size)
    TextView tv_dialog_size;
    @BindView(R.id.rl_download_size)
    RelativeLayout rl_download_size;
    @BindView(R.id.fl_firmware_update)
    FrameLayout fl_firmware_update;
    @BindView(R.id.iv_firmware_update_success)
    ImageView iv_firmware_update_success;


    String unitMega = "M";
    String separator = "/";
    String percentSign = "%";

    /**
     * Message code for the watchdog; it is both sent and removed under this code, so only one
     * timeout is pending at a time.
     */
    private final int LOG_MESSAGE_WHAT = 1001;
    @SuppressLint("HandlerLeak")
    Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == LOG_MESSAGE_WHAT) {
                // The timeout has no effect if the task singleton is gone by the time it fires.
                if (FirmwareTransferTask.getInstance() != null) {
                    timeoutHandler.removeMessages(LOG_MESSAGE_WHAT);
                    FirmwareTransferTask.getInstance().cancel(false);
                    // After a timeout the user can tap outside to close, which initView disabled
                    // during the transfer.
                    setCanceledOnTouchOutside(true);
                    setTitleText(context.getString(R.string.device_dial_push_error));
                    // Hiding the progress bar also stops later updateProgress calls, because they
                    // only act while the bar is visible.
                    pb_dialog_download.setVisibility(View.GONE);
                    rl_download_size.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
    /**
     * Watchdog delay: 5 s by default, raised to 30 s by setTargetName.
     */
    private long timeoutMillis = 5 * 1000;

    public FirmwareUpdateDialog(Context context) {
        super(context);
        initView(context);
    }


    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.z_dialog_firmware_update, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setupWindow(context);
        //设置点击黑色部分不消失
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置Dialog 居中 并且是宽度的 90%
     *
     * @param context
     */
    private void setupWindow(Context context) {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.9f);
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void showSuccess() {
        fl_firmware_update.setVisibility(View.GONE);
        iv_firmware_update_success.setVisibility(View.VISIBLE);
    }

    public void hideResult() {
        fl_firmware_update.setVisibility(View.GONE);
        iv_firmware_update_success.setVisibility(View.GONE);
    }

    public void setTargetName(String targetFile) {
        this.watchFaceName = targetFile;
        // A named target gets a longer 30 s timeout between progress updates.
        timeoutMillis = 30 * 1000;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the message after dismissal stops a late timeout from touching the closed
        // dialog.
        timeoutHandler.removeMessages(LOG_MESSAGE_WHAT);
        if (FirmwareTransferTask.getInstance() != null) {
            FirmwareTransferTask.getInstance().release();
        }
    }

    public void updateProgress(long currentSize, long totalSize) {
        // A total of −1 is skipped entirely, so no percent is computed and the watchdog is left as
        // it is.
        if (totalSize == -1) {
            return;
        }
        if (pb_dialog_download.getVisibility() == View.VISIBLE) {
            // Uses double division, so 512 of 2048 bytes gives 25; integer division would give 0
            // until the transfer finished.
            int percent = (int) (currentSize / (double) totalSize * 100);
            pb_dialog_download.setProgress(percent);
            tv_dialog_percent.setText(percent + percentSign);
            String currentText = FileUtil.formatFileSize(currentSize);
            String totalText = FileUtil.formatFileSize(totalSize);
            tv_dialog_size.setText(currentText + separator + totalText);
            // restart the transfer timeout
            timeoutHandler.removeMessages(LOG_MESSAGE_WHAT);
            // At 100 % no new timeout is armed, so a finished transfer never shows the error.
            if (percent < 100) {
                timeoutHandler.sendEmptyMessageDelayed(LOG_MESSAGE_WHAT, timeoutMillis);
            }
        }
    }

    public void showDownloading() {
        fl_firmware_update.setVisibility(View.VISIBLE);
        iv_firmware_update_success.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no task instance, Back is consumed and the dialog stays open.
            if (FirmwareTransferTask.getInstance() == null) {
                return true;
            }
            // Back closes the dialog only when the task reports that it can be dismissed;
            // otherwise the key goes to the default Dialog handling.
            if (FirmwareTransferTask.getInstance().canDismiss()) {
                dismiss();
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setTitleText(String value) {
        // A null title is ignored and the current text is kept.
        if (value != null) {
            dialog_update_title.setText(value);
        }

    }
}
