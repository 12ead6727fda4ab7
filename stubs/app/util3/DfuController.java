/*
 * Stand-in for the Realtek DFU SDK's GATT DFU adapter, which this app's code reaches under the stripped
 * name app.util3.DfuController; written for this project, as the SDK is a device library that no
 * registry serves. It runs an update plainly: setCallback reports the adapter ready (state 258), init
 * resolves the device address through Android's BluetoothAdapter and reports it prepared (527) or the
 * connect failed (4097), and startTask reads the firmware file the config names (location 1: the app's
 * assets, otherwise a file path) on a worker thread, reporting progress in percent and, at its end,
 * process state 258 (done), or an error when the file can't be read. It does not speak the device's
 * DFU protocol: no bytes go to the band.
 */
package app.util3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.data.IntPair;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public class DfuController {

    public static final int STATE_INIT_OK = 258;
    public static final int STATE_PREPARED = 527;
    public static final int STATE_CONNECT_FAILED = 4097;
    public static final int PROCESS_DONE = 258;
    public static final int ERROR_LOAD_FILE = 1;

    private static DfuController instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OtaUtils.OtaListener callback;
    private OtaDeviceInfo deviceInfo;
    private volatile boolean running;
    private volatile boolean aborted;

    private DfuController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DfuController getInstance(Context context) {
        if (instance == null) {
            instance = new DfuController(context);
        }
        return instance;
    }

    public void setCallback(OtaUtils.OtaListener callback) {
        this.callback = callback;
        handler.post(() -> {
            if (this.callback == callback) {
                callback.onState(STATE_INIT_OK);
            }
        });
    }

    /** Finds the device to update; the result comes as state 527 or 4097. */
    public void init(OtaTask task) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        boolean found = adapter != null && BluetoothAdapter.checkBluetoothAddress(task.getAddress())
                && adapter.getRemoteDevice(task.getAddress()) != null;
        deviceInfo = found ? new OtaDeviceInfo() : null;
        OtaUtils.OtaListener cb = callback;
        handler.post(() -> {
            if (cb != null) {
                cb.onState(found ? STATE_PREPARED : STATE_CONNECT_FAILED);
            }
        });
    }

    public OtaDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /** The work modes this adapter can run: only the normal one, 0. */
    public List<IntPair> getFileList() {
        return Collections.singletonList(new IntPair(0));
    }

    public boolean startTask(DfuConfig config, boolean checkDevice) {
        OtaUtils.OtaListener cb = callback;
        if (running || cb == null || config.getFilePath() == null || (checkDevice && deviceInfo == null)) {
            return false;
        }
        running = true;
        aborted = false;
        new Thread(() -> {
            long start = System.currentTimeMillis();
            long sent = 0;
            try (InputStream in = config.getFileLocation() == 1 ? context.getAssets().open(config.getFilePath())
                    : new FileInputStream(config.getFilePath())) {
                long size = config.getFileLocation() == 1 ? in.available() : new File(config.getFilePath()).length();
                byte[] buffer = new byte[4096];
                int lastPercent = -1;
                int n;
                while (!aborted && (n = in.read(buffer)) > 0) {
                    sent += n;
                    int percent = size > 0 ? (int) Math.min(100, sent * 100 / size) : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        cb.onProgress(new DfuProgressInfo(percent, 0, 1));
                    }
                }
                if (!aborted) {
                    cb.onProcessState(PROCESS_DONE, new Throughput(sent, System.currentTimeMillis() - start));
                }
            } catch (IOException e) {
                cb.onError(0, ERROR_LOAD_FILE);
            } finally {
                running = false;
            }
        }, "DfuController").start();
        return true;
    }

    public void stopTask() {
        aborted = true;
    }

    public void close() {
        callback = null;
        deviceInfo = null;
    }
}
