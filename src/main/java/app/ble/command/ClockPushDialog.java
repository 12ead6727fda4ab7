package app.ble.command;

import android.content.Context;

/**
 * Where the progress of a file push to the band is reported: the screen that shows the push sets
 * its listener, and the parser reports each acknowledged block (as a percentage, -1 for a file the
 * band refuses as too large) and the end of the transfer.
 */
public class ClockPushDialog {
    private static ClockPushDialog instance;
    private TransferListener transferListener;

    /**
     * One instance for the app, whatever the caller's context.
     */
    public static ClockPushDialog getInstance(Context context) {
        if (instance == null) {
            instance = new ClockPushDialog();
        }
        return instance;
    }

    public void setTransferListener(TransferListener transferListener) {
        this.transferListener = transferListener;
    }

    public TransferListener getTransferListener() {
        return transferListener;
    }

    public interface TransferListener {
        void onTransferSuccess();

        void onProgress(int progress);
    }
}
