/*
 * Exposes a selected sport type and an enabled flag as LiveData for the view to observe. The sport
 * type is seeded from the shared V2MainVM.sportTypeList when that list exists. As a
 * BaseBlueToothVM it is registered for Bluetooth messages for its lifetime.
 */
package cn.dradanor.vm;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Message;
import android.support.annotation.NonNull;

import ce.com.cenewbluesdk.entity.k6.K6_ExerciseState;

import cn.dradanor.entity.SportType;
import cn.dradanor.vm.base.BaseBlueToothVM;

import java.util.ArrayList;

public class V2SportTypeVM extends BaseBlueToothVM{
    K6_ExerciseState exerciseState ;
    public V2SportTypeVM(@NonNull Application application) {
        super(application);
        ArrayList<SportType> list = V2MainVM.sportTypeList;
        // Needs at least two entries because index 1 is posted. sportTypeLive is already non-null
        // here, since field initializers run right after super(). postValue delivers the value to
        // observers on the main thread later, not immediately.
        if(list != null && list.size()>1){
            sportTypeLive.postValue(V2MainVM.sportTypeList.get(1));
        }
    }

    public MutableLiveData<SportType> sportTypeLive = new MutableLiveData<>();
    public MutableLiveData<Boolean>  enabledLive = new MutableLiveData<>();

    @Override
    public void onMessage(Message msg) {

    }

    public K6_ExerciseState getExerciseState() {
        return exerciseState;
    }
}
