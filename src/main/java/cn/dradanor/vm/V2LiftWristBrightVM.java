/*
 * View model with no state of its own beyond the base class; it takes no action on any message
 * passed to onMessage.
 */
package cn.dradanor.vm;

import android.app.Application;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.dradanor.vm.base.BaseBlueToothVM;

public class V2LiftWristBrightVM extends BaseBlueToothVM {

    public V2LiftWristBrightVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onMessage(Message msg) {
    }


}
