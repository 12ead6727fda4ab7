package cn.dradanor.vm;

import android.app.Application;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.dradanor.vm.base.BaseBlueToothVM;

/**
 * Model of the GPS sport settings page; the four switches are kept in PreferenceStore by the page
 * itself, and band messages are not needed there.
 */
public class V2GpsSportSettingVM extends BaseBlueToothVM {
    public V2GpsSportSettingVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onMessage(Message message) {
    }
}
