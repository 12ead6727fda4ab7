package app.ble.command;

import android.content.Context;

import app.cyvefen.DevicePrefs;
import app.cyvefen.FileUtil;
import app.cyvefen.ZipUtil;
import app.holder.IndexedValue;
import app.ota.BleFileSender;
import app.ota.FirmwareTransfer;
import app.weather.api.ApiClient;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.widget.FirmwareUpdateDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The push of a watch face from the server's list, and where the progress of a file push to the
 * band is reported: the screen that shows the push sets its listener, and the parser reports each
 * acknowledged block (as a percentage, -1 for a file the band refuses as too large) and the end of
 * the transfer.
 */
public class ClockPushDialog {
    private static ClockPushDialog instance;
    private TransferListener transferListener;
    private Context context;
    private FirmwareUpdateDialog dialog;
    private CompositeDisposable session = new CompositeDisposable();
    private String zipPath;
    private String clockId;

    /**
     * One instance for the app; the latest caller's context is the one the download dialog is
     * built on.
     */
    public static ClockPushDialog getInstance(Context context) {
        if (instance == null) {
            instance = new ClockPushDialog();
        }
        instance.context = context;
        return instance;
    }

    public void setTransferListener(TransferListener transferListener) {
        this.transferListener = transferListener;
    }

    public TransferListener getTransferListener() {
        return transferListener;
    }

    /**
     * Downloads the face's zip from url to path with a progress dialog. fileName is the face id
     * and ".zip"; type 0, a face of the server's list, is the only kind pushed this way.
     */
    public void showClockPushDialog(String url, String fileName, String path, int type) {
        clockId = fileName.substring(0, fileName.lastIndexOf('.'));
        zipPath = path;
        dialog = new FirmwareUpdateDialog(context);
        dialog.setTitleText(context.getString(R.string.device_dial_push_send));
        dialog.showDownloading();
        dialog.show();
        session = new CompositeDisposable();
        ApiClient.downloadFile(context, url, new File(path), session);
    }

    public void updateProgress(long received, long total) {
        if (dialog != null) {
            dialog.updateProgress(received, total);
        }
    }

    /**
     * The zip is read whole: the face file in it goes to the band. When the band holds it, the
     * face's id is stored as the one sent and event 11055 tells the list.
     */
    public void onDownloadSuccess() {
        if (dialog == null) {
            return;
        }
        final Context shownOn = dialog.getContext();
        File zip = new File(zipPath);
        File dir = new File(zip.getParent(), clockId);
        File face = null;
        if (ZipUtil.unzipFile(zip, dir.getPath(), null) && dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                if (file.getName().endsWith(".bin")) {
                    face = file;
                }
            }
        }
        if (face == null) {
            dialog.setTitleText(shownOn.getString(R.string.device_dial_push_error));
            dialog.setCanceledOnTouchOutside(true);
            return;
        }
        dismissDialog();
        final String sentId = clockId;
        FirmwareTransfer transfer = FirmwareTransfer.getInstance(shownOn);
        transfer.setTransferred(FileUtil.getFileSize(face.getPath()));
        BleCommandManager.getInstance().syncing = true;
        transfer.pushFile(shownOn.getString(R.string.device_clock_push_transfer_success));
        final TransferListener shown = transferListener;
        transferListener = new TransferListener() {
            @Override
            public void onTransferSuccess() {
                if (transferListener == this) {
                    transferListener = shown;
                }
                shown.onTransferSuccess();
                DevicePrefs.setStringPreference(shownOn, "clock_send_id", sentId);
                EventBus.getDefault().post(new IndexedValue<>(11055));
            }

            @Override
            public void onProgress(int progress) {
                shown.onProgress(progress);
            }
        };
        BleFileSender.sendWatchFaceOld(face.getPath());
    }

    /**
     * Closes the download dialog, if one shows, and stops its download.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        session.dispose();
    }

    public interface TransferListener {
        void onTransferSuccess();

        void onProgress(int progress);
    }
}
