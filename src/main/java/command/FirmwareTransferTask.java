package command;

import android.content.Context;
import android.text.TextUtils;

import app.ble.command.BleCommandManager;
import app.cyvefen.FileUtil;
import app.ota.BleFileSender;
import app.ota.FirmwareTransfer;
import ble.link.TransferQueue;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;

/**
 * The push of a firmware file to the band over its OTA file channel, which a FirmwareUpdateDialog
 * watches. The band's answers to each block send the next one (HealthDataParser, KEY_OTA_FILE) and
 * FirmwareTransfer shows the progress. A push runs while BleCommandManager's syncing is set; the
 * end of any push clears it.
 */
public class FirmwareTransferTask {
    private static FirmwareTransferTask instance;
    private String filePath;

    public static synchronized FirmwareTransferTask getInstance() {
        if (instance == null) {
            instance = new FirmwareTransferTask();
        }
        return instance;
    }

    /**
     * Sends the firmware at filePath; the finished dialog names fileVersion.
     */
    public void startUpdate(String filePath, String fileVersion) {
        this.filePath = filePath;
        Context context = BTNotificationApplication.getInstance();
        String done = context.getString(R.string.ble_update_successful);
        FirmwareTransfer transfer = FirmwareTransfer.getInstance(context);
        transfer.setTransferred(FileUtil.getFileSize(filePath));
        BleCommandManager.getInstance().syncing = true;
        transfer.pushFile(TextUtils.isEmpty(fileVersion) ? done : done + " " + fileVersion);
        BleFileSender.sendQrCodeOld2(filePath);
    }

    /**
     * While the push started by startUpdate is unfinished, sends its first block again: the band
     * answers with how much it holds, and the push goes on from there.
     */
    public void refresh() {
        if (filePath != null && !canDismiss()) {
            BleFileSender.sendRangeQrD(0, BleFileSender.getFileSize());
        }
    }

    /**
     * Ends the push: the blocks not sent yet are dropped and commands go out again. Whether the
     * block on its way may be interrupted does not matter here: it is sent whole or not at all.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        TransferQueue.getInstance().release();
        BleCommandManager.getInstance().resume();
        filePath = null;
    }

    /**
     * The dialog is gone: the task lets go of its file. A push still running goes on, as when a
     * screen closes its own dialog once the push has started.
     */
    public void release() {
        filePath = null;
    }

    /**
     * True when no push runs, so the dialog may close.
     */
    public boolean canDismiss() {
        return !BleCommandManager.getInstance().syncing;
    }
}
