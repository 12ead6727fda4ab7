/*
 * View model on BaseBlueToothVM that exposes LiveData slots for sport, mixed sport, sleep,
 * heart-rate list and text data. The shown code never writes to these slots. loadData asks
 * DataManagerRegistry for four managers and keeps none of them. onMessage ignores every message,
 * and onCleared only defers to the base cleanup.
 */
package cn.dradanor.vm;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.DevSport;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.data.sql.entity.SleepData;
import cn.dradanor.vm.base.BaseBlueToothVM;

import java.util.List;

import app.sport.DataManagerRegistry;

public class HomeVM extends BaseBlueToothVM {
public MutableLiveData<DevSport> sportData = new MutableLiveData<>();
public MutableLiveData<SleepData> sleepData = new MutableLiveData<>();
public MutableLiveData<List<HeartData>> heartDataList = new MutableLiveData<>();
public MutableLiveData<String> textData = new MutableLiveData<>();
public HomeVM(@NonNull Application app) {
super(app);
}

public MutableLiveData<DevMixSport> mixSportData = new MutableLiveData<>();


    /**
     * Each getter result is discarded, so the call's only effect is whatever the registry getters
     * do on their own.
     */
    public void loadData() {

        DataManagerRegistry.getInstance().getSportManager();

        DataManagerRegistry.getInstance().getUploadHelper();

        DataManagerRegistry.getInstance().getDaySportDao();

        DataManagerRegistry.getInstance().getDataManager();
    }


    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void onCleared() {

        super.onCleared();
    }


}
