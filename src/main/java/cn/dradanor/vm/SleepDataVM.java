/*
 * Subclass of BaseBlueToothVM that holds a DevSport LiveData slot, logs under the tag devlog when
 * it is built, and ignores every message passed to onMessage.
 */
package cn.dradanor.vm;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.ralravik.data.sql.entity.DevSport;
import cn.dradanor.vm.base.BaseBlueToothVM;

public class SleepDataVM extends BaseBlueToothVM {
    public MutableLiveData<DevSport> sportData = new MutableLiveData<>();
    public SleepDataVM(@NonNull Application app) {
        super(app);
        Log.d("devlog","SleepDataVM");
    }

    @Override
    public void onMessage(Message message) {

    }
}
