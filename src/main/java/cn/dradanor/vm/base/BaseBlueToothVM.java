/*
 * Base ViewModel that adds itself to the application-wide Bluetooth listener list when constructed
 * and removes itself in onCleared. This way each subclass receives onMessage calls only while it
 * is alive.
 */
package cn.dradanor.vm.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;

import app.device.PhoneMessageHandler;

public abstract class BaseBlueToothVM extends AndroidViewModel implements PhoneMessageHandler.MessageListener {
    public BaseBlueToothVM(@NonNull Application application) {
        super(application);
        Log.e("rd95","BaseBlueToothVM");
        BTNotificationApplication.getInstance().addBlueListener(this);
    }

    /** The application, which the models use as their context. */
    public Context getContext() {
        return getApplication();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Log.e("rd95","onCleared");
        // Without this removal the application singleton would keep the cleared model reachable
        // and keep delivering messages to it.
        BTNotificationApplication.getInstance().removeBlueListener(this);
    }
}
