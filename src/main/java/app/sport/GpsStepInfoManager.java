/*
 * Writes GPS step-info points on a background thread and reads them back through StepPointDao.
 * initWorkers must run first, since it creates the DAO and starts the sql thread that saveList
 * posts to.
 */
package app.sport;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.db.dao.StepPointDao;

import cn.ralravik.data.sql.entity.BaseData;
import cn.ralravik.data.sql.entity.GpsStepInfoPoint;

import java.util.List;

public class GpsStepInfoManager extends BaseSportManager {
    StepPointDao heartManager;

    private HandlerThread sqlThread;
    private Handler dbHandler;

    @Override
    public void initWorkers() {
        heartManager = new StepPointDao();

        sqlThread = new HandlerThread("execute sql");
        sqlThread.start();
        dbHandler = new Handler(sqlThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                List<BaseData> dataList = (List<BaseData>)msg.obj;
                for (BaseData d : dataList) {
                    // Elements of any other class are skipped silently rather than failing the
                    // batch.
                    if (d.getClass() == GpsStepInfoPoint.class) {
                        heartManager.saveStepPoint((GpsStepInfoPoint)d);
                    }
                }
            }
        };
    }

    public boolean saveList(List<? extends BaseData> data) {
        Message sspMsg = new Message();
        sspMsg.obj = data;
        dbHandler.sendMessage(sspMsg);
        // False whatever the outcome, since the write runs later on the sql thread.
        return false;
    }

    public List<GpsStepInfoPoint> queryStepPoints (String ...args) {
        // Needs at least four strings, passed to the DAO in the same order.
        return heartManager.queryStepPoints(args[0], args[1], args[2], args[3]);
    }

    /*
     * The names some callers use for the members above.
     */
    public boolean insertAll(List<? extends BaseData> data) {
        return saveList(data);
    }

    public List<GpsStepInfoPoint> queryByRange(String... args) {
        return queryStepPoints(args);
    }
}
