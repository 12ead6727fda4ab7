/*
 * Parses JSON replies for two kinds of workout record, mixed-sport summaries and GPS track points,
 * and stores them with a per-type update status. msg.arg1 chooses the record type, and saveList
 * queues the parsed list to a background sql thread. The status is then saved synchronously on the
 * reply handler's thread. Query methods call SportDao directly on the caller's thread. initWorkers
 * must run first, since it creates the handlers, the thread and both DAOs.
 */
package app.sport;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;
import app.db.dao.DataUpdateStatusDao;
import app.db.dao.SportDao;
import app.sport.data.MaxSportData;

import cn.ralravik.data.sql.entity.BaseData;
import cn.ralravik.data.sql.entity.DataUpdateStatus;
import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.GpsPoint;
import cn.ralravik.util.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GpsDataManager extends BaseSportManager {
    private SportDao dao;
    private DataUpdateStatusDao statusDao;
    int pendingCount = 0;
    /**
     * Element count that, matched exactly while the server time is not current, triggers
     * onSyncDone.
     */
    int batchThreshold = 5;
    private HandlerThread sqlThread;
    private Handler sqlHandler;
    private Handler responseHandler;

    @SuppressLint("HandlerLeak")
    @Override
    public void initWorkers() {
        // Bound to the looper of the thread calling initWorkers; msg.obj must be the raw reply
        // string.
        responseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final String httpResponse = (String)msg.obj;

                L.logErrorWithTag("rd95", "handleMessage: response = " + httpResponse);
                try {
                    JSONObject jsonHttpResult = new JSONObject(httpResponse);
                    // if code = 0
                    if (jsonHttpResult.getString("code").equals("0")) {
                        JSONObject result = (JSONObject)jsonHttpResult.get("result");
                        // The cast requires "data" to be an embedded JSON array rather than text.
                        JSONArray dataArr = (JSONArray)result.get("data");
                        // Taken before any parsing, so the continuation check sees the server's
                        // element count even when it is zero.
                        int dataCount = dataArr.length();

                        // save result to DB
                        if (msg.arg1 == 3) {
                            List<DevMixSport> dataList = new ArrayList<>();
                            if (dataArr.length() > 0) {

                                // A missing or mistyped field throws JSONException, dropping the
                                // whole batch before saveList runs.
                                for ( int index = 0; index < dataArr.length(); index++) {
                                    JSONObject singleObj = dataArr.getJSONObject(index);
                                    DevMixSport mixSport = new DevMixSport();

                                    mixSport.setUserId(singleObj.getString("userId"));
                                    mixSport.setStartTime(singleObj.getLong("startTime"));
                                    mixSport.setEndTime(singleObj.getLong("endTime"));
                                    mixSport.setCount(singleObj.getInt("count"));
                                    mixSport.setCalories(singleObj.getInt("calorie"));
                                    mixSport.setDistance(singleObj.getInt("distance"));
                                    mixSport.setAvgBmp(singleObj.getInt("avgHeart"));
                                    mixSport.setSpeed((float)singleObj.getDouble("speed"));
                                    mixSport.setSportType(singleObj.getInt("sportType"));
                                    mixSport.setMaxHeart(singleObj.getInt("maxHeart"));
                                    mixSport.setMaxSpeed(singleObj.getInt("maxSpeed"));
                                    mixSport.setUploadTime(singleObj.getLong("uploadTime"));

                                    mixSport.setTotalTime(singleObj.getInt("totalTime"));
                                    mixSport.setStepRate(singleObj.getInt("reserveInt_1"));
                                    mixSport.setLaps(singleObj.getInt("reserveInt_2"));
                                    mixSport.setMinHeart(singleObj.getInt("reserveInt_3"));
                                    mixSport.setHeight((float)singleObj.getDouble("reserveFloat_1"));
                                    mixSport.setPace((float)singleObj.getDouble("reserveFloat_2"));
                                    mixSport.setAltitude((float)singleObj.getDouble("reserveFloat_3"));

                                    dataList.add(mixSport);
                                }
                            }

                            // save data
                            saveList(dataList);
                        }else if (msg.arg1 == 4) {
                            List<GpsPoint> dataList = new ArrayList<>();
                            if (dataArr.length() > 0) {

                                // Each point takes its timestamp from "curTime" and its record
                                // time from "uploadTime"; the same all-or-nothing parsing applies.
                                for ( int index = 0; index < dataArr.length(); index++) {
                                    JSONObject singleObj = dataArr.getJSONObject(index);
                                    GpsPoint point = new GpsPoint();
                                    point.setTimestamp(singleObj.getLong("curTime"));
                                    point.setLatitude(singleObj.getDouble("latitude"));
                                    point.setLongitude(singleObj.getDouble("longitude"));
                                    point.setProvider(singleObj.getString("userId"));

                                    point.setSequence(singleObj.getInt("heart"));
                                    point.setAltitude(singleObj.getDouble("speed"));
                                    point.setRecordTime(singleObj.getLong("uploadTime"));
                                    dataList.add(point);
                                }
                            }

                            // Queued like the sport list; rows are written later on the sql
                            // thread.
                            saveList(dataList);
                        }else {
                            // other data types are not handled here
                            return;
                        }

                        // save updateStatus
                        if (msg.what == 1108584530) {
                            // A status is recorded only when msg.what equals the code
                            // HttpPostHelper gives a form whose text lacks a "data" substring.
                            DataUpdateStatus status = new DataUpdateStatus();
                            // The status holds the arg1 type code, 3 or 4, so each data type keeps
                            // its own status.
                            status.setStatus(msg.arg1);

                            // Stored as text, then read again as a long below; non-numeric text
                            // still saves the status but throws at getLong and skips the
                            // continuation check.
                            status.setUpdateTime(result.getString("lastUpdateTime"));
                            status.setDataName("" + PreferenceStore.getInstance().getUserId());
                            // save update status data
                            saveData(status);

                            // a full batch that is not yet up to date means more data may remain
                            if ((result.getLong("lastUpdateTime")/ 1000L != StringFormatter.nowMillis()/1000L)
                                    && (dataCount == batchThreshold)) {
                                // Reached when lastUpdateTime and now fall in different whole
                                // seconds and exactly batchThreshold (5) elements arrived:
                                // 1_000_999 and 1_001_000 give 1000 and 1001, so a five-element
                                // reply continues, while 1_000_000 and 1_000_999 share second 1000
                                // and do not. onSyncDone is empty here, so it matters only when
                                // overridden.
                                onSyncDone(msg.arg1);
                            }
                        }
                    }
                }catch (JSONException exp) {
                    // The exception message is logged; lists already handed to saveList stay
                    // queued.
                    L.logErrorWithTag("rd95", "GpsDataManager handleMessage: JSONEXception=" + exp.getLocalizedMessage());
                }
            }
        };

        dao = new SportDao();
        statusDao = new DataUpdateStatusDao();

        sqlThread = new HandlerThread("execute sql");
        sqlThread.start();
        sqlHandler = new Handler(sqlThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any element that is not exactly GpsPoint is cast to DevMixSport, so the list may
                // hold only these two types.
                List<BaseData> dataList = (List<BaseData>)msg.obj;
                for (BaseData d : dataList) {
                    if (d.getClass() == GpsPoint.class) {
                        SportDao.saveGpsPoint((GpsPoint)d);
                    }else {
                        // MixSport data
                        DevMixSport newData = (DevMixSport)d;
                        SportDao.saveMixSport(newData);
                    }
                }
            }
        };
    }

    /**
     * Empty; checkAndUpdate forwards here, so it has an effect only when overridden.
     */
    public void onSyncStart (int range) {

    }

    public boolean saveData(BaseData data) {
        boolean ret = false;
        // Exact class comparison: subclasses and other types fall through and return false
        // unsaved.
        if (data.getClass() == GpsPoint.class) {
            ret = SportDao.saveGpsPoint((GpsPoint)data);
        }else if (data.getClass() == DataUpdateStatus.class) {
            // statusDao is the instance made in initWorkers, unlike the static SportDao calls
            // around it.
            ret = statusDao.save((DataUpdateStatus)data);
        }else if (data.getClass() == DevMixSport.class) {
            ret = SportDao.saveMixSport((DevMixSport)data);
        }

        return ret;
    }

    public boolean saveList (List<? extends BaseData> data) {
        // Save data to DB on the sql thread
        Message sspMsg = new Message();
        sspMsg.obj = data;

        // The list goes to the sql thread by reference; the false result says nothing about the
        // write, which has not run yet.
        sqlHandler.sendMessage(sspMsg);

        return false;
    }

    public List<GpsPoint> queryGpsPoints (String userId, long startTime, long endTime, String groupId) {
        // Caller order (userId, start, end, groupId) becomes the DAO's (start, end, userId,
        // groupId).
        List<GpsPoint> result = dao.queryGpsPoints(startTime, endTime, userId, groupId);
        return result;
    }

    public MaxSportData queryRecord (String userId) {
        return dao.querySportSummary(userId);
    }

    public List<? extends BaseData> queryRange (String userId, String withTable, long ...timeRange) {
        // Needs at least two values; each bound is passed as a decimal string, e.g. 1700 becomes
        // "1700".
        String start = timeRange[0]+"";
        String end = timeRange[1]+"";
        return dao.queryMixSports(start, end, userId, withTable);
    }

    public void onSyncDone(int stage) {
    }

    public void store (BaseData data) {
        // Writes synchronously on the caller's thread, unlike saveList.
        saveData(data);
    }

    /*
     * The names some callers use for the members above.
     */
    public void checkAndUpdate(int range) {
        onSyncStart(range);
    }

    public boolean insertGpsPoint(GpsPoint point) {
        // Same exact-class dispatch as saveData, so a subclass returns false.
        return saveData(point);
    }

    public boolean insertMixSport(DevMixSport sport) {
        return saveData(sport);
    }

    public boolean saveSport(DevMixSport sport) {
        return saveData(sport);
    }

    public MaxSportData queryMaxSportData(String userId) {
        return queryRecord(userId);
    }

    public List<? extends BaseData> queryMixSports(String userId, String withTable, long... timeRange) {
        return queryRange(userId, withTable, timeRange);
    }
}
