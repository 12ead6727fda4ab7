package app.ota;

import android.content.Context;
import android.text.TextUtils;

import app.common.util.PreferenceStore;
import app.dialog.CustomDialog;
import app.weather.api.ApiClient;
import util.log.Logger;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.http.bean.Zxhd8762FotaInfoBean;
import com.mirodex.qdfitpro.widget.FirmwareUpdateDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.data.IntPair;
import io.reactivex.disposables.CompositeDisposable;
import okio.BufferedSource;
import okio.Okio;

/**
 * A firmware update of the bound band through the Realtek DFU (OtaManager). prepareUpdate asks
 * first, then downloads the file; the download's progress reaches the screen on the bus (11054),
 * and the screen hands it to updateProgress and, once all is read, to onDownloadSuccess. A file
 * whose MD5 matches goes to OtaManager. One FirmwareUpdateDialog shows the download and the update.
 */
public class OtaUpdateManager {
    private static final String TAG = "OtaUpdateManager";
    private static OtaUpdateManager instance;
    private Context context;
    private String confirmText = "";
    private String updatingText = "";
    private String path;
    private String md5;
    private int location;
    private FirmwareUpdateDialog dialog;
    private CompositeDisposable session = new CompositeDisposable();
    private OtaCompleteListener completeListener;

    /**
     * The context is the latest caller's; the dialogs are built on it.
     */
    public static OtaUpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new OtaUpdateManager();
        }
        instance.context = context;
        return instance;
    }

    /**
     * The text of the question before the update, and the title while the band updates.
     */
    public void setWarnings(String confirmText, String updatingText) {
        this.confirmText = confirmText;
        this.updatingText = updatingText;
    }

    /**
     * Asks whether to update to data's version; yes downloads url to path. location tells
     * OtaManager where path is: 0 a file on storage, any other value the app's own files.
     */
    public void prepareUpdate(String path, String url, String md5, int location, Zxhd8762FotaInfoBean.DataBean data) {
        this.path = path;
        this.md5 = md5;
        this.location = location;
        confirmDownload(context, data.getUpdateVersion(), confirmText, () -> {
            dialog = showDownload(context);
            session = new CompositeDisposable();
            ApiClient.downloadFile(context, url, new File(path), session);
        });
    }

    /**
     * Asks whether to update to version; yes runs download.
     */
    static void confirmDownload(Context context, String version, String confirmText, Runnable download) {
        final CustomDialog confirm = new CustomDialog(context);
        confirm.setTexts(context.getString(R.string.ble_update_find_new_version) + " " + version,
                confirmText, context.getString(R.string.CE_Cancel), context.getString(R.string.Comment_sure));
        confirm.setLeftClickListener(v -> confirm.dismiss());
        confirm.setRightClickListener(v -> {
            confirm.dismiss();
            download.run();
        });
        confirm.show();
    }

    static FirmwareUpdateDialog showDownload(Context context) {
        FirmwareUpdateDialog dialog = new FirmwareUpdateDialog(context);
        dialog.setTitleText(context.getString(R.string.ble_update_Detected));
        dialog.showDownloading();
        dialog.show();
        return dialog;
    }

    public void updateProgress(long progress, long total) {
        if (dialog != null) {
            dialog.updateProgress(progress, total);
        }
    }

    /**
     * The whole file is read: unless its MD5 differs from the server's, the band is updated from
     * it.
     */
    public void onDownloadSuccess() {
        if (dialog == null) {
            return;
        }
        if (!md5Matches(path, md5)) {
            dialog.setTitleText(context.getString(R.string.device_dial_push_error));
            dialog.setCanceledOnTouchOutside(true);
            return;
        }
        dialog.setTitleText(updatingText);
        final FirmwareUpdateDialog shown = dialog;
        final long size = new File(path).length();
        OtaManager.Builder builder = OtaManager.newBuilder(context);
        String address = PreferenceStore.getInstance().getBlueAddress();
        if (location == 0) {
            builder.setSdcardPath(address, path);
        } else {
            builder.setInternalPath(address, path);
        }
        builder.setListener(new OtaManager.FileListListener() {
            @Override
            public void onFilesPrepared(List<IntPair> files) {
                Logger.d(TAG, "=onFilesPrepared=" + files);
            }

            @Override
            public void onProgress(float progress, int transferred, int total) {
                shown.updateProgress((long) (size * progress / 100), size);
            }

            @Override
            public void onError(int statusCode) {
                Logger.d(TAG, "=onError=" + statusCode);
            }

            @Override
            public void onFail(int statusCode, String statusMessage) {
                shown.setTitleText(context.getString(R.string.device_dial_push_error));
                shown.setCanceledOnTouchOutside(true);
            }

            @Override
            public void onFinish() {
                shown.updateProgress(size, size);
                shown.showSuccess();
                shown.setTitleText(context.getString(R.string.ble_update_successful));
                shown.setCanceledOnTouchOutside(true);
                if (completeListener != null) {
                    completeListener.onComplete();
                }
            }
        });
        builder.build();
    }

    /**
     * An empty md5 checks nothing.
     */
    static boolean md5Matches(String path, String md5) {
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(new File(path)))) {
            return source.readByteString().md5().hex().equalsIgnoreCase(md5);
        } catch (IOException e) {
            Logger.d(TAG, "=md5=" + e.getMessage());
            return false;
        }
    }

    public void setCompleteListener(OtaCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public interface OtaCompleteListener {
        void onComplete();
    }
}
