/*
 * Copies what, arg1, arg2 and the data Bundle into a pooled Message and passes it to the service's
 * dispatchMessage; obj and replyTo are dropped, and a null service only logs.
 */
package ble.bridge;

import android.os.Handler;
import android.os.Message;

import cn.ralravik.data.blue.blue_thread.BlueToothService;
import cn.ralravik.util.L;

public class ServiceMessageForwarder extends Handler {
    private BlueToothService service;

    public ServiceMessageForwarder(BlueToothService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        Message message = Message.obtain();

        message.arg1 = msg.arg1;
        message.arg2 = msg.arg2;
        message.what = msg.what;
        // The Bundle reference is shared with the incoming message, not copied.
        message.setData(msg.getData());
        if (service !=null){
            L.logErrorWithTag("zwk_ble","service  != null");
            service.dispatchMessage(message);
        }else{
            L.logErrorWithTag("zwk_ble","service  == null");
        }
    }
}
