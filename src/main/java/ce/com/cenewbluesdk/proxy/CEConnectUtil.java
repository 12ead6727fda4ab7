package ce.com.cenewbluesdk.proxy;

import android.content.Context;

import ce.com.cenewbluesdk.bluetooth.CEBlueToothBase;
import ce.com.cenewbluesdk.connect.ConnectConfig;

/**
 * Connects and disconnects the proxy's link and tells the proxy each change of the connect state
 * (0 disconnected, 2 connecting, 1 connected).
 */
public class CEConnectUtil implements CEBlueToothBase.StateListener {
    private final CEProxyBase proxy;
    private final CEBlueToothBase bluetooth;

    public CEConnectUtil(Context context, ConnectConfig config, CEProxyBase proxy, CEBlueToothBase bluetooth) {
        this.proxy = proxy;
        this.bluetooth = bluetooth;
        bluetooth.setStateListener(this);
    }

    public void connect(String address) {
        bluetooth.connect(address);
    }

    public void disconnect() {
        bluetooth.disconnect();
    }

    public int getConnectState() {
        return bluetooth.getConnectState();
    }

    @Override
    public void onConnectState(int state) {
        proxy.onState(state);
    }
}
