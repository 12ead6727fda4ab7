/*
 * Drives a live GPS workout: the view model holds observable state for the screen, delegates
 * tracking to a SportModule created by initController, and at the end writes track points and a
 * workout record to storage. initController must run before finishSport, pauseSport, restart or
 * applyWorkoutMode, since each calls the controller. stateLive carries an integer phase set by the
 * action methods, and pauseStateLive a 1 or 0 pause flag that isPaused reads.
 */
package cn.dradanor.vm;

import util.log.Logger;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;

import app.common.util.PreferenceStore;
import app.dao.BeanStoreRegistry;
import app.location.GeoBounds;
import app.sport.DataManagerRegistry;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.dradanor.entity.SportType;

import com.mirodex.qdfitpro.bean.greendao.WorkoutDataBean;

import event.SportEvent;

import sport.SportModule;
import sport.SportTracker;

import java.util.ArrayList;
import java.util.List;

public class V2GpsSportVM extends AndroidViewModel {


    public V2GpsSportVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Codes posted here: 0 by resetStatus, 1 by start and showStarting, 2 by pauseSport, 3 by
     * restart, 4 by finishSport and 5 by showStopping.
     */
    public MutableLiveData<Integer> stateLive = new MutableLiveData<>();
    public MutableLiveData<Integer> pauseStateLive = new MutableLiveData<>();
    public MutableLiveData<DevMixSport> currentSport = new MutableLiveData<>();

    public MutableLiveData<SportEvent> modeLive = new MutableLiveData<>();
    public MutableLiveData<Integer> countLive = new MutableLiveData<>();
    public MutableLiveData<List<GeoBounds>> trackLive = new MutableLiveData<>();
    public MutableLiveData<Location> locationLive = new MutableLiveData<>();


    public boolean running = false;

    public boolean isRunning() {
        return running;
    }

    int mode = 0;

    public MutableLiveData<SportType> sportTypeLive = new MutableLiveData<>();

    public  int sportFlag;

    public MapSnapshot mapSnapshot = new MapSnapshot();

    public static class MapSnapshot {
        public Bitmap bitmap;
        public int width;
        public int height;

        public double scale;
        public int rotation;
    }


    public SportModule sportController;
    /**
     * Passes the sport type chosen at this moment; setting sportTypeLive later does not change the
     * value an existing controller received.
     */
    public void initController() {
        sportController = new SportTracker().init(this, getApplication(),
                sportTypeLive.getValue()).asModule();
    }

    /**
     * The casts need the module from asModule to be a SportTracker; step points go in before GPS
     * points, in one batch insert.
     */
    private void uploadTrackPoints() {

        List bluetoothDataList =new ArrayList<>();
        bluetoothDataList.addAll(((SportTracker) sportController).getStepPoints());
        bluetoothDataList.addAll(((SportTracker) sportController).getGpsPoints());

        DataManagerRegistry.getInstance().getDevSportDao().insertAll(bluetoothDataList);
    }


    /**
     * Stops the controller before storing its points and the record, so both are written after
     * tracking has ended.
     */
    public void finishSport() {
        stateLive.postValue(4);
        sportController.stop();

        uploadTrackPoints();

        saveSportRecord();
    }



    public void applyWorkoutMode() {
        if (PreferenceStore.getInstance().isGpsAutoPause()) {
            sportController.addModule(SportTracker.GSENSOR_ACTION);
        } else {
            sportController.removeModule(SportTracker.GSENSOR_ACTION);
        }
    }


    /**
     * Returns 0 until modeLive has an event; otherwise the event's elapsed time, which
     * saveSportRecord stores as total time.
     */
    public int getDuration(){

        if(modeLive.getValue() == null)
            return 0;

        return modeLive.getValue().elapsedTime();

    }

    /**
     * Reads the last delivered value; since pauseSport posts asynchronously, a check right after
     * it can still return false.
     */
    public boolean isPaused(){
        if(pauseStateLive.getValue()==null)
            return false;

        return pauseStateLive.getValue() == 1;
    }

    public void restart() {
        Log.d("devlog", "restart");
        setRunning(false);
        stateLive.postValue(3);
        pauseStateLive.postValue(0);
        sportController.update();
    }

    /**
     * Requires currentSport to hold a record. Distance is refreshed on the tracker first; the
     * workout bean goes to the store that V2GpsSportRecordVM reads, and the record also goes to
     * the data manager.
     */
    public void saveSportRecord(){

        ((SportTracker) sportController).updateDistance();

        currentSport.getValue().setEndTime(System.currentTimeMillis());
        currentSport.getValue().setStepRate(1);

        DevMixSport sportRecord = currentSport.getValue();
        sportRecord.setTotalTime(getDuration());

        Logger.log("gpslog","=qslsport1=saveMixSport=="+sportRecord.toString());

        WorkoutDataBean workoutDataBean = sportRecord.getWorkoutDataBean();

        Logger.log("gpslog","=qslsport1=saveMixSport=workoutDataBean=="+workoutDataBean.toString());
        Logger.log("gpslog","=qslsport1=saveMixSport=getShowTime=="+getDuration());

        BeanStoreRegistry.getInstance().getWorkoutDataStore().insert(workoutDataBean);

        DataManagerRegistry.getInstance().getDataManager().saveSport(currentSport.getValue());

    }

    public void start() {
        stateLive.postValue(1);
        pauseStateLive.postValue(0);
        setRunning(false);
    }

    public int getSportTypeId() {
        return sportTypeLive.getValue() != null ? sportTypeLive.getValue().type : 0;
    }


    public void setRunning(boolean running) {
        this.running = running;
    }

    public void showStopping() {
        stateLive.postValue(5);
    }

    public void resetStatus() {
        stateLive.postValue(0);
    }


    public void showStarting() {
        stateLive.postValue(1);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Bitmap bitmap = mapSnapshot.bitmap;
        if (null!=bitmap) {
            bitmap.recycle();
            mapSnapshot.bitmap = null;
        }
    }

    public void pauseSport() {
        Log.d("gpslog", "=pause=000");
        stateLive.postValue(2);
        pauseStateLive.postValue(1);
        sportController.pause();
    }
}
