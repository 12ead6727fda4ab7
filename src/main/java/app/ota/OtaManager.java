/*
 * Drives a firmware update over the device controller obtained from DfuController.getInstance: the
 * Builder loads an image file and its file list, the constructor registers a listener on the
 * controller, and state callbacks drive the flow. When the controller reports its init state, a
 * task for the target address is built and passed to the controller. Once the device is prepared,
 * its info is cached and the transfer is started through startWithMode. Controller events are
 * moved to the main thread and turned into progress, finish, fail or error calls on the
 * TransferCallback.
 */
package app.ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

import app.data.CodedLabel;
import app.data.IntPair;
import app.data.TaskResult;
import app.util3.DfuController;
import app.util3.OtaTask;
import app.util3.OtaUtils;
import util.log.Logger;
import ota.image.ImageConfig;
import ota.image.ImageTaskFactory;

import java.util.ArrayList;
import java.util.List;

public class OtaManager {
    private static final String LOG_TAG = "RtkOtaManager";

    /**
     * Static, so every OtaManager shares it; Builder.setWorkMode and startWithMode write it, and
     * startOta reads it.
     */
    private static int otaWorkMode;
    private String address = "";
    private String name = "";
    private int fileLocation = -1;
    private OtaDeviceInfo deviceInfo = null;
    private OtaTask otaTask = null;
    private DfuController dfuController;
    private OtaUtils.OtaListener callback;
    private DfuConfig config;
    private List<CodedLabel> fileInfos;
    private boolean pendingStart = false;
    private int fileCount = 0;
    /**
     * Stays -1 unless startWithMode is called with another index, so the automatic start through
     * startOta selects every file.
     */
    private int fileIndex = -1;
    private List<String> fileNames = new ArrayList<>();
    private Context context;
    private TaskResult otaFile;
    private TransferCallback listener;

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public OtaManager(Builder builder) {
        // Each callback is logged, then its handling is moved to the main thread through
        // runOnMain.
        callback = new OtaUtils.OtaListener() {

            @Override
            public void onProgress(DfuProgressInfo progressInfo) {
                super.onProgress(progressInfo);

                int state = progressInfo.getProgress();

                Logger.d(LOG_TAG, "===onProgressChanged=state=" + state);
                runOnMain(() -> handleProgress(state, progressInfo));

            }

            @Override
            public void onError(int state, int errCode) {
                super.onError(state, errCode);
                Logger.d(LOG_TAG, "===onError=i=" + state);
                runOnMain(() -> handleError(state));
            }

            @Override
            public void onProcessState(int state, Throughput throughput) {
                super.onProcessState(state, throughput);
                Logger.d(LOG_TAG, "===onProcessStateChanged=state=" + state);
                runOnMain(() -> handleState(state));
            }

            @Override
            public void onState(int state) {
                super.onState(state);
                Logger.d(LOG_TAG, "===onStateChanged=state=" + state);

                // The task is built only when an address was given; with an empty address nothing
                // is passed to the controller and the flow stops here.
                if (state == 258) {//准备好了
                    Logger.d(LOG_TAG, "===STATE_INIT_OK=");
                    if (!TextUtils.isEmpty(address)) {
                        otaTask = new OtaTask.Builder()
                                .setAddress(address)
                                .setAutoConnect(false)
                                .setType(3)
                                .setName(config.getLocalName())
                                .build();

                        dfuController.init(otaTask);

                    }
                } else if (state == 527) {//设备连接,读取
                    Logger.d(LOG_TAG, "===STATE_PREPARED=");
                    // Caching deviceInfo here is what lets startWithMode go past its early return.
                    deviceInfo = dfuController.getDeviceInfo();
                    List<IntPair> list = dfuController.getFileList();
                    // The file list is handed over only if the listener also implements
                    // FileListListener; a plain TransferCallback never sees it.
                    if (listener != null && listener instanceof FileListListener) {
                        ((FileListListener) listener).onFilesPrepared(list);
                    }

                    // name holds the image file path, so the automatic start needs both a target
                    // address and a file.
                    if (!TextUtils.isEmpty(address)
                            && !TextUtils.isEmpty(name)) {
                        startOta();
                    }
                } else if (state == 4097
                        || state == 4098) { // 连接失败,清空
                    Logger.d(LOG_TAG, "===STATE_CONNECT_FAILED=");
                    // Clearing deviceInfo makes any later startWithMode call return early until
                    // the prepared state comes again.
                    deviceInfo = null;
                }
            }
        };

        // The handler is created before setCallback below, because every callback path ends in
        // runOnMain, which may post to it.
        mainHandler = new Handler(Looper.getMainLooper());
        this.context = builder.context;
        this.address = builder.address;
        this.fileLocation = builder.mode;
        this.name = builder.name;
        this.listener = builder.listener;
        this.config = new DfuConfig();
        this.dfuController = DfuController.getInstance(context);
        this.dfuController.setCallback(callback);
        this.otaFile = builder.otaFile;
        this.fileInfos = builder.fileList;
        // fileList stays null when no path setter ran or the image task failed; fileCount then
        // stays 0 and fileNames stays empty.
        if (fileInfos != null) {
            for (CodedLabel codedLabel : fileInfos) {
                fileNames.add(codedLabel.getLabel());
            }
            fileCount = fileInfos.size();
        }
    }

    private void handleProgress(int state, DfuProgressInfo progressInfo) {
        if (listener != null) {
            // The zero-based file index becomes a one-based number capped at the total: index 1 of
            // 3 reports 2 of 3, and index 3 of 3 still reports 3 of 3.
            listener.onProgress(state, Math.min(progressInfo.getCurrentFileIndex() + 1, progressInfo.getMaxFileCount()),
                    progressInfo.getMaxFileCount());
        }
    }

    private void handleState(int state) {
        // Here 258 is a process state, handled apart from the same number in onState; the listener
        // hears onFinish before the controller is stopped and closed.
        if (state == 258) {
            if (listener != null) {
                listener.onFinish();
            }

            release();
        } else if (state == 260
                || state == 259) {
            // Unlike the finish case, the controller is released before the listener is told of
            // the failure.
            release();
            if (listener != null) {
                listener.onFail(state, "");
            }
        } else {
            // Process state 523 is ignored; every other unmatched state goes to onError without
            // releasing the controller.
            if (state != 523) {
                if (listener != null) {
                    listener.onError(state);
                }
            }
        }
    }

    private void handleError(int state) {
        // Any error from the controller ends the session: the task is stopped and the controller
        // closed before onFail is called.
        release();
        if (listener != null) {
            listener.onFail(state, "");
        }
    }

    private Handler mainHandler;

    private void runOnMain(Runnable runnable) {
        // Already on the main thread, the runnable runs at once and in order; from any other
        // thread it is queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }


    public static final class Builder {
        private String address = "";
        private Context context;
        private String name = "";
        private int mode = -1;
        private List<CodedLabel> fileList;
        private TaskResult otaFile;
        private TransferCallback listener;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Sets file location 0 and uses the path as name, then builds the image task with an IC
         * check and derives the coded file list from it.
         */
        public Builder setSdcardPath(String address, String filePath) {
            this.address = address;
            this.name = filePath;
            this.mode = 0;
            try {
                otaFile = ImageTaskFactory.createTask(
                        new ImageConfig.Builder()
                                .setContext(context)
                                .setLocation(mode)
                                .setFilePath(filePath)
                                .setFileType("bin")
                                .setIcCheck(true)
                                .build()
                );
                fileList = OtaUtils.toFileList(otaFile);
            } catch (DfuException e) {
                Logger.d(LOG_TAG, "=setOtaPathSdcard=DfuException=" + e.getMessage());
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Same as setSdcardPath but with file location 1, and a failure is not logged.
         */
        public Builder setInternalPath(String address, String filePath) {
            this.address = address;
            this.name = filePath;
            this.mode = 1;
            try {
                otaFile = ImageTaskFactory.createTask(
                        new ImageConfig.Builder()
                                .setContext(context)
                                .setLocation(mode)
                                .setFilePath(filePath)
                                .setFileType("bin")
                                .setIcCheck(true)
                                .build());
                fileList = OtaUtils.toFileList(otaFile);
            } catch (DfuException e) {
                e.printStackTrace();
            }
            return this;
        }

        public OtaManager build() {
            return new OtaManager(this);
        }

        /**
         * Returns void, so it cannot be chained, and it writes the static mode shared by all
         * managers rather than a builder field.
         */
        public void setWorkMode(int mode) {
            otaWorkMode = mode;
        }

        public Builder setListener(TransferCallback listener) {
            this.listener = listener;
            return this;
        }
    }


    /**
     * Stops any running task, then closes the controller.
     */
    public void release() {
        if (dfuController != null) {
            dfuController.stopTask();
            dfuController.close();
        }
    }

    public void startOta() {
        Logger.d(LOG_TAG, "===startOta=");
        startWithMode(otaWorkMode, fileIndex);
    }

    public void startWithMode(int workMode, int fileIndex) {
        Logger.d(LOG_TAG, "===startOta=222==");
        otaWorkMode = workMode;
        this.fileIndex = fileIndex;

        // Without device info nothing is configured or started; the device must first reach the
        // prepared state.
        if (deviceInfo == null) {
            pendingStart = true;
            return;
        }
        pendingStart = true;
        config.setProtocolType(deviceInfo.getProtocolType());
        config.setChannelType(0);
        config.setFileLocation(fileLocation);
        config.setFilePath(otaFile.filePath);
        config.setAddress(address);
        config.setBreakpointResumeEnabled(true);
        config.setAutomaticActiveEnabled(true);
        config.setBatteryCheckEnabled(false);
        config.setLowBatteryThreshold(10);
        config.setBatteryLevelFormat(0);
        config.setVersionCheckEnabled(false);
        config.setIcCheckEnabled(true);
        config.setSectionSizeCheckEnabled(true);
        config.setThroughputEnabled(false);
        config.setMtuUpdateEnabled(true);
        config.setWaitActiveCmdAckEnabled(false);
        config.setFileSuffix("bin");
        config.setLogLevel(6);
        // A non-negative index selects one file by setting the bit for its code, e.g. code 3 gives
        // indicator 8; a negative index sets -1, every bit on.
        if (fileIndex >= 0) {
            // When the index is past the end of fileInfos, the indicator is not set and the config
            // keeps its earlier value.
            if (fileInfos.size() > fileIndex) {
                CodedLabel info = fileInfos.get(fileIndex);
                config.setFileIndicator(1 << info.getCode());
            }
        } else {
            //升级所有
            config.setFileIndicator(-1);
        }
        config.setOtaWorkMode(workMode);
        //The switch of speed control
        config.setSpeedControlEnabled(false);
        //The speed value for speed control
        config.setControlSpeed(0);

        config.setConParamUpdateLatencyEnabled(false);
        config.setLatencyTimeout(0);

        // The boolean from startTask is only logged; the outcome reaches the listener later
        // through the callbacks.
        if (dfuController.startTask(config, true)) {
            Logger.d(LOG_TAG, "=startOta=开始发送成功=");
        } else {
            Logger.d(LOG_TAG, "=startOta=开始发送失败=");
        }


    }

    /**
     * Extends TransferCallback with a hook that gets the controller's file list once the device is
     * prepared.
     */
    public interface FileListListener extends TransferCallback {
        void onFilesPrepared(List<IntPair> files);
    }
}
