/*
 * Base class for a device proxy: it passes sent, failed and received frames to hooks a subclass
 * implements, and builds Android Messages for an optional Handler. Connection state, connect and
 * disconnect are delegated to connectUtil. The last device address is stored in AppPrefs under the
 * key from getTag(). A subclass supplies connectUtil and its other state through initialize(),
 * which the constructor calls.
 */
package ce.com.cenewbluesdk.proxy;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ce.com.cenewbluesdk.proxy.Frame;
import ce.com.cenewbluesdk.bluetooth.CEBlueToothBase;
import app.util.AppPrefs;

import java.io.Serializable;

public abstract class CEProxyBase {
    public Context context;
    protected CEConnectUtil connectUtil;
    protected CEBlueToothBase bluetooth;
    protected BlueDataSender dataSender;
    Handler handler;
    protected CEProxyBase(Context context){

        this.context = context;
        // The abstract initialize() runs before any subclass field initializers. A value it
        // assigns to a subclass field that has its own initializer is overwritten once this
        // constructor returns.
        initialize();
    }
    abstract protected void initialize();
    protected abstract void setStateListener(Frame frame);
    protected abstract void setCallback(Frame frame);
    protected abstract void setListener(Frame frame);
    protected abstract void onState(int state);
    protected abstract String getTag();
    /** The device accepted a frame the app sent. */
    public void notifySendSucceed(Frame frame){
        // A send success goes to setStateListener. A failure goes to setListener, and a received
        // frame goes to setCallback.
        setStateListener(frame);
    }
    /** A frame the app sent was not delivered or not accepted. */
    public void notifySendFailed(Frame frame){
        setListener(frame);
    }
    /** A whole frame came from the device. */
    public void notifyReceived(Frame frame){
        setCallback(frame);
    }
    public void setHandler(Handler handler){
        this.handler = handler;
    }

    protected void sendToHandler(Message message){
        // With no Handler set, the message is dropped without notice.
        if (handler != null){
            handler.sendMessage(message);
        }
    }
    protected Message obtainMessageByName(String name, Serializable serializable){
        // The what code is the name's String.hashCode(), so a receiver must compare against the
        // same name's hashCode. Different names can collide: "Aa" and "BB" both give 2112.
        return obtainDataMessage(name.hashCode(), serializable);
    }
    protected Message obtainDataMessage(int what, Serializable serializable){
        Message message = Message.obtain();
        message.what = what;
        Bundle bundle = new Bundle();
        // Receivers read the payload back from the Bundle under the key "data".
        bundle.putSerializable("data", serializable);
        message.setData(bundle);
        return message;
    }
    protected Message obtainNamedDataArgMessage(String what, Serializable serializable, int arg){
        return obtainDataArgMessage(what.hashCode(), serializable, arg);
    }
    protected Message obtainDataArgMessage(int what, Serializable serializable, int arg){
        Message message = Message.obtain();
        message.what = what;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", serializable);
        message.setData(bundle);
        message.arg1 = arg;
        return message;
    }
    protected Message obtainNamedArgMessage(String what, int arg){
        return obtainArgMessage(what.hashCode(), arg);
    }
    protected Message obtainArgMessage(int what, int arg){
        Message message = Message.obtain();
        message.arg1 = arg;
        message.what = what;
        return message;
    }

    public void saveAddress(String address){
        // The address is keyed by getTag(), so subclasses with different tags keep separate
        // addresses, and a later save under the same tag replaces the earlier one.
        AppPrefs.getInstance(context).saveString(getTag(), address);
    }
    public String getSavedAddress(){
        return AppPrefs.getInstance(context).getString(getTag());
    }
    public boolean isConnected() {
        // the connect util reports 1 for an established connection
        return connectUtil.getConnectState() == 1;
    }
    public void reConnectWithNtf(){
        Log.e("qob", "reConnectWithNtf");
        String address = getSavedAddress();
        // Nothing happens when no address was saved, or when a connection is already established.
        if (address != null && address.length() > 0){
            if (!isConnected()){
                connect(address);
            }
        }
    }
    public void connect(String address){
        connectUtil.connect(address);
    }
    public void disconnect(){
        connectUtil.disconnect();
    }


}
