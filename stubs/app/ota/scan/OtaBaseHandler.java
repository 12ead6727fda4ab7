/*
 * Stand-in for the Realtek DFU SDK's base OTA handler, which this app's code reaches under the stripped
 * name app.ota.scan.OtaBaseHandler (BleOtaScanner extends it); written for this project, as the SDK is a
 * device library that no registry serves. It holds the state its subclasses read and write: the update's
 * config and device, the process state (reported to the listener), the abort and error flags, the
 * remote-busy lock and the image files to send with the progress over them. It speaks no DFU protocol.
 */
package app.ota.scan;

import android.content.Context;

import cache.CachedImage;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;

import java.io.IOException;
import java.util.List;

public abstract class OtaBaseHandler {

    public final Context context;
    private final DfuConfig dfuConfig;
    private final OtaEventListener listener;
    private final DfuProgressInfo progressInfo = new DfuProgressInfo(0, 0, 0);

    public OtaDeviceInfo otaDeviceInfo;
    public int otaMode;
    public int scanMode;
    public boolean debugEnabled;
    public volatile int processState;
    public volatile boolean aborted;
    public volatile int errorCode;
    public volatile boolean profileConnected;

    public String deviceAddress;
    public String targetName;
    public String targetAddress;
    public String filePath;
    public int indicator;

    public final Object remoteBusyLock = new Object();
    public volatile boolean remoteBusy;

    public List<CachedImage> pendingImageInputStreams;
    public CachedImage curBinInputStream;
    public CachedImage nextBinInputStream;
    public boolean imageFilesLoaded;

    public OtaBaseHandler(Context context, DfuConfig config, OtaEventListener listener) {
        this.context = context;
        this.dfuConfig = config;
        this.listener = listener;
    }

    /** Takes the update's settings from the config and starts from a clean state. */
    public void initialize2() {
        deviceAddress = dfuConfig.getAddress();
        filePath = dfuConfig.getFilePath();
        indicator = dfuConfig.getFileIndicator();
        otaMode = dfuConfig.getOtaWorkMode();
        aborted = false;
        errorCode = 0;
        profileConnected = false;
        imageFilesLoaded = false;
    }

    public DfuConfig getDfuConfig() {
        return dfuConfig;
    }

    public OtaDeviceInfo getDeviceInfo() {
        return otaDeviceInfo;
    }

    public DfuProgressInfo getProgressInfo() {
        return progressInfo;
    }

    public void updateProcessState(int state) {
        processState = state;
        if (listener != null) {
            listener.onProcessState(state, null);
        }
    }

    public void abortScan() {
        aborted = true;
    }

    public void notifyProfileConnected() {
        profileConnected = true;
    }

    /** 0 when the update can start; 4097 without a file to send. */
    public int validateParams() {
        return filePath == null ? 4097 : 0;
    }

    public void closeInputStream(CachedImage image) {
        if (image != null) {
            try {
                image.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
