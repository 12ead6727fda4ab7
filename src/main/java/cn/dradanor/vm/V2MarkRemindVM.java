/*
 * View model that reads one stored setting into an observable flag when created and ignores every
 * message.
 */
package cn.dradanor.vm;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Message;
import android.support.annotation.NonNull;

import app.common.util.PreferenceStore;

import cn.dradanor.vm.base.BaseBlueToothVM;

public class V2MarkRemindVM extends BaseBlueToothVM {
    /**
     * Holds the EQUIPMENT_MARKREMIND setting as read at construction; nothing in this class
     * reloads it after later changes.
     */
    MutableLiveData<Boolean> remindEnabled;
    public V2MarkRemindVM(@NonNull Application application) {
        super(application);
        remindEnabled = new MutableLiveData<>();
        Boolean isEnabled = PreferenceStore.getInstance().getBooleanSetting("EQUIPMENT_MARKREMIND");
        remindEnabled.setValue(isEnabled);
    }

    @Override
    public void onMessage(Message msg) {

    }


}
