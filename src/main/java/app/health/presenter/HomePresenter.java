/*
 * Loads today's sport, sleep and heart records for a home screen and stores data that arrives from
 * the device. Each query or write runs on the RxJava io scheduler, and load results reach the
 * HomeView on the Android main thread. loadAll starts the three loads, and some save methods run a
 * load again once they finish. Sleep data goes through two steps: saveSleepRawData stores raw
 * samples and records each sample's calendar day in the shared dates set, then syncSleepData turns
 * each recorded day into a SleepData summary. A sync therefore only finds days saved since the set
 * was last cleared.
 */
package app.health.presenter;

import android.util.Log;

import ce.com.cenewbluesdk.entity.k6.K6_HeartStruct;
import ce.com.cenewbluesdk.entity.k6.K6_Sport;
import ce.com.cenewbluesdk.entity.k6.SleepRawData;

import cn.ralravik.data.sql.entity.DevSport;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.data.sql.entity.SleepData;
import cn.ralravik.data.sql.entity.SleepSourceData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.function.ThrowingFunction;
import app.function.ValueConsumer;
import app.function.ValuePredicate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.db.dao.SleepSourceDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sleep.DateUtil;
import app.sleep.SleepAnalyzer;
import app.sleep.SleepStateStruct;

import app.sport.BaseSportManager;
import app.sport.DataManagerRegistry;

import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;

/**
 * 首页数据展示presenter
 */
public class HomePresenter {
    /**
     * Set once in the constructor; every load and sync callback reports to it, from the main
     * thread.
     */
    private HomeView view;
    private static String TAG = "HomePresenter";
    /**
     * Sleep raw data
     * 按日期去重
     */
    private Set<String> dates = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * No work starts here; data flows only after loadAll, a save method or syncSleepData is
     * called.
     */
    public HomePresenter(HomeView view) {
        this.view = view;
    }

    /**
     * Called only from loadAll in this class, so the sleep card is not refreshed after a save;
     * syncSleepData shows its own result directly.
     */
    private void loadSleepData() {
        // Looks up one SleepData row by user ID, today's midnight in seconds and device address. A
        // missing row reaches the view as onSleepError.
        Single.create(new SingleOnSubscribe<SleepData>() {
            @Override
            public void subscribe(SingleEmitter<SleepData> emitter) throws Exception {
                int userId = PreferenceStore.getInstance().getUserId();
                long currentTimeStamp = StringFormatter.todayStartMillis();
                // This is today's midnight in whole seconds since the epoch, the same value
                // setSleepDay stores in syncSleepData.
                long todayTimeStamp = currentTimeStamp / 1000;
                SleepData sleepData = (SleepData) DataManagerRegistry.getInstance().getDaySportDao().queryData(SleepData.class,
                        new String[]{userId + "", todayTimeStamp + "", PreferenceStore.getInstance().getBlueAddress()});
                if (sleepData != null) {
                    emitter.onSuccess(sleepData);
                } else {
                    emitter.onError(new Throwable("Today sleepData == null"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueConsumer<SleepData>() {
                    @Override
                    public void accept(SleepData sleepData) {
                        view.showSleep(sleepData);
                    }
                }, new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        view.onSleepError();
                    }
                });
    }

    /**
     * Runs from loadAll and again after saveSportData finishes, so the sport card refreshes after
     * each device sync.
     */
    private void loadSportData() {
        Observable
                .create(new ObservableOnSubscribe<DevSport>() {
                    @Override
                    public void subscribe(ObservableEmitter<DevSport> emitter) throws Exception {
                        int userId = PreferenceStore.getInstance().getUserId();
                        long currentTimeMillis = StringFormatter.todayStartMillis();
                        // The window runs from today's midnight to 86,400,000 ms (24 hours) later.
                        long nextDayTimeMillis = currentTimeMillis + 24 * 60 * 60 * 1000;
                        List<DevSport> list = DataManagerRegistry.getInstance().getSportManager().querySports(userId + "", currentTimeMillis, nextDayTimeMillis, PreferenceStore.getInstance().getBlueAddress());
                        if (list != null && list.size() > 0) {
                            // Only the last element of the query result is shown; a null or empty
                            // result becomes onSportError.
                            emitter.onNext(list.get(list.size() - 1));
                        } else {
                            emitter.onError(new Throwable("null obj"));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueConsumer<DevSport>() {
                    @Override
                    public void accept(DevSport devSport) {
                        view.showSport(devSport);
                    }
                }, new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onSportError();
                    }
                });
    }

    /**
     * Runs from loadAll and again after saveHeartDataAndReload finishes.
     */
    private void loadHeartData() {
        Single.create(new SingleOnSubscribe<List>() {
            @Override
            public void subscribe(SingleEmitter<List> emitter) throws Exception {
                int userId = PreferenceStore.getInstance().getUserId();
                long currentTimeStamp = StringFormatter.todayStartMillis();
                long todayTimeStamp = currentTimeStamp;
                long nextDayTimeStamp = todayTimeStamp + 24 * 60 * 60 * 1000;
                // The window is today's midnight to 24 hours later. Times are passed as decimal strings.
                List<HeartData> heartData = DataManagerRegistry.getInstance().getUploadHelper().queryHeartData(userId + "", todayTimeStamp + "", nextDayTimeStamp + "", 0 + "", PreferenceStore.getInstance().getBlueAddress());
                // If queryHeartData returns null, this loop throws, Single.create turns that into
                // onError, and the view gets onHeartEmpty. Each uploadTime is snapped with
                // roundToTenMinutes before the list leaves the io thread.
                for (HeartData heartData1 : heartData) {
                    heartData1.setUploadTime(BaseSportManager.roundToTenMinutes(heartData1.getUploadTime()));
                }
                if (heartData.size() > 0) {
                    emitter.onSuccess(heartData);
                } else {
                    emitter.onError(new Throwable("HeartList == null"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueConsumer<List>() {
                    @Override
                    public void accept(List list) {
                        // The view draws a list only when there are at least two readings; a
                        // single reading gets onHeartEmpty, just like an empty or failed query.
                        if (list.size() > 1) {
                            view.showHeartList(list);
                        } else {
                            view.onHeartEmpty();
                        }
                    }
                }, new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        view.onHeartEmpty();
                    }
                });
    }

    /**
     * Starts three independent subscriptions. Their results can reach the view in any order, and a
     * failure in one does not stop the others.
     */
    public void loadAll() {
        loadSportData();
        loadSleepData();
        loadHeartData();
    }

    /**
     * Save heart data from device.
     *
     * @param mList Heart data list
     */
    public void saveHeartData(final ArrayList<K6_HeartStruct> mList) {
        // Each reading is written as it is read, so an exception in one upload ends the loop:
        // earlier rows stay written and later ones are skipped. Success triggers nothing and only
        // a failure is logged.
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                for (K6_HeartStruct heartStruct : mList) {
                    //保存心率数据
                    HeartData heartData = new HeartData();
                    // The device reading goes into measureType and heartRate holds the constant 1,
                    // where saveHeartDataAndReload writes 0 in the same field.
                    heartData.setHeartRate(1);
                    heartData.setUploadTime(heartStruct.getTime());
                    heartData.setMeasureType(heartStruct.getHeartRate());
                    heartData.setUserId(PreferenceStore.getInstance().getUserId() + "");
                    heartData.setSource(PreferenceStore.getInstance().getBlueAddress());
                    DataManagerRegistry.getInstance().getUploadHelper().upload(heartData, 1);
                }
                emitter.onSuccess(0);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ValueConsumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {

                    }
                }, new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Log.e(TAG, "Heart save Throwable: " + e);
                    }
                });
    }

    /**
     * Saves each device sport record and then reloads today's sport card.
     */
    public void saveSportData(final ArrayList<K6_Sport> sportList) {
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                // If saveData throws, the loop ends: records saved before it remain, later ones
                // are skipped and no reload happens.
                for (K6_Sport activity : sportList) {
                    DataManagerRegistry.getInstance().getSportManager().saveData(activity);
                }
                emitter.onSuccess(0);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ValueConsumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // This runs on an io thread. loadSportData schedules its own query and
                        // switches to the main thread before touching the view.
                        loadSportData();
                    }
                }, new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Log.e(TAG, "Sport save Throwable: " + e);
                    }
                });
    }

    public void saveSleepRawData(final ArrayList<SleepRawData> datas) {
        // Each raw sample is converted and saved as its own item. An exception for one sample ends
        // the stream, so later samples are not saved.
        Observable.fromIterable(datas)
                .map(new ThrowingFunction<SleepRawData, SleepSourceData>() {
                    @Override
                    public SleepSourceData apply(SleepRawData sleepRawData) {
                        SleepSourceData sleepSourceData = new SleepSourceData();
                        sleepSourceData.setDeviceId(sleepRawData.getDeviceAddress());
                        sleepSourceData.setTimestamp(sleepRawData.getTimeMillis() + "");
                        sleepSourceData.setStartFlag(sleepRawData.getState());
                        sleepSourceData.setDeepCount(sleepRawData.getQuality());
                        sleepSourceData.setSleepScore(sleepRawData.getHeartRate());
                        sleepSourceData.setSleepType(sleepRawData.getStrength());
                        sleepSourceData.setLightCount(sleepRawData.getTurnCount());
                        sleepSourceData.setAwakeMinutes(sleepRawData.getAwakeCount());
                        sleepSourceData.setSleepStatus(sleepRawData.getDeepSleep());
                        sleepSourceData.setEndFlag(sleepRawData.getLightSleep());
                        sleepSourceData.setWakeCount(sleepRawData.getTotalMinutes());
                        sleepSourceData.setAwakeCount(sleepRawData.getMode());
                        sleepSourceData.setSleepMinutes(sleepRawData.getFlag());
                        sleepSourceData.setSleepDetail(PreferenceStore.getInstance().getBlueAddress());
                        // The day key is formatted in the default time zone, so every sample from
                        // the same calendar day maps to the same string.
                        String parseDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(sleepRawData.getTimeMillis()));
                        // The set drops duplicates, so syncSleepData handles each day once. It is
                        // a concurrent set because this add runs on an io thread while
                        // syncSleepData clears it on the main thread.
                        dates.add(parseDate);
                        Log.e(TAG, "sleep data=" + sleepSourceData.toRawData().toString());
                        return sleepSourceData;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ValueConsumer<SleepSourceData>() {
                    @Override
                    public void accept(SleepSourceData sleepSourceData) {
                        // Samples are saved one at a time as they come out of the map step, all on
                        // io threads.
                        DataManagerRegistry.getInstance().getDaySportDao().saveData(sleepSourceData);
                    }
                }, new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Log.e(TAG, "Sleep save Throwable: " + e);
                    }
                });
    }

    /**
     * Expects saveSleepRawData to have filled dates. Iterating a ConcurrentHashMap key set is
     * weakly consistent, so a day added during the sync may or may not be processed.
     */
    public void syncSleepData() {
        Observable.fromIterable(dates)
                .map(new ThrowingFunction<String, SleepData>() {
                    @Override
                    public SleepData apply(String s) {
                        //转换时间戳
                        long timestamp = DateUtil.parseCalendar(s + " 16:00:00", "yyyy-MM-dd HH:mm:ss").getTimeInMillis();
                        //获取睡眠数据
                        List<SleepRawData> mSleepRawData = SleepSourceDao.findRange(PreferenceStore.getInstance().getUserId() + "", (timestamp - 24 * 60 * 60 * 1000) + "", timestamp + "",
                                PreferenceStore.getInstance().getBlueAddress());

                        int deepTime = 0;
                        int lightTime = 0;
                        int sleepTime = 0;
                        long startTime = 0;
                        long endTime = 0;
                        // If the query finds no samples or the analyzer returns no segments,
                        // execution falls through to the placeholder below.
                        if (mSleepRawData != null && mSleepRawData.size() > 0) {
                            //Parse sleep data
                            ArrayList<SleepStateStruct> sleepStateData = SleepAnalyzer.getInstance().getDailySegments(s, mSleepRawData);
                            if (sleepStateData != null && sleepStateData.size() > 0) {
                                SleepData sleepData = new SleepData();
                                sleepData.setUserId(PreferenceStore.getInstance().getUserId() + "");
                                sleepData.setUploadTime(0L);
                                SleepStateStruct lastState = null;
                                JSONArray sleepDetail = new JSONArray();
                                long startTimeStamp = 0;
                                // Example with segments starting at t, t+30 min and t+75 min in
                                // states 8, 1 and 16. The first only sets startTime to t/1000. The
                                // second adds 30 to deepTime. The third adds 45 to lightTime, sets
                                // endTime to (t+75 min)/1000 and sleepTime to 75, and the detail
                                // array ends up as [{"8":30},{"1":45}].
                                for (SleepStateStruct stateStruct : sleepStateData) {
                                    if (lastState == null) {
                                        startTimeStamp = stateStruct.getStartSec();
                                        // getStartSec values are handled as milliseconds here:
                                        // dividing by 1000 gives the stored seconds, and dividing
                                        // by 60,000 gives minutes.
                                        startTime = stateStruct.getStartSec() / 1000;
                                        stateStruct.getStartSec();
                                        lastState = stateStruct;
                                        continue;
                                    }
                                    // minutes spent in the previous state
                                    int minutes = (int) ((stateStruct.getStartSec() - lastState.getStartSec()) / 1000 / 60);
                                    // Each duration is credited to the earlier segment's state, so
                                    // the last segment's own length is never counted. States other
                                    // than the four checked add no time but still get a detail
                                    // entry.
                                    int state = lastState.getSleepState();
                                    if (state == SleepStateStruct.FLAG_VALUE_1) {
                                        lightTime += minutes;
                                    } else if (state == SleepStateStruct.FLAG_VALUE_4) {
                                        lightTime += minutes;
                                    } else if (state == SleepStateStruct.FLAG_VALUE_8) {
                                        deepTime += minutes;
                                    } else if (state == SleepStateStruct.FLAG_VALUE_16) {
                                        endTime = stateStruct.getStartSec() / 1000;
                                        sleepTime = (int) ((stateStruct.getStartSec() - startTimeStamp) / 1000 / 60);
                                    }
                                    // Checking the current segment as well lets a state-16 mark on
                                    // the final segment set endTime. When several state-16 marks
                                    // appear, the latest one wins.
                                    if (stateStruct.getSleepState() == SleepStateStruct.FLAG_VALUE_16) {
                                        endTime = stateStruct.getStartSec() / 1000;
                                        sleepTime = (int) ((stateStruct.getStartSec() - startTimeStamp) / 1000 / 60);
                                    }
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        // Each detail entry is a one-key object that maps the
                                        // earlier state, as a string, to its minutes; the entries
                                        // keep segment order.
                                        jsonObject.put(state + "", minutes);
                                        sleepDetail.put(jsonObject);
                                    } catch (JSONException e) {
                                    }
                                    lastState = stateStruct;
                                }
                                sleepData.setDeepTime(deepTime);
                                sleepData.setLightTime(lightTime);
                                sleepData.setStartTime(startTime);
                                sleepData.setEndTime(endTime);
                                sleepData.setSleepTime(sleepTime);
                                sleepData.setSleepDetail(sleepDetail.toString());
                                // Midnight of the day key in seconds; the filter below compares it
                                // with today's midnight.
                                sleepData.setSleepDay(DateUtil.parseDate(s, "yyyy-MM-dd").getTime() / 1000);
                                sleepData.setSleepRemark(PreferenceStore.getInstance().getBlueAddress());
                                Log.e(TAG, "DBSleepData is:" + sleepData.toString());
                                // Every day that has segments is stored here, not just today. Only
                                // the filter decides which day reaches the view.
                                DataManagerRegistry.getInstance().getDaySportDao().store(sleepData);
                                return sleepData;
                            }
                        }
                        // RxJava 2 map may not return null, so a day without data yields a
                        // placeholder with sleepDay 0, which the filter drops.
                        SleepData sleepData = new SleepData();
                        sleepData.setSleepDay(0);
                        return sleepData;
                    }
                })
                .filter(new ValuePredicate<SleepData>() {
                    @Override
                    public boolean test(SleepData sleepData) {
                        long currentTimeMillis = StringFormatter.todayStartMillis();
                        long trimedDate = currentTimeMillis / 1000;
                        // Passes only a record whose sleepDay equals today's midnight in whole
                        // seconds. Placeholders with 0 never pass.
                        return sleepData.getSleepDay() == trimedDate;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ValueConsumer<SleepData>() {
                    @Override
                    public void accept(SleepData data) {
                        Log.e(TAG, "Sleep accept " + data.toString());
                        // dates is cleared only when today's summary reaches the view. If today
                        // has no segments, the set keeps every day and the next sync processes
                        // them all again.
                        dates.clear();
                        view.showSleep(data);
                    }
                }, new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Log.e(TAG, "Sleep Throwable: " + e);
                    }
                });
    }

    /**
     * Works like saveHeartData but writes 0 in heartRate and reloads the heart list once every row
     * is uploaded. A failure skips the reload.
     */
    public void saveHeartDataAndReload(final ArrayList<K6_HeartStruct> mList) {
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                for (K6_HeartStruct heartStruct : mList) {
                    //保存心率数据
                    HeartData heartData = new HeartData();
                    // Together with the 1 written by saveHeartData, this is the only difference
                    // between the two rows they store.
                    heartData.setHeartRate(0);
                    heartData.setUploadTime(heartStruct.getTime());
                    heartData.setMeasureType(heartStruct.getHeartRate());
                    heartData.setUserId(PreferenceStore.getInstance().getUserId() + "");
                    heartData.setSource(PreferenceStore.getInstance().getBlueAddress());
                    DataManagerRegistry.getInstance().getUploadHelper().upload(heartData, 1);
                }
                emitter.onSuccess(0);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ValueConsumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        loadHeartData();
                    }
                }, new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Log.e(TAG, "Heart save Throwable: " + e);
                    }
                });
    }
}
