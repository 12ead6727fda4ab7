/*
 * Subclass of BaseBlueToothVM that only forwards the Application to its base class and ignores
 * every message given to onMessage.
 */
package cn.dradanor.vm;

import android.app.Application;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.dradanor.vm.base.BaseBlueToothVM;

public class V2DrinkRemindVM extends BaseBlueToothVM {
    public V2DrinkRemindVM(@NonNull Application app) {
        super(app);
    }

    @Override
    public void onMessage(Message message) {

    }
}
