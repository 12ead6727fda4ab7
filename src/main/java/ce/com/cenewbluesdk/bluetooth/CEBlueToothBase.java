package ce.com.cenewbluesdk.bluetooth;

import android.content.Context;

import java.util.ArrayList;

/**
 * The link to one device: connects, writes data and hands on what the device sends. The connect
 * state is 0 disconnected, 2 connecting, 1 connected.
 */
public abstract class CEBlueToothBase {

    /** Gets the link's send receipts and the device's data. */
    public interface DataListener {
        void onSendFailed(byte[] data);

        void onSendSucceed(byte[] value);

        void onReceive(byte[] data);
    }

    /** Gets the connect state whenever it changes. */
    public interface StateListener {
        void onConnectState(int state);
    }

    protected Context context;
    private final ArrayList<DataListener> dataListeners = new ArrayList<>();
    private StateListener stateListener;
    private int connectState = 0;

    protected CEBlueToothBase(Context context) {
        this.context = context;
    }

    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public int getConnectState() {
        return connectState;
    }

    protected void setConnectState(int state) {
        if (state != connectState) {
            connectState = state;
            if (stateListener != null) {
                stateListener.onConnectState(state);
            }
        }
    }

    protected void notifySendFailed(byte[] data) {
        for (DataListener listener : new ArrayList<>(dataListeners)) {
            listener.onSendFailed(data);
        }
    }

    protected void notifySendSucceed(byte[] value) {
        for (DataListener listener : new ArrayList<>(dataListeners)) {
            listener.onSendSucceed(value);
        }
    }

    protected void notifyReceive(byte[] data) {
        for (DataListener listener : new ArrayList<>(dataListeners)) {
            listener.onReceive(data);
        }
    }

    public abstract void connect(String address);

    public abstract void disconnect();

    /** Writes one packet; the receipt comes to the data listeners. */
    public abstract void sendData(byte[] data);
}
