package app.ota;

import android.content.Context;

import app.ble.command.BleDataSync;
import app.weather.api.ApiClient;
import command.FirmwareTransferTask;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.http.bean.Zxhd8762FotaInfoBean;
import com.mirodex.qdfitpro.widget.FirmwareUpdateDialog;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A firmware update of a band that takes its firmware over its own file channel (platform
 * "AB8918C-M"). showUpdateDialog asks first, then downloads the file; onDownloadSuccess clears the
 * band's old update file, and the band's answer (event 100116) brings startRtkTransfer, which sends
 * the new one through FirmwareTransferTask.
 */
public class OtaUpdateManager2 {
    private static OtaUpdateManager2 instance;
    private Context context;
    private String confirmText = "";
    private String downloadText = "";
    private String path;
    private String md5;
    private String version;
    private FirmwareUpdateDialog dialog;
    private CompositeDisposable session = new CompositeDisposable();

    /**
     * The context is the latest caller's; the dialogs are built on it.
     */
    public static OtaUpdateManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new OtaUpdateManager2();
        }
        instance.context = context;
        return instance;
    }

    /**
     * The text of the question before the update, and the title while the file downloads.
     */
    public void setMessages(String confirmText, String downloadText) {
        this.confirmText = confirmText;
        this.downloadText = downloadText;
    }

    /**
     * Asks whether to update to data's version; yes downloads url to path. The file goes to the
     * band from wherever it lies, so location is not needed here.
     */
    public void showUpdateDialog(String path, String url, String md5, int location, Zxhd8762FotaInfoBean.DataBean data) {
        this.path = path;
        this.md5 = md5;
        this.version = data.getUpdateVersion();
        OtaUpdateManager.confirmDownload(context, version, confirmText, () -> {
            dialog = OtaUpdateManager.showDownload(context);
            dialog.setTitleText(downloadText);
            session = new CompositeDisposable();
            ApiClient.downloadFile(context, url, new File(path), session);
        });
    }

    /**
     * The whole file is read: unless its MD5 differs from the server's, the band is asked to clear
     * its old update file.
     */
    public void onDownloadSuccess() {
        if (dialog == null) {
            return;
        }
        if (!OtaUpdateManager.md5Matches(path, md5)) {
            dialog.setTitleText(context.getString(R.string.device_dial_push_error));
            dialog.setCanceledOnTouchOutside(true);
            return;
        }
        dialog.dismiss();
        dialog = null;
        BleDataSync.getInstance().deleteOtaFile();
    }

    /**
     * The band has cleared its old update file: the downloaded one is sent, once.
     */
    public void startRtkTransfer() {
        if (path != null) {
            String file = path;
            path = null;
            FirmwareTransferTask.getInstance().startUpdate(file, version);
        }
    }
}
