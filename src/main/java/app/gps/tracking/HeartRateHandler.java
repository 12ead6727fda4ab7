/*
 * Connects the workout to a Bluetooth watch through the application's message listeners,
 * registered in onCreate and removed in onDestroy. onMessage branches on msg.what. Watch sport
 * status messages pause, restart or finish the workout in the view model. Heart-rate batches are
 * saved sample by sample, and the newest reading is published on currentSport. Send-result
 * messages set syncState and show a toast on failure. The start, pause, stop and update lifecycle
 * calls each end in refreshNotification.
 */
package app.gps.tracking;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import ce.com.cenewbluesdk.entity.k6.K6_HeartStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SEND_APP_SPORT_STRUCT;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.util.L;
import cn.dradanor.vm.V2GpsSportVM;

import com.jalrarel.main.BTNotificationApplication;

import debug.DebugLog;

import java.util.ArrayList;

import app.common.util.PreferenceStore;
import app.common.util.ToastUtil;
import app.device.PhoneMessageHandler;
import app.sport.DataManagerRegistry;

import sport.SportTracker;

public class HeartRateHandler extends NoOpLifecycle implements PhoneMessageHandler.MessageListener {
    V2GpsSportVM sportVM;
    Context context;
    /**
     * The rate of the batch sample with the highest timestamp, kept across batches.
     */
    int latestHeartRate;
    SportTracker listener;
    int syncState;

    public HeartRateHandler(Context context, V2GpsSportVM sportVM, SportTracker listener) {
        DebugLog.log("qslgps", "HeartRateAction");
        this.context = context;
        this.sportVM = sportVM;
        this.listener = listener;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Requires modeLive to hold a value, since getMode is called on it directly.
            case 6:
                if (msg.arg1 == 1) {
                    sendSportData(sportVM.getSportTypeId(), 1, sportVM.modeLive.getValue().getMode(), getCurrentSteps());
                }
                break;
            // The bundle's serialized "data" must be the struct; a missing struct ends the case
            // with no effect. Status 2 pauses, 3 restarts, 4 finishes and 5 answers with status 5.
            case -645425162:
                Bundle data = msg.getData();
                K6_SEND_APP_SPORT_STRUCT appSportStruct = (K6_SEND_APP_SPORT_STRUCT) data.getSerializable("data");
                if (appSportStruct == null) break;
                Log.d("mira", appSportStruct.toString());
                if (appSportStruct.getStatus() == 2) {
                    // GpsStatusChecker.checkStatus restarts a paused workout only when isRunning()
                    // is false, and this call comes before pauseSport.
                    sportVM.setRunning(true);
                    sportVM.pauseSport();
                } else if (appSportStruct.getStatus() == 3) {
                    sportVM.restart();
                } else if (appSportStruct.getStatus() == 4) {
                    sportVM.finishSport();
                } else if (appSportStruct.getStatus() == 5) {
                    sendSportData(sportVM.getSportTypeId(), 5, sportVM.modeLive.getValue().getMode(), getCurrentSteps());
                }
                break;
            // The list is used without a null check, so this message must carry its "data" list.
            case 1609572367:
                Bundle data2 = msg.getData();
                ArrayList<K6_HeartStruct> list = (ArrayList<K6_HeartStruct>) data2.getSerializable("data");
                L.logErrorWithTag("ODA_HRART_DATA:", "运动心率：" + list.toString());
                long maxTime = 0;
                // maxTime starts at 0 and only a strictly later sample replaces it. For times 100,
                // 300 and 200 with rates 70, 80 and 75, latestHeartRate ends at 80. An empty list
                // leaves it unchanged.
                for (K6_HeartStruct v : list) {
                    if (v.getTime() > maxTime) {
                        maxTime = v.getTime();
                        latestHeartRate = v.getHeartRate();
                    }
                    // Every sample is saved, not only the newest, with the user id and the
                    // Bluetooth address as source.
                    HeartData healthHeartData1 = new HeartData();
                    healthHeartData1.setHeartRate(1);
                    healthHeartData1.setUploadTime(v.getTime());
                    healthHeartData1.setMeasureType(v.getHeartRate());
                    healthHeartData1.setUserId(PreferenceStore.getInstance().getUserId() + "");
                    healthHeartData1.setSource(PreferenceStore.getInstance().getBlueAddress());
                    DataManagerRegistry.getInstance().getHeartDataManager().save(healthHeartData1, 1);
                }
                // Runs even for an empty batch, reposting the previous reading.
                updateSportData();
                break;
            // Sets 2 when arg1 is 1 and -1 otherwise.
            case -1191970511:
                if (msg.arg1 == 1) {
                    L.logErrorWithTag("tomas", "获取状态发送成功");
                    syncState=2;
                } else {
                    L.logErrorWithTag("tomas", "获取状态发送失败");
                    syncState=-1;
                }
                break;
            // Sets 3 whatever the outcome; only a failure shows a toast.
            case -159386624:
                syncState=3;
                if (msg.arg1 == 1) {
                    L.logErrorWithTag("tomas", "  cmd发送成功");
                } else {
                    L.logErrorWithTag("tomas", "  cmd发送失败");
                    ToastUtil.showToast(context, "运动命令发生失败，请重试");
                }
                break;
        }
    }

    /**
     * Reuses the entity held by currentSport, or a new one when empty, and sets avgBmp to
     * latestHeartRate, the newest single sample.
     */
    public void updateSportData() {

        DevMixSport entity = sportVM.currentSport.getValue();
        if (entity == null) {
            entity = new DevMixSport();
        }
        int heart = latestHeartRate;
        entity.setAvgBmp(heart);
        sportVM.currentSport.postValue(entity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BTNotificationApplication.getInstance().addBlueListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BTNotificationApplication.getInstance().removeBlueListener(this);
    }

    private boolean refreshNotification() {
        BTNotificationApplication.getInstance().getConnectState();
        return true;
    }

    /**
     * Returns 0 both when no sport is held and when reading it throws.
     */
    private int getCurrentSteps() {
        try {
            return sportVM.currentSport.getValue() != null ? sportVM.currentSport.getValue().getCount() : 0;
        } catch (Exception e) {

        }
        return 0;
    }

    private void sendSportData(int sportType, int status, int mode, int count) {

    }

    public void resumeNotification() {
        refreshNotification();
    }

    @Override
    public void update() {
        restartNotification();
    }

    public void stopNotification() {
        refreshNotification();
    }

    public void pauseNotification() {
        refreshNotification();
    }

    @Override
    public void pause() {
        pauseNotification();
    }

    @Override
    public void start() {
        resumeNotification();
    }

    @Override
    public void stop() {
        stopNotification();
    }

    public void restartNotification() {
        refreshNotification();
    }
}
