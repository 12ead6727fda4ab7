/*
 * Stores sport records that come from a band and from JSON responses. handleBlueDevSport turns one
 * band record into a half-hour DevSport row and a daily DevDaySport row, skips the write when
 * stored data has more steps, and saves on the calling thread. JSON strings delivered to the
 * Handler given to HttpPostHelper are parsed into daily rows, which are queued to a background
 * HandlerThread for saving. queryBaseData and saveData dispatch on the exact runtime class to one
 * of three DAOs.
 */
package app.sport;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import ce.com.cenewbluesdk.entity.k6.K6_Sport;

import cn.ralravik.data.sql.entity.BaseData;
import cn.ralravik.data.sql.entity.DataUpdateStatus;
import cn.ralravik.data.sql.entity.DevDaySport;
import cn.ralravik.data.sql.entity.DevSport;
import cn.ralravik.util.L;

import app.common.util.SportDatabaseNames;
import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;
import app.db.dao.DataUpdateStatusDao;
import app.db.dao.DevDaySportDao;
import app.db.dao.DevSportDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportDataManager extends BaseSportManager {
    /**
     * Bound to the looper of the thread that calls initWorkers, so that thread must have one; it
     * expects each message object to be a JSON string.
     */
    private Handler handler;
    private DevDaySportDao daySportDao;
    private DataUpdateStatusDao statusDao;
    private DevSportDao devSportDao;
    HttpPostHelper bleSportSync;
    /**
     * Within this class, only clearCache touches this map.
     */
    Map<String, Object> cache = new HashMap<>();
    private String sportTable = SportDatabaseNames.SPORT_DB_NAME;
    private String daySportTable = SportDatabaseNames.SPORT_DAY_DB_NAME;
    /**
     * Bound to sqlThread's looper, so lists queued through enqueueSports are saved one at a time,
     * in arrival order, off the caller's thread.
     */
    private Handler workerHandler;
    private HandlerThread sqlThread;

    protected SportDataManager() {
    }

    @Override
    public void initWorkers() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                L.logErrorWithTag("rd95", "DevSportDataManager handleMessage: msg=" + message.toString());
                String body = (String) message.obj;
                JSONObject response;
                try {
                    response = new JSONObject(body);
                    // Only code "0" is processed; any other code goes straight to the closing log
                    // without saving anything.
                    if (response.getString("code").equals("0")) {
                        JSONObject result = (JSONObject) response.get("result");
                        // result holds data as a JSON array encoded inside a string, so that
                        // string is parsed a second time.
                        JSONArray data = new JSONArray(result.getString("data"));
                        List list = new ArrayList<>();
                        String today = "";
                        if (data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = data.getJSONObject(i);
                                DevDaySport devDaySport = new DevDaySport();
                                // The response's userId is stored in deviceId and its duration in
                                // sportType, which matches how handleBlueDevSport fills those
                                // fields from a band record.
                                devDaySport.setDeviceId(item.get("userId").toString());
                                devDaySport.setSportDay(item.get("sportDay").toString());
                                devDaySport.setDistance(Integer.parseInt(item.get("distance").toString()));
                                devDaySport.setCalories(Integer.parseInt(item.get("calories").toString()));
                                devDaySport.setWalkSteps(Integer.parseInt(item.get("walkSteps").toString()));
                                devDaySport.setSportType(Integer.parseInt(item.get("duration").toString()));
                                devDaySport.setUploadTime(Long.parseLong(item.get("uploadTime").toString()));
                                list.add(devDaySport);
                            }
                            enqueueSports(list);
                        }
                        switch (message.what) {

                            case 1108584530:
                                DataUpdateStatus dataUpdateStatus = new DataUpdateStatus();
                                dataUpdateStatus.setStatus(1);
                                dataUpdateStatus.setUpdateTime(result.getString("lastUpdateDay"));
                                dataUpdateStatus.setDataName("" + PreferenceStore.getInstance().getUserId());
                                saveData(dataUpdateStatus);
                                today = formatDay(System.currentTimeMillis());
                                // needsFullSync is called only when the last update day is not
                                // today and at least 365 entries came back; its result is ignored.
                                if (!result.getString("lastUpdateDay").equals(today) &&
                                        data.length() >= 365) {
                                    needsFullSync();
                                }
                        }
                    }
                } catch (JSONException e) {
                    L.logErrorWithTag("rd95", "DevSportDataManager handleMessage: JSONEXception");
                }
                L.logErrorWithTag("rd95", "DevSportDataManager handleMessage end: msg=" + message.toString());
            }
        };

        daySportDao = new DevDaySportDao();
        bleSportSync = new HttpPostHelper(handler);
        devSportDao = new DevSportDao();
        statusDao = new DataUpdateStatusDao();

        sqlThread = new HandlerThread("execute sql");
        sqlThread.start();
        workerHandler = new Handler(sqlThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                List<BaseData> toSave = (List<BaseData>) msg.obj;
                for (BaseData data : toSave) {
                    // Items must be DevDaySport or DevSport: an exact DevDaySport match goes to
                    // the day DAO, and everything else is cast to DevSport.
                    if (data.getClass() == DevDaySport.class) {
                        getDaySportDao(SportDataManager.this).save((DevDaySport) data);
                        continue;
                    }
                    getDevSportDao(SportDataManager.this).saveDevSport((DevSport) data);
                }
            }
        };
    }

    public boolean handleBlueDevSport(K6_Sport k6Sport) {
        String userId = "" + PreferenceStore.getInstance().getUserId();
        String bleMac = PreferenceStore.getInstance().getBlueAddress();
        // The band start time is in seconds, so multiplying by the long literal gives milliseconds
        // in long arithmetic.
        long timeTemp = k6Sport.getStartTime() * 1000L;
        long halfHourTimingStamp = getHalfHourTime(timeTemp);
        L.logErrorWithTag("rd95", "handleBlueDevSport:getHalfHourTime time= " + halfHourTimingStamp);
        // False is returned only here, when slotting fails; every other exit returns true, whether
        // or not anything was saved.
        if (halfHourTimingStamp == 0) {
            return false;
        }
        DevSport devSport = devSportDao.findDevSportOfDay(userId, StringFormatter.startOfDayMillis(timeTemp), bleMac);
        // If the day's stored row started earlier and already has more steps, the incoming record
        // is treated as stale and neither row is written.
        if (devSport != null && devSport.getStartSecs() < timeTemp && devSport.getWalkSteps() > k6Sport.getWalkSteps()) {
            return true;
        }

        devSport = new DevSport();
        devSport.setSportName(userId);
        devSport.setUploadTime(0L);
        // The row is keyed by its half-hour slot, so a 13:47 start is stored under 13:30, while
        // durationSecs keeps the exact millisecond start.
        devSport.setStartSecs(halfHourTimingStamp);

        devSport.setCalories(k6Sport.getCalories());
        devSport.setDistance(k6Sport.getDistance());
        devSport.setWalkSteps(k6Sport.getWalkSteps());
        devSport.setAvgHeart(k6Sport.getDuration());
        devSport.setDurationSecs(timeTemp);
        devSport.setRemark(bleMac);

        // Arguments go in the order user, stamp, address, which queryBaseData reorders for the
        // DAO.
        DevSport storedDevSport = (DevSport) queryBaseData(DevSport.class, userId, "" + halfHourTimingStamp, bleMac);
        // A stored row for the same slot with more steps than the incoming record wins, and
        // nothing is written.
        if (storedDevSport != null && k6Sport.getWalkSteps() < storedDevSport.getWalkSteps()) {
            return true;
        }
        DevDaySport devDaySport = new DevDaySport();
        devDaySport.setSportDay(formatDay(timeTemp));
        devDaySport.setUploadTime(0L);
        devDaySport.setDeviceId(userId);
        devDaySport.setWalkSteps(k6Sport.getWalkSteps());
        devDaySport.setDistance(k6Sport.getDistance());
        devDaySport.setCalories(k6Sport.getCalories());
        devDaySport.setSportType(k6Sport.getDuration());
        devDaySport.setExtra(bleMac);
        // Both rows are saved synchronously through saveData, not through the SQL worker thread.
        saveData(devSport);
        saveData(devDaySport);
        return true;
    }

    /**
     * params must be user, key, then address; DevSport and DevDaySport need all three,
     * DataUpdateStatus needs two, and any other class returns null.
     */
    public BaseData queryBaseData(Class cl, String... params) {
        if (cl == DevDaySport.class) {
            return daySportDao.findBySportDayAndUser(params[1], params[0], params[2]);
        } else if (cl == DevSport.class) {
            return devSportDao.findDevSport(params[1], params[0], params[2]);
        } else if (cl == DataUpdateStatus.class) {
            return statusDao.findByTypeAndUser(params[1], params[0]);
        }
        return null;
    }

    /**
     * Dispatch uses the exact runtime class, so a subclass of the three types falls through and
     * returns false without saving.
     */
    public boolean saveData(BaseData data) {
        if (data.getClass() == DevDaySport.class) {
            return daySportDao.save((DevDaySport) data);
        } else if (data.getClass() == DevSport.class) {
            return devSportDao.saveDevSport((DevSport) data);
        } else if (data.getClass() == DataUpdateStatus.class) {
            return statusDao.save((DataUpdateStatus) data);
        }
        return false;
    }

    /**
     * Queues the list for the SQL thread and returns false at once, whatever the later saves do.
     */
    public boolean enqueueSports(List<? extends BaseData> saveData) {
        Message msg = new Message();
        msg.obj = saveData;
        workerHandler.sendMessage(msg);
        return false;
    }

    static DevDaySportDao getDaySportDao(SportDataManager manager) {
        return manager.daySportDao;
    }

    static DevSportDao getDevSportDao(SportDataManager manager) {
        return manager.devSportDao;
    }

    public List<DevDaySport> queryDaySports(String userId, long startTime, long endTime, String bleMac) {
        // Both ends become day strings, so any two times within the same day give the same bound.
        return daySportDao.findRange(userId, formatDay(startTime), formatDay(endTime), bleMac);
    }

    public boolean needsFullSync() {
        return false;
    }

    public List<DevSport> querySports(String userId, long begin, long end, String bleMac) {
        return devSportDao.queryDevSports(userId, begin, end, bleMac);
    }

    public void clearCache() {
        cache.clear();
    }

    /*
     * The names some callers use for the members above.
     */
    public List<DevSport> queryDevSports(String userId, long begin, long end, String bleMac) {
        return querySports(userId, begin, end, bleMac);
    }

    public BaseData queryByDate(Class cl, String... params) {
        return queryBaseData(cl, params);
    }

    public boolean saveSport(K6_Sport k6Sport) {
        return handleBlueDevSport(k6Sport);
    }

    /**
     * Both K6_Sport overloads go through handleBlueDevSport, while saveData(BaseData) writes an
     * already-built row directly.
     */
    public boolean saveData(K6_Sport k6Sport) {
        return handleBlueDevSport(k6Sport);
    }
}
