/*
 * Drives one Bluetooth LE link through FastBle's BleManager, writing request payloads to one
 * characteristic and passing replies from notifications or reads to every registered DataSender.
 * runSession hands a payload to writeData. A successful write either starts readData (when
 * autoRead is set) or returns status to 0, then arms an 8 s no-response timer that each
 * notification cancels. The status and phase fields track whether a read or write is in flight.
 * The connection flag is mirrored into TransferQueue.enabled. enableNotify must succeed before the
 * link is marked connected, and reads and writes do nothing until setDevice has supplied a device.
 */
package ble.link;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.HashSet;

import util.log.Logger;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;

/**
 * Kept as a lazily created singleton by getInstance, but the constructor is public, and
 * onNotifySuccess marks getInstance() connected rather than the receiving instance.
 */
public class BleLinker {

    private static BleLinker instance;
    private BleDevice device;

    /**
     * runSession only starts a write when this equals 2.
     */
    private int mode;

    /**
     * Static, so every instance shares one set; adding the same DataSender twice has no effect,
     * and no removal method exists here.
     */
    protected static final HashSet<DataSender> listeners = new HashSet<>();

    public static String serviceUuid = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E";
    public static String notifyUuid = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";
    public static String writeUuid = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
    public static String readUuid = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";


    /**
     * When true, each successful write and each notification trigger readData, and the
     * notification's own bytes are not forwarded to listeners.
     */
    public static boolean autoRead = false;

    private int status = 0; // 0:READY, 1:READING, 2:WRITING

    private boolean connected = false;
    private boolean writing = false;
    /**
     * Set to 1 while a read is pending; runSession refuses to start a write until it is back to 0.
     */
    private int phase = 0; // 0:READY, 1:READ
    /**
     * Holds only the latest payload; each runSession call overwrites it, even when no write is
     * started.
     */
    private byte[] pendingData;

    StateListener stateListener;
    ErrorListener errorListener;

    private boolean writeDone = false;

    public BleLinker() {
    }

    public static BleLinker getInstance() {
        synchronized (BleLinker.class) {
            synchronized (BleLinker.class) {
                if (instance == null) {
                    instance = new BleLinker();
                }
                return instance;
            }
        }
    }


    /**
     * Parameters come in the order service, notify, read, write; because the fields are static,
     * the change affects every instance and all later calls.
     */
    public static void setUuids(String serviceUuid, String notifyUuid, String readUuid, String writeUuid) {
        BleLinker.serviceUuid = serviceUuid;
        BleLinker.notifyUuid = notifyUuid;
        BleLinker.writeUuid = writeUuid;
        BleLinker.readUuid = readUuid;
    }

    private Handler handler = new Handler();
    /**
     * Set by any notification and cleared on disconnect or when notifications are enabled; the 40
     * s check in onNotifySuccess reads it.
     */
    private boolean dataReceived = false;


    /**
     * Runs each listener on the thread delivering the BLE callback, in HashSet iteration order.
     */
    public void notifyListeners(byte[] data) {
        for (DataSender l : listeners) {
            l.onReceive(data);
        }
    }

    /**
     * Does nothing without a device; otherwise phase and status stay at 1 until either callback
     * resets both to 0, and a null result is not forwarded.
     */
    public void readData() {
        Logger.log("FastBle", "=FastBleReadData==");
        if (getDevice() != null) {
            phase = 1;
            setStatus(1);
            BleManager.getInstance().read(getDevice(), serviceUuid, readUuid, new BleReadCallback() {
                @Override
                public void onReadSuccess(byte[] data) {
                    BleLinker.this.phase = 0;
                    BleLinker.this.setStatus(0);
                    if (data != null) {
                        notifyListeners(data);
                    }
                }

                @Override
                public void onReadFailure(BleException exception) {
                    Logger.log("FastBle", "=onReadFailure==" + exception.toString());
                    BleLinker.this.phase = 0;
                    BleLinker.this.setStatus(0);
                    if (errorListener != null)
                        errorListener.onReadFailure(exception.toString());
                }
            });
        }
    }


    /**
     * Removing pending 102 messages first stops a timer armed by an earlier write from firing
     * while this write is in flight.
     */
    public void writeData(byte[] data, WriteCallback callback) {
        Logger.log("FastBle", "=FastBleWrite==" + serviceUuid + "==" + writeUuid);
        Logger.log("FastBle", "=FastBleWriteCmd==" + HexUtils.toHexString(data));

        if (getDevice() != null) {
            writeDone = false;
            setStatus(2);
            timeoutHandler.removeMessages(102);
            // The false argument asks FastBle not to split the data into packets.
            BleManager.getInstance().write(getDevice(), serviceUuid, writeUuid, data, false, new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    Logger.log("FastBle", "BleDataQ=onWriteSuccess==" + HexUtils.toHexString(justWrite));

                    writing = false;
                    writeDone = true;
                    try {
                        // Blocks the callback thread for TransferQueue.batchSize milliseconds
                        // before the next step.
                        Thread.sleep(TransferQueue.batchSize);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // With autoRead, status stays 2 until readData sets it to 1 and its callback
                    // sets 0.
                    if (autoRead) {
                        readData();
                    } else {
                        setStatus(0);
                    }


                    if (callback != null) {
                        callback.onSuccess();
                    }

                    // no notification within 8 s counts as a missed response
                    timeoutHandler.sendEmptyMessageDelayed(102, 8000);
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    Logger.log("FastBle", "BleData=onWriteFailure==" + exception.toString());
                    // Frees the transfer queue so a further payload can be attempted after this
                    // failure.
                    TransferQueue.getInstance().release();
                    writing = false;


                    writeDone = false;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    setStatus(0);
                    if (callback != null) {
                        callback.onFailure();
                    }
                    if (errorListener != null) {
                        TransferQueue.getInstance().release();
                        errorListener.onWriteFailure(exception.toString());
                    }

                }

            });
        }
    }

    /**
     * Counts writes whose reply never came: each 102 message adds one, so six consecutive
     * unanswered writes push noResponseCount to 6, which exceeds 5, disconnects every device and
     * resets the count. A Handler built without a Looper binds to the thread that constructs this
     * object.
     */
    @SuppressLint("HandlerLeak")
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 102:
                    noResponseCount++;
                    // after more than 5 missed responses all devices are disconnected
                    if (noResponseCount > 5) {
                        Logger.log("noResponseTime", "noResponseTime");
                        BleManager.getInstance().disconnectAllDevice();
                        noResponseCount = 0;
                    }
                    // Re-enables the transfer queue after every timeout, whether or not a
                    // disconnect happened.
                    TransferQueue.enabled = true;
                    break;
                default:
                    break;
            }
        }
    };

    private int noResponseCount = 0;


    /**
     * Only payload index 0 is sent. A null or empty payload returns without calling either
     * callback, and a payload that cannot be written now is only stored in pendingData, also
     * without a callback.
     */
    public void runSession(DataRequest request, WriteCallback callback) {
        Logger.log("FastBle", "BleData ==runSession");

        byte[] data = request.getPayload(0);
        if (data == null || data.length == 0) {
            Logger.log("[wearable]GATTLinker", "write, error data");
            return;
        }
        synchronized (this) {
            pendingData = data;
            if (!writing && mode == 2 && phase == 0) {
                writeData(pendingData, callback);
            }
        }
    }


    /**
     * The state listener hears the change before dataReceived is cleared; TransferQueue's released
     * flag is reset on both connect and disconnect.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
        if (stateListener != null) {
            stateListener.onStateChanged(connected);
        }
        if (!connected) {
            dataReceived = false;
        }
        TransferQueue.enabled = connected;
        if (TransferQueue.getInstance() != null) {
            TransferQueue.getInstance().released = false;
        }
    }

    /**
     * A negotiated size is passed on through applyMtu; a failure is only logged and the previous
     * size stays in use.
     */
    private void setMtu(BleDevice device, int mtu) {
        BleManager.getInstance().setMtu(device, mtu, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                Logger.error("FastBle", "BleData onsetMTUFailure" + exception.toString());
            }

            @Override
            public void onMtuChanged(int mtu) {
                Logger.log("FastBle", "BleData onMtuChanged: " + mtu);
                BleManager.getInstance().applyMtu(mtu);
            }
        });
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only stops notifications on the notify characteristic of the given device.
     */
    public void connect(BleDevice device) {
        BleManager.getInstance().stopNotify(device, serviceUuid, notifyUuid);
    }

    /**
     * Subscribes to the notify characteristic; the success callback is what marks the link
     * connected.
     */
    public void enableNotify(BleDevice device) {
        BleManager.getInstance().notify(device, serviceUuid, notifyUuid, new BleNotifyCallback() {
            @Override
            public void onNotifyFailure(BleException exception) {
                Logger.log("FastBle", "=onNotifyFailure==" + exception.toString());
                if (errorListener != null)
                    errorListener.onNotifyFailure(exception.toString());
            }


            @Override
            public void onCharacteristicChanged(byte[] data) {
                Logger.log("FastBle", "FastBleNotify=onCharacteristicChanged==" + HexUtils.toHexString(data));
                // Any incoming notification counts as the reply, clearing both the miss counter
                // and the pending timeout.
                noResponseCount = 0;
                timeoutHandler.removeMessages(102);
                dataReceived = true;
                if (autoRead) {
                    phase = 1;
                    readData();
                } else {
                    setStatus(0);
                    notifyListeners(data);
                }
            }

            @Override
            public void onNotifySuccess() {
                Logger.log("FastBle", "BleData=onNotifySuccess==");
                // Requests 509 on the stored device field, not on the device passed to
                // enableNotify.
                setMtu(BleLinker.this.device, 509);
                dataReceived = false;
                getInstance().setConnected(true);
                // disconnect if nothing arrives within 40 s
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("FastBle", "BleData=dataReceiveSuccess==" + dataReceived);
                        // The check runs once, 40 s after subscribing; any notification in that
                        // window sets dataReceived and skips the disconnect.
                        if (!dataReceived) {
                            Logger.log("FastBle", "BleData=dataReceiveSuccess==disconnectAllDevice==");
                            BleManager.getInstance().disconnectAllDevice();
                            TransferQueue.getInstance().release();
                            noResponseCount = 0;
                        }
                    }

                }, 40000);
            }
        });
    }

    public void setDevice(BleDevice device) {
        this.device = device;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setErrorListener(ErrorListener l) {
        errorListener = l;
    }

    public BleDevice getDevice() {
        return device;
    }

    public int getMode() {
        return mode;
    }

    public void addListener(DataSender l) {
        listeners.add(l);
    }

    public boolean isConnected() {
        return connected;
    }

    public void setStatus(int s) {
        status = s;
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public interface StateListener {
        void onStateChanged(boolean connected);
    }

    public interface ErrorListener {
        void onWriteFailure(String s);

        void onNotifyFailure(String s);

        void onReadFailure(String s);
    }

    public interface WriteCallback {
        void onSuccess();

        void onFailure();
    }
}
