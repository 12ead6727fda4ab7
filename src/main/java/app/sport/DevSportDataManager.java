/*
 * Turns JSON sleep replies into SleepData rows and keeps them, plus a per-user update status, in
 * the local database. Replies arrive as messages on responseHandler, which parses the batch and
 * hands the list to saveList, so the rows are written later on a separate sql thread. The status
 * is then saved synchronously on the reply handler's own thread. Query methods call the DAOs
 * directly on the caller's thread. initWorkers must run before any save or query, because it
 * creates the handlers, the thread and the DAO instances.
 */
package app.sport;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;
import app.db.dao.DataUpdateStatusDao;
import app.db.dao.SleepDataDao;
import app.db.dao.SleepSourceDao;

import cn.ralravik.data.sql.entity.BaseData;
import cn.ralravik.data.sql.entity.DataUpdateStatus;
import cn.ralravik.data.sql.entity.SleepData;
import cn.ralravik.data.sql.entity.SleepSourceData;
import cn.ralravik.util.L;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevSportDataManager extends BaseSportManager {
    int pendingCount = 0;
    /**
     * Size at or above which a reply whose update day is not today triggers onSyncDone.
     */
    int threshold = 100;
    private OkHttpClient httpClient;
    private Handler responseHandler;
    private Handler sqlHandler;
    private HandlerThread sqlThread;
    private SleepDataDao sleepDao;
    private DataUpdateStatusDao statusDao;

    @Override
    public void initWorkers() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // Made without a looper, so it runs on the thread that calls initWorkers; msg.obj must be
        // the raw reply string.
        responseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String httpResponse = (String) msg.obj;
                try {
                    JSONObject jsonHttpResult = new JSONObject(httpResponse);
                    // A code other than "0" saves nothing; a missing key or malformed body throws
                    // JSONException and goes to the catch below.
                    if (jsonHttpResult.getString("code").equals("0")) {
                        JSONObject result = (JSONObject) jsonHttpResult.get("result");
                        JSONArray dataArr = new JSONArray(result.getString("data"));

                        List<SleepData> dataList = new ArrayList<>();
                        if (dataArr.length() > 0) {
                            int dataCount = dataArr.length();

                            // A missing or mistyped field in any element throws, so the whole
                            // batch is dropped before saveList runs.
                            for (int index = 0; index < dataArr.length(); index++) {
                                JSONObject singleObj = dataArr.getJSONObject(index);
                                SleepData data = new SleepData();

                                data.setUserId(singleObj.get("userId").toString());
                                data.setStartTime(singleObj.getLong("startTime"));
                                data.setEndTime(singleObj.getLong("endTime"));
                                data.setSleepDay(singleObj.getLong("sleepDay"));
                                data.setSleepTime(singleObj.getInt("sleepTime"));
                                data.setLightTime(singleObj.getInt("lightTime"));
                                data.setDeepTime(singleObj.getInt("deepTime"));
                                data.setSleepDetail(singleObj.get("sleepDetail").toString());
                                data.setUploadTime(singleObj.getLong("uploadTime"));

                                dataList.add(data);
                            }

                            // Save sleep data to DB
                            saveList(dataList);
                        }

                        // save updateStatus
                        if (msg.what == 1108584530) {
                            // A status is recorded only when msg.what equals the code
                            // HttpPostHelper gives a posted form whose text has no "data"
                            // substring.
                            DataUpdateStatus status = new DataUpdateStatus();
                            status.setStatus(2);
                            // lastUpdateDay is read again with getLong below; a non-numeric value
                            // still saves this status but then throws, which skips the
                            // continuation check.
                            status.setUpdateTime(result.getString("lastUpdateDay"));
                            status.setDataName("" + PreferenceStore.getInstance().getUserId());
                            // save update status data
                            saveData(status);

                            // a full batch that is not yet up to date means more data may remain
                            long updateDay = result.getLong("lastUpdateDay");
                            long nowMillis = StringFormatter.nowMillis();
                            TimeZone tz = TimeZone.getDefault();
                            // Both instants get the default time zone's offset and are divided by
                            // one day in milliseconds, giving local day numbers. With offset zero,
                            // 86_400_000 and 172_799_999 are both day 1, while 200_000_000 is day
                            // 2. Continuing also needs at least threshold (100) elements.
                            if (((updateDay + tz.getOffset(updateDay)) / TimeUnit.DAYS.toMillis(1)
                                    != (nowMillis + tz.getOffset(nowMillis)) / TimeUnit.DAYS.toMillis(1))
                                    && (dataArr.length() >= threshold)) {
                                onSyncDone();
                            }

                        }
                    }
                }catch (JSONException exp) {
                    L.logErrorWithTag("rd95", "DevSportDataManager handleMessage: JSONEXception");
                }
            }
        };

        sleepDao = new SleepDataDao();
        statusDao = new DataUpdateStatusDao();

        sqlThread = new HandlerThread("execute sql");
        sqlThread.start();
        sqlHandler = new Handler(sqlThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any element that is not exactly SleepData is cast to SleepSourceData, so the
                // list may hold only these two types.
                List<BaseData> dataList = (List<BaseData>) msg.obj;
                for (BaseData d : dataList) {
                    if (d.getClass() == SleepData.class) {
                        SleepDataDao.save((SleepData) d);
                    }else {
                        SleepSourceDao.save((SleepSourceData) d);
                    }
                }
            }
        };
    }

    /**
     * 同步方法
     * 将entity存储到数据库
     *
     * @link BaseData
     */
    public boolean saveData(BaseData data) {
        // Exact class comparison: subclasses and other types match no branch and return false
        // unsaved.
        boolean ret = false;
        if (data.getClass() == SleepData.class) {
            ret = SleepDataDao.save((SleepData) data);
        }else if (data.getClass() == DataUpdateStatus.class) {
            ret = statusDao.save((DataUpdateStatus) data);
        }else if (data.getClass() == SleepSourceData.class) {
            ret = SleepSourceDao.save((SleepSourceData) data);
        }

        return ret;
    }

    /**
     * 按类型查询数据
     * @return DataUpdateStatus 或 SleepData
     */
    public BaseData queryData (Class modelClass, String ...param) {
        // Any class other than the two handled yields null.
        BaseData ret = null;
        if (modelClass == DataUpdateStatus.class) {
            // The DAO receives param[1] first and param[0] second.
            ret = statusDao.findByTypeAndUser(param[1], param[0]);
        }else if (modelClass == SleepData.class) {
            // For sleep, param[0] is the device id, param[1] a decimal time and param[2] the user
            // id; non-numeric param[1] throws NumberFormatException.
            long nowTime = Long.parseLong(param[1]);
            String deviceId = param[0];
            String userId = param[2];

            ret = SleepDataDao.findSleep(nowTime, deviceId, userId);
        }

        return ret;
    }

    public boolean saveList (List<? extends BaseData> data) {
        // Save sleep data to DB
        Message sspMsg = new Message();
        sspMsg.obj = data;

        sqlHandler.sendMessage(sspMsg);

        // False whatever happens, since the queued write has not run yet.
        return false;
    }

    public List<SleepData> querySleep (String userId, String groupId, long ...timeRange) {
        // Needs two values, each turned into a decimal string, e.g. 1700 becomes "1700".
        List<SleepData> result = sleepDao.querySleepRange(userId, timeRange[0]+"", timeRange[1]+"", groupId);
        return result;
    }

    public void onSyncDone() {
    }

    public void store (SleepData data) {
        // Writes synchronously on the caller's thread, unlike saveList.
        saveData(data);
    }

    /**
     * This manager keeps nothing in memory, so there is nothing to drop.
     */
    public void clearCache() {
    }

    /*
     * The names some callers use for the members above.
     */
    public void insert(SleepData data) {
        store(data);
    }

    public void saveSleepData(SleepData data) {
        store(data);
    }

    public List<SleepData> querySleepData(String userId, String groupId, long... timeRange) {
        return querySleep(userId, groupId, timeRange);
    }
}
